package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.check.ObjectUtil;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.jni.SdkInstallStateValue;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceUnion;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.pw.sdk.pwsdkmodel.model.PwModTimeFormat;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.PwModVideoBitRate;
import com.pw.sdk.pwsdkmodel.model.PwStreamViewAngle;
import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;
import com.pw.sdk.pwsdkmodel.param.device.ParamRename;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PwSdk {

    public static class PwModuleDevice {

        public static String getNewFirmwareVersionFromCache(int devId) {
            // Reads only the local data source and never queries the device. Returns null when
            // nothing is cached.
            Update2MobileInvite cacheInfo =
                    DeviceManager.getDataSource().getNewFirmwareVersion(devId);
            if (cacheInfo != null) {
                String softwareVersion = cacheInfo.getSoftwareVersion();
                LogUtil.infoFormat(
                        "[PwSdk]getNewFirmwareVersionFromCache(%d, %s)",
                        devId, softwareVersion);
                return softwareVersion;
            }
            LogUtil.infoFormat("[PwSdk]getNewFirmwareVersionFromCache(%d, null)", devId);
            return null;
        }

        /**
         * 获取焦距信息
         */
        public static int getNewZoomLevel(int devId) {
            // Shared devices are queried with the owner's user id rather than the current user's.
            if (((PwDevice) DeviceManager.getDataSource().getDevice(devId)).isShared()) {
                ResponseInt responseShare = PwNativeApi.nGetNewZoomLevelShare(devId, getOwnerUserId(devId));
                Log.i("PwLog", "getNewZoomLevel: nGetNewZoomLevelShare responseShare = " + responseShare);
                // Result code 0 carries the level, code 1 maps to 0 and any other code maps to -1.
                if (responseShare.getResCode() == 0) {
                    return responseShare.getResponseInt0();
                } else if (responseShare.getResCode() == 1) {
                    return 0;
                } else {
                    return -1;
                }
            }
            ResponseInt response = PwNativeApi.nGetNewZoomLevel(devId);
            Log.i("PwLog", "getNewZoomLevel: nGetNewZoomLevel response = " + response);
            if (response.getResCode() == 0) {
                return response.getResponseInt0();
            } else if (response.getResCode() == 1) {
                return 0;
            } else {
                return -1;
            }
        }

        /**
         * 获取NVR下所有设备
         */
        public static List<String> getNvrDevices(int nvr, int userId) {
            Logger3.info("[PwLog]getNvrDevices() nvr = [" + nvr + "], userId = [" + userId + "]");
            return PwNativeApi.nGetNVRDevices(nvr, userId);
        }

        /**
         * 检查是否支持 ONVIF 状态
         */
        public static int getOnvifState(int gDevId) {
            return PwNativeApi.nGetOnvifState(gDevId);
        }

        /**
         * 获取该摄像机的分享者
         * 先从缓存中按分享名查找分享者id，有则返回。
         * 若无，则从服务器获取，获取到后写入缓存。
         * @return user id of the device owner.
         */
        public static int getOwnerUserId(int devId) {
            PwDeviceBase devInfo = DeviceManager.getDataSource().getDevice(devId);
            // 0 is returned both for a device missing from the data source and for a device that
            // is not shared.
            if (devInfo == null) {
                Logger3.warn("[PwLog]getOwnerUserId() return 0, dev info is null. deviceId=["
                        + devId + "].");
                return 0;
            }
            if (!devInfo.isShared()) {
                Logger3.info("[PwLog]getOwnerUserId() return 0, dev is not shared. deviceId=["
                        + devId + "].");
                return 0;
            }
            int result = 0;
            String uniqueId = devInfo.getShareName();
            // The cache is keyed by share name and 0 means a miss. A server answer of 0 is stored
            // but will be fetched again on every call.
            int cacheValue = CacheManager.getDeviceOwnerUserId(uniqueId);
            if (0 != cacheValue) {
                result = cacheValue;
            } else {
                result = PwNativeApi.nGetOwnerUserId(devId, 1, 1);
                CacheManager.setDeviceOwnerId(uniqueId, result);
            }
            return result;
        }

        /**
         * 获取推送计划表
         */
        public static PwModScheduleList getPushScheduleList(int gDeviceId) {
            int userId = AppClient.getInstance().getUserId();
            PwModScheduleList result = null;
            // Makes up to three attempts for the current app user. The result is null when all of
            // them return nothing.
            for (int i = 0; i < 3; i++) {
                result = PwNativeApi.nGetPushScheduleList(gDeviceId, userId);
                Logger3.info("PwLog try time : " + i + " PwModScheduleList : " + result);
                if (result != null) {
                    break;
                }
            }
            return result;
        }

        /**
         * 获取计划列表
         */
        public static PwModScheduleList getScheduleList(int devId) {
            int userId = AppClient.getInstance().getUserId();
            PwModScheduleList result = null;
            // Same three-attempt rule as the push schedule, also keyed by the current app user.
            for (int i = 0; i < 3; i++) {
                result =  PwNativeApi.nGetScheduleList(devId, userId);
                Logger3.info("PwLog try time : " + i +" PwModScheduleList : "+result);
                if (result != null){
                    break;
                }
            }

            return result;
        }

        /**
         * 获取告警贪睡时间
         */
        public static ResponseInt getSnoozeAlarmInterval(int devId) {
            return PwNativeApi.nGetSnoozeAlarmInterval(devId);
        }

        /**
         * 获取存储位置
         */
        public static PwModStorageLocation getStorageLocation(int devId) {
            // The raw native result is wrapped in a new model object on every call.
            PwModStorageLocation res = new PwModStorageLocation(
                    PwNativeApi.nGetStorageLocation(devId));
            return res;
        }

        /**
         * 获取视频流是否加密
         */
        public static int getStreamEncrypt(int dev) {
            return PwNativeApi.nGetStreamEncrypt(dev);

        }

        /**
         * 获取是否支持分享卡播放，优先使用缓存
         */
        public static int getSupportShareCardPlay(int gDevId, String uniqueId) {
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(gDevId);

            LogUtil.infoFormat(
                    "getSupportShareCardPlay====mac=%s===========cache cacheValue=",
                    cacheValue, uniqueId);
            // A null or -1 cache entry counts as unknown and triggers a native query. A -1 query
            // result gets one retry after 20 ms. The result is cached even if it is still -1, so
            // the next call queries again.
            if (ObjectUtil.isNull(cacheValue) || cacheValue == -1) {
                int result = PwNativeApi.nGetSupportShareCardPlay(uniqueId);
                if (result == -1) {
                    ThreadExecUtil.sleep(20L);
                    result = PwNativeApi.nGetSupportShareCardPlay(uniqueId);
                }
                DeviceManager.getDataSource().setSupportShareCardPlay(gDevId, result);
                LogUtil.infoFormat(
                        "getSupportShareCardPlay====mac=%s============result=%d",
                        uniqueId, result);
                return result;
            } else {
                return cacheValue;
            }
        }

        public static int getSupportShareCardPlayFromCache(int gDevId, String uniqueId) {
            // The cached value is read before the update call, so the caller gets what was cached
            // on entry, or -1 when nothing is cached.
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(gDevId);
            updateSupportShareCardPlay(gDevId, uniqueId);
            return cacheValue == null ? -1 : cacheValue;
        }

        /**
         * 获取TF卡录像信息
         */
        public static PwModTfRecord getTfRecord(int devId) {
            return PwNativeApi.nGetTfRecord(devId);
        }

        /**
         * 获取时间格式
         * @return PwModTimeFormat
         */
        public static PwModTimeFormat getTimeFormat(int devId) {
            // 失败重试 3次
            for (int i = 3; i > 0; i--) {
                // Makes up to three attempts. A null response, a failed response or a missing
                // payload are all retried. The result is null after three failures.
                ResponseObject responseInt = PwNativeApi.nGetTimeFormat(devId);
                if (responseInt == null) {
                    continue;
                }
                if (responseInt.isSuc() && responseInt.getResponseObject0() != null) {
                    return (PwModTimeFormat) responseInt.getResponseObject0();
                }
            }
            return null;
        }

        @Nullable
        public static PwModTimeZone getTimeZone(int dev) {
            int timeZoneValue = PwNativeApi.nGetTimeZone(dev);
            // A -1 reading is retried once before it is interpreted.
            if (timeZoneValue == -1) {
                timeZoneValue = PwNativeApi.nGetTimeZone(dev);
            }
            LogUtil.info(
                    "[PwSdk]getTimeZone() dev = ["
                            + dev
                            + "], result = ["
                            + timeZoneValue
                            + "]");

            PwModTimeZone timeZone = PwModTimeZone.getTimeZone(timeZoneValue);
            // unknown zone: the value is the offset in seconds plus 10000
            if (timeZone == null && timeZoneValue > 5000) {
                timeZone = new PwModTimeZone();
                timeZoneValue = timeZoneValue - 10000;
                timeZone.setTimeOffsetSec(timeZoneValue);
            }
            if (timeZone != null) {
                DeviceManager.getDataSource().setTimeZone(dev, timeZone);
            }
            return timeZone;
        }

        public static PwDeviceUnion getUnion(int dev) {
            return PwNativeApi.nGetUnion(dev);
        }

        /**
         * 获取视频码流
         */
        public static PwModVideoBitRate getVideoBitRate(int gDeviceId) {

            PwModTimeZone timeZone = DeviceManager.getDataSource().getTimeZone(gDeviceId);
            PwModVideoBitRate videBitRate = PwNativeApi.nGetVideoBitRate(gDeviceId);
            int timeOffset;
            if(timeZone == null){
                // With no cached zone, the phone's offset is used and added as milliseconds.
                timeOffset = TimeZoneUtil.getCurrTimeZoneOffSet();
            }else{
                // The stored zone is in seconds and is scaled to milliseconds. The offset is added
                // to the epoch time and read back through a GMT calendar, so the fields are the
                // device's wall-clock time. Example: end stamp 0 with offset 28800 gives
                // 1970-01-01 08:00:00.
                timeOffset = timeZone.getTimeOffsetSec() * 1000;
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calendar.setTime(new Date(1000L * videBitRate.getEndTimeStamp()+timeOffset));
            videBitRate.setmEndTime(new PwModPwTime(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.DAY_OF_WEEK),
                    calendar.get(Calendar.DAY_OF_YEAR)));
            return videBitRate;
        }

        /**
         * 查询设置PTZ摄像机或一体机镜像或翻转状态
         */
        @NonNull
        public static ResponseInt getVisualAngleType(int gDeviceId) {
            int lRes = -1;
            ParamDeviceBase params = new ParamDeviceBase(gDeviceId, 2);
            ResponseObject response = PwNativeApi.nGetVisualAngleType(params);
            // A null or timed-out response gets exactly one more attempt before the result is
            // judged.
            if (response == null || response.isTimeOutError()) {
                response = PwNativeApi.nGetVisualAngleType(params);
            }

            if (ResponseBase.isResponseSuccess(response)) {
                SdkInstallStateValue svalue = (SdkInstallStateValue) response.getResponseObject0();
                lRes = svalue.getState();
            }
            Logger3.info("[PwLog]getVisualAngleType response=[" + response + "], lRes: " + lRes);
            boolean suc = false;
            int angle = 0;
            // The raw state is folded into 0..359 so negative readings share the same bands.
            // Example: -90 becomes 270. Each band is an open range of five degrees either side of
            // 90, 180 or 270.
            if (lRes != -1) {
                lRes %= 360;
                if (lRes < 0) {
                    lRes += 360;
                }
                PwDevice PwDevice = (PwDevice) DeviceManager.getDataSource().getDevice(gDeviceId);
                if (PwDevice != null) {
                    suc = true;
                    // 2 is kept when no known angle matches
                    angle = 2;
                    // Low-power and fisheye devices map about 90 to 1, about 180 to 4 and about
                    // 270 to 0. Other devices map only about 90, to 4.
                    if (PwDevice.isLowPower() || PwDevice.isSupportFishEye()) {
                        if (lRes > 85 && lRes < 95) {
                            angle = 1;
                        } else if (lRes > 175 && lRes < 185) {
                            angle = 4;
                        } else if (Math.abs(lRes) >= 5 && lRes > 265 && lRes < 275) {
                            angle = 0;
                        }
                    } else if (lRes > 85 && lRes < 95) {
                        angle = 4;
                    }
                }
            }
            // Success is reported only when a state was read and the device is in the data source.
            // The normalized degrees are returned alongside the mapped angle.
            ResponseInt ret = new ResponseInt();
            ret.setSuc(suc);
            ret.setResponseInt0(angle);
            ret.setResponseInt1(lRes);
            return ret;
        }

        /**
         * 获取音量和状态灯
         */
        public static ResponseObject getVolumeAndStateLed(int gDevId) {
            ParamDeviceBase params = new ParamDeviceBase(gDevId, 2);
            return (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(params);
        }

        public static PwModDevVolInfo getVolumeAndStateLed1(int gDevId) {
            ParamDeviceBase params = new ParamDeviceBase(gDevId, 2);
            ResponseObject response = (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(params);
            Logger3.info("PwLog getVolumeAndStateLed1 - response: " + response);
            // Returns null when the response is missing or unsuccessful.
            if (response != null && response.isSuc()) {
                return (PwModDevVolInfo) response.getResponseObject0();
            }
            return null;
        }

        /**
         * 查询焦距
         */
        public static int getZoomLevel(int gDeviceId) {
            // -1 signals failure, so callers cannot tell it apart from a real level of -1.
            ResponseInt ret = PwNativeApi.nGetZoomLevel(gDeviceId);
            if (ret.isSuc()) {
                return ret.getResponseInt0();
            } else {
                return -1;
            }
        }

        /**
         * 检查是否开启背光优化
         */
        public static boolean isOpenBacklightOptimize(int gDeviceId) {
            // Makes two attempts. A result below 1 counts as a failed read and is retried. Any
            // result of 1 or more ends the loop, and only exactly 1 means enabled. If both
            // attempts fail, the result is false.
            for (int i = 2; i > 0; i--) {
                int result = PwNativeApi.nGetBacklightOptimize(gDeviceId);
                Logger3.info(
                        "PwLog isOpenBacklightOptimize nGetBacklightOptimize - result: "
                                + result
                                + "\n retry: "
                                + (3 - i));
                if (result < 1) {
                    continue;
                } else {
                    return result == 1;
                }
            }
            return false;
        }

        /**
         * 镜头直接命令
         */
        public static boolean lensDirect(int devId, String restartTime) {
            return PwNativeApi.nLensDirect(devId, restartTime);
        }

        public static boolean lensLinkagePtzMove(int gDevId, PtzPositionTarget ptzPTarget) {
            // A null target is rejected before any native call and returns false.
            if (ptzPTarget == null) {
                LogUtil.info("PwLog:lensLinkagePtzMove fail. dev=" + gDevId);
                return false;
            }
            boolean result = PwNativeApi.nPtzMovePixel(gDevId, ptzPTarget);
            LogUtil.debug(
                    "[PwLog]lensLinkagePtzMove :nPtzMovePixel() returned: "
                            + result);
            // Fast-forward mode 2 is set only after the move succeeds.
            if (result) {
                PwModuleMedia.setFastForward(gDevId, 2);
            }
            return result;
        }

        /**
         * 设置音量和状态灯
         */
        public static boolean nSetVolumeAndStateLed(Object obj) {
            // A null parameter is rejected before any native call and returns false.
            if (obj == null) {
                LogUtil.error("PwLog:nSetVolumeAndStateLed() param is null.");
                return false;
            }
            return PwNativeApi.nSetVolumeAndStateLed(obj);
        }

        public static ResponseObject netQueryResetPtzResult(int gDevId) {
            return PwNativeApi.nNetQueryResetPtzResult(gDevId);
        }

        /**
         * PTZ一键回正，发送重置到设备
         */
        public static boolean netResetPtz(int devId) {
            boolean paramBoolean = PwNativeApi.nNetResetPtz(devId);
            // Fast-forward mode 2 is set only after the reset succeeds.
            if (paramBoolean) {
                PwModuleMedia.setFastForward(devId, 2);
            }
            return paramBoolean;
        }

        /**
         * 通知 IPC 搜索WIFI
         */
        public static int notifyIPCScanWiFi(int dev, int camera) {
            return PwNativeApi.nNotifyIPCScanWiFi(dev, camera);
        }

        /**
         * 设置自定义镜头位置
         */
        public static boolean ptzCustomLensLocation(
                int gDeviceId, int channelId, int ptzPixelX, int ptzPixelY) {
            LogUtil.info(
                    "PwLog:ptzCustomLensLocation() deviceId = ["
                            + gDeviceId
                            + "], x = ["
                            + ptzPixelX
                            + "], cameraFlag = ["
                            + channelId
                            + "], y = ["
                            + ptzPixelY
                            + "]");
            return PwNativeApi.nPtzCustomLensLocation(
                    gDeviceId, channelId, new PwModGPoint(ptzPixelX, ptzPixelY));
        }

        /**
         * 球机走向指定点
         */
        public static boolean ptzGoto(int dev, PwModGPoint dev2) {
            return PwNativeApi.nPtzGoto(dev, dev2);
        }

        /**
         * ptz移动，x、y 只取方向，速度按设备视场角计算
         */
        public static boolean ptzMove(
                int gDevId, PwModGPoint gPoint, int channelId, boolean isIgnoreElectronicZoom) {
            // A null point is rejected before any native call and returns false.
            if (gPoint == null) {
                LogUtil.warnFormat("[PwSdk]ptzMove(%d) gPoint is null.", gDevId);
                return false;
            }
            int speedX = 0, speedY = 0;
            boolean supportStop = gPoint.isSupportStop();
            int tempX = gPoint.getX();
            // Points that support stop use fixed speeds of 360 and 180 and skip the view-angle
            // calculation. They also set fast-forward mode 3 instead of 2.
            if (supportStop) {
                speedX = 360;
                speedY = 180;
            } else {
                PwDevice device =
                        (PwDevice) DeviceManager.getDataSource().getDevice(gDevId);
                if (device != null
                        && (device.isSupportGunBall() || device.isSupportTenPhysicZoom())) {
                    PwStreamViewAngle viewAngle =
                            DeviceManager.getDataSource().getViewAngle(gDevId, channelId);
                    if (viewAngle != null) {
                        int divider; // 拖动速度调节参数，值越小，速度越快
                        long t = gPoint.getTouchDuration();
                        // Touches lasting 301 to 700 ms use the smaller divider and move twice as
                        // fast. Shorter and longer touches use 12.
                        if (t > 300 && t <= 700) {
                            divider = 6;
                        } else {
                            divider = 12;
                        }
                        // Speed is the view angle over the divider, never below 3. Example: 90
                        // degrees / 12 = 7.5, giving 7.
                        speedX = (int) Math.max((viewAngle.getViewVirAngle() / divider), 3.0f);
                        speedY = (int) Math.max((viewAngle.getViewAngleVer() / divider), 3.0f);

                        // 支持十倍物理zoom且zoom大于1时, 速度不超过当前画面视角的四分之一
                        int zoomLevel = gPoint.getZoom();
                        // With ten-times physical zoom above 1, speed is capped at a quarter of
                        // the zoomed view angle, but not below 1. Example: 90 / 4 zoom = 22.5, a
                        // quarter is 5.625, so 7 drops to 5.
                        if (device.isSupportTenPhysicZoom() && zoomLevel > 1) {
                            float anglePerSecond = viewAngle.getViewVirAngle() / zoomLevel;
                            float angleVerPerSecond = viewAngle.getViewAngleVer() / zoomLevel;
                            float limitH = anglePerSecond / 4;
                            float limitV = angleVerPerSecond / 4;
                            float speedXLimit = speedX > limitH ? (int) Math.max(limitH, 1.0f) : speedX;
                            float speedYLimit = speedY > limitV ? (int) Math.max(limitV, 1.0f) : speedY;
                            speedX = (int) Math.min(speedX, speedXLimit);
                            speedY = (int) Math.min(speedY, speedYLimit);
                        }
                    } else {
                        speedX = 0;
                        speedY = 0;
                    }
                }
                // A speed of 0 is replaced by 10. This covers devices without gun-ball or
                // ten-times zoom support, devices missing from the data source, and a missing view
                // angle.
                if (speedX == 0) {
                    speedX = 10;
                }
                if (speedY == 0) {
                    speedY = 10;
                }
            }

            // Only the sign of each axis is kept and the computed speed replaces the magnitude. An
            // axis at 0 stays 0, so that direction does not move. The caller's point is modified
            // in place.
            if (tempX != 0) {
                if (tempX > 0) {
                    tempX = speedX;
                } else {
                    tempX = -speedX;
                }
                gPoint.setX(tempX);
            }
            int tempY = gPoint.getY();
            if (tempY != 0) {
                if (tempY > 0) {
                    tempY = speedY;
                } else {
                    tempY = -speedY;
                }
                gPoint.setY(tempY);
            }
            LogUtil.info("[PwLog][PtzMove]PtzMove(dev="
                    + gDevId
                    + ", ptzId="
                    + channelId
                    + ", "
                    + gPoint.getX()
                    + ":"
                    + gPoint.getY()
                    + "),zoom=["
                    + gPoint.getZoom()
                    + "],d=["
                    + gPoint.getTouchDuration()
                    + "ms])");
            boolean ret = PwNativeApi.nPtzMove(gDevId, gPoint, channelId, isIgnoreElectronicZoom);
            PwModuleMedia.setFastForward(gDevId, supportStop ? 3 : 2);
            return ret;
        }

        public static boolean ptzMoveValue(int deviceId, int x, int y, int channel) {
            Logger3.info("[PwLog][PtzMove]ptzMoveValue() deviceId = ["
                    + deviceId + "], x = [" + x + "], y = [" + y + "], channelId = [" + channel + "]");
            // Raw x and y are sent without the speed scaling of ptzMove. Electronic zoom is not
            // ignored and fast-forward mode is left unchanged.
            return PwNativeApi.nPtzMove(deviceId, new PwModGPoint(x, y), channel, false);
        }

        /**
         * PTZ一键回正，发送重置到设备
         */
        public static boolean ptzReset(int devId) {
            boolean paramBoolean = PwNativeApi.nPtzReset(devId);
            // Fast-forward mode 2 is set only after the reset succeeds.
            if (paramBoolean) {
                PwModuleMedia.setFastForward(devId, 2);
            }
            return paramBoolean;
        }

        /**
         * ptz停止移动
         */
        public static boolean ptzStop(int gDevId, int channelId) {
            boolean result = PwNativeApi.nPtzStop(gDevId, channelId);
            // Fast-forward mode 4 is set whether or not the stop succeeded.
            PwModuleMedia.setFastForward(gDevId, 4);
            Logger3.info("[PwLog][PtzMove]ptzStop() dev=["
                    + gDevId + "], ptzId=[" + channelId + "], result=[" + result + "].");
            return result;
        }

        /**
         * 提交 AI 反馈
         */
        public static boolean putAiFeedback(int devId) {
            return PwNativeApi.nAiFeedback(devId);
        }

        /**
         * 重启摄像机
         */
        public static boolean rebootDevice(int devId) {
            boolean ret = false;
            // Makes up to three attempts and stops at the first success. The last result is
            // returned.
            for (int i = 0; i < 3; i++) {
                ret = PwNativeApi.nRebootDevice(devId);
                Logger3.info("PwLog rebootDevice : time : " + i);
                if (ret) {
                    break;
                }
            }
            return ret;
        }

        /**
         * 删除某个设备的分享
         *
         * @return 是否成功
         */
        public static boolean removeShare(int devId, int shareId) {
            return PwNativeApi.nRemoveShare(devId, shareId);
        }

        /**
         * 重命名名摄像机
         *
         * @return 是否成功重命名
         */
        public static boolean rename(int devId, String newName) {
            boolean suc = PwNativeApi.nRename(new ParamRename(devId, newName));
            Logger3.info("[PwLog]rename() return=["
                    + suc
                    + "], deviceId = ["
                    + devId
                    + "], newName = ["
                    + newName
                    + "]");
            return suc;
        }

        /**
         * 发送告警
         */
        public static boolean sendDeviceAlarm(int devId, String alarmPicUrl) {
            // The alarm is sent for the currently signed-in app user.
            return PwNativeApi.nSendDeviceAlarm(
                    devId, AppClient.getInstance().getUserId(), alarmPicUrl);
        }

        public static boolean sendNailDevIp(int gDeviceId, int shareSrc) {
            return PwNativeApi.nSendNailDevIp(gDeviceId, shareSrc);
        }

        /**
         * 发送断网告警
         */
        public static boolean sendNoNetDeviceAlarm(int devId) {
            // Passes 0 in place of the user id and an empty picture string, unlike
            // sendDeviceAlarm, which sends the current user.
            return PwNativeApi.nSendDeviceAlarm(devId, 0, "");
        }

        /**
         * 发送上传 IPC 日志
         */
        public static boolean sendNoticeOfUploadIpcLog(int devId) {
            return PwNativeApi.nSendNoticeOfUploadIpcLog(devId);
        }
    }
}
