/*
 * Launcher that opens ActivityCloud at the page type from PageTypeParams with the guide turned
 * off, routing the result to the caller's callback.
 */
package com.pw.app.ipcpro.component.launcher;

import app.log2.Logger3;

import app.launcher.params.PageTypeParams;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.launcher.ILauncher;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.sdk.android.util.commonutil.PreconditionUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;

public class GotoOldMallLauncher implements ILauncher<PageTypeParams> {
    @Override
    public void launch(@NonNull Context context, PageTypeParams params, IOnActivityResult onActivityResult) {
        // The context check is delegated to PreconditionUtil.checkNull. A null params only logs
        // and returns.
        PreconditionUtil.checkNull(context, "IGotoBuyCloudPage launch context is null.");
        if (params == null) {
            Logger3.log("IGotoBuyCloudPage params is null");
            return;
        }

        Intent intent = new Intent(context, ActivityCloud.class);
        // The page type goes under "pageSign". "needGuide" is always false here, and no 4G extras
        // are sent.
        intent.putExtra("pageSign", params.getType());
        intent.putExtra("needGuide", false);
        // The context must be an ActivityBase for this cast. Otherwise ClassCastException is
        // thrown.
        ActivityLauncher.launchIntentForResult((ActivityBase) context, intent, onActivityResult);
    }
}
