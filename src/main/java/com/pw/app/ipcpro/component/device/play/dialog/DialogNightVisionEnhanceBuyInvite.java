/*
 * Shows a prompt dialog with a rounded container and three click targets: close, go-to-mall and
 * ignore. Each of them calls postClose first. The go-mall and ignore targets then pass this dialog
 * to the matching Callback method. Callback.onClose is reported from onDismiss, not from any
 * button. The window fills the screen width, wraps its content in height, and uses whatever
 * gravity is passed to initDialogWindowSetting.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogNightVisionEnhanceBuyInvite;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogNightVisionEnhanceBuyInvite extends DialogFragmentPrompt {

    private static final String TAG = "DialogNightVisionEnhanceBuyInvite";


    /**
     * Optional listener, set through setCallback. Every use checks it for null, so without a
     * callback the buttons only close the dialog.
     */
    private Callback mCallback;
    VhDialogNightVisionEnhanceBuyInvite vh;

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads from it.
     */
    public static DialogNightVisionEnhanceBuyInvite newInstance() {
        Bundle bundle = new Bundle();
        DialogNightVisionEnhanceBuyInvite f = new DialogNightVisionEnhanceBuyInvite();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_night_vision_enhance_buy_invite;
    }


    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int inGravity) {
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return inGravity;
            }

            @Override
            public int getWidth() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return -1;
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return -1;
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onClose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogNightVisionEnhanceBuyInvite(view);
        // Converts 12 dp to pixels for the current display, e.g. 36 px at a density of 3.0, before
        // rounding the container's corners.
        int radius = DensityUtils.dpToPx(mFragmentActivity, 12);
        ViewOutlines.setRoundedCorners(vh.vContainer, radius);

        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vClose");
                postClose();
            }
        });
        vh.vGoMall.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vBuyNow");
                // postClose runs before the callback, so the callback receives a dialog that has
                // already been asked to close.
                postClose();
                if (mCallback != null) {
                    // Passes the dialog itself, not the clicked view, so the receiver can act on
                    // this instance.
                    mCallback.onGoMallClick(DialogNightVisionEnhanceBuyInvite.this);
                }
            }
        });
        vh.vIgnore.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vTrial");
                postClose();
                if (mCallback != null) {
                    mCallback.onIgnoreClick(DialogNightVisionEnhanceBuyInvite.this);
                }
            }
        });
    }


    public DialogNightVisionEnhanceBuyInvite setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public interface Callback {
        void onGoMallClick(DialogNightVisionEnhanceBuyInvite dialog);
        void onIgnoreClick(DialogNightVisionEnhanceBuyInvite dialog);
        void onClose();
    }
}
