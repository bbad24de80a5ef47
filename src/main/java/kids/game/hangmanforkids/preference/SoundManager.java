/*
 * Preloads three raw sounds into a SoundPool and plays them by resource id, using a map from each
 * resource id to the sample id the pool returned.
 */
package kids.game.hangmanforkids.preference;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import kids.game.hangmanforkids.R;

public class SoundManager implements ISoundManager {
	
	private SoundPool mShortPlayer = null;
	private HashMap<Integer, Integer> mSounds = new HashMap<Integer, Integer>();
	
	private Context context;
	
	public SoundManager(Context context)
	{
		this.context = context;
		
		// Allows up to four sounds playing at once on the music stream.
		mShortPlayer = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		addSound(R.raw.fail);
		addSound(R.raw.good);
		addSound(R.raw.replay);
	}
	
	public void addSound(int resId)
	{
		mSounds.put(resId, mShortPlayer.load(context, resId, 1));
	}
	
	
	@Override
	public void play(int soundId)
	{
		// The id must have been passed to addSound first; an unknown id yields null, and unboxing
		// it throws.
		int iSoundId = mSounds.get(soundId);
		mShortPlayer.play(iSoundId, 0.99f, 0.99f, 0, 0, 1.0f);
	}
	
	@Override
	public void release()
	{
		mShortPlayer.release();
		mShortPlayer = null;
	}
	
}
