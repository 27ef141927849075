/*
 * Holds one shared ConfigSingleton, created by class initialization when InstanceHolder.INSTANCE
 * is first accessed.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ConfigSingleton extends InstanceRegistry {
	// 单例持有类
	@Keep
	public static final class InstanceHolder {
		public static final ConfigSingleton INSTANCE = new ConfigSingleton();
	}
}
