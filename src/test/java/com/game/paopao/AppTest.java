/*
 * Base class for Robolectric tests of GameActivity. Each test starts with a fresh tips answer, and
 * helpers drive the main looper, wait on conditions polled in real time, run calls on other
 * threads and plant ad placements. Subclasses call launch, then check shared statics such as
 * StandInAd.showing and the managers' caches.
 */
package com.game.paopao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adv.topon.data.AdvPost;
import com.game.paopao.view.GameActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.insert.CsjAdManager;
import app.ads.insert.GdtAdManager;
import app.ads.insert.InsertAdManager;
import app.ads.insert.KsAdManager;
import app.ads.insert.TopOnAdManager;
import app.common.SiteConfig;
import lib.ads.core.callback.AdListener;
import lib.ads.core.manager.AdDispatcher;
import standin.StandInAd;

/**
 * The app as Robolectric starts it, with a tips server on this machine behind the JVM's proxy
 * settings, and the process-wide state of the ad classes cleared between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer tips;
    /**
     * These are volatile because the server's handler thread reads status and body and writes
     * query, while the test thread sets them.
     */
    static volatile int status;
    static volatile String body;
    static volatile String query;
    ActivityController<GameActivity> controller;

    @Before
    public void startTips() throws Exception {
        if (tips == null) {
            // The server is created only while the static field is null, on a free port chosen by
            // binding to port 0, and is never stopped. Tests loaded with this class reuse it, and
            // only the per-test state below is reset.
            tips = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tips.createContext("/api/user_web/get_yan_yan_tips", exchange -> {
                // Records the raw query of the last request, so a test can check what the app
                // sent.
                query = exchange.getRequestURI().getRawQuery();
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // An empty body is sent with length -1, which HttpExchange treats as no body; the
                // write of zero bytes then adds nothing.
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            tips.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(tips.getAddress().getPort()));
        status = 200;
        // By default the server answers 200 with code 0 and no data. A test can change status or
        // body before the app asks.
        body = "{\"code\":0,\"message\":\"no tips\"}";
        query = null;
    }

    @After
    public void clear() {
        if (controller != null) {
            controller.destroy();
        }
        // The ad managers, configs and dispatcher are process-wide singletons that outlive an
        // activity. Each is cleared or released here, including the newInsert slot, so that no
        // cached ad, listener or config carries into the next test.
        StandInAd.showing = null;
        InsertAdManager.instance = null;
        SiteConfig.instance = null;
        AdDispatcher.getInstance().callback = null;
        KsAdManager.getInstance().releaseInsertAd();
        GdtAdManager.getInstance().releaseInsertAd();
        CsjAdManager.getInstance().releaseInsertAd();
        TopOnAdManager.getInstance().releaseInsertAd();
        TopOnAdManager.getInstance().releaseNewInsertAd();
    }

    GameActivity launch() {
        // setup takes the activity through create, start, postCreate, resume and visible, so it
        // starts out resumed.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return controller.get();
    }

    /**
     * Runs the main-looper tasks that fall due within the given time, advancing Robolectric's
     * clock; idle(0) runs only tasks that are already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper on each pass, which is
     * about 5 s of real time, then fails if the condition still doesn't hold.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs the task on a thread of its own, as the WebView runs the page's calls.
     */
    static void offMain(Runnable task) throws InterruptedException {
        // join waits for the task to finish before idle(0) runs whatever it posted to the main
        // looper.
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
        idle(0);
    }

    static boolean logged(String tag, String text) {
        // True if any message logged under the tag contains the text, as captured by ShadowLog.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Puts in the app's ad listener one that gives these posts.
     */
    static void posts(AdvPost insert, AdvPost fallback) {
        // A dynamic proxy answers getBannerPost with insert and getFallbackPost with fallback.
        // Every other method, void or not, returns null, so events sent to the listener are
        // dropped.
        AdDispatcher.getInstance().callback = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) ->
                        method.getName().equals("getBannerPost") ? insert : method.getName().equals("getFallbackPost") ? fallback : null);
    }

    /**
     * Records outcomes in the order they arrive: a Boolean for each result and an Integer code for
     * each error. One list then shows the sequence, for example [false, 3].
     */
    static class Results implements InsertAdManager.InsertListener {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onInsertResult(boolean clicked) {
            results.add(clicked);
        }

        @Override
        public void onError(int code, String errorInfo) {
            results.add(code);
        }
    }
}
