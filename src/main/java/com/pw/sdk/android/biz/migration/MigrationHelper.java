/*
 * One upgrade step, given storage plus the previous and current version codes.
 */
package com.pw.sdk.android.biz.migration;

import com.pw.sdk.android.storage.AppStorage;

public interface MigrationHelper {

    void onUpgrade(AppStorage storage, int oldVer, int newVer);
}
