/*
 * Reacts only to StatusCode events. Each one stores its code, then calls onFinished for code 1 and
 * onRetry for any other code.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public abstract class TaskStateAdapter extends BaseTaskListener {

    public int state;

    @Override
    public final void onEvent(TaskEvent messageEvent) {
        if (messageEvent instanceof StatusCode) {
            state = ((StatusCode) messageEvent).code;
            if (state == 1) {
                onFinished();
            } else {
                onRetry();
            }
        }
    }

    public abstract void onFinished();

    public abstract void onRetry();
}
