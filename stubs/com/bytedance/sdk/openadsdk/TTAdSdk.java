package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for CSJ's SDK entry (the SDK is not served).
 */
public class TTAdSdk {
    public static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
