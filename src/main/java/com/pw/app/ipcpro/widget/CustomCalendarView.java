/*
 * Draws a one-month calendar as a title bar with the shown month and two arrow icons, a row of
 * seven week labels, and one row per calendar week of day numbers, and turns touches into listener
 * callbacks. The constructors run initDate, then initDimens, then initPaints, because the row
 * heights need the text sizes and setMonth needs showDate. setMonth derives the first-row offset
 * and row counts that drawDays, handleDayTouch and onMeasure all share. Every down, move and
 * release event is routed by height to the header, the week labels or the day grid. A day press
 * changes selectDate at once, while callbacks wait for the release.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.datetime.CalendarUtils;
import app.resource.ResourceUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.utils.TextMetricsUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自定义日历视图，继承 View。
 * 支持选中日期标记、月份导航、日期点击回调等功能。
 */
public class CustomCalendarView extends View {

    /**
     * Callbacks fire only on a release. onDayClick and onTitleClick receive the view's own
     * selectDate and showDate objects, not copies.
     */
    public interface onClickListener {
        void onDayClick(Calendar calendar);

        void onLeftRowClick();

        void onRightRowClick();

        void onTitleClick(Calendar calendar);

        /**
         * dayOfWeek is the 0-based column (0 to 6), and dayName is the label drawn above that
         * column.
         */
        void onWeekClick(int dayOfWeek, String dayName);
    }

    public Paint bitmapPaint;
    public Paint fillPaint;
    public Paint textPaint;

    // 颜色资源
    public int headerBgColor;
    public int weekBgColor;
    public int weekTextColor;
    public int dayTextColor;
    public int dayTextColorAlt;
    public int selectedTextColor;
    public int highlightTextColor;
    public int dayBgColor;
    public int dayBgColorAlt;
    public int markColor;
    public int markColorAlt;
    public int accentColor;
    public int todayBgColor;
    public int selectedBgColor;
    public int titleTextColor;

    // 尺寸资源
    public float titleTextSize;
    public float weekTextSize;
    public float dayTextSize;
    public float dayNumberSize;
    public float titlePadding;
    public float topPadding;
    public float bottomPadding;
    public float strokeWidth;
    public float circleRadius;
    public float arrowMargin;

    // 图标资源
    public int leftRowIconRes;
    public int rightRowIconRes;

    public onClickListener listener;

    // 日期数据
    public Calendar selectDate;
    public Calendar previousSelectDate;
    public Calendar showDate;

    /**
     * When true, handleDayTouch refuses any day for which CalendarUtils.isDayAfter(todayCalendar,
     * day) holds.
     */
    public boolean disableFuture = true;

    /**
     * True while a finger is down on an accepted day. It lets the selection circle show even when
     * showDate is not the selected month.
     */
    public boolean showSelection = false;

    /**
     * Null or empty draws today's ring solid. Otherwise the entries become the on/off lengths of a
     * DashPathEffect.
     */
    public float[] dashIntervals;
    /**
     * Blocks addMonths from moving forward once showDate has reached today's month.
     */
    public boolean limitForwardNav = true;
    /**
     * Makes today itself refused and drawn like the days after it.
     */
    public boolean todayLimit = false;
    /**
     * Width of the left arrow bitmap, written in drawHeader and reused as the hit width of both
     * arrows.
     */
    public int rowIconWidth;

    public PointF touchPoint;
    public float headerHeight;
    public float rowHeight;
    public float weekHeaderHeight;

    public Calendar todayCalendar;
    public float textLineHeight;
    /**
     * Integer share of the measured width per column, set in onMeasure. Grid x positions are
     * multiples of it.
     */
    public int cellWidth;

    /**
     * Extra hit margin, 10dp, around each arrow icon in handleTouch.
     */
    public float clickSlop;
    /**
     * Labels for the seven columns, Sunday first to match showDate's first day of week. setWeekStr
     * overwrites this array in place.
     */
    public String weekTitle[] = new String[]{"S", "M", "T", "W", "T", "F", "S"};
    /**
     * Month layout from setMonth: the row count, the days in the first and last rows, and the
     * empty cells before day 1.
     */
    public int rowCount;
    public int firstRowDays;
    public int firstDayOfWeek;
    public int firstWeekOffset;

