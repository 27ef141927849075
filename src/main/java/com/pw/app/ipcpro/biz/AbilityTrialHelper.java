/*
 * Decides whether paid or trial device abilities are active or worth offering, and switches device
 * features on or off through the PwSdkManager singleton. Trial finders walk the device list from
 * DataRepoDevice and keep owned, online, capable devices without a valid order. The open and close
 * batch helpers then act on each device and return only the ones that succeeded. Opening human
 * detection first makes sure the device's track feature is on through checkAndOpenTrack, and only
 * then writes the detection flags. The remaining helpers translate between server ability
 * entities, their integer codes, id strings and redirect values, and hold no state of their own.
 */
package com.pw.app.ipcpro.biz;

import app.util.collection.ListUtils;

import app.device.SupportedAbilityUtil;

import app.device.AbilityDistributeCache;

import app.check.BooleanUtil;

import app.ability.cache.AbilityCache;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAbility;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.List;

public class AbilityTrialHelper {

    /**
     * Checks run in a fixed order and the first match wins: a null device gives false; an app
     * full-time zoom gun-ball gives true even without IPC full-time zoom support; missing IPC
     * support gives false; an ability not for sale gives true; only then does the order for
     * ability code 11 decide, at the supplied time. For example, a supporting, for-sale device
     * with no valid order returns false.
     */
    public static boolean isPlaybackZoomGradeEnabled(PwDeviceBase deviceBase, PwDevOrder devOrder, long currentTimeMillis) {
        if (null == deviceBase) {
            Logger3.log("[BizAbilityTrial]isPlaybackZoomGradeEnabled() return false, dev is null.");
            return false;
        }

        String mac = deviceBase.getMac();

        if (deviceBase.isAppFullTimeZoomGunBall()) {
            Logger3.log("[BizAbilityTrial]isPlaybackZoomGradeEnabled() return true, dev=["+mac+"]isAppFullTimeZoomGunBall true.");
            return true;
        }

        if (!deviceBase.isSupportIpcFullTimeZoom()) {
            Logger3.log("[BizAbilityTrial]isPlaybackZoomGradeEnabled() return false, dev=["+mac+"]isSupportIpcFullTimeZoom false.");
            return false;
        }

        if (!deviceBase.isPlaybackZoomGradeForSale()) {
            Logger3.log("[BizAbilityTrial]isPlaybackZoomGradeEnabled() return true, dev=["+mac+"]isSupportIpcFullTimeZoom and not for sale.");
            return true;
        }
        boolean active = PwDevOrder.isAbilityOrderValid(11, devOrder, currentTimeMillis);
        Logger3.log("[BizAbilityTrial]isPlaybackZoomGradeEnabled() dev = ["+mac+"] return=["+active+"].");
        return active;
    }

