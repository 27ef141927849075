/*
 * Shows one device's two video channels in landscape, either on left and right surfaces at once or
 * as one main view plus a small draggable view, and keeps four player bindings, cover overlays and
 * a zoom badge in step with that choice. The flags displayUnitGun and mainDisplayLeft decide which
 * channel each player binds. Each layout change rebinds the players, reloads covers, refreshes
 * overlays from hiddenCoverChannels and sends per-channel pixel sizes to the SDK on the
 * superclass's async path. Tapping the small view swaps the two channels between main and small;
 * scrolling on it starts a platform drag that a region listener on the main surface receives.
 * initView must have built the players and views before any update runs, since every update reads
 * them.
 */
package com.calviza.app.playarea.land;

import app.log2.AppLog;

import app.log2.Logger;

import FormatHelper.Zoom;

import CoverStateHelper.BooleanHelper;

import app.display.DensityUtil;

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

import com.calviza.app.playarea.DragFocusListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaSurfaceEventTouch;
import com.calviza.app.playarea.R;
import com.calviza.app.playarea.RegionOnDragListener;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ViewConstructor")
public class PlayAreaLandUnUnitGun extends PlayArea implements DragFocusListener {

    /**
     * When true, the left/right container is shown and leftPlayer/rightPlayer carry channels 0 and
     * 1; when false, the main container with the optional small view is shown.
     */
    private boolean displayUnitGun = true; // 是否处于枪球模式
    /**
     * Only used in main/small layout: true puts channel 0 on primaryPlayer and channel 1 on
     * secondaryPlayer, false swaps them; changeSurfaceWindow flips it.
     */
    private boolean mainDisplayLeft = true;
    /**
     * Kept so that switchLayoutMode can restore the small view's visibility when returning from
     * the left/right layout.
     */
    private boolean pipEnabled = true;
    protected PlayAreaLandUnUnitGunViewHolder views;
    protected PwSdkPlayerBind primaryPlayer;
    protected PwSdkPlayerBind secondaryPlayer;
    /**
     * leftPlayer and rightPlayer are bound only while displayUnitGun is true, and always to
     * channels 0 and 1 respectively.
     */
    protected PwSdkPlayerBind leftPlayer;
    protected PwSdkPlayerBind rightPlayer;
    /**
     * Set on every touch of the small view; drags start from it and it is passed to
     * changeSurfaceWindow on a tap.
     */
    private View lastTouchedView;
    /**
     * Device id of the last bind; bindDeviceToSurface compares against it to decide whether the
     * hidden-cover flags still belong to the same device.
     */
    private int currentDeviceId;
    /**
     * Channel id mapped to TRUE once that channel's cover was hidden; entries are never set false,
     * the map is only cleared.
     */
    private final ConcurrentHashMap<Integer, Boolean> hiddenCoverChannels = new ConcurrentHashMap<>();

    public PlayAreaLandUnUnitGun(@NonNull Context context, ViewGroup parentView, PwDevice selectDeviceBaseInfo) {
        super(context, parentView, selectDeviceBaseInfo);
    }


    // 根据布局模式同步播放器绑定信息（通道与索引）
    private void bindPlayers(int devId) {
        if (displayUnitGun) {
            leftPlayer.bindDevice(devId, 0);
            rightPlayer.bindDevice(devId, 1);
        } else {
            // Main/small layout: primary gets channel 0 when mainDisplayLeft is true, otherwise
            // the two channels are swapped.
            if (mainDisplayLeft) {
                primaryPlayer.bindDevice(devId, 0);
                secondaryPlayer.bindDevice(devId, 1);
            } else {
                primaryPlayer.bindDevice(devId, 1);
                secondaryPlayer.bindDevice(devId, 0);
            }
        }
    }

    /**
     * Main and sub overlays follow whatever channel their player is bound to, while left and right
     * overlays are fixed to channels 0 and 1. Example: mainDisplayLeft false binds primary to
     * channel 1, so after channel 1 is hidden both the main and the right overlay become GONE.
     */
    private void updateCoverVisibility() {
        int mainChannel = getPlayerChannel(primaryPlayer);
        if (isChannelCovered(mainChannel)) {
            views.mainPlayState.setVisibility(View.GONE);
        } else {
            views.mainPlayState.setVisibility(View.VISIBLE);
        }
        int subChannel = getPlayerChannel(secondaryPlayer);
        if (isChannelCovered(subChannel)) {
            views.subPlayState.setVisibility(View.GONE);
        } else {
            views.subPlayState.setVisibility(View.VISIBLE);
        }
        if (isChannelCovered(0)) {
            views.leftPlayState.setVisibility(View.GONE);
        } else {
            views.leftPlayState.setVisibility(View.VISIBLE);
        }

        if (isChannelCovered(1)) {
            views.rightPlayState.setVisibility(View.GONE);
        } else {
            views.rightPlayState.setVisibility(View.VISIBLE);
        }
    }

