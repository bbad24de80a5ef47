/*
 * Contract for playing a sound by identifier and freeing the player.
 */
package kids.game.hangmanforkids.preference;

public interface ISoundManager {
	
	void play(int soundId);
	
	void release();
}
