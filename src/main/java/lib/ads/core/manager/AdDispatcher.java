/*
 * Process-wide singleton shared by the ad classes. callback is the app's AdListener, which
 * placement lookups and events without a callback go to.
 */
package lib.ads.core.manager;

import lib.ads.core.callback.AdListener;

/**
 * Holds the app's ad listener and whether the video last shown earned its reward.
 */
public class AdDispatcher {
    public static final AdDispatcher instance = new AdDispatcher();
    public AdListener callback;
    /**
     * Reset to false by showVideo before each load, and set true in onReward.
     */
    public boolean rewardReady;

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void setCallback(AdListener callback) {
        this.callback = callback;
    }

    public boolean isRewardReady() {
        return rewardReady;
    }
}