    private void updateZoomIndicator(float zoomValue) {
        // In the left/right layout the badge stays hidden whatever the zoom value is.
        if (displayUnitGun) {
            views.zoomTimesLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // 放大倍数小于 1.1 时（误差） 隐藏
        if (zoomValue < 1.1f) {
            views.zoomTimesLayout.setVisibility(View.INVISIBLE);
        } else {
            views.zoomTimesLayout.setVisibility(View.VISIBLE);
            views.zoomTimesText.setText(Zoom.format(zoomValue));
        }
    }

    /**
     * Swaps the channels shown on the main and small surfaces; it does nothing in the left/right
     * layout, and the view argument is only logged. Binding happens before mainDisplayLeft is
     * flipped, so each branch binds the opposite of the current state: with mainDisplayLeft true,
     * primary moves from channel 0 to 1.
     */
    private void changeSurfaceWindow(View view) {
        AppLog.info("[PlayAreaLandUnUnitGun]changeSurfaceWindow() view = [" + view + "],displayUnitGun=" + displayUnitGun + ",mainDisplayLeft=" + mainDisplayLeft);
        if (displayUnitGun) {
            return;
        }

        if (mainDisplayLeft) {
            primaryPlayer.bindDevice(currentDeviceId, 1);
            secondaryPlayer.bindDevice(currentDeviceId, 0);
        } else {
            primaryPlayer.bindDevice(currentDeviceId, 0);
            secondaryPlayer.bindDevice(currentDeviceId, 1);
        }
        mainDisplayLeft = !mainDisplayLeft;

        // Overlays are refreshed because they follow the new bindings; zoom is reset on both
        // players and the badge is updated with 1.0, which hides it. Pixel sizes are resent
        // because the full-screen size now belongs to the other channel.
        updateWindowVisible(pipEnabled);
        updateCoverVisibility();
        primaryPlayer.resetZoom();
        secondaryPlayer.resetZoom();
        updateZoomIndicator(1.0f);
        setChnDisplayPixel();
    }

    /**
     * Reads the flag written by hideVideoCoverByChannelId; a channel absent from the map was never
     * hidden since the last clear.
     */
    protected boolean isChannelCovered(int chnId) {
        Boolean covered = hiddenCoverChannels.get(chnId);
        return BooleanHelper.isTrue(covered);
    }

    /**
     * Flips the layout, rebinds players (inside switchLayoutMode) and then reloads covers, because
     * the main and sub covers use the players' new channels. It then refreshes overlays and the
     * badge with primary's current zoom, notifies the stream repository and resends pixel sizes.
     * Returns the new isSplit() value.
     */
    public boolean toggleDisplayUnitGun() {
        displayUnitGun = !displayUnitGun;
        switchLayoutMode(displayUnitGun);
        setCoverImage(currentDeviceId);
        updateCoverVisibility();
        updateZoomIndicator(primaryPlayer.getZoomTimes());
        DataRepoPlay.getInstance().notifyStreamState();
        setChnDisplayPixel();

        return !displayUnitGun;
    }

    /**
     * true shows only the left/right container; false shows the main container and shows the small
     * view only when pipEnabled. It ends by rebinding players with currentDeviceId, so that field
     * has to be set before this call.
     */
    protected void switchLayoutMode(boolean setSplit) {
        if (setSplit) {
            views.mainContainer.setVisibility(View.GONE);
            views.secondContainer.setVisibility(View.VISIBLE);
            views.smallVideoLayout.setVisibility(View.GONE);
        } else {
            views.mainContainer.setVisibility(View.VISIBLE);
            views.secondContainer.setVisibility(View.GONE);
            if (pipEnabled) {
                views.smallVideoLayout.setVisibility(View.VISIBLE);
            } else {
                views.smallVideoLayout.setVisibility(View.GONE);
            }
        }
        bindPlayers(currentDeviceId);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase deviceBaseInfo) {
        // Hidden-cover flags survive a rebind of the same device id and are cleared for a new one,
        // so a previous device's hidden covers don't carry over. currentDeviceId is stored before
        // switchLayoutMode, which binds the players with it.
        super.bindDeviceToSurface(deviceBaseInfo);
        int devId = deviceBaseInfo.getDeviceId();
        if (devId != currentDeviceId) {
            hiddenCoverChannels.clear();
        }
        currentDeviceId = devId;
        switchLayoutMode(displayUnitGun);
        setCoverImage(currentDeviceId);
        updateCoverVisibility();
        setChnDisplayPixel();
    }

    /**
     * Returns -1 for a null player, otherwise the channel id held in the player's bind info.
     */
    protected int getPlayerChannel(PwSdkPlayerBind bindPlayer) {
        if (bindPlayer == null) {
            return -1;
        }
        return bindPlayer.getBindInfo().getChannelId();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.container;
    }

    @Override
    public void hideVideoCoverByChannelId(int chnId) {
        super.hideVideoCoverByChannelId(chnId);
        Logger.info("[PlayAreaLandUnUnitGun]hideVideoCoverByChannelId chnId:" + chnId);
        hiddenCoverChannels.put(chnId, Boolean.TRUE);
        updateCoverVisibility();
    }

    @Override
    protected View initView(Context context, ViewGroup parentView) {
        primaryPlayer = new PwSdkPlayerBind();
        secondaryPlayer = new PwSdkPlayerBind();
        leftPlayer = new PwSdkPlayerBind();
        rightPlayer = new PwSdkPlayerBind();

        View root = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_un_unit_gun, parentView, false);
        parentView.removeAllViews();
        parentView.addView(root);
        views = new PlayAreaLandUnUnitGunViewHolder(root);
        views.leftSurface.setSurfaceTextureListener(leftPlayer);
        views.rightSurface.setSurfaceTextureListener(rightPlayer);

        views.mainSurface.setSurfaceTextureListener(primaryPlayer);
        views.subSurface.setSurfaceTextureListener(secondaryPlayer);
        // The main surface's handler drives primaryPlayer with channel argument 0, and after each
        // zoom event reads primary's zoom to update the badge.
        PlayAreaSurfaceEventTouch newTouch = new PlayAreaSurfaceEventTouch(mContext, primaryPlayer, 0, this) {
            @Override
            public void onZoomEvent(View view, int chnId, int zoomState, int delta) {
                super.onZoomEvent(view, chnId, zoomState, delta);
                float primaryZoom = primaryPlayer.getZoomTimes();
                updateZoomIndicator(primaryZoom);
            }
        };
        views.mainSurface.setOnTouchListener(newTouch);
        // Drags started from the small view are dropped on the main surface; the listener is given
        // the small layout.
        RegionOnDragListener listener = new RegionOnDragListener(views.smallVideoLayout);
        // Raised so the badge is drawn above the surfaces around it.
        views.zoomTimesLayout.setElevation(12.f);
        View.OnTouchListener videoLayoutTouchListener = new View.OnTouchListener() {

            // Separates dragging from tapping on the small view: the first scroll after a down
            // starts one drag, and a single tap swaps channels.
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {

                private boolean dragStarted = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Reset on every down so each new gesture can start its own drag.
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!dragStarted && lastTouchedView != null) {
                        dragStarted = true;
                        // 启动拖拽，开始下一次 `onDrag`
                        EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(lastTouchedView);
                        // The string is passed as local state, which the drag listener can read
                        // from the drag event; there is no clip data.
                        lastTouchedView.startDrag(null, shadowBuilder, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (views.mainPlayState.getVisibility() == View.VISIBLE) { // 主屏封面显示时不允许切换
                        return true;
                    }
                    changeSurfaceWindow(lastTouchedView);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    AppLog.debug("[PlayAreaLandUnUnitGun]onTouch() v = [" + v + "], event = [" + event + "]");

                }
                // Stored before the event reaches the detector, so the gesture callbacks act on
                // the view being touched now.
                lastTouchedView = v;


                gestureDetector.onTouchEvent(event);

                // Consuming every event keeps the move and up events coming after the down, which
                // the detector needs to recognise scrolls and taps.
                return true;
            }
        };

        views.smallVideoLayout.setOnTouchListener(videoLayoutTouchListener);
        views.mainSurface.setOnDragListener(listener);
        // Left and right surfaces get plain handlers without badge updates, each tied to its own
        // player.
        PlayAreaSurfaceEventTouch leftTouch = new PlayAreaSurfaceEventTouch(mContext, leftPlayer, 0, this);
        views.leftSurface.setOnTouchListener(leftTouch);
        PlayAreaSurfaceEventTouch rightTouch = new PlayAreaSurfaceEventTouch(mContext, rightPlayer, 0, this);
        views.rightSurface.setOnTouchListener(rightTouch);
        return root;
    }

