/*
 * Callback for lower-layer events and errors, with onEvent overloaded by payload shape. An
 * implementer must provide every overload. The compile-time argument types decide which overload
 * runs, so an int data argument calls onEvent(int, int), not onEvent(int, long).
 */
package com.pw.sdk.pwsdkmodel.cb;

//底层事件回调
@SuppressWarnings("unused")
public interface ICbSys {
    void onEvent(int event, int data);

    void onEvent(int event, int user, int code);

    void onEvent(int event, int user, int code, int cur);

    void onEvent(int event, int user, int code, int cur, int total);

    void onEvent(int event, int user, int code, int cur, long data);

    void onEvent(int event, int user, int code, String data);

    void onEvent(int event, String data);

    void onEvent(int event, long data);

    void onEvent(int event, int user, String data);

    void onEvent(int event, int user, int code, int cur, int total, int errCode);

    void onEvent(int event, Object data);

    void onEvent(int event, boolean data);

    void onEvent(int event);

    void onErr(int errCode, int handle);

    void onErr(int errCode);
}
