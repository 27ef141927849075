/*
 * Draws a one-month calendar grid and turns taps and horizontal swipes into day selection and
 * listener callbacks. Three calendars are shared: selectedCalendar holds the chosen day,
 * showCalendar holds the first day of the displayed month, and todayCalendar is captured when
 * setCalendar runs. updateMonthLayout derives the row split from showCalendar. onDraw and
 * selectDayAt both read that split and the pixel sizes set by loadDefaults, updateSizes and
 * onMeasure, so drawing and hit-testing use the same row geometry. init must run loadDefaults
 * before updateSizes, because the heights are built from the paddings and text sizes it sets.
 */
package com.pw.app.ipcpro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.utils.TextMetricsUtil;
import app.datetime.CalendarUtils;
import app.resource.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按月显示并选择日期的控件。
 */
public class CustomDatePickView extends View {

    public Calendar selectedCalendar;      // 当前选择日期
    public Calendar showCalendar;          // 当前显示月份（第一天）
    public Calendar todayCalendar;         // 当前天

    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    public Paint textPaint;
    public Paint shapePaint;

    public DisplayMetrics displayMetrics;
    public boolean landscape = false;
    /**
     * When true, the selected-day circle is drawn even while showCalendar shows another month;
     * setSelectedDay sets it only for selections that are not user triggered.
     */
    public boolean selectionShown = false;
    public CustomCalendarView.onClickListener clickListener;

    /**
     * disablePastDays makes selectDayAt reject a candidate for which
     * CalendarUtils.isDayAfter(todayCalendar, candidate) holds, limitToToday also rejects today
     * itself, and limitFuture stops shiftMonth from moving forward past today's month.
     */
    public boolean disablePastDays = true;
    public boolean limitToToday = false;
    public boolean limitFuture = true;

    /**
     * Row split of the shown month, recomputed by updateMonthLayout: firstDayOffset is the number
     * of empty leading columns, firstRowDays fills the rest of row one, lastRowDays is the day
     * count of the final row, and rowCount includes that row.
     */
    public int firstWeekday;
    public int daysInMonth;
    public int firstDayOffset;
    public int firstRowDays;
    public int lastRowDays;
    public int rowCount;

    public int themeColor;
    public int disabledDayColor;
    public Drawable leftArrow;
    public Drawable rightArrow;
    public Calendar backupCalendar;
    public String[] weekTexts = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
    /**
     * One flag per day of the shown month at index day-1, filled by setDotInfo and cleared
     * whenever shiftMonth changes month.
     */
    public final boolean[] dotMarks = new boolean[32];

    public int cellWidth;
    public int monthHeight;
    public int weekHeight;
    public int rowHeight;
    /**
     * rowStride is rowHeight + rowGap, the vertical step between the tops of consecutive day rows.
     */
    public int rowStride;

    public int monthTop;
    public int weekTopMargin;
    public int weekGap;
    public int rowGap;
    public int titleGap;
    public int arrowPadding;
    public int titlePadding;
    public int weekTextPadding;
    public int dayTextOffset;
    public int leftArrowX;
    public int rightArrowX;
    public int arrowWidth;
    public int arrowHeight;

    public int titleTextSize;
    public float weekTextSize;
    public float dayTextSize;
    public int strokeWidth;
    public float[] dashIntervals;
    public float dotRadius;
    public float circleRadius;

    public int backgroundColor;
    public int titleColor;
    public int weekTextColor;
    public int dayColor;
    public int otherDayColor;
    public int todayTextColor;
    public int selectedColor;
    public int todayCircleColor;
    public int dotColor;
    public int markRadius;
    /**
     * SRC_IN filters tint the arrow drawables a single colour: primary black normally, light gray
     * when dimmed, dark gray when dimmed in landscape.
     */
    public ColorFilter normalFilter;
    public ColorFilter grayFilter;
    public ColorFilter darkGrayFilter;

    /**
     * swipeMinX is replaced in onMeasure by 30% of the width, and swipeMaxY is set to 100dp in
     * init.
     */
    public int swipeMinX = 200;
    public int swipeMaxY = 200;

    public CustomDatePickView(Context context) {
        super(context);
        init(context);
    }

    public CustomDatePickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private float getMonthBottom() {
        return monthTop + monthHeight;
    }

    private float getWeekBottom() {
        return getMonthBottom() + weekTopMargin + weekHeight;
    }

