/*
 * Draws a playback timeline that can be panned and zoomed, and turns touch gestures on it into
 * time callbacks. The visible window is startTime to endTime spread across the view width, and its
 * midpoint, under the center line, is the selected time. onDraw paints recording and alarm bars
 * from recordIndex, then ticks and labels whose spacing depends on the window length. setIndexData
 * fills recordIndex from a byte array with one byte per 10-second slot, and setDisplayDay and
 * setCurrentTime position the window. onTouchEvent pans or zooms the window and reports the
 * midpoint through OnTimeLineEvent. Access to the window, index and day fields goes through
 * synchronized(this), and changes request a redraw with postInvalidate, which any thread may call.
 */
package com.pw.app.ipcpro.widget;

import app.log.LogUtil;

import app.log2.Logger3;

import app.display.DensityUtils;

import app.datetime.DateFormatUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.base.ModelRecordIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;

import java.util.Calendar;
import java.util.List;

import app.datetime.CalendarUtils;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

public class ViewPlayBackTimeLine extends View implements NestedScrollingChild {

    // 参考线颜色
    public int gridColor;
    //录像的颜色
    public int recordColor;
    //报警的颜色
    public int alarmColor;

    // 中心线颜色
    public int cursorColor;
    // 短刻度长度
    public int smallTickLength = 10;
    // 长刻度长度
    public int largeTickLength = 20;

    public int textSize = 12;

    /**
     * Used for the top and bottom border lines, the tick marks and the tick labels.
     */
    public Paint gridPaint;
    //中间红线画笔
    public Paint centerPaint;

    //录像画笔
    public Paint recordPaint;

    //报警画笔
    public Paint alarmPaint;

    /**
     * The visible window: a time t is drawn at x = (t - startTime) / ((endTime - startTime) /
     * width), and the midpoint of the two is the time under the center line; setCurrentTime moves
     * both in place and keeps their distance.
     */
    public Calendar startTime = Calendar.getInstance();
    public Calendar endTime = Calendar.getInstance();
    /**
     * Its day start is the origin for index slot offsets in onDraw; setters store clones, and it
     * is rewritten to the window midpoint when a gesture ends.
     */
    public Calendar showDay = Calendar.getInstance();

    public Calendar downTime;//手指按下时的中心时间

    /**
     * Holds the raw screen x while one finger drags, but the view-local x of the first pointer
     * during a two-finger pinch; lastSecondX is the local x of the second pointer.
     */
    public int lastX = 0;
    public int lastSecondX = 0;
    public int lastY = 0;

    public DisplayMetrics displayMetrics;
    /**
     * Recorded slots for the shown day, each stored as a 10-second slot number plus its byte;
     * setIndexData and clearIndexData2 replace it with a new object rather than editing it.
     */
    public ModelRecordIndex recordIndex;
    /**
     * The current two-finger distance and the distance at pointer-down; when the window is longer
     * than 24 hours, a pinch only applies while the current distance is the larger one.
     */
    public double pinchDistance;
    public double initialPinchDistance;

    /**
     * Gesture axis: 0 is undecided, 1 is a horizontal pan and 2 is a vertical scroll handed to
     * directScrollView; ACTION_DOWN resets it and the first one-finger move fixes it.
     */
    public int scrollDirection = 0;

    /**
     * Fired from onTouchEvent: onOpeDown on first touch, onTimeMove with the midpoint on every
     * move and with any snapped time on release, and on release exactly one of onTimeChangeInDay,
     * onTimeChangeOutDay or onOpeCancel.
     */
    public interface OnTimeLineEvent {

        void onOpeDown();

        void onOpeCancel();

        void onTimeMove(long time);

        void onTimeChangeInDay(long time);

        void onTimeChangeOutDay(long time);

    }

    public OnTimeLineEvent timeLineListener;
    public View directScrollView;//垂直滑动时交给它做嵌套滚动

