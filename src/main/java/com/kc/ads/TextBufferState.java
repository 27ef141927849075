/*
 * Serializable holder pairing an enabled flag, off by default, with a text buffer.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;

@Keep
public final class TextBufferState implements Serializable {
    public boolean enabled = false;
    public StringBuilder buffer = new StringBuilder();
}
