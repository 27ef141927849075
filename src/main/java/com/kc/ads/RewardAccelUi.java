/*
 * Runs a reward-acceleration task inside the video's extend container. createView inflates the
 * task view, fills it from YoDataProxy and adds it. A click on submit or skip stamps a start time
 * and sends action 9. onActivityResumed starts a one-second countdown. onActivityPaused then keeps
 * counting or tallies the seconds since the click, rewarding once the total reaches totalSeconds.
 * close runs on countdown end, the continue tip or release. It restores the container, unregisters
 * from AdViewController and, if rewarded, passes reduceSeconds to a RewardCountdownUi.
 */
package com.kc.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.view.YoAccelCountView;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 激励视频加速任务界面
 * 在激励视频的扩展容器中展示加速任务视图
 *
 */
@Keep
public final class RewardAccelUi implements ViewLifecycle {

    /** 动作回调 */
    public ActionListener callback;

    /** 扩展容器 */
    public FrameLayout extendContainer;

    /** 加速任务视图 */
    public View accelView;

    /** 数据代理 */
    public YoDataProxy dataProxy;

    /** 计时标题视图 */
    public YoAccelCountView countView;

    /** 任务要求秒数 */
    public int totalSeconds;

    /** 累计浏览秒数 */
    public int accumulatedSeconds;

    /** 可提前领奖秒数 */
    public int reduceSeconds;

    /** 扩展容器原有可见性 */
    public int savedVisibility;

    /** 是否已获得奖励 */
    public boolean rewarded = false;

    /** 开始时间 */
    public long startTime;

    /** 是否点击过任务 */
    public boolean clicked = false;

    /** 剩余秒数 */
    public int countdown = 5;

    /** 提前领奖提示 */
    public TextView reduceTip;

    /** 完成提示 */
    public TextView completeTip;

    /** 中断提示 */
    public TextView interruptTip;

    /** 继续播放提示 */
    public TextView continueTip;

    /** 提交按钮 */
    public TextView submitButton;

    /** 继续播放点击监听 */
    public View.OnClickListener continueListener;

    /** 计时任务 */
    public Runnable countdownTask;

