/*
 * Drives the portrait playback area for a two-channel device, switching between a stacked view
 * (top surface on channel 0, bottom on channel 1) and a split view (left on channel 0, right on
 * channel 1). bindViewHolder must come first, because setDevice, applyDisplayMode, onRelease and
 * refreshVisibility all use viewHolder. displayUnitGun picks the visible container and the pair of
 * players that bindPlayers binds. firstFrameMap records per channel whether video has arrived, and
 * each channel's state hides or shows the overlays on both surfaces that show it. Each stacked
 * surface has its own zoom label, which its touch handler updates directly.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.check.BooleanUtil;
import app.log2.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class UnUnitGunPlayVerDelegate extends BasePlayDelegate<UnUnitGunPlayVerDelegate.VerViewHolder> {


    /**
     * Holds the views of both layouts: top and bottom surfaces with their own zoom labels for the
     * stacked view inside mainContainer, and left and right surfaces for the split view inside
     * secondaryContainer.
     */
    public static class VerViewHolder extends BasePlayDelegate.BaseViewHolder2 {
        public ConstraintLayout rootContainer;
        public ConstraintLayout mainContainer;
        public TextureView topSurface;
        public ConstraintLayout topZoomTimesLayout;
        public AppCompatImageView topPhysicalZoomButton;
        public AppCompatTextView topZoomTimesText;
        public IpcPlayStateView topPlayState;
        public TextureView bottomSurface;
        public ConstraintLayout bottomZoomTimesLayout;
        public AppCompatImageView bottomPhysicalZoomButton;
        public AppCompatTextView bottomZoomTimesText;
        public IpcPlayStateView bottomPlayState;
        public ConstraintLayout secondaryContainer;
        public FrameLayout leftContainer;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public FrameLayout rightContainer;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public VerViewHolder(@NonNull View itemView) {
            super(itemView);
            rootContainer = itemView.findViewById(R.id.vContainer);
            mainContainer = itemView.findViewById(R.id.vContainer1);
            topSurface = itemView.findViewById(R.id.vSurfaceTop);
            topZoomTimesLayout = itemView.findViewById(R.id.vZoomTimesLayoutTop);
            topPhysicalZoomButton = itemView.findViewById(R.id.vPhysicalZoomTop);
            topZoomTimesText = itemView.findViewById(R.id.vZoomTimesTop);
            topPlayState = itemView.findViewById(R.id.vStateTop);
            bottomSurface = itemView.findViewById(R.id.vSurfaceBottom);
            bottomZoomTimesLayout = itemView.findViewById(R.id.vZoomTimesLayoutBottom);
            bottomPhysicalZoomButton = itemView.findViewById(R.id.vPhysicalZoomBottom);
            bottomZoomTimesText = itemView.findViewById(R.id.vZoomTimesBottom);
            bottomPlayState = itemView.findViewById(R.id.vStateBottom);
            secondaryContainer = itemView.findViewById(R.id.vContainer2);
            leftContainer = itemView.findViewById(R.id.vLeftContainer);
            leftSurface = itemView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = itemView.findViewById(R.id.vPlayStateLeft);
            rightContainer = itemView.findViewById(R.id.vRightContainer);
            rightSurface = itemView.findViewById(R.id.vSurfaceRight);
            rightPlayState = itemView.findViewById(R.id.vPlayStateRight);
        }
    }

    public VerViewHolder viewHolder;
    /**
     * False, the default, starts in the stacked view; true, set when setScaleType2 receives 1,
     * selects the split view. bindPlayers reads this field.
     */
    public boolean displayUnitGun = false;

    /**
     * Maps a channel id to true once its first frame arrives; the key is the channel only, so
     * setDevice clears the map on a device change.
     */
    public final ConcurrentHashMap<Integer, Boolean> firstFrameMap = new ConcurrentHashMap<>();

    public int deviceId;
    public PwDevice device;

    /**
     * The channel pairs are fixed: top and left get channel 0, bottom and right channel 1, in
     * whichever mode binds them.
     */
    public PwSdkPlayerBind topPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind bottomPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();

    public UnUnitGunPlayVerDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);
    }

    @Override
    public void onRelease() {
        // Every overlay becomes visible again until new first frames arrive.
        firstFrameMap.clear();
        refreshVisibility();
    }

    @Override
    public void setScaleType2(int s) {
        super.setScaleType2(s);
        // Mode 1 selects the split view and any other value the stacked view.
        applyDisplayMode(s == 1);
    }

    public void setDevice(@NonNull PwDeviceBase b) {
        int id = b.getDeviceId();
        // Setting the same device again keeps the readiness of channels already playing, so their
        // overlays stay hidden.
        if (id != deviceId) {
            firstFrameMap.clear();
        }
        deviceId = id;
        device = (PwDevice) b;
        // Passes the field, so the current mode is reapplied with the new device id.
        applyWindowLayout(displayUnitGun);
        refreshVisibility();
    }

    private void bindPlayers(int deviceId) {
        // Only the active pair is bound; the inactive pair keeps any earlier binding.
        if (displayUnitGun) {
            leftPlayer.bindDevice(deviceId, 0);
            rightPlayer.bindDevice(deviceId, 1);
        } else {
            topPlayer.bindDevice(deviceId, 0);
            bottomPlayer.bindDevice(deviceId, 1);
        }
    }

    private void refreshVisibility() {
        // Both surfaces that show channel 0 share its readiness, so the top and left overlays
        // switch together, and likewise bottom and right for channel 1. Example: after
        // onFirstVideoFrame(dev, 0), only the top and left overlays are hidden.
        if (isFirstFrameReady(0)) {
            viewHolder.topPlayState.setVisibility(View.GONE);
            viewHolder.leftPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.topPlayState.setVisibility(View.VISIBLE);
            viewHolder.leftPlayState.setVisibility(View.VISIBLE);
        }
        if (isFirstFrameReady(1)) {
            viewHolder.bottomPlayState.setVisibility(View.GONE);
            viewHolder.rightPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.bottomPlayState.setVisibility(View.VISIBLE);
            viewHolder.rightPlayState.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void setupListeners(@NonNull UnUnitGunPlayVerDelegate.VerViewHolder vh) {

        SurfaceEventListener topListener = new SurfaceEventListener(vh.topSurface);
        // Zoom on the top surface acts on topPlayer; after the base handling the label reads the
        // resulting zoom and is hidden below 1.1, so 1.0 hides it and 1.5 shows it.
        PlayAreaSurfaceEventTouch topSurfaceEventTouch = new PlayAreaSurfaceEventTouch(context, topPlayer, 0, topListener) {
            @Override
            public void onZoomEvent(View v, int scale, int x, int y) {
                super.onZoomEvent(v, scale, x, y);
                float realZoom = topPlayer.getZoomTimes();
                if (realZoom < 1.1F) {
                    vh.topZoomTimesLayout.setVisibility(View.INVISIBLE);
                } else {
                    vh.topZoomTimesLayout.setVisibility(View.VISIBLE);
                    vh.topZoomTimesText.setText(BizDevice.toSurfaceZoomText(realZoom));
                }
            }
        };

        vh.topSurface.setOnTouchListener(topSurfaceEventTouch);

        SurfaceEventListener bottomListener = new SurfaceEventListener(vh.bottomSurface);
        // The bottom surface mirrors the top one with bottomPlayer and its own label, so each
        // stacked view reports its zoom separately.
        PlayAreaSurfaceEventTouch bottomSurfaceEventTouch = new PlayAreaSurfaceEventTouch(context, bottomPlayer, 0, bottomListener) {
            @Override
            public void onZoomEvent(View v, int scale, int x, int y) {
                super.onZoomEvent(v, scale, x, y);
                float realZoom = bottomPlayer.getZoomTimes();
                if (realZoom < 1.1F) {
                    vh.bottomZoomTimesLayout.setVisibility(View.INVISIBLE);
                } else {
                    vh.bottomZoomTimesLayout.setVisibility(View.VISIBLE);
                    vh.bottomZoomTimesText.setText(BizDevice.toSurfaceZoomText(realZoom));
                }
            }
        };
        vh.bottomSurface.setOnTouchListener(bottomSurfaceEventTouch);

        // In the split view, a click on either surface, throttled by the value 50, is handed to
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


    public void bindViewHolder(@NonNull UnUnitGunPlayVerDelegate.VerViewHolder vh) {
        this.viewHolder = Objects.requireNonNull(vh, "vh must not null.");

        // Each TextureView's surface callbacks go to the player that renders into it.
        vh.leftSurface.setSurfaceTextureListener(leftPlayer);
        vh.rightSurface.setSurfaceTextureListener(rightPlayer);

        vh.topSurface.setSurfaceTextureListener(topPlayer);
        vh.bottomSurface.setSurfaceTextureListener(bottomPlayer);

        this.setupListeners(vh);
    }

    public boolean isFirstFrameReady(int chnId) {
        return BooleanUtil.isTrue(firstFrameMap.get(chnId));
    }

    public void onFirstVideoFrame(int devId, int chnId) {
        Logger.info("[UnUnitGunPlayVerDelegate]onFirstVideoFrame(dev=" + devId + ",chn=" + chnId + ")");
        // devId is not part of the key; the frame marks its channel as ready whatever device
        // reported it.
        firstFrameMap.put(chnId, true);
        refreshVisibility();
    }

    public void updateCoverImages(int deviceId) {
        // The covers use fixed channels that match the bindings: 0 for top and left, 1 for bottom
        // and right.
        viewHolder.topPlayState.setCoverImage(deviceId, 0);
        viewHolder.bottomPlayState.setCoverImage(deviceId, 1);
        viewHolder.leftPlayState.setCoverImage(deviceId, 0);
        viewHolder.rightPlayState.setCoverImage(deviceId, 1);
    }


    public void applyDisplayMode(boolean display) {
        // Set before applyWindowLayout because bindPlayers reads the field, not the parameter.
        displayUnitGun = display;
        applyWindowLayout(display);
        updateCoverImages(deviceId);
        refreshVisibility();
    }

    public void showCoversOnly(boolean display) {
        viewHolder.topPlayState.showCoverOnly(display);
        viewHolder.bottomPlayState.showCoverOnly(display);
        viewHolder.leftPlayState.showCoverOnly(display);
        viewHolder.rightPlayState.showCoverOnly(display);
    }


    /**
     * The parameter shadows the field of the same name; only the visibility changes below use it,
     * while bindPlayers reads the field.
     */
    public void applyWindowLayout(boolean displayUnitGun) {
        if (displayUnitGun) {
            viewHolder.mainContainer.setVisibility(View.GONE);
            viewHolder.secondaryContainer.setVisibility(View.VISIBLE);
            // Only the shown pair's surfaces are made visible; the other pair is hidden through
            // its container.
            viewHolder.leftSurface.setVisibility(View.VISIBLE);
            viewHolder.rightSurface.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mainContainer.setVisibility(View.VISIBLE);
            viewHolder.secondaryContainer.setVisibility(View.GONE);
            viewHolder.topSurface.setVisibility(View.VISIBLE);
            viewHolder.bottomSurface.setVisibility(View.VISIBLE);
        }
        // Binding comes after the visibility changes, for the mode held in the field.
        bindPlayers(deviceId);
    }
}
