/*
 * A process-wide singleton that holds one RemoteApi instance, created when the class loads.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ConfigRegistry {
    public static final ConfigRegistry INSTANCE = new ConfigRegistry();
    public final RemoteApi cache = new RemoteApi();
}
