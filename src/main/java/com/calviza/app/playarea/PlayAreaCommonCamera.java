/*
 * Shows one camera channel inside a given container and routes the user's input to the delegate.
 * initView inflates the layout, creates the player binding and attaches the zoom-ruler and touch
 * listeners. bindDeviceToSurface then binds channel 0, sets the rotation, cover, display size and
 * zoom mode. views and playerBind are assigned only in initView, so every other method depends on
 * it having run first. Alarm zones arrive in image coordinates and are scaled to the overlay view
 * before drawing. A zoom the user sets by sliding blocks later non-forced zoom updates from
 * outside.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to the surface touch handler, which reports taps and drag-focus results back
 * through these interfaces.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaCommonCamera extends PlayArea implements DragFocusListener, DragFocusCallback {
    protected ViewHolder views;
    private PwSdkPlayerBind playerBind;

    /**
     * Caps how many list entries initAlarmZoneLayout looks at, counting disabled ones.
     */
    final int maxAlarmZones = 2;
    /**
     * Holds only the enabled zones with valid points from the latest initAlarmZoneLayout call.
     * Method parameters of the same name shadow it, so the code reaches it through this.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Becomes true after the user changes zoom on the slider, and nothing in this class clears it.
     * From then on, setMultiLensZoomValue ignores any call that does not pass force.
     */
    boolean zoomRateSet = false;

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        super.showAlarmZone(alarmZones);
        // The overlay is made visible before the zones are redrawn into it.
        views.alarmZoneView.setVisibility(View.VISIBLE);
        initAlarmZoneLayout(alarmZones);
    }

    /**
     * Only the first maxAlarmZones entries of the list are examined, whether enabled or not. A
     * disabled zone still uses up one of the two slots. A null list only clears the view and the
     * stored zones.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZones){
        // Both clears run before the null check, so a null list still removes zones drawn earlier.
        views.alarmZoneView.clearAlarmZone();
        this.alarmZones.clear();
        if (alarmZones == null) return;
        int index = 0;
        int max = this.maxAlarmZones;
        while (index < max && index < alarmZones.size()){
            PwModAlarmZone alarmZone = alarmZones.get(index);
            PlayAreaLog.Logger.log(alarmZone.toString());
            if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                PlayAreaCommonCamera.this.alarmZones.add(alarmZone);
                // Converts from image space to view space with the overlay's current size. The
                // overlay must already be laid out; a width and height of 0 would put every point
                // at the origin.
                PointF[] points = transferPoints(alarmZone.getPoints(), alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                views.alarmZoneView.showAlarmZone(points);
            }
            // The check runs inside the loop, so the message is logged once for each examined
            // entry while none has been accepted.
            if (this.alarmZones.size() == 0){
                PlayAreaLog.Logger.log("no alarm zone enabled");
            }
            index++;
        }
    }

    /**
     * Scales each point linearly between image and overlay sizes, with imgToView choosing the
     * direction. Example: with a 1920x1080 image and a 960x540 view, (960, 270) maps to x =
     * 960/1920*960 = 480. The divisions are in float, so a zero size gives Infinity or NaN rather
     * than an exception.
     */
    private PointF[] transferPoints(PointF[] points, int imgWidth, int imgHeight, boolean imgToView){
        PointF[] result = new PointF[points.length];
        int viewWidth = views.alarmZoneView.getWidth();
        int viewHeight = views.alarmZoneView.getHeight();
        PlayAreaLog.Logger.log("transferPoints1 "+viewWidth+" "+viewHeight);
        float x;
        float y;
        float targetHeight;
        float sourceHeight;
        int ind = 0;
        for (PointF point : points){
            if (imgToView){
                x = point.x/imgWidth*viewWidth;
                targetHeight = viewHeight;
                sourceHeight = imgHeight;
            }
            else {
                x = point.x / viewWidth * imgWidth;
                targetHeight = imgHeight;
                sourceHeight = viewHeight;
            }
            // This is the distance from the bottom edge, scaled and subtracted from the target
            // height, which equals point.y/source*target. For the example, 540 -
            // (1080-270)/1080*540 = 540 - 405 = 135.
            y = targetHeight - (sourceHeight - point.y)/sourceHeight*targetHeight;
            PlayAreaLog.Logger.log("transferPoints1 "+x+" "+y);
            result[ind] = new PointF(x, y);
            ind++;
        }
        return result;
    }

    /**
     * Looks up the inflated layout's child views once so the other methods can reach them
     * directly.
     */
    public static class ViewHolder {
        public TextureView surfaceView;
        public IpcPlayStateView playStateView;
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView zoomTipText; // 滑动zoomBar时的倍数提示文本
        public AppCompatTextView zoomGuideView; // 变倍操作引导文本
        public AlarmZoneView alarmZoneView;
        public ViewHolder(View itemView){
            surfaceView = itemView.findViewById(R.id.svBall);
            playStateView = itemView.findViewById(R.id.vBall);
            focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            zoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            zoomGuideView = itemView.findViewById(R.id.vFocusZoomGuide);
            alarmZoneView = itemView.findViewById(R.id.vAlarmZone);
        }
    }

    public PlayAreaCommonCamera(@NonNull Context context, ViewGroup surfaceViewGroup, PwDevice pwDevice) {
        super(context, surfaceViewGroup, pwDevice);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View initView(Context context, ViewGroup surfaceViewGroup) {
        // Created first because the touch listener and the surface texture listener both take this
        // same instance.
        playerBind = new PwSdkPlayerBind();
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_common_camera, surfaceViewGroup, false);
        // Clears the container, so it holds only this play area's layout.
        surfaceViewGroup.removeAllViews();
        surfaceViewGroup.addView(itemView);
        views = new ViewHolder(itemView);
        // 设置 变倍分隔线控件 状态监听
        views.focusZoomView.setZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {

            // 按住滑块，滑动变倍，过程值回调
            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                PlayAreaLog.Logger.log("PlayAreaCommonCamera [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);
                // The hide is scheduled only when the tip turns visible. It disappears 1000 ms
                // after the slide starts, however long the slide lasts, while the text still
                // updates on every callback.
                if (!(views.zoomTipText.getVisibility() == View.VISIBLE)) {
                    views.zoomTipText.setVisibility(View.VISIBLE);

                    // 关闭倍数提示显示
                    views.zoomTipText.postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            PlayAreaCommonCamera.this.views.zoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }

                // 显示倍数提示文本
                views.zoomTipText.setText( PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onHandDownSlide() {
                PlayAreaLog.Logger.log("PlayAreaCommonCamera [FocusZoomView] onHandDownSlide");
                checkHideFocusZoomSlideVerGuide(views.zoomGuideView);
            }

            // 抬起手指停止滑动
            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                PlayAreaLog.Logger.log("PlayAreaCommonCamera [FocusZoomView] onHandUpZoom - isChange: "+isChange+" zoomVal: "+zoomVal);
                if(isChange){
                    // Marks the zoom as user-chosen so that zoom values pushed in later, without
                    // force, cannot overwrite it.
                    zoomRateSet = true;
                    // Sends the final slider value with the surface code of the bound player, not
                    // the intermediate values.
                    if (mDelegate != null) mDelegate.onMultiLensZoomChanged(deviceId, zoomVal, playerBind.getSurfaceCode());
                }

            }

            // 变倍分隔线控件 展开、折叠状态切换
            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                PlayAreaLog.Logger.log("PlayAreaCommonCamera [FocusZoomView] onZoomRulerStateChange - isExpand: "+isExpand);
                views.zoomTipText.setVisibility(View.GONE);
                // The guide may be shown when the ruler folds, or when it expands with the slider
                // at its original position. Otherwise the guide is hidden.
                if(!isExpand){
                    // 折叠时检查是否显示引导提示
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.zoomGuideView);

                } else if(views.focusZoomView.isSliderOriPosition()){

                    // 展开且滑块在原点时检查是否显示引导提示
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.zoomGuideView);
                } else {

                    // 展开且滑块不在原点时隐藏引导提示
                    if(views.zoomGuideView.getVisibility() == View.VISIBLE){
                        views.zoomGuideView.setVisibility(View.GONE);
                    }

                }
            }

        });

        // Touches on the video go to the shared handler for channel 0, which calls back into this
        // object.
        views.surfaceView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, playerBind, 0, this));

        return itemView;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDevice){
        super.bindDeviceToSurface(pwDevice);
        playerBind.bindDevice(deviceId, 0);
        // Vertical devices and those that support rotation are drawn at 90 degrees, and all others
        // at 0. The player and the media stream always get the same angle.
        if (((PwDevice) pwDevice).isVer() || ((PwDevice) pwDevice).isSupportRotate()) {
            playerBind.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        }
        else {
            playerBind.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 0);
        }
        views.playStateView.setCoverImage(deviceId, 0);
        // Registered after bindDevice, so surface events reach a binding that already knows its
        // device and channel.
        views.surfaceView.setSurfaceTextureListener(playerBind);
        setChnDisplayPixel();

        // The zoom container appears only for physical zoom. The ruler gets its three-lens mode
        // with a maximum of 20 when twenty-times zoom is supported, and otherwise the two-lens
        // mode.
        views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom()?View.VISIBLE:View.GONE);
        if(mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.surfaceView;
    }

    @Override
    public void rebindPlayer() {
        // Binds again to the device and channel stored in the binding, without changing rotation
        // or listeners.
        PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
        playerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
        Log.d("PlayAreaCommonCamera", "rebindPlayer: " + views.surfaceView.getVisibility());
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        // INVISIBLE rather than GONE keeps the overlay's size, which transferPoints reads when
        // zones are shown again.
        views.alarmZoneView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        views.playStateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setZoomTimes(float multiple) {
        playerBind.setZoomTimes(multiple);
    }

    @Override
    public float getMaxZoomTimes() {
        return playerBind.getMaxZoomTimes();
    }

    @Override
    public void resetZoom() {
        playerBind.resetZoom();
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // The layout has a single cover view, so channelId is not consulted.
        views.playStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility){
        super.setVisibility(visibility);
        // Hiding affects only the video surface; showing restores both the surface and the
        // play-state view.
        if (visibility == View.INVISIBLE || visibility == View.GONE){
            views.surfaceView.setVisibility(View.INVISIBLE);
            return;
        }
        views.surfaceView.setVisibility(View.VISIBLE);
        views.playStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        // A tap on the video folds the zoom ruler when the device has physical zoom.
        if(view == views.surfaceView){
            if (mDevice.isSupportPhysicalZoom()) views.focusZoomView.foldZoomRuler();
        }
        WorkFlow.WorkFlowPlay playFlow = null;
        // A failed lookup is only printed, and the method then returns because playFlow is still
        // null.
        try {
            playFlow = DataRepoPlay.getInstance().getWorkFlowPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playFlow == null) {
            return;
        }
        // The zoom and screen scale are cleared only when the play workflow's state is 1.
        if (playFlow.getState() != 1) {
            return;
        }
        mDelegate.setZoomAndScreenScaled(false);
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {

    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {

    }

    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean force) {
        PlayAreaLog.Logger.log("PlayAreaCommonCamera[FocusZoomView]setMultiLensZoomValue - zoomValue: "+zoomValue+" force: "+force+" isSupportFocusZoom: "+mDevice.isSupportPhysicalZoom()+" hasSetZoomRate: "+zoomRateSet);
        // The update is dropped when the device lacks physical zoom, or when the user has zoomed
        // and force is false. Values of zero or below change nothing.
        if(!mDevice.isSupportPhysicalZoom()) return;
        if(zoomRateSet && !force) return;
        if(zoomValue > 0) {
            views.focusZoomView.setZoomValue(zoomValue);
            views.zoomTipText.setText( PwMultiLensZoom.toDisplayZoomValue(zoomValue)+"x");
        }
    }

    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {

                DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
                // Assumes a 16:9 picture as wide as the screen, using integer division; for
                // example, a width of 1080 gives 1080*9/16 = 607.
                int displayHei = outMetrics.widthPixels * 9 / 16;
                PlayAreaLog.Logger.log("PlayAreaCommonCamera [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + outMetrics + " displayHei: " + displayHei);
                PwModChnDisplayPixel model = new PwModChnDisplayPixel();
                // Only channel 0 is reported to the device.
                model.addChnPixel(0, outMetrics.widthPixels, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, model);
            }
        });
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint globalPoint, PwModGPoint screenPoint) {
        if(mDelegate != null) {
            // Builds the target from both the global and the screen coordinates of the drag end
            // point. Nothing is sent when there is no delegate.
            PtzPositionTarget target = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(), 0x01, globalPoint.getX(), globalPoint.getY(), screenPoint.getX(), screenPoint.getY());
            mDelegate.dragSetPosition(mDevice.getDeviceId(), target);
        }
    }

}
