package com.pw.app.ipcpro.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pw.sdk.pwsdkmodel.model.RecoTargets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AI picture recognition result: a tap picks the target whose centre it hits; a miss among
 * several targets selects "the whole picture" (one past the last target).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultPhotoViewTest {

    @Test
    public void tapPicksTheHitTargetAndAMissFramesTheWholePicture() {
        ResultPhotoView view = new ResultPhotoView(RuntimeEnvironment.getApplication());
        view.scaleRatio = 1f;
        view.setResultList(Arrays.asList(target(0, 0, 40, 40), target(100, 100, 140, 140)));
        List<Integer> clicks = new ArrayList<>();
        view.setOnResultClickListener(clicks::add);

        tap(view, 122, 118);
        tap(view, 300, 300);

        assertEquals(Arrays.asList(1, 2), clicks);
        assertEquals(2, view.selectedIndex);
    }

    private static RecoTargets target(int l, int t, int r, int b) {
        RecoTargets target = new RecoTargets();
        target.setLeftTopX(l);
        target.setLeftTopY(t);
        target.setRightBottomX(r);
        target.setRightBottomY(b);
        return target;
    }

    private static void tap(ResultPhotoView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
