package com.umeng.umcrash;

import android.util.Log;

/**
 * Stand-in for Umeng's crash reports (the SDK is not served): each call is written to the log.
 */
public class UMCrash {
    /**
     * Nothing is uploaded, unlike Umeng's.
     */
    public static void generateCustomLog(String log, String type) {
        Log.i("UMCrash", "generateCustomLog " + type + " " + log);
    }
}