    /**
     * A user-triggered call clears selectionShown, so the circle then shows only while the
     * selected month is on screen; a programmatic call keeps it visible across months. Only
     * user-triggered calls reach the listener, which gets a new Calendar carrying the selected
     * year, month and day, with its other fields taken from the current time.
     */
    private void setSelectedDay(@Nullable Calendar day, boolean userTriggered) {
        selectionShown = !userTriggered;
        // This invalidate also requests layout (see the override below).
        invalidate();
        if (clickListener != null && userTriggered) {
            backupCalendar = (Calendar) selectedCalendar.clone();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
            cal.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
            cal.set(Calendar.DAY_OF_MONTH, selectedCalendar.get(Calendar.DAY_OF_MONTH));
            clickListener.onDayClick(cal);
        }
    }

    /**
     * Rounds half up: 5dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5);
    }

    /**
     * 绘制背景颜色
     */
    public final void drawBackground(@NonNull Canvas canvas, int viewWidth, int viewHeight) {
        // shapePaint is FILL here because a new Paint starts as FILL and drawWeekRow resets it to
        // FILL after every cell.
        shapePaint.setColor(backgroundColor);
        canvas.drawRect(0, 0, viewWidth, viewHeight, shapePaint);
    }

    /**
     * 绘制天数
     */
    public final void drawDays(@NonNull Canvas canvas, int viewWidth, int viewHeight) {
        // 确定当前绘制坐标
        float baseLine = getWeekBottom() + weekGap;
        // baseLine is the top of each row: row one sits rowGap below weekGap, and later rows step
        // by rowStride. Row i (i ≥ 1) starts after firstRowDays + (i-1)*7 days at column 0; for
        // example, with firstRowDays 4, row 2 begins at day 4 + 7 + 1 = 12.
        for (int i = 0; i < rowCount; i++) {
            if (i == 0) {
                baseLine += rowGap;
                drawWeekRow(canvas, viewWidth, viewHeight, baseLine, firstRowDays, 0, firstDayOffset);
            } else if (i == rowCount - 1) {
                baseLine += rowStride;
                drawWeekRow(canvas, viewWidth, viewHeight, baseLine, lastRowDays, firstRowDays + (i - 1) * 7, 0);
            } else {
                baseLine += rowStride;
                drawWeekRow(canvas, viewWidth, viewHeight, baseLine, 7, firstRowDays + (i - 1) * 7, 0);
            }
        }
    }

