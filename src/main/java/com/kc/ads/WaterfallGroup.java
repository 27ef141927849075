/*
 * An AdGroup tied to a request, with a caller-given value and a fixed label.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class WaterfallGroup extends AdGroup {
    public WaterfallGroup(AdRequest request, int i) {
        super(request, i, "瀑布流");
    }
}
