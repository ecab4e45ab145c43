/*
 * Shared base of the four network managers. It holds the callback that show, click and close
 * events go to, the ad-switch check, and the failure routing that every manager's load listener
 * calls.
 */
package app.ads.insert;

import com.adv.topon.data.AdvPost;

import app.ads.core.callback.AdCallback;
import app.ads.core.util.LogUtils;
import lib.ads.core.callback.AdListener;
import lib.ads.core.config.AdConfig;
import lib.ads.core.manager.AdDispatcher;

/**
 * Base of the ad managers. A network's manager keeps where the ad it loads to show, or shows,
 * reports; a cache load has no callback, and its ad reports to the callback it is shown with.
 */
public class BaseAdManager {
    /**
     * Set by a load that has a callback, or by showInsertAd. Each SDK interaction listener reads
     * this field when an event fires, so the callback set most recently receives it.
     */
    public AdCallback callback;

    /**
     * False when ads are switched off.
     */
    public boolean canShowAd(AdvPost post) {
        return !AdSwitch.getInstance().isAdDisabled();
    }

    /**
     * A failed load reaches its callback; a failed cache load reaches the app's ad listener.
     */
    public void loadFailed(AdCallback callback, String source, String code, int errorCode, String message) {
        LogUtils.log(getClass().getSimpleName(), "load failed " + code + ": " + errorCode + " " + message);
        AdListener listener = AdDispatcher.getInstance().callback;
        if (callback != null) {
            callback.onError(errorCode, message);
        } else if (listener != null) {
            // The placement code fills both pid_name and app_pid, and the insert type and code_pos
            // "2" mark the report as an interstitial error.
            listener.onAdError(code, source, AdConfig.INSERT_TYPE, code, "2", String.valueOf(errorCode), message);
        }
    }
}
