/*
 * Holds the parsed result of a cloud purchase query: a result code and message, the device's
 * subscription plan, and a popup configuration. Nested objects may be null when their JSON keys
 * are missing, which getPlanSubsState turns into a sentinel.
 */
package com.calviza.lib_common_base.base.net.cloud;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 云服购买信息
 */
public class DataCloudRca implements Serializable {

    /**
     * The Java name differs from the JSON key "result_code".
     */
    @SerializedName("result_code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("plan")
    private DataCloudSubsPlan plan;
    /**
     * The JSON key "event" fills the rca field, so the getter and setter names do not match the
     * key.
     */
    @SerializedName("event")
    private DataCloudRcaConfig rca;


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataCloudSubsPlan getPlan() {
        return plan;
    }

    /**
     * Returns -1 when no plan was received, keeping that case apart from a plan whose subs_state
     * is 0, the int default when the key is absent.
     */
    public int getPlanSubsState() {
        if (null != plan) {
            return plan.getSubsState();
        } else {
            return -1;
        }
    }

    public DataCloudRcaConfig getRca() {
        return rca;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlan(DataCloudSubsPlan plan) {
        this.plan = plan;
    }

    public void setRca(DataCloudRcaConfig rca) {
        this.rca = rca;
    }

    /**
     * Breaks lines before the nested plan and config so long log output stays readable.
     */
    @NonNull
    @Override
    public String toString() {
        return "DataCloudRca{" +
                "code=" + code +
                ", message='" + message + '\'' +
                "\n, plan=" + plan +
                "\n, rca=" + rca +
                '}';
    }
}
