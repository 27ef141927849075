/*
 * Persists app settings and cached objects in the MMKV key-value store through MmkvUtil, mostly as
 * pairs of static getter and setter that share one key string. Flags, timestamps and plain strings
 * are written directly, while structured data (remote-control data, consumed-ad lists,
 * image-enhance settings, PTZ guard groups) is stored as JSON text through Gson or GsonUtils. Many
 * keys embed a user id, taken either from a parameter or from AppClient's current user, and often
 * a device id, so values stay separate per account and device. Most readers return null, 0, false
 * or a fresh default when nothing is stored or parsing fails.
 */
package com.pw.app.ipcpro.helper;

import ad.consume.ConsumeInfo;
import app.log.LogUtil;

import app.log2.Logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.web.wisdomtree.entity.ModThirdRemoteControlData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calviza.lib_common_base.base.model.device.ModGuardConfig;
import com.calviza.lib_common_base.base.model.device.ModGuardGroup;
import com.calviza.lib_common_model.util.FormatUtil;
import app.storage.MmkvUtil;
import com.pw.app.ipcpro.model.ability.ImageEnhanceInfoPack;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;

import java.lang.reflect.Type;
import java.util.List;

public class AppMkvHelper extends PwMkvHelper {

    public static void setLastBindBlePermissionAskedTime(long lastBindBlePermissionAskedTime) {
        MmkvUtil.putLong("key_lastBindBlePermissionAskedTime", lastBindBlePermissionAskedTime);
    }

    public static long getLastBindBlePermissionAskedTime() {
        // 0 is returned when no time has been stored for this key.
        return MmkvUtil.getLong("key_lastBindBlePermissionAskedTime", 0);
    }

    public static void setDeviceBluetoothAddress(String deviceSn, String blMac){
        // Both the serial and the address must be non-empty, or the call does nothing and any
        // earlier address for that serial stays. The key is the serial appended to a fixed prefix,
        // so serial "A1" is stored under "key_DeviceBluetoothAddress_A1".
        if (!TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(blMac)){
            MmkvUtil.putString("key_DeviceBluetoothAddress_"+deviceSn, blMac);
        }
    }



    // -----------------------------------------------------------------------
    // 第三方红外遥控配置
    // -----------------------------------------------------------------------
    /**
     * 保存第三方红外遥控配置
     */
    public static void setLocalThirdRemoteControlData(@NonNull ModThirdRemoteControlData modThirdRemoteControlData){
        final String TAG = "setLocalThirdRemoteControlData";
        Logger.debug("AppMkvHelper[ThirdRemoteControl]"+TAG+" - ModelThirdRemoteControlData: "+modThirdRemoteControlData);
        try {
            Gson gson = new Gson();
            String jsonString = gson.toJson(modThirdRemoteControlData);
            // An empty JSON string skips the write and falls through to the FAILED warning, as
            // does a caught JsonSyntaxException. A successful write returns early, so the warning
            // is not logged.
            if (!TextUtils.isEmpty(jsonString)) {
                MmkvUtil.putString("key_thirdRemoteControlData_165", jsonString);
                return;
            }
        }catch (JsonSyntaxException e){
            Logger.error("AppMkvHelper[ThirdRemoteControl]"+TAG+" - JsonSyntaxException: "+e);
        }
        Logger.warn("AppMkvHelper[ThirdRemoteControl]"+TAG+" - FAILED");
    }

