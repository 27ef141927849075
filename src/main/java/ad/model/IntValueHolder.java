/*
 * Mutable int box with a public field and accessors, starting at zero.
 */
package ad.model;

public class IntValueHolder {
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
