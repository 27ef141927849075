/*
 * Rounded prompt dialog that asks the user to confirm or cancel, with texts and click callbacks
 * set through chained setters before it is shown. onCreate sizes the window relative to the
 * screen, and onViewCreated binds the view holder, wires both buttons and applies any custom
 * texts. The text fields are read only in onViewCreated, so texts set after the view exists do not
 * reach the screen.
 */
package com.pw.app.ipcpro.component.common;

import app.display.DensityUtil;
import app.resource.ResourceUtils;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogAppUpgradeConfirm;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

//默认确定和取消
public class DialogAppUpgradeConfirm extends DialogFragmentPromptRound {

    protected VhDialogAppUpgradeConfirm vh;

    private String contextText, confirmText, cancelText;
    private View.OnClickListener eventCancel, eventConfirm;

    public static DialogAppUpgradeConfirm getInstance() {
        return new DialogAppUpgradeConfirm();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_app_upgrade_confirm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics dm = DensityUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        // Window size comes from the screen metrics: on a 1080 x 2340 display the width is 972 px
        // and the height 819 px, centered.
        setDialogWindowSetting(new ItfDialogWindowSetting() {//设置窗口大小

            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.35);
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
        vh = new VhDialogAppUpgradeConfirm(view);
        // Each button first asks the dialog to close, then runs its callback and clears it, so a
        // callback fires at most once until it is set again.
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != eventCancel) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        // An empty or null content text falls back to the built-in new-version string; the confirm
        // and cancel buttons keep the layout's own text when none was set.
        if (null != contextText && !contextText.isEmpty()) {
            vh.vContent.setText(contextText);
        } else {
            vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_has_new_app_version));
        }
        if (null != confirmText && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }

        if (null != cancelText && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
    }

    /**
     * Each text setter treats its first argument as a String.format pattern, so a literal percent
     * sign must be written as %% and a null pattern throws NullPointerException.
     */
    public DialogAppUpgradeConfirm setCancelText(String text, Object... args) {
        cancelText = String.format(text, args);
        return this;
    }

    public DialogAppUpgradeConfirm setConfirmText(String text, Object... args) {
        confirmText = String.format(text, args);
        return this;
    }

    public DialogAppUpgradeConfirm setContentText(String text, Object... args) {
        contextText = String.format(text, args);
        return this;
    }

    /**
     * Listeners are stored as given; with null the button only closes the dialog.
     */
    public DialogAppUpgradeConfirm setOnCancelEvent(View.OnClickListener clickListener) {
        eventCancel = clickListener;
        return this;
    }

    public DialogAppUpgradeConfirm setOnConfirmEvent(View.OnClickListener clickListener) {
        eventConfirm = clickListener;
        return this;
    }
}
