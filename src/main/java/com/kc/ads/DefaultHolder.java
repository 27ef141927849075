/*
 * Gives one process-wide DefaultHolder, created by the nested holder class the first time INSTANCE
 * is read.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 全局注册中心：默认实例。
 */
@Keep
public final class DefaultHolder extends InstanceRegistry {

    @Keep
    public static final class InstanceHolder {

        /** 全局注册中心：默认实例 */
        public static final DefaultHolder INSTANCE = new DefaultHolder();
    }
}
