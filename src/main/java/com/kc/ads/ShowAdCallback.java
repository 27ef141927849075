package com.kc.ads;

import android.app.Activity;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 广告展示回调（包装监听器）
 * <p>
 * 在展示暂停和完成时添加内部逻辑：
 * - 展示暂停时：重置加速感应状态、清空弹窗引用
 * - 播放完成时：重置加速感应状态、触发关闭
 * </p>
 */
@Keep
public final class ShowAdCallback extends ListenerAdapter {

    /**
     * 外部类引用
     */
    public final AdActionHandler outer;

    /**
     * Activity 引用
     */
    public final Activity activity;

    /**
     * 构造函数
     *
     * @param outer    外部类引用
     * @param activity Activity
     */
    public ShowAdCallback(AdActionHandler outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    /**
     * 展示暂停
     * <p>
     * 1. 重置加速感应状态
     * 2. 清空剩余时长弹窗引用
     * 3. 调用控制器的 onActivityPaused 方法
     * </p>
     */
    @Override
    public final void onPause() {
        // 重置加速感应状态
        outer.controller.accelStarted.set(false);
        
        // 清空剩余时长弹窗引用
        outer.controller.remainDialog = null;
        
        // 调用控制器的暂停处理
        outer.controller.onActivityPaused(activity);
    }

    /**
     * 播放完成
     * <p>
     * 1. 重置加速感应状态
     * 2. 以类型 31 触发关闭逻辑
     * </p>
     */
    @Override
    public final void onComplete() {
        // 重置加速感应状态
        outer.controller.accelStarted.set(false);
        
        // 触发关闭
        AdShowController.closeOrComplete(outer.controller, 31);
    }
}
