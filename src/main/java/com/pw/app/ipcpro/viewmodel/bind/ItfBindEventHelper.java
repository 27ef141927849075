/*
 * Declares callbacks a bind-flow helper receives step by step. They run from setting up the event
 * and reading the raw device QR code, through the access-point connection, Wi-Fi list and
 * selection, to sending bind parameters. They end with receiving binding or failure info and the
 * device id, and handleBindFail reacts to a failed bind.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import java.util.List;

/**
 * The bind steps that become bind events, in the order the wizard meets them.
 */
public interface ItfBindEventHelper {
    String ZERO_UUID = "000000000000";

    void setupEvent();

    void onGetQrCode(String rawDeviceQrCode);

    void onParsedQrInfo(PwModQrInfo qrInfo);

    void onGetSeries(String series);

    void onConnectAp(String deviceAPName);

    void onConnectedAp();

    void onGetApDeviceInfo(PwDeviceConnectResp resp);

    void onGetWifiList(List<PwModApWifi> wifiList);

    void onSelectWifi(@Nullable PwModApWifi selectWifi);

    void onConfirmWifiInfo(boolean fromDeviceSsid, String ssid, String ssidKey);

    void onSendBindInfo(@NonNull ParamBind paramBind, @Nullable PwBindApDeviceAck paramBindAck);

    void onGetBindingInfo(PwIpcBindingInfo bindingInfo);

    /**
     * Unlike onGetBindingInfo, whose parameter carries no nullability annotation, this one
     * requires non-null info.
     */
    void onGetBindFailInfo(@NonNull PwIpcBindingInfo bindingInfo);

    void onGetDeviceId(int deviceId);

    void handleBindFail();
}
