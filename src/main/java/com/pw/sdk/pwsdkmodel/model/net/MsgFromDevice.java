/*
 * Holds a device reply that Gson reads from the JSON keys Action and Data, with the Data payload
 * typed as T.
 */
package com.pw.sdk.pwsdkmodel.model.net;

import com.google.gson.annotations.SerializedName;

/**
 * 收到设备返回的消息
 */
public class MsgFromDevice<T> {

    @SerializedName("Action")
    private String action;
    
    @SerializedName("Data")
    private T data;
    
    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }

}
