package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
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

        // The manager shows its ad only once the SDK is initialized.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                new AppOpenAdsManager(SplashActivity.this);
            }
        });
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
