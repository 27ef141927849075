// Stand-in for the Getui one-tap login SDK's init config (vendor AAR not served).
package com.g.gysdk;

import android.content.Context;

public class GyConfig {
    final Context context;
    boolean preLoginUseCache, debug, eLoginDebug;
    String channel;
    GyCallBack callBack;

    GyConfig(Context context) {
        this.context = context;
    }

    public static Builder with(Context context) {
        return new Builder(new GyConfig(context));
    }

    public static class Builder {
        final GyConfig c;

        Builder(GyConfig c) {
            this.c = c;
        }

        public Builder preLoginUseCache(boolean v) { c.preLoginUseCache = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder eLoginDebug(boolean v) { c.eLoginDebug = v; return this; }
        public Builder channel(String v) { c.channel = v; return this; }
        public Builder callBack(GyCallBack v) { c.callBack = v; return this; }

        public GyConfig build() {
            return c;
        }
    }
}
