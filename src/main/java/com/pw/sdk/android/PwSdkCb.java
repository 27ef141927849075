/*
 * Acts as a registry of event callbacks with no delivery logic of its own. Public fields hold
 * either a list of subscribers for each event kind or a single callback reference. Nested
 * interfaces define the methods each kind must implement. EmptyMgrSubscriber and
 * EmptyMediaSubscriber give every method of their interfaces an empty body, so callers can
 * override only the events they need.
 */
package com.pw.sdk.android;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.jni.PirTestModeSei;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络层回调汇总
 *
 */
public class PwSdkCb {
    /**
     * Subscriber lists are CopyOnWriteArrayList, so iteration works on a snapshot: a subscriber
     * that adds or removes itself during a pass causes no ConcurrentModificationException and
     * takes effect on the next pass. Each add or remove copies the backing array, which suits
     * lists that change rarely and are read often. This field is not final, so assigning a new
     * list drops every registration held by the old one.
     */
    public List<PwMgrSubscriber> cbPwMgrSubscriber = new CopyOnWriteArrayList<>();
    public List<Pw4GMgrSubscriber> cbPw4GMgrSubscribers = new CopyOnWriteArrayList<>();
    /**
     * A single reference rather than a list. Assigning it replaces any earlier callback, and it
     * stays null until assigned, so it must be checked for null before use.
     */
    public PwUnionSubscriber cbPwUnion;

    public List<PwMediaSubscriber> cbPwMediaSubscriber = new CopyOnWriteArrayList<>();
    public List<PwMediaFileSubscriber> cbMediaFileSubscriber = new CopyOnWriteArrayList<>();

    /**
     * Declared final, unlike the lists above, so the list object itself can never be swapped and
     * registrations change only through add and remove.
     */
    public final List<PwDeviceRefreshSubscriber> cbPwDeviceRefreshSubscriber = new CopyOnWriteArrayList<>();
    /**
     * Holds one bind callback at a time, with the same replace-on-assign and null-until-set
     * behaviour as cbPwUnion.
     */
    public PwBindCb cbPwBind;
    public List<PwDeviceUpgradeSubscriber> cbPwDeviceUpgradeSubscriber = new CopyOnWriteArrayList<>();
    public List<PwDeviceConnectSubscriber> cbPwDeviceConnectSubscriber = new CopyOnWriteArrayList<>();
    public List<PwDeviceLowBatterySubscriber> cbPwDeviceLowBatterySubscriber = new CopyOnWriteArrayList<>();
    public List<PwDeviceStreamPswdBeOldSubscriber> cbPwDeviceStreamPswdBeOldSubscriber = new CopyOnWriteArrayList<>();
    public List<PwDeviceAlarmSubscriber> cbPwDeviceAlarmSubscriber = new CopyOnWriteArrayList<>();
    public List<PwDeviceHowlingSubscriber> cbPwDeviceHowlingSubscriber = new CopyOnWriteArrayList<>();
    public List<PwNoNetConnectSubscriber> cbPwNoNetConnectSubscriber = new CopyOnWriteArrayList<>();

    /**
     * Final like cbPwDeviceRefreshSubscriber, as are the overexpose, colorize and linkage lists
     * below, so a reference to any of them stays valid for the life of this object.
     */
    public final List<PwSurfaceSubscriber> mPwSurfaceSubscriberList = new CopyOnWriteArrayList<>();

    public final List<PwFrameOverexposeSubscriber> pwFrameOverexposeSubscriberList = new CopyOnWriteArrayList<>();

    public final List<PwFrameAiColorizeSubscriber> pwFrameAiColorizeSubscribers = new CopyOnWriteArrayList<>();

    //联动回调
    public final List<PwLinkageDetectSubscriber> mPwLinkageDetectSubscriberList = new CopyOnWriteArrayList<>();


    public interface PwLinkageDetectSubscriber {
        void onAccuracyDetectResult(int detectResult, int errorMsg);
    }

    /**
     * No field in this class stores a PwNetSdkInitCb or a PwLoginCb; these interfaces are only
     * declared here.
     */
    public interface PwNetSdkInitCb {
        void onInitSuccess();

        void onInitFail(@NonNull String msg);
    }

    /**
     * Extends PwCommonCb, so an implementation must also supply onErr, onUnhandleEvent and onSuc
     * beside the four bind-specific methods.
     */
    public interface PwBindCb extends PwCommonCb {

        void onReceiveDeviceId(int deviceId);

        void onBindBySelf();

        void onBindByOther();

        void onBindAppDenied();
    }

