/*
 * A prompt shown when a night-vision enhancement trial ends, offering close, buy-now and trial
 * actions. It builds on DialogFragmentPrompt: getResId supplies the layout,
 * initDialogWindowSetting supplies width, height and gravity, and onViewCreated wires the three
 * buttons on the view holder. Each button first calls postClose, then the matching Callback method
 * if a callback was set. Buy-now and trial pass the dialog itself to the callback.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogNightVisionEnhanceTrialEnd;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogNightVisionEnhanceTrialEnd extends DialogFragmentPrompt {
    private static final String TAG = "DialogNVEnhanceTrialEnd";
    VhDialogNightVisionEnhanceTrialEnd vh;
    private Callback mCallback;

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_night_vision_enhance_trial_end;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        // Gravity is whatever the base passes in. Width fills the parent and height wraps the
        // content, with both maxima at MATCH_PARENT.
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
    }

    /**
     * Attaches an empty arguments Bundle. No state travels through the arguments, and the callback
     * is held only in a field.
     */
    public static DialogNightVisionEnhanceTrialEnd newInstance() {

        Bundle args = new Bundle();

        DialogNightVisionEnhanceTrialEnd fragment = new DialogNightVisionEnhanceTrialEnd();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogNightVisionEnhanceTrialEnd(view);
        // The 12 dp corner radius is converted using mFragmentActivity's density and applied to
        // the container outline.
        int radius = DensityUtils.dpToPx(mFragmentActivity, 12);
        ViewOutlines.setRoundedCorners(vh.vContainer, radius);
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[DialogNVEnhanceTrialEnd]" + "onThrottleClick() vClose");
                // postClose runs before the callback, so the callback sees a dialog that is
                // already closing. With no callback set, the tap only closes.
                DialogNightVisionEnhanceTrialEnd.this.postClose();
                if (mCallback!=null){
                    mCallback.onClose();
                }
            }
        });
        vh.vBuyNow.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[DialogNVEnhanceTrialEnd]" + "onThrottleClick() vBuyNow");
                DialogNightVisionEnhanceTrialEnd.this.postClose();
                if (mCallback!=null){
                    mCallback.onBuyNowClick(DialogNightVisionEnhanceTrialEnd.this);
                }
            }
        });
        vh.vTrial.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[DialogNVEnhanceTrialEnd]" + "onThrottleClick() vTrial");
                DialogNightVisionEnhanceTrialEnd.this.postClose();
                if (mCallback!=null){
                    mCallback.onTrialClick(DialogNightVisionEnhanceTrialEnd.this);
                }
            }
        });
    }

    /**
     * Returns this for chaining after newInstance(). A null callback makes all three buttons only
     * close the dialog.
     */
    public DialogNightVisionEnhanceTrialEnd setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * onClose takes no arguments, while onBuyNowClick and onTrialClick receive the dialog that
     * raised them.
     */
    public interface Callback{
        void onClose();
        void onBuyNowClick(DialogNightVisionEnhanceTrialEnd thisArgs);
        void onTrialClick(DialogNightVisionEnhanceTrialEnd thisArgs);
    }
}
