/*
 * Popup dialog showing a month calendar that reports the day the user taps through IOnDateChange.
 * The initial day comes from the arguments set by newInstance, falling back to yesterday.
 * onCreateDialog then wires the calendar view, its month arrows and the cancel button. The
 * listener is taken from the host context in onAttach when that context implements the interface,
 * or else from setOnDateChange.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import app.datetime.CalendarUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogCalendarPick;
import com.pw.app.ipcpro.widget.CustomCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialogFragment extends PopupDialogFragment {
    public static final String ARG_DAY = "arg_day";
    /**
     * Day shown as selected; a missing argument is replaced in onCreate by today minus one day, so
     * a dialog opened on the 10th with no argument starts on the 9th.
     */
    Calendar mSelectDay;
    VhDialogCalendarPick vh;
    IOnDateChange mOnDateChange;
    /**
     * Read only in onCreateDialog, so setTodayLimit has to be called before the dialog is created
     * to take effect.
     */
    boolean isTodayLimit = false;

    public static CalendarDialogFragment newInstance(Calendar current) {
        CalendarDialogFragment frg = new CalendarDialogFragment();
        frg.setArgs(R.layout.layout_page_dialog_calendar_pick, Gravity.CENTER);
        frg.getArguments().putSerializable(ARG_DAY, current);
        return frg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context does not implement IOnDateChange the cast throws and is swallowed,
            // leaving any listener from setOnDateChange in place; if it does, it replaces that
            // listener.
            mOnDateChange = (IOnDateChange) context;
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectDay = (Calendar) bundle.getSerializable(ARG_DAY);
        }
        if (mSelectDay == null) {
            mSelectDay = Calendar.getInstance();
            CalendarUtils.decrementDay(mSelectDay);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        vh = new VhDialogCalendarPick(mView);
        vh.vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        vh.vClip.setBackgroundShape(R.drawable.shape_corners);

        Resources res = getResources();
        // Labels are added Sunday first and passed to the calendar view in that order.
        List<String> weekStr = new ArrayList<>();
        weekStr.add(res.getString(R.string.str_sunday));
        weekStr.add(res.getString(R.string.str_monday));
        weekStr.add(res.getString(R.string.str_tuesday));
        weekStr.add(res.getString(R.string.str_wednesday));
        weekStr.add(res.getString(R.string.str_thursday));
        weekStr.add(res.getString(R.string.str_friday));
        weekStr.add(res.getString(R.string.str_saturday));
        vh.vCalendarPicker.setWeekStr(weekStr);


        vh.vCalendarPicker.setSelectDay(mSelectDay);
        vh.vCalendarPicker.setTodayLimit(isTodayLimit);
        vh.vCalendarPicker.setOnClickListener(new CustomCalendarView.onClickListener() {

            @Override
            public void onLeftRowClick() {
                //上个月
                vh.vCalendarPicker.addMonths(-1);
            }

            @Override
            public void onRightRowClick() {
                //下个月
                vh.vCalendarPicker.addMonths(1);
            }

            @Override
            public void onTitleClick(Calendar calendar) {

            }

            @Override
            public void onDayClick(Calendar calendar) {
                //选择日期
                dismissAllowingStateLoss();
                // The dialog is dismissed before the callback, which is always given id 0 and the
                // tapped day's Calendar.
                mOnDateChange.onDateChange(0, calendar);
            }

            @Override
            public void onWeekClick(int position, String weekString) {

            }
        });


        // This second listener replaces the one set earlier, with the same dismiss behaviour.
        vh.vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance; a host context that implements
     * IOnDateChange overrides it on attach.
     */
    public CalendarDialogFragment setOnDateChange(IOnDateChange onDateChange) {
        mOnDateChange = onDateChange;
        return this;
    }

    public void setTodayLimit() {
        isTodayLimit = true;
    }

    public interface IOnDateChange {
        void onDateChange(int id, Calendar calendar);
    }
}
