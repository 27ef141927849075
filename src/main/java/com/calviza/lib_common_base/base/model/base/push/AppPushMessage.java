/*
 * Carries one received push message in a form that does not depend on the provider. It holds the
 * provider type, id, message type, title, content and the parsed payload as an AndroidPushMsg,
 * plus two flags for logging and auto-reply. Unlike the payload classes it has no Gson key
 * annotations, so its fields are set through the setters. The section getters forward to the
 * payload and return null when no payload was set.
 */
package com.calviza.lib_common_base.base.model.base.push;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * APP 推送消息实体
 */
public class AppPushMessage implements Serializable {

    /** 推送消息的提供商类型 */
    private int pushType;

    /** 消息ID */
    private String messageId;

    /** 消息类型 */
    private int messageType;

    /**消息的标题，如果没有则为null */
    private String messageTitle;

    /** 消息内容，如果没有则为null */
    private String messageContent;

    /** json -> {@link AndroidPushMsg}*/
    private AndroidPushMsg messageData;

    /**
     * 是否需要提交推送到达/点击日志
     * */
    private boolean shouldUploadLog;

    /**
     * 是否 自动回复，默认不需要
     * */
    private boolean shouldAutoReply;

    /**
     * Returns null either when messageData is null or when the payload has no common device
     * section; the IPC and web getters below return null in the same two cases.
     */
    public CommonDeviceMsgInfo getCommonDeviceMsgInfo() {
        return messageData!=null?messageData.getCommonDeviceMsgInfo():null;
    }

    public IpcNotiMsgInfo getIpcNotiMsgInfo() {
        return messageData!=null?messageData.getIpcNotiMsgInfo():null;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public AndroidPushMsg getMessageData() {
        return messageData;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPushType() {
        return pushType;
    }

    public WebNotiMsgInfo getWebNotiMsgInfo() {
        return messageData!=null?messageData.getWebNotiMsgInfo():null;
    }

    /**
     * Both flags stay false unless a setter turns them on, since boolean fields default to false.
     */
    public boolean isShouldAutoReply() {
        return shouldAutoReply;
    }

    public boolean isShouldUploadLog() {
        return shouldUploadLog;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageData(AndroidPushMsg messageData) {
        this.messageData = messageData;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setShouldAutoReply(boolean shouldAutoReply) {
        this.shouldAutoReply = shouldAutoReply;
    }

    public void setShouldUploadLog(boolean shouldUploadLog) {
        this.shouldUploadLog = shouldUploadLog;
    }

    /**
     * messageData is printed through its own toString inside quotes, so a missing payload shows as
     * 'null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "AppPushMessage{" +
                "pushType=" + pushType +
                ", messageId='" + messageId + '\'' +
                ", messageType=" + messageType +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", messageData='" + messageData + '\'' +
                ", shouldUploadLog=" + shouldUploadLog +
                ", shouldAutoReply=" + shouldAutoReply +
                '}';
    }

}
