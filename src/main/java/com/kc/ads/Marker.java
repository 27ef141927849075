/*
 * Empty interface with no members; it declares no behavior of its own.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface Marker {

}
