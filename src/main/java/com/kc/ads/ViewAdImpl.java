/*
 * Passes 6 and the ad data to AdTaskBase, and calls release whenever onForeground is invoked.
 */
package com.kc.ads;

import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ViewAdImpl extends AdTaskBase {
    public ViewAdImpl(YoDataProxy adData) {
        super(6, adData);
    }

    @Override
    public void onForeground() {
        release();
    }
}
