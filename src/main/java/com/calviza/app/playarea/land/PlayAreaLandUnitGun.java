/*
 * Builds the landscape layout for the four players held by the superclass, attaches them to the
 * inflated surfaces and wires the touch, zoom, click and layout-switch handlers. Each device bind
 * runs the superclass binding and then sends one pixel size, shared by channels 0 and 1, to the
 * SDK through the async path.
 */
package com.calviza.app.playarea.land;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calviza.app.playarea.PlayAreaSurfaceEventTouch;
import com.calviza.app.playarea.PlayAreaUnitGun;
import com.calviza.app.playarea.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;

public class PlayAreaLandUnitGun extends PlayAreaUnitGun {

    public static final String TAG = "PlayAreaLandUnitGun";

    public PlayAreaLandUnitGun(@NonNull Context context, ViewGroup parentView, PwDevice selectDeviceBaseInfo) {
        super(context, parentView, selectDeviceBaseInfo);

    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase deviceBaseInfo) {
        super.bindDeviceToSurface(deviceBaseInfo);
        setChnDisplayPixel();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View initView(Context context, ViewGroup parentView) {
        // Players are created before inflation because the surfaces and holder callbacks are given
        // them; the big player starts with scale type 1, the same setting setUnitScaleType changes
        // later.
        mPlayerTop = new PwSdkPlayerBind();
        mPlayerBottom = new PwSdkPlayerBind();
        mPlayerUnitBig = new PwSdkPlayerBind();
        mPlayerUnitSmall = new PwSdkPlayerBind();
        mPlayerUnitBig.setScaleType(1);

        View root = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_unit_gun, parentView, false);
        parentView.removeAllViews();
        parentView.addView(root);

        mPlayAreaVh = new GunViewHolder(root);
        // Zoom events go to this class's onZoomEvent first, then to the base touch handling.
        PlayAreaSurfaceEventTouch newTouch = new PlayAreaSurfaceEventTouch(mContext, mPlayerUnitBig, 0, this) {
            @Override
            public void onZoomEvent(View view, int chnId, int zoomState, int delta) {
                PlayAreaLandUnitGun.this.onZoomEvent(chnId, zoomState, delta);
                super.onZoomEvent(view, chnId, zoomState, delta);
            }
        };
        mPlayAreaVh.textureUnitBig.setOnTouchListener(newTouch);

        mPlayAreaVh.textureUnitBig.setSurfaceTextureListener(mPlayerUnitBig);
        // The small view is a SurfaceView, so its player is registered as a holder callback rather
        // than as a texture listener.
        mPlayAreaVh.surfaceUnitSmall.getHolder().addCallback(mPlayerUnitSmall);
        mPlayAreaVh.textureTop.setSurfaceTextureListener(mPlayerTop);
        mPlayAreaVh.textureBottom.setSurfaceTextureListener(mPlayerBottom);
        mPlayAreaVh.smallTransparentCover.setDelegate(this);
        // Any click on the parent view sends the switch message through mDelegate.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelegate.sendSwitchMsg();
            }
        });
        mPlayAreaVh.stateUnitSmall.setLoadingStateGunBall();
        // The switch button is hidden; when clicked it sets previewMode to 1 when not split and 0
        // when split, then applies it.
        mPlayAreaVh.switchLayout.setVisibility(View.GONE);

        mPlayAreaVh.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewMode = !isSplit() ? 1 : 0;
                switchPreviewMode(previewMode);
            }
        });

        return root;
    }

    @Override
    public boolean isLand() {
        return true;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        mDelegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        mDelegate.sendSwitchMsg();
    }

    @Override
    public void rebindPlayer() {
        super.rebindPlayer();
    }

    /**
     * Both channels get one size: height is half the screen width and width is 16:9 of that
     * height. A 2400-pixel width gives height 1200 and width 2133 after integer division.
     */
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                int displayHei = metrics.widthPixels / 2;
                int displayWid = displayHei * 16 / 9;
                AppLog.info(TAG + " [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + metrics + " displayHei: " + displayHei + " displayWid: " + displayWid);
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                pixel.addChnPixel(0, displayWid, displayHei);
                pixel.addChnPixel(1, displayWid, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    @Override
    public void setPipDisplay(boolean enable) {
        boolean isSplit = this.isSplit();
        AppLog.info("[PlayAreaLandUnitGun]setPipDisplay() called with [" + enable + "],split=[" + isSplit + "]");

        setPipDisabled(!enable);
        if (!isSplit) {
            updatePipVisibility(isPipDisabled());
            DataRepoPlay.getInstance().notifyStreamState();
        }
    }

    /**
     * Sends the scale type to the SDK for deviceId and applies it to the big player when that
     * player exists.
     */
    public void setUnitScaleType(int scaleType) {
        PwSdk.PwModuleMedia.setUnitScaleType(deviceId, scaleType);
        if (mPlayerUnitBig != null) {
            mPlayerUnitBig.setScaleType(scaleType);
        }
    }
}
