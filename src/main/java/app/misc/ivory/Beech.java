/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.ivory;

public final class Beech {
}
