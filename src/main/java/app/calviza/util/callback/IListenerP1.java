/*
 * Generic interface with one type parameter that declares no members.
 */
package app.calviza.util.callback;

public interface IListenerP1<T> {
}
