/*
 * Checks two game rules without any UI: how Equation shows a word, and when ScoreManager stores a
 * highscore.
 */
package kids.game.hangmanforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kids.game.hangmanforkids.logic.Equation;
import kids.game.hangmanforkids.preference.ScoreManager;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void equationShowsRealWordExactlyWhenCorrectElseOneLetterOff() {
        boolean sawReal = false, sawWrong = false;
        // Equation decides at random whether the word is shown right or wrong. 200 tries make it
        // all but certain that both cases turn up, and the final assert needs both.
        for (int i = 0; i < 200; i++) {
            Equation equation = new Equation(0, "garden");
            String shown = equation.toString();
            if (equation.isRandomCorrect()) {
                sawReal = true;
                assertEquals("garden", shown);
            } else {
                sawWrong = true;
                // A wrong form of "garden" keeps all six letters' places and changes exactly one
                // of them.
                assertEquals(6, shown.length());
                int differing = 0;
                for (int c = 0; c < 6; c++)
                    if (shown.charAt(c) != "garden".charAt(c))
                        differing++;
                assertEquals(1, differing);
            }
        }
        assertTrue(sawReal && sawWrong);
    }

    @Test
    public void highscoreSavedOnlyWhenReached() {
        ScoreManager scores = new ScoreManager(RuntimeEnvironment.getApplication());
        // A score that ties the highscore still counts as reached. Saving 5 then 4 keeps 5, and
        // saving 5 again returns true.
        assertTrue(scores.saveHighscore(5));
        assertFalse(scores.saveHighscore(4));
        assertEquals(5, scores.loadHighscore());
        assertTrue(scores.saveHighscore(5));
    }
}
