/*
 * Decides, per device, whether a camera feature is supported, and returns a boolean for each
 * feature. Each check combines some of these: device flags on PwDeviceBase, a firmware "pure"
 * version (passed in or read from PwSdkManager's cache), cached fun-feature bits, the brand series
 * stored through PwMkvSdkHelper, and the build flavor from GlobalBuildConfig. Every method is
 * static, and each one that takes a device returns false when it is null. Some checks build on
 * others: isSupportAlarmZone falls back to isSupportAlarmZoneOld, which uses isFunChnDetectZone,
 * and isUseSmartNightVisionApi goes through isSupportSmartDoubleLight and then
 * isSupportNightVision. The only state kept between calls is two fixed model tables and the
 * shared-device flag that isSharedDevSupportFunFeature writes to MKV.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;
import app.market.ChannelUtil;

import android.text.TextUtils;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_model.product.ProductUtil;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通过固件版本（或硬件型号）判断是否支持某功能
 */
public final class BizFirmwareAbility {
    private static final String TAG = "BizFirmwareAbility";

    /**
     * 特定产品（_model）对应的最低固件版本要求。
     * key: 产品型号，value: 最低支持固件版本
     */
    private static final Map<String, String> MODEL_MIN_FW;
    static {
        // Minimum-firmware table used only by isSupportMotionDetected. Each key is handed as the
        // pattern argument to ProductUtil.matchesProduct against the device's product parameter,
        // and the value is the lowest version accepted via isGeFirmwareVersion. The map is wrapped
        // unmodifiable at the end of this block, so entries must be added here, before class
        // initialisation finishes.
        Map<String, String> map = new HashMap<>();
        map.put("PC43858AA-GY_10", "7.04.13.p9.t5"  );
        map.put("PC43858AA-GY_29", "7.04.13.p9.t5"  );
        map.put("PC438C8AA-GY_1035", "7.04.13.p9.t5");
        map.put("PC43858AO-GY_4191", "7.04.13.a1.t6");
        map.put("PC43858AC-GY_41", "7.04.13.q9.t6"  );
        map.put("PC43B4C0C-Y_20283234354041", "7.04.18.q1.t6");
        map.put("PC43B4C0C-Y_10202832343540", "7.04.18.q1.t6");
        MODEL_MIN_FW = Collections.unmodifiableMap(map);
    }

    /**
     * 不支持移动侦测的产品型号。
     * 当产品型号匹配此名单时，直接返回不支持，无需检查版本号。
     */
    private static final Set<String> MODEL_NO_SUPPORT;
    static {
        // Block-list read by isSupportMotionDetected before MODEL_MIN_FW. A product that matches
        // any entry here is rejected even if it also matches a key in the minimum-version table.
        // Like the map, the set becomes unmodifiable once the static block runs.
        Set<String> set = new HashSet<>();
        set.add("PC418C51U-GIR_2024283435" );
        set.add("PC418C51O-GR_20242834354199");
        MODEL_NO_SUPPORT = Collections.unmodifiableSet(set);
    }

