/*
 * Managers for TopOn interstitials, using the same load-or-cache pattern as the other networks,
 * plus the static activity that all managers build their ads on. instance serves the main slot and
 * newInsert the newer interstitial. Each keeps its own callback and cached ad, and newInsert is
 * driven through loadNewInsertAd and releaseNewInsertAd.
 */
package app.ads.insert;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import app.ads.core.callback.AdCallback;
import app.ads.core.constant.AdSource;

/**
 * TopOn interstitials: a loaded ad goes to its callback, or without one is kept as the cached ad.
 * The newer interstitial has a slot of its own, a second manager. The activity that every ad
 * shows on is the resumed one, kept by AdManager.
 */
public class TopOnAdManager extends BaseAdManager {
    public static final TopOnAdManager instance = new TopOnAdManager();
    public static final TopOnAdManager newInsert = new TopOnAdManager();
    /**
     * Static, so it is shared by both instances and read by the CSJ and GDT managers and by
     * AdManager. It is null until an activity resumes, and again after the held activity is
     * destroyed.
     */
    public static Activity activity;
    public ATInterstitial insertAd;

    public static TopOnAdManager getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void loadInsertAd(String code, AdCallback callback) {
        // Builds the ad on the activity held at the moment of the call.
        preloadInsertAd(activity, code, callback);
    }

    /**
     * The activity parameter shadows the static field, so a caller can build the ad on an activity
     * of its choice.
     */
    public void preloadInsertAd(Activity activity, String code, AdCallback callback) {
        if (callback != null) {
            // A null callback keeps the earlier one, so a preload does not take over the events of
            // an ad that is already shown.
            this.callback = callback;
        }
        ATInterstitial ad = new ATInterstitial(activity, code);
        ad.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (callback != null) {
                    callback.onATInterstitialLoad(ad);
                } else {
                    insertAd = ad;
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                loadFailed(callback, AdSource.TOPON, code, error.getCode(), error.getDesc());
            }

            // Events go through the field, so an ad cached by a load without a callback reports to
            // whichever callback later shows it.
            @Override
            public void onInterstitialAdClicked() {
                TopOnAdManager.this.callback.onClick(4);
            }

            @Override
            public void onInterstitialAdShow() {
                TopOnAdManager.this.callback.onShow();
            }

            @Override
            public void onInterstitialAdClose() {
                TopOnAdManager.this.callback.onClose();
            }
        });
        // Loading is asynchronous, and a second call made before the listener answers starts a
        // second, independent ad.
        ad.load();
    }

    public boolean hasInsertAd() {
        return insertAd != null;
    }

    /**
     * Precondition: hasInsertAd, otherwise the callback receives null.
     */
    public void showInsertAd(AdCallback callback) {
        this.callback = callback;
        callback.onATInterstitialLoad(insertAd);
    }

    public void releaseInsertAd() {
        insertAd = null;
    }

    /**
     * Hands the newer interstitial loaded ahead to the callback, else loads one: to the callback,
     * or without one into the slot.
     */
    public void loadNewInsertAd(String code, AdCallback callback) {
        // A cached ad is handed out only when there is a callback to take it. With a null callback
        // this always loads, which refills the slot. Showing leaves the ad in the slot until
        // releaseNewInsertAd.
        if (callback != null && newInsert.hasInsertAd()) {
            newInsert.showInsertAd(callback);
        } else {
            newInsert.loadInsertAd(code, callback);
        }
    }

    public void releaseNewInsertAd() {
        newInsert.releaseInsertAd();
    }
}
