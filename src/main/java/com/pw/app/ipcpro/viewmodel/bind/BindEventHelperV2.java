/*
 * Collects analytics sub-events while a device is being bound and uploads them as one "bind" log
 * event. setupEvent opens an event by creating a LogEventES and a BindEventInfoPackV2, and most
 * on* callbacks return early while no pack is open. Otherwise they store state on the pack, append
 * a SubEvents entry with a Gson JSON payload to a shared list, or both. Wi-Fi keys are cleared,
 * masked with LogMasker or replaced by an MD5 hash before being serialised. The event closes in
 * finishBindEvent, which resets the state, fills in device info from the pack and uploads through
 * AppLogEventUtil. finishBindEvent is reached from onGetDeviceId on success, or from
 * handleBindFail when no device id has been recorded.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import app.log2.Logger3;

import app.device.Md5Util;

import app.log.LogMasker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.util.commonutil.AppLogEventUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceRespBody2;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.model.ddb.BusinessBrand;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.DeviceInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.EventInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubBindFail;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubConfirmWifiInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubConnectAp;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubGetApInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubGetBindingInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubGetDeviceId;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubGetQrCode;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubGetQrInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubGetWifiList;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubSendApBindInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.web.bind.BindEventInfoPackV2;

import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p>
 * 绑定事件工具类，用于绑定过程中的埋点数据记录。
 * </p>
 */
public class BindEventHelperV2 implements ItfBindEventHelper {

    private static final String TAG = "BindEventHelperV2";

    /**
     * Each constant is the name of the SubEvents entry that one callback appends; the same eleven
     * values are listed in the SubEvent StringDef at the end.
     */
    public static final String SUB_PARSED_QR_INFO = "parsedQrInfo";
    public static final String SUB_CONNECT_DEVICE_AP = "connectDeviceAP";
    public static final String SUB_CONNECT_TO_DEVICE_WIFI = "connectToDeviceWifi";
    public static final String SUB_GET_INFO_FROM_DEVICE = "getInfoFromDevice";
    public static final String SUB_GET_WIFI_LIST = "getWifiList";
    public static final String SUB_CONFIRM_WIFI_INFO = "confirmWifiInfo";
    public static final String SUB_SET_INFO_TO_DEVICE = "setInfoToDevice";
    public static final String SUB_GET_DEVICE_ID = "getDeviceId";
    public static final String SUB_DEVICE_RESPONSE_ERROR_INFO = "deviceResponseErrorInfo";
    public static final String SUB_GET_BINDING_INFO = "getBindingInfo";
    public static final String SUB_GET_QR_CODE = "getQrCode";

    private Context mContext;
    /**
     * Holds the per-event state the callbacks build up; null whenever no event is open, and that
     * null check is what most callbacks use to ignore calls outside an event.
     */
    private BindEventInfoPackV2 mEventInfoPackV2;
    /**
     * Created together with the pack in setupEvent and set back to null together with it in
     * finishBindEvent, both under mObjLock.
     */
    private LogEventES mLogEventES = null; // 当前绑定事件的埋点数据。
    /**
     * Entries are kept in call order; finishBindEvent copies the list before clearing it, so the
     * uploaded event keeps its entries.
     */
    private final List<SubEvents> mSubEventList = new ArrayList<>();
    private final Object mObjLock = new Object();
    /**
     * Zero means no id yet; it is written only by onGetDeviceId, so once a nonzero id arrives,
     * later handleBindFail calls on this instance do nothing.
     */
    private int mBindDeviceId;//绑定成功的设备id

    public BindEventHelperV2(Context context) {
        // Keeps the application context rather than the caller's context, so the helper does not
        // hold on to the component that created it.
        mContext = context.getApplicationContext();
    }

