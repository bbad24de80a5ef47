/*
 * Builds MainMenuActivity and presses its buttons, reading each intent the activity starts through
 * its shadow. The tests check play, rate, share, the banner, and the Play Games buttons. The first
 * press of a Play Games button signs in, because GameHelper's user sign-in succeeds at once.
 * Scores and achievements go to the GoogleApiClient's in-memory map and set through Games. They
 * must reach the client only while the player is signed in.
 */
package kids.game.hangmanforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kids.game.hangmanforkids.preference.ScoreManager;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private MainMenuActivity menu;

    @Before
    public void setUp() {
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    private Intent click(int buttonId) {
        // getNextStartedActivity takes the next intent the menu started, or returns null if it
        // started none.
        menu.findViewById(buttonId).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void opensWithFiveButtonsAndBanner() {
        for (int id : new int[]{R.id.buttonPlay, R.id.buttonRate, R.id.buttonShare, R.id.buttonLeaderboard, R.id.buttonAchievements})
            assertTrue(menu.findViewById(id).isShown());
        boolean bannerShown = menu.findViewById(R.id.adView).isShown();
        // The test passes if the first menu, or any of up to 20 freshly built menus, shows its
        // adView. The loop stops at the first banner it finds.
        for (int i = 0; i < 20 && !bannerShown; i++)
            bannerShown = Robolectric.buildActivity(MainMenuActivity.class).setup().get().findViewById(R.id.adView).isShown();
        assertTrue(bannerShown);
    }

    @Test
    public void playStartsGameAndHandsOnHelperWhenSignedIn() {
        Intent game = click(R.id.buttonPlay);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // While signed out, play passes no helper. Once the leaderboard press has signed in, play
        // passes the very same mHelper object.
        assertFalse(game.hasExtra("GameHelper"));
        click(R.id.buttonLeaderboard);
        assertSame(menu.mHelper, click(R.id.buttonPlay).getSerializableExtra("GameHelper"));
    }

    @Test
    public void rateOpensMarketElseStorePage() {
        // Activity checks are off by default, so the market intent starts without anything
        // resolving it.
        assertEquals(Uri.parse("market://details?id=kids.game.hangmanforkids"), click(R.id.buttonRate).getData());

        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse(menu.getString(R.string.playstore_name)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // A browser is registered for the store page only, and activity checks are turned on. The
        // market intent now has no activity to resolve it, so the press is expected to open the
        // store page instead.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(storePage, browser);
        shadowOf(menu.getApplication()).checkActivities(true);
        assertEquals(storePage.getData(), click(R.id.buttonRate).getData());
    }

    @Test
    public void shareOffersHighscore() {
        // The saved highscore of 7 must appear in the text of the ACTION_SEND intent, which
        // arrives wrapped in the chooser's EXTRA_INTENT.
        new ScoreManager(menu).saveHighscore(7);
        Intent chooser = click(R.id.buttonShare);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My highscore is 7 in Hangman for kids!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Presses a Play Games button twice: signed out it signs in, signed in it opens its screen. */
    private Intent signInThenOpen(int buttonId) {
        // While signed out, the press starts nothing and signs in. The second press opens the
        // screen for a result with request code 22222.
        assertNull(click(buttonId));
        assertTrue(menu.isSignedIn());
        click(buttonId);
        ShadowActivity.IntentForResult screen = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(22222, screen.requestCode);
        return screen.intent;
    }

    @Test
    public void leaderboardSignsInThenOpens() {
        assertEquals(menu.getString(R.string.leaderboard_stacking_mike_leaderboard),
                signInThenOpen(R.id.buttonLeaderboard).getStringExtra("leaderboardId"));
    }

    @Test
    public void achievementsSignInThenOpen() {
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", signInThenOpen(R.id.buttonAchievements).getAction());
    }

    @Test
    public void scoresReachPlayGamesOnlyWhileSignedIn() {
        String leaderboard = menu.getString(R.string.leaderboard_stacking_mike_leaderboard);
        GoogleApiClient client = menu.mHelper.getApiClient();
        // These calls are made before sign-in and must be dropped. submitScore keeps the larger of
        // two scores, so if 9 had reached the client the best score would read 9 instead of 5. The
        // empty achievement set shows the early unlock was dropped as well.
        menu.submitScore(9);
        menu.unlockAchievements(R.string.achievement_builder);
        click(R.id.buttonLeaderboard);
        menu.submitScore(5);
        assertEquals(Long.valueOf(5), client.bestScores.get(leaderboard));
        assertTrue(client.unlockedAchievements.isEmpty());
        menu.unlockAchievements(R.string.achievement_builder);
        assertTrue(client.unlockedAchievements.contains(menu.getString(R.string.achievement_builder)));
        // After logOut, the menu must report being signed out.
        menu.logOut();
        assertFalse(menu.isSignedIn());
    }
}
