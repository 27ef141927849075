package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import org.json.JSONObject;

/**
 * 内部回调 - JSON 响应回调
 * <p>
 * 解析响应 JSON，根据 resultCode 判断成功或失败。
 * 成功时将 JSON 转换为 {@link AdSettings}。
 * </p>
 */
@Keep
public final class JsonResponseCallback implements Callback2 {

    /** 是否使用本地缓存 */
    public final boolean useCache;

    /** 失败回调 */
    public final FailureCallback failureCallback;

    /** 成功回调 */
    public final Callback3 successCallback;

    /**
     * 构造函数
     *
     * @param useCache        是否使用缓存
     * @param failureCallback 失败回调
     * @param successCallback 成功回调
     */
    public JsonResponseCallback(boolean useCache, FailureCallback failureCallback, Callback3 successCallback) {
        this.useCache = useCache;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }

    /**
     * 请求失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public final void onFailure(int code, String msg) {
        AdRequestUtils.notifyFailure(useCache, failureCallback, code, msg);
    }

    /**
     * 请求成功回调
     * <p>
     * 解析响应 JSON，根据 resultCode 判断业务是否成功。
     * 成功时将 JSON 转换为 AdSettings 并回调。
     * </p>
     *
     * @param result 响应数据（JSONObject）
     */
    @Override
    public final void onSuccess(Object result) {
        // The result is cast without a check, so anything other than a JSONObject throws here
        // instead of reaching the failure path.
        JSONObject json = (JSONObject) result;

        // 解析 JSON
        if (json == null) {
            // A null body gets the fixed code 833, which keeps it apart from codes the server
            // sends in resultCode.
            AdRequestUtils.notifyFailure(useCache, failureCallback, 833, "接口返回JSON数据异常");
            return;
        }

        // 检查业务状态码
        int resultCode = json.optInt("resultCode");
        // optInt gives 0 when resultCode is missing or not numeric, so a response without that
        // field counts as success.
        if (resultCode != 0) {
            AdRequestUtils.notifyFailure(useCache, failureCallback, resultCode, json.optString("resultInfo"));
            return;
        }

        // 转换为配置对象并回调
        if (successCallback != null) {
            // The config is parsed only when there is a receiver; without a success callback a
            // valid response is dropped.
            AdSettings config = ConfigJsonParser.parse(json);
            AdRequestUtils.notifySuccess(useCache, successCallback, config);
        }
    }
}
