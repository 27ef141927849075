/*
 * Runs registered upgrade steps when the app's version code differs from the one last recorded in
 * AppStorage, then stores the current code so later launches with the same build skip them. The
 * atomic flag makes the check happen at most once per process, even when several threads call it.
 */
package com.pw.sdk.android.biz.migration;

import app.device.AppUtils;

import app.log.LogUtil;

import android.content.Context;

import com.pw.sdk.android.storage.AppStorage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BizMigration {
    private static final String TAG = "[Migration]BizMigration";
    private static final AtomicBoolean mInChecking = new AtomicBoolean(false);

    public static void checkMigration(final Context ctx, final List<MigrationHelper> helperList) {
        if (ctx == null) {
            return;
        }
        // Only the first call per process runs the migration check
        if (mInChecking.getAndSet(true)) {
            return;
        }

        Context appCtx = ctx.getApplicationContext();
        AppStorage storage = new AppStorage(appCtx);
        final int lastCode = storage.getMigratedVersionCode();
        final int currCode = AppUtils.getVersionCode(ctx);
        LogUtil.info(TAG + ":checkMigration lastCode=" + lastCode + ", currCode=" + currCode);
        // A version code of 0 skips migration without saving anything. Equal codes mean this build
        // was already migrated. For example, stored 5 and current 7 calls each helper with (5, 7).
        if (currCode == 0 || lastCode == currCode) {
            return;
        }

        if (helperList != null) {
            for (MigrationHelper helper : helperList) {
                helper.onUpgrade(storage, lastCode, currCode);
            }
        }
        // This is reached only after every helper returns, so an exception from a helper leaves
        // the old code stored.
        storage.saveMigratedVersionCode(currCode);
    }
}
