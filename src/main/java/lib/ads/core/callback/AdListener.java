/*
 * Interface the app implements and installs through AdDispatcher. The managers read its placement
 * getters and report to it the events of ads loaded without a callback.
 */
package lib.ads.core.callback;

import com.adv.topon.data.AdvPost;
import com.adv.topon.data.AdvStrings;

/**
 * The app's side of the ad library: its placements, and the events of ads asked for without a
 * callback.
 */
public interface AdListener {
    void onRewardStarted();

    void onRewardEnded();

    void onAdClosed();

    /**
     * code_pos is "2" for BaseAdManager's interstitial errors and "1" for AdManager's rewarded
     * videos.
     */
    void onAdError(String pid_name, String platform, String ad_type, String app_pid,
                   String code_pos, String error_code, String error_msg);

    AdvPost getBannerPost();

    AdvPost getRewardPost(boolean is_main);

    AdvPost getExtraPost();

    AdvPost getFallbackPost();

    AdvStrings getStrings();
}
