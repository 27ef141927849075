/*
 * Holds one process-wide string in an atomic reference, null at first, that any thread can read or
 * swap.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicReference;

@Keep
public final class StringHolder {
  public static AtomicReference<String> value = new AtomicReference<>();
}
