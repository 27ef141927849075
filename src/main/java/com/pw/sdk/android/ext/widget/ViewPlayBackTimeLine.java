/*
 * Draws a horizontally scrollable, zoomable playback time axis for one day and turns touch
 * gestures into time changes reported to a listener. The visible window is the span from startTime
 * to endTime, stretched over the view's width, so each pixel stands for (endTime - startTime) /
 * width milliseconds. onDraw paints record and alarm bands from the slot index, then tick marks
 * and clock labels whose spacing depends on the window length, then a centre cursor. The time
 * under that cursor is the selected playback time: one-finger horizontal drags pan the window,
 * two-finger spreads zoom it, and vertical drags go to the view set by setDirectScrollView. On
 * release the centre time is kept out of the future, snapped to recorded slots and passed to
 * OnTimeLineEvent, and drawing, touch handling and the setters all lock on this view.
 */
package com.pw.sdk.android.ext.widget;

import app.display.DensityUtil;

import timeutil.TimeFormatter;
import timeutil.DateFormatter;

import app.resource.ResourceStrings;

import app.log2.AppLog;

import app.log2.Logger;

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
import androidx.core.view.ViewCompat;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.model.base.ModelRecordIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;

import java.util.Calendar;
import java.util.List;

/**
 * Vertical nested scrolling is started, dispatched and stopped on directView, not on this view.
 */
public class ViewPlayBackTimeLine extends View implements NestedScrollingChild {

    private static final boolean DEBUG = false;
    private static final int STATE_INIT = 0;
    /**
     * Axis lock for a one-finger drag: STATE_INIT until the first move picks STATE_X (pan the
     * timeline) or STATE_Y (vertical scroll forwarded to directView); the choice holds until the
     * next ACTION_DOWN.
     */
    private static final int STATE_X = 1;
    private static final int STATE_Y = 2;
    private static final String TAG = "ViewPlayBackTimeLine";
    //1个小时
    public static final int MIN_RANGE = 1000 * 60 * 60;
    //6个小时
    public static final int RANGE1 = 1000 * 60 * 60 * 6;
    //24个小时
    public static final int MAX_RANGE = 1000 * 60 * 60 * 24;
    //1个小时1分钟
    public static final int RANGE0 = 1000 * 60 * 60 + 60 * 1000;
    //24个小时
    public static final int RANGE2 = 1000 * 60 * 60 * 24;
    /**
     * Band kinds for a run of index slots: TYPE_ALARM when a slot's flag has any of its low seven
     * bits set, TYPE_RECORD otherwise; TYPE_NONE only marks that no run has started yet, and
     * drawIndexData paints nothing for it.
     */
    private static final int TYPE_ALARM = 2;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_RECORD = 1;
    /**
     * Receives vertical drags through nested scrolling; when null, every one-finger drag is
     * treated as horizontal.
     */
    private View directView;
    Paint currentIndicator;
    /**
     * Centre time captured on ACTION_DOWN, capped to 10 s before now; ACTION_UP compares its day
     * with the released centre and with setupTime to choose the callback.
     */
    Calendar downCalendar;
    DisplayMetrics dm;
    /**
     * Finger distances in pixels: nLenStart when the second finger lands, nLenEnd on each
     * two-finger move; once the window is longer than MAX_RANGE, zooming runs only while nLenEnd
     * exceeds nLenStart.
     */
    private double nLenEnd;
    private double nLenStart;

    /**
     * 横軸の色.<br />
     * <br />
     * 
     * 横軸を描画するときに使用する。<br />
     */
    private int mAxisColor;

    /**
     * スライドに混在するアラーム録画帯の色.<br />
     */
    private int mAlarmColor;
    /**
     * 今時点のカーソルの色.<br />
     * 
     */
    private int mIndicatorColor;

    /**
     * スライドに混在する常時録画帯の色.<br />
     * 
     */
    private int mRecordColor;

    /**
     * Gesture listener; each call site checks it for null first.
     */
    OnTimeLineEvent onTimeLineEvent;

