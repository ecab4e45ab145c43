package com.game.paopao.view;

import android.text.TextUtils;
import android.widget.Toast;

import lib.ads.core.callback.AdPostCallback;
import lib.ads.core.manager.AdDispatcher;

import com.adv.topon.data.AdvPost;

public class GameActivity$RewardAdCallback
        implements AdPostCallback {
    public final GameActivity activity;

    public GameActivity$RewardAdCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdPost(AdvPost post) {
        // The game continues when a reward is ready or the post carries an ad code; otherwise a
        // toast is shown. The countdown restarts in every case.
        if (AdDispatcher.getInstance().isRewardReady()) {
            GameActivity.runJavascript(activity, "continue_game(1)");
        } else if (post != null && !TextUtils.isEmpty(post.getAd_code())) {
            GameActivity.runJavascript(activity, "continue_game(1)");
        } else {
            Toast.makeText(activity.getApplicationContext(), "广告播放中途退出，道具发放失败", Toast.LENGTH_SHORT).show();
        }
        GameActivity.startCountdown(activity);
    }
}
