/*
 * Carries a generic result as an int success code and a message, with accessors and a toString for
 * logging.
 */
package com.pw.sdk.core.web.ability.js;

import java.io.Serializable;

/**
 * 通用响应结果
 */
public class PwJsNormalResult implements Serializable {

    /**
     * success is an int, not a boolean, and nothing here defines which number means success.
     */
    private int success;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "PwJsNormalResult{" + "success=" + success + ", msg='" + msg + '\'' + '}';
    }
}
