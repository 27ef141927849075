/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.plum;

public final class Oak {
}
