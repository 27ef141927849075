package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;
import app.device.FilePathUtil;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.biz.CloudIndexParser;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndexWithDownloadState;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import com.pw.sdk.pwsdkmodel.param.ParamNativeCall;
import com.pw.sdk.pwsdkmodel.param.app.ParamSetStreamRotation;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj;
import com.pw.sdk.pwsdkmodel.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.pwsdkmodel.param.player.ParamSwitchZoomGrade;
import com.pw.sdk.pwsdkmodel.param.player.ParamTouchEvent;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.setup.ParamAiInferOption;
import com.pw.sdk.pwsdkmodel.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRecord;
import com.pw.sdk.pwsdkmodel.param.sys.ParamStreamSetup;
import collection.CollectionUtil;
import app.fileio.FileUtils2;
import storage.StorageRootProvider;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Static entry points that wrap PwNativeApi calls, grouped by module.
 */
public class PwSdk {

    /**
     * Playback, recording, capture and stream setup calls for one device id.
     */
    public static class PwModuleMedia {

        /**
         * 设置音频是否开启
         */
        public static void setAudioEnable(int deviceID, boolean isAudioEnable) {
            LogUtil.info("PwLog:setAudioEnable() deviceId = [" + deviceID + "], isAudioEnable = [" + isAudioEnable + "]");
            ParamStreamSetup paramStreamSetup = new ParamStreamSetup(deviceID);
            paramStreamSetup.setAudioEnable(isAudioEnable);
            PwNativeApi.nSetAudioEnable(paramStreamSetup);
        }

        /**
         * 设置清晰度（码流类型）
         */
        @Deprecated
        public static boolean setDefinition(int deviceId, int definition) {
            PwDevice pwDevice = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            // Owner id stays 0 for devices the user owns and for unknown devices. Only shared
            // devices send the owner's id.
            int userId = 0;
            if (pwDevice != null && pwDevice.isShared()) {
                userId = PwModuleDevice.getOwnerUserId(deviceId);
            }
            boolean result = PwNativeApi.nSetStreamType(deviceId, definition, userId);
            Logger3.log("PwLog [Definition]setDefinition - nSetStreamType deviceId: " + deviceId +
                    " definition: " + definition + " owner: " + userId + " result: " + result);
            return result;
        }

        public static void setFastForward(int deviceId, int type) {
            Logger3.log("[PwLog]setFastForward() dev = [" + deviceId + "], type = [" + type + "]");
            PwNativeApi.nFastForward(deviceId, type);
        }

        public static boolean setForceSensor(int deviceId, int value) {
            return PwNativeApi.nSetForceSensor(deviceId, value);
        }

        /**
         * 设置镜头类型
         */
        public static void setLensType(int deviceId, int lensType) {
            PwNativeApi.nSetLensType(deviceId, lensType);
        }

        /**
         * A process-wide flag that applies to all devices. It is read only in setupStreamHandler,
         * so a change affects only streams set up afterwards.
         */
        private static boolean sMontageEnabled = false;

        public static void setMontageEnabled(boolean enabled) {
            LogUtil.info("PwModuleMedia: global magic show " + (enabled ? "enabled." : "disabled."));
            sMontageEnabled = enabled;
        }

        /**
         * 设置PIR测试模式
         */
        public static void setPlayPirTestMode(int deviceId, boolean isTestMode) {
            Logger3.log("[PwLog]setPlayPirTestMode() deviceId = [" + deviceId + "], mode = [" + isTestMode + "]");
            // The native side takes the test mode as 1 or 0.
            PwNativeApi.nSetPlayPirTestMode(deviceId, isTestMode ? 1 : 0);
        }

        public static int setRecordParam(int deviceId, int userId, int profile, int workType) {
            Logger3.log("PwLog PwSDK setRecordParam [deviceId]: " + deviceId + " [userId]: "
                    + userId + " [storage]: " + profile + " [clarity]: " + workType);
            return PwNativeApi.nSetRecordParam(deviceId, userId, profile,
                    workType);
        }

