/*
 * Logs what an incoming intent carries: a long message id extra plus every non-empty-keyed extra
 * rendered as key:value; pairs inside braces, all written as one info line.
 */
package com.pw.app.ipcpro.viewmodel.account;

import app.log2.AppLog;

import android.app.Application;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

public class VmOpenSelect extends AndroidViewModel {
    private static final String TAG = "VmOpenSelect";

    public VmOpenSelect(@NonNull Application application) {
        super(application);
    }

    public void handleIntent(@Nullable Intent intent) {
        if (intent == null) {
            AppLog.warn("[VmOpenSelect]handleIntent() cancel, intent is null.");
            return;
        }

        // Falls back to -1 when the extra is absent, so the log still prints a number.
        long msgId = intent.getLongExtra("vivo_push_messageId", -1);
        BaseBundle bundle = intent.getExtras();
        StringBuilder builder = new StringBuilder("{");
        if (bundle != null) {
            try {
                for (String key : bundle.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // getString yields null for keys whose value is not a String, which appends as
                    // the text null; extras a="x" and n=5 log as {a:x;n:null;}.
                    String value = bundle.getString(key);
                    builder.append(key);
                    builder.append(":");
                    builder.append(value);
                    builder.append(";");
                }
            } catch (Exception e) {
                AppLog.error("[VmOpenSelect]handleIntent error. bundle=[" + bundle + "].", e);
            }
        }
        builder.append("}");
        AppLog.info("[VmOpenSelect]handleIntent() msgId=[" + msgId + "], content=[" + builder + "].");
    }
}
