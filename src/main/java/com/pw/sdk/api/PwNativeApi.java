/*
 * Declares the Java side of the SDK's native library: every method is public static native, and
 * its body comes from the libraries that the static initializer loads. The class has no fields and
 * no Java logic of its own. The first call into the class triggers that loading, and the loading
 * must succeed before any method here can run. Arguments cross as primitives, Strings, arrays, a
 * ByteBuffer, Lists, an AssetManager, callback objects and the SDK's parameter and model objects.
 * Results come back as primitives, Strings, arrays, Lists, model objects or the ResponseObject,
 * ResponseInt and ResponseBase wrappers. Because nothing is stored here, the state that related
 * calls share, such as create and destroy pairs or start and stop calls keyed by a callback index,
 * is kept outside the class.
 */
package com.pw.sdk.api;

import android.content.res.AssetManager;

import com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback;
import com.pw.sdk.pwsdkmodel.cb.ICbLogger;
import com.pw.sdk.pwsdkmodel.cb.ICbSys;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.ClientPirTestMode;
import com.pw.sdk.pwsdkmodel.jni.DevicePanoViewCtl;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.jni.PwmpFRInfo;
import com.pw.sdk.pwsdkmodel.jni.StructNvcDeviceList;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.jni.bind.LegacyBroadcastInfo;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwBaseStationDelDev;
import com.pw.sdk.pwsdkmodel.model.PwChannelScreenFlip;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import com.pw.sdk.pwsdkmodel.model.PwDeviceUnion;
import com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmTimeInterval;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModApInfo;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceTimeLapse;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;
import com.pw.sdk.pwsdkmodel.model.PwModIndustrialFrequency;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.pw.sdk.pwsdkmodel.model.PwModUserAppInfo;
import com.pw.sdk.pwsdkmodel.model.PwModVideoBitRate;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.pw.sdk.pwsdkmodel.model.PwRecognitionResult;
import com.pw.sdk.pwsdkmodel.model.PwSysDynamoDBConfig;
import com.pw.sdk.pwsdkmodel.model.PwUserConfig;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.model.night.PwModNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;
import com.pw.sdk.pwsdkmodel.param.ParamNativeCall;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.bind.ParamSearch;
import com.pw.sdk.pwsdkmodel.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.pwsdkmodel.param.device.ParamPicListV2;
import com.pw.sdk.pwsdkmodel.param.device.ParamPtzUnion;
import com.pw.sdk.pwsdkmodel.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.pwsdkmodel.param.device.ParamRename;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageInit;
import com.pw.sdk.pwsdkmodel.param.player.ParamFingerZoomConfig;
import com.pw.sdk.pwsdkmodel.param.player.ParamPlayerBindDevice;
import com.pw.sdk.pwsdkmodel.param.player.ParamPlayerConfig;
import com.pw.sdk.pwsdkmodel.param.player.ParamSwitchZoomGrade;
import com.pw.sdk.pwsdkmodel.param.player.ParamTouchEvent;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.pw.sdk.pwsdkmodel.param.player.PlayerVideoInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.setup.ParamAiInferOption;
import com.pw.sdk.pwsdkmodel.param.setup.ParamLogSetup;
import com.pw.sdk.pwsdkmodel.param.setup.ParamTest;
import com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom;
import com.pw.sdk.pwsdkmodel.param.sys.ParamBindThirdAccount;
import com.pw.sdk.pwsdkmodel.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.pwsdkmodel.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.pwsdkmodel.param.sys.ParamGlobalConfig;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamNetInit;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlay;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayBack;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayFile;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPushToken;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRecord;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;
import com.pw.sdk.pwsdkmodel.param.sys.ParamStreamSetup;
import com.pw.sdk.pwsdkmodel.param.sys.ParamUnbindThirdAccount;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 基础能力SDK的JNI接口类，对外的接口都是静态的
 */
public class PwNativeApi {

    static {
        // Runs once, when the class is first initialized, before any native method here can
        // execute. System.loadLibrary maps each name to a platform file such as libavcodec.so. If
        // one cannot be found it throws UnsatisfiedLinkError, class initialization fails, and
        // every later use of the class throws NoClassDefFoundError.
        System.loadLibrary("avcodec");
        System.loadLibrary("avdevice");
        System.loadLibrary("avfilter");
        System.loadLibrary("avformat");
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        // pwsdknative loads last, after the seven codec libraries are already in the process.
        // Reordering these calls changes which libraries are present at the moment each one loads,
        // which matters to the dynamic linker whenever one library refers to another.
        System.loadLibrary("pwsdknative");
    }

    //JNI define
    public static native int nRequestBindDevice();

    /**
     * Takes no argument and returns nothing, so it cannot name which request it stops and reports
     * no outcome. Any link to an earlier nRequestBindDevice call exists only in state held outside
     * this class.
     */
    public static native void nStopBindDevice();

    public static native void nSetLensType(int nId, int iLensType);

    /**
     * With default JNI lookup this binds to a C function named
     * Java_com_pw_sdk_api_PwNativeApi_nPing with descriptor (Ljava/lang/String;IZ)Z. If the
     * library registers its natives itself, the registered name and descriptor must match instead.
     * Either way, renaming a method, changing a parameter type or moving the class needs the same
     * change natively, or the first call throws UnsatisfiedLinkError.
     */
    public static native boolean nPing(String ip, int timeOut, boolean RepeatTime);

    /**
     * The getter returns an int while nSetOnvifState takes a boolean, so the value read back is
     * not limited to two states by its type.
     */
    public static native int nGetOnvifState(int nDeviceId);

    public static native boolean nSetOnvifState(int nDeviceId, boolean state);

    public static native boolean nSetOnvifPassword(int nDeviceId, String strPassword);

    /**
     * Most player calls from here to nSetPlayerRotate receive the whole ParamPlayerConfig rather
     * than individual numbers, and which fields each one reads is decided natively. nSetFingerZoom
     * and nSwitchPlayZoomGrade take their own parameter types. Only nGetMaxZoomTimes and
     * nGetZoomTimes return a value, a float; the rest are void and report nothing back.
     */
    public static native float nGetMaxZoomTimes(ParamPlayerConfig config);

    public static native float nGetZoomTimes(ParamPlayerConfig config);

    public static native void nSetZoomTimes(ParamPlayerConfig config);

    public static native void nSetDeltaZoom(ParamPlayerConfig config);

    public static native void nSetDeltaX(ParamPlayerConfig config);

    public static native void nSetDeltaY(ParamPlayerConfig config);

    public static native void nResetZoom(ParamPlayerConfig config);