        /**
         * Set渲染旋转角度
         */
        public static void setStreamRotation(int deviceId, int rotation) {
            ParamSetStreamRotation paramSetStreamRotation = new ParamSetStreamRotation(deviceId, rotation);
            ParamNativeCall paramNativeCall = new ParamNativeCall(11000, paramSetStreamRotation);
            PwNativeApi.nCallNativeVoid(paramNativeCall);
        }

        /**
         * Set背景颜色
         */
        public static void setSurfaceBgColor(int deviceId, int aL, int rL, int gL) {
            PwNativeApi.nSetSurfaceBgColor(deviceId, aL, rL, gL);
        }

        public static boolean setThumbPathList(int deviceId, List<String> filePathList) {
            return PwNativeApi.nSetThumbPathList(deviceId, filePathList);
        }

        public static void setUnitScaleType(int deviceId, int scaleType) {
            PwNativeApi.nSetUnitScaleType(deviceId, 2, scaleType);
        }

        /**
         * 设置单元类型
         */
        public static void setUnitType(int deviceId, int type) {
            PwNativeApi.nSetUnitType(deviceId, type);
        }

        /**
         * 设置view端口
         */
        public static void setViewPort(int deviceId, float width, float height) {
            PwNativeApi.nSetViewPort(deviceId, width, height);
        }

        /**
         * 启动播放信息init
         */
        public static void setupStreamHandler(ParamStreamSetup paramStreamSetup) {
            // The caller's setup is always the first entry. Clones for further channels are
            // appended after it, in channel order.
            List<ParamStreamSetup> chnConfig = new ArrayList<>();
            chnConfig.add(paramStreamSetup);
            final int deviceId = paramStreamSetup.getDeviceId();
            PwDevice dev = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            int channelNum = 1;
            boolean gunMagicShow = false;
            boolean mainMagicShow = paramStreamSetup.isMagicShowEnable();
            // For an unknown device the stream falls back to one channel, the caller's magic-show
            // setting and lens type 0 unless the caller set one.
            if (dev != null) {
                if (dev.isSupportFishEye()) {
                    mainMagicShow = true;
                }
                gunMagicShow = dev.isFishEyeGun();
                // A mono gun-ball device always gets two channels, whatever its lens count says.
                if (dev.isSupportMonoGunBall()) {
                    channelNum = 2;
                } else {
                    channelNum = dev.getLensNum();
                }
            } else {
                LogUtil.error("[Stream]setupStreamHandler:dev=[" + deviceId + "] info is null.");
            }
            // Magic show is cleared on the main setup before any clone is made, so every extra
            // channel starts with it off. It is turned back on further down only when the global
            // montage flag is set.
            paramStreamSetup.setMagicShowEnable(false);
            final ParamStreamSetup paramGunSetup;
            if (channelNum >= 2) {
                paramGunSetup = paramStreamSetup.clone();
                chnConfig.add(paramGunSetup);
            } else {
                paramGunSetup = null;
            }
            // A unit gun-ball device always gets a third channel entry, even when its lens count
            // is below 3. With channelNum 1 the list then holds the main setup and this clone, but
            // no gun setup.
            if (channelNum >= 3 || (dev != null && dev.isSupportUnitGunBall())) {
                final ParamStreamSetup paramStreamSetup3 = paramStreamSetup.clone();
                chnConfig.add(paramStreamSetup3);
            }
            if (channelNum >= 4) {
                final ParamStreamSetup paramStreamSetup4 = paramStreamSetup.clone();
                chnConfig.add(paramStreamSetup4);
            }
            if (channelNum >= 5) {
                final ParamStreamSetup paramStreamSetup5 = paramStreamSetup.clone();
                chnConfig.add(paramStreamSetup5);
            }
            if (sMontageEnabled) {
                paramStreamSetup.setMagicShowEnable(mainMagicShow);
                LogUtil.info("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable mainMagicShow=[" + mainMagicShow + "].");
                if (gunMagicShow) {
                    if (paramGunSetup != null) {
                        // dev cannot be null here, because gunMagicShow is only true when the
                        // device was found.
                        if ((dev.isCommonOrScaleGunBall() || dev.isAppFullTimeZoomGunBall())) {
                            paramGunSetup.setMagicShowEnable(gunMagicShow);
                            LogUtil.info("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable gunMagicShow=[" + gunMagicShow + "].");
                        }
                    }
                }
            }
            int deviceLensType = 0;
            // A lens type of 0 or more on the setup is a caller override. A negative value falls
            // back to the device's lens type, or to 0 when the device is unknown.
            if (paramStreamSetup.getLensType() >= 0) {
                deviceLensType = paramStreamSetup.getLensType();
                LogUtil.infoFormat("[Stream]setupStreamHandler:deviceLensType = %d custom.", deviceLensType);
            } else if (dev != null) {
                deviceLensType = dev.getDeviceLensType();
                LogUtil.infoFormat("[Stream]setupStreamHandler:deviceLensType = %d devType", deviceLensType);
            }
            ParamPlayerInitConfig config = new ParamPlayerInitConfig(deviceId);
            config.setLensType(deviceLensType);
            if (dev != null) {
                config.setDeviceParam(dev.getDeviceParam());
                config.setUnitCapturePixels(dev.getUnitCapturePixels());
                // Channel and gun counts go to the player only for multi gun-ball devices. For all
                // others the config keeps its own values.
                if (dev.isSupportMulGunBall()) {
                    config.setChannelNum(channelNum);
                    config.setGunNum(dev.getMulGunLensNum());
                }
            }
            LogUtil.info("[Stream]setupStreamHandler:playerConfig=[" + config + "], ChnConfig={size=" + CollectionUtil.sizeOrZero(chnConfig) + "}[" + chnConfig + "].");
            PwNativeApi.nInitStreamHandler(deviceId, config, chnConfig);
        }

