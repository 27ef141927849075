/*
 * Shows a bottom night-vision settings dialog for one device. The panel inside the layout is
 * configured with the activity and device and is told when the dialog resumes. Instances are made
 * through newInstance, which sets the layout and gravity, and are shown with showWithTransition.
 * An instance without a device, such as one built through the empty constructor, dismisses itself
 * at once.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogNightVision;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogNightVision extends PopupDialogFragment {

    public final String tag = "DialogNightVision";
    @NonNull
    public FragmentActivity activity;
    @NonNull
    public PwDeviceBase device;
    public int deviceId;
    public VhDialogNightVision viewHolder;
    public int dialogHeight;


    /**
     * Private, so callers must use newInstance, which also sets the layout and gravity arguments.
     */
    private DialogNightVision(@NonNull FragmentActivity activity, @NonNull PwDeviceBase device) {
        this.activity = activity;
        this.device = device;
        this.deviceId = device.getDeviceId();
    }

    /**
     * Used by the system when it recreates the fragment; such an instance has no device and closes
     * itself.
     */
    public DialogNightVision() {
    }

    public static DialogNightVision newInstance(@NonNull FragmentActivity activity, @NonNull PwDeviceBase device) {

        final DialogNightVision dialog = new DialogNightVision(activity, device);
        dialog.setArgs(R.layout.layout_page_dialog_night_vision, Gravity.BOTTOM);

        return dialog;
    }

    public DialogNightVision setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    /**
     * Shows with a fade transition under the fixed tag, using the activity given to newInstance.
     */
    public void showWithTransition() {
        final FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.show(fragmentTransaction, tag);
    }

    public void initViewEvent() {
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dismiss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A missing device means there is nothing to configure, so the dialog closes and skips all
        // view setup.
        if (device == null) {
            dismissAllowingStateLoss();
            return dialog;
        }

        Window window = dialog.getWindow();


        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Zero keeps a full-width window 1400 pixels tall; any other value sets that exact
            // pixel height, with a transparent, undimmed background.
            if (dialogHeight == 0) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1400);
            } else {
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setDimAmount(0.0f);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = dialogHeight;
                window.setAttributes(lp);
            }
        }
        // Back presses and outside touches do not close it; only the Cancel handler dismisses it.
        setCancelable(false);
        viewHolder = new VhDialogNightVision(mView);
        initViewEvent();
        // The panel is configured only after the holder exists; its onResume is forwarded below.
        viewHolder.vNightVisionFunView.configFunParam(activity, device, 1);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewHolder.vNightVisionFunView.onResume();
    }
}
