/*
 * Lays out and drives a landscape play area that shows one device's streams on four player binds:
 * a big texture, a small surface, and top and bottom textures. initView builds fresh binds,
 * inflates the layout into the parent in place of its old children and attaches each view to its
 * bind. Touches on the big texture go through PlayAreaSurfaceEventTouch: zoom events reach this
 * class first and then the base handler, while taps and parent clicks send the switch message
 * through mDelegate. After the base class binds a device, the channel display size is pushed to
 * the SDK off the calling path through setChnDisplayPixelAsync.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGun;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;

public class PlayAreaLandUnitGun extends PlayAreaUnitGun {

    public static final String TAG = "PlayAreaLandUnitGun";

    public PlayAreaLandUnitGun(@NonNull Context context, ViewGroup rootView, PwDeviceBase device) {
        super(context, rootView, device);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // The base bind runs first, and then the display size is sent again, so every device bound
        // here gets the size report.
        super.bindDeviceToSurface(device);
        setChnDisplayPixel();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(Context context, ViewGroup parentView) {
        // All four binds are replaced on each initView, so a second call drops the binds the
        // earlier views were attached to.
        mPlayerTop = new PwSdkPlayerBind();
        mPlayerBottom = new PwSdkPlayerBind();
        mPlayerUnitBig = new PwSdkPlayerBind();
        mPlayerUnitSmall = new PwSdkPlayerBind();
        mPlayerUnitBig.setScaleType(1);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_unit_gun, parentView, false);
        // The layout is inflated with attachToRoot false and then added by hand, after clearing
        // the parent, so the parent holds only this layout.
        parentView.removeAllViews();
        parentView.addView(view);

        mPlayAreaVh = new PlayAreaUnitGun.ViewHolder(view);

        PlayAreaSurfaceEventTouch eventTouch = new PlayAreaSurfaceEventTouch(mContext, mPlayerUnitBig, 0, this) {
            @Override
            public void onZoomEvent(View view, int eventAction, int x, int y) {
                // This class's own zoom handling runs before the base touch handler's.
                PlayAreaLandUnitGun.this.onZoomEvent(eventAction,x,y);
                super.onZoomEvent(view, eventAction, x, y);
            }
        };
        mPlayAreaVh.textureBig.setOnTouchListener(eventTouch);
        mPlayAreaVh.textureBig.setSurfaceTextureListener(mPlayerUnitBig);
        // The small view is a SurfaceView fed through its holder callback, while the other three
        // are TextureViews fed through texture listeners.
        mPlayAreaVh.surfaceSmall.getHolder().addCallback(mPlayerUnitSmall);
        mPlayAreaVh.textureTop.setSurfaceTextureListener(mPlayerTop);
        mPlayAreaVh.textureBottom.setSurfaceTextureListener(mPlayerBottom);
        mPlayAreaVh.smallCoverOverlay.setDelegate(this);

        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelegate.sendSwitchMsg();
            }
        });
        mPlayAreaVh.stateSmall.setLoadingStateGunBall();
        // The switch button starts hidden. Its click picks the mode from the current layout: 1
        // when split, 2 when not, and then applies it.
        mPlayAreaVh.switchButton.setVisibility(View.GONE);
        mPlayAreaVh.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewMode = isSplit() ? 1 : 2;
                switchPreviewMode(previewMode);
            }
        });
        return view;
    }

    @Override
    public boolean isLand() {
        return true;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent motionEvent) {
        // A finger going down drops any pending clean message. Lifting the finger does nothing.
        mDelegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent motionEvent) {
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent motionEvent) {
        mDelegate.sendSwitchMsg();
    }


    @Override
    public void rebindPlayer() {
        super.rebindPlayer();
    }

    public void setChnDisplayPixel(){
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                // The size is half the screen width, with the height scaled to 16:9. For example,
                // a 1080 px wide screen gives a width of 540 and a height of 540*16/9 = 960.
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int displayWid = (displayMetrics.widthPixels / 2);
                final int displayHei = displayWid * 16 / 9;
                Logger3.log(TAG + " [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + displayMetrics + " displayHei: " + displayWid + " displayWid: " + displayHei);
                PwModChnDisplayPixel chnPixel = new PwModChnDisplayPixel();
                // Channels 0 and 1 get the same pair, with the height value passed before the
                // width.
                chnPixel.addChnPixel(0, displayHei, displayWid);
                chnPixel.addChnPixel(1, displayHei, displayWid);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnPixel);
            }
        });
    }
    @Override
    public void setPipDisplay(boolean pipDisplay) {
        final boolean split = isSplit();
        Logger3.log("[PlayAreaLandUnitGun]setPipDisplay() called with [" + pipDisplay + "],split=[" + split + "]");
        // The disabled flag is always stored. Only in non-split mode does it also change the PiP
        // view right away and trigger a stream state notification.
        setPipDisabled(!pipDisplay);
        if(!split){
            updatePipVisibility(isPipDisabled());
            DataRepoPlay.getInstance().notifyStreamState();
        }
    }

    public void setUnitScaleType(int scaleType) {
        // The SDK's per-device scale and the local big player are both updated. mPlayerUnitBig is
        // null until initView has run.
        PwSdk.PwModuleMedia.setUnitScaleType(deviceId, scaleType);
        if (mPlayerUnitBig != null) mPlayerUnitBig.setScaleType(scaleType);
    }
}