    /**
     * 清除索引数据
     */
    public void clearIndexData2() {
        Logger3.debug("[ViewPlayBackTimeLine]clearIndexData().");
        synchronized (this) {
            // An empty type-0 index, so onDraw draws no bars until setIndexData supplies data.
            recordIndex = new ModelRecordIndex(0, true);
            postInvalidate();
        }
    }

    public ViewPlayBackTimeLine(Context context) {
        this(context, null);
    }

    public ViewPlayBackTimeLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPlayBackTimeLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the styleable attributes by their position in the array and falls back to dp-scaled
     * tick lengths, an sp-scaled text size and fixed colors; the paints are built once here and
     * reused by every onDraw.
     */
    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        displayMetrics = DensityUtil.getDisplayMetrics(context);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, com.pw.app.ipcpro.R.styleable.ViewPlayBackTimeLine);
        smallTickLength = typedArray.getDimensionPixelSize(1, (int) (smallTickLength * displayMetrics.density));
        largeTickLength = typedArray.getDimensionPixelSize(0, (int) (largeTickLength * displayMetrics.density));
        textSize = typedArray.getDimensionPixelSize(2,
                (int) (textSize * displayMetrics.scaledDensity));
        recordColor = typedArray.getColor(6, Color.parseColor("#aa63b8ff"));
        alarmColor = typedArray.getColor(3, Color.parseColor("#aaff5919"));
        cursorColor = typedArray.getColor(5, Color.RED);
        gridColor = typedArray.getColor(4, ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_content_secondary));
        typedArray.recycle();

        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setTextSize(textSize);
        gridPaint.setAntiAlias(true);

        centerPaint = new Paint();
        centerPaint.setColor(cursorColor);


        recordPaint = new Paint();
        recordPaint.setColor(recordColor);

        alarmPaint = new Paint();
        alarmPaint.setColor(alarmColor);
        alarmPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 20));//线的宽度
        alarmPaint.setAntiAlias(true);
        alarmPaint.setStrokeCap(Paint.Cap.BUTT);//ROUND是圆角
    }

    /**
     * Stores a clone of setupTime as the shown day and rebuilds the window from fresh clones,
     * moving the start with subtractHours and the end with shiftHours by 2 hours each, so the
     * caller's Calendar is not kept.
     */
    public void setDisplayDay(Calendar setupTime) {
        synchronized (this) {
            showDay = (Calendar) setupTime.clone();
            startTime = (Calendar) setupTime.clone();
            endTime = (Calendar) startTime.clone();
            CalendarUtils.subtractHours(startTime, 2);
            CalendarUtils.shiftHours(endTime, 2);
            postInvalidate();
        }
    }

    public Calendar getShowDay() {
        synchronized (this) {
            return showDay;
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        synchronized (this) {
            // A span of zero or less would give a millisPerPixel of zero or below, so nothing is
            // drawn.
            if (startTime == null || endTime == null) return;

            long duration = endTime.getTimeInMillis() - startTime.getTimeInMillis();
            if (duration <= 0) return;

            int width = getWidth();
            int height = getHeight();

            // For example, a 4 h window (14,400,000 ms) on a 1080 px view gives about 13,333 ms
            // per pixel.
            double millisPerPixel = (double) (duration) / width;

            canvas.drawColor(Color.TRANSPARENT);

            // --- 1. Draw recording segments from index data ONLY ---
            if (recordIndex != null && showDay != null) {
                Calendar dayStart = CalendarUtils.startOfDay(showDay);
                long dayStartMillis = dayStart.getTimeInMillis();
                // Each slot is 10 s; type 0 data keeps only every sixth slot, so its entries are 6
                // apart (one minute). minSegmentWidth is the pixel width of one entry and is at
                // least 1: at 13,333 ms/px, 60,000 ms gives 4 px.
                int step = recordIndex.getType() == 0 ? 6 : 1;
                int minSegmentWidth = Math.max((int) (step * 10000L / millisPerPixel), 1);

                List<Integer> indexList = recordIndex.getIndex();
                int currentState = 0; // 0:empty, 1:normal record, 2:alarm record
                int startSec = 0;
                int prevSec = 0;

                // Entries exactly step apart with the same state merge into one rectangle, and a
                // gap or a state change draws the run so far. On the first entry currentState is
                // still 0, so that draw does nothing.
                for (int sec : indexList) {
                    int idx = recordIndex.getIndexType(sec);
                    // Any nonzero low seven bits in the value getIndexType returns mark the slot
                    // as an alarm rather than a plain recording.
                    int state = (idx & 0x7F) > 0 ? 2 : 1; // 2=alarm, 1=record
                    boolean isContinue = (sec == prevSec + step) && (state == currentState);
                    if (!isContinue) {
                        // Draw previous segment
                        drawIndexSegment(canvas, height, millisPerPixel, dayStartMillis, step, minSegmentWidth, startSec, prevSec, currentState);
                        // Start new segment
                        startSec = sec;
                    }
                    prevSec = sec;
                    currentState = state;
                }
                // Draw last segment
                drawIndexSegment(canvas, height, millisPerPixel, dayStartMillis, step, minSegmentWidth, startSec, prevSec, currentState);
            }

            // Draw top and bottom horizontal lines
            canvas.drawLine(0, 0, width, 0, gridPaint);
            // height - 1 keeps the bottom line on the view's last pixel row.
            canvas.drawLine(0, height - 1, width, height - 1, gridPaint);

            // --- 2. Draw time ruler ticks and labels ---
            if (duration <= 3660000L) { // If duration <= 1h1m, show minute sticks
                // Up to 61 minutes: a tick every minute, a long tick every 10 minutes, and a label
                // only on the hour.
                Calendar time = (Calendar) startTime.clone();
                time = CalendarUtils.floorToMinuteStep(time, 1);

                while (time.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int minute = time.get(Calendar.MINUTE);

                    String label = null;
                    int markerLength;

                    if (minute % 10 == 0) {
                        markerLength = largeTickLength;
                    } else {
                        markerLength = smallTickLength;
                    }

                    if (minute == 0) {
                        label = DateFormatUtils.formatTime(time.getTimeInMillis());
                    }

                    // The tick's offset from startTime in pixels; for example, a 1 h window on
                    // 1080 px is about 3,333 ms/px, so a tick 5 minutes after the start lands at x
                    // = 90.
                    int x = (int) ((time.getTimeInMillis() - startTime.getTimeInMillis()) / millisPerPixel);
                    canvas.drawLine(x, 0, x, markerLength, gridPaint);
                    drawCenteredText(canvas, gridPaint, label, x, markerLength);

                    time.add(Calendar.MINUTE, 1);
                }
            } else if (duration < 6 * 3600000L) { // If duration < 6h, show 10-minute sticks
                // Over 61 minutes and under 6 hours: a tick every 10 minutes. This branch only
                // runs above 3,660,000 ms, so only ticks on the hour are long and labeled.
                Calendar time = (Calendar) startTime.clone();
                time = CalendarUtils.floorToMinuteStep(time, 10);

                while (time.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int minute = time.get(Calendar.MINUTE);

                    String label = null;
                    int markerLength;

                    if (duration < 3660000L || minute == 0) {
                        markerLength = largeTickLength;
                        label = DateFormatUtils.formatTime(time.getTimeInMillis());
                    } else {
                        markerLength = smallTickLength;
                    }

                    int x = (int) ((time.getTimeInMillis() - startTime.getTimeInMillis()) / millisPerPixel);
                    canvas.drawLine(x, 0, x, markerLength, gridPaint);
                    drawCenteredText(canvas, gridPaint, label, x, markerLength);

                    time.add(Calendar.MINUTE, 10);
                }
            } else { // If duration >= 6h, show hour sticks
                // Six hours or more: hourly ticks, long and labeled when the hour of day is a
                // multiple of 4, such as 0, 4 or 8.
                Calendar time = (Calendar) startTime.clone();
                time = CalendarUtils.startOfHour(time);

                while (time.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int hour = time.get(Calendar.HOUR_OF_DAY);

                    String label = null;
                    int markerLength;

                    if (hour % 4 == 0) {
                        markerLength = largeTickLength;
                        label = DateFormatUtils.formatTime(time.getTimeInMillis());
                    } else {
                        markerLength = smallTickLength;
                    }

                    int x = (int) ((time.getTimeInMillis() - startTime.getTimeInMillis()) / millisPerPixel);
                    canvas.drawLine(x, 0, x, markerLength, gridPaint);
                    drawCenteredText(canvas, gridPaint, label, x, markerLength);

                    time.add(Calendar.HOUR_OF_DAY, 1);
                }
            }

            // Draw the cursor at the center of timeline
            int cursorX = getWidth() / 2;
            // The center line is drawn last so it sits above the bars and ticks; it marks the
            // midpoint that touch handling reports.
            canvas.drawLine(cursorX, 0, cursorX, height, centerPaint);
        }
    }

    // Helper function to draw a continuous index segment (record/alarm)
    public final void drawIndexSegment(Canvas canvas, int height, double millisPerPixel, long dayStartMillis, int step, int minSegmentWidth, int startSec, int prevSec, int state) {
        // State 0 only comes from the empty run before the first entry.
        if (state == 0) return;
        long startMillis = startTime.getTimeInMillis();
        long secToMs = 10000L;

        // Slot numbers count 10 s units from dayStartMillis; for example, slot 360 is 3,600,000
        // ms, which is 1:00 into the day, and its x is that moment's offset from startTime in
        // pixels.
        int startX = (int) ((dayStartMillis + startSec * secToMs - startMillis) / millisPerPixel);
        int endX = startX + minSegmentWidth;
        // A run of several entries ends one step after its last entry: with step 6, slots 360 to
        // 372 span 1:00:00 to 1:03:00. A single entry uses minSegmentWidth instead.
        if (prevSec > startSec) {
            long endSecMillis = prevSec * secToMs;
            endX = (int) ((dayStartMillis + endSecMillis + step * secToMs - startMillis) / millisPerPixel);
        }

        // Ensure segment is at least 1 pixel wide.
        if (endX <= startX) endX = startX + 1;

        if (state == 2) { // Alarm segment
            canvas.drawRect(startX, 0, endX, height - 1, alarmPaint);
        } else if (state == 1) { // Normal record segment
            canvas.drawRect(startX, 0, endX, height - 1, recordPaint);
        }
    }

    // Helper function to draw centered text under tick lines
    public final void drawCenteredText(Canvas canvas, Paint paint, String text, int x, int tickLen) {
        // Most ticks pass a null label and draw no text.
        if (text == null) return;
        float textWidth = paint.measureText(text);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float textX = x - textWidth / 2f;
        // x is shifted left by half the text width to center the label. The baseline sits one font
        // height (bottom minus top) plus 4 px below the end of the tick, so the glyphs hang under
        // it.
        float textY = tickLen + (fm.bottom - fm.top) + 4; // 4px margin below tick line
        canvas.drawText(text, textX, textY, paint);
    }

    /**
     * Snaps centerTime to a recorded slot. The time becomes a slot number in its day, rounded down
     * to a multiple of step, and the result is the first index entry at or after it in list order,
     * or the last entry if none is. An exact match, or a null or empty index, returns centerTime
     * unchanged.
     */
    public final long findNearestIndexTime(ModelRecordIndex newRecordIndex, long centerTime) {
        if (newRecordIndex == null) {
            return centerTime;
        }

        List<Integer> index = newRecordIndex.getIndex();
        if (index == null || index.isEmpty()) {
            return centerTime;
        }

        // The returned Calendar's millis are the base the offset is measured from; the snapped
        // time is rebuilt from the same base.
        long centerTimeCalendar = CalendarUtils.millisToDayCalendar(centerTime).getTimeInMillis();
        int type = newRecordIndex.getType();
        // For example, type 0 at 3,725,000 ms into the day gives 3,725,000 / 60,000 = 62, and 62 ×
        // 6 = slot 372; with entries 360 and 378 the result is base + 3,780,000 ms.
        int centerTimeOfDay = (int) ((centerTime - centerTimeCalendar) / (10000 * (type == 0 ? 6 : 1)) * (type == 0 ? 6 : 1));
        int currentIndex = -1;
        for (Integer i : index) {
            currentIndex = i;
            if (i >= centerTimeOfDay) {
                break;
            }
        }

        if (currentIndex != -1 && currentIndex != centerTimeOfDay) {
            centerTime = centerTimeCalendar + currentIndex * 10000L;
        }

        return centerTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (this) {
            int action = event.getAction();
            // Masking the action lets secondary pointer down and up events reach their cases
            // whatever pointer index they carry.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    scrollDirection = 0;
                    if (timeLineListener != null) {
                        timeLineListener.onOpeDown();
                    }
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // downTime is the midpoint at touch-down, pulled back to 10 s before now if
                    // the window is ahead of the clock; on release its day is compared with the
                    // final midpoint.
                    long centerTime = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
                    downTime = Calendar.getInstance();
                    long nowTime = downTime.getTimeInMillis();
                    if (centerTime > nowTime) {
                        centerTime = nowTime - 10 * 1000;
                    }
                    downTime.setTimeInMillis(centerTime);
                    LogUtil.info("[ViewPlayBackTimeLine]onTouch: Action down." + "from=[" + CalendarUtils.toDateTimeString(startTime.getTime()) + "],to=[" + CalendarUtils.toDateTimeString(endTime.getTime()) + "],cent=[" + CalendarUtils.formatDateTime(centerTime) + "]");
                    // Nested scrolling is started on directScrollView, not on this view, and it is
                    // stopped there on release.
                    if (directScrollView != null) {
                        //告知父类，有动作要启动了
                        directScrollView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN://第二个点触碰屏幕
                    // Only reaching exactly two pointers starts a pinch; the stored x values here
                    // are view-local, not raw.
                    if (event.getPointerCount() == 2) {
                        lastX = (int) event.getX(0);
                        lastSecondX = (int) event.getX(1);
                        int deltaX = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int deltaY = Math.abs((int) event.getY(0) - (int) event.getY(1));
                        initialPinchDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
                        // When one of two fingers lifts, rawX - getX() is the offset between
                        // screen and view coordinates; adding the remaining finger's local x turns
                        // lastX back into a raw x, so the next one-finger move does not jump.
                        lastX = (int) (event.getRawX() - event.getX() + event.getX(remainingIndex));
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 2) {

                        int currentX = (int) event.getX(0);
                        int currentX2 = (int) event.getX(1);

                        int deltaX = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int deltaY = Math.abs((int) event.getY(0) - (int) event.getY(1));

                        pinchDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);


                        // Zoom follows the change in horizontal finger gap since the last move,
                        // not pinchDistance.
                        int realDeltaX = Math.abs(lastX - lastSecondX);
                        int tempDeltaX = Math.abs(currentX - currentX2);


                        Logger3.debugFormat("[%s] delta=%d===============lastDelta=%d========", "ViewPlayBackTimeLine", tempDeltaX, realDeltaX);

                        //两指放大
                        long diffTime = endTime.getTimeInMillis() - startTime.getTimeInMillis();
                        long temp2 = 60 * 60 * 1000L;
                        long diffTime2 = 24 * temp2;
                        if (diffTime <= diffTime2) {
                            // The gap change is scaled by the window length over the width. For
                            // example, a 4 h window on a 1000 px view with the fingers 50 px
                            // further apart gives 14,400,000 × 50 / 1000 = 720,000 ms, which is
                            // passed with a one-hour value.
                            long deltaTime = (long) (diffTime * (tempDeltaX - realDeltaX) / (double) getWidth()); // 计算时间差
                            CalendarUtils.shiftPairIfGap(startTime, endTime, deltaTime, temp2);
                        } else {
                            // Above 24 hours, a move is applied only while the fingers are farther
                            // apart than at pointer-down.
                            if (pinchDistance > initialPinchDistance) {
                                long diffTime3 = endTime.getTimeInMillis() - startTime.getTimeInMillis();
                                long deltaTime = (long) (diffTime3 * (tempDeltaX - realDeltaX) / (double) getWidth());
                                CalendarUtils.shiftPairIfGap(startTime, endTime, deltaTime, temp2);
                            }

                        }

                        lastX = currentX;
                        lastSecondX = currentX2;
                    } else {
                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();
                        int width = getWidth();
                        int height = getHeight();

                        // sx is positive when the finger moves left and sy is positive when it
                        // moves up.
                        int sx = lastX - currentX;
                        int sy = lastY - currentY;

                        int[] consumed = new int[2];
                        int[] offsetInWindow = new int[2];
                        //第一次判断上下滑动还是左右滑动
                        if (scrollDirection == 0) {
                            // The axis is decided once per gesture by the first move: vertical
                            // only when a nested scroll target exists and the vertical distance is
                            // larger, otherwise horizontal, including ties.
                            if (directScrollView != null && Math.abs(sy) > Math.abs(sx)) {
                                scrollDirection = 2;
                            } else {
                                scrollDirection = 1;
                            }
                        }
                        if (scrollDirection == 2) {
                            // A vertical drag goes to directScrollView as a pre-scroll and does
                            // not move the window; the consumed and offset arrays are not read
                            // afterwards.
                            directScrollView.dispatchNestedPreScroll(0, sy, consumed, offsetInWindow);
                        } else if (scrollDirection == 1) {
                            // The pixel distance is turned into time at the current scale; for
                            // example, a 4 h window on 1080 px dragged 108 px left gives 1,440,000
                            // ms (24 min) for shiftBoth.
                            long scrollDelta = (long) ((double) (sx * (endTime.getTimeInMillis() - startTime.getTimeInMillis())) / width);
                            CalendarUtils.shiftBoth(startTime, endTime, scrollDelta);
                        }

                        lastX = currentX;
                        lastY = currentY;
                    }

                    // Every move, whether pan, pinch or vertical scroll, reports the midpoint and
                    // redraws.
                    long centerTime = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
                    if (timeLineListener != null) {
                        timeLineListener.onTimeMove(centerTime);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // change is set only when the midpoint is replaced by a snapped or clamped
                    // time, and only then does release redraw. Everything up to the nested-scroll
                    // stop runs only when a listener is set.
                    boolean change = false;
                    if (timeLineListener != null) {
                        long nowTime = System.currentTimeMillis();
                        long centerTimeT = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
                        //因为用户可能跨天滑动后回到同一天，所以需要在获取设置一次当前显示的日期
                        if (showDay != null) {
                            // showDay takes the midpoint before any snapping, so setupTime below
                            // reflects the day the window ended on.
                            showDay.setTimeInMillis(centerTimeT);
                        }
                        if (centerTimeT <= nowTime) {
                            // A past or present midpoint is snapped to a recorded slot only when
                            // the gesture ends on the same day it started.
                            if (CalendarUtils.isSameDay(downTime.getTimeInMillis(), centerTimeT)) {
                                //录像索引
                                long nearestIndexTime = findNearestIndexTime(recordIndex, centerTimeT);
                                if (centerTimeT != nearestIndexTime) {//如果nearestIndexTime变了进入索引转换的地方
                                    centerTimeT = nearestIndexTime;
                                    timeLineListener.onTimeMove(centerTimeT);
                                    change = true;
                                }
                            }
                        } else {
                            //超过当前时间时，定位到最后一个索引，但不超过当前时间
                            try {
                                // The last entry is read as a slot of the day containing now,
                                // whatever showDay is; a null recordIndex or an empty list throws
                                // here, and the catch uses now instead.
                                int maxIndex = recordIndex.getIndex().get(recordIndex.getIndex().size() - 1);
                                long lastIndexTime = CalendarUtils.millisToDayCalendar(nowTime).getTimeInMillis() + maxIndex * 10000;
                                if (lastIndexTime > nowTime) {
                                    Logger3.debug("[playTime]onTouchEvent: centerTime : " + nowTime + "  maxIndex : " + maxIndex);
                                    lastIndexTime = nowTime;
                                }
                                timeLineListener.onTimeMove(lastIndexTime);
                                centerTimeT = lastIndexTime;
                            } catch (Exception e) {
                                Logger3.debug("[ViewPlayBackTimeLine]ACTION_UP excep=" + e.getMessage());
                                //没有索引时，centerTimeT为当前时间
                                timeLineListener.onTimeMove(nowTime);
                                centerTimeT = nowTime;
                            }
                            change = true;
                        }
                        // setupTime is derived from showDay through startOfDay and decides which
                        // callback fires below.
                        Calendar setupTime = CalendarUtils.startOfDay(showDay);
                        Logger3.debug("ViewPlayBackTimeLine onTouchEvent - MotionEvent.ACTION_UP or ACTION_CANCEL\n" +
                                " setupTime: " + CalendarUtils.toDateTimeString(setupTime.getTime()) +
                                " downTime: " + CalendarUtils.toDateTimeString(downTime.getTime()) +
                                " centerTime: " + CalendarUtils.formatDateTime(centerTimeT));
                        // Only a gesture whose axis was set to horizontal ends in a time change;
                        // otherwise, for example after a tap or a vertical scroll, onOpeCancel is
                        // sent.
                        if (scrollDirection == 1) {
                            // The pan ended on the same day it started.
                            if (CalendarUtils.isSameDay(downTime, setupTime)) {
                                timeLineListener.onTimeChangeInDay(centerTimeT);
                            } else { //上日凌晨时间轴回到首页日期  or 跨午夜拖到次日 or 时间轴移动时日期往前往后溢出
                                //时间轴滑动如果是操作到第二天的日期
                                Calendar tomorrow = CalendarUtils.tomorrow();
                                // If setupTime matches CalendarUtils.tomorrow(), showDay is reset
                                // to the final, possibly snapped time, and the move is still
                                // reported as in-day.
                                if (CalendarUtils.isSameDay(setupTime, tomorrow)) {
                                    //需要拿真实的时间去设置
                                    if (showDay != null) {
                                        showDay.setTimeInMillis(centerTimeT);
                                    }
                                    Logger3.infoFormat("[%s]setupTime is tomorrow day =====%s", "ViewPlayBackTimeLine", CalendarUtils.toDateTimeString(tomorrow.getTime()));
                                    timeLineListener.onTimeChangeInDay(centerTimeT);
                                } else {
                                    // Otherwise the reported time keeps setupTime's date and
                                    // copies the hour, minute, second and millisecond of the final
                                    // time.
                                    Calendar realCenterTime = Calendar.getInstance();
                                    realCenterTime.setTimeInMillis(centerTimeT);
                                    setupTime.set(Calendar.HOUR_OF_DAY, realCenterTime.get(Calendar.HOUR_OF_DAY));
                                    setupTime.set(Calendar.MINUTE, realCenterTime.get(Calendar.MINUTE));
                                    setupTime.set(Calendar.SECOND, realCenterTime.get(Calendar.SECOND));
                                    setupTime.set(Calendar.MILLISECOND, realCenterTime.get(Calendar.MILLISECOND));
                                    timeLineListener.onTimeChangeOutDay(setupTime.getTimeInMillis());
                                }
                            }
                        } else {
                            timeLineListener.onOpeCancel();
                        }
                    }
                    if (change) {
                        postInvalidate();
                    }
                    //告知父类，滚动结束
                    if (directScrollView != null) {
                        directScrollView.stopNestedScroll();
                    }
                    break;
            }
            // Returning true for every action keeps this view receiving the rest of the gesture.
            return true;
        }
    }

    //录像更新当前时间时，把时间轴中心移到该时间
    public void setCurrentTime(long millis) {
        synchronized (this) {
            // Times on a different day from showDay are ignored; otherwise the window is
            // recentered on millis and keeps its length, so a 4 h window moved to 10:00 spans
            // 08:00 to 12:00.
            if (showDay == null) return;
            if (!CalendarUtils.isSameDay(millis, showDay.getTimeInMillis())) return;
            long start = startTime.getTimeInMillis();
            long end = endTime.getTimeInMillis();
            long halfRange = (end - start) / 2;
            startTime.setTimeInMillis(millis - halfRange);
            endTime.setTimeInMillis(millis + halfRange);
            postInvalidate();
        }
    }

    public void setDirectScrollView(View directScrollView) {
        this.directScrollView = directScrollView;
    }

    /**
     * 设置录像和报警数据
     *
     * @param modAlarmIndex
     */
    public void setIndexData(PwModAlarmIndex modAlarmIndex) {
        Logger3.debug("[ViewPlayBackTimeLine]setIndexData: " + modAlarmIndex);
        if (modAlarmIndex != null && modAlarmIndex.getIndexData() != null) {
            Logger3.debug("[ViewPlayBackTimeLine]indexData.length: " + modAlarmIndex.getIndexData().length);
            Logger3.debug("[ViewPlayBackTimeLine]playback indexData:\u3000" + modAlarmIndex.getIndexData());
        }

        synchronized (this) {
            if (modAlarmIndex != null) {
                int type = modAlarmIndex.getType();
                // A non-null modAlarmIndex always replaces the index, and a null indexData leaves
                // it empty; a null modAlarmIndex keeps the current index.
                recordIndex = new ModelRecordIndex(type, false);

                byte[] indexData = modAlarmIndex.getIndexData();
                // indexType: 0: 60 seconds; 1: 10 seconds
                int step = (type == 0 ? 6 : 1);
                boolean isContain = false; //当前一天内的索引数据是否包含录像
                int count = 0;
                // Byte i describes 10-second slot i of the day; type 0 reads only every sixth
                // byte, one per minute, and stores i unchanged, so slot numbers stay in 10 s
                // units.
                for (int i = 0; indexData != null && i < indexData.length; i += step) {
                    byte b = indexData[i];
                    // b is sign-extended, so b >> 7 is -1 when the top bit is set and 0 otherwise,
                    // and masking with 1 yields 1 or 0. Only slots with bit 7 set are stored, with
                    // the whole byte, whose low bits onDraw reads as the alarm flag.
                    int existRecord = b >> 7 & 0x1;
                    if (existRecord > 0) {
                        recordIndex.add(i, b);
                        isContain = true;
                        count++;
                    }
                }
                Logger3.debug("[ViewPlayBackTimeLine]setIndexData: hasIndex=" + isContain + ", record count=" + count);

                postInvalidate();
            }
        }
    }

    public void setOnTimeLineEvent(OnTimeLineEvent onTimeLineEvent) {
        timeLineListener = onTimeLineEvent;
    }

    /**
     * Only showDay changes and the window keeps its times, so bars are placed relative to the new
     * day's start.
     */
    public void setShowDay(Calendar showDay) {
        Logger3.debug("[ViewPlayBackTimeLine]setShowDay() called with: calendar = [" + CalendarUtils.toDateString(showDay) + "]");
        synchronized (this) {
            this.showDay = (Calendar) showDay.clone();
            postInvalidate();
        }
    }
}
