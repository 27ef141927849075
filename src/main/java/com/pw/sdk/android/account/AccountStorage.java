/*
 * Persists the picture server host response per network type in a key-value store obtained for the
 * given context and user id. The response is written as JSON and parsed back on read. The network
 * type picks one of two keys, so the 4G entry and the default entry are kept apart and never
 * overwrite each other.
 */
package com.pw.sdk.android.account;

import JsonUtils.JsonParser;

import kvstore.KeyValueStore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.sdk.android.storage.IStorage;
import com.pw.sdk.android.storage.Storage;
import com.pw.sdk.pwsdkmodel.jni.ProtoApplyHostResponse;

/**
 * 账号的本地数据保存
 */
public class AccountStorage implements IStorage {

    /**
     * 应用级别的配置项key
     */
    public interface AppKey {
        /**
         * 图片服务器地址
         */
        String PICTURE_SERVER_HOST = "picture_server_host";
        /**
         * 4G网络的图片服务器地址
         */
        String PICTURE_SERVER_HOST_4G = "picture_server_host_4g";
    }

    /**
     * 用户级别的配置项key
     */
    public interface UserKey {
    }

    /**
     * Resolved once in the constructor; every read, write and removal goes through this store.
     */
    private KeyValueStore mStorage;

    /**
     * Constructor
     *
     * @param userId 用户标识符
     */
    public AccountStorage(@NonNull Context context, String userId) {
        // The @NonNull annotation is not enforced at run time, so this check fails early, before
        // any store lookup.
        if (null == context) {
            throw new NullPointerException("AccountStorage init context must not null.");
        }
        mStorage = Storage.getAccountStorage(context, userId);
    }

    /**
     * Only the value 12 selects the 4G key; every other value, including 0 or negatives, shares
     * the default key.
     */
    private String getPictureServerKey(int netType) {
        // 12: 4G网络
        if (netType == 12) {
            return AppKey.PICTURE_SERVER_HOST_4G;
        }
        return AppKey.PICTURE_SERVER_HOST;
    }

    /**
     * 获取图片服务器地址
     */
    public ProtoApplyHostResponse getPictureServerHost(int netType) {
        String s = mStorage.getString(getPictureServerKey(netType));
        // A missing entry yields null rather than an empty response, so callers must handle null.
        if (s == null) {
            return null;
        }
        return new JsonParser().fromJson(s, ProtoApplyHostResponse.class);
    }

    @Override
    public void remove(String key) {
        // The key is used as given, so the AppKey constants can be passed directly.
        mStorage.remove(key);
    }

    /**
     * 设置图片服务器地址
     */
    public void setPictureServerHost(int netType, ProtoApplyHostResponse host) {
        String json = null;
        // A null host leaves json null, so putString is still called with null for that key
        // instead of being skipped.
        if (null != host) {
            json = new JsonParser().toJson(host);
        }
        mStorage.putString(getPictureServerKey(netType), json);
    }

}
