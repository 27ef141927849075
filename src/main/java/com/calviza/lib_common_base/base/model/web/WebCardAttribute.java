/*
 * Holds a card's UUID, response, message and attribute as read from JSON by Gson, and implements
 * Serializable so it can also go through Java object serialization. Its one piece of logic is
 * isOurCard, which hands the attribute string to SelfOperatedUtil.
 */
package com.calviza.lib_common_base.base.model.web;

import app.device.SelfOperatedUtil;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebCardAttribute implements Serializable {

    @SerializedName("UUID")
    private String uuid ;

    @SerializedName("response")
    private String response ;

    @SerializedName("msg")
    private String msg ;

    @SerializedName("attribute")
    private String attribute ;

    public String getAttribute() {
        return attribute;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns whatever SelfOperatedUtil.isSelfOperated decides for the raw attribute value; that
     * value is null when the JSON had no attribute key.
     */
    public boolean isOurCard(){
        return SelfOperatedUtil.isSelfOperated(attribute);
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @NonNull
    @Override
    public String toString() {
        return "WebCardAttribute{" +
                "uuid='" + uuid + '\'' +
                ", response='" + response + '\'' +
                ", msg='" + msg + '\'' +
                ", attribute='" + attribute + '\'' +
                '}';
    }
}
