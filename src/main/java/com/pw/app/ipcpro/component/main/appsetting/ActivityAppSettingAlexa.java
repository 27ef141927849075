/*
 * Activity that publishes its page name and bundle keys for an AWS code and a source page. It
 * forwards every Intent re-delivered to an existing instance on to its presenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import app.log2.Logger3;

import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAlexa;

public class ActivityAppSettingAlexa extends ActivityWithPresenter
{
    private static final String TAG = "ActivityAppSettingAlexa";

    /**
     * PAGE reuses TAG, so the page identifier and the log prefix are always the same string.
     */
    public static final String PAGE = TAG;
    public static final String BUNDLE_AWS_CODE = "aws_code";
    public static final String BUNDLE_FROM_PAGE = "from_page";

    PresenterAppSettingAlexa presenter;

    /**
     * The Intent is only logged and dropped when the presenter has not been set yet.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (presenter != null)
        {
            presenter.handleNewIntent(intent);
        }
        else
        {
            Logger3.debug("[ActivityAppSettingAlexa]onNewIntent() presenter is null.");
        }
    }
}
