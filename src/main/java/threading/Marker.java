/*
 * Final class with no fields, methods or declared constructor.
 */
package threading;

public final class Marker {
}