    public static native void nSetScaleType(ParamPlayerConfig config);

    /**
     * This class keeps no record of whether a surface was created. Nothing here prevents a destroy
     * without a matching create, or a second create before a destroy, so keeping the calls
     * balanced is left to callers.
     */
    public static native void nCreateEglSurface(ParamPlayerConfig config);

    public static native void nDestroyEglSurface(ParamPlayerConfig config);

    public static native void nSetFingerZoom(ParamFingerZoomConfig config);

    public static native void nResetEglSurface(ParamPlayerConfig config);

    public static native void nChangeEglSurface(ParamPlayerConfig config);

    public static native void nSwitchPlayZoomGrade(ParamSwitchZoomGrade gradeParam);

    public static native void nSetSurfaceZoomGrade(ParamPlayerConfig config);

    public static native void nSetDeltaNewZoom(ParamPlayerConfig config);

    public static native void nResetNewZoom(ParamPlayerConfig config);

    public static native void nSetPlayerRotate(ParamPlayerConfig config);

    public static native PlayerDisplay nGetPlayerDisplay(int nId);

    public static native PlayerVideoInfo nGetVideoInfo(int nId, int iChannelNo);

    public static native PwModViewPort nGetViewPort(int nId, int iChannelNo);

    /**
     * Unlike nGetViewPort, it takes no channel number and gives the position as two floats, so a
     * view port cannot be set for one channel by argument alone.
     */
    public static native void nSetViewPort(int nId, float fX, float fY);

    public static native int nNotifyIPCScanWiFi(int nDeviceId, int timeOut);

    public static native int nGetDeviceNetType(int nConfigType, long lSaveDataLen, boolean bMac, String ip, int nPort);

    public static native boolean nSetLanguage(int nDeviceId, int nLanguage);

    public static native int nGetLanguage(int nDeviceId);

    public static native int nSetIPCWifiPassword(int iDeviceId, int iTimeOut, String szSSID, String szPassword);

    /**
     * The setter takes the typed PwModIndustrialFrequency while the getter returns a
     * ResponseObject, so the compiler does not check that the value read back matches the type
     * written.
     */
    public static native boolean nSetIndustrialFrequency(int nDeviceId, PwModIndustrialFrequency industrialFrequency);

    public static native ResponseObject nGetIndustrialFrequency(int nDeviceId);

    /**
     * Stopping takes only the device id and a timestamp, with no area id, so a stop is not
     * narrowed to one search area by argument.
     */
    public static native int nStartPetSearch(int iDeviceId, int iSearchAreaId, long lTimeStamp);

    public static native int nStopPetSearch(int iDeviceId, long lTimeStamp);

    public static native boolean nSendNoticeOfUploadIpcLog(int iDeviceId);

    public static native boolean nUploadFeedBackLog2Cloud(String szUserId, String szDescription);

    public static native String nGetDeviceAppVersion(String strDeviceSerial);

    @Deprecated
    public static native ResponseObject nGetDeviceLastFwVersionInfo(String strDeviceSerial);

    public static native ResponseObject nGetAutoUpdateInfo(String strDeviceSerial);

    public static native int nSetAutoUpdateInfo(String strDeviceSerial, boolean bEnable, int iUpdateTime);

    /**
     * The interval is written as a long but read back through ResponseInt, so the set and get pair
     * do not share one declared type.
     */
    public static native boolean nSetSnoozeAlarmInterval(int nDeviceId, long lInterval);

    public static native ResponseInt nGetSnoozeAlarmInterval(int nDeviceId);

    public static native ResponseInt nGetInfraredLight(int iDeviceId);

    public static native boolean nSetInfraredLight(int iDeviceId, int infraredLamp);

    public static native boolean nDeleteBaseStationDevices(int nDeviceId, PwBaseStationDelDev pwBaseStationDelDev);

    public static native boolean nDeleteDevice(String strDeviceSerial);

    public static native boolean nSendDeviceAlarm(int iDeviceId, int iMessageId, String strEventUUID);

    /**
     * Three String arguments sit side by side. Swapping any two of them at a call site compiles
     * without complaint and can only show up at run time.
     */
    public static native ResponseObject nAddDevice(String szDeviceSerial, String szDeviceVertifyCode, String szDeviceName);

    public static native boolean nSetDeviceBindArea(String strDeviceSerial, String strCountry, String strProvince, String strCity);

    public static native boolean nPutAppBindInfo(int nDeviceId, ParamAppBindInfo paramAppBindInfo);

    /**
     * The operation is chosen by the strMethodName String at run time, so the compiler checks
     * neither the name nor the result. The returned Object has to be cast before use, and a wrong
     * cast throws ClassCastException.
     */
    public static native Object nCallNetSetMethod(String strMethodName, ParamDeviceBase paramDeviceBase);

    /**
     * Accepts any Object, so the compiler does not enforce the type the native side expects; a
     * mismatch can only surface at run time.
     */
    public static native boolean nNetBaseConnect(Object obj);

    public static native ResponseObject nNetVerifyAccount(ParamFreeClientValidCheck freeClientValidCheck);

    public static native boolean nNetInit(ParamNetInit paramNetInit);

    public static native void nSetGlobalConfig(ParamGlobalConfig paramGlobalConfig);

    public static native boolean nSetPwApPsw(int nDeviceId, String strApPsw);

    public static native int nGetStorageLocation(int nDeviceId);

    public static native boolean nSetStorageLocation(int nDeviceId, int nEnable, int nSaveDays);

    public static native ResponseObject nGetIpcSensor(int nDeviceId, int iSensorType);

    public static native ResponseObject nSetIpcSensor(int nDeviceId, int iSensorType, int iNewValue);

    public static native ResponseObject nSetIpcSwitchZoomSensor(int nDeviceId, int iSensorType, int iNewValue);

    public static native boolean nRename(ParamRename param);

    public static native String nGetSSID(String strDeviceSerial);

    public static native boolean nFormatTfCard(int nDeviceId, int format, boolean isNeedRsp);

    /**
     * The wait arguments here and throughout the class are passed to native code unchanged, and
     * their unit is defined there. Like every native method, the call returns to the calling
     * thread only when the native function itself returns.
     */
    public static native ResponseObject nGetCloudOrderFromIpc(int nDeviceId, boolean isIpcCache, int nWaitTime);

    public static native ResponseObject nGetCloudOrderFromServer(int nDeviceId, int iChannelNo, boolean isRefresh, int nWaitTime);

    public static native ResponseObject nGetTfState(int nDeviceId, int nWaitTime);

    public static native ResponseObject nGetTimeFormat(int nDeviceId);

