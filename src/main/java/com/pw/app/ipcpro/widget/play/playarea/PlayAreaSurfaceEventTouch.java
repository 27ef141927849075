/*
 * Turns touches on a video surface into changes to the bound player's viewport and into calls on a
 * delegate. Drags and pinch zooms are written into the player as deltas, and then the delegate is
 * told that the viewport changed. Downs, ups, taps and double taps go straight to the delegate.
 * Each raw touch event first goes to a pattern sender when the build flag enables it. In PTZ mode
 * it then goes to a gesture detector, whose confirmed single tap asks the selected device to move
 * toward the tapped point.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log.LogUtil;

import app.log2.Logger3;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModPointInFrame;
import com.pw.sdk.pwsdkmodel.model.PwModRect;
import com.pw.sdk.pwsdkmodel.model.PwModSize;

/**
 * 预览窗口触摸事件
 */
public class PlayAreaSurfaceEventTouch extends SurfaceEventTouch {

  /**
   * Only this mode creates the gesture detector and the PTZ tap listener; any other mode leaves
   * both null.
   */
  private static final int MODE_PTZ = 1;

  public final PwSdkPlayerBind playerBind;
  public PtzTapListener ptzTapListener;
  public GestureDetector gestureDetector;
  public int mode;
  public final Context context;
  public PlayAreaSurfaceEventTouchDelegate delegate;
  public TouchPatternSender touchPatternSender;
  public boolean patternEnabled = false;

  public PlayAreaSurfaceEventTouch(Context context, PwSdkPlayerBind playerBind, PlayAreaSurfaceEventTouchDelegate delegate) {
    // Uses mode 0, so there is no PTZ tap handling.
    this(context, playerBind, 0, delegate);
  }

  public PlayAreaSurfaceEventTouch(Context context, PwSdkPlayerBind playerBind, int mode, PlayAreaSurfaceEventTouchDelegate delegate) {
    this.context = context;
    this.playerBind = playerBind;
    this.delegate = delegate;
    // The build flag decides pattern forwarding and replaces the false default above.
    this.patternEnabled = GlobalBuildConfig.releaseBuild;
    this.touchPatternSender = new TouchPatternSender();
    this.mode = mode;
    if (mode == MODE_PTZ) {
      this.ptzTapListener = new PtzTapListener();
      this.gestureDetector = new GestureDetector(context, this.ptzTapListener);
    }
  }

  public final float getZoomTimes() {
    PwSdkPlayer player = this.playerBind;
    // 0 stands for "no player", and onZoomEvent checks for it before it reports a zoom level.
    return player != null ? player.getZoomTimes() : 0.0F;
  }

  @Override
  public void onActionDownEvent(View view, MotionEvent event) {
    this.delegate.onActionDownEvent(view, event);
  }

  @Override
  public void onActionUpEvent(View view, MotionEvent event) {
    this.delegate.onActionUpEvent(view, event);
  }

  @Override
  public void onDoubleTap(View view, MotionEvent event) {
    this.delegate.onDoubleTap(view, event);
  }

  @Override
  public void onSingleClickTap(View view, MotionEvent event) {
    this.delegate.onSingleClickTap(view, event);
  }

  @Override
  public void onSingleDragEvent(View view, int deltaX, int deltaY) {
    LogUtil.info("[[PlayAreaSurfaceEventTouch]]onSingleDragEvent playerBind:" + playerBind);
    // With no bound player the drag is dropped and no viewport change is reported.
    if (this.playerBind != null) {
      this.playerBind.setDeltaX(deltaX);
      this.playerBind.setDeltaY(deltaY);
      this.delegate.onViewportChanged();
    }
  }

  @Override
  public void onTouchEvent(View view, MotionEvent event) {
    if (this.patternEnabled) {
      this.touchPatternSender.sendTouchPattern(playerBind, view, event);
    }

    if (mode == MODE_PTZ) {
      // The view is set before the detector sees the event because a confirmed single tap reads
      // the view's size.
      ptzTapListener.setView(view);
    }
    // This is null outside PTZ mode, so there only the pattern sender sees the raw event.
    if (gestureDetector != null) {
      gestureDetector.onTouchEvent(event);
    }
  }

  @Override
  public void onZoomEvent(View view, int delatZoom, int x, int y) {
    PwSdkPlayer player = this.playerBind;
    if (player != null) {
      player.setDeltaZoom(delatZoom, x, y);
    }

    // Read after the delta is applied, so the level includes this step. The viewport change is
    // still reported when the result is 0.
    float zoomTimes = getZoomTimes();
    Logger3.logFormat("[PlayAreaSurfaceEventTouch]onZoomEvent, delta=%d, zoomTimes=%f, to call onUpdateZoomTimes", new Object[]{delatZoom, zoomTimes});
    if (zoomTimes != 0F) this.delegate.onUpdateZoomTimes(-1, zoomTimes);
    this.delegate.onViewportChanged();
  }

  public static class PtzTapListener extends GestureDetector.SimpleOnGestureListener {

    public View view;

    public void setView(View view) {
      this.view = view;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent event) {
      // Claims the down event, which the default listener does not do.
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
      // The target is the device currently selected in the shared play repository, not the player
      // bound to this surface.
      int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
      // Nothing is sent until onTouchEvent has supplied a view. Screen and image are both the
      // view's size and the ROI covers the whole view, so a tap at (540, 300) on a 1080x608 view
      // is sent as that pixel of a 1080x608 frame.
      if (view != null) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int w = view.getWidth();
        int h = view.getHeight();
        PwModPointInFrame pointInFrame = new PwModPointInFrame();
        pointInFrame.setmScreen(new PwModSize(w, h));
        pointInFrame.setmImage(new PwModSize(w, h));
        pointInFrame.setmPoint(new PwModGPoint(x, y));
        pointInFrame.setmShowRoi(new PwModRect(0, 0, w, h));
        PwSdk.PwModuleDevice.unionPtzGoto(deviceId, pointInFrame);
      }
      return super.onSingleTapConfirmed(event);
    }
  }

  public static class TouchPatternSender {

    public boolean sendTouchPattern(PwSdkPlayerBind playerBind, View view, MotionEvent event) {
      // There is one slot per pointer; the arrays are filled only when a player is bound.
      int count = event.getPointerCount();
      int[] eventXs = new int[count];
      int[] eventYs = new int[count];
      int[] viewWidths = new int[count];
      int[] viewHeights = new int[count];

      if (playerBind != null) {
        for (int i = 0; i < count; i++) {
          eventXs[i] = (int) event.getX(i);
          eventYs[i] = (int) event.getY(i);
          viewWidths[i] = view.getWidth();
          viewHeights[i] = view.getHeight();
        }
      }

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
          if (playerBind != null) {
            // Down and move send every pointer along with the pointer count.
            playerBind.touchEventPattern(0, eventXs, eventYs, viewWidths, viewHeights, count);
          }
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (playerBind != null) {
            // Up and cancel send a count of 0. Other actions, such as a secondary pointer going
            // down or up, send nothing.
            playerBind.touchEventPattern(0, eventXs, eventYs, viewWidths, viewHeights, 0);
          }
          break;
      }

      // Returns true whether or not anything was sent.
      return true;
    }
  }

}
