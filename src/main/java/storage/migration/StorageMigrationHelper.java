/*
 * Supplies the SDK's storage-migration hook, holding the application context; onUpgrade does
 * nothing for any pair of versions.
 */
package storage.migration;

import android.content.Context;

import com.pw.sdk.android.biz.migration.MigrationHelper;
import com.pw.sdk.android.storage.AppStorage;

public class StorageMigrationHelper implements MigrationHelper {
    public final Context context;

    public StorageMigrationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onUpgrade(AppStorage appStorage, int oldVersion, int newVersion) {
    }
}
