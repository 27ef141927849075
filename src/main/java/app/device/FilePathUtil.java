/*
 * Builds paths under the storage root for recordings, index files, ads, the AI model cache,
 * green-screen data, linkage, PCM, lapse and memento files, and creates the needed directory or
 * parent directory before returning each one. It also checks that a file exists and is over 2048
 * bytes, and keeps one reentrant lock per path string so callers can serialize work on the same
 * file with lockFile and unlockFile.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import app.storage.StorageRootProvider;

import app.fileio.FileUtils2;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 应用内文件路径操作
 *
 */
public class FilePathUtil {

    // 文件锁
    public static final ConcurrentHashMap<String, ReentrantLock> lockMap = new ConcurrentHashMap<>();

    /**
     * 实时视频音频录制文件保存根目录
     */
    public static String getRecordDir(Context context, String uuid, int channel, PwModPwTime pwTime) {
        // The directory is root/sys/client_<uuid>/record/<yyyyMMdd>/<channel>/ with a zero-padded
        // date, and it is created before returning.
        String rootDir = FormatUtil.formatWithLocale(Locale.getDefault(), "%s/sys/client_%s/record/%04d%02d%02d/%d/",
                StorageRootProvider.getStorageRoot(context), uuid, pwTime.getYear(),
                pwTime.getMonth(), pwTime.getDay(), channel);
        FileUtils2.ensureDirectoryPath(rootDir);
        return rootDir;
    }

    /**
     * 生成视频音频文件名
     *
     * @param saveTime   实时视频音频录制时间
     * @param sliceUnit  实时视频音频录制分组单位，例如5代表5秒
     * @param isAudioFile   是否是音频文件
     */
    public static String getRecordFileName(PwModPwTime saveTime, int sliceUnit, boolean isAudioFile) {
        // The last field is the second divided by sliceUnit, so with sliceUnit 5 a time at second
        // 37 gives 07 and seconds 35 to 39 share one file name; sliceUnit 0 throws
        // ArithmeticException. Locale.US keeps the digits ASCII.
        String date = FormatUtil.formatWithLocale(Locale.US, "calviza_%04d%02d%02d_%02d_%02d_%02d",
                saveTime.getYear(), saveTime.getMonth(), saveTime.getDay(), saveTime.getHour(), saveTime.getMinute(),
                saveTime.getSecond() / sliceUnit);
        if(isAudioFile) {
            return date + ".vad";
        } else {
            return date + ".264";
        }
    }

    /**
     * A downloaded cloud clip's file name: the recording's time as getRecordFileName gives it
     * (whole seconds), followed by the clip's index within that time.
     */
    public static String get264FileName(PwModPwTime saveTime, int fileIndex, boolean isAudioFile) {
        // A slice unit of 1 keeps the exact second.
        String name = getRecordFileName(saveTime, 1, isAudioFile);
        int dot = name.lastIndexOf('.');
        // The index goes before the extension, e.g. calviza_..._37.264 with index 3 becomes
        // calviza_..._37_3.264.
        return name.substring(0, dot) + "_" + fileIndex + name.substring(dot);
    }

    /**
     * 获取广告列表文件路径
     * @return 广告列表文件路径
     */
    public static String getAdListFile(Context context) {
        String adListFilepath = FormatUtil.format("%s/app_common_conf/advertisement_list/ad.json", StorageRootProvider.getStorageRoot(context));
        // Only the parent directory is created; the file itself is left to whoever writes it.
        FileUtils2.ensureParentDirectory(adListFilepath);
        return adListFilepath;
    }

    /**
     * 获取广告图片缓存目录
     * @return 文件目录
     */
    public static String getAdImageFile(Context context, String imgName) {
        String imgPath = FormatUtil.format("%s/app_common_conf/advertisement_list/image/%s", StorageRootProvider.getStorageRoot(context), imgName);
        FileUtils2.ensureParentDirectory(imgPath);
        return imgPath;
    }

    /**
     * 人工智能模型临时存放位置
     *
     * @param context   应用上下文
     *
     * @return  文件路径
     */
    public static String getModelCacheDir(Context context) {
        // Uses ensureParentDirectory, as for file paths, not ensureDirectoryPath like the other
        // directory getters, and the returned path has no trailing slash.
        String filePath = FormatUtil.formatWithLocale(Locale.getDefault(), "%s/%s/%s/%s",
                StorageRootProvider.getStorageRoot(context),
                "cache", "ai", "model_cache"
        );
        FileUtils2.ensureParentDirectory(filePath);
        return filePath;
    }

    /**
     * 获取二级目录文件地址
     */
    public static String getDayIndexFile(Context context, String uuid, int channel, String yearAndDay) {
        // yearAndDay is used both as the record subdirectory and in the file name, so each
        // channel's folder for that day holds its own day index file.
        String filePath = FormatUtil.format("%s/sys/client_%s/record/%s/%d/calviza_day_%s.index", StorageRootProvider.getStorageRoot(context),
                uuid, yearAndDay, channel, yearAndDay);
        FileUtils2.ensureParentDirectory(filePath);
        return filePath;
    }