    /**
     * Four plain ints in a row: the id, the wait, the zone number and the scale. The compiler
     * accepts them in any order, so call sites must keep this position exactly.
     */
    public static native int nSetTimeFormat(int nDeviceId, int nWaitTime, int timeZoneNo, int timeScale);

    public static native boolean nSetTfPlayMode(int nDeviceId, long LSeekTime, int level, int screenId, int nWaitTime);

    public static native int nNvcServerInit(String ssid, int nPort);

    /**
     * The direction is a String, so the compiler cannot limit it to the values native code
     * accepts. An unrecognised one is handled, if at all, natively.
     */
    public static native boolean nLensDirect(int nDeviceId, String direction);

    public static native ResponseObject nNvcGetFwParams(int nDeviceId, int nType);

    public static native ResponseObject nNvcGetWifiValue(int nDeviceId);

    public static native boolean nSetChnDisplayPixel(int nDeviceId, int nFullWidth, PwModChnDisplayPixel displayPixel);

    public static native int nGetIPCWifiConnectStatus(int nDeviceId, int nWaitTime);

    public static native ResponseObject nGetIPCWiFiList(int nDeviceId, int nPage, int nPageSize, int nWaitTime);

    public static native ResponseObject nNvcGetLinkedDeviceList(int nDeviceId);

    public static native ResponseObject nNvcSetLinkedDeviceList(int nDeviceId, StructNvcDeviceList linkedDeviceList);

    public static native boolean nEndUpdate(int nDeviceId);

    public static native boolean nStopUpdate(int nDeviceId);

    public static native boolean nStartUpdate(int nDeviceId, String fileUrl);

    public static native boolean nForceUpdate(int nDeviceId, String fileUrl);

    public static native ResponseObject nNvcGetOnlineState(int nDeviceId);

    /**
     * Three of these night-vision setters report through an int and nSetNightVision through a
     * boolean. The matching getters further down all return ResponseObject, so callers deal with
     * three result shapes for one group of settings.
     */
    public static native int nSetWhiteLightTime(int nDeviceId, PwModWhiteLightTime pwModWhiteLightTime);

    public static native int nSetSmartNightVision(int nDeviceId, PwModSmartNightVision pwModSmartNightVision);

    public static native int nSetSuperNightVision(int nDeviceId, PwModSuperNightVision pwModSuperNightVision);

    public static native boolean nSetNightVision(int nDeviceId, PwModNightVision pwModNightVision);

    public static native boolean nSetLedState(ParamDeviceBase paramDeviceBase);

    /**
     * nStopAutoLinkage receives only the callback index, so that integer is the only thing on the
     * Java side linking a stop to its start. The manual start and stop pair below works the same
     * way.
     */
    public static native int nStartAutoLinkage(int nCallbackIndex, ParamLinkageCorrect paramLinkageCorrect);

    public static native int nStopAutoLinkage(int nCallbackIndex);

    public static native int nStartManualLinkage(int nCallbackIndex, ParamLinkageCorrect paramLinkageCorrect);

    public static native int nStopManualLinkage(int nCallbackIndex);

    public static native String nAnalysis4GUuid(String strQrCode);

    public static native ResponseObject nGetAutoLinkageCorrectParam(int nDeviceId);

    public static native long nSendNotification(String strMessage, int iChoose, int iIntent, int nCallBackHandle, int iPushIndex);

    public static native boolean nPtzMove(int nDeviceId, PwModGPoint pwModGPoint, int nTimeInterval, boolean isSendReset);

    public static native boolean nPtzMovePixel(int nDeviceId, PtzPositionTarget ptzPositionTarget);

    public static native boolean nPtzReset(int nDeviceId);

    public static native boolean nPtzStop(int nDeviceId, int nDelay);

    public static native ResponseObject nUnregisterThirdAccount(ParamUnbindThirdAccount paramUnbindThirdAccount);

    /**
     * Takes nothing and returns nothing, so it acts only on state held natively and reports no
     * outcome. The libraries stay loaded afterwards, so later native calls still link; whether
     * they still work is up to the native side.
     */
    public static native void nRelease();

    public static native ResponseObject nSetChannelsScreenFlip(PwChannelScreenFlip pwChannelScreenFlip);

    public static native ResponseObject nGetChannelsScreenFlip(int nDeviceId, int iChannelNo, int iWaitTime);

    public static native void nXmSetLogConfig(ParamLogSetup paramLogSetup);

    public static native void nXmJniTest(int iLogLevel, String strTag, ParamTest paramTest);

    public static native void nXmJniCrash();

    public static native void nXmEnableDefaultLogger();

    /**
     * Takes the same ParamLogin and returns the same ResponseObject as the deprecated
     * nLoginAccount, nAccount2faLogin, nThirdLogin and nOneTapLogin. The parameter type alone
     * therefore does not pick the login flow; the method called does.
     */
    public static native ResponseObject nAccountLoginV2(ParamLogin paramLogin);

    @Deprecated
    public static native ResponseObject nLoginAccount(ParamLogin paramLogin);

    public static native ResponseObject nAccount2faLogin(ParamLogin paramLogin);

    public static native int nGetCachedFrameCount(int handle, int channelId);

    /**
     * nStartRecord returns nothing to Java, so this call itself reports no outcome. Of the calls
     * taking a ParamRecord, nStopRecord returns an int and the two capture calls return a boolean.
     */
    public static native void nStartRecord(ParamRecord paramRecord);

    public static native int nStopRecord(ParamRecord paramRecord);

    public static native boolean nCapture(ParamRecord paramRecord);

    public static native boolean nCaptureWearImage(ParamRecord paramRecord);

    public static native int nGetPlaySensorId(int handle, int channelId);

    /**
     * nDisconnectDevice and nDestroyDeviceConnect take no arguments, so they cannot be pointed at
     * a particular connection. Whatever they act on is selected by state held natively.
     */
    public static native int nConnectDevice(String deviceSerialNo);

    public static native int nDisconnectDevice();

    public static native int nCreateDeviceConnect();

    public static native int nDestroyDeviceConnect();

    /**
     * Only the start call carries parameters. The create, pause, resume, stop and destroy calls
     * take none and return an int, so what they act on is whatever native state the earlier calls
     * left.
     */
    public static native int nStartSmartLinkBroadcast(LegacyBroadcastInfo broadcastParam);

    public static native int nResumeSmartLinkBroadcast();

    public static native int nPauseSmartLinkBroadcast();

    public static native int nStopSmartLinkBroadcast();

    public static native int nCreateSmartLinkBroadcast();

    public static native int nDestroySmartLinkBroadcast();

