/*
 * Persists per-device, per-user and app-wide values in a key-value store through PwMkvUtil,
 * building each key from a fixed prefix joined with ids such as a device id, channel, user id,
 * serial or app ability code. Objects are kept either as JSON strings via GsonUtils or JsonUtil,
 * or as parcelables, and a failed parse either drops the stored entry or yields null. Several
 * entries have a companion expiry key: the setter stores the current time plus a time-to-live, and
 * the getter compares the clock against it and returns a sentinel (false, null or -1) once it has
 * passed. A setter and its getter each build the key separately, so a prefix or separator changed
 * in one must be changed in its partner.
 */
package com.pw.sdk.android.mkv;

import app.log2.Logger3;

import app.convert.JsonUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.mkv.PwMkvKeySdkConst;
import com.calviza.lib_common_model.model.ad.mkv.AbilityAiColorizeScore;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;

import java.util.Locale;

/**
 * Every member is static and no state lives in the class itself; all data goes through PwMkvUtil,
 * so a value written here survives for as long as that store keeps it.
 */
public class PwMkvSdkHelper implements PwMkvKeySdkConst {

    /**
     * Most log calls below wrap TAG in another pair of brackets, so those lines begin with
     * "[[PwMkvSdkHelper]]".
     */
    static final String TAG = "[PwMkvSdkHelper]";

    /**
     * Bit flags that are OR-ed together into one int per device; for example person plus pet is
     * 0x1 | 0x4 = 5, and crying plus package is 0x8 | 0x10 = 0x18.
     */
    public static class DeviceAIAbility{
        public static final int AI_ABILITY_NONE = 0;
        public static final int AI_ABILITY_PERSON = 0x1;
        public static final int AI_ABILITY_VEHICLE = 0x1 << 1;
        public static final int AI_ABILITY_PET = 0x1 << 2;
        public static final int AI_ABILITY_CRYING = 0x1 << 3;
        public static final int AI_ABILITY_PACKAGE = 0x1 << 4;
        public static final int AI_ABILITY_BARKING = 0x1 << 5;

    }

    /**
     * Returns the whole stored mask; a device with nothing stored reads AI_ABILITY_NONE (0), so
     * each isSupport* check below reports false for it.
     */
    public static int getDeviceAISupportAbilities(int deviceId) {
        String key = "key_abilitySupportDeviceAI" +"_"+deviceId;
        int wireAbility = PwMkvUtil.getInt(key, DeviceAIAbility.AI_ABILITY_NONE);
        return wireAbility;
    }

    /**
     * Writes the raw mask under the same key that getDeviceAISupportAbilities reads, so the value
     * passed here is what the isSupport* bit tests see.
     */
    public static void setAbilitySupportDeviceAI(int devId, int support) {
        String key = "key_abilitySupportDeviceAI" +"_"+devId;
        PwMkvUtil.setInt(key, support);
    }

    public static boolean getAbilitySupportDeviceAI(int devId) {
        String key = "key_abilitySupportDeviceAI" +"_"+devId;
        // True when any bit is set, not a specific one; a mask of 0x20 (barking only) still yields
        // true.
        return PwMkvUtil.getInt(key, DeviceAIAbility.AI_ABILITY_NONE) != DeviceAIAbility.AI_ABILITY_NONE;
    }

    public static boolean getSharedDevSupportFunFeature(int deviceId){
        // Only the device id varies the key, so the flag is shared by every account on this
        // install.
        String key = "key_sharedDevSupportFunFeature" +"_"+ deviceId;
        return PwMkvUtil.getBool(key);
    }

    public static void setSharedDevSupportFunFeature(int devId, boolean support){
        String key = "key_sharedDevSupportFunFeature" +"_"+ devId;
        PwMkvUtil.setBool(key, support);
    }

    /**
     * @apiNote 是否支持哭声检测
     * @param deviceId 设备id
     * @return true 表示支持
     */
    public static boolean isSupportCrying(int deviceId) {
        // A flag is supported when its bit survives the AND; with mask 0x18, 0x18 & 0x8 = 0x8,
        // which equals AI_ABILITY_CRYING, so the result is true.
        int deviceAISupport = getDeviceAISupportAbilities(deviceId);
        return (deviceAISupport & DeviceAIAbility.AI_ABILITY_CRYING) == DeviceAIAbility.AI_ABILITY_CRYING;
    }

    /**
     * @apiNote 是否支持包裹检测
     * @param deviceId 设备id
     * @return true 表示支持
     */
    public static boolean isSupportPackage(int deviceId) {
        int deviceAISupport = getDeviceAISupportAbilities(deviceId);
        // With mask 0x18, 0x18 & 0x10 = 0x10, so package detection reports true; with mask 0x8 the
        // AND gives 0 and the result is false.
        return (deviceAISupport & DeviceAIAbility.AI_ABILITY_PACKAGE) == DeviceAIAbility.AI_ABILITY_PACKAGE;
    }

    /**
     * @apiNote 是否支持 AI 吠叫检测
     * @param deviceId 设备id
     * @return true 表示支持
     */
    public static boolean isSupportBarking(int deviceId) {
        int deviceAISupport = getDeviceAISupportAbilities(deviceId);
        // Barking is bit 5 (0x20); a mask such as 0x1F leaves it clear and reports false.
        return (deviceAISupport & DeviceAIAbility.AI_ABILITY_BARKING) == DeviceAIAbility.AI_ABILITY_BARKING;
    }

