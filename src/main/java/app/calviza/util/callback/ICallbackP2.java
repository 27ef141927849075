/*
 * Callback interface whose single method receives two values, typed T1 and T2.
 */
package app.calviza.util.callback;

public interface ICallbackP2<T1, T2> {

    void onCallback(T1 data1, T2 data2);
}