    public interface PwSurfaceSubscriber {
        void onSurfaceDisplayChanged(int waitResult, int surfaceId, int totalFrameCnt);
    }

    public interface PwFrameAiColorizeSubscriber {
        void onFrameAiColorState(int frameSeq, int frameAiColorState, int colorResultType);
    }


    public interface PwFrameOverexposeSubscriber {
        void onFrameOverexpose(int deviceId, int deviceCapsType, int overexposeType);
    }

    public interface PwNoNetConnectSubscriber {
        void onLocalOutline();
    }

    public interface PwLoginCb {
        void onLoginFail();

        void onVerifyCodeError();

        void onAccountVerifyError();

        void onAccountNotExist();

        void onUserNameTagWrong();

        void onUnSupportThirdLogin();

        void onLoginSuc();

        void on2faLoginNeedAuth();
    }


    public interface PwCommonCb {
        void onErr(int errCode);

        void onUnhandleEvent(int event);

        void onSuc();
    }


    public interface PwMgrSubscriber {
        void onMgrConnect();

        void onMgrDisconnect();

        void onNeedReLogin(int loginType);

        void onNeedLogout();
    }

    /**
     * Has the same two methods as the first two of PwMgrSubscriber but is a separate type. An
     * object must implement this interface itself to go into cbPw4GMgrSubscribers.
     */
    public interface Pw4GMgrSubscriber {
        void onMgrConnect();

        void onMgrDisconnect();
    }

    /**
     * Stored in the single field cbPwUnion rather than a list, so only one union subscriber is
     * held at a time.
     */
    public interface PwUnionSubscriber {
        void onSuc();

        void onErr(int errorCode);

        void onReceive(int deviceType);

        void onStart();

        void onStop();
    }

    public interface PwDeviceStreamPswdBeOldSubscriber {
        void onOldPwd(int deviceId);
    }

    public interface PwDeviceRefreshSubscriber {
        void onRefresh(int deviceId, int nReason);
    }

    /**
     * One implementation receives both the upgrade invitation and the upgrade result for a device.
     */
    public interface PwDeviceUpgradeSubscriber {
        void onNeedUpgrade(int deviceId, Update2MobileInvite result);

        void onUpgradeResult(int deviceId, int nReason);
    }

    public interface PwDeviceConnectSubscriber {
        /**
         * 上线
         *
         * @param deviceId 设备id
         */
        void online(int deviceId);

        /**
         * 下线
         *
         * @param deviceId 设备id
         */
        void offline(int deviceId);
    }

    public interface PwDeviceLowBatterySubscriber {
        void onLow(int deviceId);
    }

    public interface PwDeviceHowlingSubscriber {
        void onHowling(int deviceId);
    }

    public interface PwDeviceAlarmSubscriber {
        void onAlarm(int channelIdx, int callType, int alertType, int alarm_sub_type);
    }

    /**
     * Any method added here breaks every direct implementation until it is implemented there.
     * EmptyMediaSubscriber needs a matching empty body so its subclasses keep compiling.
     */
    public interface PwMediaSubscriber {
        void onVideoFramePacket(int nFrameCut);

        void onDecodeSlow(int nSlowCnt);

        void onStreamConnect(int nStreamType);

        void onStreamDisconnect(int nStreamType);

        void onStreamTime(int nStreamType, int command, int nTypeMs, long timeSec_P_Sec1970);

        void onStreamBps(int nStreamType, int bps);

        void onStreamPanTilt(int nStreamType, int nTilt, int nPan);

        void onZoomGrade(int nStreamType, int nZoomSupport, int nZoomGrade);

        void onStreamSecurity(int nStreamType, boolean bVerifySucc);

        void onSecurityErr(int nStreamType);

        void onPlayStopBySdk(int nStreamType);

        void onPlayStop(int nStreamType);

        void onLocalPlayStop(int nStreamType);

        void onGetThumbnail(int nStreamType, int width, String strRemoteThumbPath);

        void onLocalAreaNetworkRealPlay(int nStreamType);

        void onNewDefinition(int nEnable, int nDefinition, int nStreamType);

        void onGetIPCPublicIp(int nStreamType, String ipAndPort);

        void onRecordStop(int type, int fileSize, boolean bIsAuto);

        /**
         * bIsMainStream is an int rather than a boolean here, in onVideoFpsChanged and in the
         * three SEI callbacks.
         */
        void onFrameSizeChanged(int nStreamType, int width, int height, int bIsMainStream);

        void onVideoFpsChanged(int nStreamType, int FPS, int bIsMainStream);

        void onSeiNightVision(int nStreamType, int nValue, int bIsMainStream);

