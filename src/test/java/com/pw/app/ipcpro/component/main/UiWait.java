package com.pw.app.ipcpro.component.main;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test setup: lets the app's background work and its posts to the main thread run until a state is reached (10 s at most). */
public final class UiWait {
    public static boolean until(BooleanSupplier reached) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (reached.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
