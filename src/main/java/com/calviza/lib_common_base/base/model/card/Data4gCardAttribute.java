/*
 * Holds the card-attribute query result mapped by Gson. isOurCard turns the attribute string into
 * a yes/no answer, and a static form of it works on a bare string.
 */
package com.calviza.lib_common_base.base.model.card;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * {云通信平台服务查询物联网卡属性}的返回值在本地对象结构
 */
public class Data4gCardAttribute implements Serializable {
    @SerializedName("UUID")
    private String uuid;

    @SerializedName("response")
    private String response;

    @SerializedName("msg")
    private String msg;

    /**
     * 查询结果：
     * self-operated：该UUID为自营卡
     * Non self-operated：该UUID为非自营卡
     * UUID does not exist：该UUID不存在
     */
    @SerializedName("attribute")
    private String attribute;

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
     * Delegates to the static check, so instances and raw strings are judged by the same rule.
     */
    public boolean isOurCard() {
        return isOurCard(attribute);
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
        return "Data4gCardAttribute{" +
                "uuid='" + uuid + '\'' +
                ", response='" + response + '\'' +
                ", msg='" + msg + '\'' +
                ", attribute='" + attribute + '\'' +
                '}';
    }

    public static boolean isOurCard(final String attribute){
        // The match is exact and case-sensitive. "Non self-operated", "UUID does not exist", a
        // null value or any other text all give false. Calling equals on the literal means a null
        // attribute does not throw.
        final String knownAttr = "self-operated"; // 代表属于自营卡
        return knownAttr.equals(attribute);
    }
}
