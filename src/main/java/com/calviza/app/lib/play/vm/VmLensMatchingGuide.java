/*
 * View model for a lens-matching guide. It stores the device id from initialize and sends page
 * switches to observers through LiveData. It also decides from a firmware version string whether
 * the feature is supported. getFwVersion reads the version from the SDK's cache.
 */
package com.calviza.app.lib.play.vm;

import app.log2.AppLog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLensMatchingGuide extends AndroidViewModel {
    private static final String TAG = "VmLensMatchingGuide";

    /**
     * postValue lets changePage be called from any thread. Observers receive the latest value on
     * the main thread.
     */
    private final LiveDataSetDirect<Integer> liveDataChangePage = new LiveDataSetDirect<>();

    private int mDeviceId;
    public static final int VIEW_PAGE_1 = 1;
    public static final int VIEW_PAGE_2 = 2;

    public static final String SUPPORT_VERSION = "5.30.81";
    public static final String UNSUPPORT_VERSION = "7.00.00";
    public static final String SUPPORT_VERSION_QZ = "7.01.80";

    public VmLensMatchingGuide(@NonNull Application application) {
        super(application);
    }

    public void changePage(int toPage) {
        // Expected values are VIEW_PAGE_1 or VIEW_PAGE_2, but any int is passed on.
        liveDataChangePage.postValue(toPage);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getFwVersion(int deviceId) {
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
    }

    public boolean initialize(int deviceId) {
        AppLog.log(TAG + ":initialize() called with: deviceId = [" + deviceId + "]");
        // The id is stored even when it is 0; only the return value reports that case.
        this.mDeviceId = deviceId;

        return deviceId != 0;
    }

    /**
     * Supported ranges, if isGeFirmwareVersion means not lower than: 5.30.81 up to but not
     * including 7.00.00, or 7.01.80 and above. For example, 6.10.00 is supported, 7.00.50 is not,
     * and 7.02.00 is.
     */
    public boolean isSupport(String fw) {
        return (BizFirmware.isGeFirmwareVersion(fw, SUPPORT_VERSION) && !BizFirmware.isGeFirmwareVersion(fw, UNSUPPORT_VERSION))
                || BizFirmware.isGeFirmwareVersion(fw, SUPPORT_VERSION_QZ);

    }

    public void observeChangePageEvent(@NonNull LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        liveDataChangePage.observe(owner, observer);
    }

}
