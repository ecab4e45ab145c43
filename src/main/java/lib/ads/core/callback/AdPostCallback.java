/*
 * Single-method callback through which AdManager.showVideo reports the end of a rewarded video.
 */
package lib.ads.core.callback;

import com.adv.topon.data.AdvPost;

public interface AdPostCallback {
    /**
     * The post of the ad that was shown, or null when it could not load.
     */
    void onAdPost(AdvPost post);
}
