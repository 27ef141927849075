/*
 * Shows one camera channel, channel 0, in a vertical layout. initView inflates the layout into the
 * parent, takes the video surface and the cover view from it, and attaches a touch handler that
 * shares the same player binding and reports back through this class. bindDeviceToSurface then
 * binds the device to that player binding, rotates the view and the stream by 90, sets the cover
 * image, registers the binding as the surface callback and reports the screen size asynchronously.
 * Touch callbacks start and cancel clean-screen messages on handlerCleanScreen. Zoom and rebind
 * calls go straight to playerBind, so every method except the constructor needs initView to have
 * run first.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log.LogUtil;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;

/**
 * 竖屏布局的球机播放区域
 *
 */
public class PlayAreaVerticalCamera extends PlayArea implements PlayAreaSurfaceEventTouchDelegate,
        PtzDragFocusListenerDelegate {

    public SurfaceView     surfaceView;
    /**
     * Created in initView and handed to the touch handler, so gestures on the surface and the zoom
     * calls below act on one binding.
     */
    public PwSdkPlayerBind playerBind;
    /**
     * Cover drawn over the video; the show and hide methods below toggle it without checking the
     * channel id.
     */
    public IpcPlayStateView playStateView;

    public PlayAreaVerticalCamera(@NonNull Context context, ViewGroup parent, PwDeviceBase device) {
        super(context, parent, device);
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {
    }

    @Override
    public float getMaxZoomTimes() {
        return playerBind.getMaxZoomTimes();
    }

    @Override
    public PwSdkPlayerBind getParamPlayer() {
        LogUtil.infoFormat("PlayAreaVerticalCamera, getParamPlayer:%s",playerBind);
        return playerBind;
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return surfaceView;
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        LogUtil.info("hideVideoCoverByChannelId in PlayAreaVerticalCamera");
        playStateView.setVisibility(View.INVISIBLE);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(Context context, ViewGroup parent) {
        playerBind = new PwSdkPlayerBind();
        // Inflated with attachToRoot false, then the parent is cleared before the view is added,
        // so the parent ends up holding only this layout.
        final View mainView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_cn_vertical, parent, false);
        parent.removeAllViews();
        parent.addView(mainView);
        surfaceView = mainView.findViewById(R.id.svBall);
        playStateView = mainView.findViewById(R.id.vBall);
        // Channel 0 and this object as delegate, so the surface's down, up and tap events arrive
        // in the onAction and onSingleClickTap methods below.
        surfaceView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, playerBind, 0,this));
        return mainView;
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        if (handlerCleanScreen != null) {
            // Cancels a pending clean-screen message 1 while a finger is down; onActionUpEvent
            // schedules it again.
            handlerCleanScreen.removeMessages(1);
        }
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 1;
            // Message 1 fires 3000 ms after the finger lifts, unless a new touch-down removes it
            // first.
            handlerCleanScreen.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = 4;
            handlerCleanScreen.sendMessage(msg);
        }
        // A switch is requested only when the play workflow state is 1 and a delegate is set.
        if (DataRepoPlay.getInstance().getWorkFlowPlay().getState() == 1 && mDelegate != null) {
            mDelegate.sendSwitchMsg();
        }
    }

    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
        // Reuses the device id and channel stored in the current bind info, so it is meant to run
        // after bindDeviceToSurface.
        playerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    @Override
    public void resetZoom() {
        playerBind.resetZoom();
    }

    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                Resources resources = mContext.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Logger3.info("PlayAreaVerticalCamera [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + dm);
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                // Reports the whole display as channel 0's pixel size; for example, a 1080x2340
                // screen is sent as width 1080 and height 2340.
                pixel.addChnPixel(0, dm.widthPixels, dm.heightPixels);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding affects only the surface. Showing makes both the surface and the cover visible,
        // so the cover stays up until it is hidden again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            surfaceView.setVisibility(View.INVISIBLE);
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            playStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setZoomTimes(float zoomTimes) {
        playerBind.setZoomTimes(zoomTimes);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        playStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);
        playerBind.bindDevice(this.deviceId, 0);
        // The player view and the media stream are both rotated by 90, so both stay in step.
        playerBind.setRotation(90);
        PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        playStateView.setCoverImage(this.deviceId,0);
        // The binding is registered as the SurfaceHolder callback so it receives surface lifecycle
        // events.
        surfaceView.getHolder().addCallback(playerBind);
        setChnDisplayPixel();
    }
}
