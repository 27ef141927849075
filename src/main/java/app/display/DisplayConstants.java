/*
 * Declares an empty final class in app.display with no fields or methods.
 */
package app.display;

public final class DisplayConstants {}
