/*
 * Plain public pair of token and key strings with no behaviour; either may be null.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class PicSvrTokenRet {
    public String token;
    public String key;
}
