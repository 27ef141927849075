/*
 * Carries the outcome of a device connect call as a result code, an error code and an untyped
 * response object.
 */
package com.pw.sdk.pwsdkmodel.jni.bind;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwDeviceConnectResp implements Serializable {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;

    private int resultCode;
    /**
     * Any object may be stored, so callers must know its type and cast it; it stays null unless
     * setResponse is called.
     */
    private Object response;
    private long errorCode;

    /**
     * Starts as RESULT_FAIL with error code 0, so a response that is never filled in reads as a
     * failure.
     */
    public PwDeviceConnectResp() {
        resultCode = RESULT_FAIL;
        errorCode = 0;
    }

    public PwDeviceConnectResp(int resultCode, long errorCode) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public Object getResponse() {
        return response;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwDeviceConnectResp{" +
                "resultCode=" + resultCode +
                ", response=" + response +
                ", errorCode=" + errorCode +
                '}';
    }
}
