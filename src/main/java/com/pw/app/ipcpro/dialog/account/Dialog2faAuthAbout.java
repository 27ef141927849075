/*
 * A bottom-anchored dialog that shows a fixed layout with one button and closes itself on that
 * button or on any configuration change. Tapping the button first dismisses the dialog, then calls
 * the optional buttonClickListener. Window placement is set up in onCreate, only while the
 * fragment has an activity.
 */
package com.pw.app.ipcpro.dialog.account;

import app.display.DensityUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class Dialog2faAuthAbout extends DialogFragmentPrompt {
    /**
     * Optional callback run after the button has dismissed the dialog; it is always called with a
     * null view, so it must not use its argument.
     */
    public View.OnClickListener buttonClickListener;

    public Dialog2faAuthAbout() {

    }

    public static Dialog2faAuthAbout newInstance() {
        return new Dialog2faAuthAbout();
    }

    @Override
    public int getResId() {
        return R.layout.layout_dialog_2fa_auth_about;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog rather than keeping it
        // on screen.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        // Without an attached activity there is no window manager to measure, so all window setup
        // is skipped and the base defaults apply.
        if (null == activity) return;
        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(activity.getWindowManager());
        // The full width scale is set before the window settings are applied with bottom gravity.
        setPlaceWidthScale(1.0f);
        initDialogWindowSetting(activity, displayMetrics, Gravity.BOTTOM);
        setCancelable(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OptionStateTextView vButton = view.findViewById(R.id.vButton);
        vButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The state-loss-tolerant dismiss does not throw when the tap arrives after the
                // host has saved its state; the listener runs only after dismissal has been
                // requested.
                dismissAllowingStateLoss();
                if (buttonClickListener != null)
                    buttonClickListener.onClick(null);
            }
        });
    }
}
