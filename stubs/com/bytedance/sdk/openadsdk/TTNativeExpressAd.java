package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for CSJ's express interstitial (the SDK is not served); the app loads none.
 */
public interface TTNativeExpressAd {
    void showInteractionExpressAd(Activity activity);
}
