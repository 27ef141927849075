/*
 * Keeps per-device JSON records, an ability order and a set of interface log parameters, in the
 * account store for a server code and user id, using genDeviceKey keys such as dev_ plus the
 * device id plus ability_order_video_unit. Reads return null for empty text and delete a record
 * that fails to parse, and saving a null object writes nothing. Given the same server code and
 * user id, it opens the same file as AccountStorage.
 */
package com.pw.sdk.android.storage;

import app.log2.Logger3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.web.wisdomtree.entity.DeviceUnionParamLog;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.storage.device.StAbilityOrder;
import com.un.utila.sp.IStorageSp;

import java.util.Objects;

public class DeviceStorageV2 implements IStorage {
    private static final String TAG = "DeviceStorageV2";
    private IStorageSp mStorage;

    /**
     * Takes the server code and user id from AppClient at construction, so the instance stays on
     * that account's file even if the login changes later.
     */
    public DeviceStorageV2(@NonNull Context context) {
        AppClient ac = AppClient.getInstance();
        mStorage = G1Storage.getAccountStorageV2(context, ac.getLoginServerCode(), ac.getUserId());
    }

    public StAbilityOrder getAbilityOrderVideoUnit(int deviceId) {
        String key = genDeviceKey(deviceId, AppKey.ABILITY_ORDER_VIDEO_UNIT);
        String json = mStorage.getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A parse failure removes the record, so the next call returns null straight away.
        try {
            return GsonUtils.fromJson(json, StAbilityOrder.class);
        } catch (Exception e) {
            Logger3.error("[DeviceStorageV2]getAbilityOrderVideoUnit err. str=[" + json + "].", e);
            mStorage.remove(key);
        }
        return null;
    }

    public DeviceUnionParamLog getDeviceUnionParamLog(int deviceId) {
        String key = genDeviceKey(deviceId, AppKey.DEVICE_UNION_PARAM_LOG);
        String json = mStorage.getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, DeviceUnionParamLog.class);
        } catch (Exception e) {
            Logger3.error("[DeviceStorageV2]getDeviceUnionParamLog() err, str=[" + json + "], deviceId = [" + deviceId + "].", e);
            mStorage.remove(key);
        }
        return null;
    }

    @Override
    public void remove(String key) {
        // Null or empty keys are skipped rather than sent to the store.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mStorage.remove(key);
    }

    public void removeAbilityOrderVideoUnit(int deviceId) {
        remove(genDeviceKey(deviceId, AppKey.ABILITY_ORDER_VIDEO_UNIT));
    }

    /**
     * A null order leaves any saved order untouched; removeAbilityOrderVideoUnit clears it.
     */
    public void saveAbilityOrderVideoUnit(int deviceId, StAbilityOrder order) {
        if (order == null) {
            return;
        }
        String key = genDeviceKey(deviceId, AppKey.ABILITY_ORDER_VIDEO_UNIT);
        String json = GsonUtils.toJson(order, StAbilityOrder.class);
        mStorage.putString(key, json);
    }

    public void setDeviceUnionParamLog(int deviceId, DeviceUnionParamLog log) {
        if (log == null) {
            return;
        }
        String key = genDeviceKey(deviceId, AppKey.DEVICE_UNION_PARAM_LOG);
        String json = GsonUtils.toJson(log);
        mStorage.putString(key, json);
    }

    /**
     * Throws NullPointerException for a null context; the server code and user id are used as
     * given.
     */
    public DeviceStorageV2(@NonNull Context context, String serverCode, int userId) {
        Objects.requireNonNull(context);
        mStorage = G1Storage.getAccountStorageV2(context, serverCode, userId);
    }

    public interface UserKey {

    }

    public interface AppKey {
        String ABILITY_ORDER_VIDEO_UNIT = "ability_order_video_unit";
        /**
         * 接口的日志参数保存.
         * @see DeviceUnionParamLog
         */
        String DEVICE_UNION_PARAM_LOG = "device_union_param_log";
    }

}
