/*
 * logCodecInfo has an empty body, so calling it does nothing.
 */
package com.pw.sdk.android.ext.utils.env;

public class BizEnvUtil {

    public static void logCodecInfo(){
    }
}
