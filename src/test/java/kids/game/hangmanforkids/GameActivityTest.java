/*
 * Drives GameActivity through Robolectric by pressing its answer buttons and reading its text
 * views, checking scoring, the end of a round, highscore saving, Play Games submission, replay,
 * the menu button and leaving with back. setUp rebuilds both the word list and a fresh activity
 * before each test. answer uses that word list to decide which button counts as right for the word
 * on screen. roundEnded is the shared test for the end-of-round screen. awaitTimers lets any
 * NextEquationThread timer finish and then runs what it posted to the main thread.
 */
package kids.game.hangmanforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kids.game.hangmanforkids.preference.ScoreManager;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private List<String> words;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // Each line of words.txt is one word. The shown word is treated as real only if it matches
        // one of these lines exactly.
        words = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("words.txt")))
                .lines().collect(Collectors.toList());
        // setup() runs the activity through create, start and resume, so its views exist before
        // any test reads them.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Presses the button that answers the shown word rightly or wrongly. */
    private void answer(boolean right) {
        // If the word is real and a right answer is wanted, Correct is pressed. If the word is not
        // a real word and a right answer is wanted, False is pressed. Asking for a wrong answer
        // flips both choices.
        boolean real = words.contains(text(R.id.textViewEquation));
        game.findViewById(real == right ? R.id.buttonCorrect : R.id.buttonFalse).performClick();
    }

    private static void awaitTimers() throws InterruptedException {
        // Joins every live timer thread first, so its wait is over before the looper is idled.
        // Idling first could run nothing, because the timer may not have posted its work yet.
        for (Thread timer : Thread.getAllStackTraces().keySet())
            if (timer instanceof GameActivity.NextEquationThread)
                timer.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean roundEnded() {
        // All four conditions must hold. The score frame is shown, the game layout is hidden, and
        // both answer buttons are disabled.
        return game.findViewById(R.id.scoreFrame).isShown() && !game.findViewById(R.id.linearLayoutGame).isShown()
                && !game.findViewById(R.id.buttonCorrect).isEnabled() && !game.findViewById(R.id.buttonFalse).isEnabled();
    }

    @Test
    public void rightAnswerScoresAndShowsNextWordWrongAnswerEndsRound() {
        Set<String> shown = new HashSet<>();
        // Each right answer must raise the points text by one, so after the third answer it reads
        // "3". The round must also stay open. The set of shown words must grow past one, which
        // proves the word changes between answers.
        for (int points = 1; points <= 5; points++) {
            shown.add(text(R.id.textViewEquation));
            answer(true);
            assertEquals(points + "", text(R.id.textViewPoints));
            assertFalse(roundEnded());
        }
        assertTrue(shown.size() > 1);
        answer(false);
        assertTrue(roundEnded());
    }

    @Test
    public void timerEndsRoundAfterRightAnswer() throws InterruptedException {
        // One right answer followed by the timer running out must end the round, with the new
        // score showing "1".
        answer(true);
        awaitTimers();
        assertTrue(roundEnded());
        assertEquals("1", text(R.id.textViewNewScorePoint));
    }

    @Test
    public void roundEndSavesHighscoreAndSubmitsItWhenSignedIn() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The leaderboard click signs in at once through GameHelper. The play click that follows
        // starts the game with an intent that carries the helper. Building the game from that
        // intent lets the assertions below read the client held by menu.mHelper.
        menu.findViewById(R.id.buttonLeaderboard).performClick();
        menu.findViewById(R.id.buttonPlay).performClick();
        game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // 26 right answers followed by a wrong one end the round at 26. This should save 26 as the
        // highscore and show it in orange_random. It should also put 26 on the leaderboard and
        // unlock achievement_stacker.
        for (int i = 0; i < 26; i++)
            answer(true);
        answer(false);

        assertEquals(26, new ScoreManager(game).loadHighscore());
        assertEquals("26", text(R.id.textViewNewScorePoint));
        assertEquals("26", text(R.id.textViewHighscorePoint));
        assertEquals(game.getResources().getColor(R.color.orange_random), ((TextView) game.findViewById(R.id.textViewHighscorePoint)).getCurrentTextColor());
        GoogleApiClient client = menu.mHelper.getApiClient();
        assertEquals(Long.valueOf(26), client.bestScores.get(game.getString(R.string.leaderboard_stacking_mike_leaderboard)));
        assertTrue(client.unlockedAchievements.contains(game.getString(R.string.achievement_stacker)));

        // A replay that ends at 0 must leave the highscore at 26, now shown in white because the
        // new score did not reach it.
        game.findViewById(R.id.buttonReplay).performClick();
        answer(false);
        assertEquals("0", text(R.id.textViewNewScorePoint));
        assertEquals("26", text(R.id.textViewHighscorePoint));
        assertEquals(game.getResources().getColor(R.color.white), ((TextView) game.findViewById(R.id.textViewHighscorePoint)).getCurrentTextColor());
    }

    @Test
    public void replayStartsNewRoundAtZero() {
        answer(true);
        answer(false);
        game.findViewById(R.id.buttonReplay).performClick();
        assertEquals("0", text(R.id.textViewPoints));
        assertFalse(game.findViewById(R.id.scoreFrame).isShown());
        assertTrue(game.findViewById(R.id.linearLayoutGame).isShown());
        assertTrue(game.findViewById(R.id.buttonCorrect).isEnabled() && game.findViewById(R.id.buttonFalse).isEnabled());
        answer(true);
        assertEquals("1", text(R.id.textViewPoints));
    }

    @Test
    public void mainMenuButtonReturnsToMenu() {
        // The wrong answer ends the round first, so the main menu button is on screen before it is
        // pressed.
        answer(false);
        game.findViewById(R.id.buttonMainMenu).performClick();
        Intent menu = shadowOf(game).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
    }

    @Test
    public void backLeavesGameAndRecordsRound() throws InterruptedException {
        answer(true);
        // Back must finish the activity and save the score of 1 straight away. Afterwards, a timer
        // that is still running must not bring up the score frame.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(1, new ScoreManager(game).loadHighscore());
        awaitTimers();
        assertFalse(game.findViewById(R.id.scoreFrame).isShown());
    }
}
