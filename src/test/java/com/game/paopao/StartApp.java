/*
 * Runs the app for a set time with no assertions: it starts the tips server on a free port, routes
 * the app's HTTP through it as a proxy, launches the activity the manifest names for launching,
 * then alternates real sleeps with looper time and closes each ad that stays on screen.
 */
package com.game.paopao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import standin.StandInAd;
import standin.TipsServer;

/**
 * The start, not a test: runs the app under Robolectric as a phone launches it, with the tips
 * stand-in answering on this machine, follows real time on the main looper for -Dseconds and
 * prints the app's log. It plays the user by closing each ad three seconds after it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port; the answers file comes from -Dtips.
        HttpServer tips = TipsServer.start(0, Paths.get(System.getProperty("tips", "stubs/tips.json")));
        // The JVM's HTTP proxy settings send plain HTTP requests through the tips server; by the
        // JVM default, localhost and 127.* hosts bypass a proxy, so the local game page is still
        // loaded directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(tips.getAddress().getPort()));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the manifest's launch intent, so no class is named
        // here.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 30);
        StandInAd ad = null;
        long shownAt = 0;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // Each step sleeps 100 ms of real time and then runs 100 ms of looper time, which
            // keeps the two clocks close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (StandInAd.showing != ad) {
                ad = StandInAd.showing;
                shownAt = System.currentTimeMillis();
            } else if (ad != null && System.currentTimeMillis() - shownAt > 3000) {
                ad.close();
            }
        }
        tips.stop(0);
    }
}
