package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

import standin.StandInAd;

/**
 * Stand-in for TopOn's interstitial (the SDK is not served): see standin.StandInAd.
 */
public class ATInterstitial extends StandInAd {
    public ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        fetch();
    }

    /**
     * The activity is ignored here; TopOn shows the ad over it.
     */
    public void show(Activity activity) {
        display();
    }

    protected void filled() {
        listener.onInterstitialAdLoaded();
    }

    protected void failed(int errorCode, String message) {
        listener.onInterstitialAdLoadFail(new AdError(errorCode, message));
    }

    protected void shown() {
        listener.onInterstitialAdShow();
    }

    protected void clicked() {
        listener.onInterstitialAdClicked();
    }

    protected void closed() {
        listener.onInterstitialAdClose();
    }
}