    public static void setAbilityPetCallSupport(int deviceId, boolean hasSupport) {
        String key = "key_abilityPetCallSupport"+"_"+deviceId;
        String keyCacheTime = "key_abilityPetCallSupportCacheTime"+"_"+deviceId;
        // 6 * 3600 * 1000L = 21,600,000 ms; the expiry is stored as an absolute wall-clock time,
        // so the matching getter only needs one comparison.
        long cacheMillis = 6 * 3600 * 1000L;//6小时缓存
        PwMkvUtil.setLong(keyCacheTime, System.currentTimeMillis() + cacheMillis);
        PwMkvUtil.setBool(key, hasSupport);
    }

    /**
     * @apiNote 是否支持宠物语音通话功能，缓存失效时返回 false
     * @return true 表示支持
     */
    public static boolean getAbilityPetCallSupport(int deviceId) {
        //判断宠物语音通话的缓存是否有效
        String keyCacheTime = "key_abilityPetCallSupportCacheTime"+"_"+deviceId;
        // A device that was never written reads 0 here, which is always in the past, so it falls
        // into the same false branch as an expired entry.
        long cacheTime = PwMkvUtil.getLong(keyCacheTime, 0L);
        // Past the expiry the method returns false without reading the stored flag, so callers
        // cannot tell "unsupported" from "unknown or stale" and must refresh to learn which.
        if (System.currentTimeMillis() > cacheTime){
            Logger3.info("["+TAG+"]getAbilityPetCallSupport, not valid. validity=["+cacheTime+"].");
            return false;
        }

        String key = "key_abilityPetCallSupport"+"_"+deviceId;
        return PwMkvUtil.getBool(key, false);
    }

    public static void setAbilityFindPetsSupport(int deviceId, boolean hasSupport) {
        String key = "key_abilityFindPetsSupport"+"_"+deviceId;
        String keyCacheTime = "key_abilityFindPetsSupportCacheTime"+"_"+deviceId;
        // Same 21,600,000 ms lifetime as the pet-call flag; the expiry key differs, so the two
        // entries age independently.
        long cacheMillis = 6 * 3600 * 1000L;//6小时缓存
        PwMkvUtil.setLong(keyCacheTime, System.currentTimeMillis() + cacheMillis);

        PwMkvUtil.setBool(key, hasSupport);
    }

    public static void setPetCallPurchaseAbility(int deviceId, boolean hasSupport) {
        String keyCacheTime = "key_abilityPetCallPurchaseAbilityCacheTime"+"_"+deviceId;
        // 30 * 24 * 3600 = 2,592,000 still fits in an int, but multiplying by 1000L gives
        // 2,592,000,000 ms, above the int maximum of 2,147,483,647, which is why the last factor
        // is a long.
        long cacheMillis = 30 * 24 * 3600 * 1000L;//30天缓存
        PwMkvUtil.setLong(keyCacheTime, System.currentTimeMillis() + cacheMillis);

        String key = "key_abilityPetCallPurchaseAbility"+"_"+deviceId;
        PwMkvUtil.setBool(key, hasSupport);
    }

    public static boolean getPetCallPurchaseAbility(int deviceId) {
        //判断购买能力的缓存是否有效
        String keyCacheTime = "key_abilityPetCallPurchaseAbilityCacheTime"+"_"+deviceId;
        long cacheTime = PwMkvUtil.getLong(keyCacheTime, 0L);
        // Both a missing expiry (read as 0) and an elapsed one return false before the stored
        // purchase flag is consulted.
        if (System.currentTimeMillis() > cacheTime){
            Logger3.info("["+TAG+"]getPetCallPurchaseAbility, not valid. validity=["+cacheTime+"].");
            return false;
        }

        String key = "key_abilityPetCallPurchaseAbility"+"_"+deviceId;
        return PwMkvUtil.getBool(key, false);
    }

    public static void setFindPetPurchaseAbility(int deviceId, boolean hasSupport) {
        String keyCacheTime = "key_abilityFindPetPurchaseAbilityCacheTime"+"_"+deviceId;
        // Unlike the pet-call purchase entry (30 days), this purchase flag is kept for only 6
        // hours.
        long cacheMillis = 6 * 3600 * 1000L;//6小时缓存
        PwMkvUtil.setLong(keyCacheTime, System.currentTimeMillis() + cacheMillis);

        String key = "key_abilityFindPetPurchaseAbility"+"_"+deviceId;
        PwMkvUtil.setBool(key, hasSupport);
    }

    public static boolean getFindPetPurchaseAbility(int deviceId) {
        //判断宠物寻回购买能力的缓存是否有效
        String keyCacheTime = "key_abilityFindPetPurchaseAbilityCacheTime"+"_"+deviceId;
        long cacheTime = PwMkvUtil.getLong(keyCacheTime, 0L);
        if (System.currentTimeMillis() > cacheTime){
            Logger3.info("["+TAG+"]getFindPetPurchaseAbility, not valid. validity=["+cacheTime+"].");
            return false;
        }

        String key = "key_abilityFindPetPurchaseAbility"+"_"+deviceId;
        return PwMkvUtil.getBool(key, false);
    }