    public int maxDayOfMonth;

    /**
     * Arrow x positions from the last drawHeader. They stay 0 until the first draw, so header taps
     * before then hit-test against zeros.
     */
    public int leftRowX;
    public int rightRowX;

    public int lastRowDays;

    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());

    /**
     * Set by a down or move on an accepted day. The following release fires onDayClick only while
     * it is still true.
     */
    public boolean skipNotify = false;

    /**
     * Order matters here: initPaints reads the sizes set by initDimens, and its setMonth call
     * reads the showDate built by initDate.
     */
    public CustomCalendarView(Context context) {
        super(context);
        touchPoint = new PointF();
        initDate(Calendar.getInstance());
        initDimens();
        initPaints();
    }

    public CustomCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchPoint = new PointF();
        initDate(Calendar.getInstance());
        initDimens();
        initPaints();
    }

    /**
     * The given calendar becomes selectDate itself rather than a copy, so later day taps change
     * the caller's object. A null value falls back to the current time.
     */
    public CustomCalendarView(Context context, Calendar calendar) {
        super(context);
        touchPoint = new PointF();
        initDate(calendar);
        initDimens();
        initPaints();
    }


    /**
     * 将 Drawable 转换为 Bitmap。
     *
     * @param drawable 源 Drawable
     * @return 转换后的 Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
        // ARGB_8888 bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Bitmap.createBitmap throws for a width or height of 0 or less. That can happen with
        // drawables that report no intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Lays out the month in Sunday-first columns, with showDate on day 1. Example: a 31-day month
     * starting on Wednesday (DAY_OF_WEEK 4) gives offset 3 and 4 days in row one. The remaining 27
     * go to 20, then 13, then 6, so the rows are 4+7+7+7+6 over 5 rows, and lastRowDays is 6.
     */
    private void setMonth() {
        firstDayOfWeek = this.showDate.get(7);
        maxDayOfMonth = this.showDate.getActualMaximum(5);
        int firstDayOfWeeks = this.showDate.get(7) - 1;
        this.firstWeekOffset = firstDayOfWeeks;
        rowCount = 1;
        firstRowDays = 7 - firstDayOfWeeks;
        lastRowDays = 0;
        int maxDays = maxDayOfMonth - firstRowDays;
        // The loop stops at 7 or fewer remaining days, so a full last week still ends as a last
        // row of 7 days.
        while (maxDays > 7) {
            rowCount++;
            maxDays -= 7;
        }
        if (maxDays > 0) {
            rowCount++;
            lastRowDays = maxDays;
        }
    }

    // A day click is reported only on release after a press that landed on a selectable day.
    private void setSelectedDay(Calendar selectDate, boolean touchOver) {
        showSelection = !touchOver;

        invalidate();

        // Each refused branch in handleDayTouch clears skipNotify before calling here. So this is
        // true only when the previous down or move and this release both landed on accepted days.
        if (listener != null && touchOver && skipNotify) {
            // The snapshot is taken when the finger goes down, so the listener can compare the new
            // selection against previousSelectDate.
            listener.onDayClick(this.selectDate);
        }
        // A press leaves skipNotify true for the coming release, and a release always resets it.
        skipNotify = !touchOver;
    }

    public final void drawDays(Canvas canvas) {
        // Rows start below the header and week band. Row i (i > 0) begins with day firstRowDays +
        // (i - 1) * 7 + 1 in column 0, and only row 0 is shifted by firstWeekOffset cells.
        float firstLineY = headerHeight + weekHeaderHeight;
        for (int i = 0; i < rowCount; i++) {
            if (i == 0) {
                drawDayRow(canvas, firstLineY, firstRowDays, 0, firstWeekOffset);
            } else {
                if (i == rowCount - 1) {
                    firstLineY += rowHeight;
                    drawDayRow(canvas, firstLineY, lastRowDays, firstRowDays + ((i - 1) * 7), 0);
                } else {
                    firstLineY += rowHeight;
                    drawDayRow(canvas, firstLineY, 7, firstRowDays + ((i - 1) * 7), 0);
                }
            }
        }
    }

    public final void drawDayRow(Canvas canvas, float topY, int days, int daysFromLastRow, int marginDays) {
        float topLineY = topY;
        // Paints two background bands: one covering the top padding plus the number line, and one
        // from there down by bottomPadding plus a line height.
        float bottomLineY = topLineY + topPadding + textLineHeight;
        fillPaint.setColor(dayBgColor);
        canvas.drawRect(new RectF(0, topLineY, getWidth(), bottomLineY), fillPaint);
        fillPaint.setColor(dayBgColorAlt);
        canvas.drawRect(new RectF(0, bottomLineY, getWidth(), bottomPadding + bottomLineY + textLineHeight), fillPaint);
        textPaint.setTextSize(dayTextSize);

        // baseLine is the ascent offset at the day text size. It places each number's top at topY
        // + topPadding.
        float baseLine = TextMetricsUtil.getAscentOffset(textPaint);

        textPaint.setTextSize(dayNumberSize);

        TextMetricsUtil.getAscentOffset(textPaint);
        for (int i = 0; i < days; i++) {
            // marginDays shifts only the first row. numIndex is the day of month, so row 0
            // starting at offset 3 shows 1 in column 3.
            int left = (marginDays + i) * cellWidth;
            int numIndex = daysFromLastRow + i + 1;
            textPaint.setTextSize(dayTextSize);
            // Today's ring is drawn only when showDate is today's month. It is stroked, and dashed
            // when dashIntervals is set.
            if (isSameMonthAsToday() && todayCalendar.get(5) == numIndex) {
                textPaint.setColor(highlightTextColor);
                fillPaint.setColor(todayBgColor);
                fillPaint.setStyle(Paint.Style.STROKE);
                if (dashIntervals != null && dashIntervals.length > 0) {
                    DashPathEffect dashPathEffect = new DashPathEffect(dashIntervals, 1.0f);
                    fillPaint.setPathEffect(dashPathEffect);
                }
                fillPaint.setStrokeWidth(strokeWidth);
                int centerX = (cellWidth / 2) + left;
                float centerY = topPadding + topLineY + textLineHeight / 2;
                // The radius is shrunk by the stroke width so the ring sits inside the
                // circleRadius of a selection circle on the same day.
                canvas.drawCircle(centerX, centerY, circleRadius - strokeWidth, fillPaint);
            }
            // fillPaint is shared with the background and selection fills, so the stroke style and
            // dash effect must be cleared here.
            fillPaint.setPathEffect(null);
            fillPaint.setStrokeWidth(0.0f);
            fillPaint.setStyle(Paint.Style.FILL);
            // The selection circle shows for the selected day number when this is the selected
            // month, or in any month while a press is in progress.
            if (selectDate.get(5) != numIndex || !(showSelection || isSameMonthAsSelected())) {
                // Unselected days get highlightTextColor in three cases: the whole month, when
                // isDayAfter(todayCalendar, showDate) holds; days past today in today's month; and
                // today itself under todayLimit. These match the cases handleDayTouch refuses.
                if (CalendarUtils.isDayAfter(todayCalendar, showDate)) {
                    textPaint.setColor(highlightTextColor);
                } else if (isSameMonthAsToday() && numIndex > todayCalendar.get(5)) {
                    textPaint.setColor(highlightTextColor);
                } else if (todayLimit && isSameMonthAsToday() && numIndex == todayCalendar.get(5)) {
                    textPaint.setColor(highlightTextColor);
                } else {
                    textPaint.setColor(dayTextColor);
                }
            } else {
                textPaint.setColor(selectedTextColor);

                fillPaint.setColor(selectedBgColor);

                int centerX = (cellWidth / 2) + left;
                float centerY = topPadding + topLineY + textLineHeight / 2;
                canvas.drawCircle((float) centerX, centerY, circleRadius, fillPaint);
            }
            int textWidth = (int) TextMetricsUtil.measureTextWidth(textPaint, "" + numIndex);
            // Centers the number in its cell. Example: cellWidth 154 with text 40 wide gives an x
            // of left + 57.
            int textX = (cellWidth - textWidth) / 2 + left;

            canvas.drawText(numIndex + "", textX, topPadding + topY + baseLine, textPaint);


            textPaint.setTextSize(dayNumberSize);

            if (isSameMonthAsToday()) {
                if (numIndex > todayCalendar.get(5)) {
                    textPaint.setColor(dayTextColorAlt);
                } else {
                    textPaint.setColor(dayTextColorAlt);
                }
            } else {
                textPaint.setColor(dayTextColorAlt);
            }
        }
    }

    /**
     * Redraws the title and arrows on every frame. The arrow drawables are loaded, turned into
     * bitmaps and recycled each time, and their positions are stored for handleTouch hit-testing.
     */
    public final void drawHeader(Canvas canvas) {
        fillPaint.setColor(headerBgColor);
        canvas.drawRect(new RectF(0, 0, getWidth(), headerHeight), fillPaint);

        // 绘制月份标题
        textPaint.setTextSize(titleTextSize);
        textPaint.setColor(titleTextColor);
        String monthTitle = formatMonth(showDate.getTime());
        float titleWidth = TextMetricsUtil.measureTextWidth(textPaint, monthTitle);
        float screenCenterX = (float) getWidth() / 2;
        canvas.drawText(monthTitle, screenCenterX - titleWidth / 2.0f, titlePadding + TextMetricsUtil.getAscentOffset(textPaint), textPaint);

        // 绘制左箭头
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.vector_custom_row_left);
        Bitmap leftBitmap = drawableToBitmap(leftDrawable);
        int bitmapHeight = leftBitmap.getHeight();
        // Only the left bitmap is measured. Its width becomes the hit width of both arrows, and
        // its height centers both of them vertically.
        rowIconWidth = leftBitmap.getWidth();
        leftRowX = (int) arrowMargin;
        canvas.drawBitmap(leftBitmap, (float) leftRowX, (headerHeight - bitmapHeight) / 2, bitmapPaint);
        leftBitmap.recycle();

        // 绘制右箭头
        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.vector_custom_row_right);
        Bitmap rightBitmap = drawableToBitmap(rightDrawable);
        // Right-aligns the right arrow so that arrowMargin remains between it and the view's right
        // edge.
        rightRowX = (int) ((getWidth() - arrowMargin) - rightBitmap.getWidth());
        canvas.drawBitmap(rightBitmap, (float) rightRowX, (headerHeight - bitmapHeight) / 2, bitmapPaint);
        rightBitmap.recycle();
    }

    public final void drawWeekTitles(Canvas canvas) {
        fillPaint.setColor(weekBgColor);
        // The week band is exactly one text line tall. Each label is drawn with its top at
        // headerHeight and centered in its column.
        canvas.drawRect(new RectF(0, headerHeight, getWidth(), headerHeight + weekHeaderHeight), fillPaint);
        textPaint.setTextSize(weekTextSize);
        for (int i = 0; i < weekTitle.length; i++) {
            textPaint.setColor(weekTextColor);
            int textWidth = (int) TextMetricsUtil.measureTextWidth(textPaint, weekTitle[i]);
            int textX = (cellWidth - textWidth) / 2 + (i * cellWidth);

            canvas.drawText(weekTitle[i], textX, headerHeight + TextMetricsUtil.getAscentOffset(textPaint), textPaint);
        }
    }

    /**
     * Uses the "yyyy/MM" pattern in the default locale for the title.
     */
    public final String formatMonth(Date date) {
        return monthFormat.format(date);
    }

    /**
     * bitmapPaint tints the arrow bitmaps with the theme's main color (SRC_IN keeps the icon
     * shape). The row heights computed below depend on the sizes from initDimens.
     */
    public final void initPaints() {
        this.textPaint = new Paint();
        this.fillPaint = new Paint();
        textPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_main), PorterDuff.Mode.SRC_IN);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setColorFilter(colorFilter);
        this.textPaint.setTextSize(titleTextSize);
        // The header is the title text height plus titlePadding above and below it.
        this.headerHeight = TextMetricsUtil.getTextHeight(textPaint) + (titlePadding * 2);
        this.textPaint.setTextSize(weekTextSize);
        this.weekHeaderHeight = TextMetricsUtil.getTextHeight(textPaint);

        this.textPaint.setTextSize(this.dayTextSize);
        this.textLineHeight = TextMetricsUtil.getTextHeight(textPaint);

        this.textPaint.setTextSize(this.dayNumberSize);


        // Each day row holds topPadding, one line of day text and bottomPadding. Touch hit-testing
        // and measurement both use this height.
        this.rowHeight = topPadding + textLineHeight + bottomPadding;
        // setMonth must run before the first measure, since onMeasure multiplies rowCount by
        // rowHeight.
        setMonth();

    }

    /**
     * previousSelectDate starts as a copy of the selection so a cancelled press has a value to
     * restore.
     */
    public final void initDate(Calendar calendar) {
        this.selectDate = calendar;
        if (this.selectDate == null) {
            this.selectDate = Calendar.getInstance();
        }
        this.previousSelectDate = (Calendar) this.selectDate.clone();
        this.todayCalendar = Calendar.getInstance();
        this.showDate = (Calendar) this.selectDate.clone();
        // Moving showDate to day 1 makes setMonth's DAY_OF_WEEK the weekday of the 1st. The Sunday
        // first day of week matches weekTitle.
        this.showDate.set(5, 1);
        this.showDate.setFirstDayOfWeek(1);
    }

    public final void initDimens() {
        Resources resources = this.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int mainColor = ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_main);
        int lightGray = resources.getColor(R.color.color_686868);
        int white = resources.getColor(R.color.color_white);
        int black = resources.getColor(R.color.color_primary_black);
        titleTextColor = mainColor;
        leftRowIconRes = R.drawable.vector_custom_row_left;
        rightRowIconRes = R.drawable.vector_custom_row_right;
        // Sizes are given in dp and multiplied by display density. At density 2, 16dp becomes
        // 32px.
        titleTextSize = 16.0f * metrics.density;
        weekTextSize = 16.0f * metrics.density;
        dayTextSize = 16.0f * metrics.density;
        dayNumberSize = 16.0f * metrics.density;
        titleTextColor = mainColor;
        weekTextColor = lightGray;
        accentColor = mainColor;
        highlightTextColor = lightGray;
        dayTextColor = black;
        markColor = mainColor;
        markColorAlt = mainColor;
        dayTextColorAlt = mainColor;
        selectedTextColor = white;
        titlePadding = 16.0f * metrics.density;
        topPadding = 16.0f * metrics.density;
        bottomPadding = 16.0f * metrics.density;
        todayBgColor = mainColor;
        strokeWidth = 2.0f * metrics.density;
        selectedBgColor = mainColor;
        circleRadius = 15.0f * metrics.density;
        arrowMargin = 20.0f * metrics.density;
        clickSlop = 10.0f * metrics.density;
    }

    /**
     * Compares only YEAR and MONTH, so the day inside showDate does not matter.
     */
    public final boolean isSameMonthAsToday() {
        return showDate.get(1) == todayCalendar.get(1) && showDate.get(2) == todayCalendar.get(2);
    }

    public final boolean isSameMonthAsSelected() {
        return showDate.get(1) == selectDate.get(1) && showDate.get(2) == selectDate.get(2);
    }

    /**
     * A negative diff always moves back. A positive diff is ignored when limitForwardNav is set
     * and showDate is already in today's month or later.
     */
    public void addMonths(int diff) {
        if (diff > 0 && limitForwardNav) {
            if (showDate.get(1) > todayCalendar.get(1)) {

                return;
            }
            if (showDate.get(1) == todayCalendar.get(1) && showDate.get(2) >= todayCalendar.get(2)) {
                return;
            }
        }
        // Calendar.add rolls the year, so -1 from January gives December of the previous year. The
        // invalidate call then re-measures, because the row count can change.
        showDate.add(2, diff);
        setMonth();
        invalidate();
    }

    /**
     * popup is true only on release. Each refused touch (an empty cell, a day refused by
     * disableFuture or todayLimit, or a spot below the grid) clears skipNotify and leaves
     * selectDate unchanged.
     */
    public final void handleDayTouch(PointF touchPoint, boolean popup) {
        // totalHeight is the bottom edge of row i, so the first row whose bottom is at or below
        // the touch is the one hit.
        float totalHeight = headerHeight + weekHeaderHeight + rowHeight;
        for (int i = 1; i <= rowCount; i++) {
            if (totalHeight >= touchPoint.y) {
                // Column is the ceiling of x / cellWidth, clamped to 1..7. Example: cellWidth 100
                // and x 250 give 2.5, which rounds up to column 3, and x 0 gives 1.
                int dayIndex = (int) touchPoint.x / cellWidth;
                if (touchPoint.x / cellWidth - dayIndex > 0.0f) {
                    dayIndex++;
                }
                if (dayIndex <= 0) {
                    dayIndex = 1;
                }
                if (dayIndex > 7) {
                    dayIndex = 7;
                }

                if (i == 1) {
                    // Columns up to firstWeekOffset in the first row are the empty cells before
                    // day 1.
                    if (dayIndex <= firstWeekOffset) {
                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }
                    // Example: with an offset of 3, column 5 of the first row is day 2.
                    int dayOfMonth = dayIndex - firstWeekOffset;
                    Calendar dayOfWeekCalendar = (Calendar) showDate.clone();
                    dayOfWeekCalendar.set(1, showDate.get(1));
                    dayOfWeekCalendar.set(2, showDate.get(2));
                    dayOfWeekCalendar.set(5, dayOfMonth);

                    if (disableFuture && CalendarUtils.isDayAfter(todayCalendar, dayOfWeekCalendar)) {
                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }

                    if (todayLimit && CalendarUtils.isSameDay(todayCalendar, dayOfWeekCalendar)) {
                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }


                    selectDate.set(1, showDate.get(1));
                    selectDate.set(2, showDate.get(2));
                    selectDate.set(5, dayOfMonth);
                    setSelectedDay(selectDate, popup);
                    return;
                } else if (i == rowCount) {
                    if (dayIndex > lastRowDays) {
                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }
                    // Rows after the first add whole weeks. Example: with firstRowDays 4, row 3
                    // column 2 is 4 + 7 + 2 = day 13.
                    int dayOfMonth = firstRowDays + ((i - 2) * 7) + dayIndex;
                    Calendar dayOfWeekCalendar = (Calendar) showDate.clone();
                    dayOfWeekCalendar.set(1, showDate.get(1));
                    dayOfWeekCalendar.set(2, showDate.get(2));
                    dayOfWeekCalendar.set(5, dayOfMonth);
                    if (disableFuture && CalendarUtils.isDayAfter(todayCalendar, dayOfWeekCalendar)) {

                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }

                    if (todayLimit && CalendarUtils.isSameDay(todayCalendar, dayOfWeekCalendar)) {
                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }

                    selectDate.set(1, showDate.get(1));
                    selectDate.set(2, showDate.get(2));
                    selectDate.set(5, dayOfMonth);
                    setSelectedDay(selectDate, popup);
                    return;
                } else {
                    int dayOfMonth = firstRowDays + ((i - 2) * 7) + dayIndex;
                    Calendar dayOfWeekCalendar = (Calendar) showDate.clone();
                    dayOfWeekCalendar.set(1, showDate.get(1));
                    dayOfWeekCalendar.set(2, showDate.get(2));
                    dayOfWeekCalendar.set(5, dayOfMonth);
                    if (disableFuture && CalendarUtils.isDayAfter(todayCalendar, dayOfWeekCalendar)) {
                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }
                    if (todayLimit && CalendarUtils.isSameDay(todayCalendar, dayOfWeekCalendar)) {
                        skipNotify = false;
                        setSelectedDay(selectDate, popup);
                        return;
                    }

                    selectDate.set(1, showDate.get(1));
                    selectDate.set(2, showDate.get(2));
                    selectDate.set(5, dayOfMonth);
                    setSelectedDay(selectDate, popup);
                    return;
                }
            }
            totalHeight += rowHeight;
        }
        // A touch below the last row is handled as a touch on no day.
        skipNotify = false;
        setSelectedDay(selectDate, popup);
    }

    /**
     * Header and week-label taps act only on release (popup true). Day-grid touches are handled on
     * every event so the selection follows the finger.
     */
    public void handleTouch(PointF touchPoint, boolean popup) {
        if (touchPoint.y <= headerHeight) {
            if (popup && listener != null) {
                // Each arrow's hit range is widened by clickSlop on both sides. A tap between the
                // arrows that falls outside both ranges is a title click.
                if (touchPoint.x >= leftRowX - clickSlop && touchPoint.x < rowIconWidth + leftRowX + clickSlop) {
                    listener.onLeftRowClick();
                } else {
                    if (touchPoint.x > (rightRowX - clickSlop) && touchPoint.x < rowIconWidth + rightRowX + clickSlop) {

                        listener.onRightRowClick();
                    } else {
                        if (touchPoint.x > leftRowX && touchPoint.x < rightRowX) {
                            listener.onTitleClick(showDate);
                        }
                    }
                }
            }
        } else if (touchPoint.y <= headerHeight + weekHeaderHeight) {
            if (popup && listener != null) {
                // Uses the same ceiling-and-clamp mapping as handleDayTouch. It then converts to a
                // 0-based index for weekTitle.
                int dayIndex = (int) touchPoint.x / cellWidth;
                if (touchPoint.x / cellWidth - dayIndex > 0.0f) {
                    dayIndex++;
                }
                if (dayIndex <= 0) {
                    dayIndex = 1;
                }
                if (dayIndex > 7) {
                    dayIndex = 7;
                }
                if (listener != null) {
                    int dayIndex2 = dayIndex - 1;
                    listener.onWeekClick(dayIndex2, weekTitle[dayIndex2]);
                }
            }
        } else {
            handleDayTouch(touchPoint, popup);
        }
    }


    /**
     * Returns the live showDate, set to day 1 of the shown month. Changing it bypasses setMonth.
     */
    public Calendar getShowDate() {
        return showDate;
    }

    @Override
    public void invalidate() {
        requestLayout();
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // An exception in any drawing step is printed and the rest of that frame is skipped.
        try {
            drawHeader(canvas);
            drawWeekTitles(canvas);
            drawDays(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any leftover width after dividing by 7 is unused. Example: 1080px gives cells of 154px
        // covering 1078px, and the height is fixed by the rows.
        cellWidth = View.MeasureSpec.getSize(widthMeasureSpec) / 7;
        float height = headerHeight + weekHeaderHeight + (this.rowCount * this.rowHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking with 255 drops the pointer index. 0 is DOWN, 1 UP, 2 MOVE, 3 CANCEL and 4
        // OUTSIDE. OUTSIDE counts as a release, so it can fire callbacks too. CANCEL only ends
        // the press without any callback.
        switch (ev.getAction() & 255) {
            case 0:
                // Snapshots the selection before the down event can change it, so CANCEL can
                // restore it.
                previousSelectDate = (Calendar) selectDate.clone();
                touchPoint.set(ev.getX(), ev.getY());
                handleTouch(touchPoint, false);
                return true;
            case 3:
                // Restores the pre-press day into the same selectDate object and clears the press
                // state.
                selectDate.setTimeInMillis(previousSelectDate.getTimeInMillis());
                showSelection = false;
                skipNotify = false;
                invalidate();
                return true;
            case 1:
            case 4:
                touchPoint.set(ev.getX(), ev.getY());
                handleTouch(touchPoint, true);
                return true;
            case 2:
                touchPoint.set(ev.getX(), ev.getY());
                handleTouch(touchPoint, false);
                return true;
            default:
                return true;
        }
    }

    public void setOnClickListener(onClickListener onclk) {
        this.listener = onclk;
    }

    /**
     * A null value is ignored. The given object is kept rather than copied, and showDate is not
     * moved, so the highlight shows only when the selected month is displayed.
     */
    public void setSelectDay(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        selectDate = calendar;
        postInvalidate();
    }

    /**
     * Takes effect on the next touch or redraw, because no invalidate is issued here.
     */
    public void setTodayLimit(boolean todayLimit2) {
        this.todayLimit = todayLimit2;
    }

    /**
     * Lists without exactly seven entries are ignored. Since the list size equals the array
     * length, toArray fills weekTitle itself.
     */
    public void setWeekStr(List<String> weekStrList) {
        if (weekStrList == null || weekStrList.size() != 7) {
            return;
        }
        weekStrList.toArray(weekTitle);
        postInvalidate();
    }
}
