package com.pw.app.ipcpro.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

    /** A large photo fitted to the screen (drawn at a quarter scale): a tap beside a dot misses it, one on it picks it. */
    @Test
    public void aTapBesideADotOfAFittedLargePhotoMissesIt() {
        ResultPhotoView view = new ResultPhotoView(RuntimeEnvironment.getApplication());
        view.scaleRatio = 4f;
        view.setResultList(Arrays.asList(target(0, 0, 160, 160), target(400, 400, 560, 560)));
        view.drawResultPoints(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), 0.25f);
        List<Integer> clicks = new ArrayList<>();
        view.setOnResultClickListener(clicks::add);

        float r = view.dotOuterRadius; // the second dot shows at (120, 120) on the screen with this radius
        tap(view, 120 + 1.5f * r, 120);
        tap(view, 120 + 0.5f * r, 120);

        assertEquals(Arrays.asList(2, 1), clicks);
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
