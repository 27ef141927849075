/*
 * Plays a single device channel in one SurfaceView through one PwSdkPlayerBind. initViewHolder2
 * stores the view holder, attaches gesture handling and registers the player as the surface's
 * SurfaceHolder callback; setDevice then binds the player to the device and sets zoom and
 * rotation. First-frame and release callbacks hide and re-show the play-state cover, so viewHolder
 * must be set before either arrives.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.Objects;

public class NormalPlayDelegate extends BasePlayDelegate<NormalPlayDelegate.NormalPlayViewHolder> {
  public static class NormalPlayViewHolder extends BaseViewHolder2 {

    public final FrameLayout frameLayout;
    public final SurfaceView surfaceView;
    public final IpcPlayStateView playState;

    public NormalPlayViewHolder(@NonNull View rootView, FrameLayout frameLayout,
        SurfaceView surfaceView, IpcPlayStateView playState) {
      super(rootView);
      this.frameLayout = frameLayout;
      this.surfaceView = surfaceView;
      this.playState = playState;
    }
  }

  /////////////////////////////////////////////////////////////////////////
  // -- 播放器
  /////////////////////////////////////////////////////////////////////////
  public PwSdkPlayerBind player = new PwSdkPlayerBind();
  //通道ID
  public int channelId = 0;
  //设备ID
  public int deviceId = 0;
  public PwDeviceBase device;
  public NormalPlayViewHolder viewHolder;

  public NormalPlayDelegate(@NonNull Context context, PlaybackEventListener listener) {
    super(context, listener);
  }

  @Override public void onRelease() {
    viewHolder.playState.setLoadingStateNormal();
    viewHolder.playState.setVisibility(View.VISIBLE);
  }

  /**
   * The device must be non-null. Vertical or rotatable devices get 90 degrees on both the player
   * and the media module's stream; other devices only have the player rotation set to 0, and the
   * stream rotation is not touched.
   */
  public void setDevice(PwDeviceBase device){
    this.device = device;
    this.deviceId = device.getDeviceId();
    player.bindDevice(deviceId, channelId);
    player.resetZoom();
    if (device.isVer() || device.isSupportRotate()) {
      player.setRotation(90);
      PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
    } else {
      player.setRotation(0);
    }
  }

  public void initViewHolder2(@NonNull NormalPlayViewHolder vh) {
    Logger3.log("[NormalPlayDelegate]initViewHolder() vh = [" + vh + "]");
    Objects.requireNonNull(vh, "vh must not null.");
    //保存
    this.viewHolder = vh;

    //绑定
    SurfaceEventListener g = new SurfaceEventListener(vh.surfaceView);
    // The touch handler gets this delegate's player and reports gestures to a SurfaceEventListener
    // for this surface.
    PlayAreaSurfaceEventTouch t = new PlayAreaSurfaceEventTouch(context, player, 0, g);
    vh.surfaceView.setOnTouchListener(t);
    // The player receives this surface's created, changed and destroyed callbacks through the
    // holder.
    vh.surfaceView.getHolder().addCallback(player);
  }

  /**
   * Hides the cover on any first frame; the ids are only logged.
   */
  public void onFirstFrame(int deviceId, int channelId){
    Logger3.log("[NormalPlayDelegate]onFirstVideoFrame() deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
    viewHolder.playState.setVisibility(View.GONE); // 隐藏封面
  }

  public void setPlayerRotation(int rotation) {
    player.setRotation(rotation);
  }

  public void setPlayerScaleType(int scaleType) {
    player.setScaleType(scaleType);
  }
}