    public static boolean getAbilityFindPetsSupport(int deviceId) {
        //判断宠物寻回的缓存是否有效
        String keyCacheTime = "key_abilityFindPetsSupportCacheTime"+"_"+deviceId;
        // A missing expiry reads 0, so a device never written reports false just as an expired one
        // does.
        long cacheTime = PwMkvUtil.getLong(keyCacheTime, 0L);
        if (System.currentTimeMillis() > cacheTime){
            Logger3.info("["+TAG+"]getAbilityFindPetsSupport, not valid. validity=["+cacheTime+"].");
            return false;
        }

        String key = "key_abilityFindPetsSupport"+"_"+deviceId;
        return PwMkvUtil.getBool(key, false);
    }

    public static void setAccountIsVPlusBarVisible(int accountId, boolean isVPlusBarVisible) {
        // Keyed by account id rather than device, so each signed-in account keeps its own
        // visibility flag.
        String key = "key_accountIsVPlusBarVisible"+"_"+accountId;
        PwMkvUtil.setBool(key, isVPlusBarVisible);
    }

    public static boolean getAccountIsVPlusBarVisible(int accountId) {
        String key = "key_accountIsVPlusBarVisible"+"_"+accountId;
        return PwMkvUtil.getBool(key, false);
    }

    /**
     * 记录用户注册时间
     * @param time 注册时间戳
     */
    public static void setUserRegisterTime(long time) {
        // The suffix comes from AppClient's current user id at the moment of the call, so the
        // value is tied to whoever is signed in then.
        String key = "key_userRegisterTime" +"_"+ AppClient.getInstance().getUserId();
        PwMkvUtil.setLong(key, time);
    }

    /**
     * 获取用户注册时间，默认返回0
     * @return 注册时间戳
     */
    public static long getUserRegisterTime() {
        // The suffix here comes from getLatestLoginUserId; 0 is returned when nothing is stored
        // under that id.
        String key = "key_userRegisterTime" +"_"+ AppClient.getInstance().getLatestLoginUserId();
        return PwMkvUtil.getLong(key, 0);
    }

    /**
     * 清除记录的用户注册时间
     */
    public static void clearUserRegisterTime() {
        String key = "key_userRegisterTime" +"_"+ AppClient.getInstance().getUserId();
        // Clearing writes 0 rather than removing the key, which matches the getter's default, so a
        // cleared entry and a never-set one read the same.
        PwMkvUtil.setLong(key, 0L);
    }

    public static void setUserPartnerCode(int partnerCode){
        String key = "key_userPartnerNumber"+"_"+AppClient.getInstance().getUserId();
        PwMkvUtil.setInt(key, partnerCode);
    }

    public static int getUserPartnerCode(){
        String key = "key_userPartnerNumber"+"_"+AppClient.getInstance().getUserId();
        // -1 is the result when no partner code has been stored for the current user.
        return PwMkvUtil.getInt(key, -1);
    }

    public static void setAppCommonConf(String serverCode, String confType, DdbStringResp confData){
        // A null response returns early and leaves any existing entry for the same server code and
        // type in place.
        if (confData == null){
            return;
        }
        // Serialises to JSON and hands off to the String overload so both overloads share one key
        // format.
        String json = GsonUtils.toJson(confData, DdbStringResp.class);
        setAppCommonConf(serverCode, confType, json);
    }

    public static void setAppCommonConf(String serverCode, String confType, String confData){
        if (confData == null){
            return;
        }
        // Locale.US keeps the formatting locale-independent; for example serverCode "eu" and
        // confType "ads" produce "key_DDBAppCommonConfig_eu_ads", and a null argument is formatted
        // as the text "null".
        String key = String.format(Locale.US, "key_DDBAppCommonConfig_%s_%s", serverCode, confType);
        PwMkvUtil.setString(key, confData);
    }

    public static DdbStringResp getAppCommonConf(String serverCode, String confType){
        String key = String.format(Locale.US, "key_DDBAppCommonConfig_%s_%s", serverCode, confType);
        String info = PwMkvUtil.getString(key);
        // An absent or empty entry returns null without attempting a parse.
        if (TextUtils.isEmpty(info)){
            return null;
        }

        DdbStringResp confData = null;
        try {
            confData = GsonUtils.fromJson(info, DdbStringResp.class);
        } catch (Exception e) {
            // A string that no longer parses is deleted, so the next read returns null straight
            // from the empty check instead of failing and logging again.
            PwMkvUtil.remove(key);
            Logger3.errorWithCause("["+TAG+"]getAppCommonConf() parse data fail, serverCode = ["+serverCode+"], confType=["+confType+"], data=["+info+"].", e);
        }
        return confData;
    }

    public static void setUserDdbConfigProductsPlan(String confData){
        if (confData == null){
            return;
        }

        // A single fixed key, with no user or device suffix, so this value is shared across
        // accounts.
        String key = "kay_userDdbConfigProductsPlan";
        PwMkvUtil.setString(key, confData);
    }

    public static String getUserDdbConfigProductsPlan(){
        String key = "kay_userDdbConfigProductsPlan";
        return PwMkvUtil.getString(key);
    }

    // PwDeviceDataV5
    public static void setDeviceOnline(int deviceId, boolean isOnline){
        // Online state is cached per device id; the getter reads it without a caller-supplied
        // default, so an unset device gets whatever PwMkvUtil.getBool returns by default.
        String key = "Mkey_devOnline" + "_" + deviceId;
        PwMkvUtil.setBool(key, isOnline);
    }

    public static boolean isDeviceOnline(int deviceId){
        String key = "Mkey_devOnline" + "_" + deviceId;
        return PwMkvUtil.getBool(key);
    }

