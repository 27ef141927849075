/*
 * Pairs a message id with a state telling whether the message was received or displayed,
 * serialized by Gson as messageId and state. MessageState ties the state to the two constants
 * below.
 */
package com.pw.sdk.core.web.push;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReplyMsgInfo implements Serializable {
    @SerializedName("messageId")
    private String messageId;
    @SerializedName("state")
    private String state;

    /**
     * SOURCE retention means the StringDef only guides lint at compile time; at runtime any string
     * can be stored in state.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STATE_RECEIVE_MSG, STATE_DISPLAY_MSG})
    public @interface MessageState {
    }

    /**
     * 收到消息
     */
    public static final String STATE_RECEIVE_MSG = "message_receive";

    /**
     * 展示消息
     */
    public static final String STATE_DISPLAY_MSG = "message_display";

    /**
     * Leaves both fields null; Gson can use this constructor before filling the fields from JSON.
     */
    public ReplyMsgInfo() {
    }

    /**
     * state should be STATE_RECEIVE_MSG or STATE_DISPLAY_MSG; another string is stored as given.
     */
    public ReplyMsgInfo(String messageId, @MessageState String state) {
        this.messageId = messageId;
        this.state = state;
    }

    public String getMessageId() {
        return messageId;
    }

    @MessageState
    public String getState() {
        return state;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setState(@MessageState String state) {
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        return "ReplyMsgInfo{" +
                "messageId='" + messageId + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
