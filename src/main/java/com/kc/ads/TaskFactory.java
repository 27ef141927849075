/*
 * Maps a task id to a presenter: ids 1, 2, 5 and 6 each get a new AdContainer over the same
 * runtime data, and any other id gets null.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class TaskFactory {
    public static AdPresenter create(int taskId, AdRuntimeData runtimeParams) {
        if (taskId == 1) {
            return new AdContainer(runtimeParams);
        }
        if (taskId == 2) {
            return new AdContainer(runtimeParams);
        }
        if (taskId == 6) {
            return new AdContainer(runtimeParams);
        }
        if (taskId == 5) {
            return new AdContainer(runtimeParams);
        }
        return null;
    }
}