    public static void removeDeviceOnline(int deviceId){
        String key = "Mkey_devOnline" + "_" + deviceId;
        PwMkvUtil.remove(key);
    }

    public static void setDeviceId(String devSn, int deviceId){
        // A null serial is ignored so no entry is written under the suffix "null".
        if (devSn == null){
            return;
        }

        String key = "Mkey_devId" + "_" + devSn;
        PwMkvUtil.setInt(key, deviceId);
    }

    public static int getDeviceId(String devSn){
        if (devSn == null){
            // 0 doubles as "unknown": it is returned both for a null serial and for a serial with
            // no stored mapping.
            return 0;
        }

        String key = "Mkey_devId" + "_" + devSn;
        return PwMkvUtil.getInt(key, 0);
    }

    public static void removeDeviceId(String devSn){
        if (devSn == null){
            return;
        }

        String key = "Mkey_devId" + "_" + devSn;
        PwMkvUtil.remove(key);
    }

    public static void setDeviceData(PwDeviceDataV5 deviceData){
        if (deviceData == null){
            return;
        }

        int deviceId = deviceData.getDeviceId();

        // The serial-to-id mapping is written before the data, so a caller holding only the serial
        // can resolve the id with getDeviceId and then load the record with getDeviceData.
        setDeviceId(deviceData.getDeviceSn(), deviceId);

        String key = "Mkey_devData" + "_" + deviceId;
        // The record is stored by id as JSON; the serial mapping written above is a separate key.
        String info = GsonUtils.toJson(deviceData, PwDeviceDataV5.class);
        PwMkvUtil.setString(key, info);
    }

    public static PwDeviceDataV5 getDeviceData(int deviceId){
        String key = "Mkey_devData" + "_" + deviceId;
        String info = PwMkvUtil.getString(key);
        // An absent or empty entry returns null before any parsing is attempted.
        if (TextUtils.isEmpty(info)){
            return null;
        }

        PwDeviceDataV5 result = null;
        try {
            result = GsonUtils.fromJson(info, PwDeviceDataV5.class);
        } catch (Exception e) {
            // An unparseable record is removed, so later reads return null from the empty check
            // and the caller must store fresh data.
            PwMkvUtil.remove(key);

            Logger3.errorWithCause("["+TAG+"]getDeviceData() parse data fail, deviceId = ["+deviceId+"], data=["+info+"].", e);
        }
        return result;
    }

    public static void removeDeviceData(int deviceId){
        // Only the JSON record is dropped; the serial-to-id mapping stays until removeDeviceId is
        // called for that serial.
        String key = "Mkey_devData" + "_" + deviceId;
        PwMkvUtil.remove(key);
    }

    // 记录最近一次的下单参数
    public static void setLastOrderParam(int appAbilityCode, int orderType, String orderParam){
        // A null parameter is ignored, so the last non-null parameter for this code and type is
        // kept.
        if (orderParam == null){
            return;
        }

        // Keyed by both codes, for example ability code 3 and order type 1 give
        // "key_lastOrderParam_3_1", so each pair keeps its own last value.
        String key = "key_lastOrderParam" + "_" + appAbilityCode + "_" + orderType;
        PwMkvUtil.setString(key, orderParam);
    }

    public static String getLastOrderParam(int appAbilityCode, int orderType){
        String key = "key_lastOrderParam" + "_" + appAbilityCode + "_" + orderType;
        return PwMkvUtil.getString(key);
    }

    public static void setGooglePaySubscrber(int appAbilityCode, int source, String productId, int orderState){
        // The product id is part of the key, so states for different products under the same code
        // and source are stored apart.
        String key = "kay_googlePayScriberKey" + "_" + appAbilityCode + "_" + source + "_" + productId;
        PwMkvUtil.setInt(key, orderState);
    }

    public static int getGooglePaySubscrber(int appAbilityCode, int source, String productId){
        String key = "kay_googlePayScriberKey" + "_" + appAbilityCode + "_" + source + "_" + productId;
        // -1 is returned when no state was ever stored for this code, source and product.
        return PwMkvUtil.getInt(key, -1);
    }

    public static void setDeviceNetTypeIp(int deviceId, String apiUrl){
        // A null URL returns early and leaves the previous entry untouched.
        if (apiUrl == null){
            return;
        }

        String key = "key_devNetTypeIp" + "_" + deviceId;
        PwMkvUtil.setString(key, apiUrl);
    }

    public static String getDeviceNetTypeIp(int deviceId){
        String key = "key_devNetTypeIp" + "_" + deviceId;
        return PwMkvUtil.getString(key);
    }

    /**
     * @apiNote 设备支持的时间跨度
     * @param deviceId 设备id
     * @param seconds 时间跨度
     */
    public static void setSupportAbilityTimeScale(int deviceId, int seconds) {
        String key = "key_supportAbilityTimeScale"+"_"+deviceId;
        PwMkvUtil.setInt(key, seconds);
    }

    public static int getSupportAbilityTimeScale(int deviceId) {
        String key = "key_supportAbilityTimeScale"+"_"+deviceId;
        // 0 is returned when no time scale has been stored for the device.
        return PwMkvUtil.getInt(key, 0);
    }

