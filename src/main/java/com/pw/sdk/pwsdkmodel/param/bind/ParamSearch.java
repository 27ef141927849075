/*
 * Carries one of three address input sets, chosen by constructor: local IP with subnet mask,
 * gateway IP alone, or gateway IP with size and offset.
 */
package com.pw.sdk.pwsdkmodel.param.bind;

public class ParamSearch {
    String localIpStr;
    String submaskStr;
    String gatewayIpStr;
    private int size;
    private int offset;

    public ParamSearch(String localIpStr, String submaskStr) {
        this.localIpStr = localIpStr;
        this.submaskStr = submaskStr;
    }

    /**
     * Prints all five fields, so values the chosen constructor did not set show as null or 0.
     */
    @Override
    public String toString() {
        return "ParamSearch{" +
                "localIpStr='" + localIpStr + '\'' +
                ", submaskStr='" + submaskStr + '\'' +
                ", gatewayIpStr='" + gatewayIpStr + '\'' +
                ", size=" + size +
                ", offset=" + offset +
                '}';
    }

    public ParamSearch(String gatewayIpStr) {
        this.gatewayIpStr = gatewayIpStr;
    }

    public ParamSearch(String gatewayIpStr, int size, int offset) {
        this.gatewayIpStr = gatewayIpStr;
        this.size = size;
        this.offset = offset;
    }
}
