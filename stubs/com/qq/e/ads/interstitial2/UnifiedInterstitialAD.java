package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.StandInAd;

/**
 * Stand-in for GDT's interstitial (the SDK is not served): see standin.StandInAd.
 */
public class UnifiedInterstitialAD extends StandInAd {
    public final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        fetch();
    }

    /**
     * Draws nothing and ignores the activity, where the real SDK shows the ad in it.
     */
    public void show(Activity activity) {
        display();
    }

    protected void filled() {
        listener.onADReceive();
    }

    protected void failed(int errorCode, String message) {
        listener.onNoAD(new AdError(errorCode, message));
    }

    protected void shown() {
        listener.onADOpened();
    }

    protected void clicked() {
        listener.onADClicked();
    }

    protected void closed() {
        listener.onADClosed();
    }
}