    /**
     * @apiNote 缓存1小时，获取时需判断缓存是否有效
     * @param deviceId 设备id
     * @param channel 通道
     * @param isAISupport true 为支持，false 为不支持
     */
    public static void setDeviceVasAbilityAiDetect(int deviceId, int channel, boolean isAISupport) {
        // Device and channel are joined with "-", for example device 7 channel 1 gives
        // "key_deviceVasAbilityAiDetect_7-1".
        String key = "key_deviceVasAbilityAiDetect"+"_"+deviceId+"-"+channel;
        String keyCacheTime = "key_deviceVasAbilityAiDetectCacheTime"+"_"+deviceId+"-"+channel;
        // 3600 * 1000L = 3,600,000 ms; the expiry is written before the flag.
        long cacheMillis = 3600 * 1000L;//1小时缓存
        PwMkvUtil.setLong(keyCacheTime, System.currentTimeMillis() + cacheMillis);

        PwMkvUtil.setBool(key, isAISupport);
    }

    /**
     * Returns a boxed Boolean so that null can mean "expired or never cached", which is distinct
     * from a cached false.
     */
    public static Boolean getDeviceVasAbilityAiDetect(int deviceId, int channel) {
        //判断能力的缓存是否有效
        String keyCacheTime = "key_deviceVasAbilityAiDetectCacheTime"+"_"+deviceId+"-"+channel;
        long cacheTime = PwMkvUtil.getLong(keyCacheTime, 0L);
        // A missing expiry reads 0 and is treated as expired, so a never-written channel returns
        // null rather than false.
        if (System.currentTimeMillis() > cacheTime){
            Logger3.info("["+TAG+"]getDeviceVasAbilityAiDetect, not valid. validity=["+cacheTime+"].");
            return null;
        }

        String key = "key_deviceVasAbilityAiDetect"+"_"+deviceId+"-"+channel;
        return PwMkvUtil.getBool(key);
    }

    // PwModLowPowerState
    public static void setDevBatteryConfWithValidity(int deviceId, PwModLowPowerState conf){
        if (conf == null){
            return;
        }

        // Serialised with JsonUtil, which is also what the getter parses with, so both sides must
        // keep using the same converter.
        String jsonBattery = JsonUtil.toJson(conf);

        Logger3.info("[PwMkvSdkHelper] setDevBatteryConfWithValidity - jsonBattery: " + jsonBattery);
        // An empty JSON result writes nothing, leaving any earlier battery value and its expiry in
        // place.
        if (TextUtils.isEmpty(jsonBattery)){
            return;
        }

        String key = "key_devBatteryConfig" + "_" + deviceId;
        String keyBatteryValidityTime = "key_devBatteryValidityTime" + "_" + deviceId;

        // The data is written first and the expiry second, so the expiry is computed from the
        // moment the new value is in the store.
        PwMkvUtil.setString(key, jsonBattery);

        // 3600 * 1000 = 3,600,000 ms, one hour, computed as an int and widened; it fits without
        // overflow.
        long validityTimeUs = 3600 * 1000;
        PwMkvUtil.setLong(keyBatteryValidityTime, System.currentTimeMillis() + validityTimeUs);
    }

    public static PwModLowPowerState getDevBatteryConfWithValidity(int deviceId){
        String keyBatteryValidityTime = "key_devBatteryValidityTime" + "_" + deviceId;
        //判断电量的缓存是否有效
        long batteryCacheTime = PwMkvUtil.getLong(keyBatteryValidityTime, 0L);
        // An expired or never-set expiry returns null without reading the stored JSON.
        if (System.currentTimeMillis() > batteryCacheTime){
            Logger3.info("["+TAG+"]getDevBatteryConfWithValidity, not valid. validity=["+batteryCacheTime+"].");
            return null;
        }

        String key = "key_devBatteryConfig" + "_" + deviceId;
        String json = PwMkvUtil.getString(key);
        // No try block surrounds this parse, so how an unparseable or empty string is handled
        // depends on JsonUtil.fromJson.
        PwModLowPowerState ret = JsonUtil.fromJson(json, PwModLowPowerState.class);

        Logger3.info("["+TAG+"]getDevBatteryConfWithValidity, json=["+json+"], data=["+ret+"].");
        return ret;
    }

    /**
     * @apiNote 宠物语音通话自动录制开关
     * @param deviceId 设备id
     * @param enable 是否开启
     */
    public static void setDevicePetCallAutoRecordSwitch(long deviceId, boolean enable) {
        // Keyed with a long device id, unlike the int-keyed entries above; the same numeric id
        // produces the same key text either way.
        String key = "key_devicePetCallAutoRecordSwitch"+"_"+deviceId;
        PwMkvUtil.setBool(key, enable);
    }

    public static boolean getDevicePetCallAutoRecordSwitch(long deviceId) {
        String key = "key_devicePetCallAutoRecordSwitch"+"_"+deviceId;
        // Defaults to false, so the auto-record switch reads as off until it is stored.
        return PwMkvUtil.getBool(key, false);
    }

    /**
     * @apiNote 普通声音设置的音量
     * @param deviceId 设备id
     * @param volume 音量
     */
    public static void setDeviceNormalVoiceSettingVolume(long deviceId, int volume) {
        String key = "key_deviceNormalVoiceSettingVolume"+"_"+deviceId;
        PwMkvUtil.setInt(key, volume);
    }

    public static int getDeviceNormalVoiceSettingVolume(long deviceId) {
        String key = "key_deviceNormalVoiceSettingVolume"+"_"+deviceId;
        // -1 is returned when no volume has been stored, which a caller can tell apart from a
        // stored 0.
        return PwMkvUtil.getInt(key, -1);
    }

