package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

import standin.StandInAd;

/**
 * Stand-in for TopOn's rewarded video (the SDK is not served): see standin.StandInAd. Shown, it
 * reports its start, its reward and its end at once.
 */
public class ATRewardVideoAd extends StandInAd {
    public ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        fetch();
    }

    /**
     * The activity is ignored here, unlike TopOn, which plays over it.
     */
    public void show(Activity activity) {
        display();
    }

    protected void filled() {
        listener.onRewardedVideoAdLoaded();
    }

    protected void failed(int errorCode, String message) {
        listener.onRewardedVideoAdFailed(new AdError(errorCode, message));
    }

    protected void shown() {
        listener.onRewardedVideoAdPlayStart();
        listener.onReward();
        listener.onRewardedVideoAdPlayEnd();
    }

    protected void clicked() {
        listener.onRewardedVideoAdPlayClicked();
    }

    protected void closed() {
        listener.onRewardedVideoAdClosed();
    }
}
