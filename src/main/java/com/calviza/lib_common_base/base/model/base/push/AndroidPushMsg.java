/*
 * Holds the payload of a push message as parsed by Gson, with up to three optional sections:
 * device info, IPC alarm info and web notification info. The shortcut getters reach into a section
 * and return 0 or null when that section is absent, so callers need no null checks of their own.
 */
package com.calviza.lib_common_base.base.model.base.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AndroidPushMsg implements Serializable {


    /**
     * Each field is filled from the JSON key named in its annotation; a key missing from the
     * payload leaves the field null.
     */
    @SerializedName("common_device_msg_info")
    private CommonDeviceMsgInfo commonDeviceMsgInfo;

    /** ipc 告警信息 */
    @SerializedName("ipc_noti_msg_info")
    private IpcNotiMsgInfo ipcNotiMsgInfo;

    /** web 告警信息 */
    @SerializedName("web_noti_msg_info")
    private WebNotiMsgInfo webNotiMsgInfo;


    /**
     * Returns 0 both when the section is absent and when the device id really is 0, so the two
     * cases cannot be told apart here.
     */
    public int getCommonDeviceId(){
        return commonDeviceMsgInfo!=null?commonDeviceMsgInfo.getDeviceId():0;
    }

    public CommonDeviceMsgInfo getCommonDeviceMsgInfo() {
        return commonDeviceMsgInfo;
    }

    public int getIpcMsgDeviceId(){
        return ipcNotiMsgInfo!=null?ipcNotiMsgInfo.getDeviceId():0;
    }

    public String getIpcMsgImageUrl(){
        return  ipcNotiMsgInfo!=null?ipcNotiMsgInfo.getImageUrl():null;
    }

    public IpcNotiMsgInfo getIpcNotiMsgInfo() {
        return ipcNotiMsgInfo;
    }

    public String getWebMsgImageUrl(){
        return webNotiMsgInfo!=null?webNotiMsgInfo.getImageUrl():null;
    }

    public String getWebMsgRedirectUrl(){
        return webNotiMsgInfo!=null?webNotiMsgInfo.getRedirectUrl():null;
    }

    public WebNotiMsgInfo getWebNotiMsgInfo() {
        return webNotiMsgInfo;
    }

    public void setCommonDeviceMsgInfo(CommonDeviceMsgInfo commonDeviceMsgInfo) {
        this.commonDeviceMsgInfo = commonDeviceMsgInfo;
    }

    public void setIpcNotiMsgInfo(IpcNotiMsgInfo ipcNotiMsgInfo) {
        this.ipcNotiMsgInfo = ipcNotiMsgInfo;
    }

    public void setWebNotiMsgInfo(WebNotiMsgInfo webNotiMsgInfo) {
        this.webNotiMsgInfo = webNotiMsgInfo;
    }

    @Override
    public String toString() {
        return "AndroidPushMsg{" +
                "ipcNotiMsgInfo=" + ipcNotiMsgInfo +
                ", webNotiMsgInfo=" + webNotiMsgInfo +
                ", commonDeviceMsgInfo=" + commonDeviceMsgInfo +
                '}';
    }
}