    /**
     * 获取绿幕文件目录
     */
    public static String getGreenScreenDir(Context context) {
        String filePath = String.format(Locale.getDefault(), "%s/%s/", StorageRootProvider.getStorageRoot(context),
                "green_screen");
        FileUtils2.ensureDirectoryPath(filePath);
        return filePath;
    }

    /**
     * 获取绿幕文件（包括原始文件和删除图像中绿色背景数据文件）
     */
    public static String[] getGreenScreenFiles(Context context) {
        // Index 0 holds the original stream path and index 1 the green-removed data path.
        String originalDataPath = String.format(Locale.getDefault(), "%s/%s", getGreenScreenDir(context), "ori_data.h264");
        String greenDataPath = String.format(Locale.getDefault(), "%s/%s", getGreenScreenDir(context), "green.yuv");
        FileUtils2.ensureParentDirectory(originalDataPath);
        return new String[]{originalDataPath, greenDataPath};
    }

    /**
     * 获取设备联动文件目录
     */
    public static String getLinkageDeviceDir(Context context, String uuid, int devId) {
        String dirDst = FormatUtil.format("%s/%s/app/linkage/device/%d/", StorageRootProvider.getStorageRoot(context), uuid, devId);
        FileUtils2.ensureDirectoryPath(dirDst);
        return dirDst;
    }

    /**
     * pcm音频文件路径
     */
    public static String getPcmRecordDir(Context context) {
        String path = FormatUtil.formatWithLocale(Locale.getDefault(), "%s/records/PCM/", StorageRootProvider.getStorageRoot(context));
        FileUtils2.ensureDirectoryPath(path);
        return path;
    }

    /*------lapse 文件------*/
    public static String getLapseDir(Context context, String uuid, int channel) {
        // A null uuid gives an empty client id, i.e. a client_ folder with no suffix, instead of
        // the text null.
        String clientId = (uuid == null) ? "" : uuid;
        String filePath = FormatUtil.format("%s/sys/client_%s/lapse/%d/", StorageRootProvider.getStorageRoot(context),
                clientId, channel);
        FileUtils2.ensureDirectoryPath(filePath);
        return filePath;
    }

    public static String getLapseFilePath(Context context, String uuid, int channel, String fileName) {
        // Slashes in the name become underscores so the file stays directly in this directory; a
        // null name is passed on to the formatter as null.
        String name = fileName != null ? fileName.replace("/", "_") : null;
        return FormatUtil.format("%s%s", getLapseDir(context, uuid, channel), name);
    }

    public static String getLapseTempFilePath(Context context, String uuid, int channel, String fileName) {
        // The temporary path is the final path plus .tmp in the same directory.
        return FormatUtil.format("%s.tmp", getLapseFilePath(context, uuid, channel, fileName));
    }

    /*------memento 文件------*/
    public static String getMementoDir(Context context, String uuid, int channel) {
        String clientId = (uuid == null) ? "" : uuid;
        String filePath = FormatUtil.format("%s/sys/client_%s/memento/%d/", StorageRootProvider.getStorageRoot(context),
                clientId, channel);
        FileUtils2.ensureDirectoryPath(filePath);
        return filePath;
    }

    public static String getMementoFilePath(Context context, String uuid, int channel, String fileName) {
        // Same slash replacement as the lapse file names.
        String name = fileName != null ? fileName.replace("/", "_") : null;
        return FormatUtil.format("%s%s", getMementoDir(context, uuid, channel), name);
    }

    public static String getMementoTempFilePath(Context context, String uuid, int channel, String fileName) {
        return FormatUtil.format("%s.tmp", getMementoFilePath(context, uuid, channel, fileName));
    }

    public static boolean isValidFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // 太小可能没传输完毕或有问题
        return file.exists() && file.length() > 2048;
    }

    /**
     * 加锁，同一文件不能同时被多次调用
     */
    public static void lockFile(String filePath) {
        // Fast path without locking the map; on a miss the lookup is repeated inside the
        // synchronized block, so two threads first seeing the same path still end up sharing one
        // lock.
        ReentrantLock lock = lockMap.get(filePath);
        if (lock == null) {
            synchronized (lockMap) {
                lock = lockMap.get(filePath);
                if (lock == null) {
                    lock = new ReentrantLock();
                    lockMap.put(filePath, lock);
                }
            }
        }
        // Blocks until the lock is free; being reentrant, the same thread may lock the same path
        // again and must unlock once per lock.
        lock.lock();
    }

    /**
     * 解锁，须与lockFile成对调用
     */
    public static void unlockFile(String filePath) {
        ReentrantLock lock = lockMap.get(filePath);
        // A path never locked is ignored; unlocking from a thread that does not hold the lock
        // throws IllegalMonitorStateException.
        if (lock != null) {
            lock.unlock();
        }
    }
}
