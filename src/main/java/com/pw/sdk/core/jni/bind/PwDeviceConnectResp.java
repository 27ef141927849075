/*
 * Carries the outcome of a device connect call: an int result code, a long error code and an
 * optional response object of any type. The no-argument constructor sets resultCode to -1, which
 * differs from RESULT_OK (0), so an instance nobody filled in does not read as success. Because
 * the class is Serializable, writing an instance out also requires the object held in response to
 * be serializable.
 */
package com.pw.sdk.core.jni.bind;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备连接结果载体类，用于表示设备连接操作的结果
 * 此类用于封装设备连接过程中的结果代码、错误代码以及任何相关的响应数据
 */
public class PwDeviceConnectResp implements Serializable {

    /**
     * 结果：正常
     */
    public static final int RESULT_OK = 0;

    /**
     * 表示设备连接过程中的结果
     */
    private int resultCode;

    /**
     * 表示附加响应数据
     */
    private Object response;

    /**
     * 表示错误代码
     */
    private long errorCode;

    public PwDeviceConnectResp() {
        // The value -1 marks "no result yet"; only 0 equals RESULT_OK.
        this.resultCode = -1;
        this.errorCode = 0L;
    }

    /**
     * 带参数的构造函数
     *
     * @param resultCode 结果代码，表示连接结果
     * @param errorCode  错误代码，表示连接失败时的错误信息
     */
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

    /**
     * The object is kept untyped, so readers must know its real type and cast it.
     */
    public void setResponse(Object response) {
        this.response = response;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwDeviceConnectResp{"
                + "resultCode="
                + resultCode
                + ", response="
                + response
                + ", errorCode="
                + errorCode
                + '}';
    }
}
