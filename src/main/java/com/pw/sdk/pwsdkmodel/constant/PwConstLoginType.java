/*
 * Lists login-type ints, with 0 as the default and the other types set apart at 10–12 and 100.
 */
package com.pw.sdk.pwsdkmodel.constant;

/**
 * 登陆的方式类型,第三方登陆或者默认邮箱登陆
 */
@Deprecated
public class PwConstLoginType {

    /**
     * The values come in bands: 0 alone, then 10, 11 and 12 together, then 100.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WX = 10;
    public static final int TYPE_QQ = 11;
    public static final int TYPE_WB = 12;
    public static final int TYPE_GOOGLE = 100;

}
