package com.pw.sdk.core.constant;

/**
 * 第三方登录常量type定义
 * 类 <code>PwConstLoginType.java</code>
 *
 */
@Deprecated
public class PwConstLoginType {
    /*** 默认登录 不需要拼接 */
    public static final int TYPE_DEFAULT = 0;
    /*** 微信登录 */
    public static final int TYPE_WX = 10;
    /*** qq登录 */
    public static final int TYPE_QQ = 11;
    /*** 微博登录 */
    public static final int TYPE_WB = 12;
    /*** google 登录*/
    public static final int TYPE_GOOGLE = 100;
}
