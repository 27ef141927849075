/*
 * Posts a tracking JSON body to the track endpoint without waiting, with debug mode forced off,
 * and hands the response to the given callback.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import org.json.JSONObject;

/**
 * 埋点sdk发送类
 */
@Keep
public final class TrackReporter
{

    /**
     * 发送埋点接口请求
     */
    public static void sendTrack(JSONObject trackParams, Callback2<JSONObject> responseCallback)
    {
        HttpRequest.Builder builder = HttpRequest.newBuilder((
                        AdRequestUtils.getBaseUrl() + "ssp-aggregate/sdk/track"));
        builder.params = trackParams;
        builder.debugMode = false;
        // 请求接口
        builder.enqueue(responseCallback);
    }

}