    /**
     * 需 _10；全志支持；8系支持；5系需 >= "5.30.83"；其他不支持
     */
    public static boolean isAlarmTrackSupportApiV2(PwDeviceBase devInfo, String fwPureVer) {
        // The checks run in a fixed order and the first decisive one wins: no device, then the _10
        // option, then QuanZhi hardware, then 8-series firmware, then 5-series firmware at or
        // above 5.30.83. Because the QuanZhi check comes before any version test, fwPureVer can be
        // empty for those devices and they still pass.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 device is null");
            return false;
        }
        int deviceId = devInfo.getDeviceId();
        if (!devInfo.isOption10()) {
            Logger3.debug("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 dev=[" + deviceId + "] is not _10 unsupport.");
            return false;
        }
        if (devInfo.isQuanZhi()) {
            Logger3.debug("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 dev=[" + deviceId + "] is QuanZhi support.");
            return true;
        }
        // Any firmware that BizFirmware treats as 8-series is accepted without a threshold.
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {
            Logger3.debug("[BizFirmwareAbility]isAlarmTrackSupportApiV2 deviceId: " + devInfo.getDeviceId() + " fwPureVer: " + fwPureVer + " isSupport: " + true);
            return true;
        }
        // Both conditions must hold. For example, "5.30.85" is 5-series and at or above "5.30.83",
        // so it passes. "5.30.80" fails the threshold. "7.03.50" is neither 8- nor 5-series, so it
        // ends here as false.
        boolean support = BizFirmware.isTargetSeriesVer(fwPureVer, 5)
                && BizFirmware.isGreaterOrEqual(fwPureVer, "5.30.83");
        Logger3.debug("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 dev=[" + deviceId + "] ver=[" + fwPureVer + "], support=["+support+"]");
        return support;
    }

    /**
     * 告警音定制，依据 funFeature 中的 isFunChnAlarmToneCustomization
     */
    public static boolean isFunChnAlarmToneCustomization(PwDeviceBase devInfo) {
        // The result comes only from the cached fun-feature bit for this device id. Firmware
        // version and hardware flags are not consulted. isSupportAlarmVoice uses this path for
        // low-power devices.
        if (devInfo == null) return false;
        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility][funFeature]isFunChnAlarmToneCustomization - " +
                "dev: " + devInfo.getDeviceId() + ", deviceName: " +
                devInfo.getDeviceName() + "\n" +
                " funFeature: " + funFeature);
        return funFeature.isFunChnAlarmToneCustomization();
    }

    /**
     * 是否支持清晰度切换，依据 funFeature 中的 isFunChnDefinition，固件版本为补充条件
     */
    public static boolean isFunChnDefinition(PwDeviceBase devInfo) {
        if (devInfo == null) return false;
        //funFeature 判断是否支持
        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility][Definition][funFeature]isFunChnDefinition - " +
                "dev: " + devInfo.getDeviceId() + ", deviceName: " +
                devInfo.getDeviceName() + "\n" +
                " funFeature: " + funFeature);
        if (!funFeature.isFunChnDefinition()) return false;
        //版本号判断是否支持
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility][Definition][funFeature]isFunChnDefinition - fwVer: " + fwVer);
        // A missing cached version is treated as unsupported rather than letting the series checks
        // below run on an empty string.
        if (TextUtils.isEmpty(fwVer)) return false;
        if (!BizFirmware.isTargetSeriesVer(fwVer, 5)) return false;
        if (!BizFirmware.isGreaterOrEqual(fwVer, "5.30.87")) return false;
        return true;
    }

    /**
     * 区域检测是否支持，依据 funFeature 中的 isFunChnDetectZone
     * <p>
     * 支持条件：
     * 1. 非广角设备
     * 2. 产品是 gunball 相关产品 (isUnitGun / isSupportUnitGunBall / isSupportMulGunBall)
     * 3. funFeature 判断 isFunChnDetectZone=true
     * </p>
     */
    public static boolean isFunChnDetectZone(PwDeviceBase devInfo) {
        // Rejections happen in this order: null device, wide-angle device, fun-feature bit off.
        // Only after all three is the gun-ball family decided. A wide-angle device is therefore
        // refused without reading the fun-feature cache.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility][funFeature]isFunChnDetectZone return false, device is null.");
            return false;
        }

        int deviceId = devInfo.getDeviceId();
        String mac = devInfo.getMac();
        if (devInfo.isWideAngle()) {
            Logger3.debug("[BizFirmwareAbility][funFeature]isFunChnDetectZone return false, device is wide angle. mac=[" + mac + "].");
            return false;
        }

        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(deviceId);
        if (!funFeature.isFunChnDetectZone()) {
            Logger3.debug("[BizFirmwareAbility][funFeature]isFunChnDetectZone return false, funFeature is not support. "
                    + "mac: " + mac + ", funFeature: " + funFeature);
            return false;
        }

        // 产品是 gunball 相关产品
        boolean isGunBallProduct = devInfo.isUnitGun() || devInfo.isSupportUnitGunBall() || devInfo.isSupportMulGunBall();

        // The returned value is exactly the gun-ball test. The firmware version and normalised
        // product looked up in the log line below are diagnostic only and do not affect the
        // result.
        boolean result = isGunBallProduct;
        Logger3.debug("[BizFirmwareAbility][funFeature]isFunChnDetectZone return=[" + result + "], mac=[" + mac
                + "], version=[" + PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId)
                + "], product=[" + ProductUtil.normalize(devInfo.getDeviceParam())
                + "], funFeature=[" + funFeature + "].");

        return result;
    }

    /**
     * 是否支持显示像素，依据 funFeature 中的 isFunChnDisplayPixel
     */
    public static boolean isFunChnDisplayPixel(PwDeviceBase devInfo) {
        // Like the other fun-feature readers, the result comes only from the cached
        // isFunChnDisplayPixel bit for the device id.
        if (devInfo == null) return false;
        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility][funFeature]isFunChnDetectZone - " +
                "dev: " + devInfo.getDeviceId() + ", deviceName: " +
                devInfo.getDeviceName() + "\n" +
                " funFeature: " + funFeature);
        return funFeature.isFunChnDisplayPixel();
    }

    /**
     * 是否支持wifi切换，依据 funFeature 中的 isFunChnSwitchWifi
     */
    public static boolean isFunChnSwitchWifi(PwDeviceBase devInfo) {
        // The result comes only from the cached isFunChnSwitchWifi bit. No firmware version is
        // consulted.
        if (devInfo == null) return false;
        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility][funFeature]isFunChnSwitchWifi - " +
                "dev: " + devInfo.getDeviceId() + ", deviceName: " +
                devInfo.getDeviceName() + "\n" +
                " funFeature: " + funFeature);
        return funFeature.isFunChnSwitchWifi();
    }

    /**
     * 共享设备是否支持funFeature的功能
     */
    public static boolean isSharedDevSupportFunFeature(int deviceId) {
        // The MKV flag acts as a sticky cache. Once it is true, later calls return at once without
        // reading the firmware version. False is never written back, so unsupported devices are
        // re-evaluated from the version on every call.
        boolean sharedDevSupportFunFeature = PwMkvSdkHelper.getSharedDevSupportFunFeature(deviceId);
        Logger3.debug("[BizFirmwareAbility][funFeature]isSharedDevSupportFunFeature - FROM MKV, " +
                "deviceId: " + deviceId +
                "\n sharedDevSupportFunFeature: " + sharedDevSupportFunFeature);

        if (sharedDevSupportFunFeature) return true;

        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(fwVer)) return false;
        if (BizFirmware.isTargetSeriesVer(fwVer, 5)) {
            sharedDevSupportFunFeature = BizFirmware.isGreaterOrEqual(fwVer, "5.30.88.05");
        } else if (BizFirmware.isTargetSeriesVer(fwVer, 7)) {
            sharedDevSupportFunFeature = BizFirmware.isGreaterOrEqual(fwVer, "7.03.82");
        } else if (BizFirmware.isTargetSeriesVer(fwVer, 8)) {
            sharedDevSupportFunFeature = true;
        }

        Logger3.debug("[BizFirmwareAbility][funFeature]isSharedDevSupportFunFeature - FROM fwVer, " +
                "fwVer: " + fwVer +
                "\n sharedDevSupportFunFeature: " + sharedDevSupportFunFeature);

        // Only a positive result is stored, which is what lets the early return above skip the
        // version check next time.
        if (sharedDevSupportFunFeature) {
            PwMkvSdkHelper.setSharedDevSupportFunFeature(deviceId, true);
        }

        return sharedDevSupportFunFeature;
    }

    /**
     * "5.20.30"
     */
    public static boolean isSupportAIAlarmFilter(PwDeviceBase devInfo) {
        // The device must first pass the AI gate, then have a cached 5-series version at or above
        // 5.20.30.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportAIAlarmFilter device is null");
            return false;
        }
        // The device is rejected only when both conditions fail. A low-power device passes
        // regardless of the MKV AI flag, and a mains-powered device passes only if MKV records AI
        // support for its id.
        if (!devInfo.isLowPower() && !PwMkvSdkHelper.getAbilitySupportDeviceAI(devInfo.getDeviceId())) {
            Logger3.debug("[BizFirmwareAbility]isSupportAIAlarmFilter not isLowPower");
            return false;
        }
        String curFwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(curFwVer)) {
            Logger3.debug("[BizFirmwareAbility]isSupportAIAlarmFilter curFwVer is empty");
            return false;
        }
        if (!BizFirmware.isTargetSeriesVer(curFwVer, 5)) {
            Logger3.debug("[BizFirmwareAbility]isSupportAIAlarmFilter fw ver is not 5 series");
            return false;
        }
        boolean support = BizFirmware.isGeFirmwareVersion(curFwVer, "5.20.30");
        Logger3.debug("[BizFirmwareAbility]isSupportAIAlarmFilter deviceId: " + devInfo.getDeviceId()
                + " fwPureVer: " + curFwVer + " isSupport: " + support);
        return support;
    }

    /**
     * Only 5-series firmware can qualify, with a threshold of 5.30.84.02. Every other series,
     * including 7 and 8, returns false after logging.
     */
    public static boolean isSupportAiHumanAutoZoom(PwDeviceBase devInfo, String fwPureVer) {
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportAiDetectionAutoZoom() dev is null.");
            return false;
        }
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.84.02");
            Logger3.debug("[BizFirmwareAbility]isSupportAiDetectionAutoZoom() version=[" + fwPureVer + "] support = [" + support + "].");
            return support;
        }

        Logger3.debug("[BizFirmwareAbility]isSupportAiDetectionAutoZoom() version=[" + fwPureVer + "] not support.");
        return false;
    }

    /**
     * After the null check the answer depends only on the QuanzhiV821 hardware flag. Every other
     * device returns true whatever version string is passed.
     */
    public static boolean isSupportAiHumanShowBox(PwDeviceBase devInfo, String fwPureVer) {
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportAiHumanShowBox() dev is null.");
            return false;
        }

        //quanzhiV821不支持。其他都支持
        return !devInfo.isQuanzhiV821();
    }

    /**
     * Branches are tested in order and the first match decides: 6-series is refused, 8-series
     * accepted, 7- and 5-series low-power builds accepted outright, and 7-series normal-power
     * builds need at least 7.03.41.p7. Any version that none of these recognise returns false.
     */
    public static boolean isSupportAlarmSnooze(String fwPureVer) {
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 6)) {//6系不支持
            return false;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {//8系都支持
            return true;
        } else if (BizFirmware.isTarget7SeriesLowpowerVer(fwPureVer) || BizFirmware.isTarget5SeriesLowpowerVer(fwPureVer)) {
            return true;
        } else if (BizFirmware.isTarget7SeriesNormalPowerVer(fwPureVer)) {
            return BizFirmware.isGeFirmwareVersion(fwPureVer, "7.03.41.p7");
        }
        return false;
    }

    /**
     * Low-power devices are decided by the alarm-tone fun-feature bit alone. Others go by the
     * cached firmware: 5-series needs at least 5.30.79, 7-series at least 7.02.88.p7, and 8-series
     * always passes. For example, a mains-powered camera on "5.30.80" gets true, while one with no
     * cached version gets false.
     */
    public static boolean isSupportAlarmVoice(PwDeviceBase devInfo) {
        if (devInfo == null) return false;
        if (devInfo.isLowPower()) {
            return isFunChnAlarmToneCustomization(devInfo);
        }

        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwVer)) {
            return false;
        }
        if (BizFirmware.isTargetSeriesVer(fwVer, 5)) {
            return BizFirmware.isGreaterOrEqual(fwVer, "5.30.79");
        }
        if (BizFirmware.isTargetSeriesVer(fwVer, 7)) {
            return BizFirmware.isGreaterOrEqual(fwVer, "7.02.88.p7");
        }
        if (BizFirmware.isTargetSeriesVer(fwVer, 8)) {
            return true;
        }
        return false;
    }

    /**
     * 侦测区域设置，是否支持
     */
    public static boolean isSupportAlarmZone(PwDeviceBase devInfo) {
        // Uses the build's API base URL as the flavor and passes a null version, so the
        // three-argument overload reads the firmware from the PwSdkManager cache itself.
        return isSupportAlarmZone(GlobalBuildConfig.getApiBaseUrl(), devInfo, null);
    }

    /**
     * Decision order: shared devices are refused, then a positive detect-zone fun-feature check
     * returns true at once. After that, low-power devices are decided by their gun-ball and pan
     * flags, and all others by firmware plus gun-ball flags.
     */
    public static boolean isSupportAlarmZoneOld(PwDeviceBase devInfo) {
        if (devInfo == null) {
            return false;
        }
        if (devInfo.isShared()) {
            Logger3.warn("[BizFirmwareAbility]isSupportAlarmZoneisSupportAlarmZoneOld - Shared nonsupport");
            return false;
        }

        /*
         * 优先参考 funFeature 中的 isFunChnDetectZone 值，支持则直接返回
         */
        if (isFunChnDetectZone(devInfo)) return true;

        Logger3.info("[BizFirmwareAbility]isSupportAlarmZoneOld - " +
                "isSupportGunBall=" + devInfo.isSupportGunBall() +
                ", isSupportUnitGunBall=" + devInfo.isSupportUnitGunBall() +
                ", isPan=" + devInfo.isPan()
        );

        // Low-power devices skip any version check. They are refused only when they are a unit
        // gun-ball without pan. A low-power pan unit gun-ball, or any low-power non-gun-ball
        // device, gets true.
        if (devInfo.isLowPower()) {
            if (devInfo.isSupportUnitGunBall() && !devInfo.isPan()) {
                Logger3.warn("[BizFirmwareAbility]isSupportAlarmZoneOld - isLowPower & isSupportUnitGunBall && !device.isPan");
                return false;
            }
            return true;
        }
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        // For mains-powered devices the cached version goes straight to isGeFirmwareVersion with
        // no series or empty test first.
        if (!BizFirmware.isGeFirmwareVersion(fwVer, "5.30.79")) {
            Logger3.warn("[BizFirmwareAbility]isSupportAlarmZoneOld - fwVer not support, fwVer=" + fwVer);
            return false;
        }
        // Past the version gate, the device must support gun-ball but not unit gun-ball. For
        // example, a mains-powered gun-ball on "5.30.80" that is not a unit gun-ball gets true,
        // while the same camera flagged as a unit gun-ball gets false.
        boolean ret = devInfo.isSupportGunBall() && !devInfo.isSupportUnitGunBall();
        return ret;
    }

    /**
     * 是否支持自动追踪，仅品牌系列 "3" 需检查固件版本
     */
    public static boolean isSupportAutoTrack(PwDeviceBase devInfo) {
        // Only brand series "3" is gated by firmware. Any other stored series, including none at
        // all, returns true without reading the version. Series "3" needs a cached version at or
        // above 7.03.28.p7, and an empty cached version gives false.
        if (devInfo == null) return false;
        String mac = devInfo.getMac();
        String series = PwMkvSdkHelper.getBusinessBrandSeries(mac);
        if (!TextUtils.equals(series, "3")) {
            Logger3.warn("[BizFirmwareAbility]isSupportAutoTrack - mac=" + devInfo.getMac()
                    + ", not SERIES_FABRIKAM , series=" + series);
            return true;
        }
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwVer)) {
            Logger3.warn("[BizFirmwareAbility]isSupportAutoTrack - fwVer is empty, fwVer=" + fwVer);
            return false;
        }
        return BizFirmware.isGreaterOrEqual(fwVer, "7.03.28.p7");
    }

    /**
     * 背景抑制
     * 支持版本：
     * - 5ser: 5.30.84
     * - 7ser（非低功耗）: 7.03.21
     * - 8ser
     */
    public static boolean isSupportBackgroundSuppression(PwDeviceBase base) {
        // 5-series needs at least 5.30.84. 7-series must be mains-powered and at least 7.03.21.
        // 8-series always passes, and any other series returns false. The low-power flag matters
        // only for 7-series: a low-power device on "5.30.90" can still return true.
        if (base == null) return false;
        String curFwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(base.getDeviceId());
        Logger3.debug("[BizFirmwareAbility]isSupportBackgroundSuppression - mac: " + base.getMac()
                + " ver: " + curFwVer + " isLowPower: " + base.isLowPower());
        if (TextUtils.isEmpty(curFwVer)) return false;
        if (BizFirmware.isTargetSeriesVer(curFwVer, 5)) {
            return BizFirmware.isGeFirmwareVersion(curFwVer, "5.30.84");
        }
        if (BizFirmware.isTargetSeriesVer(curFwVer, 7)) {
            if (base.isLowPower()) {
                return false;
            }
            return BizFirmware.isGreaterOrEqual(curFwVer, "7.03.21");
        }
        if (BizFirmware.isTargetSeriesVer(curFwVer, 8)) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持背光优化
     */
    public static boolean isSupportBacklightOptimize(PwDeviceBase devInfo, String fwPureVer) {
        // This overload uses the caller's version string. The single-argument overload at the end
        // of the class reads the cached version and delegates here. Only 5-series firmware at or
        // above 5.30.84 qualifies.
        if (devInfo == null) return false;
        if (TextUtils.isEmpty(fwPureVer)) return false;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.84");
        }
        return false;
    }

    /**
     * 是否支持背光场景设置，5系需 >= 5.30.84.01
     */
    public static boolean isSupportBacklitScene(PwDeviceBase devInfo) {
        if (devInfo == null) return false;
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwPureVer)) return false;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.84.01");
        }
        return false;
    }

    /**
     * 品牌类型是否支持设置
     */
    public static boolean isSupportBusinessType(PwDevice devInfo) {
        //版本号筛选
        return isSupportBacklitScene(devInfo);
    }

    /**
     * 云录短视频时长
     */
    public static boolean isSupportCloudClipLength(int deviceId, PwDeviceBase devInfo, String firmwareVersion) {
        // The deviceId argument is used only in log messages, and all decisions come from devInfo
        // and firmwareVersion. Only low-power devices can qualify, against the single threshold
        // 5.20.24 with no series test first. Non-low-power devices always get false.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportCloudClipLength devInfo is null. dev=" + deviceId);
            return false;
        }
        if (TextUtils.isEmpty(firmwareVersion)) {
            Logger3.debug("[BizFirmwareAbility]isSupportCloudClipLength firmware is empty. dev=" + deviceId);
            return false;
        }
        if (devInfo.isLowPower()) {
            boolean support = BizFirmware.isGeFirmwareVersion(firmwareVersion, "5.20.24");
            Logger3.debug("[BizFirmwareAbility]isSupportCloudClipLength low power dev=["
                    + deviceId + "], fw=[" + firmwareVersion + "] support=[" + support + "]");
            return support;
        }
        Logger3.debug("[BizFirmwareAbility]isSupportCloudClipLength dev=[" + deviceId + "] not support.");
        return false;
    }

    /**
     * 支持删除当天录像index
     */
    public static boolean isSupportDeleteTodayCloudIndex(PwDeviceBase devInfo, String pureVer) {
        // Only low-power devices can return true. 5-series needs 5.20.31, 7-series needs 7.20.31,
        // and 8-series always passes. A low-power device on another series falls through to the
        // final log and false, as do all mains-powered devices.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() dev info is null.");
            return false;
        }
        String mac = devInfo.getMac();
        if (devInfo.isLowPower()) {
            if (BizFirmware.isTargetSeriesVer(pureVer, 5)) {
                boolean support = BizFirmware.isGeFirmwareVersion(pureVer, "5.20.31");
                Logger3.debug("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() mac = [" + mac + "], pureVer = [" + pureVer + "] support=[" + support + "].");
                return support;
            } else if (BizFirmware.isTargetSeriesVer(pureVer, 7)) {
                boolean support = BizFirmware.isGeFirmwareVersion(pureVer, "7.20.31");
                Logger3.debug("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() mac = [" + mac + "], pureVer = [" + pureVer + "] support=[" + support + "].");
                return support;
            } else if (BizFirmware.isTargetSeriesVer(pureVer, 8)) {
                Logger3.debug("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() mac = [" + mac + "], pureVer = [" + pureVer + "] support=[" + true + "].");
                return true;
            }
        }
        Logger3.debug("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() mac = [" + mac + "] not low power ipc not support.");
        return false;
    }

    /**
     * 是否支持ipc云索引
     */
    public static boolean isSupportIpcCloudAlarmIndex(PwDeviceBase devInfo, String verPure) {
        // Decision grid by series and power: 5-series needs low power and 5.20.31.P5; 7-series
        // low-power needs 7.20.31.P5 and 7-series mains-powered needs 7.3.14.t5; 8-series always
        // passes; anything else is false. For example, a low-power device on "5.20.32" passes,
        // while a mains-powered device on the same version does not.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex device is null");
            return false;
        }
        int deviceId = devInfo.getDeviceId();
        if (BizFirmware.isTargetSeriesVer(verPure, 5)) {
            if (devInfo.isLowPower()) {
                boolean support = BizFirmware.isGeFirmwareVersion(verPure, "5.20.31.P5");
                Logger3.debug("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "] low power, ver=[" + verPure
                        + "] support=[" + support + "].");
                return support;
            } else {
                Logger3.debug("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "], ver=[" + verPure + "] not support.");
                return false;
            }
        } else if (BizFirmware.isTargetSeriesVer(verPure, 7)) {
            if (devInfo.isLowPower()) {
                boolean support = BizFirmware.isGeFirmwareVersion(verPure, "7.20.31.P5");
                Logger3.debug("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "] low power, ver=[" + verPure
                        + "] support=[" + support + "].");
                return support;
            } else {
                boolean support = BizFirmware.isGeFirmwareVersion(verPure, "7.3.14.t5");
                Logger3.debug("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "] low power, ver=[" + verPure
                        + "] support=[" + support + "].");
                return support;
            }
        } else if (BizFirmware.isTargetSeriesVer(verPure, 8)) {
            Logger3.debug("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "] support=[" + true + "].");
            return true;
        }
        Logger3.debug("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev=[" + deviceId + "], ver=[" + verPure + "] not support.");
        return false;
    }

    /**
     * 是否支持本地对枪
     */
    public static boolean isSupportLocalMatch(PwDeviceBase devInfo, String fwVersion) {
        // The device must be a gun-ball that is not a mono gun-ball, and every branch that can
        // return true also requires mains power. Thresholds: 5-series at least 5.30.84, 7-series
        // at least 7.03.11, and 8-series always. A low-power gun-ball always ends at false.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportLocalMatch dev is null.");
            return false;
        }

        if (!devInfo.isSupportGunBall()) {
            Logger3.debug("[BizFirmwareAbility]isSupportLocalMatch not SupportGunBall.");
            return false;
        }
        if (devInfo.isSupportMonoGunBall()) {
            Logger3.debug("[BizFirmwareAbility]isSupportLocalMatch MonoGunBall not support.");
            return false;
        }
        if (BizFirmware.isTargetSeriesVer(fwVersion, 5) && !devInfo.isLowPower()) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwVersion, "5.30.84");
            Logger3.debug("[BizFirmwareAbility]isSupportLocalMatch deviceId: " + devInfo.getDeviceId() + " fwPureVer: " + fwVersion
                    + " isSupport: " + support);
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwVersion, 7) && !devInfo.isLowPower()) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwVersion, "7.03.11");
            Logger3.debug("[BizFirmwareAbility]isSupportLocalMatch deviceId: " + devInfo.getDeviceId() + " fwPureVer: " + fwVersion
                    + " isSupport: " + support);
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwVersion, 8) && !devInfo.isLowPower()) {
            return true;
        }

        return false;
    }

    /**
     * 低功耗 K306 传感器，5系 >= 5.20.38.02 支持低光增强
     */
    public static boolean isSupportLowLightEnhance(PwDeviceBase devInfo) {
        // The flags are logged before any rejection so failed checks can be diagnosed from logs.
        // The device must be low-power and carry the K306 sensor flag before the cached version is
        // even read.
        if (devInfo == null) return false;
        Logger3.debug("[BizFirmwareAbility]isSupportLowLightEnhance - " +
                "dev: " + devInfo.getDeviceId() + ", " +
                "deviceName: " + devInfo.getDeviceName() + ", " +
                "isLowPower: " + devInfo.isLowPower() + ", " +
                "isSensorK306: " + devInfo.isSensorK306());

        if (!devInfo.isLowPower()) return false;
        if (!devInfo.isSensorK306()) return false;
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility]isSupportLowLightEnhance - fwVer: " + fwVer);
        if (TextUtils.isEmpty(fwVer)) return false;
        if (!BizFirmware.isTargetSeriesVer(fwVer, 5)) return false;
        if (!BizFirmware.isGreaterOrEqual(fwVer, "5.20.38.02")) return false;
        return true;
    }

    /**
     * 低功耗设备：5系 "5.20.32.t06"，7系 "7.20.32.t06"
     */
    public static boolean isSupportLowPowerSetSensitive(PwDeviceBase devInfo) {
        // Only low-power devices qualify. 5-series needs at least 5.20.32.t06 and 7-series at
        // least 7.20.32.t06. Any other series, including 8, returns false.
        if (devInfo == null) return false;
        if (!devInfo.isLowPower()) return false;
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility]isSupportLowPowerSetSensitive - fwVer: " + fwVer);
        if (TextUtils.isEmpty(fwVer)) return false;
        if (BizFirmware.isTargetSeriesVer(fwVer, 5)) {
            return BizFirmware.isGreaterOrEqual(fwVer, "5.20.32.t06");
        }
        if (BizFirmware.isTargetSeriesVer(fwVer, 7)) {
            return BizFirmware.isGreaterOrEqual(fwVer, "7.20.32.t06");
        }
        return false;
    }

    /**
     * Apart from the empty-version check, there is no series test. Every cached version, whatever
     * its series, is compared against the single threshold 7.03.14 with isGreaterOrEqual.
     */
    public static boolean isSupportMainsFrequencySetting(PwDeviceBase devInfo) {
        if (devInfo == null) return false;
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwVer)) {
            Logger3.warn("[BizFirmwareAbility]isSupportAutoTrack - fwVer is empty, fwVer=" + fwVer);
            return false;
        }
        return BizFirmware.isGreaterOrEqual(fwVer, "7.03.14");
    }

    /**
     * 是否支持移动侦测
     * 条件1：产品型号在不支持名单内 → 不支持
     * 条件2：产品型号在最低版本表内，满足最低版本要求 → 支持
     * 条件3：其他 → 不支持
     */
    public static boolean isSupportMotionDetected(int deviceId) {
        // Only devices that have a cached firmware version and are found in DeviceManager's data
        // source can pass. A product matching neither table, a missing device, or any exception
        // all end in the final false.
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(fwVer)) {
            return false;
        }
        try {
            PwDeviceBase devInfo = DeviceManager.getDataSource().getDevice(deviceId);
            if (devInfo != null) {
                // The raw device parameter is matched against both tables. The normalised form is
                // used only for logging.
                String deviceParam = devInfo.getDeviceParam();
                Logger3.debug("[BizFirmwareAbility]isSupportMotionDetected - deviceId=" + deviceId
                        + ", product=" + ProductUtil.normalize(deviceParam) + ", fw="
                        + fwVer);
                // 条件1：不支持名单内的型号 → 直接返回不支持
                for (String noSupportModel : MODEL_NO_SUPPORT) {
                    // The block-list is scanned first, so a model listed both here and in
                    // MODEL_MIN_FW is always refused.
                    if (ProductUtil.matchesProduct(noSupportModel, deviceParam)) {
                        Logger3.debug("[BizFirmwareAbility]isSupportMotionDetected - product matched no-support list: " + noSupportModel);
                        return false;
                    }
                }
                // 条件2：检查模型最低版本要求
                for (Map.Entry<String, String> entry : MODEL_MIN_FW.entrySet()) {
                    String modelRegexp = entry.getKey();
                    String minVersion = entry.getValue();
                    // The first MODEL_MIN_FW key that matches returns immediately with its own
                    // minimum. HashMap iteration order is unspecified, so the entry examined first
                    // is not fixed when a product matches more than one key. For example, a match
                    // on a key mapped to "7.04.13.p9.t5" gives true only when the cached version
                    // is at or above that string.
                    if (ProductUtil.matchesProduct(modelRegexp, deviceParam)) {
                        boolean ok = BizFirmware.isGeFirmwareVersion(fwVer, minVersion);
                        Logger3.debug("[BizFirmwareAbility]isSupportMotionDetected - product matched model-min map: "
                                + modelRegexp + ", need>=" + minVersion + ", curVer=" + fwVer + ", support=" + ok);
                        return ok;
                    }
                }
            }
        } catch (Exception e) {
            // A failure in the data source or in the product matcher is logged and treated as
            // unsupported instead of propagating to the caller.
            Logger3.error("[BizFirmwareAbility]isSupportMotionDetected - check model fail.", e);
        }
        Logger3.warn("[BizFirmwareAbility]isSupportMotionDetected - 最终判定: 不支持 (未在表格名单内或版本不符)");
        return false;
    }

    /**
     * Order of decisions: outdated firmware is refused, then lamp W/D devices are refused, then a
     * PC product or the -M flag accepts. Only after that does the third version field, compared
     * with a per-chip threshold, decide.
     */
    public static boolean isSupportNightVision(PwDeviceBase devInfo, String fwPureVer) {
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportNightVision() dev is null.");
            return false;
        }
        int deviceId = devInfo.getDeviceId();
        if (BizFirmware.isOutdatedSeriesVer(fwPureVer)) {
            Logger3.debug("[BizFirmwareAbility]isSupportNightVision() return false, isOutdatedSeriesVer. deviceId="
                    + "[" + deviceId + "], ver=[" + fwPureVer + "]");
            return false;
        }

        // This comes before the PC-prefix check, so a PC product with either lamp flag is still
        // refused.
        if (devInfo.isSupportLampW() || devInfo.isSupportLampD()) {
            Logger3.debug("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") -D -W not support.");
            return false;
        }

        //PC 开头的都支持
        if (ProductUtil.normalize(devInfo.getDeviceParam()).startsWith("PC")) {
            Logger3.debug("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") PC all support.");
            return true;
        }

        // Products with the night-vision M flag are accepted without looking at the version.
        if (devInfo.isSupportNightVisionM()) {
            Logger3.debug("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") -M support.");
            return true;
        }

        if (TextUtils.isEmpty(fwPureVer)) {
            Logger3.debug("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") fwVersion isEmpty.");
            return false;
        }

        String[] splitFwVersion = fwPureVer.split("\\.");
        if (splitFwVersion.length < 3) {
            Logger3.debug("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") fwVersion=[" + fwPureVer + "] not find ver3.");
            return false;
        }

        String ver3String = splitFwVersion[2];
        int ver3Int;
        try {
            ver3Int = Integer.parseInt(ver3String);
        } catch (Exception e) {
            Logger3.error("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") fwVersion=[" + fwPureVer + "] ver3Int fail.", e);
            return false;
        }
        boolean support;
        // The threshold depends on the device kind: low-power needs at least 12, T31 at least 86,
        // and T21 at least 118; anything else is refused. For example, ver3Int 87 passes on a T31
        // device but fails on a T21 device. "7.04.13" gives 13, which passes only for low power.
        if (devInfo.isLowPower()) {
            support = ver3Int >= 12;
        } else if (devInfo.isSupportT31()) {
            support = ver3Int >= 86;
        } else if (devInfo.isSupportT21()) {
            support = ver3Int >= 118;
        } else {
            support = false;
        }
        Logger3.debug("[BizFirmwareAbility]isSupportNightVision()"
                + "dev(" + deviceId + ") fwVersion = [" + fwPureVer + "] support=" + support);
        return support;
    }

    /**
     * Only low-power devices qualify, using the cached version. 5-series needs at least
     * 5.20.28.P1, 7-series at least 7.20.28.P1, and 8-series always passes. Any other series, or a
     * version that matches none of these, returns false.
     */
    public static boolean isSupportPowerSavingMode(PwDeviceBase devInfo) {
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportPowerSavingMode device is null");
            return false;
        }
        if (!devInfo.isLowPower()) {
            Logger3.debug("[BizFirmwareAbility]isSupportPowerSavingMode not isLowPower");
            return false;
        }
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.28.P1");
            Logger3.debug("[BizFirmwareAbility]isSupportPowerSavingMode deviceId: " + devInfo.getDeviceId()
                    + " fwPureVer: " + fwPureVer + " isSupport: " + support);
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.20.28.P1");
            Logger3.debug("[BizFirmwareAbility]isSupportPowerSavingMode deviceId: " + devInfo.getDeviceId()
                    + " fwPureVer: " + fwPureVer + " isSupport: " + support);
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {//8系都支持
            Logger3.debug("[BizFirmwareAbility]isSupportPowerSavingMode deviceId: " + devInfo.getDeviceId()
                    + " fwPureVer: " + fwPureVer + " isSupport: " + true);
            return true;
        }
        return false;
    }

    /**
     * 6-series is refused and 8-series accepted first. The remaining versions get a threshold
     * chosen from how BizFirmware classifies them: 7-series low-power 7.20.31, 7-series
     * normal-power 7.03.41.p7, and 5-series low-power 5.20.31. Anything else, including 5-series
     * mains-powered builds, returns false before any comparison.
     */
    public static boolean isSupportPrivacyMask(String fwPureVer) {
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 6)) {//6系不支持
            return false;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {//8系都支持
            return true;
        }

        String devVerSupport;
        if (BizFirmware.isTarget7SeriesLowpowerVer(fwPureVer)) {
            devVerSupport = "7.20.31";
        } else if (BizFirmware.isTarget7SeriesNormalPowerVer(fwPureVer)) {
            devVerSupport = "7.03.41.p7";
        } else if (BizFirmware.isTarget5SeriesLowpowerVer(fwPureVer)) {
            devVerSupport = "5.20.31";
        } else {
            return false;
        }

        return BizFirmware.isGeFirmwareVersion(fwPureVer, devVerSupport);
    }

    /**
     * 是否支持ptz速度
     */
    public static boolean isSupportPtzSpeed(PwDeviceBase devInfo) {
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed device is null");
            return false;
        }

        String mac = devInfo.getMac();
        if (devInfo.isShared()) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed device share not support, mac=[" + mac + "].");
            return false;
        }

        int deviceId = devInfo.getDeviceId();
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(fwPureVer)) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed fwPureVer is null, mac=[" + mac + "].");
            return false;
        }

        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            if (devInfo.isLowPower()) {
                Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed v5 lowPower not support, mac=[" + mac + "].");
                return false;
            }
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.84.01");
            Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed v5 support=[" + support + "], mac=[" + mac + "], version=[" + fwPureVer + "].");
            return support;
        }
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            if (devInfo.isLowPower()) {
                Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed v7 lowPower not support, mac=[" + mac + "].");
                return false;
            }
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.03.11");
            Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed v7 support=[" + support + "], mac=[" + mac + "], version=[" + fwPureVer + "].");
            return support;
        }
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {
            if (devInfo.isLowPower()) {
                Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed v8 lowPower not support, mac=[" + mac + "].");
                return false;
            }
            Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed v8 support=[" + true + "], mac=[" + mac + "], version=[" + fwPureVer + "].");
            return true;
        }

        Logger3.debug("[BizFirmwareAbility]isSupportPtzSpeed fw not support. mac=[" + mac + "], version=[" + fwPureVer + "].");
        return false;
    }

    /**
     * 是否支持ptz停止命令
     */
    public static boolean isSupportPtzStop(PwDeviceBase devInfo, String fwPureVer) {
        // Gun-ball and low-power devices are accepted before the version is examined, so a null
        // version does not matter for them.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop() fail, dev is null.");
            return false;
        }
        int deviceId = devInfo.getDeviceId();

        if (devInfo.isSupportGunBall()) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "] gunball all support.");
            return true;
        }

        if (devInfo.isLowPower()) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version=[" + fwPureVer + "], lower support.");
            return true;
        }

        // Only null is caught here. An empty string goes on to the series checks and ends in the
        // final else. Among other devices, 5-series needs at least 5.30.77, while 7- and 8-series
        // always pass.
        if (fwPureVer == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version = [" + fwPureVer + "] is null.");
            return false;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.77");
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version=[" + fwPureVer + "], support = [" + support + "].");
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version=[" + fwPureVer + "] SeriesVer7 all support.");
            return true;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version=[" + fwPureVer + "] SeriesVer8 all support.");
            return true;
        } else {
            Logger3.debug("[BizFirmwareAbility]isSupportPtzStop()  dev = [" + deviceId + "], version=[" + fwPureVer + "] not support.");
            return false;
        }
    }

    /**
     * 5-series thresholds depend on power: 5.20.33 for low-power and 5.30.76 for mains-powered.
     * 7-series is accepted only when mains-powered. Any version that is not recognised as series 5
     * or 7 reaches a return of true, whether through the 8-series branch or the final line.
     */
    public static boolean isSupportRealChangeToTfPlayback(PwDeviceBase devInfo, String firmwareVersion) {
        if (devInfo == null) return false;
        if (BizFirmware.isTargetSeriesVer(firmwareVersion, 5)) {
            if (devInfo.isLowPower()) {
                return BizFirmware.isGeFirmwareVersion(firmwareVersion, "5.20.33");
            }
            return BizFirmware.isGeFirmwareVersion(firmwareVersion, "5.30.76");
        }
        if (BizFirmware.isTargetSeriesVer(firmwareVersion, 7)) {
            return !devInfo.isLowPower();
        }
        if (BizFirmware.isTargetSeriesVer(firmwareVersion, 8)) {//8系都支持
            return true;
        }
        return true;
    }

    /**
     * A device reaches the version table only after five gates: present, not low-power, not
     * super-night-vision, passing isSupportNightVision, and passing the light-hardware test below.
     */
    public static boolean isSupportSmartDoubleLight(PwDeviceBase devInfo, String fwPureVer) {
        if (devInfo == null) {
            Logger3.warn("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - device is null");
            return false;
        }
        if (devInfo.isLowPower()) {
            Logger3.warn("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - isLowPower(), not support");
            return false;
        }

        if (devInfo.isSupportSuperNightVision()) {
            Logger3.warn("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - isSupportSuperNightVision, not support");
            return false;
        }

        if (!isSupportNightVision(devInfo, fwPureVer)) {
            Logger3.warn("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - !isSupportNightVision, not support");
            return false;
        }

        Logger3.debug("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - " +
                "isSupportNightWhiteLight: " + devInfo.isSupportNightWhiteLight() + "\n" +
                ", isSupportNightVisionM: " + devInfo.isSupportNightVisionM() + "\n" +
                ", isSupportLampW: " + devInfo.isSupportLampW() + "\n" +
                ", isSupportLampD: " + devInfo.isSupportLampD());


        boolean lightSupport = true;
        // For the HomeV and NexHTHome flavors only the M flag counts. In other builds the M flag
        // also accepts, and a device with neither lamp flag is accepted when its normalised
        // product starts with "PC". A device with lamp D or W but no M flag is refused.
        if (ChannelUtil.isHomeV(GlobalBuildConfig.getApiBaseUrl()) || ChannelUtil.isNexHTHome(GlobalBuildConfig.getApiBaseUrl())) {
            lightSupport = devInfo.isSupportNightVisionM();
        } else {
            if (devInfo.isSupportNightVisionM()) {
                lightSupport = true;
            } else if (!devInfo.isSupportLampD() && !devInfo.isSupportLampW()) {
                String productDeviceParam = ProductUtil.normalize(devInfo.getDeviceParam());
                lightSupport = productDeviceParam.startsWith("PC");
            } else {
                lightSupport = false;
            }
        }
        if (!lightSupport) {
            Logger3.warn("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - lightSupport false");
            return false;
        }

        //支持5系(>= 5.30.79)、7系、8系
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            // 5-series needs at least 5.30.79, while 7- and 8-series pass without a threshold. For
            // example, a mains-powered PC product on "5.30.80" that passed the gates above returns
            // true.
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.79");
            Logger3.debug("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - 5ser-V_5_30_79, support: " + support);
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            Logger3.debug("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - 7ser support ");
            return true;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {
            Logger3.debug("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - 8ser support ");
            return true;
        }
        Logger3.warn("[BizFirmwareAbility][nightVisionFun]isSupportSmartDoubleLight - all not match, not support ");
        return false;
    }

    /**
     * Low-power devices are refused first. Among mains-powered devices only 5-series at or above
     * 5.30.82 can pass. 7-series and every other series return false.
     */
    public static boolean isSupportTfAlarmEventPlayback(PwDeviceBase devInfo, String verPure) {
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() dev is null.");
            return false;
        } else if (devInfo.isLowPower()) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() lowPower not support.");
            return false;
        } else if (BizFirmware.isTargetSeriesVer(verPure, 5)) {
            boolean support = BizFirmware.isGeFirmwareVersion(verPure, "5.30.82");
            Logger3.debug("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() version=[" + verPure + "] support = [" + support + "].");
            return support;
        } else if (BizFirmware.isTargetSeriesVer(verPure, 7)) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() version=[" + verPure + "] support = [" + false + "].");
            return false;
        }
        Logger3.debug("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() version=[" + verPure + "] not support.");
        return false;
    }

    /**
     * 仅5系支持：
     *     * 5.20.33 : 低功耗
     *     * 5.30.87.01 : 非低功耗
     */
    public static boolean isSupportTfFullState(PwDeviceBase devInfo) {
        // Only 5-series firmware can qualify. Low-power devices need at least 5.20.33 and
        // mains-powered ones at least 5.30.87.01. For example, a mains-powered camera on "5.30.87"
        // gets false.
        if (devInfo == null) return false;
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        Logger3.debug("[BizFirmwareAbility][DeviceTfState]isSupportTfFullState - fwVer: " + fwVer + ", isLowPower: " + devInfo.isLowPower());
        if (TextUtils.isEmpty(fwVer)) return false;
        if (!BizFirmware.isTargetSeriesVer(fwVer, 5)) return false;
        if (devInfo.isLowPower()) {
            return BizFirmware.isGreaterOrEqual(fwVer, "5.20.33");
        }
        return BizFirmware.isGreaterOrEqual(fwVer, "5.30.87.01");
    }

    /**
     * 录像分享
     */
    public static boolean isSupportTfPlayBackShare(PwDeviceBase devInfo, String firmwareVersion) {
        // Forever-free-cloud devices and outdated firmware are refused. Then any 5-, 7- or
        // 8-series version is accepted without a threshold, and other versions are refused.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlayBackShare return false, device is null.");
            return false;
        }

        String mac = devInfo.getMac();
        if (devInfo.isForeverFreeCloud()) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlayBackShare return false, device isForeverFreeCloud. mac=[" + mac + "]");
            return false;
        }

        if (BizFirmware.isOutdatedSeriesVer(firmwareVersion)) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlayBackShare return false, version is outdated. mac=[" + mac + "], version=[" + firmwareVersion + "]");
            return false;
        } else if (BizFirmware.isTargetSeriesVer(firmwareVersion, 5)) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlayBackShare return true, version is 5 series. mac=[" + mac + "], version=[" + firmwareVersion + "]");
            return true;
        } else if (BizFirmware.isTargetSeriesVer(firmwareVersion, 7)) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlayBackShare return true, version is 7 series. mac=[" + mac + "], version=[" + firmwareVersion + "]");
            return true;
        } else if (BizFirmware.isTargetSeriesVer(firmwareVersion, 8)) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlayBackShare return true, version is 8 series. mac=[" + mac + "], version=[" + firmwareVersion + "]");
            return true;
        } else {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlayBackShare return false, version not support. mac=[" + mac + "], version=[" + firmwareVersion + "]");
            return false;
        }
    }

    /**
     * No series test is made. Low-power devices are compared with 5.20.34 and all others with
     * 5.30.80, whatever series the version string belongs to.
     */
    public static boolean isSupportTfPlaybackCalendar(PwDeviceBase devInfo, String fwPureVer) {
        if (devInfo == null) return false;
        if (devInfo.isLowPower()) {
            return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.34");
        }
        return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.80");
    }

    public static boolean isSupportTfPlaybackChangeToReal(PwDevice devInfo, String firmwareVersion) {
        if (devInfo == null) return false;
        if (BizFirmware.isTargetSeriesVer(firmwareVersion, 5)) {
            if (devInfo.isLowPower()) {
                return BizFirmware.isGeFirmwareVersion(firmwareVersion, "5.20.35.08");
            }
            return BizFirmware.isGeFirmwareVersion(firmwareVersion, "5.30.76");
        }
        if (BizFirmware.isTargetSeriesVer(firmwareVersion, 7)) {
            return !devInfo.isLowPower();
        }
        return true;
    }

    /**
     * 回放速率
     */
    public static boolean isSupportTfPlaybackPlaySpeed(PwDeviceBase devInfo, String fwPureVer) {
        // A null version is refused, but an empty string continues to the series checks and ends
        // in the final false. Low-power devices, and multi-gun-ball devices with exactly four
        // lenses, are refused before any version test.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() dev is null.");
            return false;
        }
        if (fwPureVer == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() fwVersion is null.");
            return false;
        }
        if (devInfo.isLowPower()) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() lowPower not support.");
            return false;
        }
        if (devInfo.isSupportMulGunBall() && devInfo.getMulGunLensNum() == 4) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() mulGunBall lens=4 not support.");
            return false;
        }

        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.85.03");
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() version=[" + fwPureVer + "] support = [" + support + "].");
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            boolean support = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.03.03");
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() version=[" + fwPureVer + "] support = [" + support + "].");
            return support;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {
            Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() version=[" + fwPureVer + "] support = [" + true + "].");
            return true;
        }
        Logger3.debug("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() version=[" + fwPureVer + "] not support.");
        return false;
    }

    /**
     * 5-series uses 5.20.33 for low-power and 5.30.76 for mains-powered devices. 7-series
     * low-power needs 7.20.28, while 7-series mains-powered always passes. 8-series always passes,
     * and other series are refused.
     */
    public static boolean isSupportTfPlaybackRelocate(PwDeviceBase devInfo, String fwPureVer) {
        if (devInfo == null) return false;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            if (devInfo.isLowPower()) {
                return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.33");
            }
            return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.76");
        }
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            if (devInfo.isLowPower()) {
                return BizFirmware.isGeFirmwareVersion(fwPureVer, "7.20.28");
            }
            return true;
        }
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 8)) {//8系都支持
            return true;
        }
        return false;
    }

    /**
     * TF录像时长，仅5系低功耗设备
     */
    public static boolean isSupportTfVideoDuration(PwDeviceBase devInfo) {
        // Only low-power devices on 5-series firmware at or above 5.20.25 qualify. 7- and 8-series
        // low-power devices return false.
        if (devInfo == null) return false;
        if (!devInfo.isLowPower()) return false;
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwVer)) return false;
        if (BizFirmware.isTargetSeriesVer(fwVer, 5)) {
            return BizFirmware.isGreaterOrEqual(fwVer, "5.20.25");
        }
        return false;
    }

    /**
     * 5系低功耗 支持
     */
    public static boolean isSupportTimeSetting(PwDeviceBase devInfo) {
        // A low-power device must report 5-series firmware in the cache and be at or above
        // 5.20.31. The version is passed to the series check without an empty test, so a missing
        // version relies on isTargetSeriesVer rejecting it.
        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportTimeSetting device is null");
            return false;
        }
        if (!devInfo.isLowPower()) {
            Logger3.debug("[BizFirmwareAbility]isSupportTimeSetting not isLowPower");
            return false;
        }
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (!BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            Logger3.debug("[BizFirmwareAbility]isSupportTimeSetting fw ver is not 5 series");
            return false;
        }
        return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.31");
    }

    /**
     * Only pan devices can qualify. 5-series needs at least 5.30.81, 7-series at least 7.01.80,
     * and 8-series always passes. A device with no cached version returns false.
     */
    public static boolean isSupportTrace(PwDeviceBase devInfo) {
        if (devInfo == null) return false;
        if (!devInfo.isPan()) return false;
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwVer)) return false;
        if (BizFirmware.isTargetSeriesVer(fwVer, 5)) {
            return BizFirmware.isGeFirmwareVersion(fwVer, "5.30.81");
        }
        if (BizFirmware.isTargetSeriesVer(fwVer, 7)) {
            return BizFirmware.isGeFirmwareVersion(fwVer, "7.01.80");
        }
        if (BizFirmware.isTargetSeriesVer(fwVer, 8)) {//8系都支持
            return true;
        }
        return false;
    }

    /**
     * Every condition must hold: low power, brand series "1" in MKV, no 4G support, and 5-series
     * firmware at or above 5.20.34. For example, a low-power series "1" camera on "5.20.34"
     * without 4G returns true.
     */
    public static boolean isSupportWorkReport(PwDeviceBase devInfo) {
        if (devInfo == null) return false;
        if (!devInfo.isLowPower()) return false;
        String series = PwMkvSdkHelper.getBusinessBrandSeries(devInfo.getMac());
        Logger3.debug("[BizFirmwareAbility][h5WorkReport]isSupportWorkReport - series: " + series);
        if (!TextUtils.equals(series, "1")) return false;
        if (devInfo.isSupport4g()) return false;//不能是4g

        String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwVersion)) return false;
        if (!BizFirmware.isTargetSeriesVer(fwVersion, 5)) return false;
        if (!BizFirmware.isGreaterOrEqual(fwVersion, "5.20.34")) return false;
        return true;
    }

    /**
     * 是否使用智能夜视接口
     */
    public static boolean isUseSmartNightVisionApi(PwDeviceBase devInfo, String fwPureVer) {
        // The smart-double-light check runs first and returns false for a null device, so the null
        // check that follows only guards the QuanZhi test. QuanZhi devices are accepted even when
        // the double-light gates fail.
        if(isSupportSmartDoubleLight(devInfo,fwPureVer)){
            return true;
        }

        if (devInfo == null) {
            Logger3.debug("[BizFirmwareAbility]isSupportSmartDoubleLightApi() dev is null.");
            return false;
        }
        if(devInfo.isQuanZhi()){
            Logger3.debug("[BizFirmwareAbility]isSupportSmartDoubleLightApi() dev("+devInfo.getDeviceId()+") quanzhi support.");
            return true;
        }

        return false;
    }

    /**
     * Shared devices are refused first. Builds that are neither the HomeV nor the NexHTHome flavor
     * go straight to the older rules. In those two flavors, 5- and 7-series firmware is decided by
     * the brand series from MKV, and any series not named there falls through to the older rules.
     */
    public static boolean isSupportAlarmZone(String pfFlavor, PwDeviceBase devInfo, String fwVer) {
        if (devInfo == null) return false;
        if (devInfo.isShared()) {
            Logger3.warn("[BizFirmwareAbility]isSupportAlarmZone - Shared nonsupport");
            return false;
        }
        String mac = devInfo.getMac();
        Logger3.info("[BizFirmwareAbility]isSupportAlarmZone - dev=" + devInfo.getDeviceId() + ", mac=" + mac +
                ", isLowPower=" + devInfo.isLowPower());

        // Only null triggers the cache lookup. An empty string passed by the caller is used as is.
        if (fwVer == null) {
            fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        }
        Logger3.info("[BizFirmwareAbility]isSupportAlarmZone - fwVer=" + fwVer + ", flavorCustom=" + pfFlavor);

        if (!ChannelUtil.isHomeV(pfFlavor) && !ChannelUtil.isNexHTHome(pfFlavor)) {
            return isSupportAlarmZoneOld(devInfo);
        }

        if (BizFirmware.isTargetSeriesVer(fwVer, 5)) {
            String series = PwMkvSdkHelper.getBusinessBrandSeries(mac);
            Logger3.info("[BizFirmwareAbility]isSupportAlarmZone - fwVer_5, brandSeries=" + series);
            // 5-series table: series "1" accepted; "8" and "19" decided by isFunChnDetectZone; "5"
            // refused; "6" needs at least 5.30.79. A device whose isVer flag is set, or series
            // "2", is refused. For example, series "6" on "5.30.80" returns true.
            if (TextUtils.equals(series, "1")) {
                return true;
            } else if (TextUtils.equals(series, "8") ||
                    TextUtils.equals(series, "19")) {//由 FunChnDetectZone 决定
                return isFunChnDetectZone(devInfo);
            } else if (TextUtils.equals(series, "5")) {
                return false;
            } else if (TextUtils.equals(series, "6")) {
                return BizFirmware.isGreaterOrEqual(fwVer, "5.30.79");
            } else if (devInfo.isVer() || TextUtils.equals(series, "2")) {
                return false;
            }
        } else if (BizFirmware.isTargetSeriesVer(fwVer, 7)) {
            String series = PwMkvSdkHelper.getBusinessBrandSeries(mac);
            Logger3.info("[BizFirmwareAbility]isSupportAlarmZone - fwVer_7, brandSeries=" + series);
            // 7-series table: series "4" and "3" accepted, "8" and "19" decided by
            // isFunChnDetectZone, and "7" refused. Any other series, or 8-series firmware, drops
            // to isSupportAlarmZoneOld below.
            if (TextUtils.equals(series, "4")) {
                return true;
            } else if (TextUtils.equals(series, "8") ||
                    TextUtils.equals(series, "19")) {
                return isFunChnDetectZone(devInfo);
            } else if (TextUtils.equals(series, "3")) {
                return true;
            } else if (TextUtils.equals(series, "7")) {
                return false;
            }
        }
        return isSupportAlarmZoneOld(devInfo);
    }

    /**
     * 是否支持背光优化
     */
    public static boolean isSupportBacklightOptimize(PwDeviceBase devInfo) {
        // Reads the firmware version from the PwSdkManager cache and delegates to the two-argument
        // overload. A missing cached version returns false before the delegate is called.
        if (devInfo == null) return false;
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devInfo.getDeviceId());
        if (TextUtils.isEmpty(fwPureVer)) return false;
        return isSupportBacklightOptimize(devInfo, fwPureVer);
    }
}
