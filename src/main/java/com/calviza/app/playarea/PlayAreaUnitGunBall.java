/*
 * Drives a multi-lens device's live preview on up to four TextureViews, each fed by its own
 * PwSdkPlayerBind: a main surface always on channel 0, a lens surface, a small swappable thumbnail
 * and a third surface. previewMode (0, 1 or 2) picks the layout and the channel wiring: mode 0
 * puts channel 4 on the lens surface, mode 1 splits channels 1 and 2 between the lens surface and
 * the thumbnail and swaps them on tap, and mode 2 shows channel 1 on the lens surface and channel
 * 2 on the third surface. Cover-hide events fill channelReadyMap, and updateDisplayGunUi reads it
 * to decide which play-state covers stay up. Draggable focus markers over the lens and third
 * surfaces send the dropped point to the delegate as PTZ targets. Auto-hide timers and the linkage
 * flag control when those markers show. initView must run first, because every other method
 * reaches the views through viewHolder and uses the binds it creates.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.ext.widget.UnitGunAimLineView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class passes itself as the callback to the touch and drag helpers it creates, so their
 * events come back through onSingleClickTap, onActionUpEvent and the dragFocus methods below.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnitGunBall extends PlayArea implements DragFocusListener, DragFocusCallback,
        PlayAreaTouchCallback, PwSdkCb.PwSurfaceSubscriber {
    /**
     * Player2
     */
    protected PwSdkPlayerBind lensPlayerBind;
    /**
     * Player3
     */
    protected PwSdkPlayerBind thirdPlayerBind;
    /**
     * Player1
     */
    protected PwSdkPlayerBind mainPlayerBind;
    /**
     * Feeds the small thumbnail surface. bindPlayersToDevice rebinds it only outside unit mode and
     * outside mode 2, to whichever of channels 1 and 2 the lens surface is not showing.
     */
    protected PwSdkPlayerBind sidePlayerBind;

    /**
     * Built in initView. Every method that touches a view goes through it, so none of them may run
     * before initView.
     */
    protected GunBallViews viewHolder;//view

    /**
     * The device the surfaces are bound to. When a different id arrives in bindDeviceToSurface,
     * the readiness map is cleared so channels of the old device are not taken as ready.
     */
    private int currentDeviceId;

    /**
     * displayUnitGun is true only in previewMode 0. When lensFlipped is true, mode 1 shows channel
     * 1 on the lens surface and channel 2 on the thumbnail. setDisplayUnitGun resets it to true on
     * every mode switch.
     */
    private boolean displayUnitGun, lensFlipped = true;
    /**
     * Supplies the stored zoom value that is applied to the slider once channel 0 starts playing.
     */
    private ZoomHelper.ZoomHelperCallback zoomHelper;

    /**
     * Created lazily by startTimeHideManualFocus. After 3 seconds it hides the lens marker
     * container, unless it is cancelled during a drag or a zoom gesture.
     */
    TimerHolder.DelayTimer manualFocusTimer;
    /**
     * Told about a touch on the third marker's icon only while realPreview3Enabled is false.
     */
    DragLensMatchListener dragLensMatchListener;
    /**
     * The same 3-second auto-hide as manualFocusTimer, applied to the third marker container.
     */
    TimerHolder.DelayTimer gunContainerTimer;

    /**
     * Caps how many entries of an incoming alarm-zone list are examined. For example, with three
     * zones passed in, the third is ignored.
     */
    final int maxChannels = 2;
    /**
     * Holds only the zones from the last showAlarmZone call that were enabled and passed
     * checkPoints.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Set once the user changes the slider. From then on setMultiLensZoomValue ignores every call
     * whose mustUpdate is false.
     */
    private boolean hasSetZoomRate = false;
    /**
     * Maps channel id to true once that channel's cover has been hidden. Entries are only ever put
     * as true. The whole map is cleared when any cover is shown again or the device changes.
     */
    private final ConcurrentHashMap<Integer, Boolean> channelReadyMap = new ConcurrentHashMap<>();
    /**
     * Set when the lens surface reports its display rect and cleared by showVideoCoverByChannelId.
     * In unit mode, hideVideoCoverByChannelId shows the marker for channel 4 only after this is
     * set.
     */
    boolean firstFrameDisplayed = false;

    /**
     * initView clamps the stored value to at most 2, so a stored 3 becomes mode 2.
     * switchPreviewMode assigns its argument unclamped.
     */
    int previewMode;
    /**
     * When false, initView gives the main and third players scale type 1, and touching the third
     * marker icon notifies dragLensMatchListener before the drag starts.
     */
    boolean realPreview3Enabled;
    /**
     * While true, every path that shows a marker container sets it GONE instead.
     * updateLinkageAbility recomputes it.
     */
    private boolean linkageDisabled = false;
    /**
     * A one-shot flag. The posted runnable in showDragContainer3 consumes it to start the
     * auto-hide timer only once per requested show.
     */
    boolean pendingFocusShow = true;

    public PlayAreaUnitGunBall(@NonNull Context context, ViewGroup viewGroup, PwDevice pwDevice) {
        super(context, viewGroup, pwDevice);
    }

    /**
     * Wires every gesture in the layout: taps and drags on the thumbnail, tap and zoom gestures on
     * the three surfaces, marker drags, and the zoom slider. The listeners capture viewHolder and
     * the binds, so this must run after both exist, as it does inside initView.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        // 1. Small layout: tap to swap the lenses, scroll to start a surface drag
        View.OnTouchListener smallSurfaceTouchListener = new View.OnTouchListener() {
            // onTouch feeds every event of the thumbnail into this detector. The detector decides
            // between a tap, which swaps the lenses, and a scroll, which starts a surface drag.
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext,
                    new GestureDetector.SimpleOnGestureListener() {

                        // Makes sure a single gesture starts at most one system drag. onDown
                        // resets it for the next gesture.
                        private boolean bScrolled;

                        @Override
                        public boolean onDown(@NonNull MotionEvent e) {
                            bScrolled = false;
                            return true;
                        }

                        @Override
                        public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                            if (!bScrolled) {
                                bScrolled = true;
                                // Starts a system drag with null clip data, tagged by the local
                                // state "surfaceDrag". Only the lens surface's drag listener
                                // accepts that tag and forwards it to RegionOnDragListener.
                                View.DragShadowBuilder emptyDrag = new EmptyDragShadowBuilder(viewHolder.smallLayout);
                                viewHolder.smallLayout.startDrag(null, emptyDrag, "surfaceDrag", 0);
                            }
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(@NonNull MotionEvent e) {
                            // Taps are swallowed while the main cover is still visible, so the
                            // lenses cannot be swapped before channel 0 is playing.
                            if (viewHolder.mainPlayState.getVisibility() == View.VISIBLE) {
                                return true;
                            }
                            changeGunSensor2();
                            return true;
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Always consumes the event, so no other listener on the thumbnail sees it.
                return true;
            }
        };
        viewHolder.smallLayout.setOnTouchListener(smallSurfaceTouchListener);

        // 3. Lens drag to move camera
        PtzDragFocusListener onDragListener = new PtzDragFocusListener(this, viewHolder.dragLayout, viewHolder.dragIcon, viewHolder.clickAnim);

        View.OnDragListener surfaceDragListener = new RegionOnDragListener(viewHolder.smallLayout);

        // The main surface gets index 0 and this class as callback, so its taps and finger-ups
        // reach onSingleClickTap and onActionUpEvent below.
        viewHolder.mainSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainPlayerBind, 0, this));

        PlayAreaSurfaceEventTouch onTouchListener2 = new PlayAreaSurfaceEventTouch(mContext, lensPlayerBind, this) {
            @Override
            public void onSingleClickTap(View view, MotionEvent e) {
                super.onSingleClickTap(view, e);
                // While the lens zoom badge is showing, a tap hides the marker instead of showing
                // it.
                if (viewHolder.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                    viewHolder.dragContainer.setVisibility(View.GONE);
                } else {
                    // A tap shows a hidden marker, and the show also starts its auto-hide timer.
                    // On a marker that is already visible, the tap restarts the 3-second
                    // countdown.
                    if (!isDragContainerVisible()) {
                        updateLensMatchView2(true, false);
                    } else {
                        stopTimeHideManualFocus();
                        startTimeHideManualFocus();
                    }
                }
            }

            @Override
            public void onZoomEvent(View view, int type, int delta, int distance) {
                super.onZoomEvent(view, type, delta, distance);
                // A pinch or zoom gesture cancels the countdown and hides the marker right away.
                stopTimeHideManualFocus();
                viewHolder.dragContainer.setVisibility(View.GONE);
            }
        };
        viewHolder.lensSurface.setOnTouchListener(onTouchListener2);
        viewHolder.lensSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                // The two local-state tags keep surface swaps and marker drags apart. Each drop
                // target forwards only events carrying its own tag and refuses all others by
                // returning false.
                if ("surfaceDrag".equals(dragEvent.getLocalState())) {
                    return surfaceDragListener.onDrag(view, dragEvent);
                }
                return false;
            }
        });

        viewHolder.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if ("ptzMoveDrag".equals(dragEvent.getLocalState())) {
                    return onDragListener.onDrag(view, dragEvent);
                }
                return false;
            }
        });


        viewHolder.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Starts a marker drag on every touch event the icon receives. Returning false
                // leaves the event for the icon's other handlers.
                View.DragShadowBuilder emptyDrag = new EmptyDragShadowBuilder(viewHolder.dragLayout);
                viewHolder.dragLayout.startDrag(null, emptyDrag, "ptzMoveDrag", 0);
                return false;
            }
        });

        viewHolder.focusZoomView.setZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                PlayAreaLog.Logger.log("PlayAreaUnitGunBall [FocusZoomView] onHandDownSlide");
                checkHideFocusZoomSlideVerGuide(viewHolder.focusZoomGuide);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomValue) {
                PlayAreaLog.Logger.log("PlayAreaUnitGunBall [FocusZoomView] onHandUpSlideZoom - isChange: " + isChange +
                        " zoomVal: " + zoomValue);
                // Only a slide that actually changed the value counts as a user choice. It is
                // reported against the main surface's code.
                if (isChange) {
                    hasSetZoomRate = true;
                    if (mDelegate != null) {
                        mDelegate.onMultiLensZoomChanged(currentDeviceId, zoomValue, mainPlayerBind.getSurfaceCode());
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomValue) {
                PlayAreaLog.Logger.log("PlayAreaUnitGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomValue);

                // The first change of a burst shows the tip and schedules its hide 1000 ms later.
                // Later changes only update the text, so the tip hides one second after the first
                // change, not the last.
                if (viewHolder.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    viewHolder.focusZoomTipText.setVisibility(View.VISIBLE);

                    viewHolder.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

                viewHolder.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                PlayAreaLog.Logger.log("PlayAreaUnitGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: " +
                        isExpand);

                // Hides the tip on every fold or unfold. When the ruler folds, or unfolds with the
                // slider still at its original position, the slide guide may be shown again.
                // Otherwise the guide is hidden.
                viewHolder.focusZoomTipText.setVisibility(View.GONE);

                if (!isExpand) {
                    checkShowFocusZoomSlideGuide(viewHolder.focusZoomContainer, viewHolder.focusZoomGuide);
                } else {
                    if (viewHolder.focusZoomView.isSliderOriPosition()) {
                        checkShowFocusZoomSlideGuide(viewHolder.focusZoomContainer, viewHolder.focusZoomGuide);
                    } else {
                        if (viewHolder.focusZoomGuide.getVisibility() == View.VISIBLE) {
                            viewHolder.focusZoomGuide.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        viewHolder.thirdSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, thirdPlayerBind, this) {
            @Override
            public void onSingleClickTap(View view, MotionEvent motionEvent) {
                super.onSingleClickTap(view, motionEvent);
                // Mirrors the lens surface's tap handling for the third marker, using the third
                // zoom badge and toggleDragContainer3.
                if (viewHolder.zoomTimesLayout3.getVisibility() == View.VISIBLE) {
                    viewHolder.dragContainer3.setVisibility(View.GONE);
                } else {
                    toggleDragContainer3();
                }
            }

            @Override
            public void onZoomEvent(View view, int type, int delta, int distance) {
                super.onZoomEvent(view, type, delta, distance);
                // A zoom gesture on the third surface cancels its marker's countdown and hides the
                // marker.
                stopTimeHideGunContainer();
                viewHolder.dragContainer3.setVisibility(View.GONE);
            }
        });

        PtzDragFocusListener onDragListener3 = new PtzDragFocusListener(this, viewHolder.dragLayout3, viewHolder.dragIcon3, viewHolder.clickAnim3);

        viewHolder.dragContainer3.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if ("ptzMoveDrag".equals(dragEvent.getLocalState())) {
                    return onDragListener3.onDrag(view, dragEvent);
                }
                return false;
            }
        });


        viewHolder.dragIcon3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener is notified before the drag starts. The drag below runs either way.
                if (!realPreview3Enabled && dragLensMatchListener != null) {
                    dragLensMatchListener.onDragLensMatchView(v);
                }

                View.DragShadowBuilder emptyDrag = new EmptyDragShadowBuilder(viewHolder.dragLayout3);
                viewHolder.dragLayout3.startDrag(null, emptyDrag, "ptzMoveDrag", 0);
                return false;
            }
        });
    }

    /**
     * Sets surface and cover visibility from the current mode and channel readiness. For example,
     * in mode 1 with isFlip true, channel 1 ready and channel 2 not: the lens cover playState2 is
     * GONE and the thumbnail cover smallPlayState stays VISIBLE.
     */
    private void updateDisplayGunUi(boolean isUnit, boolean isFlip) {
        Logs.Logger.log("PlayAreaUnitGunBall" + "updateDisplayGunUi unitMode=" + isUnit);

        // The main cover is only ever hidden here, never shown. refreshAllViews and
        // showVideoCoverByChannelId are the paths that raise it.
        if (CoverStateHelper.BooleanHelper.isTrue(channelReadyMap.get(0))) {
            viewHolder.mainPlayState.setVisibility(View.INVISIBLE);
        }
        boolean unit1Ready = CoverStateHelper.BooleanHelper.isTrue(channelReadyMap.get(1));
        boolean unit2Ready = CoverStateHelper.BooleanHelper.isTrue(channelReadyMap.get(2));

        Logs.Logger.log("PlayAreaUnitGunBall" + "updateDisplayGunUi" + " rightReady=" + unit2Ready + " leftReady=" + unit1Ready);

        // In mode 2 the lens surface shows channel 1 and the third surface shows channel 2. The
        // early return means isUnit and isFlip have no effect in this mode.
        if (previewMode == 2) {
            viewHolder.thirdContainer.setVisibility(View.VISIBLE);
            viewHolder.thirdSurface.setVisibility(View.VISIBLE);

            viewHolder.bottomContainer.setVisibility(View.VISIBLE);
            viewHolder.lensSurface.setVisibility(View.VISIBLE);
            viewHolder.smallLayout.setVisibility(View.GONE);

            viewHolder.playState2.setVisibility(unit1Ready ? View.GONE : View.VISIBLE);
            viewHolder.playState3.setVisibility(unit2Ready ? View.GONE : View.VISIBLE);
            return;
        }

        viewHolder.thirdContainer.setVisibility(View.GONE);
        viewHolder.thirdSurface.setVisibility(View.GONE);

        // Unit mode has no thumbnail, and its lens cover follows channel 4 because
        // bindPlayersToDevice puts channel 4 on the lens surface.
        if (isUnit) {
            viewHolder.smallLayout.setVisibility(View.GONE);
            boolean chn4Ready = CoverStateHelper.BooleanHelper.isTrue(channelReadyMap.get(4));
            viewHolder.playState2.setVisibility(chn4Ready ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.smallLayout.setVisibility(View.VISIBLE);
            // The cover choice mirrors bindPlayersToDevice. When flipped, the lens surface shows
            // channel 1 and the thumbnail shows channel 2; when not flipped, the other way round.
            if (isFlip) {
                viewHolder.playState2.setVisibility(unit1Ready ? View.GONE : View.VISIBLE);
                viewHolder.smallPlayState.setVisibility(unit2Ready ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.playState2.setVisibility(unit2Ready ? View.GONE : View.VISIBLE);
                viewHolder.smallPlayState.setVisibility(unit1Ready ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void selectedAreaChanged(float x0, float y0, float width, float height) {
    }

    /**
     * @param show also re-layout the drag container when its size is unchanged
     * @param isClickedZoomRate when false, the auto-hide timer is started for a visible drag container
     */
    private void updateLensMatchView2(final boolean show, boolean isClickedZoomRate) {
        // The marker is forced GONE whenever linkage is disabled, whatever show says.
        Logs.Logger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView()" + " isLinkageDisabled: " + isLinkageDisabled());
        if (isLinkageDisabled()) {
            viewHolder.dragContainer.setVisibility(View.GONE);
            return;
        }
        // While the lens zoom badge is visible, the marker is left exactly as it is.
        if (viewHolder.zoomTimesLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Posted so the display rect is read after any pending layout pass. The container is made
        // visible before it is resized.
        viewHolder.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                PlayerDisplay surfaceDisplay = lensPlayerBind.getSurfaceDisplay();
                Logs.Logger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView() mPlayerBind2" + " surfaceDisplay=" + surfaceDisplay.toString());
                if (!isDragContainerVisible()) {
                    viewHolder.dragContainer.setVisibility(View.VISIBLE);
                }
                // The container was just made visible above, so this reduces to
                // !isClickedZoomRate. Every call in this class passes false, so the countdown
                // always starts.
                if (!isClickedZoomRate && isDragContainerVisible()) {
                    startTimeHideManualFocus();
                }
                // Waits 50 ms and then lays the container over the video rect, with the aim line
                // in container-local coordinates. For example, a 1080x608 display at y=120 gives
                // container bounds (0,120,1080,728) and an aim area of (0,0,1080,608).
                viewHolder.dragContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logs.Logger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView()" + " Line.getShowWidth()=" + viewHolder.aimLine.getShowWidth() + " Line.getShowHeight()=" + viewHolder.aimLine.getShowHeight());
                        // Every call in this class passes show=true, so the relayout runs each
                        // time. The size comparison only matters when show is false.
                        if (viewHolder.aimLine.getShowWidth() != surfaceDisplay.getDisplayWidth() || viewHolder.aimLine.getShowHeight() != surfaceDisplay.getDisplayHeight() || show) {
                            Logs.Logger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView()" + " vh.vDragContainer.layout need UPDATE!");
                            viewHolder.dragContainer.layout(0, surfaceDisplay.getDisplayY(), surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());
                            viewHolder.aimLine.setShowArea(0, 0, surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
                            viewHolder.aimLine.setPoint(viewHolder.dragLayout.getX(), viewHolder.dragLayout.getWidth(), viewHolder.dragLayout.getY(), viewHolder.dragLayout.getHeight());
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * The second argument is the channel id: mode 2 puts 1 on the lens surface and 2 on the third.
     * Unit mode puts 4 on the lens surface and leaves the side player as it was. Otherwise
     * channels 1 and 2 are split by isFlip. The main player is not touched here, because
     * rebindPlayer binds it to channel 0.
     */
    private void bindPlayersToDevice(boolean isUnit, boolean isFlip) {
        if (previewMode == 2) {
            lensPlayerBind.bindDevice(currentDeviceId, 1);
            thirdPlayerBind.bindDevice(currentDeviceId, 2);
            return;
        }
        if (isUnit) {
            lensPlayerBind.bindDevice(currentDeviceId, 4);
        } else {
            if (isFlip) {
                lensPlayerBind.bindDevice(currentDeviceId, 1);
                sidePlayerBind.bindDevice(currentDeviceId, 2);
            } else {
                lensPlayerBind.bindDevice(currentDeviceId, 2);
                sidePlayerBind.bindDevice(currentDeviceId, 1);
            }
        }
    }

    /**
     * Replaces, not merges: the view and the list are cleared first, so a null list just clears
     * the zones. Of the first maxChannels entries, each enabled zone with valid points is mapped
     * into lens-surface coordinates and drawn.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZones) {
        viewHolder.alarmZoneView.clearAlarmZone();
        this.alarmZones.clear();
        if (alarmZones != null) {
            for (int i = 0; i < maxChannels && i < alarmZones.size(); i++) {
                PwModAlarmZone bean = alarmZones.get(i);
                PlayAreaLog.Logger.log(bean.toString());

                if (bean.isEnable() && bean.checkPoints()) {
                    this.alarmZones.add(bean);
                    PointF[] realPoints = transferPoints(bean.getPoints(), bean.getImgWidth(), bean.getImgHeight(), true);
                    viewHolder.alarmZoneView.showAlarmZone(realPoints);
                }
                if (this.alarmZones.size() == 0) {
                    PlayAreaLog.Logger.log("[PlayAreaUnitGunBall]no alarm zone enabled");
                }
            }
        }
    }

    private boolean isDragContainerVisible() {
        return viewHolder.dragContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Maps points between image coordinates and the display area of the lens surface.
     */
    private PointF[] transferPoints(PointF[] points, int imgWidth, int imgHeight, boolean is2Surface) {
        PointF[] realPoints = new PointF[points.length];

        PlayerDisplay playerDisplay = lensPlayerBind.getSurfaceDisplay();
        viewHolder.alarmZoneView.setTop(playerDisplay.getDisplayY());
        int width = playerDisplay.getDisplayWidth();
        int height = playerDisplay.getDisplayHeight();

        PlayAreaLog.Logger.log("transferPoints1 " + width + " " + height);
        int i = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            float rx, ry;
            // ry = height - ((imgHeight - y) / imgHeight) * height, which simplifies to y /
            // imgHeight * height. For example, with a 1920x1080 image and a 1080x608 display,
            // (960,540) maps to (540,304). A zero imgWidth or imgHeight makes the float division
            // yield Infinity or NaN.
            if (is2Surface) {
                rx = (x / imgWidth) * width;
                ry = height - ((imgHeight - y) / imgHeight) * height;
            } else {
                rx = (x / width) * imgWidth;
                ry = imgHeight - ((height - y) / height) * imgHeight;
            }
            PlayAreaLog.Logger.log("transferPoints1 " + rx + " " + ry);
            realPoints[i] = new PointF(rx, ry);

            i++;
        }

        return realPoints;
    }

    /**
     * Starts from the device's own flag. Only when the device reports linkage disabled and an
     * order is present is it re-evaluated: it stays disabled unless ability order 3 is valid at
     * the current time. A null device leaves the flag unchanged.
     */
    private void updateLinkageAbility(PwDevice device, PwDevOrder order) {
        if (device == null) return;
        linkageDisabled = device.isLinkageDisabled();
        if (order == null || !linkageDisabled) return;
        linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, order, System.currentTimeMillis());
        PlayAreaLog.Logger.log("[PlayAreaUnitGunBall]updateLinkageAbility() dev = [" + device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
        if (!linkageDisabled) {
            // When linkage is enabled, the markers and aim lines are made visible on the UI
            // thread. dragContainer3 is set VISIBLE directly, without the mode check in
            // setDragContainerVisible3.
            ThreadExeUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewHolder.dragLayout.setVisibility(View.VISIBLE);
                    viewHolder.aimLine.setVisibility(View.VISIBLE);
                    viewHolder.dragContainer3.setVisibility(View.VISIBLE);
                    viewHolder.aimLine3.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        super.bindDeviceToSurface(pwDeviceBase);
        int id = pwDeviceBase.getDeviceId();
        // Readiness is cleared only when the device actually changes, so rebinding the same device
        // keeps the channels already known to be ready.
        if (id != currentDeviceId) {
            channelReadyMap.clear();
        }
        currentDeviceId = id;

        // refreshAllViews runs before setCoverImage, so the covers are visible when they receive
        // the new device's images. The zoom slider mode is chosen last, from the device's
        // physical-zoom support.
        refreshAllViews();
        setCoverImage(pwDeviceBase.getDeviceId());
        if (displayUnitGun) {
            // In unit mode the unit scale type is pushed to the SDK for the device, and the lens
            // player is set to scale type 1.
            PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
            lensPlayerBind.setScaleType(1);
        }
        setChnDisplayPixel();
        updateLinkageAbility(mDevice, getAbilityOrder());
        resetDragContainer(displayUnitGun);

        viewHolder.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        if (mDevice.isSupportPhysicalZoom()) {
            // Devices with twenty-times physical zoom get the triple-lens ruler with a maximum of
            // 20. Other physical-zoom devices get the double-lens ruler with a maximum of 10.
            if (mDevice.isSupportTwentyPhysicZoom()) {
                viewHolder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                viewHolder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint point, PwModGPoint size) {
        // After a drop, the lens marker is re-laid out and its countdown restarted. A drop on the
        // third marker only restarts that marker's countdown.
        if (view == viewHolder.dragLayout) {
            updateLensMatchView2(true, false);
        } else if (view == viewHolder.dragLayout3) {
            startTimeHideGunContainer();
        }
        if (mDelegate != null) {
            // Unit mode always builds a unit command from the lens player's channel, surface code
            // and scale type. Otherwise a direction command is sent: the third marker passes true,
            // and the lens marker passes !lensFlipped. For example, mode 1 flipped with the lens
            // on channel 1 sends false.
            if (displayUnitGun) {
                PtzPositionTarget target = PtzPositionTarget.newCmdUnit(currentDeviceId, lensPlayerBind.getBindInfo().getChannelId(), lensPlayerBind.getSurfaceCode(), lensPlayerBind.getScaleType(), point.getX(), point.getY(), size.getX(), size.getY());
                Logs.Logger.log("[PlayAreaUnitGunBall]dragFocusFinished() point = [" + point + "], rect = [" + size + "]");
                mDelegate.dragSetPosition(currentDeviceId, target);
            } else {
                if (view == viewHolder.dragLayout3) {
                    PtzPositionTarget target = PtzPositionTarget.newCmdDirection(currentDeviceId, thirdPlayerBind.getBindInfo().getChannelId(), true, point.getX(), point.getY(), size.getX(), size.getY());
                    mDelegate.dragSetPosition(currentDeviceId, target);
                } else {
                    PtzPositionTarget target = PtzPositionTarget.newCmdDirection(currentDeviceId, lensPlayerBind.getBindInfo().getChannelId(), !lensFlipped, point.getX(), point.getY(), size.getX(), size.getY());
                    mDelegate.dragSetPosition(currentDeviceId, target);
                }
            }
        }
    }

    /**
     * Keeps each aim line attached to its marker's current position and size while the marker is
     * dragged.
     */
    @Override
    public void dragFocusMoved(View view) {
        if (view == viewHolder.dragLayout) {
            viewHolder.aimLine.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        } else if (view == viewHolder.dragLayout3) {
            viewHolder.aimLine3.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    /**
     * Stops the matching countdown so a marker cannot be hidden in the middle of a drag.
     */
    @Override
    public void dragFocusStarted(View view) {
        if (view == viewHolder.dragLayout) {
            stopTimeHideManualFocus();
        } else if (view == viewHolder.dragLayout3) {
            stopTimeHideGunContainer();
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return viewHolder.mainSurface;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        viewHolder.alarmZoneView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides both zoom badges. onUpdateZoomTimes shows them again on the next value of 1.1 or more.
     */
    @Override
    public void hideGunZoomTimes() {
        viewHolder.zoomTimesLayout.setVisibility(View.GONE);
        viewHolder.zoomTimesLayout3.setVisibility(View.GONE);
    }

    /**
     * Records the channel as ready. Channel 0 also hides the main cover and applies the stored
     * zoom. Any other channel recomputes the covers.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        Logs.Logger.log("PlayAreaUnitGunBall hideVideoCoverByChannelId" + " channelId=" + channelId);
        super.hideVideoCoverByChannelId(channelId);
        channelReadyMap.put(channelId, true);
        if (channelId == 0) {
            viewHolder.mainPlayState.setVisibility(View.GONE);
            // A stored value of 0 or less leaves the slider untouched. A positive value is applied
            // with mustUpdate true, so it overrides hasSetZoomRate.
            int zoomValue = zoomHelper.getZoomValue(mDevice, mainPlayerBind);
            if (zoomValue > 0) {
                setMultiLensZoomValue(zoomValue, true);
            }
        }
        if (channelId != 0) {
            updateDisplayGunUi(displayUnitGun, lensFlipped);
            Logs.Logger.log("PlayAreaUnitGunBall hideVideoCoverByChannelId" + " mDisplayUnitGun=" + displayUnitGun + " hasSurfaceDisplayChangedFirstFrame:" + firstFrameDisplayed + " isDragContainerVisible:" + isDragContainerVisible());
            // In unit mode the marker appears only once both channel 4 is ready and the first
            // frame has been displayed. Whichever of this event and onSurfaceDisplayChanged comes
            // second shows it.
            if (displayUnitGun && firstFrameDisplayed) {
                if (channelId == 4) {
                    if (!isDragContainerVisible()) {
                        updateLensMatchView2(true, false);
                    }
                }
            }
        }
    }

    @Override
    protected View initView(Context context, ViewGroup viewGroup) {
        // The order matters: the mode and the binds must exist before the layout is inflated and
        // the listeners are attached to them.
        zoomHelper = new ZoomHelper.ZoomHelperCallback(mContext);
        // Math.min clamps only from above, so a stored 5 becomes 2.
        previewMode = Math.min(BizSpConfig.getPreviewScreenMode(userId), 2);
        displayUnitGun = previewMode == 0;

        mainPlayerBind = new PwSdkPlayerBind();
        lensPlayerBind = new PwSdkPlayerBind();
        thirdPlayerBind = new PwSdkPlayerBind();
        sidePlayerBind = new PwSdkPlayerBind();
        // The lens player always uses scale type 1. The main and third players get it below only
        // when realPreview3Enabled is false.
        lensPlayerBind.setScaleType(1);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_unit_gun_ball, viewGroup, false);
        // The container's existing children are removed, so this layout becomes its only content.
        viewGroup.removeAllViews();
        viewGroup.addView(rootView);
        viewHolder = new GunBallViews(rootView);

        // Each TextureView reports its surface lifecycle to its own bind. The pairing here must
        // match the bind used for each surface in setupTouchListeners.
        viewHolder.mainSurface.setSurfaceTextureListener(mainPlayerBind);
        viewHolder.lensSurface.setSurfaceTextureListener(lensPlayerBind);

        viewHolder.thirdSurface.setSurfaceTextureListener(thirdPlayerBind);

        viewHolder.smallSurface.setSurfaceTextureListener(sidePlayerBind);

        // Both markers start hidden. linkageDisabled is still false at this point, so these calls
        // just set GONE.
        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        setupTouchListeners();

        realPreview3Enabled = ConfigHolder.PreviewConfig.isRealPreview3VideoNormalEnable(context);
        PlayAreaLog.Logger.log("PlayAreaUnitGunBall" + " initView" + " - isRealPreview3VideoNormalEnable: " + realPreview3Enabled);
        if (!realPreview3Enabled) {
            mainPlayerBind.setScaleType(1);
            thirdPlayerBind.setScaleType(1);
        }

        return rootView;
    }


    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent motionEvent) {
        // Each finger-up queues another delayed clean-screen message.
        sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent motionEvent) {
        super.onSingleClickTap(view, motionEvent);
        // A tap on the main surface folds the zoom ruler, but only on devices with physical zoom.
        if (view == viewHolder.mainSurface) {
            if (mDevice.isSupportPhysicalZoom()) {
                viewHolder.focusZoomView.foldZoomRuler();
            }
        }
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int channelId) {// 自适应视频画面完毕
        // Only the lens surface of the current device counts. Events from other surfaces or a
        // stale device are ignored.
        if (surfaceCode == lensPlayerBind.getSurfaceCode() && currentDeviceId == deviceId) {
            Logs.Logger.log("PlayAreaUnitGunBall [Drag]onSurfaceDisplayChanged()" + " vPlayState2.getVisibility()=" + (viewHolder.playState2.getVisibility() == View.VISIBLE));
            firstFrameDisplayed = true;
            // In mode 2 the lens marker is never shown automatically. Elsewhere it is shown only
            // once the lens cover is gone.
            if (previewMode != 2 && viewHolder.playState2.getVisibility() != View.VISIBLE) {// 视频显示后展示手动聚焦框
                updateLensMatchView2(true, false);
            }
        }
    }

    @Override
    public void onUpdateZoomTimes(int chnt, float zoomTimes) {
        // Channel 0 is handled by the base class. Channel 1 always uses the lens badge. Channel 2
        // uses the lens badge only in mode 1 unflipped, where the lens surface shows channel 2,
        // and the third badge in every other case. Any other channel changes nothing.
        if (chnt == 0) {//主预览
            super.onUpdateZoomTimes(chnt, zoomTimes);
            return;
        }

        TextView textView = null;
        View container = null;

        if (chnt == 1) {
            textView = viewHolder.zoomTimesText;
            container = viewHolder.zoomTimesLayout;
        } else if (chnt == 2) {
            if (previewMode == 1 && !lensFlipped) {
                textView = viewHolder.zoomTimesText;
                container = viewHolder.zoomTimesLayout;
            } else {
                textView = viewHolder.zoomTimesText3;
                container = viewHolder.zoomTimesLayout3;
            }
        }

        if (textView != null && container != null) {
            // Values below 1.1 hide the badge. For example, 1.05 hides it, while 2.0 shows it with
            // the formatted text.
            if (zoomTimes < 1.1f) {
                if (container.getVisibility() == View.VISIBLE) {
                    container.setVisibility(View.GONE);
                }
            } else {
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                textView.setText(ZoomFormat.ZoomFormatUtil.formatZoom(zoomTimes));
            }
        }
    }

    @Override
    public void rebindPlayer() {
        // The main player is always rebound to channel 0. The other players follow the current
        // mode and flip state.
        mainPlayerBind.bindDevice(mDevice.getDeviceId(), 0);
        bindPlayersToDevice(displayUnitGun, lensFlipped);
        // The unit scale type is pushed to the SDK here even outside unit mode, unlike in
        // bindDeviceToSurface.
        PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
        lensPlayerBind.setScaleType(1);
        resetDragContainer(displayUnitGun);
    }

    void resetDragContainer(boolean isUnitGun) {
        // Only mode 2 does anything. It waits for the first layout in which dragLayout3 has a
        // nonzero size, syncs aimLine3 to it and then removes the listener. requestLayout asks for
        // the layout pass that triggers the listener.
        if (previewMode == 2) {
            viewHolder.dragLayout3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int w = viewHolder.dragLayout3.getWidth(), h = viewHolder.dragLayout3.getHeight();
                    if (w > 0 && h > 0) {
                        dragFocusMoved(viewHolder.dragLayout3);
                        viewHolder.dragLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            viewHolder.dragLayout3.requestLayout();
        }
    }

    @Override
    public void resetZoom() {
        // Resets the main player's zoom and then every lens-side player that resetZoomState
        // reaches.
        mainPlayerBind.resetZoom();
        resetZoomState();
    }

    public void sendCleanMsg() {
        // Message what=1 is sent 3000 ms later. Nothing is sent while handlerCleanScreen is null.
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 1;
            handlerCleanScreen.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);
        updateLinkageAbility(mDevice, order);
    }

    /**
     * Cover channels mirror bindPlayersToDevice: the thumbnail shows channel 2 when flipped and 1
     * otherwise. The lens cover shows channel 4 in unit mode, otherwise the lens channel. The
     * third cover is always channel 2.
     */
    protected void setCoverImage(int devId) {
        viewHolder.mainPlayState.setCoverImage(devId, 0);
        viewHolder.smallPlayState.setCoverImage(devId, lensFlipped ? 2 : 1);
        if (displayUnitGun) {
            viewHolder.playState2.setCoverImage(devId, 4, CoverImageHolder.CoverImageType.DEFAULT);
        } else {
            viewHolder.playState2.setCoverImage(devId, lensFlipped ? 1 : 2);
        }
        viewHolder.playState3.setCoverImage(devId, 2);
    }

    /**
     * Disabled linkage wins over the argument. Otherwise visible maps to VISIBLE and false maps to
     * GONE.
     */
    public void setDragContainerVisible(boolean visible) {
        if (isLinkageDisabled()) {
            viewHolder.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            viewHolder.dragContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dragContainer.setVisibility(View.GONE);
        }
    }

    public void setDragContainerVisible3(boolean b) {
        if (isLinkageDisabled()) {
            viewHolder.dragContainer3.setVisibility(View.GONE);
            return;
        }
        // A request to show takes effect only in mode 2, and in any other mode the container is
        // left as it is. A request to hide always applies.
        if (b) {
            if (previewMode == 2) {
                viewHolder.dragContainer3.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.dragContainer3.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setMultiLensZoomValue(int aValue, boolean mustUpdate) {
        PlayAreaLog.Logger.log("PlayAreaUnitGunBall" + "[FocusZoomView]setMultiLensZoomValue" + " - zoomValue: " + aValue + " force: " + mustUpdate + " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() + " hasSetZoomRate: " + hasSetZoomRate);

        // Devices without physical zoom ignore all values. Once the user has slid the ruler, only
        // forced values get through. Values of 0 or less are dropped.
        if (!mDevice.isSupportPhysicalZoom()) {
            return;
        }

        if (hasSetZoomRate && !mustUpdate) {
            return;
        }

        if (aValue > 0) {
            PwMultiLensZoom.toDisplayZoomValue(aValue);

            viewHolder.focusZoomView.setZoomValue(aValue);

            viewHolder.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(aValue) + "x");
        }
    }

    public void setOnDragLensMatchViewListener3(DragLensMatchListener listener) {
        dragLensMatchListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the area also sets the main, lens and third surfaces GONE. Showing it restores
        // the main and lens surfaces, and the third only in mode 2. The thumbnail surface is not
        // touched in either branch.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {//释放surface
            viewHolder.mainSurface.setVisibility(View.GONE);
            viewHolder.lensSurface.setVisibility(View.GONE);
            viewHolder.thirdSurface.setVisibility(View.GONE);
        } else {//恢复surface
            viewHolder.mainSurface.setVisibility(View.VISIBLE);
            viewHolder.lensSurface.setVisibility(View.VISIBLE);
            if (previewMode == 2) {
                viewHolder.thirdSurface.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        // The layer is made visible before its zones are rebuilt.
        super.showAlarmZone(alarmZones);
        viewHolder.alarmZoneView.setVisibility(View.VISIBLE);
        initAlarmZoneLayout(alarmZones);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        Logs.Logger.log("PlayAreaUnitGunBall " + "showVideoCoverByChannelId" + " in PlayAreaUnitGun" + ", channelId=" + channelId);
        // Any channel, not only the one passed, resets all readiness and raises the covers. It
        // also clears firstFrameDisplayed, so the unit-mode marker waits for a new first frame.
        channelReadyMap.clear();
        viewHolder.mainPlayState.setVisibility(View.VISIBLE);
        viewHolder.playState2.setVisibility(View.VISIBLE);

        viewHolder.smallPlayState.setVisibility(View.VISIBLE);

        if (previewMode == 1) {
            viewHolder.smallPlayState.setVisibility(View.VISIBLE);
        } else if (previewMode == 2) {
            viewHolder.playState3.setVisibility(View.VISIBLE);
        }

        firstFrameDisplayed = false;
    }

    void startTimeHideManualFocus() {
        if (manualFocusTimer == null) {
            manualFocusTimer = new TimerHolder.DelayTimer();
        }
        // After 3 seconds a completed run hides the lens marker container. A callback with
        // complete false leaves it as it is. Callers that restart the countdown call
        // stopTimeHideManualFocus first.
        manualFocusTimer.start(3, TimerHolder.DelayTimer.TimeUnitKind.Second,
                new TimerHolder.DelayTimer.TimeoutCallback<Long>() {
                    @Override
                    public void onCallback(boolean complete, Long aLong) {
                        Logs.Logger.log("PlayAreaUnitGunBall[Drag]startTimeHideLensMatchView()" + " complete=" + complete + " aLong=" + aLong);
                        if (complete) {
                            setDragContainerVisible(false);
                        }
                    }
                });
    }

    public void stopTimeHideManualFocus() {
        if (manualFocusTimer == null) return;
        manualFocusTimer.cancel();
    }


    @Override
    public void switchPreviewMode(int type) {
        PlayAreaLog.Logger.log("PlayAreaUnitGunBall" + " switchPreviewMode - mode: " + type);
        // Switching to the current mode is a no-op.
        if (previewMode == type) {
            return;
        }
        previewMode = type;

        // resetZoomState runs before the new mode changes visibility, so it resets the players of
        // the outgoing layout, whose thumbnail and third containers are still showing.
        resetZoomState();
        setDragContainerVisible(false);
        setDragContainerVisible3(false);
        setDisplayUnitGun(type);
    }

    void setDisplayUnitGun(int mode) {
        // Every mode switch starts unflipped. The UI is updated before the players are rebound,
        // and the covers are set last.
        displayUnitGun = mode == 0;
        lensFlipped = true;
        updateDisplayGunUi(displayUnitGun, lensFlipped);
        bindPlayersToDevice(displayUnitGun, lensFlipped);
        resetDragContainer(displayUnitGun);
        lensPlayerBind.setScaleType(1);
        if (displayUnitGun) {
            PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
        }
        setCoverImage(currentDeviceId);
    }

    void changeGunSensor2() {
        // In unit mode there is nothing to swap. In mode 2 the thumbnail is GONE and cannot
        // receive taps, so in practice this runs only in mode 1.
        if (displayUnitGun) {
            Logs.Logger.log("[PlayAreaUnitGunBall]changeGunSensor() vSmallLayout display unit gun now.");
        } else {
            lensFlipped = !lensFlipped;

            // The flip is applied in this order: marker reset, rebinding, covers, scale type, and
            // then a zoom reset so the swapped lens does not keep the other lens's zoom. Finally
            // the marker is shown if it is hidden.
            resetDragContainer(displayUnitGun);

            bindPlayersToDevice(displayUnitGun, lensFlipped);

            updateDisplayGunUi(displayUnitGun, lensFlipped);

            setCoverImage(currentDeviceId);

            lensPlayerBind.setScaleType(1);

            resetZoomState();

            if (!isDragContainerVisible()) {
                updateLensMatchView2(true, false);
            }
        }
    }

    void toggleDragContainer3() {
        // Works like the lens surface's tap: it shows a hidden marker with a fresh countdown, or
        // restarts the countdown of a visible one.
        if (!isDragContainer3Visible()) {
            pendingFocusShow = true;
            showDragContainer3();
        } else {
            stopTimeHideGunContainer();
            startTimeHideGunContainer();
        }
    }

    boolean isDragContainer3Visible() {
        return viewHolder.dragContainer3.getVisibility() == View.VISIBLE;
    }

    void showDragContainer3() {
        if (isLinkageDisabled()) {
            viewHolder.dragContainer3.setVisibility(View.GONE);
        } else {
            // Showing is posted to run after pending layout. pendingFocusShow lets only the first
            // posted run start the countdown, even if several are queued.
            viewHolder.dragContainer3.post(new Runnable() {
                @Override
                public void run() {
                    if (!isDragContainer3Visible()) {
                        viewHolder.dragContainer3.setVisibility(View.VISIBLE);
                    }
                    if (pendingFocusShow) {
                        pendingFocusShow = false;
                        startTimeHideGunContainer();
                    }
                }
            });
        }
    }

    void startTimeHideGunContainer() {
        if (gunContainerTimer == null) {
            gunContainerTimer = new TimerHolder.DelayTimer();
        }
        // After 3 seconds a completed run hides the third marker through setDragContainerVisible3.
        // A callback with complete false leaves it as it is.
        gunContainerTimer.start(3, TimerHolder.DelayTimer.TimeUnitKind.Second,
                new TimerHolder.DelayTimer.TimeoutCallback<Long>() {
                    @Override
                    public void onCallback(boolean complete, Long aLong) {
                        if (complete) {
                            setDragContainerVisible3(false);
                        }
                    }
                });
    }

    public void stopTimeHideGunContainer() {
        if (gunContainerTimer == null) return;
        gunContainerTimer.cancel();
    }

    protected void refreshAllViews() {
        // Every surface and cover is first made visible. updateDisplayGunUi then hides what the
        // current mode and channel readiness do not need.
        viewHolder.mainSurface.setVisibility(View.VISIBLE);
        viewHolder.mainPlayState.setVisibility(View.VISIBLE);
        viewHolder.lensSurface.setVisibility(View.VISIBLE);
        viewHolder.playState2.setVisibility(View.VISIBLE);

        viewHolder.smallSurface.setVisibility(View.VISIBLE);
        viewHolder.smallPlayState.setVisibility(View.VISIBLE);

        viewHolder.thirdSurface.setVisibility(View.VISIBLE);
        viewHolder.playState3.setVisibility(View.VISIBLE);

        updateDisplayGunUi(displayUnitGun, lensFlipped);
    }

    void resetZoomState() {
        // The thumbnail and third players are reset only while their containers are visible. Both
        // zoom badges are hidden either way.
        lensPlayerBind.resetZoom();
        if (viewHolder.smallLayout.getVisibility() == View.VISIBLE) {
            sidePlayerBind.resetZoom();
        }
        if (viewHolder.thirdContainer.getVisibility() == View.VISIBLE) {
            thirdPlayerBind.resetZoom();
        }
        viewHolder.zoomTimesLayout.setVisibility(View.GONE);
        viewHolder.zoomTimesLayout3.setVisibility(View.GONE);
    }

    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                // The height is a 16:9 height derived from the screen width, using integer
                // division. For example, a 1080-pixel width gives 1080*9/16 = 607.
                int displayHei = metrics.widthPixels * 9 / 16;
                PlayAreaLog.Logger.log("PlayAreaUnitGunBall [ChnDisplayPixel]setChnDisplayPixel" + " - deviceId: " + deviceId + " displayMetrics: " + metrics + " displayHei: " + displayHei);
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                pixel.addChnPixel(0, metrics.widthPixels, displayHei);
                pixel.addChnPixel(1, metrics.widthPixels, displayHei);
                // Channel 2's size is registered only when the device is known and not wide-angle.
                // Channels 0 and 1 are always registered.
                if (mDevice != null && !mDevice.isWideAngle()) {
                    pixel.addChnPixel(2, metrics.widthPixels, displayHei);
                }
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    /**
     * Implemented outside this class and registered through setOnDragLensMatchViewListener3.
     */
    public interface DragLensMatchListener {
        void onDragLensMatchView(View v);
    }

    /**
     * Looks up every view of the inflated layout once, in the constructor. findViewById returns
     * null for an id the layout lacks, and the casts throw if a view has a different type.
     */
    public static class GunBallViews {
        protected ConstraintLayout allContainer;

        protected ConstraintLayout topContainer;
        protected ConstraintLayout bottomContainer;

        protected TextureView mainSurface;

        protected TextureView lensSurface;

        protected TextureView smallSurface;

        /**
         * Holds the thumbnail surface and its cover. It takes both the tap that swaps the lenses
         * and the scroll that starts a surface drag.
         */
        protected ViewGroup smallLayout;
        protected IpcPlayStateView smallPlayState;

        protected FrameLayout zoomTipLayout;
        protected IpcPlayStateView mainPlayState;

        protected IpcPlayStateView playState2;

        /**
         * An overlay that updateLensMatchView2 lays out over the lens video rect. The lens marker
         * and aim line move inside it.
         */
        protected FrameLayout dragContainer;

        public AlarmZoneView alarmZoneView;
        // 变倍控件
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;

        protected ConstraintLayout thirdContainer;
        protected TextureView thirdSurface;
        protected IpcPlayStateView playState3;

        /**
         * The zoom badge that onUpdateZoomTimes uses for channel 2 whenever the lens surface is
         * not showing that channel.
         */
        protected ConstraintLayout zoomTimesLayout3;
        protected AppCompatImageView physicalZoomIcon3;
        protected AppCompatTextView zoomTimesText3;

        protected LottieAnimationView clickAnim;
        protected FrameLayout dragLayout;//移动点
        protected AppCompatImageView dragIcon; //移动点图标
        protected UnitGunAimLineView aimLine;

        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;

        /**
         * The overlay for the third surface's marker. It is shown only in mode 2 and only while
         * linkage is enabled.
         */
        protected FrameLayout dragContainer3;
        protected FrameLayout dragLayout3;
        protected AppCompatImageView dragIcon3;
        protected LottieAnimationView clickAnim3;
        protected UnitGunAimLineView aimLine3;

        public GunBallViews(View rootView) {

            allContainer = (ConstraintLayout) rootView.findViewById(R.id.vAll);

            topContainer = (ConstraintLayout) rootView.findViewById(R.id.vTopContainer);
            bottomContainer = (ConstraintLayout) rootView.findViewById(R.id.vBottomContainer);

            mainSurface = (TextureView) rootView.findViewById(R.id.vVideoSurface);

            lensSurface = (TextureView) rootView.findViewById(R.id.vVideoSurface2);

            smallSurface = (TextureView) rootView.findViewById(R.id.vVideoSurfaceSmall);
            smallLayout = (ViewGroup) rootView.findViewById(R.id.vSmallLayout);
            smallPlayState = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateSmall);
            zoomTipLayout = (FrameLayout) rootView.findViewById(R.id.vZoomTipLayout);

            mainPlayState = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState);

            playState2 = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState2);

            dragContainer = (FrameLayout) rootView.findViewById(R.id.vDragContainer); //拖动调焦
            dragLayout = (FrameLayout) rootView.findViewById(R.id.vDragLayout);
            dragIcon = (AppCompatImageView) rootView.findViewById(R.id.vDragIcon);
            clickAnim = (LottieAnimationView) rootView.findViewById(R.id.vClickAnim);
            aimLine = (UnitGunAimLineView) rootView.findViewById(R.id.vAimLine);

            focusZoomContainer = (FrameLayout) rootView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = (FocusZoomView) rootView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = (AppCompatTextView) rootView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = (AppCompatTextView) rootView.findViewById(R.id.vFocusZoomGuide);

            alarmZoneView = (AlarmZoneView) rootView.findViewById(R.id.vAlarmZone);
            zoomTimesLayout = (ConstraintLayout) rootView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = (AppCompatImageView) rootView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = (AppCompatTextView) rootView.findViewById(R.id.vZoomTimes);

            thirdContainer = (ConstraintLayout) rootView.findViewById(R.id.vThirdContainer3);
            thirdSurface = (TextureView) rootView.findViewById(R.id.vVideoSurface3);

            dragContainer3 = (FrameLayout) rootView.findViewById(R.id.vDragContainer3);
            dragLayout3 = (FrameLayout) rootView.findViewById(R.id.vDragLayout3);
            dragIcon3 = (AppCompatImageView) rootView.findViewById(R.id.vDragIcon3);
            clickAnim3 = (LottieAnimationView) rootView.findViewById(R.id.vClickAnim3);
            aimLine3 = (UnitGunAimLineView) rootView.findViewById(R.id.vAimLine3);

            playState3 = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState3);

            zoomTimesLayout3 = (ConstraintLayout) rootView.findViewById(R.id.clZoomTimes3);
            physicalZoomIcon3 = (AppCompatImageView) rootView.findViewById(R.id.vPhysicalZoom3);
            zoomTimesText3 = (AppCompatTextView) rootView.findViewById(R.id.vZoomTimes3);
        }
    }
}
