/*
 * Empty marker interface with no methods; it only tags implementing types.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface TaskMarker {

}
