/*
 * Round prompt dialog for deleting an account. It fills its tip texts from string resources and
 * sizes its window to 90 percent of the screen in both directions. Chained setters let the caller
 * replace the content, confirm and cancel texts and attach click listeners. The setters only store
 * values and onViewCreated applies them, so they must be called before the view is created to take
 * effect. Cancel closes the dialog before notifying the caller, while confirm only notifies and
 * leaves any closing to the listener.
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
import com.pw.app.ipcpro.viewholder.VhDialogDeleteConfirm;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 确认对话框
 */

public class DialogDeleteConfirm extends DialogFragmentPromptRound {
    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    private String contextText;
    private String confirmText;
    private String cancelText;
    /**
     * Returns a new instance on every call, so no state is shared between dialogs.
     */
    public static DialogDeleteConfirm getInstance(){
        return new DialogDeleteConfirm();
    }
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_delete_confirm;
    }
    protected VhDialogDeleteConfirm vh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen metrics are read once here and the window setting computes its size from them;
        // for example, a 1080 by 2400 screen gives a 972 by 2160 window.
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.9);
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
        vh = new VhDialogDeleteConfirm(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Closing is requested before the caller's listener runs, and the close happens
                // even when no listener is set.
                postClose();
                if (eventCancel != null) {

                    eventCancel.onClick(view);
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Confirm does not close the dialog itself; with no listener set, the button does
                // nothing.
                if (eventConfirm != null) {
                    eventConfirm.onClick(view);
                    System.out.println("nimade ");
                }
            }
        });
        // These four texts come from string resources; the content text may be replaced below.
        vh.vTip.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_delete_account_tips));
        vh.vTip2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_delete_account_tips2));
        vh.vTip3.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_delete_account_tips3));
        vh.vContent.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_delete_account_tips1));


        // Null or empty stored texts keep the resource or layout defaults set above.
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

    public DialogDeleteConfirm setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    public DialogDeleteConfirm setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }

    public DialogDeleteConfirm setContentText(String text, Object... args) {
        // Formats at call time; for example, "Delete %s?" with "cam" stores "Delete cam?". A
        // literal percent sign must be written as %% for String.format to accept it.
        this.contextText = String.format(text, args);
        return this;
    }

    public DialogDeleteConfirm setConfirmText(String text, Object... args) {
        this.confirmText = String.format(text, args);
        return this;
    }


    public DialogDeleteConfirm setCancelText(String text, Object... args) {
        this.cancelText = String.format(text, args);
        return this;
    }
}
