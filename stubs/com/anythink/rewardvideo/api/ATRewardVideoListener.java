package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's rewarded video listener (the SDK is not served).
 */
public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError error);

    /**
     * TopOn's callbacks take ATAdInfo and include a play-failed one.
     */
    void onRewardedVideoAdPlayStart();

    void onReward();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdClosed();
}
