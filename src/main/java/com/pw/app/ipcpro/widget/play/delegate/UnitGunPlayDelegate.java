/*
 * Plays one device in one of two layouts: two side-by-side split streams, or a main picture with a
 * picture-in-picture (pip) surface. Four SDK player bindings are attached to the views held in
 * ViewHolder. Channel indexes tie the pieces together: 0 and 1 are the split halves, 2 is the main
 * picture and 3 is the pip surface. setScaleType2 and setDevice update view visibility and rebind
 * players, and the firstFrameShown map, filled by onFirstVideoFrame, decides which state views
 * stay hidden. bindViewHolder must run before any method that reads viewHolder, because none of
 * them check it for null.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log.LogUtil;

import app.log2.Logger3;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.widget.play.PlaySegment;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.feature.CenterTransparentOverlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;

import java.util.Objects;

public class UnitGunPlayDelegate extends BasePlayDelegate<UnitGunPlayDelegate.ViewHolder> {

    /**
     * Texture player for channel 2 in the non-split layout; its surface code is also what viewport
     * reads, viewport writes and the background colour call address.
     */
    public PwSdkPlayerBind playerMain;
    /**
     * Bound to channel 3 and fed by the pip SurfaceView's holder callbacks.
     */
    public PwSdkPlayerBind playerSurface;
    /**
     * Split-layout player for channel 0; playerSplitRight below takes channel 1.
     */
    public PwSdkPlayerBind playerSplitLeft;
    public PwSdkPlayerBind playerSplitRight;
    // 按通道记录是否已收到首帧（0 左分屏，1 右分屏，2 主画面）
    public SparseBooleanArray firstFrameShown;

    // 当前设备ID
    public int currentDeviceId;
    /**
     * Set together with currentDeviceId in setDevice.
     */
    public PwDeviceBase currentDevice;

    /**
     * True for every setScaleType2 mode except 1, and selects the branch in bindPlayers,
     * updateCoverImage and onRelease.
     */
    public boolean split;
    /**
     * Stored by setPipEnabled but applied to views only in the non-split layout.
     */
    public boolean pipDisabled = false;

    public ViewHolder viewHolder;

    /**
     * All four bindings exist from construction, so attachListeners can register them as surface
     * listeners before any device is set; the main scale type 2 set here is replaced by 1 at each
     * non-split bind.
     */
    public UnitGunPlayDelegate(@NonNull Context context,
                               PlaybackEventListener delegate) {
        super(context, delegate);
        this.firstFrameShown = new SparseBooleanArray();
        this.playerSplitLeft = new PwSdkPlayerBind();
        this.playerSplitRight = new PwSdkPlayerBind();
        this.playerMain = new PwSdkPlayerBind();
        this.playerSurface = new PwSdkPlayerBind();
        playerMain.setScaleType(2);
    }

    /**
     * Unbinds all four players for the current device whatever the layout; before setDevice runs,
     * currentDeviceId still holds the int default 0.
     */
    @Override
    public void onPrepare() {
        playerSplitLeft.unbindDevice(currentDeviceId);
        playerSplitRight.unbindDevice(currentDeviceId);
        playerMain.unbindDevice(currentDeviceId);
        playerSurface.unbindDevice(currentDeviceId);
    }

    /**
     * Forgets every first-frame record and shows the state views of the current layout again, so
     * the next stream starts covered.
     */
    @Override
    public void onRelease() {
        Logger3.debug("[UnitPlayDelegate]showLoading()");
        firstFrameShown.clear();
        if (split) {
            viewHolder.splitStateLeft.setVisibility(View.VISIBLE);
            viewHolder.splitStateRight.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pipState.setVisibility(View.VISIBLE);
            viewHolder.mainState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reaches the main and split players only; playerSurface keeps its own scale type.
     */
    public void setScaleType(int scaleType) {
        playerMain.setScaleType(scaleType);
        playerSplitLeft.setScaleType(scaleType);
        playerSplitRight.setScaleType(scaleType);
    }

    /**
     * Also updates state views hidden by the current layout, so the flag still holds after a
     * layout switch.
     */
    public void showCoverOnly(boolean coverOnly) {
        viewHolder.splitStateLeft.showCoverOnly(coverOnly);
        viewHolder.splitStateRight.showCoverOnly(coverOnly);
        viewHolder.mainState.showCoverOnly(coverOnly);
        viewHolder.pipState.showCoverOnly(coverOnly);
    }

    /**
     * Mode 1 gives main plus pip; any other mode gives split. Views, covers and bindings are
     * updated first, then first-frame events already seen are replayed, because updateViewState
     * just made the state views visible again. Example: in split mode with channel 0 seen,
     * switching to mode 1 calls onFirstVideoFrame(id, 0), which rebinds and hides splitStateLeft.
     */
    @Override
    public void setScaleType2(int mode) {
        super.setScaleType2(mode);
        this.split = mode != 1;
        updateViewState(split, isPipDisabled());
        updateCoverImage(currentDeviceId);
        bindPlayers(currentDeviceId);
        if (firstFrameShown.get(1, false)) {
            onFirstVideoFrame(currentDeviceId, 1);
        }
        if (firstFrameShown.get(0, false)) {
            onFirstVideoFrame(currentDeviceId, 0);
        }
        if (firstFrameShown.get(2, false)) {
            onFirstVideoFrame(currentDeviceId, 2);
        }
    }

    /**
     * The first-frame map is cleared only when the id changes, so setting the same device again
     * keeps its hidden state views. The loop checks indexes 0 to 5, but hidePlayState acts only on
     * 0, 1 and 2.
     */
    public void setDevice(@NonNull PwDeviceBase device) {
        int deviceId = device.getDeviceId();
        Logger3.debug("[UnitPlayDelegate]bindDevice() dev = [" + deviceId + "]");
        if (deviceId != currentDeviceId) {
            firstFrameShown.clear();
        }
        this.currentDeviceId = deviceId;
        this.currentDevice = device;
        updateViewState(split, isPipDisabled());
        bindPlayers(currentDeviceId);

        for (int i = 0; i < 6; ++i) {
            if (firstFrameShown.get(i)) {
                hidePlayState(i);
            }
        }
    }

    /**
     * The split branch binds channels 0 and 1. The other branch binds 2 and 3, resets the main
     * scale type to 1 and paints the main surface background with RGB 0x22, 0x22, 0x22.
     */
    public final void bindPlayers(int deviceId) {
        if (split) {
            playerSplitLeft.bindDevice(deviceId, 0);
            playerSplitRight.bindDevice(deviceId, 1);
        } else {
            playerMain.bindDevice(deviceId, 2);
            playerSurface.bindDevice(deviceId, 3);
            playerMain.setScaleType(1);
            PwSdk.PwModuleMedia.setSurfaceBgColor(playerMain.getSurfaceCode(),
                    0x22, 0x22, 0x22);
        }
    }

    public PwSdkPlayerBind getMainPlayer() {
        return playerMain;
    }

    /**
     * In the non-split layout both the main and pip state views show the channel 2 cover.
     */
    public void updateCoverImage(int deviceId) {
        if (split) {
            viewHolder.splitStateLeft.setCoverImage(deviceId, 0);
            viewHolder.splitStateRight.setCoverImage(deviceId, 1);
        } else {
            viewHolder.mainState.setCoverImage(deviceId, 2);
            viewHolder.pipState.setCoverImage(deviceId, 2);
        }
    }

    // 隐藏指定通道上的IpcPlayStateView
    public final void hidePlayState(int segment) {
        // Channel 2 hides both the main and pip states. Channel 3, the pip stream, has no branch,
        // so its frames hide nothing here.
        if (segment == 0) {
            viewHolder.splitStateLeft.setVisibility(View.INVISIBLE);
        } else if (segment == 1) {
            viewHolder.splitStateRight.setVisibility(View.INVISIBLE);
        } else if (segment == 2) {
            viewHolder.pipState.setVisibility(View.INVISIBLE);
            viewHolder.mainState.setVisibility(View.INVISIBLE);
            // The viewport is refreshed 200 ms later on the item view's queue; refreshViewPort
            // drops a read that is not yet fractional, so this delayed retry matters.
            viewHolder.itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger3.info("[UnitPlayDelegate]hidePlayStateByChannel onViewportChanged() called");
                    refreshViewPort();
                }
            }, 200);
        }
    }

    /**
     * Each view is registered with its player binding as texture or surface listener, and a tap on
     * the whole item goes to onSingleTap.
     */
    public void attachListeners(ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(v -> onSingleTap(v));
        PlayAreaSurfaceEventTouch bigSurfaceEventTouch;
        viewHolder.mainTexture.setSurfaceTextureListener(playerMain);
        viewHolder.pipSurface.getHolder().addCallback(playerSurface);
        viewHolder.splitTextureLeft.setSurfaceTextureListener(playerSplitLeft);
        viewHolder.splitTextureRight.setSurfaceTextureListener(playerSplitRight);
        // Touch callbacks from the main texture are forwarded here: down and up go to the surface
        // handlers, and viewport changes re-read the viewport.
        PlayAreaSurfaceEventTouchDelegate touchDelegate = new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onActionDownEvent(View view, MotionEvent event) {
                PlayAreaSurfaceEventTouchDelegate.super.onActionDownEvent(view, event);
                onSurfaceDown(view);
            }

            @Override
            public void onActionUpEvent(View view, MotionEvent event) {
                PlayAreaSurfaceEventTouchDelegate.super.onActionUpEvent(view, event);
                onSurfaceUp(view, 6000);
            }

            /**
             * 当视口发生改变时被调用
             */
            @Override
            public void onViewportChanged() {
                Logger3.info("[UnitPlayDelegate]onViewportChanged() called");
                refreshViewPort();
            }

            @Override
            public void onSingleClickTap(View sender, MotionEvent event) {
                PlayAreaSurfaceEventTouchDelegate.super.onSingleClickTap(sender, event);
                onSingleTap(sender);
            }
        };
        // Gestures on the main texture are handled against playerMain; each zoom is dispatched as
        // event 22 before the base handling runs.
        bigSurfaceEventTouch = new PlayAreaSurfaceEventTouch(context,
                playerMain, 0, touchDelegate) {
            @Override
            public void onZoomEvent(View sender, int viewX, int viewY, int scaleStage) {
                notifyZoom(sender, viewX, viewY, scaleStage);
                super.onZoomEvent(sender, viewX, viewY, scaleStage);
            }
        };
        viewHolder.mainTexture.setOnTouchListener(bigSurfaceEventTouch);
        // Moving the selected area in the pip overlay sends only x and y to the SDK as the main
        // surface viewport; width and height are only logged.
        viewHolder.areaOverlay.setDelegate(new CenterTransparentOverlayDelegate() {
            @Override
            public void selectedAreaChanged(float x, float y, float width, float height) {
                LogUtil.info("[UnitPlayDelegate]selectedAreaChanged, x:" + x + ", " +
                        "y:" + y + ", " +
                        "width:" + width + ", " +
                        "height:" + height);
                PwSdk.PwModuleMedia.setViewPort(playerMain.getSurfaceCode(), x, y);
            }
        });
    }

    /**
     * Static form of notifyZoom for callers that hold the delegate.
     */
    public static void dispatchZoom(UnitGunPlayDelegate delegate, View sender, int baseX, int baseY, int segment) {
        delegate.notifyZoom(sender, baseX, baseY, segment);
    }

    public final void notifyZoom(View sender, int baseX, int baseY, int segment) {
        // Coordinates and segment travel together in one PlaySegment under event 22.
        dispatchEvent(sender, 22, new PlaySegment(baseX, baseY, segment));
    }

    /**
     * A null holder throws NullPointerException with the given message; listeners attach only
     * after the field is stored.
     */
    public void bindViewHolder(@NonNull ViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        this.viewHolder = vh;
        attachListeners(vh);
    }

    public boolean isPipDisabled() {
        return pipDisabled;
    }

    public boolean isSplit() {
        return split;
    }

    public void setPipDisabled(boolean pipDisabled) {
        this.pipDisabled = pipDisabled;
    }

    /**
     * The flag is always stored, but views change only in the non-split layout; in split mode it
     * takes effect at the next updateViewState.
     */
    public void setPipEnabled(boolean enabled) {
        boolean isSplit = isSplit();
        Logger3.debug("[UnitPlayDelegate]setPipEnabled() called with [" + enabled + "],split=[" + isSplit + "]");
        setPipDisabled(!enabled);
        if (!isSplit) {
            updatePipVisibility(isPipDisabled());
        }
    }

    /**
     * The split branch removes the main texture and pip surface with GONE but keeps their state
     * views and the overlay INVISIBLE. It also shows both split state views whatever frames have
     * arrived, so callers must hide them again.
     */
    public void updateViewState(boolean split, boolean pipDisabled) {
        Logger3.debug("[UnitPlayDelegate]updateViewState() isSplit = [" + split + "], " +
                "pipDisabled = [" + pipDisabled + "]");

        if (split) {
            viewHolder.splitTextureLeft.setVisibility(View.VISIBLE);
            viewHolder.splitTextureRight.setVisibility(View.VISIBLE);
            viewHolder.splitStateLeft.setVisibility(View.VISIBLE);
            viewHolder.splitStateRight.setVisibility(View.VISIBLE);

            viewHolder.mainTexture.setVisibility(View.GONE);
            viewHolder.mainState.setVisibility(View.INVISIBLE);

            viewHolder.pipSurface.setVisibility(View.GONE);
            viewHolder.pipState.setVisibility(View.INVISIBLE);
            viewHolder.areaOverlay.setVisibility(View.INVISIBLE);
            viewHolder.pipContainer.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.splitTextureLeft.setVisibility(View.GONE);
            viewHolder.splitTextureRight.setVisibility(View.GONE);
            viewHolder.splitStateLeft.setVisibility(View.INVISIBLE);
            viewHolder.splitStateRight.setVisibility(View.INVISIBLE);

            viewHolder.mainTexture.setVisibility(View.VISIBLE);
            viewHolder.mainState.setVisibility(View.VISIBLE);
            updatePipVisibility(pipDisabled);
        }
    }

    /**
     * The viewport is refreshed before visibility changes. When the pip is shown but channel 2 has
     * no first frame yet, its state view stays visible and the refresh is retried after 50 ms.
     */
    public void updatePipVisibility(boolean pipDisabled) {
        Logger3.debug("[UnitPlayDelegate]updatePipVisibility() pipDisabled = [" + pipDisabled + "]");
        refreshViewPort();
        if (pipDisabled) {
            viewHolder.pipSurface.setVisibility(View.GONE);
            viewHolder.pipContainer.setVisibility(View.INVISIBLE);
            viewHolder.areaOverlay.setVisibility(View.INVISIBLE);
            viewHolder.pipState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.pipSurface.setVisibility(View.VISIBLE);
            viewHolder.pipContainer.setVisibility(View.VISIBLE);
            viewHolder.areaOverlay.setVisibility(View.VISIBLE);
            if (firstFrameShown.get(2, false)) {
                viewHolder.pipState.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.pipState.setVisibility(View.VISIBLE);
                viewHolder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger3.debug("[UnitPlayDelegate]updatePipVisibility onViewportChanged().");
                        refreshViewPort();
                    }
                }, 50);
            }
        }
    }

    public void refreshViewPort() {
        // loadingContainer may be null, since the holder accepts any value.
        if (viewHolder.loadingContainer != null) {
            viewHolder.loadingContainer.setVisibility(View.GONE);
        }
        // The viewport is read for the current device and the main surface. It is applied only
        // when width and height are non-zero and not above 1: for example 0.5 by 0.25 passes,
        // while 1920 by 1080 is skipped.
        PwModViewPort viewPort = PwSdk.PwModuleMedia.getViewPort(currentDeviceId,
                playerMain.getSurfaceCode());
        if ((viewPort.getWidth() != 0) && (viewPort.getHeight() != 0) &&
                !(viewPort.getWidth() > 1) && !(viewPort.getHeight() > 1)) {
            LogUtil.verbose(String.format("unitGun onViewportChanged" +
                            ", viewPort:(%f, %f, %f, %f)",
                    viewPort.getX(), viewPort.getY(), viewPort.getWidth(),
                    viewPort.getHeight()));
            viewHolder.areaOverlay.setDistViewPort(viewPort);
            onViewPortUpdated(viewPort);
        }
    }

    /**
     * Dispatched as event 23 with the main state view as sender.
     */
    public void onViewPortUpdated(@NonNull PwModViewPort viewPort) {
        dispatchEvent(viewHolder.mainState,
                23, viewPort);
    }

    /**
     * The passed deviceId is only logged; players are rebound for currentDeviceId. The channel is
     * recorded before hidePlayState so that later replays and updatePipVisibility see it.
     */
    public void onFirstVideoFrame(int deviceId, int segment) {
        Logger3.debug("[UnitPlayDelegate]onFirstVideoFrame() dev = [" + deviceId + "], chn = [" + segment + "]");
        firstFrameShown.put(segment, true);
        bindPlayers(currentDeviceId);
        hidePlayState(segment);
        Logger3.debug("[UnitPlayDelegate]onFirstVideoFrame() dev = [" + deviceId + "], chn = [" + segment + "] end.");
    }

    /**
     * Holds the views for both layouts in final fields, assigned once in the constructor.
     */
    public static class ViewHolder extends BasePlayDelegate.BaseViewHolder2 {

        public final TextureView splitTextureLeft;
        public final IpcPlayStateView splitStateLeft;
        public final TextureView splitTextureRight;
        public final IpcPlayStateView splitStateRight;
        public final TextureView mainTexture;
        public final IpcPlayStateView mainState;
        // 小窗口
        public final View pipContainer;
        public final SurfaceView pipSurface;
        public final CenterTransparentOverlay areaOverlay;
        public final IpcPlayStateView pipState;

        /**
         * May be null; refreshViewPort checks it before use.
         */
        public final FrameLayout loadingContainer;

        public ViewHolder(@NonNull View itemView,
                          TextureView tvSplitLeft,
                          IpcPlayStateView pvsSplitLeft,
                          TextureView tvSplitRight,
                          IpcPlayStateView pvsSplitRight,
                          TextureView tvMain,
                          IpcPlayStateView pvsMain,
                          View pipContainer,
                          SurfaceView svMinor,
                          CenterTransparentOverlay overlayMinor,
                          IpcPlayStateView pvsMinor, FrameLayout loadingContainer) {
            super(itemView);
            this.splitTextureLeft = tvSplitLeft;
            this.splitStateLeft = pvsSplitLeft;
            this.splitTextureRight = tvSplitRight;
            this.splitStateRight = pvsSplitRight;
            this.mainTexture = tvMain;
            this.mainState = pvsMain;
            this.pipContainer = pipContainer;
            this.pipSurface = svMinor;
            this.areaOverlay = overlayMinor;
            this.pipState = pvsMinor;
            this.loadingContainer = loadingContainer;
        }
    }
}