        /*
         * 开始AI增强
         */
        public static boolean startAiEnhance(final AssetManager assets, final int deviceId, final ParamAiInferOption opt) {
            final boolean result = PwNativeApi.nStartAiEnhance(assets, deviceId, opt);
            Logger3.log("[PwLog]startAiEnhance() return=[" + result + "], deviceId=[" + deviceId + "], opt=[" + opt + "]");
            return result;
        }

        /**
         * 停止AI增强
         */
        public static void stopAiEnhance(int deviceId) {
            Logger3.log("[PwLog]stopAiEnhance() deviceId=[" + deviceId + "]");
            PwNativeApi.nStopAiEnhance(deviceId);
        }

        /**
         * 开始录制/update录制信息
         */
        public static void startRecord(int deviceID, int channelID, String filePathName, int recordLen) {
            ParamRecord paramRecord = new ParamRecord(deviceID, channelID, filePathName);
            paramRecord.setRecordFps(recordLen);
            PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 开始录制/update录制信息
         */
        public static void startRecord(ParamRecord paramRecord) {
            PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 录制视频
         */
        public static void startRecordFile(int recordTime, String fileName, int fps, int resolution) {
            ParamRecord paramRecord = new ParamRecord(recordTime, 0, fileName,
                    fps, 1);
            paramRecord.setRecordFps(resolution);
            PwNativeApi.nStartRecord(paramRecord);
        }

        public static void startRecordFile(int deviceId, String[] split, int videoRecordTime) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, split, videoRecordTime, 1));
        }

