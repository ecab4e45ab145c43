/*
 * Singleton for KS interstitials, using the same load-or-cache pattern as the other managers. A
 * load with a callback hands the ad over at once, while a load without one stores it for
 * showInsertAd. The KS loader answers with a list of ads, and clicks report platform 1.
 */
package app.ads.insert;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.ads.core.callback.AdCallback;
import app.ads.core.constant.AdSource;

/**
 * KS interstitials: a loaded ad goes to its callback, or without one is kept as the cached ad.
 */
public class KsAdManager extends BaseAdManager {
    public static final KsAdManager instance = new KsAdManager();
    public KsInterstitialAd insertAd;

    public static KsAdManager getInstance() {
        return instance;
    }

    public void loadInsertAd(String code, AdCallback callback) {
        // A null callback keeps the earlier one, so a cache load leaves the events of an ad that
        // is already shown where they were.
        if (callback != null) {
            this.callback = callback;
        }
        // The scene is built from the placement code alone.
        KsAdSDK.getLoadManager().loadInterstitialAd(new KsScene.Builder(code).build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                loadFailed(callback, AdSource.KS, code, errorCode, msg);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                // Only the first ad of the list is used.
                KsInterstitialAd ad = adList.get(0);
                // The interaction listener reads the field when an event fires, so a cached ad
                // reports to the callback later given to showInsertAd.
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        KsAdManager.this.callback.onClick(1);
                    }

                    @Override
                    public void onAdShow() {
                        KsAdManager.this.callback.onShow();
                    }

                    @Override
                    public void onAdClosed() {
                        KsAdManager.this.callback.onClose();
                    }
                });
                if (callback != null) {
                    callback.onKsInterstitialAdLoad(ad);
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
     * Precondition: hasInsertAd, otherwise the callback receives null. The cached ad stays until
     * releaseInsertAd.
     */
    public void showInsertAd(AdCallback callback) {
        this.callback = callback;
        callback.onKsInterstitialAdLoad(insertAd);
    }

    public void releaseInsertAd() {
        insertAd = null;
    }
}
