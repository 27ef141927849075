package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * The gateway's response envelope: {"code": 0, "msg": "...", "data": ...}. Code 0 is success; the
 * callers set -1 (or the HTTP status) themselves for a local failure.
 */
public class PwNetDataBase<T> implements Serializable {

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * A successful answer that also carries data.
     */
    public boolean isDataAvailable() {
        return isSuccess() && data != null;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwNetDataBase{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
