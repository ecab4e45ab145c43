/*
 * Tests of the tips config request that GameActivity sends at launch. The test sets status and
 * body to shape the server's answer, and query to see the request that reached it. A usable second
 * value sets the countdown in milliseconds and video_txt sets the tip text. An invalid second
 * keeps the 60 second default, and a missing config leaves both untouched. Every failure goes to
 * onError with a code and message.
 */
package com.game.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.paopao.view.GameActivity;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.common.ConfigFetcher;

public class TipsTest extends AppTest {
    @Test
    public void tipsSetTheTextAndDelayAndStartTheCountdown() throws Exception {
        body = "{\"code\":1,\"data\":{\"tips_config\":{\"video_txt\":\"Watch\",\"second\":\"30\"}}}";
        GameActivity activity = launch();
        await(() -> activity.countdown.running);
        assertEquals("Watch", activity.tipText);
        // The second field "30" becomes 30000 ms.
        assertEquals(30000, activity.countdown.durationMillis);
        assertEquals("app_version=10005&package_name=com.genial.indocile.frowzy&site_id=paopao01&soft_id=10005", query);
    }

    @Test
    public void tipsWithoutConfigOrNumberKeepTheDefaults() throws Exception {
        body = "{\"code\":1,\"data\":{\"tips_config\":{\"video_txt\":\"Watch\",\"second\":\"soon\"}}}";
        GameActivity activity = launch();
        await(() -> activity.countdown.running);
        // "soon" is not a number, so the default of 60000 ms stays.
        assertEquals(60000, activity.countdown.durationMillis);
        controller.destroy();
        body = "{\"code\":1,\"data\":{}}";
        GameActivity second = launch();
        // Waiting for the request and then 300 ms more gives the answer time to arrive; with no
        // tips_config the countdown never starts and tipText stays null.
        await(() -> query != null);
        Thread.sleep(300);
        assertFalse(second.countdown.running);
        assertNull(second.tipText);
    }

    @Test
    public void everyFailureReachesOnErrorAndTheCountdownKeepsItsDelay() throws Exception {
        // Each row holds status, body and the expected prefix of the error; an empty body gives
        // code 0 with the empty-data message, and unreadable JSON gives code 0 with any message.
        String[][] answers = {{"500", "down", "500 down"}, {"200", "", "0 服务端返回数据为空"},
                {"200", "{\"code\":2,\"message\":\"closed\"}", "2 closed"}, {"200", "{\"code\":1,\"message\":\"empty\"}", "1 empty"},
                {"200", "{code", "0 "}};
        List<String> errors = new ArrayList<>();
        ConfigFetcher fetcher = new ConfigFetcher(new ConfigFetcher.FetchCallback() {
            @Override
            public void onSuccess(Object object) {
                errors.add("success");
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                errors.add(errorCode + " " + errorInfo);
            }
        });
        for (String[] answer : answers) {
            status = Integer.parseInt(answer[0]);
            body = answer[1];
            // run() is called directly, so each answer is handled before the assert reads it.
            fetcher.run();
            assertTrue(errors.get(errors.size() - 1), errors.get(errors.size() - 1).startsWith(answer[2]));
        }
        // The socket closes right after picking its port, leaving a port no one listens on; the
        // request then fails, and the countdown still starts with its 60000 ms default.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        GameActivity activity = launch();
        await(() -> activity.countdown.running);
        assertEquals(60000, activity.countdown.durationMillis);
    }
}
