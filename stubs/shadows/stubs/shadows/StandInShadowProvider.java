package stubs.shadows;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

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
        ShadowPwNativeApi.reset();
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
