/*
 * Holds one notification's numeric type, title, message text and the AndroidPushMsg it came from,
 * all set in the constructor and read through getters. toString prints all four fields.
 */
package com.pw.app.ipcpro.model.datarepo.alarm;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;

/**
 * 通知信息，保存类型、标题、内容和推送数据。<br/>
 *
 */
public class Notification
{
    private int type;
    private String title;
    private String message;
    AndroidPushMsg messageData;

    /**
     * content is stored as message and data as messageData, with no copying and no null checks.
     */
    public Notification(int notificationTypeId, String title, String content, AndroidPushMsg data)
    {
        this.type = notificationTypeId;
        this.title = title;
        this.message = content;
        this.messageData = data;
    }

    public String getMessage()
    {
        return message;
    }

    public AndroidPushMsg getMessageData()
    {
        return messageData;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "Notification{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", data='" + messageData + '\'' +
                '}';
    }
}
