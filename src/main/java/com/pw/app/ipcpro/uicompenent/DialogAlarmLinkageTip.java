/*
 * Shows a centred tip about alarm linkage for one device. The image and text depend on the english
 * and trackingTip flags and on whether the device reports isVer. The dialog closes itself at once
 * if there is no context or the device cannot be found. A checkbox row lets the user stop later
 * reminders, and confirming stores that choice for the current user before closing.
 */
package com.pw.app.ipcpro.uicompenent;

import app.display.DensityUtil;
import app.resource.ResourceUtils;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmLinkageTip;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlarmLinkageTip extends DialogFragmentPromptRound {
    public static DialogAlarmLinkageTip newInstance() {
        return new DialogAlarmLinkageTip();
    }

    public VhDialogAlarmLinkageTip viewHolder;

    /**
     * Set through the fluent setters before the dialog is shown; confirmText and confirmListener
     * are public fields with no setter.
     */
    public int deviceId;
    public String confirmText;
    public boolean trackingTip, english;
    public View.OnClickListener confirmListener;

    public DialogAlarmLinkageTip setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DialogAlarmLinkageTip setTrackingTip(boolean trackingTip) {
        this.trackingTip = trackingTip;
        return this;
    }

    public DialogAlarmLinkageTip setEnglish(boolean english) {
        this.english = english;
        return this;
    }


    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_alarm_linkage_tip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window size comes from the activity's display, captured once here and read by the
        // window setting below.
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getHeight() {
                // For a 2400x1080 display the window is 1800 high and 972 wide, the fractions
                // being truncated to int.
                return (int) (displayMetrics.heightPixels * 0.75);
            }

            @Override
            public int getWidth() {
                return (int) (displayMetrics.widthPixels * 0.9);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each early exit returns before viewHolder is created, so nothing else in this dialog may
        // assume it exists.
        if (getContext() == null) {
            postClose();
            return;
        }
        // The device is looked up by deviceId, so it must be set first; an id that is not found
        // closes the dialog.
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            postClose();
            return;
        }
        viewHolder = new VhDialogAlarmLinkageTip(view);
        if (!english) {
            viewHolder.imageView.setImageResource(R.drawable.ic_tracking_new_ui_tip_cn);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.ic_tracking_new_ui_tip_en);
        }
        // trackingTip picks the main text, and isVer below picks the secondary text.
        if (!trackingTip) {
            viewHolder.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alarm_subtitle));
        } else {
            viewHolder.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_switch_tip));
        }
        if (device.isVer()) {
            viewHolder.vContent2.setText(R.string.str_alarm_link_tip_second);
        } else {
            viewHolder.vContent2.setText(R.string.str_alarm_link_tip_third);
        }
        viewHolder.llNoMoreReminders.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The whole row toggles the checkbox, so tapping the label works as well as
                // tapping the box.
                viewHolder.cbNoMoreReminders.setChecked(!viewHolder.cbNoMoreReminders.isChecked());
            }
        });
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (viewHolder.cbNoMoreReminders.isChecked()) {
                    // The value 1 is stored under the current user id only when the box is
                    // checked; leaving it unchecked writes nothing.
                    BizSpConfig.setShowLinkageTipDialog(getContext().getApplicationContext(), AppClient.getInstance().getUserId(), 1);
                }
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    // Cleared after one call, so a second confirm tap cannot run the listener
                    // again.
                    confirmListener = null;
                }
            }
        });
        // An empty or null confirmText keeps the layout's own button text.
        if (confirmText != null && !confirmText.isEmpty()) {
            viewHolder.vConfirm.setText(confirmText);
        }
    }
}
