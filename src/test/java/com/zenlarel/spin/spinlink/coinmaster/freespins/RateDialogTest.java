/*
 * Checks the rate dialog SpinActivity shows when it is launched: it appears only after a reward
 * was collected, while the app is unrated and once six hours have passed since the stored time.
 * The stars then decide whether rate opens the store page, a feedback mail chooser or nothing;
 * "later" simply dismisses.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RateDialogTest extends ScreenTest {

    /**
     * Each call launches a new SpinActivity; the latest dialog stays null until some dialog has
     * been shown in this test.
     */
    private Dialog dialogOnResume() {
        launch(SpinActivity.class, server.baseUrl());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensOnlyAfterACollectedRewardWhileUnratedEverySixHours() {
        assertNull(dialogOnResume());
        Utils.setCollectedRewardToShowRate(app, Utils.KEY_CHECK_TO_SHOW_RATE, true);
        Utils.setRatedApp(app, Utils.KEY_RATED_APP, true);
        assertNull(dialogOnResume());
        Utils.setRatedApp(app, Utils.KEY_RATED_APP, false);
        // A stored time 5 s short of six hours ago is still too early, so no dialog.
        Utils.setTimeToShowRateApp(app, Utils.KEY_TIME_TO_SHOW_RATE, System.currentTimeMillis() - 6 * 60 * 60 * 1000 + 5000);
        assertNull(dialogOnResume());

        // 5 s past the six hours the dialog opens, and "later" closes it.
        Utils.setTimeToShowRateApp(app, Utils.KEY_TIME_TO_SHOW_RATE, System.currentTimeMillis() - 6 * 60 * 60 * 1000 - 5000);
        Dialog dialog = dialogOnResume();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void starsChooseTheStorePageTheFeedbackMailOrNothing() {
        Utils.setCollectedRewardToShowRate(app, Utils.KEY_CHECK_TO_SHOW_RATE, true);
        Dialog dialog = dialogOnResume();
        RatingBar stars = dialog.findViewById(R.id.rating_bar);
        View rate = dialog.findViewById(R.id.rate_us);

        // With no stars set, rate starts nothing.
        rate.performClick();
        assertNull(nextStarted());

        // Three stars start a chooser wrapping a SENDTO mail intent, and the dialog stays open.
        stars.setRating(3);
        rate.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(dialog.isShowing());

        // Four stars open the store page for this package, mark the app rated and close the
        // dialog.
        stars.setRating(4);
        rate.performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
        assertTrue(Utils.getRatedApp(app, Utils.KEY_RATED_APP));
        assertFalse(dialog.isShowing());
    }
}
