/*
 * Shows one device's video channels in landscape: a main SurfaceView and up to two TextureView
 * sub-windows, each driven by its own player bind. bindDeviceToSurface first binds channels 0, 1
 * and 2 to windows 0, 1 and 2, and records that layout in channelWindowMap. Tapping a sub-window
 * calls switchVideoLocation2, which rebinds the players so the tapped channel plays in the main
 * window. It then updates channelWindowMap, and setChnDisplayPixel reports each channel's window
 * size to the SDK. Sub-windows can be dragged around the root, and a PTZ target can be dragged to
 * request a linkage move. Alarm zones are scaled from image coordinates onto the overlay that
 * mainShowBall selects.
 */
package com.calviza.app.playarea.land;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.DragFocusListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaSurfaceEventTouch;
import com.calviza.app.playarea.PtzDragFocusListener;
import com.calviza.app.playarea.R;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lens.MultiLensZoomHelper;
import app.display.DensityUtil;
import app.log2.Logger;
import logging.AppLogHolder;

public class PlayAreaLandCommon extends PlayArea {

    /**
     * Player for the main SurfaceView; its channel changes whenever windows are swapped, and
     * getParamPlayer, getSurfaceCode and zoom calls all go through it.
     */
    PwSdkPlayerBind mainPlayerBind;
    /**
     * Player for the second-window TextureView; playerBindMap holds it under window index 1.
     */
    private PwSdkPlayerBind secondPlayerBind;
    /**
     * Player for the third-window TextureView, held under window index 2; setScaleRate also passes
     * its surface code.
     */
    private PwSdkPlayerBind thirdPlayerBind;

    /**
     * Read in hideVideoCoverByChannelId to restore the digital zoom value once channel 0's cover
     * is hidden in the main window.
     */
    private MultiLensZoomHelper zoomHelper;
    protected LandViews landViews;

    private VmPlay vmPlay;
    private LandEventTouch eventTouch;

    /**
     * Caps initAlarmZoneLayout at the first two entries of any alarm zone list.
     */
    final int channelCount = 2;
    /**
     * Filled with enabled, valid zones only on the first initAlarmZoneLayout call; a tap swap
     * passes it back to showAlarmZone, and since the pending flag is then false, the list does not
     * grow.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();

    /**
     * Last result of switchVideoLocation2; when true, alarm zones draw on secondAlarmZone and
     * transferPoints uses its size, otherwise mainAlarmZone.
     */
    boolean mainShowBall = true;
    /**
     * True until initAlarmZoneLayout has run once; only that first run adds zones to alarmZones.
     */
    boolean alarmZoneInitPending = true;
    /**
     * True while the main window shows channel 0 or 2; setPtzVisibility leaves the drag target
     * alone in that state, and onSingleClickTap folds the zoom ruler.
     */
    private boolean mainWindowBall = true;

    /**
     * Both flags are set in bindDeviceToSurface from device abilities, and setChnDisplayPixel
     * reads them to decide whether channels 1 and 2 get a pixel entry.
     */
    private boolean needShowSecondView = false;
    private boolean needShowThirdView = false;

    /**
     * Maps sub-window index 1 and 2 to their players; window 0 has no entry because
     * switchVideoLocation2 looks it up only for a non-zero index.
     */
    private Map<Integer, PwSdkPlayerBind> playerBindMap = new HashMap<>();
    /**
     * The sub-window last touched; the shared touch listener sets it, and the drag listener and
     * switchVideoLocation2 both act on it.
     */
    private View focusedView;

    /**
     * Default grade passed to setScaleRate at bind time; setScaleType overwrites it.
     */
    private int scaleType = 1;
    private boolean linkageDisabled = false;
    /**
     * Last zoom reported through onUpdateZoomTimes; at 1.1 or above setPtzVisibility hides the PTZ
     * drag target.
     */
    private float zoomTimes = 1.0f;
    private View.OnTouchListener touchListener;
    /**
     * Channel number to window index (0 main, 1 second, 2 third), kept in step with player
     * rebinding so setChnDisplayPixel can size each channel.
     */
    SparseIntArray channelWindowMap = new SparseIntArray(3);

    /**
     * Holds every view of the landscape layout, looked up once from the inflated root.
     */
    public static class LandViews{
        public FrameLayout rootLayout;
        public SurfaceView mainVideoSurface;
        public FrameLayout mainVideoLayout;
        public TextureView secondVideoTexture;
        public IpcPlayStateView secondPlayState;
        public AppCompatImageView mainSwitchLocation;
        public FrameLayout secondVideoLayout;
        public FrameLayout thirdVideoLayout;
        public TextureView thirdVideoTexture;
        public IpcPlayStateView thirdPlayState;
        public AppCompatImageView thirdSwitchLocation;
        public IpcPlayStateView mainPlayState;
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public AimLineView aimLine;
        public AlarmZoneView mainAlarmZone;
        public AlarmZoneView secondAlarmZone;

