/*
 * Entry point of the TopOn side. init starts the SDK and registers lifecycle hooks that keep
 * TopOnAdManager.activity at the resumed activity, which every interstitial and rewarded video is
 * built and shown on. showVideo loads one rewarded video per call and shows it as soon as it
 * loads. Its events update AdDispatcher's rewardReady and go either to the AdPostCallback or,
 * without one, to the app's AdListener. Until init has run and an activity has resumed, the held
 * activity stays null.
 */
package lib.ads.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adv.topon.data.AdvPost;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.Map;

import app.ads.core.util.LogUtils;
import app.ads.insert.TopOnAdManager;
import lib.ads.core.callback.AdListener;
import lib.ads.core.callback.AdPostCallback;
import lib.ads.core.config.AdConfig;

/**
 * Starts TopOn, keeps the activity that ads show on, and shows rewarded videos.
 */
public class AdManager {
    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Inits TopOn and keeps TopOnAdManager's activity at the resumed activity.
     */
    public void init(Application application, String appId, String appKey, Map<String, Object> customMap,
                     String channel, boolean debug) {
        // channel and debug appear only in this log line.
        LogUtils.log("AdManager", "init channel:" + channel + ",debug:" + debug);
        ATSDK.init(application, appId, appKey);
        // The lifecycle hooks are what keep the shared activity current, so they must be
        // registered before any ad is built.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the held activity, so ads built or shown afterwards use the
                // activity now in front.
                TopOnAdManager.activity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only when the destroyed activity is the one held. If A resumes,
                // then B resumes, and A is then destroyed, B stays held.
                if (TopOnAdManager.activity == activity) {
                    TopOnAdManager.activity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Loads a rewarded video for the placement and shows it. Its close hands the callback the
     * post and a failed load hands it null; without a callback both go to the app's ad listener.
     */
    public void showVideo(String placementId, AdPostCallback callback) {
        AdDispatcher dispatcher = AdDispatcher.getInstance();
        // Cleared first, so a reward earned by an earlier video doesn't count for this one.
        dispatcher.rewardReady = false;
        // The ad is built on the activity held at call time, but it is shown on whatever activity
        // is held when it finishes loading.
        ATRewardVideoAd ad = new ATRewardVideoAd(TopOnAdManager.activity, placementId);
        ad.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ad.show(TopOnAdManager.activity);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                LogUtils.log("AdManager", "video failed " + placementId + ": " + error.getCode() + " " + error.getDesc());
                AdListener listener = dispatcher.callback;
                // A callback learns of the failure only as a null post. The listener gets the full
                // error, with placementId as both pid_name and app_pid and code_pos "1".
                if (callback != null) {
                    callback.onAdPost(null);
                } else if (listener != null) {
                    listener.onAdError(placementId, AdConfig.PLATFORM, AdConfig.REWARD_TYPE, placementId, "1",
                            String.valueOf(error.getCode()), error.getDesc());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart() {
                if (dispatcher.callback != null) {
                    dispatcher.callback.onRewardStarted();
                }
            }

            @Override
            public void onReward() {
                // Set before the listener hears onRewardEnded, so isRewardReady already reads true
                // inside that call.
                dispatcher.rewardReady = true;
                if (dispatcher.callback != null) {
                    dispatcher.callback.onRewardEnded();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Runs on every close, whether or not a reward was earned; rewardReady tells
                // which. The post is built fresh, so its source is always the TopOn platform and
                // its type always the reward type.
                if (callback != null) {
                    callback.onAdPost(new AdvPost(AdConfig.PLATFORM, AdConfig.REWARD_TYPE, placementId));
                } else if (dispatcher.callback != null) {
                    dispatcher.callback.onAdClosed();
                }
            }
        });
        ad.load();
    }
}
