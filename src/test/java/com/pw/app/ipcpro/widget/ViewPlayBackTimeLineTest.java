package com.pw.app.ipcpro.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import app.datetime.CalendarUtils;

import com.pw.app.ipcpro.model.base.ModelRecordIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * TF playback: where a drag on the timeline lands in the day's record index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewPlayBackTimeLineTest {
    private static final long SEC = 1000L;

    @Test
    public void dragSnapsToTheNextRecordOfTheDay() {
        ViewPlayBackTimeLine timeLine = new ViewPlayBackTimeLine(RuntimeEnvironment.getApplication());
        long day = CalendarUtils.millisToDayCalendar(System.currentTimeMillis()).getTimeInMillis();
        long noon35 = day + (12 * 3600 + 35) * SEC;

        // 10-second slots: 12:00:35 is slot 4323; the next record starts at slot 4380 (12:10:00).
        ModelRecordIndex tenSeconds = new ModelRecordIndex(1, false);
        tenSeconds.add(4320, (byte) 0x80);
        tenSeconds.add(4380, (byte) 0x80);
        assertEquals(day + 4380 * 10 * SEC, timeLine.findNearestIndexTime(tenSeconds, noon35));

        // Minute slots: 12:00:35 falls in the recorded minute 4320 and stays where it was dropped.
        ModelRecordIndex minutes = new ModelRecordIndex(0, false);
        minutes.add(4320, (byte) 0x80);
        assertEquals(noon35, timeLine.findNearestIndexTime(minutes, noon35));

        // Past the last record the drag goes back to that record.
        long evening = day + 20 * 3600 * SEC;
        assertEquals(day + 4380 * 10 * SEC, timeLine.findNearestIndexTime(tenSeconds, evening));
    }

    @Test
    public void liftingOneFingerOfAPinchLeavesTheTimelineWhereItWas() {
        ViewPlayBackTimeLine timeLine = new ViewPlayBackTimeLine(RuntimeEnvironment.getApplication());
        timeLine.layout(0, 0, 1000, 100);
        timeLine.setDisplayDay(Calendar.getInstance());
        long start = timeLine.startTime.getTimeInMillis();

        // the timeline sits 100 px from the screen's left edge; two fingers at 500 and 700
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 600 + 200 * i;
            coords[i].y = 50;
        }
        touch(timeLine, MotionEvent.ACTION_DOWN, 1, props, coords);
        touch(timeLine, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords);
        touch(timeLine, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords);
        // the remaining finger has not moved
        touch(timeLine, MotionEvent.ACTION_MOVE, 1, props, coords);

        assertEquals(start, timeLine.startTime.getTimeInMillis());
    }

    private static void touch(ViewPlayBackTimeLine timeLine, int action, int pointers,
                              MotionEvent.PointerProperties[] props, MotionEvent.PointerCoords[] coords) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        event.offsetLocation(-100, 0);
        timeLine.onTouchEvent(event);
        event.recycle();
    }
}
