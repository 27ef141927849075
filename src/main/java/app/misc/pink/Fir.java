/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.pink;

public final class Fir {
}
