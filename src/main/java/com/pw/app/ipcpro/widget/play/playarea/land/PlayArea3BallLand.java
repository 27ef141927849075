/*
 * Drives a landscape live view with one main surface and up to three floating picture-in-picture
 * surfaces, each fed by its own player bind; three views are always used and the third float only
 * when lensNum is 4. updatePlayBindAndView decides which channel each bind plays: the chosen
 * channel goes on main and the rest go on the floats in ascending order. updatePlayCover and
 * updatePlayStateVisibility then read the main bind's channel to place cover images and to show or
 * hide state overlays through hiddenCoverChannels. Taps go through onSwitchPlayViewChn, which
 * rebinds, resets zoom and refreshes overlays, while scrolling a float starts a drag handled by
 * one shared RegionOnDragListener. initView must create playViewHolder before the other methods
 * run, and bindDeviceToSurface then wires surfaces, touch handling and the default layout with
 * channel 0 on main.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.VhPlay3BallLand;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.widget.EmptyDragShadowBuilder;

@SuppressLint("ViewConstructor")
public class PlayArea3BallLand extends PlayArea {
    /**
     * Plays whichever channel is on the large view. Its channel id is what updatePlayCover,
     * updatePlayStateVisibility and onSwitchPlayViewChn read back, so it must be rebound before
     * those run.
     */
    @NonNull
    public PwSdkPlayerBind mainPlayerBind = new PwSdkPlayerBind();
    /**
     * Float binds hold the remaining channels in ascending order. Float3 is bound only when
     * lensNum is 4, unless channel 3 is on main, and resetZoom resets it either way.
     */
    @NonNull
    public PwSdkPlayerBind float1PlayerBind = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind float2PlayerBind = new PwSdkPlayerBind();
    @NonNull
    public PwSdkPlayerBind float3PlayerBind = new PwSdkPlayerBind();
    public VhPlay3BallLand playViewHolder;
    /**
     * Compared only against 4. That value enables the third float view, its surface and its cover;
     * any other value leaves three views in use.
     */
    public int lensNum; //球机 num
    public boolean physicalZoomSupported = false; //支持物理变焦的

    /**
     * Keyed by channel id, not by view, so a true entry hides the state overlay of whichever view
     * plays that channel. Missing keys read as false, so an empty array shows every overlay.
     */
    public SparseBooleanArray hiddenCoverChannels= new SparseBooleanArray(5);

    /**
     * Lens count and physical-zoom support are read from mDevice after super returns and kept in
     * fields. deviceId is taken from the passed device and is the id every bind and cover call
     * uses.
     */
    public PlayArea3BallLand(@NonNull Context context, @NonNull ViewGroup parent, @NonNull PwDeviceBase device) {
            super(context, parent, device);
            deviceId = device.getDeviceId();
            lensNum = mDevice.getLensNum();
            physicalZoomSupported = mDevice.isSupportPhysicalZoom();
        Logger3.log("[PlayArea3BallLand]constructor - dev=" + device.getMac() + ", lensNum=" + lensNum);
    }

    /**
     * Builds the touch handler for a video surface. Its callbacks compare playView to the main
     * view, so press and release messages and zoom act only for main, while any tap goes to
     * onSwitchPlayViewChn. On main that call matches no float branch, so it only refreshes
     * overlays, covers and focus-zoom visibility.
     */
    @NonNull
    public PlayAreaSurfaceEventTouch createPlayEventTouch(
            @NonNull View playView,
            @NonNull PwSdkPlayerBind playerBind) {
        Logger3.log("[PlayArea3BallLand]createPlayEventTouch - playView=" + playView + ", playerBind=" + playerBind);
        return new PlayAreaSurfaceEventTouch(mContext, playerBind, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onUpdateZoomTimes(int zoomType, float zoomTimes) {

            }
            @Override
            public void onActionDownEvent(View videoView, MotionEvent event) {
                // Base handling runs first. Then, for main only, a switch message is sent and, if
                // the focus-zoom view is showing, its ruler is folded.
                PlayArea3BallLand.super.onActionDownEvent(videoView, event);
                Logger3.log("[PlayArea3BallLand]onActionUpEvent - playView=" + playView);
                if (playView.equals(playViewHolder.vPlayMainView)) {
                    sendSwitchMsg();

                    if (callOnIsFocusZoomViewVisible()) {
                        callOnCtrlFocusZoomFoldRuler();
                    }
                }
            }
            @Override
            public void onActionUpEvent(View videoView, MotionEvent event) {
                PlayArea3BallLand.super.onActionUpEvent(videoView, event);
                Logger3.log("[PlayArea3BallLand]onActionUpEvent - playView=" + playView);
                if (playView.equals(playViewHolder.vPlayMainView)) {
                    // Pairs with the sendSwitchMsg sent on press; bindDeviceToSurface also sends
                    // this once after setup.
                    sendCleanMsg();
                }
            }
            @Override
            public void onDoubleTap(View videoView, MotionEvent event) {
                Logger3.log("[PlayArea3BallLand]onDoubleTap - floatView=" + playView);
                onSwitchPlayViewChn(playView);
            }
            @Override
            public void onSingleClickTap(View videoView, MotionEvent event) {
                Logger3.log("[PlayArea3BallLand]onSingleClickTap - playView=" + playView);
                // Single and double taps trigger the same switch.
                onSwitchPlayViewChn(playView);
            }
        }) {
            // Zoom gestures only apply to the main play view
            @Override
            public void onZoomEvent(View zoomView, int actionType, int pointerCount, int distance) {
                if (playView.equals(playViewHolder.vPlayMainView)) {
                    super.onZoomEvent(zoomView, actionType, pointerCount, distance);
                }
            }
        };
    }

    /**
     * Gives a float container a gesture-driven listener. Taps promote its channel to main through
     * onSwitchPlayViewChn, and the first scroll of a gesture starts a platform drag that the
     * shared drag listener then handles. onTouch returns true for every event, so the container
     * consumes all its touches.
     */
    @NonNull
    public View.OnTouchListener createDragTouchListener(
            @NonNull View addDragFloatContainer,
            @NonNull RegionOnDragListener dragListener) {

        return new View.OnTouchListener() {
            // One detector per container, so each keeps its own gesture and inDrag state.
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureListener());

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }

            class GestureListener extends GestureDetector.SimpleOnGestureListener {
                /**
                 * Stops later scroll callbacks of the same gesture from starting a second drag;
                 * onDown clears it for the next gesture.
                 */
                boolean inDrag = false;
                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    Logger3.log("[PlayArea3BallLand]vFloatLayout - onDown");
                    inDrag = false;
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                    // A confirmed single tap waits out the double-tap timeout, and a double tap
                    // goes to onDoubleTap instead; both run the same switch.
                    onSwitchPlayViewChn(addDragFloatContainer);
                    return true;
                }

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {
                    onSwitchPlayViewChn(addDragFloatContainer);
                    return true;
                }

                @Override
                public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                    Logger3.log("[PlayArea3BallLand]createPlayEventTouchWithDrag - onScroll, inDrag=" + inDrag);
                    if (!inDrag) {
                        inDrag = true;
                        // The target is set before startDrag so the shared listener knows which
                        // container is moving when drag events arrive. The string local state is
                        // what the float container's drag listener checks before accepting the
                        // drag.
                        dragListener.setTarget(addDragFloatContainer);
                        addDragFloatContainer.startDrag(
                                null,
                                new EmptyDragShadowBuilder(addDragFloatContainer),
                                "floatDragFlag",
                                0
                        );
                    }
                    return true;
                }
            }
        };
    }
    /**
     * Puts mainChn on main at scale type 0 and the other channels on the floats in ascending order
     * at scale type 1. Each view is labeled channel plus one, with a ball icon, or a gun icon for
     * channel 3. Example: mainChn 2 with four lenses gives main 2 labeled 3, float1 0 labeled 1,
     * float2 1 labeled 2, and float3 3 labeled 4 with the gun. A mainChn outside 0 to 3 still
     * notifies and sets visibility but binds nothing.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void updatePlayBindAndView(int mainChn) {
        Logger3.log("[PlayArea3BallLand]updatePlayBindAndView - mainChn=" + mainChn);
        // The listener hears the requested channel before any bind changes.
        if (mainWinChannelListener != null) {
            mainWinChannelListener.onMainWinChannelChanged(mainChn);
        }
        // Float visibility follows isPipDisplay, as in setPipDisplay, and float3 additionally
        // needs four lenses.
        playViewHolder.vPlayFloatContainer.setVisibility(isPipDisplay ? View.VISIBLE : View.GONE);
        playViewHolder.vPlayFloat3Container.setVisibility((isPipDisplay && lensNum == 4) ? View.VISIBLE : View.GONE);

        if (mainChn == 0) {
            mainPlayerBind.bindDevice(deviceId, 0);
            mainPlayerBind.setScaleType(0);
            playViewHolder.vPlayMainLenGuide.setText("1");
            playViewHolder.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            float1PlayerBind.bindDevice(deviceId, 1);
            float1PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat1LenGuide.setText("2");
            playViewHolder.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            float2PlayerBind.bindDevice(deviceId, 2);
            float2PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat2LenGuide.setText("3");
            playViewHolder.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            // With three lenses, float3 keeps whatever it had and stays hidden.
            if (lensNum == 4) {
                float3PlayerBind.bindDevice(deviceId, 3);
                float3PlayerBind.setScaleType(1);
                playViewHolder.vPlayFloat3LenGuide.setText("4");
                playViewHolder.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
            }
        } else if (mainChn == 1) {
            mainPlayerBind.bindDevice(deviceId, 1);
            mainPlayerBind.setScaleType(0);
            playViewHolder.vPlayMainLenGuide.setText("2");
            playViewHolder.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            float1PlayerBind.bindDevice(deviceId, 0);
            float1PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat1LenGuide.setText("1");
            playViewHolder.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            float2PlayerBind.bindDevice(deviceId, 2);
            float2PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat2LenGuide.setText("3");
            playViewHolder.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            if (lensNum == 4) {
                float3PlayerBind.bindDevice(deviceId, 3);
                float3PlayerBind.setScaleType(1);
                playViewHolder.vPlayFloat3LenGuide.setText("4");
                playViewHolder.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
            }
        } else if (mainChn == 2) {
            mainPlayerBind.bindDevice(deviceId, 2);
            mainPlayerBind.setScaleType(0);
            playViewHolder.vPlayMainLenGuide.setText("3");
            playViewHolder.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            float1PlayerBind.bindDevice(deviceId, 0);
            float1PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat1LenGuide.setText("1");
            playViewHolder.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            float2PlayerBind.bindDevice(deviceId, 1);
            float2PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat2LenGuide.setText("2");
            playViewHolder.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            if (lensNum == 4) {
                float3PlayerBind.bindDevice(deviceId, 3);
                float3PlayerBind.setScaleType(1);
                playViewHolder.vPlayFloat3LenGuide.setText("4");
                playViewHolder.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
            }
        } else if (mainChn == 3) {
            mainPlayerBind.bindDevice(deviceId, 3);
            mainPlayerBind.setScaleType(0);
            playViewHolder.vPlayMainLenGuide.setText("4");
            playViewHolder.vPlayMainLenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);

            float1PlayerBind.bindDevice(deviceId, 0);
            float1PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat1LenGuide.setText("1");
            playViewHolder.vPlayFloat1LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            float2PlayerBind.bindDevice(deviceId, 1);
            float2PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat2LenGuide.setText("2");
            playViewHolder.vPlayFloat2LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);

            // Channel 3 reaches main through a float3 tap, and float3 holds 3 only after a
            // four-lens bind, so here float3 takes channel 2.
            float3PlayerBind.bindDevice(deviceId, 2);
            float3PlayerBind.setScaleType(1);
            playViewHolder.vPlayFloat3LenGuide.setText("3");
            playViewHolder.vPlayFloat3LenGuide.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        }
    }

    /**
     * Sets each state view's cover for the channel its bind plays, repeating the mapping of
     * updatePlayBindAndView. It reads the channel from mainPlayerBind, so it must run after the
     * rebind; if main holds no channel from 0 to 3, nothing changes.
     */
    public void updatePlayCover() {
        int mainChn = mainPlayerBind.getChannelId();
        Logger3.log("[PlayArea3BallLand]updatePlayCover - mainChn=" + mainChn);
        if (mainChn == 0) {
            playViewHolder.vPlayMainState.setCoverImage(deviceId, 0);
            playViewHolder.vPlayFloat1State.setCoverImage(deviceId, 1);
            playViewHolder.vPlayFloat2State.setCoverImage(deviceId, 2);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setCoverImage(deviceId, 3);
        } else if (mainChn == 1) {
            playViewHolder.vPlayMainState.setCoverImage(deviceId, 1);
            playViewHolder.vPlayFloat1State.setCoverImage(deviceId, 0);
            playViewHolder.vPlayFloat2State.setCoverImage(deviceId, 2);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setCoverImage(deviceId, 3);
        } else if (mainChn == 2) {
            playViewHolder.vPlayMainState.setCoverImage(deviceId, 2);
            playViewHolder.vPlayFloat1State.setCoverImage(deviceId, 0);
            playViewHolder.vPlayFloat2State.setCoverImage(deviceId, 1);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setCoverImage(deviceId, 3);
        } else if (mainChn == 3) {
            playViewHolder.vPlayMainState.setCoverImage(deviceId, 3);
            playViewHolder.vPlayFloat1State.setCoverImage(deviceId, 0);
            playViewHolder.vPlayFloat2State.setCoverImage(deviceId, 1);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setCoverImage(deviceId, 2);

        }
    }

    /**
     * Hides each state overlay whose channel is marked in hiddenCoverChannels and shows the rest,
     * using the same channel-to-view mapping. Example: if channel 1 is hidden and main switches to
     * 1, vPlayMainState becomes GONE while vPlayFloat1State, now on channel 0, is visible.
     */
    public void updatePlayStateVisibility() {
        int mainChn = mainPlayerBind.getChannelId();
        if (mainChn == 0) {
            playViewHolder.vPlayMainState.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat1State.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat2State.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setVisibility(hiddenCoverChannels.get(3) ? View.GONE : View.VISIBLE);
        } else if (mainChn == 1) {
            playViewHolder.vPlayMainState.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat1State.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat2State.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setVisibility(hiddenCoverChannels.get(3) ? View.GONE : View.VISIBLE);
        } else if (mainChn == 2) {
            playViewHolder.vPlayMainState.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat1State.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat2State.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setVisibility(hiddenCoverChannels.get(3) ? View.GONE : View.VISIBLE);
        } else if (mainChn == 3) {
            playViewHolder.vPlayMainState.setVisibility(hiddenCoverChannels.get(3) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat1State.setVisibility(hiddenCoverChannels.get(0) ? View.GONE : View.VISIBLE);
            playViewHolder.vPlayFloat2State.setVisibility(hiddenCoverChannels.get(1) ? View.GONE : View.VISIBLE);
            if (lensNum == 4) playViewHolder.vPlayFloat3State.setVisibility(hiddenCoverChannels.get(2) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null device. Surfaces are attached before touch handling and the default
     * layout with channel 0 on main. A clean message is then sent, and the focus-zoom control is
     * shown if the device has physical zoom. Relies on playViewHolder from initView.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        Logger3.log("[PlayArea3BallLand]bindDeviceToSurface call");
        if (pwDeviceBase == null) {
            return;
        }
        setPlaySurface();
        setPlayEvent();
        onUpdatePreviewMode();
        sendCleanMsg();
        if (physicalZoomSupported) callOnCtrlFocusZoomVisible(true);
    }

    @Override
    public void hideVideoCoverByChannelId(int ch) {
        super.hideVideoCoverByChannelId(ch);
        Logger3.log("[PlayArea3BallLand] hideVideoCoverByChannelId channelId: " + ch);
        // Records the channel, not the view, so the hidden state follows that channel across later
        // switches.
        hiddenCoverChannels.put(ch,true);
        updatePlayStateVisibility();
    }

    @Override
    public View initView(Context context, ViewGroup container) {
        Logger3.log("[PlayArea3BallLand] initView call");
        if (mContext == null) {
            Logger3.log("[PlayArea3BallLand] initView mContext is null");
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.layout_play_3_ball_land, container, false);
        container.removeAllViews();
        container.addView(mView);
        if (mDevice == null) {
            Logger3.log("[PlayArea3BallLand] initView pwDevice is null");
            return mView;
        }

        playViewHolder = new VhPlay3BallLand(mView);
        return mView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger3.log("[PlayArea3BallLand] onDetachedFromWindow call");
    }

    /**
     * Promotes the channel of the tapped float, matched by its container or its video view, to
     * main. Example: with main on 2 and float1 holding 0, tapping float1 gives main 0 and floats
     * 1, 2, 3. The main view matches no branch, so only the refresh below runs.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onSwitchPlayViewChn(@NonNull View addDragFloatContainer) {
        if (addDragFloatContainer.equals(playViewHolder.vPlayFloat1Container)
                || addDragFloatContainer.equals(playViewHolder.vPlayFloat1View)) {
            int float1Chn = float1PlayerBind.getChannelId();
            Logger3.log("[PlayArea3BallLand]onSwitchPlayViewChn - vPlayFloat1View, floatChn=" + float1Chn);
            // Float1 holds 1 only while main is 0; otherwise it holds 0.
            if (float1Chn == 1) {
                updatePlayBindAndView(1);
            } else {
                updatePlayBindAndView(0);
            }
            resetZoom();

        } else if (addDragFloatContainer.equals(playViewHolder.vPlayFloat2Container)
                || addDragFloatContainer.equals(playViewHolder.vPlayFloat2View)) {
            int float2Chn = float2PlayerBind.getChannelId();
            Logger3.log("[PlayArea3BallLand]onSwitchPlayViewChn - vPlayFloat2View, floatChn=" + float2Chn);
            // Float2 holds 2 while main is 0 or 1, and 1 while main is 2 or 3.
            if (float2Chn == 1) updatePlayBindAndView(1);
            else if (float2Chn == 2) updatePlayBindAndView(2);
            else updatePlayBindAndView(0);
            resetZoom();

        } else if (addDragFloatContainer.equals(playViewHolder.vPlayFloat3Container)
                || addDragFloatContainer.equals(playViewHolder.vPlayFloat3View)) {
            int float3Chn = float3PlayerBind.getChannelId();
            Logger3.log("[PlayArea3BallLand]onSwitchPlayViewChn - vPlayFloat3View, floatChn=" + float3Chn);
            // Float3 holds 3, or 2 while main shows 3; any other channel puts channel 0 back on
            // the main view.
            if (float3Chn == 3) updatePlayBindAndView(3);
            else if (float3Chn == 2) updatePlayBindAndView(2);
            else updatePlayBindAndView(0);
            resetZoom();
        }
        // Overlays and covers are refreshed after the rebind, since both read mainPlayerBind's new
        // channel.
        updatePlayStateVisibility();
        updatePlayCover();

        // The focus-zoom control is shown only while channel 0 is on main.
        if (mainPlayerBind.getChannelId() == 0) {
            callOnCtrlFocusZoomVisible(true);
        } else {
            callOnCtrlFocusZoomVisible(false);
        }
    }

    /**
     * Restores the default layout with channel 0 on main; rebindPlayer and bindDeviceToSurface
     * both use it.
     */
    public void onUpdatePreviewMode() {
        updatePlayBindAndView(0);
        updatePlayStateVisibility();
        updatePlayCover();
    }

    @Override
    public void rebindPlayer() {
        Logger3.log("[PlayArea3BallLand]rebindPlayer call");
        onUpdatePreviewMode();
    }

    @Override
    public void resetZoom() {
        Logger3.log("[PlayArea3BallLand] resetZoom call");
        // All four binds are reset, float3 included even when it is unused.
        mainPlayerBind.resetZoom();
        float1PlayerBind.resetZoom();
        float2PlayerBind.resetZoom();
        float3PlayerBind.resetZoom();
    }

    @Override
    public void setMultiLensZoomValue(int id, boolean hasUpdates) {
        // Forwards id to the focus-zoom control only on physical-zoom devices and only when id is
        // positive; hasUpdates is not read.
        if (physicalZoomSupported) {
            if (id > 0) callOnCtrlFocusZoomUpdateValue(id);
        }
    }


    /**
     * Notified with the requested channel at the start of each updatePlayBindAndView.
     */
    public interface OnMainWinChannelChangedListener {
        void onMainWinChannelChanged(int channelId);
    }

    public OnMainWinChannelChangedListener mainWinChannelListener;

    /**
     * Holds one listener at a time: a new one replaces the old, and null stops notifications.
     */
    public void setOnMainWinChannelChangedListener(OnMainWinChannelChangedListener mainWinChannelListener) {
        this.mainWinChannelListener = mainWinChannelListener;
    }

    @Override
    public void setPipDisplay(boolean b) {
        // The base runs first, then the same visibility rule as updatePlayBindAndView is applied;
        // this needs playViewHolder.
        super.setPipDisplay(b);
        Logger3.log("[PlayArea3BallLand]setPipDisplay - isPipDisplay=" + b);
        playViewHolder.vPlayFloatContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        playViewHolder.vPlayFloat3Container.setVisibility(b && lensNum == 4 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setPlayEvent() {
        // Main gets the gesture and zoom handler, while the three float containers share one drag
        // listener whose target each sets when its own drag starts.
        playViewHolder.vPlayMainView.setOnTouchListener(createPlayEventTouch(playViewHolder.vPlayMainView, mainPlayerBind));

        RegionOnDragListener dragListener = new RegionOnDragListener(null);

        // Only drags started from a float view are handled by the float container
        playViewHolder.vPlayFloatContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Drags without the float local state are refused. Returning false for the start
                // event means this view gets no further events for that drag.
                if ("floatDragFlag".equals(event.getLocalState())) {
                    return dragListener.onDrag(v, event);
                }
                return false;
            }
        });

        playViewHolder.vPlayFloat1Container.setOnTouchListener(
                createDragTouchListener(playViewHolder.vPlayFloat1Container, dragListener)
        );
        playViewHolder.vPlayFloat2Container.setOnTouchListener(
                createDragTouchListener(playViewHolder.vPlayFloat2Container, dragListener)
        );
        // Attached even with three lenses; the float3 container is then GONE and receives no
        // touches.
        playViewHolder.vPlayFloat3Container.setOnTouchListener(
                createDragTouchListener(playViewHolder.vPlayFloat3Container, dragListener)
        );
    }
    public void setPlaySurface() {
        // Each bind acts as its view's surface listener; float3 gets one only with four lenses.
        playViewHolder.vPlayMainView.setSurfaceTextureListener(mainPlayerBind);
        playViewHolder.vPlayFloat1View.setSurfaceTextureListener(float1PlayerBind);
        playViewHolder.vPlayFloat2View.setSurfaceTextureListener(float2PlayerBind);
        if (lensNum == 4) playViewHolder.vPlayFloat3View.setSurfaceTextureListener(float3PlayerBind);
    }

    @Override
    public void setScaleType(int type) {
        // Only main takes the requested type, and the floats keep 1. The next
        // updatePlayBindAndView sets main back to 0.
        super.setScaleType(type);
        Logger3.log("[PlayArea3BallLand]setScaleType - scaleType=" + type);
        mainPlayerBind.setScaleType(type);
    }

    @Override
    public void showVideoCoverByChannelId(int ch) {
        Logger3.log("[PlayArea3BallLand] showVideoCoverByChannelId channelId: " + ch);
        // Clears every hidden mark, whatever ch is, so all state overlays show again.
        hiddenCoverChannels.clear();
        updatePlayStateVisibility();
    }
}
