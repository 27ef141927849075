/*
 * Opens the track-select screen in one of two ways: a plain start that passes the current option
 * plus auto-calibrate and firmware-support flags, or a start for result that passes only the
 * option and routes the answer to a callback. Both need an ActivityBase as context.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterTrackSelect;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;

public class ActivityTrackSelect extends ActivityWithPresenter {

    PresenterTrackSelect presenter;

    /**
     * These key constants name the extras the opened screen reads back, so both sides must use the
     * same strings.
     */
    public static final String KEY_SUPPORT_AUTO_CALIBRATE = "support_auto_calibrate";
    public static final String KEY_SELECT_OPTION = "selected_option";

    public static final String KEY_FW_SUPPORT = "fw_support";

    /**
     * The context is cast to ActivityBase, so any other Context throws ClassCastException.
     */
    public static void start(Context context, int deviceId, int selectedOption, boolean supportAutoCalibrate, boolean fwSupport) {
        Intent intent = new Intent(context, ActivityTrackSelect.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra(KEY_SELECT_OPTION, selectedOption);
        intent.putExtra(KEY_SUPPORT_AUTO_CALIBRATE, supportAutoCalibrate);
        intent.putExtra(KEY_FW_SUPPORT, fwSupport);
        ((ActivityBase)context).startActivity(intent);
    }

    /**
     * Registers ior under request code 0 and starts with that same code, so the two numbers must
     * stay equal; this overload sets no auto-calibrate or firmware extras.
     */
    public static void start(Context context, int deviceId, int selectedOption, IOnActivityResult ior) {
        Intent intent = new Intent(context, ActivityTrackSelect.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra(KEY_SELECT_OPTION, selectedOption);

        ActivityBase activity = (ActivityBase) context;
        activity.addActivityResult(0, ior);
        activity.startActivityForResult(intent, 0);
    }

}
