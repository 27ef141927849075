/*
 * Decides Alexa support from two boolean resources.
 */
package com.pw.app.ipcpro.biz;

import app.resource.ResourceUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ipc360home.R;

public class AlexaSupportUtil {
    public static boolean isAlexaSupported(@NonNull Context context) {
        // The literal comparison is always true. So when the first flag is set, the second flag
        // decides the result; otherwise false is returned.
        boolean isJarSupportAlexa = ResourceUtils.readBoolean(context, R.bool.is_support_alexa);
        if (isJarSupportAlexa && TextUtils.equals("othermarket", "othermarket")) {
            boolean isApkSupportAlexa = ResourceUtils.readBoolean(context, R.bool.is_support_alexa_in_china);
            return isApkSupportAlexa;
        } else {
            return isJarSupportAlexa;
        }
    }
}
