/*
 * Runs a single-channel video play area with an optional multi-lens zoom ruler. initView must run
 * first: it creates the PwSdkPlayerBind, inflates the layout into the parent in place of its
 * children, and wires the zoom ruler and surface touch listeners. bindDeviceToSurface then binds
 * the device on channel 0, registers the binder as the surface holder callback, sends the display
 * size to the SDK and picks a ruler mode from the device's capabilities. When the user finishes a
 * zoom slide, the value goes to the delegate and hasSetZoomRate is set, so device-reported zoom
 * values are applied afterwards only when forced. Most methods dereference playerBind and views
 * without checks, so they rely on initView having run.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

/**
 * 鱼眼 / 球机
 */
public class PlayAreaFishEyeBallCamera extends PlayArea implements PlayAreaSurfaceEventTouchDelegate, PtzDragFocusListenerDelegate {

    /**
     * Created in initView; switchVideoModel is the only method here that tolerates it still being
     * null.
     */
    public PwSdkPlayerBind playerBind;
    public BallCameraViews views;

    /**
     * Set only when a user slide actually changes the zoom, and nothing in this class resets it;
     * from then on setMultiLensZoomValue ignores any non-forced value.
     */
    public boolean hasSetZoomRate = false;//是否已经设置过单镜头倍数，true的话只能通过设备通知更改
    public PlayAreaFishEyeBallCamera(@NonNull Context context, ViewGroup parentLayout, PwDeviceBase device) {
        super(context, parentLayout, device);
    }

    /**
     * Static accessor, used by the anonymous ruler listener to reach the binder for its surface
     * code.
     */
    public static PwSdkPlayerBind getPlayerBind(PlayAreaFishEyeBallCamera playArea) {
        return playArea.playerBind;
    }

