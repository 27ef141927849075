/*
 * Callback interface whose single method receives one value of type T.
 */
package app.calviza.util.callback;

public interface ICallbackP1<T> {

    void onCallback(T data);
}
