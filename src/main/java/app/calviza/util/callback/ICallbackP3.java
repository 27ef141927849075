/*
 * Generic interface with three type parameters that declares no members, so an implementer has
 * nothing to override.
 */
package app.calviza.util.callback;

public interface ICallbackP3<T1, T2, T3> {
}