        public LandViews(View root){
            rootLayout = root.findViewById(R.id.vAll);
            mainVideoSurface = root.findViewById(R.id.vVideoSurface);
            mainVideoLayout = root.findViewById(R.id.vVideoLayout);
            secondVideoTexture = root.findViewById(R.id.vVideoSurface2);
            secondPlayState = root.findViewById(R.id.vPlayState2);
            mainSwitchLocation = root.findViewById(R.id.vSwitchLocation);
            secondVideoLayout = root.findViewById(R.id.vVideoLayout2);
            thirdVideoLayout = root.findViewById(R.id.vVideoLayout3);
            thirdVideoTexture = root.findViewById(R.id.vVideoSurface3);
            thirdPlayState = root.findViewById(R.id.vPlayState3);
            thirdSwitchLocation = root.findViewById(R.id.vSwitchLocation3);
            mainPlayState = root.findViewById(R.id.vPlayState);
            dragContainer = root.findViewById(R.id.vDragContainer);
            dragLayout = root.findViewById(R.id.vDragLayout);
            dragIcon = root.findViewById(R.id.vDragIcon);
            clickAnim = root.findViewById(R.id.vClickAnim);
            aimLine = root.findViewById(R.id.aimLineView);
            mainAlarmZone = root.findViewById(R.id.vAlarmZone1);
            secondAlarmZone = root.findViewById(R.id.vAlarmZone2);
        }
    }

    /**
     * Touch handler for the main surface, created with surface code 0.
     */
    public class LandEventTouch extends PlayAreaSurfaceEventTouch {
        public LandEventTouch(Context context, PwSdkPlayerBind player,DragFocusListener dragFocusListener) {
            super(context, player,0,dragFocusListener);
        }
        @Override
        public void onZoomEvent(View view, int surfaceCode, int x1, int x2) {
            super.onZoomEvent(view,surfaceCode,x1,x2);
            // A zoom on the main view hides the PTZ drag target, so it no longer sits over the
            // zoomed picture.
            landViews.dragContainer.setVisibility(View.GONE);
        }
    }

    public PlayAreaLandCommon(@NonNull Context context, ViewGroup container, PwDevice device) {
        super(context, container, device);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners(){
        // A single listener instance serves both sub-windows, so its gesture detector and focus
        // tracking are shared between them.
        touchListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                // Reset on every down event, so each gesture starts at most one platform drag.
                private boolean isDrag = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    isDrag = false;
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // A tap is swallowed while the main play-state cover is showing, so no swap
                    // happens before video is up.
                    if (landViews.mainPlayState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    //gunball手势切换画面时，需要重置zoom times
                    vmPlay.setZoomTimes(1.0f);
                    // Moves the tapped window's channel into the main window; the boolean says
                    // whether the main window now shows channel 0 or 2.
                    mainShowBall = switchVideoLocation2();
                    AppLogHolder.i("mainShowBall(%b).",mainShowBall);
                    mDelegate.videoClicked(mainShowBall);
                    if (mainShowBall) { //枪球切换，枪作为主显时，关闭标点
                        mDelegate.sendCleanMsg();
                        // Zones that were visible on the previous overlay are redrawn;
                        // showAlarmZone then makes the overlay for the new mainShowBall visible.
                        if (landViews.mainAlarmZone.getVisibility() == View.VISIBLE) {
                            showAlarmZone(alarmZones);
                        }
                    } else { //枪球切换，球作为主显时，不隐藏标绘
                        mDelegate.cancelCleanMsg();
                        mDelegate.sendShowMsg();
                        if (landViews.secondAlarmZone.getVisibility() == View.VISIBLE) {
                            showAlarmZone(alarmZones);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // The first scroll of a gesture starts a drag of the touched sub-window with
                    // an empty shadow, tagged "surfaceDrag" so the root listener routes it to
                    // surfaceDragListener.
                    if (!isDrag) {
                        isDrag = true;

                        EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(focusedView);
                        focusedView.startDrag(null, shadowBuilder, "surfaceDrag", 0);
                    }

                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Focus moves on every touch; when it changes to another view, the new one is
                // raised above the old so it draws on top while dragged.
                View preFocusView = focusedView;
                focusedView = v;

                if (preFocusView != null) {
                    if (preFocusView != focusedView) {
                        preFocusView.setElevation(9);
                        focusedView.setElevation(10);
                    }
                }

                gestureDetector.onTouchEvent(event);
                // Consuming every event lets the gesture detector see the whole down-scroll-up
                // sequence.
                return true;
            }
        };

        landViews.secondVideoLayout.setOnTouchListener(touchListener);
        landViews.thirdVideoLayout.setOnTouchListener(touchListener);

        // The click animation is hidden whether it ends normally or is cancelled.
        landViews.clickAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                landViews.clickAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                landViews.clickAnim.setVisibility(View.GONE);
            }
        });

