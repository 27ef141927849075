package com.pw.sdk.android;

import app.log.LogUtil;

import app.applog.AppLog;

import app.device.AppUtils;
import app.device.FilePathUtil;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback;
import com.pw.sdk.pwsdkmodel.cb.ICbSys;
import com.pw.sdk.pwsdkmodel.jni.NormalJniData;
import com.pw.sdk.pwsdkmodel.jni.PwmpFRInfo;
import com.pw.sdk.pwsdkmodel.jni.bind.LegacyBroadcastInfo;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.pw.sdk.pwsdkmodel.model.PwRecognitionResult;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.bind.ParamSearch;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageInit;
import com.pw.sdk.pwsdkmodel.param.player.PlayerVideoInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.setup.ParamAiInferOption;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRecord;
import com.pw.sdk.pwsdkmodel.param.sys.ParamStreamSetup;
import com.un.componentax.utils.AppContext;
import java.util.List;
import java.util.Objects;

/**
 * Static entry points grouped by feature. Each nested module forwards to PwNativeApi and adds
 * logging or small argument defaults.
 */
public class PwSdk{
    /**
     * One callback holder is shared by every module in this class. It is public and reassignable,
     * so all modules see the same instance.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    public static Context getAppContext(){
        // The context must be installed in AppContext before any caller needs it. Otherwise this
        // throws instead of returning null.
        Context context = AppContext.getAppContext();
        if (context == null) {
            throw new NullPointerException("[PwLog]PwSdk getAppContext must ApplicationUtil.setContext first.");
        }
        return context;
    }

    public static ICbSys getCbNative(){
        return cbNative;
    }

    /**
     * Linkage calls are keyed by device id, and the engine for an id is created and destroyed
     * through this module.
     */
    public static class PwModuleLinkage{

        /**
         * 创建联动设备实例。
         *
         * @param deviceId  设备Id
         * @param linkageConfig 联动配置
         */
        public static void createEngine(int deviceId, ParamLinkageInit linkageConfig){
            LogUtil.info("[PwLog]createEngine() dev=[" + deviceId + "], config=[" + linkageConfig + "]");
            PwNativeApi.nCreateLinkageEngine(deviceId,linkageConfig);
        }

        /**
         * 销毁联动设备实例。
         */
        public static void destroyEngine(int deviceId){
            LogUtil.info("[PwLog]destroyEngine() dev=[" + deviceId + "]");
            PwNativeApi.nDestroyLinkageEngine(deviceId);
        }

        /**
         * 开始自动联动。参数为空时使用只带设备Id的默认参数。
         *
         * @param deviceId  设备Id
         * @param linkageCorrect 联动参数
         */
        public static void startAutoLinkage(int deviceId,ParamLinkageCorrect linkageCorrect){
            LogUtil.info("[PwLog]startAutoLinkage() dev = [" + deviceId + "]" +
                    ",param=[" + linkageCorrect + "]");
            // When no param is given, a default is built carrying only the device id. The id is
            // also passed separately to the native call in both cases.
            if (linkageCorrect == null) {
                linkageCorrect = new ParamLinkageCorrect();
                //传设备Id
                linkageCorrect.setDeviceId(deviceId);
            }
            PwNativeApi.nStartAutoLinkage(deviceId,linkageCorrect);
        }

        /**
         * 开始手动联动。参数为空时使用只带设备Id的默认参数。
         *
         * @param deviceId 设备Id
         */
        public static void startManualLinkage(int deviceId,ParamLinkageCorrect linkageCorrect){
            LogUtil.info("[PwLog]startManualLinkage() dev = [" + deviceId + "]" +
                    ",param=[" + linkageCorrect + "]");
            // Same defaulting as auto linkage: a null param becomes a default holding only the
            // device id.
            if (linkageCorrect == null) {
                linkageCorrect = new ParamLinkageCorrect();
                linkageCorrect.setDeviceId(deviceId);
            }
            PwNativeApi.nStartManualLinkage(deviceId,linkageCorrect);
        }