    /**
     * The nBindParse* methods take raw byte[] data and return PwDeviceConnectResp, except the
     * heartbeat parser, which returns an int. The nBindCreate* methods further down return byte[].
     * Bytes between a create and a parse pass through the caller, which this class does not see.
     */
    public static native PwDeviceConnectResp nBindParseBindIpcApType3Resp(byte[] respData);

    public static native PwDeviceConnectResp nBindParseGetIpcBindLogResp(byte[] respData);

    public static native PwDeviceConnectResp nBindParseGetIpcBindingInfoResp(byte[] respData);

    public static native PwDeviceConnectResp nBindParseBindIpcApAccountResp(byte[] respData);

    public static native PwDeviceConnectResp nBindParseGetIpcInfoResp(byte[] respData);

    public static native PwDeviceConnectResp nBindParseGetIpcSearchWifiListResp(byte[] respData);

    public static native int nBindParseIpcHeartbeatResp(byte[] respData);

    public static native long nBindState(String deviceSerialNo);

    public static native ResponseObject nGetDeviceSignalInfo(int nDeviceId, String szDeviceVertifyCode);

    /**
     * nBindDeviceApType2, nBindDeviceApType3, nBindLanDevice and nBindDeviceAccount all map a
     * ParamBind to a PwDeviceConnectResp, so the compiler cannot tell a call to the wrong one from
     * the intended one.
     */
    public static native PwDeviceConnectResp nBindDeviceApType2(ParamBind paramBind);

    public static native void nBindDevice(ParamPlayerBindDevice paramPlayerBindDevice);

    public static native void nUnbindDevice(ParamPlayerBindDevice paramPlayerBindDevice);

    /**
     * Six account calls take the same ParamRegister and return an int; nModifyPsw adds a boolean.
     * The meaning of each int result is defined natively.
     */
    public static native int nCheckVerifyCode(ParamRegister paramRegister);

    public static native int nCreateAccount(ParamRegister paramRegister);

    public static native int nCreateCustomAccount(ParamRegister paramRegister);

    public static native int nDeleteAccount(ParamRegister paramRegister);

    public static native int nModifyPsw(ParamRegister paramRegister, boolean isSendToDev);

    public static native int nResetPsw(ParamRegister paramRegister);

    public static native int nUploadCloudStorage(ParamDeviceBase paramDeviceBase);

    public static native boolean nSetEnableCloud(int nDeviceId, boolean bEnable);

    public static native ResponseObject nGetValueAddedService(int nDeviceId, int iWaitTime);

    public static native ResponseObject nSetValueAddedService(int nDeviceId, ValueAddedServiceMsg serviceMsg);

    public static native ResponseObject nThirdLogin(ParamLogin paramLogin);

    public static native ResponseObject nIsThirdPartyAccount();

    public static native ResponseObject nQueryOtherUserInfo(String strUserId);

    public static native ResponseObject nOneTapLogin(ParamLogin paramLogin);

    public static native ResponseObject nOnlineState(int iSessionId);

    public static native boolean nCaptureLensUnit(String strDeviceSerial, int iChannelNo, boolean bIsForDoorbellCapture);

    public static native boolean nTouchEventPattern(ParamTouchEvent ParamTouchEvent);

    public static native boolean nRebootDevice(int iDeviceId);

    public static native void nSetUnitType(int iId, int UnitType);

    public static native void nSetUnitScaleType(int iDeviceId, int iChannelNo, int iUnitScaleType);

    public static native ResponseObject nGetDeviceWifiInfo(int iDeviceId, int nWaitSec);

    public static native ResponseInt nGetNewZoomLevel(int iId);

    public static native boolean nSetNewZoomLevelShare(int iId, int iChannelNo, int iDisplayType);

    public static native ResponseInt nGetNewZoomLevelShare(int iId, int iChannelNo);

    public static native ResponseObject nGetCloudStorageServerSign(long lStartNTPTime,
                                                                   ParamDeviceBase paramDeviceBase,
                                                                   boolean bIsForDoorbellCapture,
                                                                   int iWaitTime);

    public static native PwmpFRInfo nGetTimescaleTargetVideoInfo(int iWaitTime);

    public static native DdbDevicePartnerResp nGetDevicePartner(String deviceId);

    public static native ResponseObject nGetPetSearchResult(int iWaitTime, long targetTimeInSeconds);

    /**
     * Here the wait time comes first, unlike the many calls that put a device id first.
     * nDeleteShareDevice and nRemoveShare take two plain ints in that order, so swapping them at a
     * call site compiles without warning.
     */
    public static native ResponseObject nAddShareAccount(int iWaitTime, ParamShareDevice share, boolean needVoice);

    public static native boolean nDeleteShareDevice(int iWaitTime, int iUserId);

    public static native boolean nRemoveShare(int iWaitTime, int iUserId);

    public static native int nGetSupportShareCardPlay(String strDeviceSerial);

    public static native int nBindThirdAccount(ParamBindThirdAccount paramBindThirdAccount);

    public static native int nUnbindThirdAccount(ParamUnbindThirdAccount paramUnbindThirdAccount);

    public static native ResponseObject nGetUserRegisterTime();

    public static native ResponseObject nGetUtcTime();

    public static native int nGetOwnerUserId(int nDeviceId, int nType, int nIsFindEnable);

    /**
     * Generics are erased, so native code hands back a plain List and Java does not check its
     * elements at the call. An element of another class would throw ClassCastException only when
     * read as PwModDeviceSharedUser; the V2 method shares this return type.
     */
    public static native List<PwModDeviceSharedUser> nGetDeviceSharedUserListV1(int nDeviceId);

    public static native List<PwModDeviceSharedUser> nGetDeviceSharedUserListV2(int nDeviceId);

    /**
     * The returned int[] has no declared length, so any fixed position a caller reads should be
     * checked against length first, or indexing throws ArrayIndexOutOfBoundsException. If native
     * code returns null, the first access throws NullPointerException.
     */
    public static native int[] nGetMainStreamVideoSize(int iId, int iChannelNo);

    public static native List<String> nGetNVRDevices(int iID, int iWaitTime);

    public static native int nGetDevAICapSet(int iId);

    public static native int nGetDevWorkEnv(int iId);

    public static native boolean nSetDevWordEnv(int iId, int iEnable, int iDevWrokEnv);

    /**
     * Returns the base ResponseBase rather than ResponseObject. The two adjacent Strings and the
     * two adjacent ints can be swapped at a call site without a compile error.
     */
    public static native ResponseBase nSetShareExpire(int iID, String plateFormUserID, String plateOpenID, int iWaitTime, int iShareExpire, long lExpireTime);

