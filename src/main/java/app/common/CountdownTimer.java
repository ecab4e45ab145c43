/*
 * Counts whole seconds on a java.util.Timer thread, calls OnFinishListener once the count reaches
 * durationMillis, and then resets itself.
 */
package app.common;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 简易定时器
 */

public class CountdownTimer {
    public Timer timer;
    public TickTask task;
    public long elapsedMillis;
    public long durationMillis = 1 * 60 * 1000;
    public OnFinishListener callback;
    public boolean running = false;

    public void setCallback(OnFinishListener callback) {
        this.callback = callback;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
        start();
    }

    public final void start() {
        if (running) {
            return;
        }
        // stop(false) keeps elapsedMillis, so a start after a plain stop resumes the count.
        stop(false);
        running = true;
        if (timer == null) {
            timer = new Timer();
            task = new TickTask();
            // The first tick runs at once and already adds a second, so with 3000 ms onFinish
            // fires on the third tick, about 2 s after start.
            timer.schedule(task, 0, 1 * 1000L);
        }
    }

    public void reset() {
        stop(true);
    }

    /**
     * 停止
     */
    public final void stop(boolean reset) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running = false;
        if (reset) {
            elapsedMillis = 0;
        }
    }

    public class TickTask extends TimerTask {
        @Override
        public void run() {
            elapsedMillis += 1 * 1000L;
            if (elapsedMillis >= durationMillis) {
                // Resets before notifying, so onFinish runs on the timer thread with elapsedMillis
                // at 0 and may call start again.
                stop(true);
                if (null != callback) {
                    callback.onFinish();
                }
            }
        }
    }


    public interface OnFinishListener {
        void onFinish();
    }
}
