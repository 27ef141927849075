/*
 * Shows a tip about alarm linkage for one cached device and offers a "no more reminders" choice.
 * Setters must be called before the view is created, because onViewCreated reads the device id and
 * the two flags once. It picks one of two images from isNotDomestic and a subtitle from
 * isNewVersion. It picks a second line from the cached device's isVer. If the dialog has no
 * context or the device isn't cached, it closes before building any views. Confirm saves the
 * reminder choice for the current user, closes, and runs the confirm event at most once.
 */
package com.pw.sdk.android.ext.uicompenent;

import device.DeviceCacheManager;

import app.display.DensityUtil;

import text.StringUtil;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmLinkageTip;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlarmLinkageTip extends DialogFragmentPromptRound {
    /**
     * Defaults to 0 and is looked up in DeviceCacheManager only when the view is created.
     */
    private int deviceId;
    private String cancelText;
    private String confirmText;
    private String contextText;
    private boolean isNewVersion;
    private boolean isNotDomestic;
    protected VhDialogAlarmLinkageTip vh;
    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;

    public static DialogAlarmLinkageTip getInstance() {
        return new DialogAlarmLinkageTip();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_linkage_tip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are captured once here, and the window sizes derive from them. For example, a
        // 1080x2340 px screen gives a centred window of 972x1755 px.
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return (int) (dm.widthPixels * 0.9);
            }

            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.75);
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            public int getWidthMax() {
                return 0;
            }

            public int getHeightMax() {
                return 0;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both early exits return before vh is built, so everything below can rely on a context
        // and a non-null device.
        if (getContext() == null) {
            postClose();
            return;
        }
        PwDevice d = DeviceCacheManager.getInstance().getDevice(deviceId);
        if (d == null) {
            postClose();
            return;
        }
        vh = new VhDialogAlarmLinkageTip(view);
        // The flag false selects the first image and true selects the second.
        if (!isNotDomestic) {
            vh.imageView.setImageResource(R.drawable.ic_tracking_new_ui_tip_cn);
        } else {
            vh.imageView.setImageResource(R.drawable.ic_tracking_new_ui_tip_en);
        }
        if (!isNewVersion) {
            vh.vContent.setText(StringUtil.getString(mFragmentActivity, R.string.str_alarm_subtitle));
        } else {
            vh.vContent.setText(StringUtil.getString(mFragmentActivity, R.string.str_tracking_switch_tip));
        }

        if (d.isVer()) {
            vh.vContent2.setText(R.string.str_alarm_link_tip_second);
        } else {
            vh.vContent2.setText(R.string.str_alarm_link_tip_third);
        }

        // Makes the whole row a tap target that flips the checkbox.
        vh.llNoMoreReminders.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.cbNoMoreReminders.setChecked(!vh.cbNoMoreReminders.isChecked());
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The preference is written with value 1, keyed by the current user id, and only
                // when the box is checked. An unchecked box leaves whatever was stored before
                // untouched.
                if (vh.cbNoMoreReminders.isChecked()) {
                    BizSpConfig.setShowLinkageTipDialog(getContext().getApplicationContext(), AppClient.getInstance().getUserId(), 1);
                }
                // The close is posted before the event runs. Clearing the event afterwards means a
                // later throttled click only closes and never fires it again.
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // A null or empty text keeps the label from the layout.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
    }

    /**
     * The text is used as a format string, so a literal percent sign must be written as %%, and a
     * null text throws NullPointerException.
     */
    public DialogAlarmLinkageTip setCancelText(String text, Object... args) {
        this.cancelText = String.format(text, args);
        return this;
    }

    public DialogAlarmLinkageTip setConfirmText(String text, Object... args) {
        this.confirmText = String.format(text, args);
        return this;
    }

    public DialogAlarmLinkageTip setContentText(String text, Object... args) {
        this.contextText = String.format(text, args);
        return this;
    }

    /**
     * Must be set before the view is created, or lookup uses id 0 and the dialog closes if no
     * device has that id.
     */
    public DialogAlarmLinkageTip setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DialogAlarmLinkageTip setIsNewVersion(boolean isNewVersion) {
        this.isNewVersion = isNewVersion;
        return this;
    }

    public DialogAlarmLinkageTip setIsNotDomestic(boolean isNotDomestic) {
        this.isNotDomestic = isNotDomestic;
        return this;
    }

    public DialogAlarmLinkageTip setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    /**
     * Held until the first confirm click and then dropped.
     */
    public DialogAlarmLinkageTip setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }
}
