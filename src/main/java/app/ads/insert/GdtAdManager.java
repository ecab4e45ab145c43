/*
 * Singleton for GDT unified interstitials, using the same load-or-cache pattern as the other
 * managers. A load with a callback hands the ad over on receipt, while a load without one stores
 * it for showInsertAd. Open, click (platform 2) and close events go to whichever callback the
 * field holds.
 */
package app.ads.insert;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import app.ads.core.callback.AdCallback;
import app.ads.core.constant.AdSource;

/**
 * GDT interstitials: a loaded ad goes to its callback, or without one is kept as the cached ad.
 */
public class GdtAdManager extends BaseAdManager {
    public static final GdtAdManager instance = new GdtAdManager();
    public UnifiedInterstitialAD insertAd;

    public static GdtAdManager getInstance() {
        return instance;
    }

    public void loadInsertAd(String code, AdCallback callback) {
        // A null callback keeps the earlier one, so caching does not steal the events of an ad
        // that is already shown.
        if (callback != null) {
            this.callback = callback;
        }
        // The listener is passed to the constructor before the local could be assigned, and an
        // anonymous class can only capture effectively final locals. The one-element array
        // therefore carries the ad into onADReceive.
        UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        ad[0] = new UnifiedInterstitialAD(TopOnAdManager.getInstance().getActivity(), code, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (callback != null) {
                    callback.onUnifiedInterstitialAdLoad(ad[0]);
                } else {
                    insertAd = ad[0];
                }
            }

            @Override
            public void onNoAD(AdError error) {
                loadFailed(callback, AdSource.GDT, code, error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                // Events use the field, not the captured callback, so a cached ad reports to the
                // callback given to showInsertAd.
                GdtAdManager.this.callback.onShow();
            }

            @Override
            public void onADClicked() {
                GdtAdManager.this.callback.onClick(2);
            }

            @Override
            public void onADClosed() {
                GdtAdManager.this.callback.onClose();
            }
        });
        // Loading starts here and answers later through onADReceive or onNoAD.
        ad[0].loadAD();
    }

    public boolean hasInsertAd() {
        return insertAd != null;
    }

    /**
     * Precondition: hasInsertAd, otherwise the callback receives null. The ad stays cached until
     * releaseInsertAd.
     */
    public void showInsertAd(AdCallback callback) {
        this.callback = callback;
        callback.onUnifiedInterstitialAdLoad(insertAd);
    }

    public void releaseInsertAd() {
        insertAd = null;
    }
}
