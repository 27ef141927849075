/*
 * Gives the connection kinds as ints 1 to 3.
 */
package com.pw.sdk.pwsdkmodel.constant;

/**
 * MGR_4G_CONN = 3 is declared before LOCAL_CONN = 2, so the fields do not follow their value
 * order.
 */
public class PwConstConnType {

    /**
     * IPC页面-->管理系统（manage的管理）
     */
    public static final int MGR_CONN = 1;
    /**
     * IPC页面-->管理系统（manage的管理,4G）
     */
    public static final int MGR_4G_CONN = 3;
    /**
     * IPC页面->IPC直连
     */
    public static final int LOCAL_CONN = 2;
}