    @Override
    public boolean isSplit() {
        return !displayUnitGun;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        // mDelegate may be null here; a down cancels the pending clean message and the matching up
        // sends it again.
        if (mDelegate!=null){
            mDelegate.cancelCleanMsg();
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        if (mDelegate!=null){
            mDelegate.sendCleanMsg();
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        if (mDelegate!=null){
            mDelegate.sendSwitchMsg();
        }
    }

    @Override
    public void rebindPlayer() {
        bindPlayers(deviceId);
    }

    /**
     * Display metrics are read when the runnable runs. Left/right layout: each channel gets half
     * the screen width at 16:9, so a 2400-pixel width gives 1200x675 for both. Main/small layout:
     * the main channel gets the full metrics and the small one 167x94 dp converted to pixels. The
     * result is sent to the SDK for userId and deviceId.
     */
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                int chn1Wid = 0, chn1Hei = 0, chn2Wid = 0, chn2Hei = 0;
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                if (displayUnitGun) {
                    chn1Wid = metrics.widthPixels / 2;
                    chn1Hei = chn1Wid * 9 / 16;
                    pixel.addChnPixel(0, chn1Wid, chn1Hei);
                    pixel.addChnPixel(1, chn1Wid, chn1Hei);
                } else {
                    chn2Wid = DensityUtil.dp2px(mContext, 167);
                    chn2Hei = DensityUtil.dp2px(mContext, 94);
                    if (mainDisplayLeft) {
                        pixel.addChnPixel(0, metrics.widthPixels, metrics.heightPixels);
                        pixel.addChnPixel(1, chn2Wid, chn2Hei);
                    } else {
                        pixel.addChnPixel(1, metrics.widthPixels, metrics.heightPixels);
                        pixel.addChnPixel(0, chn2Wid, chn2Hei);
                    }
                }
                AppLog.info("PlayAreaLandUnUnitGun [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " isDisplayLeftRight: " + displayUnitGun + " isMainDisplayLeft: " + mainDisplayLeft + " displayMetrics: " + metrics + "\n leftRightWid: " + chn1Wid + " leftRightHei: " + chn1Hei + " smallWid: " + chn2Wid + " smallHei: " + chn2Hei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    /**
     * Main and sub covers use the players' current channels, so this has to follow any rebinding;
     * left and right use fixed channels 0 and 1.
     */
    protected void setCoverImage(int devId) {
        views.mainPlayState.setCoverImage(devId, getPlayerChannel(primaryPlayer));
        views.subPlayState.setCoverImage(devId, getPlayerChannel(secondaryPlayer));

        views.leftPlayState.setCoverImage(devId, 0);
        views.rightPlayState.setCoverImage(devId, 1);
    }

    @Override
    public void setPipDisplay(boolean enable) {
        pipEnabled = enable;
        updateWindowVisible(enable);
    }

    @Override
    public void showVideoCoverByChannelId(int chnId) {
        hiddenCoverChannels.clear();
        updateCoverVisibility();
    }

    /**
     * Same visibility rules as switchLayoutMode, but it takes the small view's state from the
     * enable argument and does no rebinding.
     */
    protected void updateWindowVisible(boolean enable) {
        if (displayUnitGun) {
            views.mainContainer.setVisibility(View.GONE);
            views.smallVideoLayout.setVisibility(View.GONE);
            views.secondContainer.setVisibility(View.VISIBLE);
        } else {
            views.mainContainer.setVisibility(View.VISIBLE);
            views.secondContainer.setVisibility(View.GONE);
            if (enable) {
                views.smallVideoLayout.setVisibility(View.VISIBLE);
            } else {
                views.smallVideoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up all views by id once from the inflated root; any id absent from the layout leaves
     * its field null.
     */
    public static class PlayAreaLandUnUnitGunViewHolder {

        public ConstraintLayout container;
        public TextureView mainSurface;
        public IpcPlayStateView mainPlayState;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;
        public FrameLayout smallVideoLayout;
        public TextureView subSurface;
        public IpcPlayStateView subPlayState;
        public ConstraintLayout secondContainer;
        public FrameLayout leftContainer;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public FrameLayout rightContainer;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;
        public ConstraintLayout mainContainer;

        public PlayAreaLandUnUnitGunViewHolder(View rootView) {
            container = rootView.findViewById(R.id.vContainer);
            mainContainer = rootView.findViewById(R.id.vContainer1);
            mainSurface = rootView.findViewById(R.id.vVideoSurface);
            mainPlayState = rootView.findViewById(R.id.vPlayState);
            zoomTimesLayout = rootView.findViewById(R.id.vZoomTimesLayout);
            physicalZoomIcon = rootView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = rootView.findViewById(R.id.vZoomTimes);
            smallVideoLayout = rootView.findViewById(R.id.vVideoLayoutSmall);
            subSurface = rootView.findViewById(R.id.vVideoSurface2);
            subPlayState = rootView.findViewById(R.id.vPlayState2);
            secondContainer = rootView.findViewById(R.id.vContainer2);
            leftContainer = rootView.findViewById(R.id.vLeftContainer);
            leftSurface = rootView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = rootView.findViewById(R.id.vPlayStateLeft);
            rightContainer = rootView.findViewById(R.id.vRightContainer);
            rightSurface = rootView.findViewById(R.id.vSurfaceRight);
            rightPlayState = rootView.findViewById(R.id.vPlayStateRight);
        }
    }

}
