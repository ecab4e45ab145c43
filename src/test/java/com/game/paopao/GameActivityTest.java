package com.game.paopao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

import com.game.paopao.view.GameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.PreferenceStore;
import app.common.SiteConfig;
import lib.ads.core.manager.AdDispatcher;

public class GameActivityTest extends AppTest {
    @Test
    public void appStartSetsInstancePreferencesAnalyticsAndAdListener() {
        assertSame(RuntimeEnvironment.getApplication(), GameApplication.getInstance());
        assertNotNull(PreferenceStore.instance.preferences);
        // The pre-init line carries the app key and the site id paopao01, the same site id that
        // SiteConfig reads from the asset in siteSettingsComeFromTheAssetOrFallBack.
        assertTrue(logged("UMConfigure", "preInit YOUR_UMENG_APPKEY paopao01"));
        // The banner post read back through AdDispatcher's callback has the insert placement code,
        // which shows the application registered its own callback at start.
        assertEquals("YOUR_INSERT_PLACEMENT_ID", AdDispatcher.getInstance().callback.getBannerPost().getAd_code());
    }

    @Test
    public void gameScreenLoadsTheLocalGameUrlWithTheBridge() {
        GameActivity activity = launch();
        ShadowWebView web = shadowOf(activity.webView);
        // The URL embeds the port GameApplication reports, so the page has to come from the local
        // server and not from a file URL.
        assertEquals("http://127.0.0.1:" + GameApplication.getInstance().getPort() + "/web-mobile/index.html", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("injectedObject") instanceof GameActivity.JsBridge);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // The full init is logged only once the game screen starts, while the pre-init above is
        // already there at application start.
        assertTrue(logged("UMConfigure", "init YOUR_UMENG_APPKEY paopao01"));
    }

    @Test
    public void localServerServesAssetsAndAnswers404() throws Exception {
        // Reusing the URL the WebView loaded makes the request hit the same port the page uses.
        String url = shadowOf(launch().webView).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals("text/html", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes()).contains(">Game<"));
        // Swapping index for none asks for web-mobile/none.html, which has no asset, so the server
        // has to answer 404 instead of failing the connection.
        assertEquals(404, ((HttpURLConnection) new URL(url.replace("index", "none")).openConnection()).getResponseCode());
    }

    @Test
    public void leavingStopsCountdownAndServer() throws Exception {
        GameActivity activity = launch();
        // Waiting until the countdown runs matters: if it had not started yet, running would be
        // false anyway and the check after destroy would prove nothing.
        await(() -> activity.countdown.running);
        controller.destroy();
        controller = null;
        assertFalse(activity.countdown.running);
        // Once the activity is destroyed nothing listens on that port, so opening the old page URL
        // throws IOException.
        assertThrows(IOException.class, () -> new URL(shadowOf(activity.webView).getLastLoadedUrl()).openStream());
    }

    @Test
    public void siteSettingsComeFromTheAssetOrFallBack() {
        // From the asset: site id paopao01, soft id 10005, and the last three fields empty.
        assertArrayEquals(new String[]{"paopao01", "10005", "", "", ""}, SiteConfig.getInstance().getSiteInfo());
        // Clearing the singleton forces getSiteInfo to be rebuilt; the replacement application's
        // context is a ContextWrapper with no base, so the asset can't be read and the fallback
        // huli666 and 10000 comes back.
        SiteConfig.instance = null;
        GameApplication.instance = new GameApplication() {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(null);
            }
        };
        assertArrayEquals(new String[]{"huli666", "10000", "", "", ""}, SiteConfig.getInstance().getSiteInfo());
    }

    @Test
    public void backGoesBackInTheWebViewElseFinishesAndIgnoresRepeats() {
        GameActivity activity = launch();
        shadowOf(activity.webView).setCanGoBack(true);
        // With history in the WebView, back is consumed (true) and goes back one page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)));
        // The same key with repeat count 1 is ignored, so goBack stays at one call and the
        // activity stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        // With no history left, a fresh back press finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptsReachThePageAndBackHomeOneFinishes() throws Exception {
        GameActivity activity = launch();
        ShadowWebView web = shadowOf(activity.webView);
        activity.evaluateScript("level()");
        // level() reaches the page as a javascript: URL through loadUrl.
        assertEquals("javascript:level()", web.getLastLoadedUrl());
        offMain(() -> activity.evaluateScript("back_home()"));
        // back_home() goes through evaluateJavascript, so its result comes back through a
        // callback.
        assertEquals("javascript:back_home()", web.getLastEvaluatedJavascript());
        // The page's answer decides: "0" keeps the activity, "1" finishes it.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        assertFalse(activity.isFinishing());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadsOpenABrowserSslErrorsCancelAndPauseReachesAnalytics() {
        GameActivity activity = launch();
        ShadowWebView web = shadowOf(activity.webView);
        // A download is handed to the browser as a browsable VIEW intent for the file URL.
        web.getDownloadListener().onDownloadStart("http://files.example/a.apk", "", "", "", 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://files.example/a.apk", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // With checkActivities(true) Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, so the second download passes only if that exception does not
        // escape the listener.
        shadowOf(activity.getApplication()).checkActivities(true);
        web.getDownloadListener().onDownloadStart("http://files.example/b.apk", "", "", "", 1);
        boolean[] cancelled = {false};
        web.getWebViewClient().onReceivedSslError(activity.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        // An SSL error is always cancelled, so the page never proceeds over a bad certificate.
        assertTrue(cancelled[0]);
        // onResume is already logged because launch() brings the activity to the resumed state;
        // pausing through the controller then logs onPause with the activity's simple name.
        assertTrue(logged("MobclickAgent", "onResume GameActivity"));
        controller.pause();
        assertTrue(logged("MobclickAgent", "onPause GameActivity"));
    }
}
