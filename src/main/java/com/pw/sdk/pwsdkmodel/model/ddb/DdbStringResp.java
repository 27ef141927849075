/*
 * Adds a string result to the common response and provides a static helper that extracts that
 * result.
 */
package com.pw.sdk.pwsdkmodel.model.ddb;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class DdbStringResp extends DdbRespBase {

    @SerializedName("result")
    private String result;

    /**
     * Returns the result only when resp is non-null and its code is exactly 0; unlike isSuc, a
     * code of 1 yields null, as does a null resp.
     */
    public static String getResultString(DdbStringResp resp) {
        if (resp != null) {
            if (resp.getResultCode() == RESULT_CODE_SUC) {
                return resp.getResult();
            }
        }
        return null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @NonNull
    @Override
    public String toString() {
        return "DdbStringResp{" +
                "result='" + result + '\'' +
                ", resultCode=" + resultCode +
                ", responseTime=" + responseTime +
                '}';
    }
}
