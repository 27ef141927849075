/*
 * Names the SDK variants by int and reports which one is in use. getSdkType always returns SHOWMO,
 * whose value is 1.
 */
package com.pw.sdk.pwsdkmodel.constant;

public class PwSdkType {

    /**
     * 2.0版本的SDK-支持IPC365平台
     */
    public static final int IPC365 = 0;

    /**
     * 3.0版本的SDK-支持showmo和远力评台
     */
    public static final int SHOWMO = 1;

    /**
     * 支持Virtavo的平台
     */
    public static final int VIRTAVO = 198;

    /**
     * @return 返回sdk的类型
     */
    public static int getSdkType(){
        return SHOWMO;
    }

}
