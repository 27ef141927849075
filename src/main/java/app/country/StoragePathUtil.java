/*
 * Builds absolute file and directory paths for logs, account data, thumbnails, captures,
 * recordings, push images and temporary files, and copies a local file to a content Uri. Most path
 * builders join a storage root with fixed folder names, the account, the device id and date stamps
 * from DateFormatUtils. The root is either StorageRootProvider's preferred root or an app-private
 * "log" or "temp" directory from Context.getDir. Most builders then call
 * FileUtils2.ensureDirectoryPath or ensureParentDirectory before returning; the log directory
 * getters, the push image path and the memento thumbnail path skip that step. Methods that read
 * the clock stamp names with the current time, so two calls return different paths.
 */
package app.country;

import app.log.LogUtil;

import app.log2.Logger3;

import app.device.FilePathUtil;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.storage.StorageRootProvider;

import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;

import app.fileio.FileUtils2;

import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

/**
 * 存储路径工具类
 **/
public class StoragePathUtil {
    /**
     * 将沙盒文件复制到外部 Uri
     */
    public static boolean copyFileToUri(Context context, String sourceFilePath, Uri destinationUri) {
        // Streams the source to the stream the resolver opens for the Uri in 1024-byte chunks,
        // flushing after each chunk. Any exception, including one thrown while opening the
        // destination, is logged and turns into false.
        ContentResolver resolver = context.getContentResolver();
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            outputStream = resolver.openOutputStream(destinationUri);
            File sourceFile = new File(sourceFilePath);
            if (sourceFile.exists()) {
                inputStream = new FileInputStream(sourceFile);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                    outputStream.flush();
                }
            }
            // Also reached when the source file does not exist, so a missing source returns
            // false after the destination has been opened and nothing written.
            return sourceFile.exists();
        } catch (Exception e) {
            Log.e("PwLog", "copy SandFile To ExternalUri. e = " + e.toString());
            return false;
        } finally {
            // Closing is guarded on its own, so a failure while closing is only logged and does
            // not change the value already chosen by the try or catch block.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                Log.d("PwLog", " input stream and output stream postClose successful.");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PwLog", " input stream and output stream postClose fail. e = " + e.toString());
            }
        }
    }

    /**
     * Returns "<app log dir>/err/error_log.log", where getDir("log") creates the log dir when
     * absent, and the "err" parent is ensured as well. Every call returns the same fixed path.
     */
    public static String getErrorLogPath(Context context) {
        String path = String.format(Locale.getDefault(), "%s/%s/%s.log",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),"err", "error_log");
        FileUtils2.ensureParentDirectory(path);
        return path;
    }

    /**
     * Same layout as getErrorLogPath but under "info", giving "<app log dir>/info/info_log.log".
     */
    public static String getInfoLogPath(Context context) {
        String path = String.format(Locale.getDefault(), "%s/%s/%s.log",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),"info", "info_log");
        FileUtils2.ensureParentDirectory(path);
        return path;
    }


    /**
     * Builds an upload archive name
     * "<account>_<appName>_<osName>_<logType>_<deviceId>_<time>.zip". For account "my acct",
     * appName "My App", osName "android", logType "err" and deviceId "42", the result is
     * "myacct_MyApp_android_err_42_" followed by the formatted current time and ".zip".
     */
    public static String formatS3LogFileName(String account, String appName, String osName
            , String logType, String deviceId) {
        String dateTimeStr = DateFormatUtils.formatTimestamp(System.currentTimeMillis());
        Logger3.debug("BizFileUtil formatS3LogFileName - account: " + account
                + " appName: " + appName
                + " osName: " + osName
                + " logType: " + logType
                + " devType: " + deviceId
                + " dateTimeStr: " + dateTimeStr);

        // Every space is removed from account and appName, and every "#virtavo#" is removed from
        // account; the other parts are used unchanged. A null account or appName throws
        // NullPointerException here.
        String formatName = account.replaceAll(" ", "").replaceAll("#virtavo#", "")
                + "_"
                + appName.replaceAll(" ", "")
                + "_"
                + osName
                + "_"
                + logType
                + "_"
                + deviceId
                + "_"
                + dateTimeStr
                + ".zip";

        Logger3.debug("BizFileUtil formatS3LogFileName - formatName: " + formatName);
        return formatName;
    }

    /**
     * 获取帐户所在目录
     *
     * @param context context
     * @param username username
     * @return String
     */
    public static String getAccountDir(Context context, String username) {
        // Yields "<preferred root>/account/<username>/" with a trailing slash and ensures it
        // exists. getAccountFolder builds the identical path from the same parts.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/"
                , StorageRootProvider.getPreferredRoot(context), "account", username);
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getAccountFolder(Context context, String account) {
        String path = String.format(Locale.getDefault(), "%s/%s/%s/",
                StorageRootProvider.getPreferredRoot(context), "account", account);
        FileUtils2.ensureDirectoryPath(path);
        return path;
    }

    /**
     * 获取报警图片缩略图文件路径
     * @param application application
     * @param account account
     * @param deviceId deviceId
     * @param timeInMills 时间戳 毫秒
     * @return String
     */
    public static String getAlarmPictureThumbnailPath(Application application, String account, int deviceId, long timeInMills) {
        // Integer division drops the milliseconds, so 1500 ms and 1999 ms both give "alarm_1.jpeg"
        // and name the same file. This tree sits directly under
        // "<root>/<account>/<deviceId>/picture/alarm/thumbnail/", not under the "thumbnail" tree
        // used by getAlarmThumbnailFile.
        long timeInSeconds = timeInMills/1000;
        String path = StorageRootProvider.getPreferredRoot(application) + "/"
                + account + "/" + deviceId + "/picture/alarm/thumbnail/alarm_" + timeInSeconds + ".jpeg";
        FileUtils2.ensureParentDirectory(path);
        return path;
    }

    /**
     * 获取报警缩略图目录路径
     *
     * @param context context
     * @param account account
     * @return String
     */
    public static String getAlarmThumbnailDir(Context context, String account) {
        // Directory "<root>/thumbnail/<account>/alarm/", which is the parent of the per-device
        // folders that getAlarmThumbnailFile builds.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/"
                , StorageRootProvider.getPreferredRoot(context), "thumbnail"
                , account, "alarm");

        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    /**
     * 获取报警缩略图文件路径
     *
     * @param context context
     * @param account account
     * @param deviceId deviceId
     * @param timeInMills 时间戳 毫秒
     * @return String
     */
    public static String getAlarmThumbnailFile(Context context, String account, int deviceId, long timeInMills) {
        // Groups alarm thumbnails by device and by the compact date of timeInMills, and names each
        // file by the full millisecond value. For device 7 this gives
        // "<root>/thumbnail/<account>/alarm/7/<date>/<millis>.jpg". The %d fields are formatted
        // with the default locale, as elsewhere in this class.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d/%s/%d.jpg",
                StorageRootProvider.getPreferredRoot(context),
                "thumbnail", account, "alarm", deviceId,
                DateFormatUtils.formatCompactDate(timeInMills), timeInMills);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 获取抓拍文件存储路径
     *
     * @param context context
     * @param account account
     * @param deviceId deviceId
     * @return String
     */
    @Deprecated
    public static String getCapturePath(Context context, String account, int deviceId) {
        // The clock is read once, so the date folder and the millisecond file name always agree
        // for one call.
        long timeInMills = System.currentTimeMillis();
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%d.jpg",
                StorageRootProvider.getPreferredRoot(context),
                "capture", account, deviceId,
                DateFormatUtils.formatCompactDate(timeInMills), timeInMills);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getCaptureFilePath(Context context, String account, int deviceId,
                                            String timezoneId, String sourceType,
                                            int channelId, boolean simpleChannel) {
        // One clock read feeds both the date folder and the millisecond stamp in the name, so the
        // two cannot fall on different days.
        long currentTime = System.currentTimeMillis();
        String storeDirEx = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/",
                StorageRootProvider.getPreferredRoot(context),
                "capture", account, deviceId,
                DateFormatUtils.formatCompactDate( currentTime));

        // The file stem is "<sourceType>_<timezoneId>_<millis stamp>". With simpleChannel set, a
        // channel letter is appended, counting from 'A' for channel 0, so channelId 2 adds "_C".
        String storeFileEx = String.format("%s_%s_%s", sourceType, timezoneId,
                DateFormatUtils.formatMillisStamp(currentTime));
        if (simpleChannel) {
            storeFileEx =  String.format("%s_%c", storeFileEx, (char) ('A' + channelId));
        }
        String fullPath = String.format(Locale.getDefault(), "%s%s%s",
                storeDirEx,
                storeFileEx,
                ".jpg");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getRecordFilePath(Context context, final String account, final int deviceId,
                                           long createTime, String timezoneId, String sourceType,
                                           int channelId, boolean simpleChannel) {
        // Uses the same naming as getCaptureFilePath, but under "record", with ".mp4" and the
        // caller's createTime instead of the clock. Equal arguments therefore give the same path.
        String storeDirEx = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/",
                StorageRootProvider.getPreferredRoot(context),
                "record", account, deviceId,
                DateFormatUtils.formatCompactDate( createTime));

        String storeFileEx = String.format("%s_%s_%s", sourceType, timezoneId, DateFormatUtils.formatMillisStamp(createTime));
        if (simpleChannel) {
            storeFileEx =  String.format("%s_%c", storeFileEx, (char) ('A' + channelId));
        }

        String fullPath = String.format(Locale.getDefault(), "%s%s%s",
                storeDirEx,
                storeFileEx,
                ".mp4");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 获取xCrash目录路径
     *
     * @param context context
     * @return String
     */
    public static String getXcrashDir(Context context) {
        // Ensures "<app log dir>/xcrash" exists and returns it without a trailing slash.
        String fullPath = String
                .format(Locale.getDefault()
                        , "%s/xcrash"
                        , context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath());
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    /**
     * 获取错误日志目录路径
     *
     * @param context context
     * @return String
     */
    public static String getErrorLogDir(Context context) {
        // Only builds "<app log dir>/err" and calls no ensure helper, so callers that list or read
        // it must handle a folder that does not exist yet.
        return String.format(Locale.getDefault(), "%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),"err");
    }

    /**
     * 获取指定日期的错误日志目录路径
     *
     * @return String
     */
    public static String getErrorLogDirForTime(Context context, long time) {
        // Appends the compact date of time to the err folder, as in "<app log dir>/err/<date>".
        // Nothing under err is created here.
        return String.format(Locale.getDefault(), "%s/%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),"err",
                DateFormatUtils.formatCompactDate(time));
    }

    /**
     * 获取图像增强目录路径
     *
     * @param context context
     * @return String
     */
    public static String getImageEnhanceDir(@NonNull Context context, String account) {
        // Folder "<root>/account/<account>/ImageEnhance/", a child of the path getAccountDir
        // returns for the same account.
        Objects.requireNonNull(context);
        String fullPath = String.format(Locale.getDefault(), "%s/account/%s/%s/"
                , StorageRootProvider.getPreferredRoot(context), account, "ImageEnhance");
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getImageEnhanceTempDir(@NonNull Context context, String account) {
        // Calls getImageEnhanceDir first, which ensures the parent folder, and then ensures the
        // "temp" child.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/", getImageEnhanceDir(context, account), "temp");
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getImageEnhanceTempFile(@NonNull Context context, String account) {
        // Each call names a JPEG by the current millisecond stamp, so two calls within the same
        // millisecond get the same name.
        String fullPath = String.format(Locale.getDefault(), "%s/%s.jpg"
                , getImageEnhanceTempDir(context, account)
                , DateFormatUtils.formatMillisStamp(System.currentTimeMillis()));
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 获取info log目录路径
     *
     * @param context context
     * @return String
     */
    public static String getInfoLogDir(Context context) {
        // Info counterpart of getErrorLogDir: it builds the path only and ensures nothing.
        return String.format(Locale.getDefault(), "%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),"info");
    }

    public static String getInfoLogDirForTime(Context context, long time) {
        // Info counterpart of getErrorLogDirForTime, giving "<app log dir>/info/<date>" without
        // ensuring it.
        return String.format(Locale.getDefault(), "%s/%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),"info",
                DateFormatUtils.formatCompactDate(time));
    }

    /**
     * 获取ipc-bind-log路径
     *
     * @param context context
     * @return String
     */
    public static String getIpcBindLogPath(Context context) {
        // A single file, "ipc-bind-log.log", placed directly in the app log dir rather than in a
        // subfolder.
        String fullPath = String
                .format(Locale.getDefault()
                        , "%s/%s.log"
                        , context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(), "ipc-bind-log");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 获取log目录路径
     *
     * @param context context
     * @return String
     */
    public static String getLogDir(Context context) {
        // Returns the absolute path of the app-private log dir, which getDir creates when it is
        // absent.
        String fullPath = String
                .format(Locale.getDefault(), "%s"
                        , context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath());
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getAppRootDir(FragmentActivity activity) {
        // Returns the preferred storage root with a trailing slash, ensuring the directory.
        String fullPath = String.format(Locale.getDefault(), "%s/", StorageRootProvider.getPreferredRoot(activity));
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    @Nullable
    public static String getPushImagePath(@NonNull Context context, @Nullable IpcNotiMsgInfo notiMsgInfo) {
        // Returns null when there is no message, or when its image URL is empty or is "_" after
        // trimming. Callers must treat null as nothing to save.
        Objects.requireNonNull(context);
        if (notiMsgInfo == null) {
            return null;
        }

        String urlHttp = notiMsgInfo.getImageUrl();
        if (TextUtils.isEmpty(urlHttp)
                || "_".equals(urlHttp.trim())) {
            return null;
        }

        long beginTime = notiMsgInfo.getBeginTime();
        // beginTime is in seconds; multiplying by 1000 gives the milliseconds used for the date
        // folder, while the file name keeps the seconds value. For example, 1700000000 with a
        // ".png" URL gives "1700000000.png".
        String dateTime = CalendarUtils.formatCompactDate(beginTime * 1000);
        String subfixImg = ".jpg";
        // The suffix runs from the last dot in the last path segment to its end, so ".../a/b.png"
        // gives ".png". With no dot in that segment the default ".jpg" is kept.
        String lastSegment = Uri.parse(urlHttp).getLastPathSegment();
        if (lastSegment != null && lastSegment.contains(".")) {//推送预览图使用与http一致的后缀名称
            subfixImg = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        String fileName = beginTime + subfixImg;
        return String.format("%s/%s/%s/%s", getPushTempDir(context), dateTime,
                notiMsgInfo.getDeviceId(), fileName);
    }

    public static String getPushTempDir(Context context) {
        // Uses getStorageRoot rather than the preferred root, and falls back to the app cache dir
        // when that root is null or empty. The result is "<root>/temp/push/".
        String preferRoot = StorageRootProvider.getStorageRoot(context);
        if (TextUtils.isEmpty(preferRoot)) {
            preferRoot = context.getCacheDir().getAbsolutePath();
        }
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/", preferRoot, "temp", "push");
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getRecordPath(Context context, String account, int deviceId) {
        // Names the recording by the current epoch milliseconds inside
        // "<root>/record/<account>/<deviceId>/<date>/".
        long timeInMills = System.currentTimeMillis();
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%d.mp4",
                StorageRootProvider.getPreferredRoot(context),
                "record", account, deviceId,
                DateFormatUtils.formatCompactDate( timeInMills), timeInMills);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getIndexedRecordFilePath(Context context, String account, final int deviceId,
                                                  String timezoneId, String sourceType,
                                                  int channelId, boolean simpleChannel) {
        // Builds the same record stem as getRecordFilePath, but from the current time. storeDir
        // holds the file path without its extension, and ".mp4" is added last, after the optional
        // channel letter.
        long currentTime = System.currentTimeMillis();
        String storeDir = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%s_%s_%s",
                StorageRootProvider.getPreferredRoot(context),
                "record", account, deviceId,
                DateFormatUtils.formatCompactDate( currentTime),
                sourceType,
                timezoneId,
                DateFormatUtils.formatMillisStamp(currentTime));

        if (simpleChannel) {
            storeDir = String.format("%s_%c", storeDir, (char) ('A' + channelId));
        }
        String fullPath = String.format(Locale.getDefault(), "%s.mp4", storeDir);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 获取数据库 pw_app.db 的路径
     * @param context app context
     * @return 数据库文件的绝对路径，不存在时为 null
     */
    public static String getExistingDatabasePath(Context context) {
        // getDatabasePath only resolves the location, so existence is checked here; callers get
        // null rather than a path to a database that is not there.
        File dbFile = context.getDatabasePath("pw_app.db");
        if (dbFile.exists()) {
            return dbFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取封面图所在目录
     *
     * @param context context
     * @return String
     */
    public static String getDeviceThumbnailDir(Context context, String account) {
        // Folder "<root>/thumbnail/<account>/device/", which holds the per-device cover images
        // from getDeviceThumbnailFile.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/",
                StorageRootProvider.getPreferredRoot(context),
                "thumbnail", account, "device");

        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    /**
     * 获取封面图路径
     *
     * @param context context
     * @return String
     */
    public static String getDeviceThumbnailPath(Context context, String account, int deviceId) {
        // Channel 0 selects the file name without a channel suffix.
        return getDeviceThumbnailFile(context, account, deviceId, 0);
    }

    /**
     * 获取封面图路径
     *
     * @param context context
     * @return String
     */
    @NonNull
    public static String getDeviceThumbnailFile(Context context, String account, int deviceId, int channelId) {
        String fullPath;
        // Channel 0 maps to "<deviceId>.jpg" and any other channel to
        // "<deviceId>_<channelId>.jpg", so device 7 channel 3 gives "7_3.jpg". The same arguments
        // always yield the same file, so a new cover replaces the old one.
        if (channelId == 0) {
            fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d.jpg",
                    StorageRootProvider.getPreferredRoot(context),
                    "thumbnail", account, "device", deviceId);
        } else {
            fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d_%d.jpg",
                    StorageRootProvider.getPreferredRoot(context),
                    "thumbnail", account, "device", deviceId, channelId);
        }
        Logger3.debug("BizFileUtil getThumbnailFullPath - account:" + account
                + " deviceId: " + deviceId
                + " channelId: " + channelId
                + " fullPath: " + fullPath);
        FileUtils2.ensureParentDirectory(fullPath);

        return fullPath;
    }

    /**
     * 生成Memento缩略图文件路径
     *
     * @param context -
     * @param account -
     * @param deviceId -
     * @param cloudRoomSn -
     * @return java.lang.String
     */
    public static String getThumbnailJpegPath(Context context, String account, int deviceId, String cloudRoomSn) {
        // Appends ".jpeg" to the memento path from FilePathUtil; no folder is ensured here.
        return FilePathUtil.getMementoFilePath(context, account, deviceId, cloudRoomSn) + ".jpeg";
    }

    /**
     * 获取合成图文件路径
     */
    public static String getUnionImagePath(Context context, String account, int deviceId) {
        // The path is fixed per account and device, "<root>/union/<account>/<deviceId>_union.jpg",
        // so each new composite overwrites the previous one.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%d_%s.jpg",
                StorageRootProvider.getPreferredRoot(context),
                "union", account, deviceId, "union");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 获取Xlog目录路径
     *
     * @param context context
     * @return String
     */
    public static String getXlogDir(Context context) {
        // Built on getLogDir, giving "<app log dir>/xlog" without a trailing slash.
        String fullPath = String.format(Locale.getDefault(), "%s/xlog", getLogDir(context));
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * 获取上传日志 log.zip压缩文件路径
     *
     * @param context context
     * @return String
     */
    public static String getLogZipPath(Context context) {
        // Returns null when the app temp dir cannot be obtained. Otherwise it returns a fixed
        // "log.zip" inside that dir, so each new archive replaces the last.
        if (context.getDir("temp", Context.MODE_PRIVATE) == null) {
            LogUtil.error("context.getDir is null");
            return null;
        }
        String fullPath = String.format(Locale.getDefault(), "%s/%s.zip"
                , context.getDir("temp", Context.MODE_PRIVATE).getAbsolutePath()
                , "log");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

}
