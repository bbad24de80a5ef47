/*
 * Contract for checking, storing and reading one persisted best score.
 */
package kids.game.hangmanforkids.preference;

public interface IScoreManager {
	
	boolean saveHighscore(int scoreToCheck);
	
	boolean checkIfHighscore(int scoreToCheck);
	
	int loadHighscore();
}
