package com.pw.sdk.pwsdkmodel.constant;

/**
 * 镜头方向
 */
public class PwLensDirect {

    /**
     * 镜头向上
     */
    public static final int XMN_LENS_DIR_UPWORD = 0;

    /**
     * 镜像向下
     */
    public static final int XMN_LENS_DIR_DOWNWORD = 1;  //正像

    /**
     * Z倒向
     */
    public static final int XMN_LENS_DIR_FORWORD = 2;   //倒像

    /**
     * 镜头斜放
     */
    public static final int XMN_LENS_DIR_TILTED = 3;   //倒像

    /**
     * 镜头翻过来
     */
    public static final int XMN_LENS_DIR_FUPDOWN = 4;   //翻转(镜像向上cmd:0)
}
