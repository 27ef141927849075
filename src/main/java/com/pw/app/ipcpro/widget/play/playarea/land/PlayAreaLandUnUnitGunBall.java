/*
 * Lays out a device's three video channels (0, 1 and 2) across seven player bindings in landscape,
 * switching between a side-by-side mode, where channels 1 and 2 fill two half-width windows, and a
 * split mode with one channel in the main window and the others in small floating windows. Every
 * layout change takes the same path: rebind the player bindings, record each channel's window code
 * in chnBindWinSparse, then refresh window visibility, covers, the drag-focus container and the
 * per-channel display pixels sent to the SDK. Taps, double taps and drags on the surfaces and
 * small windows trigger these changes. mStreamReadyMap, filled as channel covers are hidden,
 * decides which covers stay up. A drag-focus overlay turns a dropped point into a PTZ position
 * command through the delegate, hides itself three seconds after use, and is never shown while
 * linkage is disabled.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.check.BooleanUtil;
import app.display.DensityUtil;
import app.log.LogUtil;
import app.log2.Logger3;
import threading.ThreadExecUtil;
import zoom.FullTimeZoomDelegate;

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
import com.ipc360home.R;
import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.PtzDragFocusListener;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint({"ViewConstructor"})
public class PlayAreaLandUnUnitGunBall extends PlayArea {
    // Local-state tags passed to startDrag, so each OnDragListener can tell a drag-focus move from
    // a surface drag and ignore the other kind.
    private static final String STATE_DRAG_PTZ_MOVE = "ptzMoveDrag";
    private static final String STATE_DRAG_SURFACE = "surfaceDrag";
    private static final String TAG = "PlayAreaLandUnUnitGunBall";

    // View holder built once in bindView; every later method reads views through it, so nothing
    // here may run before initView.
    protected PlayAreaViews vh;

    // True for the side-by-side mode (also what setDisplayUnitGun derives from previewMode == 1);
    // false for the split mode, which isSplit reports.
    private boolean mDisplayUnitGun = true;
    // Sub-state of each mode, flipped by changeSurfaceWindow: in side-by-side mode true means
    // channels 1 and 2 fill the half-width windows and channel 0 sits in the top float; false
    // means channel 0 fills the main window and channels 1 and 2 go to the small left and right
    // windows.
    private boolean mMainDisplayUnit = true;
    // In split mode, records whether channel 1 (true) or channel 2 (false) is the one in the main
    // window; dragFocusFinished passes its inverse as the right-side flag.
    private boolean mMainDisplayLeft = true;

    // Last value given to setPipDisplay; every layout refresh passes it to updateWindowVisible so
    // hidden small windows stay hidden across switches.
    private boolean mPipDisplay = true;
    // Small window touched most recently; the touch listener compares it to raise the newly
    // touched window's elevation, and the gesture listener drags or swaps it.
    private View mCurrTouchView = null;
    // Scale type chosen by the user, kept so it can be applied again when channel 0 is moved into
    // the main window.
    private int mUserScaleType = 0;
    private int mDeviceId;

    // Channel id to ready flag; set in hideVideoCoverByChannelId and cleared only when a different
    // device is bound, so readiness carries over across layout switches of the same device.
    private final ConcurrentHashMap<Integer, Boolean> mStreamReadyMap = new ConcurrentHashMap<>();

    // When true, the next time updateManualFocusView shows the drag container it also starts the
    // three-second auto-hide; it is then cleared so later refreshes leave the timer alone.
    boolean isForceShowManualFocus = true;
    // Created lazily by startTimeHideManualFocus; stopTimeHideManualFocus does nothing while it is
    // still null.
    PwRxHelper rxHelper;

    // Effective linkage flag from updateLinkageAbility; while true, setDragContainerVisible and
    // updateManualFocusView always force the drag container to GONE.
    private boolean mLinkageDisable = false;

    // The seven bindings are created in initView and attached to their surfaces in initViewEvent;
    // layout changes only rebind them to other channels and never replace them.
    private PwSdkPlayerBind mainWinLeftPlayerBind;
    private PwSdkPlayerBind mainWinRightPlayerBind;
    private PwSdkPlayerBind floatLeftPlayerBind;
    private PwSdkPlayerBind floatRightPlayerBind;
    private PwSdkPlayerBind mainWinPlayerBind;
    private PwSdkPlayerBind floatTopPlayerBind;
    private PwSdkPlayerBind floatBottomPlayerBind;

    private FullTimeZoomDelegate mZoomDelegate;
    // Last zoom factor reported for the main window; a single tap on the main surface at 1.1 or
    // above hides the drag container instead of showing it.
    private float mZoomTimes=1.0f;

    public OnPipChangedListener mOnPipChangedListener;

    // Receives the result of a double-tap switch: true when the view has just entered split mode.
    public LiveDataSetDirect<Boolean> liveDataCamDisplayTypeChange = new LiveDataSetDirect<>();

    // Channel id to window code: 0 is the main window, 1 and 2 the left and right half-width
    // windows, 3 and 4 the top and bottom floats, 5 and 6 the small left and right windows.
    // setChnDisplayPixel turns these codes into pixel sizes.
    SparseIntArray chnBindWinSparse = new SparseIntArray(3);

    public PlayAreaLandUnUnitGunBall(@NonNull Context context, ViewGroup v, PwDeviceBase device) {
        super(context, v, device);
    }

    // Double-tap version of setDisplayUnitGun: it takes the target mode and, for split mode, which
    // of channels 1 and 2 goes to the main window, instead of deriving them from previewMode. It
    // does not send display pixels; switchPreviewModeDoubleClick does that right after calling it.
    public void setDoubleClickDisplayUnitGun(boolean displayUnitGun, boolean mainUnLeftDisplay) {
        mDisplayUnitGun = displayUnitGun;

        mMainDisplayLeft = mainUnLeftDisplay;

        Logger3.debug("PlayAreaLandUnUnitGunBall mDisplayUnitGun : " + mDisplayUnitGun + " mMainDisplayUnit : " + mMainDisplayUnit);
        // Side-by-side mode: mMainDisplayLeft is ignored because both channels 1 and 2 are on
        // screen.
        if(mDisplayUnitGun) {
            // 设置窗口
            if (mMainDisplayUnit) { // 枪机在左右主窗口, 球机在上边小窗口
                // 左边窗口播放枪机
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);

                // 右边窗口播放枪机
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);

                // 上边窗口播放球机
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else { // 球机在主窗口, 枪机在左右小窗口
                // 主窗口播放球机.
                mainWinPlayerBind.bindDevice(mDeviceId, 0);

                // 小窗口播放左边枪机
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);

                // 小窗口播放右边枪机
                floatRightPlayerBind.bindDevice(mDeviceId, 2);

                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            }
        } else {
            // Split mode with mMainDisplayUnit true: channel 0 stays in the top float and the
            // chosen channel takes the main window. For example, mainUnLeftDisplay false binds
            // main to 2 and bottom to 1, so the map becomes 0→3, 1→4, 2→0.
            if (mMainDisplayUnit) { // 球机在上边小窗口, 枪机分别在主窗口和下边小窗口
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

            } else { // 球机在主窗口, 枪机1在小窗口(上窗口), 枪机2在小窗口(下窗口)
                // 主窗口播放球机
                mainWinPlayerBind.bindDevice(mDeviceId, 0);

                // 上边窗口播放枪机
                floatTopPlayerBind.bindDevice(mDeviceId, 1);

                // 下边窗口播放枪机
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);

                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 4);
            }
        }

        // 是否隐藏小窗口.
        updateWindowVisible(mPipDisplay);
        // Refresh order matters: covers are recomputed from the new bindings, then the drag
        // container margins are reset for the new mode before updateDragUi decides whether to show
        // it.
        updateStreamReady();
        // 重置拖焦容器的边距
        resetDragContainer(mDisplayUnitGun);
        updateDragUi();
    }

    // Cycles previewMode on each call and applies it: 2 becomes 20 on wide-angle devices and 1
    // otherwise, 20 becomes 1, and any other value becomes 2. For example, from 1 the mode becomes
    // 2, so setDisplayUnitGun picks split mode. Returns the new mode.
    public int autoSortSwitchPreviewMode() {
        //关闭拖焦
        setDragContainerVisible(false);
        //如果画中画是隐藏的，显示
        if (mPipDisplay == false) {
            // The picture-in-picture windows are only re-shown through the listener; mPipDisplay
            // changes only if the listener calls setPipDisplay.
            if (mOnPipChangedListener != null) {
                mOnPipChangedListener.onPipChanged(true);
            }
        }

        if (previewMode == 2) {
            if (mDevice.isWideAngle()) {
                //如果是超广角，默认播放超广角
                previewMode = 20;
            } else {
                previewMode = 1;
            }
        } else if (previewMode == 20) {
            previewMode = 1;
        } else {
            previewMode = 2;
        }

        // setDisplayUnitGun reads the new previewMode, so the cycle must run before it.
        setDisplayUnitGun();

        //重置zoom
        onUpdateZoomTimes(0, 1.0f);
        // Sent after the zoom reset so the SDK gets pixel sizes for the map setDisplayUnitGun just
        // wrote.
        setChnDisplayPixel();
        return previewMode;
    }

    // Applies previewMode: only mode 1 selects side-by-side, while 0, 2 and 20 select split mode.
    // Split mode from here always puts channel 1 in the main window, because mMainDisplayLeft is
    // reset to true.
    public void setDisplayUnitGun() {
        mDisplayUnitGun = previewMode == 1;

        if (mDevice.isWideAngle()) {
            // Wide-angle devices get lens type 10 for previewMode 0 and 9 for every other mode, so
            // 20 also gets 9.
            PwSdk.PwModuleMedia.setLensType(mDeviceId, previewMode == 0 ? 10 : 9);
        }

        mMainDisplayLeft = true;

        if(mDisplayUnitGun) {
            // 设置窗口
            if (mMainDisplayUnit) { // 枪机在左右主窗口, 球机在上边小窗口
                // 左边窗口播放枪机
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);

                // 右边窗口播放枪机
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);

                // 上边窗口播放球机
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else { // 球机在主窗口, 枪机在左右小窗口
                // 主窗口播放球机.
                mainWinPlayerBind.bindDevice(mDeviceId, 0);

                // 小窗口播放左边枪机
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);

                // 小窗口播放右边枪机
                floatRightPlayerBind.bindDevice(mDeviceId, 2);

                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            }
        } else {
            // Unlike the double-tap path, this branch always places channel 1 in the main window
            // and channel 2 in the bottom float.
            if (mMainDisplayUnit) { // 枪机1在主窗口, 球机在小窗口(上窗口), 枪机2在小窗口(下窗口)
                // 主窗口播放通道1
                mainWinPlayerBind.bindDevice(mDeviceId, 1);

                // 上边窗口播放通道0
                floatTopPlayerBind.bindDevice(mDeviceId, 0);

                // 下边窗口播放通道2
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 0);
                chnBindWinSparse.put(2, 4);
            } else { // 球机在主窗口, 枪机1在小窗口(上窗口), 枪机2在小窗口(下窗口)
                // 主窗口播放球机
                mainWinPlayerBind.bindDevice(mDeviceId, 0);

                // 上边窗口播放枪机
                floatTopPlayerBind.bindDevice(mDeviceId, 1);

                // 下边窗口播放枪机
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);

                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 4);
            }
        }

        // 是否隐藏小窗口.
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        // 重置拖焦容器的边距
        resetDragContainer(mDisplayUnitGun);
        updateDragUi();
    }

    // Wires the seven bindings to their surfaces and installs touch, drag and layout listeners;
    // initView calls it once after bindView, so vh and all bindings must already exist.
    @SuppressLint("ClickableViewAccessibility")
    public void initViewEvent(View v) {
        // The main window is a SurfaceView and gets its binding as a holder callback; every other
        // window is a TextureView and gets its binding as a texture listener.
        vh.mainSurface.getHolder().addCallback(mainWinPlayerBind);
        vh.floatTopSurface.setSurfaceTextureListener(floatTopPlayerBind);
        vh.floatBottomSurface.setSurfaceTextureListener(floatBottomPlayerBind);
        vh.leftSurface.setSurfaceTextureListener(mainWinLeftPlayerBind);
        vh.rightSurface.setSurfaceTextureListener(mainWinRightPlayerBind);
        vh.smallLeftSurface.setSurfaceTextureListener(floatLeftPlayerBind);
        vh.smallRightSurface.setSurfaceTextureListener(floatRightPlayerBind);

        // Main-window gestures; each handler first returns early while the main cover is visible,
        // so no gesture acts before the stream is shown.
        vh.mainSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainWinPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View view, int cid, int oldZoom, int newZoom) {
                super.onZoomEvent(view, cid, oldZoom, newZoom);
                // 封面已经显示.
                if (vh.mainPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                stopTimeHideManualFocus();
                vh.dragContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);

                // 封面已经显示.
                if (vh.mainPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                // Drag focus is never offered while channel 0 is in the main window.
                int pcid = getPlayerChannel(mainWinPlayerBind);
                if (pcid == 0) {
                    vh.dragContainer.setVisibility(View.GONE);
                    return;
                }

                // At 1.1 or above, mZoomTimes counts as zoomed in, and the drag focus stays
                // hidden.
                if (mZoomTimes >= 1.1) {
                    vh.dragContainer.setVisibility(View.GONE);
                    return;
                }

                if (!isDragContainerVisible()) {
                    switchManualFocusView();
                } else {
                    stopTimeHideManualFocus();
                    // 延时3秒隐藏
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent event) {
                super.onDoubleTap(view, event);

                // 封面已经显示.
                if (vh.mainPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                // Ignored in preview mode 0 and when channel 0 plays in the main window; otherwise
                // the main window shows a gun channel in split mode, so the toggle goes to
                // side-by-side.
                if (previewMode == 0) {
                    return;
                }

                int pcid = getPlayerChannel(mainWinPlayerBind);
                if (pcid == 0) {
                    return;
                }

                Logger3.debug("PlayAreaLandUnUnitGunBall gun surface click");
                // switchPreviewModeDoubleClick flips the mode, and previewMode is set to 1
                // afterwards so it matches the side-by-side mode just entered.
                liveDataCamDisplayTypeChange.postValue(switchPreviewModeDoubleClick(true));
                previewMode = 1;
            }
        });

        // One region listener is shared by both full layouts and the small-window gesture
        // listener, which sets the dragged view as its target before the drag starts.
        RegionOnDragListener regionListener = new RegionOnDragListener(null);

        // Forwards only surface drags; drag-focus events return false here, so these layouts do
        // not take part in them.
        View.OnDragListener regionDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                Object obj = dragEvent.getLocalState(); // 本地数据
                if(STATE_DRAG_SURFACE.equals(obj)) {
                    return regionListener.onDrag(view, dragEvent);
                }
                return false;
            }
        };

        // fullVideoLayout1 and fullVideoLayout2 are the drop targets for dragging a small window.
        vh.fullVideoLayout1.setOnDragListener(regionDragListener);
        vh.fullVideoLayout2.setOnDragListener(regionDragListener);

        // Left half-width window: a double tap enters split mode with channel 1 in the main window
        // (mainUnLeftDisplay true).
        vh.leftSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainWinLeftPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View view, int cid, int oldZoom, int newZoom) {
                super.onZoomEvent(view, cid, oldZoom, newZoom);
                // 封面已经显示.
                if (vh.leftPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                stopTimeHideManualFocus();
                vh.dragContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);

                // 封面已经显示.
                if (vh.leftPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (!isDragContainerVisible()) {
                    switchManualFocusView();
                } else {
                    stopTimeHideManualFocus();
                    // 延时3秒隐藏
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent event) {
                super.onDoubleTap(view, event);
                Logger3.debug("PlayAreaLandUnUnitGunBall happened click 2 times left");
                // 封面已经显示.
                if (vh.leftPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                // Sets previewMode to 2 after the switch, so the next autoSortSwitchPreviewMode
                // call moves to 20 or 1.
                liveDataCamDisplayTypeChange.postValue(switchPreviewModeDoubleClick(true));
                previewMode = 2;
            }
        });

        // resetDragContainer reads leftVideoLayout.getTop(), which is only meaningful once the
        // layout has a size, so the reset waits for the first pass with a non-zero width and
        // height.
        vh.leftVideoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = vh.leftVideoLayout.getHeight();
                int w = vh.leftVideoLayout.getWidth();

                if(h > 0 && w > 0) {
                    // drag
                    Logger3.debug("[PlayAreaLandUnUnitGunBall]onGlobalLayout() vVideoLayoutLeft(" + w + ", " + h + ")");
                    resetDragContainer(mDisplayUnitGun);

                    // Removed after the first useful pass; later layout changes call
                    // resetDragContainer directly.
                    vh.leftVideoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Right half-width window: a double tap enters split mode with channel 2 in the main
        // window (mainUnLeftDisplay false).
        vh.rightSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainWinRightPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View view, int cid, int oldZoom, int newZoom) {
                super.onZoomEvent(view, cid, oldZoom, newZoom);
                // 封面已经显示.
                if (vh.rightPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                stopTimeHideManualFocus();
                vh.dragContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);

                // 封面已经显示.
                if (vh.rightPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (!isDragContainerVisible()) {
                    switchManualFocusView();
                } else {
                    stopTimeHideManualFocus();
                    // 延时3秒隐藏
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent event) {
                super.onDoubleTap(view, event);
                // 封面已经显示.
                if (vh.rightPlayState.getVisibility() == View.VISIBLE) {
                    return;
                }

                Logger3.debug("PlayAreaLandUnUnitGunBall happened click 2 times right");
                liveDataCamDisplayTypeChange.postValue(switchPreviewModeDoubleClick(false));
                previewMode = 2;
            }
        });

        // One listener instance serves the top, bottom and unit windows, so mCurrTouchView and the
        // drag flag are shared among them.
        UnitGunTouchListener unitTouchListener = new UnitGunTouchListener(this, regionListener);
        vh.floatTopLayout.setOnTouchListener(unitTouchListener);
        vh.floatBottomLayout.setOnTouchListener(unitTouchListener);
        vh.unitLayout.setOnTouchListener(unitTouchListener);

        // Handles drag-focus moves inside the drag container, which it reaches through the
        // filtering listener below.
        PtzDragFocusListener ptzDragFocusListener = new PtzDragFocusListener(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);
        View.OnDragListener ptzDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                Object obj = dragEvent.getLocalState(); // 本地数据
                if(STATE_DRAG_PTZ_MOVE.equals(obj)) {
                    return ptzDragFocusListener.onDrag(view, dragEvent);
                }
                return false;
            }
        };

        vh.dragContainer.setOnDragListener(ptzDragListener);
        // Touching the icon starts a drag of the whole dragLayout with an empty shadow, tagged
        // STATE_DRAG_PTZ_MOVE so only the container's listener handles it.
        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Logger3.debug("[Drag]setOnTouchListener() v = [" + view + "]");
                EmptyDragShadowBuilder emptyDragShadowBuilder = new EmptyDragShadowBuilder(vh.dragLayout);
                vh.dragLayout.startDrag(null, emptyDragShadowBuilder, STATE_DRAG_PTZ_MOVE, 0);
                return false;
            }
        });
    }

    // Reads visibility directly; true only for VISIBLE, so INVISIBLE and GONE both count as
    // hidden.
    private boolean isDragContainerVisible() {
        return vh.dragContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setPipDisplay(boolean pipDisplay) {
        // Stored first so later layout switches keep honouring it.
        mPipDisplay = pipDisplay;
        updateWindowVisible(mPipDisplay);
    }

    @Override
    public void setScaleType(int scaleType) {
        // Only the main window's binding gets the scale type; the value is kept for
        // changeSurfaceWindow to apply again.
        mUserScaleType = scaleType;
        mainWinPlayerBind.setScaleType(mUserScaleType);
    }

    @Override
    public void setAbilityOrder(PwDevOrder orders) {
        // The base class stores the order first; linkage is then recalculated with the new ability
        // order.
        super.setAbilityOrder(orders);
        updateLinkageAbility(mDevice, orders);
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent e) {
        // Paired with onActionUpEvent: a press cancels the delegate's pending message and a
        // release sends it again.
        if (mDelegate != null) {
            mDelegate.cancelCleanMsg();
        }
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent e) {
        if (mDelegate != null) {
            mDelegate.sendCleanMsg();
        }
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent e) {
        // A tap both sends the delegate's switch message and folds the focus-zoom ruler.
        if (mDelegate != null) {
            mDelegate.sendSwitchMsg();
        }

        callOnCtrlFocusZoomFoldRuler();
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // Binds a device: all seven bindings get fixed channels (side windows 1 and 2, main 1, top
        // 0, bottom 2), and the map is set to the side-by-side layout with 0→3, 1→1 and 2→2.
        super.bindDeviceToSurface(device);
        // 重置
        int devId = device.getDeviceId();
        // Readiness is kept when the same device is bound again, so its covers do not come back; a
        // new device starts with every channel unready.
        if (devId != mDeviceId) {
            mStreamReadyMap.clear();
        }
        mDeviceId = devId;

        if (mDevice.isWideAngle()) {
            int lens = previewMode == 0 ? 10 : 9;
            PwSdk.PwModuleMedia.setLensType(mDeviceId, lens);
        }

        // Linkage is recalculated with the order the base class already holds, because
        // setAbilityOrder may have run before the device was bound.
        PwDevOrder order = getAbilityOrder();
        updateLinkageAbility(mDevice, order);

        // 左边窗口播放枪机
        mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);

        // 右边窗口播放枪机
        mainWinRightPlayerBind.bindDevice(mDeviceId, 2);

        floatLeftPlayerBind.bindDevice(mDeviceId, 1);

        // 右边窗口播放枪机
        floatRightPlayerBind.bindDevice(mDeviceId, 2);
        // 主窗口播放通道1
        mainWinPlayerBind.bindDevice(mDeviceId, 1);

        // 上边窗口播放球机
        floatTopPlayerBind.bindDevice(mDeviceId, 0);

        // 下边窗口播放通道2
        floatBottomPlayerBind.bindDevice(mDeviceId, 2);

        chnBindWinSparse.put(0, 3);
        chnBindWinSparse.put(1, 1);
        chnBindWinSparse.put(2, 2);

        // Pixel sizes are sent from the fixed map set above, before covers and visibility are
        // refreshed.
        setChnDisplayPixel();

        updateCoverImage();
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        // 重置拖焦容器的边距
        resetDragContainer(mDisplayUnitGun);
        updateFocusZoomVisible();
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        // Marks the channel ready, then recomputes every cover so each window showing that channel
        // drops its cover.
        Logger3.verbose("[PlayAreaLandUnUnitGunBall]hideVideoCoverByChannelId() chn = [" + channelId + "]");
        super.hideVideoCoverByChannelId(channelId);
        mStreamReadyMap.put(channelId, true);
        updateStreamReady();
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // channelId is not used: the main and top covers are both shown.
        vh.mainPlayState.setVisibility(View.VISIBLE);
        vh.floatTopPlayState.setVisibility(View.VISIBLE);
    }

    @Override
    public int getSurfaceCode(int tag) {
        // Only tag 0, the main window, has a surface code here; every other tag gives 0.
        if (tag == 0)
            return mainWinPlayerBind.getSurfaceCode();
        return 0;
    }

    @Override
    public void rebindPlayer() {
    }

    @Override
    public boolean isSplit() {
        // Split mode is every state in which the side-by-side mode is off.
        return !mDisplayUnitGun;
    }

    @Override
    public View initView(Context context, ViewGroup wrapper) {
        // The zoom delegate and all seven bindings are created before inflating, because
        // initViewEvent registers the bindings as surface listeners.
        mZoomDelegate=new FullTimeZoomDelegate(context);
        mainWinPlayerBind = new PwSdkPlayerBind();
        floatTopPlayerBind = new PwSdkPlayerBind();
        floatBottomPlayerBind = new PwSdkPlayerBind();

        mainWinLeftPlayerBind = new PwSdkPlayerBind();
        mainWinRightPlayerBind = new PwSdkPlayerBind();
        floatLeftPlayerBind = new PwSdkPlayerBind();
        floatRightPlayerBind = new PwSdkPlayerBind();

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_un_unit_gun_ball, wrapper, false);
        // The wrapper's old children are removed so only this layout stays in it.
        wrapper.removeAllViews();
        wrapper.addView(layout);

        // bindView must run first: initViewEvent reads every view through vh.
        bindView(layout);
        initViewEvent(this);

        return layout;
    }

    public void bindView(View v) {
        // Builds the view holder and sets the starting state: drag container, bottom float and
        // unit layout hidden.
        vh = new PlayAreaViews(v);

        // mLinkageDisable still holds its default here, so this simply hides the container.
        setDragContainerVisible(false); //默认隐藏
        vh.floatBottomLayout.setVisibility(View.GONE);
        vh.unitLayout.setVisibility(View.GONE);
    }

    public void updateWindowVisible(boolean visible) {
        // Hiding turns off only the small windows; the full layouts keep their current visibility.
        if(!visible) {
            vh.floatTopLayout.setVisibility(View.GONE);
            vh.floatBottomLayout.setVisibility(View.GONE);

            vh.unitLayout.setVisibility(View.GONE);
            return;
        }
        // Side-by-side mode shows fullVideoLayout2 with the top float when the half-width windows
        // are in use, or fullVideoLayout1 with the unit layout when channel 0 has the main window.
        if(mDisplayUnitGun) {
            if (mMainDisplayUnit) { // 枪机在左右主窗口, 球机在上边小窗口
                vh.fullVideoLayout1.setVisibility(View.GONE);
                vh.fullVideoLayout2.setVisibility(View.VISIBLE);

                vh.floatTopLayout.setVisibility(View.VISIBLE);
                vh.floatBottomLayout.setVisibility(View.GONE);

                vh.unitLayout.setVisibility(View.GONE);
            } else { // 球机在主窗口, 枪机在左右小窗口
                vh.fullVideoLayout1.setVisibility(View.VISIBLE);
                vh.fullVideoLayout2.setVisibility(View.GONE);

                vh.unitLayout.setVisibility(View.VISIBLE);

                vh.floatTopLayout.setVisibility(View.GONE);
                vh.floatBottomLayout.setVisibility(View.GONE);
            }
        } else {
            vh.fullVideoLayout1.setVisibility(View.VISIBLE);
            vh.fullVideoLayout2.setVisibility(View.GONE);
            vh.floatTopLayout.setVisibility(View.VISIBLE);
            // In split mode the bottom float is hidden for previewMode 0 and shown otherwise,
            // while the top float is always shown.
            int visibility = previewMode == 0 ? View.GONE : View.VISIBLE;
            vh.floatBottomLayout.setVisibility(visibility);

            vh.unitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 按显示模式重置拖焦容器的上下边距.
     */
    private void resetDragContainer(boolean displayUnitGun) {
        // The same value is used as top and bottom margin, so in side-by-side mode the container
        // spans only the band between the edges, matching the half-width windows' top offset;
        // split mode uses no margins.
        int bottomMargin = displayUnitGun ? vh.leftVideoLayout.getTop(): 0;

        Logger3.debug("[PlayAreaLandUnUnitGunBall]resetDragContainer() unitMode = [" + displayUnitGun + "], margin = [" + bottomMargin + "]");
        int oldTop = vh.dragLayout.getTop();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)vh.dragContainer.getLayoutParams();
        // When the margin changes, the drag handle's offsets are zeroed and the aim line reset,
        // since old offsets belong to the previous area.
        boolean changed = layoutParams.topMargin != bottomMargin;
        // 需要同步更新
        if(changed) {
            vh.dragLayout.setTranslationX(0);
            vh.dragLayout.setTranslationY(0);
            vh.aimLine.resetPaint();
        }

        // Applying margins even when unchanged still triggers the layout pass the listener below
        // waits for.
        layoutParams.setMargins(0, bottomMargin, 0, bottomMargin);
        vh.dragContainer.setLayoutParams(layoutParams);

        boolean finalChanged = changed;
        // Waits for a pass where dragLayout has a size and, if margins changed, a top different
        // from before, then calls dragFocusMoved once so the aim line matches the new position.
        vh.dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = vh.dragLayout.getWidth();
                int h = vh.dragLayout.getHeight();
                int top = vh.dragLayout.getTop();
                // The listener removes itself only after a qualifying pass; until then it keeps
                // checking on every layout.
                if(w > 0 && h > 0 && (!finalChanged || top != oldTop)) {
                    Logger3.info("[PlayAreaLandUnUnitGunBall]resetDragContainer() onGlobalLayout " +
                            "vDragLayout(w=" + w + ",h=" + h + ",tx=" + vh.dragLayout.getTranslationX() + ",ty=" + vh.dragLayout.getTranslationY() + ",top=" + top + ")");
                    dragFocusMoved(vh.dragLayout); // 强制移动一次

                    vh.dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Forces a layout pass so the listener above gets a chance to run.
        vh.dragLayout.requestLayout();
    }

    public void setChnDisplayPixel() {
        // Works out the pixel size of the window each channel plays in and sends all of them to
        // the SDK in one call; the base class decides when the runnable runs.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics currentMetrics = mContext.getResources().getDisplayMetrics();
                // 左右主窗口宽高.
                int mainWinWid = currentMetrics.widthPixels / 2;
                // Half-width windows use half the screen width at 16:9; for example, 2400 px gives
                // 1200 x 675.
                int mainWinHei = mainWinWid * 9 / 16;

                // 上下小窗口宽高.
                int floatTopWinWid = DensityUtil.dpToPx(mContext, 167);
                int floatTopWinHei = DensityUtil.dpToPx(mContext, 94);

                // 左右小窗口宽高.
                int floatLeftHei = DensityUtil.dpToPx(mContext, 98);
                // Small left and right windows are 98 dp high at 16:9; if dpToPx gives 294, the
                // width is 294 * 16 / 9 = 522 after integer division.
                int floatLeftWid = floatLeftHei * 16 / 9;

                Logger3.debug("PlayAreaLandUnUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - " +
                        "deviceId: " + deviceId +
                        " displayMetrics: " + currentMetrics +
                        " mainWinLeftWid: " + mainWinWid +
                        " mainWinLeftHei: " + mainWinHei +
                        " floatTopWinWid: " + floatTopWinWid +
                        " floatTopWinHei: " + floatTopWinHei +
                        " floatLeftWid: " + floatLeftWid +
                        " floatLeftHei: " + floatLeftHei +
                        "\n mDisplayUnitGun: " + mDisplayUnitGun +
                        " mMainDisplayLeft: " + mMainDisplayLeft +
                        " isSplit: " + isSplit() +
                        "\n chnBindWinSparse: " + chnBindWinSparse);

                // 各通道的显示分辨率
                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();

                // SparseIntArray.get gives 0 for an unset key, so an unmapped channel gets the
                // full-screen size.
                int chn0Win = chnBindWinSparse.get(0);
                if (chn0Win == 0) {
                    chnDisplayPixel.addChnPixel(0, currentMetrics.widthPixels, currentMetrics.heightPixels);
                } else if (chn0Win == 3 || chn0Win == 4) {
                    chnDisplayPixel.addChnPixel(0, floatTopWinWid, floatTopWinHei);
                }

                // Channel 0 is only checked for codes 0, 3 and 4, while channels 1 and 2 also
                // handle the side window codes 1, 2, 5 and 6; a code with no branch leaves that
                // channel out of the pixel info.
                int chn1Win = chnBindWinSparse.get(1);
                if (chn1Win == 0) {
                    chnDisplayPixel.addChnPixel(1, currentMetrics.widthPixels, currentMetrics.heightPixels);
                } else if (chn1Win == 1 || chn1Win == 2) {
                    chnDisplayPixel.addChnPixel(1, mainWinWid, mainWinHei);
                } else if (chn1Win == 3 || chn1Win == 4) {
                    chnDisplayPixel.addChnPixel(1, floatTopWinWid, floatTopWinHei);
                } else if (chn1Win == 5 || chn1Win == 6) {
                    chnDisplayPixel.addChnPixel(1, floatLeftWid, floatLeftHei);
                }

                int chn2Win = chnBindWinSparse.get(2);
                if (chn2Win == 0) {
                    chnDisplayPixel.addChnPixel(2, currentMetrics.widthPixels, currentMetrics.heightPixels);
                } else if (chn2Win == 1 || chn2Win == 2) {
                    chnDisplayPixel.addChnPixel(2, mainWinWid, mainWinHei);
                } else if (chn2Win == 3 || chn2Win == 4) {
                    chnDisplayPixel.addChnPixel(2, floatTopWinWid, floatTopWinHei);
                } else if (chn2Win == 5 || chn2Win == 6) {
                    chnDisplayPixel.addChnPixel(2, floatLeftWid, floatLeftHei);
                }

                Logger3.debug("PlayAreaLandUnUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - " +
                        "deviceId: " + deviceId +
                        " chn0Win: " + chn0Win +
                        " chn1Win: " + chn1Win +
                        " chn2Win: " + chn2Win);

                // userId and deviceId come from the base class, not from mDeviceId.
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
            }
        });
    }

    private void updateCoverImage() {
        // Side-by-side mode uses fixed channels for each window; split mode reads the channel each
        // binding currently plays, because swaps move channels between main, top and bottom.
        if(mDisplayUnitGun) {
            if (mMainDisplayUnit) { // 枪机在左右主窗口, 球机在上边小窗口
                vh.leftPlayState.setCoverImage(mDeviceId, 1);
                vh.rightPlayState.setCoverImage(mDeviceId, 2);
                vh.floatTopPlayState.setCoverImage(mDeviceId, 0);
            } else { // 球机在主窗口, 枪机在左右小窗口
                vh.mainPlayState.setCoverImage(mDeviceId, 0);
                vh.smallLeftPlayState.setCoverImage(mDeviceId, 1);
                vh.smallRightPlayState.setCoverImage(mDeviceId, 2);
            }
        } else {
            // Covers for split mode follow the live bindings, so this must run after any
            // rebinding.
            int pcid1 = mainWinPlayerBind.getBindInfo().getChannelId();
            int pcid2 = floatTopPlayerBind.getBindInfo().getChannelId();

            int pcid3 = floatBottomPlayerBind.getBindInfo().getChannelId();

            vh.mainPlayState.setCoverImage(mDeviceId, pcid1);
            vh.floatTopPlayState.setCoverImage(mDeviceId, pcid2);
            vh.floatBottomPlayState.setCoverImage(mDeviceId, pcid3);
        }
    }

    public void updateStreamReady() {
        // Each cover is hidden once the channel its window plays is marked ready.
        if(BooleanUtil.isTrue(mStreamReadyMap.get(getPlayerChannel(mainWinPlayerBind)))) {
            vh.mainPlayState.setVisibility(View.INVISIBLE);
            //zoom 倍数重置
            if (getPlayerChannel(mainWinPlayerBind) == 0) {
                int zoomGrade = mZoomDelegate.resumeZoomGrade(mDevice, mainWinPlayerBind);
                if (zoomGrade > 0) {
                    setMultiLensZoomValue(zoomGrade,false);
                }
            }
        } else {
            vh.mainPlayState.setVisibility(View.VISIBLE);
        }
        if(BooleanUtil.isTrue(mStreamReadyMap.get(getPlayerChannel(floatTopPlayerBind)))) {
            vh.floatTopPlayState.setVisibility(View.INVISIBLE);
        } else {
            vh.floatTopPlayState.setVisibility(View.VISIBLE);
        }

        if(BooleanUtil.isTrue(mStreamReadyMap.get(getPlayerChannel(floatBottomPlayerBind)))) {
            vh.floatBottomPlayState.setVisibility(View.INVISIBLE);
        } else {
            vh.floatBottomPlayState.setVisibility(View.VISIBLE);
        }
        // Channel 1 only ever plays in the left half-width window and the small left window, so
        // both covers follow its flag; channel 2 does the same for the right pair.
        if(BooleanUtil.isTrue(mStreamReadyMap.get(1))) { // 小左窗口, 大左窗口
            vh.leftPlayState.setVisibility(View.INVISIBLE);
            vh.smallLeftPlayState.setVisibility(View.INVISIBLE);
        } else {
            vh.leftPlayState.setVisibility(View.VISIBLE);
            vh.smallLeftPlayState.setVisibility(View.VISIBLE);
        }
        if(BooleanUtil.isTrue(mStreamReadyMap.get(2))) {
            vh.rightPlayState.setVisibility(View.INVISIBLE);
            vh.smallRightPlayState.setVisibility(View.INVISIBLE);
        } else {
            vh.rightPlayState.setVisibility(View.VISIBLE);
            vh.smallRightPlayState.setVisibility(View.VISIBLE);
        }
    }

    // Turns the side-by-side mode on or off and returns true when the view is now in split mode;
    // mainUnLeftDispaly picks channel 1 (true) or channel 2 (false) for the main window when
    // entering split mode.
    public boolean switchPreviewModeDoubleClick(boolean mainUnLeftDispaly) {
        // 隐藏拖焦容器
        setDragContainerVisible(false);
        //显示画中画
        if (mPipDisplay == false) {
            if (mOnPipChangedListener != null) {
                mOnPipChangedListener.onPipChanged(true);
            }
        }
        // The toggle is read from the current mode before the change; !mDisplayUnitGun afterwards
        // equals the mode that was just left.
        setDoubleClickDisplayUnitGun(!mDisplayUnitGun, mainUnLeftDispaly);
        //重置zoom
        onUpdateZoomTimes(0, 1.0f);
        setChnDisplayPixel();
        // For example, starting in side-by-side mode (true), the flag becomes false and this
        // returns true.
        return !mDisplayUnitGun;
    }

    // Callers check visibility first, so in practice this shows the container with a forced
    // auto-hide.
    private void switchManualFocusView() {
        if (!isDragContainerVisible()) {
            isForceShowManualFocus = true;
            updateManualFocusView();
        } else {
            stopTimeHideManualFocus();
        }
    }

    // Hides the container when channel 0 plays in the main window; otherwise shows it and lets the
    // first display start the auto-hide timer.
    public void updateDragUi() {
        LogUtil.info("PlayAreaLandUnUnitGunBall[Drag]updateDragUi() mPlayerBind channel=" + getPlayerChannel(mainWinPlayerBind));
        int playerChannel=getPlayerChannel(mainWinPlayerBind);
        if (playerChannel == 0) {
            setDragContainerVisible(false);
            return;
        }

        isForceShowManualFocus = true;
        updateManualFocusView();
    }

    // The linkage check comes first, so a request to show is turned into GONE while linkage is
    // disabled.
    private void setDragContainerVisible(boolean show) {
        //先判断后再设置
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(View.GONE);
            return;
        }

        if (show) {
            vh.dragContainer.setVisibility(View.VISIBLE);
        } else {
            vh.dragContainer.setVisibility(View.GONE);
        }
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisable;
    }

    // Starts from the device's linkage-disabled flag; only when that flag is set and an ability
    // order exists is the result recalculated from ability 3.
    private void updateLinkageAbility(PwDeviceBase devInfo, PwDevOrder ability) {
        if (devInfo == null) {
            return;
        }

        // With a null order or linkage enabled, the device flag is the result and the container is
        // left as it is.
        mLinkageDisable = devInfo.isLinkageDisabled();

        if (ability == null || !mLinkageDisable) {
            return;
        }

        boolean disable;
        // 按设备能力和能力包重新计算是否禁用联动
        if(devInfo.getDeviceAbility().isSupportAndPreinstalled(3)) {
            disable = false;
        } else {
            boolean hasAbility = PwDevOrder.isAbilityOrderValid(3, ability, System.currentTimeMillis());
            disable = !hasAbility;
        }
        mLinkageDisable = disable;
        Logger3.debug("[PlayAreaLandUnUnitGunBall]updateLinkageAbility() dev = [" + devInfo.getDeviceId() + "], mLinkageDisable = [" + mLinkageDisable + "]");

        // 支持联动时显示拖焦容器
        if (mLinkageDisable == false) {
            // 在UI线程中显示拖焦.
            ThreadExecUtil.postOrRun(new Runnable() {
                @Override
                public void run() {
                    vh.dragContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    // Starts a three-second countdown whose completion hides the drag container; callers that want
    // to restart it call stopTimeHideManualFocus first.
    public void startTimeHideManualFocus() {
        if (rxHelper == null) {
            rxHelper = new PwRxHelper();
        }
        // Only a completed countdown (b true) hides the container.
        rxHelper.startCountdownInUnit(3, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean b, Long aLong) {
                LogUtil.info("PlayAreaLandUnUnitGunBall[Drag]startTimeHideManualFocus() complete=" + b + " aLong=" + aLong);
                if (b) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    // Safe to call before any countdown has started, because a missing helper just returns.
    public void stopTimeHideManualFocus() {
        if (rxHelper == null) {
            return;
        }
        rxHelper.stopCountdown();
    }

    // Shows the drag container when the current layout allows it, on the UI thread through the
    // container's queue, so the check runs after pending layout work.
    private void updateManualFocusView() {
        // 不支持联动, 隐藏
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(View.GONE);
            return;
        }

        // 在UI线程中更新拖焦.
        vh.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                // Hidden when channel 0 is in the main window in either mode, since drag focus
                // only applies to the other channels' views.
                if ((mDisplayUnitGun && !mMainDisplayUnit) ||
                        (!mMainDisplayUnit && mainWinPlayerBind.getBindInfo().getChannelId() == 0)) { // 主窗口播放球机
                    setDragContainerVisible(false);
                    return;
                }

                if (!isDragContainerVisible()) {
                    setDragContainerVisible(true);
                }

                // 仅处理首次弹出
                if (isForceShowManualFocus && isDragContainerVisible()) {
                    // Cleared before the timer starts, so only the first show after a forced
                    // request starts the auto-hide.
                    isForceShowManualFocus = false;
                    // 延时3秒隐藏
                    startTimeHideManualFocus();
                }
            }
        });
    }

    @Override
    public void onUpdateZoomTimes(int id, float times) {
        // While channels 1 and 2 fill the half-width windows, id 0 goes to the base class and the
        // side labels are hidden, while ids 1 and 2 update the left or right label; other ids are
        // dropped.
        if (mDisplayUnitGun && mMainDisplayUnit) {
            if (id == 0) {
                super.onUpdateZoomTimes(id, times);
                mZoomTimes = times;
                vh.leftZoomTimesLayout.setVisibility(View.GONE);
                vh.rightZoomTimesLayout.setVisibility(View.GONE);
            } else if (id == 1) {
                updateUnitZoomTimes(times, vh.leftZoomTimesLayout, vh. leftZoomTimesText);
            } else if (id == 2) {
                updateUnitZoomTimes(times, vh.rightZoomTimesLayout, vh.rightZoomTimesText);
            }
            return;
        }

        // In every other layout the base class handles the zoom and both side labels stay hidden.
        super.onUpdateZoomTimes(id, times);
        mZoomTimes = times;
        vh.leftZoomTimesLayout.setVisibility(View.GONE);
        vh.rightZoomTimesLayout.setVisibility(View.GONE);
    }

    private void updateUnitZoomTimes(float times, View rootView, TextView lblTimes) {
        // Labels appear only from 1.1; for example 1.05 hides the label, while 2.0 shows it with
        // BizDevice's text for that factor.
        if (times < 1.1F) {
            if (rootView.getVisibility() == View.VISIBLE) {
                rootView.setVisibility(View.GONE);
            }
            return;
        }

        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        lblTimes.setText(BizDevice.toSurfaceZoomText(times));
    }

    @Override
    public void setMultiLensZoomValue(int value, boolean fromHardwareKey) {
        Logger3.debug("PlayAreaLandUnUnitGunBall[FocusZoomView]setMultiLensZoomValue - zoomValue: " + value + " force: " + fromHardwareKey);
        // Only devices with 10x or 20x physical zoom get the value, and only when it is above 0;
        // fromHardwareKey is only logged.
        if (mDevice != null && (mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom())) {
            if (value > 0) {
                callOnCtrlFocusZoomUpdateValue(value);
            }
        }
    }

    public void updateFocusZoomVisible() {
        if (mDevice == null) {
            callOnCtrlFocusZoomVisible(false);
            return;
        }

        int playerBindCid = getPlayerChannel(mainWinPlayerBind);
        boolean isPlayerBindSurfaceVis = vh.fullVideoLayout1.getVisibility()==View.VISIBLE;
        Logger3.debug("PlayAreaLandUnUnitGunBall [FocusZoomView]updateZoomVisible - playerBindCid: " + playerBindCid + " isPlayerBindSurfaceVis: " + isPlayerBindSurfaceVis);
        // The focus-zoom control is shown only while channel 0 plays in the main window,
        // fullVideoLayout1 is visible and the device supports physical zoom.
        if (playerBindCid == 0 && isPlayerBindSurfaceVis) {
            boolean visible = mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom();
            callOnCtrlFocusZoomVisible(visible);
        } else {
            callOnCtrlFocusZoomVisible(false);
        }
    }

    public int getPlayerChannel(PwSdkPlayerBind pb) {
        // Gives -1 for a null binding, a value that matches no channel id.
        if (pb == null)
            return -1;
        return pb.getBindInfo().getChannelId();
    }

    @Override
    public void dragFocusStarted(View dragLayout) {
        // Starting a drag cancels the auto-hide, so the container stays up while the user drags.
        stopTimeHideManualFocus();
    }

    @Override
    public void dragFocusMoved(View dragLayout) {
        // Only the own drag handle moves the aim line; other views are ignored.
        if (dragLayout == vh.dragLayout) {
            // 对齐辅助线
            vh.aimLine.setPoint(dragLayout.getX(), dragLayout.getWidth(), dragLayout.getY(), dragLayout.getHeight());
        }
    }

    @Override
    public void dragFocusFinished(View dragLayout, PwModGPoint point, PwModGPoint viewAria) {
        // 自动隐藏拖焦
        startTimeHideManualFocus();

        // The auto-hide timer above starts even when there is no delegate to send the position to.
        if (mDelegate == null) {
            return;
        }

        if (mDisplayUnitGun) {
            LogUtil.info("[PlayAreaLandUnUnitGunBall]dragFocusFinished() point = [" + point + "], rect = [" + viewAria + "]");

            // 计算 rect: 左右两个枪机各占一半宽度
            int rectWid = viewAria.getX() / 2;
            // The drop area spans both half-width windows, so each gets half its width. For
            // example, an area 1000 wide gives 500; a point at x=700 is in the right window,
            // becomes x=200 and targets channel 2. A point at exactly 500 stays left on channel 1.
            // The passed point and area objects are changed in place.
            viewAria.setX(rectWid);
            int cid = 1;
            boolean isRight = false;
            if (point.getX() > rectWid) {
                point.setX(point.getX() - rectWid);
                isRight = true;
                cid = 2;
            }

            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdDirection(mDeviceId, cid, isRight, point.getX(), point.getY(), viewAria.getX(), viewAria.getY());
            mDelegate.dragSetPosition(mDeviceId, ptzPositionTarget);
        } else {
            // Split mode sends the main window's channel, with the right-side flag set when
            // channel 2 is in the main window.
            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdDirection(mDeviceId, mainWinPlayerBind.getBindInfo().getChannelId(), !mMainDisplayLeft, point.getX(), point.getY(), viewAria.getX(), viewAria.getY());
            mDelegate.dragSetPosition(mDeviceId, ptzPositionTarget);
        }
    }

    // Told to show the small windows again when a mode switch finds them hidden.
    public interface OnPipChangedListener {
        void onPipChanged(boolean pip);
    }

    // Touch handler for the small windows: it tracks the touched window, raises it above the
    // others and hands events to a gesture detector that starts drags or swaps windows.
    static class UnitGunTouchListener implements View.OnTouchListener {
        final PlayAreaLandUnUnitGunBall ball;
        final RegionOnDragListener listener;
        final GestureDetectorCompat gestureDetector;

        UnitGunTouchListener(PlayAreaLandUnUnitGunBall bal, RegionOnDragListener listene) {
            ball = bal;
            listener = listene;
            // The detector's listener keeps a back-reference to reach the play area and the region
            // listener.
            gestureDetector = new GestureDetectorCompat(ball.mContext, new UnitGunGestureListener(this));
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 仅 DOWN 时打印, 减少日志
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Logger3.verbose("[PlayAreaLandUnUnitGunBall]onTouch() v = [" + v + "], event = [" + event + "]");
            }

            // Elevation changes only when a different window is touched; the new one gets 10 and
            // the old one 9, so the last touched window draws on top.
            View old = ball.mCurrTouchView;
            ball.mCurrTouchView = v;
            if (old != null && old != ball.mCurrTouchView) {
                old.setElevation(9);
                ball.mCurrTouchView.setElevation(10);
            }

            gestureDetector.onTouchEvent(event);
            // Returns true for every event, so the window keeps receiving the whole gesture.
            return true;
        }

        /**
         * Per-gesture drag logic: the first scroll after a press starts one surface drag, and a
         * tap without scrolling swaps windows.
         */
        static class UnitGunGestureListener extends GestureDetector.SimpleOnGestureListener {
            final UnitGunTouchListener touchListener;
            boolean dragStarted = false;

            public UnitGunGestureListener(UnitGunTouchListener listener) {
                super();
                touchListener = listener;
            }

            @Override
            public boolean onDown(@NonNull MotionEvent event) {
                // Each press resets the flag, so every gesture can start at most one drag.
                dragStarted = false;
                return true;
            }

            @Override
            public boolean onScroll(@NonNull MotionEvent downMotionEvent, @NonNull MotionEvent moveMotionEvent, float distanceX, float distanceY) {
                // The region listener gets its target before startDrag, because drag events can
                // reach it as soon as the drag starts.
                if(!dragStarted && touchListener.ball.mCurrTouchView != null) {
                    dragStarted = true;
                    touchListener.listener.setTarget(touchListener.ball.mCurrTouchView);
                    EmptyDragShadowBuilder emptyDragShadowBuilder = new EmptyDragShadowBuilder(touchListener.ball.mCurrTouchView);
                    touchListener.ball.mCurrTouchView.startDrag(null, emptyDragShadowBuilder, STATE_DRAG_SURFACE, 0);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                // Swaps are ignored while the main cover is visible.
                if (touchListener.ball.vh.mainPlayState.getVisibility() == View.VISIBLE) {
                    return true;
                }

                // The swap is keyed on the touched window, which decides which float's channel
                // changes places with the main window.
                touchListener.ball.changeSurfaceWindow(touchListener.ball.mCurrTouchView);
                return true;
            }
        }
    }

    // In side-by-side mode any tap flips mMainDisplayUnit and rebinds all three channels; in split
    // mode the tapped top or bottom float swaps channels with the main window.
    final void changeSurfaceWindow(View touchView) {
        // 双画面时, 枪机互换(左右), 球机枪机互换(主小).
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) { // 枪机在左右主窗口, 球机在上边小窗口
                mMainDisplayUnit = false;

                // 主窗口播放球机
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                // 左边窗口播放枪机
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);
                // 右边窗口播放枪机
                floatRightPlayerBind.bindDevice(mDeviceId, 2);

                // The main window gets channel 0 again, so the user's scale type is applied to it.
                mainWinPlayerBind.setScaleType(mUserScaleType);
                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            } else {
                mMainDisplayUnit = true;

                // 左边窗口播放枪机
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);
                // 右边窗口播放枪机
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);
                // 上边窗口播放球机
                floatTopPlayerBind.bindDevice(mDeviceId, 0);

                mainWinLeftPlayerBind.resetZoom();
                mainWinRightPlayerBind.resetZoom();
                floatTopPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            }
        } else {
            // Both channels are read before rebinding, because rebinding changes what
            // getPlayerChannel returns.
            int mainCid = getPlayerChannel(mainWinPlayerBind);
            int smallCid;
            if (touchView == vh.floatTopLayout) {
                smallCid = getPlayerChannel(floatTopPlayerBind);
                mainWinPlayerBind.bindDevice(mDeviceId, smallCid);
                floatTopPlayerBind.bindDevice(mDeviceId, mainCid);

                mainWinPlayerBind.resetZoom();
                floatTopPlayerBind.resetZoom();

                // When channel 0 moves to main, the old main channel takes the top float. For
                // example, main 1 and top 0 give 0→0, 1→3, 2→4.
                if (smallCid == 0) {
                    chnBindWinSparse.put(0, 0);

                    if(mainCid == 1) {
                        chnBindWinSparse.put(1, 3);
                        chnBindWinSparse.put(2, 4);
                    } else {
                        chnBindWinSparse.put(1, 4);
                        chnBindWinSparse.put(2, 3);
                    }
                } else {
                    // Main and top swap channels; the third channel stays in the bottom window.
                    chnBindWinSparse.put(smallCid, 0);
                    chnBindWinSparse.put(mainCid, 3);
                    // Channels 0, 1 and 2 add up to 3, so this gives the third channel. For
                    // example, main 0 and top 1 give 1→0, 0→3 and 3−1−0 = 2→4.
                    chnBindWinSparse.put(3 - smallCid - mainCid, 4);
                }
            } else if (touchView ==vh.floatBottomLayout) {
                smallCid = getPlayerChannel(floatBottomPlayerBind);
                mainWinPlayerBind.bindDevice(mDeviceId, smallCid);
                floatBottomPlayerBind.bindDevice(mDeviceId, mainCid);

                mainWinPlayerBind.resetZoom();
                floatBottomPlayerBind.resetZoom();

                if (smallCid == 0) {
                    chnBindWinSparse.put(0, 0);

                    // Here the old main channel goes to the bottom float. For example, main 2 and
                    // bottom 0 give 0→0, 2→4 and 1→3.
                    if(mainCid == 2) {
                        chnBindWinSparse.put(1, 3);
                        chnBindWinSparse.put(2, 4);
                    } else {
                        chnBindWinSparse.put(1, 4);
                        chnBindWinSparse.put(2, 3);
                    }
                } else {
                    // Main and bottom swap channels; the third channel stays in the top window.
                    chnBindWinSparse.put(smallCid, 0);
                    chnBindWinSparse.put(mainCid, 4);
                    // For example, main 1 and bottom 2 give 2→0, 1→4 and 3−2−1 = 0→3.
                    chnBindWinSparse.put(3 - smallCid - mainCid, 3);
                }
            } else {
                // A touch on any other view returns before the refresh steps, so nothing changes.
                Logger3.debug("[PlayAreaLandUnUnitGunBall]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }

            // Only gun channels update the left/right flag; bringing channel 0 to main leaves it
            // as it was.
            if (smallCid == 2) {
                mMainDisplayLeft = false;
            } else if(smallCid == 1) {
                mMainDisplayLeft = true;
            }
        }

        // 是否隐藏小窗口.
        updateWindowVisible(mPipDisplay);
        // Same refresh order as a mode switch, plus the focus-zoom control, a zoom reset for the
        // main window and new display pixels for the updated map.
        updateStreamReady();
        // 重置拖焦容器的边距
        resetDragContainer(mDisplayUnitGun);
        updateDragUi();
        updateFocusZoomVisible();
        //重置zoom
        onUpdateZoomTimes(0, 1.0f);
        setChnDisplayPixel();
    }

    // Holds every view of the inflated layout, looked up once so the rest of the class never calls
    // findViewById again.
    public static class PlayAreaViews {
        public FrameLayout fullVideoLayout1;
        public ConstraintLayout fullVideoLayout2;
        // 左右画面
        public FrameLayout leftVideoLayout;
        public TextureView leftSurface;
        public ConstraintLayout leftZoomTimesLayout;
        public AppCompatTextView leftZoomTimesText;
        public FrameLayout rightVideoLayout;
        public TextureView rightSurface;
        public ConstraintLayout rightZoomTimesLayout;
        public AppCompatTextView rightZoomTimesText;
        public SurfaceView mainSurface;
        // 拖焦
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public UnitGunAimLineView aimLine;

        // 上边小窗口
        public FrameLayout floatTopLayout;
        public TextureView floatTopSurface;
        // 下边小窗口
        public FrameLayout floatBottomLayout;
        public TextureView floatBottomSurface;

        public FrameLayout unitLayout;
        // 左右小窗口
        public ConstraintLayout smallLayoutParent;
        public FrameLayout smallLeftLayout;
        public TextureView smallLeftSurface;

        public FrameLayout smallRightLayout;
        public TextureView smallRightSurface;

        public IpcPlayStateView mainPlayState;
        public IpcPlayStateView leftPlayState;
        public IpcPlayStateView rightPlayState;
        public IpcPlayStateView floatTopPlayState;
        public IpcPlayStateView floatBottomPlayState;
        public IpcPlayStateView smallLeftPlayState;
        public IpcPlayStateView smallRightPlayState;

        /**
         * Each id must exist in the inflated layout with the cast type, or construction fails.
         */
        public PlayAreaViews(View v) {
            fullVideoLayout1 = (FrameLayout)v.findViewById(R.id.vVideoLayoutFull1);
            fullVideoLayout2 = (ConstraintLayout) v.findViewById(R.id.vVideoLayoutFull2);
            // 左右视窗
            leftVideoLayout = (FrameLayout) v.findViewById(R.id.vVideoLayoutLeft);
            leftSurface = (TextureView) v.findViewById(R.id.vSurfaceLeft);
            leftPlayState = (IpcPlayStateView) v.findViewById(R.id.vPlayStateLeft);
            leftZoomTimesLayout = (ConstraintLayout) v.findViewById(R.id.clZoomTimesLeft);
            leftZoomTimesText = (AppCompatTextView) v.findViewById(R.id.vZoomTimesLeft);
            rightVideoLayout = (FrameLayout) v.findViewById(R.id.vVideoLayoutRight);
            rightSurface = (TextureView) v.findViewById(R.id.vSurfaceRight);
            rightPlayState = (IpcPlayStateView) v.findViewById(R.id.vPlayStateRight);
            rightZoomTimesLayout = (ConstraintLayout) v.findViewById(R.id.clZoomTimesRight);
            rightZoomTimesText = (AppCompatTextView) v.findViewById(R.id.vZoomTimesRight);

            // 拖焦视窗
            dragContainer = (FrameLayout) v.findViewById(R.id.vDragContainer);
            dragLayout = (FrameLayout) v.findViewById(R.id.vDragLayout);
            dragIcon = (AppCompatImageView) v.findViewById(R.id.vDragIcon);
            clickAnim = (LottieAnimationView) v.findViewById(R.id.vClickAnim);
            aimLine = (UnitGunAimLineView) v.findViewById(R.id.vAimLine);
            mainSurface = (SurfaceView) v.findViewById(R.id.vVideoSurface);
            mainPlayState = (IpcPlayStateView) v.findViewById(R.id.vPlayState);

            // 上边小窗口
            floatTopLayout = (FrameLayout) v.findViewById(R.id.vVideoLayout2);
            floatTopSurface = (TextureView) v.findViewById(R.id.vVideoSurface2);
            floatTopPlayState = (IpcPlayStateView) v.findViewById(R.id.vPlayState2);

            // 下边小窗口
            floatBottomLayout = (FrameLayout) v.findViewById(R.id.vVideoLayout3);
            floatBottomSurface = (TextureView) v.findViewById(R.id.vVideoSurface3);
            floatBottomPlayState = (IpcPlayStateView) v.findViewById(R.id.vPlayState3);

            unitLayout = (FrameLayout) v.findViewById(R.id.vVideoLayoutUnit);

            // 左右小窗视窗
            smallLayoutParent = (ConstraintLayout) v.findViewById(R.id.vSmallLayoutParent);
            smallLeftLayout = (FrameLayout) v.findViewById(R.id.vSmallLayoutLeft);
            smallLeftSurface = (TextureView) v.findViewById(R.id.vSurfaceSmallLeft);
            smallLeftPlayState = (IpcPlayStateView) v.findViewById(R.id.vPlayStateSmallLeft);

            smallRightLayout = (FrameLayout) v.findViewById(R.id.vSmallLayoutRight);
            smallRightSurface = (TextureView) v.findViewById(R.id.vSurfaceSmallRight);
            smallRightPlayState = (IpcPlayStateView) v.findViewById(R.id.vPlayStateSmallRight);
        }
    }
}
