/*
 * Lets the user pick two hour values, each from 0 to 24, in a dialog with a choice of two titles,
 * and reports them as an int array through a listener. Settings travel in the arguments Bundle
 * built by newInstance and are written to the instance state for recreation, while the listener
 * lives only in a field. A recreated dialog that requires a callback therefore closes itself
 * unless setOnResult is called again before initData. initData fills the fields, initView applies
 * them to the pickers and title, and initViewEvent wires cancel and confirm.
 */
package com.pw.app.ipcpro.component.common;

import app.log2.Logger3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.pw.app.ipcpro.viewholder.VhDialogHourSegSelect;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogHourSegSelect extends CustomDialogFragment {
    private static final String TAG = "DialogHourSegSelect";
    /**
     * SAVE_* keys are used for the instance-state Bundle and KEY_* keys for the arguments Bundle.
     */
    public static final String SAVE_TITLE_TYPE = "save_title_type";
    public static final String SAVE_HOUR0 = "save_hour0";
    public static final String SAVE_HOUR1 = "save_hour1";
    public static final String SAVE_CALLBACK_NEED = "save_callback_need";
    public static final String KEY_TITLE_TYPE = "title_type";
    public static final String KEY_HOUR0 = "hour0";
    public static final String KEY_HOUR1 = "hour1";
    public static final String KEY_CALLBACK_NEED = "callback_need";
    private boolean init = false;
    /**
     * Values for titleType: TITLE_ALARM_TIME selects the alarm-time title, and any other value
     * selects the generic select title.
     */
    public final static int TITLE_DEFAULT = 0;
    public final static int TITLE_ALARM_TIME = 1;

    private OnIntArrayResult onResult;

    private VhDialogHourSegSelect vh;
    private int hourNum;
    private int hourNum2;
    private int titleType;
    private boolean callbackNeed;
    private Context context;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleType {
    }

    public DialogHourSegSelect() {
        super(VhDialogHourSegSelect.LAYOUT_RES);
    }

    /**
     * Only plain values go into the arguments; the listener must be attached separately with
     * setOnResult on the returned dialog.
     */
    public static DialogHourSegSelect newInstance(@TitleType int titleType, int hourNum, int hourNum2, boolean callback) {
        Logger3.info("[%s]newInstance() titleType=[%d] hour(%02d, %02d, %b)", TAG, titleType, hourNum, hourNum2, callback);
        DialogHourSegSelect dialog = new DialogHourSegSelect();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TITLE_TYPE, titleType);
        arguments.putInt(KEY_HOUR0, hourNum);
        arguments.putInt(KEY_HOUR1, hourNum2);
        arguments.putBoolean(KEY_CALLBACK_NEED, callback);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void initData(@Nullable Bundle args, @Nullable Bundle savedInstanceState) {
        super.initData(args, savedInstanceState);
        if (args != null) {
            titleType = args.getInt(KEY_TITLE_TYPE);
            hourNum = args.getInt(KEY_HOUR0);
            hourNum2 = args.getInt(KEY_HOUR1);
            callbackNeed = args.getBoolean(KEY_CALLBACK_NEED);
        }
        // Saved state is read after the arguments, so it wins: arguments with hour0=8 and a saved
        // hour0=10 restore 10, which keeps the user's last picker position.
        if (savedInstanceState != null) {
            titleType = savedInstanceState.getInt(SAVE_TITLE_TYPE);
            hourNum = savedInstanceState.getInt(SAVE_HOUR0);
            hourNum2 = savedInstanceState.getInt(SAVE_HOUR1);
            callbackNeed = savedInstanceState.getBoolean(SAVE_CALLBACK_NEED);
        }
        // When callbackNeed is true, a missing listener makes the dialog dismiss itself instead of
        // showing. Because onResult is not saved, this happens after recreation unless the host
        // sets the listener again.
        if (callbackNeed && onResult == null) {
            Logger3.warn("[%s]initData() callbackNeed(%b) but onResult is null", TAG, callbackNeed);
            dismissAllowingStateLoss();
            return;
        }
        Logger3.info("[%s]initData() titleType=[%d] hour(%02d, %02d, %b)", TAG, titleType, hourNum, hourNum2, callbackNeed);
        init = true;
    }

    @Override
    public void initView(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        vh = new VhDialogHourSegSelect(v);
        // Both pickers allow 0 through 24 inclusive, which is 25 values; hours passed in by the
        // caller go to setValue without being checked here.
        vh.vHour0.setMinValue(0);
        vh.vHour0.setMaxValue(24);
        vh.vHour1.setMinValue(0);
        vh.vHour1.setMaxValue(24);
        vh.vHour0.setValue(hourNum);
        vh.vHour1.setValue(hourNum2);

        if (titleType == TITLE_ALARM_TIME) {
            vh.vTitle.setText(R.string.str_alarm_time);
        } else {
            vh.vTitle.setText(R.string.str_select);
        }
    }

    @Override
    public void initViewEvent(View v) {
        super.initViewEvent(v);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[%s]onThrottleClick() cancel", TAG);
                dismissAllowingStateLoss();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Both values are read before the dialog is dismissed, and the dismissal happens
                // before the listener runs; the listener receives [hour0, hour1] in picker order.
                int value0 = vh.vHour0.getValue(), value1 = vh.vHour1.getValue();
                Logger3.info("[%s]onThrottleClick() confirm, num0=%d, num1=%d onResult=[%s]", TAG, value0, value1, onResult);
                dismissAllowingStateLoss();
                if (onResult != null) {
                    onResult.onResult(new int[]{value0, value1});
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context.getApplicationContext());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(SAVE_TITLE_TYPE, titleType);
        // Saves the pickers' current values rather than the initial hours, so a selection still in
        // progress survives recreation.
        outState.putInt(SAVE_HOUR0, vh.vHour0.getValue());
        outState.putInt(SAVE_HOUR1, vh.vHour1.getValue());
        outState.putBoolean(SAVE_CALLBACK_NEED, callbackNeed);
        super.onSaveInstanceState(outState);
    }

    public DialogHourSegSelect setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }
}
