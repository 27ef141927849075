/*
 * Single-method contract for displaying an ad on a given Activity.
 */
package com.kc.ads;

import android.app.Activity;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface AdShower {
    /**
     * 显示广告
     */
    void show(Activity activity);
}
