/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.magenta;

public final class Pine {
}
