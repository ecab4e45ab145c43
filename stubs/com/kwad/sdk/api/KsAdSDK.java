package com.kwad.sdk.api;

/**
 * Stand-in for KS's SDK entry (the SDK is not served).
 */
public class KsAdSDK {
    public static final KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
