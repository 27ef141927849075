/*
 * Holds one tracking event's id, time, name, parameter text and session id, with empty or zero
 * defaults.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;

/**
 * 埋点事件封装类
 */
@Keep
public final class EventRecord implements Serializable
{
    public String eventId = "";

    public long timestamp = 0L;

    public String eventName = "";

    public String eventParams = "";

    public String recordSessionId = "";

}
