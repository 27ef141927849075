package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 云视频下载记录类
 */
public class CloudDownloadRecords {
    //获取当前用户已下载的文件ID集合
    public static Set<String> getDownloadedFiles(Context context) {
        // Records are kept per user as one comma-separated string. Empty segments are dropped and
        // repeated IDs collapse into one set entry.
        Set<String> downloadedFiles = new HashSet<>();
        String downloaded = BizSpConfig.getCloudFileDownloaded(context, getCurrentUserId(context));
        String[] parts = downloaded.split(",");
        for (String part : parts) {
            if (!(TextUtils.isEmpty(part))) {
                downloadedFiles.add(part);
            }
        }
        return downloadedFiles;
    }

    //获取当前用户的ID
    public static int getCurrentUserId(Context context) {
        return AppClient.getInstance().getUserId();
    }

    //添加下载记录
    public static void addDownloadedFile(Context context, long fileId) {
        String currentDownloaded = BizSpConfig.getCloudFileDownloaded(context, getCurrentUserId(context));
        String newDownloaded;

        if (TextUtils.isEmpty(currentDownloaded)) {
            newDownloaded = String.valueOf(fileId);
        } else {
            newDownloaded = currentDownloaded + "," + fileId;
        }

        BizSpConfig.setCloudFileDownloaded(context, getCurrentUserId(context), newDownloaded);

    }
}
