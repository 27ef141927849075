/*
 * Shows a bottom dialog offering black-and-white, color and optional smart image modes, and
 * reports the choice as an integer through resultListener before closing itself. Both public
 * fields are read only inside onCreateDialog, so they must be set before the dialog is shown.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.viewholder.VhDialogLightSelect;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogLightSelect extends PopupDialogFragment {

    public VhDialogLightSelect viewHolder;
    public boolean showSmartMode ;
    public OnIntResult resultListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogLightSelect(mView);
        viewHolder.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // The smart-mode row and its divider line are shown or removed together, so the list never
        // has a stray separator.
        if(showSmartMode) {
            viewHolder.vSmartMode.setVisibility(View.VISIBLE);
            viewHolder.vCSSplitLine.setVisibility(View.VISIBLE);

        }else {
            viewHolder.vSmartMode.setVisibility(View.GONE);
            viewHolder.vCSSplitLine.setVisibility(View.GONE);
        }
        // Without a listener, the mode rows get no click handlers and only Cancel closes the
        // dialog.
        if (resultListener != null) {

            viewHolder.vBlackWhiteMode.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {
                    // Result codes: 1 for black-and-white, 0 for color, 2 for smart mode; the
                    // listener is called before the dialog is dismissed.
                    resultListener.onResult(1);
                    dismissAllowingStateLoss();
                }
            });
            viewHolder.vColorMode.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {
                    resultListener.onResult(0);
                    dismissAllowingStateLoss();
                }
            });
            viewHolder.vSmartMode.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {
                    resultListener.onResult(2);
                    dismissAllowingStateLoss();
                }
            });

        }
        return dialog;
    }
}
