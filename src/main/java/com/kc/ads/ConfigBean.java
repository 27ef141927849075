/*
 * Serializable holder for a single string payload in its data field.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;

@Keep
public class ConfigBean implements Serializable {
    public String data;
}