        // Any touch on the drag icon starts a drag of the whole drag layout tagged "ptzmoveDrag";
        // the method returns false, so the touch itself is not consumed.
        landViews.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(landViews.dragLayout);
                landViews.dragLayout.startDrag(null, shadowBuilder, "ptzmoveDrag", 0);
                return false;
            }

        });

        // Moves focusedView by translation so it follows the finger and stays inside the root's
        // bounds.
        View.OnDragListener surfaceDragListener = new View.OnDragListener() {

            float downX = 0;
            float downY = 0;
            float translationX = 0;
            float translationY = 0;
            Rect bouds = new Rect();

            // Keeps value within [min, max]; if value is above max, max is returned first.
            protected float clamp(float min, float max, float value) {
                if (value > max)
                    return max;
                if (value < min)
                    return min;
                return value;
            }

            @Override
            public boolean onDrag(View v, DragEvent event) {
                View shadowView = focusedView;
                final int action = event.getAction();
                switch (action) {
                    // Records the finger start, the view's start translation and its layout
                    // bounds, which later moves are measured against.
                    case DragEvent.ACTION_DRAG_STARTED:
                        downX = event.getX();
                        downY = event.getY();
                        // 获取选中的View的初始位置
                        translationX = shadowView.getTranslationX();
                        translationY = shadowView.getTranslationY();
                        bouds.set(shadowView.getLeft(), shadowView.getTop(), shadowView.getRight(), shadowView.getBottom());
                        break;
                    // New translation equals the start translation plus the finger delta, clamped
                    // so the view stays in the root. Example: bounds 600..900 in a 1000-wide root
                    // allow X from -600 to 100, so a 300 move from 0 stops at 100.
                    case DragEvent.ACTION_DRAG_LOCATION:

                        int layoutWidth = v.getWidth();
                        int layoutHeight = v.getHeight();
                        float moveX = event.getX();
                        float moveY = event.getY();

                        // 更新选中View的位置
                        shadowView.setTranslationX(clamp(-bouds.left, layoutWidth - bouds.right, (moveX - downX) + translationX));
                        shadowView.setTranslationY(clamp(-bouds.top, layoutHeight - bouds.bottom, (moveY - downY) + translationY));
                        break;
                    default:
                        break;
                }
                return true;
            }
        };

        // Handles "ptzmoveDrag" events for the drag layout, with this class passed as its callback
        // target.
        PtzDragFocusListener ptzDragListener = new PtzDragFocusListener(this, landViews.dragLayout, landViews.dragIcon, landViews.clickAnim);

        // One drag listener on the root routes each drag by its local-state tag; untagged drags
        // return false, and under platform rules they then get no further events.
        landViews.rootLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return surfaceDragListener.onDrag(v, event);
                }else if("ptzmoveDrag".equals(event.getLocalState())){
                    return ptzDragListener.onDrag(v, event);
                }
                return false;
            }
        });
    }

    @Override
    public View initView(Context context, ViewGroup container) {
        zoomHelper = new MultiLensZoomHelper(context);
        mainPlayerBind = new PwSdkPlayerBind();
        secondPlayerBind = new PwSdkPlayerBind();
        thirdPlayerBind = new PwSdkPlayerBind();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.layout_page_playarea_land_common, container, false);
        // Clears the container so the inflated root is its only child.
        container.removeAllViews();
        container.addView(root);
        vmPlay = new ViewModelProvider((FragmentActivity) context).get(VmPlay.class);

        landViews = new LandViews(root);
        if (!isHasPtzPermission()) {
            landViews.dragContainer.setVisibility(View.GONE);
        }

        /**默认隐藏**/
        needShowSecondView = false;

        eventTouch = new LandEventTouch(mContext, mainPlayerBind, this);
        landViews.mainVideoSurface.setOnTouchListener(eventTouch);

        setupTouchListeners();

        return root;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase dev) {
        super.bindDeviceToSurface(dev);
        AppLogHolder.d("PlayAreaLandCommon[FocusZoomView]bindDeviceToSurface - mScaleType: " + scaleType +
                " isFullTimeZoomGunBall: " + mDevice.isAppFullTimeZoomGunBall());
        int deviceId = dev.getDeviceId();

        // Linkage state must be settled before it decides whether the PTZ drag target stays
        // visible.
        updateLinkageAbility(mDevice, getAbilityOrder());

        if (linkageDisabled) {
            landViews.dragContainer.setVisibility(View.GONE);
        }
        // Cover images are requested per window index 0 to 2 for this device.
        landViews.mainPlayState.setCoverImage(deviceId, 0);
        landViews.secondPlayState.setCoverImage(deviceId, 1);
        landViews.thirdPlayState.setCoverImage(deviceId, 2);

        callOnCtrlFocusZoomVisible(mDevice.isSupportTwentyPhysicZoom() || mDevice.isSupportTenPhysicZoom());
        // A full-time zoom gun-ball shows the third window and removes both switch icons.
        needShowThirdView = mDevice.isAppFullTimeZoomGunBall();
        if (needShowThirdView) {
            landViews.mainSwitchLocation.setVisibility(View.GONE); //三层画面不能切枪球主视角
            landViews.thirdSwitchLocation.setVisibility(View.GONE);
        }

        // Each player receives its own view's surface callbacks, so it can attach when that
        // surface is ready.
        landViews.mainVideoSurface.getHolder().addCallback(mainPlayerBind);
        mainPlayerBind.bindDevice(deviceId, 0);

        secondPlayerBind.bindDevice(deviceId, 1);
        landViews.secondVideoTexture.setSurfaceTextureListener(secondPlayerBind);

        thirdPlayerBind.bindDevice(deviceId, 2);
        landViews.thirdVideoTexture.setSurfaceTextureListener(thirdPlayerBind);


        // Used by switchVideoLocation2 to find the player behind a tapped sub-window.
        playerBindMap.put(1, secondPlayerBind);
        playerBindMap.put(2, thirdPlayerBind);

        // init channelWindowMap
        channelWindowMap.put(0,0);
        channelWindowMap.put(1,1);
        channelWindowMap.put(2,2);
        setChnDisplayPixel();

        // Rotation is 0 only when the device is neither vertical nor rotation-capable; otherwise
        // 90. The value is applied to both the player and the SDK stream.
        if (!mDevice.isVer() && !mDevice.isSupportRotate()) {
            mainPlayerBind.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 0);
        } else {
            mainPlayerBind.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        }
        // The default grade goes to the main player, paired with the third player's surface code.
        this.setScaleRate(scaleType);

        needShowSecondView = mDevice.isSupportGunBall();
        landViews.secondVideoLayout.setVisibility(needShowSecondView ? View.VISIBLE : View.GONE);
        landViews.thirdVideoLayout.setVisibility(needShowThirdView ? View.VISIBLE : View.GONE);

        // With no sub-windows, this forces alarm zones onto mainAlarmZone and the main overlay's
        // size.
        if (!needShowSecondView && !needShowThirdView) { //保证以通道为主窗口
            mainShowBall = false;
        }
    }

    /**
     * True while mainVideoSurface is still a child of mainVideoLayout; onActionUpEvent uses it to
     * decide whether to schedule the clean message.
     */
    private boolean isThirdViewAttached() {
        return landViews.mainVideoLayout.indexOfChild(landViews.mainVideoSurface) >= 0;
    }

    //将触屏焦点窗口的通道切到主窗口，返回主窗口是否为球机画面
    private boolean switchVideoLocation2() {
        if (mDevice == null) {
            AppLogHolder.d("[PlayAreaLandCommon]switchVideoLocation() dev is null.");
            return true;
        }
        int deviceId = vmPlay.getDeviceId();

        int mainChannel = 0;
        View currentFocusView = focusedView;
        int currentFocusViewIdx = getViewWindowIndex(currentFocusView);
        if (currentFocusViewIdx != 0) { // 触屏焦点在非主窗口的处理

            //获取当前窗口中的sdk player，并获取其 sdk channel 通道
            PwSdkPlayerBind currentFocusViewPlayer = playerBindMap.get(currentFocusViewIdx);
            // The channel currently playing in the tapped window becomes the new main channel.
            int currentChannel = currentFocusViewPlayer.getBindInfo().getChannelId();

            AppLogHolder.d("PlayAreaLandCommon [FocusZoomView]switchVideoLocation - currentChannel: " + currentChannel);
            mainPlayerBind.bindDevice(deviceId, currentChannel);
            channelWindowMap.put(currentChannel, 0);
            mainChannel = currentChannel;
            // The main player's zoom is cleared so the incoming channel starts unzoomed.
            mainPlayerBind.resetZoom();

            // Channel 0 returning to the main window restores the identity layout; sub-windows go
            // back to channels 1 and 2.
            if (mainChannel == 0) { // 触屏对焦的视频窗口 -> 主窗口，原主窗口视频 -> 子窗口
                secondPlayerBind.bindDevice(deviceId, 1);
                thirdPlayerBind.bindDevice(deviceId, 2);
                channelWindowMap.put(1, 1);
                channelWindowMap.put(2, 2);
                if (mDevice.isAppFullTimeZoomGunBall()) {
                    callOnCtrlFocusZoomUpdateValue(1);
                }
                if (mDevice.isFishEyeGun()) {
                    // For fish-eye guns, the main surface is removed and re-added at index 0 of
                    // its layout.
                    landViews.mainVideoLayout.removeViewAt(0);
                    landViews.mainVideoLayout.addView(landViews.mainVideoSurface, 0);
                }
            } else {
                // Any other channel sends channel 0 into the tapped window, so channel 0 takes the
                // window the new main channel left.
                currentFocusViewPlayer.bindDevice(deviceId, 0);
                if (mainChannel == 1) { // 触屏对焦的视频窗口 -> 主窗口，原主窗口视频 -> 子窗口
                    thirdPlayerBind.bindDevice(deviceId, 2);
                    channelWindowMap.put(0, 1);
                    channelWindowMap.put(2, 2);
                    if (mDevice.isFishEyeGun()) {
                        landViews.secondVideoLayout.removeViewAt(0);
                        landViews.secondVideoLayout.addView(landViews.secondVideoTexture, 0);
                    }
                } else if (mainChannel == 2) {
                    secondPlayerBind.bindDevice(deviceId, 1);
                    channelWindowMap.put(1, 1);
                    // Example: tapping window 2 showing channel 2 leaves main on 2, third on 0,
                    // second on 1, and the map as {0→2, 1→1, 2→0}; the zoom control then shows 5.
                    channelWindowMap.put(0, 2);
                    callOnCtrlFocusZoomUpdateValue(5);
                }
            }
            setChnDisplayPixel();
        }
        // Channels 0 and 2 count as the ball view for zoom controls and PTZ handling; channel 1
        // does not.
        mainWindowBall = (mainChannel == 0 || mainChannel == 2);
        AppLogHolder.d("PlayAreaLandCommon [FocusZoomView]switchVideoLocation - mainChannel: " + mainChannel + " isMainWindowBall: " + mainWindowBall);
        // Only play type 1 goes on to update zoom controls, the PTZ target and third-window zoom;
        // other types return here.
        if (vmPlay.getPlayType() != 1) {
            return mainWindowBall;
        }
        // Ball views get zoom controls and no PTZ target. Otherwise the target shows only for
        // channel 1, with PTZ permission and linkage enabled.
        if (mainWindowBall) {
            callOnCtrlFocusZoomVisible(true);
            landViews.dragContainer.setVisibility(View.GONE);
        } else {
            callOnCtrlFocusZoomVisible(false);
            landViews.dragContainer.setVisibility(mainChannel == 1 ? View.VISIBLE : View.GONE);
            if (!isHasPtzPermission()) {
                landViews.dragContainer.setVisibility(View.GONE);
            }
            if (isLinkageDisabled()) {
                landViews.dragContainer.setVisibility(View.GONE);
            }

            // If the aim line already covers the main display's size, its point is set now.
            // Otherwise both the show area and the point are set in a task posted to the UI
            // thread.
            if (landViews.dragContainer.getVisibility() == View.VISIBLE) {
                PlayerDisplay surfaceDisplay = mainPlayerBind.getSurfaceDisplay();
                Logger.d("PlayAreaLandCommon[Drag]updateManualFocusView() mPlayerBind2 surfaceDisplay=" + surfaceDisplay.toString());
                if (landViews.aimLine.getShowHeight() == surfaceDisplay.getDisplayHeight()
                        && landViews.aimLine.getShowWidth() == surfaceDisplay.getDisplayWidth()) {
                    landViews.aimLine.setPoint(landViews.dragLayout.getX(), landViews.dragLayout.getWidth(),
                            landViews.dragLayout.getY(), landViews.dragLayout.getHeight());
                } else {
                    landViews.dragContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            landViews.aimLine.setShowAreaNoInvalidate(surfaceDisplay.getDisplayX(), surfaceDisplay.getDisplayY(), surfaceDisplay.getDisplayX() + surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());
                            landViews.aimLine.setPoint(landViews.dragLayout.getX(), landViews.dragLayout.getWidth(),
                                    landViews.dragLayout.getY(), landViews.dragLayout.getHeight());
                        }
                    });
                }
            }
            Log.i("PwLog", "switchVideoLocation: enter switch");
        }
        // Third-window zoom is reset, and a 1.0 zoom is reported, which also resets zoomTimes for
        // setPtzVisibility.
        thirdPlayerBind.resetZoom();
        onUpdateZoomTimes(0, 1.0f);

        return mainWindowBall;
    }
    /**
     * 返回view所在窗口码
     */
    private int getViewWindowIndex(View view) {
        if (view == landViews.secondVideoLayout) {
            return 1;
        } else if (view == landViews.thirdVideoLayout) {
            return 2;
        }
        return 0;
    }

    //init the alarm zone layout
    synchronized private void initAlarmZoneLayout(List<PwModAlarmZone> list) {
        landViews.mainAlarmZone.clearAlarmZone();
        landViews.secondAlarmZone.clearAlarmZone();

        if (list == null)
            return;

        for (int i = 0; i < channelCount; i++) {
            if (i >= list.size()) {
                break;
            }

            PwModAlarmZone alarmZone = list.get(i);
            AppLogHolder.d(alarmZone.toString());

            if (alarmZone.isEnable()) { //只处理已使能的区域
                if (alarmZone.checkPoints()) {
                    if (alarmZoneInitPending) {
                        alarmZones.add(alarmZone);
                    }
                    PointF[] viewPoints = transferPoints(alarmZone.getPoints(),
                            alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                    if (i == 0) {
                        if (mainShowBall) {
                            landViews.secondAlarmZone.showAlarmZone(viewPoints);
                        } else {
                            landViews.mainAlarmZone.showAlarmZone(viewPoints);
                        }
                    } else {
                        if (mainShowBall) {
                            landViews.secondAlarmZone.showAlarmZone(viewPoints);
                        } else {
                            landViews.mainAlarmZone.showAlarmZone(viewPoints);
                        }
                    }
                }
            }
            // Runs on each loop pass and logs while no zone has been collected yet.
            if (alarmZones.size() == 0) {
                AppLogHolder.d("[PlayAreaLandCommon]no alarm zone enabled");
            }
        }
        // After the first run, later calls redraw without adding to alarmZones.
        alarmZoneInitPending = false;
    }


    /**
     * transfer points
     *
     * @param srcPoints  源有效区域点坐标
     * @param imgWidth   图像宽度
     * @param imgHeight  图像高度
     * @param img2screen 是否是图像转屏幕(若反之，则为屏幕转图像)
     * @return 转化后坐标点
     */
    private PointF[] transferPoints(PointF[] srcPoints, int imgWidth, int imgHeight, boolean img2screen) {
        PointF[] desPoints = new PointF[srcPoints.length];

        // 直播界面宽/高
        int desWidth, desHeight;
        if (mainShowBall) {
            desWidth = landViews.secondAlarmZone.getWidth();
            desHeight = landViews.secondAlarmZone.getHeight();
        } else {
            desWidth = landViews.mainAlarmZone.getWidth();
            desHeight = landViews.mainAlarmZone.getHeight();
        }

        AppLogHolder.d("transferPoints1 " + desWidth + " " + desHeight);

        int idx = 0;
        for (PointF point : srcPoints) {
            float x, y;
            float toHeight, fromHeight;
            if (img2screen) { // 图像转视图坐标
                x = point.x / imgWidth * desWidth;
                toHeight = desHeight;
                fromHeight = imgHeight;
            } else { // 视图转图像坐标
                x = point.x / desWidth * imgWidth;
                toHeight = imgHeight;
                fromHeight = desHeight;
            }
            // 按高度比例换算 y 坐标
            y = toHeight - (fromHeight - point.y) / fromHeight * toHeight;
            AppLogHolder.d("transferPoints1 " + x + " " + y);
            desPoints[idx++] = new PointF(x, y);
        }

        return desPoints;
    }

    /**
     * 更新联动能力
     */
    private void updateLinkageAbility(PwDevice device, PwDevOrder ability) {
        if (device == null) {
            return;
        }
        linkageDisabled = device.isLinkageDisabled();

        if (ability != null && linkageDisabled) {
            //达到有效时间，此时能力有效，若超时，则认为不能处理联动
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3,
                    ability, System.currentTimeMillis());
            AppLogHolder.d("[PlayAreaLandCommon]updateLinkageAbility() dev = [" +
                    device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
        }
    }

    @Override
    public PwSdkPlayerBind getParamPlayer() {
        Logger.v("PlayAreaLandCommon, getParamPlayer:%s", mainPlayerBind);
        return mainPlayerBind;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();

        landViews.mainAlarmZone.setVisibility(View.INVISIBLE);
        landViews.secondAlarmZone.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getPtzVisibility() {
        return landViews.dragContainer.getVisibility();
    }

    @Override
    public void setPtzVisibility(int visibility) {
        if (!isHasPtzPermission()) {
            landViews.dragContainer.setVisibility(View.GONE);
        } else if (mainWindowBall) {
            return;
        } else {
            if (zoomTimes >= 1.1) {
                landViews.dragContainer.setVisibility(View.GONE);
                return;
            }
            if (isLinkageDisabled()) {
                return;
            }
            landViews.dragContainer.setVisibility(visibility);
        }
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZoneList) {
        super.showAlarmZone(alarmZoneList);

        AppLogHolder.d("mainShowBall : " + mainShowBall);
        if (mainShowBall) { //枪球切换，枪作为主显时
            landViews.secondAlarmZone.setVisibility(View.VISIBLE);
            landViews.mainAlarmZone.setVisibility(View.INVISIBLE);
        } else {
            landViews.secondAlarmZone.setVisibility(View.INVISIBLE);
            landViews.mainAlarmZone.setVisibility(View.VISIBLE);
        }
        initAlarmZoneLayout(alarmZoneList);
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent e) {
        if (view != landViews.secondVideoTexture) {
            mDelegate.sendSwitchMsg();
            if (mainWindowBall) {
                callOnCtrlFocusZoomFoldRuler();
            }
        }
    }


    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        this.scaleType = scaleType;
        if (mDevice != null && !mDevice.isVer()) {
            mainPlayerBind.setScaleType(scaleType);
        } else {
            mainPlayerBind.setScaleType(0);
        }
    }

    @Override
    public void setAbilityOrder(PwDevOrder ability) {
        super.setAbilityOrder(ability);
        updateLinkageAbility(mDevice, ability);
    }

    @Override
    public int getSurfaceCode(int position) {
        PwSdkPlayer.PlayerBindInfo bindInfo = mainPlayerBind.getBindInfo();
        int channel = bindInfo.getChannelId();
        if (channel == position) {
            return mainPlayerBind.getSurfaceCode();
        }
        return 0;
    }

    @Override
    public void hideVideoCoverByChannelId(int playChnl) {
        super.hideVideoCoverByChannelId(playChnl);
        switch (playChnl) {
            case -1:
                landViews.mainPlayState.setVisibility(View.GONE);
                landViews.secondPlayState.setVisibility(View.GONE);
                landViews.thirdPlayState.setVisibility(View.GONE);
                break;
            case 0:
                landViews.mainPlayState.setVisibility(View.GONE);
                break;
            case 1:
                landViews.secondPlayState.setVisibility(View.GONE);
                break;
            case 2:
                landViews.thirdPlayState.setVisibility(View.GONE);
                break;
        }
        if (playChnl == 0 || playChnl == 2) { // 隐藏封面后，按设备能力显示倍数操作按钮面板
            callOnCtrlFocusZoomVisible(mDevice.isSupportTwentyPhysicZoom() || mDevice.isSupportTenPhysicZoom());
        }
        // 展示主通道数字变焦倍数
        if (landViews.mainPlayState.getVisibility() != View.VISIBLE && mainPlayerBind.getBindInfo().getChannelId() == 0) { // 索引: 0 主窗口
            int value = zoomHelper.getZoomValue(mDevice, mainPlayerBind);
            if (value > 0) {
                setMultiLensZoomValue(value, false);
            }
        }
    }

    @Override
    public void showVideoCoverByChannelId(int cover) {
        landViews.mainPlayState.setLoadingStateNormal();
        landViews.mainPlayState.setVisibility(View.VISIBLE);
        landViews.secondPlayState.setLoadingStateNormal();
        landViews.secondPlayState.setVisibility(View.VISIBLE);
        landViews.thirdPlayState.setLoadingStateNormal();
        landViews.thirdPlayState.setVisibility(View.VISIBLE);

        if (cover == 0 || cover == 2) {
            callOnCtrlFocusZoomVisible(false);
        }
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void updateDeviceSensorId(int deviceId, int count) {
        super.updateDeviceSensorId(deviceId, count);
        int pos = 0;
        if (count == 0) {
            pos = 1;
        }
        landViews.secondPlayState.setCoverImage(deviceId, pos);
    }

    @Override
    public void setMultiLensZoomValue(int value, boolean updateInfo) {
        AppLogHolder.d("PlayAreaLandCommon[FocusZoomView]setMultiLensZoomValue - zoomValue: " + value +
                " force: " + updateInfo);
        if (mDevice == null) {
            return;
        }
        if (!mDevice.isSupportTenPhysicZoom() && !mDevice.isSupportTwentyPhysicZoom()) {
            return;
        }
        if (value > 0) {
            callOnCtrlFocusZoomUpdateValue(value);
        }
    }

    @Override
    public void setPipDisplay(boolean needShow) {
        if (mDevice == null) {
            return;
        }
        if (mDevice.isCommonOrScaleGunBall() || mDevice.isAppFullTimeZoomGunBall()) {
            if (landViews.secondVideoLayout != null) {
                landViews.secondVideoLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);
            }
            if (mDevice.isAppFullTimeZoomGunBall()) {
                if (landViews.thirdVideoLayout != null) {
                    landViews.thirdVideoLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo = mainPlayerBind.getBindInfo();
        mainPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
        AppLogHolder.d("PlayAreaLandCommon [FocusZoomView] rebindPlayer - paramPlayer bind chn: " + bindInfo.getChannelId());
        bindInfo = secondPlayerBind.getBindInfo();
        secondPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
        bindInfo = thirdPlayerBind.getBindInfo();
        thirdPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
        AppLogHolder.d("PlayAreaLandCommon [FocusZoomView] rebindPlayer - mPlayerBallLong bind chn: " + bindInfo.getChannelId());
    }

    @Override
    public void setScaleRate(int rate) {
        AppLogHolder.d("PlayAreaLandCommon [FocusZoomView] setScaleRate - scaleRate: " + rate);
        mainPlayerBind.setZoomGrade(rate, thirdPlayerBind.getSurfaceCode());
    }

    @Override
    public float getMaxZoomTimes() {
        return mainPlayerBind.getMaxZoomTimes();
    }

    @Override
    public void dragFocusMoved(View focusView) {
        if (focusView == landViews.dragLayout) {
            landViews.aimLine.setPoint(focusView.getX(), focusView.getWidth(), focusView.getY(), focusView.getHeight());
        }
    }

    @Override
    public void dragFocusFinished(View focusView, PwModGPoint startPosition, PwModGPoint endPosition) {
        int deviceId = vmPlay.getDeviceId();
        PtzPositionTarget target = PtzPositionTarget.newCmdChannel(deviceId, 1, startPosition.getX(), startPosition.getY(), endPosition.getX(), endPosition.getY());
        vmPlay.requestLensLinkagePtzMove(deviceId, target);
        mDelegate.sendCleanMsg();
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent ev) {
        mDelegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent ev) {
        if (isThirdViewAttached()) {
            mDelegate.sendCleanMsg();
        }
    }

    @Override
    public void setZoomTimes(float times) {
        mainPlayerBind.setZoomTimes(times);
    }

    @Override
    public void setVideoViewRegion(int offsetY) {
        if (landViews.dragLayout != null && landViews.aimLine != null) {
            Logger.v("cxl setVideoViewRegion: %f, %d, %f, %d", landViews.dragLayout.getX(), landViews.dragLayout.getWidth(), landViews.dragLayout.getY(), landViews.dragLayout.getHeight());
            landViews.aimLine.setPoint(landViews.dragLayout.getX(), landViews.dragLayout.getWidth(), landViews.dragLayout.getY(), landViews.dragLayout.getHeight());
        }
    }

    @Override
    public void onUpdateZoomTimes(int surface, float times) {
        super.onUpdateZoomTimes(surface, times);
        zoomTimes = times;
    }

    /**
     * Runs through the base class's async hook, so the map and flags are read when the task runs,
     * not when it is queued. A channel in the main window reports the full display size; a
     * sub-window channel reports 167x94 dp in pixels. Example: after tapping window 1, channel 0
     * reports the small size and channel 1 the full size.
     */
    void setChnDisplayPixel() {

        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int smallWinWid = DensityUtil.dpToPx(mContext,167.0F);
                int smallWinHei = DensityUtil.dpToPx(mContext,94.0F);
                AppLogHolder.d("PlayAreaLandCommon [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId +
                        " displayMetrics: " + dm + " smallWinWid: " + smallWinWid + " smallWinHei: " + smallWinHei +
                        "\n mNeedShowSecondView: " + needShowSecondView + " mNeedShowThirdView: " + needShowThirdView + " chnBindWin: " + channelWindowMap);
                PwModChnDisplayPixel displayPixel = new PwModChnDisplayPixel();

                // SparseIntArray returns 0 for a missing key, so an unmapped channel 0 is treated
                // as being in the main window.
                int chn0Win = channelWindowMap.get(0);
                if (chn0Win == 0) { // 0通道绑定的是主窗口
                    displayPixel.addChnPixel(0, dm.widthPixels, dm.heightPixels);
                } else {
                    displayPixel.addChnPixel(0, smallWinWid, smallWinHei);
                }
                int chn1Win = -1;
                // Channels 1 and 2 are reported only when their windows are enabled for this
                // device; -1 in the log marks a channel left out.
                if (needShowSecondView) {
                    chn1Win = channelWindowMap.get(1);
                    if (chn1Win == 0) { // 1通道绑定的是主窗口
                        displayPixel.addChnPixel(1, dm.widthPixels, dm.heightPixels);
                    } else {
                        displayPixel.addChnPixel(1, smallWinWid, smallWinHei);
                    }
                }
                int chn2Win = -1;
                if (needShowThirdView) {
                    chn2Win = channelWindowMap.get(2);
                    if (chn2Win == 0) { // 2通道绑定的是主窗口
                        displayPixel.addChnPixel(2, dm.widthPixels, dm.heightPixels);
                    } else {
                        displayPixel.addChnPixel(2, smallWinWid, smallWinHei);
                    }
                }
                AppLogHolder.d("PlayAreaLandCommon [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId +
                        " chn0Win: " + chn0Win + " chn1Win: " + chn1Win + " chn2Win: " + chn2Win);

                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, displayPixel);
            }
        });
    }
}
