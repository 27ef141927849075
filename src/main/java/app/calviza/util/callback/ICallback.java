/*
 * Generic callback that delivers a result, a status code, an error message and an extra object
 * together.
 */
package app.calviza.util.callback;

public interface ICallback<T> {

    void onCallback(T data, int code, String errMsg, Object priData);
}