    Paint paintAlarm;
    Paint paintAxis;
    Paint paintRecord;
    /**
     * Recorded slots of the shown day; slot numbers are offsets into the array given to
     * setIndexData, and slot n is drawn at day start + n * 10 000 ms.
     */
    ModelRecordIndex indexData;
    /**
     * Tick heights in pixels, given here in dp and converted with the screen density in init
     * unless the layout sets them; long marks go on major or labelled ticks.
     */
    int longMarkLength = 20;
    int shortMarkLength = 10;

    /**
     * Label size, given here in sp and scaled by scaledDensity in init when the layout sets no
     * value.
     */
    int textSize = 12;

    /**
     * Window start; with endTime it fixes the scale and the tick style, and their midpoint is the
     * time under the centre cursor.
     */
    Calendar startTime = Calendar.getInstance();

    Calendar endTime = Calendar.getInstance();

    /**
     * Its day is the shown day: bands are placed from that day's start, and ACTION_UP moves it to
     * the released centre time.
     */
    Calendar setupTime = Calendar.getInstance();

    public ViewPlayBackTimeLine(Context context) {
        this(context, null);
    }

    public ViewPlayBackTimeLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ViewPlayBackTimeLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Paints one run of consecutive same-kind slots as a full-height rectangle. Left edge:
     * (timeBase + indexFrom * 10 000 - startTime) / scale. A run of several slots ends one slot
     * length (sec * 10 s) past its last slot; a single slot gets lenMin pixels. Example: sec 6,
     * slots 60 to 72, window starting at day start, scale 3 000 ms/px: left = 600 000 / 3 000 =
     * 200, right = 780 000 / 3 000 = 260.
     */
    private void drawIndexData(Canvas canvas, int h, double scale, long timeBase, int sec,
            int lenMin, int indexFrom, int indexTo, int dataType) {

        if (dataType != TYPE_NONE) {
            long start = startTime.getTimeInMillis();
            int left = (int) (((long) (timeBase + indexFrom * 10000L) - start) / scale);
            long dataTo = indexTo * 10000l;
            int rigth = left + lenMin;
            if (indexTo > indexFrom) {
                dataTo += sec * 10000l;
                rigth = (int) ((timeBase + dataTo - start) / scale);
            }
            // Keeps each band at least one pixel wide when rounding puts both edges on the same
            // column.
            rigth = rigth <= left ? left + 1 : rigth;

            if (dataType == TYPE_ALARM) {
                canvas.drawRect(left, 0, rigth, h - 1, paintAlarm);
            } else if (dataType == TYPE_RECORD) {
                canvas.drawRect(left, 0, rigth, h - 1, paintRecord);

            }

        }
    }

    /**
     * Centres the label on x and puts its baseline one font height plus 4 px below text_y, so the
     * text sits under the tick it labels; a null label draws nothing.
     */
    private void drawTimeText(Canvas canvas, Paint paintText, String time, int x, int text_y) {
        if (time == null) {
            return;
        }
        float lenPx = paintText.measureText(time);
        Paint.FontMetricsInt fm = paintText.getFontMetricsInt();
        canvas.drawText(time, x - lenPx / 2, text_y + (fm.bottom - fm.top) + 4, paintText);
    }

    /**
     * Moves a time forward to the first recorded slot at or after it on the same day. indexPos is
     * the time's slot, rounded down to a multiple of div to match the slot numbers stored by
     * setIndexData: div 6 and 00:12:35 give 755 000 / 60 000 = 12, times 6 = 72. The search relies
     * on the rising order in which setIndexData adds slots; if no slot is at or after indexPos,
     * find ends on the last slot and the result moves back to it.
     */
    private long findValidTime(ModelRecordIndex indexData, long centerTime) {
        if (indexData == null)
            return centerTime;
        List<Integer> index = indexData.getIndex();
        if (index == null || index.isEmpty())
            return centerTime;
        long time00 = TimeFormatter.getDayStartOfMillis(centerTime).getTimeInMillis();
        int div = indexData.getType() == 0 ? 6 : 1;
        int indexPos = (int) ((centerTime - time00) / (div * 10000) * div);
        int find = -1;

        for (Integer val : index) {
            find = val;
            if (val >= indexPos)
                break;
        }

        // A time already inside its found slot is kept as is rather than moved to the slot start.
        if (find == -1 || find == indexPos)
            return centerTime;
        return time00 + find * 10000L;
    }

