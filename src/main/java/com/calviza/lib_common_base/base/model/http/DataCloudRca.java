/*
 * Gson-mapped rca response carrying a result code, a message, the subscription plan and the popup
 * configuration found under the event key. getPlanSubsState flattens the nested plan so callers
 * need no null check.
 */
package com.calviza.lib_common_base.base.model.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 数据类说明：rca配置数据
 */
public class DataCloudRca implements Serializable {

    /**
     * Filled from the result_code key and stays 0 when that key is absent.
     */
    @SerializedName("result_code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("plan")
    private DataCloudSubsPlan plan;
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
     * {@link DataCloudSubsPlan#getSubsState()}
     */
    public int getPlanSubsState() {
        // Falls back to -1 when the response has no plan object; a plan that is present returns
        // its stored state unchanged.
        if (plan != null) {
            return plan.getSubsState();
        }
        return -1;
    }

    public DataCloudRcaConfig getRca() {
        return rca;
    }

    public void setCode(int result_code) {
        this.code = result_code;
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

    @Override
    public String toString() {
        return "DataCloudRca{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", plan=" + plan +
                ", rca=" + rca +
                '}';
    }

}
