/*
 * Adds a single string result to the common response fields.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

public class DdbStringResp extends DdbRespBase {

    @SerializedName("result")
    private String result;

    public DdbStringResp() {

    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    /**
     * Returns the result only when the code is exactly 0; a null response, or any other code
     * including 1, which isSuc treats as success, yields null.
     */
    public static String getResultString(DdbStringResp resp) {

        if (resp == null) {
            return null;
        }

        if (resp.getResultCode() == DdbStringResp.RESULT_CODE_SUC) {
            return resp.getResult();
        }

        return null;
    }

    @Override
    public String toString() {
        return "DdbStringResp{" +
                "result='" + result + '\'' +
                ", resultCode=" + resultCode +
                ", responseTime=" + responseTime +
                '}';
    }
}
