/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: it serves blank ads
 * with no network, and posts every callback to the main looper.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner or MREC: a plain light grey view.
 */
public class MaxAdView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.LTGRAY);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        this(adUnitId, context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        mainHandler.post(() -> listener.onAdLoaded(() -> adUnitId));
    }

    /** Drops the callbacks not yet delivered. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
