/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc.red;

public final class Oak {
}
