/*
 * Final class with no members of its own; it cannot be subclassed.
 */
package app.misc.olive;

public final class Pine {
}
