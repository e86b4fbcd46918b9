/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: it serves blank ads
 * with no network, and posts every callback to the main looper.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * What MaxInterstitialAd and MaxAppOpenAd share: a blank ad is ready once its load is reported,
 * and showing it reports it displayed, then hidden, after which a new load is needed.
 */
abstract class FullscreenAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Drops the callbacks not yet delivered. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    void show() {
        ready = false;
        mainHandler.post(() -> listener.onAdDisplayed(ad));
        mainHandler.post(() -> listener.onAdHidden(ad));
    }
}
