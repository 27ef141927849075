/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.coral;

public final class Maple {
}
