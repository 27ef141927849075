/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.lavender;

public final class Oak {
}
