/*
 * Application subclass that publishes itself through a static instance when created, opens the
 * shared preference store, pre-initialises Umeng analytics, and registers the ad dispatcher
 * callback before starting the ad manager. It also owns the random local port and the game URL
 * built on it. GameActivity uses these to start its LocalServer and load the page, so both sides
 * must read the port through getPort. Full Umeng initialisation is left to initUM, which the
 * activity calls after the preInit done here.
 */
package com.game.paopao;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import lib.ads.core.callback.AdListener;
import lib.ads.core.config.AdConfig;
import lib.ads.core.manager.AdDispatcher;
import lib.ads.core.manager.AdManager;
import lib.game.core.util.ConfigStore;
import app.common.PreferenceStore;
import app.common.SiteConfig;

import com.adv.topon.data.AdvPost;
import com.adv.topon.data.AdvStrings;
import com.game.paopao.bean.AdException;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    public static GameApplication instance;
    /**
     * Zero means no port has been chosen yet; getPort replaces it on first use.
     */
    public int port = 0;

    public static synchronized GameApplication getInstance() {
        return instance;
    }

    /**
     * Any value from 30000 to 50000, both ends included, because getRandomNum treats max as
     * inclusive.
     */
    public final int generateRandomPort() {
        return getRandomNum(30000, 50000);
    }

    public final void initAds() {
        //dispatcher callback
        AdDispatcher.getInstance().setCallback(new AdListener() {
            @Override
            public void onRewardStarted() {
            }

            @Override
            public void onRewardEnded() {
            }

            @Override
            public void onAdClosed() {
                // Every ad close starts another video request on the insert placement, with no
                // callback attached.
                AdManager.getInstance().showVideo("YOUR_INSERT_PLACEMENT_ID", null);
            }

            @Override
            public void onAdError(String pid_name, String platform,
                                  String ad_type, String app_pid,
                                  String code_pos, String error_code, String error_msg) {
                // Only insert-type errors with code_pos "2" are reported. Each is sent as an Umeng
                // "error" event carrying code and message, and also as a JSON custom crash log
                // tagged "VideoException".
                if (!TextUtils.isEmpty(ad_type)) {
                    if (AdConfig.INSERT_TYPE.equals(ad_type)) {
                        if ("2".equals(code_pos)) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", error_code);
                            map.put("event", error_msg);
                            MobclickAgent.onEventObject(getApplicationContext(), "error", map);

                            AdException ad_exception = new AdException(error_code, error_msg, app_pid);
                            String json = new Gson().toJson(ad_exception);
                            UMCrash.generateCustomLog(json, "VideoException");
                        }
                    }
                }
            }

            @Override
            public AdvPost getBannerPost() {
                return new AdvPost(AdConfig.PLATFORM, AdConfig.INSERT_TYPE, "YOUR_INSERT_PLACEMENT_ID");
            }

            @Override
            public AdvPost getRewardPost(boolean is_main) {
                return new AdvPost(AdConfig.PLATFORM, AdConfig.REWARD_TYPE, "YOUR_REWARD_PLACEMENT_ID");
            }

            @Override
            public AdvPost getExtraPost() {
                // Returning null means the dispatcher gets no extra post from this callback.
                return null;
            }

            @Override
            public AdvPost getFallbackPost() {
                return new AdvPost(AdConfig.PLATFORM, AdConfig.FALLBACK_TYPE, "YOUR_FALLBACK_PLACEMENT_ID");
            }

            @Override
            public AdvStrings getStrings() {
                return ConfigStore.getInstance().getStrings();
            }
        });
        AdManager.getInstance().init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY", null, "test", false);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public String getGameUrl() {
        return "http://127.0.0.1:" + getPort() + "/web-mobile/index.html";
    }

    public int getPort() {
        // The first call picks a random port and caches it, so the server and the page URL see the
        // same value on later calls.
        if (port == 0) {
            port = generateRandomPort();
            return port;
        } else {
            return port;
        }
    }

    public int getRandomNum(int min, int max) {
        // Both bounds are inclusive: (30000, 50000) gives 20001 possible values. A max below min
        // makes the bound zero or negative, so nextInt throws IllegalArgumentException.
        return new Random().nextInt(max - min + 1) + min;
    }

    public void initUM() {
        // The channel is the first element of the site info, the same value passed to preInit in
        // onCreate.
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APPKEY", SiteConfig.getInstance().getSiteInfo()[0], UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps so getInstance already returns this object while they run.
        instance = this;
        PreferenceStore.init(this, getPackageName() + "game", Context.MODE_MULTI_PROCESS);
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", SiteConfig.getInstance().getSiteInfo()[0]);
        initAds();
    }
}
