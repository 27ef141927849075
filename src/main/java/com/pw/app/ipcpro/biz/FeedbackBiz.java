/*
 * Chooses one of three feedback screens from build flags and opens it from the given activity.
 */
package com.pw.app.ipcpro.biz;

import app.log.LogUtil;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.un.componentax.component.ActivityLauncher;

/**
 * Description:反馈的跳转逻辑
 */
public class FeedbackBiz {
    /**
     * The flags are checked in order, so crash reporting wins over logging, and the native
     * ActivityFeedback opens only when both are off. isIntercomFirstNoAudio reaches only that
     * native screen, as the EXTRA_SHOW_IPC_LOG extra.
     */
    public static void startFeedbackPage2(@NonNull FragmentActivity activity, boolean isIntercomFirstNoAudio) {
        if (GlobalBuildConfig.isCrashReportEnabled()) {
            LogUtil.info("[BizFeedback]startFeedbackPage() use H5 ticket feedback.");
            ActivityLauncher.startActivityByClass(activity, ActivityAppSettingHelp.class);
        } else if (GlobalBuildConfig.isLoggingEnabled()) {
            LogUtil.info("[BizFeedback]startFeedbackPage() use H5 mall feedback.");
            ActivityAppSettingMallFeedBack.start(activity);
        } else {
            LogUtil.info("[BizFeedback]startFeedbackPage() use native feedback, showIpcLog = [" + isIntercomFirstNoAudio + "].");
            Intent it = new Intent(activity, ActivityFeedback.class);
            it.putExtra(PresenterFeedback.EXTRA_SHOW_IPC_LOG, isIntercomFirstNoAudio);
            activity.startActivity(it);
        }
    }
}
