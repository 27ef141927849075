/*
 * Public host and port pair; neither value is checked.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class ProtoApplyHostResponse {
    public String host;
    public int port;
}
