/*
 * The app's start as its host, Android, would do it, under Robolectric: the reward server
 * stand-in on 127.0.0.1, the ProcessLifecycleOwner provider set up, SplashActivity launched with
 * "key_ip_server" pointing at that server, then each screen that the app starts. Prints the
 * screen it reaches: its class and the texts it shows. An example, not one of the tests; the
 * README says how to run it.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zenlarel.spin.spinlink.coinmaster.freespins.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RewardServer server = new RewardServer(Paths.get("stubs/rewards.json"));
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("key_ip_server", server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(next, intent).setup().get();
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
