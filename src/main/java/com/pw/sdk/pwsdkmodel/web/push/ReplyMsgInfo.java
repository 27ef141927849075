package com.pw.sdk.pwsdkmodel.web.push;

import androidx.annotation.Keep;

/**
 * State of one push message that the app reports back to the server ("message_receive" when it
 * arrives, "message_display" when its notification is shown). Sent as JSON inside ParamPushReply.
 */
@Keep
public class ReplyMsgInfo {
    private String messageId;
    private String state;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "ReplyMsgInfo{messageId='" + messageId + "', state='" + state + "'}";
    }
}
