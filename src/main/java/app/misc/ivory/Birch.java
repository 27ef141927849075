/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc.ivory;

public final class Birch {
}
