/*
 * Concrete AdCache subclass that declares no members and inherits all of its behaviour.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class SharedAdCache extends AdCache {
}
