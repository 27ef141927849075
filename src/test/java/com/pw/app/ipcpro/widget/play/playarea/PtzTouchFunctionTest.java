package com.pw.app.ipcpro.widget.play.playarea;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stubs.shadows.ShadowPwNativeApi;

/** The user holds the PTZ pad to the right; the camera turns right until the finger lifts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PtzTouchFunctionTest {

    @Test
    public void holdingThePadTurnsTheCameraUntilRelease() throws Exception {
        int deviceId = SdkCamera.bindOne();
        PwDevice device = new PwDevice();
        device.setDeviceId(deviceId);
        device.setSupportGunBall(true); // answers ptzStop, so one move is sent and held
        DataRepoDevice.getInstance().setDeviceList(Collections.<PwDeviceBase>singletonList(device));
        DataRepoPlay.getInstance().setSelectDeviceId(deviceId);

        // the pad as the live view's PTZ panel wires it
        PtzControllerView pad = new PtzControllerView(RuntimeEnvironment.getApplication());
        pad.setOnDirectionTurnListener(new PtzTouchFunction(1, pad, deviceId, null));
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 300);

        touch(pad, MotionEvent.ACTION_DOWN, 290, 150);
        // a held move on a camera that stops on command goes at the fixed pan speed
        assertArrayEquals(new int[]{360, 0}, awaitMotion(deviceId, 360));

        touch(pad, MotionEvent.ACTION_UP, 290, 150);
        assertArrayEquals(new int[]{0, 0}, awaitMotion(deviceId, 0));
    }

    private static void touch(PtzControllerView pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
        // the pad reports its direction when it draws
        pad.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    private static int[] awaitMotion(int deviceId, int x) throws InterruptedException {
        int[] motion = null;
        for (int i = 0; i < 100 && (motion == null || motion[0] != x); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            motion = ShadowPwNativeApi.ptzMotion(deviceId);
        }
        return motion;
    }
}
