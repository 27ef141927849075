// Stand-in for the TopOn/AnyThink SDK's app-download callback (vendor AAR not served). The
// placeholder ads never download anything, so nothing calls it.
package com.anythink.china.api;

import com.anythink.core.api.ATAdInfo;

public interface ATAppDownloadListener {
    void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName);

    void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(ATAdInfo atAdInfo, String fileName, String appName);
}
