package com.pw.app.ipcpro.presenter.account;

import app.log2.Logger3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.biz.CrashReportHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.ActivityGuide;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.component.account.AdapterStartUpSwipePic;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.dialog.privacy.DialogPrivacy;
import com.pw.app.ipcpro.model.datarepo.DataRepoStartUp;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.presenter.common.PresenterPushHelper;
import com.pw.app.ipcpro.viewholder.VhStartUp;
import com.pw.app.ipcpro.viewmodel.account.VmStartUp;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Arrays;

/**
 * The start screen. It keeps what the start intent carries for the main screen (a tapped push
 * message, a start-up command such as the Alexa return), asks for the privacy consent on the first
 * start, and then opens the guide (first login) or the login with the stored account.
 */
public class PresenterStartUp extends AndroidPresenterBase {
    private static final String TAG = "PresenterStartUp";

    VhStartUp vh;
    VmStartUp vm;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        keepStartUpData(activity.getIntent());
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vViewPager.setAdapter(new AdapterStartUpSwipePic(Arrays.asList(
                R.drawable.img_start_up_page1, R.drawable.img_start_up_page2, R.drawable.img_start_up_page3)));
        vh.vIndicator.setViewPager(vh.vViewPager);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (BizSpConfig.getPrivacyPolicy(mFragmentActivity)) {
            toNextPage();
            return;
        }
        showPrivacy();
    }

    /**
     * The main screen reads both after the login: the push message through DataRepoAlarm, the
     * command bundle through DataRepoStartUp (PresenterMain.handleStartUpCommand).
     */
    private void keepStartUpData(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(ActivityStartUp.BUNDLE_COMMAND_CODE)) {
            DataRepoStartUp.getInstance().setBundle(new Bundle(extras));
            Logger3.debug("[" + TAG + "]keepStartUpData() command=[" + extras.getInt(ActivityStartUp.BUNDLE_COMMAND_CODE)
                    + "], page=[" + extras.getString(ActivityStartUp.BUNDLE_GOTO_PAGE) + "].");
        }
        String androidMsgJson = extras.getString(PresenterPushHelper.INTENT_MESSAGE_ANDROID_MSG);
        if (!TextUtils.isEmpty(androidMsgJson)) {
            int type = extras.getInt(PresenterPushHelper.INTENT_MESSAGE_TYPE);
            AndroidPushMsg androidPushMsg = GsonUtils.fromJson(androidMsgJson, AndroidPushMsg.class);
            DataRepoAlarm.getInstance().setStartedNotification(type,
                    extras.getString(PresenterPushHelper.INTENT_MESSAGE),
                    extras.getString(PresenterPushHelper.INTENT_TITLE), androidPushMsg);
            Logger3.debug("[" + TAG + "][Push]keepStartUpData() type=[" + type + "], msg=[" + androidPushMsg + "].");
        }
    }

    private void showPrivacy() {
        DialogPrivacy.newInstance()
                .setOnEnterClick(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        BizSpConfig.setPrivacyPolicy(mFragmentActivity);
                        // Crash capture waits for the consent; it starts now instead of on the next start.
                        CrashReportHelper.initCrashReport(mFragmentActivity);
                        toNextPage();
                    }
                })
                .setOnExitClick(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        Logger3.debug("[" + TAG + "]showPrivacy() refused, leave the app.");
                        mFragmentActivity.finish();
                    }
                })
                .postShow(mFragmentActivity);
    }

    private void toNextPage() {
        if (BizAccount.isAccountFirstLogin()) {
            mFragmentActivity.startActivity(new Intent(mFragmentActivity, ActivityGuide.class));
        } else {
            // With a stored account the login page logs in by itself behind a start-up cover.
            boolean autoLogin = BizAccount.getAccountLastLoginData() != null;
            ActivityAccountLoginMaster.startAct(mFragmentActivity, autoLogin);
        }
        mFragmentActivity.finish();
    }
}
