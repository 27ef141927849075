/*
 * Help screen opened through start(), which passes an anchor string in the "key_anchor" extra. On
 * destroy it clears the presenter before running the base teardown.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import app.log.LogUtil;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingHelp;

public class ActivityAppSettingHelp extends ActivityWithPresenter
{
    PresenterAppSettingHelp presenter;


    private static final String TAG = "ActivityAppSettingHelp";

    /**
     * Starts the activity directly from the given context rather than returning an Intent, so
     * callers cannot add flags.
     */
    public static void start(Context context, String anchor)
    {
        LogUtil.info("[ActivityAppSettingHelp]start() context = [" + context + "], anchor = [" + anchor + "]");
        Intent starter = new Intent(context, ActivityAppSettingHelp.class);
        starter.putExtra("key_anchor", anchor);
        context.startActivity(starter);
    }

    /**
     * The presenter is cleared before super.onDestroy(), while the activity is still intact. There
     * is no null check, so the presenter must exist by the time the activity is destroyed.
     */
    @Override
    public void onDestroy()
    {
        presenter.clear();
        super.onDestroy();
    }
}
