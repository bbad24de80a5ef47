package kids.game.hangmanforkids.logic;

import java.util.ArrayList;
import java.util.Random;

public class NormalFactory implements IEquationFactory
{
	private int currentLevel;
	private ArrayList<String> words;
	
	public NormalFactory(int level, ArrayList<String> words)
	{
		currentLevel=level;
		this.words=words;
	}
	
	@Override
	public Equation getEquation() 
	{
		return new Equation(currentLevel, getRandomWord());
	}
	
	/**
	 * Function is responsible for incrementing the Level. If the level is already the last level, then the level wont be further incremented here.
	 */
	@Override
	public void setNextLevel()
	{
		// Caps the level at LEVEL3, so repeated calls stay there.
		if(currentLevel<Values.LEVEL3)
			currentLevel++;
	}
	
	private String getRandomWord()
	{
		// The list must be non-empty; one word gives nextInt(1), index 0.
		return words.get(getRandomNo(0,words.size()-1));
	}
	
	private int getRandomNo(int min, int max)
	{
		Random r = new Random();
	    return r.nextInt(max-min+1+min);
	}
}
