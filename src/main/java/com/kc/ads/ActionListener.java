/*
 * Empty marker type; AdHost casts it to AdViewController.AdActionHandler before calling it.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface ActionListener {
}
