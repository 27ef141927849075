/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.cyan;

public final class Oak {
}
