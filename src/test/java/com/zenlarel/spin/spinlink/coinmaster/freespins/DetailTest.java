/*
 * Exercises DetailActivity as a reward row opens it: the extras fill the screen, the claim dialog
 * opens the game link and records the token, an MREC load failure hides and later retries only
 * that ad while the screen lives, and leaving shows the saved screen's interstitial at most once a
 * minute. Shared setup and looper helpers come from ScreenTest.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends ScreenTest {

    /**
     * These ids must match the ad units DetailActivity creates, because onAdLoadFailed tells the
     * two ads apart only by the id it receives.
     */
    private static final String MREC_UNIT = "3b1bf785c0973c3d";
    private static final String INTERSTITIAL_UNIT = "7a9a0c6f60f0429f";

    /** Opened as RewardAdapter opens it. */
    private ActivityController<DetailActivity> opened() {
        // The extra names are the ones the list's row tap sends, checked in RewardListTest;
        // setup() runs the screen through create, start and resume before returning.
        Intent intent = new Intent(app, DetailActivity.class).putExtra("number_reward", "25 Spins")
                .putExtra("number_time", "2026-12-17 09:00").putExtra("number_token", "spin-token-25");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    private DetailActivity open() {
        return opened().get();
    }

    /**
     * ShadowDialog's latest dialog is the most recently shown one in this test, here the claim
     * dialog the tap just opened.
     */
    private Dialog claim(DetailActivity screen) {
        screen.findViewById(R.id.btn_claim).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void openStartsTheGameLinkWithTheTokenAndMarksItUsed() {
        DetailActivity screen = open();
        assertEquals("spin-token-25", text(screen.getWindow().getDecorView(), R.id.number_token));
        assertEquals("25 Spins", text(screen.getWindow().getDecorView(), R.id.txt_button_open));
        // The MREC layout holds exactly one child, the ad view the screen adds.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.layout_mrec_ads)).getChildCount());

        Dialog dialog = claim(screen);
        dialog.findViewById(R.id.button_positive).performClick();
        // The game is opened as a VIEW intent whose "campaign" query parameter carries the token,
        // started with FLAG_ACTIVITY_NEW_TASK.
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals("spin-token-25", game.getData().getQueryParameter("campaign"));
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A successful open marks this token used and sets the flag that later lets the rate
        // dialog appear, as RateDialogTest shows.
        assertTrue(Utils.getRewardUsed(app, "spin-token-25"));
        assertTrue(Utils.getCollectedRewardToShowRate(app, Utils.KEY_CHECK_TO_SHOW_RATE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedAdLoadHidesAndRetriesOnlyThatAdUntilTheScreenCloses() {
        ActivityController<DetailActivity> opened = opened();
        DetailActivity screen = opened.get();
        View mrec = ((ViewGroup) screen.findViewById(R.id.layout_mrec_ads)).getChildAt(0);
        // A failure reported for the interstitial's unit leaves the MREC visible.
        screen.onAdLoadFailed(INTERSTITIAL_UNIT, null);
        assertEquals(View.VISIBLE, mrec.getVisibility());

        screen.onAdLoadFailed(MREC_UNIT, null);
        assertEquals(View.GONE, mrec.getVisibility());
        // After 4000 ms of main-looper time the MREC's retry has run and shown the view again.
        advance(4000);
        assertEquals(View.VISIBLE, mrec.getVisibility());

        screen.onAdLoadFailed(MREC_UNIT, null);
        // Once the screen is destroyed the pending retry no longer shows the view, so after the
        // same 4000 ms it stays GONE.
        opened.pause().stop().destroy();
        advance(4000);
        assertEquals(View.GONE, mrec.getVisibility());
    }

    @Test
    public void withoutTheGameBothFlagsGoBackAndCancelCloses() {
        DetailActivity screen = open();
        // With checkActivities(true), starting an intent that no installed activity handles
        // throws, as when the game is absent; the screen then only toasts and sets neither flag.
        shadowOf(app).checkActivities(true);
        Dialog dialog = claim(screen);
        dialog.findViewById(R.id.button_positive).performClick();
        assertFalse(Utils.getRewardUsed(app, "spin-token-25"));
        assertFalse(Utils.getCollectedRewardToShowRate(app, Utils.KEY_CHECK_TO_SHOW_RATE));
        assertEquals("You have not installed CM !", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.button_negative).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backShowsTheInterstitialAtMostOnceAMinuteForTheSavedScreen() {
        // The saved spin_view id selects the spin timer key that the back handling reads and
        // writes.
        Utils.save_id(app, Utils.KEY_SAVE_ID, R.id.spin_view);
        DetailActivity up = open();
        // Up stores the show time and shows the interstitial; the screen finishes only after the
        // ad's displayed and hidden callbacks run on the main looper, hence the idle() before the
        // second check.
        shadowOf(up).clickMenuItem(android.R.id.home);
        long shown = Utils.getCheckShowInterstitial(app, Utils.KEY_CHECK_SHOW_INTERSTITIAL_SPIN);
        assertTrue(shown > 0);
        assertFalse(up.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(up.isFinishing());

        // A second exit within the minute skips the ad: the screen finishes at once and the stored
        // time is unchanged.
        DetailActivity back = open();
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(shown, Utils.getCheckShowInterstitial(app, Utils.KEY_CHECK_SHOW_INTERSTITIAL_SPIN));

        // The coin screen keeps its own timer, still unset here, so its first back shows the ad
        // and does not finish straight away.
        Utils.save_id(app, Utils.KEY_SAVE_ID, R.id.coin_view);
        DetailActivity coin = open();
        coin.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(coin.isFinishing());
    }
}
