package standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in, not an SDK: the part that the ad SDK stand-ins in stubs/ share. A load fills on the
 * main looper when its placement code is not empty and fails when it is. A shown ad draws nothing
 * and stays up until a test or a run plays the user with click() and close().
 */
public abstract class StandInAd {
    public static final String TAG = "StandInAd";
    /**
     * The ad on screen now, or null.
     */
    public static StandInAd showing;
    public final String code;

    protected StandInAd(String code) {
        this.code = code;
    }

    /**
     * No network request is made, unlike in the SDKs; the result still comes on a later
     * main-looper turn, never within this call.
     */
    public void fetch() {
        log("load");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(code)) {
                log("no fill");
                failed(40001, "placement code is empty");
            } else {
                log("filled");
                filled();
            }
        });
    }

    protected void display() {
        showing = this;
        log("show");
        shown();
    }

    public void click() {
        log("click");
        clicked();
    }

    public void close() {
        showing = null;
        log("close");
        closed();
    }

    protected void log(String what) {
        Log.i(TAG, getClass().getSimpleName() + " " + what + " " + code);
    }

    protected abstract void filled();

    protected abstract void failed(int errorCode, String message);

    protected abstract void shown();

    protected abstract void clicked();

    protected abstract void closed();
}
