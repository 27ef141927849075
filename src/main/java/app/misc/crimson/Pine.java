/*
 * Final class with no members of its own; it cannot be subclassed.
 */
package app.misc.crimson;

public final class Pine {
}
