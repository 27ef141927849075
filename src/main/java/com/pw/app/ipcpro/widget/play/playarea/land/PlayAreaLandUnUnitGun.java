/*
 * Landscape play area that shows channels 0 and 1 of one device on four TextureViews. When
 * isDisplayLeftRight is true it shows a side-by-side container, with the left view on channel 0
 * and the right view on channel 1. When it is false it shows a main view plus an optional small
 * window, whose channels are picked by isMainDisplayLeft. bindDeviceToSurface and
 * toggleSplitDisplay apply the mode, bind players, refresh covers and overlays, then push
 * per-channel pixel sizes to the SDK. Tapping the small window swaps channels through
 * changeSurfaceWindow. hiddenCoverChannels decides which play-state overlays are hidden.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log.LogUtil;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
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
import androidx.core.view.GestureDetectorCompat;

import app.check.BooleanUtil;
import app.display.DensityUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ViewConstructor")
public class PlayAreaLandUnUnitGun extends PlayArea implements PlayAreaSurfaceEventTouchDelegate{

    /**
     * Assigned in initView; every method that touches views relies on initView having run first.
     */
    public LayoutViews views;

    /**
     * Device id last passed to bindDeviceToSurface. bindPlayers, changeSurfaceWindow and
     * setCoverImage all use it, so it is 0 until a device is bound.
     */
    public int boundDeviceId;

    public PwSdkPlayerBind mainPlayer;  // 主绑定的 player
    public PwSdkPlayerBind smallPlayer; // 小窗口绑定的 player

    /**
     * Players for the side-by-side layout; bindPlayers ties the left player to channel 0 and the
     * right player to channel 1.
     */
    public PwSdkPlayerBind leftPlayer;
    public PwSdkPlayerBind rightPlayer;

    /**
     * Set on every touch of the small window by onTouch before the gesture detector runs; the drag
     * and single-tap handlers then read it.
     */
    public View lastTouchedView; // 最后点击的有效 surfaceContainer

    /**
     * True shows the side-by-side container and always hides the small window; false shows the
     * main view plus an optional small window. Within this class only toggleSplitDisplay assigns
     * it.
     */
    public boolean isDisplayLeftRight = true; // 是否为画中画左右显示模式
    /**
     * True means the main view is bound to channel 0 and the small window to channel 1; false is
     * the reverse. changeSurfaceWindow flips it after rebinding.
     */
    public boolean isMainDisplayLeft = true; // 非split模式，mainSurface 是否位于左侧
    /**
     * Only affects the main-plus-small layout; the side-by-side layout hides the small window
     * regardless of this value.
     */
    public boolean isPipEnabled = true;      // 画中画(小窗口）是否开启

    // 记录每个通道的遮挡状态
    public final ConcurrentHashMap<Integer, Boolean> hiddenCoverChannels = new ConcurrentHashMap<>();

    public PlayAreaLandUnUnitGun(@NonNull Context context, ViewGroup parent, PwDeviceBase device) {
        super(context, parent, device);
    }

    /**
     * Creates the four player binds before inflating, because the surface listeners and touch
     * handlers below capture them and would otherwise get null. The main surface gets zoom-aware
     * touch handling, the small window gets drag and tap handling, and the left and right surfaces
     * get plain handlers.
     */
    @Override
    public View initView(Context context, ViewGroup parent) {
        mainPlayer = new PwSdkPlayerBind();
        smallPlayer = new PwSdkPlayerBind();
        leftPlayer = new PwSdkPlayerBind();
        rightPlayer = new PwSdkPlayerBind();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_un_unit_gun, parent, false);
        // Clears the parent first so the inflated layout is its only child.
        parent.removeAllViews();
        parent.addView(view);

        views = new LayoutViews(view);
        views.leftSurface.setSurfaceTextureListener(leftPlayer);
        views.rightSurface.setSurfaceTextureListener(rightPlayer);
        views.mainSurface.setSurfaceTextureListener(mainPlayer);
        views.smallSurface.setSurfaceTextureListener(smallPlayer);

        // 这里是画中画和非画中画的点击事件处理
        PlayAreaSurfaceEventTouch surfaceEventTouch = new PlayAreaSurfaceEventTouch(mContext, mainPlayer, 0, this) {
            @Override
            public void onZoomEvent(View v, int deltaScale, int deltaX, int deltaY) {
                super.onZoomEvent(v, deltaScale, deltaX, deltaY);
                float zoomTimes = mainPlayer.getZoomTimes();
                refreshZoomText(PlayAreaLandUnUnitGun.this, zoomTimes);
            }
        };
        views.mainSurface.setOnTouchListener(surfaceEventTouch);
        // 处理小窗拖放到主画面的事件
        RegionOnDragListener dragListener = new RegionOnDragListener(views.smallVideoLayout);

        // Raises the zoom label so it draws above the surfaces around it.
        views.zoomTimesLayout.setElevation(12.0f);
        // Touch handler for the small window. It records the touched view, then passes every event
        // to a gesture detector that starts a drag on the first scroll and swaps channels on a
        // tap.
        View.OnTouchListener vidToucher = new View.OnTouchListener() {
            public GestureDetectorCompat gestureDetector = new GestureDetectorCompat(contextForGesture(PlayAreaLandUnUnitGun.this), new GestureDetector.SimpleOnGestureListener() {
                // Reset on each down event, so only one drag starts per gesture rather than one
                // per scroll event.
                public boolean dragStarted = false;
                @Override
                public boolean onDown(MotionEvent e) {
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Needs lastTouchedView, which onTouch sets before handing the event to the
                    // detector.
                    if (!dragStarted && lastTouchedView != null) {
                        dragStarted = true;
                        EmptyDragShadowBuilder dsb = new EmptyDragShadowBuilder(lastTouchedView);
                        // Starts a platform drag with no data and an empty shadow; the drag
                        // listener set on the main surface can receive it.
                        lastTouchedView.startDrag(null, dsb, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // While the main play-state overlay is visible, taps are consumed and no swap
                    // happens.
                    if (views.mainPlayState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    // Swaps which channel the main view shows and which the small window shows.
                    changeSurfaceWindowOf(PlayAreaLandUnUnitGun.this, getTouchedView(PlayAreaLandUnUnitGun.this));
                    return true;
                }

            });


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Logger3.verbose("[PlayAreaLandUnUnitGun]onTouch() v = [" + v + "], event = [" + event + "]");
                }
                setTouchedView(PlayAreaLandUnUnitGun.this, v); // 记录最后点击的有效 surfaceContainer
                gestureDetector.onTouchEvent(event);
                // Always consumes the event, so views behind the small window never receive these
                // touches.
                return true;
            }
        };
        views.smallVideoLayout.setOnTouchListener(vidToucher); // 小窗中最外层的 FrameLayout 的触摸事件，用于接管

        views.mainSurface.setOnDragListener(dragListener);

        // The left and right surfaces use the base touch handling without refreshing the zoom
        // label; that label stays invisible in the side-by-side layout anyway.
        PlayAreaSurfaceEventTouch eventTouchLeft = new PlayAreaSurfaceEventTouch(mContext, leftPlayer, 0, this);
        views.leftSurface.setOnTouchListener(eventTouchLeft);
        PlayAreaSurfaceEventTouch eventTouchRight = new PlayAreaSurfaceEventTouch(mContext, rightPlayer, 0, this);
        views.rightSurface.setOnTouchListener(eventTouchRight);
        return view;
    }

    @Override
    public boolean isSplit() {
        return !isDisplayLeftRight;
    }

    /**
     * A touch down cancels the delegate's pending clean message; nothing happens when no delegate
     * is set.
     */
    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        if (mDelegate != null) {
            mDelegate.cancelCleanMsg();
        }
    }

    /**
     * A touch up posts the clean message again, so it is only sent once the finger is lifted.
     */
    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        if (mDelegate != null) {
            mDelegate.sendCleanMsg();
        }
    }

    /**
     * A single tap on a surface asks the delegate to send its switch message.
     */
    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        if (mDelegate != null) {
            mDelegate.sendSwitchMsg();
        }
    }

    /**
     * Looks up every view of the inflated layout once; any id missing from the layout leaves its
     * field null.
     */
    public static class LayoutViews {
        public ConstraintLayout rootContainer;
        public ConstraintLayout singleContainer;

        public TextureView mainSurface;
        public IpcPlayStateView mainPlayState;

        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;

        public FrameLayout smallVideoLayout;
        public TextureView smallSurface;
        public IpcPlayStateView smallPlayState;

        public ConstraintLayout splitContainer;
        public FrameLayout leftContainer;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;

        public FrameLayout rightContainer;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public LayoutViews(View view) {
            rootContainer = view.findViewById(R.id.vContainer);
            singleContainer = view.findViewById(R.id.vContainer1);

            mainSurface = view.findViewById(R.id.vVideoSurface);
            mainPlayState = view.findViewById(R.id.vPlayState);

            zoomTimesLayout = view.findViewById(R.id.vZoomTimesLayout);
            physicalZoomIcon = view.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = view.findViewById(R.id.vZoomTimes);

            smallVideoLayout = view.findViewById(R.id.vVideoLayoutSmall);
            smallSurface = view.findViewById(R.id.vVideoSurface2);
            smallPlayState = view.findViewById(R.id.vPlayState2);

            splitContainer = view.findViewById(R.id.vContainer2);
            leftContainer = view.findViewById(R.id.vLeftContainer);
            leftSurface = view.findViewById(R.id.vSurfaceLeft);
            leftPlayState = view.findViewById(R.id.vPlayStateLeft);
            rightContainer = view.findViewById(R.id.vRightContainer);
            rightSurface = view.findViewById(R.id.vSurfaceRight);
            rightPlayState = view.findViewById(R.id.vPlayStateRight);
        }
    }

    /**
     * These static accessors let the anonymous listeners and the pixel runnable reach this area's
     * fields and methods through an explicit instance.
     */
    public static void refreshZoomText(PlayAreaLandUnUnitGun thisArea, float zoomTimes) {
        thisArea.updateZoomText(zoomTimes);
    }

    public static Context contextForGesture(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.mContext;
    }

    public static int userIdOf(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.userId;
    }

    public static int deviceIdOf(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.deviceId;
    }

    public static View getTouchedView(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.lastTouchedView;
    }

    /**
     * Stores the view and returns it; onTouch ignores the returned value.
     */
    public static View setTouchedView(PlayAreaLandUnUnitGun thisArea, View v) {
        return thisArea.lastTouchedView = v;
    }

    public static void changeSurfaceWindowOf(PlayAreaLandUnUnitGun thisArea, View v) {
        thisArea.changeSurfaceWindow(v);
    }

    public static Context contextForDisplay(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.mContext;
    }

    public static boolean isSplitDisplay(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.isDisplayLeftRight;
    }

    public static Context contextForLeft(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.mContext;
    }

    public static Context contextForSmall(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.mContext;
    }

    public static boolean isMainDisplayLeftOf(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.isMainDisplayLeft;
    }

    public static int deviceIdFor(PlayAreaLandUnUnitGun thisArea) {
        return thisArea.deviceId;
    }

    /**
     * Binds players for the current mode. Side-by-side binds the left and right players; otherwise
     * the main and small players get channels 0 and 1 in the order isMainDisplayLeft picks.
     * Players of the inactive mode keep their previous binding.
     */
    private void bindPlayers(int devId) {
        // 左右显示：左侧绑定通道0，右侧绑定通道1
        if (isDisplayLeftRight) {
            leftPlayer.bindDevice(devId, 0);
            rightPlayer.bindDevice(devId, 1);
        } else {
            if (isMainDisplayLeft) {
                mainPlayer.bindDevice(devId, 0);
                smallPlayer.bindDevice(devId, 1);
            } else {
                mainPlayer.bindDevice(devId, 1);
                smallPlayer.bindDevice(devId, 0);
            }
        }
    }

    // 切换视频到前台显示
    private void changeSurfaceWindow(View touched) {
        Logger3.debug("[PlayAreaLandUnUnitGun]changeSurfaceWindow() view = [" + touched + "]"
            + ",displayUnitGun=" + isDisplayLeftRight
            + ",mainDisplayLeft=" + isMainDisplayLeft
        );

        // Swapping only applies to the main-plus-small layout; in side-by-side mode the method
        // returns without changes.
        if (isDisplayLeftRight) return;

        if (isMainDisplayLeft) { // 把主区域绑定为小窗口，把小窗口绑定为主区域
            mainPlayer.bindDevice(boundDeviceId, 1);
            smallPlayer.bindDevice(boundDeviceId, 0);
        } else { // 把主区域绑定为小窗口，把小窗口绑定为主区域
            mainPlayer.bindDevice(boundDeviceId, 0);
            smallPlayer.bindDevice(boundDeviceId, 1);
        }

        isMainDisplayLeft = !isMainDisplayLeft; // 反置主从显示位置标识
        // Reapplies container and small-window visibility for the current mode without rebinding
        // players.
        updateWindowVisible(isPipEnabled);

        // The overlays follow channels, so they are recomputed after the swap.
        updatePlayStateVisibility();
        mainPlayer.resetZoom(); // 重置缩放视图
        smallPlayer.resetZoom();
        // Both views are now unzoomed, and 1 is below the 1.1 threshold, so this hides the label.
        updateZoomText(1f);
        // The full-screen and small sizes have switched channels, so the pixel sizes are sent
        // again.
        setChnDisplayPixel();
    }

    // 是否显示画中画小窗口
    @Override
    public void setPipDisplay(boolean isEnabled) {
        // Stored so later layout refreshes keep the choice; it has no visible effect while
        // side-by-side is active.
        isPipEnabled = isEnabled;
        updateWindowVisible(isEnabled);
    }

    /**
     * Marks the channel hidden so its overlays become GONE. For example, hiding channel 1 while
     * the main view is on channel 0 hides both the small overlay and the right overlay.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        LogUtil.info("[PlayAreaLandUnUnitGun]hideVideoCoverByChannelId chnId:" + channelId);
        hiddenCoverChannels.put(channelId, true);
        updatePlayStateVisibility();
    }

    /**
     * Clears every channel's hidden mark, not only channelId's, so all four overlays become
     * visible again.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        hiddenCoverChannels.clear();
        updatePlayStateVisibility();
    }

    /**
     * Order matters here. boundDeviceId must be set before updateLayoutVisibility binds players
     * with it, and players must be bound before setCoverImage and updatePlayStateVisibility read
     * their channels.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);
        int newId = device.getDeviceId();
        // Hidden marks belong to the previous device, so they are dropped when the device changes;
        // rebinding the same device keeps them.
        if (newId != boundDeviceId) {
            hiddenCoverChannels.clear();
        }
        boundDeviceId = newId;

        updateLayoutVisibility(isDisplayLeftRight);
        setCoverImage(boundDeviceId);
        updatePlayStateVisibility();
        setChnDisplayPixel();
    }

    /**
     * Returns the channel the player is currently bound to, or -1 for a null bind.
     */
    public int getPlayerChannel(PwSdkPlayerBind bind) {
        return bind == null ? -1 : bind.getBindInfo().getChannelId();
    }

    //设置不同通道的封面图
    public void setCoverImage(int devId) {
        // The main and small covers follow their players' current channels; the left and right
        // covers are fixed to channels 0 and 1, matching bindPlayers.
        views.mainPlayState.setCoverImage(devId, getPlayerChannel(mainPlayer));
        views.smallPlayState.setCoverImage(devId, getPlayerChannel(smallPlayer));
        views.leftPlayState.setCoverImage(devId, 0);
        views.rightPlayState.setCoverImage(devId, 1);
    }

    /**
     * Hides each overlay whose channel is marked hidden and shows the rest. The main and small
     * overlays look up their player's channel; the left and right overlays use 0 and 1.
     */
    private void updatePlayStateVisibility() {
        if (isChannelHidden(getPlayerChannel(mainPlayer))) {
            views.mainPlayState.setVisibility(View.GONE);
        } else {
            views.mainPlayState.setVisibility(View.VISIBLE);
        }
        if (isChannelHidden(getPlayerChannel(smallPlayer))) {
            views.smallPlayState.setVisibility(View.GONE);
        } else {
            views.smallPlayState.setVisibility(View.VISIBLE);
        }
        if (isChannelHidden(0)) {
            views.leftPlayState.setVisibility(View.GONE);
        } else {
            views.leftPlayState.setVisibility(View.VISIBLE);
        }
        if (isChannelHidden(1)) {
            views.rightPlayState.setVisibility(View.GONE);
        } else {
            views.rightPlayState.setVisibility(View.VISIBLE);
        }
    }

    public boolean isChannelHidden(int index) {
        return BooleanUtil.isTrue(hiddenCoverChannels.get(index));
    }

    // 切换左右显示，返回主界面是否全屏
    public boolean toggleSplitDisplay() {
        // Flips the mode and applies it, which rebinds players for the new mode before covers and
        // overlays are refreshed.
        updateLayoutVisibility(isDisplayLeftRight = !isDisplayLeftRight);
        setCoverImage(boundDeviceId);
        updatePlayStateVisibility();
        // Shows the main player's zoom label again when returning to main-plus-small; in
        // side-by-side mode the label is hidden.
        updateZoomText(mainPlayer.getZoomTimes());
        DataRepoPlay.getInstance().notifyStreamState();
        setChnDisplayPixel();
        // Returns true when the main-plus-small layout is now active.
        return !isDisplayLeftRight;
    }

    // 显示变倍信息
    public final void updateZoomText(float zoomTimes) {
        if (isDisplayLeftRight) {  // 画中画显示方式为左右显示(split)，不显示变倍信息
            views.zoomTimesLayout.setVisibility(View.INVISIBLE);
        } else { // 非画中画全屏显示
            // Multipliers below 1.1 count as unzoomed and hide the label. For example, 1.0 hides
            // it, while 2.5 shows the text built by BizDevice.toSurfaceZoomText.
            if (zoomTimes < 1.1f) {
                views.zoomTimesLayout.setVisibility(View.INVISIBLE);
            } else {
                views.zoomTimesLayout.setVisibility(View.VISIBLE);
                views.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
            }
        }

    }

    /**
     * Applies the same visibility rules as updateLayoutVisibility, but takes the small-window flag
     * as an argument and does not rebind players.
     */
    public void updateWindowVisible(boolean picInPicEnabled) {
        if (isDisplayLeftRight) { // 左右显示
            views.singleContainer.setVisibility(View.GONE);
            views.smallVideoLayout.setVisibility(View.GONE);
            views.splitContainer.setVisibility(View.VISIBLE);
        } else { // 画中画显示
            views.singleContainer.setVisibility(View.VISIBLE);
            views.splitContainer.setVisibility(View.GONE);
            if (picInPicEnabled) {
                views.smallVideoLayout.setVisibility(View.VISIBLE);
            } else { // 画中画隐藏
                views.smallVideoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visibility follows the argument, but bindPlayers reads the field, so the two must match;
     * both callers shown pass the field's value. The method ends by binding players for
     * boundDeviceId, so callers that change the device must set boundDeviceId first.
     */
    public void updateLayoutVisibility(boolean isDisplayLeftRight) {
        if (isDisplayLeftRight) { // 左右显示
            views.singleContainer.setVisibility(View.GONE);
            views.splitContainer.setVisibility(View.VISIBLE);
            views.smallVideoLayout.setVisibility(View.GONE);
        } else { // 画中画显示
            views.singleContainer.setVisibility(View.VISIBLE);
            views.splitContainer.setVisibility(View.GONE);
            if (isPipEnabled) {
                views.smallVideoLayout.setVisibility(View.VISIBLE);
            } else { // 画中画隐藏
                views.smallVideoLayout.setVisibility(View.GONE);
            }
        }
        bindPlayers(boundDeviceId);
    }

    // 设置窗口分辨率到 sdk
    public void setChnDisplayPixel() {
        // Builds per-channel pixel sizes inside a runnable handed to setChnDisplayPixelAsync, then
        // sends them to the SDK for this area's user and device.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = contextForDisplay(PlayAreaLandUnUnitGun.this).getResources().getDisplayMetrics();
                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();

                // Whichever pair the chosen branch doesn't set stays 0; the log below shows these
                // values.
                int smallWid = 0;
                int smallHei = 0;
                int leftRightWid = 0;
                int leftRightHei = 0;

                if (isSplitDisplay(PlayAreaLandUnUnitGun.this)) { // 左右分屏显示
                    // In side-by-side mode each channel gets half the screen width at 16:9; for
                    // example, a width of 2400 gives 1200 by 675.
                    leftRightWid = dm.widthPixels / 2;
                    leftRightHei = leftRightWid * 9 / 16;
                    chnDisplayPixel.addChnPixel(0, leftRightWid, leftRightHei);
                    chnDisplayPixel.addChnPixel(1, leftRightWid, leftRightHei);
                } else { // 画中画显示
                    // In main-plus-small mode the small channel gets 167 by 94 dp converted to
                    // pixels and the main channel gets the full display metrics, even while the
                    // small window is hidden.
                    smallWid = DensityUtil.dpToPx(contextForLeft(PlayAreaLandUnUnitGun.this), 167f);
                    smallHei = DensityUtil.dpToPx(contextForSmall(PlayAreaLandUnUnitGun.this), 94f);
                    if (isMainDisplayLeftOf(PlayAreaLandUnUnitGun.this)) { // 通道0为主窗口
                        chnDisplayPixel.addChnPixel(0, dm.widthPixels, dm.heightPixels);
                        chnDisplayPixel.addChnPixel(1, smallWid, smallHei);
                    } else { // 通道1为主窗口
                        chnDisplayPixel.addChnPixel(1, dm.widthPixels, dm.heightPixels);
                        chnDisplayPixel.addChnPixel(0, smallWid, smallHei);
                    }
                }
                Logger3.debug("PlayAreaLandUnUnitGun [ChnDisplayPixel]setChnDisplayPixel - "
                    + "deviceId: " + deviceIdFor(PlayAreaLandUnUnitGun.this)
                    + " isDisplayLeftRight: " + isSplitDisplay(PlayAreaLandUnUnitGun.this)
                    + " isMainDisplayLeft: " + isMainDisplayLeftOf(PlayAreaLandUnUnitGun.this)
                    + " displayMetrics: " + dm.toString()
                    + "\n leftRightWid: " + leftRightWid + " leftRightHei: " + leftRightHei
                    + " smallWid: " + smallWid + " smallHei: " + smallHei
                );
                PwSdk.PwModuleDevice.setChnDisplayPixel(userIdOf(PlayAreaLandUnUnitGun.this),
                                                        deviceIdOf(PlayAreaLandUnUnitGun.this),
                                                        chnDisplayPixel
                );
            }
        });
    }

    @Override
    public void rebindPlayer() {
        // Rebinds for the current mode using the base class's deviceId rather than boundDeviceId.
        bindPlayers(deviceId);
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        // Returns the root container, which holds both the side-by-side and the main-plus-small
        // containers.
        return views.rootContainer;
    }
}
