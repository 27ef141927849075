/*
 * Boolean LiveValue whose isEnabled reads a null value as false instead of failing on unboxing.
 */
package app.livedata;

public class BooleanLiveValue extends LiveValue<Boolean> {

    public BooleanLiveValue(Boolean initValue) {
        super(initValue);
    }

    public boolean isEnabled() {
        return value != null && value;
    }
}
