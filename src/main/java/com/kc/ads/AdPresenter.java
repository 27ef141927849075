/*
 * Declares an empty public interface with no methods or constants.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface AdPresenter {
}
