/*
 * Launcher that opens ActivityCloud at the page given by PageFlagParams, passing its flag as the
 * guide flag, and routes the result to the caller's callback.
 */
package com.pw.app.ipcpro.component.launcher;

import app.log2.Logger3;

import app.launcher.params.PageFlagParams;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.launcher.ILauncher;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;

import java.util.Objects;

public class GotoBuyCloudOrderLauncher implements ILauncher<PageFlagParams> {
    @Override
    public void launch(@NonNull Context context, @Nullable PageFlagParams params, @Nullable IOnActivityResult onActivityResult) {
        // A null context throws NullPointerException. A null params only logs and returns without
        // starting anything or calling onActivityResult.
        Objects.requireNonNull(context, "GotoBuyCloudOrder launch context is null.");
        if (params == null) {
            Logger3.log("GotoBuyCloudOrder params is null");
            return;
        }
        Intent intent = new Intent(context, ActivityCloud.class);
        // The page value goes under "pageSign" and the flag goes under "needGuide". Unlike the
        // mall launchers, no 4G extras are added.
        intent.putExtra("pageSign", params.getPage());
        intent.putExtra("needGuide", params.isFlag());
        // The context must be an ActivityBase for the cast to succeed. Otherwise
        // ClassCastException is thrown.
        ActivityLauncher.launchIntentForResult((ActivityBase) context, intent, onActivityResult);
    }
}
