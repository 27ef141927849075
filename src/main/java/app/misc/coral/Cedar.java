/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc.coral;

public final class Cedar {
}
