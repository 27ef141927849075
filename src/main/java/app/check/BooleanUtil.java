package app.check;

/**
 * Null-safe tests of a Boolean: null counts as neither true nor false for isTrue / isFalse.
 */
public class BooleanUtil {

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean isFalse(Boolean value) {
        return value != null && !value;
    }

    public static boolean isNullOrFalse(Boolean value) {
        return value == null || !value;
    }

    public static boolean getBooleanOrFalse(Boolean value) {
        return value != null && value;
    }
}
