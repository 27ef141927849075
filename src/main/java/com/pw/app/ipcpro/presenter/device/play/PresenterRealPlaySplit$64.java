/*
 * Callback that opens the gun-ball linkage tracking dialog for one device. It reads the current
 * linkage state from presenter.vm.liveDataLinkageState and works out whether linkage should show
 * as disabled. It then configures and shows DialogGunBallLinkageTracking. Any state the user picks
 * in the dialog is posted back into that same LiveData, so the next opening starts from it. The
 * mac, device and deviceId are captured at construction and used unchanged on every call.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import app.calviza.util.callback.ICallbackP0;

import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.uicompenent.DialogGunBallLinkageTracking;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

class PresenterRealPlaySplit$64 implements ICallbackP0 {
    final PresenterRealPlaySplit presenter;
    final String mac;
    final PwDeviceBase device;
    final int deviceId;

    public PresenterRealPlaySplit$64(PresenterRealPlaySplit presenter, String mac, PwDeviceBase device, int deviceId) { this.presenter = presenter; this.mac = mac; this.device = device; this.deviceId = deviceId; }

    @Override
    public void onCallback() {
        Logger3.debug("[[PresenterRealPlaySplit]]functionTracking gunballTrackCallback called. mac=["+ mac +"].");
        Integer value = presenter.vm.liveDataLinkageState.getValue();
        Logger3.debug("[[PresenterRealPlaySplit]]functionTracking gunballTrackCallback value=["+ value +"].");

        // A LiveData that has never been set returns null; this maps it to track way 0 instead of
        // failing on unboxing.
        int trackWayValue = value == null ? 0 : value;
        boolean disableLinkage =  device.isLinkageDisabled();
        // The device's disabled flag is only a starting point: a valid gun-ball trial order cached
        // for deviceId turns it back to false, e.g. disabled=true plus valid trial gives false.
        if (disableLinkage) {
            disableLinkage = !AbilityTrialHelper.isGunBallTrialOrderValid(PwSdkManager.getInstance().getDevOrderFromCache(deviceId));
        }
        DialogGunBallLinkageTracking.newInstance()
                .setDeviceId(deviceId)
                .setExtraInt(presenter.vm.mMonoPtzScreen)
                .setTrackWayValue(trackWayValue)
                .setUseApiV2(presenter.vm.isUseApiV2())
                .setSupportAutoCalibrate(presenter.vm.mAutoCalibrate != 0)
                .setLinkageDisabled(disableLinkage)
                .setLinkageListener(linkageState -> presenter.vm.liveDataLinkageState.postValue(linkageState))
                .postShow(presenter.getFragmentActivity());
    }
}
