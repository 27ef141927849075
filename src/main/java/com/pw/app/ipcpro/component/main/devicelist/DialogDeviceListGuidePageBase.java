/*
 * A shared base for the device-list guide pages: a frameless modal dialog sized to the screen
 * width. It recolours the host activity's status bar while shown and restores the saved colour
 * when closed. onCreate saves the original colour, applies the guide colour and installs the
 * window and view settings. Both postClose and dismissAllowingStateLoss restore the colour.
 * Subclasses supply a layout through getResId and, from their buttons, call postClose and then
 * eventConfirm.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import app.resource.ResourceUtils;
import app.display.DensityUtil;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.EmptyDialogViewSetting;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.componentax.dialog.ItfDialogWindowSetting;

public abstract class DialogDeviceListGuidePageBase extends DialogFragmentModal {
    /**
     * Captured in onCreate and cleared in postClose. After that, resetStatusBar does nothing, so
     * the colour is restored at most through the first close path that still has an activity.
     */
    protected FragmentActivity mFragmentActivity;
    protected View.OnClickListener eventConfirm;
    /**
     * Read in onCreate. If onCreate returned early with no activity, it stays 0, but
     * mFragmentActivity is then null, so it is never applied.
     */
    private int mOriginalStatusBarColor;
    private void resetStatusBar() {
        // Skips a finishing or missing activity, so closing during teardown does not touch a
        // window that is going away.
        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            return;
        }
        Window window = mFragmentActivity.getWindow();
        window.setStatusBarColor(mOriginalStatusBarColor);
    }

    @Override
    public void dismissAllowingStateLoss() {
        resetStatusBar();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 drops the dialog frame and keeps the default dialog theme.
        setStyle(STYLE_NO_FRAME, 0);
        mFragmentActivity = getActivity();
        Activity activity = getActivity();
        // Without an activity, the status bar change and both settings objects are skipped
        // entirely.
        if (activity == null) {
            return;
        }
        Window window = mFragmentActivity.getWindow();
        mOriginalStatusBarColor = window.getStatusBarColor();
        window.setStatusBarColor(ResourceUtils.readColor(getContext(), R.color.color_guide_dialog_bg));

        // The metrics are captured once; the settings below keep returning these pixel values, so
        // a later change of screen size after onCreate is not reflected.
        DisplayMetrics dm = DensityUtil.getWindowDisplayMetrics(activity.getWindowManager());
        this.setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return dm.widthPixels;
            }

            public int getWidthMax() {
                return dm.widthPixels;
            }

            @Override
            public int getHeight() {
                // The height fills the parent, while the maximum is capped at the screen height
                // read above.
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {
                return dm.heightPixels;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
        this.setDialogViewSetting(new EmptyDialogViewSetting());
    }

    @Override
    public void postClose() {
        resetStatusBar();
        // Cleared before the base close, so a later dismissAllowingStateLoss finds no activity and
        // does not reapply the saved colour.
        mFragmentActivity = null;
        super.postClose();
    }

    /**
     * Returns this for chaining. The listener is called by each subclass's button after postClose,
     * and a null listener means the tap only closes the page.
     */
    public DialogDeviceListGuidePageBase setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }
}
