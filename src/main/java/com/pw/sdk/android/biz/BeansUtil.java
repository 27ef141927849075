package com.pw.sdk.android.biz;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

/**
 * 通过gson将src序列化后，再按dest的类型反序列化。
 * 注意: 反序列化的结果写回dest。
 */
public class BeansUtil {

    /**
     * The fields of src, serialized by gson with their nulls, are read back into dest itself; dest
     * must be non-null because its runtime class picks the target type.
     */
    public static void copy(Object src, Object dest) {
        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(dest.getClass(), (InstanceCreator<Object>) type -> dest).create();
        String json = gson.toJson(src);
        gson.fromJson(json, dest.getClass());
    }
}
