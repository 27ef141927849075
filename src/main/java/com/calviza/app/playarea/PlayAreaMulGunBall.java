/*
 * Drives a live-view screen for a device with one ball lens and three or four gun lenses: a main
 * window plus a grid of gun windows, each a TextureView feeding its own PwSdkPlayerBind.
 * winChannelMap records which device channel each window index shows, and double-tapping a gun
 * window swaps its channel with the main window's. After a swap, players are rebound, zoom is
 * reset and the size each channel is displayed at is sent to the device. While the ball channel is
 * in the main window, each gun window can show a drag marker, and dropping it sends a PTZ move for
 * that gun's channel; main-looper messages show the markers and hide them after a delay. initView
 * must run first because it builds the views, players, handler and channel map that every other
 * method reads, and bindDeviceToSurface then binds the players and shows the markers.
 */
package com.calviza.app.playarea;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.bus.BusMainWinPlayChannel;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.ext.widget.UnitGunAimLineView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * Window index 0 is the main window and 1 to 4 are the gun grid. The fourth gun's views always
 * exist in the layout, but its player, touch listener, bind and cover are only set up when
 * getMulGunLensNum() is above 3.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaMulGunBall extends PlayArea {

    /**
     * If the superclass constructor calls overridden methods, the Java rules apply: fields with
     * initializers here (mainWinIsBall, userZoomChanged, coverHidden) are assigned again once
     * super returns, while fields without initializers keep what those calls set.
     */
    public PlayAreaMulGunBall(@NonNull Context context, ViewGroup viewParent, PwDevice pwDevice) {
        super(context, viewParent, pwDevice);
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall PlayAreaMulGunBall call");
    }

    /**
     * Recomputes linkageDisabled and the drag marker visibility. Three-gun devices are always
     * disabled and return before the markers are touched. Otherwise the device flag decides first.
     * If that flag says disabled and an order is given, linkage is re-enabled when
     * PwDevOrder.isAbilityOrderValid accepts the value 3 at the current time, and the markers are
     * updated a second time.
     */
    @Override
    public void setAbilityOrder(PwDevOrder abilityOrder) {
        super.setAbilityOrder(abilityOrder);

        // With no device, linkageDisabled keeps its previous value and no marker changes.
        if(null == mDevice){
            return;
        }

        if(mDevice.getMulGunLensNum() == 3){
            linkageDisabled = true;
            // Returns before any marker call, so marker visibility stays as it was.
            return;
        }

        linkageDisabled = mDevice.isLinkageDisabled();
        //增加订单判定
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall setAbilityOrder 1 isLinkageDisable: "+ linkageDisabled);
        // Needs views from initView. Visibility is set directly instead of through the handler, so
        // no auto-hide timer is scheduled.
        setDragContainersVisible(!linkageDisabled);

        if(null != abilityOrder){
            if (linkageDisabled){
                // Example: the device reports disabled and the order is valid now, so
                // isAbilityOrderValid returns true, linkageDisabled becomes false and the markers
                // are shown. An order that is not valid at this time keeps linkageDisabled true.
                linkageDisabled = ((!(PwDevOrder.isAbilityOrderValid(3, abilityOrder, System.currentTimeMillis()))));
                PlayAreaLog.Logger.debug("PlayAreaMulGunBall setAbilityOrder 2 isLinkageDisable: "+ linkageDisabled);
                setDragContainersVisible(!linkageDisabled);
            }
        }

    }

    /**
     * Inflates the layout into viewParent and replaces its children, then builds the views holder,
     * players, handler and listeners. With no context it returns mView unchanged. With no device
     * it returns after inflation, before any players or views holder exist.
     */
    @Override
    protected View initView(Context context, ViewGroup viewParent) {
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall initView call");
        if (mContext == null) { // 记录Log， 然后返回自身
            PlayAreaLog.Logger.debug("PlayAreaMulGunBall initView mContext is null");
            return mView;
        }

        // Inflating with attachToRoot false, then calling removeAllViews and addView, leaves mView
        // as the only child of viewParent.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_mul_gun_ball, viewParent, false);
        viewParent.removeAllViews();
        viewParent.addView(mView);

        if (null == mDevice) {
            PlayAreaLog.Logger.debug("PlayAreaMulGunBall initView pwDevice is null");
            return mView;
        }

        /* initialize views and players */
        {
            // Must come first because it sets lensNum, linkageDisabled, the handler and
            // winChannelMap, which the listeners and later binds read.
            initViewData();

            views = new PlayAreaViews(mView);

            // Each window gets its own player, registered as its TextureView's
            // SurfaceTextureListener so it receives that view's surface callbacks. Binding to a
            // channel happens later in bindAllPlayers.
            ballPlayer = new PwSdkPlayerBind();
            ballPlayer.setScaleType(1);
            views.ballVideoView.setSurfaceTextureListener(ballPlayer);

            gun1Player = new PwSdkPlayerBind();
            gun1Player.setScaleType(1);
            views.gun1VideoView.setSurfaceTextureListener(gun1Player);

            gun2Player = new PwSdkPlayerBind();
            gun2Player.setScaleType(1);
            views.gun2VideoView.setSurfaceTextureListener(gun2Player);

            gun3Player = new PwSdkPlayerBind();
            gun3Player.setScaleType(1);
            views.gun3VideoView.setSurfaceTextureListener(gun3Player);

            // A fourth gun is only set up when more than three gun lenses are reported. Otherwise
            // gun4Player stays null and its container is INVISIBLE, which, unlike GONE, keeps the
            // grid cell's space.
            if(mDevice.getMulGunLensNum() > 3){
                views.gun4Container.setVisibility(View.VISIBLE);

                gun4Player = new PwSdkPlayerBind();
                gun4Player.setScaleType(1);
                views.gun4VideoView.setSurfaceTextureListener(gun4Player);
            }
            else {
                views.gun4Container.setVisibility(View.INVISIBLE);
            }

            // The focal-length ruler appears only with physical zoom support. The mode picks a
            // maximum of 20 when isSupportTwentyPhysicZoom is true, and 10 otherwise.
            views.ballFocusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
            if(mDevice.isSupportPhysicalZoom()) {
                if(mDevice.isSupportTwentyPhysicZoom()){
                    views.ballFocusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
                }
                else {
                    views.ballFocusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
                }
            }
        }

        initTouchListeners();
        return mView;
    }

    /**
     * Gives each video view a PlayAreaSurfaceEventTouch. Zoom updates go to updateZoomFactorView
     * with the window index, double taps on gun windows go to switchWinChannel, and a finger-up
     * starts a 3-second marker display. It then wires the drag-to-aim markers and the physical
     * zoom ruler, using the views and players from initView.
     */
    @SuppressLint("ClickableViewAccessibility")
    void initTouchListeners(){
        views.ballVideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayer, new DragFocusListener() {
            @Override
            public void onUpdateZoomTimes(int sdkChn, float zoomTimes) {
                updateZoomFactorView(BALL_WIN_INDEX, sdkChn, zoomTimes);
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                // A single tap on the main window only folds the zoom ruler, and only when
                // physical zoom exists and the top container is visible.
                if(mDevice.isSupportPhysicalZoom()) {
                    if (isVisible(views.topContainer)) {
                        views.ballFocusZoomView.foldZoomRuler();
                    }
                }
            }
        }));

        views.gun1VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun1Player, new DragFocusListener() {
            @Override
            public void onUpdateZoomTimes(int sdkChn, float zoomTimes) {
                updateZoomFactorView(GUN_1_WIN_INDEX, sdkChn, zoomTimes);
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                // A swap is refused while the main window's cover or this gun's cover is visible,
                // so windows that are still showing their cover are not moved.
                if(isVisible(views.ballPlayStateView))
                    return;

                if(isVisible(views.gun1PlayStateView))
                    return;

                // This passes window index 1, not a channel. switchWinChannel looks up whichever
                // channel this window currently shows.
                switchWinChannel(1);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent event) {
                // Markers only matter while the ball channel is main. After the finger lifts, the
                // marker shows and then hides 3 seconds later.
                if (mainWinIsBall) {
                    //停止手动拖拽后3s隐藏信息
                    showDragContainer(GUN_1_WIN_INDEX, 3000);
                }
            }
        }));

        views.gun2VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun2Player, new DragFocusListener() {
            @Override
            public void onUpdateZoomTimes(int sdkChn, float zoomTimes) {
                updateZoomFactorView(GUN_2_WIN_INDEX, sdkChn, zoomTimes);
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                if(isVisible(views.ballPlayStateView))
                    return;

                if(isVisible(views.gun2PlayStateView))
                    return;

                switchWinChannel(2);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent event) {
                if (mainWinIsBall) {
                    //停止手动拖拽后3s隐藏信息
                    showDragContainer(GUN_2_WIN_INDEX, 3000);
                }
            }
        }));

        views.gun3VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun3Player, new DragFocusListener() {
            @Override
            public void onUpdateZoomTimes(int sdkChn, float zoomTimes) {
                updateZoomFactorView(GUN_3_WIN_INDEX, sdkChn, zoomTimes);
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                if(isVisible(views.ballPlayStateView))
                    return;

                if(isVisible(views.gun3PlayStateView))
                    return;

                switchWinChannel(3);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent event) {
                if (mainWinIsBall) {
                    //停止手动拖拽后3s隐藏信息
                    showDragContainer(GUN_3_WIN_INDEX, 3000);
                }
            }
        }));

        // The same wiring for the fourth gun window, applied only when gun4Player was created.
        if(mDevice.getMulGunLensNum() > 3){
            views.gun4VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun4Player, new DragFocusListener() {
                @Override
                public void onUpdateZoomTimes(int sdkChn, float zoomTimes) {
                    updateZoomFactorView(GUN_4_WIN_INDEX, sdkChn, zoomTimes);
                }

                @Override
                public void onSingleClickTap(View v, MotionEvent e) {
                }

                @Override
                public void onDoubleTap(View v, MotionEvent event) {
                    if(isVisible(views.ballPlayStateView))
                        return;

                    if(isVisible(views.gun4PlayStateView))
                        return;

                    switchWinChannel(4);
                }

                @Override
                public void onActionUpEvent(View v, MotionEvent event) {
                    if (mainWinIsBall) {
                        //停止手动拖拽后3s隐藏信息
                        showDragContainer(GUN_4_WIN_INDEX, 3000);
                    }
                }
            }));
        }

        //枪球PTZ拖拽移动
        setDragPtzPixelMoveEvent(GUN_1_WIN_INDEX, views.dragContainer1, views.aimLine1, views.dragLayout1, views.dragIcon1, views.clickAnim1, gun1Player,"STATE_DRAG_PTZ_MOVE_BY_GUN_1");
        // The last argument becomes the drag's local state. A container accepts only drags whose
        // local state equals its own string, so a marker from one gun window is ignored by the
        // others.
        setDragPtzPixelMoveEvent(GUN_2_WIN_INDEX, views.dragContainer2, views.aimLine2, views.dragLayout2, views.dragIcon2, views.clickAnim2, gun2Player,"STATE_DRAG_PTZ_MOVE_BY_GUN_2");
        setDragPtzPixelMoveEvent(GUN_3_WIN_INDEX, views.dragContainer3, views.aimLine3, views.dragLayout3, views.dragIcon3, views.clickAnim3, gun3Player,"STATE_DRAG_PTZ_MOVE_BY_GUN_3");
        setDragPtzPixelMoveEvent(GUN_4_WIN_INDEX, views.dragContainer4, views.aimLine4,views.dragLayout4, views.dragIcon4, views.clickAnim4, gun4Player,"STATE_DRAG_PTZ_MOVE_BY_GUN_4");

        //手动调节物理焦段
        views.ballFocusZoomView.setZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                PlayAreaLog.Logger.debug("PlayAreaMulGunBall [FocusZoomView] onHandDownSlide");
            }

            // Only a changed zoom is reported. It also sets userZoomChanged, after which
            // device-pushed values in setMultiLensZoomValue are ignored unless forced. The
            // delegate receives the raw ruler value followed by 0.
            @Override
            public void onHandUpSlideZoom(boolean zoomChange, int zoomValue) {
                PlayAreaLog.Logger.debug("PlayAreaMulGunBall [FocusZoomView] onHandUpZoom - isChange: "+ zoomChange +" zoomVal: "+ zoomValue);
                if(zoomChange){
                    userZoomChanged = true;
                    if (mDelegate != null) {
                        mDelegate.onMultiLensZoomChanged(deviceId, zoomValue,0);
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomValue) {
                PlayAreaLog.Logger.debug("PlayAreaMulGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: "+ zoomValue);
                // The tip appears on the first slide step and hides 1 second later. Later steps
                // within that second only update the text and do not restart the timer.
                if(!isVisible(views.ballFocusZoomTipText)){
                    views.ballFocusZoomTipText.setVisibility(View.VISIBLE);
                    views.ballFocusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.ballFocusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

                views.ballFocusZoomTipText.setText(zoomValue + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpend) {
                PlayAreaLog.Logger.debug("PlayAreaMulGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: "+ isExpend);
                // Folding or expanding the ruler hides the tip at once, even while its 1-second
                // timer is pending.
                views.ballFocusZoomTipText.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Connects one gun window's drag marker. Touching dragIcon starts a platform drag of
     * dragLayout, and dragContainer passes matching drag events to a PtzDragFocusListener. Its
     * callbacks keep the marker shown during the drag, move the aim line with it and, on drop,
     * send a PTZ move for the channel bound to gunPlayer.
     */
    @SuppressLint("ClickableViewAccessibility")
    void setDragPtzPixelMoveEvent(int gunWinIndex, FrameLayout dragContainer, UnitGunAimLineView aimLine, FrameLayout dragLayout,
                                  AppCompatImageView dragIcon, LottieAnimationView clickAnim, PwSdkPlayerBind gunPlayer,
                                  String dragContainerId){

        PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(new DragFocusCallback() {

            @Override
            public void dragFocusStarted(View view) {

                // Cancels any pending hide and shows the marker with no timer while the drag is in
                // progress.
                if(mainWinIsBall)
                    showDragContainer(gunWinIndex,0);
            }

            @Override
            public void dragFocusMoved(View view) {
                // The aim line tracks the dragged view's position and size on every move.
                aimLine.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
            }

            @Override
            public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {

                // Without a delegate the drop is ignored and no hide is rescheduled, so the marker
                // stays shown.
                if (mDelegate == null) return;

                // The channel comes from the player's current bind rather than from winChannelMap.
                // bindAllPlayers keeps the two equal; a difference is only logged, and the
                // player's channel is used.
                final int sdkChn = gunPlayer.getBindInfo().getChannelId();

                SparseIntArray playWinChannelMap = winChannelMap;
                int playWinChn = playWinChannelMap.get(gunWinIndex);

                PlayAreaLog.Logger.debug("PlayAreaMulGunBall dragFocusFinished - winIndex: "+ gunWinIndex +" playBindChn: "+ sdkChn + " playWinChn: "+ playWinChn);

                if(sdkChn != playWinChn){
                    PlayAreaLog.Logger.warn("PlayAreaMulGunBall dragFocusFinished - playBindChn != playWinChn !");
                }
                // The target runs from the drag start point to the drop point, in the points' own
                // coordinates, with false passed for the flag.
                PtzPositionTarget dragPtz = PtzPositionTarget.newCmdDirection(deviceId,
                        sdkChn, false,
                        startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());

                mDelegate.dragSetPosition(deviceId, dragPtz);

                // The marker stays for 3 seconds after the drop, then the queued hide message
                // removes it.
                scheduleDragHide(gunWinIndex, 3000);
            }
        },dragLayout,dragIcon,clickAnim);
        dragContainer.setOnDragListener(new View.OnDragListener() {
            public boolean onDrag(View view, DragEvent dragEvent) {
                // getLocalState returns the string passed to startDrag. For drags from other
                // windows this returns false, and a false answer to the start event stops Android
                // sending that drag's events to this view.
                if(dragContainerId.equals(dragEvent.getLocalState())){
                    Boolean res = dragFocusListener.onDrag(view, dragEvent);
                    return res;
                }
                return false;
            }
        });


        // Starts the drag on whatever touch action arrives and returns false, leaving the event
        // unconsumed. dragLayout is both the drag source and the view PtzDragFocusListener moves.
        dragIcon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Logger3.info("PlayAreaMulGunBall [Drag]setOnTouchListener() touch event: " + motionEvent.getActionMasked());
                EmptyDragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(dragLayout);
                dragLayout.startDrag(null, dragShadowBuilder, dragContainerId, 0);

                return false;
            }
        });
    }

    /**
     * Runs after the superclass bind. It records deviceId, sets unit type 0 for it, loads covers,
     * binds each player to its mapped channel and sends display sizes. When linkage is on, all
     * four markers are shown and hidden again after 3 seconds.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        super.bindDeviceToSurface(pwDeviceBase);

        PlayAreaLog.Logger.debug("PlayAreaMulGunBall bindDeviceToSurface call");

        // With no device base it returns right after the superclass call, leaving deviceId and the
        // player binds as they were.
        if(null == pwDeviceBase) return;

        deviceId = pwDeviceBase.getDeviceId();

        PwSdk.PwModuleMedia.setUnitType(deviceId, 0);

        setCoverImage();

        // setCoverImage and bindAllPlayers read views and players from initView, so this method
        // must be called after it.
        bindAllPlayers();

        setChnDisplayPixel();

        // showDragContainer only posts messages. Visibility is decided when the handler runs
        // updateDragContainerVisible, which still skips zoomed gun windows and windows shown while
        // a gun channel is main.
        if((!linkageDisabled) && (mDevice.getMulGunLensNum() != 3)){
            showDragContainer(GUN_1_WIN_INDEX,3000);
            showDragContainer(GUN_2_WIN_INDEX,3000);
            showDragContainer(GUN_3_WIN_INDEX,3000);
            showDragContainer(GUN_4_WIN_INDEX,3000);
        }

    }

    /**
     * Returns the main window's video view, whatever channel it currently shows.
     */
    @Override
    public View getViewForDisplayEncryptInto() {
        return views.ballVideoView;
    }

    /**
     * Hides the electronic zoom label of every window, the main one included. The fourth gun's
     * label is only touched when a fourth gun exists. Player zoom is not changed here.
     */
    @Override
    public void hideGunZoomTimes() {
        views.ballZoomFactorLayout.setVisibility(View.GONE);
        views.gun1ZoomFactorLayout.setVisibility(View.GONE);
        views.gun2ZoomFactorLayout.setVisibility(View.GONE);
        views.gun3ZoomFactorLayout.setVisibility(View.GONE);
        if(mDevice.getMulGunLensNum() > 3) {
            views.gun4ZoomFactorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * channelId is not used. Every recorded hidden flag is cleared and the covers of all window
     * indexes from 0 to lensNum-1 are shown.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        coverHidden.clear();
        for(int i=0;i < this.lensNum;i++){
            setPlayStateVisible(i,true);
        }
    }

    /**
     * Records channelId as hidden, then hides the cover of each window index below lensNum whose
     * number has been recorded. Example with lensNum 5: hiding 0 and then 2 leaves covers 0 and 2
     * hidden and covers 1, 3 and 4 shown.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        coverHidden.put(channelId, true);

        for(int i=0;i < this.lensNum;i++){
            if(CoverStateHelper.BooleanHelper.isTrue(coverHidden.get(i)))
                setPlayStateVisible(i,false);
        }
    }

    /**
     * Rebinds from the current winChannelMap, so a swapped layout is kept.
     */
    @Override
    public void rebindPlayer() {
        bindAllPlayers();
    }

    /**
     * Resets electronic zoom on every created player and hides all zoom labels. switchWinChannel
     * calls this after each swap.
     */
    @Override
    public void resetZoom() {
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall resetZoom call");
        ballPlayer.resetZoom();
        gun1Player.resetZoom();
        gun2Player.resetZoom();
        gun3Player.resetZoom();
        if(mDevice.getMulGunLensNum() > 3){
            gun4Player.resetZoom();
        }

        hideGunZoomTimes();
    }

    /**
     * mode is only logged. Players are rebound to their current channels and zoom labels are
     * hidden.
     */
    @Override
    public void switchPreviewMode(int mode) {
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall switchPreviewMode mode: " + mode);

        bindAllPlayers();

        hideGunZoomTimes();
    }

    /**
     * Applies a device-reported physical zoom to the ruler and the tip text. Values of 0 or below
     * are dropped. The ruler takes the raw value, and the tip shows
     * PwMultiLensZoom.toDisplayZoomValue of it followed by x.
     */
    @Override
    public void setMultiLensZoomValue(int newZoomValue, boolean force){
        if(!mDevice.isSupportPhysicalZoom()) return;

        // userZoomChanged is never cleared in this class, so after the first manual ruler change
        // only forced updates get through.
        if(userZoomChanged && !force){
            return;
        }

        if(newZoomValue > 0){
            String zoomText = PwMultiLensZoom.toDisplayZoomValue(newZoomValue) + "x";
            views.ballFocusZoomView.setZoomValue(newZoomValue).makeValidate();
            views.ballFocusZoomTipText.setText(zoomText);
        }
    }

    /**
     * Removes every pending show and hide message so no delayed marker update runs after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancels this window's pending hide and queues an immediate show. A delay above 0 queues a
     * new hide; a delay of 0 keeps the marker until something hides it. Example: window 2 with
     * delay 3000 removes what 18, sends what 3, then sends what 18 delayed by 3000 ms. Needs
     * messageHandler from initViewData.
     */
    void showDragContainer(int winIndex,long delay){
        messageHandler.removeMessages(winIndex + WIN_MSG_IDENTIFY_HIDE_DRAG_ZERO);
        messageHandler.sendEmptyMessage(winIndex + WIN_MSG_IDENTIFY_SHOW_DRAG_ZERO);

        //延时隐藏
        if (delay > 0) {
            scheduleDragHide(winIndex, delay);
        }
    }

    /**
     * Maps window index to channel id. It starts as the identity for 0 to 4 and changes only
     * through swaps in switchWinChannel, so it always holds those five channels, one per window.
     */
    SparseIntArray winChannelMap;

    //屏幕中心窗口是否为Ball通道
    boolean mainWinIsBall = true;

    //使用handler处理消息
    @SuppressLint("HandlerLeak")
    void initMessageHandler(){
        // Created once on the main looper. Later initView calls reuse it along with any messages
        // still queued.
        if(messageHandler == null){
            messageHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    final int what = msg.what;
                    // Decodes what into a window index. Show ids 1 to 8 give what minus 1, and
                    // hide ids 16 to 23 give what minus 16. Example: what 3 shows window 2, and
                    // what 17 hides window 1.
                    if(what >= WIN_MSG_IDENTIFY_SHOW_DRAG_ZERO && what < WIN_MSG_IDENTIFY_SHOW_DRAG_SIZE){
                        updateDragContainerVisible(what-WIN_MSG_IDENTIFY_SHOW_DRAG_ZERO,true);
                    }
                    else if(what >= WIN_MSG_IDENTIFY_HIDE_DRAG_ZERO && what < WIN_MSG_IDENTIFY_HIDE_DRAG_SIZE){
                        updateDragContainerVisible(what-WIN_MSG_IDENTIFY_HIDE_DRAG_ZERO,false);
                    }
                }
            };
        }
    }

    /**
     * Resets per-view state from the device: lensNum, the main window back to ball, the linkage
     * flag (three-gun devices forced to disabled), the handler, and a fresh identity channel map.
     * Any earlier swap is lost when this runs.
     */
    void initViewData(){
        lensNum = mDevice.getLensNum(); // 镜头数
        mainWinIsBall = true;
        linkageDisabled = mDevice.getMulGunLensNum() == 3 ? true : mDevice.isLinkageDisabled();

        PlayAreaLog.Logger.debug("PlayAreaMulGunBall initViewData lensNum: "+ lensNum
                +" gunNum: "+ mDevice.getMulGunLensNum() + " isSupportFocus: "+ mDevice.isSupportPhysicalZoom() + " isLinkageDisable: "+ linkageDisabled
                + " isMulGunSupportSwitchWin: "+ GlobalBuildConfig.isMulGunSupportSwitchWin);

        initMessageHandler();

        // Five entries are put whatever lensNum is. The constructor argument is only an initial
        // capacity.
        winChannelMap = new SparseIntArray(this.lensNum);
        //初始化各个窗口位置对应的通道号
        //Ball win mapping channel 0
        winChannelMap.put(0, 0);
        //gun win mapping channel 1
        winChannelMap.put(GUN_1_WIN_INDEX, 1);

        winChannelMap.put(GUN_2_WIN_INDEX, 2);
        winChannelMap.put(GUN_3_WIN_INDEX, 3);
        winChannelMap.put(GUN_4_WIN_INDEX, 4);
    }

    /**
     * Sets one gun window's marker visibility. A show is honoured only while the ball channel is
     * main, and is skipped when the gun player is electronically zoomed. Three-gun devices always
     * hide the marker.
     */
    void updateDragContainerVisible(int gunWinIndex, boolean show){
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall updateDragContainerVisible - index: "+ gunWinIndex +" postShow:  "+ show + " mainWinIsBallChn:  "+ mainWinIsBall);

        if (mDevice == null) {
            return;
        }

        View v = null;
        PwSdkPlayer hSdkPlayerBind = null;
        switch (gunWinIndex){
            case GUN_1_WIN_INDEX:
                v = views.dragContainer1;
                hSdkPlayerBind = gun1Player;
                break;
            case GUN_2_WIN_INDEX:
                v = views.dragContainer2;
                hSdkPlayerBind = gun2Player;
                break;
            case GUN_3_WIN_INDEX:
                v = views.dragContainer3;
                hSdkPlayerBind = gun3Player;
                break;
            case GUN_4_WIN_INDEX:
                v = views.dragContainer4;
                hSdkPlayerBind = gun4Player;
                break;
        }
        // Reached for index 0 and for anything outside 1 to 4, none of which has a marker.
        if(null == v)return;

        if(mDevice.getMulGunLensNum() == 3){
            show = false;
        }

        if (show && this.mainWinIsBall) {
            //Ball窗口，是联动窗口
            if (hSdkPlayerBind != null) {
                float zoomFactor = hSdkPlayerBind.getZoomTimes();
                // A factor above 0 that is not exactly 1 means the window is zoomed, so the method
                // returns without changing visibility and a marker already shown stays shown.
                // Example: 2.0 returns early, while 1.0 or 0 shows the marker.
                if (zoomFactor > 0 && Float.compare(zoomFactor, 1) != 0) {
                    return;
                }
            }
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides all gun markers at once, and linkageDisabled overrides visible being true.
     * The calls go straight to updateDragContainerVisible, so no hide timer is set and pending
     * messages are left in place.
     */
    void setDragContainersVisible(boolean visible){
        if(linkageDisabled || !visible){
            updateDragContainerVisible(GUN_1_WIN_INDEX,false);
            updateDragContainerVisible(GUN_2_WIN_INDEX,false);
            updateDragContainerVisible(GUN_3_WIN_INDEX,false);
            if(null != mDevice){
                if(mDevice.getMulGunLensNum() > 3){
                    updateDragContainerVisible(GUN_4_WIN_INDEX,false);
                }
            }
        }
        else{
            updateDragContainerVisible(GUN_1_WIN_INDEX,true);
            updateDragContainerVisible(GUN_2_WIN_INDEX,true);
            updateDragContainerVisible(GUN_3_WIN_INDEX,true);
            if(null != mDevice){
                if(mDevice.getMulGunLensNum() > 3){
                    updateDragContainerVisible(GUN_4_WIN_INDEX,true);
                }
            }
        }
    }

    /**
     * Window positions: 0 is the main window and 1 to 4 are the gun grid. The message ids below
     * add these indexes to a base value.
     */
    private static final int BALL_WIN_INDEX = 0;
    private static final int GUN_1_WIN_INDEX = 1;
    private static final int GUN_2_WIN_INDEX = 2;
    private static final int GUN_3_WIN_INDEX = 3;
    private static final int GUN_4_WIN_INDEX = 4;

    /**
     * A show id is base 1 plus the window index and must be below 9. A hide id is base 16 plus the
     * window index and must be below 24. Because the ranges do not overlap, removing a window's
     * hide never cancels its show.
     */
    private static final int WIN_MSG_IDENTIFY_SHOW_DRAG_ZERO = 0x01;
    private static final int WIN_MSG_IDENTIFY_SHOW_DRAG_SIZE = 0x09;

    private static final int WIN_MSG_IDENTIFY_HIDE_DRAG_ZERO = 0x10;
    private static final int WIN_MSG_IDENTIFY_HIDE_DRAG_SIZE = 0x18;

    /**
     * Set once the user slides the ruler to a new value.
     */
    private boolean userZoomChanged = false;

    /**
     * Binds each window's player to the channel winChannelMap gives it. Example: after
     * double-tapping gun 2 from the start state, the main player binds channel 2 and the gun 2
     * player binds channel 0.
     */
    void bindAllPlayers() {
        ballPlayer.bindDevice(deviceId, winChannelMap.get(BALL_WIN_INDEX));

        gun1Player.bindDevice(deviceId,winChannelMap.get(GUN_1_WIN_INDEX));
        gun2Player.bindDevice(deviceId,winChannelMap.get(GUN_2_WIN_INDEX));
        gun3Player.bindDevice(deviceId,winChannelMap.get(GUN_3_WIN_INDEX));
        if(mDevice.getMulGunLensNum() > 3){
            gun4Player.bindDevice(deviceId,winChannelMap.get(GUN_4_WIN_INDEX));
        }
    }

    /**
     * Toggles the cover of one window index. Indexes outside 0 to 4 are ignored.
     */
    void setPlayStateVisible(int winIndex, boolean visible) {
        switch (winIndex) {
            case BALL_WIN_INDEX:
                views.ballPlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case GUN_1_WIN_INDEX:
                views.gun1PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case GUN_2_WIN_INDEX:
                views.gun2PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case GUN_3_WIN_INDEX:
                views.gun3PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case GUN_4_WIN_INDEX:
                views.gun4PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to electronic zoom on one window. Above 1.0, the label shows the formatted factor and
     * a gun window's marker is hidden at once. At 1.0 or below, the label hides and, while the
     * ball channel is main, the marker shows for 3 seconds. sdkChn is only logged.
     */
    void updateZoomFactorView(int winIndex, int sdkChn, float zoomFactor) {
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall updateZoomFactorView - winIndex: "+ winIndex + " cid:  "+ sdkChn + " zoomFactor:  "+ zoomFactor);

        switch (winIndex) {
            case BALL_WIN_INDEX:
                if (zoomFactor > 1.0f) {
                    views.ballZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.ballZoomFactorText.setText(ZoomText.Formatter.format(zoomFactor));
                } else {
                    views.ballZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case GUN_1_WIN_INDEX:
                if (zoomFactor > 1.0f) {
                    views.gun1ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.gun1ZoomFactorText.setText(ZoomText.Formatter.format(zoomFactor));
                    //电子放大时立即隐藏联动标记
                    scheduleDragHide(GUN_1_WIN_INDEX, 0);
                } else {
                    views.gun1ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case GUN_2_WIN_INDEX:
                if (zoomFactor > 1.0f) {
                    views.gun2ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.gun2ZoomFactorText.setText(ZoomText.Formatter.format(zoomFactor));
                    scheduleDragHide(GUN_2_WIN_INDEX, 0);
                } else {
                    views.gun2ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case GUN_3_WIN_INDEX:
                if (zoomFactor > 1.0f) {
                    views.gun3ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.gun3ZoomFactorText.setText(ZoomText.Formatter.format(zoomFactor));
                    scheduleDragHide(GUN_3_WIN_INDEX, 0);
                } else {
                    views.gun3ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case GUN_4_WIN_INDEX:
                if (zoomFactor > 1.0f) {
                    views.gun4ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.gun4ZoomFactorText.setText(ZoomText.Formatter.format(zoomFactor));
                    scheduleDragHide(GUN_4_WIN_INDEX, 0);
                } else {
                    views.gun4ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
        }

        // For window 0 this posts a show for an index with no marker, which
        // updateDragContainerVisible ignores.
        if (mainWinIsBall && zoomFactor <= 1.0f) {
            showDragContainer(winIndex, 3000);
        }
    }

    /**
     * Swaps the main window's channel with the tapped gun window's, and does nothing unless the
     * build flag allows swapping. It then relabels both windows, rebinds players, resets zoom,
     * resends display sizes and updates the markers and the ruler. Example from the start map:
     * tapping gun 2 makes channel 2 main and puts channel 0 in window 2; tapping gun 2 again
     * restores channel 0 as main and sets mainWinIsBall true.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    void switchWinChannel(int gunWinIndex) {
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall updateSwitchPlayerBindChnMap - gunWinIndex: "+ gunWinIndex + " isMulGunSupportSwitchWin: "+ GlobalBuildConfig.isMulGunSupportSwitchWin);

        if(!GlobalBuildConfig.isMulGunSupportSwitchWin)
            return;

        // Only gun windows 1 to 4 can be swapped.
        if(gunWinIndex < 1 || gunWinIndex > 4) return;

        SparseIntArray playWinChannelMap = winChannelMap;

        int gunWinIndexChn = playWinChannelMap.get(gunWinIndex);
        int orgBallWinChn = playWinChannelMap.get(BALL_WIN_INDEX);

        // Decided from the channel moving into the main window, before the map is updated.
        mainWinIsBall = gunWinIndexChn == 0;
        PlayAreaLog.Logger.debug("PlayAreaMulGunBall updateSwitchPlayerBindChnMap - gunWinIndexChn: "+ gunWinIndexChn + " prevBallWinChn: "+ orgBallWinChn + " mainWinIsBallChn: "+ mainWinIsBall);

        //更改PlayWin位置对应的通道
        playWinChannelMap.put(BALL_WIN_INDEX, gunWinIndexChn);
        playWinChannelMap.put(gunWinIndex, orgBallWinChn);

        // Other listeners learn the new main channel through this bus event.
        BusHolder.Bus.get().post(new BusMainWinPlayChannel(gunWinIndexChn, true));

        // Main window label: a ball icon with empty text for channel 0, otherwise a gun icon with
        // the channel number.
        if(mainWinIsBall){
            views.ballPlayWinLensTip.setText("");
            views.ballPlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        }
        else {
            views.ballPlayWinLensTip.setText(String.valueOf(gunWinIndexChn));
            views.ballPlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }

        // The tapped window now shows the previous main channel and is labelled the same way.
        switch (gunWinIndex) {
            case 1:
                if (orgBallWinChn == 0) {
                    views.gun1PlayWinLensTip.setText("");
                    views.gun1PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    views.gun1PlayWinLensTip.setText(String.valueOf(orgBallWinChn));
                    views.gun1PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 2:
                if (orgBallWinChn == 0) {
                    views.gun2PlayWinLensTip.setText("");
                    views.gun2PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    views.gun2PlayWinLensTip.setText(String.valueOf(orgBallWinChn));
                    views.gun2PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 3:
                if (orgBallWinChn == 0) {
                    views.gun3PlayWinLensTip.setText("");
                    views.gun3PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    views.gun3PlayWinLensTip.setText(String.valueOf(orgBallWinChn));
                    views.gun3PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 4:
                if(orgBallWinChn == 0){
                    views.gun4PlayWinLensTip.setText("");
                    views.gun4PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                }
                else{
                    views.gun4PlayWinLensTip.setText(String.valueOf(orgBallWinChn));
                    views.gun4PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
        }

        /**
         * Rebind player to window
         */
        bindAllPlayers();

        /**
         * 每次交换后，重置大小
         */
        resetZoom();

        /**
         * 设置通道在各个窗口显示的大小
         */
        setChnDisplayPixel();

        /**
         * 更新联动标记
         */
        if(!mainWinIsBall){
            //球不在主窗口，联动不可用。全部隐藏标记
            setDragContainersVisible(false);
            // With a gun channel main, all markers and the physical zoom ruler are hidden, because
            // linkage only applies while the ball channel is main.
            views.ballFocusZoomContainer.setVisibility(View.GONE);
        }else{
            // Back on the ball channel, the ruler returns if physical zoom is supported. Markers
            // are not re-shown here; they return on later touch-up or zoom events.
            views.ballFocusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces any pending hide for the window with a new one, delayed by delay ms, or sent at
     * once when delay is 0 or less. A show already queued is not cancelled, so it runs first.
     */
    void scheduleDragHide(int gunWinIndex, long delay){
        messageHandler.removeMessages(gunWinIndex + WIN_MSG_IDENTIFY_HIDE_DRAG_ZERO);
        if(delay > 0) {
            messageHandler.sendEmptyMessageDelayed(gunWinIndex + WIN_MSG_IDENTIFY_HIDE_DRAG_ZERO, delay);
        }
        else {
            messageHandler.sendEmptyMessage(gunWinIndex + WIN_MSG_IDENTIFY_HIDE_DRAG_ZERO);
        }
    }

    /**
     * When window swapping is enabled, tells the device the pixel size each channel is displayed
     * at. The main window gets screen width by a 16:9 height, and each gun window gets half that
     * width at 16:9. The work is handed to setChnDisplayPixelAsync.
     */
    void setChnDisplayPixel(){
        if(!GlobalBuildConfig.isMulGunSupportSwitchWin)
            return;

        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int mainWinWid = displayMetrics.widthPixels;
                // Example: a width of 1080 gives main 1080x607 and small 540x303, because integer
                // division truncates 607.5 and 303.75.
                int mainWinHei = mainWinWid * 9/16;
                int smallWinWid = mainWinWid/2;
                int smallWinHei = smallWinWid * 9/16;

                PlayAreaLog.Logger.debug("PlayAreaMulGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: "+deviceId + " displayMetrics: "+ displayMetrics
                        + " mainWinWid: "+ mainWinWid+ " mainWinHei: "+ mainWinHei  + " smallWinWid: "+ smallWinWid + " smallWinHei: "+ smallWinHei );

                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();

                // Walks window indexes below lensNum and adds one entry for each mapped channel. A
                // channel outside 0 to 4 adds nothing.
                for(int winIndex=0;winIndex < PlayAreaMulGunBall.this.lensNum;winIndex++){
                    int mappingChannelId = winChannelMap.get(winIndex);

                    PlayAreaLog.Logger.debug("PlayAreaMulGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: "+deviceId + " LOOP WIN-INDEX: "+ winIndex + " winMapChn: "+ mappingChannelId);

                    switch (mappingChannelId){
                        case 0:
                            chnDisplayPixel.addChnPixel(0, (winIndex == 0 ? mainWinWid : smallWinWid), (winIndex == 0 ? mainWinHei : smallWinHei));
                            break;
                        case 1:
                            chnDisplayPixel.addChnPixel(1, (winIndex == 0 ? mainWinWid : smallWinWid), (winIndex == 0 ? mainWinHei : smallWinHei));
                            break;
                        case 2:
                            chnDisplayPixel.addChnPixel(2, (winIndex == 0 ? mainWinWid : smallWinWid), (winIndex == 0 ? mainWinHei : smallWinHei));
                            break;
                        case 3:
                            chnDisplayPixel.addChnPixel(3, (winIndex == 0 ? mainWinWid : smallWinWid), (winIndex == 0 ? mainWinHei : smallWinHei));
                            break;
                        case 4:
                            chnDisplayPixel.addChnPixel(4, (winIndex == 0 ? mainWinWid : smallWinWid), (winIndex == 0 ? mainWinHei : smallWinHei));
                            break;
                    }
                }

                PlayAreaLog.Logger.debug("PlayAreaMulGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: "+deviceId + " chnDisplayPixel: "+ chnDisplayPixel);

                // Sends only when at least one entry was added, so nothing is sent when lensNum is
                // 0.
                if(!chnDisplayPixel.getPixels().isEmpty()){
                    PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
                }
            }
        });
    }

    /**
     * Passes each window's fixed index as the second argument, not its mapped channel from
     * winChannelMap.
     */
    void setCoverImage(){
        views.ballPlayStateView.setCoverImage(deviceId, BALL_WIN_INDEX);
        views.gun1PlayStateView.setCoverImage(deviceId, GUN_1_WIN_INDEX);
        views.gun2PlayStateView.setCoverImage(deviceId, GUN_2_WIN_INDEX);
        views.gun3PlayStateView.setCoverImage(deviceId, GUN_3_WIN_INDEX);
        if(mDevice.getMulGunLensNum() > 3){
            views.gun4PlayStateView.setCoverImage(deviceId, GUN_4_WIN_INDEX);
        }
    }

    /**
     * Total lens count from getLensNum(). It bounds the cover loops and the display-size loop.
     */
    int lensNum;

    /**
     * One player per window position, each bound to the channel winChannelMap gives that position.
     * gun4Player stays null unless a fourth gun exists.
     */
    PwSdkPlayerBind ballPlayer;
    PwSdkPlayerBind gun1Player;
    PwSdkPlayerBind gun2Player;
    PwSdkPlayerBind gun3Player;
    PwSdkPlayerBind gun4Player;

    /**
     * 隐藏状态。
     */
    SparseBooleanArray coverHidden = new SparseBooleanArray(5);

    /**
     * Overlay root for the first-use guides, set through setGuideGroupRootLayout. guideGroupIndex
     * is the current guide step; it starts at 0 and -1 means the guides are finished.
     */
    ViewGroup guideGroupLayout;
    int guideGroupIndex;
    public void setGuideGroupRootLayout(ViewGroup guideRootLayout){
        this.guideGroupLayout = guideRootLayout;
    }
    /**
     * Shows the guide step given by guideGroupIndex. With swapping enabled, step 0 is the
     * tap-to-swap guide and step 1 the drag-linkage guide, each loading the channel 1 cover, and a
     * missing layout moves to the next step by recursion. Step 2 keeps the overlay with no page,
     * and any other step sets -1 and hides it. Without swapping, steps 1 and 2 keep the overlay
     * and all others end the guide.
     */
    void checkShowGuideGroup(){
        if(mContext == null) return;

        if(null == this.guideGroupLayout){
            PlayAreaLog.Logger.warn("PlayAreaMulGunBall checkShowGuideGroup - vGuideGroupRootLayout is null");
            return;
        }

        PlayAreaLog.Logger.debug("PlayAreaMulGunBall checkShowGuideGroup - guideGroupCheckIndex: "+ guideGroupIndex);

        if(guideGroupIndex < 0) return;

        // While gun 1 still shows its cover, the overlay is hidden but the step is kept, so a
        // later call can show it.
        if(isVisible(views.gun1PlayStateView)){
            guideGroupLayout.setVisibility(View.GONE);
            return;
        }

        guideGroupLayout.setVisibility(View.VISIBLE);

        ConstraintLayout vMulGunTapSwitchWinGuideLayout = null;
        ImageView vMulGunTapSwitchWinGuideCoverIv = null;
        ConstraintLayout vMulGunDragLinkageGuideLayout = null;
        ImageView vMulGunDragLinkageGuideCoverIv = null;
        if(GlobalBuildConfig.isMulGunSupportSwitchWin){
            switch (guideGroupIndex){
                case 0:
                    vMulGunTapSwitchWinGuideLayout = guideGroupLayout.findViewById(R.id.vMulGunTapSwitchWinGuideLayout);
                    vMulGunTapSwitchWinGuideCoverIv = guideGroupLayout.findViewById(R.id.vMulGunTapSwitchWinGuideCoverIv);
                    // The recursion ends because each miss raises guideGroupIndex until the
                    // default branch sets -1.
                    if(null == vMulGunTapSwitchWinGuideLayout){
                        guideGroupIndex++;
                        checkShowGuideGroup();
                        return;
                    }
                    else {
                        vMulGunTapSwitchWinGuideLayout.setVisibility(View.VISIBLE);
                        CoverImages.Loader.load(mContext, vMulGunTapSwitchWinGuideCoverIv, CoverImages.CoverImageType.THUMBNAIL,
                                LogFileHelper.Paths.getCoverUrl(mContext, AppClient.getInstance().getUserName(), deviceId, 1), R.drawable.thumbnail_device);
                    }
                    break;
                case 1:
                    vMulGunDragLinkageGuideLayout = guideGroupLayout.findViewById(R.id.vMulGunDragLinkageGuideLayout);
                    vMulGunDragLinkageGuideCoverIv = guideGroupLayout.findViewById(R.id.vMulGunDragLinkageGuideCoverIv);
                    if(null == vMulGunDragLinkageGuideLayout){
                        guideGroupIndex++;
                        checkShowGuideGroup();
                        return;
                    }
                    else {
                        vMulGunDragLinkageGuideLayout.setVisibility(View.VISIBLE);
                        CoverImages.Loader.load(mContext, vMulGunDragLinkageGuideCoverIv, CoverImages.CoverImageType.THUMBNAIL,
                                LogFileHelper.Paths.getCoverUrl(mContext, AppClient.getInstance().getUserName(), deviceId, 1), R.drawable.thumbnail_device);
                    }
                    break;
                case 2:
                    break;
                default:
                    guideGroupIndex = -1;
                    guideGroupLayout.setVisibility(View.GONE);
                    return;
            }
        }
        else {
            switch (guideGroupIndex){
                case 1:
                    break;
                case 2:
                    break;
                default:
                    guideGroupIndex = -1;
                    guideGroupLayout.setVisibility(View.GONE);
                    return;
            }
        }

        // Captured so the click handler can hide the tap guide. It is null when step 0 was not the
        // step shown.
        final ConstraintLayout guideLayout = vMulGunTapSwitchWinGuideLayout;
        // A throttled click acts only at step 0 with swapping enabled: it moves to step 1 and runs
        // the check again. Clicks at any other step change nothing.
        guideGroupLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if(GlobalBuildConfig.isMulGunSupportSwitchWin){
                    switch (guideGroupIndex) {
                        case 0:
                            guideGroupIndex++;
                            guideLayout.setVisibility(View.GONE);
                            checkShowGuideGroup();
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }
                }
                else {
                    switch (guideGroupIndex) {
                        case 1:
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Holder built in initView. It stays null when initView returned before creating it.
     */
    PlayAreaViews views;

    /**
     * Main-looper handler that shows and hides the markers. It is created by initMessageHandler,
     * and its messages are cleared on detach.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler;
    /**
     * When true, every drag marker is hidden. It is set from the device, can be overridden by a
     * valid order in setAbilityOrder, and is always true for three gun lenses.
     */
    boolean linkageDisabled;

    static class PlayAreaViews {

        /**
         * Its visibility decides whether a tap on the main window folds the zoom ruler.
         */
        @NonNull
        ConstraintLayout topContainer;
        // 球机播放窗口
        @NonNull
        TextureView ballVideoView;// 视频层
        @NonNull
        ConstraintLayout ballZoomFactorLayout;//电子变倍倍数显示容器
        @NonNull
        AppCompatTextView ballZoomFactorText;//电子变倍倍数显示区域
        @NonNull
        IpcPlayStateView ballPlayStateView;// 状态层
        // 多焦段变焦倍数
        @NonNull
        FrameLayout ballFocusZoomContainer;
        @NonNull
        FocusZoomView ballFocusZoomView;
        @NonNull
        AppCompatTextView ballFocusZoomTipText;

        //焦段变焦引导
        @NonNull
        AppCompatTextView focusZoomGuide;
        // 枪机根View
        @NonNull
        ConstraintLayout gunGridRootLayout;
        // 焦段1变焦

        //gun1顶层容器
        @NonNull
        ConstraintLayout gun1Container;//gun1容器
        @NonNull
        TextureView gun1VideoView;//gun1视频层
        //电子变倍倍数显示容器
        @NonNull
        ConstraintLayout gun1ZoomFactorLayout;
        //电子变倍倍数显示区域
        @NonNull
        AppCompatTextView gun1ZoomFactorText;
        // gun1状态层
        @NonNull
        IpcPlayStateView gun1PlayStateView;
        /**
         * Drag set for gun 1, with matching sets for the other guns. The container is the drop
         * target, dragLayout starts the drag and is moved, dragIcon is touched to begin, clickAnim
         * goes to PtzDragFocusListener, and aimLine follows the dragged view.
         */
        @NonNull
        protected FrameLayout dragContainer1;
        @NonNull
        protected FrameLayout dragLayout1;
        @NonNull
        protected AppCompatImageView dragIcon1;
        @NonNull
        protected LottieAnimationView clickAnim1;
        @NonNull
        protected UnitGunAimLineView aimLine1;


        //gun2顶层容器
        @NonNull
        ConstraintLayout gun2Container;//gun2容器
        @NonNull
        TextureView gun2VideoView;//gun2视频层
        //电子变倍倍数显示容器
        @NonNull
        ConstraintLayout gun2ZoomFactorLayout;
        //电子变倍倍数显示区域
        @NonNull
        AppCompatTextView gun2ZoomFactorText;
        // gun2状态层
        @NonNull
        IpcPlayStateView gun2PlayStateView;
        @NonNull
        protected FrameLayout dragContainer2;
        @NonNull
        protected FrameLayout dragLayout2;
        @NonNull
        protected AppCompatImageView dragIcon2;
        @NonNull
        protected LottieAnimationView clickAnim2;
        @NonNull
        protected UnitGunAimLineView aimLine2;

        //gun3顶层容器
        @NonNull
        ConstraintLayout gun3Container;//gun3容器
        @NonNull
        TextureView gun3VideoView;//gun3视频层
        //电子变倍倍数显示容器
        @NonNull
        ConstraintLayout gun3ZoomFactorLayout;
        //电子变倍倍数显示区域
        @NonNull
        AppCompatTextView gun3ZoomFactorText;
        // gun3状态层
        @NonNull
        IpcPlayStateView gun3PlayStateView;
        @NonNull
        protected FrameLayout dragContainer3;
        @NonNull
        protected FrameLayout dragLayout3;
        @NonNull
        protected AppCompatImageView dragIcon3;
        @NonNull
        protected LottieAnimationView clickAnim3;
        @NonNull
        protected UnitGunAimLineView aimLine3;

        //gun4顶层容器
        @NonNull
        ConstraintLayout gun4Container;//gun4容器
        @NonNull
        TextureView gun4VideoView;//gun4视频层
        //电子变倍倍数显示容器
        @NonNull
        ConstraintLayout gun4ZoomFactorLayout;
        //电子变倍倍数显示区域
        @NonNull
        AppCompatTextView gun4ZoomFactorText;
        // gun4状态层
        @NonNull
        IpcPlayStateView gun4PlayStateView;
        @NonNull
        FrameLayout dragContainer4;
        @NonNull
        FrameLayout dragLayout4;
        @NonNull
        AppCompatImageView dragIcon4;
        @NonNull
        LottieAnimationView clickAnim4;
        @NonNull
        UnitGunAimLineView aimLine4;

        /**
         * Badges showing which lens each window displays. switchWinChannel rewrites the two
         * swapped windows' badges on every swap.
         */
        @NonNull
        AppCompatTextView ballPlayWinLensTip;
        @NonNull
        AppCompatTextView gun1PlayWinLensTip;
        @NonNull
        AppCompatTextView gun2PlayWinLensTip;
        @NonNull
        AppCompatTextView gun3PlayWinLensTip;
        @NonNull
        AppCompatTextView gun4PlayWinLensTip;

        /**
         * Every lookup goes through mView, so this must run after inflation.
         */
        public PlayAreaViews(View mView) {
            this.topContainer = mView.findViewById(R.id.vTopContainer);
            this.ballVideoView = mView.findViewById(R.id.vBallVideoView);
            this.ballZoomFactorLayout = mView.findViewById(R.id.vBallZoomFactorLayout);
            this.ballZoomFactorText = mView.findViewById(R.id.vBallZoomFactorText);
            this.ballPlayStateView = mView.findViewById(R.id.vBallPlayStateView);
            this.ballFocusZoomContainer = mView.findViewById(R.id.vBallFocusZoomContainer);
            this.ballFocusZoomView = mView.findViewById(R.id.vBallFocusZoomView);
            this.ballFocusZoomTipText = mView.findViewById(R.id.vBallFocusZoomTipText);
            this.focusZoomGuide = mView.findViewById(R.id.vFocusZoomGuide);

            this.gunGridRootLayout = mView.findViewById(R.id.vGunGridRootLayout);
            // 焦段1变焦
            this.gun1Container = mView.findViewById(R.id.vGun1Container);
            this.gun1VideoView = mView.findViewById(R.id.vGun1VideoView);
            this.gun1ZoomFactorLayout = mView.findViewById(R.id.vGun1ZoomFactorLayout);
            this.gun1ZoomFactorText = mView.findViewById(R.id.vGun1ZoomFactorText);
            this.gun1PlayStateView = mView.findViewById(R.id.vGun1PlayStateView);
            this.dragContainer1 = mView.findViewById(R.id.vDragContainer1);
            this.dragLayout1 = mView.findViewById(R.id.vDragLayout1);
            this.dragIcon1 = mView.findViewById(R.id.vDragIcon1);
            this.clickAnim1 = mView.findViewById(R.id.vClickAnim1);
            this.aimLine1 = mView.findViewById(R.id.vAimLine1);

            // 焦段2变焦
            this.gun2Container = mView.findViewById(R.id.vGun2Container);
            this.gun2VideoView = mView.findViewById(R.id.vGun2VideoView);
            this.gun2ZoomFactorLayout = mView.findViewById(R.id.vGun2ZoomFactorLayout);
            this.gun2ZoomFactorText = mView.findViewById(R.id.vGun2ZoomFactorText);
            this.gun2PlayStateView = mView.findViewById(R.id.vGun2PlayStateView);
            this.dragContainer2 = mView.findViewById(R.id.vDragContainer2);
            this.dragLayout2 = mView.findViewById(R.id.vDragLayout2);
            this.dragIcon2 = mView.findViewById(R.id.vDragIcon2);
            this.clickAnim2 = mView.findViewById(R.id.vClickAnim2);
            this.aimLine2 = mView.findViewById(R.id.vAimLine2);

            // 焦段3变焦
            this.gun3Container = mView.findViewById(R.id.vGun3Container);
            this.gun3VideoView = mView.findViewById(R.id.vGun3VideoView);
            this.gun3ZoomFactorLayout = mView.findViewById(R.id.vGun3ZoomFactorLayout);
            this.gun3ZoomFactorText = mView.findViewById(R.id.vGun3ZoomFactorText);
            this.gun3PlayStateView = mView.findViewById(R.id.vGun3PlayStateView);
            this.dragContainer3 = mView.findViewById(R.id.vDragContainer3);
            this.dragLayout3 = mView.findViewById(R.id.vDragLayout3);
            this.dragIcon3 = mView.findViewById(R.id.vDragIcon3);
            this.clickAnim3 = mView.findViewById(R.id.vClickAnim3);
            this.aimLine3 = mView.findViewById(R.id.vAimLine3);

            // 焦段4变焦
            this.gun4Container = mView.findViewById(R.id.vGun4Container);
            this.gun4VideoView = mView.findViewById(R.id.vGun4VideoView);
            this.gun4ZoomFactorLayout = mView.findViewById(R.id.vGun4ZoomFactorLayout);
            this.gun4ZoomFactorText = mView.findViewById(R.id.vGun4ZoomFactorText);
            this.gun4PlayStateView = mView.findViewById(R.id.vGun4PlayStateView);
            this.dragContainer4 = mView.findViewById(R.id.vDragContainer4);
            this.dragLayout4 = mView.findViewById(R.id.vDragLayout4);
            this.dragIcon4 = mView.findViewById(R.id.vDragIcon4);
            this.clickAnim4 = mView.findViewById(R.id.vClickAnim4);
            this.aimLine4 = mView.findViewById(R.id.vAimLine4);

            this.ballPlayWinLensTip = mView.findViewById(R.id.vBallPlayWinLensTip);
            this.gun1PlayWinLensTip = mView.findViewById(R.id.vGun1PlayWinLensTip);
            this.gun2PlayWinLensTip = mView.findViewById(R.id.vGun2PlayWinLensTip);
            this.gun3PlayWinLensTip = mView.findViewById(R.id.vGun3PlayWinLensTip);
            this.gun4PlayWinLensTip = mView.findViewById(R.id.vGun4PlayWinLensTip);
        }
    }
}
