/*
 * Plays the two channels of one device in a single area. They are stacked top and bottom in split
 * mode or placed side by side in unit-gun mode (preview mode 1). Four player binds feed four
 * TextureViews, but only the pair for the current mode is bound to the device's channels 0 and 1.
 * Each mode change reruns the layout, the binding, the cover images, the cover visibility, the
 * reported display size and the AI colorize remind views. Hidden covers are remembered per channel
 * in a concurrent map until the device changes or a show request clears them. initView must run
 * first because it creates the binds, the view holder and the AI helper that the other methods
 * use.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.check.BooleanUtil;

import app.log.LogUtil;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorizeCallback;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 一体枪播放器
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnUnitGun extends PlayArea implements PlayAreaSurfaceEventTouchDelegate, ItfAbilityAiColorize {

  /**
   * Created in initView and null before that.
   */
  public UnitGunViewHolder viewHolder;
  /**
   * Split-mode players: top for channel 0 and bottom for channel 1.
   */
  public PwSdkPlayerBind topPlayerBind;
  public PwSdkPlayerBind bottomPlayerBind;
  /**
   * Unit-gun players: left for channel 0 and right for channel 1.
   */
  public PwSdkPlayerBind leftPlayerBind;
  public PwSdkPlayerBind rightPlayerBind;
  /**
   * True when preview mode is 1. It decides which pair is shown and bound, the pane width reported
   * for each channel and which AI remind views are used.
   */
  public boolean unitGunMode;
  public AiColorizeRemindController aiColorizeHelper;
  /**
   * The device whose channels the binds attach to. bindDeviceToSurface compares against it to
   * decide whether hidden covers are forgotten.
   */
  public int currentDeviceId;

  // 记录各个通道的封面是否已隐藏
  public final ConcurrentHashMap<Integer, Boolean> coveredChannels = new ConcurrentHashMap<>();

  public PlayAreaUnUnitGun(@NonNull Context context, ViewGroup group, PwDeviceBase device) {
    super(context, group, device);
  }

  /**
   * True once hideVideoCoverByChannelId has recorded the channel and no clear has happened since
   * then.
   */
  public boolean isChannelCovered(int channelId) {
    return BooleanUtil.isTrue(coveredChannels.get(channelId));
  }

  /**
   * Binds channels 0 and 1 of deviceId to the pair for the current mode and leaves the other pair
   * as it is. It needs the binds that initView creates.
   */
  public final void bindPlayers(int deviceId) {
    if (unitGunMode) {
      leftPlayerBind.bindDevice(deviceId, 0);
      rightPlayerBind.bindDevice(deviceId, 1);
    } else {
      topPlayerBind.bindDevice(deviceId, 0);
      bottomPlayerBind.bindDevice(deviceId, 1);
    }
  }

  public final void updateAiColorizeViewHolder(boolean mergeScreen, boolean firstDeviceChanging) {
    // The tag of the configuration in use: "Merge" for unit-gun and "Split" otherwise.
    String displayTag = aiColorizeHelper.getTag();
    String newTag = mergeScreen ? "Merge" : "Split";
    Logger3.log("[PlayAreaUnUnitGun]updateAiColorizeViewHolder newTag=[" + newTag + "], currentTag=[" + displayTag + "]" +
        ", displayUnitGun=[" + mergeScreen + "], refreshUiState=[" + firstDeviceChanging + "].");
    // If this layout is already configured, nothing is rebuilt and no refresh happens.
    if (newTag.equals(displayTag)) return;
    // Refreshes every remind view only when the flag is true. initView passes false and
    // switchPreviewMode passes true.
    ICallbackP1<Boolean> callback = new ICallbackP1<Boolean>() {
      @Override
      public void onCallback(Boolean displayAiIcon) {
        if (BooleanUtil.isTrue(displayAiIcon)) {
          aiColorizeHelper.updateAllViewsState();
        }
      }
    };
    if (mergeScreen) {
      AiColorizeRemindController.AiColorizeConfig viewHolderConfig = new AiColorizeRemindController.AiColorizeConfig(newTag);
      // Remind views are keyed by channel, so channel 0 maps to the left view here and to the top
      // view in the split layout.
      viewHolderConfig.addView(0, viewHolder.aiRemindLeft);
      viewHolderConfig.addView(1, viewHolder.aiRemindRight);
      aiColorizeHelper.setConfig(viewHolderConfig);
      callback.onCallback(firstDeviceChanging);
    } else {
      AiColorizeRemindController.AiColorizeConfig viewHolderConfig = new AiColorizeRemindController.AiColorizeConfig(newTag);
      viewHolderConfig.addView(0, viewHolder.aiRemindTop);
      viewHolderConfig.addView(1, viewHolder.aiRemindBottom);
      aiColorizeHelper.setConfig(viewHolderConfig);
      callback.onCallback(firstDeviceChanging);
    }
  }

  @Override
  public void bindDeviceToSurface(PwDeviceBase device) {
    super.bindDeviceToSurface(device);

    // Covers stay hidden when the same device is bound again; a new device starts with every cover
    // shown.
    int newDeviceId = device.getDeviceId();
    if (newDeviceId != currentDeviceId) coveredChannels.clear();
    // Must be set before updateLayoutMode, which binds the players to currentDeviceId.
    this.currentDeviceId = newDeviceId;
    updateLayoutMode(unitGunMode);
    setCoverImage(device.getDeviceId());
    updateCoverVisibility();
    setChnDisplayPixel();
  }

  @Override
  public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {
  }

  @Override
  public View getViewForDisplayEncryptInto() {
    return viewHolder.container;
  }

  @Override
  public void hideVideoCoverByChannelId(int chnId) {
    super.hideVideoCoverByChannelId(chnId);
    LogUtil.info("[PlayAreaUnUnitGun]hideVideoCoverByChannelId chnId:" + chnId);

    // Recorded so the cover stays hidden across mode switches. updateCoverVisibility then hides
    // both state views of this channel.
    coveredChannels.put(chnId, true);
    updateCoverVisibility();
  }

  @Override
  public View initView(Context context, ViewGroup group) {
    // previewMode comes from the base class, and 1 selects the unit-gun layout.
    unitGunMode = previewMode == 1;
    this.topPlayerBind = new PwSdkPlayerBind();
    this.bottomPlayerBind = new PwSdkPlayerBind();
    this.leftPlayerBind = new PwSdkPlayerBind();
    this.rightPlayerBind = new PwSdkPlayerBind();

    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.layout_page_playarea_un_unit_gun, group, false);
    // The inflated layout replaces whatever the group held before.
    group.removeAllViews();
    group.addView(rootView);

    this.viewHolder = new UnitGunViewHolder(rootView);
    // Mode 0 means no PTZ tap handling, and this object receives the delegate callbacks.
    PlayAreaSurfaceEventTouch topTouch = new PlayAreaSurfaceEventTouch(this.mContext, this.topPlayerBind, 0, this) {
      @Override
      public void onZoomEvent(View view, int deltaZoom, int x, int y) {
        super.onZoomEvent(view, deltaZoom, x, y);
        // The base handling has already applied the zoom, so this level decides the label. Below
        // 1.1 the label is hidden, so 1.0 shows nothing while 2.0 shows the BizDevice text.
        // INVISIBLE keeps the label's layout space.
        float zoomTimes = topPlayerBind.getZoomTimes();
        if (zoomTimes < 1.1F) {
          viewHolder.zoomLayoutTop.setVisibility(View.INVISIBLE);
        } else {
          viewHolder.zoomLayoutTop.setVisibility(View.VISIBLE);
          viewHolder.zoomTimesTop.setText(BizDevice.toSurfaceZoomText(zoomTimes));
        }
      }
    };
    viewHolder.surfaceTop.setOnTouchListener(topTouch);

    PlayAreaSurfaceEventTouch bottomTouch = new PlayAreaSurfaceEventTouch(this.mContext, this.bottomPlayerBind, 0, this) {
      @Override
      public void onZoomEvent(View view, int deltaZoom, int x, int y) {
        super.onZoomEvent(view, deltaZoom, x, y);
        float zoomTimes = bottomPlayerBind.getZoomTimes();
        if (zoomTimes < 1.1F) {
          viewHolder.zoomLayoutBottom.setVisibility(View.INVISIBLE);
        } else {
          viewHolder.zoomLayoutBottom.setVisibility(View.VISIBLE);
          viewHolder.zoomTimesBottom.setText(BizDevice.toSurfaceZoomText(zoomTimes));
        }
      }
    };
    viewHolder.surfaceBottom.setOnTouchListener(bottomTouch);

    // Each bind listens to its own surface's texture, so all four get their surfaces in either
    // mode. The left and right surfaces get no touch listener here.
    viewHolder.surfaceLeft.setSurfaceTextureListener(leftPlayerBind);
    viewHolder.surfaceRight.setSurfaceTextureListener(rightPlayerBind);
    viewHolder.surfaceTop.setSurfaceTextureListener(topPlayerBind);
    viewHolder.surfaceBottom.setSurfaceTextureListener(bottomPlayerBind);

    aiColorizeHelper = new AiColorizeRemindController(context);
    // Must come after the helper is created. Passing false skips the remind-view refresh at
    // startup.
    updateAiColorizeViewHolder(unitGunMode, false);
    aiColorizeHelper.setCallback(new ItfAbilityAiColorizeCallback() {
      @Override
      public void onClickAiColorizeRemind() {
        // Clicks are dropped while no delegate is set.
        if (mDelegate != null) mDelegate.onClickAiColorizeRemind();
      }
    });
    return rootView;
  }

  @Override
  public boolean isSplit() {
    return !this.unitGunMode;
  }

  @Override
  public void onActionUpEvent(View view, MotionEvent motionEvent) {
    // Each finger lift on the top or bottom surface queues another delayed clean-screen message.
    sendCleanMsg();
  }

  @Override
  public void rebindPlayer() {
    // Binds again using the stored device id and the current mode.
    bindPlayers(currentDeviceId);
  }

  @Override
  public void sendCleanMsg() {
    if (this.handlerCleanScreen != null) {
      // The message is taken from the platform's message pool and carries code 1 to the
      // clean-screen handler, which gets it 3000 ms later. Nothing is queued while the handler is
      // null.
      Message message = Message.obtain();
      message.what = 1;
      this.handlerCleanScreen.sendMessageDelayed(message, 3000L);
    }
  }

  @Override
  public void setAiColorizeEnabled(boolean enable) {
    aiColorizeHelper.setAiColorizeEnabled(enable);
  }

  @Override
  public void setAiRemindViewFoldState(boolean fold) {
    aiColorizeHelper.setAiRemindViewFoldState(fold);
  }

  /**
   * Hands the sizing work to the base class's async helper. The runnable reads unitGunMode when it
   * runs, not when it is scheduled.
   */
  public void setChnDisplayPixel() {
    super.setChnDisplayPixelAsync(new Runnable() {
      @Override
      public void run() {
        // Pane width is half the screen in unit-gun mode and the full screen otherwise, with
        // height at 16:9 of that width. On a 1080-pixel screen: 540 -> 540*9/16 = 303, or 1080 ->
        // 607 in split mode. Both channels report that width and height.
        int displayWidth;
        int displayHeight;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        if (unitGunMode) {
          displayWidth = displayMetrics.widthPixels / 2;
          displayHeight = displayWidth * 9 / 16;
        } else {
          displayWidth = displayMetrics.widthPixels;
          displayHeight = displayWidth * 9 / 16;
        }

        Logger3.log("PlayAreaUnUnitGun [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " mDisplayUnitGun: " + unitGunMode
                + " displayMetrics: " + displayMetrics + "\n displayWid: " + displayWidth + " displayHei: " + displayHeight);
        // Channels 0 and 1 get the same size, which is sent with the base class's userId and
        // deviceId.
        PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
        pixel.addChnPixel(0, displayWidth, displayHeight);
        pixel.addChnPixel(1, displayWidth, displayHeight);
        PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
      }
    });
  }

  /**
   * 更新封面图片
   */
  public void setCoverImage(int deviceId) {
    // Each channel's cover goes on both its split and its unit-gun state view: channel 0 on top
    // and left, channel 1 on bottom and right.
    viewHolder.stateTop.setCoverImage(deviceId, 0);
    viewHolder.stateBottom.setCoverImage(deviceId, 1);
    viewHolder.stateLeft.setCoverImage(deviceId, 0);
    viewHolder.stateRight.setCoverImage(deviceId, 1);
  }

  @Override
  public void setVideoFrameAiColorize(int chn, boolean colorize) {
    aiColorizeHelper.setVideoFrameAiColorize(chn, colorize);
  }

  @Override
  public void showVideoCoverByChannelId(int chnId) {
    // Clears the record for every channel, not only chnId, so all four state views become visible
    // again.
    coveredChannels.clear();
    updateCoverVisibility();
  }

  @Override
  public void switchPreviewMode(int mode) {
    super.switchPreviewMode(mode);

    // The flag is set first because the layout, display-size and AI remind steps below all read
    // it.
    unitGunMode = mode == 1;
    updateLayoutMode(unitGunMode);
    setCoverImage(currentDeviceId);
    updateCoverVisibility();
    // Tells the shared play repository about the stream state after the layout has changed.
    DataRepoPlay.getInstance().notifyStreamState();
    setChnDisplayPixel();
    // Passing true refreshes all remind views once the new layout's views are configured.
    updateAiColorizeViewHolder(unitGunMode, true);
  }

  public final void updateCoverVisibility() {
    // Both state views of a channel follow one flag, so the hidden layout's view is updated too
    // and is already correct after a mode switch.
    if (isChannelCovered(0)) {
      viewHolder.stateTop.setVisibility(View.GONE);
      viewHolder.stateLeft.setVisibility(View.GONE);
    } else {
      viewHolder.stateTop.setVisibility(View.VISIBLE);
      viewHolder.stateLeft.setVisibility(View.VISIBLE);
    }

    if (isChannelCovered(1)) {
      viewHolder.stateBottom.setVisibility(View.GONE);
      viewHolder.stateRight.setVisibility(View.GONE);
    } else {
      viewHolder.stateBottom.setVisibility(View.VISIBLE);
      viewHolder.stateRight.setVisibility(View.VISIBLE);
    }
  }

  public void updateLayoutMode(boolean isUnitGun) {
    // Surface visibility is set only for the active pair; the other mode's container is hidden as
    // a whole.
    if (isUnitGun) {
      viewHolder.containerTop.setVisibility(View.GONE);
      viewHolder.containerSplit.setVisibility(View.VISIBLE);
      viewHolder.surfaceLeft.setVisibility(View.VISIBLE);
      viewHolder.surfaceRight.setVisibility(View.VISIBLE);
    } else {
      viewHolder.containerTop.setVisibility(View.VISIBLE);
      viewHolder.containerSplit.setVisibility(View.GONE);
      viewHolder.surfaceTop.setVisibility(View.VISIBLE);
      viewHolder.surfaceBottom.setVisibility(View.VISIBLE);
    }
    // Binding runs on every layout change, so the visible pair always plays currentDeviceId.
    bindPlayers(this.currentDeviceId);
  }

  /**
   * 一体枪句柄类
   */
  public static class UnitGunViewHolder {
    /**
     * The root container, which getViewForDisplayEncryptInto also returns.
     */
    public ConstraintLayout container;
    public ConstraintLayout containerTop;
    public TextureView surfaceTop;
    public IpcPlayStateView stateTop;
    public ConstraintLayout zoomLayoutTop;
    public AppCompatImageView physicalZoomTop;
    public AppCompatTextView zoomTimesTop;
    public TextureView surfaceBottom;
    public IpcPlayStateView stateBottom;
    public ConstraintLayout zoomLayoutBottom;
    public AppCompatImageView physicalZoomBottom;
    public AppCompatTextView zoomTimesBottom;
    public ConstraintLayout containerSplit;
    public FrameLayout leftContainer;
    public TextureView surfaceLeft;
    public IpcPlayStateView stateLeft;
    public FrameLayout rightContainer;
    public TextureView surfaceRight;
    public IpcPlayStateView stateRight;
    public AiColorizeRemindView aiRemindTop;
    public AiColorizeRemindView aiRemindBottom;
    public AiColorizeRemindView aiRemindLeft;
    public AiColorizeRemindView aiRemindRight;

    public UnitGunViewHolder(View view) {
      // Each lookup is cast to the type declared above, so the layout must use these classes for
      // these ids.
      this.container = (ConstraintLayout) view.findViewById(R.id.vContainer);
      this.containerTop = (ConstraintLayout) view.findViewById(R.id.vContainer1);
      this.surfaceTop = (TextureView) view.findViewById(R.id.vSurfaceTop);
      this.stateTop = (IpcPlayStateView) view.findViewById(R.id.vStateTop);
      this.zoomLayoutTop = (ConstraintLayout) view.findViewById(R.id.vZoomTimesLayoutTop);
      this.physicalZoomTop = (AppCompatImageView) view.findViewById(R.id.vPhysicalZoomTop);
      this.zoomTimesTop = (AppCompatTextView) view.findViewById(R.id.vZoomTimesTop);
      this.surfaceBottom = (TextureView) view.findViewById(R.id.vSurfaceBottom);
      this.stateBottom = (IpcPlayStateView) view.findViewById(R.id.vStateBottom);
      this.zoomLayoutBottom = (ConstraintLayout) view.findViewById(R.id.vZoomTimesLayoutBottom);
      this.physicalZoomBottom = (AppCompatImageView) view.findViewById(R.id.vPhysicalZoomBottom);
      this.zoomTimesBottom = (AppCompatTextView) view.findViewById(R.id.vZoomTimesBottom);
      this.containerSplit = (ConstraintLayout) view.findViewById(R.id.vContainer2);
      this.leftContainer = (FrameLayout) view.findViewById(R.id.vLeftContainer);
      this.surfaceLeft = (TextureView) view.findViewById(R.id.vSurfaceLeft);
      this.stateLeft = (IpcPlayStateView) view.findViewById(R.id.vPlayStateLeft);
      this.rightContainer = (FrameLayout) view.findViewById(R.id.vRightContainer);
      this.surfaceRight = (TextureView) view.findViewById(R.id.vSurfaceRight);
      this.stateRight = (IpcPlayStateView) view.findViewById(R.id.vPlayStateRight);
      this.aiRemindTop = (AiColorizeRemindView) view.findViewById(R.id.vAiColorizeRemindTop);
      this.aiRemindBottom = (AiColorizeRemindView) view.findViewById(R.id.vAiColorizeRemindBottom);
      this.aiRemindLeft = (AiColorizeRemindView) view.findViewById(R.id.vAiColorizeRemindLeft);
      this.aiRemindRight = (AiColorizeRemindView) view.findViewById(R.id.vAiColorizeRemindRight);
    }
  }

}
