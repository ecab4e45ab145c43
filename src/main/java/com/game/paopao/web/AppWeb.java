/*
 * A WebView subclass that turns on JavaScript and DOM storage at construction.
 */
package com.game.paopao.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The game's WebView: the page and the bridge need JavaScript and DOM storage.
 */
public class AppWeb extends WebView {
    /**
     * The two-argument constructor is the one used by layout inflation, so a WebView declared in
     * XML gets these settings.
     */
    public AppWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