    /**
     * @apiNote 宠物语音通话的声音设置频率
     * @param deviceId 设备id
     * @param frequency 频率
     */
    public static void setDevicePetCallVoiceSettingFrequency(long deviceId, int frequency) {
        String key = "key_devicePetCallVoiceSettingFrequency"+"_"+deviceId;
        PwMkvUtil.setInt(key, frequency);
    }

    public static int getDevicePetCallVoiceSettingFrequency(long deviceId) {
        String key = "key_devicePetCallVoiceSettingFrequency"+"_"+deviceId;
        // The frequency defaults to 0 rather than -1, so an unset frequency reads the same as a
        // stored 0.
        return PwMkvUtil.getInt(key, 0);
    }

    /**
     * @apiNote 宠物语音通话的声音设置音量
     * @param deviceId 设备id
     * @param volume 音量
     */
    public static void setDevicePetCallVoiceSettingVolume(long deviceId, int volume) {
        String key = "key_devicePetCallVoiceSettingVolume"+"_"+deviceId;
        PwMkvUtil.setInt(key, volume);
    }

    public static int getDevicePetCallVoiceSettingVolume(long deviceId) {
        String key = "key_devicePetCallVoiceSettingVolume"+"_"+deviceId;
        // Same -1 default as the normal voice volume, marking "not stored".
        return PwMkvUtil.getInt(key, -1);
    }

    /**
     * @apiNote 宠物语音通话评价弹窗的显示状态
     * @param deviceId 设备id
     * @param showedFlag 见 PET_EVAL_STATUS_*
     */
    public static void setDevicePetCallEvaluateShowed(long deviceId, int showedFlag) {
        String key = "key_deviceDialogPetCallEvaluate"+"_"+deviceId;
        // The value is one of the PET_EVAL_STATUS_* constants defined further down.
        PwMkvUtil.setInt(key, showedFlag);
    }

    public static int getDevicePetCallEvaluateShowed(long deviceId) {
        String key = "key_deviceDialogPetCallEvaluate"+"_"+deviceId;
        // The default 0 equals PET_EVAL_STATUS_NONE, so a device with no entry reads as "no dialog
        // state yet".
        return PwMkvUtil.getInt(key, 0);
    }

    /**
     * @apiNote 云订单信息，按用户和设备区分
     * @param deviceId 设备id
     * @param info 订单数据
     */
    public static void setCloudOrderInfo(int deviceId, CloudOrderInfo info) {
        if (info != null) {
            try {
                // The key holds both the current user id and the device id, so the same device
                // yields separate order records for different accounts.
                String key = "key_cloudOrderData" + "_" + AppClient.getInstance().getUserId() + "-" + deviceId;
                PwMkvUtil.setParcelable(key, info);
            } catch (Exception e) {
                // Any exception while writing is logged and swallowed, so the caller is not told
                // that the write failed.
                Logger3.error("[PwMkvSdkHelper] setCloudOrderInfo - Exception: " + e);
            }
        }
    }

    public static CloudOrderInfo getCloudOrderInfo(int deviceId) {
        try {
            String key = "key_cloudOrderData" + "_" + AppClient.getInstance().getUserId() + "-" + deviceId;
            // The current user id is read at call time, so after an account switch this finds only
            // records written under the new user.
            CloudOrderInfo data = PwMkvUtil.getParcelable(key, CloudOrderInfo.class);
            return data;
        } catch (Exception e) {
            Logger3.error("[PwMkvSdkHelper] getCloudOrderInfo - Exception: " + e);
            // Errors are logged and turned into null, the same result as a missing record.
            return null;
        }
    }

    /**
     * @apiNote PwAccountLoginRsp，上一次登录的AccountId以App Ability Code区分
     * @param appAbilityCode App Ability Code
     * @param loginRsp 登录返回数据
     */
    public static void setLatestAccountLoginResp(int appAbilityCode, PwAccountLoginRsp loginRsp) {
        Logger3.info("[PwMkvSdkHelper] setLatestAccountLoginResp - appCode: " + appAbilityCode + ", data: " + loginRsp);
        if (loginRsp != null) {
            try {
                // One login response per app ability code; a later login under the same code
                // replaces the earlier one.
                String key = "key_accountLoginResp" + "_" + appAbilityCode;
                String json = GsonUtils.toJson(loginRsp, PwAccountLoginRsp.class);
                // An empty JSON string is not written, keeping whatever response was stored
                // before.
                if (!TextUtils.isEmpty(json)) {
                    PwMkvUtil.setString(key, json);
                }
            } catch (Exception e) {
                Logger3.error("[PwMkvSdkHelper] setLatestAccountLoginResp - Exception: " + e);
            }
        }
    }

    public static PwAccountLoginRsp getLatestAccountLoginResp(int appAbilityCode) {
        PwAccountLoginRsp accountLoginRsp = null;
        try {
            String key = "key_accountLoginResp" + "_" + appAbilityCode;
            String json = PwMkvUtil.getString(key);
            // An absent entry skips parsing and leaves the result null; a parse exception is
            // caught below and also leaves it null.
            if(!TextUtils.isEmpty(json)){
                accountLoginRsp = GsonUtils.fromJson(json, PwAccountLoginRsp.class);
            }
        } catch (Exception e) {
            Logger3.error("[PwMkvSdkHelper] getLatestAccountLoginResp - Exception: " + e);
        }
        return accountLoginRsp;
    }

