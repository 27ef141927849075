/*
 * Callback interface whose single method takes no arguments.
 */
package app.calviza.util.callback;

public interface ICallbackP0 {

    void onCallback();
}
