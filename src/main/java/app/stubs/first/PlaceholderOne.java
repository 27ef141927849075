/*
 * Declares an empty final class; it holds no state and defines no methods.
 */
package app.stubs.first;

public final class PlaceholderOne {
}
