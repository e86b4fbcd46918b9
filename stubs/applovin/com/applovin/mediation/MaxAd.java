/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: it serves blank ads
 * with no network, and posts every callback to the main looper.
 */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
