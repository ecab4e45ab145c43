/*
 * Singleton that reads one boolean from the app's shared preferences under KEY; nothing here
 * writes it.
 */
package app.ads.insert;

import app.common.PreferenceStore;

/**
 * Whether ads are switched off, kept in the app's preferences.
 */
public class AdSwitch {
    public static final String KEY = "ad_disabled";
    public static final AdSwitch instance = new AdSwitch();

    public static AdSwitch getInstance() {
        return instance;
    }

    public boolean isAdDisabled() {
        // An unset key reads as false, so ads stay on by default.
        return PreferenceStore.instance.preferences.getBoolean(KEY, false);
    }
}
