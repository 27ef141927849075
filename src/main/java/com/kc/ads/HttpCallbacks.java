/*
 * Turns a raw HTTP response string into a callback result. Empty text or text that is not JSON
 * becomes a failure with a local code. Otherwise the parsed JSON either goes straight to onSuccess
 * or, in the enveloped form, is split on its "code" field. The two dispatch helpers log every
 * outcome and ignore a null callback.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.kc.gw.core.KcGwAdLib;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import org.json.JSONObject;

@Keep
public final class HttpCallbacks {

    public static <T> void dispatchFailure(ResponseCallback<T> responseCallback, int code, String msg) {
        Logger3.log(new Object[]{"接口请求失败：code=", Integer.valueOf(code), ", msg=", msg});
        if (responseCallback != null) {
            responseCallback.onFailure(code, msg);
        }
    }

    public static <T> void dispatchSuccess(ResponseCallback<T> responseCallback, T result) {
        Logger3.log(new Object[]{"接口请求成功"});
        if (responseCallback != null) {
            responseCallback.onSuccess(result);
        }
    }

    public static <T> void dispatchResponse(ResponseCallback<T> responseCallback, String responseStr, boolean isJsonObject) {
        JSONObject jSONObject;
        String text;
        if (responseCallback == null) {
            return;
        }
        // Checked before parsing, so null and "" both report 832 rather than a JSON error.
        if (TextUtils.isEmpty(responseStr)) {
            dispatchFailure(responseCallback, 832, "接口返回数据为空");
            return;
        }
        try {
            jSONObject = new JSONObject(responseStr);
        } catch (Exception unused) {
            dispatchFailure(responseCallback, 833, "接口返回JSON数据异常");
            return;
        }
        // With isJsonObject false, the whole parsed object is the result, cast to T without a
        // check.
        if (!isJsonObject) {
            dispatchSuccess(responseCallback, (T) jSONObject);
            return;
        }
        // An envelope without "code" reads as -1 and so takes the failure path. Only 0 counts as
        // success.
        int code = jSONObject.optInt("code", -1);
        if (code != 0) {
            text = jSONObject.optString("msg", null);
        } else {
            text = jSONObject.optString("data", null);
            // On success, a non-empty "data" string goes through KcGwAdLib.decode and must parse
            // as a JSON object, or 831 is reported. An absent or empty "data" yields
            // onSuccess(null).
            if (!TextUtils.isEmpty(text)) {
                String decoded = KcGwAdLib.decode(text);
                try {
                    T result = (T) new JSONObject(decoded);
                    dispatchSuccess(responseCallback, result);
                } catch (Exception r1) {
                    dispatchFailure(responseCallback, 831, "接口请求读取数据流异常");
                }
                return;
            }
            dispatchSuccess(responseCallback, null);
            return;
        }
        dispatchFailure(responseCallback, code, text);
    }
}
