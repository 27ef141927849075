/*
 * Turns touch input on a player surface into player and device commands. Drags and zooms go to the
 * bound player and are then reported to a DragFocusListener, while taps and down and up events go
 * straight to that listener. When the 3D fisheye build flag is on, each raw MotionEvent is also
 * sent to the player as a multi-pointer pattern. In touch mode 1, a GestureDetector watches the
 * same events, and a confirmed single tap sends a pan-tilt goto for the tapped point of the
 * selected device.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModPointInFrame;
import com.pw.sdk.pwsdkmodel.model.PwModRect;
import com.pw.sdk.pwsdkmodel.model.PwModSize;

public class PlayAreaSurfaceEventTouch extends SurfaceEventTouch {
    /**
     * Defaults to 0 through the three-argument constructor; only the value 1 changes behaviour
     * here.
     */
    int touchMode;
    private final PwSdkPlayerBind playerBind;
    private final Context context;
    DragFocusListener listener;
    /**
     * Read once at construction, so later changes to the build config do not affect this instance.
     */
    boolean fisheyeSupported = false;
    PtzTapListener tapListener;
    GestureDetector gestureDetector;
    TouchPatternReporter patternReporter;

    public PlayAreaSurfaceEventTouch(Context context, PwSdkPlayerBind player, DragFocusListener listener) {
        this(context, player, 0, listener);
    }

    public PlayAreaSurfaceEventTouch(Context context, PwSdkPlayerBind player, int touchMode, DragFocusListener listener) {
        super();
        this.context = context;
        this.playerBind = player;
        this.listener = listener;
        fisheyeSupported = GlobalBuildConfig.support_fisheye_3d;

        patternReporter = new TouchPatternReporter();

        this.touchMode = touchMode;
        // tapListener and gestureDetector stay null unless touchMode is 1, and onTouchEvent relies
        // on that.
        if (touchMode == 1) {
            tapListener = new PtzTapListener();
            gestureDetector = new GestureDetector(context, tapListener);
        }
    }

    /**
     * Returns 0 when no player is bound, and onZoomEvent treats 0 as having no zoom value to
     * report.
     */
    private float getPlayerZoomTimes() {
        float result = 0;
        if (playerBind != null) {
            result = playerBind.getZoomTimes();
        }
        return result;
    }

    public static class TouchPatternReporter {
        /**
         * Coordinates are truncated to int, and the view size is repeated for each pointer so
         * every point has its own frame size. Without a player, no call is made and the arrays
         * stay zeroed. The method returns true for every action.
         */
        public boolean dispatchTouchPattern(PwSdkPlayerBind bind, View view, MotionEvent ev) {
            int pointerCount = ev.getPointerCount();
            int[] xArray = new int[pointerCount];
            int[] yArray = new int[pointerCount];
            int[] widthArray = new int[pointerCount];
            int[] heightArray = new int[pointerCount];
            if (bind != null) {
                for (int i = 0; i < pointerCount; i++) {
                    xArray[i] = (int) ev.getX(i);
                    yArray[i] = (int) ev.getY(i);
                    widthArray[i] = view.getWidth();
                    heightArray[i] = view.getHeight();
                }
            }

            final int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    if (bind != null) {
                        bind.touchEventPattern(0, xArray, yArray,
                                widthArray, heightArray, pointerCount);
                    }
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (bind != null) {
                        bind.touchEventPattern(0, xArray, yArray,
                                widthArray, heightArray, pointerCount);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (bind != null) {
                        // Passing a count of 0 on up or cancel tells the player that no pointers
                        // remain, even though the arrays still hold the last positions.
                        bind.touchEventPattern(0, xArray, yArray,
                                widthArray, heightArray, 0);
                    }
                    return true;
                }
                default:
                    return true;
            }
        }
    }

    @Override
    public void onTouchEvent(View view, MotionEvent event) {
        // The fisheye pattern is sent before gesture detection, and for every event regardless of
        // touch mode.
        if (fisheyeSupported) {
            patternReporter.dispatchTouchPattern(playerBind, view, event);
        }

        if (touchMode == 1) {
            // The target view is refreshed on each event, so a confirmed tap measures the view
            // that actually received the touch.
            tapListener.setTargetView(view);
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    @Override
    public void onSingleDragEvent(View view, int deltaX, int deltaY) {
        Logs.Logger.logMessage("[PlayAreaSurfaceEventTouch]onSingleDragEvent playerBind:" + playerBind);
        // The listener hears about drags only when a player is bound.
        if (playerBind != null) {
            playerBind.setDeltaX(deltaX);
            playerBind.setDeltaY(deltaY);
            listener.onViewportChanged();
        }
    }

    @Override
    public void onZoomEvent(View view, int zoomDelta, int doubleScale, int isZoomIn) {
        PlayAreaLog.Logger.logFormat("onZoomEvent, delta: %d", zoomDelta);
        if (playerBind != null) {
            playerBind.setDeltaZoom(zoomDelta, doubleScale, isZoomIn);
        }
        float times = this.getPlayerZoomTimes();
        if (times != 0) {
            listener.onUpdateZoomTimes(-1, times);
        }
        // The viewport notice is sent even when no player is bound, unlike in onSingleDragEvent.
        listener.onViewportChanged();
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        listener.onActionDownEvent(view, event);
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        listener.onActionUpEvent(view, event);
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        listener.onSingleClickTap(view, event);
    }

    @Override
    public void onDoubleTap(View view, MotionEvent event) {
        listener.onDoubleTap(view, event);
    }

    static class PtzTapListener extends GestureDetector.SimpleOnGestureListener {
        View targetView;

        public void setTargetView(View view) {
            targetView = view;
        }

        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {

            // The device is read from the play repository at tap time, not when the listener is
            // created.
            int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
            if (targetView != null) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                int screenWidth = targetView.getWidth();
                int screenHeight = targetView.getHeight();

                PwModPointInFrame point = new PwModPointInFrame();
                point.setmScreen(new PwModSize(screenWidth, screenHeight));
                // Image size and ROI are set to the view itself, so the point is expressed in view
                // pixels. For example, a tap at (320, 180) on a 640x360 view sends point (320,
                // 180) with both sizes set to 640x360.
                point.setmImage(new PwModSize(screenWidth, screenHeight));
                point.setmPoint(new PwModGPoint(x, y));
                point.setmShowRoi(new PwModRect(0, 0, screenWidth, screenHeight));
                PwSdk.PwModuleDevice.unionPtzGoto(deviceId, point);
            }
            // The base implementation returns false, so the tap is reported as not consumed.
            return super.onSingleTapConfirmed(e);
        }
    }

}
