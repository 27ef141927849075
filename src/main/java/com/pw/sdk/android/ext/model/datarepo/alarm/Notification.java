/*
 * Holds a notification's type, title, message text and attached MessageData, set by the
 * constructor and read through getters; toString prints all four for logging.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm;

import MessageHolder.MessageData;

import androidx.annotation.NonNull;

/**
 * notification msg data.
 */
public class Notification {
    private int type;
    private String title;
    private String message;

    /**
     * Unlike the other fields, this one is package-private and not final, so classes in this
     * package can read or replace it directly.
     */
    MessageData messageData;

    public Notification(int type, String title, String message, MessageData messageData) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.messageData = messageData;
    }

    public String getMessage() {
        return message;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "Notification{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", data='" + messageData + '\'' +
                '}';
    }
}
