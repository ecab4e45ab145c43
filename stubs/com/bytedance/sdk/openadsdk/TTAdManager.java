package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for CSJ's ad manager (the SDK is not served).
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
