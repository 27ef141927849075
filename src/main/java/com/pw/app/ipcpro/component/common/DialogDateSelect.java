/*
 * Calendar dialog for choosing a day, built through newInstance with a starting timestamp and
 * given a listener through setListener. onCreate resolves the timestamp from saved state or
 * arguments, onViewCreated feeds it with localized weekday names into the calendar view, and a day
 * click closes the dialog and passes the chosen day to the listener. The timestamp survives
 * recreation through onSaveInstanceState, while the listener lives only in a field and has to be
 * set again on a recreated instance.
 */
package com.pw.app.ipcpro.component.common;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogDateSelect;
import com.pw.app.ipcpro.widget.CustomCalendarView;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择界面
 */
public class DialogDateSelect extends DialogFragmentPrompt {

    public static final String KEY_TIMESTAMP = "key_timestamp";
    public static final String KEY_REQUEST_TAG = "key_request_tag";

    private VhDialogDateSelect vh;
    private OnDateSelectListener mListener;
    private long mTime;

    public static DialogDateSelect newInstance(long timestamp) {
        Bundle args = new Bundle();
        args.putLong(KEY_TIMESTAMP, timestamp);
        DialogDateSelect fragment = new DialogDateSelect();
        fragment.setArguments(args);
        return fragment;
    }

    public DialogDateSelect setListener(OnDateSelectListener listener) {
        mListener = listener;
        return this;
    }

    public OnDateSelectListener getListener() {
        return mListener;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_date_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments so a recreated dialog keeps its day; a
        // value of -1, which is also what a missing key yields, is replaced by the current time.
        if (savedInstanceState != null) {
            mTime = savedInstanceState.getLong(KEY_TIMESTAMP, -1);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                mTime = args.getLong(KEY_TIMESTAMP, -1);
            }
        }
        if (mTime == -1) {
            mTime = System.currentTimeMillis();
        }
        setDialogViewSetting(new RadiusDialogViewSetting());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the holder on dismiss releases the view references held by vh.
        vh = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the same key the arguments use, so onCreate reads either source the same
        // way.
        outState.putLong(KEY_TIMESTAMP, mTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDateSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        Resources resources = getResources();
        // Weekday names are listed Sunday first, in the order the calendar view receives them.
        List<String> weekList = new ArrayList<>();
        weekList.add(resources.getString(R.string.str_sunday));//0
        weekList.add(resources.getString(R.string.str_monday));//1
        weekList.add(resources.getString(R.string.str_tuesday));
        weekList.add(resources.getString(R.string.str_wednesday));
        weekList.add(resources.getString(R.string.str_thursday));
        weekList.add(resources.getString(R.string.str_friday));
        weekList.add(resources.getString(R.string.str_saturday));
        vh.vCalendarView.setWeekStr(weekList);
        // The selected day is derived from mTime in the device's default time zone, so a timestamp
        // at midnight UTC can fall on the previous day in a zone behind UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mTime);
        vh.vCalendarView.setSelectDay(calendar);
        vh.vCalendarView.setOnClickListener(new CustomCalendarView.onClickListener() {
            @Override
            public void onDayClick(Calendar day) {
                // The dialog is asked to close before the listener is called with the clicked day.
                postClose();
                if (mListener != null) {
                    mListener.onDayClick(DialogDateSelect.this, day);
                }
            }

            @Override
            public void onTitleClick(Calendar day) {

            }

            @Override
            public void onWeekClick(int position, String text) {

            }

            // Arrow clicks page the calendar one month back or forward; title and weekday header
            // clicks do nothing.
            @Override
            public void onLeftRowClick() {
                vh.vCalendarView.addMonths(-1);
            }

            @Override
            public void onRightRowClick() {
                vh.vCalendarView.addMonths(1);
            }
        });
    }

    /**
     * 日期选择监听事件
     */
    public interface OnDateSelectListener {

        /**
         * 日期点击事件
         *
         * @param dialog  Dialog
         * @param calendar Calendar
         */
        void onDayClick(DialogDateSelect dialog, Calendar calendar);
    }
}
