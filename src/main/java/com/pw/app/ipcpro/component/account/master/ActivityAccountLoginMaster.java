/*
 * Hosts the account login flow and hands Back presses to its presenter. One static launcher passes
 * an isFromStartAutoLogin extra. The other reuses an instance already in the task by setting
 * clear-top and single-top flags. On create, if ChannelUtil.isOtherMarket accepts the H5 URL from
 * GlobalBuildConfig, it asks ThirdAuthHelper to check one-tap support and only logs the result.
 * The other lifecycle callbacks only log.
 */
package com.pw.app.ipcpro.component.account.master;

import app.log2.Logger3;

import app.market.ChannelUtil;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountLoginMaster;

/**
 * 注册登录入口
 */
public class ActivityAccountLoginMaster extends ActivityWithPresenterLoginBase {
    private final static String TAG = "ActivityAccountLoginMaster_TAG";

    /**
     * Read by onBackPressed; while it is null, Back uses the default activity handling.
     */
    PresenterAccountLoginMaster presenter;

    public static void startAct(@NonNull Activity activity, boolean isFromStartAutoLogin) {
        Intent intent = new Intent(activity, ActivityAccountLoginMaster.class);
        intent.putExtra("isFromStartAutoLogin", isFromStartAutoLogin);
        activity.startActivity(intent);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP together, an instance already in the task is kept. Activities
     * above it are finished, and it gets the intent through onNewIntent instead of being
     * recreated.
     */
    public static void startActClearTop(@NonNull Activity activity) {
        Intent intent = new Intent(activity, ActivityAccountLoginMaster.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When a presenter exists, it alone handles Back. super.onBackPressed is skipped, so the
        // activity is not finished here.
        if (presenter != null) {
            presenter.onBack();
        } else super.onBackPressed();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ChannelUtil.isOtherMarket(GlobalBuildConfig.getH5Url())) {
            //单点登录初始化
            ThirdAuthHelper.checkOneTapSupport(this, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean isSuccess) {
                    Logger3.log(TAG + "[oneTapLogin]onCreate - onCallback: " + isSuccess);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        Logger3.log(TAG + " [accountOperate]onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger3.log(TAG + " [accountOperate]onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger3.log(TAG + " [accountOperate]onResume");
    }
}
