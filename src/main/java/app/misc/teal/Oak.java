/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc.teal;

public final class Oak {
}
