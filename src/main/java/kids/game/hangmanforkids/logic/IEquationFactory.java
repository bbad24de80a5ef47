package kids.game.hangmanforkids.logic;

/**
 * Supplies equations for the current level and advances that level.
 */
public interface IEquationFactory {
	
	public Equation getEquation();
	
	void setNextLevel();
	
	/*
	 * Insert all the Methods for a Factory which is creating the different Equations per Level
	 */
}
