// Stand-in for Xiaomi MiPush's message (vendor AAR not served).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
