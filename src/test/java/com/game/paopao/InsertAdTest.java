/*
 * Tests of InsertAdManager, which chooses among the KS, GDT, CSJ and TopOn insert managers and the
 * posts set through posts(main, fallback). Every ad object is a StandInAd subclass, and
 * StandInAd.showing holds the one on screen, so the tests read it to see what was shown and call
 * click() or close() on it to act as the user. idle() advances the main looper so queued loads and
 * delayed shows run, and Results collects what the manager reports to its listener. The preference
 * under AdSwitch.KEY turns ads off.
 */
package com.game.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adv.topon.data.AdvPost;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.game.paopao.view.GameActivity;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.ads.insert.AdSwitch;
import app.ads.insert.CsjAdManager;
import app.ads.insert.GdtAdManager;
import app.ads.insert.InsertAdManager;
import app.ads.insert.KsAdManager;
import app.ads.insert.TopOnAdManager;
import app.common.PreferenceStore;
import standin.StandInAd;

public class InsertAdTest extends AppTest {
    /**
     * A singleton, so its listener and cached state carry between calls within a test.
     */
    final InsertAdManager manager = InsertAdManager.getInstance();

    /**
     * true switches ads off; commit() writes synchronously, so the next show already sees the
     * switch.
     */
    static void switchAds(boolean off) {
        PreferenceStore.instance.editor.putBoolean(AdSwitch.KEY, off).commit();
    }

    @Test
    public void firstAdShowsOnTheResumedActivityThenAVideo() {
        GameActivity activity = launch();
        // One second of looper time lets the first ad, posted with a delay, show on the activity
        // that is resumed.
        idle(1000);
        assertSame(activity, TopOnAdManager.getInstance().getActivity());
        assertTrue(StandInAd.showing instanceof ATInterstitial);
        assertEquals("YOUR_INSERT_PLACEMENT_ID", StandInAd.showing.code);
        // Closing the first interstitial is what leads to the rewarded video on the same insert
        // placement.
        StandInAd.showing.close();
        idle(0);
        assertTrue(StandInAd.showing instanceof ATRewardVideoAd);
        assertEquals("YOUR_INSERT_PLACEMENT_ID", StandInAd.showing.code);
    }

    @Test
    public void showInsertShowsCachedAdsInOrderElseLoadsTheMainPost() {
        Robolectric.setupActivity(Activity.class);
        KsAdManager.getInstance().loadInsertAd("ks", null);
        GdtAdManager.getInstance().loadInsertAd("gdt", null);
        CsjAdManager.getInstance().loadInsertAd("csj", null);
        TopOnAdManager.getInstance().loadInsertAd("topon", null);
        // The four loads fill their caches only once the looper runs.
        idle(0);
        // Cached ads are used in a fixed order, ks, gdt, csj, topon; releasing the shown one
        // exposes the next.
        manager.showInsert();
        assertEquals("ks", StandInAd.showing.code);
        KsAdManager.getInstance().releaseInsertAd();
        manager.showInsert();
        assertEquals("gdt", StandInAd.showing.code);
        GdtAdManager.getInstance().releaseInsertAd();
        manager.showInsert();
        assertEquals("csj", StandInAd.showing.code);
        CsjAdManager.getInstance().releaseInsertAd();
        manager.showInsert();
        assertEquals("topon", StandInAd.showing.code);
        TopOnAdManager.getInstance().releaseInsertAd();
        List<Class<?>> types = List.of(KsInterstitialAd.class, UnifiedInterstitialAD.class, TTFullScreenVideoAd.class, ATInterstitial.class);
        // With every cache empty, showInsert loads the network named by the main post: i 0 to 3
        // give KS, GDT, CSJ and TopOn types; i 4 names no network, so nothing shows; i 5 is ks
        // with an empty code (i < 5 is false), whose load fails, so nothing shows either.
        String[] sources = {"ks", "gdt", "csj", "topon", "other", "ks"};
        for (int i = 0; i < sources.length; i++) {
            // Cleared each round so an ad left from the previous round can't pass the null check.
            StandInAd.showing = null;
            posts(new AdvPost(sources[i], "insert", i < 5 ? "main" : ""), null);
            manager.showInsert();
            idle(0);
            assertTrue(sources[i], i < 4 ? types.get(i).isInstance(StandInAd.showing) : StandInAd.showing == null);
        }
    }

