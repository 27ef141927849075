// Stand-in for the Getui push SDK's notification message (vendor AAR not served).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    final String messageId, title, content, payload;

    public GTNotificationMessage(String messageId, String title, String content, String payload) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.payload = payload;
    }

    public String getMessageId() { return messageId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getPayload() { return payload; }
}
