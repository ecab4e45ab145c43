/*
 * Tests of the rewarded video flow and the JavaScript bridge of GameActivity. Bridge calls are
 * made through offMain, since WebView runs JavascriptInterface methods on a background thread, and
 * their effects are read from the WebView shadow, the toast shadow and the logged analytics calls.
 * A video's close drives what follows: a RewardAdCallback continues the game and restarts the
 * countdown, while a show without a callback asks for the next video. Failed insert cache loads
 * are reported to analytics and crash logs, and failed videos are not.
 */
package com.game.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.game.paopao.view.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.ads.insert.KsAdManager;
import lib.ads.core.manager.AdManager;
import standin.StandInAd;

public class RewardTest extends AppTest {
    @Test
    public void rewardVideoContinuesTheGameOrToastsAndStartsTheCountdown() throws Exception {
        GameActivity activity = launch();
        await(() -> activity.countdown.running);
        // Stopped here so that running after the close proves the reward restarted it.
        activity.stopCountdown();
        GameActivity.JsBridge bridge = (GameActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("injectedObject");
        offMain(() -> bridge.setJsContent("show_reward_video", ""));
        assertEquals("YOUR_REWARD_PLACEMENT_ID", StandInAd.showing.code);
        StandInAd.showing.close();
        // The rewarded ad reports its reward as it shows, so closing it continues the game with
        // continue_game(1) and restarts the countdown.
        assertEquals("javascript:continue_game(1)", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.countdown.running);
        activity.stopCountdown();
        // An empty placement fails to load; RewardAdCallback then shows the failure toast and
        // still restarts the countdown.
        AdManager.getInstance().showVideo("", new GameActivity.RewardAdCallback(activity));
        idle(0);
        assertEquals("广告播放中途退出，道具发放失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.countdown.running);
    }

    @Test
    public void videoWithoutCallbackAsksForTheNextOnClose() {
        Robolectric.setupActivity(Activity.class);
        AdManager.getInstance().showVideo("first", null);
        idle(0);
        StandInAd first = StandInAd.showing;
        first.close();
        idle(0);
        // Without a callback, closing a video asks for the next one, loaded on the insert
        // placement.
        assertNotSame(first, StandInAd.showing);
        assertTrue(StandInAd.showing instanceof ATRewardVideoAd);
        assertEquals("YOUR_INSERT_PLACEMENT_ID", StandInAd.showing.code);
    }

    @Test
    public void failedInsertCacheLoadsAreReportedAndVideoFailuresAreNot() {
        KsAdManager.getInstance().loadInsertAd("", null);
        idle(0);
        // The event map's print order is not fixed, so either order of its two entries is
        // accepted.
        assertTrue(logged("MobclickAgent", "onEventObject error {code=40001, event=placement code is empty}")
                || logged("MobclickAgent", "onEventObject error {event=placement code is empty, code=40001}"));
        assertTrue(logged("UMCrash", "generateCustomLog VideoException {\"code\":\"40001\",\"msg\":\"placement code is empty\",\"app_pid\":\"\"}"));
        ShadowLog.clear();
        // The same empty-code failure on a video logs neither the error event nor the crash log.
        AdManager.getInstance().showVideo("", null);
        idle(0);
        assertFalse(logged("MobclickAgent", "error"));
        assertFalse(logged("UMCrash", "VideoException"));
    }

    @Test
    public void bridgeActionsReachThePageAndAnalytics() throws Exception {
        GameActivity activity = launch();
        ShadowWebView web = shadowOf(activity.webView);
        GameActivity.JsBridge bridge = (GameActivity.JsBridge) web.getJavascriptInterface("injectedObject");
        offMain(() -> bridge.setJsContent("restart", ""));
        // restart reaches the page through evaluateJavascript as continue_game(1).
        assertEquals("javascript:continue_game(1)", web.getLastEvaluatedJavascript());
        // The action_event JSON fields scene and type become the event's map.
        offMain(() -> bridge.setJsContent("action_event", "{\"scene\":\"s\",\"type\":\"t\"}"));
        assertTrue(logged("MobclickAgent", "onEventObject action {scene=s, type=t}")
                || logged("MobclickAgent", "onEventObject action {type=t, scene=s}"));
        offMain(() -> bridge.setJsContent("pass_level", "12"));
        assertTrue(logged("MobclickAgent", "onEventObject pass_level {pass=12}"));
        ShadowLog.clear();
        // Empty payloads for pass_level and action_event log no event.
        offMain(() -> bridge.setJsContent("pass_level", ""));
        offMain(() -> bridge.setJsContent("action_event", ""));
        activity.jsContentReceived = false;
        // An unknown action logs nothing but still marks that bridge content arrived.
        offMain(() -> bridge.setJsContent("unknown", "x"));
        assertTrue(activity.jsContentReceived);
        assertFalse(logged("MobclickAgent", "onEventObject"));
    }
}
