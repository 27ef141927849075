/*
 * Final class with no members of its own; it cannot be subclassed.
 */
package app.misc.coral;

public final class Elm {
}
