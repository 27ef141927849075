/*
 * Loads and shows a splash ad through the AnyThink ATSplashAd SDK for a FragmentActivity, and
 * leaves the page by calling the base delegate's jump() when setup fails, loading fails or times
 * out, or the ad is dismissed. loadAdInto builds the ad with a listener whose callbacks first
 * cancel a main-thread fallback timer. They then show the ad, or defer it with pendingShow until
 * onResume if the page is not resumed, and route dismissal through jumpWhenCanClick. The
 * canJumpImmediately flag, cleared in onPause and set in onResume, holds that exit until the page
 * is in the foreground. Show and action callbacks become tracking events, with at most one action
 * event per delegate, and onDestroy drops pending messages, ad views and listeners.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.google.gson.JsonObject;
import com.pw.app.ipcpro.feature.ad.ItfSplashAdView;
import com.pw.sdk.android.trackingevent.DefaultTrackingEventBuilder;
import com.pw.sdk.android.trackingevent.TrackingEventBuilder;
import com.pw.sdk.android.trackingevent.TrackingEventManager;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.un.componentax.utils.StatusBarUtil;

import app.ads.base.BaseSplashAdDelegate;
import app.display.DensityUtil;
import app.log2.Logger3;
import app.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves one splash load: splashAd is created at most once and adShown, adDismissed
 * and actionHandled are never reset, so these once-only states last for the delegate's lifetime.
 */
public class SplashAdDelegate extends BaseSplashAdDelegate {
    /**
     * 广告加载超时等待时间，5秒
     */
    public final long loadTimeoutMs = 5000L;


    /**
     * Application context taken in loadAdInto; both report methods return early while it is null,
     * so callbacks arriving before loadAdInto produce no event.
     */
    public Context appContext;

    /**
     * 外部展示相关View
     */
    public ViewGroup rootLayout;
    /**
     * Receives the ad view in showSplashAd and is emptied in onDestroy; logoContainer is hidden
     * when the ad is shown.
     */
    public ViewGroup adContainer;
    public ViewGroup logoContainer;

    /**
     * Created once in loadAdInto; while non-null, later loadAdInto calls return early, and
     * onDestroy detaches listeners but leaves it assigned.
     */
    public ATSplashAd splashAd;

    /**
     * 用户是否点击过广告（onAdClick）
     */
    public boolean adClicked = false;

    /**
     * 广告是否已展示（onAdShow）
     */
    public boolean adShown = false;

    /**
     * 广告是否已关闭（onAdDismiss）
     */
    public boolean adDismissed = false;

    /**
     * 当前广告实体信息（用于上报）
     */
    public ATAdInfo adInfo = null;

    /**
     * 保证广告行为事件只上报一次
     */
    public AtomicBoolean actionHandled = new AtomicBoolean(false);

    /**
     * 广告加载完成时页面不在前台，待onResume时再展示
     */
    public boolean pendingShow;

    // ---------- 延时消息定义 ----------

    /**
     * 超时回调处理器
     */
    public Handler timeoutHandler;

