/*
 * An empty class marked final, so no subclass can extend it.
 */
package app.misc.teal;

public final class Yew {
}
