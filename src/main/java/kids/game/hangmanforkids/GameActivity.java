/*
 * Runs one quiz round per game: lines of the words.txt asset feed a NormalFactory, each Equation
 * is shown, and the player taps correct or false against the equation's isRandomCorrect. A right
 * answer adds a point, shows the next equation and starts a NextEquationThread, whose
 * CountDownTimer drains the progress bar while the thread sleeps for Values.TIME_TO_THINK. A wrong
 * answer or an expired timer goes through startScoreFrame, and Back calls stopGame directly;
 * stopGame saves the highscore, handles achievements, leaderboard and sign-in through the
 * GameHelper taken from the intent, and may show an interstitial. The fields gameStarted,
 * initialStart and currentTimer carry round state between the click handlers and the timer thread,
 * and Replay starts the next round.
 */
package kids.game.hangmanforkids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import kids.game.hangmanforkids.logic.Equation;
import kids.game.hangmanforkids.logic.IEquationFactory;
import kids.game.hangmanforkids.logic.NormalFactory;
import kids.game.hangmanforkids.logic.Values;
import kids.game.hangmanforkids.preference.ScoreManager;
import kids.game.hangmanforkids.preference.SoundManager;

public class GameActivity extends Activity implements GameHelper.GameHelperListener {

    // Global Points
    private TextView pointsTopRight;
    /**
     * Count of correct answers in the current round; startGame sets it back to 0, and
     * updatePointsText shows it.
     */
    private int currentPoints;

    private ProgressBar bar;
    /**
     * Timer thread of the current question, replaced by startTimer on every correct answer; null
     * until the first correct answer of the activity.
     */
    private NextEquationThread currentTimer;
    private Button buttonCorrect, buttonFalse, buttonMainMenu, buttonReplay;

    private TextView textViewEquation, textViewHighscore, textViewNewPoints;
    /**
     * anim slides the equation in and shake runs on the root and highscore views; animation ends
     * up holding the toptobottom animation from setScoreFrameAnimation, which is reused to show
     * the score frame and the game layout.
     */
    private Animation anim, shake, animation;
    /**
     * Lines of the words.txt asset, filled before the factory is built from the same list.
     */
    private ArrayList<String> words;
    private Equation currentEquation;
    private IEquationFactory equationFactory;

    //States
    private boolean gameStarted; // true if game mode
    private boolean initialStart; // true until the first answer of a round is given
    private SoundManager soundManager;
    private ScoreManager scoreManager;

    private RelativeLayout gameRootLayout;
    private LinearLayout linearLayoutGame;
    private FrameLayout scoreFrame;

