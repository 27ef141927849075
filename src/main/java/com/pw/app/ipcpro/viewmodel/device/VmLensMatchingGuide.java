/*
 * Backs a two-page lens-matching guide. It holds the device id passed to initialize and reads that
 * device's cached firmware version. It decides from that version whether the feature is supported.
 * It also relays page changes from changePage to observers registered through
 * observeChangePageEvent.
 */
package com.pw.app.ipcpro.viewmodel.device;

import app.log2.Logger3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLensMatchingGuide extends AndroidViewModel
{
    private final static String TAG = "VmLensMatchingGuide";
    public final static int VIEW_PAGE_1 = 1;
    public final static int VIEW_PAGE_2 = 2;
    /**
     * fw ge 5.30.81
     */
    public final static String SUPPORT_VERSION = "5.30.81";
    //fw ge 7.00.00
    public final static String UNSUPPORT_VERSION = "7.00.00";
    //qz device
    public final static String SUPPORT_VERSION_QZ = "7.01.80";
    /**
     * Set only by initialize; it stays 0 until then, and initialize reports 0 as invalid.
     */
    private int mDeviceId;
    /***********************************************************************************************
     * method                    Annotation                            Description
     ----------------------------------------------------------------------------------------------
     * VmLensMatchingGuide                  @constructor                         
     */
    public VmLensMatchingGuide(@NonNull Application application)
    {
        super(application);
    }
    /**
     * 切换页面
     * @param viewType
     */
    public void changePage(int viewType){
        // The page number is forwarded unchecked, so any int reaches observers, not only
        // VIEW_PAGE_1 or VIEW_PAGE_2.
        liveDataChangePage.postValue(viewType);
    }
    
    public int getDeviceId()
    {
        return mDeviceId;
    }
    
    /**
     * Uses the id it is given rather than mDeviceId, so callers pass getDeviceId() when they want
     * the initialized device.
     */
    public String getFwVersion(int deviceId)
    {
        String pureVersionFromCache = PwSdkManager.getInstance()
                .getDeviceFirmwarePureVersionFromCache(deviceId);
        return pureVersionFromCache;
    }
    
    /**
     * true support
     * false unsupport
     */
    public boolean isSupport(String mCurrentFwVersion){
        // && binds tighter than ||, so support means a version in [5.30.81, 7.00.00) or at least
        // 7.01.80; e.g. 6.10.00 and 7.02.00 pass, while 5.20.00 and 7.00.50 fail.
        return BizFirmware.isGeFirmwareVersion(mCurrentFwVersion, SUPPORT_VERSION) && !BizFirmware
        .isGeFirmwareVersion(mCurrentFwVersion, UNSUPPORT_VERSION)||BizFirmware.isGeFirmwareVersion(mCurrentFwVersion,SUPPORT_VERSION_QZ);
    }
    
    public boolean initialize(int iDeviceId)
    {
        Logger3.info(TAG + ":" + "initialize() called with: deviceId = [" + iDeviceId + "]");
        mDeviceId = iDeviceId;
        // The id is stored even when it is 0; only the return value signals that 0 is rejected.
        return iDeviceId != 0;
    }
    
    //-------------------------------------------------------------------
    // work for changePage
    //-------------------------------------------------------------------
    private final LiveDataSetDirect<Integer> liveDataChangePage =
            new LiveDataSetDirect<>();
    
    public void observeChangePageEvent(@NonNull LifecycleOwner owner,
            @NonNull Observer<Integer> observer)
    {
        liveDataChangePage.observe(owner, observer);
    }
}
