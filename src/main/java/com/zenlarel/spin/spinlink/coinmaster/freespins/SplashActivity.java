package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlarel.spin.spinlink.coinmaster.freespins.common.AppOpenAdsManager;

/**
 * Launcher screen; its AppOpenAdsManager decides when to move on.
 */
public class SplashActivity extends AppCompatActivity {

    // Set by AppOpenAdsManager when it shows the app-open ad.
    public boolean isAdShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new AppOpenAdsManager(this);
    }

    public void navigateToUsageReportActivity() {
        navigateTo(UsageReportActivity.class);
    }

    public void navigateToMainActivity() {
        navigateTo(MainActivity.class);
    }

    private void navigateTo(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        // The launch extras, "key_ip_server" among them, go on to the next screen.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
