/*
 * Shows interstitial ads from the KS, GDT, CSJ and TOPON sources through one shared callback, and
 * tells a single listener whether the user clicked. showInsert first uses an ad that a platform
 * manager already reports through hasInsertAd, checking KS, GDT, CSJ, then TopOn. If none is
 * ready, it loads one from the ad post, and adCallback shows it as soon as it loads. When that ad
 * closes, adCallback releases every platform's ad, reports the click flag and calls cacheInsertAd
 * to request the next one. showNewInsert is a separate TopOn-only path with its own callback, but
 * it shares the listener and clicked fields, so results go to whichever call set them last.
 */
package app.ads.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ads.core.callback.AdCallback;
import app.ads.core.constant.AdSource;
import app.ads.core.util.LogUtils;

import com.adv.topon.data.AdvPost;
import com.anythink.interstitial.api.ATInterstitial;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InsertAdManager extends BaseAdManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets threads that skip
     * the lock see a fully constructed object.
     */
    public static volatile InsertAdManager instance = null;
    /**
     * Stays null until getHandler creates it for a delayed show, which lets showInsertDelayed skip
     * cancelling when nothing was ever posted.
     */
    public Handler handler;
    //广告点击回调
    public InsertListener listener;
    //广告是否点击
    public boolean clicked = false;


    public static InsertAdManager getInstance() {
        if (instance == null) {
            synchronized (InsertAdManager.class) {
                if (instance == null) {
                    instance = new InsertAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存插屏广告
     */
    public void cacheInsertAd() {
        // Loads with a null callback, so nothing is shown on load; the next showInsert checks each
        // manager's hasInsertAd before loading on demand. Nothing is requested when the post is
        // null, its source or code is empty, or the source matches none of the four constants.
        LogUtils.log("InsertManager", "cecheInsertAd-->缓存插屏广告");
        AdvPost advPost = AdPostManager.getInstance().getInsertAdPost(false);
        if (advPost != null && !TextUtils.isEmpty(advPost.getAd_source()) && !TextUtils.isEmpty(advPost.getAd_code())) {
            if (AdSource.KS.equals(advPost.getAd_source())) {
                KsAdManager.getInstance().loadInsertAd(advPost.getAd_code(), null);
            } else if (AdSource.GDT.equals(advPost.getAd_source())) {
                GdtAdManager.getInstance().loadInsertAd(advPost.getAd_code(), null);
            } else if (AdSource.CSJ.equals(advPost.getAd_source())) {
                CsjAdManager.getInstance().loadInsertAd(advPost.getAd_code(), null);
            } else if (AdSource.TOPON.equals(advPost.getAd_source())) {
                // TopOn preloads against whatever activity TopOnAdManager currently holds, while
                // the other sources take only the code.
                TopOnAdManager.getInstance().preloadInsertAd(TopOnAdManager.getInstance().getActivity(), advPost.getAd_code(), null);
            }
        }
    }

    public Handler getHandler() {
        // Bound to the main looper, so delayed shows run on the UI thread whichever thread
        // scheduled them.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 展示插屏广告
     */
    public final void showInsert() {
        // Checked here as well as in showInsertDelayed, so a show scheduled before ads were
        // disabled is dropped when it fires.
        if (AdSwitch.getInstance().isAdDisabled()) {
            return;
        }
        // Reset before any show so that onInsertResult reports a click on this ad only, not one
        // left over from an earlier ad.
        clicked = false;
        //快手插屏
        if (KsAdManager.getInstance().hasInsertAd()) {
            LogUtils.log("InsertManager", "showInsert-->存在快手插屏");
            KsAdManager.getInstance().showInsertAd(adCallback);
        } else if (GdtAdManager.getInstance().hasInsertAd()) {
            //优量汇插屏
            LogUtils.log("InsertManager", "showInsert-->存在优量汇插屏");
            GdtAdManager.getInstance().showInsertAd(adCallback);
        } else if (CsjAdManager.getInstance().hasInsertAd()) {
            //穿山甲插屏
            LogUtils.log("InsertManager", "showInsert-->存在穿山甲插屏");
            CsjAdManager.getInstance().showInsertAd(adCallback);
        } else if (TopOnAdManager.getInstance().hasInsertAd()) {
            //聚合插屏
            LogUtils.log("InsertManager", "showInsert-->存在聚合插屏");
            TopOnAdManager.getInstance().showInsertAd(adCallback);
        } else {
            // No platform has an ad ready, so one is fetched with adCallback, whose load handlers
            // show it when it arrives. If the post is unusable or its source is unknown, nothing
            // happens and the listener is never called.
            AdvPost advPost = AdPostManager.getInstance().getInsertAdPost(true);
            if (advPost != null && !TextUtils.isEmpty(advPost.getAd_source()) && !TextUtils.isEmpty(advPost.getAd_code())) {
                if (AdSource.KS.equals(advPost.getAd_source())) {
                    LogUtils.log("InsertManager", "showInsert-->加载快手插屏");
                    KsAdManager.getInstance().loadInsertAd(advPost.getAd_code(), adCallback);
                } else if (AdSource.GDT.equals(advPost.getAd_source())) {
                    LogUtils.log("InsertManager", "showInsert-->加载腾旭插屏");
                    GdtAdManager.getInstance().loadInsertAd(advPost.getAd_code(), adCallback);
                } else if (AdSource.CSJ.equals(advPost.getAd_source())) {
                    LogUtils.log("InsertManager", "showInsert-->加载穿山甲插屏");
                    CsjAdManager.getInstance().loadInsertAd(advPost.getAd_code(), adCallback);
                } else if (AdSource.TOPON.equals(advPost.getAd_source())) {
                    LogUtils.log("InsertManager", "showInsert-->加载topOn插屏");
                    TopOnAdManager.getInstance().loadInsertAd(advPost.getAd_code(), adCallback);
                }
            }
        }
    }

    /**
     * 本地延迟展示插屏广告
     *
     * @param delayedTime 延迟时间,单位毫秒,必传
     * @param listener    广告点击回调监听
     */
    public void showInsertDelayed(long delayedTime, InsertListener listener) {
        LogUtils.log("InsertManager", "showInsertFromdelayed-->delayedTime:" + delayedTime);
        // The listener is stored before the disabled check, so it is replaced even when no ad will
        // be shown.
        this.listener = listener;
        // Cancels any show still pending from an earlier call, so only the latest request fires;
        // calling with 3000 and then with 1000 ms gives one showInsert about 1000 ms after the
        // second call.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.removeMessages(0);
        }
        if (AdSwitch.getInstance().isAdDisabled())
            return;
        // A zero or negative delay shows at once on the calling thread; a positive delay runs
        // showInsert later on the main thread.
        if (delayedTime <= 0) {
            showInsert();
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInsert();
                }
            }, delayedTime);
        }
    }


    /**
     * 网络新插屏广告
     *
     * @param listener 广告点击回调
     */
    public void showNewInsert(final String placementId, InsertListener listener) {
        LogUtils.log("InsertManager", "showNewInsert-->adPost:" + placementId);
        // Overwrites the listener and clicked flag that adCallback also reads at event time, so a
        // showInsert flow still open now would report to this listener.
        this.listener = listener;
        clicked = false;
        // Only the ATInterstitial load handler below leads to a show; the other load handlers just
        // log.
        TopOnAdManager.getInstance().loadNewInsertAd(placementId, new AdCallback() {
            @Override
            public void onUnifiedInterstitialAdLoad(UnifiedInterstitialAD ad) {
                LogUtils.log("InsertManager", "onSuccess-->UnifiedInterstitialAD");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.log("InsertManager", "onSuccess-->TTFullScreenVideoAd");
            }

            @Override
            public void onExpressAdLoad(TTNativeExpressAd ad) {
                LogUtils.log("InsertManager", "onSuccess-->TTNativeExpressAd");
            }

            @Override
            public void onKsInterstitialAdLoad(KsInterstitialAd ad) {
                LogUtils.log("InsertManager", "onSuccess-->KsInterstitialAd");
            }

            @Override
            public void onATInterstitialLoad(ATInterstitial ad) {
                LogUtils.log("InsertManager", "onSuccess-->ATInterstitial");
                // The ad is shown only into TopOnAdManager's current activity while it is alive;
                // otherwise nothing is shown and the listener hears nothing.
                Activity activity = TopOnAdManager.getInstance().getActivity();
                if (ad != null && null != activity && !activity.isFinishing()) {
                    setInsertShowing(true);
                    ad.show(activity);
                } else {
                    setInsertShowing(false);
                }
            }

            @Override
            public void onClick(int plateform) {
                clicked = true;
            }

            @Override
            public void onError(int code, String message) {
                setInsertShowing(false);
                LogUtils.log("InsertManager", "onError-->code:" + code + ",message:" + message);
                if (null != InsertAdManager.this.listener) {
                    InsertAdManager.this.listener.onError(code, message);
                }
            }

            @Override
            public void onShow() {
                LogUtils.log("InsertManager", "onShow");
                setInsertShowing(true);
            }

            @Override
            public void onClose() {
                // Reports the click flag before releasing and reloading, so the listener gets the
                // result for the ad that just closed.
                setInsertShowing(false);
                if (null != InsertAdManager.this.listener) {
                    InsertAdManager.this.listener.onInsertResult(clicked);
                }
                TopOnAdManager.getInstance().releaseNewInsertAd();
                // Reloads with a null callback so that the next call finds an ad ready. placementId
                // is final so this closure can capture it.
                TopOnAdManager.getInstance().loadNewInsertAd(placementId, null);

            }
        });
    }

    /**
     * 插屏是否展示中
     */
    public void setInsertShowing(boolean insertShowing) {

    }

    /**
     * Shared callback for every ad shown through showInsert, whether it was cached or loaded on
     * demand. Its load handlers show the ad, and onClose resets all platforms and requests the
     * next ad.
     */
    public AdCallback adCallback = new AdCallback() {
        @Override
        public void onUnifiedInterstitialAdLoad(UnifiedInterstitialAD ad) {
            // canShowAd comes from BaseAdManager; when it refuses, the loaded ad is dropped
            // without being shown and without calling the listener.
            if (!InsertAdManager.this.canShowAd(null)) {
                return;
            }
            LogUtils.log("InsertManager", "onSuccess:UnifiedInterstitialAD");
            Activity activity = TopOnAdManager.getInstance().getActivity();
            if (ad != null && null != activity && !activity.isFinishing()) {
                setInsertShowing(true);
                ad.show(activity);
            } else {
                setInsertShowing(false);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            if (!InsertAdManager.this.canShowAd(null)) {
                return;
            }
            LogUtils.log("InsertManager", "onSuccess-->TTFullScreenVideoAd");
            Activity activity = TopOnAdManager.getInstance().getActivity();
            if (ad != null && null != activity && !activity.isFinishing()) {
                setInsertShowing(true);
                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            } else {
                setInsertShowing(false);
            }
        }

        @Override
        public void onExpressAdLoad(TTNativeExpressAd ad) {
            if (!InsertAdManager.this.canShowAd(null)) {
                return;
            }
            LogUtils.log("InsertManager", "onSuccess:TTNativeExpressAd");
            Activity activity = TopOnAdManager.getInstance().getActivity();
            if (ad != null && null != activity && !activity.isFinishing()) {
                setInsertShowing(true);
                ad.showInteractionExpressAd(activity);
            } else {
                setInsertShowing(false);
            }
        }

        @Override
        public void onKsInterstitialAdLoad(KsInterstitialAd ad) {
            if (!InsertAdManager.this.canShowAd(null)) {
                return;
            }
            LogUtils.log("InsertManager", "onSuccess:KsInterstitialAd");
            // Any Throwable from the KS show path is caught and reported to onError.
            try {
                Activity activity = TopOnAdManager.getInstance().getActivity();
                if (ad != null && null != activity && !activity.isFinishing()) {
                    setInsertShowing(true);
                    KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                    ksVideoPlayConfig.setVideoSoundEnable(false);
                    ad.showInterstitialAd(activity, ksVideoPlayConfig);
                } else {
                    setInsertShowing(false);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // String.valueOf turns a null message into the text null, so the listener gets
                // code -1 with a non-null string.
                onError(-1, String.valueOf(throwable.getMessage()));
            }
        }

        @Override
        public void onATInterstitialLoad(ATInterstitial ad) {
            LogUtils.log("InsertManager", "onSuccess:ATInterstitial");
            Activity activity = TopOnAdManager.getInstance().getActivity();
            if (ad != null && null != activity && !activity.isFinishing()) {
                setInsertShowing(true);
                ad.show(activity);
            } else {
                setInsertShowing(false);
            }
        }

        @Override
        public void onClick(int plateform) {
            LogUtils.log("InsertManager", "onClick");
            // Only records the click; the result reaches the caller later, when onClose calls
            // onInsertResult.
            clicked = true;
        }

        @Override
        public void onError(int code, String message) {
            setInsertShowing(false);
            LogUtils.log("InsertManager", "onError,code:" + code + ",message:" + message);
            // Errors reach the listener through onError instead of onInsertResult, so a caller
            // waiting for a result must handle both methods.
            if (null != listener) {
                listener.onError(code, message);
            }
        }

        @Override
        public void onShow() {
            setInsertShowing(true);
            LogUtils.log("InsertManager", "onShow");
        }

        @Override
        public void onClose() {
            setInsertShowing(false);
            LogUtils.log("InsertManager", "onClose");
            // All four managers are released whichever one showed; then the listener gets the
            // click flag, and only after that is the next ad requested.
            CsjAdManager.getInstance().releaseInsertAd();
            GdtAdManager.getInstance().releaseInsertAd();
            KsAdManager.getInstance().releaseInsertAd();
            TopOnAdManager.getInstance().releaseInsertAd();
            if (null != listener) {
                listener.onInsertResult(clicked);
            }
            //关闭广告后,缓存一条插屏广告
            cacheInsertAd();
        }
    };

    /**
     * Callers get onInsertResult when an ad closes, carrying whether it was clicked, or onError
     * when loading or showing fails.
     */
    public interface InsertListener {
        void onInsertResult(boolean clicked);

        void onError(int code, String errorInfo);
    }

}
