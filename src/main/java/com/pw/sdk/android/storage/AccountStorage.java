/*
 * Reads and writes one account-scoped value, the device list pack string, in the store that
 * G1Storage picks for a server code and user id, a file named from the pattern pw_storage_%s_%d,
 * so server code cn with user id 42 opens pw_storage_cn_42.
 */
package com.pw.sdk.android.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.un.utila.sp.IStorageSp;

public class AccountStorage implements IStorage {
    public static final String APP_KEY_DEVICE_LIST_PACK = "device_list_pack";
    private static final String TAG = "AccountStorage";

    private IStorageSp mStorage;

    public AccountStorage(@NonNull Context context, String serverCode, int userId) {
        mStorage = G1Storage.getAccountStorageV2(context, serverCode, userId);
    }

    public String getDeviceListPack() {
        return mStorage.getString(APP_KEY_DEVICE_LIST_PACK);
    }

    @Override
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mStorage.remove(key);
    }

    public void removeDeviceListPack() {
        mStorage.remove(APP_KEY_DEVICE_LIST_PACK);
    }

    public void setDeviceListPack(String deviceListPack) {
        mStorage.putString(APP_KEY_DEVICE_LIST_PACK, deviceListPack);
    }

}