    /**
     * 检查设备的跟踪功能，未开启时将其开启
     */
    public static boolean checkAndOpenTrack(PwDeviceBase dev) {
        // dev must be non-null, since its id is read first. There are three paths by device type:
        // gun-ball devices with v2 firmware use the alarm track type state, other gun-ball devices
        // use the alarm linkage state, and all other devices use the PTZ move track setting. Each
        // path returns true when the feature is already on or the write reports success, and the
        // gun-ball paths return false when the read fails.
        int userId = dev.getDeviceId();
        if (dev.isSupportGunBall()) {
            //使用v2接口
            String devFwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(userId);
            boolean isAlarmTrackApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(dev, devFwVersion);
            if (isAlarmTrackApiV2) {
                ResponseObject responseObject = PwSdkManager.getInstance().getAlarmTrackTypeState(userId);
                if (responseObject == null || !responseObject.isSuc()) {
                    Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+userId+"] getAlarmTrackTypeState fail.");
                    return false;
                }
                AlarmTrackTypeState alarmTypeState = (AlarmTrackTypeState) responseObject.getResponseObject0();
                Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+userId+"] getAlarmTrackTypeState=["+alarmTypeState+"].");
                int alarmLinkageTrackState = alarmTypeState.getAlarmLinkageTrackState();
                boolean isOpened;
                // Any non-zero linkage track state counts as already open, and only 0 leads to a
                // write.
                if (alarmLinkageTrackState != 0) {
                    isOpened = true;
                } else {
                    // The write starts from a clone of the state just read and sets only its track
                    // field to 1 before sending it.
                    AlarmTrackTypeState newAlarmTypeState = alarmTypeState.clone();
                    newAlarmTypeState.setAlarmTrack(1);
                    int result = PwSdkManager.getInstance().setAlarmTrackTypeState(userId, newAlarmTypeState);
                    // This SDK call reports success as 0, and any other value makes the method
                    // return false.
                    isOpened = result == 0;
                    Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+userId+"] setAlarmTrackTypeState result=["+result+"], return=["+isOpened+"]");
                }
                return isOpened;
            } else {
                //使用v1接口
                ResponseObject responseObject = PwSdkManager.getInstance().getAlarmLinkageState(userId);
                if (responseObject == null || !responseObject.isSuc()) {
                    Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+userId+"] getDevAlarmLinkageState fail.");
                    return false;
                }
                AlarmLinkageState alarmLinkageState = (AlarmLinkageState) responseObject.getResponseObject0();
                Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+dev+"] getAlarmLinkageState=["+alarmLinkageState+"].");
                boolean linkageAlarmEnabled = alarmLinkageState.isAlarmLinkageEnable();
                if (linkageAlarmEnabled) {
                    return true;
                } else {
                    AlarmLinkageState newAlarmLinkageState = alarmLinkageState.clone();
                    // This follows the same pattern as the v2 path, but the write reports success
                    // as a boolean and the linkage state written is 2.
                    newAlarmLinkageState.setAlarmLinkageState(2);
                    boolean result = PwSdkManager.getInstance().setAlarmLinkageState(userId, newAlarmLinkageState);
                    Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+userId+"] setAlarmTrackTypeState return=["+result+"]");
                    return result;
                }
            }
        } else {
            // Non-gun-ball devices read the cached PTZ move track state, and any value BooleanUtil
            // does not treat as true leads to a write that enables it.
            Boolean isCruiseOpen = PwSdkManager.getInstance().getDeviceTrackStateData(userId);
            boolean result;
            if (BooleanUtil.isTrue(isCruiseOpen)) {
                Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+userId+"] getPtzMoveTrack enabled.");
                result = true;
            } else {
                result = PwSdk.PwModuleDevice.setPtzMoveTrack(userId, true);
                Logger3.log("[BizAbilityTrial]checkAndOpenTrack() dev = ["+userId+"] setPtzMoveTrack result=["+result+"]");
            }
            return result;
        }
    }

    /**
     * 人形侦测 -> 打开
     * @return success or fail
     */
    public static boolean openHumanDetectTrack(final int userId, final int devId) {
        // The two ids have separate roles: devId looks up the device, while userId is only passed
        // on to setHumanDetectTrackState, which logs it and sends the write to the device's own
        // id. An unknown device returns false before anything is sent.
        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(devId);
        if (dev == null) {
            Logger3.log("[BizAbilityTrial]openHumanDetectTrackAbility() dev = ["+devId+"] info is null.");
            return false;
        }

        // Tracking must be on before the detection flags are written, so if enabling it fails, the
        // detection setting is left unchanged.
        if (!checkAndOpenTrack(dev)) {
            Logger3.log("[BizAbilityTrial]openHumanDetectTrackAbility() dev = ["+devId+"] track disabled.");
            return false;
        }

        boolean isSent = setHumanDetectTrackState(userId, dev, true);
        Logger3.log("[BizAbilityTrial]openHumanDetectTrackAbility() dev = ["+devId+"] setSuperNightVision return=["+isSent+"].");
        return isSent;
    }

    /**
     * Sends three detection flags as 1 or 0 and treats a return of 0 as success. The first two
     * flags always follow open. The third is 1 only when opening a device with any of the three
     * physical zoom kinds. For example, open=true on a device without physical zoom sends (1, 1,
     * 0), and open=false always sends (0, 0, 0). A null device returns false with nothing sent.
     */
    public static boolean setHumanDetectTrackState(int userId, PwDeviceBase dev, boolean open) {
        if (dev == null) {
            Logger3.log("[BizAbilityTrial]setHumanDetectTrackState() userId = ["+userId+"], dev = ["+dev+"], open = ["+open+"] fail.");
            return false;
        }

        final int devId = dev.getDeviceId();
        final boolean isMailEnabled = open;
        final boolean isAppEnabled = open;
        final boolean isPushEnabled;
        if (open) {
            // 仅支持物理变焦的设备开启第三项
            isPushEnabled = dev.isSupportPhysicZoom() || dev.isSupportTenPhysicZoom() || dev.isSupportTwentyPhysicZoom();
        } else {
            isPushEnabled = false;
        }

        int ret = PwSdkManager.getInstance().setDeviceAIDetection(devId, isMailEnabled ? 1 : 0, isAppEnabled ? 1 : 0, isPushEnabled ? 1 : 0);

        boolean successful = ret == 0;
        Logger3.log("[BizAbilityTrial]setHumanDetectTrackState() dev = ["+devId+"], open = ["+open+"] ret=["+ret+"], result=["+successful+"].");
        return successful;
    }

    // ----------------------------- 试用相关 -----------------------------

    @NonNull
    @WorkerThread
    public static List<PwDeviceBase> findHumanDetectTrialDevices() {
        // Builds a new list of candidates in device-list order. A device is kept only if it is
        // owned, online and supports human detection, and has no valid order for ability code 10.
        // The order lookup runs only for devices that pass the flag checks.
        List<PwDeviceBase> devices = DataRepoDevice.getInstance().getDeviceList();
        final List<PwDeviceBase> devicesToQuery = new ArrayList<>();
        for (PwDeviceBase device : devices) {
            //过滤掉分享设备
            if (device.isShared()) continue;
            //过滤掉离线设备
            if (!device.isOnline()) continue;

            final int userId = device.getDeviceId();

            boolean deviceSupportHumanDetect = device.isSupportAbilityHumanDetect();
            if (!deviceSupportHumanDetect) {
                //设备不支持该试用功能，跳过
                continue;
            }

            //过滤掉已经有订单已经生效的设备
            PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(userId);
            boolean isAbilityOrderValid = PwDevOrder.isAbilityOrderValid(10, devOrder, System.currentTimeMillis());
            if (isAbilityOrderValid) {
                //试用已生效，跳过
                continue;
            }

            devicesToQuery.add(device);
            Logger3.log("[BizAbilityTrial]findHumanDetectTrialDeviceList device name : " + device.getDeviceName());
        }
        return devicesToQuery;
    }

    /**
     * Uses the same filtering shape as the human detection finder, but for gun-ball linkage. A
     * device must support gun-ball, must not be mono gun-ball, must still have linkage disabled,
     * and must have no valid order for ability code 3, the code isGunBallTrialOrderValid also
     * checks.
     */
    @NonNull
    @WorkerThread
    public static List<PwDeviceBase> findGunBallLinkageTrialDevices() {
        List<PwDeviceBase> devices = DataRepoDevice.getInstance().getDeviceList();
        final List<PwDeviceBase> devicesToQuery = new ArrayList<>();
        for (PwDeviceBase device : devices) {
            //过滤掉分享设备
            if (device.isShared()) continue;
            //过滤掉离线设备
            if (!device.isOnline()) continue;

            final int userId = device.getDeviceId();

            boolean deviceSupportAbility = device.isSupportGunBall();
            if (!deviceSupportAbility) {
                //设备不支持该试用功能，跳过
                continue;
            }

            if (device.isSupportMonoGunBall()) {
                continue;
            }

            // A device whose linkage is not disabled already has the feature on, so it is not
            // offered.
            boolean alreadyOpenState = !device.isLinkageDisabled();
            if (alreadyOpenState) {
                //已开启功能，跳过
                continue;
            }

            //过滤掉已经有订单已经生效的设备
            PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(userId);
            boolean isAbilityOrderValid = PwDevOrder.isAbilityOrderValid(3, devOrder, System.currentTimeMillis());
            if (isAbilityOrderValid) {
                //试用已生效，跳过
                continue;
            }

            devicesToQuery.add(device);
            Logger3.log("[BizAbilityTrial]findGullBallLinkageTrialDeviceList device name : " + device.getDeviceName());
        }
        return devicesToQuery;
    }

    /**
     * Tries to open linkage on each non-null device in turn and returns a new list of those that
     * succeeded, in input order. A null or empty input returns an empty list, and a failure on one
     * device does not stop the rest.
     */
    public static List<PwDeviceBase> openGunBallLinkageDevices(List<PwDeviceBase> devicesToQuery) {
        List<PwDeviceBase> resultList = new ArrayList<>();
        if (ListUtils.isNullOrEmpty(devicesToQuery)) {
            Logger3.log("[BizAbilityTrial]openGunBallLinkageTrial() deviceList = ["+devicesToQuery+"] is empty.");
            return resultList;
        }
        for (PwDeviceBase dev : devicesToQuery) {
            if (null == dev) continue;
            boolean isSuccessful = openGunBallLinkage(dev.getDeviceId());
            if (isSuccessful) {
                resultList.add(dev);
            }
        }

        // The logged name list keeps a trailing comma, for example "[A,B,]" after two successes
        // and "[]" when none succeed.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (PwDeviceBase device : resultList) {
            sb.append(device.getDeviceName()).append(",");
        }
        sb.append("]");
        Logger3.log("[BizAbilityTrial]openGunBallLinkageTrial() resultList = ["+sb+"].");

        return resultList;
    }

    /**
     * Mirrors the open batch: it closes linkage per device and returns only the successes, with
     * the same handling of empty input and null entries.
     */
    public static List<PwDeviceBase> closeGunBallLinkageDevices(List<PwDeviceBase> devicesToQuery) {
        List<PwDeviceBase> resultList = new ArrayList<>();
        if (ListUtils.isNullOrEmpty(devicesToQuery)) {
            Logger3.log("[BizAbilityTrial]closeGunBallLinkageTrial() deviceList = ["+devicesToQuery+"] is empty.");
            return resultList;
        }
        for (PwDeviceBase dev : devicesToQuery) {
            if (null == dev) continue;
            boolean isSuccessful = closeGunBallLinkage(dev.getDeviceId());
            if (isSuccessful) {
                resultList.add(dev);
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (PwDeviceBase device : resultList) {
            sb.append(device.getDeviceName()).append(",");
        }
        sb.append("]");
        Logger3.log("[BizAbilityTrial]closeGunBallLinkageTrial() resultList = ["+sb+"].");

        return resultList;
    }

    /**
     * Reads the current super night vision config and writes a new one with the infrared lamp
     * value 1, keeping the spot light state as read. Returns false if the read gives null,
     * otherwise the boolean result of the write.
     */
    public static boolean openNightVisionEnhance(int userId) {
        PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVisionData(userId);
        if (null == superNightVision) {
            Logger3.log("[BizAbilityTrial]openNightVisionEnhanceAbility() dev = ["+userId+"] getConfig fail.");
            return false;
        }

        int infraredLamp = 1;
        PwModSuperNightVision superNightVision1 = new PwModSuperNightVision(userId, infraredLamp, superNightVision.getSpotLightState());
        return PwSdkManager.getInstance().setSuperNightVisionResultBool(userId, superNightVision1);
    }

    /**
     * A null order returns false at once. Otherwise validity for ability code 3 is checked at the
     * current time, the same code the gun-ball trial finder filters on.
     */
    public static boolean isGunBallTrialOrderValid(@Nullable PwDevOrder devOrder) {
        if (null == devOrder) {
            return false;
        }
        return PwDevOrder.isAbilityOrderValid(3, devOrder, System.currentTimeMillis());
    }

    // ----------------------------- 工具 -----------------------------

    /**
     * @param abilityList 服务器能力列表
     * @param targetAbilityCodeInt 能力id(int)
     * @return 透传的id(int字符串)
     */
    public static String getRedirectAbility(List<TAbilityEntity> abilityList, int targetAbilityCodeInt) {
        // The first non-null entry whose integer code matches is used. Null is returned for an
        // empty list, for no match, or for a match without a goods value. Otherwise that value
        // becomes a decimal string, for example 12 becomes "12".
        if (ListUtils.isNullOrEmpty(abilityList)) {
            Logger3.log("[BizAbilityTrial]abilityCodeIntToWebAbility() return null, abilityList = [" + abilityList
                    + "], abilityCode = [" + targetAbilityCodeInt + "]");
            return null;
        }

        String redirectAbility = null;

        TAbilityEntity targetItem = null;
        for (TAbilityEntity abilityItem : abilityList) {
            if (null == abilityItem) {
                continue;
            }
            int abilityCodeInt = abilityItem.getAbilityCodeInt();
            if (abilityCodeInt == targetAbilityCodeInt) {
                targetItem = abilityItem;
                break;
            }
        }

        //目标是否命中
        if (null == targetItem) {
            Logger3.log("[BizAbilityTrial]abilityCodeIntToWebAbility() return null, target item is null. abilityCode = [" + targetAbilityCodeInt + "].");
            return null;
        }
        Logger3.log("[BizAbilityTrial]abilityCodeIntToWebAbility() target item = ["+targetItem+"].");

        Integer goodsAdsInt = targetItem.getGoodsAdsInt();

        //是否有定义透传
        if (null == goodsAdsInt) {
            Logger3.log("[BizAbilityTrial]abilityCodeIntToWebAbility() return null, goodsAdsInt is null. abilityCode = [" + targetAbilityCodeInt + "].");
            return null;
        }

        redirectAbility = Integer.toString(goodsAdsInt);
        Logger3.log("[BizAbilityTrial]abilityCodeIntToWebAbility() redirectAbility=["+redirectAbility+"], abilityCode=["+targetAbilityCodeInt+"].");
        return redirectAbility;
    }

    /**
     * Lists owned, online mono gun-ball devices that lack both super night vision variants. Unlike
     * the other finders, it makes no order lookup.
     */
    public static List<PwDeviceBase> findNvEnhanceTrialDevices() {
        List<PwDeviceBase> devices = DataRepoDevice.getInstance().getDeviceList();
        final List<PwDeviceBase> devicesToQuery = new ArrayList<>();
        for (PwDeviceBase device : devices) {
            //过滤掉分享设备
            if (device.isShared()) continue;
            //过滤掉离线设备
            if (!device.isOnline()) continue;

            // deviceSupportAbility is true only when the device supports neither super night
            // vision variant, so devices with either variant are skipped.
            boolean deviceSupportAbility = !device.isSupportSuperNightVision() && !device.isSupportSuperNightVision_09();
            if (!deviceSupportAbility) {
                //设备不支持该试用功能，跳过
                continue;
            }

            boolean isGunBallCamera = device.isSupportMonoGunBall();
            if (!isGunBallCamera) {
                continue;
            }

            devicesToQuery.add(device);
            Logger3.log("[BizAbilityTrialfindNvEnhanceTrialDeviceList query device name : " + device.getDeviceName());
        }
        return devicesToQuery;
    }

    /**
     * These are pass-throughs to the SDK; the batch helpers call them per device id and count a
     * true return as success.
     */
    public static boolean openGunBallLinkage(int userId) {
        return PwSdkManager.getInstance().openGunBallLinkageAbility(userId);
    }

    public static boolean closeGunBallLinkage(int userId) {
        return PwSdkManager.getInstance().closeGunBallLinkageAbility(userId);
    }

    /**
     * 从服务器同步设备订单
     */
    public static PwDevOrder syncDevOrder(int userId) {
        // The language is CN when AppClient reports a CN connection and EN otherwise, and it
        // selects which distributed ability cache is read. The list sent to the server sync is
        // built by SupportedAbilityUtil from the abilities for this app version code, the cached
        // abilities and the distributed abilities.
        String language;
        if (AppClient.getInstance().isSdkConnectToCn()) {
            language = "CN";
        } else {
            language = "EN";
        }

        List<TAbilityEntity> validAbilities = SupportedAbilityUtil.getSupportedAbilities(PwDeviceAbility.getSupportedAbilitiesByAppCode(GlobalBuildConfig.getAppVersionCode())
                , AbilityCache.getAbilities()
                , AbilityDistributeCache.loadDistributedAbilities(language));

        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(userId);
        return PwSdkManager.getInstance().getDevOrderSyncFromServer(device, validAbilities);
    }

    /**
     * Applies two gates: the ability code must be in the server-distributed cache, and only then
     * is the device asked. The device's answer counts as supported only when it is exactly 1. A
     * null device returns false first, and an undistributed code returns false without asking the
     * device.
     */
    public static boolean isAbilitySupported(PwDeviceBase dev, int abilityCodeInt) {
        if (dev == null) {
            Logger3.log("[BizAbilityTrial]isSupportAbility() return false, abilityCodeInt = ["+abilityCodeInt+"], dev is null.");
            return false;
        }

        String mac = dev.getMac();
        //增加一层过滤(服务器下发为准）
        boolean hasAbility = AbilityDistributeCache.hasAbilityCode(abilityCodeInt);
        boolean ret;
        int value;
        if (hasAbility) {
            value = dev.isSupportAbility(abilityCodeInt);
            ret = value == 1;
        } else {
            ret = false;
            Logger3.log("[BizAbilityTrial]isSupportAbility() return "+ret+", not distributed. dev = ["+mac+"], abilityCodeInt = ["+abilityCodeInt+"]");
            return false;
        }
        Logger3.log("[BizAbilityTrial]isSupportAbility() return "+ret+". dev = ["+mac+"], abilityCodeInt = ["+abilityCodeInt+"], value = ["+value+"].");
        return ret;
    }

    /**
     * Maps ability codes 4, 5 and 6 to 16, 32 and 64, each a single bit, and returns fallbackFlag
     * for every other code. For example, (5, 0) gives 32 and (7, 8) gives 8.
     */
    public static int mapAbilityBitFlag(int abilityCode, int fallbackFlag) {
        if (4 == abilityCode) {
            return 16;
        }
        if (5 == abilityCode) {
            return 32;
        }
        if (6 == abilityCode) {
            return 64;
        }
        return fallbackFlag;
    }

    /**
     * Returns the integer code of the first non-null entry whose id string equals abilityId. It
     * returns 0 for an empty id, an empty list or no match, so 0 also means not found.
     */
    public static int findAbilityCodeInt2(final List<TAbilityEntity> apiAbilityList, final String abilityId) {
        if (TextUtils.isEmpty(abilityId)) {
            Logger3.log("[BizAbilityTrial]findAbilityCodeInt() abilityId = [" + abilityId + "] abilityId is empty.");
            return 0;
        }

        if (ListUtils.isNullOrEmpty(apiAbilityList)) {
            Logger3.log("[BizAbilityTrial]findAbilityCodeInt() abilityId = [" + abilityId + "] abilityList is empty.");
            return 0;
        }
        int abilityCodeInt = 0;
        for (TAbilityEntity apiAbilityItem : apiAbilityList) {
            if (apiAbilityItem == null) {
                continue;
            }
            String code = apiAbilityItem.getIdString();
            if (abilityId.equals(code)) {
                abilityCodeInt = apiAbilityItem.getAbilityCodeInt();
                break;
            }
        }

        Logger3.log("[BizAbilityTrial]findAbilityCodeInt() abilityId = [" + abilityId + "], return = [" + abilityCodeInt + "].");
        return abilityCodeInt;
    }

    /**
     * Works the other way round from findAbilityCodeInt2: returns the id string of the first
     * non-null entry whose integer code equals vasCode, or null when the list is empty or nothing
     * matches.
     */
    public static String findAbilityId2(final List<TAbilityEntity> apiAbilityList, final int vasCode) {
        if (ListUtils.isNullOrEmpty(apiAbilityList)) {
            Logger3.log("[BizAbilityTrial]findAbilityId() vasCode = [" + vasCode + "] abilityList is empty.");
            return null;
        }

        String abilityId = null;
        for (TAbilityEntity apiAbilityItem : apiAbilityList) {
            if (apiAbilityItem == null) {
                continue;
            }
            int code = apiAbilityItem.getAbilityCodeInt();
            if (vasCode == code) {
                abilityId = apiAbilityItem.getIdString();
                break;
            }
        }

        Logger3.log("[BizAbilityTrial]findAbilityId() vasCode = [" + vasCode + "], return = [" + abilityId + "].");
        return abilityId;
    }

    /**
     * True for exactly the codes 4, 5 and 6, the same ones mapAbilityBitFlag turns into single-bit
     * flags.
     */
    public static boolean isGunBallAbilityCode(int abilityCode) {
        return abilityCode == 4
                || abilityCode == 5
                || abilityCode == 6;
    }
}
