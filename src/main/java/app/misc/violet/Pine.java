/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.violet;

public final class Pine {
}
