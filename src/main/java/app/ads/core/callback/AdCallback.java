/*
 * Callback interface through which the network managers report one interstitial. Each network's
 * load has its own method carrying that SDK's ad object, while click, show, close and error are
 * shared by all networks.
 */
package app.ads.core.callback;

import com.anythink.interstitial.api.ATInterstitial;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Events of one interstitial: its load from whichever network, then its click, show and close, or
 * an error.
 */
public interface AdCallback {
    void onUnifiedInterstitialAdLoad(UnifiedInterstitialAD ad);

    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onExpressAdLoad(TTNativeExpressAd ad);

    void onKsInterstitialAdLoad(KsInterstitialAd ad);

    void onATInterstitialLoad(ATInterstitial ad);

    /**
     * @param plateform 1 KS, 2 GDT, 3 CSJ, 4 TopOn
     */
    void onClick(int plateform);

    /**
     * Called from BaseAdManager.loadFailed with the SDK's numeric error code and its message.
     */
    void onError(int code, String message);

    void onShow();

    void onClose();
}