    public static native ResponseObject nGetShareExpire(int iID, int iWaitTime);

    public static native boolean nGetTalkState(int id);

    public static native boolean nSetPushToken(ParamPushToken paramPushToken);

    public static native ResponseObject nGetPtzGuard(int iID);

    public static native ResponseObject nAddPtzGuard(int iID, int iChannelNo, PwModGuardInfo pwGuardInfo);

    public static native ResponseObject nDelPtzGuard(int iID, int iChannelNo, String strGuardId);

    /**
     * int iConfigIDs[] is C-style array syntax and declares exactly the same int[] parameter as
     * int[] iConfigIDs, so the JNI descriptor is unchanged.
     */
    public static native ResponseObject nGetDeviceConfigParam(int iId, int iConfigIDs[]);

    /**
     * iPicIDs and iPicValues arrive as two separate arrays. Nothing in Java checks that their
     * lengths agree, so a mismatch reaches native code as is.
     */
    public static native ResponseObject nSetDeviceDefinitions(int deviceId, int iFlag, int iSubFlag, int iPicGrade, int iPicIDs[], int iPicValues[]);

    public static native void nSetAudioEnable(ParamStreamSetup paramStreamSetup);

    /**
     * nStartUnion takes the callback index with two parameter objects, while nStopUnion and
     * nGetUnion take the index alone. A later stop or query can refer to the started union only
     * through that integer.
     */
    public static native boolean nStartUnion(int nCallBackIndex, ParamPtzUnion paramPtzUnion, ParamPlay paramPlay);

    public static native boolean nStopUnion(int nCallBackIndex);

    public static native PwDeviceUnion nGetUnion(int nCallBackIndex);

    public static native ResponseObject nSetVideoFrameParam(int iId, PwModVideoFrameParam param);

    public static native ResponseObject nGetVideoFrameParam(int iId);

    public static native int nGetMotionDetected(int iId);

    public static native boolean nSetMotionDetected(int iId, int iSensitivity);

    public static native ResponseInt nSetDevicePrivacyMask(int nCallbackIndex, int err, int cid);

    public static native ResponseInt nGetDevicePrivacyMask(int nCallbackIndex, int cid);

    public static native int nSetVoiceCoilMotor(int nCallbackIndex, int err, int cid);

    public static native boolean nSetSharePushState(int iID, int iType, int iChannelNum);

    /**
     * The class stores no reference to cbSys. Under JNI a passed object outlives the call only if
     * native code holds a global reference to it, so whether callbacks can still arrive after the
     * caller drops its own reference is decided natively. The same holds for the logger and LAN
     * discover callbacks below.
     */
    public static native void nXmSysSetCallback(ICbSys cbSys);

    public static native boolean nChangeDecodeType(int nID, int iDecodeType);

    /**
     * For each kind of playback, the start, stop and, where present, change calls share one
     * parameter type: ParamPlay, ParamPlayBack or ParamPlayFile. Whether stop must receive the
     * same instance passed to start is decided natively.
     */
    public static native boolean nStartRealPlay(ParamPlay paramPlay);

    public static native boolean nStopRealPlay(ParamPlay paramPlay);

    public static native boolean nChangeToRealPlay(ParamPlay paramPlay);

    public static native boolean nStartTfPlayback(ParamPlayBack paramPlayBack);

    public static native boolean nStopTfPlayback(ParamPlayBack paramPlayBack);

    public static native boolean nChangeToTfPlayback(ParamPlayBack paramPlayBack);

    public static native boolean nStartCloudPlayback(ParamPlayFile paramPlayFile);

    public static native boolean nStopCloudPlayback(ParamPlayFile paramPlayFile);

    /**
     * Initialization receives a channel number and a whole List of ParamStreamSetup.
     * nReleaseStreamHandler, nClearMediaCache and nSetAudioEnable each take a single
     * ParamStreamSetup.
     */
    public static native void nInitStreamHandler(int iChannelNo, ParamPlayerInitConfig paramPlayerInitConfig, List<ParamStreamSetup> listParamStreamSetup);

    public static native void nReleaseStreamHandler(ParamStreamSetup paramStreamSetup);

    public static native boolean nClearMediaCache(ParamStreamSetup paramStreamSetup);

    /**
     * The length is passed separately from the ByteBuffer, so Java does not check it against the
     * buffer's capacity or position. If native code reaches the memory through JNI's
     * GetDirectBufferAddress, a heap buffer (one that is not direct) yields NULL there.
     */
    public static native void nSetMediaBuffer(ByteBuffer buffer, int length);

    public static native boolean nSetCloudPlaybackFile(int nID, String szFileID);

    public static native boolean nSetCloudRecordingTime(int nID, int nEnable);

    public static native ResponseInt nGetCloudRecordingTime(int nID);

    public static native boolean nSetStrmEncryptDefault(ParamDeviceBase paramDeviceBase);

    public static native boolean nSetStreamType(int nID, int iChannelNo, int iStreamType);

    /**
     * The header length travels separately from the array, so nothing in Java stops it from
     * exceeding byteStrmHead.length. The key is passed as a String, and turning it into key bytes
     * happens natively.
     */
    public static native byte[] nAesDecrypt(byte[] byteStrmHead, int iStrmHeadLenght, String strKey);

    /**
     * nSetRecordParam returns an int, while nGetRecordParam returns a ResponseObject and takes its
     * own time-out argument.
     */
    public static native int nSetRecordParam(int nID, int iWaitSec, int iTimeLength, int iRecordType);

    public static native ResponseObject nGetRecordParam(int nID, int iSecondOverTime);

    public static native ResponseObject nGetRecordUploadState(int nID);

    public static native boolean nSetScheduleList(int iId, int iChannelNo, PwModScheduleList scheduleList);

    public static native PwModScheduleList nGetScheduleList(int iId, int nUserId);

    public static native ResponseObject nDownloadCloudStorage(ParamDeviceBase paramDeviceBase);

    public static native ResponseObject nDownloadCloudStorageOtherFile(ParamDeviceBase paramDeviceBase);

    public static native boolean nDownloadS3File(String strBucketName, String strObjectKey, String strSavePath);

    public static native ResponseObject nDownloadTimeLapse(int nDeviceId, String strFileName, String strSavePath);

    public static native ResponseObject nGetFwParams(int iId, int iNewValue, int iNewValue1);

    public static native ResponseObject nGetBaseStationSignalInfo(int iId);

    public static native ResponseObject nGetBaseStationBindDev(int iId);

    public static native ResponseObject nSetSolarPanel(int iId, int iSolarPanelStatus, int iMode);