    @Test
    public void closeReleasesCachesReportsTheClickAndCachesTheFallback() {
        Robolectric.setupActivity(Activity.class);
        posts(new AdvPost("topon", "insert", "main"), new AdvPost("gdt", "fallback", "spare"));
        KsAdManager.getInstance().loadInsertAd("ks", null);
        CsjAdManager.getInstance().loadInsertAd("csj", null);
        idle(0);
        Results listener = new Results();
        manager.showInsertDelayed(0, listener);
        // The click is what makes the listener later receive true.
        StandInAd.showing.click();
        StandInAd.showing.close();
        idle(0);
        assertEquals(List.of(true), listener.results);
        // After the close, the other networks' caches are released and GDT is loaded from the
        // fallback post, so its cached ad carries the spare code.
        assertFalse(KsAdManager.getInstance().hasInsertAd());
        assertFalse(CsjAdManager.getInstance().hasInsertAd());
        assertEquals("spare", GdtAdManager.getInstance().insertAd.code);
    }

    @Test
    public void showInsertDelayedKeepsTheLastCallAndHonoursTheSwitch() {
        Robolectric.setupActivity(Activity.class);
        manager.showInsertDelayed(500, new Results());
        Results last = new Results();
        // The second call replaces the first: at 900 ms a surviving 500 ms call would already have
        // shown an ad, yet nothing is shown until the 1000 ms one fires by 1100 ms.
        manager.showInsertDelayed(1000, last);
        idle(900);
        assertNull(StandInAd.showing);
        idle(200);
        assertTrue(StandInAd.showing instanceof ATInterstitial);
        StandInAd.showing = null;
        // Even a zero delay is posted to the looper, so the ad appears only after idle.
        manager.showInsertDelayed(0, last);
        idle(0);
        assertTrue(StandInAd.showing instanceof ATInterstitial);
        StandInAd.showing = null;
        switchAds(true);
        Results off = new Results();
        manager.showInsertDelayed(0, off);
        // With the switch off nothing shows even after two seconds, yet the listener passed in is
        // still stored on the manager.
        idle(2000);
        assertNull(StandInAd.showing);
        assertSame(off, manager.listener);
    }

    @Test
    public void showNewInsertShowsReportsReleasesAndLoadsTheNext() {
        Robolectric.setupActivity(Activity.class);
        Results listener = new Results();
        manager.showNewInsert("new", listener);
        idle(0);
        StandInAd shown = StandInAd.showing;
        assertEquals("new", shown.code);
        shown.close();
        idle(0);
        // Closing without a click reports false, and a new ad object is loaded into
        // TopOnAdManager.newInsert for the next call.
        assertEquals(List.of(false), listener.results);
        assertNotSame(shown, TopOnAdManager.newInsert.insertAd);
        manager.showNewInsert("new", listener);
        // No idle here: the ad preloaded after the close shows at once.
        assertNotSame(shown, StandInAd.showing);
        TopOnAdManager.getInstance().releaseNewInsertAd();
        manager.showNewInsert("", listener);
        idle(0);
        // After the preloaded ad is released, an empty code fails to load and the listener
        // receives error 40001.
        assertEquals(List.of(false, 40001), listener.results);
    }

    @Test
    public void loadedAdsAreDroppedWhenSwitchedOffAndFailuresReachTheListener() {
        Robolectric.setupActivity(Activity.class);
        posts(new AdvPost("gdt", "insert", "main"), null);
        manager.showInsert();
        // Switching off after the request but before the looper runs drops the ad once it loads.
        switchAds(true);
        idle(0);
        assertNull(StandInAd.showing);
        Results listener = new Results();
        manager.listener = listener;
        // Loading with an empty code through the manager's own adCallback reports 40001 to
        // whichever listener the manager holds.
        CsjAdManager.getInstance().loadInsertAd("", manager.adCallback);
        idle(0);
        assertEquals(List.of(40001), listener.results);
    }
}
