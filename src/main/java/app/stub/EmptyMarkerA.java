/*
 * Declares a final class with no members, so it holds no state.
 */
package app.stub;

public final class EmptyMarkerA {
}
