package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.check.ObjectUtil;
import android.util.Log;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.cb.ICbSys;
import com.pw.sdk.pwsdkmodel.jni.PirTestModeSei;
import com.pw.sdk.pwsdkmodel.jni.SdkCameraUpdate;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwStreamViewAngle;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageData;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageManualData;
import com.un.utila.sp.IStorageSp;
import java.util.List;

/**
 * PwSdk holds the shared callback registry pwSdkCb and the native system callback that sends
 * native events out to the registry's subscribers.
 */
public class PwSdk {

    private static final String TAG = "PwLog";
    /**
     * This is a single static registry. Each dispatch below reads its lists and fields when the
     * posted task runs, not when the native event arrives. A subscriber added or removed in
     * between therefore changes who receives that event.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    /**
     * Native events arrive through overloads chosen by payload shape. Most overloads post their
     * work to the main thread, but onEvent(int, Object) runs on the caller's thread. Codes a
     * switch does not list fall to default and are dropped.
     */
    private static final ICbSys cbNative = new ICbSys() {
        // Events with a long or String payload are dropped by these two overloads.
        @Override
        public void onEvent(int eventCode, long data) {
            // not handled
        }

        @Override
        public void onEvent(int eventCode, String data) {
            // not handled
        }

        @Override
        public void onEvent(int eventCode) {
            // Subscribers run later on the main thread, not on the native caller's thread. The
            // event code reaches the task as a captured parameter.
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        // The connection is marked offline and a reconnect is started before
                        // subscribers hear onMgrDisconnect. A subscriber that checks the client
                        // state inside the callback therefore already sees it offline.
                        case 12:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_SERVER_OFFLINE");
                            AppClient.getInstance().getDeviceClient().setConnectMgrOffline();
                            AppClient.getInstance().reConnectMgrServer();
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : pwSdkCb.cbPwMgrSubscriber) {
                                    sub.onMgrDisconnect();
                                }
                            }
                            break;
                        // This cancels any reconnect the offline branch started, then starts an
                        // async server time refresh before subscribers are told.
                        case 13:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_SERVER_ONLINE");
                            AppClient.getInstance().cancelConnectMgr("ICbSys - " + "XMN_EVN_SERVER_ONLINE");
                            BizTime.updateSvrTimeAsync();
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : pwSdkCb.cbPwMgrSubscriber) {
                                    sub.onMgrConnect();
                                }
                            }
                            break;
                        // The 4G offline path only marks state and notifies subscribers. Unlike
                        // the main server case, it starts no reconnect.
                        case 1204:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_4G_SERVER_OFFLINE");
                            AppClient.getInstance().getDeviceClient().setMgr4gOffline();
                            if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                                for (PwSdkCb.Pw4GMgrSubscriber sub : pwSdkCb.cbPw4GMgrSubscribers) {
                                    sub.onMgrDisconnect();
                                }
                            }
                            break;
                        // The 4G online path changes no client state here. It only notifies
                        // subscribers.
                        case 1304:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_4G_SERVER_ONLINE");
                            if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                                for (PwSdkCb.Pw4GMgrSubscriber sub : pwSdkCb.cbPw4GMgrSubscribers) {
                                    sub.onMgrConnect();
                                }
                            }
                            break;
                        case 202:
                            // The field is copied to a local before the null check, so the
                            // callback that gets invoked is the same object that was checked.
                            PwSdkCb.PwBindCb pwBind1 = pwSdkCb.cbPwBind;
                            if (pwBind1 != null) {
                                pwBind1.onBindBySelf();
                            }
                            break;
                        case 201:
                            PwSdkCb.PwBindCb pwBind2 = pwSdkCb.cbPwBind;
                            if (pwBind2 != null) {
                                pwBind2.onBindByOther();
                            }
                            break;
                        case 200:
                            PwSdkCb.PwBindCb pwBind3 = pwSdkCb.cbPwBind;
                            if (pwBind3 != null) {
                                pwBind3.onBindAppDenied();
                            }
                            break;
                        // A forced logout only notifies subscribers. No client or account state is
                        // changed in this branch.
                        case 5001:
                            Logger3.log("[" + TAG + "][Online]ICbSys - BIZ_FORCE_LOGOUT");
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : pwSdkCb.cbPwMgrSubscriber) {
                                    sub.onNeedLogout();
                                }
                            }
                            break;
                        case 40000018:
                            if (!pwSdkCb.cbPwNoNetConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwNoNetConnectSubscriber subscriber : pwSdkCb.cbPwNoNetConnectSubscriber) {
                                    subscriber.onLocalOutline();
                                }
                            }
                            break;
                        case 702:
                            PwSdkCb.PwUnionSubscriber cbPwUnion = pwSdkCb.cbPwUnion;
                            if (cbPwUnion != null) {
                                cbPwUnion.onStart();
                            }
                            break;
                        case 701:
                            PwSdkCb.PwUnionSubscriber cbPwUnion1 = pwSdkCb.cbPwUnion;
                            if (cbPwUnion1 != null) {
                                cbPwUnion1.onStop();
                            }
                            break;
                        case 704:
                            PwSdkCb.PwUnionSubscriber cbPwUnion2 = pwSdkCb.cbPwUnion;
                            if (cbPwUnion2 != null) {
                                cbPwUnion2.onSuc();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, boolean data) {
            // The boolean overload posts an empty task, so events of this shape have no effect.
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    // nothing to dispatch for this event type
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        // The int payload is the device id. Offline status is written to the mkv
                        // helper and the data source before subscribers are told.
                        case 10:
                            Logger3.log("[" + TAG + "][Online]ICbSys - XMN_EVN_DEVICE_OFFLINE, deviceId: " + data);
                            PwMkvSdkHelper.setDeviceOnline(data, false);
                            DeviceManager.getDataSource().setOnLine(data, false);
                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber sub : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    sub.offline(data);
                                }
                            }
                            break;
                        case 11:
                            // The online path keeps the offline order: status is stored first,
                            // then subscribers get the same device id.
                            final int deviceId = data;
                            Logger3.log(
                                    "[" + TAG + "][Online]ICbSys - XMN_EVN_DEVICE_ONLINE, deviceId: " + deviceId);

                            PwMkvSdkHelper.setDeviceOnline(data, true);
                            DeviceManager.getDataSource().setOnLine(deviceId, true);

                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber sub : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    sub.online(deviceId);
                                }
                            }

                            // The network type lookup runs only when the data source has no IP
                            // network type for this device. It is moved off the main thread.
                            if (!DeviceManager.getDataSource().hasNetTypeIp(deviceId)) {
                                ThreadExecUtil.executeBackground("updateDeviceNetType",
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                PwModuleDevice.updateDeviceNetTypeAddress(data);
                                            }
                                        });
                            }

                            Update2MobileInvite newFirmwareVersion = DeviceManager.getDataSource()
                                    .getNewFirmwareVersion(deviceId);
                            LogUtil.info("device:" + deviceId + "=>newVer(" + newFirmwareVersion + ")");
                            // This call resolves to the enclosing onEvent(int, Object), not to a
                            // Runnable method. It runs synchronously inside this task, so upgrade
                            // subscribers are notified before the version upload below.
                            if (newFirmwareVersion != null) { //如果有固件更新信息
                                //需要升级的固件
                                onEvent(15, newFirmwareVersion);
                            }

                            // 本地记录的已上传版本号不一样时才上传固件版本号
                            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance()
                                    .getDeviceWifiInfoFromCache(deviceId);
                            // The upload marker key joins uuid and server code with no separator.
                            // For example, uuid "abc" and server code "s1" give
                            // "uploadFirmware-abcs1". A different server code gives a new key, so
                            // the same version is uploaded once per server.
                            IStorageSp galleryStorage = G1Storage.getAppStorage(PwSdk.getAppContext());
                            // Without cached wifi info for the device, no version is uploaded on
                            // this online event.
                            if (ObjectUtil.isNotNull(wifiInfo)) {
                                String connectedServerCode = AppClient.getInstance()
                                        .getSdkConnectedServerCode();
                                String newVersion = wifiInfo.getVersion();
                                String uuid = wifiInfo.getUuid();

                                String localVersion = galleryStorage.getStringValue(
                                        "uploadFirmware-" + uuid + connectedServerCode);
                                // The compare ignores case, so a stored "V2.1" and a reported
                                // "v2.1" count as already uploaded. The native call below runs
                                // synchronously on the main thread.
                                if (!localVersion.equalsIgnoreCase(newVersion)) {
                                    LogUtil.info("begin nSetIpcFirmwareVersion: " + uuid);
                                    int i = PwNativeApi.nSetIpcFirmwareVersion(uuid, newVersion);
                                    // The marker is written only when the native call returns 0. A
                                    // failed upload leaves the old value, so the next online event
                                    // for this device tries again.
                                    if (i == 0) {
                                        LogUtil.info("nSetIpcFirmwareVersion success: " + "uuid: " + uuid + " version: "
                                                + newVersion + " serverCode: " + connectedServerCode);
                                        galleryStorage.putString3("uploadFirmware-" + uuid + connectedServerCode, newVersion);
                                    } else {
                                        LogUtil.info("nSetIpcFirmwareVersion fail: " + uuid);
                                    }
                                }
                            }

                            break;
                        case 405:
                            for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                sub.onPlayStopBySdk(data);
                            }
                            break;
                        case 456:
                            for (PwSdkCb.PwMediaFileSubscriber sub : pwSdkCb.cbMediaFileSubscriber) {
                                sub.onCloudFileFinished(data);
                            }
                            break;
                        case 203:
                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onReceiveDeviceId(data);
                            }
                            break;
                        case 307:
                            Logger3.log("[" + TAG + "][Online]ICbSys - XMN_EVN_NEED_RELOGIN, code=[" + data + "]");
                            // Login is marked offline before subscribers receive the relogin code.
                            AppClient.getInstance().getAccountClient().setLoginOffline();
                            List<PwSdkCb.PwMgrSubscriber> cbPwMgrSubscriber = pwSdkCb.cbPwMgrSubscriber;
                            if (!cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : cbPwMgrSubscriber) {
                                    sub.onNeedReLogin(data);
                                }
                            }
                            break;
                        // Codes 400 and 401 both reach subscribers as onStreamConnect with the
                        // same int, so subscribers cannot tell them apart.
                        case 400:
                        case 401:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamConnect(data);
                                }
                            }
                            break;
                        case 17:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onLocalAreaNetworkRealPlay(data);
                                }
                            }
                            break;
                        case 40000001:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onVideoFramePacket(data);
                                }
                            }
                            break;
                        case 40000010:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onDecodeSlow(data);
                                }
                            }
                            break;
                        case 4100:
                            if (!pwSdkCb.cbPwDeviceHowlingSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceHowlingSubscriber subscriber : pwSdkCb.cbPwDeviceHowlingSubscriber) {
                                    subscriber.onHowling(data);
                                }
                            }
                            break;
                        case 544:
                            List<PwSdkCb.PwDeviceLowBatterySubscriber> subscribers = pwSdkCb.cbPwDeviceLowBatterySubscriber;
                            if (subscribers != null) {
                                for (PwSdkCb.PwDeviceLowBatterySubscriber subscriber : subscribers) {
                                    subscriber.onLow(data);
                                }
                            }
                            break;
                        case 40000017:
                            for (PwSdkCb.PwMediaSubscriber sub1 : pwSdkCb.cbPwMediaSubscriber) {
                                sub1.onLocalPlayStop(data);
                            }
                            break;
                        // Codes 22 and 23 both report onOldPwd with the same int payload.
                        case 22:
                        case 23:
                            List<PwSdkCb.PwDeviceStreamPswdBeOldSubscriber> pwDeviceStreamPswdBeOldSubscriber = pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber;
                            if (pwDeviceStreamPswdBeOldSubscriber != null) {
                                for (PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber1 : pwDeviceStreamPswdBeOldSubscriber) {
                                    subscriber1.onOldPwd(data);
                                }
                            }
                            break;
                        case 706:
                            Log.i("Union", "onEvent: ");
                            PwSdkCb.PwUnionSubscriber cbPwUnion5 = pwSdkCb.cbPwUnion;
                            if (cbPwUnion5 != null) {
                                cbPwUnion5.onReceive(data);
                            }
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, int data1) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 404:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamBps(data0, data1);
                                }
                            }
                            break;
                        case 40000004:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    // The int is turned into a boolean: any nonzero value, such as
                                    // 2, gives true, and 0 gives false.
                                    sub.onStreamSecurity(data0, data1 != 0);
                                }
                            }
                            break;
                        case 40000002:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onFirstFramePacket(data0, data1);
                                }
                            }
                            break;
                        case 40000007:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    // This event always passes true as the third argument of
                                    // onRecordStop.
                                    sub.onRecordStop(data0, data1, true);
                                }
                            }
                            break;
                        case 40000016:
                            if (!pwSdkCb.cbMediaFileSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaFileSubscriber sub : pwSdkCb.cbMediaFileSubscriber) {
                                    sub.onFilePlayEnd(data0, data1);
                                }
                            }
                            break;
                        case 503:
                            for (PwSdkCb.PwDeviceRefreshSubscriber sub : pwSdkCb.cbPwDeviceRefreshSubscriber) {
                                sub.onRefresh(data0, data1);
                            }
                            break;
                        case 40000024:
                            List<PwSdkCb.PwLinkageDetectSubscriber> pwLinkageDetectSubscribers = pwSdkCb.mPwLinkageDetectSubscriberList;
                            if (!pwLinkageDetectSubscribers.isEmpty()) {
                                for (PwSdkCb.PwLinkageDetectSubscriber sub : pwLinkageDetectSubscribers) {
                                    sub.onAccuracyDetectResult(data0, data1);
                                }
                            }
                            break;
                        case 50000002:
                            List<PwSdkCb.PwDeviceUpgradeSubscriber> upgradeSubscribers = pwSdkCb.cbPwDeviceUpgradeSubscriber;
                            if (!upgradeSubscribers.isEmpty()) {
                                for (PwSdkCb.PwDeviceUpgradeSubscriber sub : upgradeSubscribers) {
                                    // Event 21 in onEvent(int, Object) also calls onUpgradeResult.
                                    // There the two values come from a SdkCameraUpdate (camera id
                                    // and cmd); here they come directly as ints.
                                    sub.onUpgradeResult(data0, data1);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000011:
                            List<PwSdkCb.PwMediaSubscriber> subscribers = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers) {
                                    subscriber.onSensorChanged(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000020:
                            List<PwSdkCb.PwMediaSubscriber> subscribers2 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers2.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers2) {
                                    subscriber.onZoomGrade(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000014:
                            List<PwSdkCb.PwMediaSubscriber> subscribers4 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers4.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers4) {
                                    subscriber.onSeiTfState(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000015:
                            List<PwSdkCb.PwMediaSubscriber> subscribers5 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers5.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers5) {
                                    subscriber.onSeiCalibration(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000013:
                            List<PwSdkCb.PwMediaSubscriber> subscribers6 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers6.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers6) {
                                    subscriber.onSeiNightVision(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000019:
                            for (PwSdkCb.PwSurfaceSubscriber subscriber : pwSdkCb.mPwSurfaceSubscriberList) {
                                subscriber.onSurfaceDisplayChanged(data0, data1, data2);
                            }
                            break;
                        case 40000005:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    subscriber.onStreamPanTilt(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000027:
                            List<PwSdkCb.PwFrameAiColorizeSubscriber> pwFrameAiColorizeSubscribers = pwSdkCb.pwFrameAiColorizeSubscribers;
                            if (!pwFrameAiColorizeSubscribers.isEmpty()) {
                                for (PwSdkCb.PwFrameAiColorizeSubscriber subscriber : pwFrameAiColorizeSubscribers) {
                                    subscriber.onFrameAiColorState(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000025:// 视频帧率
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    subscriber.onVideoFpsChanged(data0, data1, data2);
                                }
                            }
                            break;
                        case 50000001:
                            List<PwSdkCb.PwMediaSubscriber> subscribers1 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers1.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers1) {
                                    subscriber.onNewDefinition(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000023:
                            for (PwSdkCb.PwFrameOverexposeSubscriber sub : pwSdkCb.pwFrameOverexposeSubscriberList) {
                                sub.onFrameOverexpose(data0, data1, data2);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2, int data3) {
            // All five-int events are logged on the native thread before posting. Log order
            // therefore follows arrival order even when the main thread runs behind.
            LogUtil.debug("PwLog" + ":onEvent() eventCode = [" + eventCode + "], data0 = [" + data0 + "], data1 = [" + data1 + "], data2 = [" + data2 + "], data3 = [" + data3 + "]");
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000006:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onFrameSizeChanged(data0, data1, data2, data3);
                                }
                            }
                            break;
                        case 14:
                            if (!pwSdkCb.cbPwDeviceAlarmSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceAlarmSubscriber sub : pwSdkCb.cbPwDeviceAlarmSubscriber) {
                                    sub.onAlarm(data0, data1, data2, data3);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2, int data3, int data4) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 406:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onOutVideoCountStatistic(data0, data1, data2, data3, data4);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2, long data3) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000003:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    // data3 is the only long in this event and is passed through
                                    // unchanged.
                                    sub.onStreamTime(data0, data1, data2, data3);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, String data1) {
            // The event is logged on the native thread before the task is posted.
            LogUtil.info("[PwSdk]onEvent(id=" + eventCode + ",data0=" + data0 + ",data1=" + data1 + ");");
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000028:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onGetIPCPublicIp(data0, data1);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, String data2) {
            // This overload posts under the task name "NativeCbIIIJ", not "SysOnEvent".
            ThreadExecUtil.executeMain("NativeCbIIIJ", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000012:
                            Logger3.log("[" + TAG + "]onEvent() SYSTEM_EVENT_GET_THUMBNAIL data0 = [" + data0 + "], data1 = ["
                                    + data1 + "], data2 = [" + data2 + "]");
                            List<PwSdkCb.PwMediaSubscriber> subscribers = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : subscribers) {
                                    sub.onGetThumbnail(data0, data1, data2);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Nothing here is posted to the main thread. Data source writes and subscriber calls run
        // on whatever thread delivers the event, including the main thread when the device-online
        // branch calls in.
        @Override
        public void onEvent(int eventCode, Object data) {
            // Every payload local starts as null. A payload of the wrong type leaves it null, and
            // the null check that follows logs a warning and returns without notifying anyone.
            PwStreamViewAngle viewAngle = null;
            ParamLinkageData paramLinkageData = null;
            ParamLinkageManualData linkageManualData = null;
            SdkCameraUpdate upgradeData = null;
            PirTestModeSei pirTestModeSei = null;
            switch (eventCode) {
                case 15:
                    Logger3.log(TAG + "[upgrade]XMN_EVN_UPDATE_APPLY, data=" + data);
                    // Only this case casts without an instanceof check. The payload must be a
                    // non-null Update2MobileInvite.
                    Update2MobileInvite update2MobileInvite = (Update2MobileInvite) data;
                    final int deviceId1 = update2MobileInvite.getDeviceId();
                    // The firmware info is stored before subscribers are notified, so
                    // onNeedUpgrade handlers can read it back from the data source.
                    DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId1, update2MobileInvite);
                    for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                        subscriber.onNeedUpgrade(deviceId1, update2MobileInvite);
                    }
                    break;
                case 21:
                    if (data instanceof SdkCameraUpdate) {
                        upgradeData = (SdkCameraUpdate) data;
                    }
                    if (upgradeData == null) {
                        LogUtil.warn("[" + TAG + "]onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    final int cameraId = upgradeData.getCameraId();
                    for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                        subscriber.onUpgradeResult(cameraId, upgradeData.getCmd());
                    }
                    break;
                case 40000008:
                    if (data instanceof PwStreamViewAngle) {
                        viewAngle = (PwStreamViewAngle) data;
                    }
                    if (viewAngle == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk]GetViewAngle:" + viewAngle);
                    final int deviceId = viewAngle.getDeviceId();
                    final int channelId = viewAngle.getChannelId();
                    // The view angle is stored per device and channel. No subscriber is notified.
                    DeviceManager.getDataSource().setViewAngle(deviceId, channelId, viewAngle);
                    break;
                case 40000021:
                    if (data instanceof ParamLinkageData) {
                        paramLinkageData = (ParamLinkageData) data;
                    }
                    if (paramLinkageData == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk][Linkage]SYSTEM_EVENT_LINKAGE_CORRECT:" + paramLinkageData);
                    // The device id comes from the payload itself, not from a separate argument.
                    PwLinkageManager.onEventLinkageCorrect(paramLinkageData.getDeviceId(), paramLinkageData);
                    break;
                case 40000022:
                    if (data instanceof ParamLinkageManualData) {
                        linkageManualData = (ParamLinkageManualData) data;
                    }
                    if (linkageManualData == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk][Linkage]SYSTEM_EVENT_LINKAGE_MANUAL:" + linkageManualData);
                    PwLinkageManager.onEventLinkageManual(linkageManualData.getDeviceId(), linkageManualData);
                    break;
                case 40000026:
                    if (data instanceof PirTestModeSei) {
                        pirTestModeSei = (PirTestModeSei) data;
                    }
                    if (pirTestModeSei == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk]SYSTEM_EVENT_PIR_TEST_MODE_SEI:" + pirTestModeSei);
                    for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                        sub.onPirTestEvent(pirTestModeSei.getDeviceId(), pirTestModeSei);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onErr(int errCode, int sessionId) {
            ThreadExecUtil.executeMain("SysOnErr", new Runnable() {
                @Override
                public void run() {
                    switch (errCode) {
                        case 707:
                            // 音视频流连接发生异常
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamDisconnect(sessionId);
                                }
                            }
                            break;
                        case 708:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onSecurityErr(sessionId);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onErr(int errCode) {
            ThreadExecUtil.executeMain("SysOnErr", new Runnable() {
                @Override
                public void run() {
                    switch (errCode) {
                        // Codes 411 and 10000 to 10002 go to the bind callback through its
                        // PwCommonCb type. When no bind callback is set, these errors are dropped.
                        case 411:
                        case 10000:
                        case 10001:
                        case 10002:
                            PwSdkCb.PwCommonCb pwBind = pwSdkCb.cbPwBind;
                            if (pwBind != null) {
                                pwBind.onErr(errCode);
                            }
                            break;
                        // Code 800 goes only to the union subscriber. When none is set, it is
                        // dropped.
                        case 800:
                            PwSdkCb.PwUnionSubscriber cbPwUnion = pwSdkCb.cbPwUnion;
                            if (cbPwUnion != null) {
                                cbPwUnion.onErr(errCode);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    };

}
