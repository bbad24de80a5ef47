/*
 * Shows the start screen and owns the Google Play games sign-in: onCreate builds a NewHelper for
 * the games client and registers this activity as its listener. The buttons start GameActivity,
 * open the store page, share the saved highscore, or open the leaderboard and achievements
 * screens, starting sign-in when signed out. NewHelper is Serializable, which lets the Play button
 * attach it to the game intent, and that happens only while signed in. A banner ad appears on only
 * some launches, and onResume and onPause forward to it when present.
 */
package kids.game.hangmanforkids;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.io.Serializable;

import kids.game.hangmanforkids.logic.Values;
import kids.game.hangmanforkids.preference.ScoreManager;
import kids.game.hangmanforkids.preference.SoundManager;

/**
 * Main menu with play, rate, share, leaderboard and achievements buttons.
 */
public class MainMenuActivity extends Activity implements GameHelper.GameHelperListener {

    private Button buttonPlay, buttonLeaderboard, buttonShare, buttonRate, buttonAchievements;

    private ScoreManager scoreManager;

    /**
     * Created in onCreate; onActivityResult, isSignedIn and the sign-in methods use it without a
     * null check.
     */
    protected NewHelper mHelper;
    private SoundManager soundManager;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Supplies the saved highscore for the share text.
        scoreManager = new ScoreManager(this);

        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if( mHelper == null ) {

            mHelper = new NewHelper( this, GameHelper.CLIENT_GAMES );

            mHelper.enableDebugLog(true);

            // setup(this) registers this activity as the GameHelperListener, so onSignInSucceeded
            // and onSignInFailed below are its callbacks.
            mHelper.setup(this);

        }
        setContentView(R.layout.activity_main_menu);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.dark_blue));

        findViews();
        setListeners();

        soundManager = new SoundManager(getApplicationContext());
        // The banner is loaded only when a 0 to 10 draw is below Values.BANNER_PERCENTAGE;
        // otherwise adView stays null, and onResume and onPause skip it.
        if (GameActivity.getRandomNumber(0,10)<Values.BANNER_PERCENTAGE){
            adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            Log.v("SS",adView+"");
            AdRequest adRequest = new AdRequest.Builder().build();

            Log.v("SS",adRequest+"");
            adView.loadAd(adRequest);
        }


    }


    /**
     * Binding the layout elements with the java class attributes
     */
    private void findViews() {
        this.buttonPlay = (Button) findViewById(R.id.buttonPlay);
        this.buttonRate = (Button) findViewById(R.id.buttonRate);
        this.buttonShare = (Button) findViewById(R.id.buttonShare);
        this.buttonLeaderboard = (Button) findViewById(R.id.buttonLeaderboard);
        this.buttonAchievements = (Button) findViewById(R.id.buttonAchievements);
    }

    /**
     * Bind Buttons
     */
    private void setListeners() {

        this.buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundManager.play(R.raw.replay);

                Intent i = new Intent(MainMenuActivity.this, GameActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The helper goes into the intent only while signed in; otherwise GameActivity
                // gets null and treats the player as signed out.
                if (isSignedIn())
                    i.putExtra("GameHelper",mHelper);

                startActivity(i);
                overridePendingTransition(R.anim.slideoutleft, R.anim.stay);
            }
        });
        this.buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.play(R.raw.replay);

                final String appPackageName = getPackageName();
                try {
                    // The market: scheme opens the store app; if no app handles it, the address in
                    // the playstore_name string is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_name))));
                }


            }
        });

        this.buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.play(R.raw.replay);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Shares the stored highscore together with the app name.
                String shareBody = "My highscore is " + scoreManager.loadHighscore() + " in " + getText(R.string.app_name) + "!";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.app_name) + " for Android");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        this.buttonLeaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.play(R.raw.replay);

                showScores();

            }
        });

        this.buttonAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.play(R.raw.replay);

                showAchievements();


            }
        });
    }

    /**
     * Short toast helper, also used by GameActivity.
     */
    public static void toast(Context context, String text) {

        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }

    @Override

    public void onSignInFailed() {

    }

    @Override

    public void onSignInSucceeded() {

    }
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Lets the helper finish a sign-in that needed a resolution screen, including results for
        // request code 22222.
        mHelper.onActivityResult(requestCode, resultCode, data);

    }

    public void login() {

        try {

            runOnUiThread(new Runnable() {

                @Override

                public void run() {
                    mHelper.beginUserInitiatedSignIn();
                    Log.v("TAG","login");

                }

            });

        }

        catch (Exception e) {
        }

    }
    public void logOut( ) {

        try {

            runOnUiThread(new Runnable() {

                @Override

                public void run() {

                    // Signs out on the UI thread; any exception is ignored.
                    mHelper.signOut();

                }

            });

        }

        catch( Exception e ) {

        }

    }

    public boolean isSignedIn() {

        return mHelper.isSignedIn();

    }

    public void submitScore( final int score ) {

        if(isSignedIn()) {

            try {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {

                        Games.Leaderboards.submitScore(mHelper.getApiClient(), getString(R.string.leaderboard_stacking_mike_leaderboard), score);

                    }

                });

            }

            catch( Exception e ) {

            }

        }

    }

    public void unlockAchievements (final int achievementID) {

        if(mHelper.isSignedIn()) {

            try {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {

                        Games.Achievements.unlock(mHelper.getApiClient(), getString(achievementID));

                    }

                });

            }

            catch( Exception e ) {

            }

        }

        else {

            try {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {

                        MainMenuActivity.toast(MainMenuActivity.this, "Sign in and play to unlock achievements!");

                    }

                });

            }

            catch( Exception e ) {

            }

        }

    }

    /**
     * Adds only Serializable to GameHelper, so an instance can be passed with putExtra and read
     * back with getSerializableExtra in GameActivity.
     */
    static class NewHelper extends GameHelper implements Serializable {

        public NewHelper(Activity activity, int clientsToUse) {

            super(activity, clientsToUse);

        }

    }

    public void showScores() {
        if (isSignedIn()) {
            // Opens the Play leaderboard screen; its result comes back through onActivityResult to
            // the helper.
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), getString(R.string.leaderboard_stacking_mike_leaderboard)), 22222);

        } else {
            // While a connection attempt is running, no second sign-in is started.
            if (!mHelper.isConnecting()) {
                login();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView is set only on launches that showed the banner.
        if (adView!=null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView!=null)
            adView.pause();
    }
    public void showAchievements() {
        if (isSignedIn()) {
            // Opens the Play achievements screen with the same request code as the leaderboard.
            startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), 22222);
        } else {
            login();
        }

    }


}
