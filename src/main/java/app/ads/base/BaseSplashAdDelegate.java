/*
 * Base class for splash-ad delegates. showAd keeps the application context and then hands the
 * activity and containers to a subclass's loadAdInto. When handleAdLoaded is called, it updates a
 * per-day display counter and time in BizSpConfig and sets an MMKV flag. Among the lifecycle
 * callbacks, only onResume and onPause do anything: they toggle resumed, which isResumed reports.
 * jump forwards to the wrapped view at most once per instance.
 */
package app.ads.base;

import app.datetime.CalendarUtils;
import app.log2.Logger3;
import app.storage.MmkvUtil;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.feature.ad.ItfSplashAdView;
import com.pw.app.ipcpro.feature.ad.delegate.ItfSplashAdDelegate;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

/**
 * 开屏广告
 */
public abstract class BaseSplashAdDelegate implements ItfSplashAdDelegate, ItfSplashAdView {

    /**
     * Target of jump; it is fixed at construction and is the only place jump is forwarded to.
     */
    public final ItfSplashAdView view;
    public Context context = null;

    /**
     * 开屏广告模式
     */
    public final int splashMode = 1;

    /**
     * Set on the first jump and never cleared here, so later jump calls on the same instance only
     * log.
     */
    public boolean jumped = false;
    public boolean resumed = false;

    public BaseSplashAdDelegate(@NonNull ItfSplashAdView ui) {
        view = ui;
    }

    public abstract void loadAdInto(
            @NonNull final FragmentActivity activity,
            final FrameLayout fl,
            final ViewGroup container,
            final ViewGroup skipContainer);

    public void showAd(
            @NonNull final FragmentActivity activity,
            final FrameLayout fl,
            final ViewGroup container,
            final ViewGroup skipContainer) {
        // Stored before loading so handleAdLoaded can update the display counters; the
        // application context is kept rather than the activity.
        context = activity.getApplicationContext();
        loadAdInto(activity, fl, container, skipContainer);
    }

    /**
     * 广告加载时调用
     */
    public void handleAdLoad() {
        Logger3.debug("[SplashAdDelegate]handleAdLoad() called.");
    }

    /**
     * 广告加载完成时调用
     */
    public void handleAdLoaded() {
        Logger3.debug("[SplashAdDelegate]handleAdLoaded() called");
        // context stays null until showAd runs, so the counters are skipped if handleAdLoaded
        // comes first; the MMKV flag below is still written.
        if (context != null) {
            final long now = System.currentTimeMillis();
            int displayCount = BizSpConfig.getSpAdDisplayCount(context);
            final long lastDisplayTime = BizSpConfig.getSpAdDisplayTime(context);
            // Example: a stored count of 3 with a last time earlier today becomes 4; if the last
            // time was on a previous day, the count restarts at 1.
            if (CalendarUtils.isSameDay(now, lastDisplayTime)) {
                displayCount = displayCount + 1;
            } else {
                displayCount = 1;
            }
            Logger3.debug("[SplashAdDelegate]handleAdLoad displayCount=[" + displayCount +
                    "], lastDisplayTime=[" + lastDisplayTime +
                    "], displayTime=[" + now + "].");

            // Storing now makes the next handleAdLoaded compare against this load, so the daily
            // reset keys off the most recent display.
            BizSpConfig.setSpAdDisplayTime(context, now);
            BizSpConfig.setSpAdDisplayCount(context, displayCount);
        }

        // This runs on every handleAdLoaded call, whether or not context was set.
        MmkvUtil.putBoolean("key_isForbidHomePageAd_", true);
    }

    public void onCreate(@NonNull FragmentActivity activity) {
    }


    public void onStart(@NonNull FragmentActivity activity) {
    }


    /**
     * resumed is true only between onResume and onPause.
     */
    public void onResume(@NonNull FragmentActivity activity) {
        resumed = true;
    }


    public void onPause(@NonNull FragmentActivity activity) {
        resumed = false;
    }


    public void onStop(@NonNull FragmentActivity activity) {
    }


    public void onDestroy(@NonNull FragmentActivity activity) {
    }

    @Override
    public void jump() {
        // Ad callbacks and the view can both trigger jump; this check makes view.jump run only
        // once.
        if (jumped) {
            logDebug("jump cancel, jump is handled.");
            return;
        }
        logDebug("jump handle.");
        jumped = true;
        view.jump();
    }

    public boolean isResumed() {
        return resumed;
    }

    public void logMessage(String message) {
        Logger3.info("[SplashAdDelegate]" + message);
    }

    public void logDebug(String message) {
        Logger3.debug("[SplashAdDelegate]" + message);
    }

    public void logError(String message) {
        Logger3.error("[SplashAdDelegate]" + message);
    }
}
