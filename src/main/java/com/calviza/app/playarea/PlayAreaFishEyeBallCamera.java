/*
 * Shows one ball-camera video stream on a SurfaceView and drives the camera's multi-lens physical
 * zoom slider. initView creates the player bind, inflates and attaches the layout, and wires both
 * the slider listener and the surface touch handler. bindDeviceToSurface then binds the device's
 * channel 0 to the surface, requests the display pixel size and picks the slider's lens mode.
 * Slider releases go to the delegate and set zoomRateSet, which blocks later non-forced zoom
 * values. playerBind and viewHolder are only assigned in initView, so the other methods depend on
 * it having run.
 */
package com.calviza.app.playarea;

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

import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

public class PlayAreaFishEyeBallCamera extends PlayArea implements DragFocusListener, DragFocusCallback {

    /**
     * Looks up the inflated layout's child views once, so the rest of the class reaches them
     * through these fields.
     */
    public static class ViewHolder {
        public SurfaceView surfaceView;
        public IpcPlayStateView playStateView;
        public FrameLayout zoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView zoomTipText;
        public AppCompatTextView zoomGuideText;


        public ViewHolder(View inflate) {
            surfaceView = inflate.findViewById(R.id.svBall);
            playStateView = inflate.findViewById(R.id.vBall);
            zoomContainer = inflate.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = inflate.findViewById(R.id.vFocusZoomView);
            zoomTipText = inflate.findViewById(R.id.vFocusZoomTipText);
            zoomGuideText = inflate.findViewById(R.id.vFocusZoomGuide);
        }
    }


    protected ViewHolder viewHolder;
    /**
     * Assigned in initView. It receives the SurfaceView's surface callbacks and handles video
     * mode, digital zoom, bind info and the surface code.
     */
    private PwSdkPlayerBind playerBind;

    // 用户是否手动变倍过（已变倍时，非强制的变倍值设置将被忽略）
    boolean zoomRateSet = false;


    /**
     * 构造方法
     */
    public PlayAreaFishEyeBallCamera(@NonNull Context mContext, ViewGroup rootLayout, PwDevice deviceBase) {
        super(mContext, rootLayout, deviceBase);
    }


