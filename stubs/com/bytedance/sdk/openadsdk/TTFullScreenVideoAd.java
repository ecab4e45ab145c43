package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAd;

/**
 * Stand-in for CSJ's full-screen video interstitial (the SDK is not served): see
 * standin.StandInAd.
 */
public class TTFullScreenVideoAd extends StandInAd {
    public final TTAdNative.FullScreenVideoAdListener loadListener;
    public FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId, TTAdNative.FullScreenVideoAdListener loadListener) {
        super(codeId);
        this.loadListener = loadListener;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity, scene and scene name are all ignored here, while CSJ shows the video over that
     * activity.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        display();
    }

    protected void filled() {
        loadListener.onFullScreenVideoAdLoad(this);
    }

    protected void failed(int errorCode, String message) {
        loadListener.onError(errorCode, message);
    }

    protected void shown() {
        listener.onAdShow();
    }

    protected void clicked() {
        listener.onAdVideoBarClick();
    }

    protected void closed() {
        listener.onAdClose();
    }

    /**
     * CSJ's listener also has onVideoComplete and onSkippedVideo; these are missing here.
     */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }
}
