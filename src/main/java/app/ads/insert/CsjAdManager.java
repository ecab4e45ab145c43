/*
 * Singleton that loads CSJ full-screen videos as interstitials. A load keeps the callback unless
 * it is null, attaches a listener that reports show, bar clicks (platform 3) and close, then
 * either hands the ad to the caller or caches it. showInsertAd later binds a callback to the
 * cached ad, and releaseInsertAd drops it.
 */
package app.ads.insert;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.ads.core.callback.AdCallback;
import app.ads.core.constant.AdSource;

/**
 * CSJ full-screen video interstitials: a loaded ad goes to its callback, or without one is kept
 * as the cached ad.
 */
public class CsjAdManager extends BaseAdManager {
    public static final CsjAdManager instance = new CsjAdManager();
    /**
     * The ad from a load made without a callback. It is kept until releaseInsertAd clears it;
     * showing it does not clear it.
     */
    public TTFullScreenVideoAd insertAd;

    public static CsjAdManager getInstance() {
        return instance;
    }

    public void loadInsertAd(String code, AdCallback callback) {
        // A null callback leaves the previous callback in place, so a cache load never redirects
        // the events of an ad that is already showing.
        if (callback != null) {
            this.callback = callback;
        }
        // The ad loader is created on the activity held by TopOnAdManager, which AdManager's
        // lifecycle hooks keep at the resumed activity.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(TopOnAdManager.getInstance().getActivity());
        adNative.loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(code).build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                loadFailed(callback, AdSource.CSJ, code, errorCode, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The listener reads the field rather than the local callback, so an ad cached now
                // reports to whichever callback later shows it.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        CsjAdManager.this.callback.onShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        CsjAdManager.this.callback.onClick(3);
                    }

                    @Override
                    public void onAdClose() {
                        CsjAdManager.this.callback.onClose();
                    }
                });
                if (callback != null) {
                    callback.onFullScreenVideoAdLoad(ad);
                } else {
                    insertAd = ad;
                }
            }
        });
    }

    public boolean hasInsertAd() {
        return insertAd != null;
    }

    /**
     * Precondition: hasInsertAd should be true, or else the callback receives null. The callback
     * becomes the event target before the ad is handed over.
     */
    public void showInsertAd(AdCallback callback) {
        this.callback = callback;
        callback.onFullScreenVideoAdLoad(insertAd);
    }

    public void releaseInsertAd() {
        insertAd = null;
    }
}