    /** 补充埋点数据。 */
    private void fillLogEvent(LogEventES logEvent, BindEventInfoPackV2 pack, List<SubEvents> subEvents) {
        // Builds DeviceInfo from the pack: brand series from onGetSeries, the raw QR string from
        // onGetQrCode, and support for AP-and-station as 1 or 0 (true gives 1), then attaches it
        // and the sub-event list to the event's EventInfo.
        EventInfo eventInfo = logEvent.getEventInfo();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setBrandSeries(pack.getBrandSeries());
        PwModQrInfo qrInfo = pack.getQrInfo();
        String rawQrCode = pack.getQrCode();
        // The DeviceInfo QR field receives the raw QR text, not the parsed PwModQrInfo.
        deviceInfo.setQrInfo(rawQrCode);
        deviceInfo.setIsSupportApAndStation(pack.isSupportApAndStation() ? 1 : 0);
        // Without a parsed QR from onParsedQrInfo, the uuid and brand name stay unset.
        if (qrInfo != null) {
            String szMac = qrInfo.getSzMac();
            deviceInfo.setUuid(szMac);
            String brandCode = qrInfo.getBrandCode();
            // The brand name comes from the DdbManager brand looked up by code; when that lookup
            // yields null, PwMkvSdkHelper is asked with the MAC and the same code.
            BusinessBrand businessBrand = DdbManager.getIns().getBusinessBrand(brandCode);
            if (businessBrand != null) {
                deviceInfo.setBrandName(businessBrand.getName());
            } else {
                String brandName = PwMkvSdkHelper.getBusinessBrandName(szMac, qrInfo.getBrandCode());
                deviceInfo.setBrandName(brandName);
            }
        }
        eventInfo.setDeviceInfo(deviceInfo);
        eventInfo.setSubEvents(subEvents);
    }

    /** 完毕绑定事件，并且上报。 */
    private void finishBindEvent() {
        // Fields are copied into locals before they are reset, so this event can still be filled
        // and uploaded after the shared fields are cleared and a new setupEvent is free to start
        // another event.
        LogEventES logEvent = mLogEventES;
        List<SubEvents> subEvents = new ArrayList<>(mSubEventList);
        BindEventInfoPackV2 pack = mEventInfoPackV2;

        synchronized (mObjLock) {
            mEventInfoPackV2 = null;
            mLogEventES = null;
        }
        // The list is cleared even when no event was open, so stray entries are dropped here too.
        mSubEventList.clear();

        // A second call after the event was already closed finds both null and uploads nothing.
        if (logEvent == null || pack == null) {
            Logger3.log("[" + TAG + "]finishBindEvent() cancel, data is null.");
            return;
        }

        // 补充数据
        fillLogEvent(logEvent, pack, subEvents);

        // 上报数据
        AppLogEventUtil.uploadBindEvent(mContext, logEvent);
    }

    @Override
    public void handleBindFail() {
        // A nonzero id means onGetDeviceId already recorded success and closed the event, so a
        // failure report must not close it again.
        if (mBindDeviceId != 0) {
            Logger3.log("[" + TAG + "]handleBindFail() cancel, boundDevId=[" + mBindDeviceId + "].");
            return;
        }
        finishBindEvent();
    }

