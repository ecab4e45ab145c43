/*
 * Robolectric tests of CountdownTimer and of GameActivity's countdown. They check that the timer
 * fires once per start, that an ad falling due while the activity is paused waits for resume, and
 * that the fallback and skip paths each end in an ad whose close restarts the countdown.
 */
package com.game.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.game.paopao.view.GameActivity;

import org.junit.Test;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.CountdownTimer;
import standin.StandInAd;

public class CountdownTest extends AppTest {
    @Test
    public void timerFiresOnceAfterItsDurationAndCanStartAgain() throws Exception {
        CountdownTimer timer = new CountdownTimer();
        AtomicInteger fired = new AtomicInteger();
        timer.setCallback(fired::incrementAndGet);
        timer.setDurationMillis(2000);
        Timer first = timer.timer;
        timer.start();
        // start must reuse the Timer made earlier rather than create a new one.
        assertSame(first, timer.timer);
        await(() -> fired.get() == 1);
        // A further 1500 ms with no second firing shows that one start fires only once.
        Thread.sleep(1500);
        assertEquals(1, fired.get());
        timer.start();
        await(() -> fired.get() == 2);
        // With a 60 s duration the timer can't fire within the test, so elapsedMillis can be
        // watched growing and then cleared by reset.
        timer.setDurationMillis(60000);
        await(() -> timer.elapsedMillis > 0);
        timer.reset();
        assertEquals(0, timer.elapsedMillis);
        assertFalse(timer.running);
    }

    @Test
    public void countdownShowsAnAdWhenResumedElseOnResume() throws Exception {
        GameActivity activity = launch();
        await(() -> activity.countdown.running);
        // Shortened to 1000 ms, so the countdown's ad falls due well inside await's polling window
        // of about 5 s.
        activity.delayMillis = 1000;
        activity.countdown.reset();
        activity.runCountdown();
        await(() -> StandInAd.showing != null);
        // Cleared by hand, so the later checks see only an ad shown after this point.
        StandInAd.showing = null;
        // While the activity is paused, runCountdown must only set pendingAd and show nothing.
        // Resume then shows the pending ad and clears the flag.
        controller.pause();
        activity.runCountdown();
        await(() -> activity.pendingAd);
        assertNull(StandInAd.showing);
        controller.resume();
        idle(0);
        assertFalse(activity.pendingAd);
        assertTrue(StandInAd.showing != null);
    }

    @Test
    public void bothDrawsEndInAnAdWhoseCloseStartsTheCountdown() throws Exception {
        GameActivity activity = launch();
        await(() -> activity.countdown.running);
        activity.stopCountdown();
        // The fallback path must show a TopOn interstitial, and closing it must start the
        // countdown again.
        activity.loadFallbackAd();
        idle(0);
        assertTrue(StandInAd.showing instanceof ATInterstitial);
        StandInAd.showing.close();
        assertTrue(activity.countdown.running);
        activity.stopCountdown();
        // skipAd must show a rewarded video built with the placement string asserted below, and
        // its close must also restart the countdown.
        activity.skipAd();
        idle(0);
        assertTrue(StandInAd.showing instanceof ATRewardVideoAd);
        assertEquals("YOUR_INSERT_PLACEMENT_ID", StandInAd.showing.code);
        StandInAd.showing.close();
        assertTrue(activity.countdown.running);
    }
}
