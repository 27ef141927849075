/*
 * Thread that sets its volatile finished flag after the target returns normally; run is final, and
 * if the target throws, the flag stays false.
 */
package threading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FinishFlagThread extends Thread {
    public volatile boolean finished = false;

    public FinishFlagThread(@Nullable  Runnable target,
                            @NonNull String name) {
        super(target, name);
    }

    @Override
    public final void run() {
        super.run();
        this.finished = true;
    }
}