    public static native String nGet4gCameraScretKey(String packet);

    /**
     * The request builders return byte[] to the caller. nBindCreateIpcHeartbeatReq takes an int,
     * and nBindCreateBindIpcApType3Ack is the only builder that also takes a byte[] in.
     */
    public static native byte[] nBindCreateIpcHeartbeatReq(int type);

    public static native byte[] nBindCreateGetIpcInfoReq();

    public static native byte[] nBindCreateGetIpcSearchWifiListReq();

    public static native byte[] nBindCreateBindIpcApAccountReq(ParamBind paramBind, int channelAbility);

    public static native byte[] nBindCreateGetIpcBindingInfoReq();

    public static native byte[] nBindCreateGetIpcBindLogReq();

    public static native byte[] nBindCreateBindIpcApType3Req(ParamBind paramBind);

    public static native byte[] nBindCreateBindIpcApType3Ack(byte[] data);

    public static native PwDeviceConnectResp nBindDeviceApType3(ParamBind bindParam);

    public static native ResponseObject nGet4gDeviceParams(int argInt, int argInt1, int argInt2);

    // Alarm
    public static native boolean nCallNativeBoolean(ParamNativeCall paramNativeCall);

    /**
     * The three nCallNative* entries take the same ParamNativeCall and differ only in return type,
     * so the caller picks the one that matches the native result. The Object returned by this one
     * must be cast before use.
     */
    public static native Object nCallNativeObject(ParamNativeCall paramNativeCall);

    public static native void nCallNativeVoid(ParamNativeCall paramNativeCall);

    /**
     * From here many methods take several plain int arguments in a row. The compiler accepts them
     * in any order, so each call site must follow the native side's positional order exactly.
     */
    public static native int nSetAlarmSuppression(int argInt, int argInt1, int argInt2, int argInt3);

    public static native ResponseObject nSetAlarmZone(int argInt, int argInt1, PwModAlarmZone argObject);

    public static native ResponseObject nSetChannelAlarmZone(int argInt, int argInt1, int argInt2, PwModChannelDetectZone argObject);

    public static native boolean nSetAlarmLowPower(int argInt, int argInt1, PwModAlarmState argObject);

    public static native boolean nSetAlarmCombind(int argInt, int argInt1, PwModAlarmState argObject);

    public static native boolean nSetAlarmNormal(int argInt, int argInt1, PwModAlarmState argObject);

    public static native ResponseObject nGetAlarmLowPower(int argInt);

    public static native ResponseObject nGetAlarmCombind(int argInt);

    public static native ResponseObject nGetAlarmNormal(int argInt);

    public static native ResponseObject nGetAlarmCalendar(int argInt, int argInt1, int argInt2, int argInt3, int argInt4);

    public static native ResponseInt nModifyIpcTodayIndex(int argInt, int argInt1);

    public static native int nSetAlarmVoice(int argInt, PwModAlarmVoice argObject);

    public static native ResponseObject nGetAlarmVoice(int argInt);

    /**
     * The setter accepts any Object while the getter returns PwModAlarmTimeInterval, so the
     * compiler does not require the written value to match the type read back. The LED, low-power
     * light and statistic calls below also take a plain Object, and their getters return Object.
     */
    public static native boolean nSetAlarmSettingTimeInterval(Object argObject);

    public static native PwModAlarmTimeInterval nGetAlarmSettingTimeInterval(int argInt);

    public static native boolean nSetVolumeAndStateLed(Object argObject);

    public static native Object nGetVolumeAndStateLed(Object argObject);

    /**
     * Unlike most getters in this class, this one returns the same typed model, PwModTfRecord,
     * that nSetTfRecord accepts, so a value read can be passed straight back. nGetVideoBitRate,
     * nGetDeviceTimeLapse and nGetLedStateD pair with their setters the same way.
     */
    public static native PwModTfRecord nGetTfRecord(int argInt);

    public static native PwModAlarmIndex nGetIpcTfAlarmIndex(ParamGetAlarmIndex paramGetAlarmIndex);

    public static native boolean nSetBacklightOptimize(int argInt, int argInt1);

    public static native int nGetBacklightOptimize(int argInt);

    public static native int nGetStreamEncrypt(int argInt);

    public static native boolean nSetTfRecord(int argInt, int argInt1, PwModTfRecord argObject);

    /**
     * Takes no argument, so the value it returns comes from state the native side kept, not from
     * anything passed here.
     */
    public static native long nGetLastError();

    public static native boolean nSetLowPowerLight(Object argObject);

    public static native Object nGetLowPowerLight(Object argObject);

    public static native ResponseObject nGetLightW(int argInt);

    public static native Object nGetLowPowerDeviceStatistic(Object argObject);

    public static native ResponseObject nGetLowPowerBattery(int argInt, int argInt1);

    public static native int nSetPlayGroup(int argInt, String argObject);

    public static native ResponseObject nGetDeviceLogoWatermark(int argInt);

    public static native ResponseObject nSetDeviceLogoWatermark(int argInt, int argInt1, int argInt2);

    public static native ResponseObject nGetNightVision(int argInt);

    public static native ResponseObject nGetChannelAlarmZone(int argInt, int argInt1);

    public static native ResponseObject nGetAlarmZone(int argInt);

    public static native ResponseObject nGetAlarmTrackTypeState(int argInt);

    public static native ResponseObject nSetAlarmTrackTypeState(int argInt, AlarmTrackTypeState alarmTrackTypeState);

    public static native ResponseObject nNetGetDevAlarmLinkageState(int argInt);

    public static native ResponseObject nNetSetDevAlarmLinkageState(int argInt, AlarmLinkageState alarmLinkageState);

    public static native ResponseObject nGetUpdateState(int argInt);

    public static native ResponseObject nGetSuperNightVision(int argInt);

    public static native ResponseObject nGetSmartNightVision(int argInt);

    public static native ResponseObject nGetWhiteLightTime(int argInt);

    public static native ResponseObject nGetAllAbilitySet(String argObject);

    public static native ResponseObject nGetSuperStarLightOrderFromServer(int argInt);

    public static native ResponseObject nGetDevOrderFromServer(int iID,int iRetryTime);

    public static native String nGetBusinessType(int argInt);

    public static native boolean nNetCleanUp();

    public static native String nGetAppVersion(int iID);

    /**
     * The getter takes a ParamDeviceBase but the setter takes a plain Object, so the compiler does
     * not tie the two sides to one type.
     */
    public static native ResponseObject nGetVisualAngleType(ParamDeviceBase paramDeviceBase);

    public static native boolean nSetVisualAngleType(Object argObject);

    public static native ResponseObject nGetDeviceWorkMode(int argInt);

