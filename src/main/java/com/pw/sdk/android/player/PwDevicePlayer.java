/*
 * Drives live view for one device. The constructor registers a PwSdkPlayerBind as callback on the
 * SurfaceView's holder; start() asks PwSdk.PwModuleMedia to play the device and then binds it to
 * that player; stop() ends playing and recording and unbinds it. A PwStreamHandler for the same
 * device id is set up and released separately through setupStreamHandler and releaseStreamHandler.
 */
package com.pw.sdk.android.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.stream.PwStreamHandler;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

/**
** class: PwDevicePlayer
** Desc: 负责设备播放器 播放与停止
**/

public class PwDevicePlayer {
    private Context mAppContext;
    private int mDeviceId;
    private PwDevice mPwDevice;
    private PwStreamHandler mPwStreamHandler;
    private PwSdkPlayerBind mPlayerBind;
    private String mMac;


    public PwDevicePlayer(Context context, int devid, SurfaceView surfaceView){
        // Keeps the application context so the player does not hold on to an Activity.
        this.mAppContext = context.getApplicationContext();
        mDeviceId = devid;
        mPwStreamHandler = new PwStreamHandler(devid);
        mPlayerBind = new PwSdkPlayerBind();
        SurfaceHolder  surfaceHolder = surfaceView.getHolder();
        // From here on, PwSdkPlayerBind receives the surface's lifecycle callbacks.
        surfaceHolder.addCallback(mPlayerBind);
    }

    /**
     * Also stores the MAC that start() passes on and looks up the device record by id; the other
     * constructor leaves both null.
     */
    public PwDevicePlayer(Context context, int devid,String mac, SurfaceView surfaceView){
        this.mAppContext = context.getApplicationContext();
        mDeviceId = devid;
        mMac = mac;
        mPwDevice = DeviceManager.getDataSource().getDevice(devid);
        mPwStreamHandler = new PwStreamHandler(devid);
        mPlayerBind = new PwSdkPlayerBind();
        SurfaceHolder  surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(mPlayerBind);
    }


    public void setupStreamHandler(int oemId){
        mPwStreamHandler.setupHandler(oemId);
    }

    public void releaseStreamHandler(){
        mPwStreamHandler.releaseHandler();
    }

    public PwSdkPlayerBind getPlayerBind(){
        return mPlayerBind;
    }

    public int getDeviceId(){
        return mDeviceId;
    }

    public void unbind(SurfaceView surfaceView){
        mPlayerBind.unbindDevice(mDeviceId);
    }

    public void bind(SurfaceView surfaceView){
        mPlayerBind.bindDevice(mDeviceId);
    }


    /**
     * Binds after the play request, the same order as start().
     */
    @Deprecated
    public void start(int streamType){
        PwSdk.PwModuleMedia.startPlay(mDeviceId,streamType, false);
        mPlayerBind.bindDevice(mDeviceId);
    }
    public void start(){
        PwSdk.PwModuleMedia.startPlay(mDeviceId,mMac);
        mPlayerBind.bindDevice(mDeviceId);
    }
    /**
     * Recording is stopped along with playback before the device is unbound.
     */
    public void stop(){
        PwSdk.PwModuleMedia.stopPlay(mDeviceId);
        PwSdk.PwModuleMedia.stopRecord(mDeviceId);
        mPlayerBind.unbindDevice(mDeviceId);
    }

}
