/*
 * Holds the return value for synchronous native calls, where 0 means success.
 */
package com.pw.sdk.pwsdkmodel.constant;

/**
 * 同步接口返回值定义
 */
public class ConstantSdkNativeSync {

    public static final int XMN_OK = 0;  //成功
}