    public static native boolean nSetDeviceWorkMode(int argInt, PwDeviceWorkMode pwDeviceWorkMode);

    public static native ResponseObject nGetDeviceWorkParams(int argInt, int argInt1, int argInt2);

    public static native ResponseObject nGetDevicePirTestMode(int argInt);

    public static native ResponseObject nSetDevicePirTestMode(int argInt, ClientPirTestMode clientPirTestMode);

    public static native void nSetPlayPirTestMode(int argInt, int argInt1);

    public static native ResponseObject nGetMotorSpeed(int argInt);

    public static native boolean nSetMotorSpeed(int argInt, PwDeviceMotorSpeed pwDeviceMotorSpeed);

    public static native int nSetNetworkUnstableState(int argInt, int argInt1, int argInt2);

    public static native ResponseObject nGetNetworkUnstableState(int argInt);

    public static native boolean nSetVideoBitRate(int argInt, int argInt1, PwModVideoBitRate argObject);

    public static native PwModVideoBitRate nGetVideoBitRate(int argInt);

    public static native boolean nSendNailDevIp(int argInt, int argInt1);

    public static native ResponseObject nGetServerAddr(String argObject, int argInt);

    public static native ResponseObject nGetDeviceNetConfig(int argInt);

    public static native ResponseObject nGetSharedDeviceNetConfig(int argInt, int argInt1);

    public static native ResponseObject nGetUserRightAbs();

    public static native ResponseInt nGetCardRecordingTime(int argInt);

    public static native boolean nSetCardRecordingTime(int argInt, int argInt1);

    /**
     * No length check is applied to the byte[] on the Java side; an empty array, or a null
     * reference as NULL, reaches native code as given.
     */
    public static native int nSetProfilePicture(int argInt, byte[] argObject, int argInt1);

    public static native boolean nSetNewZoomLevel(int argInt, int argInt1);

    public static native boolean nSetZoomLevel(int argInt, int argInt1);

    public static native ResponseInt nGetZoomLevel(int argInt);

    public static native ResponseObject nGetAlarmSuppression(int argInt);

    public static native PwModApInfo nGetApInfo(int argInt);

    public static native boolean nIsAudioMute(int nId);

    public static native ResponseObject nNetLoginSeverGetLicence(int argInt, boolean argInt1);

    /**
     * fileNameLen travels beside the filename String, and Java does not check that it matches
     * filename.length().
     */
    public static native ResponseObject nNetPictureServerParamInit(String argObject, String fullPathName, String filename, int fileNameLen);

    public static native ResponseObject nGetDeviceFunFeature(int argInt, int argInt1);


    public static native ResponseObject nSetDeviceBinningEnable(int argInt, int argInt1, int argInt2);

    public static native ResponseInt nGetDeviceBinningEnable(int argInt, int argInt1);

    public static native void nSetCheckOverexposeEnable(int argInt, boolean argObject);

    public static native boolean nSetTimeZoneNo(int argInt, int argInt1);

    public static native int nGetTimeZone(int argInt);

    /**
     * The rate is a float passed unchanged and the accepted values are defined natively. The void
     * return gives Java no sign of whether a value was refused.
     */
    public static native void nSetPlayRate(int argInt, float argFloat);

    public static native void nXmSetLogger(ICbLogger obj);

    public static native ResponseInt nGetDownloadLanguageState(int argInt);

    public static native boolean nSetDevTfPlaybackRate(int argInt, int argInt1);

    /**
     * Unlike nSetDevTfPlaybackRate and nRelocatePlayback, these three playback controls return
     * void and report nothing.
     */
    public static native void nFastForward(int argInt, int argInt1);

    public static native void nPausePlay(int argInt);

    public static native void nResumePlay(int argInt, int argInt1);

    public static native boolean nRelocatePlayback(int nId, PwModPwTime seekPwTime, int iChannelNo);

    /**
     * Takes no player or device id, so it cannot be aimed at a single player by argument.
     */
    public static native void nSwitchVideoModel(int nDecodeType, int nRenderType);

    public static native int nSetDynamoDBClientUTCTime(long curAppTimestamp);

    /**
     * java.lang.String is written out in full but is the same type as the String used elsewhere,
     * so the JNI descriptor is unaffected.
     */
    public static native java.lang.String nGetCustomVerifyCode(String account,int lang,int bits);

    public static native boolean nNetResetPtz(int iID);

    public static native boolean nPtzGoto(int iID, PwModGPoint pwModGPoint);

    public static native boolean nSetPositionLink(int id, DevicePanoViewCtl panoViewCtl);

    public static native ResponseObject nNetQueryResetPtzResult(int iID);

    public static native boolean nSetDeviceTimeLapse(int iID, PwModDeviceTimeLapse pwModDeviceTimeLapse);

    public static native PwModDeviceTimeLapse nGetDeviceTimeLapse(int iID);

    public static native ResponseObject nGetAppCommonConfToObj(String strTableName);

    public static native DdbStringResp nGetWebMessageTemplate(long msgKey, String szBasicInfo);

    public static native PwModQrInfo nGetBindQrInfo(String szBasicInfo);

    public static native PwSysDynamoDBConfig nGetPwSysDynamoDBConfig(boolean isFreeClient);

    public static native String nGet4GMgrIp();

    public static native boolean nNetSwitch4GMgr(int channelID);

    public static native boolean nPtzCollectionMove(int iID, int nTimeInterval, int nIndex);

    public static native boolean nSetPtzMoveTrack(int iID, int nTimeInterval, boolean IsRun);

    public static native boolean nPtzCustomLensLocation(int iID, int nTimeInterval, PwModGPoint pwGPoint);

    public static native ResponseObject nGetZoomCorrectionInfo(int id, int channelId);

    public static native DdbStringResp nGetWebUserActivity(String szBasicInfo);

    public static native int nSetWebUserActivity(String szBasicInfo, String activityName);

    /**
     * Three String arguments and no result: swapped values compile, and a failed setup is not
     * reported through this call.
     */
    public static native void nGlobalInitDynamoDBClient(String accessKey, String accessValue, String RegionName);

    /**
     * The only method here without the leading n. Under default JNI lookup its C symbol is
     * Java_com_pw_sdk_api_PwNativeApi_setupMuxer, so renaming it would break the link.
     */
    public static native void setupMuxer(int nId);

    public static native int nSetUserEnvInfo(String umengTokenDeviceId, int nEnable, String strID);

    public static native byte[] nGetAppProfilePicture(int userID);

    public static native PwModUserAppInfo nGetAppUserInfo(int iSetUserEnvInfo);

