package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for CSJ's ad loader (the SDK is not served).
 */
public class TTAdNative {
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new TTFullScreenVideoAd(slot.codeId, listener).fetch();
    }

    /**
     * CSJ's listener also has onFullScreenVideoCached; this one lacks it.
     */
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
