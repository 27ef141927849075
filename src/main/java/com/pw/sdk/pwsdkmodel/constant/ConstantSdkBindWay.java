/*
 * Integer codes for why binding exited: connection failure is 1 and DHCP failure is 2.
 */
package com.pw.sdk.pwsdkmodel.constant;

@SuppressWarnings("unused")
public class ConstantSdkBindWay {
    public static class BindingState {
        //连接失败
        public static final int STATUS_EXIT_BINDING_CONNECTING_ERR = 1;
        //Dhcp
        public static final int STATUS_EXIT_BINDING_DHCP_ERR = 2;
    }
}
