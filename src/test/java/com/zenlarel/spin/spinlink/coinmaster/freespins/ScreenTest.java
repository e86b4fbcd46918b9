package com.zenlarel.spin.spinlink.coinmaster.freespins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlarel.spin.spinlink.coinmaster.freespins.adapter.RewardAdapter;
import com.zenlarel.spin.spinlink.coinmaster.freespins.host.RewardServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Each test has the reward server stand-in on 127.0.0.1 and the app's own Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected Application app;
    protected RewardServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The factory keeps the first Application in a static, which outlives a test.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        server = new RewardServer(Paths.get("stubs/rewards.json"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An address where nothing answers. */
    protected String deadServer() throws Exception {
        RewardServer dead = new RewardServer(Paths.get("stubs/rewards.json"));
        dead.stop();
        return dead.baseUrl();
    }

    protected <T extends Activity> T launch(Class<T> screen, String serverUrl) {
        Intent intent = new Intent(app, screen).putExtra("key_ip_server", serverUrl);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs what the main looper has due, waiting in real time for the server, until the condition holds. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static RewardAdapter rows(Activity screen) {
        return (RewardAdapter) ((RecyclerView) screen.findViewById(R.id.recycle_coins)).getAdapter();
    }

    /** Waits for the fetch and the list's 2 s delay, which ends with the progress bar gone. */
    protected static RewardAdapter loadedRows(Activity screen) throws InterruptedException {
        View progress = screen.findViewById(R.id.progress_bar);
        until(() -> {
            advance(100);
            return progress.getVisibility() == View.GONE;
        });
        return rows(screen);
    }

    /** The row at that position, as the list binds it. */
    protected static View row(Activity screen, int position) {
        RewardAdapter adapter = rows(screen);
        RewardAdapter.MyViewHolder holder = adapter.onCreateViewHolder(screen.findViewById(R.id.recycle_coins), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