    /**
     * @apiNote PwDeviceFunFeature
     * @param devId 设备id
     * @param deviceFunFeature 设备功能特性
     */
    public static void setDevFunFeature(int devId, PwDeviceFunFeature deviceFunFeature) {
        if (deviceFunFeature != null) {
            try {
                // Per user and device, like the cloud order record, so each account keeps its own
                // feature data for a shared device.
                String key = "key_devFunFeatureData" + "_" + AppClient.getInstance().getUserId() + "-" + devId;
                PwMkvUtil.setParcelable(key, deviceFunFeature);
            } catch (Exception e) {
                Logger3.error("[PwMkvSdkHelper] getDevFunFeature - Exception: " + e);
            }
        }
    }

    public static PwDeviceFunFeature getDevFunFeature(int devId) {
        PwDeviceFunFeature deviceFunFeature = null;
        try {
            String key = "key_devFunFeatureData" + "_" + AppClient.getInstance().getUserId() + "-" + devId;
            deviceFunFeature = PwMkvUtil.getParcelable(key, PwDeviceFunFeature.class);
            if (null != deviceFunFeature) {
                // Marks the object as loaded from this store (source 2) so later code can tell
                // cached data from other origins.
                deviceFunFeature.setSource(2); // 2: 从mkv中获取
            }
        } catch (Exception e) {
            Logger3.error("[PwMkvSdkHelper] getDevFunFeature - Exception: " + e);
        }
        return deviceFunFeature;
    }

    /**
     * @apiNote PwModTfState
     * @param devId 设备id
     * @param tf TF卡状态
     */
    public static void setDevTfCardState(int devId, PwModTfState tf) {
        if (tf != null) {
            try {
                // The TF card key has no user id, so all accounts on this install share one entry
                // per device.
                String key = "key_devTfCardStateData" + "_" + devId;
                PwMkvUtil.setParcelable(key, tf);
            } catch (Exception e) {
                Logger3.error("[PwMkvSdkHelper] setDevTfCardState - Exception: " + e);
            }
        }
    }

    public static PwModTfState getDevTfCardState(int devId) {
        PwModTfState data = null;
        try {
            String key = "key_devTfCardStateData" + "_" + devId;
            data = PwMkvUtil.getParcelable(key, PwModTfState.class);
            // The result, including null, is logged before returning, so missing entries also
            // appear in the log.
            Logger3.info("[PwMkvSdkHelper] [DevTfCardState]getDevTfCardState - deviceId: "+ devId + ", data: " + data);
        } catch (Exception e) {
            Logger3.error("[PwMkvSdkHelper] getDevTfCardState - Exception: " + e);
        }
        return data;
    }

    /**
     * @apiNote 记录当前选择的国家码
     * @param countryCode 国家码值
     */
    public static void setCountryCode(String countryCode) {
        // The key is used as written ("key_countyCode"); renaming it would make values already
        // stored unreadable.
        String key = "key_countyCode";
        PwMkvUtil.setString(key, countryCode);
    }

    @NonNull
    public static String getCountryCode() {
        String key = "key_countyCode";
        // Passes "" as the default so the result is never null, which matches the @NonNull
        // annotation.
        return PwMkvUtil.getString(key, "");
    }

    /**
     * @apiNote 宠物语音通话评价弹窗的显示状态
     */
    public static final int PET_EVAL_STATUS_NONE = 0;
    /**
     * Values for the pet-call evaluation dialog flag: 0 none, 1 needs showing, 2 already shown.
     */
    public static final int PET_EVAL_STATUS_NEED_SHOW = 1;
    public static final int PET_EVAL_STATUS_SHOWN = 2;

    // 业务类型对应的类型码
    public static void setBusinessTypeCode(String businessType, String businessTypeCode) {
        // The business type string is the only key suffix, so each type maps to at most one code.
        String key = "key_businessTypeCode"+"_"+businessType;
        PwMkvUtil.setString(key, businessTypeCode);
    }
    public static String getBusinessTypeCode(String businessType) {
        String key = "key_businessTypeCode"+"_"+businessType;
        return PwMkvUtil.getString(key);
    }

    // 业务类型与品牌对应的品牌名
    public static void setBusinessBrandName(String businessType, String brand, String brandName) {
        // Keyed by type and brand together, so one business type can hold a different name for
        // each brand.
        String key = "key_businessTypeName"+"_"+businessType+"_"+brand;
        PwMkvUtil.setString(key, brandName);
    }
    public static String getBusinessBrandName(String businessType, String brand) {
        String key = "key_businessTypeName"+"_"+businessType+"_"+brand;
        return PwMkvUtil.getString(key);
    }

    public static void setBusinessBrandSeries(String businessType, String brandSeries) {
        String key = "key_BusinessBrandSeries"+"_"+businessType;
        PwMkvUtil.setString(key, brandSeries);
    }
    public static String getBusinessBrandSeries(String businessType) {
        String key = "key_BusinessBrandSeries"+"_"+businessType;
        String brandSeries = PwMkvUtil.getString(key);
        // Logs the business type under the label "uuid" together with the series that was found,
        // including null.
        Logger3.info("[PwMkvSdkHelper] getBusinessBrandSeries - uuid: "+ businessType + ", Series: " + brandSeries);
        return brandSeries;
    }
    public static String getBusinessBrandName(String businessType) {
        // Two-step lookup: first the stored series for this type, then the name stored under that
        // type and series through the two-argument setter.
        String brandSeries = PwMkvSdkHelper.getBusinessBrandSeries(businessType);
        // If no series is stored, string concatenation puts the text "null" in the key, so this
        // finds only a name saved with brand "null".
        String key = "key_businessTypeName"+"_"+businessType+"_"+brandSeries;
        return PwMkvUtil.getString(key);
    }

