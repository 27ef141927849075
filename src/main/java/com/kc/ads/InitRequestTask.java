/*
 * Sends the SDK init request. run builds a JSON body from device info, the app id and an API
 * version, then enqueues it on the HTTP builder. A JsonResponseCallback routes the response to the
 * success or failure callback given at construction.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import org.json.JSONObject;

/**
 * SDK初始化接口请求任务
 */
@Keep
public final class InitRequestTask implements Runnable {
    public final boolean debugMode;
    /**
     * 成功回调函数
     */
    public final Callback3 onSuccess;
    /**
     * 失败回调函数
     */
    public final FailureCallback onFailure;

    /**
     * 构造函数
     *
     * @param onSuccess 成功回调函数
     * @param onFailure 失败回调函数
     */
    public InitRequestTask(Callback3 onSuccess, FailureCallback onFailure) {
        // Always false for objects built by this constructor; run passes it on to
        // JsonResponseCallback.
        debugMode = false;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * 执行方法：发送HTTP请求
     */
    @Override
    public final void run() {
        boolean isDebug = debugMode;
        Callback3 successCallback = onSuccess;
        FailureCallback failureCallback = onFailure;
        // 创建HttpRequest对象
        HttpRequest.Builder builder = HttpRequest.newBuilder(
                        (AdRequestUtils.getBaseUrl() + "ssp-aggregate/sdk/init"));
        // 获取应用程序上下文
        Context context = ContextUtil.getContext();
        // 创建请求JSON对象
        JSONObject requestJson = new JSONObject();
        // 构建设备基础信息
        JSONObject baseInfo = AdRequestUtils.buildDeviceInfo(context, false);
        // A failure while filling the body is swallowed, so the request still goes out with the
        // fields put before the failure.
        try {
            // 将设备信息、appId和接口版本放入请求JSON对象中
            requestJson.put("baseInfo", baseInfo);
            // Reads the app id from the shared SdkCore config; before init has stored a config
            // this is null, and JSONObject then leaves the key out.
            requestJson.put("appId", SdkCore.SingletonHolder.INSTANCE.getAppId());
            requestJson.put("apiVer", "1.0.0");
        } catch (Throwable ignored) {
        }

        // 发送HTTP请求
        builder.params = requestJson;
        // The send is asynchronous, so run returns at once and the result arrives later through
        // onSuccess or onFailure.
        builder.enqueue(
                        new JsonResponseCallback(
                                isDebug,
                                failureCallback,
                                successCallback)


                );
    }
}
