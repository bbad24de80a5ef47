/*
 * Keeps one best score in private shared preferences under a fixed key. saveHighscore first
 * compares against the stored value and writes only when the new score is at least as high,
 * returning whether it wrote.
 */
package kids.game.hangmanforkids.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class ScoreManager implements IScoreManager{
	
	private Context context;
	private static final String PREFERENCE_NAME="SCORES";
	private static final String HIGHSCORE_PREFERENCE="HIGHSCORE";
	
	public ScoreManager(Context context)
	{
		this.context = context;
	}
	
	@Override
	public boolean saveHighscore(int scoreToCheck)
	{
		boolean isNewHighscore = false;
		if(checkIfHighscore(scoreToCheck))
		{
			SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(HIGHSCORE_PREFERENCE, scoreToCheck);
			editor.commit();
			isNewHighscore = true;
		}
		return isNewHighscore;
	}
	
	@Override
	public boolean checkIfHighscore(int scoreToCheck)
	{
		// A tie counts, so an equal score is rewritten and reported as new.
		return loadHighscore() <= scoreToCheck;
	}
	
	@Override
	public int loadHighscore()
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Defaults to 0 when nothing is saved.
		return prefs.getInt(HIGHSCORE_PREFERENCE,0);
	}
}