        /**
         * 终止自动联动。
         * @param deviceId 设备Id
         */
        public static void stopAutoLinkage(int deviceId){
            LogUtil.info("[PwLog]startAutoLinkage() dev = [" + deviceId + "]");
            PwNativeApi.nStopAutoLinkage(deviceId);
        }

        /**
         * 终止手动联动。
         * @param deviceId 设备Id
         */
        public static void stopManualLinkage(int deviceId){
            LogUtil.info("[PwLog]stopManualLinkage() dev = [" + deviceId + "]");
            PwNativeApi.nStopManualLinkage(deviceId);
        }
    }

    public static class PwModuleWatchBird {

        /**
         * 图片识别。
         * @return 识别结果列表
         */
        public static List<PwRecognitionResult> imageRecognition(String jpegPath, String modelPath, String configJson) {
            return PwNativeApi.nImageRecognition(jpegPath, modelPath, configJson);
        }
    }

    /**
     * Binding, SmartLink broadcast, AP connect and LAN discovery calls. Most return the native
     * result, sometimes mapped to a boolean.
     */
    public static class PwModuleBind {

        public static String analysis4GUuid(String uuid) {
            return PwNativeApi.nAnalysis4GUuid(uuid);
        }

        /**
         * 创建SmartLink广播
         * @return 操作结果
         */
        public static boolean createSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]createSmartLinkBroadcast begin.");
            int result = PwNativeApi.nCreateSmartLinkBroadcast();
            // The native layer reports success as 0. Any other code is logged with its value and
            // collapses to false, so callers lose the specific code.
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]createSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]createSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        /**
         * 暂停SmartLink广播
         * @return 操作结果
         */
        public static boolean pauseSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]pauseSmartLinkBroadcast begin.");
            int result = PwNativeApi.nPauseSmartLinkBroadcast();
            // As with create, only 0 counts as success. Other codes are logged and reported as
            // false.
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]pauseSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]pauseSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        /**
         * 恢复SmartLink广播
         * @return 操作结果
         */
        public static boolean resumeSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]resumeSmartLinkBroadcast begin.");
            int result = PwNativeApi.nResumeSmartLinkBroadcast();
            // Only 0 counts as success. Other codes are logged and reported as false.
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]resumeSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]resumeSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        /**
         * 停止SmartLink广播
         * @return 操作结果
         */
        public static boolean stopSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]stopSmartLinkBroadcast begin.");
            int result = PwNativeApi.nStopSmartLinkBroadcast();
            // Only 0 counts as success. Other codes are logged and reported as false.
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]stopSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]stopSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        public static boolean setDeviceBindArea(String province, String city, String county, String addr) {
            return PwNativeApi.nSetDeviceBindArea(province, city, county, addr);
        }

        /**
         * 绑定设备到账号
         * @param param 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindDeviceAccount(ParamBind param) {
            LogUtil.debug("[PwLog][bind]bindDeviceAccount begin.");
            PwDeviceConnectResp resp = PwNativeApi.nBindDeviceAccount(param);
            LogUtil.info("[PwLog][bind]bindDeviceAccount() return=[" + resp + "]");
            return resp;
        }

        /**
         * AP绑定（类型2）
         * @param param 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindDeviceApType2(ParamBind param) {
            LogUtil.debug("[PwLog][bind]bindDeviceApType2 begin.");
            PwDeviceConnectResp resp = PwNativeApi.nBindDeviceApType2(param);
            LogUtil.info("[PwLog][bind]bindDeviceApType2() return=[" + resp + "]");
            return resp;
        }

        /**
         * AP绑定（类型3）
         * @param param 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindDeviceApType3(ParamBind param) {
            LogUtil.debug("[PwLog][bind]bindDeviceApType3 begin.");
            PwDeviceConnectResp resp = PwNativeApi.nBindDeviceApType3(param);
            LogUtil.info("[PwLog][bind]bindDeviceApType3() return=[" + resp + "]");
            return resp;
        }

        /**
         * 创建设备链接
         * @return 操作结果
         */
        public static int createDeviceConnect() {
            // Unlike the broadcast methods, the connect and discover calls return the raw native
            // code, so callers must interpret it themselves.
            int result = PwNativeApi.nCreateDeviceConnect();
            LogUtil.info("[PwLog][bind]createDeviceConnect() result=[" + result + "].");
            return result;
        }

        /**
         * 通过Ap连接设备
         * @param apName Wifi名
         * @return 操作结果
         */
        public static int connectDevice(String apName) {
            int result = PwNativeApi.nConnectDevice(apName);
            LogUtil.info("[PwLog][bind]connectDevice(" + apName + ") result=[" + result + "].");
            return result;
        }

        /**
         * 绑定局域网里的设备
         * @param bindParam 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindLanDevice(ParamBind bindParam) {
            // A null param never reaches the native layer. The caller gets a response built with
            // -1 and -1L and must treat that as failure.
            if (bindParam == null) {
                LogUtil.info("[PwLog][bind]bindLanDevice() param is null.");
                return new PwDeviceConnectResp(-1, -1L);
            }
            LogUtil.debug("[PwLog][bind]bindLanDevice() paramBind="+bindParam);
            PwDeviceConnectResp resp = PwNativeApi.nBindLanDevice(bindParam);
            LogUtil.info("[PwLog][bind]bindLanDevice() paramBind = [" + bindParam + "]," +
                        " return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取4G设备密钥
         * @return 密钥信息
         */
        public static String get4gCameraSecretKey(String apName) {
            String key = PwNativeApi.nGet4gCameraScretKey(apName);
            // The key itself is never written to the log. A non-null key shows as *** and a
            // missing one as null.
            LogUtil.info("[PwLog][bind]get4gKey() uuid=[" + apName + "],key=[" + (key == null ? null : "***") + "]");
            return key;
        }

        /**
         * 获取设备类型
         * @return 响应，见{@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp getDeviceType() {
            LogUtil.debug("[PwLog][bind]getDeviceType begin.");
            // The argument is fixed in code. Callers of this method cannot change it.
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceType(2);
            LogUtil.info("[PwLog][bind]getDeviceType() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取设备搜索到的WiFi列表
         * @return 响应，见{@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp getDeviceSearchWifiList() {
            LogUtil.debug("[PwLog][bind]getDeviceSearchWifiList begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceSearchWifiList(5);
            LogUtil.info("[PwLog][bind]getDeviceSearchWifiList() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取设备绑定信息
         */
        public static PwDeviceConnectResp getDeviceBindingInfo() {
            LogUtil.debug("[PwLog][bind]getDeviceBindingInfo begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceBindingInfo(3);
            LogUtil.info("[PwLog][bind]getDeviceBindingInfo() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取ap模式下设备信息
         */
        public static PwDeviceConnectResp getDeviceInfoInAp() {
            LogUtil.debug("[PwLog][bind]getDeviceInfoInAp begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceInfoInAp(5);
            LogUtil.info("[PwLog][bind]getDeviceInfoInAp() return=[" + resp + "]");
            return resp;
        }

        /**
         * 同步设备时间
         */
        public static int syncDeviceTime() {
            LogUtil.debug("[PwLog][bind]syncDeviceTime begin.");
            int resp = PwNativeApi.nSyncDeviceTime(5);
            LogUtil.info("[PwLog][bind]syncDeviceTime() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取设备绑定日志，成功时打印日志内容
         */
        public static PwDeviceConnectResp getDeviceBindLog() {
            LogUtil.debug("[PwLog][bind]getDeviceBindLog begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceBindLog(20);
            // The bind log is only printed when the call succeeded with code 0 and the payload is
            // NormalJniData. A null response or any other payload type skips printing, but the
            // response is still returned.
            if (resp != null && resp.getResultCode() == 0 && resp.getResponse() instanceof NormalJniData) {
                NormalJniData data = (NormalJniData) resp.getResponse();
                LogUtil.info("[PwLog]getDeviceBindLog print begin.");
                // The log text goes out under its own tag, between the begin and end markers, so
                // it can be pulled from the app log as one block.
                LogUtil.info("[IPC_BIND_LOG]" + data.getStringValue());
                LogUtil.info("[PwLog]getDeviceBindLog print end.");
            }
            LogUtil.info("[PwLog][bind]getDeviceBindLog() return=[" + resp + "]");
            return resp;
        }

        /**
         * 解析二维码绑定信息
         * @return 绑定信息
         */
        public static PwModQrInfo getBindQrInfo(String notice) {
            return PwNativeApi.nGetBindQrInfo(notice);
        }

        public static void setBindCallback(PwSdkCb.PwBindCb cb) {
            LogUtil.info("[PwLog][bind]setBindCallback() cb = [" + cb + "]");
            // There is one shared bind callback slot. Each call replaces the previous one, and
            // passing null stores null.
            pwSdkCb.cbPwBind = cb;
        }

        public static boolean startSmartLinkBroadcast(LegacyBroadcastInfo info) {
            // A null info returns false before the native call. This method logs through AppLog,
            // while the other broadcast methods use LogUtil.
            if (info == null) {
                AppLog.error("[PwLog][bind]startSmartLinkBroadcast() fail, info is null.");
                return false;
            }
            int result = PwNativeApi.nStartSmartLinkBroadcast(info);
            boolean isSuccess = result == 0;
            if (isSuccess) {
                AppLog.info("[PwLog][bind]startSmartLinkBroadcast() success. info=[" + info + "]");
            } else {
                AppLog.error("[PwLog][bind]startSmartLinkBroadcast() fail, info=[" + info + "]");
            }
            return isSuccess;
        }

        public static int createLanDiscover() {
            int result = PwNativeApi.nCreateLanDiscover();
            LogUtil.info("[PwLog][bind]createLanDiscover() result=[" + result + "].");
            return result;
        }

        public static int stopLanDiscover() {
            int result = PwNativeApi.nStopLanDiscover();
            LogUtil.info("[PwLog][bind]stopLanDiscover() result=[" + result + "].");
            return result;
        }

        public static int destroyLanDiscover() {
            int result = PwNativeApi.nDestroyLanDiscover();
            LogUtil.info("[PwLog][bind]destroyLanDiscover() result=[" + result + "].");
            return result;
        }

        public static int setLanDiscoverCallback(IBindLanDiscoverCallback callback) {
            int result = PwNativeApi.nSetLanDiscoverCallback(callback);
            LogUtil.info("[PwLog][bind]setLanDiscoverCallback() callback=[" + callback + "] result=[" + result + "].");
            return result;
        }

        public static int startLanDiscover(ParamSearch param) {
            int result = PwNativeApi.nStartLanDiscover(param);
            LogUtil.info("[PwLog][bind]startLanDiscover() param=[" + param + "] result=[" + result + "].");
            return result;
        }

        public static int destroyDeviceConnect() {
            int result = PwNativeApi.nDestroyDeviceConnect();
            LogUtil.info("[PwLog][bind]destroyDeviceConnect() result=[" + result + "].");
            return result;
        }

        public static int disconnectDevice() {
            int result = PwNativeApi.nDisconnectDevice();
            LogUtil.info("[PwLog][bind]disconnectDevice() result=[" + result + "].");
            return result;
        }

        /**
         * 获取用户权限，超时或为空时重试一次
         */
        public static ResponseObject getUserRightAbs() {
            ResponseObject result = PwNativeApi.nGetUserRightAbs();
            // Retries exactly once, and only when the first call returns null or reports a
            // timeout. Whatever the second call returns is passed back as-is, even if it is null
            // or timed out again.
            if (result == null || result.isTimeOutError()) {
                result = PwNativeApi.nGetUserRightAbs();
            }
            return result;
        }

        /**
         * 销毁SmartLink广播
         * @return 结果
         */
        public static boolean destroySmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]destroySmartLinkBroadcast begin.");
            int result = PwNativeApi.nDestroySmartLinkBroadcast();
            // Only 0 counts as success. Other codes are logged and reported as false.
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]destroySmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]destroySmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }
    }

    /**
     * Media calls keyed by device id and record config id. Most pass the native result straight
     * back.
     */
    public static class PwModuleMedia {
        private static boolean sMontageEnabled = false;

        public static boolean removeForceSensor(int id) {
            return PwNativeApi.nRemoveForceSensor(id);
        }

        /**
         * 清除媒体缓存
         *
         * @param deviceId 流句柄Id
         */
        public static boolean clearMediaCache(int deviceId) {
            // Cache clearing reuses the same release-style stream setup as releaseStreamHandler,
            // built only from the device id.
            ParamStreamSetup streamSetup = ParamStreamSetup.createForRelease(deviceId);
            boolean b = PwNativeApi.nClearMediaCache(streamSetup);
            return b;
        }

        /**
         * 判断是否静音
         */
        public static boolean isAudioMute(int deviceId) {
            boolean b = PwNativeApi.nIsAudioMute(deviceId);
            LogUtil.info("[PwLog]isAudioMute() returned: " + b);
            return b;
        }

        public static boolean isMontageEnabled() {
            return sMontageEnabled;
        }

        public static PlayerVideoInfo getVideoInfo(int deviceId, int recordCfgId) {
            PlayerVideoInfo ret = PwNativeApi.nGetVideoInfo(deviceId, recordCfgId);
            LogUtil.info("[PwLog]getVideoInfo() return=[" + ret + "], deviceId=[" + deviceId + "]," +
                    " channelId=[" + recordCfgId + "]");
            return ret;
        }

        public static int getPlaySensorId(int deviceId, int recordCfgId) {
            int id = PwNativeApi.nGetPlaySensorId(deviceId, recordCfgId);
            LogUtil.info("[PwLog]getPlaySensorId() deviceId = [" + deviceId + "], channelId = [" + recordCfgId + "]" +
                    " return = [" + id + "].");
            return id;
        }

        public static PwModViewPort getViewPort(int deviceId, int surfaceId) {
            PwModViewPort ret = PwNativeApi.nGetViewPort(deviceId, surfaceId);
            return ret;
        }

        /**
         * 截图
         *
         * @param deviceId        流通道号
         * @param recordCfgId     流通道配置号
         * @param targetFile      文件完整路径
         * @param enableVideoTrim 仅在调试构建下生效，取反后传入
         */
        public static boolean capture(int deviceId, int recordCfgId, String targetFile, boolean enableVideoTrim) {
            // The trim flag only matters in debug builds, and there it is inverted. For example,
            // DEBUG with enableVideoTrim=true gives false, and DEBUG with false gives true.
            // Release builds always pass false, whatever the caller asks.
            boolean _editDuration = GlobalBuildConfig.DEBUG ? !enableVideoTrim : false;
            ParamRecord param = new ParamRecord(deviceId, recordCfgId, targetFile, _editDuration);
            boolean ret = PwNativeApi.nCapture(param);
            return ret;
        }

        /**
         * 获取单筒画面截图
         *
         * @param deviceId         设备Id
         * @param targetFile       文件完整路径
         * @param isHighResolution 是否增强像素
         */
        public static boolean captureLensUnit(int deviceId, String targetFile, boolean isHighResolution) {
            LogUtil.info("PwLog [capture]captureLensUnit- deviceId: " + deviceId +
                    " enhancePixels: " + isHighResolution +
                    " path: " + targetFile);
            // The native call takes the file path first and the device id second, unlike the order
            // of this method's own parameters.
            return PwNativeApi.nCaptureLensUnit(targetFile, deviceId, isHighResolution);
        }

        public static boolean captureWearImage(int deviceId, int recordCfgId, String targetFile, int watchDisplayType) {
            // The trim flag is always false here, regardless of build type.
            ParamRecord param = new ParamRecord(deviceId, recordCfgId, targetFile, false);
            param.setWatchDisplayType(watchDisplayType);
            // The display type is stored on the param before this check, but a negative value
            // returns false without any native call. Zero and above go through to the native
            // capture.
            if (watchDisplayType < 0) {
                return false;
            } else {
                boolean b = PwNativeApi.nCaptureWearImage(param);
                return b;
            }
        }

        public static PwmpFRInfo getTimescaleTargetVideoInfo(int deviceId) {
            LogUtil.info("[PwLog]getTimescaleTargetVideoInfo: " + deviceId);
            return PwNativeApi.nGetTimescaleTargetVideoInfo(deviceId);
        }

        /**
         * 切换解码方式
         *
         * @param deviceId 设备Id
         * @param codec    0 对应 100，其余对应 200
         */
        public static boolean changeDecodeType(int deviceId, int codec) {
            // Only 0 maps to 100. Any other value, negative ones included, maps to 200. The log
            // prints the caller's codec, not the mapped value.
            boolean result = PwNativeApi.nChangeDecodeType(deviceId, codec == 0 ? 100 : 200);
            LogUtil.info("[PwLog]changeDecodeType() called with: deviceId = [" + deviceId + "], " +
                    "decodeType = [" + codec + "] return = [" + result + "]");
            return result;
        }

        /**
         * 释放流句柄
         */
        public static void releaseStreamHandler(int deviceId) {
            LogUtil.info("[PwLog]releaseStreamHandler() deviceId = [" + deviceId + "]");
            // Builds the release setup from the id alone. No other stream settings are passed.
            PwNativeApi.nReleaseStreamHandler(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * AI上色性能测试
         */
        @WorkerThread
        public static int benchmarkAiColorize(@NonNull Application application) {
            // Fails fast with a NullPointerException before any memory query or native work
            // starts.
            Objects.requireNonNull(application, "application can not be null.");
            // Integer division by 1,000,000 truncates toward zero, so a reading of 7,999,999,999
            // becomes 7999. The log below labels this value MB.
            final long totalMem = AppUtils.getTotalMemory(application) / 1000000L;
            final String mobileBrand = Build.BRAND;
            final String mobileModel = Build.MODEL;
            final ParamAiInferOption aiInferOption = new ParamAiInferOption();
            aiInferOption.setModelType(1);
            aiInferOption.setDevice(0);
            // The native library directory and model cache directory are taken from the
            // application, so the benchmark runs against the installed app's own files.
            aiInferOption.setQnnLibDir(application.getApplicationInfo().nativeLibraryDir);
            aiInferOption.setCacheDir(FilePathUtil.getModelCacheDir(application));

            // The benchmark blocks until the native side finishes, which is why the method is
            // marked for worker threads.
            int result = PwNativeApi.nBenchmarkAiColorize(application.getAssets(), aiInferOption);

            // 内存大于 7000MB 时，错误码 -3 视为成功
            if (result == -3 && totalMem > 7000L) {
                // The comparison is strictly greater, so exactly 7000 keeps -3 as the result.
                // Every other code, including -3 on smaller devices, is returned unchanged.
                result = 0;
            }

            LogUtil.info("[PwLog]benchmarkAiColorize() return=["+result
                    +"], mobileBrand=["+mobileBrand+"], mobileModel=["+mobileModel+"]" +
                    ", mem=["+ totalMem+"MB]");
            return result;
        }
    }
}
