/*
 * A serializable value with a mutable timestamp and a fixed weight. The constructor stores its
 * port argument as weight and only null-checks ip, without keeping it.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;
import java.util.Objects;

@Keep
public final class ServerEndpoint implements Serializable {
    public long timestamp;
    public final int weight;

    public ServerEndpoint() {
        this(0, "", 0);
    }

    public ServerEndpoint(long serverTimeOffset, final String ip, int port) {
        this.timestamp = serverTimeOffset;
        Objects.requireNonNull(ip, "ip");
        this.weight = port;
    }
}
