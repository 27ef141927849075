/*
 * Shows a centered trial-application popup with confirm and close buttons, built on
 * PopupDialogFragment. newInstance() passes the layout and Gravity.CENTER to setArgs. initWindow
 * then sizes the window using that gravity, and onCreateDialog wires the buttons on a view holder
 * made from mView. Confirm dismisses the dialog and then calls the listener from
 * setConfirmListener, if one is set; close only dismisses.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogApplyTrial;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogApplyTrial extends PopupDialogFragment {
    private static final String TAG = "DialogApplyTrial";
    private View.OnClickListener mConfirmListener;
    private VhDialogApplyTrial vh;

    public static DialogApplyTrial newInstance(){
        Logger3.debug("[DialogApplyTrial]"+"newInstance() called");
        DialogApplyTrial dialog=new DialogApplyTrial();
        dialog.setArgs(R.layout.layout_page_dialog_apply_trial,
                Gravity.CENTER);
        return dialog;
    }

    @Override
    public void initWindow(@NonNull Window window, final int gravity) {
        super.initWindow(window, gravity);
        // The transparent window background lets only the container with its 12 dp rounded corners
        // show. The width fills the screen and the height wraps the content.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = gravity;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the window doesn't dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        vh = new VhDialogApplyTrial(mView);
        int radius = DensityUtils.dpToPx(getContext(), 12);
        ViewOutlines.setRoundedCorners(vh.vContainer, radius);
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[DialogApplyTrial]" + "onThrottleClick() vConfirm.");
                // dismissAllowingStateLoss doesn't throw when the host's state is already saved.
                // The dismiss is requested before the listener runs.
                DialogApplyTrial.this.dismissAllowingStateLoss();
                if (mConfirmListener!=null){
                    mConfirmListener.onClick(view);
                }
            }
        });
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[DialogApplyTrial]" + "onThrottleClick() vClose.");
                DialogApplyTrial.this.dismissAllowingStateLoss();
            }
        });
        return dialog;
    }

    /**
     * The field is read on each tap, so the listener can be set after the dialog is shown. It
     * lives only in this field, so a fragment recreated by the system starts without it.
     */
    public DialogApplyTrial setConfirmListener(View.OnClickListener listener) {
        this.mConfirmListener = listener;
        return this;
    }
}
