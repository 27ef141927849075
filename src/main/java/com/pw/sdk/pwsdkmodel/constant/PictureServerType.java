/*
 * Holds the picture-server kind ids. The 4G forms are 0x0B and 0x0C, that is 11 and 12.
 */
package com.pw.sdk.pwsdkmodel.constant;

/*
封面请求获取，上报接口的区分标识
 */
public interface PictureServerType {
    /**
     * Members of an interface are implicitly public static final, so these behave like the
     * constants in the classes.
     */
    int SVR_IPC = 0x01;
    int SVR_APP = 0x02   ;

    int SVR_IPC_4G = 0x0B;
    int SVR_APP_4G = 0x0C;
}
