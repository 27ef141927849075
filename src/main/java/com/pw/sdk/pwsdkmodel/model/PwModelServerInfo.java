/*
 * Describes one server address change for a device: the kind of server (type), its url, an urlSet
 * value, detail text, and an act code for add, delete or modify.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModelServerInfo {

    /**
     * The fields are package-private, so code in this package can read and write them without the
     * accessors. The strings stay null until set.
     */
    int deviceId;
    int urlSet;
    int act;//0 增加、 1删除、 2修改
    String type; //ntp,push
    String url;
    String detail;

    public int getAct() {
        return act;
    }

    public String getDetail() {
        return detail;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlSet() {
        return urlSet;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlSet(int urlSet) {
        this.urlSet = urlSet;
    }
}
