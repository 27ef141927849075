/*
 * Decides whether an ad view is shown well enough and reports the verdict through a
 * BooleanCallback. check runs up to three tests on the view; while any fails it queues itself
 * again on the UI thread with a 500 ms delay, and after ten failures finish reports failure code
 * 865. finish records state 3 on success or 2 on failure before calling the callback, and cancel
 * removes the queued retry and drops the callback.
 */
package com.kc.ads;

import android.view.View;

import com.kc.gw.base.utils.ThreadUtils;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 展示检测器
 */
@Keep
public final class AdShowDetector {
    private static final int CHECK_SPAN_MILLS = 500;
    private static final int MAX_RETRY_COUNT = 10;
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final AtomicInteger state = new AtomicInteger(0);
    public BooleanCallback<Boolean> callback;
    public int mode;
    /**
     * 广告区域占用空间最小比列
     */
    public float coverageRatio = 0F;
    /**
     * 广告区域和敏感区域溢出重叠大小容忍度
     */
    public float overlapTolerance = 0F;
    public Runnable checkTask;

    /**
     * adType picks the thresholds passed to AdViewChecker.isSpaceEnough; any type other than 1, 2,
     * 5, 6 or 21 keeps both at 0.
     */
    public AdShowDetector(int adType, int inspect, BooleanCallback<Boolean> callback) {
        this.callback = callback;
        this.mode = inspect;
        if (adType == 2) {
            this.coverageRatio = 0.3F;
            this.overlapTolerance = 0.05F;
        } else if (adType == 1) {
            this.coverageRatio = 0.7F;
            this.overlapTolerance = 0.7F;
        } else if (adType == 5) {
            this.coverageRatio = 0.3F;
            this.overlapTolerance = 0.01F;
        } else if (adType == 6 || adType == 21) {
            this.coverageRatio = 0.15F;
            this.overlapTolerance = 0.03F;
        }
    }

    /**
     * 取消检测
     */
    public final void cancel() {
        if (null != checkTask) {
            ThreadUtils.removeFromUiThread(checkTask);
        }
        // Only a state of 1 becomes 2 here; a state of 2 or 3 is left as it is.
        state.compareAndSet(1, 2);
        this.checkTask = null;
        this.callback = null;
    }

    public final void check(final View view) {
        if (null == view) {
            finish(false, 863, "广告展示视图异常");
            return;
        }
        // 判断view是否可见
        if (!AdViewChecker.isVisible(view)) {
            SdkLog.LOGE(new Object[]{"YoAdViewChecker-View不可见"});
        } else if ((mode == 1 || mode == 3) && !AdViewChecker.isSpaceEnough(view, this.coverageRatio, this.overlapTolerance)) {
            SdkLog.LOGE(new Object[]{"YoAdViewChecker-展示空间较小"});
        } else if ((mode == 1 || mode == 4) && AdViewChecker.isCovered(view)) {
            SdkLog.LOGE(new Object[]{"YoAdViewChecker-广告视图被遮挡"});
        } else {
            state.set(3);
            // 展示合格，检测成功
            finish(true, 1, null);
            return;
        }
        // retryCount is never reset, so failures add up across passes: the tenth failing pass,
        // which is the ninth retry, ends the check.
        if (retryCount.incrementAndGet() >= MAX_RETRY_COUNT) {
            // 展示空间过小，退出检测
            finish(false, 865, "广告展示空间过小");
        } else {
            // 稍后再检测
            if (checkTask == null) {
                // The Runnable is built once and reused, so cancel can remove the exact task that
                // is queued.
                checkTask = new Runnable() {
                    @Override
                    public void run() {
                        check(view);
                    }
                };
            }
            ThreadUtils.runInUIThreadDelayed(checkTask, CHECK_SPAN_MILLS);
        }
    }

    public final void finish(boolean status, int code, String msg) {
        if (status) {
            SdkLog.LOGE(new Object[]{"YoAdViewChecker-展示检测成功"});
            this.state.set(3);
        } else {
            SdkLog.LOGE(new Object[]{"YoAdViewChecker-展示检测失败"});
            this.state.set(2);
        }
        // After cancel the callback is null and results are dropped. Only success clears it.
        if (this.callback != null) {
            this.callback.onResult(status, code, msg);
            if (status) {
                cancel();
            }
        }
    }
}
