/*
 * Serializable marker class with no fields or behavior of its own.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;

@Keep
public final class PlaceholderState implements Serializable {
}
