package com.game.paopao.view;

import lib.ads.core.callback.AdPostCallback;

import com.adv.topon.data.AdvPost;

public class GameActivity$CloseAdCallback
        implements AdPostCallback {
    public final GameActivity activity;

    public GameActivity$CloseAdCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdPost(AdvPost post) {
        GameActivity.startCountdown(activity);
    }
}
