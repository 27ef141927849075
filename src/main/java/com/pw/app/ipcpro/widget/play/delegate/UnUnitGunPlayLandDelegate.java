/*
 * Drives the landscape playback area for a two-channel device, switching between two layouts: a
 * split view where two surfaces show channels 0 and 1 side by side, and a main view where a large
 * surface and a draggable small window each show one channel, swapped by tapping the small window.
 * bindViewHolder must run before setDevice, applyDisplayMode, onRelease or refreshVisibility,
 * since all of them dereference viewHolder. displayUnitGun, pipDisplay and mainDisplayLeft
 * together decide which containers are visible and which channel each player is bound to.
 * firstFrameMap records per channel whether video has arrived, and refreshVisibility turns that
 * into overlay visibility.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log.LogUtil;

import app.check.BooleanUtil;
import app.log2.Logger;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class UnUnitGunPlayLandDelegate extends BasePlayDelegate<UnUnitGunPlayLandDelegate.LandViewHolder> {


    /**
     * Looks up the landscape layout's views once: the main and small views serve the main layout,
     * the pip, left and right views serve the split layout, and the zoom views show the main
     * surface's zoom label.
     */
    public static class LandViewHolder extends BasePlayDelegate.BaseViewHolder2 {
        public ConstraintLayout rootContainer;
        public ConstraintLayout mainContainer;
        public TextureView mainSurface;
        public IpcPlayStateView mainPlayState;
        public ConstraintLayout pipContainer;
        public FrameLayout leftContainer;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public FrameLayout rightContainer;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public FrameLayout smallVideoLayout;
        public TextureView smallSurface;
        public IpcPlayStateView smallPlayState;
        public AppCompatImageView switchLocationButton;

        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomButton;
        public AppCompatTextView zoomTimesText;

        public LandViewHolder(@NonNull View itemView) {
            super(itemView);
            rootContainer = itemView.findViewById(R.id.vContainer);
            mainContainer = itemView.findViewById(R.id.vContainer1);
            mainSurface = itemView.findViewById(R.id.vVideoSurface);
            mainPlayState = itemView.findViewById(R.id.vPlayState);
            pipContainer = itemView.findViewById(R.id.vContainer2);
            leftContainer = itemView.findViewById(R.id.vLeftContainer);
            leftSurface = itemView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = itemView.findViewById(R.id.vPlayStateLeft);
            rightContainer = itemView.findViewById(R.id.vRightContainer);
            rightSurface = itemView.findViewById(R.id.vSurfaceRight);
            rightPlayState = itemView.findViewById(R.id.vPlayStateRight);
            smallVideoLayout = itemView.findViewById(R.id.vVideoLayoutSmall);
            smallSurface = itemView.findViewById(R.id.vVideoSurface2);
            smallPlayState = itemView.findViewById(R.id.vPlayState2);
            switchLocationButton = itemView.findViewById(R.id.vSwitchLocation);
            zoomTimesLayout = itemView.findViewById(R.id.vZoomTimesLayout);
            physicalZoomButton = itemView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = itemView.findViewById(R.id.vZoomTimes);
        }
    }

    public LandViewHolder viewHolder;
    /**
     * True selects the split view (set when setScaleType2 receives 1); false selects the main view
     * with the small window. bindPlayers reads this field, so it must be updated before a layout
     * is reapplied.
     */
    public boolean displayUnitGun = true;
    /**
     * Whether the small window is wanted in the main view; set by setControlsShown and read
     * whenever a layout is applied.
     */
    public boolean pipDisplay = true;
    /**
     * In the main view, true means the main surface shows channel 0 and the small window channel
     * 1; changeSurfaceWindow flips it.
     */
    public boolean mainDisplayLeft = true;

    /**
     * Maps a channel id to true once that channel's first frame has arrived; the key is the
     * channel only, not the device, so setDevice clears the map when the device changes.
     */
    public final ConcurrentHashMap<Integer, Boolean> firstFrameMap = new ConcurrentHashMap<>();

    public int deviceId;
    public PwDevice device;
    /**
     * The view last touched in the small window's touch listener, used as the drag source and
     * handed to changeSurfaceWindow on a tap.
     */
    public View dragView;

    /**
     * leftPlayer renders into mainSurface and rightPlayer into smallSurface; the unitGun pair
     * render into the split view's left and right surfaces on channels 0 and 1.
     */
    public PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind unitGunLeftPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind unitGunRightPlayer = new PwSdkPlayerBind();

    public UnUnitGunPlayLandDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);
    }

    @Override
    public void onRelease() {
        // Forgets every first frame, so every overlay becomes visible again until new video
        // arrives.
        firstFrameMap.clear();
        refreshVisibility();
    }

    @Override
    public int getChannelId2(PwSdkPlayerBind who) {
        // A null player yields -1 instead of a channel id.
        if (who == null) {
            return -1;
        }
        return who.getBindInfo().getChannelId();
    }

    @Override
    public void setControlsShown(boolean shown) {
        // In the main view this shows or hides the small window; in the split view only the split
        // container is shown, whatever the flag.
        pipDisplay = shown;
        updateWindowVisible(pipDisplay);
    }

    @Override
    public void setScaleType2(int s) {
        // Mode 1 switches to the split view and any other value to the main view, after the base
        // handling has run.
        super.setScaleType2(s);
        applyDisplayMode(s == 1);
    }

    public void setDevice(@NonNull PwDeviceBase b) {
        int id = b.getDeviceId();
        // The map is cleared only on a real device change, so setting the same device again keeps
        // the overlays of channels that are already playing hidden.
        if (id != deviceId) {
            firstFrameMap.clear();
        }
        deviceId = id;
        device = (PwDevice) b;
        // Rebinds the current mode's players to the new device id, then syncs the overlays with
        // the map, which may have just been cleared.
        applyWindowLayout(displayUnitGun);
        refreshVisibility();
    }

    public final void bindPlayers(int deviceId) {
        // Only the active mode's players are bound; the others keep whatever binding they had.
        // Example: in the main view with mainDisplayLeft false, leftPlayer gets channel 1 and
        // rightPlayer channel 0, so the main surface shows channel 1.
        if (displayUnitGun) {
            unitGunLeftPlayer.bindDevice(deviceId, 0);
            unitGunRightPlayer.bindDevice(deviceId, 1);
        } else {
            if (mainDisplayLeft) {
                leftPlayer.bindDevice(deviceId, 0);
                rightPlayer.bindDevice(deviceId, 1);
            } else {
                leftPlayer.bindDevice(deviceId, 1);
                rightPlayer.bindDevice(deviceId, 0);
            }
        }
    }

    public final void setupListeners(UnUnitGunPlayLandDelegate.LandViewHolder vh) {
        SurfaceEventListener main = new SurfaceEventListener(vh.mainSurface);
        // Pinch zoom on the main surface acts on leftPlayer, which feeds mainSurface, so after the
        // base handling the label reads that player's resulting zoom.
        PlayAreaSurfaceEventTouch mainSurfaceEventTouch = new PlayAreaSurfaceEventTouch(context, leftPlayer, 0, main) {
            @Override
            public void onZoomEvent(View v, int scale, int x, int y) {
                super.onZoomEvent(v, scale, x, y);
                float realZoom = leftPlayer.getZoomTimes();
                updateZoomText(realZoom);
            }
        };
        vh.mainSurface.setOnTouchListener(mainSurfaceEventTouch);

        // Built around smallVideoLayout, the view being dragged, and attached to mainSurface
        // further down, so drops over the main surface reach it.
        RegionOnDragListener dragListener = new RegionOnDragListener(vh.smallVideoLayout);
        // Raises the zoom label 12 pixels in elevation so it draws above sibling views with lower
        // elevation.
        vh.zoomTimesLayout.setElevation(12);
        //拖动小窗口，单击切换主副画面
        View.OnTouchListener smallWindowTouchListener = new View.OnTouchListener() {
            public GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                public boolean dragStarted = false;

                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    // Each new gesture re-arms the drag, so a drag starts at most once per
                    // gesture, on its first scroll.
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                    // Starts a system drag from the touched view with an empty shadow and the
                    // label "surfaceDrag" as local state; later scrolls in the same gesture do
                    // nothing more.
                    if (!dragStarted && dragView != null) {
                        dragStarted = true;

                        EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(dragView);

                        dragView.startDrag(/*data*/null, shadowBuilder, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    // Taps are ignored while the main overlay is visible, that is, before the main
                    // channel's first frame has arrived.
                    if (vh.mainPlayState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    changeSurfaceWindow(dragView);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                int a = e.getActionMasked();
                if (a == MotionEvent.ACTION_DOWN) {
                    Logger.debug("[UnUnitGunPlayLandDelegate]onTouch() v = [" + v + "], event = [" + e + "]");
                }
                // dragView is set before the detector runs so that onScroll and onSingleTapUp see
                // this view; returning true keeps the whole gesture coming to this listener.
                dragView = v;
                gestureDetector.onTouchEvent(e);
                return true;
            }
        };
        vh.smallVideoLayout.setOnTouchListener(smallWindowTouchListener);
        vh.mainSurface.setOnDragListener(dragListener);

        // In the split view, a click on either surface, throttled by the value 50, goes to
        // onDoubleTap2 in the base class.
        vh.leftSurface.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {

                onDoubleTap2(v);
            }
        });
        vh.rightSurface.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {
                onDoubleTap2(v);
            }
        });
    }


    public void bindViewHolder(@NonNull LandViewHolder vh) {
        this.viewHolder = Objects.requireNonNull(vh, "vh must not null.");

        // Each TextureView's surface callbacks go to the player that renders into it, and this
        // pairing does not change when channels are swapped.
        vh.leftSurface.setSurfaceTextureListener(unitGunLeftPlayer);
        vh.rightSurface.setSurfaceTextureListener(unitGunRightPlayer);
        vh.mainSurface.setSurfaceTextureListener(leftPlayer);
        vh.smallSurface.setSurfaceTextureListener(rightPlayer);

        this.setupListeners(vh);
    }

    public boolean isFirstFrameReady(int chnId) {
        return BooleanUtil.isTrue(firstFrameMap.get(chnId));
    }

    public void onFirstVideoFrame(int devId, int chnId) {
        LogUtil.info("[UnUnitGunPlayLandDelegate]onFirstVideoFrame chnId:" + chnId);
        // devId is not part of the key, so a frame marks its channel as ready whatever device
        // reported it.
        firstFrameMap.put(chnId, true);
        refreshVisibility();
    }

    public void updateCoverImages(int deviceId) {
        // The main and small covers follow the channel each player is bound to at the moment,
        // while the split covers are fixed to channels 0 and 1.
        viewHolder.mainPlayState.setCoverImage(deviceId, getChannelId2(leftPlayer));
        viewHolder.smallPlayState.setCoverImage(deviceId, getChannelId2(rightPlayer));
        viewHolder.leftPlayState.setCoverImage(deviceId, 0);
        viewHolder.rightPlayState.setCoverImage(deviceId, 1);
    }


    public void applyDisplayMode(boolean display) {
        // The field is set first because bindPlayers, reached through applyWindowLayout, reads
        // displayUnitGun rather than the argument.
        displayUnitGun = display;
        applyWindowLayout(display);
        updateCoverImages(deviceId);
        refreshVisibility();
        // In the split view this hides the zoom label; in the main view it shows leftPlayer's
        // current zoom.
        updateZoomText(leftPlayer.getZoomTimes());
    }

    public void showCoversOnly(boolean display) {
        // Passes the same flag to all four overlays, in both layouts.
        viewHolder.mainPlayState.showCoverOnly(display);
        viewHolder.smallPlayState.showCoverOnly(display);
        viewHolder.leftPlayState.showCoverOnly(display);
        viewHolder.rightPlayState.showCoverOnly(display);
    }

    public final void refreshVisibility() {
        // The main and small overlays follow whatever channel their player is bound to, so after a
        // swap the check moves with it, while the split overlays use channels 0 and 1 directly.
        // Example: after onFirstVideoFrame(dev, 1) with mainDisplayLeft true, smallPlayState and
        // rightPlayState are hidden, while mainPlayState and leftPlayState stay visible.
        if (isFirstFrameReady(getChannelId2(leftPlayer))) {
            viewHolder.mainPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.mainPlayState.setVisibility(View.VISIBLE);
        }
        if (isFirstFrameReady(getChannelId2(rightPlayer))) {
            viewHolder.smallPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.smallPlayState.setVisibility(View.VISIBLE);
        }
        if (isFirstFrameReady(0)) {
            viewHolder.leftPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.leftPlayState.setVisibility(View.VISIBLE);
        }
        if (isFirstFrameReady(1)) {
            viewHolder.rightPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.rightPlayState.setVisibility(View.VISIBLE);
        }
    }

    public void applyWindowLayout(boolean display) {
        if (display) {
            // The split view hides both the main container and the small window.
            viewHolder.mainContainer.setVisibility(View.GONE);

            viewHolder.pipContainer.setVisibility(View.VISIBLE);
            viewHolder.smallVideoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mainContainer.setVisibility(View.VISIBLE);

            viewHolder.pipContainer.setVisibility(View.GONE);

            // pipDisplay decides whether the small window appears when the main view is entered.
            if (pipDisplay) {
                viewHolder.smallVideoLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.smallVideoLayout.setVisibility(View.GONE);
            }
        }

        // Binding comes last, after the visibility changes, and uses the mode stored in
        // displayUnitGun.
        bindPlayers(deviceId);
    }

    private void changeSurfaceWindow(View dragView) {
        Logger.info("[UnUnitGunPlayLandDelegate]changeSurfaceWindow() view = [" + dragView + "],displayUnitGun=" + displayUnitGun + ",mainDisplayLeft=" + mainDisplayLeft);

        // Swapping applies only to the main view.
        if (displayUnitGun) {
            return;
        }

        // Each player takes the other's channel: with mainDisplayLeft true, leftPlayer moves from
        // 0 to 1 and rightPlayer from 1 to 0.
        if (this.mainDisplayLeft) {
            leftPlayer.bindDevice(deviceId, 1);
            rightPlayer.bindDevice(deviceId, 0);
        } else {
            leftPlayer.bindDevice(deviceId, 0);
            rightPlayer.bindDevice(deviceId, 1);

        }
        mainDisplayLeft = !mainDisplayLeft;

        // Covers and overlays are refreshed because both depend on the newly bound channels.
        updateWindowVisible(pipDisplay);
        updateCoverImages(deviceId);
        refreshVisibility();

        //重置放大倍数
        leftPlayer.setZoomTimes(1.0f);
        // 1.0 is below the 1.1 threshold in updateZoomText, so this hides the label.
        updateZoomText(1.0f);
    }


    public void updateWindowVisible(boolean isPip) {
        Logger.info("[UnUnitGunPlayLandDelegate]updateWindowVisible() displayUnitGun = [" + displayUnitGun + "], isPipDisplay = [" + isPip + "]");

        // The split view ignores isPip and shows only the split container.
        if (displayUnitGun) {
            viewHolder.mainContainer.setVisibility(View.GONE);
            viewHolder.smallVideoLayout.setVisibility(View.GONE);
            viewHolder.pipContainer.setVisibility(View.VISIBLE);
        } else {
            // In the main view the containers are changed only when their visibility differs from
            // the target.
            if (viewHolder.mainContainer.getVisibility() != View.VISIBLE) {
                viewHolder.mainContainer.setVisibility(View.VISIBLE);
            }
            if (viewHolder.pipContainer.getVisibility() == View.VISIBLE) {
                viewHolder.pipContainer.setVisibility(View.GONE);
            }
            if (isPip) {
                viewHolder.smallVideoLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the small window's space in the layout, unlike the GONE that
                // applyWindowLayout uses.
                viewHolder.smallVideoLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void updateZoomText(float zoomTimes) {
        //左右分屏时不显示放大倍数
        if (displayUnitGun) {
            viewHolder.zoomTimesLayout.setVisibility(View.INVISIBLE);
            return;
        }

        //小于此值时无需显示
        if (zoomTimes < 1.1F) {
            viewHolder.zoomTimesLayout.setVisibility(View.INVISIBLE);
        } else {
            // Example: 1.05 keeps the label hidden, while 2.0 shows it with the text
            // BizDevice.toSurfaceZoomText returns for 2.0.
            viewHolder.zoomTimesLayout.setVisibility(View.VISIBLE);
            viewHolder.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
        }
    }
}