    /**
     * 获取第三方红外遥控配置
     */
    public static ModThirdRemoteControlData getLocalThirdRemoteControlData(){
        final String TAG = "getLocalThirdRemoteControlList";
        // Reads the key written by setLocalThirdRemoteControlData.
        String jsonString = MmkvUtil.getString("key_thirdRemoteControlData_165");
        Logger.debug("AppMkvHelper[ThirdRemoteControl]"+TAG+" - jsonString: "+jsonString);
        // Nothing stored gives null, and malformed JSON is logged and also gives null.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }else {
            try {
                return new Gson().fromJson(jsonString, ModThirdRemoteControlData.class);
            }catch (JsonSyntaxException e){
                Logger.error("AppMkvHelper[ThirdRemoteControl]"+TAG+" - JsonSyntaxException: "+e);
            }
            return null;
        }
    }

    // -------------------------------------------------------------------------
    // 用户设备的消耗广告信息
    // -------------------------------------------------------------------------
    @Nullable
    public static List<ConsumeInfo> getConsumedAdInfo(int userId){
        final String KEY = FormatUtil.format("key_userAdConsumeInfo_%d", userId);
        String json = null;
        try{
            // The "" default makes a missing key return null below instead of reaching the parser.
            json = MmkvUtil.getString(KEY, "");
            if (TextUtils.isEmpty(json)){
                return null;
            }
            // The list Type makes Gson build ConsumeInfo elements rather than generic maps. Any
            // failure, malformed JSON included, is logged with the key and the raw string and
            // yields null.
            Type listType = GsonUtils.getListType(ConsumeInfo.class);
            return GsonUtils.fromJson(json, listType);
        }catch (Exception e){
            LogUtil.errorWithTrace("[AppMkvHelper]getConsumedAdInfo error, key=["+KEY+"], str=["+json+"].", e);
            return null;
        }
    }

    public static void setConsumedAdInfo(int userId, List<ConsumeInfo> list){
        // A null list leaves storage unchanged. An empty list removes the key, so a later
        // getConsumedAdInfo returns null rather than an empty list.
        if (list != null){
            final String KEY = FormatUtil.format("key_userAdConsumeInfo_%d", userId);
            if (list.isEmpty()){
                MmkvUtil.remove(KEY);
            }else {
                String valStr = null;
                try {
                    valStr = GsonUtils.toJson(list);
                    // A null JSON result is stored as "", which getConsumedAdInfo treats as
                    // nothing stored.
                    MmkvUtil.putString(KEY, valStr != null ? valStr : "");
                } catch (Exception e) {
                    LogUtil.errorWithTrace("AppMkvHelper" +
                                    "setConsumedAdInfo error, key=["+KEY+"], value=["+valStr+"].", e);
                }
            }
        }
    }

    public static boolean isPlay3BallLinerTipShown(int deviceId) {
        // The key combines the current user id and the device id, so user 7 and device 42 give
        // "key_userPlay3BallLinerTip_7_42". It reads false until the setter stores true.
        return MmkvUtil.getBoolean("key_userPlay3BallLinerTip_" + AppClient.getInstance().getUserId() + "_" + deviceId, false);
    }
    public static void setPlay3BallLinerTipShown(int deviceId, boolean shown) {
        MmkvUtil.putBoolean("key_userPlay3BallLinerTip_" + AppClient.getInstance().getUserId() + "_" + deviceId, shown);
    }

    // 云台联动试用关闭超过30天视为过期
    public static boolean isPtzLinkageTrialExpired(int deviceId) {
        // A missing close time reads as 0 and counts as expired.
        long closeTime = MmkvUtil.getLong("key_userDevPtzLinkageTrialCloseTime_" + AppClient.getInstance().getUserId() + "_" + deviceId, 0);
        if (closeTime <= 0) return true;
        // 30 days in milliseconds is 2,592,000,000. The 30L makes the product a long, because as
        // an int it would pass 2,147,483,647.
        long maxInterval = 30L * 24 * 60 * 60 * 1000;
        // Expired once at least 30 days have passed since closing. Closed at T and checked at T +
        // 31 days, elapsed minus 30 days is 1 day, which is ≥ 0, so true. Checked at T + 29 days,
        // the result is negative, so false.
        return System.currentTimeMillis() - closeTime - maxInterval - 0 >= 0;
    }

    public static void setPtzLinkageTrialCloseTime(int deviceId) {
        // Stores the current time as the close time, which starts the 30-day window checked above.
        MmkvUtil.putLong("key_userDevPtzLinkageTrialCloseTime_" + AppClient.getInstance().getUserId() + "_" + deviceId, System.currentTimeMillis());
    }

    public static boolean isPtzTabSwitchGuideShown(int deviceId) {
        // Uses the same user-and-device key scheme as the other tip flags and reads false until
        // set.
        return MmkvUtil.getBoolean("key_devPtzTabSwitchGuide_" + AppClient.getInstance().getUserId() + "_" + deviceId, false);
    }

    public static void setPtzTabSwitchGuideShown(int deviceId, boolean shown) {
        MmkvUtil.putBoolean("key_devPtzTabSwitchGuide_" + AppClient.getInstance().getUserId() + "_" + deviceId, shown);
    }

    public static long getUserHomeBluetoothPermissionRequestTime(int userId) {
        // Keyed only by the userId passed in, not by the current user. It reads 0 when nothing is
        // stored.
        return MmkvUtil.getLong("key_userHomeBluethoothPermissionRequest_" + userId, 0);
    }

    public static void setUserHomeBluetoothPermissionRequestTime(int userId, long time) {
        MmkvUtil.putLong("key_userHomeBluethoothPermissionRequest_" + userId, time);
    }

    /**
     * 用户图像增强设置
     */
    @NonNull
    public static ImageEnhanceInfoPack getUserImageEnhanceInfo(int userId){
        final String KEY = "key_UserImageEnhance_user_" + userId;
        String valStr = MmkvUtil.getString(KEY);
        ImageEnhanceInfoPack infoPack;
        // If parsing throws, the stored text is deleted so later reads do not hit the same
        // failure. A null or failed parse falls back to a new ImageEnhanceInfoPack, so callers
        // never receive null.
        try {
            infoPack = GsonUtils.fromJson(valStr, ImageEnhanceInfoPack.class);
        } catch (Exception e) {
            infoPack = null;
            Logger.errorWithTrace("[AppMkvHelper]getUserImageEnhanceInfoList() parse fail, str=["+valStr+"].", e);
            MmkvUtil.remove(KEY);
        }
        if (infoPack == null){
            infoPack = new ImageEnhanceInfoPack();
        }
        return infoPack;
    }

    public static void setUserImageEnhanceInfo(int userId, ImageEnhanceInfoPack infoPack){
        final String KEY = "key_UserImageEnhance_user_" + userId;
        // Overwrites the whole stored pack for this user with its JSON form.
        String valStr = GsonUtils.toJson(infoPack, ImageEnhanceInfoPack.class);
        MmkvUtil.putString(KEY, valStr);
    }


    // -----------------------------------------------------------------------
    // 云台守护本地数据
    // -----------------------------------------------------------------------
    /**
     * 清除守护设置数据
     */
    public static void clearUserDevLocalPtzGuardData(int userId, int deviceId){
        final String TAG = "clearUserDevLocalPtzGuardData";
        try {
            // Takes userId as a parameter, while the setter and getter below build the key from
            // AppClient's current user. The two keys match only when userId is that user. Clearing
            // writes "", which getUserDevLocalPtzGuardData treats as no data and answers with
            // null.
            String mmkvKey = "key_userDeviceLocalPtzGuard_"+userId+"_"+deviceId;
            MmkvUtil.putString(mmkvKey, "");
        }catch (Exception e){
            Logger.error("AppMkvHelper[ThirdRemoteControl]"+TAG+" - deviceId: "+deviceId+", Exception: "+e);
        }
    }
    /**
     * 保存守护设置数据
     */
    public static void setUserDevLocalPtzGuardData(int deviceId, @NonNull ModGuardGroup localPtzGuard){
        final String TAG = "updateUserDevLocalPtzGuardData";
        try {
            // An empty JSON string skips the write, and any exception is logged with nothing
            // stored.
            String jsonString = GsonUtils.toJson(localPtzGuard, ModGuardGroup.class);
            Logger.debug("AppMkvHelper[ptzGuard]"+TAG+" - deviceId: "+deviceId+", localPtzGuard: "+localPtzGuard+"\n, jsonStr: "+jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                String mmkvKey = "key_userDeviceLocalPtzGuard_"+ AppClient.getInstance().getUserId()+"_"+deviceId;
                MmkvUtil.putString(mmkvKey, jsonString);
            }
        }catch (Exception e){ // child: JsonSyntaxException
            Logger.error("AppMkvHelper[ptzGuard]"+TAG+" - deviceId: "+deviceId+", Exception: "+e);
        }
    }

    /**
     * 获取守护设置数据
     */
    public static ModGuardGroup getUserDevLocalPtzGuardData(int deviceId){
        final String TAG = "getUserDevLocalPtzGuardData";
        // Built from the current user, the same key setUserDevLocalPtzGuardData writes.
        final String mmkvKey = "key_userDeviceLocalPtzGuard_"+ AppClient.getInstance().getUserId()+"_"+deviceId;
        String jsonString = MmkvUtil.getString(mmkvKey);
        Logger.debug("AppMkvHelper[ptzGuard]"+TAG+" - deviceId: "+deviceId+", jsonString: "+jsonString);
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }else {
            try {
               ModGuardGroup ptzGuard = GsonUtils.fromJson(jsonString, ModGuardGroup.class);
               if (ptzGuard != null){
                   // Before returning, every guard config in a parsed group is flagged with
                   // setLocal(true). The loop is skipped when the group's list is empty.
                   final int guardConfigSize = ptzGuard.getGuardListSize();
                   if (guardConfigSize > 0){
                       for (ModGuardConfig guardConfig : ptzGuard.getGuardListWithNonNull()) {
                           guardConfig.setLocal(true);
                       }
                   }
               }
               return ptzGuard;
            }catch (Exception e){ // child: JsonSyntaxException
                Logger.error("AppMkvHelper[ptzGuard]"+TAG+" - deviceId: "+deviceId+", Exception: "+e);
            }
        }
        // Reached only after a parse exception.
        return null;
    }

    /**
     * 读取保存的oaid证书
     */
    public static String getOaidCertValue() {
        return  MmkvUtil.getString("oaid_cert_value");
    }


    /**
     * 保存oaid证书，空值不保存
     */
    public static void setOaidCertValue(String value) {
        // Null or empty values are ignored, so a stored certificate is never replaced by an empty
        // one.
        if (TextUtils.isEmpty(value)) {
            return ;
        }
        MmkvUtil.putString("oaid_cert_value", value);
    }


    public static long getOaidCertUpdateTime() {
        // 0 is returned when no update time has been stored.
        return MmkvUtil.getLong("oaid_cert_update_time", 0);
    }

    public static void setOaidCertUpdateTime(long oaidCertUpdateTime) {
        MmkvUtil.putLong("oaid_cert_update_time", oaidCertUpdateTime);
    }

}