        /**
         * 停止各通道录制，返回通道0的结果
         */
        public static int stopRecord(int deviceId) {
            PwDevice dev = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            int channelNum = 1;
            if (dev != null) {
                channelNum = dev.getLensNum();
            }
            int result = 0;
            for (int channelID = 0; channelID < channelNum; channelID++) {
                ParamRecord paramRecord = new ParamRecord(deviceId, channelID);
                int ret = PwNativeApi.nStopRecord(paramRecord);
                // Every channel is stopped, but only channel 0's result is returned. With an
                // unknown device only channel 0 is stopped. A lens count of 0 stops nothing and
                // returns 0.
                if (channelID == 0) {
                    result = ret;
                }
            }
            return result;
        }

        /**
         * 停止录制视频
         *
         * @param deviceId  设备id
         */
        public static int stopRecordFile(int deviceId, boolean isBackHome) {
            ParamRecord paramRecord = new ParamRecord(deviceId, 0, 1, isBackHome);
            return PwNativeApi.nStopRecord(paramRecord);
        }

        /**
         * 放大/缩小play
         */
        public static void switchPlayZoomGrade(ParamSwitchZoomGrade paramSwitchZoomGrade) {
            Logger3.log("[PwLog]switchPlayZoomGrade() zoomParam = [" + paramSwitchZoomGrade + "]");
            if (paramSwitchZoomGrade == null) {
                return;
            }
            PwNativeApi.nSwitchPlayZoomGrade(paramSwitchZoomGrade);
        }

        /**
         * 切换视频模式
         */
        public static void switchVideoModel(int deviceId, int type) {
            PwNativeApi.nSwitchVideoModel(deviceId, type);
        }

        /**
         * 处理触摸事件
         */
        public static boolean touchEventPattern(
                int deviceId, int currentModeType, int touchType, int[] xCoordinates, int[] yCoordinates, int[] eventTime, int[] pointerCount, int numPointers) {
            ParamTouchEvent touchEvent = new ParamTouchEvent(deviceId, currentModeType, touchType, xCoordinates, yCoordinates, eventTime, pointerCount, numPointers);
            return PwNativeApi.nTouchEventPattern(touchEvent);
        }