    /**
     * Drives the bar during one question; each NextEquationThread creates a new one on the UI
     * thread.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Sign-in helper passed by MainMenuActivity as a Serializable extra; it is null when the
     * player was not signed in there, and isSignedIn treats null as signed out.
     */
    protected MainMenuActivity.NewHelper mHelper;
    /**
     * Bar maximum, read on the UI thread each time a countdown starts.
     */
    private int barMax;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);

        // The list exists before the read, so a failed or partial read still hands the factory a
        // list, possibly empty.
        try {
            words = new ArrayList<>();
            getStringFromFile("words.txt");
        } catch (Exception e) {
            e.printStackTrace();Log.w("SS",e);
        }


        setRandomBackground();

        //Retrieve Helper from MainMenuActivity
        mHelper = (MainMenuActivity.NewHelper) getIntent().getSerializableExtra("GameHelper");

        /**
         * Factory that creates the equations from the word list
         */
        this.equationFactory = new NormalFactory(Values.LEVEL1,words);

        // Set initial States
        this.gameStarted = false;
        // initialStart stays true until the first answer, so continueCorrectAnswer knows no timer
        // is running yet that needs stopping.
        this.initialStart = true;
        this.currentPoints = 0;

        // findViews has to run before any view is used; it also builds the game layout's entry
        // animation from linearLayoutGame.
        findViews(); // find layout components
        setListeners(); // set Listeners on Buttons
        updatePointsText();
        Equation firstEquation = equationFactory.getEquation();
        // setAnimations must run before nextEquation, because nextEquation starts anim on the
        // equation view.
        setAnimations();
        nextEquation(firstEquation);

        //get the medium animation time
        shortAnimationTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        // The bar starts full before any timer runs; stopGame resets it to the same value.
        bar.setProgress(100);
        scoreManager = new ScoreManager(getApplicationContext());

        soundManager = new SoundManager(getApplicationContext());

        // An ad is requested at once so one may be loaded when the round ends; onAdClosed requests
        // the next one after each showing.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admobInterstitialId));
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
    /**
     * Returns a value from min to max, both included: getRandomNumber(0, 10) calls nextInt(11) and
     * yields 0 to 10.
     */
    public static int getRandomNumber(final int min,final int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }
    /**
     * Runs on the UI thread. A loaded ad is shown only when a 0 to 10 draw is below
     * Values.INTERSTITIAL_PERCENTAGE, which is that constant out of eleven values; if no ad is
     * loaded, a new request is made and nothing is shown this time.
     */
    public void openAd(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial.isLoaded()){
                    if (getRandomNumber(0,10)<Values.INTERSTITIAL_PERCENTAGE){
                        interstitial.show();
                    }
                }else {
                    interstitial.loadAd(new AdRequest.Builder().build());

                }
            }
        });

    }


    /**
     * Sets the background with one of four predefined background colors
     */
    private void setRandomBackground() {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(getRandomColor()));

    }

    private int getRandomColor() {
        int[] awesomeColors = new int[]{R.color.beige_random, R.color.brown_random, R.color.purple_random, R.color.orange_random};
        // getRandomNo excludes max, so with four colours it returns an index from 0 to 3 and stays
        // inside the array.
        return awesomeColors[getRandomNo(0, awesomeColors.length)];
    }
    private int getRandomNo(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min) + min;
    }

    /**
     * Sets the points in the top to the current points.
     */
    private void updatePointsText() {

        // Concatenating with an empty string turns the int into its decimal text.
        pointsTopRight.setText(currentPoints + "");
    }

    /**
     * Loads next equation and animates it in with anim
     */
    private void nextEquation(Equation eq) {
        // The text is replaced in the same UI pass, so the slide animation plays on the new
        // equation.
        textViewEquation.startAnimation(anim);
        currentEquation = eq;
        textViewEquation.setText(eq.toString());
    }

    /**
     * Binding the layout elements with the java class attributes
     */
    private void findViews() {
        this.pointsTopRight = (TextView) findViewById(R.id.textViewPoints);
        this.textViewEquation = (TextView) findViewById(R.id.textViewEquation);
        this.buttonCorrect = (Button) findViewById(R.id.buttonCorrect);
        this.buttonFalse = (Button) findViewById(R.id.buttonFalse);
        this.bar = (ProgressBar) findViewById(R.id.progressBarTop);

        this.scoreFrame = (FrameLayout) findViewById(R.id.scoreFrame);
        this.linearLayoutGame = (LinearLayout) findViewById(R.id.linearLayoutGame);
        this.gameRootLayout = (RelativeLayout) findViewById(R.id.game_root_layout);
        // Uses linearLayoutGame, so it must stay after that lookup.
        setScoreFrameAnimation();
        this.textViewNewPoints = (TextView) findViewById(R.id.textViewNewScorePoint);
        this.textViewHighscore = (TextView) findViewById(R.id.textViewHighscorePoint);
        this.buttonReplay = (Button) findViewById(R.id.buttonReplay);
        this.buttonMainMenu = (Button) findViewById(R.id.buttonMainMenu);

    }

    /**
     * Medium system animation duration in milliseconds, set in onCreate.
     */
    private int shortAnimationTime;

    /**
     * Loads the slide and shake animations
     */
    private void setAnimations() {
        anim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.slideoutleft);
        shake = AnimationUtils.loadAnimation(GameActivity.this, R.anim.shake);
    }

    private void setScoreFrameAnimation() {
        // Passing true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        animation = new AlphaAnimation(1.0f, 1.0f);
        animation.setDuration(shortAnimationTime);
        set.addAnimation(animation);

        // The field is reassigned here, so afterwards animation holds the toptobottom animation
        // used by startScoreFrame and the Replay button.
        animation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.toptobottom);
        set.addAnimation(animation);

        // When the layout is laid out, each child of linearLayoutGame starts a quarter of the
        // animation's duration after the previous child.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);
        linearLayoutGame.setLayoutAnimation(controller);
    }

    /**
     * Toggles Scoreframe + sets Stats
     */
    private void startScoreFrame() {
        // Killing the running timer first keeps its thread from opening the score frame again when
        // its sleep ends.
        if (currentTimer != null)
            if (currentTimer.isAlive())
                stopTimer();
        stopGame();
        gameRootLayout.startAnimation(shake);
        linearLayoutGame.setVisibility(View.GONE);
        scoreFrame.startAnimation(animation);
        scoreFrame.setVisibility(View.VISIBLE);
        // The answer buttons stay disabled until Replay calls startGame.
        buttonCorrect.setEnabled(false);
        buttonFalse.setEnabled(false);
    }

    private void continueCorrectAnswer() {
        // On the first answer of a round there is no timer yet, so only the flag is cleared; later
        // answers stop the previous question's timer before a new one starts.
        if (initialStart) {
            initialStart = false;
        } else {
            if (currentTimer != null) {
                stopTimer();
            }

        }
        soundManager.play(R.raw.good);

        nextEquation(equationFactory.getEquation());
        currentPoints++;
        updatePointsText();
        // Each correct answer gives the next equation its own full-length timer.
        startTimer();
    }

    private void startTimer() {
        currentTimer = new NextEquationThread();
        currentTimer.start();
    }

    /**
     * kill stops the thread from ending the round when its sleep ends, and stopDrawing stops its
     * countdown moving the bar; the thread itself keeps sleeping. Callers check currentTimer for
     * null first.
     */
    private void stopTimer() {

        currentTimer.kill();
        currentTimer.stopDrawing();
    }

    /**
     * Bind Buttons in Interface
     */
    private void setListeners() {

        // Button to answer that a equation is correct
        buttonCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Correct wins only when isRandomCorrect is true; the False button below checks
                // the opposite.
                if (currentEquation.isRandomCorrect()) {
                    continueCorrectAnswer();
                } else {
                    startScoreFrame();
                }
            }
        });

        // Button to answer that a equation is false
        buttonFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentEquation.isRandomCorrect()) {
                    continueCorrectAnswer();
                } else {
                    startScoreFrame();
                }
            }
        });
        buttonReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From start screen to game mode
                // Start a new game on Replay Button
                nextEquation(equationFactory.getEquation());
                // Replay picks a new background colour the same way onCreate does.
                GameActivity.this.getWindow().getDecorView().setBackgroundColor(getResources().getColor(getRandomColor()));
                scoreFrame.setVisibility(View.GONE);
                linearLayoutGame.startAnimation(animation);
                linearLayoutGame.setVisibility(View.VISIBLE);
                soundManager.play(R.raw.replay);
                // startGame sets initialStart to false, so after Replay even the first correct
                // answer goes through stopTimer; that thread was already killed, so this only sets
                // its flags again.
                startGame();
            }
        });

        buttonMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.play(R.raw.replay);
                Intent i = new Intent(GameActivity.this, MainMenuActivity.class);

                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(i);
                overridePendingTransition(R.anim.slideoutleft, R.anim.stay);
            }
        });
    }

    /**
     * Sets variables and gui for a new game
     */
    private void startGame() {
        buttonCorrect.setEnabled(true);
        buttonFalse.setEnabled(true);
        gameStarted = true;
        initialStart = false;
        currentPoints = 0;
        updatePointsText();
    }

    /**
     * Resets variables and gui for stop mode
     */
    private void stopGame() {
        // A true result is treated as a new record and highlights the highscore view below.
        boolean highscoreSaved = scoreManager.saveHighscore(currentPoints); // Save current Highscore

        chooseAndUnlockAchievement(currentPoints);

        // Signed-in players get the score submitted; otherwise a sign-in flow is started through
        // mHelper.
        if (isSignedIn()) {
            submitScore(this.currentPoints);
        }else{
            this.login();
        }

        gameStarted = false;
        initialStart = true;

        soundManager.play(R.raw.fail);

        textViewHighscore.setText(scoreManager.loadHighscore() + "");
        textViewNewPoints.setText(currentPoints + "");

        // Refills the bar for the next round.
        this.bar.setProgress(100);

        if (highscoreSaved) {
            textViewHighscore.setTextColor(getResources().getColor(R.color.orange_random)); // highlight highscore indicator, if new highscore
            textViewHighscore.startAnimation(shake); // shake highscore line if new highscore
        } else {
            textViewHighscore.setTextColor(getResources().getColor(R.color.white));
        }
        // Every finished round ends with a chance of an interstitial.
        openAd();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slideoutleft, 0);
        Log.v("SS","Hello");
        // The activity is already finishing here; the timer is stopped and the round is still
        // scored by stopGame, so leaving with Back saves the highscore.
        if (currentTimer != null)
            stopTimer();
        stopGame();

    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }





    /**

     * This Thread decreases the progress bar, checking if new equation is needed or not.

     */

    class NextEquationThread extends Thread {

        /**
         * running is cleared by kill so the end-of-time check does nothing; drawing is cleared by
         * stopDrawing so ticks stop moving the bar. Both are read inside UI-thread callbacks.
         */
        private boolean running = true;
        private boolean drawing = true;

        @Override

        public void run() {
            try {

                // The CountDownTimer is built on the UI thread so its ticks run there and may
                // touch the bar; this thread only sleeps.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        barMax = bar.getMax();
                        bar.setProgress(barMax);
                        mCountDownTimer = new CountDownTimer(Values.TIME_TO_THINK, 12) {
                                                                                                //countDownInterval same as progress increase Interval
                            @Override
                            public void onTick(long millisUntilFinished) {
                                    if (drawing){
                                        // Progress is the remaining time divided by the 12 ms
                                        // tick: with 600 ms left it is 50.
                                        bar.setProgress((int)(millisUntilFinished / 12));

                                    }
                            }
                            @Override
                            public void onFinish() {

                            }
                        };
                        mCountDownTimer.start();
                    }
                });
                // The sleep is as long as the countdown, so the check below runs about when the
                // bar empties.
                Thread.sleep(Values.TIME_TO_THINK);
            } catch (InterruptedException e) {

                // An interrupt ends the sleep early and falls through to the same check.
                e.printStackTrace();

            }
            // you can't edit UI directly from a thread that wasn't created in it,
            // that's why you send a runnable to the UI thread
            runOnUiThread(new Runnable() {
                @Override

                public void run() {

                    // Only a thread not yet killed by a later answer ends the round.
                    if (running) {

                        startScoreFrame();

                    }


                }

            });

        }

        /**

         * Tells the thread to kill the execution

         */

        public void kill() {

            running = false;

        }

        public void stopDrawing() {
            drawing = false;
        }
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to the helper, when one was passed in, so it can complete
        // sign-in screens.
        if( mHelper != null ) mHelper.onActivityResult(requestCode, resultCode, data);

    }
    public boolean isSignedIn() {

        // A null helper counts as signed out.
        return mHelper != null ? mHelper.isSignedIn() : false;

    }

    public void submitScore( final int score ) {

        if(isSignedIn()) {

            try {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {

                        // Submits to the leaderboard named by the
                        // leaderboard_stacking_mike_leaderboard string.
                        Games.Leaderboards.submitScore(mHelper.getApiClient(), getString(R.string.leaderboard_stacking_mike_leaderboard), score);

                    }

                });

            }

            catch( Exception e ) {

            }

        }

        else {

            // When signed out, a toast shows the sign-in state and whether a helper exists,
            // instead of submitting.
            MainMenuActivity.toast(this, "Not signed in:" + isSignedIn() + "--mHelper:"+(mHelper != null));

        }

    }


    public void chooseAndUnlockAchievement (int score) {

        if(isSignedIn()) {

            // Only the highest tier reached is unlocked per call: 90 points unlocks the architect
            // achievement alone, and 25 or fewer unlock none.
            if( score > 120 ) {

                unlockAchievements(R.string.achievement_ultimate_stacker);

            }

            else if( score > 100 ) {

                unlockAchievements(R.string.achievement_superstacker);

            }

            else if( score > 80 ) {

                unlockAchievements(R.string.achievement_architect);

            }

            else if( score > 60 ) {

                unlockAchievements(R.string.achievement_builder);

            }

            else if( score > 25 ) {

                unlockAchievements(R.string.achievement_stacker);

            }

        }

        else {

            // Signed-out players see the hint only when a 0 to 100 draw exceeds 95, which is 5 of
            // 101 values.
            if ( getRandomNumber(0,100)>95){

                MainMenuActivity.toast(this,"Login on Main menu to get Achievements and submit your score to Leaderboard!");

            }

        }

    }

    /**
     * Unlocks the achievement whose ID is stored in the given string resource, or shows a sign-in
     * hint when signed out.
     */
    public void unlockAchievements (final int achievementID) {

        if(isSignedIn()) {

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

                        MainMenuActivity.toast(GameActivity.this, "Sign in and play to unlock achievements!");

                    }

                });

            }

            catch( Exception e ) {

            }

        }

    }

    public String convertStreamToString(java.io.InputStream is) throws Exception {
        String line = null;
        // words must already exist; each line read, without its line terminator, becomes one
        // entry.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            words.add(line);
        }
        reader.close();
        return sb.toString();
    }

    public String getStringFromFile(String filePath) throws Exception {
        // Opens the named file from the app's assets folder.
        InputStream fin = getAssets().open(filePath);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Starts the helper's user-initiated sign-in on the UI thread.
     */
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

}
