package com.zenlarel.spin.spinlink.coinmaster.freespins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartPathTest extends ScreenTest {

    private void assertOpened(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl(), intent.getStringExtra("key_ip_server"));
    }

    @Test
    public void launchOpensTheUsageReportOnce() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        SplashActivity splash = launch(SplashActivity.class, server.baseUrl());

        assertOpened(UsageReportActivity.class);
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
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
        assertEquals(R.id.spin_view, Utils.get_id(app, "save_id"));
        assertOpened(SpinActivity.class);

        main.findViewById(R.id.coin_view).performClick();
        assertEquals(R.id.coin_view, Utils.get_id(app, "save_id"));
        assertOpened(CoinActivity.class);
    }

    @Test
    public void coinFragmentOnMainListsTheCoinsOfTheExtrasServer() throws Exception {
        MainActivity main = launch(MainActivity.class, server.baseUrl());
        assertEquals(2, loadedRows(main).getItemCount());
        assertEquals("2 Million Coins", text(row(main, 0), R.id.text_spins_item));
    }
}
