/*
 * Drives a detection-ability trial screen. initialize stores the VAS code, starting device and
 * trial ids. setOwnDeviceList keeps online devices and orders VAS-supporting ones first, and
 * getTrialSelectList and findTrialDevice read that ordered list. selectDevice records the device
 * that startPlay then opens as a live stream. A media subscriber registered in the constructor and
 * removed in onCleared marks streams ready on their first frame, posts to liveDataStream and stops
 * real play when the SDK stops it. startPlay and stopPlay check mPlayStarted under mObjLock, so a
 * repeated call returns without effect.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.log2.Logger3;

import app.util.collection.ListUtils;

import app.check.BooleanUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.device.ModelTrialDevice;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VmDetectAbilityTrial extends AndroidViewModel
{
    private static final String TAG = "VmFireDetectTrial";
    
    private final Object mObjLock = new Object();
    
    /**
     * 0 until initialize sets it; setOwnDeviceList reads it, so initialize has to run first for
     * support to be judged against the right code.
     */
    private                 int mVasCode    = 0;
    private                 int mInitDeviceId;
    private final           ArrayList<Integer>           mTrialIdList   =
            new ArrayList<>();
    /**
     * Only online devices, with VAS-supporting entries ahead of the rest; rebuilt from scratch by
     * each setOwnDeviceList call.
     */
    private final           List<ModelTrialDevice>       mOwnDeviceList =
            new ArrayList<>();
    /**
     * Set by selectDevice; startPlay returns without effect while it is null.
     */
    private                 PwDeviceBase                 mDevice;
    
    //-------------------------------------------------------------------
    // play & stream
    //-------------------------------------------------------------------
    private volatile        int                                       mPlayDeviceId;
    /**
     * Read and written under mObjLock by startPlay and stopPlay; true from a successful startPlay
     * until the next stopPlay.
     */
    private volatile        boolean                                   mPlayStarted;
    /**
     * Maps stream id to true once that stream's first frame arrives for the playing device;
     * emptied when play starts or stops. A concurrent map lets the SDK callback write while
     * isStreamReady reads.
     */
    private final           ConcurrentHashMap<Integer, Boolean>       mStreamReady =
            new ConcurrentHashMap<>();
    
    /***********************************************************************************************
     * method                 Annotation                           Description
     ----------------------------------------------------------------------------------------------
     * VmDetectAbilityTrial                  @constructor                         
     */
    public VmDetectAbilityTrial(@NonNull Application application)
    {
        super(application);
        Logger3.info("[" + TAG + "]" + "VmFireDetectTrial() newInstance@" + Integer.toHexString(this.hashCode()));
        // Pairs with the unregister call in onCleared, so the subscriber is attached for the
        // lifetime of this view model.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
    }
    
    @Override
    public void onCleared()
    {
        super.onCleared();
        Logger3.info("[" + TAG + "]" + "onCleared() newInstance@" + Integer.toHexString(this.hashCode()));
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
    }
    
    /******************************************************************************
     *
     * Begin of API
     *
     ******************************************************************************/
    public int getVasCode()
    {
        return mVasCode;
    }
    
    private PwDevOrder getDeviceVasOrder(int deviceId)
    {
        return PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
    }
    
    public boolean initialize(int deviceId, int vasCode,
            ArrayList<Integer> trialList)
    {
        Logger3.info("[" + TAG + "]" + "initialize() "
                + "dev = [" + deviceId + "], "
                + "vasCode = [" + vasCode + "], "
                + "trialList = [" + trialList + "]" + ".");
        synchronized (mObjLock)
        {
            mInitDeviceId = deviceId;
            mVasCode = vasCode;
            mTrialIdList.clear();
            if (null != trialList)
            {
                // A null trialList leaves the id list empty.
                mTrialIdList.addAll(trialList);
            }
        }
        return true;
    }
    
    public PwDeviceBase getDevice()
    {
        return mDevice;
    }
    
    public int getInitDeviceId()
    {
        return mInitDeviceId;
    }
    
    public int getPlayDeviceId()
    {
        return mPlayDeviceId;
    }
    
    public boolean isStreamReady(int streamId)
    {
        // A stream with no first frame yet has no entry in the map.
        return BooleanUtil.isTrue(mStreamReady.get(streamId));
    }
    
    public void setOwnDeviceList(
            List<PwDeviceBase> list)
    {
        // Clearing happens before the empty check, so a null or empty input leaves no devices at
        // all.
        mOwnDeviceList.clear();
        if (ListUtils.isNullOrEmpty(list))
        {
            return;
        }
        List<ModelTrialDevice> localList = new ArrayList<>();
        for (PwDeviceBase device : list)
        {
            if (null != device && device.isOnline())
            {
                // Only a result of exactly 1 counts as support; any other value puts the device in
                // the unsupported group.
                int ver = device.isSupportAbility(mVasCode);
                boolean isSupportVas = (ver == 1);
                ModelTrialDevice trial =
                        new ModelTrialDevice(device, isSupportVas);
                // Supporting devices go straight into the list, while the others wait in
                // localList; input [A unsupported, B supported, C offline, D supported] yields [B,
                // D, A].
                if (isSupportVas)
                {
                    mOwnDeviceList.add(trial);
                }
                else
                {
                    localList.add(trial);
                }
            }
        }
        // Unsupported devices are appended after the supported ones, and input order is kept
        // within each group.
        mOwnDeviceList.addAll(localList);
    }
    
    
    public List<ModelTrialSelectDevice> getTrialSelectList()
    {
        List<ModelTrialSelectDevice> list = new ArrayList<>();
        final List<ModelTrialDevice> ownDeviceList = mOwnDeviceList;
        if (ListUtils.isNullOrEmpty(ownDeviceList))
        {
            return list;
        }
        for (ModelTrialDevice trialDevice : ownDeviceList)
        {
            final PwDeviceBase device = trialDevice.getDevice();
            // Online state is read again at call time, and devices offline now are left out of the
            // result.
            if (!device.isOnline())
            {
                continue;
            }
            int deviceId = device.getDeviceId();
            String deviceName = device.getDeviceName();
            // Compares against mInitDeviceId, which selectDevice also overwrites, so the flag
            // follows the latest selection.
            boolean isInitDevice = deviceId == mInitDeviceId;
            boolean isSupport = trialDevice.isFwSupport();
            list.add(new ModelTrialSelectDevice(deviceId, deviceName, mVasCode,
                    isSupport, isInitDevice));
        }
        return list;
    }
    
    public void selectDevice(PwDeviceBase device)
    {
        if (null == device)
        {
            Logger3.info("[" + TAG + "]" + "selectDevice() called with: device = [" + device + "] is null.");
            return;
        }
        Logger3.info("[" + TAG + "]" + "selectDevice() dev = [" + device.getDeviceId() + "].");
        int dev = device.getDeviceId();
        mDevice = device;
        // Moving mInitDeviceId here makes later calls to getTrialSelectList mark this device as
        // the initial one.
        mInitDeviceId = dev;
        liveDataSelectDevice.dispatchValue(device);
    }
    
    public PwDeviceBase findTrialDevice(int deviceId)
    {
        Logger3.info("[" + TAG + "]" + "findTrialDevice() called with: dev = [" + deviceId + "]");
        final List<ModelTrialDevice> ownDeviceList = mOwnDeviceList;
        if (ListUtils.isNullOrEmpty(ownDeviceList)) {
            Logger3.info("[" + TAG + "]" + "findTrialDevice() ownList is empty.");
            return null;
        }
        for (ModelTrialDevice modelTrialDevice : ownDeviceList) {
            final PwDeviceBase device = modelTrialDevice.getDevice();
            // Id 0 means any device: the first online entry in list order is returned, which is a
            // supporting device if one is online.
            if (deviceId == 0) {
                if (device.isOnline()) {
                    return device;
                }
            } else {
                // For a specific id, the first matching entry decides: if it is online it is
                // returned, otherwise the search stops and null is returned.
                if (device.getDeviceId() != deviceId) {
                    continue;
                }
                if (device.isOnline()) {
                    return device;
                } else {
                    break;
                }
            }
        }
        return null;
    }
    
    /******************************************************************************
     *
     * End of API
     *
     ******************************************************************************/
    
    /***********************************************************************************************
     * Play && Stream
     */
    @WorkerThread
    public void startPlay()
    {
        Logger3.info("[" + TAG + "]" + "startPlay() called");
        synchronized (mObjLock)
        {
            if (mPlayStarted)
            {
                return;
            }
            if (null == mDevice)
            {
                return;
            }
            // mPlayDeviceId is set before the player starts, so first-frame callbacks from this
            // device pass the subscriber's device filter.
            mPlayDeviceId = mDevice.getDeviceId();
            mPlayStarted = true;
            int streamType =
                    BizSpConfig.getVideoDecodeType(getApplication());
            PwPlayManager.getInstance().createPlayer(mPlayDeviceId, streamType);
            // Ready flags are emptied before real play starts, so no entry from an earlier session
            // is left when new frames arrive.
            mStreamReady.clear();
            PwPlayManager.getInstance().startRealPlay(mPlayDeviceId, 0);
            // Audio is switched off for this device right after real play is started.
            PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);
            if (mDevice.isSupportMonoGunBall())
            {
                // The value 1 is passed as given, and only for devices reporting mono gun-ball
                // support.
                PwSdkManager.getInstance()
                        .setIpcSensor(mPlayDeviceId, 1);
            }
            // Rotation by 90 applies only to single-lens devices for which isVer() is true.
            if (! mDevice.hasSecondLens() && mDevice.isVer())
            {
                PwSdk.PwModuleMedia.setStreamRotation(mPlayDeviceId, 90);
            }
        }
    }
    
    /**
     * Emits each non-null device passed to selectDevice.
     */
    public final LiveDataSetDirect<PwDeviceBase> liveDataSelectDevice      =
            new LiveDataSetDirect<>();
    
    /**
     * Receives the value 4 from the first-frame callback each time a stream of the playing device
     * becomes ready.
     */
    public final LiveDataSetDirect<Integer>      liveDataStream            =
            new LiveDataSetDirect<>();
    
    @WorkerThread
    public void stopPlay()
    {
        Logger3.info("[" + TAG + "]" + "stopPlay() called");
        synchronized (mObjLock)
        {
            if (! mPlayStarted)
            {
                return;
            }
            // Play is stopped before the player is destroyed, matching the reverse of the
            // create-then-start order in startPlay.
            PwPlayManager.getInstance().stopPlay(mPlayDeviceId);
            PwPlayManager.getInstance().destroyPlayer(mPlayDeviceId);
            mStreamReady.clear();
            mPlayStarted = false;
            // After this reset, callbacks carrying the previous device id no longer match
            // mPlayDeviceId and are ignored.
            mPlayDeviceId = 0;
        }
    }
    
    /******************************************************************************
     *
     * Begin of lifecycle
     *
     ******************************************************************************/
    @WorkerThread
    public void terminate()
    {
        // Ending the screen only stops playback; the subscriber stays registered until onCleared.
        stopPlay();
    }
    
    /******************************************************************************
     * start of subscriber
     *********************************************************************************/
    private PwSdkCb.EmptyMediaSubscriber mMediaSubscriber =
            new PwSdkCb.EmptyMediaSubscriber()
            {
                @Override
                public void onFirstFramePacket(int deviceId, int streamId)
                {
                    super.onFirstFramePacket(deviceId, streamId);
                    // streamId is the id that isStreamReady() looks up.
                    // Frames from other devices are ignored.
                    if (deviceId != mPlayDeviceId)
                    {
                        return;
                    }
                    mStreamReady.put(streamId, true);
                    // Posted from the SDK callback rather than set directly.
                    liveDataStream.postValue(4);
                }
                
                @Override
                public void onPlayStopBySdk(int deviceId)
                {
                    super.onPlayStopBySdk(deviceId);
                    // A quick check outside the lock skips other devices; the check is repeated
                    // under mObjLock so that a concurrent stopPlay that reset the id is seen.
                    if (deviceId != mPlayDeviceId)
                    {
                        return;
                    }
                    synchronized (mObjLock)
                    {
                        if (mPlayDeviceId == deviceId) {
                            // Only real play is stopped; mPlayStarted and the player are left
                            // unchanged, so a later stopPlay still tears the player down.
                            PwPlayManager.getInstance().stopRealPlay(deviceId);
                        }
                    }
                }
            };
}
