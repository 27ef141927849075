/*
 * Empty final class that declares no fields or methods.
 */
package app.placeholder;

public final class UnusedHolderOne {
}
