package androidx.multidex;

import android.app.Application;

/**
 * Stand-in for AndroidX MultiDex, served only as an AAR; one dex needs no extra loading here.
 */
public class MultiDexApplication extends Application {
}
