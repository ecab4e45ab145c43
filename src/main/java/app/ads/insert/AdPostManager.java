/*
 * Singleton that picks an interstitial placement from the listener held by AdDispatcher, so it
 * gives nothing until that listener has been set.
 */
package app.ads.insert;

import com.adv.topon.data.AdvPost;

import lib.ads.core.callback.AdListener;
import lib.ads.core.manager.AdDispatcher;

/**
 * Asks the app's ad listener for the interstitial posts.
 */
public class AdPostManager {
    public static final AdPostManager instance = new AdPostManager();

    public static AdPostManager getInstance() {
        return instance;
    }

    /**
     * The insert post when main is true, else the fallback post; null when no listener is set.
     */
    public AdvPost getInsertAdPost(boolean main) {
        AdListener listener = AdDispatcher.getInstance().callback;
        if (listener == null) {
            return null;
        }
        // The main placement is read through getBannerPost, and the other one through
        // getFallbackPost.
        return main ? listener.getBannerPost() : listener.getFallbackPost();
    }
}
