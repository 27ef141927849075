/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc.pink;

public final class Spruce {
}