    public static native int nSetUserNickName(int iSetUserEnvInfo, String nickName);

    public static native ResponseObject nGetVoiceCoilMotor(int iID);

    public static native ResponseObject nGetUpgradeCondition(String szBasicInfo);

    /**
     * The colour arrives as three separate ints. Nothing in Java clamps them, so out-of-range
     * values reach native code as given.
     */
    public static native void nSetSurfaceBgColor(int id, int colorR, int colorG, int colorB);

    public static native boolean nLogout(int iID);

    public static native PwModLedStateD nGetLedStateD(int iID);

    public static native boolean nSetLedStateD(int iID, PwModLedStateD pwLedState);

    public static native boolean nSetForceSensor(int iID, int nValue);

    public static native boolean nRemoveForceSensor(int iID);

    public static native int nSetIpcFirmwareVersion(String strDeviceVertifyCode, String strFirmwareVersion);

    public static native ResponseInt nGetTrackState(int deviceId);

    /**
     * These return the same PwDeviceConnectResp as the nBindParse* methods but take a device id
     * instead of raw bytes.
     */
    public static native PwDeviceConnectResp nGetDeviceBindingInfo(int nDeviceId);

    public static native PwDeviceConnectResp nGetDeviceBindLog(int nDeviceId);

    public static native PwDeviceConnectResp nGetDeviceSearchWifiList(int nDeviceId);

    public static native PwDeviceConnectResp nBindLanDevice(ParamBind paramBind);

    public static native PwDeviceConnectResp nBindDeviceAccount(ParamBind paramBind);

    public static native String nGetUserSessionId();

    /**
     * Destroy takes a single int, and nothing in Java ties it to a value returned by or passed to
     * nCreateLinkageEngine.
     */
    public static native int nDestroyLinkageEngine(int id);

    public static native int nCreateLinkageEngine(int argInt, ParamLinkageInit paramLinkageInit);

    public static native ResponseObject nQueryUserBindThirdAccount(String platformThirdAccountID);

    public static native PwUserConfig nGetUserLogConfig(String szBasicInfo);

    public static native int nEnableUserLogUpload(String userId, boolean enable);

    /**
     * Takes the same table-name String as nGetAppCommonConfToObj but returns DdbStringResp instead
     * of ResponseObject.
     */
    public static native DdbStringResp nGetAppCommonConf(String strTableName);

    public static native ResponseObject nGetMainDeviceList(ParamDeviceFreshListReq paramDeviceFreshListReq);

    /**
     * sessionId is a plain int on these picture calls, whereas nGetUserSessionId returns a String.
     * No conversion between the two appears here.
     */
    public static native ResponseObject nNetPicSeverGetPicListV2(int sessionId, ParamPicListV2 picListV2);

    public static native ResponseObject nNetDownLoadPicture(int sessionId, PicIndexData picIndexData, int isDownloadThum);

    public static native ResponseObject nGetTaskPicList(int sessionId, long lTimeStamp, ParamPicListV2 picListV2);

    public static native ResponseObject nDownloadTaskPic(int sessionId, PicIndexData picIndexData, int isDownloadThum);

    public static native boolean nAiServerInit(String domain, int port);

    public static native boolean nAiServerDestroy();

    /**
     * The image is a byte[] with a separate len that Java does not check against buffer.length;
     * nAiDetect and nAiFeedbackPicture take the same pair.
     */
    public static native int nAiImageEnhance(int deviceId, byte[] buffer, int len, int format, String fileName);

    public static native ResponseObject nAiDetect(int deviceId, byte[] buffer, int len, int format);

    public static native boolean nAiFeedback(int deviceId);

    /**
     * The threshold is passed as a String, so Java applies no numeric check. The result is an
     * erased List whose elements are checked only when read.
     */
    public static native List<PwRecognitionResult> nImageRecognition(String imagePath, String dxtFile, String threshold);

    public static native int nAiFeedbackPicture(byte[] buffer, int len, int state);

    public static native boolean nSetPushScheduleList(int deviceId, int action, PwModScheduleList list);

    public static native PwModScheduleList nGetPushScheduleList(int deviceId, int action);

    /**
     * userCount travels beside the list, and Java does not check it against
     * thumFileNamePaths.size().
     */
    public static native boolean nSetThumbPathList(int userCount, List<String> thumFileNamePaths);

    /**
     * Apart from start and the callback setter, the LAN discover calls take no arguments, so
     * create, stop and destroy act on native state. The callback object follows the same reference
     * rule as the system callback above.
     */
    public static native int nCreateLanDiscover();

    public static native int nStartLanDiscover(ParamSearch paramSearch);

    public static native int nStopLanDiscover();

    public static native int nDestroyLanDiscover();

    public static native int nSyncDeviceTime(int id);

    public static native int nGetDeviceId(String szDevId);

    public static native int nSetLanDiscoverCallback(IBindLanDiscoverCallback iLanDiscoverCallback);

    /**
     * A null AssetManager reaches native code as NULL. nStopAiEnhance takes only the device id, so
     * start and stop are linked by that id alone.
     */
    public static native boolean nStartAiEnhance(AssetManager assetManager, int deviceId, ParamAiInferOption inferOption);

    public static native void nStopAiEnhance(int deviceId);

    public static native int nBenchmarkAiColorize(AssetManager assetManager, ParamAiInferOption inferOption);

    public static native ResponseObject nGetDeviceMsgById(ParamQueryDeviceByIdReq queryDeviceByIdReq);

    public static native int nRegisterNetSdkCallback();

    public static native PwDeviceConnectResp nGetDeviceType(int nDeviceId);

    public static native PwDeviceConnectResp nGetDeviceInfoInAp(int nDeviceId);

    public static native ResponseObject nGetDeviceAIDetection(int id);

    /**
     * Five plain ints in a row, so only their position tells the id, channel, type, module and
     * action apart.
     */
    public static native int nSetDeviceAIDetection(int id, int channelId, int type, int module, int action);

    /**
     * All three two-factor calls take ParamAccount2faCom and return ResponseObject, so the object
     * type does not choose the operation; the method called does.
     */
    public static native ResponseObject nGetAccount2faInfo(ParamAccount2faCom param);

    public static native ResponseObject nSetAccount2faEnable(ParamAccount2faCom param);

    public static native ResponseObject nSetAccount2faTrustOperate(ParamAccount2faCom param);

    /**
     * Takes a single String and returns the base ResponseBase, whereas nNetVerifyAccount near the
     * top takes a ParamFreeClientValidCheck and returns ResponseObject.
     */
    public static native ResponseBase nVerifyAccount(String szQueryUid);

}
