package com.pw.sdk.android.biz;

import com.google.gson.Gson;

/**
 * 通过gson将src序列化后，再按dest的类型反序列化。
 * 注意: 反序列化的结果不会写回dest。
 */
public class BeansUtil {

    /**
     * The result of fromJson is discarded, so dest is never changed; dest must be non-null because
     * its runtime class picks the target type.
     */
    public static void copy(Object src, Object dest) {
        Gson gson = new Gson();
        String json = gson.toJson(src);
        gson.fromJson(json, dest.getClass());
    }
}
