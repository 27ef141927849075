/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc.orange;

public final class Willow {
}
