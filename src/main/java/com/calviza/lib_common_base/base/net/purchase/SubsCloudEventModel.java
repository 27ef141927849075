/*
 * Wraps a response made of a result code, a message, a plan and an event. Each field is bound to
 * its JSON key with @SerializedName, so renaming a Java field leaves the key unchanged. toString
 * nests the plan's own format, while the event, which declares no toString, prints as class name
 * and hash.
 */
package com.calviza.lib_common_base.base.net.purchase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class SubsCloudEventModel implements Serializable {
    @SerializedName(value = "result_code")
    private int result_code;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "plan")
    private SubsCloudEventPlanModel plan;
    @SerializedName(value = "event")
    private SubsCloudEventEventModel event;

    public SubsCloudEventModel() {
    }

    /**
     * Stores plan and event by reference. A null for either prints as "null" in toString.
     */
    public SubsCloudEventModel(int result_code, String message, SubsCloudEventPlanModel plan, SubsCloudEventEventModel event) {
        this.result_code = result_code;
        this.message = message;
        this.plan = plan;
        this.event = event;
    }

    public SubsCloudEventEventModel getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public SubsCloudEventPlanModel getPlan() {
        return plan;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setEvent(SubsCloudEventEventModel event) {
        this.event = event;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlan(SubsCloudEventPlanModel plan) {
        this.plan = plan;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    @NonNull
    @Override
    public String toString() {
        return "SubsCloudEventModel{" +
                "result_code=" + result_code +
                ", message='" + message + '\'' +
                ", plan=" + plan +
                ", event=" + event +
                '}';
    }
}
