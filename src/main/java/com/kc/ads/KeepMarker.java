/*
 * Empty marker interface with no methods, annotated with Keep.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface KeepMarker {
}
