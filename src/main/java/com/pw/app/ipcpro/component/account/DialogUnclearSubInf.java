/*
 * Prompt dialog tied to a DialogDeleteConfirm. It keeps a reference to that delete dialog so that
 * confirming can close both. Texts and listeners are stored by chained setters and applied in
 * onViewCreated. Its window is 90 percent of screen width by 25 percent of height, for example 972
 * by 600 on a 1080 by 2400 screen.
 */
package com.pw.app.ipcpro.component.account;

import app.resource.ResourceStrings;

import app.display.DensityUtil;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogUnclearSubscribe;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 当存在未退订产品时提示框
 */

public class DialogUnclearSubInf extends DialogFragmentPromptRound {
    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    protected VhDialogUnclearSubscribe vh;
    private String contextText;
    private String confirmText;
    private String cancelText;
    /**
     * The delete dialog passed here must be non-null, because the confirm click calls postClose on
     * it.
     */
    public static DialogUnclearSubInf getInstance(DialogDeleteConfirm dialogDeleteConfirm){
        return new DialogUnclearSubInf(dialogDeleteConfirm);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_unclear_subscribe;
    }
    private DialogDeleteConfirm dialogDeleteConfirm;


    public DialogUnclearSubInf(DialogDeleteConfirm dialogDeleteConfirm) {
          this.dialogDeleteConfirm=dialogDeleteConfirm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.25);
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
        vh = new VhDialogUnclearSubscribe(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                postClose();

                if (eventCancel != null) {

                    eventCancel.onClick(view);
                    // The cancel listener is cleared after its first call so it fires at most
                    // once, whereas the confirm listener is kept and can fire again.
                    eventCancel=null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {

                // Closes this dialog and then the delete dialog it was created with, before
                // notifying the caller.
                postClose();
                dialogDeleteConfirm.postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(view);
                }
            }
        });
        // Resource default, replaced by a non-empty contextText.
        vh.vContent.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_contact_payment_vendor_to_unsubscribe));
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

    public DialogUnclearSubInf setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    public DialogUnclearSubInf setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }

    public DialogUnclearSubInf setContentText(String text, Object... args) {
        // Formatted at call time with String.format; it only takes effect if set before the view
        // is created.
        this.contextText = String.format(text, args);
        return this;
    }

    public DialogUnclearSubInf setConfirmText(String text, Object... args) {
        this.confirmText = String.format(text, args);
        return this;
    }


    public DialogUnclearSubInf setCancelText(String text, Object... args) {
        this.cancelText = String.format(text, args);
        return this;
    }
}
