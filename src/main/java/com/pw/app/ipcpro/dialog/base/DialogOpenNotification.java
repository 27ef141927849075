/*
 * A rounded prompt that asks the user to turn on system notifications, with close and
 * go-to-settings buttons. The optional confirm listener is set before showing and is run after the
 * close request when confirm is tapped.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogOpenNotification;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogOpenNotification extends DialogFragmentPromptRound {
    public View.OnClickListener confirmListener;
    public VhDialogOpenNotification viewHolder;

    public static DialogOpenNotification newInstance() {
        DialogOpenNotification dialog = new DialogOpenNotification();
        return dialog;
    }

    public DialogOpenNotification setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_open_notification;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogOpenNotification(view);
        // Both texts come from string resources each time the view is created, so they follow the
        // current language.
        viewHolder.vContent.setText(mFragmentActivity.getString(R.string.str_set_system_noti));
        viewHolder.vConfirm.setText(mFragmentActivity.getString(R.string.str_goto_set));

        viewHolder.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is requested before the listener runs. The listener is then cleared so
                // it runs at most once, even if confirm is tapped again.
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });
    }
}
