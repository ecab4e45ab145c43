/*
 * Holds one shared SharedPreferences file and a single editor made at init; each init replaces the
 * instance, which stays null until init is first called.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static PreferenceStore instance;
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;


    public static void init(Context context, String preferenceName, int mode) {
        instance = new PreferenceStore();
        instance.context = context;
        instance.preferences = context.getSharedPreferences(preferenceName, mode);
        instance.editor = instance.preferences.edit();
    }

}