    /**
     * Binds the handler to the main looper, so both delayed exits run on the UI thread whichever
     * thread builds the delegate.
     */
    public SplashAdDelegate(@NonNull ItfSplashAdView iSplashAdView) {
        super(iSplashAdView);

        // 初始化超时回调处理器
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // what 1 is posted by startTimeoutWait and removed by cancelTimeoutWait, so it
                // only fires when no listener callback arrived within 6000 ms; what 2 goes through
                // the canJumpImmediately handshake instead of exiting directly.
                switch (msg.what) {
                    case 1: {
                        // 加载超时
                        logDebug("handleMessage() MSG_LOAD_TIMEOUT, jump.");
                        jump();
                    }
                    break;
                    case 2: {
                        // 延时跳转
                        logDebug("handleMessage() MSG_DELAYED_JUMP, jumpWhenCanClick.");
                        jumpWhenCanClick();
                    }
                    break;
                }
            }
        };
    }

    // ---------------- 生命周期 ----------------

    @Override
    public void onDestroy(@NonNull FragmentActivity fragmentActivity) {
        super.onDestroy(fragmentActivity);

        // 移除所有未完成的延时消息
        if (timeoutHandler != null) {
            // Dropping both message kinds keeps a load timeout or delayed jump from calling jump()
            // after the activity is destroyed.
            timeoutHandler.removeCallbacksAndMessages(null);
            logDebug("onDestroy handler removeCallbacksAndMessages.");
        }

        // 清理广告相关资源
        if (adContainer != null) {
            adContainer.removeAllViews();
            logDebug("onDestroy removeAdViews.");
        }
        if (null != splashAd) {
            // Sets the ad, download and source-status listeners to null; the revenue listener set
            // in loadAdInto is left as it is.
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
            logDebug("onDestroy removeAdListeners.");
        }
    }
    /**
     * This is a two-step handshake with jumpWhenCanClick(). onPause clears it and onResume sets
     * it. A dismiss that arrives while paused only arms the flag, so the exit happens on the next
     * resume instead of in the background.
     */
    public boolean canJumpImmediately = false;

    @Override
    public void onPause(@NonNull FragmentActivity fragmentActivity) {
        super.onPause(fragmentActivity);
        logDebug("onPause canJumpImmediately=[" + canJumpImmediately + "].");
        // With the flag cleared, a dismiss that arrives while paused only arms it, and the exit
        // waits for onResume.
        canJumpImmediately = false;

        // 切后台时，如果广告已展示但还没关闭，上报切后台行为
        if (adShown && !adDismissed) {
            ATAdInfo atAdInfo = adInfo;

            if (null != atAdInfo) {
                handleAdActionEvent("切后台", atAdInfo);
            }
        }
    }

    @Override
    public void onResume(@NonNull FragmentActivity fragmentActivity) {
        super.onResume(fragmentActivity);
        logDebug("onResume canJumpImmediately=[" + canJumpImmediately + "], adClicked=[" + adClicked + "].");
        // Trace: a dismiss while paused set the flag to true, so here jumpWhenCanClick exits. On a
        // first resume with no dismiss the flag is false and only becomes true on the next line.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;

        // The flag is cleared whether or not the ad is still ready. If it is not ready, nothing is
        // shown here and the page exits.
        if (pendingShow) {
            pendingShow = false;
            // Readiness is checked again at resume time instead of being trusted from onAdLoaded.
            if (splashAd != null && splashAd.isAdReady()) {
                LogUtil.info("[SplashAdDelegate]onResume() show ad.");
                showSplashAd(splashAd, fragmentActivity, adContainer, logoContainer);
            } else {
                jump();
            }
        }
    }

    // ---------------- 广告加载 ----------------

    @Override
    public void loadAdInto(@NonNull FragmentActivity fragmentActivity, FrameLayout rootLayout, ViewGroup adContainer, ViewGroup logoContainer) {
        Objects.requireNonNull(fragmentActivity);
        this.appContext = fragmentActivity.getApplicationContext();
        // These are stored before the early return below, so a repeated call replaces rootLayout
        // and the containers even though no new ad is built.
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.logoContainer = logoContainer;

        if (null != splashAd) {
            LogUtil.info("[SplashAdDelegate]initAd() cancel, mSplashAd not null. mSplashAd=[" + splashAd + "].");
            return;
        }

        // Without a successful SDK init nothing is requested and no timeout is started; the page
        // exits at once.
        if (!AdSdkManager.isInitSucceeded()) {
            LogUtil.warn("[SplashAdDelegate]initAd() jump, ad init not suc.");
            jump();
            return;
        }

        // The last argument is the SDK fetch timeout, 5000 after the int cast; each listener
        // callback below cancels fallback message 1 before anything else.
        splashAd = new ATSplashAd(fragmentActivity, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashAdListener() {
            @Override
            public void onNoAdError(AdError adError) {
                cancelTimeoutWait();
                logError("[SplashAdDelegate]onNoAdError() adError = [" + adError + "]");
                jump();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                logDebug("[SplashAdDelegate]onAdShow() entity = [" + atAdInfo + "]");
                cancelTimeoutWait();

                // 标记广告已展示
                adShown = true;
                // Stores atAdInfo in adInfo, which onPause needs to report a switch to background.
                handleAdShowEvent(atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                logDebug("[SplashAdDelegate]onAdClick() entity = [" + atAdInfo + "]");
                cancelTimeoutWait();

                // 标记用户点击过广告
                adClicked = true;
                // Goes through the once-only action guard, so a click is not reported if a
                // download start or background switch was reported first, and the reverse.
                handleAdActionEvent("点击", atAdInfo);

            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                cancelTimeoutWait();

                // 标记广告已关闭
                adDismissed = true;

                // Stays the text null when the SDK passes no extra info; the dismiss type is only
                // logged and does not change the exit path.
                String pType = "null";
                if (null != atSplashAdExtraInfo) {
                    int dismissType = atSplashAdExtraInfo.getDismissType();

                    pType = "dismissType=[" + dismissType + ":" + getDismissTypeName(dismissType) + "]";
                }
                logDebug("[SplashAdDelegate]onAdDismiss() extraInfo=[" + pType + "], entity=[" + atAdInfo + "].");

                // Exits now if the page is resumed; otherwise it only arms canJumpImmediately so
                // onResume performs the exit.
                jumpWhenCanClick();
            }

            // Maps the dismiss code to a log label, e.g. 3 gives 倒计时结束; any code other than 1 to 4
            // and 99 gives 未知类型.
            public final String getDismissTypeName(int dismissType) {
                switch (dismissType) {
                    case 1:
                        //无区分
                        return "无区分";
                    case 2:
                        //跳过结束
                        return "跳过结束";
                    case 3:
                        //倒计时结束
                        return "倒计时结束";
                    case 4:
                        //点击广告结束
                        return "点击广告结束";
                    case 99:
                        //开屏展示失败
                        return "开屏展示失败";
                    default:
                        return "未知类型";
                }
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                logDebug("[SplashAdDelegate]onAdLoaded() called, b=[" + isTimeout + "].");

                //应用是否在前台
                boolean front = isResumed();

                logDebug("[SplashAdDelegate]onAdLoaded() called"
                        + ", front=[" + front + "]"
                        + ", timeout=[" + isTimeout + "]."
                );

                // 广告加载完成，取消最大等待时间消息
                cancelTimeoutWait();

                handleAdLoaded();

                // Cases: not resumed sets pendingShow; resumed and ready shows now; resumed but
                // not ready calls loadAd again after message 1 was already cancelled above;
                // splashAd null exits.
                if (!front) {
                    // 页面不可见，挂起展示
                    pendingShow = true;

                } else {
                    if (splashAd != null) {
                        if (splashAd.isAdReady()) {
                            showSplashAd(splashAd, fragmentActivity, adContainer, logoContainer);
                        } else {
                            splashAd.loadAd();
                        }
                    } else {
                        jump();
                    }
                }
            }

            @Override
            public void onAdLoadTimeout() {
                // Cancelling message 1 keeps the 6000 ms fallback from calling jump() a second
                // time after this exit.
                cancelTimeoutWait();

                logError("[SplashAdDelegate]onAdLoadTimeout().");
                jump();
            }
        }, (int) loadTimeoutMs);

        // Revenue is only logged; no tracking event is sent for it.
        splashAd.setAdRevenueListener(new ATAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(ATAdInfo atAdInfo) {
                LogUtil.info("[SplashAdDelegate]onAdRevenuePaid() atAdInfo = [" + atAdInfo + "].");
            }
        });

        // Only onDownloadStart sends an event (action 下载), subject to the once-only guard; finish
        // is only logged and the other callbacks are empty.
        splashAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                logDebug("[SplashAdDelegate]onDownloadStart() atAdInfo = [" + atAdInfo + "], l = [" + l + "], l1 = [" + l1 + "], s = [" + s + "], s1 = [" + s1 + "].");

                handleAdActionEvent("下载", atAdInfo);
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {
                logDebug("[SplashAdDelegate]onDownloadFinish() atAdInfo = [" + atAdInfo + "], l = [" + l + "], s = [" + s + "], s1 = [" + s1 + "].");
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {
            }
        });

        // The screen size goes into the local extra map under key_width and key_height, which is
        // set on the ad before loadAd is called.
        int width = DensityUtil.getScreenWidth(fragmentActivity);
        int height = DensityUtil.getScreenHeight(fragmentActivity);

        // 使用 Map 存储宽高等扩展参数
        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", width);
        extra.put("key_height", height);

        // 设置本地广告扩展参数
        splashAd.setLocalExtra(extra);

        // 初始化成功，加载广告
        splashAd.loadAd();
        LogUtil.info("[SplashAdDelegate]initAd() loadAd called, extra=[" + extra + "].");
        handleAdLoad();
        // 启动最大等待时间消息
        startTimeoutWait();
    }

    // ---------------- 超时控制 ----------------

    public final void startTimeoutWait() {
        // Removing message 1 before posting leaves at most one pending timeout, so a second call
        // restarts the 6000 ms wait instead of queuing two exits.
        if (timeoutHandler != null) {
            logDebug("[SplashAdDelegate]beginTimeoutWait() called");

            // 移除之前的最大等待时间消息
            timeoutHandler.removeMessages(1);

            // 启动最大等待时间消息，超时后跳转
            timeoutHandler.sendEmptyMessageDelayed(1, loadTimeoutMs + 1000);
        }
    }

    /**
     * Removes only message 1; a pending message 2 stays queued.
     */
    public final void cancelTimeoutWait() {
        if (timeoutHandler != null) {
            logDebug("[SplashAdDelegate]finishTimeoutWait() called");

            // 取消最大等待时间消息
            timeoutHandler.removeMessages(1);
        }
    }

    // ---------------- 跳转规则 ----------------

    public boolean isExitKey(int keycode, KeyEvent event) {
        // True for back or home; the event argument is not read.
        return keycode == KeyEvent.KEYCODE_BACK || keycode == KeyEvent.KEYCODE_HOME;
    }

    public void jumpWhenCanClick() {
        logDebug("jumpWhenCanClick canJumpImmediately=[" + canJumpImmediately + "].");
        // Arming without jumping lets the next call (onResume, message 2 or a later dismiss)
        // perform the exit.
        if (!canJumpImmediately) {
            // 暂不能立即跳转时只做标记，下次调用时再跳转
            canJumpImmediately = true;
            return;
        }
        jump();
    }

    // ---------------- 展示广告 ----------------

    public final void showSplashAd(ATSplashAd splashAd, FragmentActivity fragmentActivity, ViewGroup adContainer, ViewGroup logoContainer) {
        // If any of these checks fails, nothing is shown and no exit is triggered here, so the
        // logo stays visible.
        if (splashAd != null && splashAd.isAdReady() && fragmentActivity != null && adContainer != null) {
            if (null != logoContainer) {
                logoContainer.setVisibility(View.GONE);
            }
            // Background colour and status-bar mode change only when loadAdInto supplied a
            // rootLayout; hiding the logo depends only on logoContainer.
            if (null != rootLayout) {
                rootLayout.setBackgroundColor(android.graphics.Color.BLACK);
                StatusBarUtil.setDarkStatusBarMode(fragmentActivity, false);
            }

            splashAd.show(fragmentActivity, adContainer);

        }
    }

    /**
     * 上报广告行为事件
     */
    public final void handleAdActionEvent(@NonNull String action, ATAdInfo entity) {
        // A null action throws NullPointerException; a null entity or context returns before the
        // guard, so it does not use up the single report.
        Objects.requireNonNull(action);
        if (null == entity) {
            logError("[SplashAdDelegate]handleAdActionEvent() return, entity is null. action=[" + action + "].");
            return;
        }
        Context context = appContext;
        if (null == context) {
            logError("[SplashAdDelegate]handleAdActionEvent() return, context is null. action=[" + action + "].");
            return;
        }

        // compareAndSet lets one action through per delegate, whichever of click, download start
        // or background switch arrives first with valid info; later ones are logged and dropped.
        if (!actionHandled.compareAndSet(false, true)) {
            logDebug("[SplashAdDelegate]handleAdActionEvent() return, action already handled, action=[" + action + "].");
            return;
        }

        // 保存广告实体
        adInfo = entity;

        //广告位id
        String id = entity.getPlacementId();
        //源id
        String adsourceId = entity.getAdsourceId();

        // The info's toString is wrapped as a JSON object under ad_entity, so pw_ad_info carries a
        // JSON string.
        JsonObject jsonObject = new JsonObject();
        String ad_entity = entity.toString();
        jsonObject.addProperty("ad_entity", ad_entity);
        String sAdEntity = jsonObject.toString();

        logDebug("[SplashAdDelegate]handleAdActionEvent() adId=[" + id + "], sourceId=[" + adsourceId + "], action=[" + action + "], ad_entity=[" + ad_entity + "].");

        long timestamp = System.currentTimeMillis();
        String eventName = "pw_partner_ad_action";
        TrackingEventBuilder defaultTrackingEventBuilder = new DefaultTrackingEventBuilder(context)
                .putString("pw_ad_type", "开屏")//广告类型-开屏
                .putString("pw_ad_page", "开屏页")//广告来源页面-开屏
                .putString("pw_ad_sdk", "Topon")//广告平台-Topon
                .putString("pw_ad_id", id)//广告位id
                .putString("pw_ad_source", adsourceId)//源id,即三方的id
                .putString("pw_ad_info", sAdEntity)//广告信息,具体参考ATAdInfo对象
                .putString("pw_ad_action_type", action)//广告行为（点击、下载、切后台）
                .putInteger("pw_error_code", 0)//错误码，成功为0
                .putString("pw_error_message", "")//错误信息，成功为空字符串

                ;

        // The report type is read back from the built event instead of reusing eventName.
        LogEventES logES = defaultTrackingEventBuilder.build(eventName, timestamp);
        TrackingEventManager.getInstance().reportEvent(logES.getEventType(), logES);
    }

    /**
     * 上报广告展示成功事件
     */
    public final void handleAdShowEvent(ATAdInfo entity) {
        // There is no once-only guard here, so each onAdShow sends another event and overwrites
        // adInfo.
        if (null == entity) {
            logError("[SplashAdDelegate]handleAdShowEvent() return, entity is null.");
            return;
        }
        Context context = appContext;
        if (null == context) {
            logError("[SplashAdDelegate]handleAdShowEvent() return, context is null.");
            return;
        }

        // 保存广告实体
        adInfo = entity;

        //广告位id
        String id = entity.getPlacementId();
        //源id
        String adsourceId = entity.getAdsourceId();

        JsonObject jsonObject = new JsonObject();
        String ad_entity = entity.toString();
        jsonObject.addProperty("ad_entity", ad_entity);
        String sAdEntity = jsonObject.toString();

        logDebug("[SplashAdDelegate]handleAdShowEvent() adId=[" + id + "], sourceId=[" + adsourceId + "], ad_entity=[" + ad_entity + "].");

        long timestamp = System.currentTimeMillis();
        String eventName = "pw_partner_ad";
        // Same fields as the action event, except that pw_result true takes the place of
        // pw_ad_action_type and the event name is pw_partner_ad.
        TrackingEventBuilder defaultTrackingEventBuilder = new DefaultTrackingEventBuilder(context)
                .putString("pw_ad_type", "开屏")//广告类型-开屏
                .putString("pw_ad_page", "开屏页")//广告来源页面-开屏
                .putString("pw_ad_sdk", "Topon")//广告平台-Topon
                .putString("pw_ad_id", id)//广告位id
                .putString("pw_ad_source", adsourceId)//源id,即三方的id
                .putString("pw_ad_info", sAdEntity)//广告信息,具体参考ATAdInfo对象
                .putBoolean("pw_result", true)//广告结果
                .putInteger("pw_error_code", 0)//错误码，成功为0
                .putString("pw_error_message", "")//错误信息，成功为空字符串

                ;

        LogEventES logES = defaultTrackingEventBuilder.build(eventName, timestamp);
        TrackingEventManager.getInstance().reportEvent(logES.getEventType(), logES);
    }


}
