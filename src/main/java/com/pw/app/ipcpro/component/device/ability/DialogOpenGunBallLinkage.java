/*
 * Shows a centered confirmation popup for turning on gun-ball linkage, with close and confirm
 * buttons, built on PopupDialogFragment. newInstance() gives setArgs the layout and
 * Gravity.CENTER. initWindow sizes the window using that gravity, and onCreateDialog wires the
 * buttons on a view holder made from mView. Each button dismisses the dialog and then calls its
 * own optional listener, so callers can react to close and confirm separately.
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
import com.pw.app.ipcpro.viewholder.VhDialogOpenGunBallLinkage;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogOpenGunBallLinkage extends PopupDialogFragment {
    /**
     * The tag is the class name cut to 23 characters, and the same string prefixes each log line.
     */
    private static final String TAG = "DialogOpenGunBallLinkag";
    private View.OnClickListener mCloseListener;
    private View.OnClickListener mConfirmListener;
    private VhDialogOpenGunBallLinkage vh;

    public static DialogOpenGunBallLinkage newInstance(){
        Logger3.debug("[DialogOpenGunBallLinkag]"+"newInstance() called");
        DialogOpenGunBallLinkage dialog=new DialogOpenGunBallLinkage();
        dialog.setArgs(R.layout.layout_page_dialog_open_gun_ball_linkage,
                Gravity.CENTER);
        return dialog;
    }

    @Override
    public void initWindow(@NonNull Window window, final int gravity) {
        super.initWindow(window, gravity);
        // The transparent window background lets the 12 dp rounded container set the visible
        // shape. The window spans the full width and wraps its height.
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
        // Outside taps don't dismiss the dialog, so the listeners are called only from the close
        // and confirm buttons.
        dialog.setCanceledOnTouchOutside(false);
        vh = new VhDialogOpenGunBallLinkage(mView);
        int radius = DensityUtils.dpToPx(getContext(), 12);
        ViewOutlines.setRoundedCorners(vh.vContainer, radius);
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[DialogOpenGunBallLinkag]" + "onThrottleClick() vClose.");
                // The dismiss is requested with state loss allowed before mCloseListener runs. A
                // null listener means the tap only closes the dialog.
                DialogOpenGunBallLinkage.this.dismissAllowingStateLoss();
                if (mCloseListener!=null){
                    mCloseListener.onClick(view);
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[DialogOpenGunBallLinkag]" + "onThrottleClick() vConfirm.");
                DialogOpenGunBallLinkage.this.dismissAllowingStateLoss();
                if (mConfirmListener!=null){
                    mConfirmListener.onClick(view);
                }
            }
        });
        return dialog;
    }

    /**
     * Both setters return this for chaining. They can be called any time before the tap, because
     * the fields are read at click time.
     */
    public DialogOpenGunBallLinkage setCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
        return this;
    }

    public DialogOpenGunBallLinkage setConfirmListener(View.OnClickListener listener) {
        this.mConfirmListener = listener;
        return this;
    }
}
