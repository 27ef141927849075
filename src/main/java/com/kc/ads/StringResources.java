/*
 * Looks up a string resource by id through ContextUtil's context and returns an empty string when
 * no context is available.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class StringResources {
    public static String getStringById(int resourceId) {
        Context context = ContextUtil.getContext(null);
        if (context == null) {
            return "";
        }
        return context.getResources().getString(resourceId);
    }
}
