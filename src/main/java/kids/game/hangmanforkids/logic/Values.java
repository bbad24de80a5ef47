package kids.game.hangmanforkids.logic;

/**
 * Holds different static Variables, which could be used by all Objects.
 *
 */
public class Values 
{
	/**
	 * Levels are zero-based, so LEVEL_AMOUNT is LEVEL3 plus one.
	 */
	public static final int LEVEL1=0;
	public static final int LEVEL2=1;
	public static final int LEVEL3=2;
	
	public static final int LEVEL_AMOUNT=3;
	
	public static final int TIME_TO_THINK=1250;
	
	//Percentages for banner and interstitial ads.
	public static final int BANNER_PERCENTAGE=10;
	public static final int INTERSTITIAL_PERCENTAGE=5;
}
