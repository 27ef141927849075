/*
 * Base for responses carrying a result code and a response time, with isSuc deciding success from
 * the code.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DdbRespBase implements Serializable {


    /**
     * Codes 0 and 1 both count as success in isSuc; an unset resultCode defaults to 0, so a
     * freshly built response reads as successful.
     */
    public static final int RESULT_CODE_SUC = 0;
    public static final int RESULT_CODE_NOT_EXISTS = 1;
    public static final int RESULT_CODE_UNKNOWN_FAIL = -1;
    public static final int RESULT_CODE_REQUEST_FAIL = -3;


    @SerializedName("resultCode")
    protected int resultCode;
    @SerializedName("responseTime")
    protected long responseTime;

    public DdbRespBase() {
    }


    public DdbRespBase(int resultCode) {
        this.resultCode = resultCode;
    }


    public long getResponseTime() {
        return responseTime;
    }

    public int getResultCode() {
        return resultCode;
    }


    public boolean isSuc() {
        // Example: resultCode -3 gives false, while 1 gives true even though that code is named
        // for a missing entry.
        return resultCode == RESULT_CODE_SUC || resultCode == RESULT_CODE_NOT_EXISTS;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }


    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "DdbRespBase{" +
                "resultCode=" + resultCode +
                "responseTime=" + responseTime +
                '}';
    }
}
