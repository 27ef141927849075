/*
 * Holds a result code and a response time, with named constants for the known codes and an isSuc
 * check that subclasses inherit.
 */
package com.pw.sdk.pwsdkmodel.model.ddb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DdbRespBase implements Serializable {

    /**
     * The named codes are 0 for success, 1 for not exists, -3 for request failure and -1 for
     * unknown failure; the default int of 0 therefore reads as success.
     */
    public static final int RESULT_CODE_SUC                 =   0;
    public static final int RESULT_CODE_NOT_EXISTS          =   1;
    public static final int RESULT_CODE_REQUEST_FAIL        =   -3;
    public static final int RESULT_CODE_UNKNOWN_FAIL        =   -1;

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

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Counts code 1 (not exists) as success alongside 0, so both pass, while -1, -3 and any other
     * code fail.
     */
    public boolean isSuc() {
        return this.resultCode == RESULT_CODE_SUC || this.resultCode == RESULT_CODE_NOT_EXISTS;
    }

    @Override
    public String toString() {
        return "DdbRespBase{" +
                "resultCode=" + resultCode +
                ", responseTime=" + responseTime +
                '}';
    }
}
