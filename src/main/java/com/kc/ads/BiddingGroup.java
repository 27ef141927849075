/*
 * An AdGroup tied to a request, always created with value 0 and a fixed label.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class BiddingGroup extends AdGroup {
    public BiddingGroup(AdRequest chain) {
        super(chain, 0, "竞价组");
    }
}
