package com.kwad.sdk.api;

import java.util.List;

/**
 * Stand-in for KS's ad loader (the SDK is not served).
 */
public class KsLoadManager {
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        new KsInterstitialAd(scene.posId, listener).fetch();
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }
}
