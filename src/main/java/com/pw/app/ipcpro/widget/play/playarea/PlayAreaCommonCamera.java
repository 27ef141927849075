/*
 * Builds and runs the single-channel camera play area. initView inflates the layout and wires up
 * the zoom ruler, surface touch handling and the AI colorize reminder; bindDeviceToSurface then
 * attaches the device's channel 0 to the texture surface, sets its rotation and reports display
 * pixels to the SDK. Ruler, tap and drag-focus events go out through mDelegate, while outside
 * calls (zoom value, alarm zones, visibility, colorize state) update the views. initView creates
 * playerBind and viewHolder, and most other methods use them, so it must run first.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;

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

import app.play.StateHolder;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorizeCallback;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PlayAreaCommonCamera extends PlayArea implements PlayAreaSurfaceEventTouchDelegate, PtzDragFocusListenerDelegate,
        ItfAbilityAiColorize {

    public PwSdkPlayerBind playerBind;
    public CommonCameraViews viewHolder;
    public AiColorizeRemindController aiColorizeController;
    /**
     * Only this many leading entries of a supplied zone list are examined in initAlarmZoneLayout;
     * any later entries are ignored.
     */
    public final int maxAlarmZoneCount = 2;//目前只支持最多2个
    /**
     * Rebuilt on every showAlarmZone call and holds only the enabled zones whose points pass
     * validation, in the same order they are drawn on the overlay.
     */
    public List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Once true, setMultiLensZoomValue ignores non-forced updates, so a value pushed from the
     * device cannot overwrite a rate the user picked; nothing in this class sets it back to false.
     */
    public boolean hasSetZoomRate = false;//记录用户是否已通过滑动设置过倍率

    public PlayAreaCommonCamera(@NonNull Context context, ViewGroup viewGroup, PwDeviceBase pwDeviceBase) {
        super(context, viewGroup, pwDeviceBase);
    }

    /**
     * Static accessor used inside the anonymous ruler listener to reach the binding's surface
     * code.
     */
    public static PwSdkPlayerBind getPlayerBind(PlayAreaCommonCamera camera) {
        return camera.playerBind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(Context context, ViewGroup viewGroup) {
        // A fresh binding is made on each initView; it is only attached to a device later, in
        // bindDeviceToSurface.
        playerBind = new PwSdkPlayerBind();

        LayoutInflater inflater = LayoutInflater.from(context);
        View thisView = inflater.inflate(R.layout.layout_page_playarea_common_camera, viewGroup, false);
        // Emptying the container first leaves this layout as its only child, even if the view was
        // built before.
        viewGroup.removeAllViews();
        viewGroup.addView(thisView);

        viewHolder = new CommonCameraViews(thisView);

        viewHolder.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onZoomRulerStateChange(boolean isExpand) {//展开,收起回调

                Logger3.log("PlayAreaCommonCamera [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand );
                AppCompatTextView vZoomTipText = viewHolder.zoomTipText;
                // The rate tip is hidden on any expand or collapse. Collapsing always runs the
                // guide check, and expanding runs it only when the slider is still at its original
                // position; otherwise a visible guide is hidden.
                vZoomTipText.setVisibility(View.GONE);
                if (!isExpand) {
                    checkShowFocusZoomSlideGuide(viewHolder.zoomContainer, viewHolder.zoomGuideText);
                    return;
                }

                if (viewHolder.focusZoomView.isSliderOriPosition()) {
                    checkShowFocusZoomSlideGuide(viewHolder.zoomContainer, viewHolder.zoomGuideText);
                } else {
                    if (viewHolder.zoomGuideText.getVisibility() == View.VISIBLE) {
                        viewHolder.zoomGuideText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onHandDownSlide() {//手指触摸缩放滚轴
                Logger3.log("PlayAreaCommonCamera [FocusZoomView] onHandDownSlide");
                checkHideFocusZoomSlideVerGuide(viewHolder.zoomGuideText);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChanged, int zoomRate) {//手指触摸缩放滚轴，放开事件
                Logger3.log("PlayAreaCommonCamera [FocusZoomView] onHandUpZoom - isChange: " + isChanged +
                        " zoomVal: " + zoomRate);
                // A release without a change does nothing, so hasSetZoomRate stays false and
                // device-pushed values still apply.
                if (!isChanged) return;

                hasSetZoomRate = true;
                // The surface code of this area's player binding goes with the new rate, so the
                // receiver can tell which surface changed.
                if (mDelegate != null) {
                    mDelegate.onMultiLensZoomChanged(deviceId, zoomRate,
                            getPlayerBind(PlayAreaCommonCamera.this).getSurfaceCode());
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomRate) {
                Logger3.log("PlayAreaCommonCamera [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomRate);
                // Only the first change while the tip is hidden schedules the 1000 ms hide. Later
                // changes in that second just update the text, so the tip vanishes about one
                // second after the first slide step, not the last.
                if (PlayAreaCommonCamera.this.viewHolder.zoomTipText.getVisibility() != View.VISIBLE) {
                    PlayAreaCommonCamera.this.viewHolder.zoomTipText.setVisibility(View.VISIBLE);
                    PlayAreaCommonCamera.this.viewHolder.zoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayAreaCommonCamera.this.viewHolder.zoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

                PlayAreaCommonCamera.this.viewHolder.zoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomRate) + "x");
            }
        });

        // Channel index 0 is given to the touch handler, and this class, as
        // PlayAreaSurfaceEventTouchDelegate, receives its down, up and single-tap callbacks.
        viewHolder.surfaceView.setOnTouchListener(
                new PlayAreaSurfaceEventTouch(mContext, playerBind,
                        0, this)
        );

        aiColorizeController = new AiColorizeRemindController(context);
        AiColorizeRemindController.AiColorizeConfig config = new AiColorizeRemindController.AiColorizeConfig();
        // The single reminder view is registered under index 0, matching the one channel this area
        // shows.
        config.addView(0, viewHolder.aiColorizeRemindView);
        aiColorizeController.setConfig(config);

        aiColorizeController.setCallback(new ItfAbilityAiColorizeCallback() {
            @Override
            public void onClickAiColorizeRemind() {
                if (mDelegate != null) {
                    mDelegate.onClickAiColorizeRemind();
                }
            }
        });
        return thisView;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        super.bindDeviceToSurface(pwDeviceBase);

        // The device is bound on channel 0, the same channel used for the cover image and the
        // display pixel report below.
        playerBind.bindDevice(deviceId, 0);

        // The cast assumes a PwDevice; any other PwDeviceBase subtype would throw
        // ClassCastException here.
        PwDevice tmpPwDevice = (PwDevice) pwDeviceBase;
        // The player and the SDK stream are set to the same angle, 90 or 0, so the drawn frame and
        // the stream agree.
        if (tmpPwDevice.isVer() || tmpPwDevice.isSupportRotate()) {
            playerBind.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        } else {
            playerBind.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 0);
        }

        viewHolder.playStateView.setCoverImage(deviceId, 0);
        // playerBind is the texture listener, so it gets the surface's create, resize and destroy
        // calls.
        viewHolder.surfaceView.setSurfaceTextureListener(playerBind);

        setChnDisplayPixel();

        // The ruler container is shown only with physical zoom; the ruler mode is then the
        // triple-lens 20x mode if twenty-times zoom is supported, else the double-lens 10x mode.
        viewHolder.zoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                viewHolder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                viewHolder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint pwModGPoint, PwModGPoint pwModGPoint1) {
        if (mDelegate != null) {
            // The drag's start and end points go into one position target, which is sent with the
            // device id to the delegate.
            PtzPositionTarget positionTarget = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(), 1,
                    pwModGPoint.getX(), pwModGPoint.getY(), pwModGPoint1.getX(), pwModGPoint1.getY());
            mDelegate.dragSetPosition(mDevice.getDeviceId(), positionTarget);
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
    public void hideAlarmZone() {
        super.hideAlarmZone();
        viewHolder.alarmZoneView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        viewHolder.playStateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActionDownEvent(View surfaceView, MotionEvent motionEvent) {
    }

    @Override
    public void onActionUpEvent(View surfaceView, MotionEvent motionEvent) {
    }

    @Override
    public void onSingleClickTap(View surfaceView, MotionEvent motionEvent) {
        // Taps on this area's own surface fold an open zoom ruler when the device has physical
        // zoom.
        if (surfaceView == viewHolder.surfaceView) {
            if (mDevice.isSupportPhysicalZoom()) {
                viewHolder.focusZoomView.foldZoomRuler();
            }
        }

        StateHolder tmpHolder = null;
        // Any exception from the repository is printed and treated as no workflow, which ends the
        // method below.
        try {
            tmpHolder = DataRepoPlay.getInstance().getWorkFlowPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The zoom and screen-scaled flag is cleared only when the play workflow exists and its
        // state is 1.
        if (tmpHolder == null || tmpHolder.getState() != 1) {
            return;
        }

        mDelegate.setZoomAndScreenScaled(false);
    }



    @Override
    public void rebindPlayer() {
        // Rebinding reuses the device and channel the binding already holds, without making a new
        // binding.
        PwSdkPlayer.PlayerBindInfo tempBind = playerBind.getBindInfo();
        playerBind.bindDevice(tempBind.getDeviceId(), tempBind.getChannelId());
        Log.d("PlayAreaCommonCamera", "rebindPlayer: " + viewHolder.surfaceView.getVisibility());
    }

    @Override
    public void resetZoom() {
        playerBind.resetZoom();
    }

    @Override
    public void setAiColorizeEnabled(boolean isAiColorizeEnabled) {
        aiColorizeController.setAiColorizeEnabled(isAiColorizeEnabled);
    }

    @Override
    public void setAiRemindViewFoldState(boolean isFold) {
        aiColorizeController.setAiRemindViewFoldState(isFold);
    }

    // region custom method
    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // Height for a 16:9 frame at screen width. For example, 1080 px gives 1080 * 9 /
                // 16 = 607, since integer division drops the .5.
                int displayHei = dm.widthPixels * 9 / 16;
                Logger3.log("PlayAreaCommonCamera [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId +
                        " displayMetrics: " + dm +
                        " displayHei: " + displayHei);
                PwModChnDisplayPixel tmpMod = new PwModChnDisplayPixel();
                // Only channel 0 is reported, at screen width by the derived height.
                tmpMod.addChnPixel(0, dm.widthPixels, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, tmpMod);
            }
        });
    }

    @Override
    public void setMultiLensZoomValue(int value, boolean force) {
        Logger3.log("PlayAreaCommonCamera[FocusZoomView]setMultiLensZoomValue - zoomValue: " + value +
                " force: " + force +
                " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() +
                " hasSetZoomRate: " + hasSetZoomRate);
        // Applied only with physical zoom, a positive value, and either no user slide yet or force
        // set. For example, a value of 0, or a non-forced value after the user slid, leaves the
        // ruler unchanged.
        if (mDevice.isSupportPhysicalZoom() && (!hasSetZoomRate || force) && value > 0) {
            viewHolder.focusZoomView.setZoomValue(value);
            viewHolder.zoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(value) + "x");
        }
    }

    @Override
    public void setVideoFrameAiColorize(int videoFrame, boolean isEnableEnhance) {
        aiColorizeController.setVideoFrameAiColorize(videoFrame, isEnableEnhance);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE make the surface INVISIBLE rather than GONE. VISIBLE also brings
        // back the play state cover, which hideVideoCoverByChannelId may have hidden.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            viewHolder.surfaceView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.surfaceView.setVisibility(View.VISIBLE);
            viewHolder.playStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setZoomTimes(float zoom) {
        playerBind.setZoomTimes(zoom);
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> zoneList) {
        super.showAlarmZone(zoneList);
        viewHolder.alarmZoneView.setVisibility(View.VISIBLE);
        initAlarmZoneLayout(zoneList);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        viewHolder.playStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Synchronized so rebuilds do not interleave. The overlay and list are cleared first, so a
     * null list leaves no zones drawn.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> pModAlarmZoneList) {
        viewHolder.alarmZoneView.clearZones();
        alarmZones.clear();
        if (pModAlarmZoneList == null) {
            return;
        }
        // Walks indexes up to maxAlarmZoneCount, skipping any past the list's end, so a one-zone
        // list is handled and a three-zone list drops the third.
        for (int index = 0; index < maxAlarmZoneCount; index++) {
            if (index < pModAlarmZoneList.size()) {
                PwModAlarmZone pModAreaZone = pModAlarmZoneList.get(index);
                Logger3.log(pModAreaZone.toString());
                if (pModAreaZone.isEnable() && pModAreaZone.checkPoints()) { //使能开启，并且参数合法
                    alarmZones.add(pModAreaZone);
                    // Zone points are in image coordinates and are scaled to the overlay's current
                    // size before drawing.
                    PointF[] targetPoints = transferPoints(pModAreaZone.getPoints(), pModAreaZone.getImgWidth(), pModAreaZone.getImgHeight(), true);
                    viewHolder.alarmZoneView.addZone(targetPoints);
                }
                // Checked on each examined index, so the message can log more than once while no
                // enabled zone has been found.
                if (alarmZones.size() == 0) {
                    Logger3.log("no alarm zone enabled");
                }
            }
        }
    }

    /**
     * Scales each point between image pixels and the overlay's current width and height. The
     * overlay's size is read at call time, so before layout both are 0 and every mapped coordinate
     * becomes 0.
     */
    private PointF[] transferPoints(PointF[] points, int imgWidth, int imgHeight, boolean toPic2Screen) {
        PointF[] result = new PointF[points.length];
        int screenW = viewHolder.alarmZoneView.getWidth();
        int screenH = viewHolder.alarmZoneView.getHeight();
        Logger3.log("transferPoints1 " + screenW + " " + screenH);
        int index = 0;
        for (PointF p : points) {
            float xPic = p.x;
            float yPic = p.y;
            float xScreen;
            float yScreen;
            if (toPic2Screen) {
                // Picture to screen. With image 1920x1080, overlay 960x540 and point (960, 270): x
                // = 960 / 1920 * 960 = 480; y = 540 - (1080 - 270) / 1080 * 540 = 540 - 405 = 135,
                // the same as plain proportional scaling of y.
                xScreen = xPic / imgWidth * screenW;
                yScreen = screenH - (imgHeight - yPic) / imgHeight * screenH;
            } else {
                // Screen to picture is the inverse mapping. With the same sizes, overlay point
                // (480, 135) maps back to (960, 270).
                xScreen = xPic / screenW * imgWidth;
                yScreen = imgHeight - (screenH - yPic) / screenH * imgHeight;
            }
            Logger3.log("transferPoints1 " + xScreen + " " + yScreen);
            result[index] = new PointF(xScreen, yScreen);
            index++;
        }
        return result;
    }

    /**
     * Looks each child view up by id once so other methods can use the fields directly.
     */
    public static class CommonCameraViews {
        public TextureView surfaceView;
        public IpcPlayStateView playStateView;

        public FrameLayout zoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView zoomTipText;        //定位框缩放倍率
        public AppCompatTextView zoomGuideText;

        public AlarmZoneView alarmZoneView;

        public AiColorizeRemindView aiColorizeRemindView;

        /**
         * Any id missing from the inflated layout leaves its field null.
         */
        public CommonCameraViews(View view) {
            surfaceView = view.findViewById(R.id.svBall);
            playStateView = view.findViewById(R.id.vBall);

            zoomContainer = view.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = view.findViewById(R.id.vFocusZoomView);
            zoomTipText = view.findViewById(R.id.vFocusZoomTipText);
            zoomGuideText = view.findViewById(R.id.vFocusZoomGuide);

            alarmZoneView = view.findViewById(R.id.vAlarmZone);
            aiColorizeRemindView = view.findViewById(R.id.vAiColorizeRemindView);
        }
    }
    // endregion
}
