/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc.crimson;

public final class Oak {
}
