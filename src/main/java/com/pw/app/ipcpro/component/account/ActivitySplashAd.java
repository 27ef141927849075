/*
 * Splash-ad screen built on the login base activity. The static start method logs the given
 * context and launches this screen from it. Configuration changes are logged after the base has
 * handled them. Key presses go to the presenter first, and it can consume them; if there is no
 * presenter, or it declines the key, the base activity handles it.
 */
package com.pw.app.ipcpro.component.account;

import app.log.LogUtil;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterSplashAd;

public class ActivitySplashAd extends ActivityWithPresenterLoginBase {

    private static final String TAG = "ActivitySplashAd";

    private PresenterSplashAd presenter;

    public static void start(Context context) {
        Logger3.log("[ActivitySplashAd]start() context = [" + context + "]");
        Intent intent = new Intent(context, ActivitySplashAd.class);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info("[ActivitySplashAd]onConfigurationChanged() newConfig = [" + newConfig + "]");
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceStatus) {
        super.onCreate(saveInstanceStatus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (presenter == null) return super.onKeyDown(keyCode, event);

        // Returning true marks the key as handled, so the base activity never receives it.
        if (presenter.interruptKeyDown(keyCode, event)) return true;

        return super.onKeyDown(keyCode, event);
    }
}
