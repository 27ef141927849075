/*
 * Pop-up calendar for picking a day. Portrait shows it from the bottom; landscape docks it at the
 * end edge with a fixed width. onCreate reads the starting day and mode from the arguments, and
 * onCreateDialog builds the view holder and wires the buttons. The host talks back through
 * IOnDateChange: onMonthChange fires whenever the shown month changes so the host can answer with
 * setDotInfo, and onDateChange fires on confirm. setTodayLimit takes effect only if called before
 * onCreateDialog, and setOnDateChange must also come before it for the initial month to be
 * reported.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import app.datetime.CalendarUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDatePicker;
import com.pw.app.ipcpro.widget.CustomCalendarView;
import com.pw.app.ipcpro.widget.CustomDatePickView;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.display.DensityUtil;

public class DatePickDialogFragment extends PopupDialogFragment {
    private final static String TAG = "DatePickDialog";
    public static final String ARG_DAY = "arg_day";

    public static final String ARG_LAND_MODE = "arg_land_mode";

    /**
     * Day the calendar first marks as selected; onCreate guarantees it is not null afterwards.
     */
    Calendar mSelectDay;

    private boolean mLandMode;

    /**
     * setArgs receives the layout and gravity for the mode, and the Bundle it returns then also
     * gets the day and the mode.
     */
    public static DatePickDialogFragment newInstance(@NonNull Calendar calendar, boolean landMode) {
        DatePickDialogFragment instance = new DatePickDialogFragment();
        Bundle bd;
        if (landMode) {
            bd = instance.setArgs(R.layout.layout_page_date_picker_land, Gravity.END);
        } else {
            bd = instance.setArgs(R.layout.layout_page_date_picker, Gravity.BOTTOM);
        }
        bd.putSerializable(ARG_DAY, calendar);
        bd.putBoolean(ARG_LAND_MODE, landMode);

        return instance;
    }

    IOnDateChange mOnDateChange;
    VhDatePicker vh;
    /**
     * Copied into the picker only in onCreateDialog, so setTodayLimit has no effect on a dialog
     * that is already built.
     */
    boolean isTodayLimit = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSelectDay = (Calendar) args.getSerializable(ARG_DAY);
            mLandMode = args.getBoolean(ARG_LAND_MODE, false);
        }

        // With no day in the arguments, the start is the current time passed through
        // CalendarUtils.decrementDay.
        if (mSelectDay == null) {
            mSelectDay = Calendar.getInstance();
            CalendarUtils.decrementDay(mSelectDay);
        }

    }

    /**
     * Day last tapped in the grid; it stays null until a tap, so confirming without tapping
     * reports nothing.
     */
    private Calendar mSelectDate;

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Built after super.onCreateDialog and before any of the listeners below, all of which go
        // through vh.
        vh = new VhDatePicker(mView);

        if (mLandMode) {
            Window window = dialog.getWindow();
            {
                if (window != null && getContext() != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The landscape dialog is 391 dp wide, e.g. 1173 px at density 3, and as tall
                    // as the window.
                    lp.width = DensityUtil.dpToPx(getContext(), 391.0F);
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                }
            }

            vh.vClip.setBackgroundShape(R.drawable.shape_datapickback_land);
            vh.vClip.setBackgroundColor(Color.BLACK);
            vh.vTitle.setVisibility(View.INVISIBLE);
        } else {
            vh.vClip.setBackgroundShape(R.drawable.shape_radius_datepicker);
            vh.vClip.setBackgroundColor(Color.WHITE);
            vh.vTitle.setVisibility(View.VISIBLE);
        }

        // 设置星期文本
        String[] weekDayNames = CalendarUtils.getWeekdayNames();
        // The names are copied into a list in index order 0 to 6, so getWeekdayNames must return
        // at least seven entries or the copy throws.
        List<String> weekList = new ArrayList<>();
        weekList.add(weekDayNames[0]);
        weekList.add(weekDayNames[1]);
        weekList.add(weekDayNames[2]);
        weekList.add(weekDayNames[3]);
        weekList.add(weekDayNames[4]);
        weekList.add(weekDayNames[5]);
        weekList.add(weekDayNames[6]);

        Logger3.info("[" + TAG + "]onCreateDialog() weekDayNames = [" + Arrays.toString(weekDayNames)+"]");
        vh.vDatePicker.setWeekTexts(weekList);

        vh.vDatePicker.setSelectDay(mSelectDay);
        vh.vDatePicker.setTodayLimit(isTodayLimit);

        // 设置横屏参数
        if (mLandMode) {
            vh.vDatePicker.setLandParams();
        }

        // Reports the first month shown so the host can send its dots; does nothing if no listener
        // is set yet.
        onMonthChange();

        // 确定取消
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[" + TAG + "]onThrottleClick() vCancel");
                dismissAllowingStateLoss();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[" + TAG + "]onThrottleClick() vConfirm.");
                // Dismisses first, then reports popupType 0 with the tapped day; a confirm with no
                // tapped day only closes the dialog.
                dismissAllowingStateLoss();

                if (mOnDateChange != null) {
                    if (mSelectDate != null) {
                        mOnDateChange.onDateChange(0, mSelectDate);
                    }
                }
            }
        });

        vh.vDatePicker.setOnClickListener(new CustomCalendarView.onClickListener() {
            @Override
            public void onTitleClick(Calendar calendar) {
            }

            @Override
            public void onWeekClick(int index, String showWeek) {
            }

            @Override
            public void onDayClick(Calendar showDate) {
                // Cloned so the stored choice does not share its Calendar object with the picker.
                mSelectDate = (Calendar) showDate.clone();
            }

            @Override
            public void onLeftRowClick() {
                // Moves the month back, resets the dot info to year 0, month 0 and null, then
                // reports the new month to the host.
                vh.vDatePicker.shiftMonth(-1);
                vh.vDatePicker.setDotInfo(0, 0, null);
                onMonthChange();
            }

            @Override
            public void onRightRowClick() {
                // Same sequence as the left arrow, moving one month forward.
                vh.vDatePicker.shiftMonth(1);
                vh.vDatePicker.setDotInfo(0, 0, null);
                onMonthChange();
            }
        });

        return dialog;
    }

    private void onMonthChange() {
        if (mOnDateChange != null) {
            Calendar showDate = vh.vDatePicker.getShowDate();
            mOnDateChange.onMonthChange(showDate);
        }
    }

    /**
     * Host reply to onMonthChange, with a 1-based month. Dots are applied only when they match the
     * month now shown, so a late reply for a month the user has left is dropped. For example, a
     * reply for month 3 is ignored once month 4 is shown. Before onCreateDialog, vh is null and
     * the call does nothing.
     */
    public void setDotInfo(int selectYear, int selectMonth, boolean[] dots) {
        if (vh == null) {
            return;
        }

        CustomDatePickView datePicker = vh.vDatePicker;
        if (datePicker == null) {
            return;
        }

        Calendar showDate = vh.vDatePicker.getShowDate();
        int showYear = showDate.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 makes it comparable with selectMonth; the third
        // month reads 2 here and 3 after.
        int showMonth = showDate.get(Calendar.MONTH) + 1;

        if (selectYear == showYear && selectMonth == showMonth) {
            vh.vDatePicker.setDotInfo(selectYear, selectMonth, dots);
        }
    }

    public DatePickDialogFragment setOnDateChange(IOnDateChange onDateChange) {
        mOnDateChange = onDateChange;
        return this;
    }

    public void setTodayLimit() {
        this.isTodayLimit = true;
    }

    /**
     * This dialog passes popupType 0 in its only onDateChange call.
     */
    public interface IOnDateChange {
        void onDateChange(int popupType, Calendar calendar);

        void onMonthChange(Calendar calendar);
    }
}
