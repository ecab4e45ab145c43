package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Collections;

import standin.StandInAd;

/**
 * Stand-in for KS's interstitial (the SDK is not served): see standin.StandInAd.
 */
public class KsInterstitialAd extends StandInAd {
    public final KsLoadManager.InterstitialAdListener loadListener;
    public AdInteractionListener listener;

    KsInterstitialAd(String posId, KsLoadManager.InterstitialAdListener loadListener) {
        super(posId);
        this.loadListener = loadListener;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity and play config are ignored here, unlike KS, which uses both.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        display();
    }

    protected void filled() {
        loadListener.onInterstitialAdLoad(Collections.singletonList(this));
    }

    protected void failed(int errorCode, String message) {
        loadListener.onError(errorCode, message);
    }

    protected void shown() {
        listener.onAdShow();
    }

    protected void clicked() {
        listener.onAdClicked();
    }

    protected void closed() {
        listener.onAdClosed();
    }

    /**
     * KS's listener also reports page dismissal, skips and video play events.
     */
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();
    }
}
