/*
 * Launcher that opens ActivityAppSettingAbilityMall using the string carried in StringParams.
 */
package com.pw.app.ipcpro.component.launcher;

import app.log2.Logger3;

import app.launcher.params.StringParams;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.launcher.ILauncher;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.sdk.android.util.commonutil.PreconditionUtil;
import com.un.componentax.act.IOnActivityResult;

public class GotoAbilityMallLauncher implements ILauncher<StringParams> {
    @Override
    public void launch(@NonNull Context context, StringParams params, IOnActivityResult onActivityResult) {
        // The null check on context is delegated to PreconditionUtil.checkNull. A null params only
        // logs and returns.
        PreconditionUtil.checkNull(context, "GotoAbilityMallLauncher launch context is null.");
        if (params == null) {
            Logger3.log("GotoAbilityMallLauncher params is null");
            return;
        }
        // The Intent comes from the activity's own newStarter, built from params.getValue() with
        // null as the third argument, and is started with startActivity.
        context.startActivity(ActivityAppSettingAbilityMall.newStarter(context, params.getValue(), null));
    }
}
