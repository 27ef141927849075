/*
 * Shows one live video channel turned 90 degrees, with a cover view laid over it. initView
 * inflates the layout, creates the player binding and attaches a touch listener that reports
 * gestures back to this class. bindDeviceToSurface then binds channel 0 of the device to that
 * player, sets rotation and the cover image, attaches the player to the surface, and reports the
 * screen size for the channel. paramPlayer and both views stay null until initView runs, so
 * binding, zoom and visibility calls depend on it having run first. The touch callbacks schedule
 * or cancel messages on handlerCleanScreen.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;

public class PlayAreaVerticalCamera extends PlayArea implements DragFocusListener, DragFocusCallback {

    SurfaceView surfaceLivePicture;
    IpcPlayStateView surfaceLivePictureForEncrypt;
    private PwSdkPlayerBind paramPlayer;

    public PlayAreaVerticalCamera(@NonNull Context context, ViewGroup parent, PwDevice device) {
        super(context, parent, device);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase deviceBase) {
        super.bindDeviceToSurface(deviceBase);
        // Only channel 0 is bound here, and the 90 degree rotation is set both on the player and
        // on the stream through the media module.
        paramPlayer.bindDevice(deviceId, 0);
        paramPlayer.setRotation(90);
        PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        surfaceLivePictureForEncrypt.setCoverImage(deviceId, 0);//设置封面图片

        // The player is registered as the SurfaceHolder callback, so it is told when the drawing
        // surface is created, changed or destroyed.
        surfaceLivePicture.getHolder().addCallback(paramPlayer);
        setChnDisplayPixel();
    }

    @Override
    public void dragFocusFinished(View target, PwModGPoint start, PwModGPoint end) {
    }

    @Override
    public float getMaxZoomTimes() {
        return paramPlayer.getMaxZoomTimes();
    }

    @Override
    public PwSdkPlayerBind getParamPlayer() {
        Logs.logger.debug("PlayAreaVerticalCamera, getParamPlayer:%s", paramPlayer);
        return paramPlayer;
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return surfaceLivePicture;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View initView(Context context, ViewGroup parent) {
        // The player is created before the touch listener below, because the listener is built
        // around this same instance.
        paramPlayer = new PwSdkPlayerBind();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_cn_vertical, parent, false);
        // The parent is emptied first, so the inflated layout becomes its only child.
        parent.removeAllViews();
        parent.addView(view);
        surfaceLivePicture = view.findViewById(R.id.svBall);
        surfaceLivePictureForEncrypt = view.findViewById(R.id.vBall);

        surfaceLivePicture.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, paramPlayer, 0, this));
        return view;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        // Removing what 1 cancels any delayed message that onActionUpEvent posted earlier, so it
        // cannot fire while a finger is down.
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(1);
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        if (handlerCleanScreen != null) {
            Message cleanScreenMsg = Message.obtain();
            cleanScreenMsg.what = 1;
            // Message 1 is posted 3000 ms after each lift, and the next touch down cancels it.
            handlerCleanScreen.sendMessageDelayed(cleanScreenMsg, 3000);
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        if (handlerCleanScreen != null) {
            Message cleanScreenMsg = Message.obtain();
            cleanScreenMsg.what = 4;
            // Message 4 is sent at once on every single tap, before the play mode check, so it
            // goes out in every mode.
            handlerCleanScreen.sendMessage(cleanScreenMsg);
        }
        // A tap is passed on to mDelegate as a switch request only when the play mode is 1.
        if (DataRepoPlay.getInstance().getWorkFlowPlay().getPlayMode() != 1) {
            return;
        }
        if (null != mDelegate) {
            mDelegate.sendSwitchMsg();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than INVISIBLE or GONE shows both views. Hiding affects only the video
        // surface and leaves the cover view as it was.
        if (visibility != View.INVISIBLE && visibility != View.GONE) {
            surfaceLivePicture.setVisibility(View.VISIBLE);
            surfaceLivePictureForEncrypt.setVisibility(View.VISIBLE);
        } else {
            surfaceLivePicture.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setZoomTimes(float times) {
        paramPlayer.setZoomTimes(times);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // The channelId is not checked, so the single cover view is shown for any channel.
        surfaceLivePictureForEncrypt.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        Logs.logger.info("hideVideoCoverByChannelId in PlayAreaVerticalCamera");
        surfaceLivePictureForEncrypt.setVisibility(View.INVISIBLE);
    }

    /**
     * 使用当前的绑定信息重新绑定播放器通道
     */
    @Override
    public void rebindPlayer() {
        // The device and channel already stored in the player's bind info are bound again, so the
        // player must have been bound once before.
        PwSdkPlayer.PlayerBindInfo bindInfo = paramPlayer.getBindInfo();
        paramPlayer.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    @Override
    public void resetZoom() {
        paramPlayer.resetZoom();
    }

    void setChnDisplayPixel() {
        // The runnable goes to the base class's async setter, which decides when it runs.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

                PlayAreaLog.logger.debug("PlayAreaVerticalCamera [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + dm);

                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                // Channel 0 is reported at the full screen size from the current display metrics,
                // for example 1080 by 2340 in pixels.
                pixel.addChnPixel(0, dm.widthPixels, dm.heightPixels);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }
}
