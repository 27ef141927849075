/*
 * Records how a call ended as a success flag, an unsupported flag, a result code and an error
 * code, with static checks that treat a null response as not matching.
 */
package com.pw.sdk.pwsdkmodel.param.response.base;

import androidx.annotation.NonNull;

public class ResponseBase {
    private boolean isSuc; // 是否成功
    private boolean unsupported; // 是否 unsupported
    /**
     * -999 remains whenever setResCode is never called.
     */
    private int resCode = -999; // 结果码
    private long error; // 错误码

    /**
     * True only for a non-null failed response with resCode -4; a success carrying -4 does not
     * count.
     */
    public static boolean isResponseFileNotFound(ResponseBase response) {
        return (response != null) && (!response.isSuc()) && response.getResCode() == -4;
    }

    public static boolean isResponseSuccess(ResponseBase response) {
        return (response != null) && response.isSuc();
    }

    /**
     * Requires failure as well, so a response marked both successful and unsupported is not
     * reported as unsupported.
     */
    public static boolean isResponseUnSupport(ResponseBase response) {
        return (response != null) && (!response.isSuc()) && response.isUnsupported();
    }


    public long getError() {
        return error;
    }

    public int getResCode() {
        return resCode;
    }

    public boolean isSuc() {
        return isSuc;
    }

    /**
     * - 超时时 error 为 15000
     */
    public boolean isTimeOutError() {
        // Example: isSuc false with error 15000 gives true; isSuc true with the same error gives
        // false.
        return (!isSuc()) && (15000 == error);
    }

    /**
     * 是否是不被支持的操作。
     */
    public boolean isUnsupported() {
        return unsupported;
    }

    public void setError(long error) {
        this.error = error;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
    }

    @NonNull
    @Override
    public String toString() {
        return "ResponseBase{" +
                "isSuc=" + isSuc +
                ", unsupported=" + unsupported +
                ", resCode=" + resCode +
                ", error=" + error +
                '}';
    }
}
