/*
 * Holds a device's reply after phone-side AP network setup: two optional reply bodies, each paired
 * with its own int state, plus a reply length. The accessors only store and return values, and
 * nothing checks that a state agrees with whether its body is set. toString nests each body's own
 * toString. clone copies the ints and clones each non-null body, so the copy shares no body object
 * with the source.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * AP手机端配网后，设备应答配网的信息结构体
 */

public class PwBindApDeviceAck implements Serializable, Cloneable {

    /**
     * 应答信息1
     */
    private PwBindApDeviceRespBody1 body1;

    /**
     * 应答信息1的状态
     */
    private int body1State;

    /**
     * 应答信息2
     */
    private PwBindApDeviceRespBody2 body2;

    /**
     * 应答信息2的状态
     */
    private int body2State;

    /**
     * 应答长度
     */
    private int respLen;


    /**
     * @return 应答信息1
     */
    public PwBindApDeviceRespBody1 getBody1() {
        return body1;
    }

    /**
     * @return 应答信息1的状态
     */
    public int getBody1State() {
        return body1State;
    }

    /**
     * @return 应答信息2
     */
    public PwBindApDeviceRespBody2 getBody2() {
        return body2;
    }

    /**
     * @return 应答信息2的状态
     */
    public int getBody2State() {
        return body2State;
    }

    /**
     * @return 应答长度
     */
    public int getRespLen() {
        return respLen;
    }

    /**
     * @param body1 应答信息1
     */
    public void setBody1(PwBindApDeviceRespBody1 body1) {
        this.body1 = body1;
    }

    /**
     * @param body1State 应答信息1的状态
     */
    public void setBody1State(int body1State) {
        this.body1State = body1State;
    }

    /**
     * @param body2 应答信息2
     */
    public void setBody2(PwBindApDeviceRespBody2 body2) {
        this.body2 = body2;
    }

    /**
     * @param body2State 应答信息2的状态
     */
    public void setBody2State(int body2State) {
        this.body2State = body2State;
    }

    /**
     * @param respLen 应答长度
     */
    public void setRespLen(int respLen) {
        this.respLen = respLen;
    }

    @Override
    @NonNull
    public String toString() {
        // A null body prints as "null" through string concatenation. A set body prints through its
        // own toString, so RespBody2's LogMasker handling of the Wi-Fi key and session carries
        // into this output.
        return "PwBindApDeviceAck{" +
                "respLen=" + respLen +
                ", body1State=" + body1State +
                ", body1=" + body1 +
                ", body2State=" + body2State +
                ", body2=" + body2 +
                '}';
    }

    @Override
    @NonNull
    public PwBindApDeviceAck clone() {
        // Creates a fresh instance with new instead of calling super.clone(), so no
        // CloneNotSupportedException handling is needed.
        PwBindApDeviceAck obj = new PwBindApDeviceAck();
        obj.respLen = this.respLen;
        obj.body1State = this.body1State;
        obj.body1 = null;
        if (this.body1 != null) {
            obj.body1 = this.body1.clone();
        }
        obj.body2State = this.body2State;
        // When the source body2 is null, the copy keeps its default null, which matches the
        // explicit null handling given to body1 above.
        if (this.body2 != null) {
            obj.body2 = this.body2.clone();
        }
        return obj;
    }
}
