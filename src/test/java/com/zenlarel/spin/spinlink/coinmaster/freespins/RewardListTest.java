/*
 * Drives SpinActivity and CoinActivity against the reward server that ScreenTest starts. Rows
 * appear 2 s after the fetch and the raw JSON is kept in preferences; that cache is used while
 * under 60 s old or when the fetch fails. With no cache, a failure brings a maintenance dialog
 * online and a retry overlay offline. Used rows are dimmed, and a tap opens DetailActivity only
 * while online; pull-to-refresh, the banner container and up are checked too.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardData;
import com.zenlarel.spin.spinlink.coinmaster.freespins.viewmodel.RewardViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class RewardListTest extends ScreenTest {

    /**
     * A cached body in the shape the list parses, a "data" array of RewardData, with one row
     * titled "Cached" so it can be told from served rows.
     */
    private static final String CACHED = "{\"data\":[{\"title\":\"Cached\",\"created_time\":\"t\",\"token\":\"c\"}]}";

    @Test
    public void spinListShowsTheServedRowsTwoSecondsAfterTheFetchAndCachesThem() throws Exception {
        SpinActivity screen = launch(SpinActivity.class, server.baseUrl());
        LiveData<List<RewardData>> spins = ViewModelProviders.of(screen).get(RewardViewModel.class).getListSpinLiveData();
        // Waits in real time for the view model to hold the fetched list; the adapter is still
        // empty because the screen hands the rows over after a delay.
        until(() -> spins.getValue() != null);
        assertEquals(0, rows(screen).getItemCount());

        // Advancing 2000 ms runs that delayed step: three served rows, the first bound from the
        // first entry, and the raw JSON saved under the spin cache key.
        advance(2000);
        assertEquals(3, rows(screen).getItemCount());
        View first = row(screen, 0);
        assertEquals("25 Spins", text(first, R.id.text_spins_item));
        assertEquals("2026-12-17 09:00", text(first, R.id.text_date_item));
        assertTrue(Utils.getStatsJsonText(app, Utils.PREF_KEY_JSON_STATS_SPIN).contains("spin-token-50"));
    }

    @Test
    public void coinListShowsTheServedRows() throws Exception {
        CoinActivity screen = launch(CoinActivity.class, server.baseUrl());
        // loadedRows waits for both the fetch and the 2 s delay, ending when the progress bar is
        // gone.
        assertEquals(2, loadedRows(screen).getItemCount());
        assertEquals("500K Coins", text(row(screen, 1), R.id.text_spins_item));
    }

    @Test
    public void cacheServesWithinSixtySecondsAndWhenTheFetchFails() throws Exception {
        Utils.setStatsJsonText(app, Utils.PREF_KEY_JSON_STATS_SPIN, CACHED);
        // A cache 59 s old is fresh, so the one cached row shows instead of the three served ones.
        Utils.setLastTimeUpdate(app, Utils.PREF_KEY_LAST_TIME_UPDATE_SPIN, System.currentTimeMillis() - 59_000);
        SpinActivity recent = launch(SpinActivity.class, server.baseUrl());
        assertEquals(1, loadedRows(recent).getItemCount());
        assertEquals("Cached", text(row(recent, 0), R.id.text_spins_item));

        // At 62 s old a fetch is tried; nothing answers at deadServer, so the cache is shown
        // again.
        Utils.setLastTimeUpdate(app, Utils.PREF_KEY_LAST_TIME_UPDATE_SPIN, System.currentTimeMillis() - 62_000);
        SpinActivity failed = launch(SpinActivity.class, deadServer());
        assertEquals(1, loadedRows(failed).getItemCount());
        assertEquals("Cached", text(row(failed, 0), R.id.text_spins_item));
    }

    @Test
    public void failureWithoutCacheShowsMaintenanceOnlineAndTheRetryOverlayOffline() throws Exception {
        // With no cache and a failing fetch while online, the maintenance dialog appears and its
        // next button finishes the screen.
        SpinActivity online = launch(SpinActivity.class, deadServer());
        until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_next).performClick();
        assertTrue(online.isFinishing());

        // Offline, the error overlay appears; a tap shows its progress bar and hides the message,
        // and after 1000 ms the retry fails and the message returns.
        offline();
        CoinActivity screen = launch(CoinActivity.class, deadServer());
        View overlay = screen.findViewById(R.id.network_error_container);
        View message = screen.findViewById(R.id.network_error_linear);
        View progress = screen.findViewById(R.id.network_error_progress_bar);
        until(() -> overlay.getVisibility() == View.VISIBLE);
        overlay.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, message.getVisibility());
        advance(1000);
        until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void pullToRefreshOfflineShowsTheNoNetworkToast() throws Exception {
        SpinActivity screen = launch(SpinActivity.class, server.baseUrl());
        offline();
        // mListener is private in SwipeRefreshLayout, so reflection fires the same listener a pull
        // would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
        assertEquals(app.getString(R.string.no_network_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerContainerShowsOnLoadAndHidesOnFailure() {
        SpinActivity screen = launch(SpinActivity.class, server.baseUrl());
        View container = screen.findViewById(R.id.banner_container_spins_activity);
        assertEquals(View.VISIBLE, container.getVisibility());
        // A load failure reported with the unit id "banner" hides the banner container.
        screen.onAdLoadFailed("banner", null);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void upGoesBack() {
        SpinActivity screen = launch(SpinActivity.class, server.baseUrl());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void usedRowIsDimmedAndATapOpensItsDetailOnlyOnline() throws Exception {
        // Marking the first token used before launch makes row 0 bind at half alpha while other
        // rows stay opaque.
        Utils.setRewardUsed(app, "spin-token-25", true);
        SpinActivity screen = launch(SpinActivity.class, server.baseUrl());
        loadedRows(screen);
        View used = row(screen, 0);
        assertEquals(0.5f, used.getAlpha(), 0);
        assertEquals(1f, row(screen, 1).getAlpha(), 0);

        used.performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("25 Spins", detail.getStringExtra("number_reward"));
        assertEquals("2026-12-17 09:00", detail.getStringExtra("number_time"));
        assertEquals("spin-token-25", detail.getStringExtra("number_token"));

        // The row is bound while still online; the network is checked when it is tapped, so going
        // offline afterwards gives a toast and starts nothing.
        View boundOnline = row(screen, 1);
        offline();
        boundOnline.performClick();
        assertEquals("Please connect to network", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
