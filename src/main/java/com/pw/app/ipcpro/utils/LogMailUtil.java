/*
 * Packs the app log folder into one zip file and delivers it in two ways: an upload through the
 * SDK user module, and a mail with the zip attached. The database folder is added to the zip when
 * one exists. The three entry points (bind log, call-device log and background log) each build a
 * subject line from the app name, version, user name and custom device id, and a body of phone and
 * Wi-Fi details, before they hand off. Every path writes to the single zip path from
 * StoragePathUtil, deleting it first. Each delivery ends with copyLogToExternalStorage, which
 * rebuilds that same zip, so that copy must come after the upload and the mail have used the file.
 * The bind MAC saved in BizSpConfig is shared state: it picks the "wifi" or "lowpower" device tag
 * in the cloud file name, and it decides whether a bind log is sent at all.
 */
package com.pw.app.ipcpro.utils;

import app.resource.ResourceUtils;

import app.datetime.DateFormatUtils;

import app.util.collection.ListUtils;

import app.storage.StorageRootProvider;

import app.datetime.CalendarUtils;

import app.fileio.FileUtils2;

import threading.ThreadExecUtil;

import app.device.ZipUtil;

import app.device.AppUtils;

import app.country.StoragePathUtil;

import app.log2.Logger3;

import mail.MailHelper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.constant.feedback.PwStringMapFeedback;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import com.qq.e.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class LogMailUtil {
    /**
     * Returns true when either the cloud upload or the mail reports success. The cloud result
     * starts as true, so a skipped upload still makes this return true; an exception in the
     * upload step counts as a failed upload.
     */
    public static boolean sendLogMail(Context context, String subject, String content, String logType) {
        Logger3.debug("[LogMailUtil]sendLogMail, title: " + subject + ", content: " + content + ", logType: " + logType);
        // With no zip path, this returns false before anything is zipped, uploaded or mailed.
        String zipPath = StoragePathUtil.getLogZipPath(context);
        if (zipPath == null) {
            return false;
        }
        // Removing the previous zip means the file holds only this run's entries, not a mix with
        // an earlier archive.
        FileUtils2.deletePathRecursively(zipPath);
        ZipOutputStream zos = null;

        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            // The log folder is the root of the archive, and its entries are stored under the
            // folder's own name.
            File zipFile = new File(StoragePathUtil.getLogDir(context));

            String sqlLiteFolderPath = StoragePathUtil.getExistingDatabasePath(context);
            // isSpace treats null, empty and whitespace-only paths as "no database". In that case
            // only the log folder is zipped. Otherwise zipDirectory adds the database folder next
            // to it.
            if (com.blankj.utilcode.util.StringUtils.isSpace(sqlLiteFolderPath)) {
                Logger3.debug("[LogMailUtil]sendLogMail sqlLite db file not exist");
                ZipUtil.addToZip(zipFile, zipFile.getName(), zos);
            } else {
                File sqlLiteFile = new File(sqlLiteFolderPath);
                Logger3.debug("[LogMailUtil]sendLogMail sqlLite db file exist");
                ZipUtil.zipDirectory(zipFile, sqlLiteFile, zipFile.getName(), zos);
            }

            // The explicit close finishes the zip so that it is complete before the upload and the
            // mail read it. On an exception, closeIO in the finally block closes the stream
            // instead, the error is only logged, and the possibly partial zip is still sent.
            zos.close();
        } catch(Exception e) {
            Logger3.error("[LogMailUtil]feedBack exception zip file exception.", e);
        } finally {
            CloseUtils.closeIO(zos);
        }

        // 上传s3
        boolean uploadCloudRes = true;
        try {
            String appNameZip = ResourceUtils.readString(context, R.string.app_name);
            // Spaces are dropped from the app name for the cloud file name, so "My App" becomes
            // "MyApp".
            appNameZip = appNameZip.replaceAll(" ","");
            String bindMac = BizSpConfig.getIpcBindMacLog(context);
            String deviceParam = "wifi";
            boolean isBindMacEmpty = com.blankj.utilcode.util.StringUtils.isSpace(bindMac);
            boolean uploadS3 = true;
            if (! isBindMacEmpty){
                // The second field of the saved MAC value, split on ':', is the device key. For
                // example, "a:b:c" gives key "b". A value with no colon leaves the key null, which
                // is only logged before the device is built.
                String[] bindMacSplit = bindMac.split(":");
                String key = null;
                if (bindMacSplit.length >= 2) {
                    key = bindMacSplit[1];
                }
                if(TextUtils.isEmpty(key)){
                    Logger3.debug("[LogMailUtil][Feedback]sendLogMail deviceParam is empty. bindMac=" + bindMac);
                }
                // A device built from the key that reports low power switches the tag to
                // "lowpower". Any other device keeps "wifi".
                PwDeviceBase device = DeviceDataUtil.createDeviceByParams(key);
                if (device.isLowPower()){
                    deviceParam = "lowpower";
                }
            } else if (com.blankj.utilcode.util.StringUtils.equals(logType, "ipcbindlog")) {
                uploadS3 = false;
                Logger3.debug("[LogMailUtil][Feedback]sendLogMail 自动上传日志返回，bindMac is null");
            }
            Logger3.debug("[LogMailUtil][Feedback]sendLogMail upload s3=[" + uploadS3 +"].");
            if (uploadS3)
            {
                String destCloudFileName = StoragePathUtil.formatS3LogFileName(AppClient.getInstance().getUserName(), appNameZip, "Android", logType, deviceParam);
                Logger3.debug("[LogMailUtil][Feedback]sendLogMail upload s3 path=[" + zipPath + "], length=[" + FileUtils.getLength(zipPath) +"], destCloudFileName=["+destCloudFileName+"].");
                // The real upload result replaces the initial true on this path.
                uploadCloudRes = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(zipPath, destCloudFileName);
                Logger3.debug("[LogMailUtil]feedBack uploadCloudResult=[" + uploadCloudRes + "].");
            }
        } catch(Exception e) {
            Logger3.error("[LogMailUtil]sendLogMail updateS3 exception", e);
            uploadCloudRes = false;
        }
        // 发送邮件
        long dateLenth = FileUtils.getLength(zipPath);
        // The mail is sent whatever the upload result was, with the same zip path as its only
        // attachment.
        boolean bRes = MailHelper.MailSender.sendMail(context.getApplicationContext(), subject, content, new String[]{zipPath});

        Logger3.debug("[LogMailUtil]sendLogMail path=[" + zipPath + "], length=[" + dateLenth + "], sendMail=[" + bRes + "].");
        // This rebuilds the zip at the same path, which is why it runs after the mail, not before
        // it.
        copyLogToExternalStorage(context);
        return uploadCloudRes || bRes;
    }

    /**
     * Does nothing unless a bind MAC is saved. Because of that check, the "ipcbindlog" skip in
     * sendLogMail never applies on this path. When either delivery succeeds, the bind log folder
     * and the saved MAC are cleared, so later calls return early until a new MAC is saved.
     */
    public static void sendIpcBindLogMail(Context context) {
        Logger3.debug("[LogMailUtil][bind]sendIpcBindLogMail: start.");
        String bindMac = BizSpConfig.getIpcBindMacLog(context);
        Logger3.debug("[LogMailUtil]sendIpcBindLogMail end bindMac=[" + bindMac + "].");
        if(com.blankj.utilcode.util.StringUtils.isSpace(bindMac)) {
            Logger3.debug("[LogMailUtil]sendIpcBindLogMail end bindMac is null");
            return;
        }

        // The subject title is the feedback string resource wrapped in square brackets.
        String title = String.format("[%s]", ResourceUtils.readString(context, PwStringMapFeedback.getStringResId(1)));
        String caid = new AppStorage(context).getCustomAndroidDeviceId();
        String username = BizAccount.getLatestLoginUserName2();
        String appName = ResourceUtils.readString(context, R.string.app_name);
        String appVersionName = AppUtils.getVersionName(context.getApplicationContext());
        int appVersionNum = AppUtils.getVersionCode(context.getApplicationContext());
        // The body lists the phone model, API level and Wi-Fi details as WifiInfo returns them;
        // the IP is the raw int from getIpAddress.
        WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String mobileInfo = " phone_model:" + Build.MODEL + " phone_api:" + Build.VERSION.SDK_INT + " phone_wifi:" + wifiInfo.getSSID() + " phone_ip:" + wifiInfo.getIpAddress() + " phone_mac:" + wifiInfo.getMacAddress() + " phone_linkspeed:" + wifiInfo.getLinkSpeed() + " phone_rssi:" + wifiInfo.getRssi() + "  ";

        String subjectStr = "Android " + title + ":" + "ipc-bind-log-feedback " + appName
                + " V:" + appVersionName + "" + "(" + appVersionNum + ")"+" name:" + username + " caid:" + caid;

        boolean bRes = sendLogMail(context, subjectStr, mobileInfo, "ipcbindlog");
        Logger3.debug("[LogMailUtil]sendIpcBindLogMail: sendLogMail=[" + bRes + "].");
        // On failure the bind log folder and the saved MAC are kept, so a later call sends them
        // again.
        if(bRes) {
            try {
                FileUtils2.deletePathRecursively(StoragePathUtil.getIpcBindLogPath(context));
            }catch (Exception e){
                e.fillInStackTrace();
            }
            // With this key removed, the isSpace check at the top ends later calls before any
            // work.
            BizSpConfig.deleteByKey(context, "SP_KEY_IPC_BIND_MAC_LOG");
        }
    }

    /**
     * Exports a freshly built log zip to the "output/log" folder under the storage root. Returns
     * false when the zip was not produced or the folder cannot be created; otherwise it returns
     * the copy result.
     */
    public static boolean copyLogToExternalStorage(Context context){
        // 日志打包
        String zipPath = zipAllFeedbackFiles(context);
        if(!FileUtils.isFileExists(zipPath))
            return false;

        String outDirPath = StorageRootProvider.getRootPath(context) + "/output/log/";
        // Deleting the whole output folder first leaves only the newest exported zip there.
        if(FileUtils2.fileExists(outDirPath)){
            FileUtils2.deletePathRecursively(outDirPath);
        }
        FileUtils2.ensureDirectoryPath(outDirPath);
        if(!FileUtils2.fileExists(outDirPath)){
            Log.i("PwLog","[LogMailUtil]updateLogToExternalStorage() create outputDir failed, path=["+outDirPath+"].");
            return false;
        }

        // The file name is "log_", then the current date and time to the second, then ".zip", so
        // two exports in the same second get the same name.
        String dstPath = "log_" + DateFormatUtils.formatPattern("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".zip";
        dstPath = new File(outDirPath, dstPath).getAbsolutePath();
        FileUtils2.ensureParentDirectory(dstPath);
        boolean bRes = FileUtils.copy(zipPath, dstPath);
        Log.i("PwLog","[LogMailUtil]updateLogToExternalStorage() result=["+bRes+"], src=["+zipPath+"], dst=["+dstPath+"].");
        return bRes;
    }

    /**
     * Sends the local logs with log type "feedback", then asks every known device to upload its
     * own log. The result of sendLogMail is not checked.
     */
    public static void sendCallDeviceLogMail(Context context) {
        Logger3.debug("[LogMailUtil]sendCallDeviceLogMail: start.");

        String title = String.format("[%s]", ResourceUtils.readString(context, PwStringMapFeedback.getStringResId(100)));
        AppStorage appStorage = new AppStorage(context);
        String caid = appStorage.getCustomAndroidDeviceId();
        String username = BizAccount.getLatestLoginUserName2();
        String appName = ResourceUtils.readString(context, R.string.app_name);
        String appVersionName = AppUtils.getVersionName(context.getApplicationContext());
        int appVersionNum = AppUtils.getVersionCode(context.getApplicationContext());
        WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String mobileInfo = " phone_model:" + Build.MODEL + " phone_api:" + Build.VERSION.SDK_INT + " phone_wifi:" + wifiInfo.getSSID() + " phone_ip:" + wifiInfo.getIpAddress() + " phone_mac:" + wifiInfo.getMacAddress() + " phone_linkspeed:" + wifiInfo.getLinkSpeed() + " phone_rssi:" + wifiInfo.getRssi() + "  ";
        String subjectStr = "Android " + title + ":" + "feedback-call-send-device-log " + appName
                + " V:" + appVersionName + "" + "(" + appVersionNum + ")"+" name:" + username + " caid:" + caid;

        sendLogMail(context, subjectStr, mobileInfo, "feedback");
        // The device notices run on a background thread, so this returns without waiting for them.
        notifyDevicesUploadLog();
    }

    /**
     * A background variant of sendLogMail. It zips only the log folder and never the database. It
     * uploads with type "feedback" even when no bind MAC is saved. Its upload flag starts false,
     * so only a real upload success counts. When the mail or the upload succeeds, it asks the
     * server to turn user log upload off for this user.
     */
    public static void sendBackgroundLogMail(Context context, boolean notify) {
        Logger3.debug("[LogMailUtil][BackgroundFeedback]backgroundAutoSendLogMail()， noticeIpcUpload = " + notify);
        // The device notices are queued before the zip work starts, and they run in parallel with
        // it.
        if(notify)
            notifyDevicesUploadLog();

        String title = String.format("[%s]", ResourceUtils.readString(context, PwStringMapFeedback.getStringResId(100)));
        String caid = new AppStorage(context).getCustomAndroidDeviceId();
        String appName = ResourceUtils.readString(context, R.string.app_name);
        String appVersionName = AppUtils.getVersionName(context);
        int appVersionNum = AppUtils.getVersionCode(context);
        String username = BizAccount.getLatestLoginUserName2();
        // The Feedback_Email field is filled only when the user name is an email account;
        // otherwise it is empty.
        String feedbackEmail = PwSdkVerify.PwVerifyUser.isEmailAccount(username) ? username : "";
        String subjectStr = "Android " + title + " " + appName
                + " " + "V:" + appVersionName + "(" + appVersionNum + ")" + " name:" + username + " caid:" + caid
                + " subject:" + "后台自动上传";
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String mobileInfo = " phone_model:" + Build.MODEL + " phone_api:" + Build.VERSION.SDK_INT + " phone_wifi:" + wifiInfo.getSSID() + " phone_ip:" + wifiInfo.getIpAddress() + " phone_mac:" + wifiInfo.getMacAddress() + " phone_linkspeed:" + wifiInfo.getLinkSpeed() + " phone_rssi:" + wifiInfo.getRssi() + " Feedback_Email:" + feedbackEmail + " content: ";

        Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail start deal file.");
        String zipPath = StoragePathUtil.getLogZipPath(context);
        // With no zip path this returns quietly: nothing is sent and log upload is not turned off.
        if (zipPath == null)
            return;

        // 压缩zip文件
        FileUtils2.deletePathRecursively(zipPath);
        ZipOutputStream zos = null;
        try {
            Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail start zip file.");
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            File zipFile = new File(StoragePathUtil.getLogDir(context));
            ZipUtil.addToZip(zipFile, zipFile.getName(), zos);
            Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail end zip file.");
            zos.close();
        } catch(Exception e) {
            Logger3.error("[LogMailUtil][BackgroundFeedback]AutoSendLogMail zip file exception.", e);
        } finally {
            CloseUtils.closeIO(zos);
        }

        // 存s3
        boolean uploadCloudRes = false;
        try {
            String appNameZip = ResourceUtils.readString(context, R.string.app_name);
            appNameZip = appNameZip.replaceAll(" ","");
            String bindMac = BizSpConfig.getIpcBindMacLog(context);
            String deviceParam = "wifi";
            if (!com.blankj.utilcode.util.StringUtils.isSpace(bindMac)){
                String[] bindMacSplit = bindMac.split(":");
                String key = null;
                if (bindMacSplit.length >= 2) {
                    key = bindMacSplit[1];
                }
                if(TextUtils.isEmpty(key)) {
                    Logger3.debug("LogMailUtil[BackgroundFeedback]AutoSendLogMail deviceParam is empty. bindMac=" + bindMac);
                }
                PwDeviceBase device = DeviceDataUtil.createDeviceByParams(key);
                if (device.isLowPower()){
                    deviceParam = "lowpower";
                }
            }
            String destCloudFileName = StoragePathUtil.formatS3LogFileName(AppClient.getInstance().getUserName(),appNameZip, "Android", "feedback", deviceParam);
            Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail destCloudFileName=[" + destCloudFileName + "].");
            long time = SystemClock.elapsedRealtime();
            uploadCloudRes = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(zipPath, destCloudFileName);
            // Elapsed milliseconds divided by 1000 in integer maths gives whole seconds, so 2500
            // ms is logged as 2.
            Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail Time uploadCloud = " + (SystemClock.elapsedRealtime()-time)/1000);
            Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail uploadCloudResult =" + uploadCloudRes);
        } catch(Exception e) {
            Logger3.error("[LogMailUtil][BackgroundFeedback]AutoSendLogMail updateS3 exception", e);
        }

        // 发邮件
        Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail start send.");
        long time = SystemClock.elapsedRealtime();
        boolean bRes = MailHelper.MailSender.sendMail(context, subjectStr, mobileInfo, new String[]{zipPath});
        Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail Time sendMail = " + (SystemClock.elapsedRealtime()-time)/1000);
        Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail end.");
        // This rebuilds the zip at the same path, now with the database folder when one exists,
        // after the mail has used it.
        copyLogToExternalStorage(context);

        if (bRes || uploadCloudRes) {
            Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail upload log success");
            // The log reports success when the returned code is 0.
            int bEnableRes = PwSdk.PwModuleUser.enableUserLogUpload(AppClient.getInstance().getUserName(), false);
            Logger3.debug("[LogMailUtil][BackgroundFeedback]AutoSendLogMail set upload log disable, request result =[" + (bEnableRes == 0) + "].");
        } else {
            Logger3.debug("[LogMailUtil][BackgroundFeedback] upload log failed. bres =[" + bRes + "], uploadCloudRes=[" + uploadCloudRes + "].");
        }
    }

    /**
     * Runs on a background thread. It reads the device list from the repository and sends each
     * device a notice to upload its log. A null or empty list ends the task at once. One exception
     * ends the loop for all remaining devices.
     */
    public static void notifyDevicesUploadLog() {
        ThreadExecUtil.executeBackground("sendNoticeOfUploadIpcLog", new Runnable() {
            @Override
            public void run() {
                try {
                    List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
                    if (ListUtils.isNullOrEmpty(deviceList))
                        return;

                    for (PwDeviceBase device : deviceList) {
                        Logger3.debug("[LogMailUtil]sendNoticeOfUploadIpcLog result=[" + PwSdk.PwModuleDevice.sendNoticeOfUploadIpcLog(device.getDeviceId()) + "].");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the same zip as sendLogMail: the log folder, plus the database folder when one
     * exists. Returns null only when there is no zip path. The path is still returned after a
     * zipping error, so callers should check that the file exists.
     */
    public static String zipAllFeedbackFiles(Context context) {
        String zipPath = StoragePathUtil.getLogZipPath(context);
        if (zipPath == null)
            return null;

        FileUtils2.deletePathRecursively(zipPath);
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            File zipFile = new File(StoragePathUtil.getLogDir(context));

            String sqlLiteFolderPath = StoragePathUtil.getExistingDatabasePath(context);
            if (com.blankj.utilcode.util.StringUtils.isSpace(sqlLiteFolderPath)) {
                Logger3.debug("[LogMailUtil]zipAllFeedbackFile sqlLite db file not exist");
                ZipUtil.addToZip(zipFile, zipFile.getName(), zos);
            } else {
                File sqlLiteFile = new File(sqlLiteFolderPath);
                Logger3.debug("[LogMailUtil]zipAllFeedbackFile sqlLite db file exist");
                ZipUtil.zipDirectory(zipFile, sqlLiteFile, zipFile.getName(), zos);
            }

            zos.close();
        } catch(Exception e) {
            Logger3.error("[LogMailUtil]zipAllFeedbackFile exception zip file exception.", e);
        } finally {
            CloseUtils.closeIO(zos);
        }

        return zipPath;
    }
}
