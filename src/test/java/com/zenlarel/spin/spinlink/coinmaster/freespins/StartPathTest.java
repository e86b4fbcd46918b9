/*
 * Follows the start path: SplashActivity shows its app-open ad once the SDK is up and goes on to
 * UsageReportActivity, whose continue opens MainActivity, whose two cards save their id and open
 * the spin or coin list. Every hop must carry "key_ip_server" on. Also checks the CoinFragment on
 * MainActivity and that a removed fragment stops taking the list's results.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartPathTest extends ScreenTest {

    /**
     * Takes the next started activity, so each call uses up one start, and checks that the server
     * address was passed on.
     */
    private void assertOpened(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl(), intent.getStringExtra("key_ip_server"));
    }

    @Test
    public void launchShowsTheAppOpenAdThenOpensTheUsageReportOnce() {
        // Sets up the provider that initializes ProcessLifecycleOwner, so process start and stop
        // events reach observers in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = new Intent(app, SplashActivity.class).putExtra("key_ip_server", server.baseUrl());
        ActivityController<SplashActivity> launched = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity splash = launched.get();

        // By the time setup() returns, the posted SDK init and ad callbacks have run on the main
        // looper, so the ad has shown and the splash has moved on.
        assertOpened(UsageReportActivity.class);
        assertTrue(splash.isAdShown);
        assertTrue(splash.isFinishing());
        // The app goes to the background and comes back: a new process start.
        launched.pause().stop();
        // Lets the delayed background event be dispatched before the app comes back.
        advance(1000);
        launched.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to the foreground opens nothing further.
        assertNull(nextStarted());
    }

    @Test
    public void continueOpensMain() {
        launch(UsageReportActivity.class, server.baseUrl()).findViewById(R.id.button_continue).performClick();
        assertOpened(MainActivity.class);
    }

    @Test
    public void eachCardSavesItsIdAndOpensItsList() {
        MainActivity main = launch(MainActivity.class, server.baseUrl());

        main.findViewById(R.id.spin_view).performClick();
        // Each card tap overwrites the saved id that DetailActivity reads to choose its
        // interstitial timer.
        assertEquals(R.id.spin_view, Utils.get_id(app, Utils.KEY_SAVE_ID));
        assertOpened(SpinActivity.class);

        main.findViewById(R.id.coin_view).performClick();
        assertEquals(R.id.coin_view, Utils.get_id(app, Utils.KEY_SAVE_ID));
        assertOpened(CoinActivity.class);
    }

    @Test
    public void coinFragmentOnMainListsTheCoinsOfTheExtrasServer() throws Exception {
        // The fragment uses the server from the activity's extras: two served coin rows, the first
        // "2 Million Coins".
        MainActivity main = launch(MainActivity.class, server.baseUrl());
        assertEquals(2, loadedRows(main).getItemCount());
        assertEquals("2 Million Coins", text(row(main, 0), R.id.text_spins_item));
    }

    @Test
    public void aReplacedCoinFragmentNoLongerTakesTheListsResults() throws Exception {
        // Against a server that does not answer, the first fragment's fetch fails and exactly one
        // maintenance dialog shows.
        MainActivity main = launch(MainActivity.class, deadServer());
        until(() -> ShadowDialog.getShownDialogs().size() == 1);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The tag "coin_fragment" must be the one MainActivity gives its hosted fragment.
        fragments.beginTransaction().remove(fragments.findFragmentByTag("coin_fragment")).commitNow();
        fragments.beginTransaction().add(android.R.id.content, new CoinFragment()).commitNow();
        // The new fragment's maintenance dialogs: the list's last failure, then its own fetch's.
        until(() -> ShadowDialog.getShownDialogs().size() == 3);
    }
}
