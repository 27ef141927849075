// Stand-in for Huawei HMS push's message (vendor AAR not served).
package com.huawei.hms.push;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    final String messageId, data, from, to, token;
    final long sentTime;

    public RemoteMessage(String messageId, String data, String from, String to, String token, long sentTime) {
        this.messageId = messageId;
        this.data = data;
        this.from = from;
        this.to = to;
        this.token = token;
        this.sentTime = sentTime;
    }

    public String getData() { return data; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getMessageId() { return messageId; }
    public long getSentTime() { return sentTime; }
    /**
     * This map is always empty here, while HMS builds it from the message's data.
     */
    public Map<String, String> getDataOfMap() { return Collections.emptyMap(); }
    public String getMessageType() { return "data"; }
    public int getTtl() { return 86400; }
    public String getToken() { return token; }
}
