/*
 * Launcher that hands the index from PageIndexParams to ActivityMatchTwoLens.start.
 */
package com.pw.app.ipcpro.component.launcher;

import app.log2.Logger3;

import app.launcher.params.PageIndexParams;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.launcher.ILauncher;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.un.componentax.act.IOnActivityResult;

import java.util.Objects;

public class GotoMatchTwoLensLauncher implements ILauncher<PageIndexParams> {
    @Override
    public void launch(@NonNull Context context, @Nullable PageIndexParams params, @Nullable IOnActivityResult onActivityResult) {
        // A null context throws NullPointerException. A null params only logs and returns, so the
        // lens screen does not open.
        Objects.requireNonNull(context, "GotoMatchTwoLens launch context is null.");
        if (params == null) {
            Logger3.log("GotoMatchTwoLens params is null");
            return;
        }
        // Starting the screen is left entirely to ActivityMatchTwoLens.start. The onActivityResult
        // callback is not passed to it.
        ActivityMatchTwoLens.start(context, params.getIndex());
    }
}