    @Override
    public void onConfirmWifiInfo(boolean fromDeviceSsid, String ssid, String ssidKey) {
        // The hash is taken before any other step, so the log line carries only the MD5 of the key
        // and never the key itself.
        String ssidKeyMd5 = Md5Util.md5Hex(ssidKey);

        Logger3.log("[" + TAG + "]onConfirmWifiInfo() ssidFormIpc=[" + fromDeviceSsid + "], ssid=[" + ssid
                + "], ssidKeyMd5=[" + ssidKeyMd5 + "].");

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        SubConfirmWifiInfo subConfirmWifiInfo = new SubConfirmWifiInfo(fromDeviceSsid, ssid, ssidKeyMd5);

        // The selected network is cloned and its password cleared on the clone, so the serialised
        // sub-event has no password.
        PwModApWifi wifiInfoCopy = null;
        PwModApWifi wifiInfo = pack.getWifiInfo();
        if (wifiInfo != null) {
            wifiInfoCopy = wifiInfo.clone();
            wifiInfoCopy.setPsw(null);
        }
        subConfirmWifiInfo.setWifiInfo(wifiInfoCopy);

        SubEvents subEvents = new SubEvents(SUB_CONFIRM_WIFI_INFO);
        String jsonData = GsonUtils.toJson(subConfirmWifiInfo);
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);
    }

    @Override
    public void onConnectAp(String deviceAPName) {
        Logger3.log("[" + TAG + "]onConnectAp() apName = [" + deviceAPName + "]");

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        SubEvents subEvents = new SubEvents(SUB_CONNECT_DEVICE_AP);
        String jsonData = GsonUtils.toJson(new SubConnectAp(deviceAPName));
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);
    }

    @Override
    public void onConnectedAp() {
        Logger3.log("[" + TAG + "]onConnectedAp() called");

        // This entry carries no data and, unlike its neighbours, is appended without checking for
        // an open pack.
        SubEvents subEvents = new SubEvents(SUB_CONNECT_TO_DEVICE_WIFI);

        mSubEventList.add(subEvents);
    }

    @Override
    public void onGetApDeviceInfo(PwDeviceConnectResp resp) {
        // A null response is only logged; no sub-event is recorded.
        if (resp == null) {
            Logger3.log("[" + TAG + "]onGetApDeviceInfo() fail, resp = [" + resp + "]");
            return;
        }

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            Logger3.log("[" + TAG + "]onGetApDeviceInfo() cancel, pack is null. resp = [" + resp + "]");
            return;
        }

        Logger3.log("[" + TAG + "]onGetApDeviceInfo() resp = [" + resp + "]");

        SubEvents subEvents = new SubEvents(SUB_GET_INFO_FROM_DEVICE);

        SubGetApInfo subGetApInfo = null;
        // Result 0 records success with the response cast to PwBindApDevice, and 1 records failure
        // with no device. Any other code, for example 2, leaves subGetApInfo null and nothing is
        // appended.
        int resultCode = resp.getResultCode();
        if (resultCode == 0) {
            PwBindApDevice bindApDevice = (PwBindApDevice) resp.getResponse();
            subGetApInfo = new SubGetApInfo(true, bindApDevice);
        } else if (resultCode == 1) {
            subGetApInfo = new SubGetApInfo(false, null);
        }

        if (subGetApInfo == null) {
            Logger3.log("[" + TAG + "]onGetApDeviceInfo() cancel, resp = [" + resp + "]");
            return;
        }

        String jsonData = GsonUtils.toJson(subGetApInfo);
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);
    }

    @Override
    public void onGetBindFailInfo(@NonNull PwIpcBindingInfo bindingInfo) {
        Logger3.log("[" + TAG + "]onGetBindFailInfo() bindingInfo = [" + bindingInfo + "]");

        // A null argument throws NullPointerException here, before the pack check, despite the
        // annotation.
        Objects.requireNonNull(bindingInfo);

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        pack.setBindFailInfo(bindingInfo);

        ParamBind paramBind = pack.getApBindInfo();
        // "no_ack" when onSendBindInfo has not stored bind params. Otherwise the key the device
        // reports is compared with the sent psw: a match gives "ack_and_equals" and a difference
        // gives "ack_and_changed". TextUtils.equals treats two nulls as equal.
        String ssidKeyState = "no_ack";
        if (paramBind != null) {
            ssidKeyState = TextUtils.equals(bindingInfo.getSsidKey(), paramBind.psw) ? "ack_and_equals" : "ack_and_changed";
        }

        // The key is masked on a copy made with the copy constructor; the argument itself was
        // already stored on the pack above.
        PwIpcBindingInfo bindingInfoCopy = new PwIpcBindingInfo(bindingInfo);
        bindingInfoCopy.setSsidKey(LogMasker.maskString(bindingInfo.getSsidKey()));

        SubEvents subEvents = new SubEvents(SUB_DEVICE_RESPONSE_ERROR_INFO);
        SubBindFail subBindFail = new SubBindFail();
        subBindFail.setBindingInfo(bindingInfoCopy);
        subBindFail.setSsidKeyState(ssidKeyState);

        String jsonData = GsonUtils.toJson(subBindFail);
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);
    }

    @Override
    public void onGetBindingInfo(PwIpcBindingInfo bindingInfo) {
        if (bindingInfo == null) {
            return;
        }

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        // The supportApAndStation flag serves both as the guard that records binding info only
        // once per event and as the value fillLogEvent reports.
        if (pack == null || pack.isSupportApAndStation()) {
            return;
        }

        pack.setSupportApAndStation(true);

        PwIpcBindingInfo bindingInfoCopy = new PwIpcBindingInfo(bindingInfo);
        String ssidKey = bindingInfo.getSsidKey();
        bindingInfoCopy.setSsidKey(LogMasker.maskString(ssidKey));
        // Besides the masked key, the MD5 of the raw key is recorded, using the same Md5Util hash
        // as onConfirmWifiInfo and onSendBindInfo, so the keys can be matched across entries.
        bindingInfoCopy.setSsidKeyMd5(Md5Util.md5Hex(ssidKey));

        SubEvents subEvents = new SubEvents(SUB_GET_BINDING_INFO);
        String jsonData = GsonUtils.toJson(new SubGetBindingInfo(bindingInfoCopy));
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);

        Logger3.log("[" + TAG + "]onGetBindingInfo() bindingInfo = [" + bindingInfoCopy + "]");
    }

    @Override
    public void onGetDeviceId(int deviceId) {
        Logger3.log("[" + TAG + "]onGetDeviceId() deviceId = [" + deviceId + "]");

        // Stored before the pack check so that handleBindFail is suppressed even when no event is
        // open.
        mBindDeviceId = deviceId;

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        SubEvents subEvents = new SubEvents(SUB_GET_DEVICE_ID);
        String jsonData = GsonUtils.toJson(new SubGetDeviceId(String.valueOf(deviceId)));
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);

        // Success path: the event is closed and uploaded right after the device id entry is
        // appended.
        finishBindEvent();
    }

    @Override
    public void onGetQrCode(String rawDeviceQrCode) {
        Logger3.log("[" + TAG + "]onGetQrCode() qrCode = [" + rawDeviceQrCode + "].");

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        // Kept on the pack so fillLogEvent can put the raw code into DeviceInfo.
        pack.setQrCode(rawDeviceQrCode);

        SubEvents subEvents = new SubEvents(SUB_GET_QR_CODE);
        String jsonData = GsonUtils.toJson(new SubGetQrCode(rawDeviceQrCode));
        subEvents.setData(jsonData);

        mSubEventList.add(subEvents);
    }

    @Override
    public void onGetSeries(String series) {
        Logger3.log("[" + TAG + "]onGetSeries() series = [" + series + "]");

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        // Records no sub-event; the series only reaches the upload as DeviceInfo's brand series.
        pack.setBrandSeries(series);
    }

    @Override
    public void onGetWifiList(List<PwModApWifi> wifiList) {
        Logger3.log("[" + TAG + "]onGetWifiList() wifiList = [" + (wifiList == null ? "null" : "size=" + wifiList.size())
                + "]");

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        // A null list stays null and its count is reported as 0 through sizeOrZero. Otherwise each
        // network is cloned with its password cleared, so three networks give three copies and a
        // count of 3.
        ArrayList<PwModApWifi> wifiListCopy = null;
        if (wifiList != null) {
            wifiListCopy = new ArrayList<>();
            for (PwModApWifi wifi : wifiList) {
                PwModApWifi wifiCopy = wifi.clone();
                wifiCopy.setPsw(null);
                wifiListCopy.add(wifiCopy);
            }
        }

        SubEvents subEvents = new SubEvents(SUB_GET_WIFI_LIST);
        String jsonData = GsonUtils.toJson(new SubGetWifiList(wifiListCopy, ListUtils.sizeOrZero(wifiListCopy)));
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);
    }

    @Override
    public void onParsedQrInfo(PwModQrInfo qrInfo) {
        Logger3.log("[" + TAG + "]onParsedQrInfo() qrInfo = [" + qrInfo + "].");

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        // The stored QR info later supplies the MAC and brand code used by fillLogEvent.
        pack.setQrInfo(qrInfo);

        SubEvents subEvents = new SubEvents(SUB_PARSED_QR_INFO);
        String jsonData = GsonUtils.toJson(new SubGetQrInfo(qrInfo));
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);
    }

    @Override
    public void onSelectWifi(@Nullable PwModApWifi selectWifi) {
        Logger3.log("[" + TAG + "]onSelectWifi() selectWifi = [" + selectWifi + "]");

        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        // Only stored; onConfirmWifiInfo and onSendBindInfo read it later, and a null selection
        // makes them record null Wi-Fi info.
        pack.setWifiInfo(selectWifi);
    }

    @Override
    public void onSendBindInfo(@NonNull ParamBind paramBind, @Nullable PwBindApDeviceAck paramBindAck) {
        Logger3.log("[" + TAG + "]onSendBindInfo() paramBind = [" + paramBind + "]");

        Objects.requireNonNull(paramBind);
        BindEventInfoPackV2 pack = mEventInfoPackV2;
        if (pack == null) {
            return;
        }

        // The sent params are kept on the pack so that a later onGetBindFailInfo can compare the
        // device's key with the key that was sent.
        pack.setApBindInfo(paramBind);
        pack.setApBindInfoAck(paramBindAck);

        PwModApWifi wifiInfo0 = pack.getWifiInfo();

        SubEvents subEvents = new SubEvents(SUB_SET_INFO_TO_DEVICE);

        // Unlike the other callbacks, the selected network's password is masked here rather than
        // cleared.
        PwModApWifi wifiInfo = null;
        if (wifiInfo0 != null) {
            wifiInfo = wifiInfo0.clone();
            wifiInfo.setPsw(LogMasker.maskString(wifiInfo0.getPsw()));
        }

        // Both the MD5 and the masked form are derived from the raw key of the clone, and the mask
        // replaces psw only on the copy, leaving paramBind unmasked for the comparison below.
        ParamBind paramBindCopy = paramBind.clone();
        String ssidKey = paramBindCopy.psw;
        paramBindCopy.setSsidKeyMd5(Md5Util.md5Hex(ssidKey));
        paramBindCopy.psw = LogMasker.maskString(ssidKey);

        // The ack's body2 key is masked and hashed on a clone of the ack, in the same way as the
        // sent key.
        PwBindApDeviceAck paramBindAckCopy = null;
        if (paramBindAck != null) {
            paramBindAckCopy = paramBindAck.clone();
            PwBindApDeviceRespBody2 body2 = paramBindAckCopy.getBody2();
            if (body2 != null) {
                String ssidKey2 = body2.getSsidKey();
                body2.setSsidKey(LogMasker.maskString(ssidKey2));
                body2.setSsidKeyMd5(Md5Util.md5Hex(ssidKey2));
            }
        }

        // A state is derived only when an ack exists with body2State 1 and a non-null body2. An
        // ack with body2State 0, for example, still gives "no_ack". The comparison uses the
        // unmasked originals.
        String ssidKeyState = "no_ack";
        if (paramBindAck != null && paramBindAck.getBody2State() == 1) {
            PwBindApDeviceRespBody2 body2 = paramBindAck.getBody2();
            if (body2 != null) {
                ssidKeyState = TextUtils.equals(body2.getSsidKey(), paramBind.psw) ? "ack_and_equals" : "ack_and_changed";
            }
        }

        SubSendApBindInfo subSetInfoToDevice = new SubSendApBindInfo();
        subSetInfoToDevice.setWifiInfo(wifiInfo);
        subSetInfoToDevice.setApBindInfo(paramBindCopy);
        subSetInfoToDevice.setApBindInfoAck(paramBindAckCopy);
        subSetInfoToDevice.setSsidKeyState(ssidKeyState);

        String jsonData = GsonUtils.toJson(subSetInfoToDevice);
        subEvents.setData(jsonData);
        mSubEventList.add(subEvents);
    }

    @Override
    public void setupEvent() {
        Logger3.log("[" + TAG + "]setupEvent() called.");
        // The start time is read before locking, so it reflects when setupEvent was called.
        long startTimeMillis = System.currentTimeMillis();
        // Checked again under the lock, so a second setupEvent while an event is open does nothing
        // and keeps the existing start time, pack and entries.
        if (mLogEventES == null) {
            synchronized (mObjLock) {
                if (mLogEventES == null) {
                    mLogEventES = AppLogEventUtil.createLogEvent("bind", startTimeMillis);

                    mEventInfoPackV2 = new BindEventInfoPackV2();
                }
            }
        }
    }

    /**
     * StringDef lets lint restrict String values annotated with SubEvent to the eleven names
     * above.
     */
    @StringDef({
            SUB_PARSED_QR_INFO,
            SUB_CONNECT_DEVICE_AP,
            SUB_CONNECT_TO_DEVICE_WIFI,
            SUB_GET_INFO_FROM_DEVICE,
            SUB_GET_WIFI_LIST,
            SUB_CONFIRM_WIFI_INFO,
            SUB_SET_INFO_TO_DEVICE,
            SUB_GET_DEVICE_ID,
            SUB_GET_BINDING_INFO,
            SUB_DEVICE_RESPONSE_ERROR_INFO,
            SUB_GET_QR_CODE,
    })
    public @interface SubEvent {
    }
}
