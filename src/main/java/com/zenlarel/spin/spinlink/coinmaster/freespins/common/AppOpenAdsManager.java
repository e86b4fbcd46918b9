package com.zenlarel.spin.spinlink.coinmaster.freespins.common;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.zenlarel.spin.spinlink.coinmaster.freespins.SplashActivity;

/**
 * Ties a MaxAppOpenAd to the splash screen; every load failure, display failure or dismissal sends
 * the splash on to the usage report screen.
 */
public class AppOpenAdsManager implements LifecycleObserver, MaxAdListener {

    private SplashActivity splashActivity;
    private Context context;

    private MaxAppOpenAd appOpenAd;

    public AppOpenAdsManager(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
        // The application context is used for the ad and SDK checks, since it outlives the splash
        // activity.
        this.context = splashActivity.getApplicationContext();

        // Registers this observer so onStart is called on process start
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // If the process is already started, adding the observer delivers ON_START at once, so
        // onStart can run before the ad finishes loading.
        appOpenAd = new MaxAppOpenAd(Utils.UNIT_ADS_APPOPEN, context);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
    }

    private void showAdIfReady() {
        // The ad is only shown once it exists and the SDK is initialized
        if(appOpenAd == null || !AppLovinSdk.getInstance( context ).isInitialized()) return;

        // If an ad is not ready to be displayed then we skip to the MainActivity
        if(appOpenAd.isReady()) {
            splashActivity.isAdShown = true;
            appOpenAd.showAd(Utils.UNIT_ADS_APPOPEN);
        } else {
            splashActivity.navigateToMainActivity();
        }
    }

    // LIFECYCLE CALLBACKS
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Only the splash's process start counts: the observer is removed, so a later process
        // start leaves the finished splash alone.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        showAdIfReady();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        showAdIfReady();
    }

    /**
     * Failures also move on, so the splash never waits on an ad that will not appear.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        splashActivity.navigateToUsageReportActivity();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        splashActivity.navigateToUsageReportActivity();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        splashActivity.navigateToUsageReportActivity();
    }
}
