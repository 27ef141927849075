/*
 * Runnable that hands a loaded list to a CommonLoadListener.
 */
package com.kc.ads;

import com.kc.gw.core.scene.base.CommonLoadListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class LoadedNotifier implements Runnable {
  public final CommonLoadListener listener;

  public final List items;

  public LoadedNotifier(CommonLoadListener listener, List items) {
    this.listener = listener;
    this.items = items;
  }

  @Override public final void run() {
    // Anything thrown, a null listener included, is swallowed, so run never fails.
    try {
      listener.onLoaded(items);
    } catch (Throwable ignored) {}
  }
}
