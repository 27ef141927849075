/*
 * Records the steps of a device binding flow as named sub-events and uploads them as one "bind"
 * log event when binding fails. setupEvent must run first: it creates the log event and the info
 * pack. Most callbacks return early while the pack is null; onConnectedAp is the only one that
 * does not check it. The callbacks fill the pack with the QR code, series, Wi-Fi and bind
 * parameters, and add sub-events serialized as JSON. Passwords and SSID keys are passed through
 * CleanScreenHandler.clean on clones before serialization. handleBindFail resets the state and
 * uploads, but is skipped once onBindSuccess has stored a nonzero device id.
 */
package com.calviza.app.lib.play.vm;

import app.log2.AppLog;

import CoverStateHelper.CleanScreenHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.util.AppLogEventUtil;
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
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubGetApInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubSendApBindInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.web.bind.BindEventInfoPackV2;

import java.util.ArrayList;
import java.util.List;

public class BindEventHelperV2 implements ItfBindEventHelper {
    private static final String TAG = "BindEventHelperV2";
    private Context mContext;
    /**
     * Sub-events in the order the callbacks fire. Not guarded by mObjLock; handleBindFail copies
     * the list and then clears it.
     */
    private final List<SubEvents> mSubEventList = new ArrayList<>();
    /**
     * Guards only the creation in setupEvent and the reset in handleBindFail of mLogEventES and
     * mEventInfoPackV2.
     */
    private final Object mObjLock = new Object();
    /**
     * Stays 0 until onBindSuccess; any nonzero value makes handleBindFail return without uploading
     * or clearing anything.
     */
    private int mBindDeviceId;

    /**
     * Null until setupEvent and again after handleBindFail.
     */
    private BindEventInfoPackV2 mEventInfoPackV2;
    private LogEventES mLogEventES;

