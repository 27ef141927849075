/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.olive;

public final class Birch {
}
