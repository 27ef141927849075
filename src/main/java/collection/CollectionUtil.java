/*
 * Static null guards over java.util collections. Each alias calls isEmpty, size or get, so a
 * change to one of those also changes its aliases.
 */
package collection;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection reads: a null collection is empty and has size 0; reading a position
 * outside a list gives null.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOrZero(Collection<?> collection) {
        return size(collection);
    }

    /**
     * Bounds are checked before list.get, so an index of -1 or list.size() gives null instead of
     * an IndexOutOfBoundsException. A stored null element also gives null, which a caller cannot
     * tell apart from a missing position.
     */
    public static <T> T get(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return get(list, index);
    }
}
