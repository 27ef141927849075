/*
 * Drives a multi-lens playback screen for one device: a main window plus up to four gun windows,
 * each a TextureView fed by its own PwSdkPlayerBind bound to one device channel. The constructor
 * reads the lens count and builds channelMap, an identity map from window index to channel.
 * initPlayers then stores the view holder, creates the players as surface listeners and wires
 * touch handling; it must run before refreshDevice, bindPlayers, resetZooms or setCoverImages,
 * which dereference those players and views. Double-tapping a gun window swaps its channel with
 * the main window's, rebinds every player from channelMap and resets zoom. First-frame callbacks
 * fill frameReady to hide per-window covers, and onRelease clears it and shows them again.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.check.BooleanUtil;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.widget.play.ItrIpcPlayView;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class MulGunBallPlayDelegate extends BasePlayDelegate<MulGunBallPlayDelegate.MulGunBallViewHolder> {

  public boolean loading;
  public int userId;
  /**
   * Player for window 0, the main window; it plays whatever channel channelMap holds for index 0,
   * which is channel 0 until a swap.
   */
  public PwSdkPlayerBind ballPlayer;
  /**
   * Players for gun windows 1 to 4; gun4Player is created only when the device reports more than
   * three gun lenses and stays null otherwise, so each use of it sits behind a getMulGunLensNum()
   * > 3 check.
   */
  public PwSdkPlayerBind gun1Player;
  public PwSdkPlayerBind gun2Player;
  public PwSdkPlayerBind gun3Player;
  public PwSdkPlayerBind gun4Player;
  /**
   * Window index (0 = main window, 1 to 4 = gun windows) to device channel. It starts as identity
   * and is changed only by switchWindow, which swaps two entries, so it stays a permutation of 0
   * to 4.
   */
  public SparseIntArray channelMap;
  /**
   * Channel ids whose first video frame has arrived; onChannelFirstFrame sets entries and
   * onRelease clears them all, and missing keys read as false.
   */
  public SparseBooleanArray frameReady = new SparseBooleanArray(5);
  /**
   * True while channel 0 is shown in the main window; recomputed on each switchWindow and set back
   * to true by initViewData.
   */
  public boolean mainWinIsBall = true;
  public MulGunBallViewHolder viewHolder;
  public PwDeviceBase device4;
  /**
   * Bounds the cover loops in onRelease and onChannelFirstFrame, so covers are only shown or
   * hidden for indexes below this count.
   */
  public int lensNum;//算上球机
  /**
   * Id of device4, captured once in the constructor; every bind, unbind and cover-image call uses
   * this id rather than a per-call device.
   */
  public int deviceId3;

  public MulGunBallPlayDelegate(@NonNull Context context, PwDeviceBase device, PlaybackEventListener listener) {
    super(context, listener);
    this.device4 = device;
    // A null device leaves deviceId3 at 0 and makes initViewData return early, so channelMap stays
    // null.
    if (device != null){
      deviceId3 = device.getDeviceId();
    }
    initViewData();
  }

  @Override
  public void onPrepare() {
    super.onPrepare();
    // Players are null until initPlayers runs, hence the checks; gun4Player also stays null on
    // devices with three or fewer gun lenses.
    if (ballPlayer != null){
      ballPlayer.unbindDevice(deviceId3);
    }
    if (gun1Player != null){
      gun1Player.unbindDevice(deviceId3);
    }
    if (gun2Player != null){
      gun2Player.unbindDevice(deviceId3);
    }
    if (gun3Player != null){
      gun3Player.unbindDevice(deviceId3);
    }
    if (gun4Player != null){
      gun4Player.unbindDevice(deviceId3);
    }
  }

  @Override public void onRelease() {
    Logger3.log("DelegateMulGunBallPlayVer showLoading");
    if (device4 != null) {
      // Clearing frameReady first means a cover shown here is only hidden again after a new
      // first-frame event for its index; with lensNum 5 the loop shows covers 0 to 4.
      frameReady.clear();
      for (int channelId = 0; channelId < lensNum; channelId++) {
        setCoverVisible(channelId, true);
      }
    }
  }


  //刷新某个设备
  public void refreshDevice(@NonNull PwDeviceBase device) {
    // Sets the media unit type for this device to 0, then redraws covers, rebinds all players from
    // the current channelMap and clears zoom; channelMap is not reset here, so a swapped layout
    // survives a refresh.
    PwSdk.PwModuleMedia.setUnitType(deviceId3, 0);
    setCoverImages();
    bindPlayers();
    resetZooms();
  }

  public void hideZoomViews(){
    viewHolder.ballZoomLayout.setVisibility(View.GONE);
    viewHolder.gun1ZoomLayout.setVisibility(View.GONE);
    viewHolder.gun2ZoomLayout.setVisibility(View.GONE);
    viewHolder.gun3ZoomLayout.setVisibility(View.GONE);
    // The fourth gun overlay is only touched on devices with more than three gun lenses.
    if (device4.getMulGunLensNum()>3){
      viewHolder.gun4ZoomLayout.setVisibility(View.GONE);
    }
  }

  public void initViewData() {
    if (device4 == null)
      return;

    lensNum = device4.getLensNum();//算上球机
    mainWinIsBall = true;
    Logger3.log("DelegateMulGunBallPlayVer initViewData lensNum: " + lensNum + " gunNum: " +device4.getMulGunLensNum() + " userId: " + userId);
    //通道对应的窗口索引
    channelMap = new SparseIntArray(lensNum);
    channelMap.put(0, 0);
    channelMap.put(1, 1);
    channelMap.put(2, 2);
    channelMap.put(3, 3);
    channelMap.put(4, 4);
  }

  /**
   * Wires gesture handling for each window. The player passed to each PlayAreaSurfaceEventTouch is
   * taken when this runs, so it must follow player creation, as initPlayers does. Single taps on
   * every window go to onDoubleTap2, and zoom changes go to updateZoomView with the channel id the
   * handler reports.
   */
  @SuppressLint("ClickableViewAccessibility")
  public void setupTouchListeners(@NonNull MulGunBallViewHolder viewHolder) {
    // The main window gets no double-tap handler, so a swap can only start from a gun window.
    viewHolder.ballVideoView.setOnTouchListener(
            new PlayAreaSurfaceEventTouch(context, ballPlayer, 0, new PlayAreaSurfaceEventTouchDelegate() {
              @Override public void onSingleClickTap(View v, MotionEvent event) {
                onDoubleTap2(v);
              }

              @Override public void onUpdateZoomTimes(int channelId, float zoomFactor) {
                updateZoomView(channelId, zoomFactor);
              }
            }));

    viewHolder.gun1VideoView.setOnTouchListener(
            new PlayAreaSurfaceEventTouch(context, gun1Player, 0, new PlayAreaSurfaceEventTouchDelegate() {

              @Override public void onDoubleTap(View v, MotionEvent e) {
                // The swap is skipped while isViewOnScreen reports either the main window's or
                // this window's play-state view; setCoverVisible is what hides those views after a
                // first frame.
                if (!isViewOnScreen(viewHolder.ballPlayState) && !isViewOnScreen(viewHolder.gun1PlayState)) {
                  switchWindow(1);
                }
              }

              @Override public void onSingleClickTap(View v, MotionEvent event) {
                onDoubleTap2(v);
              }

              @Override
              public void onUpdateZoomTimes(int channelId, float zoomFactor) {
                updateZoomView(channelId, zoomFactor);
              }

            }));

    viewHolder.gun2VideoView.setOnTouchListener(
            new PlayAreaSurfaceEventTouch(context, gun2Player, new PlayAreaSurfaceEventTouchDelegate() {

              @Override public void onDoubleTap(View v, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.ballPlayState) && !isViewOnScreen(viewHolder.gun2PlayState)) {
                  switchWindow(2);
                }
              }

              @Override public void onSingleClickTap(View v, MotionEvent event) {
                onDoubleTap2(v);
              }

              @Override
              public void onUpdateZoomTimes(int channelId, float zoomFactor) {
                updateZoomView(channelId, zoomFactor);
              }

            }));

    viewHolder.gun3VideoView.setOnTouchListener(
            new PlayAreaSurfaceEventTouch(context, gun3Player, new PlayAreaSurfaceEventTouchDelegate() {

              @Override public void onDoubleTap(View v, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.ballPlayState) && !isViewOnScreen(viewHolder.gun3PlayState)) {
                  switchWindow(3);
                }
              }

              @Override public void onSingleClickTap(View v, MotionEvent event) {
                onDoubleTap2(v);
              }

              @Override
              public void onUpdateZoomTimes(int channelId, float zoomFactor) {
                updateZoomView(channelId, zoomFactor);
              }
            }));

    // The fourth gun window gets a listener only when its player exists.
    if (device4.getMulGunLensNum()>3){
      viewHolder.gun4VideoView.setOnTouchListener(
              new PlayAreaSurfaceEventTouch(context, gun4Player, new PlayAreaSurfaceEventTouchDelegate() {

                @Override public void onDoubleTap(View v, MotionEvent e) {
                  if (!isViewOnScreen(viewHolder.ballPlayState) && !isViewOnScreen(viewHolder.gun4PlayState)) {
                    switchWindow(4);
                  }
                }

                @Override public void onSingleClickTap(View v, MotionEvent event) {
                  onDoubleTap2(v);
                }

                @Override
                public void onUpdateZoomTimes(int channelId, float zoomFactor) {
                  updateZoomView(channelId, zoomFactor);
                }
              }));
    }
  }

  /**
   * Must run before any method that touches players or viewHolder, since it is the only place both
   * are assigned.
   */
  public void initPlayers(@NonNull MulGunBallViewHolder vh){
    viewHolder = vh;
    // Each player uses scale type 1 and is registered as its TextureView's surface listener, so it
    // receives that view's surface texture.
    ballPlayer = new PwSdkPlayerBind();
    ballPlayer.setScaleType(1);
    viewHolder.ballVideoView.setSurfaceTextureListener(ballPlayer);

    gun1Player = new PwSdkPlayerBind();
    gun1Player.setScaleType(1);
    viewHolder.gun1VideoView.setSurfaceTextureListener(gun1Player);

    gun2Player = new PwSdkPlayerBind();
    gun2Player.setScaleType(1);
    viewHolder.gun2VideoView.setSurfaceTextureListener(gun2Player);

    gun3Player = new PwSdkPlayerBind();
    gun3Player.setScaleType(1);
    viewHolder.gun3VideoView.setSurfaceTextureListener(gun3Player);

    if (device4.getMulGunLensNum()>3){
      viewHolder.gun4Container.setVisibility(View.VISIBLE);
      gun4Player = new PwSdkPlayerBind();
      gun4Player.setScaleType(1);
      viewHolder.gun4VideoView.setSurfaceTextureListener(gun4Player);
    } else {
      // INVISIBLE keeps the fourth window's layout space while gun4Player stays null.
      viewHolder.gun4Container.setVisibility(View.INVISIBLE);
    }

    setupTouchListeners(vh);
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * Records the channel, then rescans every index below lensNum and hides the cover of each one
   * marked ready. Example: frames for channels 0 then 2 arrive; the second call hides covers 0 and
   * 2. The channel id is passed straight to setCoverVisible, which treats it as a window index.
   */
  public void onChannelFirstFrame(int deviceId, int channelId) {
    Logger3.log("DelegateMulGunBallPlayVer onFirstVideoFrame channelId: " + channelId);
    frameReady.put(channelId, true);
    for (int i = 0; i < lensNum; i++) {
      if (BooleanUtil.isTrue(frameReady.get(i))) {
        setCoverVisible(i, false);
      }
    }
  }

  public void resetZooms() {
    if (device4 == null)
      return;
    // Players must already exist, so this has to follow initPlayers.
    ballPlayer.resetZoom();
    gun1Player.resetZoom();
    gun2Player.resetZoom();
    gun3Player.resetZoom();
    if (device4.getMulGunLensNum()>3){
      gun4Player.resetZoom();
    }
    hideZoomViews();
  }

  /**
   * Cover images use a fixed channel per window (0 for the main window, 1 to 4 for the gun
   * windows), not the channel currently given by channelMap.
   */
  public void setCoverImages(){
    viewHolder.ballPlayState.setCoverImage(deviceId3, 0);
    viewHolder.gun1PlayState.setCoverImage(deviceId3, 1);
    viewHolder.gun2PlayState.setCoverImage(deviceId3, 2);
    viewHolder.gun3PlayState.setCoverImage(deviceId3, 3);
    if (device4.getMulGunLensNum()>3){
      viewHolder.gun4PlayState.setCoverImage(deviceId3, 4);
    }
  }

  /**
   * Applies to all five state views, including the fourth gun one even on devices where its
   * container is invisible.
   */
  public void setCoverOnly(boolean enable){
    viewHolder.ballPlayState.showCoverOnly(enable);
    viewHolder.gun1PlayState.showCoverOnly(enable);
    viewHolder.gun2PlayState.showCoverOnly(enable);
    viewHolder.gun3PlayState.showCoverOnly(enable);
    viewHolder.gun4PlayState.showCoverOnly(enable);
  }

  /**
   * 交换主窗口与指定枪机窗口所绑定的通道
   */
  @SuppressLint("UseCompatLoadingForDrawables") public void switchWindow(int gunWinIndex) {
    Logger3.log("DelegateMulGunBallPlayVer updateSwitchPlayerBindChnMap - gunWinIndex: " + gunWinIndex + " isMulGunSupportSwitchWin: " + GlobalBuildConfig.crashReportEnabled);
    // Returns without changing anything when GlobalBuildConfig.crashReportEnabled is false, as the
    // log line above also reports.
    if (!GlobalBuildConfig.crashReportEnabled)
      return;

    // Index 0 is the main window itself, so only 1 to 4 name a gun window to swap with; anything
    // else is ignored.
    if (gunWinIndex < 1 || gunWinIndex > 4)
      return;

    //gunWinIndex为枪机窗口索引，取值1~4
    int gunWinIndexChn = channelMap.get(gunWinIndex);
    int prevBallWinChn = channelMap.get(0);
    // The main window shows channel 0 after the swap exactly when the chosen gun window holds it
    // now.
    mainWinIsBall = gunWinIndexChn == 0;
    Logger3.log("DelegateMulGunBallPlayVer updateSwitchPlayerBindChnMap - gunWinIndexChn: " + gunWinIndexChn + " prevBallWinChn: " + prevBallWinChn + " mainWinIsBallChn: " + mainWinIsBall);
    // Starting from the identity map, switchWindow(2) reads gunWinIndexChn 2 and prevBallWinChn 0
    // and sets map[0]=2, map[2]=0; calling switchWindow(2) again swaps them back. A
    // switchWindow(3) from the swapped state instead gives map[0]=3, map[3]=2.
    channelMap.put(0, gunWinIndexChn);
    channelMap.put(gunWinIndex, prevBallWinChn);

    // Main window tip: ball icon with no text for channel 0, otherwise the gun icon with the
    // channel number, e.g. "2" after the first swap above.
    if (mainWinIsBall) {
      viewHolder.ballLensTip.setText("");
      viewHolder.ballLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
    } else {
      viewHolder.ballLensTip.setText(String.valueOf(gunWinIndexChn));
      viewHolder.ballLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
    }

    //更新枪机窗口上的枪机Tip
    switch (gunWinIndex) {
      case 4:
        if (prevBallWinChn == 0) {
          viewHolder.gun4LensTip.setText("");
          viewHolder.gun4LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        } else {
          viewHolder.gun4LensTip.setText(String.valueOf(prevBallWinChn));
          viewHolder.gun4LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }
        break;
      case 3:
        if (prevBallWinChn == 0) {
          viewHolder.gun3LensTip.setText("");
          viewHolder.gun3LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        } else {
          viewHolder.gun3LensTip.setText(String.valueOf(prevBallWinChn));
          viewHolder.gun3LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }
        break;
      case 2:
        if (prevBallWinChn == 0) {
          viewHolder.gun2LensTip.setText("");
          viewHolder.gun2LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        } else {
          viewHolder.gun2LensTip.setText(String.valueOf(prevBallWinChn));
          viewHolder.gun2LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }
        break;
      case 1:
        if (prevBallWinChn == 0) {
          viewHolder.gun1LensTip.setText("");
          viewHolder.gun1LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        } else {
          viewHolder.gun1LensTip.setText(String.valueOf(prevBallWinChn));
          viewHolder.gun1LensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }
        break;
    }

    // Rebinding from the updated map is what moves the streams between windows; resetZooms then
    // returns every player to unzoomed and hides the zoom overlays.
    bindPlayers();

    //更新缩放
    resetZooms();
  }

  /**
   * Binds each window's player to the channel channelMap gives for that window index; the fourth
   * is bound only on devices with more than three gun lenses.
   */
  public void bindPlayers(){
    ballPlayer.bindDevice(deviceId3, channelMap.get(0));
    gun1Player.bindDevice(deviceId3, channelMap.get(1));
    gun2Player.bindDevice(deviceId3, channelMap.get(2));
    gun3Player.bindDevice(deviceId3, channelMap.get(3));
    if (device4.getMulGunLensNum()>3){
      gun4Player.bindDevice(deviceId3, channelMap.get(4));
    }
  }

  /**
   * channelId is used as a window index: 0 is the main window, 1 to 4 the gun windows, and other
   * values are ignored. Hidden covers use GONE, so they take no layout space.
   */
  public void setCoverVisible(int channelId, boolean visible) {
    Logger3.log("DelegateMulGunBallPlayVer updateVideoCoverVisible - cid: " + channelId + " visible:  " + visible);
    switch (channelId) {
      case 4:
        viewHolder.gun4PlayState.setVisibility(visible ? View.VISIBLE : View.GONE);
        break;
      case 3:
        viewHolder.gun3PlayState.setVisibility(visible ? View.VISIBLE : View.GONE);
        break;
      case 2:
        viewHolder.gun2PlayState.setVisibility(visible ? View.VISIBLE : View.GONE);
        break;
      case 1:
        viewHolder.gun1PlayState.setVisibility(visible ? View.VISIBLE : View.GONE);
        break;
      case 0:
        viewHolder.ballPlayState.setVisibility(visible ? View.VISIBLE : View.GONE);
        break;
    }
  }

  /**
   * Shows a window's zoom overlay with text from BizDevice.toSurfaceZoomText when the factor
   * exceeds 1 and hides it at 1 or below; e.g. 2.5 shows the overlay and 1.0 hides it. Ids outside
   * 0 to 4 are ignored.
   */
  public void updateZoomView(int channelId, float zoomFactor){
    Logger3.log("DelegateMulGunBallPlayVer updateZoomFactorView - cid: " + channelId + " zoomFactor:  " + zoomFactor);
    switch (channelId) {
      case 4:
        if (zoomFactor > 1){
          viewHolder.gun4ZoomLayout.setVisibility(View.VISIBLE);
          viewHolder.gun4ZoomText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
        }else {
          viewHolder.gun4ZoomLayout.setVisibility(View.GONE);
        }
        break;
      case 3:
        if (zoomFactor > 1){
          viewHolder.gun3ZoomLayout.setVisibility(View.VISIBLE);
          viewHolder.gun3ZoomText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
        }else {
          viewHolder.gun3ZoomLayout.setVisibility(View.GONE);
        }
        break;
      case 2:
        if (zoomFactor > 1){
          viewHolder.gun2ZoomLayout.setVisibility(View.VISIBLE);
          viewHolder.gun2ZoomText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
        }else {
          viewHolder.gun2ZoomLayout.setVisibility(View.GONE);
        }
        break;
      case 1:
        if (zoomFactor > 1){
          viewHolder.gun1ZoomLayout.setVisibility(View.VISIBLE);
          viewHolder.gun1ZoomText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
        }else {
          viewHolder.gun1ZoomLayout.setVisibility(View.GONE);
        }
        break;
      case 0:
        if (zoomFactor > 1){
          viewHolder.ballZoomLayout.setVisibility(View.VISIBLE);
          viewHolder.ballZoomText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
        }else {
          viewHolder.ballZoomLayout.setVisibility(View.GONE);
        }
        break;
    }
  }

  /**
   * Looks up every view of the layout by id once from the root view. The fourth gun window's views
   * are fetched on every device, so setCoverOnly, setCoverVisible and the lens tips can reach them
   * without a lens-count check.
   */
  public static class MulGunBallViewHolder extends BaseViewHolder2 {
    public ConstraintLayout topContainer;

    //球机窗口播放
    public TextureView ballVideoView;
    public IpcPlayStateView ballPlayState;
    public ConstraintLayout ballZoomLayout;
    public AppCompatTextView ballZoomText;

    //枪机窗口播放
    public ConstraintLayout gunGridRoot;
    //枪机窗口1
    public ConstraintLayout gun1Container;
    public TextureView gun1VideoView;
    public IpcPlayStateView gun1PlayState;
    public ConstraintLayout gun1ZoomLayout;
    public AppCompatTextView gun1ZoomText;

    //枪机窗口2
    public ConstraintLayout gun2Container;
    public TextureView gun2VideoView;
    public IpcPlayStateView gun2PlayState;
    public ConstraintLayout gun2ZoomLayout;
    public AppCompatTextView gun2ZoomText;

    //枪机窗口3
    public ConstraintLayout gun3Container;
    public TextureView gun3VideoView;
    public IpcPlayStateView gun3PlayState;
    public ConstraintLayout gun3ZoomLayout;
    public AppCompatTextView gun3ZoomText;

    //枪机窗口4
    public ConstraintLayout gun4Container;
    public TextureView gun4VideoView;
    public IpcPlayStateView gun4PlayState;
    public ConstraintLayout gun4ZoomLayout;
    public AppCompatTextView gun4ZoomText;

    //镜头Tip
    public AppCompatTextView ballLensTip;
    public AppCompatTextView gun1LensTip;
    public AppCompatTextView gun2LensTip;
    public AppCompatTextView gun3LensTip;
    public AppCompatTextView gun4LensTip;

    public MulGunBallViewHolder(@NonNull View rootView) {
      super(rootView);
      topContainer = rootView.findViewById(R.id.vTopContainer);

      ballVideoView = rootView.findViewById(R.id.vBallVideoView);
      ballPlayState = rootView.findViewById(R.id.vBallPlayStateView);
      ballZoomLayout = rootView.findViewById(R.id.vBallZoomFactorLayout);
      ballZoomText = rootView.findViewById(R.id.vBallZoomFactorText);

      gunGridRoot = rootView.findViewById(R.id.vGunGridRootLayout);

      gun1Container = rootView.findViewById(R.id.vGun1Container);
      gun1VideoView = rootView.findViewById(R.id.vGun1VideoView);
      gun1PlayState = rootView.findViewById(R.id.vGun1PlayStateView);
      gun1ZoomLayout = rootView.findViewById(R.id.vGun1ZoomFactorLayout);
      gun1ZoomText = rootView.findViewById(R.id.vGun1ZoomFactorText);

      gun2Container = rootView.findViewById(R.id.vGun2Container);
      gun2VideoView = rootView.findViewById(R.id.vGun2VideoView);
      gun2PlayState = rootView.findViewById(R.id.vGun2PlayStateView);
      gun2ZoomLayout = rootView.findViewById(R.id.vGun2ZoomFactorLayout);
      gun2ZoomText = rootView.findViewById(R.id.vGun2ZoomFactorText);

      gun3Container = rootView.findViewById(R.id.vGun3Container);
      gun3VideoView = rootView.findViewById(R.id.vGun3VideoView);
      gun3PlayState = rootView.findViewById(R.id.vGun3PlayStateView);
      gun3ZoomLayout = rootView.findViewById(R.id.vGun3ZoomFactorLayout);
      gun3ZoomText = rootView.findViewById(R.id.vGun3ZoomFactorText);

      gun4Container = rootView.findViewById(R.id.vGun4Container);
      gun4VideoView = rootView.findViewById(R.id.vGun4VideoView);
      gun4PlayState = rootView.findViewById(R.id.vGun4PlayStateView);
      gun4ZoomLayout = rootView.findViewById(R.id.vGun4ZoomFactorLayout);
      gun4ZoomText = rootView.findViewById(R.id.vGun4ZoomFactorText);

      ballLensTip = rootView.findViewById(R.id.vBallPlayWinLensTip);
      gun1LensTip = rootView.findViewById(R.id.vGun1PlayWinLensTip);
      gun2LensTip = rootView.findViewById(R.id.vGun2PlayWinLensTip);
      gun3LensTip = rootView.findViewById(R.id.vGun3PlayWinLensTip);
      gun4LensTip = rootView.findViewById(R.id.vGun4PlayWinLensTip);
    }
  }
}
