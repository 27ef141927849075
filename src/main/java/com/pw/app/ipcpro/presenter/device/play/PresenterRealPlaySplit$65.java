/*
 * Callback that opens DialogTracking for the current device, seeded with the tracking flag held in
 * presenter.vm.liveDataTrackingEnabled. Every change the user makes in the dialog is posted back
 * into that LiveData, which keeps later openings in step.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import app.check.BooleanUtil;

import app.calviza.util.callback.ICallbackP0;

import com.pw.app.ipcpro.uicompenent.DialogTracking;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

class PresenterRealPlaySplit$65 implements ICallbackP0 {
    final PresenterRealPlaySplit presenter;
    final String mac;
    final PwDeviceBase device;

    public PresenterRealPlaySplit$65(PresenterRealPlaySplit presenter, String mac, PwDeviceBase device) { this.presenter = presenter; this.mac = mac; this.device = device; }

    @Override
    public void onCallback() {
        Logger3.debug("[[PresenterRealPlaySplit]]functionTracking normalTrackCallback called. mac=["+ mac +"].");
        // May be null if tracking state was never posted; it is passed through BooleanUtil.isTrue
        // rather than unboxed directly.
        Boolean value = presenter.vm.liveDataTrackingEnabled.getValue();
        DialogTracking.newInstance()
                .setDeviceId(presenter.vm.getDeviceId())
                .withTraceEnabled(BooleanUtil.isTrue(value))
                .setPtzCalibrateTipVisible(!device.isVer())
                .setTraceChangedListener((trace) -> {
                    presenter.vm.liveDataTrackingEnabled.postValue(trace);
                })
                .postShow(presenter.getFragmentActivity());
    }
}
