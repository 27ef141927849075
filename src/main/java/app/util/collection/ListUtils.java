/*
 * Null-tolerant list helpers that treat a null list as empty: size zero, index -1, and null for
 * any lookup.
 */
package app.util.collection;

import java.util.List;

public class ListUtils {

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int sizeOrZero(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * A null result does not tell a bad index or null list apart from a stored null element.
     */
    public static <T> T getOrNull(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static int indexOfOrNegative(List<?> list, Object item) {
        if (list == null) {
            return -1;
        }
        return list.indexOf(item);
    }
}