    public void switchVideoModel() {
        if (null == playerBind) return;
        playerBind.switchVideoModel();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.surfaceView;
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        views.playStateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public float getMaxZoomTimes() {
        // Delegates to the binder, so it needs initView to have run.
        return playerBind.getMaxZoomTimes();
    }

    @Override
    public void rebindPlayer() {
        // Rebinds using the device and channel already stored in the binder, so bindDevice must
        // have been called at least once.
        PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
        playerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    @Override
    public void resetZoom() {
        playerBind.resetZoom();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any state other than INVISIBLE or GONE shows both the surface and the state view; hiding
        // affects only the surface and leaves the state view as it was.
        if (visibility != View.INVISIBLE && visibility != View.GONE) {
            views.surfaceView.setVisibility(View.VISIBLE);
            views.playStateView.setVisibility(View.VISIBLE);
        } else {
            views.surfaceView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setZoomTimes(float zoomTimes) {
        playerBind.setZoomTimes(zoomTimes);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Only shows the cover view; unlike hideVideoCoverByChannelId, it does not call the
        // superclass.
        views.playStateView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(Context context, ViewGroup parentLayout) {
        // A fresh binder is made on every initView; bindDeviceToSurface later attaches the device
        // and the surface to it.
        playerBind = new PwSdkPlayerBind();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_fisheye_ball_camera, parentLayout,
                false);
        // Clearing first leaves the parent holding only this inflated layout.
        parentLayout.removeAllViews();
        parentLayout.addView(view);
        views = new BallCameraViews(view);

        views.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.debug("PlayAreaFishEyeBallCamera [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);

                // The zoom tip is hidden on any expand or collapse of the ruler.
                views.zoomTipText.setVisibility(View.GONE);

                // Expanded with the slider at its original position, or collapsed: check whether
                // to show the guide; expanded with the slider moved: hide the guide.
                if (isExpand) {
                    // 缩放尺展开
                    if (views.focusZoomView.isSliderOriPosition()) {
                        // 若当前处于初始位置，则展示手势引导，否则隐藏手势引导
                        checkShowFocusZoomSlideGuide(views.zoomContainer, views.zoomGuide);
                    } else {
                        if (views.zoomGuide.getVisibility() == View.VISIBLE) {
                            views.zoomGuide.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 缩放尺合拢，则展示手势引导
                    checkShowFocusZoomSlideGuide(views.zoomContainer, views.zoomGuide);
                }
            }

            @Override
            public void onHandDownSlide() {
                Logger3.debug("PlayAreaFishEyeBallCamera [FocusZoomView] onHandDownSlide");
                // 若存在手势引导，则隐藏
                checkHideFocusZoomSlideVerGuide(views.zoomGuide);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.debug("PlayAreaFishEyeBallCamera [FocusZoomView] onHandUpZoom - isChange: " + isChange + " zoomVal: " + zoomVal);

                if (isChange) {
                    // Records the user's choice so later non-forced device notifications cannot
                    // move the ruler.
                    hasSetZoomRate = true;
                    if (null != mDelegate && null != mDevice) {
                        // Skipped silently if there is no delegate or no device.
                        mDelegate.onMultiLensZoomChanged(mDevice.getDeviceId(), zoomVal,
                                getPlayerBind(PlayAreaFishEyeBallCamera.this).getSurfaceCode());
                    }
                }
            }

            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.debug("PlayAreaFishEyeBallCamera [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);

                // The hide is scheduled only when the tip first becomes visible. For example,
                // changes at 0, 300 and 800 ms show the tip once; later calls only update the
                // text, and the tip hides about 1000 ms after the first change.
                if (views.zoomTipText.getVisibility() != View.VISIBLE) {
                    views.zoomTipText.setVisibility(View.VISIBLE);
                    views.zoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.zoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

                views.zoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }
        });

        // The touch handler drives the same binder and reports single taps and down/up events back
        // to this object as its PlayAreaSurfaceEventTouchDelegate.
        views.surfaceView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, playerBind, 0, this));

        return view;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);

        // This play area always binds channel 0.
        playerBind.bindDevice(device.getDeviceId(), 0);
        views.playStateView.setCoverImage(device.getDeviceId(), 0);

        // The binder is registered as the SurfaceHolder callback, so it is notified as the surface
        // is created, changed and destroyed.
        views.surfaceView.getHolder().addCallback(playerBind);

        setChnDisplayPixel();

        // The zoom controls appear only for devices reporting physical zoom.
        if (mDevice.isSupportPhysicalZoom()) {
            views.zoomContainer.setVisibility(View.VISIBLE);
        } else {
            views.zoomContainer.setVisibility(View.GONE);
        }

        // Order matters: isSupportPhysicZoom is checked first, so a device reporting both flags
        // gets the 6x double-lens mode. Otherwise the twenty flag selects the 20x triple-lens
        // mode, and anything else falls back to 10x double-lens.
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax6);
            } else if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // Integer math on the screen width; for example, width 1080 gives 1080 * 18 / 16 =
                // 1215.
                int displayHei = displayMetrics.widthPixels * 18 / 16;

                Logger3.debug("PlayAreaFishEyeBallCamera [ChnDisplayPixel]" + "setChnDisplayPixel - deviceId: " + deviceId +
                        " displayMetrics: " + displayMetrics + " displayHei: " + displayHei);

                PwModChnDisplayPixel displayPixel = new PwModChnDisplayPixel();
                // Reports a single entry for channel 0, using the screen width and the derived
                // height.
                displayPixel.addChnPixel(0, displayMetrics.widthPixels, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, displayPixel);
            }
        });
    }

    @Override
    public void dragFocusFinished(View dragFocusView, PwModGPoint startPcur, PwModGPoint endPcur) {
        // Without a delegate the drag result is dropped; otherwise the start and end points of the
        // drag are sent as a position target.
        if (null != mDelegate) {
            PtzPositionTarget ptzTar = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(), 1,
                    startPcur.getX(), startPcur.getY(), endPcur.getX(), endPcur.getY());
            mDelegate.dragSetPosition(mDevice.getDeviceId(), ptzTar);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean force) {

        Logger3.debug("PlayAreaFishEyeBallCamera[FocusZoomView]setMultiLensZoomValue - zoomValue: " + zoomValue + " force: " + force +
                "" + " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() + " hasSetZoomRate: " + hasSetZoomRate);

        // Applies only on physical-zoom devices, and only if the user has not set a zoom or force
        // is true. For example, after a user slide, a value of 30 with force false is ignored.
        if (mDevice.isSupportPhysicalZoom() && (!hasSetZoomRate || force)) {
            // Values of zero or below leave both the ruler and the tip text unchanged.
            if (zoomValue > 0) {
                views.focusZoomView.setZoomValue(zoomValue);
                views.zoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x");
            }
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        // A tap on the video surface collapses the zoom ruler.
        if (view == views.surfaceView && mDevice.isSupportPhysicalZoom()) {
            views.focusZoomView.foldZoomRuler();
        }

        // The delegate's zoom and scale flag is cleared only when the play workflow state equals
        // 1; otherwise the tap does nothing more.
        if(DataRepoPlay.getInstance().getWorkFlowPlay().getState()!=1){
            return;
        }

        mDelegate.setZoomAndScreenScaled(false);
    }

    /**
     * No action is needed on touch down or up for this play area.
     */
    @Override
    public void onActionDownEvent(View target, MotionEvent event) {

    }

    @Override
    public void onActionUpEvent(View target, MotionEvent event) {

    }

    /**
     * Looks up each child view once from the inflated root so later calls can reuse the
     * references.
     */
    public static class BallCameraViews {
        public SurfaceView surfaceView;
        public IpcPlayStateView playStateView;

        public FrameLayout zoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView zoomTipText;
        public AppCompatTextView zoomGuide;

        public BallCameraViews(View root) {
            surfaceView = root.findViewById(R.id.svBall);
            playStateView = root.findViewById(R.id.vBall);

            zoomContainer = root.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = root.findViewById(R.id.vFocusZoomView);
            zoomTipText = root.findViewById(R.id.vFocusZoomTipText);
            zoomGuide = root.findViewById(R.id.vFocusZoomGuide);
        }
    }
}
