package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 公共参数管理类
 *
 * <p>该类用于统一管理公共参数，
 * 自动注入固定字段，例如 OS 类型、版本号、AppId、初始化 ID 和微信 AppId 等，
 * 为上报事件或接口请求提供基础数据</p>
 *
 * <p>作为单例使用，通过静态内部类持有实例</p>
 */
@Keep
public final class CommonParams {

    /**
     * 静态单例持有者
     */
    @Keep
    public static final class Holder {
        /**
         * The holder class initialises on first access, and the JVM runs that initialisation once.
         */
        public static final CommonParams instance = new CommonParams();
    }

    /**
     * JSONObject 字段填充方法
     *
     * <p>填充默认公共字段，包括：</p>
     * <ul>
     *   <li>os: 设备操作系统类型（固定为 2）</li>
     *   <li>appId: 应用唯一标识</li>
     *   <li>initId: 初始化 ID</li>
     *   <li>version: 当前 SDK 版本号</li>
     *   <li>wxAppId: 微信应用 AppId（可选）</li>
     * </ul>
     * <p>公共字段首次生成后缓存在 extraInfo 中，每次调用同时添加当前事件时间</p>
     *
     * @param sRef 需要填充公共字段的 JSONObject
     */
    public final void fillCommonFields(JSONObject sRef) {
        JSONObject obj = this.extraInfo;
        // The fields are built once and reused. appId, session id and wxAppId are read only on
        // that first call, so later changes never show up here.
        if (obj == null) {
            obj = new JSONObject();
            try {
                obj.put("os", 2);

                SdkCore instance = SdkCore.SingletonHolder.instance;

                // 应用唯一 id
                String appId = instance.getAppId();
                obj.put("appId", appId);

                // 初始化 ID
                obj.put("initId", instance.getSessionId());

                // 当前 SDK 版本号（十进制形式）
                obj.put("version", 202510);

                // 微信应用 AppId，可选
                String wxAppId = instance.resolveWechatAppId();
                if (!TextUtils.isEmpty(wxAppId)) {
                    obj.put("wxAppId", wxAppId);
                }

                // The cache is set only after every put succeeds. On an exception, this call
                // copies the partial fields and the next call rebuilds.
                this.extraInfo = obj;
            } catch (Throwable ignored) {
                // 异常忽略，避免方法抛出
            }
        }

        // 向 sRef 添加事件时间和公共参数
        try {
            // eventTime is fresh on every call. The common keys are copied after it and overwrite
            // same-named keys already in sRef.
            sRef.put("eventTime", System.currentTimeMillis());

            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = obj.opt(key);
                sRef.put(key, value);
            }
        } catch (Throwable ignored) {
            // 异常忽略，避免方法抛出
        }
    }

    /**
     * 公共参数 JSONObject
     *
     * <p>用于缓存生成的公共字段信息，避免重复初始化</p>
     */
    public JSONObject extraInfo;
}
