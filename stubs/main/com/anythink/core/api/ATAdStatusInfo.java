// Stand-in for the TopOn/AnyThink SDK's ad status (vendor AAR not served).
package com.anythink.core.api;

public class ATAdStatusInfo {
    final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
