/*
 * Stand-in for the ad service's listener: onAdLoaded when an ad loaded, onError when none did,
 * onAdClicked when a registered view is tapped, onLoggingImpression on an impression (never sent
 * by this stand-in).
 */
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
