package com.pw.sdk.android.ext.model.web;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import com.pw.sdk.android.ext.biz.BizDevice4gV2;

import java.io.Serializable;

/**
 * Card attribute reply filled by SerializedName names. The UUID key is upper case, as in ParamDevice. Any
 * key absent from the input leaves its field null.
 */
public class WebCardAttribute implements Serializable {

    // region Parser fields

    @SerializedName("UUID")
    private String uuid;
    @SerializedName("response")
    private String response;
    @SerializedName("msg")
    private String msg;
    @SerializedName("attribute")
    private String attribute;

    // endregion

    // region Public Getter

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

    // endregion

    // region Public Impl

    /**
     * 是否卡为自家公司的
     */
    public boolean isOurCard() {
        // Passes the raw attribute string to BizDevice4gV2. It is null when the attribute key was
        // absent.
        return BizDevice4gV2.isOurCard(attribute);
    }

    // endregion

    // region Public Setter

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

    // endregion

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
