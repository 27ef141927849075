/*
 * Serializable result holding an int success value and a message.
 */
package app.calviza.web.jsbridge.entity;

import java.io.Serializable;

public class PwJsNormalResult implements Serializable {

    /**
     * An int, not a boolean, so callers compare it against numeric values; it stays 0 when never
     * set.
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
        return "PwJsNormalResult{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                '}';
    }
}