    /**
     * @apiNote 缓存AI上色能力的积分信息
     */
    public static void saveAbilityAiColorizeScore(AbilityAiColorizeScore aiColorizeScore){
        if(aiColorizeScore == null){
            return;
        }
        // A single global key, overwritten on each save; a null score returns early and keeps the
        // previous one.
        PwMkvUtil.setString("key_ability_ai_colorize_score", JsonUtil.toJson(aiColorizeScore));
    }
    @Nullable
    public static AbilityAiColorizeScore getAbilityAiColorizeScore(){
        String json = PwMkvUtil.getString("key_ability_ai_colorize_score");
        // An absent or empty entry returns null without calling the parser.
        if(TextUtils.isEmpty(json)){
            return null;
        }
        return JsonUtil.fromJson(json, AbilityAiColorizeScore.class);
    }
    public static boolean isAbilityAiColorizeScoreSupport(){
        AbilityAiColorizeScore abilityAiColorizeScore = PwMkvSdkHelper.getAbilityAiColorizeScore();
        // No cached score counts as unsupported, so this is false until saveAbilityAiColorizeScore
        // has run.
        if(abilityAiColorizeScore == null){
            return false;
        }
        return abilityAiColorizeScore.isSupport();
    }
    public static void removeAbilityAiColorizeScore(){
        PwMkvUtil.remove("key_ability_ai_colorize_score");
    }

    /**
     * 设置设备的Ability IPC状态，缓存6小时
     * @param devId 设备id
     * @param channel 通道
     * @param ipcStatus 状态字符串
     */
    public static void setAbilityIpcStatus(long devId, int channel, String ipcStatus) {
        String key = "key_abilityIpcStatus" + "_" + devId+"-"+channel;
        // The "_-" separator makes this expiry key differ from the one in
        // setDeviceVasAbilityAiDetect: device 5 channel 0 gives
        // "key_deviceVasAbilityAiDetectCacheTime_-5-0" here and
        // "key_deviceVasAbilityAiDetectCacheTime_5-0" there, so the two lifetimes never overwrite
        // each other.
        String keyCacheTime = "key_deviceVasAbilityAiDetectCacheTime"+"_-"+devId+"-"+channel;
        long cacheMillis = 6 * 3600 * 1000L;//6小时缓存
        PwMkvUtil.setLong(keyCacheTime, System.currentTimeMillis() + cacheMillis);

        // The status is written after its 21,600,000 ms expiry; a null status is stored as given,
        // since there is no null check.
        PwMkvUtil.setString(key, ipcStatus);
    }

    public static String getAbilityIpcStatus(long devId, int channel) {
        String key =  "key_abilityIpcStatus" + "_" + devId+"-"+channel;
        //判断IPC状态的缓存是否有效
        String keyCacheTime = "key_deviceVasAbilityAiDetectCacheTime"+"_-"+devId+"-"+channel;
        long cacheTime = PwMkvUtil.getLong(keyCacheTime, 0L);
        // An expired or never-set expiry returns null before the status key is read; the log line
        // reuses the AI-detect method name.
        if (System.currentTimeMillis() > cacheTime){
            Logger3.info("["+TAG+"]getDeviceVasAbilityAiDetect, not valid. validity=["+cacheTime+"].");
            return null;
        }
        return PwMkvUtil.getString(key, null);
    }

    /**
     * 设置设备的Ability移动侦测开关，缓存6小时
     * @param devId 设备id
     * @param detect 状态标志
     */
    public static void setDeviceMotionDetected(long devId, int detect) {
        String keyData = "key_deviceAbilityMotionDetectedSwitch" + "_" + devId;
        // The expiry key places "-" after "_", like the IPC status key, giving for example
        // "key_deviceAbilityMotionDetectedSwitchCacheTime_-9" for device 9.
        String keyCacheTime = "key_deviceAbilityMotionDetectedSwitchCacheTime" + "_" + "-" + devId;
        // 6 * 3600 * 1000 = 21,600,000 ms, small enough for int arithmetic before it is widened to
        // long.
        long cacheTime = 6 * 3600 * 1000; // 6小时
        // Unlike the other cached setters, the value is written before its expiry.
        PwMkvUtil.setInt(keyData, detect);
        PwMkvUtil.setLong(keyCacheTime,System.currentTimeMillis() + cacheTime);
    }

    public static int getDeviceMotionDetected(long devId) {
        String keyData = "key_deviceAbilityMotionDetectedSwitch" + "_" + devId;
        String keyCacheTime = "key_deviceAbilityMotionDetectedSwitchCacheTime" + "_" + "-" + devId;
        long cacheTime = PwMkvUtil.getLong(keyCacheTime, 0L);
        if (System.currentTimeMillis() > cacheTime){
            Logger3.info("["+TAG+"]getDeviceVasAbilityAiDetect, not valid. validity=["+cacheTime+"].");
            // -1 stands for both "expired" and "never stored", and the final read uses the same -1
            // default.
            return -1;
        }
        return PwMkvUtil.getInt(keyData, -1);
    }

}