        /**
         * The log labels the flags as isThumb and supportSuperNightVision, but the values printed
         * are isJPEG and isSnapshot.
         */
        public static boolean capture(final int deviceId, final int channelNumber, final String filePathName, final boolean isJPEG, final boolean isSnapshot) {
            Logger3.log("PwLog [capture]capture- deviceId: " + deviceId + " channelId: " + channelNumber + " isThumb: " + isJPEG + " supportSuperNightVision: " + isSnapshot);

            boolean supportSuperNightVision = false;
            // Super night vision is requested only for a non-JPEG, non-snapshot capture, and then
            // only when analytics is enabled in the build config.
            if (!isJPEG) {
                if (isSnapshot) {
                    supportSuperNightVision = false;
                } else {
                    supportSuperNightVision = GlobalBuildConfig.analyticsEnabled;
                }
            } else {
                supportSuperNightVision = false;
            }

            ParamRecord paramSnapshot = new ParamRecord(deviceId, channelNumber, filePathName, supportSuperNightVision);
            Logger3.log("PwLog [capture]capture- paramRecord: " + paramSnapshot);
            return PwNativeApi.nCapture(paramSnapshot);
        }

    }

    /**
     * Cloud and TF-card alarm index lookup and cloud file download.
     */
    public static class PwModuleAlarm {

        /**
         * 下载云存储文件
         */
        public static ResponseObject downloadCloudStorage(int deviceId, String filePathNameInServer, String dstFilePathName, PwServerCredential pwCloudCredential, boolean isCloudAudio) {
            Context appContext = getAppContext();
            // Callers must handle a null response. It is returned without context here, and below
            // for empty paths, a missing credential or an empty bucket.
            if (appContext == null) {
                Logger3.log("[PwLog][Cloud]downloadCloudStorage() path = [" + filePathNameInServer + "] fail, context is null.");
                return null;
            }
            String userName = AppClient.getInstance().getUserName();
            DeviceStorage deviceStorage = new DeviceStorage(appContext, userName);
            int cloudVideoIndexType = deviceStorage.getCloudVideoIndexType(deviceId);
            return downloadCloudStorage(
                    deviceId, filePathNameInServer, dstFilePathName, pwCloudCredential, isCloudAudio, cloudVideoIndexType);
        }

        /**
         * Builds the download request from the credential and a caller-given index type. The other
         * overload reads that type from the user's stored device settings.
         */
        public static ResponseObject downloadCloudStorage(
                int deviceId, String filePathNameInServer, String dstFilePathName, PwServerCredential pwCloudCredential, boolean isCloudAudio, int recordIndexType) {
            // Both paths are required. An empty remote path or local path returns null before any
            // native call.
            if (TextUtils.isEmpty(filePathNameInServer) || TextUtils.isEmpty(dstFilePathName)) {
                Logger3.log("[PwLog][Cloud]downloadCloudStorage() dev=[" + deviceId + "], remotePath=[" + filePathNameInServer
                        + "], localPath=[" + dstFilePathName + "] someone is empty.");
                return null;
            }
            if (pwCloudCredential == null) {
                LogUtil.info("[PwLog][Cloud]downloadCloudStorage. dev=[" + deviceId + "] credential is null.");
                return null;
            }
            String bucketName = pwCloudCredential.getBucketName();
            String bucketId = pwCloudCredential.getBucketId();
            // Both bucket name and bucket id must be non-empty before a download is built.
            if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(bucketId)) {
                Logger3.log("[PwLog][Cloud]downloadCloudStorage() dev=[" + deviceId + "], bucketName = [" + bucketName
                        + "], bucketId = [" + bucketId + "] someone is empty.");
                return null;
            }
            ParamDownloadCloudStorage downloadCloudStorage = new ParamDownloadCloudStorage();
            String[] split = filePathNameInServer.split("/");
            downloadCloudStorage.setFileAndPathName(filePathNameInServer);
            downloadCloudStorage.setSrcFilePathName(dstFilePathName);
            downloadCloudStorage.setServer(pwCloudCredential.getServer());
            downloadCloudStorage.setRegion(pwCloudCredential.getRegion());
            downloadCloudStorage.setAccessKey(pwCloudCredential.getAccessKeyId());
            downloadCloudStorage.setHost(pwCloudCredential.getHost());
            downloadCloudStorage.setBucketName(bucketName);
            downloadCloudStorage.setBucketId(bucketId);
            downloadCloudStorage.setSecretKey(pwCloudCredential.getSecretAccessKey());
            downloadCloudStorage.setSessionToken(pwCloudCredential.getSessionToken());
            downloadCloudStorage.setIndexType(recordIndexType);
            downloadCloudStorage.setIndex(isCloudAudio);
            // The remote path is split on "/" and its second segment is taken as the day, so it
            // must look like bucketId/yyyyMMdd/file. A path with no second segment, or with a
            // non-numeric one, throws here instead of returning null.
            downloadCloudStorage.setDateTimeDay(Integer.parseInt(split[1]));
            downloadCloudStorage.setServerCode(pwCloudCredential.getRequestServerCode());
            downloadCloudStorage.setCloudProviderId(pwCloudCredential.getCloudProviderId());
            ParamDeviceObj paramDeviceObj = new ParamDeviceObj(deviceId, downloadCloudStorage);
            ResponseObject responseObject = PwNativeApi.nDownloadCloudStorage(paramDeviceObj);
            Logger3.log("PwLog[Cloud]downloadCloudStorage - requestBody=" + downloadCloudStorage + "\n, response=" + responseObject);
            return responseObject;
        }

        /**
         * 获取云存储索引
         */
        public static PwModAlarmIndexWithDownloadState getIpcCloudAlarmIndex(int deviceId, long searchDateTimeStamp) {
            PwModAlarmIndexWithDownloadState pwModAlarmIndexWithDownloadState = new PwModAlarmIndexWithDownloadState();
            LogUtil.info("PwLog:getIpcCloudAlarmIndex() dev = [" + deviceId + "], searchTime = [" + searchDateTimeStamp + "]");
            // One yyyyMMdd string is used both as the cloud directory and inside the index file
            // name.
            String dateFormatCloudDir = FormatUtil.formatDate("yyyyMMdd", searchDateTimeStamp);
            long credentialTime = AlarmExtendIndexUtil.getIndexCredentialTime(searchDateTimeStamp);
            PwDeviceBase pwDeviceBase = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            PwServerCredential cloudCredential = null;
            if (pwDeviceBase != null) {
                // The owner id is fetched for every known device, but it only matters when
                // isShared is passed as true.
                int ownerUserId = PwModuleDevice.getOwnerUserId(deviceId);
                cloudCredential = PwSdkManager.getInstance().getCloudStorageServerSign(
                        deviceId, credentialTime, pwDeviceBase.isShared(), ownerUserId);
            } else {
                // An unknown device is treated as owned, with no owner id.
                cloudCredential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId, credentialTime, false, 0);
            }
            LogUtil.info("PwLog:getIpcCloudAlarmIndex(), credential = " + cloudCredential);
            String filePathNameInLocal = null;
            if (cloudCredential != null) {
                // A credential without a bucket name ends the lookup with state -1 and no index.
                if (cloudCredential.getBucketName() == null) {
                    pwModAlarmIndexWithDownloadState.setCloudIndexDownloadState(-1);
                    return pwModAlarmIndexWithDownloadState;
                }
                // 云端索引路径：bucketId/yyyyMMdd/当天索引文件
                String filePathNameInServer = FormatUtil.format("%s/%s/calviza_day_%s.index", cloudCredential.getBucketId(), dateFormatCloudDir, dateFormatCloudDir);
                String userServerName = AppClient.getInstance().getUserServerName();
                // Local copy layout: <storage
                // root>/sys/client_<userServerName>/record/<yyyyMMdd>/<deviceId>/calviza_day_<yyyyMMdd>.index.
                // For device 7 it sits under record/<day>/7/.
                String newTempFilePathName = FormatUtil.format("%s/sys/client_%s/record/%s/%d/calviza_day_%s.index", StorageRootProvider.getStorageRoot(getAppContext()), userServerName, dateFormatCloudDir, deviceId, dateFormatCloudDir);
                // The download writes straight to this path, so its directories must exist first.
                FileUtils2.ensureParentDirectory(newTempFilePathName);
                filePathNameInLocal = newTempFilePathName;
                // 下载期间锁定本地索引文件
                FilePathUtil.lockFile(newTempFilePathName);
                ResponseObject responseObject = downloadCloudStorage(deviceId, filePathNameInServer, newTempFilePathName, cloudCredential, true);
                LogUtil.info("PwLog:getIpcCloudAlarmIndex - downloadCloudStorage, deviceId=" + deviceId
                        + "\n, cloudPath=" + filePathNameInServer
                        + "\n, localTempPath=" + newTempFilePathName
                        + "\n, response=" + responseObject);
                // On file-not-found the partial local file is deleted and the state is set to -4.
                // The method still records the response and goes on to parse.
                if (ResponseBase.isResponseFileNotFound(responseObject)) {
                    FileUtils2.deletePathRecursively(newTempFilePathName);
                    pwModAlarmIndexWithDownloadState.setCloudIndexDownloadState(-4);
                }
                DeviceManager.getDataSource().setIpcCloudIndexResponse(deviceId, searchDateTimeStamp, responseObject);
                FilePathUtil.unlockFile(newTempFilePathName);
            }
            // When no credential was obtained, filePathNameInLocal is still null and is passed to
            // the parser as is.
            CloudIndexParser parser = new CloudIndexParser();
            Calendar instance = Calendar.getInstance();
            // The search time is cut back to local midnight of the searched day, so the parser
            // gets a day start, not the raw timestamp.
            instance.setTime(new Time(searchDateTimeStamp));
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            PwModPwTime searchTime = new PwModPwTime();
            searchTime.setYear(instance.get(Calendar.YEAR));
            // Calendar.MONTH 表示月份是从0开始的
            searchTime.setMonth(instance.get(Calendar.MONTH) + 1);
            searchTime.setDay(instance.get(Calendar.DATE));
            searchTime.setHour(instance.get(Calendar.HOUR_OF_DAY));
            searchTime.setMinute(instance.get(Calendar.MINUTE));
            searchTime.setSecond(instance.get(Calendar.SECOND));
            PwModAlarmIndex pwModAlarmIndex = parser.parseIndexFile(filePathNameInLocal, searchTime, false);
            if (pwModAlarmIndex != null) {
                pwModAlarmIndex.setPath(filePathNameInLocal);
            }
            LogUtil.info("PwLog:getIpcCloudAlarmIndex(), result = " + pwModAlarmIndex);
            pwModAlarmIndexWithDownloadState.setModAlarmIndex(pwModAlarmIndex);
            return pwModAlarmIndexWithDownloadState;
        }

        /**
         * 串行化TF卡索引查询的锁
         */
        private static final Object mTfIndexObj = new Object();

        /**
         * 从tf卡获取报警索引
         */
        public static PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, PwModPwTime time) {
            if (time == null) {
                LogUtil.error("[PwLog]getIpcTfAlarmIndex fail, searchTime is null, deviceId=[" + deviceId + "].");
                return null;
            }
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.error("[PwLog]getIpcTfAlarmIndex fail, device is null, deviceId=[" + deviceId + "].");
                return null;
            }
            // One shared lock serializes TF index queries across all devices, so a slow device
            // delays lookups for every other device.
            synchronized (mTfIndexObj) {
                LogUtil.info("[PwLog]getIpcTfAlarmIndex begin, deviceId=[" + deviceId + "], time=[" + time + "].");
                ParamGetAlarmIndex paramTfGlobalIndexFile;
                if (device.isShared()) {
                    int owner = PwModuleDevice.getOwnerUserId(deviceId);
                    LogUtil.info("[PwLog]getIpcTfAlarmIndex deviceId=[" + deviceId + "], time=[" + time + "], owner=[" + owner + "].");
                    paramTfGlobalIndexFile = new ParamGetAlarmIndex(deviceId, owner, time);
                } else {
                    paramTfGlobalIndexFile = new ParamGetAlarmIndex(deviceId, time);
                }
                PwModAlarmIndex pwModAlarmIndex = PwNativeApi.nGetIpcTfAlarmIndex(paramTfGlobalIndexFile);
                // A null index is retried exactly once, and only while the device is online. An
                // offline device returns null at once with no retry.
                if (pwModAlarmIndex == null) {
                    if (!PwMkvSdkHelper.isDeviceOnline(deviceId)) {
                        LogUtil.info("[PwLog]getIpcTfAlarmIndex return=[" + pwModAlarmIndex + "], device offline. deviceId=[" + deviceId + "], time=[" + time + "].");
                        return pwModAlarmIndex;
                    }
                    pwModAlarmIndex = PwNativeApi.nGetIpcTfAlarmIndex(paramTfGlobalIndexFile);
                    LogUtil.info("[PwLog]getIpcTfAlarmIndex return=[" + pwModAlarmIndex + "], retry end. deviceId=[" + deviceId + "], time=[" + time + "].");
                    return pwModAlarmIndex;
                }
                LogUtil.info("[PwLog]getIpcTfAlarmIndex return=[" + pwModAlarmIndex + "], deviceId=[" + deviceId + "], time=[" + time + "].");
                return pwModAlarmIndex;
            }
        }
    }

}
