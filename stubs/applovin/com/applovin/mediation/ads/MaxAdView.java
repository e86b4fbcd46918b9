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

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner or MREC: a plain light grey view.
 */
public class MaxAdView extends View {

    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        this(adUnitId, context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new MaxAd() {
        }));
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
