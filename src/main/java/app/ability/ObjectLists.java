/*
 * Wraps four objects in a fixed-size, array-backed raw List via Arrays.asList.
 */
package app.ability;

import java.util.Arrays;
import java.util.List;

public final class ObjectLists {

    public static List listOf4(Object a, Object b, Object c, Object d) {
        return Arrays.asList(new Object[]{
                a, b, c, d
        });
    }
}
