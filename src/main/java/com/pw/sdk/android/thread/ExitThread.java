/*
 * Thread that sets a volatile exited flag, readable from any thread, once its runnable returns
 * normally; a thrown exception leaves it false.
 */
package com.pw.sdk.android.thread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExitThread extends Thread {

    public ExitThread(@Nullable Runnable r, @NonNull String name) {
        super(r, name);
    }

    private volatile boolean exited = false;

    public boolean isExited() {
        return exited;
    }

    @Override
    public final void run() {
        super.run();
        exited = true;
    }
}
