package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's interstitial listener (the SDK is not served).
 */
public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError error);

    /**
     * Unlike TopOn's, these callbacks take no ATAdInfo argument.
     */
    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();
}
