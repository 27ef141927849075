/*
 * Fetches the ad strategy for one aggregated tag. run first loads a cached AdGroupConfig from the
 * in-memory map or from the "YMSdk" preferences, and both stores use the same key. It then builds
 * a JSON request with device info and, while the cache is fresh, the cached version, and posts it
 * to the strategy endpoint. The response handler reuses the cached config on code 1000. On code 0
 * it parses a new config, stores it in both places and reports it. Any other outcome goes to the
 * failure callback.
 */
package com.kc.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.DeviceUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import org.json.JSONObject;

@Keep
public final class StrategyRequestTask implements Runnable {
    public final AdConfigHolder cache;
    public final String aggregatedTagId;
    public final Context context;
    public final String requestId;
    public final FailureCallback failListener;
    public final ResultCallback successListener;

    public StrategyRequestTask(AdConfigHolder cache, final String aggregatedTagId, Context context, String requestId, FailureCallback failListener, ResultCallback listener) {
        this.cache = cache;
        this.aggregatedTagId = aggregatedTagId;
        this.context = context;
        this.requestId = requestId;
        this.failListener = failListener;
        this.successListener = listener;
    }

    @Override
    public final void run() {
        // For tag "t1" the key is "YM_CONFIG_t1", and that key is shared by the memory map and the
        // preferences.
        final String cacheKey = "YM_CONFIG_" + aggregatedTagId;
        // Look up the cached strategy in memory first, then in the persisted preferences
        AdGroupConfig config = this.cache.configs.get(cacheKey);
        // A preferences miss or a JSON parse error leaves config null, so the request is sent
        // without a cached version.
        if (config == null) {
            SharedPreferences prefs = PrefsCache.getInstance("YMSdk").getPrefs();
            String string = prefs != null ? prefs.getString(cacheKey, null) : null;
            if (!TextUtils.isEmpty(string)) {
                try {
                    config = AdConfigParser.parseConfig(new JSONObject(string));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (config != null) {
                // Copying the parsed config into memory lets later runs skip the preferences read.
                this.cache.configs.put(cacheKey, config);
            }
        }
        // These values are copied into locals so the anonymous callback below can capture them.
        final Context context = this.context;
        final String tagId = this.aggregatedTagId;
        final String reqId = this.requestId;
        final StrategyRequestTask task = this;
        final AdGroupConfig cachedConfig = config;
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public final void onSuccess(Object result) {
                JSONObject opt = (JSONObject) result;
                FailureCallback fail;
                int code;
                String message;
                // A missing JSON body is reported as 833, but only if a failure listener exists.
                if (opt == null) {
                    fail = task.failListener;
                    if (fail == null) {
                        return;
                    }
                    code = 833;
                    message = "接口返回JSON数据异常";
                } else {
                    int optInt = opt.optInt("resultCode");
                    if (optInt == 1000) {
                        // The cached strategy is still current
                        ResultCallback listener = task.successListener;
                        if (listener != null) {
                            // This hands back the config loaded at the start of run; nothing is
                            // parsed again.
                            listener.onSuccess(cachedConfig);
                            return;
                        }
                        return;
                    }
                    // Any code other than 0 or 1000 is passed through with the server's resultInfo
                    // text.
                    if (optInt != 0) {
                        String optString = opt.optString("resultInfo");
                        FailureCallback fail2 = task.failListener;
                        if (fail2 != null) {
                            fail2.onFailure(optInt, optString);
                            return;
                        }
                        return;
                    }
                    try {
                        // loadedTime is added before toString below, so the persisted copy carries
                        // it too.
                        opt.put("loadedTime", System.currentTimeMillis());
                    } catch (Exception e) {
                        // The timestamp is optional
                    }
                    AdGroupConfig parseConfig = AdConfigParser.parseConfig(opt);
                    // Only configs that have at least one source are cached. Memory is updated
                    // before the listener runs, and the preferences are written after it.
                    if (AdConfigParser.hasAnySource(parseConfig)) {
                        task.cache.configs.put(cacheKey, parseConfig);
                        ResultCallback listener2 = task.successListener;
                        if (listener2 != null) {
                            listener2.onSuccess(parseConfig);
                        }
                        PrefsCache.getInstance("YMSdk").putString(cacheKey, opt.toString());
                        return;
                    }
                    fail = task.failListener;
                    if (fail == null) {
                        return;
                    }
                    // 10823 means the response parsed but contained no usable source.
                    code = 10823;
                    message = "广告配置不可用";
                }
                fail.onFailure(code, message);
            }
        };
        FailureCallback failureCallback2 = this.failListener;
        AdConfigStore store = AdConfigStore.ConfigHolder.INSTANCE;
        JSONObject jSONObject = new JSONObject();
        JSONObject deviceInfo = AdRequestUtils.buildDeviceInfo(context, true);
        try {
            SdkCore core = SdkCore.Holder.INSTANCE;
            // If any put here throws, every later put in this block is skipped, including ts,
            // appId and apiVer. The separate try below still adds the tag and the request id.
            deviceInfo.put("androidId", DeviceIdentifiers.getAndroidId(true, core.getCustomController()));
            deviceInfo.put("appVer", DeviceUtil.getAppVersionCode(ContextUtil.getContext()));
            deviceInfo.put("ua", DeviceIdentifiers.getUserAgent());
            deviceInfo.put("network", DeviceUtil.getNetworkType(ContextUtil.getContext()));
            deviceInfo.put("deviceType", 1);
            deviceInfo.put("carrier", DeviceUtil.getOperateType(ContextUtil.getContext()));
            jSONObject.put("baseInfo", deviceInfo);
            jSONObject.put("ts", store.configVersion);
            jSONObject.put("appId", core.getAppId());
            jSONObject.put("apiVer", "1.0.0");
        } catch (Throwable th2) {
            // Missing device fields are left out of the request
        }
        try {
            jSONObject.put("aggregatedTagId", tagId);
            jSONObject.put("reqId", reqId);
            // Send the cached strategy version only while it is still within its refresh interval
            if (cachedConfig != null && cachedConfig.refreshInterval >= 1L
                    && System.currentTimeMillis() - cachedConfig.expireTime <= cachedConfig.refreshInterval * 1000L) {
                jSONObject.put("sv", cachedConfig.cacheTime);
                jSONObject.put("flowGroupId", cachedConfig.adSpaceId);
            }
        } catch (Throwable th3) {
            // Request fields that cannot be added are skipped
        }
        // The endpoint is the shared base URL with the strategy path appended.
        HttpRequest.Builder newBuilder = HttpRequest.newBuilder(AdRequestUtils.getBaseUrl() + "ssp-aggregate/sdk/strategy");
        newBuilder.params = jSONObject;
        // The failure listener and the handler above are both handed to StrategyResponseCallback.
        newBuilder.enqueue(new StrategyResponseCallback(failureCallback2, responseCallback));
    }
}
