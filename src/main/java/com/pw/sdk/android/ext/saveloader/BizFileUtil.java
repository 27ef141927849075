/*
 * Builds file-system paths for the app's logs, captures, recordings, thumbnails, alarm pictures,
 * union images and zip archives, and most methods create the needed directories before returning.
 * Media paths are built under StorageRootProvider.getStorageRoot, logs under the private "log"
 * directory from Context.getDir, and the zip path under the private "temp" directory. Many names
 * embed either the current time or a given timestamp, formatted through CalendarUtils and
 * DateFormatUtils. Callers receive a path and write the file themselves. copySandFileToExternalUri
 * copies a private file out to a content Uri, and isThumbnailNeedRefresh checks the modification
 * time of the file at the path from getThumbnailFullPath.
 */
package com.pw.sdk.android.ext.saveloader;

import app.log2.AppLog;

import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;

import app.storage.StorageRootProvider;



import app.fileio.FileUtils2;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.pw.sdk.android.biz.SdkFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * business file manager
 */

public class BizFileUtil {

    final static String TAG = "BizFileUtil";

    /**
     * The target Uri is opened before the source is checked, so a missing source file leaves the
     * target opened with nothing written and still returns true; any exception, including one from
     * openOutputStream, returns false.
     */
    public static boolean copySandFileToExternalUri(Context context, String sandFilePath, Uri externalUri) {
        ContentResolver resolver = context.getContentResolver();
        FileInputStream is = null;
        OutputStream os = null;
        try {
            os = resolver.openOutputStream(externalUri);
            File decFile = new File(sandFilePath);
            if (decFile.exists()) {
                is = new FileInputStream(decFile);
                // Copies in 1024-byte chunks and flushes after every chunk, so bytes reach the
                // resolver's stream as they are read.
                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    os.flush();
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("PwLog", "copy SandFile To ExternalUri. e = " + e.toString());
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            // Runs on both success and failure; errors while closing are only logged, and the
            // value already returned by the try or catch still stands.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                Log.d("PwLog", " input stream and output stream postClose successful.");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PwLog", " input stream and output stream postClose fail. e = " + e.toString());
            }
        }
    }

    // create business error log file
    public static String createErrorLogFile(Context context) {
        // Gives <app log dir>/err/error_log.log; getDir creates the "log" directory if needed, and
        // ensureParentDirectory makes sure "err" exists before a logger opens the file.
        String dstPath = String.format(Locale.getDefault(), "%s/%s/%s.log",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                "err", "error_log");
        FileUtils2.ensureParentDirectory(dstPath);
        return dstPath;
    }

    // create business info log file
    public static String createInfoLogFile(Context context) {
        // Same layout as createErrorLogFile, using the "info" folder and info_log.log.
        String dstPath = String.format(Locale.getDefault(), "%s/%s/%s.log",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                "info", "info_log");
        FileUtils2.ensureParentDirectory(dstPath);
        return dstPath;
    }

    public static String formatS3ZipLogFileName(String id, String appPackageName, String appVer, String clientType,
                                                String uniqueCode) {

        //id_appPackageName_appVer_clientType_uniqueCode_time.zip
        String time = CalendarUtils.formatDateTime(System.currentTimeMillis());
        AppLog.log("BizFileUtil formatS3LogFileName - account: " + id + " appName: " + appPackageName + " osName: " + appVer +
                " logType: " + clientType + " devType: " + uniqueCode + " dateTimeStr: " + time);
        // Spaces are stripped from the id and the package name, and the fixed marker text is
        // removed from the id; replaceAll takes a regex, but neither pattern holds special
        // characters, so both match literally.
        String name = id.replaceAll(" ", "").replaceAll("#virtavo#", "") + "_" + appPackageName.replaceAll(" ", "") + "_" + appVer
                + "_" + clientType + "_" + uniqueCode + "_" + time + ".zip";
        AppLog.log("BizFileUtil formatS3LogFileName - formatName: " + name);
        return name;
    }

