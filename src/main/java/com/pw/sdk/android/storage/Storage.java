/*
 * Turns either an app-wide constant or an account identity into a storage file name, then asks
 * StorageFactory for the shared store for that name. Per-account files come in two forms: an older
 * deprecated one keyed by the lower-cased account, and a newer one keyed by account and account
 * type.
 */
package com.pw.sdk.android.storage;

import app.log.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_model.util.FormatUtil;
import com.un.utila.sp.IStorageSp;

import java.util.Locale;
import java.util.Objects;

public class Storage {

    public static final String STORAGE_FILE_APP = "pw_app_storage";

    private static final String STORAGE_FILE_ACCOUNT = "pw_account_";

    public static final String STORAGE_FILE_ACCOUNT_V2 = "pw_storage_%s_%d";

    private static final String TAG = "Storage";


    @Deprecated
    public static IStorageSp getAccountStorage(@NonNull Context context, String account) {

        // A null or empty account falls back to the single shared file pw_account_guest.
        if (TextUtils.isEmpty(account)) {
            LogUtil.warn("Storage:getAccountIns() account is " + account
                    + " will init guest."
            );
            account = "guest";
        }

        // Lower-cased with Locale.ROOT so case differences map to one file: "Bob" and "bob" both
        // resolve to pw_account_bob.
        String fileName = STORAGE_FILE_ACCOUNT + account.toLowerCase(Locale.ROOT);

        return StorageFactory.getStorage(context, fileName);
    }

    public static IStorageSp getAppStorage(Context context) {
        return StorageFactory.getStorage(context, STORAGE_FILE_APP);
    }

    public static IStorageSp getAccountStorageV2(@NonNull Context context, String account, int accountType) {
        Objects.requireNonNull(context);
        // A fixed Locale.US keeps the name independent of the device locale. Account "bob" with
        // type 10 gives pw_storage_bob_10. The account is not lower-cased here, and one account
        // under two types gets two separate files.
        String fileName = FormatUtil.formatWithLocale(Locale.US,
                STORAGE_FILE_ACCOUNT_V2, account, accountType);
        return StorageFactory.getStorage(context, fileName);
    }

}