    public BindEventHelperV2(Context context) {
        // The application context is kept instead of the caller's context, so the helper does not
        // hold a shorter-lived context such as an activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Builds a new DeviceInfo from the pack and attaches it, with the sub-event list, to the log
     * event's existing EventInfo. When the pack has no parsed QR info, the uuid and brand name are
     * left unset.
     */
    private void fillLogEvent(
            LogEventES logEvent,
            BindEventInfoPackV2 pack,
            List<SubEvents> subEventList) {
        EventInfo eventInfo = logEvent.getEventInfo();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setBrandSeries(pack.getBrandSeries());

        PwModQrInfo qrInfo = pack.getQrInfo();
        // The raw QR code string is stored as the QR info, while the parsed PwModQrInfo is used
        // only for the uuid and brand fields below.
        deviceInfo.setQrInfo(pack.getQrCode());

        if (qrInfo != null) {
            String szMac = qrInfo.getSzMac();
            deviceInfo.setUuid(szMac);
            String brandCode = qrInfo.getBrandCode();
            // The brand name comes from the DdbManager lookup by brand code; if that returns null,
            // PwMkvSdkHelper is asked by MAC and brand code instead.
            BusinessBrand businessBrand = DdbManager.getIns().getBusinessBrand(brandCode);
            if (businessBrand != null) {
                deviceInfo.setBrandName(businessBrand.getName());
            } else {
                String bbSysDef = PwMkvSdkHelper.getBusinessBrandName(szMac, qrInfo.getBrandCode());
                deviceInfo.setBrandName(bbSysDef);
            }
        }
        // The boolean is stored as a flag: true becomes 1 and false becomes 0.
        deviceInfo.setIsSupportApAndStation(pack.isSupportApAndStation() ? 1 : 0);
        eventInfo.setDeviceInfo(deviceInfo);
        eventInfo.setSubEvents(subEventList);
    }

    public void handleBindFail() {
        if (mBindDeviceId != 0) {
            AppLog.log("[BindEventHelperV2]handleBindFail() cancel, boundDevId=[" + mBindDeviceId + "].");
            return;
        }

        // All three fields are read before they are reset, so the upload below still sees this
        // attempt's data. The list is copied because the original is cleared next.
        LogEventES logEvent = this.mLogEventES;
        List<SubEvents> subEventList = new ArrayList<>(this.mSubEventList);
        BindEventInfoPackV2 eventInfoPackV2 = this.mEventInfoPackV2;

        synchronized (mObjLock) {
            this.mEventInfoPackV2 = null;
            this.mLogEventES = null;
        }
        this.mSubEventList.clear();

        // This happens, for example, when setupEvent was never called, or when a second failure
        // follows a reset.
        if (logEvent == null || eventInfoPackV2 == null) {
            AppLog.log("[BindEventHelperV2]handleBindFail() cancel, data is null.");
            return;
        }

        // 填充数据
        fillLogEvent(logEvent, eventInfoPackV2, subEventList);

        // 打点事件
        AppLogEventUtil.uploadBindEvent(mContext, logEvent);
    }

    public void onBindSuccess(int deviceId) {
        AppLog.log("[BindEventHelperV2]onBindSuccess() deviceId = [" + deviceId + "]");
        // 绑定成功
        mBindDeviceId = deviceId;
    }

    public void onConnectAp(String apName) {
        AppLog.log("[BindEventHelperV2]onConnectAp() apName = [" + apName + "]");
    }

    public void onConnectedAp() {
        AppLog.log("[BindEventHelperV2]onConnectedAp() called");
        // This sub-event is added even before setupEvent; it would then be uploaded with the next
        // event.
        SubEvents subEvent = new SubEvents(SUB_CONNECT_TO_DEVICE_WIFI);
        mSubEventList.add(subEvent);
    }

    public void onGetApDeviceInfo(PwDeviceConnectResp event) {
        if (event == null) {
            AppLog.log("[BindEventHelperV2]onGetApDeviceInfo() fail, resp = [" + event + "]");
            return;
        }
        if (mEventInfoPackV2 == null) {
            AppLog.log("[BindEventHelperV2]onGetApDeviceInfo() cancel, pack is null. resp = [" + event + "]");
            return;
        }

        AppLog.log("[BindEventHelperV2]onGetApDeviceInfo() resp = [" + event + "]");

        SubEvents subEvent = new SubEvents(SUB_GET_INFO_FROM_DEVICE);

        // Result 0 records success with the device response, and 1 records failure with no
        // payload. Any other code adds no sub-event.
        int resultCode = event.getResultCode();

        SubGetApInfo v = null;
        if (resultCode == 0) {
            // On code 0 the response must be a PwBindApDevice, or this cast throws.
            PwBindApDevice response = (PwBindApDevice) event.getResponse();
            v = new SubGetApInfo(
                    Boolean.TRUE,
                    response);
        } else if (resultCode == 1) {

            v = new SubGetApInfo(
                    Boolean.FALSE,
                    null);
        }
        if (v == null) {
            AppLog.log("[BindEventHelperV2]onGetApDeviceInfo() cancel, resp = [" + event + "]");
            return;
        }
        subEvent.setData(GsonUtils.toJson(v));
        mSubEventList.add(subEvent);
    }

    public void onGetBindFailInfo(@NonNull PwIpcBindingInfo bindingInfo) {
        AppLog.log("[BindEventHelperV2]onGetBindFailInfo() bindingInfo = [" + bindingInfo + "]");
        if (mEventInfoPackV2 == null) return;
        // The pack keeps the original info, while the reported copy below has its SSID key passed
        // through CleanScreenHandler.clean.
        mEventInfoPackV2.setBindFailInfo(bindingInfo);

        // 设置可以上报的参数。
        PwIpcBindingInfo clone = bindingInfo.clone();
        clone.setSsidKey(CleanScreenHandler.clean(bindingInfo.getSsidKey()));

        SubEvents subEvent = new SubEvents(SUB_DEVICE_RESPONSE_ERROR_INFO);
        SubBindFail subBindFail = new SubBindFail();
        subBindFail.setBindingInfo(clone);
        subEvent.setData(GsonUtils.toJson(subBindFail));

        mSubEventList.add(subEvent);
    }

    /**
     * 获取返回设备的绑定参数
     */
    public void onGetBindingInfo(PwIpcBindingInfo bindingInfo) {
        // Only the first call after setupEvent sets the flag. The bindingInfo argument is only
        // logged, and only on that call.
        if (mEventInfoPackV2 == null) return;
        if (mEventInfoPackV2.isSupportApAndStation()) return;

        mEventInfoPackV2.setSupportApAndStation(true);
        AppLog.log("[BindEventHelperV2]onGetBindingInfo() bindingInfo = [" + bindingInfo + "]");
    }

    /**
     * 获取到二维码信息。
     */
    public void onGetQrCode(String qrCode, PwModQrInfo pwModQrInfo) {
        long current = System.currentTimeMillis();
        AppLog.log("[BindEventHelperV2]onGetQrCode() qrCode = [" + qrCode + "], qrInfo = [" + pwModQrInfo + "]");
        if (mEventInfoPackV2 == null) return;

        // Both the raw string and the parsed info are kept; fillLogEvent reads both.
        mEventInfoPackV2.setQrCode(qrCode);
        mEventInfoPackV2.setQrInfo(pwModQrInfo);
    }

    public void onGetSeries(String series) {
        AppLog.log("[BindEventHelperV2]onGetSeries() series = [" + series + "]");
        if (mEventInfoPackV2 == null) return;

        mEventInfoPackV2.setBrandSeries(series);
    }

    public void onSelectWifi(@Nullable PwModApWifi selectWifi) {
        AppLog.log("[BindEventHelperV2]onSelectWifi() selectWifi = [" + selectWifi + "]");
        if (mEventInfoPackV2 == null) return;

        mEventInfoPackV2.setWifiInfo(selectWifi);
    }

    public void onSendBindInfo(@NonNull ParamBind paramBind, @Nullable PwBindApDeviceAck ack) {
        AppLog.log("[BindEventHelperV2]onSendBindInfo() paramBind=[" + paramBind + "]");
        if (mEventInfoPackV2 == null) return;

        mEventInfoPackV2.setApBindInfo(paramBind);
        mEventInfoPackV2.setApBindInfoAck(ack);

        // The Wi-Fi chosen earlier through onSelectWifi; it is null if none was chosen.
        PwModApWifi wifiInfo = mEventInfoPackV2.getWifiInfo();

        // 构建事件
        SubEvents subEvent = new SubEvents(SUB_SET_INFO_TO_DEVICE);

        // 上报参数
        PwModApWifi uesWifiInfo = null;
        if (wifiInfo != null) {
            // A clone is changed so that the pack keeps the original password while the report
            // carries the cleaned one.
            uesWifiInfo = wifiInfo.clone();
            String sPsw = CleanScreenHandler.clean(wifiInfo.getPsw());
            uesWifiInfo.setPsw(sPsw);
        }

        PwBindApDeviceAck useAck = null;

        ParamBind userApBindInfo = null;

        if (paramBind != null) {
            // The same applies here: the pack keeps the original ParamBind from above, and only
            // the clone's psw is replaced.
            userApBindInfo = paramBind.clone();
            String psw = CleanScreenHandler.clean(paramBind.psw);
            userApBindInfo.psw = psw;
        }
        if (ack != null) {
            useAck = ack.clone();

            PwBindApDeviceRespBody2 body2 = useAck.getBody2();
            if (body2 != null) {
                // The SSID key of the ack's second body is cleaned on the clone's body before
                // serialization.
                body2.setSsidKey(CleanScreenHandler.clean(body2.getSsidKey()));
            }
        }
        // A null Wi-Fi, ParamBind or ack is passed on as null in the payload.
        SubSendApBindInfo v = new SubSendApBindInfo();
        v.setWifiInfo(uesWifiInfo);
        v.setApBindInfo(userApBindInfo);
        v.setApBindInfoAck(useAck);

        // 设置参数, 并加入事件列表中
        subEvent.setData(GsonUtils.toJson(v));
        mSubEventList.add(subEvent);
    }

    /**
     * Idempotent until handleBindFail resets the fields. The unlocked check is a fast path, and
     * the second check under the lock keeps two callers from both creating events. The log event's
     * time is taken when this method is entered.
     */
    public void setupEvent() {
        AppLog.log("[BindEventHelperV2]setupEvent() called.");
        long current = System.currentTimeMillis();
        if (mLogEventES != null) {
            return;
        }


        synchronized (mObjLock) {
            if (mLogEventES != null) {
                return;
            }
            mLogEventES = AppLogEventUtil.createLogEvent("bind", current);

            mEventInfoPackV2 = new BindEventInfoPackV2();
        }
    }


    public @interface SubEvent {
    }

    /**
     * Type names passed to SubEvents for each recorded binding step.
     */
    public static final String SUB_CONNECT_TO_DEVICE_WIFI = "connectToDeviceWifi";
    public static final String SUB_GET_INFO_FROM_DEVICE = "getInfoFromDevice";
    public static final String SUB_SET_INFO_TO_DEVICE = "setInfoToDevice";
    public static final String SUB_DEVICE_RESPONSE_ERROR_INFO = "deviceResponseErrorInfo";

}
