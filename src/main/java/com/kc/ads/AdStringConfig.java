/*
 * Configuration bean carrying a title and a subtitle string, both null until set.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public class AdStringConfig extends ConfigBean {
    public String title = null;
    public String subtitle = null;

    @Override
    public void configure(String key) {
        throw null;
    }
}
