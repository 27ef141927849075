package stubs.shadows;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Lets Robolectric reset the stand-ins' state after each test, as it does for its own shadows
 * (registered in META-INF/services). The shadows themselves are listed in robolectric.properties;
 * without this their @Resetter methods are not called, and one test's accounts and cameras stay
 * in the simulated cloud for the next.
 */
public class StandInShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        awaitAppPoolsIdle(3000);
        ShadowPwNativeApi.reset();
        forgetViewModelFactory();
        forgetDeviceRepository();
    }

    /**
     * The app's device repository lives for the process; each test gets a new one, as a new process
     * would. A LiveData post of the repository still pending when Robolectric resets the main
     * looper is dropped, and that LiveData then never posts again (its pending value stays set):
     * later tests' device lists would show no cameras.
     */
    static void forgetDeviceRepository() {
        try {
            Class.forName("com.pw.sdk.android.repo.DataRepoDevice").getMethod("clearInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The lifecycle library keeps the AndroidViewModelFactory it first made in a static, with that
     * test's application; screens' view models (AndroidViewModel) in later tests would get that old
     * application and read its files. Robolectric makes a new application for each test.
     */
    static void forgetViewModelFactory() {
        try {
            Field instance = Class.forName("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory")
                    .getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tasks that a test started on the app's ThreadDispatcher pools may still be running when the
     * test ends; they would then write the next test's process-wide repositories from an emptied
     * cloud. Waits, at most {@code timeoutMs}, until both pools have nothing waiting or running.
     */
    public static void awaitAppPoolsIdle(long timeoutMs) {
        try {
            Class<?> dispatcherClass = Class.forName("threading.ThreadDispatcher");
            Object dispatcher = dispatcherClass.getMethod("getInstance").invoke(null);
            long deadline = System.currentTimeMillis() + timeoutMs;
            for (String poolName : new String[]{"mainPool", "backgroundPool"}) {
                Field poolField = dispatcherClass.getDeclaredField(poolName);
                poolField.setAccessible(true);
                Object pool = poolField.get(dispatcher);
                Collection<?> waiting = (Collection<?>) field(pool, "waitQueue");
                Collection<?> running = (Collection<?>) field(pool, "runningQueue");
                while ((!waiting.isEmpty() || !running.isEmpty()) && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
