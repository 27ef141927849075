package app.reflect;

import java.lang.reflect.Constructor;

import app.log2.Logger3;

/**
 * Builds an object through a declared constructor found by its parameter types.
 */
public class ConstructorInvoker {

    /**
     * Returns null when the class is null, has no constructor with these parameter types, or the
     * constructor fails.
     */
    public static Object newInstance2(Class<?> clz, Class<?>[] parameterTypes, Object[] args) {
        if (clz == null) {
            return null;
        }
        try {
            Constructor<?> constructor = clz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Logger3.warn("[ConstructorInvoker]newInstance2() " + clz.getName() + " failed: " + e);
            return null;
        }
    }
}
