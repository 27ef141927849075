/*
 * Prompt dialog for unsubscribing, with the same chained setters as the other account dialogs. Its
 * window is 90 percent of screen width by 20 percent of height, for example 972 by 480 on a 1080
 * by 2400 screen. Cancel closes the dialog and also finishes the hosting activity. Confirm opens
 * the mall settings page, stores false through BizSpConfig.setSubsRequestAgain for the current
 * user and logs that, without closing the dialog. Both listeners are cleared after their first
 * call, so each fires at most once.
 */
package com.pw.app.ipcpro.component.account;

import app.resource.ResourceStrings;

import app.display.DensityUtil;
import app.log2.AppLog;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogUnsubscribeConfirm;
import com.pw.sdk.android.init.AppClient;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 退订提示框
 */

public class DialogSubInfor extends DialogFragmentPromptRound {
    private View.OnClickListener eventCancel;
    protected VhDialogUnsubscribeConfirm vh;
    private View.OnClickListener eventConfirm;
    private String contextText;
    private String confirmText;
    private String cancelText;
    public static DialogSubInfor getInstance(){
        return new DialogSubInfor();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_unsubscribe_confirm;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.2);
            }

            public int getHeightMax() {
                return 0;
            }

            @Override
            public int getWidth() {
                return (int) (dm.widthPixels * 0.9);
            }

            public int getWidthMax() {
                return 0;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogUnsubscribeConfirm(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                postClose();
                // Finishing the host activity means cancelling leaves the whole page, not just the
                // dialog; the caller's listener still runs afterwards.
                mFragmentActivity.finish();
                if (eventCancel != null) {

                    eventCancel.onClick(view);
                    // Cleared so a second click cannot call it again.
                    eventCancel=null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {

                Intent intent=new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                // The mall page receives pageSign 0 and an empty page_url.
                intent.putExtra("pageSign",0).putExtra("page_url", "");
                mFragmentActivity.startActivity(intent);
                // The flag is stored per user id, so other accounts keep their own value.
                int userId = AppClient.getInstance().getUserId();
                BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId,false);
                AppLog.log(" setSpKeySubsRequestAgain false");
                   if (eventConfirm != null) {
                       eventConfirm.onClick(view);
                       eventConfirm=null;
                }
            }
        });
        // Resource default, replaced by a non-empty contextText that was set beforehand.
        vh.vContent.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_unsubscribe_before_delete));
        if (contextText != null&&!contextText.isEmpty()) {
            vh.vContent.setText(contextText);
        }


        if (confirmText != null&&!confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null&&!cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }

    }
    public DialogSubInfor setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    public DialogSubInfor setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }

    public DialogSubInfor setContentText(String text, Object... args) {
        // Formatted immediately with String.format, and only shown if set before onViewCreated
        // runs.
        this.contextText = String.format(text, args);
        return this;
    }

    public DialogSubInfor setConfirmText(String text, Object... args) {
        this.confirmText = String.format(text, args);
        return this;
    }


    public DialogSubInfor setCancelText(String text, Object... args) {
        this.cancelText = String.format(text, args);
        return this;
    }

}
