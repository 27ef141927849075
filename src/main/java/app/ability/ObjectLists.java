package app.ability;

import androidx.camera.core.A5409;

import java.util.List;

public final class ObjectLists {

    public static List listOf4(Object a, Object b, Object c, Object d) {
        return A5409.A5400(new Object[]{
                a, b, c, d
        });
    }
}
