/*
 * Flat, serializable record of one binding attempt for reporting. Every part except the event
 * time, the entry type and the support96135 flag is already reduced to a string. Callers fill it
 * through setters, optionally starting from the event time, and toString prints every field on one
 * line.
 */
package com.pw.sdk.pwsdkmodel.web.bind;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * qrCode,qrInfo,bindType,support96135,deviceInfo
 * bindParam,bindResponse
 * bindingInfo,stepFlow,eventTimeMs
 */
public class BindFeedback  implements Serializable {
    /**
     * Stays 0 when the no-argument constructor is used and setEventTimeMs is never called.
     */
    private long eventTimeMs;//事件发生时间

    /**
     * Plain int with no range check here; it defaults to 0.
     */
    private int bindType;//配网入口类型
    private String qrCode;//二维码扫描内容
    private String qrInfo;//二维码解析内容
    /**
     * Boxed, so it may stay null besides true or false; toString then prints it as null.
     */
    private Boolean support96135;
    private String deviceInfo;//Station配网蓝牙获取的设备信息
    private String bindParam;//配网参数
    private String bindResponseData;//配网响应
    private String bindingInfo;//绑定结果信息
    private String stepFlow;//配网步骤

    /**
     * Leaves eventTimeMs and bindType at 0 and every other field null.
     */
    public BindFeedback() {
    }

    public BindFeedback(long eventTimeMs) {
        this.eventTimeMs = eventTimeMs;
    }

    public String getBindParam() {
        return bindParam;
    }

    public String getBindResponseData() {
        return bindResponseData;
    }

    public int getBindType() {
        return bindType;
    }

    public String getBindingInfo() {
        return bindingInfo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public long getEventTimeMs() {
        return eventTimeMs;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public String getStepFlow() {
        return stepFlow;
    }

    public Boolean getSupport96135() {
        return support96135;
    }

    public void setBindParam(String bindParam) {
        this.bindParam = bindParam;
    }

    public void setBindResponseData(String bindResponseData) {
        this.bindResponseData = bindResponseData;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setBindingInfo(String bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEventTimeMs(long eventTimeMs) {
        this.eventTimeMs = eventTimeMs;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setStepFlow(String stepFlow) {
        this.stepFlow = stepFlow;
    }

    public void setSupport96135(Boolean support96135) {
        this.support96135 = support96135;
    }
    @NonNull
    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the numbers and support96135 are not,
        // so an unset string prints as 'null'.
        return "BindFeedBack{" +
                "eventTimeMs=" + eventTimeMs +
                ", bindType=" + bindType +
                ", qrCode='" + qrCode + '\'' +
                ", qrInfo='" + qrInfo + '\'' +
                ", support96135=" + support96135 +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", bindParam='" + bindParam + '\'' +
                ", bindResponseData='" + bindResponseData + '\'' +
                ", bindingInfo='" + bindingInfo + '\'' +
                ", stepFlow='" + stepFlow + '\'' +
                '}';
    }
}