        void onSeiCalibration(int nStreamType, int nValue, int bIsMainStream);

        void onSeiTfState(int nStreamType, int nValue, int bIsMainStream);

        void onFirstFramePacket(int nStreamType, int FPS);

        void onPirTestEvent(int nStreamType, PirTestModeSei pirTestModeSei);

        void onSensorChanged(int nStreamType, int sensorCmdFlow, int nSensorData);

        void onOutVideoCountStatistic(int chType, int frameRate, int kbps, int failRate, int totalBytes);

    }

    public interface PwMediaFileSubscriber {

        void onCloudFileFinished(int runRet);

        void onFilePlayEnd(int reason, int speed);
    }


    /**
     * Every PwMgrSubscriber method has an empty body, so a subclass overrides only the events it
     * handles and the rest are ignored.
     */
    public static class EmptyMgrSubscriber implements PwMgrSubscriber {

        @Override
        public void onMgrConnect() {
        }

        @Override
        public void onMgrDisconnect() {
        }

        @Override
        public void onNeedReLogin(int loginType) {
        }

        @Override
        public void onNeedLogout() {
        }
    }

    /**
     * No-op base for PwMediaSubscriber, so a subclass can override a few callbacks instead of all
     * of them.
     */
    public static class EmptyMediaSubscriber implements PwMediaSubscriber {

        @Override
        public void onVideoFramePacket(int nFrameCut) {
        }

        @Override
        public void onDecodeSlow(int nSlowCnt) {
        }

        @Override
        public void onStreamConnect(int nStreamType) {
        }

        @Override
        public void onStreamDisconnect(int nStreamType) {
        }

        /**
         * Parameter names differ from the interface's, and Java binds by position. time_type
         * receives command, time_event receives nTypeMs and extra_time receives timeSec_P_Sec1970.
         */
        @Override
        public void onStreamTime(int nStreamType, int time_type, int time_event, long extra_time) {
        }

        @Override
        public void onStreamBps(int nStreamType, int bps) {
        }

        /**
         * By position, command receives nTilt and status receives nPan.
         */
        @Override
        public void onStreamPanTilt(int nStreamType, int command, int status) {
        }

        @Override
        public void onZoomGrade(int nStreamType, int nZoomSupport, int nZoomGrade) {
        }

        @Override
        public void onStreamSecurity(int nStreamType, boolean bVerifySucc) {
        }

        @Override
        public void onSecurityErr(int nStreamType) {
        }

        @Override
        public void onPlayStopBySdk(int nStreamType) {
        }

        @Override
        public void onPlayStop(int nStreamType) {
        }

        @Override
        public void onLocalPlayStop(int nStreamType) {
        }

        /**
         * isSpecialRsp receives the interface's width argument, and SavePicURL receives
         * strRemoteThumbPath.
         */
        @Override
        public void onGetThumbnail(int nStreamType, int isSpecialRsp, String SavePicURL) {
        }

        @Override
        public void onLocalAreaNetworkRealPlay(int nStreamType) {
        }

        /**
         * By position, definition receives nEnable and nSupportAuto receives nDefinition.
         */
        @Override
        public void onNewDefinition(int definition, int nSupportAuto, int nStreamType) {
        }

        @Override
        public void onGetIPCPublicIp(int nStreamType, String publicIp) {
        }

        @Override
        public void onRecordStop(int type, int fileSize, boolean bIsAuto) {
        }

        @Override
        public void onFrameSizeChanged(int nStreamType, int width, int height, int bIsMainStream) {
        }

        @Override
        public void onVideoFpsChanged(int nStreamType, int FPS, int bIsMainStream) {
        }

        @Override
        public void onSeiNightVision(int nStreamType, int nValue, int bIsMainStream) {
        }

        @Override
        public void onSeiCalibration(int nStreamType, int nValue, int bIsMainStream) {
        }

        @Override
        public void onSeiTfState(int nStreamType, int nValue, int bIsMainStream) {
        }

        @Override
        public void onFirstFramePacket(int nStreamType, int FPS) {
        }

        @Override
        public void onPirTestEvent(int nStreamType, @NonNull PirTestModeSei pirTestModeSei) {
        }

        @Override
        public void onSensorChanged(int nStreamType, int sensorCmdFlow, int nSensorData) {
        }

        /**
         * Receives chType, frameRate, kbps, failRate and totalBytes, and discards them like every
         * body in this class unless a subclass overrides it.
         */
        @Override
        public void onOutVideoCountStatistic(int chType, int frameRate, int kbps, int failRate, int totalBytes) {

        }

    }


}
