/*
 * A bottom popup offering camera, gallery and cancel choices. newInstance sets the layout and
 * bottom gravity. onCreateDialog lets the base build the dialog and its mView, then finds the
 * three text views and attaches throttled click handlers. Camera and gallery each call their
 * optional listener, set through the chaining setters, and then dismiss; cancel only dismisses.
 */
package com.pw.app.ipcpro.component.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogSelectImage extends PopupDialogFragment {

    public static DialogSelectImage newInstance() {
        DialogSelectImage instance = new DialogSelectImage();
        instance.setArgs(R.layout.layout_page_dialog_select_image, Gravity.BOTTOM);

        return instance;
    }

    private AppCompatTextView tvCamera;
    private AppCompatTextView tvGallery;
    private AppCompatTextView tvCancel;
    private View.OnClickListener mOnCameraClickListener;
    private View.OnClickListener mOnGalleryClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Called first because the lookups below read mView from the base, and they rely on it
        // being set by this call.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        tvCamera = mView.findViewById(R.id.tvCamera);
        tvGallery = mView.findViewById(R.id.tvGallery);
        tvCancel = mView.findViewById(R.id.tvCancel);

        tvCamera.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing;
                // without a listener the tap only closes the dialog.
                if (mOnCameraClickListener != null) {
                    mOnCameraClickListener.onClick(v);
                }
                dismiss();
            }
        });

        tvGallery.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnGalleryClickListener != null) {
                    mOnGalleryClickListener.onClick(v);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * Returns this for chaining; the listener is read only at tap time, so it can be set before or
     * after the dialog is created.
     */
    public DialogSelectImage setOnCameraClickListener(View.OnClickListener onClickListener) {
        mOnCameraClickListener = onClickListener;
        return this;
    }

    public DialogSelectImage setOnGalleryClickListener(View.OnClickListener onClickListener) {
        mOnGalleryClickListener = onClickListener;
        return this;
    }
}
