package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TopOn's SDK entry (the SDK is not served): it only logs the init.
 */
public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId + " " + appKey);
    }
}
