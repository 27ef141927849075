/*
 * Feedback screen for the mall with two static launchers. Both check that the context is non-null,
 * log, and start the activity at once. The second launcher also passes an optional action URL in
 * the "action_url" extra, so the screen must handle that extra being missing or null.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import app.log.LogUtil;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;

import java.util.Objects;

public class ActivityAppSettingMallFeedBack extends ActivityWithPresenter
{
    PresenterAppSettingMallFeedBack presenter;

    /**
     * Objects.requireNonNull throws NullPointerException before anything is logged or started, so
     * a null context fails at the call site.
     */
    public static void start(@NonNull Context context)
    {
        Objects.requireNonNull(context);
        LogUtil.info("ActivityAppSettingMallFeedBack start(), context = " + context);
        Intent intent = new Intent(context, ActivityAppSettingMallFeedBack.class);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context, @Nullable String actionUrl)
    {
        Objects.requireNonNull(context);
        LogUtil.info("ActivityAppSettingMallFeedBack start(), context = " + context + ", " + "actionUrl = " + actionUrl);
        Intent intent = new Intent(context, ActivityAppSettingMallFeedBack.class);
        intent.putExtra("action_url", actionUrl);
        context.startActivity(intent);
    }

}
