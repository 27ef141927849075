/*
 * Singleton EventBus, created the first time Holder's static field is read.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class Instances extends EventBus {

    @Keep
    public static final class Holder {
        public static final Instances INSTANCE = new Instances();
    }
}
