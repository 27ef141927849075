/*
 * Lays out a landscape live view for one device whose video arrives on channels 0, 1 and 2, and
 * lets the user move those channels between a main area and small floating windows. Seven
 * PwSdkPlayerBind objects are each tied to one fixed surface. Switching mode or swapping windows
 * rebinds channels to those surfaces and records in chnBindWinSparse which window code each
 * channel now occupies. It then refreshes window visibility, cover images, the manual-focus drag
 * overlay and the per-channel display resolution sent to the SDK. A drag on the focus overlay ends
 * as a PTZ position command sent through the delegate, and a three-second timer hides the overlay
 * again. bindDeviceToSurface sets mDeviceId and the first bindings, so it has to run before any
 * mode switch or swap.
 */
package com.calviza.app.playarea.land;

import app.log2.Logger;

import app.log2.AppLog;

import FormatHelper.Zoom;

import zoom.MultiLensZoomHelper;

import timer.DelayTimer;

import app.display.DensityUtil;

import booleans.BooleanHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaSurfaceEventTouch;
import com.calviza.app.playarea.PtzDragFocusListener;
import com.calviza.app.playarea.R;
import com.calviza.app.playarea.RegionOnDragListener;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.UnitGunAimLineView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 横屏 - 枪球联动
 */
@SuppressLint({"ViewConstructor"})
public class PlayAreaLandUnUnitGunBall extends PlayArea {
    private static final String TAG = "PlayAreaLandUnUnitGunBall";

    // Id of the device last passed to bindDeviceToSurface. A different id clears mStreamReadyMap,
    // and every bindDevice call uses this id.
    private int mDeviceId;
    private PwSdkPlayerBind mainWinPlayerBind;//主窗
    private PwSdkPlayerBind floatTopPlayerBind;//副窗
    private PwSdkPlayerBind floatBottomPlayerBind;//副窗
    //联动主界面左侧
    private PwSdkPlayerBind mainWinLeftPlayerBind;
    //联动主界面右侧
    private PwSdkPlayerBind mainWinRightPlayerBind;
    //联动副界面左侧
    private PwSdkPlayerBind floatLeftPlayerBind;
    //联动副界面右侧
    private PwSdkPlayerBind floatRightPlayerBind;

    // True in linkage mode (previewScreenMode 0), where channels 1 and 2 are shown as a pair.
    // False in the split modes, where one channel fills the main window and the others float.
    private boolean mDisplayUnitGun = true;//默认枪球联动
    // 0 is linkage, 1 is split, and 2 is an extra split mode that switchPreviewMode reaches only
    // on wide-angle devices. Mode 2 hides the bottom floating window and blocks double-tap
    // switching on the main surface.
    private int previewScreenMode = 0;
    // Which half of the layout holds the big picture. In linkage mode, true shows the left and
    // right panes full size with channel 0 floating; false shows channel 0 in the main window with
    // the small left/right pair. In split mode, true puts channel 1 or 2 in the main window; false
    // puts channel 0 there.
    private boolean mMainDisplayUnit = true;
    // In split mode, true when the main window shows channel 1 and false when it shows channel 2.
    // dragFocusFinished sends the negation as the floatWin flag of the PTZ command.
    private boolean mMainDisplayLeft = true;
    // When false, updateWindowVisible hides all floating windows whatever the mode.
    private boolean mPipDisplay = true;
    // Floating window touched most recently. The shared pip touch listener uses it to pick which
    // window to raise, drag or swap into the main area.
    private View mCurrTouchView = null;
    // Scale type last set through setScaleType. It is reapplied to the main bind when
    // changeSurfaceWindow moves channel 0 back into the main window.
    private int mUserScaleType = 0;
    //--Zoom--
    private MultiLensZoomHelper mZoomDelegate;
    //--------

    protected PlayAreaViews vh;
    // Maps a channel id to true once that channel has reported video through
    // hideVideoCoverByChannelId. updateStreamReady reads it to choose whether each cover shows; an
    // absent key counts as not ready.
    private final ConcurrentHashMap<Integer, Boolean> mStreamReadyMap = new ConcurrentHashMap<>();
    // Created lazily by startTimeHideManualFocus and reused, so a new schedule and cancel always
    // target the same timer.
    DelayTimer rxHelper;
    // Set before showing the focus overlay so that the posted show step starts the auto-hide timer
    // once and then clears the flag.
    boolean isForceShowManualFocus = true;
    // Told onPipChanged(true) before a preview-mode switch whenever floating windows were turned
    // off.
    public PipChangedListener mOnPipChangedListener;

    private boolean mLinkageDisabled = false; // 是否禁用联动

    // Callback that switchPreviewMode and switchPreviewModeDoubleClick use to report that
    // picture-in-picture display is being turned back on.
    public interface PipChangedListener {
        /**
         * 是否是画中画
         *
         * @param isPip
         */
        void onPipChanged(boolean isPip);
    }

    //--- 缩放 begin ---
    private float mZoomTimes = 1.0f;
    /** 横屏双击切换画面后，发送切换结果 */
    public LiveDataSetDirect<Boolean> liveDataCamDisplayTypeChange = new LiveDataSetDirect<>();
    //--- 缩放 end ---

    public PlayAreaLandUnUnitGunBall(@NonNull Context context, ViewGroup viewById, PwDevice dev) {
        // PlayArea's constructor is expected to call initView, which creates the player binds and
        // the view holder used by every other method.
        super(context, viewById, dev);
    }

    // Only one listener is held; a new one replaces the old.
    public void setOnPipChangedListener(PipChangedListener listener) {
        this.mOnPipChangedListener = listener;
    }

    // Creates all seven player binds before inflating so that initViewEvent can register them as
    // surface callbacks. removeAllViews makes the inflated layout the container's only child.
    @Override
    protected View initView(Context context, ViewGroup viewGroup) {
        mZoomDelegate = new MultiLensZoomHelper(context);
        mainWinPlayerBind = new PwSdkPlayerBind();
        floatTopPlayerBind = new PwSdkPlayerBind();
        floatBottomPlayerBind = new PwSdkPlayerBind();
        //联动显示的窗口
        mainWinLeftPlayerBind = new PwSdkPlayerBind();
        mainWinRightPlayerBind = new PwSdkPlayerBind();
        //联动主窗口切换小窗口的播放器
        floatLeftPlayerBind = new PwSdkPlayerBind();
        floatRightPlayerBind = new PwSdkPlayerBind();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_un_unit_gun_ball, viewGroup, false);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        bindView(view);

        initViewEvent(this);

