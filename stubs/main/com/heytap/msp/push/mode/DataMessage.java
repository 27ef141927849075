// Stand-in for OPPO/Heytap push's data message (vendor AAR not served).
package com.heytap.msp.push.mode;

public class DataMessage {
    final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
