/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.brown;

public final class Maple {
}