    /**
     * 取流模式切换
     */
    public void toggleVideoModel() {
        // Does nothing if initView has not yet created the bind.
        if (playerBind != null) {
            playerBind.switchVideoModel();
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase deviceBase) {
        super.bindDeviceToSurface(deviceBase);
        // Binds channel 0 before registering the bind as the surface callback, so the surface is
        // tied to this device's stream.
        playerBind.bindDevice(deviceBase.getDeviceId(), 0);
        viewHolder.playStateView.setCoverImage(deviceBase.getDeviceId(), 0);
        viewHolder.surfaceView.getHolder().addCallback(playerBind);
        setChnDisplayPixel();

        // * 物理变倍布局
        viewHolder.zoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        // The lens-mode checks run in order and the first match wins: a device reporting both
        // isSupportPhysicZoom and isSupportTwentyPhysicZoom gets the 6x mode. Any other
        // physical-zoom device falls back to the 10x double-lens mode.
        if (mDevice.isSupportPhysicalZoom()){

            if (mDevice.isSupportPhysicZoom()) { // 双摄，最高6倍
                viewHolder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax6);
            } else if (mDevice.isSupportTwentyPhysicZoom()) { // 三摄，最高20倍
                viewHolder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                viewHolder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }


    @Override
    public void dragFocusFinished(View view, PwModGPoint beginPoint, PwModGPoint endPoint) {
        // 拉框放大
        if (mDelegate != null) {
            // Turns the dragged rectangle's start and end points into a PTZ position target, then
            // sends it through the delegate. With no delegate set, the drag is dropped.
            PtzPositionTarget model = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(),
                    1, beginPoint.getX(), beginPoint.getY(), endPoint.getX(), endPoint.getY());
            mDelegate.dragSetPosition(mDevice.getDeviceId(), model);
        }
    }

    @Override
    public float getMaxZoomTimes() {
        return playerBind.getMaxZoomTimes();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return viewHolder.surfaceView;
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // Hides the cover whatever channelId is given, because this area shows a single stream.
        viewHolder.playStateView.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View initView(Context mContext, ViewGroup rootLayout) {
        playerBind = new PwSdkPlayerBind();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_fisheye_ball_camera, rootLayout, false);
        // Clears rootLayout first, so that only this layout is left in it.
        rootLayout.removeAllViews();
        rootLayout.addView(inflate);
        viewHolder = new ViewHolder(inflate);


        viewHolder.focusZoomView.setZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                // 按下滑竿，滑动时触发
                PlayAreaLog.Logger.info("PlayAreaFishEyeBallCamera [FocusZoomView] onHandDownSlide");
                // Pressing the slider hides the slide guide text.
                checkHideFocusZoomSlideVerGuide(viewHolder.zoomGuideText);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int currentVal) {
                //设备变倍调用接口
                PlayAreaLog.Logger.info("PlayAreaFishEyeBallCamera [FocusZoomView] onHandUpZoom - isChange: " + isChange + " zoomVal: " + currentVal);
                // Releases that did not change the value are ignored. A real change marks
                // zoomRateSet and sends the value with the player's surface code to the delegate.
                if (!isChange) {
                    return;
                }
                zoomRateSet = true;
                if (mDelegate != null && mDevice != null) {
                    mDelegate.onMultiLensZoomChanged(mDevice.getDeviceId(), currentVal, playerBind.getSurfaceCode());
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                // 滑竿滑动过程中触发
                PlayAreaLog.Logger.info("PlayAreaFishEyeBallCamera [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);
                // The hide is only scheduled when the tip first becomes visible. The tip therefore
                // disappears 1000 ms after sliding starts, even if sliding goes on; later changes
                // only update its text.
                if (viewHolder.zoomTipText.getVisibility() != View.VISIBLE) {
                    viewHolder.zoomTipText.setVisibility(View.VISIBLE);
                    viewHolder.zoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.zoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                viewHolder.zoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                // 展开、折叠时触发
                PlayAreaLog.Logger.info("PlayAreaFishEyeBallCamera [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                // Any ruler fold or expand hides the value tip. The guide may come back on
                // folding, or on expanding while the slider is still at its original position;
                // otherwise a visible guide is hidden.
                viewHolder.zoomTipText.setVisibility(View.GONE);
                if (!isExpand) {
                    checkShowFocusZoomSlideGuide(viewHolder.zoomContainer, viewHolder.zoomGuideText);
                } else {
                    // 展开时滑杆位置-如果不在初始位置，执行隐藏逻辑
                    if (viewHolder.focusZoomView.isSliderOriPosition()) {
                        checkShowFocusZoomSlideGuide(viewHolder.zoomContainer, viewHolder.zoomGuideText);
                    } else {
                        if (viewHolder.zoomGuideText.getVisibility() == View.VISIBLE) {
                            viewHolder.zoomGuideText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });


        // The touch handler works on channel 0 of playerBind and reports drag-focus and tap events
        // back to this class.
        viewHolder.surfaceView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, playerBind, 0, this));
        return inflate;
    }

    /**
     * Press events need no handling here.
     */
    @Override
    public void onActionDownEvent(View view, MotionEvent event) {

    }

    /**
     * Release events need no handling here.
     */
    @Override
    public void onActionUpEvent(View view, MotionEvent event) {

    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        // 折叠变倍按钮栏位
        if (view == viewHolder.surfaceView && mDevice.isSupportPhysicalZoom()) {
            viewHolder.focusZoomView.foldZoomRuler();
        }
        // After folding the ruler, scaling is only reset in play mode 1. In every other mode the
        // tap stops here.
        int playMode = DataRepoPlay.getInstance().getWorkFlowPlay().getPlayMode();
        if (playMode != 1)
            return;
        mDelegate.setZoomAndScreenScaled(false);
    }


    @Override
    public void rebindPlayer() {
        // Rebinds to the same device and channel that are currently bound.
        PwSdkPlayer.PlayerBindInfo info = playerBind.getBindInfo();
        playerBind.bindDevice(info.getDeviceId(), info.getChannelId());
    }

    @Override
    public void resetZoom() {
        playerBind.resetZoom();
    }

    void setChnDisplayPixel() {
        // 影响到了宽高的更新, 异步
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                // 按屏幕宽度设置通道显示像素，高度取宽度的 18/16
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // The multiplication runs before the integer division: a 1080-pixel-wide screen
                // gives 1080 * 18 / 16 = 1215.
                int displayHei = dm.widthPixels * 18 / 16;

                PlayAreaLog.Logger.info("PlayAreaFishEyeBallCamera [ChnDisplayPixel]" + "setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + dm + " displayHei: " + displayHei);
                PwModChnDisplayPixel configModel = new PwModChnDisplayPixel();
                configModel.addChnPixel(0, dm.widthPixels, displayHei);
                // Sends the size as the pixel config for channel 0, using the inherited userId and
                // deviceId.
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, configModel);
            }
        });
    }


    /**
     * 设置变倍值
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean isForce) {
        PlayAreaLog.Logger.info("PlayAreaFishEyeBallCamera" + "[FocusZoomView]setMultiLensZoomValue -"
                + " zoomValue: " + zoomValue + " force: " + isForce + " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() + " hasSetZoomRate: " + zoomRateSet);
        // Values are dropped for devices without physical zoom, and also after a user slide unless
        // isForce is set. Example: once the user has slid, (30, false) is ignored and (30, true)
        // is applied. Values of zero or less never reach the slider.
        if (!mDevice.isSupportPhysicalZoom())
            return;
        if (zoomRateSet && !isForce) // 已经设置过了
            return;
        if (zoomValue > 0) {
            viewHolder.focusZoomView.setZoomValue(zoomValue);
            viewHolder.zoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE leave the surface INVISIBLE. Any other value shows the surface
        // and also shows the play-state cover again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            viewHolder.surfaceView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.surfaceView.setVisibility(View.VISIBLE);
            viewHolder.playStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setZoomTimes(float times) {
        // Digital zoom is handled by playerBind, not by the physical-lens slider.
        playerBind.setZoomTimes(times);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Shows the cover for any channelId and does not call the superclass, unlike
        // hideVideoCoverByChannelId.
        viewHolder.playStateView.setVisibility(View.VISIBLE);
    }

}
