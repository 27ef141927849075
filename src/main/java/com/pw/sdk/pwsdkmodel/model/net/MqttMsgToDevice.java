/*
 * Builds a request to one device, which Gson turns into JSON under the keys CID, Dest and Request.
 * The constructor gives each message an id and an empty Request. The caller then sets the
 * destination and the action, response type and data.
 */
package com.pw.sdk.pwsdkmodel.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 发往设备的MQTT消息
 */
public class MqttMsgToDevice {
    
    @SerializedName("CID")
    private String cid;
    
    @SerializedName("Dest")
    private String deviceId;
    
    @SerializedName("Request")
    private Request request;

    private static int count = 0;

    public MqttMsgToDevice() {
        super();
        // The id joins wall-clock milliseconds and the shared counter, so 1700000000000 and 3 give
        // "1700000000000_3".
        cid = new Date().getTime() + "_" + getNext();
        request = new Request();
    }

    /**
     * synchronized, so two threads never get the same number. count is static, so it is shared by
     * all messages and Gson leaves it out of the JSON.
     */
    public static synchronized int getNext() {
        // count 累加 形成自增序列号
        count++;
        return count;
    }

    public String getCid() {
        return cid;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public Request getRequest() {
        return request;
    }
    
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    public void setRequest(Request request) {
        this.request = request;
    }

    public class Request{

        @SerializedName("Action")
        private String action;

        @SerializedName("RespType")
        private String respType;

        @SerializedName("Data")
        private Map<String, Object> data;

        public String getAction() {
            return action;
        }

        public Map getData() {
            // Created on the first call so callers can put entries straight in; until then data
            // stays null.
            if (data == null) {
                data = new HashMap<>();
            }
            return data;
        }

        public String getRespType() {
            return respType;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setData(Map data) {
            this.data = data;
        }

        public void setRespType(String respType) {
            this.respType = respType;
        }
    }
}
