/*
 * Builds absolute paths under the app's storage root for recordings, cloud and time-scale indexes,
 * ads, linkage, PCM and green-screen data. Before returning, each getter creates the directory it
 * names, or the parent directory of the file it names, so callers can write at once. Record
 * folders and cloud index files share the layout sys/client_<id>/record/<day>/<channel>/.
 */
package com.pw.sdk.android.biz;

import app.fileio.FileUtils2;
import app.storage.StorageRootProvider;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.core.util.FormatUtil;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 针对SDK内部的文件目录操作合集
 */
public class SdkFileUtil {

    /**
     * A single static lock instance that every caller reaching it through this field shares.
     */
    public static final ReentrantLock CLOUND_INDEX_LOCK = new ReentrantLock();

    /**
     * 创建按日期和通道划分的录像目录
     */
    public static String create264Folder(Context ctx, String xClientId, int channel, PwModPwTime tSlice) {
        // Year is padded to four digits and month and day to two, which gives a yyyyMMdd day
        // folder with the channel beneath it.
        String relaPath = FormatUtil.formatStr(Locale.getDefault(), "%s/sys/client_%s/record/%04d%02d%02d/%d/",
                StorageRootProvider.getStorageRoot(ctx),
                xClientId, tSlice.getYear(), tSlice.getMonth(), tSlice.getDay(),channel);
        FileUtils2.ensureDirectoryPath(relaPath);
        return relaPath;
    }

    /**
     * 按档来
     */
    public static String gen264FileName(PwModPwTime tSlice, int savTp, boolean isCloudVad) {
        // Seconds are bucketed by savTp, so the last field is a bucket index rather than a second.
        // For example, second 47 with savTp 10 gives "04". A savTp of zero throws
        // ArithmeticException.
        int s = tSlice.getSecond() / savTp;
        return isCloudVad ? FormatUtil.formatStr(Locale.getDefault(), "calviza_%04d%02d%02d_%02d_%02d_%02d.vad",
                tSlice.getYear(), tSlice.getMonth(), tSlice.getDay(),tSlice.getHour(), tSlice.getMinute(), s)
                : FormatUtil.formatStr(Locale.getDefault(), "calviza_%04d%02d%02d_%02d_%02d_%02d.264",
                tSlice.getYear(), tSlice.getMonth(), tSlice.getDay(),tSlice.getHour(), tSlice.getMinute(), s);
    }
    public static String gen264FileTempName(PwModPwTime tSlice, int savTp, boolean isCloudVad) {
        // The temporary name is the final name with ".tmp" appended, so a finished file can be
        // renamed into place.
        return FormatUtil.formatStr("%s.tmp", gen264FileName(tSlice,savTp,isCloudVad));
    }

    /**
     * 广告文件
     */
    public static String genAdFilePath(Context ctx) {
        String fullname = FormatUtil.formatStr("%s/app_common_conf/advertisement_list/ad.json", StorageRootProvider.getStorageRoot(ctx));
        FileUtils2.ensureParentDirectory(fullname);
        return fullname;
    }

    public static String genAdImageFilePath(Context ctx, String imgName) {
        String fullname = FormatUtil.formatStr("%s/app_common_conf/advertisement_list/image/%s",
                StorageRootProvider.getStorageRoot(ctx), imgName);
        FileUtils2.ensureParentDirectory(fullname);
        return fullname;
    }

    @Deprecated
    public static String genCloudStorageCredentialPath(Context ctx, int subMod, int xClientId, String fullName) {
        // Unlike the other paths, this one sits under the app-private files directory instead of
        // the storage root.
        String relaPath = FormatUtil.formatStr(Locale.getDefault(), "%s/cloud/%d/%d/%s_credential", ctx.getFilesDir().getAbsolutePath(), subMod, xClientId, fullName);
        FileUtils2.ensureParentDirectory(relaPath);
        return relaPath;
    }

    /**
     * 给定云索引保存绝对路径
     */
    public static String getCloudIndexSaveFullPath(Context ctx, String xClientId, int tCh, String dayPath) {
        // dayPath names both the day folder and the file, so the index sits next to that day's
        // recordings for channel tCh.
        String fullPath = FormatUtil.formatStr("%s/sys/client_%s/record/%s/%d/calviza_day_%s.index",
                StorageRootProvider.getStorageRoot(ctx), xClientId, dayPath, tCh,dayPath);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 设备联动工作目录
     */
    public static String getLinkageWorkDirPath(Context ctx, String xClientId, int tCh) {
        // This path has no "sys/client_" prefix; the client id is itself the first folder under
        // the root.
        String dirPath = FormatUtil.formatStr("%s/%s/app/linkage/device/%d/", StorageRootProvider.getStorageRoot(ctx), xClientId, tCh);
        FileUtils2.ensureDirectoryPath(dirPath);
        return dirPath;
    }

    public static String getRecordPcmPath(Context ctx) {
        String recordsPCMPath = FormatUtil.formatStr(Locale.getDefault(),
                "%s/records/PCM/", StorageRootProvider.getStorageRoot(ctx));
        FileUtils2.ensureDirectoryPath(recordsPCMPath);
        return recordsPCMPath;
    }

    /**
     * 缓存高速索引文件
     */
    public static String getTimeScaleDirPath(Context ctx, String xClientId, int tCh) {
        // A null client id becomes an empty string, which gives the folder "client_".
        xClientId = null == xClientId ? "" : xClientId;
        String dirPath = FormatUtil.formatStr("%s/sys/client_%s/memento/%d/",
                StorageRootProvider.getStorageRoot(ctx), xClientId, tCh);
        FileUtils2.ensureDirectoryPath(dirPath);
        return dirPath;
    }
    public static String getTimeScaleFullPath(Context ctx, String xClientId, int tCh, String fileName) {
        // Slashes are replaced so that the name stays a single file inside the memento folder and
        // cannot create subfolders.
        fileName = null != fileName ? fileName.replace("/","_") : null;
        return FormatUtil.formatStr("%s%s",
                getTimeScaleDirPath(ctx, xClientId, tCh),
                fileName
        );
    }

    public static String getTimeScaleTempFullPath(Context ctx, String xClientId, int tCh, String fileName) {
        return FormatUtil.formatStr("%s.tmp", getTimeScaleFullPath(ctx,xClientId,tCh,fileName));
    }

    /**
     * green_screen 目录下的文件路径：[0] ori_data.h264，[1] green.yuv
     */
    public static String[] getGreenFilePath(Context ctx) {
        String[] paths = new String[]{
                FormatUtil.formatStr(Locale.getDefault(), "%s/%s/%s", StorageRootProvider.getStorageRoot(ctx),
                        "green_screen", "ori_data.h264"),
                FormatUtil.formatStr(Locale.getDefault(), "%s/%s/%s", StorageRootProvider.getStorageRoot(ctx),
                        "green_screen", "green.yuv")};
        // Both files share the green_screen folder, so creating the parent of the first path
        // covers the second as well.
        FileUtils2.ensureParentDirectory(paths[0]);
        return paths;
    }


    public static boolean isValid264File(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        // Files of 2048 bytes or less count as invalid, as do missing files and empty or null
        // paths.
        return file.exists() && file.length() > 2 * 1024;
    }
}