    /**
     * 绘制标题
     */
    public final void drawTitle(@NonNull Canvas canvas, int viewWidth, int viewHeight) {
        // 绘制月份标题
        textPaint.setTextSize(titleTextSize);
        textPaint.setColor(titleColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        String month = formatMonth(showCalendar.getTime());
        float monthWidth = TextMetricsUtil.measureTextWidth(textPaint, month);
        // The title is centred horizontally, and both arrows are placed relative to its measured
        // width.
        float textStartX = (viewWidth - monthWidth) / 2;
        // This is the full text height; half of it is used to centre the arrows vertically on the
        // title.
        float centerOfTextY = TextMetricsUtil.getTextHeight(textPaint);
        // 计算x、y
        float textX = textStartX;
        float textY = monthTop + titlePadding + TextMetricsUtil.getAscentOffset(textPaint);
        canvas.drawText(month, textX, textY, textPaint);
        // Restores the normal typeface so the weekday and day text drawn later are not bold.
        textPaint.setTypeface(Typeface.DEFAULT);

        // 绘制两侧按钮
        ColorFilter filter = landscape ? grayFilter : normalFilter;
        // Each arrow sits titleGap + titlePadding + arrowPadding outside the title text. The
        // resulting x values are stored for handleTap.
        float arrowOffset = titleGap + titlePadding + arrowPadding;
        this.leftArrowX = (int) (textStartX - arrowOffset - arrowWidth);
        int arrowStartY = (int) (monthTop + titlePadding + centerOfTextY / 2 - arrowHeight / 2);
        leftArrow.setBounds(this.leftArrowX, arrowStartY, this.leftArrowX + arrowWidth, arrowStartY + arrowHeight);
        leftArrow.setColorFilter(filter);
        leftArrow.draw(canvas);
        // 绘制右侧按钮
        if (isShowingToday()) {
            filter = landscape ? darkGrayFilter : grayFilter;
        }
        this.rightArrowX = (int) (textStartX + monthWidth + arrowOffset);
        rightArrow.setBounds(this.rightArrowX, arrowStartY, this.rightArrowX + arrowWidth, arrowStartY + arrowHeight);
        rightArrow.setColorFilter(filter);
        rightArrow.draw(canvas);
    }

    /**
     * 绘制一行中的天
     *
     * @param canvas      画布
     * @param lineY       该行顶部 y
     * @param dayCount    该行天数
     * @param startDay    该行第一天之前的天数
     * @param startColumn 该行第一天所在的列
     */
    public final void drawWeekRow(@NonNull Canvas canvas, int viewWidth, int viewHeight, float lineY, int dayCount, int startDay, int startColumn) {
        textPaint.setTextSize(dayTextSize);

        // 计算文字内容 y
        float textY = lineY + TextMetricsUtil.getAscentOffset(textPaint);

        // 圆心 y 与标记点 y
        float rangeY = lineY + rowHeight / 2f;
        float tempRound = circleRadius;
        // The dot sits at the bottom of the row, with its lowest point one pixel above the row's
        // bottom edge.
        float markTempY = lineY + rowHeight - dotRadius - 1;

        // 是否显示今天
        boolean showToday = isShowingToday();
        int today = todayCalendar.get(Calendar.DAY_OF_MONTH);

        // 循环画字
        for (int i = 0; i < dayCount; i++) {
            float startX = (startColumn + i) * cellWidth;
            // j is the day of month: with startDay 11, cell 0 shows day 12.
            int j = startDay + i + 1;
            float roundedX = startX + cellWidth / 2f;

            // Today's cell gets a stroked ring in todayCircleColor, dashed with phase 1 when
            // dashIntervals is non-empty.
            if (showToday && today == j) {
                textPaint.setColor(todayCircleColor);
                shapePaint.setColor(todayCircleColor);
                shapePaint.setStyle(Paint.Style.STROKE);
                if (dashIntervals != null && dashIntervals.length > 0) {
                    DashPathEffect pathEffect = new DashPathEffect(dashIntervals, 1);
                    shapePaint.setPathEffect(pathEffect);
                }
                shapePaint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(roundedX, rangeY, tempRound, shapePaint);
            }
            // Resets stroke, dash and style so the dot and the selection circle are filled and the
            // next cell starts from plain FILL.
            shapePaint.setPathEffect(null);
            shapePaint.setStrokeWidth(0);
            shapePaint.setStyle(Paint.Style.FILL);
            if (hasDot(showCalendar.get(Calendar.YEAR), showCalendar.get(Calendar.MONTH), j)) {
                // The dot uses textPaint; its colour is overwritten below before the number is
                // drawn.
                textPaint.setColor(dotColor);
                canvas.drawCircle(roundedX, markTempY, dotRadius, textPaint);
            }

            // The filled selection circle needs a matching day plus either selectionShown or the
            // shown month being the selected month. Its number is drawn in todayTextColor over
            // selectedColor.
            if (selectedCalendar.get(Calendar.DAY_OF_MONTH) == j && (selectionShown || isShowingSelectedMonth())) {
                textPaint.setColor(todayTextColor);
                shapePaint.setColor(selectedColor);
                canvas.drawCircle(roundedX, rangeY, tempRound, shapePaint);
            } else {
                // Colours are checked in order. The CalendarUtils.isDayAfter(todayCalendar,
                // showCalendar) case wins first. Next, in today's month, days after today get
                // disabledDayColor. Everything else gets otherDayColor, except that with
                // limitToToday in the selected month, today alone gets dayColor.
                if (CalendarUtils.isDayAfter(todayCalendar, showCalendar)) {
                    textPaint.setColor(dayColor);
                } else if (showToday && j > today) {
                    textPaint.setColor(disabledDayColor);
                } else {
                    if (!limitToToday || !isShowingSelectedMonth()) {
                        textPaint.setColor(otherDayColor);
                    } else if (j != today) {
                        textPaint.setColor(otherDayColor);
                    } else {
                        textPaint.setColor(dayColor);
                    }
                }
            }
            String dayText = Integer.toString(j);
            int textWidth = (int) TextMetricsUtil.measureTextWidth(textPaint, dayText);
            // Centres the number in its cell. dayTextOffset lowers the baseline by the same
            // padding that updateSizes adds to rowHeight.
            int textStartX = (cellWidth - textWidth) / 2;
            canvas.drawText(dayText, startX + textStartX, textY + dayTextOffset, textPaint);
        }
    }

    /**
     * 绘制星期标题
     *
     * @param canvas
     */
    public final void drawWeekdayHeader(@NonNull Canvas canvas, int viewWidth, int viewHeight) {
        // Labels are centred in the same cellWidth columns as the days. The baseline is month
        // bottom + weekTopMargin + ascent offset + weekTextPadding.
        textPaint.setTextSize(weekTextSize);
        textPaint.setColor(weekTextColor);

        // 计算绘画坐标
        float dy = getMonthBottom();
        float baseline = dy + weekTopMargin + TextMetricsUtil.getAscentOffset(textPaint);
        baseline += (float) weekTextPadding;

        for (int i = 0; i < weekTexts.length; i++) {
            float textWidth = TextMetricsUtil.measureTextWidth(textPaint, weekTexts[i]);
            float textStartX = (cellWidth - textWidth) / 2f;
            canvas.drawText(weekTexts[i], i * cellWidth + textStartX, baseline, textPaint);
        }
    }

    public final String formatMonth(Date date) {
        return monthFormat.format(date);
    }

    public final void init(Context context) {
        textPaint = new Paint();
        shapePaint = new Paint();
        textPaint.setAntiAlias(true);
        shapePaint.setAntiAlias(true);
        displayMetrics = context.getResources().getDisplayMetrics();
        // dpToPx reads displayMetrics, so displayMetrics must be set first. Order matters
        // afterwards too: setCalendar supplies showCalendar for updateMonthLayout, and
        // loadDefaults supplies the sizes that updateSizes measures.
        swipeMaxY = dpToPx(100);

        setCalendar(Calendar.getInstance());
        loadDefaults();
        updateSizes();
    }

    public final void updateSizes() {
        int black = ResourceUtils.readColor(getContext(), R.color.color_primary_black);
        normalFilter = new PorterDuffColorFilter(black, PorterDuff.Mode.SRC_IN);
        // disabledDayColor is assigned here rather than in loadDefaults, so every updateSizes call
        // resets it.
        disabledDayColor = Color.parseColor("#B1B1B1");
        grayFilter = new PorterDuffColorFilter(disabledDayColor, PorterDuff.Mode.SRC_IN);
        int darkGray = Color.parseColor("#585859");
        darkGrayFilter = new PorterDuffColorFilter(darkGray, PorterDuff.Mode.SRC_IN);
        textPaint.setTextSize(titleTextSize);

        // Each band height is the text height at that size plus padding on both sides. textPaint
        // is left at dayTextSize afterwards.
        monthHeight = (int) (TextMetricsUtil.getTextHeight(textPaint) + titlePadding * 2);
        textPaint.setTextSize(weekTextSize);
        weekHeight = (int) (TextMetricsUtil.getTextHeight(textPaint) + weekTextPadding * 2);
        textPaint.setTextSize(dayTextSize);
        rowHeight = (int) (TextMetricsUtil.getTextHeight(textPaint) + dayTextOffset * 2);
        rowStride = rowHeight + rowGap;
        updateMonthLayout();
    }

    /**
     * null falls back to now. showCalendar is a clone moved to day 1, so changing the displayed
     * month never moves selectedCalendar. todayCalendar is refreshed only here. This method does
     * not recompute the row split; init does that through updateSizes.
     */
    public final void setCalendar(@Nullable Calendar calendar) {
        this.selectedCalendar = calendar;
        if (this.selectedCalendar == null) {
            this.selectedCalendar = Calendar.getInstance();
        }
        backupCalendar = (Calendar) this.selectedCalendar.clone();
        this.todayCalendar = Calendar.getInstance();
        this.showCalendar = (Calendar) this.selectedCalendar.clone();

        // 设置日历从 1 号
        this.showCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.showCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
    }

    /**
     * 初始化默认尺寸、颜色和箭头图标
     */
    public final void loadDefaults() {
        Context context = getContext();
        @ColorInt int main = ResourceUtils.resolveAttrValue(context, R.attr.color_default_main);
        @ColorInt int gray = ContextCompat.getColor(context, R.color.color_686868);
        @ColorInt int white = ContextCompat.getColor(context, R.color.color_white);
        @ColorInt int black = ContextCompat.getColor(context, R.color.color_primary_black);
        leftArrow = ContextCompat.getDrawable(context, R.drawable.vector_custom_row_left);
        rightArrow = ContextCompat.getDrawable(context, R.drawable.vector_custom_row_right);

        // All sizes, including text sizes, are converted from dp with density alone.
        titlePadding = dpToPx(8);
        arrowPadding = dpToPx(8);
        weekTextPadding = 0;
        arrowHeight = dpToPx(16);
        arrowWidth = dpToPx(16);
        titleTextSize = dpToPx(18);
        weekTextSize = dpToPx(14);
        dayTextSize = dpToPx(16);
        titleColor = black;
        weekTextColor = gray;
        themeColor = main;
        dayColor = gray;
        otherDayColor = black;
        todayTextColor = white;

        monthTop = dpToPx(12);
        weekTopMargin = dpToPx(16);
        weekGap = dpToPx(8);
        rowGap = dpToPx(4);
        dayTextOffset = dpToPx(14);
        titleGap = dpToPx(4);
        circleRadius = dpToPx(16);
        todayCircleColor = main;
        strokeWidth = dpToPx(2);
        selectedColor = main;
        markRadius = dpToPx(16);
        dotRadius = dpToPx(2);
        dotColor = main;
    }

    public final boolean isShowingToday() {
        // Compares year and month only, and ignores the day.
        return showCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) && showCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH);
    }

    public final boolean isShowingSelectedMonth() {
        return showCalendar.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR) && showCalendar.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH);
    }

    public void shiftMonth(int shiftDiff) {
        // Zero and backward shifts always pass. A forward shift passes only when limitFuture is
        // false or the shown month is earlier than today's month (an earlier year, or the same
        // year with an earlier month). For example, showing today's month with shiftDiff 1 does
        // nothing.
        if (shiftDiff <= 0 || !limitFuture || showCalendar.get(Calendar.YEAR) <= todayCalendar.get(Calendar.YEAR) && (showCalendar.get(Calendar.YEAR) != todayCalendar.get(Calendar.YEAR) || showCalendar.get(Calendar.MONTH) < todayCalendar.get(Calendar.MONTH))) {
            showCalendar.add(Calendar.MONTH, shiftDiff);
            // Dots belong to one month, so they are cleared on any real change and must be resent
            // through setDotInfo; a shift of 0 only recomputes the layout.
            if (shiftDiff != 0) Arrays.fill(dotMarks, false);
            updateMonthLayout();
            invalidate();
        }
    }

    public final boolean hasDot(int year, int month, int dayOfMonth) {
        dayOfMonth -= 1;
        // Maps day d to index d-1 and rejects days below 1.
        return dayOfMonth >= 0 && dayOfMonth <= dotMarks.length && dotMarks[dayOfMonth];
    }

    public final void selectDayAt(@NonNull PointF point, boolean userTriggered) {
        // The loop variable dayOfMonth actually counts rows 1..rowCount. bottomY starts at the
        // bottom edge of row one and advances by rowStride until it reaches the tap's y.
        float bottomY = getWeekBottom() + weekGap + rowGap + rowHeight;

        for (int dayOfMonth = 1; dayOfMonth <= rowCount; ++dayOfMonth) {
            if (bottomY >= point.y) {
                // The column is ceil(x / cellWidth), clamped to 1..7. With cellWidth 100, x 250
                // gives 3 and x 200 gives 2.
                int colIndex = (int) (point.x / (float) cellWidth);
                if (point.x / (float) cellWidth - colIndex > 0) {
                    colIndex += 1;
                }
                if (colIndex <= 0) {
                    colIndex = 1;
                }

                if (colIndex > 7) {
                    colIndex = 7;
                }
                if (dayOfMonth == 1) {
                    // Columns up to firstDayOffset are empty leading cells. Otherwise the day is
                    // colIndex - firstDayOffset; for example, offset 3 and column 5 give day 2.
                    if (colIndex <= firstDayOffset) {
                        // An empty cell re-reports the current selection as user triggered, so the
                        // listener still fires with the unchanged date.
                        setSelectedDay(selectedCalendar, true);
                    } else {
                        int dayPosition = colIndex - firstDayOffset;
                        Calendar candidate = (Calendar) showCalendar.clone();
                        candidate.set(Calendar.YEAR, showCalendar.get(Calendar.YEAR));
                        candidate.set(Calendar.MONTH, showCalendar.get(Calendar.MONTH));
                        candidate.set(Calendar.DAY_OF_MONTH, dayPosition);
                        // A rejected candidate keeps the old selection, yet it still goes through
                        // setSelectedDay, so a user-triggered tap reports the unchanged date.
                        boolean day1=disablePastDays && CalendarUtils.isDayAfter(todayCalendar, candidate);
                        boolean day2=limitToToday && CalendarUtils.isSameDay(todayCalendar, candidate);
                        if (day1||day2) {
                            setSelectedDay(selectedCalendar, userTriggered);
                        } else {
                            // selectedCalendar is changed in place, and only after the candidate
                            // passes both checks.
                            selectedCalendar.set(Calendar.YEAR, showCalendar.get(Calendar.YEAR));
                            selectedCalendar.set(Calendar.MONTH, showCalendar.get(Calendar.MONTH));
                            selectedCalendar.set(Calendar.DAY_OF_MONTH, dayPosition);
                            setSelectedDay(selectedCalendar, userTriggered);
                        }

                    }
                    return;
                } else if (dayOfMonth == rowCount) {
                    // Cells past lastRowDays in the final row are empty.
                    if (colIndex > lastRowDays) {
                        setSelectedDay(selectedCalendar, true);
                    } else {
                        // day = firstRowDays + (row - 2) * 7 + column; for example, firstRowDays
                        // 4, row 5, column 6 gives 4 + 21 + 6 = 31.
                        int dayPosition = firstRowDays + (dayOfMonth - 2) * 7 + colIndex;
                        Calendar candidate = (Calendar) showCalendar.clone();
                        candidate.set(Calendar.YEAR, showCalendar.get(Calendar.YEAR));
                        candidate.set(Calendar.MONTH, showCalendar.get(Calendar.MONTH));
                        candidate.set(Calendar.DAY_OF_MONTH, dayPosition);
                        boolean day1 = disablePastDays && CalendarUtils.isDayAfter(todayCalendar, candidate);
                        boolean day2 = limitToToday && CalendarUtils.isSameDay(todayCalendar, candidate);
                        if (day1 || day2) {
                            setSelectedDay(selectedCalendar, userTriggered);
                        } else {
                            selectedCalendar.set(Calendar.YEAR, showCalendar.get(Calendar.YEAR));
                            selectedCalendar.set(Calendar.MONTH, showCalendar.get(Calendar.MONTH));
                            selectedCalendar.set(Calendar.DAY_OF_MONTH, dayPosition);
                            setSelectedDay(selectedCalendar, userTriggered);
                        }
                    }
                    return;
                } else {
                    int dayPosition = firstRowDays + (dayOfMonth - 2) * 7 + colIndex;
                    Calendar candidate = (Calendar) showCalendar.clone();
                    candidate.set(Calendar.YEAR, showCalendar.get(Calendar.YEAR));
                    candidate.set(Calendar.MONTH, showCalendar.get(Calendar.MONTH));
                    candidate.set(Calendar.DAY_OF_MONTH, dayPosition);
                    boolean day1=disablePastDays && CalendarUtils.isDayAfter(todayCalendar, candidate);
                    boolean day2=limitToToday && CalendarUtils.isSameDay(todayCalendar, candidate);
                    if (day1||day2) {
                        setSelectedDay(selectedCalendar, userTriggered);
                    } else {
                        selectedCalendar.set(Calendar.YEAR, showCalendar.get(Calendar.YEAR));
                        selectedCalendar.set(Calendar.MONTH, showCalendar.get(Calendar.MONTH));
                        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayPosition);
                        setSelectedDay(selectedCalendar, userTriggered);
                    }
                    return;
                }
            } else {
                bottomY += (float) rowStride;
            }
        }
        // A tap below the last row re-reports the current selection.
        setSelectedDay(selectedCalendar, true);
    }

    public PointF tempPoint = new PointF();   // 这个对象临时使用
    /**
     * In the title row, hit boxes reach arrowPadding beyond each arrow. leftArrowX and rightArrowX
     * come from the last drawTitle, so they are 0 before the first draw. y values below the
     * weekday row go to selectDayAt.
     */
    public void handleTap(@NonNull PointF point, boolean userTriggered) {
        float x = point.x;
        float y = point.y;
        // 月份这一行
        if (y > monthTop && y <= getMonthBottom()) {
            if (userTriggered && clickListener != null) {
                if (x >= leftArrowX - arrowPadding && x < leftArrowX + arrowWidth + arrowPadding) {
                    clickListener.onLeftRowClick();
                } else if (x > rightArrowX - arrowPadding && x < rightArrowX + arrowWidth + arrowPadding) {
                    clickListener.onRightRowClick();
                } else if (x > leftArrowX && x < rightArrowX) {
                    clickListener.onTitleClick(showCalendar);
                }
            }
        // 星期这一行
        } else if (y > getMonthBottom() + weekTopMargin && y <= getWeekBottom()) {
            if (userTriggered && clickListener != null) {
                // Uses the same ceil-and-clamp column rule as selectDayAt, then passes the
                // zero-based index together with its label.
                int clickPosition = (int) (x / cellWidth);
                if (x / cellWidth - clickPosition > 0) {
                    clickPosition += 1;
                }
                if (clickPosition <= 0) {
                    clickPosition = 1;
                }
                if (clickPosition > weekTexts.length) {
                    clickPosition = weekTexts.length;
                }
                if (clickListener != null) {
                    clickListener.onWeekClick(clickPosition - 1, weekTexts[clickPosition - 1]);
                }
            }
        } else if (y > getWeekBottom()) {
            // 天，点击天的逻辑
            selectDayAt(point, userTriggered);
        }
    }

    public final void updateMonthLayout() {
        this.firstWeekday = showCalendar.get(Calendar.DAY_OF_WEEK);
        this.daysInMonth = showCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Columns are Sunday-first because DAY_OF_WEEK numbers Sunday as 1, so firstDayOffset is 0
        // when the month starts on a Sunday.
        this.firstDayOffset = showCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        this.rowCount = 1;
        this.firstRowDays = 7 - firstDayOffset;
        this.lastRowDays = 0;
        // Example: a 31-day month starting on a Wednesday has offset 3 and firstRowDays 4, so i
        // starts at 27. The loop adds rows as i falls 20, 13, 6, and the remainder 6 adds a fifth
        // row with lastRowDays 6. A remainder of exactly 7 also ends up as the last row.
        int i = daysInMonth - firstRowDays;

        while (i > 7) {
            ++rowCount;
            i = i - 7;
        }
        if (i > 0) {
            ++rowCount;
            lastRowDays = i;
        }
    }

    /**
     * 获取当前显示的月份
     *
     * @return 当前显示 {@link #showCalendar}
     */
    public Calendar getShowDate() {
        // Returns the live showCalendar, not a copy.
        return showCalendar;
    }

    @Override
    public void invalidate() {
        // Requesting layout makes onMeasure run again, so the portrait height follows a changed
        // rowCount, for example going from 5 to 6 rows.
        requestLayout();
        super.invalidate();
    }

    /**
     * 绘制所有日期信息
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Drawing order matters: drawTitle also stores the arrow x positions that handleTap reads.
        // Any exception is printed, and the rest of that frame is skipped.
        int viewHeight = this.getHeight();
        int viewWidth = this.getWidth();

        try {
            // 绘制背景颜色
            drawBackground(canvas, viewWidth, viewHeight);
            // 绘制标题（几几年，箭头）
            drawTitle(canvas, viewWidth, viewHeight);
            // 绘制星期
            drawWeekdayHeader(canvas, viewWidth, viewHeight);
            // 绘制天
            drawDays(canvas, viewWidth, viewHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 测量View大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        swipeMinX = (int) ((double) measuredWidth * 0.3D);
        // Example: a 720 px width gives cellWidth (int)(102.86 + 0.5) = 103 and swipeMinX 216.
        cellWidth = (int) ((double) measuredWidth / 7.0D + 0.5D);
        float topFromMonth;
        if (landscape) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 日期区域的高度
            float monthHeight = rowCount * rowStride;
            // The portrait height is week bottom + weekGap + rowCount * rowStride, so it wraps the
            // rows exactly.
            topFromMonth = getWeekBottom() + weekGap + monthHeight;
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) topFromMonth);
        }

        if (landscape) {
            // In landscape the parent sets the height, and the space left per row is compared with
            // rowStride.
            topFromMonth = (getMeasuredHeight() - getWeekBottom() - weekGap) / (float) rowCount;
            int height = Float.valueOf(topFromMonth).intValue();
            int diff = height - rowStride;
            // Rows only ever shrink. If rowGap covers the shortfall, it is reduced. Otherwise
            // rowGap drops to 0 and the rest is split three ways: for example, space 60, rowStride
            // 80, rowGap 8 gives diff 20, diff2 (int)(12/3 + 0.5) = 4, and rowHeight smaller by
            // 12. These fields are changed in place.
            if (diff < 0) {
                diff = -diff;
                if (rowGap <= 0 || rowGap < diff) {
                    int diff2 = (int) ((float) (diff - rowGap) / 3.0F + 0.5D);
                    rowGap = 0;
                    dayTextOffset = dayTextOffset - diff2;
                    dayTextSize = dayTextSize - (float) diff2;
                    circleRadius = circleRadius - (float) diff2;
                    rowHeight = rowHeight - diff2 * 3;
                    rowStride = rowHeight;
                } else {
                    rowGap = rowGap - diff;
                    rowStride = rowStride - diff;
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // ACTION_DOWN records the start point. ACTION_UP or ACTION_OUTSIDE then classifies the
        // gesture as a swipe or a tap.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                float x2 = event.getX();
                float y2 = event.getY();
                // A leftward swipe longer than swipeMinX, with vertical drift under swipeMaxY,
                // fires onRightRowClick, and a rightward swipe fires onLeftRowClick. These are the
                // same callbacks as the arrows, so the listener decides whether the month changes.
                if (touchDownX - x2 > swipeMinX && (Math.abs(touchDownY - y2) < swipeMaxY)) {
                    if (null != clickListener) {
                        clickListener.onRightRowClick();
                    }
                } else if (x2 - touchDownX > swipeMinX && (Math.abs(touchDownY - y2) < swipeMaxY)) {
                    if (null != clickListener) {
                        clickListener.onLeftRowClick();
                    }

                } else {
                    // tempPoint is reused for each tap.
                    tempPoint.set(event.getX(), event.getY());
                    handleTap(tempPoint, true);
                }
                break;
        }
        // Consuming every event keeps ACTION_UP coming to this view.
        return true;
    }

    public float touchDownX, touchDownY;

    public void setDotInfo(int year, int month, boolean[] dots) {
        int currentYear = this.showCalendar.get(Calendar.YEAR);
        // month is 1-based and is compared with Calendar.MONTH + 1. A match copies up to 32 flags
        // and clears the rest; for example, 30 flags leave indices 30 and 31 false. A mismatch or
        // null dots clears all of them.
        int currentMonth = this.showCalendar.get(Calendar.MONTH) + 1;
        if (year == currentYear && month == currentMonth && dots != null) {
            int cpLen = dots.length;
            int ceil = this.dotMarks.length;

            for (int i = 0; i < ceil; ++i) {
                if (i < cpLen) {
                    this.dotMarks[i] = dots[i];
                } else {
                    this.dotMarks[i] = false;
                }
            }
        } else {
            Arrays.fill(this.dotMarks, false);
        }
        // postInvalidate queues the redraw on the UI thread.
        postInvalidate();
    }

    public void setLandParams() {
        // Switches to light-on-black colours and tighter spacing, then rebuilds weekHeight and
        // rowStride from the current rowHeight. onMeasure later fits the rows to the height the
        // parent gives.
        this.landscape = true;
        this.backgroundColor = Color.BLACK;
        this.titleColor = Color.WHITE;
        this.weekTextColor = Color.WHITE;
        this.otherDayColor = Color.WHITE;
        this.monthTop = this.dpToPx(6.0F);
        this.weekTopMargin = this.dpToPx(12.0F);
        this.weekTextPadding = 0;
        this.textPaint.setTextSize(this.weekTextSize);
        this.weekHeight = (int) ((float) this.weekTextPadding * 2.0F + TextMetricsUtil.getTextHeight(this.textPaint));
        this.rowGap = this.dpToPx(2.0F);
        this.rowStride = this.rowHeight + this.rowGap;
        this.postInvalidate();
    }

    public void setOnClickListener(CustomCalendarView.onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectDay(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        // Keeps the caller's Calendar object itself, which selectDayAt later changes in place.
        // todayCalendar and selectionShown are left as they were.
        this.selectedCalendar = calendar;
        this.showCalendar = (Calendar) this.selectedCalendar.clone();
        this.showCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.showCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        updateMonthLayout();
        postInvalidate();
    }

    public void setTodayLimit(boolean limitToToday) {
        this.limitToToday = limitToToday;
    }

    public void setWeekTexts(List<String> texts) {
        if (texts != null && texts.size() == 7) {
            // toArray fills the existing seven-element array in place; lists of any other size are
            // ignored.
            texts.toArray(this.weekTexts);
            this.postInvalidate();
        }
    }
}
