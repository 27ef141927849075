// Stand-in for the Getui one-tap login SDK's response (vendor AAR not served).
package com.g.gysdk;

public class GYResponse {
    final int code;
    final String gyuid;
    final String msg;

    public GYResponse(int code, String gyuid, String msg) {
        this.code = code;
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getGyuid() { return gyuid; }
    public String getMsg() { return msg; }

    @Override
    public String toString() {
        return "GYResponse{code=" + code + ", msg=" + msg + "}";
    }
}