    /** 初始化 */
    public RewardAccelUi(final ActionListener callback, final int totalSeconds) {
        // 点击后关闭界面
        this.continueListener    = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Tapping the continue tip, once onActivityPaused wires it, tears the whole task
                // view down through close.
                close();
            }
        };
        // 计数任务
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                // 视图已释放则停止
                if (null == continueTip) {
                    // close clears continueTip, so a tick that was already posted stops once the
                    // view is released.
                    return;
                }
                // 结束任务
                if (countdown < 1) {
                    // With the starting countdown of 5, the tip shows 5, 4, 3, 2, 1 on five ticks
                    // a second apart, and the sixth tick, at 0, closes the view.
                    close();
                    return;
                }
                // 更新倒计时文案
                continueTip.setText(String.format(Locale.getDefault(), "%d秒后自动放弃", countdown));
                // The count drops after it is shown, so the number on screen is the seconds left
                // before the view closes.
                --countdown;
                // 一秒后继续倒计时
                ThreadUtils.runInUIThreadDelayed(countdownTask, 1000L);
            }
        };
        // 赋值
        this.callback = callback;
        // totalSeconds is the browsing time that must add up for the reward to be granted.
        this.totalSeconds = totalSeconds;
    }

    /**
     * 创建并添加加速任务视图
     *
     * @param activity 页面活动实例
     * @param container 广告布局
     */
    public final View createView(
        final Activity activity, final ViewGroup container,
        final YoDataProxy dataProxy
    ) {
        /// 容器为空
        if (null == container || null == dataProxy) {
            // Returns null and keeps no state when either input is missing, so the caller must
            // check the result before it uses this UI.
            return null;
        }
        /// 扩展容器不存在
        this.extendContainer = container.findViewById(R.id.yo_view_extend_container);
        if (null == this.extendContainer) {
            // No extend container in the ad layout means there is nowhere to host the task, so it
            // returns null.
            return null;
        }
        /// 布局加载失败
        this.accelView = LayoutInflater.from(container.getContext()).inflate(R.layout.yo_view_accel, container, false);
        // Inflated with attachToRoot false, so the view is not put into container here; it is
        // added to the extend container at the end.
        if (null == this.accelView) {
            return null;
        }
        /// 赋值
        this.dataProxy = dataProxy;
        // The container's current visibility is saved so that close can restore it.
        this.savedVisibility = this.extendContainer.getVisibility();

        // 查找组件
        this.countView = accelView.findViewById(R.id.yo_accel_title);
        this.reduceTip = accelView.findViewById(R.id.yo_accel_tip_reduce);
        this.submitButton = accelView.findViewById(R.id.yo_owner_submit);
        TextView skipTip = accelView.findViewById(R.id.yo_accel_tip_skip);
        this.continueTip = accelView.findViewById(R.id.yo_accel_tip_continue);
        this.interruptTip = accelView.findViewById(R.id.yo_accel_tip_interrupt);
        this.completeTip = accelView.findViewById(R.id.yo_accel_tip_complete);
        // 广告计数
        if (null != this.countView) {
            this.countView.setSeconds(totalSeconds);
        }

        // 广告加速
        if (null != this.reduceTip) {
            // reduceSeconds is only read when the reduce tip exists. Otherwise it stays 0, and
            // close would hand on 0 ms.
            this.reduceSeconds = dataProxy.getAccelReduceSeconds();
            this.reduceTip.setText(String.format(Locale.getDefault(), "可提前%d秒领奖", this.reduceSeconds));
        }

        // 产品图片
        ImageView productIcon = accelView.findViewById(R.id.yo_product_img);
        if (null != productIcon) {
            // Clipping to the outline keeps the icon inside its background shape, for example
            // rounded corners.
            productIcon.setClipToOutline(true);
        }

        // The proxy's icon URL, title and description are bound into these view ids.
        NativeAdBinder.bindIconUrl(dataProxy, accelView, R.id.yo_product_img);
        NativeAdBinder.bindTitle(dataProxy, accelView, R.id.yo_product_name);
        NativeAdBinder.bindDescription(dataProxy, accelView, R.id.yo_product_desc);

        // 任务点击监听
        View.OnClickListener listener = new View.OnClickListener()  {
            @Override
            public void onClick(final View v) {
                // 停止倒计时并记录点击
                countdown = 0;
                clicked = true;
                // elapsedRealtime ignores wall-clock changes, so onActivityPaused can measure the
                // time since this click. The cast below requires callback to be an
                // AdViewController.ActionHandler.
                startTime = SystemClock.elapsedRealtime();
                // 回调广告实例
                if (null != callback) {
                    ((AdViewController.ActionHandler) callback).onAction(9, null);
                }
            }
        };
        // 提交按钮监听
        ViewUtil.setOnClickListener(submitButton, listener);
        // 跳过提示监听
        ViewUtil.setOnClickListener(skipTip, listener);
        // 添加视图
        ViewUtil.addToFrameLayout(this.extendContainer, accelView);

        // The same view is kept in accelView so that close can remove it.
        return this.accelView;
    }

    /**
     * 关闭界面：移除视图、通知控制器并清空组件
     */
    public final void close() {
        // 移除任务
        if (null != countdownTask) {
            // Dropping the task also makes later lifecycle calls skip the countdown, because they
            // check countdownTask for null.
            ThreadUtils.removeFromUiThread(countdownTask);
            countdownTask = null;
        }
        // 移除视图
        if (null != extendContainer) {
            // The saved visibility is restored before the task view is taken out of the container.
            extendContainer.setVisibility(savedVisibility);
            if (null != this.accelView) {
                ViewUtil.removeParent(extendContainer, this.accelView);
            }
            // 清理容器
            extendContainer = null;
            accelView = null;
        }
        // 通知控制器
        if (null != callback) {
            boolean isRewarded = rewarded;
            int seconds = reduceSeconds;
            // close also requires callback to be an ActionHandler and changes its controller's
            // shared viewLifecycles set.
            AdViewController.ActionHandler handler = (AdViewController.ActionHandler) callback;
            CopyOnWriteArraySet<ViewLifecycle> lifecycles = handler.controller.viewLifecycles;
            if (null != lifecycles) {
                // 从控制器中移除本界面
                RewardAccelUi accelUi = handler.controller.accelUi;
                if (null != accelUi) {
                    // The controller's accelUi reference is removed and cleared, and accelShowing
                    // is reset so that another task view can be shown.
                    lifecycles.remove(accelUi);
                    handler.controller.accelUi = null;
                    handler.controller.accelShowing.set(false);
                }
                // 已获得奖励：把提前的时长交给倒计时界面
                if (isRewarded) {
                    // Only the first RewardCountdownUi gets reduceMillis. For example,
                    // reduceSeconds 10 gives 10000 ms.
                    for (ViewLifecycle lifecycle : handler.controller.viewLifecycles) {
                        if (lifecycle instanceof RewardCountdownUi) {
                            ((RewardCountdownUi) lifecycle).reduceMillis = seconds * 1000;
                            break;
                        }
                    }
                }
            }
            // 刷新广告视图，无页面引用时取顶层页面
            AdViewController controller = handler.controller;
            Object current = controller.activityRef.get();
            // The activity comes from activityRef when it is still alive; otherwise it is the top
            // activity found through the controller's context.
            controller.refreshView(null != current ? controller.activityRef.get() : ActivityUtil.getTopActivity(controller.context));
            // Clearing callback makes any later close skip notifying the controller, so the
            // controller is told only once.
            callback = null;
        }
        // 清空组件
        countView = null;
        reduceTip = null;
        completeTip = null;
        continueTip = null;
        continueListener = null;
    }

    /**
     * 界面暂停回调
     */
    @Override
    public final void onActivityCreated(final Activity activity) {

        // Pending ticks are cancelled but countdownTask is kept, so onActivityResumed can start it
        // again.
        Logger.log(new Object[]{"YoAdRewardAccelUi:doViewPause"});
        // 移除任务
        if (null != countdownTask) {
            ThreadUtils.removeFromUiThread(countdownTask);
        }
    }

    /**
     * 界面显示回调
     */
    @Override
    public final void onActivityResumed(final Activity activity) {
        Logger.log(new Object[]{"YoAdRewardAccelUi:doViewShow"});
        // 开始倒计时
        if (null != continueTip && null != countdownTask) {
            // run shows one tick at once and schedules the next, so counting goes on from the
            // current countdown value.
            countdownTask.run();
        }
    }

    /**
     * 界面销毁回调
     */
    @Override
    public final void release() {

        Logger.log(new Object[]{"YoAdRewardAccelUi:doViewDestroy"});
        // Teardown is the same as close.
        close();
    }

    /**
     * 界面恢复回调
     */
    @Override
    public final void onActivityPaused(final Activity activity) {
        Logger.log(new Object[]{"YoAdRewardAccelUi:doViewResume"});
        /// 倒计时未结束则继续，否则移除任务
        if (null != this.countdownTask) {
            // A countdown still above 0 means no task click happened, so ticking resumes, clicked
            // is reset and no time is tallied.
            if (this.countdown > 0) {
                this.countdownTask.run();
                this.clicked = false;
                return;
            }
            // The countdown ran out or a click cut it short, so the task is cancelled and dropped
            // for good.
            ThreadUtils.removeFromUiThread(this.countdownTask);
            this.countdown = 0;
            this.countdownTask = null;
        }
        /// 恢复点击事件
        if (null != this.continueTip) {
            // The tip becomes a manual button that closes the view through continueListener.
            this.continueTip.setText("继续播放视频内容");
            this.continueTip.setOnClickListener(this.continueListener);
        }
        /// 点击事件
        if (!this.clicked) {
            // Without a recorded click there is no time to tally.
            return;
        }
        /// 重置点击状态
        this.clicked = false;

        // 统计观看时长
        if (this.startTime > 0L) {
            // Time away is rounded up to whole seconds, so 4.2 s elapsed counts as 5.
            int currentSeconds = (int) Math.ceil((SystemClock.elapsedRealtime() - this.startTime) / 1000.0);
            // Seconds add up across attempts: with totalSeconds 15, attempts of 8 and then 7 grant
            // the reward on the second attempt.
            this.accumulatedSeconds += currentSeconds;
            Logger.log(new Object[]{"YoAdRewardAccelUi:doAppForeground : total=", this.accumulatedSeconds, "/", this.totalSeconds, ", current=", currentSeconds});
        }

        // 隐藏提前领奖提示
        if (null != this.reduceTip) {
            // The early-reward tip is hidden after any attempt, successful or not.
            this.reduceTip.setVisibility(View.GONE);
        }
        // 统计完成时长
        if (this.accumulatedSeconds >= this.totalSeconds) {
            // close later reads rewarded to decide whether to pass reduceSeconds on.
            this.rewarded = true;
            if (null != this.countView) {
                this.countView.setTextStr("恭喜提前获得奖励");
            }
            // 按钮文案
            if (null != this.submitButton) {
                this.submitButton.setText("返回继续体验");
            }
            // 隐藏中断提示
            if (null != this.interruptTip) {
                this.interruptTip.setVisibility(View.GONE);
            }
            // 显示完成提示
            if (null != this.completeTip) {
                this.completeTip.setText("奖励已发放");
                this.completeTip.setVisibility(View.VISIBLE);
            }
            // 通知结果
            if (null != this.dataProxy) {
                this.dataProxy.notifyAccelResult(true, this.accumulatedSeconds);
                // dataProxy is cleared after reporting, so each instance sends a result at most
                // once.
                this.dataProxy = null;
            }
        } else {
            if (null != this.countView) {
                // The message repeats the full required time, not what is left.
                this.countView.setTextStr(String.format(Locale.getDefault(), "任务失败 未完整浏览%d秒", this.totalSeconds));
            }
            // 未完成：提示重试
            if (null != this.submitButton) {
                this.submitButton.setText("再试一次");
            }
        }
    }

    /**
     * 界面点击回调
     */
    @Override
    public final void onVisibilityChanged(final View view, final int visibility) {
        Logger.log(new Object[]{"YoAdRewardAccelUi:doViewClick"});
        // Marks clicked, which lets the next onActivityPaused tally time; seconds are still only
        // added once a task click has set startTime.
        this.clicked = true;
    }
}
