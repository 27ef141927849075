/*
 * Implements every Listener callback as a no-op, so subclasses override only the events they need.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public class ListenerAdapter implements Listener {
    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }
}
