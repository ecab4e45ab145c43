/*
 * Hosts the game page in a WebView served by a LocalServer on the application's port, relays page
 * calls to ads and analytics, and runs a repeating ad cycle. onCreate starts the server and wires
 * the countdown's finish to showRandomAd. createWebView then loads the page, requests an insert ad
 * after one second, and fetches remote config on a new thread to set delayMillis before calling
 * runCountdown. Each ad callback reached from showRandomAd or the reward video calls runCountdown
 * again, which keeps the cycle going. resumed and pendingAd hold a finished countdown's ad until
 * the activity is resumed.
 */
package com.game.paopao.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import lib.ads.core.callback.AdPostCallback;
import lib.ads.core.manager.AdDispatcher;
import lib.ads.core.manager.AdManager;
import app.ads.insert.InsertAdManager;
import lib.game.core.server.LocalServer;
import app.common.ConfigFetcher;
import app.common.CountdownTimer;
import lib.game.core.util.Logger;

import com.adv.topon.data.AdvPost;
import com.game.paopao.GameApplication;
import com.game.paopao.bean.Config;
import com.game.paopao.bean.Event;
import com.game.paopao.web.AppWeb;
import com.genial.indocile.frowzy.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GameActivity extends AppCompatActivity {
    public AppWeb webView = null;
    public LocalServer server;

    /**
     * True between onResume and onPause; decides whether a finished countdown shows an ad at once
     * or defers it.
     */
    public boolean resumed;
    /**
     * Set true by every bridge call from the page.
     */
    public boolean jsContentReceived;
    public CountdownTimer countdown;
    public String tipText;
    /**
     * Defaults to 60 seconds; the config's tip seconds replace it, so "30" becomes 30000.
     */
    public long delayMillis = 60 * 1000;
    /**
     * Marks an ad owed from a countdown that finished while paused; onResume clears it and shows
     * the ad.
     */
    public boolean pendingAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the translucent flag set here is cleared again and replaced by
        // fullscreen layout with a transparent status bar, so the page draws under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_game);

        GameApplication.getInstance().initUM();
        // A failure to create or start the server is only printed; the activity carries on without
        // a server.
        try {
            int port = GameApplication.getInstance().getPort();
            server = new LocalServer(this, port);
            server.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        countdown = new CountdownTimer();
        countdown.setCallback(new CountdownTimer.OnFinishListener() {
            @Override
            public void onFinish() {
                // Hops to the UI thread so resumed is read and ads are shown on the main thread,
                // whichever thread the timer calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resumed) {
                            showRandomAd();
                        } else {
                            pendingAd = true;
                        }
                    }
                });
            }
        });
        // Runs after countdown is built, so config callbacks that call runCountdown find a timer
        // rather than being skipped by its null check.
        createWebView();
    }

    public final void evaluateScript(String script) {
        if (webView == null) {
            return;
        }
        // Bridge calls arrive on a WebView background thread, so they take this branch and post to
        // the UI thread. Only there, on KitKat and later, is the script's result read. On the main
        // thread the script goes straight to loadUrl and no result is seen.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //tell js content can backhome or not
                                if ("back_home()".equals(script)) {
                                    // Only for back_home() does the returned value matter: "1"
                                    // finishes the activity, anything else keeps it open.
                                    if (!TextUtils.isEmpty(value) && "1".equals(value)) {
                                        finish();
                                    }
                                }
                            }
                        });
                    } else {
                        webView.loadUrl("javascript:" + script);
                    }
                }
            });
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Shows an insert immediately; whether it fills or fails, a video on the insert placement
     * follows. Called one second after the page starts loading.
     */
    public final void requestAd() {
        InsertAdManager.InsertListener listener = new InsertAdManager.InsertListener() {
            @Override
            public void onInsertResult(boolean filled) {
                AdManager.getInstance().showVideo("YOUR_INSERT_PLACEMENT_ID", null);
            }

            @Override
            public void onError(int code, String msg) {
                AdManager.getInstance().showVideo("YOUR_INSERT_PLACEMENT_ID", null);
            }
        };
        InsertAdManager.getInstance().showInsertDelayed(0, listener);
    }

    /**
     * Both outcomes of the new insert call runCountdown, so the cycle continues even when the ad
     * fails.
     */
    public final void loadFallbackAd() {
        InsertAdManager.InsertListener listener = new InsertAdManager.InsertListener() {
            @Override
            public void onInsertResult(boolean filled) {
                runCountdown();
            }

            @Override
            public void onError(int code, String msg) {
                runCountdown();
            }
        };
        InsertAdManager.getInstance().showNewInsert("YOUR_NEW_INSERT_PLACEMENT_ID", listener);
    }

    public final void showRandomAd() {
        // The value falls in 0..100; 51..100 (50 values) goes to skipAd and 0..50 (51 values) to
        // loadFallbackAd. For example, 73 shows the video and 12 shows the new insert.
        int random = GameApplication.getInstance().getRandomNum(0, 100);
        if (random > 50) {
            skipAd();
        } else {
            loadFallbackAd();
        }
    }

    public final void skipAd() {
        // CloseAdCallback calls runCountdown once the video reports back.
        AdManager.getInstance().showVideo("YOUR_INSERT_PLACEMENT_ID", new CloseAdCallback(this));
    }

    /**
     * Sets the countdown's duration to delayMillis. The config fetch and every ad callback route
     * through here.
     */
    public final void runCountdown() {
        if (countdown != null) {
            countdown.setDurationMillis(delayMillis);
        }
    }

    public final void stopCountdown() {
        if (countdown != null) {
            // Called from onDestroy so the timer cannot fire into a destroyed activity.
            countdown.reset();
        }
    }

    public final void sendContinueGame() {
        evaluateScript("continue_game(1)");
    }

    public void createWebView() {
        webView = findViewById(R.id.webview);
        JsBridge jsBridge = new JsBridge();
        // The page reaches JsBridge.setJsContent through the global name "injectedObject".
        webView.addJavascriptInterface(jsBridge, "injectedObject");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Downloads are handed to an external browsable activity. A RuntimeException,
                    // such as no activity to handle the URL, is only printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        WebViewClient client = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        };
        webView.setWebViewClient(client);

        webView.loadUrl(GameApplication.getInstance().getGameUrl());

        // The no-argument Handler binds to the looper of the calling thread, here the main thread
        // during onCreate.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Skips the first ad if the activity closed within that second.
                if (isFinishing()) {
                    return;
                }
                requestAd();
            }
        }, 1000);
        new Thread(new ConfigFetcher(new ConfigFetcher.FetchCallback() {
            @Override
            public void onSuccess(Object object) {
                Config.Data config = (Config.Data) object;
                // A response without tips_config leaves tipText unset and never calls
                // runCountdown, so the cycle does not start from this path.
                if (config.getTips_config() != null) {
                    tipText = config.getTips_config().getVideo_txt();
                    if (!TextUtils.isEmpty(config.getTips_config().getSecond())) {
                        try {
                            // A non-numeric value is swallowed and delayMillis keeps its previous
                            // value.
                            int second = Integer.parseInt(config.getTips_config().getSecond());
                            delayMillis = second * 1000;
                        } catch (Throwable t) {
                        }
                    }
                    runCountdown();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed fetch still starts the countdown with the default 60-second delay.
                runCountdown();
            }
        })).start();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and finishes the activity only when there is no
        // page to return to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            finish();
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press of Back, so holding the key does not repeat, and returns
        // true to consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
        // server stays null if its constructor threw in onCreate, hence the check.
        if (server != null) {
            server.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resumed = true;
        // Shows the ad owed from a countdown that finished while paused, clearing the flag first
        // so it is shown once.
        if (pendingAd) {
            pendingAd = false;
            showRandomAd();
        }
    }

    /**
     * Dispatches page actions by name. An empty message silently drops action_event and
     * pass_level, and unknown actions do nothing.
     */
    public class JsBridge {
        @JavascriptInterface
        public void setJsContent(String action, String message) {
            jsContentReceived = true;
            if ("show_reward_video".equals(action)) {
                AdManager.getInstance().showVideo("YOUR_REWARD_PLACEMENT_ID", new RewardAdCallback(GameActivity.this));
            } else if ("action_event".equals(action)) {
                if (!TextUtils.isEmpty(message)) {
                    Type type = new TypeToken<Event>() {
                    }.getType();
                    // The message must be Event JSON; its scene and type become an Umeng "action"
                    // event.
                    Event event = new Gson().fromJson(message, type);
                    Logger.log("GameActivity", "event:" + event.toString());
                    Map<String, Object> map = new HashMap<>();
                    map.put("scene", event.getScene());
                    map.put("type", event.getType());
                    MobclickAgent.onEventObject(getApplicationContext(), "action", map);
                }
            } else if ("pass_level".equals(action)) {
                if (!TextUtils.isEmpty(message)) {
                    Map<String, Object> map = new HashMap<>();
                    // The raw message string is reported as the "pass" value.
                    map.put("pass", message);
                    MobclickAgent.onEventObject(getApplicationContext(), "pass_level", map);
                }
            } else if ("restart".equals(action)) {
                // Goes through evaluateScript, which posts to the UI thread because bridge calls
                // run off it.
                sendContinueGame();
            }
        }
    }

    /**
     * Holds a strong reference to the activity until the ad manager drops the callback.
     */
    public static class CloseAdCallback implements AdPostCallback {
        public final GameActivity activity;

        public CloseAdCallback(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdPost(AdvPost post) {
            activity.runCountdown();
        }
    }

    public static class RewardAdCallback implements AdPostCallback {
        public final GameActivity activity;

        public RewardAdCallback(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdPost(AdvPost post) {
            // The reward counts when the dispatcher reports a ready reward or the post carries an
            // ad code; otherwise a toast reports failure. runCountdown follows in all three cases.
            if (AdDispatcher.getInstance().isRewardReady()) {
                activity.evaluateScript("continue_game(1)");
            } else if (post != null && !TextUtils.isEmpty(post.getAd_code())) {
                activity.evaluateScript("continue_game(1)");
            } else {
                Toast.makeText(activity.getApplicationContext(), "广告播放中途退出，道具发放失败", Toast.LENGTH_SHORT).show();
            }
            activity.runCountdown();
        }
    }
}