        return view;
    }

    // Builds the view holder, then starts with the focus overlay, the bottom floating window and
    // the small linkage pair hidden until a device is bound and a mode is chosen.
    protected void bindView(View rootView) {
        vh = new PlayAreaViews(rootView);

        // 初始化时的影响视图
        setDragContainerVisible(false);
        vh.videoLayout3.setVisibility(View.GONE);
        vh.videoLayoutUnit.setVisibility(View.GONE);
    }

    /**
     * 将"视讯层"上的窗口绑定到播放器上
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initViewEvent(View activity) {
        // The main window is a SurfaceView and takes a holder callback; every other window is a
        // TextureView and takes a texture listener. Each bind then follows the life of its own
        // surface.
        vh.videoSurface.getHolder().addCallback(mainWinPlayerBind);
        vh.videoSurface2.setSurfaceTextureListener(floatTopPlayerBind);
        vh.videoSurface3.setSurfaceTextureListener(floatBottomPlayerBind);
        //联动界面surfaceView绑定
        vh.surfaceLeft.setSurfaceTextureListener(mainWinLeftPlayerBind);
        vh.surfaceRight.setSurfaceTextureListener(mainWinRightPlayerBind);
        vh.surfaceSmallLeft.setSurfaceTextureListener(floatLeftPlayerBind);
        vh.surfaceSmallRight.setSurfaceTextureListener(floatRightPlayerBind);

        // 主窗口画面, 双击切换预览
        vh.videoSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainWinPlayerBind, 0, this) {
            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                super.onDoubleTap(v, e);

                // A double tap on the main surface toggles linkage/split only when the cover is
                // hidden, the mode is not 2 and the main window is not on channel 0. Afterwards
                // the mode is recorded as 0 because the toggle leads back to linkage.
                final boolean visible = vh.playState.getVisibility() == View.VISIBLE;
                if (!visible) {
                    if (previewScreenMode != 2) {    //视角模式时，画面禁止双击切换
                        int channelId = getPlayerChannel(mainWinPlayerBind);
                        if (channelId == 0) return;    //绑定0通道时不响应双击
                        AppLog.i("PlayAreaLandUnUnitGunBall gun surface click");
                        liveDataCamDisplayTypeChange.postValue(switchPreviewModeDoubleClick(true));
                        previewScreenMode = 0;
                    }
                }
            }

            // 单击显示人工对焦框
            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);

                boolean isCoverVisible = vh.playState.getVisibility() == View.VISIBLE;
                // 封面显示时，人工对焦不出现
                if (isCoverVisible) {
                    return;
                }

                int channelId = getPlayerChannel(mainWinPlayerBind);
                // 0通道无对焦框
                if (channelId == 0) {
                    vh.dragContainer.setVisibility(View.GONE);
                    return;
                }

                // 判断是否有放大, 以1.1倍以下为准
                if (mZoomTimes >= 1.1) {
                    vh.dragContainer.setVisibility(View.GONE);
                    return;
                }

                // A tap on a hidden overlay shows it; a tap on a visible one restarts the
                // three-second auto-hide.
                if (!isDragContainerVisible()) {
                    switchManualFocusView();
                } else {
                    // 暂停自动关闭
                    stopTimeHideManualFocus();
                    // 恢复自动关闭
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onZoomEvent(View v, int paramInt, int a, int b) {
                super.onZoomEvent(v, paramInt, a, b);

                // Pinch zoom stops the auto-hide timer and hides the overlay, so the focus handle
                // never sits over a zoomed picture.
                final boolean visible = vh.playState.getVisibility() == View.VISIBLE;
                if (visible) return;

                // 暂停自动关闭
                stopTimeHideManualFocus();

                // 开始放大时，隐藏人工对焦操作层
                vh.dragContainer.setVisibility(View.GONE);
            }
        });
        // 处理拖动映射
        RegionOnDragListener regionDragListener = new RegionOnDragListener(null);
        View.OnDragListener srfDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags tagged STATE_DRAG_SURFACE move floating windows. Focus-handle drags
                // carry a different tag and return false here.
                if (STATE_DRAG_SURFACE.equals(event.getLocalState())) {
                    return regionDragListener.onDrag(v, event);
                }
                return false;
            }
        };
        vh.videoLayoutFull1.setOnDragListener(srfDragListener);
        vh.videoLayoutFull2.setOnDragListener(srfDragListener);
        //联动界面双击切换预览模式
        vh.surfaceLeft.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainWinLeftPlayerBind, 0, this) {
            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                super.onDoubleTap(v, e);
                AppLog.i("PlayAreaLandUnUnitGunBall happened click 2 times left");
                // A double tap on the left linkage pane asks for split mode with channel 1 in the
                // main window (mainLeft true) and records mode 1.
                if (vh.playStateLeft.getVisibility() == View.VISIBLE) {
                    return;
                }
                liveDataCamDisplayTypeChange.postValue(switchPreviewModeDoubleClick(true));
                previewScreenMode = 1;
            }

            // 单击显示人工对焦框
            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);

                boolean isCoverVisible = vh.playStateLeft.getVisibility() == View.VISIBLE;
                // 封面显示时，人工对焦不出现
                if (isCoverVisible) {
                    return;
                }

                if (!isDragContainerVisible()) {
                    switchManualFocusView();
                } else {
                    // 暂停自动关闭
                    stopTimeHideManualFocus();
                    // 恢复自动关闭
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onZoomEvent(View v, int paramInt, int a, int b) {
                super.onZoomEvent(v, paramInt, a, b);

                final boolean visible = vh.playStateLeft.getVisibility() == View.VISIBLE;
                if (visible) return;

                // 暂停自动关闭
                stopTimeHideManualFocus();

                // 开始放大时，隐藏人工对焦操作层
                vh.dragContainer.setVisibility(View.GONE);
            }
        });
        // 左侧画面布局完成后重置对焦框位置
        vh.videoLayoutLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = vh.videoLayoutLeft.getHeight();
                int width = vh.videoLayoutLeft.getWidth();
                if (height > 0 && width > 0) {
                    AppLog.i("[PlayAreaLandUnUnitGunBall]onGlobalLayout() vVideoLayoutLeft(" + width + ", " + height + ")");
                    resetDragContainer(mDisplayUnitGun);
                    vh.videoLayoutLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        vh.surfaceRight.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainWinRightPlayerBind, 0, this) {
            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                super.onDoubleTap(v, e);
                if (vh.playStateRight.getVisibility() == View.VISIBLE) {
                    return;
                }
                AppLog.i("PlayAreaLandUnUnitGunBall happened click 2 times right");
                // The right pane passes mainLeft false, so split mode opens with channel 2 in the
                // main window.
                liveDataCamDisplayTypeChange.postValue(switchPreviewModeDoubleClick(false));
                previewScreenMode = 1;
            }

            // 单击显示人工对焦框
            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);

                boolean isCoverVisible = vh.playStateRight.getVisibility() == View.VISIBLE;
                // 封面显示时，人工对焦不出现
                if (isCoverVisible) {
                    return;
                }

                if (!isDragContainerVisible()) {
                    switchManualFocusView();
                } else {
                    // 暂停自动关闭
                    stopTimeHideManualFocus();
                    // 恢复自动关闭
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onZoomEvent(View v, int paramInt, int a, int b) {
                super.onZoomEvent(v, paramInt, a, b);

                final boolean visible = vh.playStateRight.getVisibility() == View.VISIBLE;
                if (visible) return;

                // 暂停自动关闭
                stopTimeHideManualFocus();

                // 开始放大时，隐藏人工对焦操作层
                vh.dragContainer.setVisibility(View.GONE);
            }
        });
        //联动界面小窗口的点击监听
        View.OnTouchListener pipTouchListener = new View.OnTouchListener() {
            private boolean dragStarted = false;

            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    // Each new touch sequence re-arms drag start, so one scroll gesture starts at
                    // most one system drag.
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                    // The first scroll of a gesture starts a drag with an empty shadow tagged
                    // STATE_DRAG_SURFACE. The full-screen layouts' drag listener then moves the
                    // window through RegionOnDragListener.
                    if (!dragStarted && mCurrTouchView != null) {
                        dragStarted = true;
                        regionDragListener.setTarget(mCurrTouchView);
                        EmptyDragShadowBuilder fakeShadow = new EmptyDragShadowBuilder(mCurrTouchView);
                        mCurrTouchView.startDrag(null, fakeShadow, STATE_DRAG_SURFACE, 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    // 封面显示时不切换
                    if (vh.playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    // 切换小窗口
                    changeSurfaceWindow(mCurrTouchView);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    AppLog.d("[PlayAreaLandUnUnitGunBall]onTouch() v = [" + v + "], event = [" + event + "]");
                }
                View lastTouchView = mCurrTouchView;
                mCurrTouchView = v;
                // Touching a different floating window raises it to elevation 10 and drops the
                // previous one to 9, so the active window draws on top where they overlap.
                if (lastTouchView != null && lastTouchView != mCurrTouchView) {
                    lastTouchView.setElevation(9);
                    mCurrTouchView.setElevation(10);
                }
                gestureDetector.onTouchEvent(event);
                // Returning true for every event keeps the whole gesture here, since Android stops
                // sending a sequence to a listener that returns false on ACTION_DOWN.
                return true;
            }
        };
        vh.videoLayout2.setOnTouchListener(pipTouchListener);
        vh.videoLayout3.setOnTouchListener(pipTouchListener);
        vh.videoLayoutUnit.setOnTouchListener(pipTouchListener);

        //人工对焦
        PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);
        //添加拖动监听
        vh.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // The container only passes on drags tagged STATE_DRAG_PTZ_MOVE, so window drags
                // crossing it are ignored.
                if (STATE_DRAG_PTZ_MOVE.equals(event.getLocalState())) {
                    return dragFocusListener.onDrag(v, event);
                }
                return false;
            }
        });
        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                AppLog.i("[Drag]setOnTouchListener() v = [" + view + "]");
                // 启动拖动
                EmptyDragShadowBuilder fakeShadow = new EmptyDragShadowBuilder(vh.dragLayout);
                vh.dragLayout.startDrag(null, fakeShadow, STATE_DRAG_PTZ_MOVE, 0);
                return false;
            }
        });
    }

    // Only forwards values above zero, and only for devices that support ten or twenty physical
    // zoom levels. A null device returns at once.
    @Override
    public void setMultiLensZoomValue(int value, boolean showUnitView) {
        AppLog.i("PlayAreaLandUnUnitGunBall[FocusZoomView]setMultiLensZoomValue - zoomValue: " + value + " force: " + showUnitView);
        if (mDevice == null) return;

        if (mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom()) {
            if (value > 0) {
                callOnCtrlFocusZoomUpdateValue(value);
            }
        }
    }

    // The overlay counts as visible only when it is VISIBLE; both GONE and INVISIBLE count as
    // hidden.
    private boolean isDragContainerVisible() {
        return vh.dragContainer.getVisibility() == View.VISIBLE;
    }

    // Only index 0, the main window, has a code here; any other index gives 0.
    @Override
    public int getSurfaceCode(int surfaceIndex) {
        if (surfaceIndex == 0) {
            return mainWinPlayerBind.getSurfaceCode();
        }
        return 0;
    }

    // Calls the super binding first, so mDevice is set before the wide-angle check and before
    // updateLinkageAbility read it.
    @Override
    public void bindDeviceToSurface(PwDeviceBase dev) {
        super.bindDeviceToSurface(dev);
        int deviceId = dev.getDeviceId();
        // Readiness is keyed by channel id only, so a new device has to start with an empty map or
        // its channels would inherit the old device's ready state.
        if (deviceId != mDeviceId) {
            mStreamReadyMap.clear();
        }
        mDeviceId = deviceId;

        // Wide-angle devices get lens type 10 in mode 2 and 9 otherwise. setDisplayUnitGun repeats
        // this choice.
        if (mDevice.isWideAngle()) {
            PwSdk.PwModuleMedia.setLensType(mDeviceId, previewScreenMode == 2 ? 10 : 9);
        }

        // 绑定设备
        updateLinkageAbility(mDevice, getAbilityOrder());
        // The starting layout is linkage with the two panes full size: left and main on 1, right
        // and bottom on 2, small pair on 1 and 2, top float on 0. The window codes 3, 1 and 2
        // below match that.
        mainWinLeftPlayerBind.bindDevice(deviceId, 1);
        mainWinRightPlayerBind.bindDevice(deviceId, 2);
        floatLeftPlayerBind.bindDevice(deviceId, 1);
        floatRightPlayerBind.bindDevice(deviceId, 2);
        mainWinPlayerBind.bindDevice(deviceId, 1);
        floatTopPlayerBind.bindDevice(deviceId, 0);
        floatBottomPlayerBind.bindDevice(deviceId, 2);
        chnBindWinSparse.put(0, 3);
        chnBindWinSparse.put(1, 1);
        chnBindWinSparse.put(2, 2);

        // These refreshes run after all binding because each reads the channel bound to each
        // window.
        setChnDisplayPixel();
        updateCoverImage();
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer(mDisplayUnitGun);
        updateFocusZoomVisible();
    }

    // Sets the cover image of each window that the current layout shows. In split mode it reads
    // the channel bound to each of the three windows; in linkage mode the channels are fixed.
    private void updateCoverImage() {
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                vh.playStateLeft.setCoverImage(mDeviceId, 1);
                vh.playStateRight.setCoverImage(mDeviceId, 2);
                vh.playState2.setCoverImage(mDeviceId, 0);
            } else {
                vh.playState.setCoverImage(mDeviceId, 0);
                vh.playStateSmallLeft.setCoverImage(mDeviceId, 1);
                vh.playStateSmallRight.setCoverImage(mDeviceId, 2);
            }
        } else {
            vh.playState.setCoverImage(mDeviceId, mainWinPlayerBind.getBindInfo().getChannelId());
            vh.playState2.setCoverImage(mDeviceId, floatTopPlayerBind.getBindInfo().getChannelId());
            vh.playState3.setCoverImage(mDeviceId, floatBottomPlayerBind.getBindInfo().getChannelId());
        }
    }

    // Sets the mode directly, for example from switchPreviewMode, and always sets mMainDisplayLeft
    // back to true. It keeps mMainDisplayUnit, so the same half of the layout stays the main one.
    public void setDisplayUnitGun(int previewScreenMode) {
        this.previewScreenMode = previewScreenMode;
        this.mDisplayUnitGun = previewScreenMode == 0;

        if (mDevice.isWideAngle()) {
            PwSdk.PwModuleMedia.setLensType(mDeviceId, this.previewScreenMode == 2 ? 10 : 9);
        }

        mMainDisplayLeft = true;
        // Each branch rebinds only the surfaces that the resulting layout shows. It then writes
        // the window code of all three channels: 0 main, 1/2 linkage panes, 3/4 top/bottom floats,
        // 5/6 small pair. resetZoom clears any zoom left on the surface that now shows channel 0.
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);
                floatRightPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            }
        } else {
            // In split mode with mMainDisplayUnit true, channel 1 goes to the main window, 0 to
            // the top float and 2 to the bottom, giving codes 3, 0, 4. Otherwise channel 0 goes to
            // the main window with 1 and 2 floating.
            if (mMainDisplayUnit) {
                mainWinPlayerBind.bindDevice(mDeviceId, 1);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 0);
                chnBindWinSparse.put(2, 4);
            } else {
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.bindDevice(mDeviceId, 1);
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 4);
            }
        }

        // Visibility, covers and the overlay are refreshed only after chnBindWinSparse and the
        // binds agree.
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer(mDisplayUnitGun);
        updateDragUi();
    }

    // Changes only window visibility; bindings and window codes stay as they are.
    @Override
    public void setPipDisplay(boolean isPip) {
        mPipDisplay = isPip;
        updateWindowVisible(mPipDisplay);
    }

    // True for both split modes, 1 and 2.
    @Override
    public boolean isSplit() {
        return !mDisplayUnitGun;
    }

    // For the main and floating windows, readiness is looked up by the channel each currently
    // shows, so a swap carries the right cover state. A ready cover becomes INVISIBLE; one not
    // ready becomes VISIBLE.
    protected void updateStreamReady() {
        // 主窗口与副窗口
        if (BooleanHelper.isTrue(mStreamReadyMap.get(getPlayerChannel(mainWinPlayerBind)))) {
            vh.playState.setVisibility(View.INVISIBLE);
            // Once channel 0 is live in the main window, its multi-lens zoom value is reapplied.
            // setMultiLensZoomValue ignores zero or negative values anyway.
            if (getPlayerChannel(mainWinPlayerBind) == 0) {
                int multiLensZoomValue = mZoomDelegate.getZoomValue(mDevice, mainWinPlayerBind);
                if (multiLensZoomValue > 0) {
                    setMultiLensZoomValue(multiLensZoomValue, false);
                }
            }
        } else {
            vh.playState.setVisibility(View.VISIBLE);
        }
        if (BooleanHelper.isTrue(mStreamReadyMap.get(getPlayerChannel(floatTopPlayerBind)))) {
            vh.playState2.setVisibility(View.INVISIBLE);
        } else {
            vh.playState2.setVisibility(View.VISIBLE);
        }
        if (BooleanHelper.isTrue(mStreamReadyMap.get(getPlayerChannel(floatBottomPlayerBind)))) {
            vh.playState3.setVisibility(View.INVISIBLE);
        } else {
            vh.playState3.setVisibility(View.VISIBLE);
        }

        // 联动
        if (BooleanHelper.isTrue(mStreamReadyMap.get(1))) {
            vh.playStateLeft.setVisibility(View.INVISIBLE);
            vh.playStateSmallLeft.setVisibility(View.INVISIBLE);
        } else {
            vh.playStateLeft.setVisibility(View.VISIBLE);
            vh.playStateSmallLeft.setVisibility(View.VISIBLE);
        }
        if (BooleanHelper.isTrue(mStreamReadyMap.get(2))) {
            vh.playStateRight.setVisibility(View.INVISIBLE);
            vh.playStateSmallRight.setVisibility(View.INVISIBLE);
        } else {
            vh.playStateRight.setVisibility(View.VISIBLE);
            vh.playStateSmallRight.setVisibility(View.VISIBLE);
        }
    }

    // Marks the channel as ready for good (only a device change clears the map) and refreshes
    // every cover from that.
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        AppLog.d("[PlayAreaLandUnUnitGunBall]hideVideoCoverByChannelId() chn = [" + channelId + "]");
        super.hideVideoCoverByChannelId(channelId);
        mStreamReadyMap.put(channelId, true);
        updateStreamReady();
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        vh.playState.setVisibility(View.VISIBLE);
        vh.playState2.setVisibility(View.VISIBLE);
    }

    // With picture-in-picture off, all three floating windows are hidden and the full-screen
    // layouts are left as they are.
    protected void updateWindowVisible(boolean isPip) {
        if (!isPip) {
            vh.videoLayout2.setVisibility(View.GONE);
            vh.videoLayout3.setVisibility(View.GONE);
            vh.videoLayoutUnit.setVisibility(View.GONE);
            return;
        }

        // Linkage with the panes full size shows full layout 2 plus the top float (channel 0).
        // Linkage with channel 0 full size shows full layout 1 plus the small pair. Split shows
        // full layout 1 plus the top float, and the bottom float unless the mode is 2.
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {//主界面是联动
                vh.videoLayoutFull1.setVisibility(View.GONE);
                vh.videoLayoutFull2.setVisibility(View.VISIBLE);
                vh.videoLayout2.setVisibility(View.VISIBLE);
                vh.videoLayout3.setVisibility(View.GONE);
                vh.videoLayoutUnit.setVisibility(View.GONE);
            } else {
                vh.videoLayoutFull1.setVisibility(View.VISIBLE);
                vh.videoLayoutFull2.setVisibility(View.GONE);
                vh.videoLayoutUnit.setVisibility(View.VISIBLE);
                vh.videoLayout2.setVisibility(View.GONE);
                vh.videoLayout3.setVisibility(View.GONE);
            }
        } else {
            vh.videoLayoutFull1.setVisibility(View.VISIBLE);
            vh.videoLayoutFull2.setVisibility(View.GONE);
            vh.videoLayout2.setVisibility(View.VISIBLE);
            vh.videoLayout3.setVisibility(previewScreenMode == 2 ? View.GONE : View.VISIBLE);
            vh.videoLayoutUnit.setVisibility(View.GONE);
        }
    }

    // The main window on channel 0 gets no focus overlay. Any other channel forces the overlay to
    // show, which also starts its auto-hide.
    protected void updateDragUi() {
        Logger.d("PlayAreaLandUnUnitGunBall[Drag]updateDragUi() mPlayerBind channel=" + getPlayerChannel(mainWinPlayerBind));
        if (getPlayerChannel(mainWinPlayerBind) == 0) {
            setDragContainerVisible(false);
        } else {
            isForceShowManualFocus = true;
            updateManualFocusView();
        }
    }

    // Single taps that no surface-specific listener handles send the delegate's switch message and
    // fold the focus-zoom ruler.
    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        if (null != mDelegate) {
            mDelegate.sendSwitchMsg();
        }

        callOnCtrlFocusZoomFoldRuler();
    }

    // The focus-zoom control shows only when the main window is on channel 0, full layout 1 is
    // visible and the device supports ten or twenty physical zoom levels. In every other case, a
    // null device included, it is hidden.
    void updateFocusZoomVisible() {
        if (mDevice == null) {
            callOnCtrlFocusZoomVisible(false);
            return;
        }
        //触发对焦栏显示逻辑（避免其它地方隐藏后无法重新触发显示）
        int channelId = getPlayerChannel(mainWinPlayerBind);
        //通道为0，布局已经显示，则显示
        boolean isPlayerBindSurfaceVis = vh.videoLayoutFull1.getVisibility() == View.VISIBLE;
        AppLog.i("PlayAreaLandUnUnitGunBall [FocusZoomView]updateZoomVisible - playerBindCid: " + channelId + " isPlayerBindSurfaceVis: " + isPlayerBindSurfaceVis);
        if (channelId == 0 && isPlayerBindSurfaceVis) {
            boolean isTenOrTwentyPhysicZoomVisible = mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom();
            callOnCtrlFocusZoomVisible(isTenOrTwentyPhysicZoomVisible);
        } else {
            callOnCtrlFocusZoomVisible(false);
        }
    }

    // Touch down cancels the delegate's pending clean message, and touch up (below) sends it
    // again, so it is only ever pending while no finger is down.
    @Override
    public void onActionDownEvent(View v, MotionEvent downEvent) {
        if (null != mDelegate) {
            mDelegate.cancelCleanMsg();
        }
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        if (null != mDelegate) {
            mDelegate.sendCleanMsg();
        }
    }

    //--------- 画中画部分 ------------------------------------------------------------------------

    private static final String STATE_DRAG_SURFACE = "surfaceDrag";
    // Drag local-state tags. Both drag listeners check them, so a window drag and a focus-handle
    // drag never reach each other's handler.
    private static final String STATE_DRAG_PTZ_MOVE = "ptzMoveDrag";
    // Maps channel id to window code: 0 main, 1/2 linkage left/right panes, 3/4 top/bottom floats,
    // 5/6 small left/right pair. SparseIntArray.get returns 0 for a missing key, so a channel with
    // no entry reads as the main window in setChnDisplayPixel.
    SparseIntArray chnBindWinSparse = new SparseIntArray(3);

    // In linkage mode a tap on any floating window flips which half is full size. In split mode
    // the tapped float and the main window trade channels, and any other view is logged and
    // ignored without refreshing.
    final void changeSurfaceWindow(View touchView) {
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                mMainDisplayUnit = false;
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);
                floatRightPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.setScaleType(mUserScaleType);
                mainWinPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            } else {
                mMainDisplayUnit = true;
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                mainWinLeftPlayerBind.resetZoom();
                mainWinRightPlayerBind.resetZoom();
                floatTopPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            }
        } else {
            // Channel the main window showed before the swap; the tapped float receives it.
            int channel = getPlayerChannel(mainWinPlayerBind);
            // 切换后主窗口的通道
            int newChannel;
            if (touchView == vh.videoLayout2) {
                newChannel = getPlayerChannel(floatTopPlayerBind);
                mainWinPlayerBind.bindDevice(mDeviceId, newChannel);
                floatTopPlayerBind.bindDevice(mDeviceId, channel);
                mainWinPlayerBind.resetZoom();
                floatTopPlayerBind.resetZoom();

                // When channel 0 moves into the main window, the old main channel goes to the top
                // float (code 3) and the other channel stays in the bottom (code 4). Example: main
                // 1, top 0, bottom 2 gives 0→0, 1→3, 2→4.
                if (newChannel == 0) {
                    chnBindWinSparse.put(0, 0);
                    if (channel == 1) {
                        chnBindWinSparse.put(1, 3);
                        chnBindWinSparse.put(2, 4);
                    } else {
                        chnBindWinSparse.put(1, 4);
                        chnBindWinSparse.put(2, 3);
                    }
                } else {
                    // Main and top swap channels; the third channel stays in the bottom window.
                    chnBindWinSparse.put(newChannel, 0);
                    chnBindWinSparse.put(channel, 3);
                    // Channels are 0, 1 and 2 and add up to 3, so 3 minus the two swapped channels
                    // gives the untouched one. Example: main 1 swaps with top 2, so 2→0, 1→3 and
                    // 3-2-1 = 0 stays in the bottom (4).
                    chnBindWinSparse.put(3 - newChannel - channel, 4);
                }
            } else if (touchView == vh.videoLayout3) {
                newChannel = getPlayerChannel(floatBottomPlayerBind);
                mainWinPlayerBind.bindDevice(mDeviceId, newChannel);
                floatBottomPlayerBind.bindDevice(mDeviceId, channel);
                mainWinPlayerBind.resetZoom();
                floatBottomPlayerBind.resetZoom();

                if (newChannel == 0) {
                    chnBindWinSparse.put(0, 0);
                    // Same rule for the bottom float: the old main channel goes to code 4 and the
                    // remaining channel keeps code 3.
                    if (channel == 2) {
                        chnBindWinSparse.put(1, 3);
                        chnBindWinSparse.put(2, 4);
                    } else {
                        chnBindWinSparse.put(1, 4);
                        chnBindWinSparse.put(2, 3);
                    }
                } else {
                    // Main and bottom swap channels; the third channel stays in the top window.
                    chnBindWinSparse.put(newChannel, 0);
                    chnBindWinSparse.put(channel, 4);
                    chnBindWinSparse.put(3 - newChannel - channel, 3);
                }
            } else {
                AppLog.i("[PlayAreaLandUnUnitGunBall]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }

            // Only a main channel of 1 or 2 changes mMainDisplayLeft; channel 0 keeps the earlier
            // value, which dragFocusFinished then uses.
            if (newChannel == 2) {
                mMainDisplayLeft = false;
            } else if (newChannel == 1) {
                mMainDisplayLeft = true;
            }
        }

        // Same refresh order as the mode switches, then zoom is reset to 1.0 because the surfaces
        // changed channels, and the display resolutions are sent again.
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer(mDisplayUnitGun);
        updateDragUi();
        updateFocusZoomVisible();
        //画中画切换，重置缩放倍数
        onUpdateZoomTimes(0, 1.0f);
        //设置通道显示分辨率
        setChnDisplayPixel();
    }

    // Returns -1 for a null bind, so callers comparing with 0, 1 or 2 treat it as no channel.
    protected int getPlayerChannel(PwSdkPlayerBind playerBind) {
        if (playerBind == null) return -1;
        return playerBind.getBindInfo().getChannelId();
    }

    // In linkage mode the overlay's top and bottom margins equal the left pane's top, so it covers
    // the pane band only. In split mode the margins are 0 and it covers the whole view.
    private void resetDragContainer(boolean unitGun) {
        final int margin = unitGun ? vh.videoLayoutLeft.getTop() : 0;
        AppLog.i("[PlayAreaLandUnUnitGunBall]resetDragContainer() unitMode = [" + unitGun + "]" + ", margin = [" + margin + "]");

        int oldTopMargin = vh.dragLayout.getTop();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vh.dragContainer.getLayoutParams();

        // When the margin changes, the handle goes back to its untranslated position and the aim
        // line is cleared so it isn't drawn against the old bounds.
        final boolean topChanged = layoutParams.topMargin != margin;

        // 边距变化时，对焦框归位并清除瞄准线
        if (topChanged) {
            vh.dragLayout.setTranslationX(0);
            vh.dragLayout.setTranslationY(0);
            vh.aimLine.clearCanvas();
        }

        layoutParams.setMargins(0, margin, 0, margin);
        vh.dragContainer.setLayoutParams(layoutParams);
        // 布局完成后重新计算瞄准线
        vh.dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = vh.dragLayout.getWidth();
                int h = vh.dragLayout.getHeight();
                int top = vh.dragLayout.getTop();
                // The aim line is recomputed once the handle has a size. If the margin changed, it
                // also waits until the handle's top differs from its old top, so the new position
                // has been applied. Then the listener removes itself.
                if (w > 0 && h > 0 && (!topChanged || top != oldTopMargin)) {
                    AppLog.v("[PlayAreaLandUnUnitGunBall]resetDragContainer() onGlobalLayout vDragLayout(w=" + w + ",h=" + h + ",tx=" + vh.dragLayout.getTranslationX() + ",ty=" + vh.dragLayout.getTranslationY() + ",top=" + top + ")");

                    dragFocusMoved(vh.dragLayout);
                    vh.dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Forces a layout pass so the listener above fires even if nothing else is invalidated.
        vh.dragLayout.requestLayout();
    }

    // Disabled linkage keeps the overlay GONE whatever is requested.
    private void setDragContainerVisible(boolean IN) {
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(View.GONE);
            return;
        }

        if (IN) {
            vh.dragContainer.setVisibility(View.VISIBLE);
        } else {
            vh.dragContainer.setVisibility(View.GONE);
        }
    }

    //---- 人工对焦 start ----

    private void switchManualFocusView() {
        // Shows a hidden overlay with auto-hide; on a visible overlay it only stops the timer, so
        // the overlay then stays up.
        if (!isDragContainerVisible()) {
            isForceShowManualFocus = true;
            updateManualFocusView();
        } else {
            stopTimeHideManualFocus();
        }
    }

    // The check runs in a posted Runnable so it sees bindings and layout after the current switch
    // has finished.
    private void updateManualFocusView() {
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(View.GONE);
            return;
        }

        // 等待布局完成后再处理
        vh.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                // Java ranks && above ||, so this reads (linkage && channel 0 full size) || (not
                // panes-main && main channel 0). The overlay hides in both cases.
                if (mDisplayUnitGun && !mMainDisplayUnit || !mMainDisplayUnit && mainWinPlayerBind.getBindInfo().getChannelId() == 0) {
                    setDragContainerVisible(false);
                    return;
                }

                if (!isDragContainerVisible()) {
                    setDragContainerVisible(true);
                }

                // The timer starts only when a forced show actually made the overlay visible, and
                // clearing the flag stops later posts from restarting it.
                if (isForceShowManualFocus && isDragContainerVisible()) {
                    isForceShowManualFocus = false;
                    startTimeHideManualFocus();
                }
            }
        });
    }

    // Schedules a hide three seconds out. The callback hides the overlay only when it reports a
    // timeout, not for other outcomes.
    void startTimeHideManualFocus() {
        if (rxHelper == null) {
            rxHelper = new DelayTimer();
        }
        rxHelper.schedule(3, DelayTimer.TimeUnitKind.Second, new DelayTimer.TimeoutCallback<Long>() {
            @Override
            public void onCallback(boolean isTimeoutEvent, Long data) {
                Logger.d("PlayAreaLandUnUnitGunBall[Drag]startTimeHideManualFocus() complete=" + isTimeoutEvent + " aLong=" + data);
                if (isTimeoutEvent) setDragContainerVisible(false);
            }
        });
    }

    // No-op until the timer has been created once.
    public void stopTimeHideManualFocus() {
        if (rxHelper == null) return;
        rxHelper.cancel();
    }

    // 如果禁用联动显示，直接隐藏
    @Override
    public void setAbilityOrder(PwDevOrder data) {
        // The super call runs first so that updateLinkageAbility sees the new order along with the
        // current device.
        super.setAbilityOrder(data);
        updateLinkageAbility(mDevice, data);
    }

    // Begins from the device's own disabled flag. Only when it is disabled and an order is present
    // does a valid order for ability 3 at the current time turn linkage back on. The overlay is
    // then shown on the UI thread.
    private void updateLinkageAbility(PwDevice dev, PwDevOrder abilityOrder) {
        if (dev == null) {
            return;
        }
        mLinkageDisabled = dev.isLinkageDisabled();
        if (abilityOrder != null && mLinkageDisabled) {
            mLinkageDisabled = !PwDevOrder.isAbilityOrderValid(3, abilityOrder, System.currentTimeMillis());
            AppLog.i("[PlayAreaLandUnUnitGunBall]updateLinkageAbility() dev = [" + dev.getDeviceId() + "], disabled = [" + mLinkageDisabled + "]");
            if (!mLinkageDisabled) {
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vh.dragContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    // ---- 人工对焦 end ----

    //--------- 手势代理 ------------------------------------------------------------------------

    @Override
    public void dragFocusStarted(View dragView) {
        // Stops the auto-hide timer while the handle is being dragged, so the overlay can't vanish
        // under the finger.
        stopTimeHideManualFocus();
    }

    // Redraws the aim line from the handle's current position and size; drags of other views are
    // ignored.
    @Override
    public void dragFocusMoved(View dragView) {
        if (dragView == vh.dragLayout) {
            vh.aimLine.setPoint(dragView.getX(), dragView.getWidth(), dragView.getY(), dragView.getHeight());
        }
    }

    // Restarts the auto-hide first, so the overlay still times out when there is no delegate to
    // send the command to.
    @Override
    public void dragFocusFinished(View dragView, PwModGPoint vPt, PwModGPoint vSz) {
        //重新开启计时收起人工校准框显示(一定时间后拖动人工校准的图标消失)
        startTimeHideManualFocus();

        if (mDelegate == null) {
            return;
        }

        if (mDisplayUnitGun) {
            Logger.d("[PlayAreaLandUnUnitGunBall]dragFocusFinished() point = [" + vPt + "], rect = [" + vSz + "]");
            // In linkage mode the reported size spans both panes. The width is halved, and a point
            // past the middle aims the right camera (2) in pane-relative coordinates. Example:
            // width 2000, x 1300 gives half 1000, ptz 2, x 300, floatWin true. vPt and vSz are
            // changed in place.
            int screenWidth = vSz.getX() / 2;
            vSz.setX(screenWidth);
            int ptz;
            boolean floatWin;
            if (vPt.getX() > screenWidth) {
                ptz = 2;
                vPt.setX(vPt.getX() - screenWidth);
                floatWin = true;
            } else {
                ptz = 1;
                floatWin = false;
            }
            PtzPositionTarget p = PtzPositionTarget.newCmdDirection(mDeviceId, ptz, floatWin, vPt.getX(), vPt.getY(), vSz.getX(), vSz.getY());
            mDelegate.dragSetPosition(mDeviceId, p);

        } else {
            // In split mode the command aims the channel in the main window and uses the full
            // reported size.
            PtzPositionTarget ptzPosition = PtzPositionTarget.newCmdDirection(mDeviceId, mainWinPlayerBind.getBindInfo().getChannelId(), !mMainDisplayLeft, vPt.getX(), vPt.getY(), vSz.getX(), vSz.getY());
            mDelegate.dragSetPosition(mDeviceId, ptzPosition);
        }
    }

    //---------------------------------------------------

    @Override
    public void rebindPlayer() {
    }

    // Holds each view of the inflated layout, looked up once by id. A cast throws
    // ClassCastException if a layout id names a view of another type.
    static public class PlayAreaViews {
        public IpcPlayStateView playState;
        public FrameLayout videoLayoutFull1;
        public SurfaceView videoSurface;
        public ConstraintLayout videoLayoutFull2;
        public FrameLayout videoLayoutLeft;
        public TextureView surfaceLeft;
        public IpcPlayStateView playStateLeft;
        public ConstraintLayout zoomTimesLeftLayout;
        public AppCompatTextView zoomTimesLeft;
        public FrameLayout videoLayoutRight;
        public TextureView surfaceRight;
        public IpcPlayStateView playStateRight;
        public ConstraintLayout zoomTimesRightLayout;
        public AppCompatTextView zoomTimesRight;
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        //手指点击的椭圆动画
        public LottieAnimationView clickAnim;
        public UnitGunAimLineView aimLine;
        public FrameLayout videoLayout2;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public FrameLayout videoLayout3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;
        public FrameLayout videoLayoutUnit;
        public ConstraintLayout smallLayoutParent;
        public FrameLayout smallLayoutLeft;
        public TextureView surfaceSmallLeft;
        public IpcPlayStateView playStateSmallLeft;
        public FrameLayout smallLayoutRight;
        public TextureView surfaceSmallRight;
        public IpcPlayStateView playStateSmallRight;

        public PlayAreaViews(final View rootView) {
            videoLayoutFull1 = (FrameLayout) rootView.findViewById(R.id.vVideoLayoutFull1);
            videoSurface = (SurfaceView) rootView.findViewById(R.id.vVideoSurface);

            playState = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState);

            videoLayoutFull2 = (ConstraintLayout) rootView.findViewById(R.id.vVideoLayoutFull2);
            videoLayoutLeft = (FrameLayout) rootView.findViewById(R.id.vVideoLayoutLeft);
            surfaceLeft = (TextureView) rootView.findViewById(R.id.vSurfaceLeft);
            zoomTimesLeftLayout = rootView.findViewById(R.id.clZoomTimesLeft);
            zoomTimesLeft = rootView.findViewById(R.id.vZoomTimesLeft);
            playStateLeft = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateLeft);
            videoLayoutRight = rootView.findViewById(R.id.vVideoLayoutRight);
            surfaceRight = rootView.findViewById(R.id.vSurfaceRight);
            zoomTimesRightLayout = rootView.findViewById(R.id.clZoomTimesRight);
            zoomTimesRight = rootView.findViewById(R.id.vZoomTimesRight);
            playStateRight = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateRight);
            dragContainer = rootView.findViewById(R.id.vDragContainer);
            dragLayout = rootView.findViewById(R.id.vDragLayout);
            dragIcon = rootView.findViewById(R.id.vDragIcon);
            clickAnim = (LottieAnimationView) rootView.findViewById(R.id.vClickAnim);
            aimLine = (UnitGunAimLineView) rootView.findViewById(R.id.vAimLine);
            videoLayout2 = (FrameLayout) rootView.findViewById(R.id.vVideoLayout2);
            videoSurface2 = (TextureView) rootView.findViewById(R.id.vVideoSurface2);
            playState2 = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState2);
            videoLayout3 = (FrameLayout) rootView.findViewById(R.id.vVideoLayout3);
            videoSurface3 = (TextureView) rootView.findViewById(R.id.vVideoSurface3);
            playState3 = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState3);
            videoLayoutUnit = (FrameLayout) rootView.findViewById(R.id.vVideoLayoutUnit);
            smallLayoutParent = (ConstraintLayout) rootView.findViewById(R.id.vSmallLayoutParent);
            smallLayoutLeft = (FrameLayout) rootView.findViewById(R.id.vSmallLayoutLeft);
            surfaceSmallLeft = (TextureView) rootView.findViewById(R.id.vSurfaceSmallLeft);
            playStateSmallLeft = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateSmallLeft);
            smallLayoutRight = (FrameLayout) rootView.findViewById(R.id.vSmallLayoutRight);
            surfaceSmallRight = (TextureView) rootView.findViewById(R.id.vSurfaceSmallRight);
            playStateSmallRight = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateSmallRight);
        }
    }

    /**
     * 循环切换预览模式
     * @return 切换后的预览模式
     */
    public int switchPreviewMode() {

        // 关闭人工校准控制框
        setDragContainerVisible(false);

        // If floating windows were turned off, the listener is told they are coming back on before
        // the mode changes.
        if (!mPipDisplay && mOnPipChangedListener != null) {
            mOnPipChangedListener.onPipChanged(true);
        }

        // Cycles through the modes: wide-angle devices go 0→1→2→0, others 0→1→0. From mode 2 on a
        // non-wide device, (2+1)%2 gives 1.
        int mode = previewScreenMode;
        // 广角设备多一种预览模式
        int displayModeCount = mDevice.isWideAngle() ? 3 : 2;
        setDisplayUnitGun((mode + 1) % displayModeCount);

        // Zoom is reset to 1.0 and resolutions are resent after every mode change, and the new
        // mode is returned.
        onUpdateZoomTimes(0, 1.0f);

        //设置通道显示分辨率
        setChnDisplayPixel();

        return previewScreenMode;
    }

    /**
     * 枪球联动的横屏时，双击切换联动/分屏显示时，调用该方法
     * @return 切换后是否为分屏显示
     */
    public boolean switchPreviewModeDoubleClick(boolean mainLeft) {

        // 关闭人工校准控制框
        setDragContainerVisible(false);

        if (!mPipDisplay && mOnPipChangedListener != null) {
            mOnPipChangedListener.onPipChanged(true);
        }

        // Toggles between linkage and split. mainLeft picks which of channels 1 and 2 takes the
        // main window when the result is split and the panes half was the main one. Returns true
        // when the result is split.
        setDoubleClickDisplayUnitGun(!mDisplayUnitGun, mainLeft);

        onUpdateZoomTimes(0, 1.0f);

        //设置通道显示分辨率
        setChnDisplayPixel();

        return !mDisplayUnitGun;
    }

    /**
     * 枪球联动的横屏时，双击切换联动/分屏显示时，调用该方法
     * @param mainLeft 分屏时主窗口是否显示左侧画面
     */
    public void setDoubleClickDisplayUnitGun(boolean displayUnitGun, boolean mainLeft) {
        // Unlike setDisplayUnitGun, this does not touch previewScreenMode or the lens type; the
        // double-tap handlers set previewScreenMode themselves after calling it.
        mDisplayUnitGun = displayUnitGun;
        mMainDisplayLeft = mainLeft;
        AppLog.i("PlayAreaLandUnUnitGunBall mDisplayUnitGun : " + mDisplayUnitGun + " mMainDisplayUnit : " + mMainDisplayUnit);
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);
                floatRightPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            }
        } else {
            if (mMainDisplayUnit) {
                // Split from the linkage panes: the tapped pane's channel fills the main window (1
                // for left, 2 for right), the other pane's channel goes to the bottom float, and
                // channel 0 stays in the top float.
                if (mMainDisplayLeft) {
                    floatTopPlayerBind.bindDevice(mDeviceId, 0);
                    floatTopPlayerBind.resetZoom();

                    mainWinPlayerBind.bindDevice(mDeviceId, 1);
                    floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                    chnBindWinSparse.put(0, 3);
                    chnBindWinSparse.put(1, 0);
                    chnBindWinSparse.put(2, 4);
                } else {
                    floatTopPlayerBind.bindDevice(mDeviceId, 0);
                    floatTopPlayerBind.resetZoom();

                    mainWinPlayerBind.bindDevice(mDeviceId, 2);
                    floatBottomPlayerBind.bindDevice(mDeviceId, 1);
                    chnBindWinSparse.put(0, 3);
                    chnBindWinSparse.put(1, 4);
                    chnBindWinSparse.put(2, 0);
                }
            } else {
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.bindDevice(mDeviceId, 1);
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 4);
            }
        }
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer(mDisplayUnitGun);
        updateDragUi();
    }

    // Runs through super's async helper. It turns each channel's window code into a pixel size and
    // sends all of them in one SDK call.
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                //联动主界面左右窗口分辨率
                int mainWinLeftWid = displayMetrics.widthPixels / 2;
                int mainWinLeftHei = mainWinLeftWid * 9 / 16;
                //横屏小窗口-画中画
                int floatTopWinWid = DensityUtil.dpToPx(mContext, 167.0f);
                int floatTopWinHei = DensityUtil.dpToPx(mContext, 94.0f);

                // The small pair is 98 dp high with width derived at 16:9. At density 3 this gives
                // 294 px high and 294×16/9 = 522 px wide after integer division.
                int floatLeftHei = DensityUtil.dpToPx(mContext, 98.0f);
                int floatLeftWid = floatLeftHei * 16 / 9;

                AppLog.i("PlayAreaLandUnUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + displayMetrics +
                        " mainWinLeftWid: " + mainWinLeftWid + " mainWinLeftHei: " + mainWinLeftHei + " floatTopWinWid: " + floatTopWinWid +
                        " floatTopWinHei: " + floatTopWinHei + " floatLeftWid: " + floatLeftWid + " floatLeftHei: " + floatLeftHei +
                        "\n mDisplayUnitGun: " + mDisplayUnitGun + " mMainDisplayLeft: " + mMainDisplayLeft + " isSplit: " + isSplit() +
                        "\n chnBindWinSparse: " + chnBindWinSparse);
                PwModChnDisplayPixel chnPixel = new PwModChnDisplayPixel();
                //通道0的分辨率显示
                int chn0Win = chnBindWinSparse.get(0);
                // Channel 0 only ever appears in codes 0, 3 or 4. Any other code adds no entry, so
                // the SDK gets no size for that channel.
                if (chn0Win == 0) {
                    chnPixel.addChnPixel(0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chn0Win == 3 || chn0Win == 4) {
                    chnPixel.addChnPixel(0, floatTopWinWid, floatTopWinHei);
                }
                //通道1的分辨率显示
                int chn1Win = chnBindWinSparse.get(1);
                if (chn1Win == 0) {
                    chnPixel.addChnPixel(1, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chn1Win == 1 || chn1Win == 2) {
                    chnPixel.addChnPixel(1, mainWinLeftWid, mainWinLeftHei);
                } else if (chn1Win == 3 || chn1Win == 4) {
                    chnPixel.addChnPixel(1, floatTopWinWid, floatTopWinHei);
                } else if (chn1Win == 5 || chn1Win == 6) {
                    chnPixel.addChnPixel(1, floatLeftWid, floatLeftHei);
                }
                //通道2的分辨率显示
                int chn2Win = chnBindWinSparse.get(2);
                if (chn2Win == 0) {
                    chnPixel.addChnPixel(2, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chn2Win == 1 || chn2Win == 2) {
                    chnPixel.addChnPixel(2, mainWinLeftWid, mainWinLeftHei);
                } else if (chn2Win == 3 || chn2Win == 4) {
                    chnPixel.addChnPixel(2, floatTopWinWid, floatTopWinHei);
                } else if (chn2Win == 5 || chn2Win == 6) {
                    chnPixel.addChnPixel(2, floatLeftWid, floatLeftHei);
                }

                AppLog.i("PlayAreaLandUnUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId +
                        " chn0Win: " + chn0Win + " chn1Win: " + chn1Win + " chn2Win: " + chn2Win);

                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnPixel);
            }
        });
    }

    // ---- 横屏播放区域双指缩放 begin ----

    @Override
    public void onUpdateZoomTimes(int type, float zoomTimes) {
        // 联动主界面的左右画面
        if (mDisplayUnitGun && mMainDisplayUnit && type != 0) {
            // Types 1 and 2 are the left and right panes. They update only their own zoom label
            // and don't touch mZoomTimes or the super handling while the linkage panes are the
            // main picture.
            if (type == 1) {
                updateUnitZoomTimes(zoomTimes, vh.zoomTimesLeftLayout, vh.zoomTimesLeft);
            } else if (type == 2) {
                updateUnitZoomTimes(zoomTimes, vh.zoomTimesRightLayout, vh.zoomTimesRight);
            }
            return;
        }

        // 其它场景
        super.onUpdateZoomTimes(type, zoomTimes);
        // In every other case, a type-0 reset included, the zoom goes to the super handling and is
        // stored for the single-tap threshold, and both pane labels are hidden.
        mZoomTimes = zoomTimes;
        vh.zoomTimesLeftLayout.setVisibility(View.GONE);
        vh.zoomTimesRightLayout.setVisibility(View.GONE);
    }

    private void updateUnitZoomTimes(float zoomTimes, View zoomView, TextView textView) {
        // Below 1.1 counts as not zoomed and hides the label. From 1.1 up the label shows the
        // factor as formatted by Zoom.format. Visibility is set only when it changes.
        if (zoomTimes < 1.1f) {
            if (zoomView.getVisibility() == View.VISIBLE) {
                zoomView.setVisibility(View.GONE);
            }
        } else {
            if (zoomView.getVisibility() != View.VISIBLE) {
                zoomView.setVisibility(View.VISIBLE);
            }
            textView.setText(Zoom.format(zoomTimes));
        }
    }

    // ---- 横屏播放区域双指缩放 end ----

    @Override
    public void setScaleType(int type) {
        // Applies only to the main window, and is stored so changeSurfaceWindow can apply it again
        // later.
        mUserScaleType = type;
        mainWinPlayerBind.setScaleType(type);
    }
}