    /**
     * Reads sizes and colours from the styled attributes with density-scaled defaults, then builds
     * the paints; onDraw uses each of these paints, so this must run before the first draw.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        dm = DensityUtil.getDisplayMetrics(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPlayBackTimeLine);

        shortMarkLength = a.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_timeLineShortMarkHeight, (int) (this.shortMarkLength * dm.density));

        longMarkLength = a.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_timeLineLongMarkHeight, (int) (this.longMarkLength * dm.density));

        textSize = a.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_timeLineTextSize,
                (int) (this.textSize * dm.scaledDensity));
        int colorRecord = Color.parseColor("#aa63b8ff");
        mRecordColor = a.getColor(R.styleable.ViewPlayBackTimeLine_timelineRecordColor,
                colorRecord);

        int colorAlarm = Color.parseColor("#aaff5919");
        mAlarmColor = a.getColor(R.styleable.ViewPlayBackTimeLine_timelineAlarmColor,
                colorAlarm);

        mIndicatorColor = a.getColor(R.styleable.ViewPlayBackTimeLine_timelineIndicatorColor,
                0xffff0000);

        int color_default_contet_secondary = ResourceStrings.getAttrColor(getContext(),
                R.attr.color_default_content_secondary);
        mAxisColor = a.getColor(R.styleable.ViewPlayBackTimeLine_timelineAxisColor,
                color_default_contet_secondary);

        // Recycles the TypedArray after the last read; it must not be touched afterwards.
        a.recycle();

        paintAxis = new Paint();
        paintAxis.setColor(mAxisColor);
        paintAxis.setTextSize(textSize);
        paintAxis.setAntiAlias(true);

        currentIndicator = new Paint();
        currentIndicator.setColor(mIndicatorColor);

        paintRecord = new Paint();
        paintRecord.setColor(mRecordColor);

        paintAlarm = new Paint();
        paintAlarm.setColor(mAlarmColor);

        paintAlarm.setStrokeWidth(DensityUtil.dpToPx(getContext(), 20));
        paintAlarm.setAntiAlias(true);
        paintAlarm.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Replaces the index with new ModelRecordIndex(0, true) and redraws; setIndexData passes false
     * in that place, and isEmptyIndexData checks isClearedIndexData.
     */
    public void clearIndexData() {
        AppLog.log("[ViewPlayBackTimeLine]clearIndexData().");
        synchronized (this) {
            indexData = new ModelRecordIndex(0, true);
            postInvalidate();
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller changing it changes the day this view
     * uses.
     */
    public Calendar getShowDay() {
        synchronized (this) {
            return setupTime;
        }
    }

    /**
     * Takes clones so the caller's Calendar is never shared, then moves startTime back and endTime
     * forward by the same amount 2 through TimeFormatter, leaving the given time at the window's
     * midpoint.
     */
    public void initShowDay(Calendar calendar) {
        synchronized (this) {
            setupTime = (Calendar) calendar.clone();
            startTime = (Calendar) calendar.clone();
            endTime = (Calendar) startTime.clone();
            TimeFormatter.moveBackward(startTime, 2);
            TimeFormatter.moveForward(endTime, 2);
            postInvalidate();
        }
    }

    /**
     * True when no index was ever set or the current one reports itself cleared; unlike the
     * setters it takes no lock.
     */
    public boolean isEmptyIndexData() {
        return indexData == null || indexData.isClearedIndexData();
    }

    /**
     * Paints in a fixed order so later layers sit on top: bands, top and bottom axis lines, ticks
     * with labels, then the centre cursor. A missing window or one of zero or negative length
     * returns before any division by it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            if (startTime == null || endTime == null) {
                return;
            }
            //差
            long amp = endTime.getTimeInMillis() - startTime.getTimeInMillis();
            if (amp <= 0) {
                return;
            }
            int w = getWidth();
            int h = getHeight();

            // Milliseconds per pixel; a 1 h window (3 600 000 ms) on a 1 200 px view gives 3 000,
            // so a 60 s slot is 20 px wide (lenMin).
            double timeOfPixel2 = (double) amp / w;
            //清空画布
            canvas.drawColor(Color.TRANSPARENT);

            if (indexData != null && setupTime != null) {

                // Bands are placed from the start of setupTime's day, not the window start,
                // because slot numbers count 10 s units from that day's start.
                long start = TimeFormatter.getDayStart(setupTime).getTimeInMillis();
                // Slot step in 10 s units: 6 (one minute) for index type 0, 1 otherwise, the same
                // stride setIndexData uses.
                int sec = indexData.getType() == 0 ? 6 : 1;
                int lenMin = Math.max((int) (sec * 10000 / timeOfPixel2), 1);
                List<Integer> index = indexData.getIndex();
                int indexFrom = 0;
                int startType =TYPE_NONE;
                int indexTo = 0;
                // A slot extends the current run only when it directly follows the last one (check
                // == indexTo + sec) and has the same kind; otherwise the finished run is drawn and
                // a new one starts. The first slot always starts a new run, since startType is
                // TYPE_NONE, and that first draw paints nothing.
                for (int i = 0; i < index.size(); i++) {
                    int check = index.get(i);
                    int dataType =
                            (indexData.getIndexType(check) & 0x7f) > 0 ? TYPE_ALARM : TYPE_RECORD;
                    if (check == (indexTo + sec) && dataType == startType) {
                        indexTo = check;
                    } else {
                        drawIndexData(canvas, h, timeOfPixel2, start, sec, lenMin, indexFrom,
                                indexTo, startType);
                        indexFrom = check;
                        indexTo = check;
                        startType = dataType;

                    }

                }
                // Draws the last open run, which the loop never closes.
                drawIndexData(canvas, h, timeOfPixel2, start, sec, lenMin, indexFrom, indexTo,
                        startType);
            }
            int centerX = w / 2;
            canvas.drawLine(0, 0, w, 0, paintAxis);
            canvas.drawLine(0, h - 1, w, h - 1, paintAxis);
            Calendar time2;
            // Windows up to 61 min: a tick each minute, long on every tenth minute, labelled only
            // on the hour.
            if (amp <= MIN_RANGE + 60 * 1000) {
                // The clone keeps startTime unchanged while ticks are stepped from a value aligned
                // to whole minutes.
                time2 = TimeFormatter.alignToMinutes((Calendar) startTime.clone(), 1);
                while (time2.getTimeInMillis() < endTime.getTimeInMillis()) {

                    int minute = time2.get(Calendar.MINUTE);

                    int text_y = shortMarkLength;

                    if (minute % 10 == 0) {
                        text_y = this.longMarkLength;
                    }

                    String time_str = null;
                    if (minute == 0) {
                        time_str = DateFormatter.formatClock(time2.getTimeInMillis());
                    }

                    // Tick position is its offset from the window start divided by milliseconds
                    // per pixel.
                    int x = (int) ((time2.getTimeInMillis() - startTime.getTimeInMillis()) / timeOfPixel2);
                    canvas.drawLine(x, 0, x, text_y, paintAxis);

                    drawTimeText(canvas, paintAxis, time_str, x, text_y);

                    time2.add(Calendar.MINUTE, 1);
                }
            } else if (amp < RANGE1) {
                // Windows under 6 h: a tick every 10 minutes, long and labelled on the hour.
                time2 = TimeFormatter.alignToMinutes((Calendar) startTime.clone(), 10);
                while (time2.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int minute = time2.get(Calendar.MINUTE);
                    int text_y = shortMarkLength;
                    String time_str = null;
                    if (minute == 0 || amp < RANGE0) {
                        time_str = DateFormatter.formatClock(time2.getTimeInMillis());
                        text_y = this.longMarkLength;
                    }

                    int x = (int) ((time2.getTimeInMillis() - startTime.getTimeInMillis()) / timeOfPixel2);
                    canvas.drawLine(x, 0, x, text_y, paintAxis);

                    drawTimeText(canvas, paintAxis, time_str, x, text_y);

                    time2.add(Calendar.MINUTE, 10);
                }
            } else {
                // Longer windows: a tick every hour, long and labelled on every fourth hour.
                time2 = TimeFormatter.alignToHour((Calendar) startTime.clone());
                while (time2.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int hours = time2.get(Calendar.HOUR_OF_DAY);
                    int text_y = shortMarkLength;
                    String time_str = null;
                    if (hours % 4 == 0) {
                        text_y = this.longMarkLength;
                        time_str = DateFormatter.formatClock(time2.getTimeInMillis());
                    }

                    int x = (int) ((time2.getTimeInMillis() - startTime.getTimeInMillis()) / timeOfPixel2);
                    canvas.drawLine(x, 0, x, text_y, paintAxis);

                    drawTimeText(canvas, paintAxis, time_str, x, text_y);

                    time2.add(Calendar.HOUR_OF_DAY, 1);
                }
            }

            // Cursor at the horizontal centre marks the selected time, the window midpoint.
            canvas.drawLine(centerX, 0, centerX, h, currentIndicator);
        }
    }

    /**
     * For one-finger drags lastX0 and lastY hold raw screen coordinates; during a pinch lastX0 and
     * lastX1 hold the two fingers' x inside the view.
     */
    int lastX0 = 0;
    int lastX1 = 0;

    int lastY = 0;

    /**
     * Current axis lock, one of the STATE_ constants.
     */
    int shouldMoveX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        synchronized (this) {
            boolean postNotify = false;
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture clears the axis lock so its first move chooses it again.
                    shouldMoveX = STATE_INIT;
                    if (onTimeLineEvent != null) {
                        onTimeLineEvent.onOpeDown();
                    }
                    lastX0 = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    // Centre time at touch-down, held at 10 s before now when the window is
                    // centred in the future.
                    long reflushTime = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
                    long now = (downCalendar = Calendar.getInstance()).getTimeInMillis();
                    if (reflushTime > now) {
                        reflushTime = now - 10000;
                    }
                    downCalendar.setTimeInMillis(reflushTime);

                    Logger.log("[ViewPlayBackTimeLine]onTouch: Action down.from=["
                            + TimeFormatter.formatDate(startTime.getTime())
                            + "],to=[" + TimeFormatter.formatDate(endTime.getTime())
                            + "],cent=[" + TimeFormatter.formatMillis(reflushTime) + "]");
                    if (this.directView != null) {
                        // Begins the vertical nested scroll on directView; it is ended on up or
                        // cancel.
                        this.directView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pinch: the local x values shadow the fields of the same name; delta is the
                    // separation stored at the last step, currentDelta the new one.
                    if (event.getPointerCount() == 2) {
                        final int lastX0 = (int) event.getX(0);
                        final int lastX1 = (int) event.getX(1);

                        int newDX = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int newDY = Math.abs((int) event.getY(0) - (int) event.getY(1));
                        nLenEnd = Math.sqrt(newDX * newDX + newDY * newDY);
                        int delta = Math.abs(this.lastX0 - this.lastX1);
                        int currentDelta = Math.abs(lastX0 - lastX1);

                        AppLog.traceFormat(
                                "[%s] delta=%d===============lastDelta=%d========",
                                "ViewPlayBackTimeLine", currentDelta, delta);

                        long time1 = endTime.getTimeInMillis() - startTime.getTimeInMillis();
                        long time2 = 0;

                        if (time1 <= MAX_RANGE) {
                            // Converts the change in finger separation to milliseconds at the
                            // current scale: 300 to 350 px on a 1 000 px view with a 2 h window
                            // gives 50 * 7 200 000 / 1 000 = 360 000 ms, passed to zoomRange
                            // together with MIN_RANGE.
                            time2 = (long) ((double) ((currentDelta - delta) * time1) / (double) getWidth());
                            TimeFormatter.zoomRange(startTime, endTime, time2, MIN_RANGE);
                        } else {
                            if (nLenEnd > nLenStart) {
                                time2 = (long) ((double) ((currentDelta - delta) * time1) / (double) getWidth());
                                TimeFormatter.zoomRange(startTime, endTime, time2, MIN_RANGE);
                            }
                        }
                        // Stores this step's positions so the next move measures only the new
                        // change.
                        this.lastX0 = lastX0;
                        this.lastX1 = lastX1;
                    } else {
                        // Raw screen coordinates, the same kind stored on ACTION_DOWN and
                        // ACTION_POINTER_UP.
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        int w = getWidth();
                        int h = getHeight();

                        int dx = lastX0 - x;
                        int dy = lastY - y;
                        final int[] consumed = new int[2];
                        final int[] offsetInWindow = new int[2];
                        // The axis is chosen once per gesture at the first move: vertical only
                        // when directView exists and the vertical step is the larger one.
                        if (shouldMoveX == STATE_INIT) {
                            if (directView != null && Math.abs(dy) > Math.abs(dx)) {
                                shouldMoveX = STATE_Y;
                            } else {
                                shouldMoveX = STATE_X;
                            }
                        }
                        if (shouldMoveX == STATE_Y) {
                            this.directView.dispatchNestedPreScroll(0, dy, consumed, offsetInWindow);

                        } else {
                            if (shouldMoveX == STATE_X) {
                                // dx = previous x - new x, so dragging left gives a positive
                                // shift; 100 px on a 1 000 px view with a 1 h window gives 360 000
                                // ms for moveRange.
                                long time2 = (long) ((double) (dx *
                                        (endTime.getTimeInMillis() - startTime.getTimeInMillis())) / (double) w);
                                TimeFormatter.moveRange(startTime, endTime, time2);
                            }

                        }

                        lastX0 = x;
                        lastY = y;
                    }

                    // Each move, pinch or drag, reports the current centre time and redraws.
                    long centerTime = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;

                    if (this.onTimeLineEvent != null) {
                        this.onTimeLineEvent.onTimeMove(centerTime);
                    }
                    postInvalidate();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    postNotify = false;
                    if (onTimeLineEvent != null) {
                        long refTime = System.currentTimeMillis();
                        // The released centre becomes the new setupTime.
                        reflushTime = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
                        if (setupTime != null) {
                            setupTime.setTimeInMillis(reflushTime);
                        }
                        // 一番遠い今後の日時
                        if (reflushTime > refTime) {
                            // A future centre is pulled back to now, or to the last slot of
                            // today's index when that is earlier; a null index or empty list
                            // throws here, and the catch falls back to now.
                            try {
                                // Last list element, the highest slot given the rising order from
                                // setIndexData.
                                int maxIndex = indexData.getIndex().get(indexData.getIndex().size() - 1);
                                long dayTimeZero = TimeFormatter.getDayStartOfMillis(refTime).getTimeInMillis();
                                reflushTime = refTime;
                                long maxTime = dayTimeZero + maxIndex * 10000;
                                if (maxTime > refTime) {
                                    AppLog.log("[playTime]onTouchEvent: centerTime : " + refTime + "  maxIndex : " + maxIndex);
                                } else {
                                    reflushTime = maxTime;
                                }

                                onTimeLineEvent.onTimeMove(reflushTime);
                            } catch (Exception e) {
                                AppLog
                                        .log("[ViewPlayBackTimeLine]ACTION_UP excep="
                                                + e.getMessage());
                                reflushTime = refTime;
                                onTimeLineEvent.onTimeMove(reflushTime);
                            }

                            // The reported time differs from the drawn centre, so a redraw is
                            // requested at the end.
                            postNotify = true;

                        } else {

                            // On the same day as touch-down, a past centre is moved to a recorded
                            // slot by findValidTime and reported only if it changed.
                            if (TimeFormatter.isSameDayMillis(downCalendar.getTimeInMillis(), reflushTime)) {
                                long adjust = findValidTime(indexData, reflushTime);
                                if (reflushTime != adjust) {
                                    reflushTime = adjust;
                                    onTimeLineEvent.onTimeMove(reflushTime);

                                    postNotify = true;
                                }

                            }
                        }

                        Calendar currentSetupCal = TimeFormatter.getDayStart(setupTime);
                        AppLog.logFormat("[%s]setupTime==%s", "ViewPlayBackTimeLine",
                                TimeFormatter.formatDate(currentSetupCal.getTime()));
                        AppLog.logFormat("[%s]downTime==%s", "ViewPlayBackTimeLine",
                                TimeFormatter.formatDate(downCalendar.getTime()));
                        AppLog.logFormat("[%s]centerTime==%s", "ViewPlayBackTimeLine",
                                TimeFormatter.formatMillis(reflushTime));

                        // Only a horizontal drag changes the playback time; a vertical or
                        // motionless gesture reports onOpeCancel.
                        if (shouldMoveX == STATE_X) {
                            // Same day as at touch-down: a change within the day.
                            if (TimeFormatter.isSameDay(downCalendar, currentSetupCal)) {
                                onTimeLineEvent.onTimeChangeInDay(reflushTime);
                            } else {
                                // A shown day equal to tomorrow is still handled as an in-day
                                // change, with setupTime set to the centre time again.
                                Calendar refTomorrowCal = TimeFormatter.getTomorrow();
                                if (TimeFormatter.isSameDay(currentSetupCal, refTomorrowCal)) {
                                    if (setupTime != null) {
                                        setupTime.setTimeInMillis(reflushTime);

                                    }
                                    AppLog.logFormat(
                                            "[%s]setupTime is tomorrow day =====%s",
                                            "ViewPlayBackTimeLine",
                                            TimeFormatter.formatDate(refTomorrowCal.getTime()));
                                    onTimeLineEvent.onTimeChangeInDay(reflushTime);
                                } else {
                                    // Otherwise the shown day's date is combined, field by field,
                                    // with the released centre's time of day down to the
                                    // millisecond and reported as a change to another day.
                                    Calendar changeCal = Calendar.getInstance();
                                    changeCal.setTimeInMillis(reflushTime);
                                    currentSetupCal.set(Calendar.HOUR_OF_DAY,
                                            changeCal.get(Calendar.HOUR_OF_DAY));
                                    currentSetupCal.set(Calendar.MINUTE,
                                            changeCal.get(Calendar.MINUTE));
                                    currentSetupCal
                                            .set(Calendar.SECOND, changeCal.get(Calendar.SECOND));
                                    currentSetupCal.set(
                                            Calendar.MILLISECOND,
                                            changeCal.get(Calendar.MILLISECOND));
                                    onTimeLineEvent.onTimeChangeOutDay(currentSetupCal
                                            .getTimeInMillis());
                                }
                            }

                        } else {
                            onTimeLineEvent.onOpeCancel();
                        }
                    }
                    if (postNotify) {
                        postInvalidate();
                    }

                    // Ends the nested scroll started at touch-down, for both up and cancel.
                    if (directView != null) {
                        this.directView.stopNestedScroll();
                    }
                    break;
                // When the second finger lands, both x positions and their distance become the
                // baseline for the pinch.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() == 2) {
                        lastX0 = (int) event.getX(0);
                        lastX1 = (int) event.getX(1);

                        int startDx = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int startDy = Math.abs((int) event.getY(0) - (int) event.getY(1));
                        nLenStart = Math.sqrt(startDx * startDx + startDy * startDy);

                    }
                    break;
                // When one of two fingers lifts, lastX0 becomes the remaining finger's raw x: rawX
                // - getX() is the view's screen offset, plus that finger's x in the view, so the
                // next one-finger move continues from it without a jump.
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
                        lastX0 = (int) (event.getRawX() - event.getX() + event.getX(remainingIndex));
                    }
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Recentres the window on the given time while keeping its length; times on a day other than
     * setupTime's are ignored. A 2 h window and 10:00 give 09:00 to 11:00.
     */
    public void setCurrentTime(long reflushTime) {
        synchronized (this) {
            if (setupTime == null) {
                return;
            }

            if (!TimeFormatter.isSameDayMillis(reflushTime, setupTime.getTimeInMillis()))
                return;
            long start = startTime.getTimeInMillis();
            long range = (endTime.getTimeInMillis() - start) / 2;
            startTime.setTimeInMillis(reflushTime - range);
            endTime.setTimeInMillis(reflushTime + range);
            postInvalidate();
        }
    }

    /**
     * Without a view set, vertical drags count as horizontal and no nested scroll runs.
     */
    public void setDirectScrollView(View directView) {
        this.directView = directView;

    }

    /**
     * Rebuilds the index from flag bytes; a null argument keeps the current index, and a null byte
     * array gives an index with no slots.
     */
    public void setIndexData(PwModAlarmIndex alarmIndex) {
        AppLog.log("[ViewPlayBackTimeLine]setIndexData: " + alarmIndex);

        if (alarmIndex != null && alarmIndex.getIndexData() != null) {
            AppLog.log("[ViewPlayBackTimeLine]indexData.length: "
                    + alarmIndex.getIndexData().length);
            AppLog.log("[ViewPlayBackTimeLine]playback indexData:\u3000"
                    + alarmIndex.getIndexData());
        }

        synchronized (this) {
            if (alarmIndex != null) {
                int type = alarmIndex.getType();
                indexData = new ModelRecordIndex(type, false);

                byte[] aryData = alarmIndex.getIndexData();
                boolean hasIndex = false;
                // Stride through the array: every 6th byte for type 0, every byte otherwise,
                // matching the step onDraw and findValidTime use.
                int div = type == 0 ? 6 : 1;
                int recCnt = 0;

                for (int i = 0; aryData != null && i < aryData.length; i += div) {
                    byte flg = aryData[i];
                    // Only bytes with bit 7 set count as recorded; the byte offset becomes the
                    // slot number and is stored with the byte, so slots are added in rising order.
                    if ((flg >> 7 & 1) > 0) {
                        indexData.add(i, flg);
                        hasIndex = true;
                        recCnt++;
                    }
                }

                AppLog.log("[ViewPlayBackTimeLine]setIndexData: hasIndex=" +
                        hasIndex + ", record count=" + recCnt);

                postInvalidate();
            }
        }
    }

    public void setOnTimeLineEvent(OnTimeLineEvent onTimeLineEvent) {
        this.onTimeLineEvent = onTimeLineEvent;
    }

    /**
     * Changes only the day used to place bands, cloning the argument; the window start and end
     * stay where they were.
     */
    public void setShowDay(Calendar calendar) {
        AppLog.log("[ViewPlayBackTimeLine]setShowDay() called with: calendar = ["
                + TimeFormatter.formatCalendar(calendar) + "]");
        synchronized (this) {
            setupTime = (Calendar) calendar.clone();
            postInvalidate();
        }
    }

    /**
     * Gesture callbacks: onOpeDown on touch-down, onTimeMove on each move and after release
     * adjustments, onTimeChangeInDay or onTimeChangeOutDay after a horizontal drag, onOpeCancel
     * after any other gesture.
     */
    public interface OnTimeLineEvent {

        void onOpeCancel();

        void onOpeDown();

        void onTimeChangeInDay(long reflushTime);

        void onTimeChangeOutDay(long reflushTime);

        void onTimeMove(long reflushTime);
    }
}
