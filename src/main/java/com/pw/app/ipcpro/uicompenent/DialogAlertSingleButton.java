/*
 * Shows an alert dialog with a message and one button. A caller gets an instance from newInstance,
 * chains setContentText and setClickListener, and then shows it. The public fields are only read
 * in onViewCreated, so changes made after the view exists do not reach the screen. The window is a
 * fixed 270 dp wide, wraps its content in height, and keeps the gravity the base class passes in.
 * A button press runs the caller's listener first and then closes the dialog through postClose.
 */
package com.pw.app.ipcpro.uicompenent;

import app.display.DensityUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlertSingleButton;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlertSingleButton extends DialogFragmentPromptRound {

    public static DialogAlertSingleButton newInstance() {
        DialogAlertSingleButton dialogAlertSingleButton = new DialogAlertSingleButton();
        // The tag is set on every instance built here, so dialogs created through this factory
        // share one tag.
        dialogAlertSingleButton.setDialogTag("DialogAlertSingleButton");
        return dialogAlertSingleButton;
    }

    /**
     * Copied into the view holder once in onViewCreated; null or empty leaves the layout's own
     * text in place.
     */
    public String contentText;
    public String singleText;
    public View.OnClickListener clickListener;

    public DialogAlertSingleButton setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public DialogAlertSingleButton setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public VhDialogAlertSingleButton viewHolder;

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_alert_single_button;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        // The width is worked out from getContext() each time it is asked for, not from the
        // context argument, so it depends on the fragment being attached at that moment.
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return DensityUtil.dipToPx(getContext(), 270.0F);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogAlertSingleButton(view);
        // TextUtils.isEmpty treats null and "" the same, so either one keeps the layout default.
        if (!TextUtils.isEmpty(contentText)) {
            viewHolder.tvContent.setText(contentText);
        }
        if (!TextUtils.isEmpty(singleText)) {

            viewHolder.tvSingle.setText(singleText);
        }
        // Because the listener runs before postClose, a caller that reads dialog state in onClick
        // still sees it open; the listener is optional.
        viewHolder.tvSingle.setOnClickListener(new ThrottleClickEventAbstract() {

            @Override
            public void onThrottleClick(View v) {
                // 先触发点击事件
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // 再关闭
                postClose();
            }
        });
    }
}