    /**
     * Returns the directory <root>/account/<account>/ with a trailing slash, creating it if it is
     * missing.
     */
    public static String getAccountImgPath(Context context, String account) {
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/", StorageRootProvider.getStorageRoot(context),
                "account", account);
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    /**
     * Builds exactly the same directory as getAccountImgPath.
     */
    public static String getAiImgPath(Context context, String account) {
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/", StorageRootProvider.getStorageRoot(context),
                "account", account);
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    /**
     * Get full picture path with alarm timestamp
     *
     * @param app       {@link Application}
     * @param account   user's account
     * @param devId     device id
     * @param timestamp unit ms
     */
    public static String getAlarmPictureFullPath(Application app, String account, int devId, long timestamp) {

        // Integer division truncates milliseconds to whole seconds, so 1500 ms becomes
        // "alarm_1.jpeg", and two alarms within the same second share one file name.
        timestamp /= 1000;

        String fullPath = StorageRootProvider.getStorageRoot(app) +
                "/" + account +
                "/" + devId +
                "/picture" +
                "/alarm" +
                "/thumbnail" +
                "/alarm" +
                "_" + String.valueOf(timestamp) +
                ".jpeg";
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * Get full picutre index file path
     *
     * @param application {@link Application}
     * @param account     user's account
     * @param devId       device id
     * @param timestamp   timestamp
     */
    public static String getAlarmPictureIndexFullPath(Application application, String account, int devId, long timestamp) {

        // The index name uses the seconds value of the calendar from millisToDayCalendar, not the
        // raw timestamp; the file sits in picture/alarm, one level above the thumbnail folder used
        // by getAlarmPictureFullPath.
        long time = CalendarUtils.millisToDayCalendar(timestamp).getTimeInMillis() / 1000;

        String fullPath = StorageRootProvider.getStorageRoot(application) +
                "/" + account +
                "/" + devId +
                "/picture" +
                "/alarm" +
                "/alarm" +
                "_" + time +
                ".index";

        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    // A sub directory under thumbnail
    public static String getAlarmThumbnailFullPath(Context context, String account) {
        // Creates <root>/thumbnail/<account>/alarm/, the folder above the per-device date folders
        // built by the four-argument overload.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/", StorageRootProvider.getStorageRoot(context),
                "thumbnail", account, "alarm");
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getCaptureFileName(Context context, String filePathName) {
        if (TextUtils.isEmpty(filePathName)) return "";

        // Removes the first '/' and keeps the text after the last remaining '/':
        // "/r/capture/a.jpg" gives "a.jpg"; if no '/' remains, lastIndexOf returns -1 and the
        // whole string is returned.
        String afterFixRootPath = filePathName.replaceFirst("/","");
        return afterFixRootPath.substring(afterFixRootPath.lastIndexOf("/") + 1);
    }

    @Deprecated
    public static String getCaptureFullPath(Context context, String account, int channel) {
        // The file name is the current millisecond time, placed under a folder named by today's
        // formatted date.
        long time = System.currentTimeMillis();
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%d.jpg", StorageRootProvider.getStorageRoot(context),
                "capture", account, channel, CalendarUtils.formatDate(time), time);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    /**
     * convert a full absolute path to relative path
     */
    public static String getCaptureRelativePath(Context context, String captureSavePathName) {

        if (TextUtils.isEmpty(captureSavePathName)) return "";

        // replaceFirst treats the root path as a regex; for root "/r", the input
        // "/r/capture/acc/3/day/x.jpg" yields "capture/acc/3/day". If no '/' is left after
        // stripping, lastIndexOf is -1 and substring throws.
        String afterFixRootPath = captureSavePathName.replaceFirst(StorageRootProvider.getRootPath(context), "")
                .replaceFirst("/", "");
        return afterFixRootPath.substring(0, afterFixRootPath.lastIndexOf("/"));
    }

    // get a cloud video file full path for disk save
    public static String getCloudFullPath(Context context, String account, int channelNum, long startTime,
                                          String type, String fullFileName, int fileDetailType, boolean isExistSameTime) {
        String fullWithoutFileType;
        // Both the date folder and the time in the name come from startTime rather than the
        // current clock, so one clip always maps to the same path.
        fullWithoutFileType = String.format(Locale.getDefault(),
                "%s/%s/%s/%d/%s/%s_%s_%s",
                StorageRootProvider.getStorageRoot(context),
                "record",
                account,
                channelNum,
                CalendarUtils.formatDate(startTime),
                fullFileName,
                type,
                DateFormatUtils.formatTime(startTime));
        if(isExistSameTime){
            // When another file has the same time, a letter derived from fileDetailType is
            // appended: 0 gives "_A", 1 gives "_B".
            fullWithoutFileType = String.format("%s_%c", fullWithoutFileType, (char) (fileDetailType+'A'));
        }
        String fullPath = String.format(Locale.getDefault(),
                "%s.mp4",
                fullWithoutFileType);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getCrashLogDir(Context context) {
        // Creates <log dir>/xcrash as a directory and returns it without a trailing slash.
        String fullPath = String.format(Locale.getDefault(), "%s/xcrash",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath());
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getErrorLogPath(Context context) {
        // Unlike createErrorLogFile, no directory is created here; this is the folder that holds
        // error_log.log.
        return String.format(Locale.getDefault(), "%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                "err");
    }

    public static String getErrorLogPathByDay(Context context, long timestamp) {
        // Adds a per-day subfolder named by CalendarUtils.formatDate(timestamp); the subfolder is
        // not created.
        return String.format(Locale.getDefault(), "%s/%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                "err",
                CalendarUtils.formatDate(timestamp));
    }

    public static String getInfoLogPath(Context context) {
        // Returns the info log folder without creating it, matching the folder used by
        // createInfoLogFile.
        return String.format(Locale.getDefault(), "%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                "info");
    }

    public static String getInfoLogPathByDay(Context context, long timestamp) {
        return String.format(Locale.getDefault(), "%s/%s/%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                "info",
                CalendarUtils.formatDate(timestamp));
    }

    public static String getIpcLogFullPath(Context context) {
        // Fixed name ipc-bind-log.log directly in the log directory, so every call returns the
        // same file path.
        String fullPath = String.format(Locale.getDefault(), "%s/%s.log",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                "ipc-bind-log");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getLogFullPath(Context context) {
        // Returns the log directory itself; getDir has already created it, and
        // ensureParentDirectory only concerns the directory above it.
        String fullPath = String.format(Locale.getDefault(), "%s",
                context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath());
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getMsgFeedbackImgPath(FragmentActivity activity) {
        // Returns the storage root with a trailing slash, creating it if it is missing.
        String fullPath = String.format(Locale.getDefault(), "%s/", StorageRootProvider.getStorageRoot(activity));
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    // get a record video file full path for disk save
    public static String getRecordFullPath(Context context, String account, int channelNum,
                                           String type, String fullFileName, int fileDetailType, boolean isExistSameTime) {
        // Unlike getCloudFullPath, both the date folder and the time part of the name come from
        // the current clock.
        long time = System.currentTimeMillis();
        String fullWithoutFileType;
        fullWithoutFileType = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%s_%s_%s", StorageRootProvider.getStorageRoot(context),
                "record", account, channelNum, CalendarUtils.formatDate(time), fullFileName,
                type, DateFormatUtils.formatTime(time));
        if(isExistSameTime){
            fullWithoutFileType = String.format("%s_%c", fullWithoutFileType, (char) (fileDetailType+'A'));
        }
        String fullPath = String.format(Locale.getDefault(), "%s.mp4", fullWithoutFileType);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getSqliteDbFullDir(Context context) {
        // Returns the database file's own absolute path, not a directory, or null when pw_app.db
        // does not exist yet.
        File dbFile = context.getDatabasePath("pw_app.db");
        if (dbFile.exists()) {
            return dbFile.getAbsolutePath();
        }
        return null;
    }

    // A sub directory under thumbnail
    public static String getThumbnailFullPath(Context context, String account) {
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/", StorageRootProvider.getStorageRoot(context),
                "thumbnail", account, "device");
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getTimeScaleThumbnailPath(Context context, String account, int bNo, String fileName) {
        // Delegates the base path to SdkFileUtil and only appends ".jpeg".
        return SdkFileUtil.getTimeScaleFullPath(context, account, bNo, fileName) + ".jpeg";
    }

    // local union save full path where create after union target file
    public static String getUnionDstFullPath(Context context, String account, int channelNum) {
        // The name depends only on the account and channel, for example 4_union.jpg, so repeated
        // calls return the same path.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%d_%s.jpg", StorageRootProvider.getStorageRoot(context),
                "union", account, channelNum, "union");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    // A sub directory under union
    public static String getUnionTempFullPath(Context context, String account) {
        // Creates the temp directory in which the three-argument overload places <channelNum>.jpg
        // files.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/temp", StorageRootProvider.getStorageRoot(context),
                "union", account);
        FileUtils2.ensureDirectoryPath(fullPath);
        return fullPath;
    }

    public static String getXlogPath(Context context) {
        // ensureParentDirectory only guarantees the log directory; the xlog entry itself is not
        // created here.
        String fullPath = String.format(Locale.getDefault(), "%s/xlog", getLogFullPath(context));
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getZipLogDestFileName(int bNo, int cNo) {
        Calendar calendar = Calendar.getInstance();
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        // Only the minute and second of the current time are used, without zero padding, so bNo 2
        // and cNo 5 at minute 7, second 9 give "2_5_7_9.zip", and names repeat every hour.
        return String.format(Locale.getDefault(), "%d_%d_%d_%d.zip", bNo, cNo, minutes, seconds);
    }

    /**
     * zip log directory abs path
     *
     * @param context android context
     * @return zip log file
     */
    public static String getZipLogFullPath(Context context) {
        // Logs and returns null when getDir yields null; otherwise every call returns the same
        // <temp dir>/log.zip path.
        if (context.getDir("temp", Context.MODE_PRIVATE) == null) {
            AppLog.error("context.getDir is null");
            return null;
        }
        String fullPath = String.format(Locale.getDefault(), "%s/%s.zip",
                context.getDir("temp", Context.MODE_PRIVATE).getAbsolutePath(),
                "log");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static boolean isThumbnailNeedRefresh(Context context, String account, int didNo) {
        // thumbnail file full path
        String fullPath = BizFileUtil.getThumbnailFullPath(context, account, didNo);

        // file last modified time ms
        long lastModifiedTime = FileUtils2.getLastModified(fullPath);
        // A modification time of 0 is treated as no usable thumbnail, so a refresh is reported.
        if (lastModifiedTime == 0) {
            return true;
        }

        // today's start time and end time
        Calendar startCalendar = Calendar.getInstance();
        startCalendar = CalendarUtils.startOfDay(startCalendar);
        // The clone keeps the start calendar unchanged while the end is moved one day ahead,
        // giving a window [start, start + 1 day).
        Calendar endCalendar = (Calendar) startCalendar.clone();
        endCalendar.add(Calendar.DAY_OF_MONTH, 1);

        // if file last modified time in today's time range,
        // then it's newest thumbnail, donot need refresh
        return lastModifiedTime < startCalendar.getTimeInMillis() || lastModifiedTime >= endCalendar.getTimeInMillis();
    }

    public static String getAlarmThumbnailFullPath(Context context, String account, int didNo, long timestamp) {
        // /rootPath/thumbnail/account/alarm/did/date/timestamp.jpg
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d/%s/%d.jpg",
                StorageRootProvider.getStorageRoot(context),
                "thumbnail",
                account,
                "alarm",
                didNo,
                CalendarUtils.formatDate(timestamp),
                timestamp);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getThumbnailFullPath(Context context, String account, int didNo) {
        // Passes bNo 0, which yields <didNo>.jpg rather than <didNo>_0.jpg.
        return getThumbnailFullPath(context, account, didNo, 0);
    }

    // A sub directory under union
    public static String getUnionTempFullPath(Context context, String account, int channelNum) {
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/temp/%d.jpg", StorageRootProvider.getStorageRoot(context),
                "union", account, channelNum);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getThumbnailFullPath(Context context, String account, int didNo, int bNo) {
        String fullPath;
        // bNo 0 gives <didNo>.jpg and any other value gives <didNo>_<bNo>.jpg; for example, didNo
        // 12 and bNo 3 give 12_3.jpg.
        if (bNo == 0) {
            fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d.jpg", StorageRootProvider.getStorageRoot(context),
                    "thumbnail", account, "device", didNo);
        } else {
            fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d_%d.jpg", StorageRootProvider.getStorageRoot(context),
                    "thumbnail", account, "device", didNo, bNo);
        }
        AppLog.log("BizFileUtil getThumbnailFullPath - account:" + account +
                " deviceId: " + didNo + " channelId: " + bNo + " fullPath: " + fullPath);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    @Deprecated
    public static String getZipLogDestFileName(String appVer, String clientType, String osName, String deviceId, String bundleId) {
        String dateTimeStr = CalendarUtils.formatDateTime(System.currentTimeMillis());
        // The date-time comes first here, unlike formatS3ZipLogFileName, which puts the time last.
        return String.format(Locale.getDefault(), "%s_%s_%s_%s_%s_%s.zip", dateTimeStr, osName, deviceId, bundleId, appVer, clientType);
    }

    // get a captured picture full path for disk save
    public static String getCaptureFullPath(Context context, String account, int deviceId, String did, String alias, int bNo, boolean isGeneratedDuplicateName) {
        long time = System.currentTimeMillis();
        // The folder is keyed by deviceId and today's date, while the file name uses alias, did
        // and the current time.
        String dirPath = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/",
                StorageRootProvider.getStorageRoot(context),
                "capture",
                account,
                deviceId,
                CalendarUtils.formatDate(time));
        String nameNoSuffix;
        String captureTime = DateFormatUtils.formatTime(time);
        nameNoSuffix = String.format("%s_%s_%s", alias, did, captureTime);
        if (isGeneratedDuplicateName) {
            // A duplicate name gets a letter offset from 'A': bNo 0 gives "_A" and bNo 2 gives
            // "_C"; a bNo of 26 moves past 'Z' to '['.
            nameNoSuffix = String.format("%s_%c", nameNoSuffix, (char) (bNo + 'A'));
        }
        String fullPath = String.format(Locale.getDefault(), "%s%s%s", dirPath, nameNoSuffix, ".jpg");
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getRecordFullPath(Context context, String account, int channelNum) {
        long time = System.currentTimeMillis();
        // The file name is the raw current millisecond time, placed under today's date folder.
        String fullPath = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%d.mp4", StorageRootProvider.getStorageRoot(context),
                "record", account, channelNum, CalendarUtils.formatDate(time), time);
        FileUtils2.ensureParentDirectory(fullPath);
        return fullPath;
    }

    public static String getRecordFullPath(Context context, String account) {
        // Creates the per-account record directory and returns it without a trailing slash.
        String savePath = String.format(Locale.getDefault(), "%s/%s/%s", StorageRootProvider.getStorageRoot(context),
                "record", account);
        FileUtils2.ensureDirectoryPath(savePath);
        return savePath;
    }

    public static String getCaptureFullPath(Context context, String account) {
        // Creates the per-account capture directory and returns it without a trailing slash.
        String savePath = String.format(Locale.getDefault(), "%s/%s/%s", StorageRootProvider.getStorageRoot(context),
                "capture", account);
        FileUtils2.ensureDirectoryPath(savePath);
        return savePath;
    }
}
