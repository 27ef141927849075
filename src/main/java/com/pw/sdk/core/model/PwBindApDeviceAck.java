/*
 * Groups an AP bind reply: a response length and two bodies, each with its own state code. The
 * state codes are kept separately from the bodies, so a state can be set while its body stays
 * null. clone is deep for the bodies: it calls each body's own clone when present and leaves null
 * otherwise. As a result, changing the copy's bodies does not affect the original.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 获取设备绑定信息反馈信息载体类
 *
 */

public class PwBindApDeviceAck implements Serializable, Cloneable {

    /**
     * The length is stored as given and never compared with the bodies.
     */
    private int respLen;        // 响应长度

    private int body1State;     // 返回状态
    private PwBindApDeviceRespBody1 body1;

    private int body2State;
    private PwBindApDeviceRespBody2 body2;

    public PwBindApDeviceRespBody1 getBody1() {
        return body1;
    }

    public int getBody1State() {
        return body1State;
    }

    public PwBindApDeviceRespBody2 getBody2() {
        return body2;
    }

    public int getBody2State() {
        return body2State;
    }

    public int getRespLen() {
        return respLen;
    }

    public void setBody1(PwBindApDeviceRespBody1 body1) {
        this.body1 = body1;
    }

    public void setBody1State(int body1State) {
        this.body1State = body1State;
    }

    public void setBody2(PwBindApDeviceRespBody2 body2) {
        this.body2 = body2;
    }

    public void setBody2State(int body2State) {
        this.body2State = body2State;
    }

    public void setRespLen(int respLen) {
        this.respLen = respLen;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwBindApDeviceAck{"
                + "respLen="
                + respLen
                + ", body1State="
                + body1State
                + ", body1="
                + body1
                + ", body2State="
                + body2State
                + ", body2="
                + body2
                + '}';
    }

    @NonNull
    @Override
    public PwBindApDeviceAck clone() {
        PwBindApDeviceAck papd = new PwBindApDeviceAck();
        papd.setRespLen(respLen);

        papd.setBody1State(body1State);
        // The copy's body stays null when the source body is null. Otherwise it receives a cloned
        // body, never the same reference.
        papd.setBody1(null);
        if (body1 != null) {
            papd.setBody1(body1.clone());
        }
        papd.setBody2State(body2State);
        papd.setBody2(null);
        if (body2 != null) {
            papd.setBody2(body2.clone());
        }
        return papd;
    }
}
