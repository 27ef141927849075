/*
 * Deprecated holder of integer constants, implicitly public static final as interface fields; each
 * 4G-suffixed constant is 0x10 plus its base, e.g. XM_NET_TEL 1 and XM_NET_TEL_4G 0x11.
 */
package com.pw.sdk.core.constant.net;

@Deprecated
public interface PwConstNetOper {
    static final int XM_NET_UNKNOWN = 0x00000000;
    static final int XM_NET_TEL = 0x00000001;
    static final int XM_NET_CNC = 0x00000002;
    static final int XM_NET_CMC = 0x00000003;
    static final int XM_NET_EDU = 0x00000004;
    static final int XM_NET_WLD = 0x00000005;
    static final int XM_NET_DEF = 0x00000006;

    static final int XM_NET_TEL_4G = 0x00000011;
    static final int XM_NET_CNC_4g = 0x00000012;
    static final int XM_NET_CMC_4G = 0x00000013;
}
