/*
 * AdStringConfig subclass whose configure stores the given text as title.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class TextParam extends AdStringConfig {

    @Override
    public void configure(String text) {
        this.title = text;
    }
}
