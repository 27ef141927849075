/*
 * Zips the app's log files into one attachment and delivers it two ways, as a cloud upload and as
 * an email. A job counts as successful when either delivery works. backgroundAutoSendLogMail runs
 * the whole flow itself and, on success, calls enableUserLogUpload with false for the user.
 * sendCallDeviceLogMail and sendIpcBindLogMail each build a mail title and a phone header, then
 * delegate to sendLogMail. Every path deletes and rewrites the single attachment path from
 * LogFileHelper, so two runs at once would share one file. sendNoticeOfUploadIpcLog sends an
 * upload-log notice to each cached device on a background thread.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.AppLog;

import cleanscreen.CleanScreenHandler;

import zip.ZipUtil;

import app.resource.ResourceStrings;

import logfile.LogFileHelper;

import filebytes.FileBytesWriter;

import mail.MailUtil;

import devicecache.DeviceCacheManager;

import collection.CollectionUtil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.biz.BizAccount;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class LogMailUtil {
    private static final String TAG = "LogMailUtil";
    /**
     * The two *_MAIL_TITLE values go into mail titles. APP_FEED_BACK and IPC_BIND_LOG become the
     * logType part of the cloud file name, and LOWPOWER replaces the default "wifi" network type
     * there.
     */
    public static final String BIND_IPC_LOG_MAIL_TITLE = "ipc-bind-log-feedback";
    public static final String FEED_BACK_CALL_DEVICE_LOG_MAIL_TITLE = "feedback-call-send-device-log";
    public static final String APP_FEED_BACK = "feedback";
    public static final String IPC_BIND_LOG = "ipcbindlog";
    public static final String LOWPOWER = "lowpower";
    public static final String WIFI = "wifi";

    //#后台自动上传日志
    public static void backgroundAutoSendLogMail(Context ctx) {
        //发送提醒通知
        AppLog.info("[LogMailUtil][BackgroundFeedback]backgroundAutoSendLogMail()");
        // This is queued first and runs asynchronously, so device notices go out without waiting
        // for the zip, upload or mail below.
        sendNoticeOfUploadIpcLog();

        //发送邮件
        String senderCode = String.format("[%s]", ResourceStrings.getString(ctx , CleanScreenHandler.getStringRes(100)));
        String senderCompany = ResourceStrings.getString(ctx, R.string.app_name);
        String appVersionName = AppUtils.getAppVersion(ctx);
        int appVersionCode = AppUtils.getAppVersionCode(ctx);
        String str_titile = "Android "
                + senderCode + " " + senderCompany + " "
                + "V:" + appVersionName + "(" + appVersionCode + ")";
        String latestLoginUserName = BizAccount.getLatestLoginUserName();
        str_titile += " " + "name:" + latestLoginUserName;

        String email = "";
        // The login name is used as the feedback address only if it validates as an email.
        // Otherwise Feedback_Email stays empty.
        if (PwSdkVerify.PwVerifyUser.isEmailAccount(latestLoginUserName)) {
            email = latestLoginUserName;
        }

        str_titile += " " + "subject:" + "后台自动上传";
        String ipNetworkType = "wifi";

        // The Wi-Fi fields are appended exactly as reported. getIpAddress goes in as the raw int,
        // not dotted text.
        WifiManager mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        String model = Build.MODEL;
        int sdkint = Build.VERSION.SDK_INT;

        String content_head =
                " phone_model:" + model
                        + " phone_api:" + sdkint
                        + " phone_wifi:" + mWifiInfo.getSSID()
                        + " phone_ip:" + mWifiInfo.getIpAddress()
                        + " phone_mac:" + mWifiInfo.getMacAddress()
                        + " phone_linkspeed:" + mWifiInfo.getLinkSpeed()
                        + " phone_rssi:" + mWifiInfo.getRssi()
                        + " Feedback_Email:" + email
                        + " content: ";

        // 压缩日志文件，上传到 S3
        AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail start deal file.");
        String mailAttachmentpath = LogFileHelper.getMailAttachmentPath(ctx);
        // Without an attachment path nothing is zipped, uploaded or mailed, and the user's upload
        // switch is left as it was.
        if (mailAttachmentpath == null) {
            return;
        }
        // The old archive is removed so the zip is rebuilt from scratch. If zipping throws, the
        // error is only logged, and the upload and mail below still run with whatever file is at
        // the path.
        FileBytesWriter.deleteFile(mailAttachmentpath);
        ZipOutputStream zos = null;
        try {
            AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail start zip file.");
            zos = new ZipOutputStream(new FileOutputStream(mailAttachmentpath));
            File logSrcFile  = new File(LogFileHelper.getLogSrcPath(ctx));
            ZipUtil.zipFile(logSrcFile,logSrcFile.getName(),zos);
            AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail end zip file.");
            zos.close();
        } catch (Exception e) {
            AppLog.error("[LogMailUtil][BackgroundFeedback]AutoSendLogMail zip file exception.", e);
        } finally {
            CloseUtils.A5401(zos);
        }

        // Starts false, so an exception anywhere in the block below counts as a failed upload.
        boolean uploadTencentCloudRes = false;
        try {
            String appNoSpaceName = ResourceStrings.getString(ctx, R.string.app_name).replaceAll(" ","");
            String bindMac = BizSpConfig.getIpcBindMacLog(ctx);

            boolean isLowpower = false;
            if (!StringUtils.isSpace(bindMac)) {
                // The bind record is split on ':' and its second field is taken as device
                // parameters. With fewer than two fields, deviceData stays null, is only logged,
                // and is still passed to createDeviceByParams.
                String[] paramsList = bindMac.split(":");
                String deviceData = null;
                if (paramsList.length >= 2) {
                    deviceData = paramsList[1];
                }
                if (TextUtils.isEmpty(deviceData)) {
                    AppLog.info("LogMailUtil[BackgroundFeedback]AutoSendLogMail deviceParam is empty. bindMac=" + bindMac);
                }
                PwDevice pwDevice = DeviceDataUtil.createDeviceByParams(deviceData);
                isLowpower = pwDevice.isLowPower();
                // A low-power device changes the network type in the cloud file name from "wifi"
                // to "lowpower".
                if (isLowpower) {
                   ipNetworkType = LOWPOWER;
                }
            }
            // The cloud name is built from the client's user name, the app name with spaces
            // removed, the platform, APP_FEED_BACK and the network type.
            String destCloudFileName = LogFileHelper.buildCloudFileName(AppClient.getInstance().getUserName(),
                    appNoSpaceName, "Android", LogMailUtil.APP_FEED_BACK, ipNetworkType);
            AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail destCloudFileName=[" + destCloudFileName + "].");

            long start = SystemClock.elapsedRealtime();
            // S3 上传
            uploadTencentCloudRes = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(mailAttachmentpath,destCloudFileName);
            // Durations are logged in whole seconds by integer division, so 2,900 ms logs 2.
            AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail Time uploadCloud = " + (SystemClock.elapsedRealtime() - start) / 1000);
            AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail uploadCloudResult =" + uploadTencentCloudRes);
        } catch (Exception e) {
            AppLog.error("[LogMailUtil][BackgroundFeedback]AutoSendLogMail updateS3 exception", e);
        }

        AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail start send.");
        long start = SystemClock.elapsedRealtime();
        // The mail is sent even after a successful upload, so both deliveries are always
        // attempted.
        boolean bres = MailUtil.sendMail(ctx, str_titile, content_head, new String[]{mailAttachmentpath});
        AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail Time sendMail = " + (SystemClock.elapsedRealtime() - start) / 1000);
        AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail end.");

        // One successful delivery is enough to switch background upload off. If both fail, the
        // switch stays on for a later run. The logged flag is true only when the request returns
        // 0.
        if (bres || uploadTencentCloudRes) {
            AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail upload log success");
            // 关闭后台日志上传开关
            int result = PwSdk.PwModuleUser.enableUserLogUpload(AppClient.getInstance().getUserName(), false);
            AppLog.info("[LogMailUtil][BackgroundFeedback]AutoSendLogMail set upload log disable, request result =[" + (result == 0) + "].");
        } else {
            AppLog.info("[LogMailUtil][BackgroundFeedback] upload log failed. bres =["+ bres + "], uploadCloudRes=[" + uploadTencentCloudRes + "].");
        }
    }

    /**
     * Builds a title tagged with FEED_BACK_CALL_DEVICE_LOG_MAIL_TITLE and a phone header, then
     * sends the logs through sendLogMail as APP_FEED_BACK. The boolean result is not used.
     */
    public static void sendCallDeviceLogMail(Context ctx) {
        AppLog.info("[LogMailUtil]sendCallDeviceLogMail: start.");
        String senderCode = String.format("[%s]", ResourceStrings.getString(ctx , CleanScreenHandler.getStringRes(100)));
        String senderCompany =  ResourceStrings.getString(ctx, R.string.app_name);
        String appVersionName = AppUtils.getAppVersion(ctx.getApplicationContext());
        int appVersionCode = AppUtils.getAppVersionCode(ctx.getApplicationContext());
        String latestLoginUserName = BizAccount.getLatestLoginUserName();
        String mail_title = "Android "
                + senderCode + ":" + FEED_BACK_CALL_DEVICE_LOG_MAIL_TITLE
                + " " + senderCompany + " "
                + "V:" + appVersionName + "(" + appVersionCode + ")"
                + " " + "name:" + latestLoginUserName;

        WifiManager mWifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        String model = Build.MODEL;
        int sdkint = Build.VERSION.SDK_INT;
        String content_head =
                " phone_model:" + model
                        + " phone_api:" + sdkint
                        + " phone_wifi:" + mWifiInfo.getSSID()
                        + " phone_ip:" + mWifiInfo.getIpAddress()
                        + " phone_mac:" + mWifiInfo.getMacAddress()
                        + " phone_linkspeed:" + mWifiInfo.getLinkSpeed()
                        + " phone_rssi:" + mWifiInfo.getRssi() + " "
                        + " ";

        sendLogMail(ctx, mail_title, content_head, APP_FEED_BACK);
        // Here the device notices go out after the send, whereas the background path queues them
        // first.
        sendNoticeOfUploadIpcLog();
    }

    public static void sendIpcBindLogMail(Context ctx) {
        AppLog.info("[LogMailUtil][bind]sendIpcBindLogMail: start.");
        String bindMac = BizSpConfig.getIpcBindMacLog(ctx);
        AppLog.info("[LogMailUtil]sendIpcBindLogMail end bindMac=[" + bindMac + "].");
        // Without a stored bind record the method returns before building or sending anything.
        if (StringUtils.isSpace(bindMac)) {
            AppLog.info("[LogMailUtil]sendIpcBindLogMail end bindMac is null");
            return;
        }
        // The bracketed code here comes from a different resource lookup than in the other two
        // titles.
        String senderCode = String.format("[%s]", ResourceStrings.getString(ctx , CleanScreenHandler.getStringRes(1)));

        String senderCompany = ResourceStrings.getString(ctx, R.string.app_name);
        String appVersionName = AppUtils.getAppVersion(ctx.getApplicationContext());
        int appVersionCode = AppUtils.getAppVersionCode(ctx.getApplicationContext());
        String latestLoginUserName = BizAccount.getLatestLoginUserName();
        String ipcBindLog_mail_title = "Android "
                + senderCode + ":" + BIND_IPC_LOG_MAIL_TITLE
                + " " + senderCompany + " "
                + "V:" + appVersionName + "(" + appVersionCode + ")"
                + " " + "name:" + latestLoginUserName;

        WifiManager mWifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        String model = Build.MODEL;
        int sdkint = Build.VERSION.SDK_INT;
        String content_head =
                " phone_model:" + model
                        + " phone_api:" + sdkint
                        + " phone_wifi:" + mWifiInfo.getSSID()
                        + " phone_ip:" + mWifiInfo.getIpAddress()
                        + " phone_mac:" + mWifiInfo.getMacAddress()
                        + " phone_linkspeed:" + mWifiInfo.getLinkSpeed()
                        + " phone_rssi:" + mWifiInfo.getRssi() + " "
                        + " ";
        // logType IPC_BIND_LOG tags the cloud file as a bind log.
        boolean flag = sendLogMail(ctx, ipcBindLog_mail_title, content_head, IPC_BIND_LOG);
        AppLog.info("[LogMailUtil]sendIpcBindLogMail: sendLogMail=[" + flag + "].");
        // Cleanup happens only after a reported success, so on failure the bind log file and the
        // stored record stay for another try. A failed delete is swallowed, and the preference
        // entry is still removed.
        if (flag) {
            try {
                String ipcMailLogFilePath = LogFileHelper.getIpcBindLogFilePath(ctx);
                FileBytesWriter.deleteFile(ipcMailLogFilePath);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            BizSpConfig.removeSpValue(ctx, "SP_KEY_IPC_BIND_MAC_LOG");
        }
    }

    /**
     * Zips the log source into the shared attachment, adding the SQLite database when
     * LogFileHelper returns a non-blank path. It then uploads the attachment unless the upload is
     * skipped, and mails it. Returns false only when both deliveries fail, or at once when there
     * is no attachment path.
     */
    public static boolean sendLogMail(Context ctx, String title, String content, String logType) {
        AppLog.info("[LogMailUtil]sendLogMail, title: " + title + ", content: " + content + ", logType: " + logType);
        String mailAttachmentpath = LogFileHelper.getMailAttachmentPath(ctx);
        if (mailAttachmentpath == null) {
            return false;
        }
        FileBytesWriter.deleteFile(mailAttachmentpath);
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(mailAttachmentpath));
            File logSrcFile  = new File(LogFileHelper.getLogSrcPath(ctx));
            File sqliteDbFile = null;
            String dbFilePath = LogFileHelper.getDbFilePath(ctx);
            if (StringUtils.isSpace(dbFilePath)) {
                AppLog.info("[LogMailUtil]sendLogMail sqlLite db file not exist");
                ZipUtil.zipFile(logSrcFile,logSrcFile.getName(),zos);
            } else {
                sqliteDbFile = new File(dbFilePath);
                AppLog.info("[LogMailUtil]sendLogMail sqlLite db file exist");
                ZipUtil.zipFiles(logSrcFile, sqliteDbFile, logSrcFile.getName(), zos);
            }
            zos.close();
        } catch (Exception e) {
            AppLog.error("[LogMailUtil]feedBack exception zip file exception.", e);
        }finally {
            CloseUtils.A5401(zos);
        }

        // Starts true, unlike the background path. If the upload is skipped, the method returns
        // true even when the mail fails; an exception counts as a failed upload.
        boolean uploadTencentCloudRes = true;
        try {
            String appNoSpaceName = ResourceStrings.getString(ctx, R.string.app_name).replaceAll(" ","");
            String bindMac = BizSpConfig.getIpcBindMacLog(ctx);
            boolean isLowpower = false;
            boolean uploadS3 = true;
            String ipNetworkType = "wifi";
            // Same bind-record parsing as the background path. A low-power device again switches
            // the network type to "lowpower".
            if (!StringUtils.isSpace(bindMac)) {
                String[] paramsList = bindMac.split(":");
                String deviceData = null;
                if (paramsList.length >= 2) {
                    deviceData = paramsList[1];
                }
                if (TextUtils.isEmpty(deviceData)) {
                    AppLog.info("[LogMailUtil][Feedback]sendLogMail deviceParam is empty. bindMac=" + bindMac);
                }
                // Exceptions from here on skip the upload and count as a failed upload.
                PwDevice pwDevice = DeviceDataUtil.createDeviceByParams(deviceData);
                isLowpower = pwDevice.isLowPower();
                if (isLowpower) {
                    ipNetworkType = LOWPOWER;
                }
            } else if (StringUtils.equals(logType, IPC_BIND_LOG)) {
                // 绑定日志在没有绑定记录时不上传云端
                AppLog.info("[LogMailUtil][Feedback]sendLogMail 自动上传日志返回，bindMac is null");
                uploadS3 = false;
            }
            AppLog.info("[LogMailUtil][Feedback]sendLogMail upload s3=[" + uploadS3 + "].");
            // destCloudFileName includes logType, so bind logs and general feedback get different
            // cloud names.
            if (uploadS3) {
                String destCloudFileName = LogFileHelper.buildCloudFileName(AppClient.getInstance().getUserName(),
                        appNoSpaceName, "Android", logType, ipNetworkType);
                AppLog.info("[LogMailUtil][Feedback]sendLogMail upload s3 path=[" + mailAttachmentpath + "], length=[" + FileUtils.A540A(mailAttachmentpath) + "], destCloudFileName=[" + destCloudFileName + "].");
                uploadTencentCloudRes = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(mailAttachmentpath, destCloudFileName);
                AppLog.info("[LogMailUtil]feedBack uploadCloudResult=[" + uploadTencentCloudRes + "].");
            }
        } catch (Exception e) {
            AppLog.error("[LogMailUtil]sendLogMail updateS3 exception", e);
            uploadTencentCloudRes = false;
        }
        long fileSize = FileUtils.A540A(mailAttachmentpath);
        // The mail goes out through the application context and is attempted whatever the upload
        // outcome.
        boolean bres = MailUtil.sendMail(ctx.getApplicationContext(), title, content, new String[]{mailAttachmentpath});
        AppLog.info("[LogMailUtil]sendLogMail path=[" + mailAttachmentpath + "], length=[" + fileSize + "], sendMail=[" + bres + "].");
        if (!bres && !uploadTencentCloudRes) {
            return false;
        }
        return true;
    }

    private static void sendNoticeOfUploadIpcLog() {
        // Runs on the shared global executor under this task name, and the caller returns
        // immediately.
        ThreadExeUtil.execGlobal("sendNoticeOfUploadIpcLog", new Runnable() {
            @Override
            public void run() {
                try {
                    // Each cached device gets its own request in turn. An exception from any one
                    // request ends the loop for the remaining devices and is only printed.
                    List<PwDevice> pwDeviceList = DeviceCacheManager.getInstance().getDeviceList();
                    if (!CollectionUtil.isEmpty(pwDeviceList)) {
                        for (PwDevice pwDevice : pwDeviceList) {
                            AppLog.info("[LogMailUtil]sendNoticeOfUploadIpcLog result=["
                                    + PwSdk.PwModuleDevice.sendNoticeOfUploadIpcLog(pwDevice.getDeviceId()) + "].");
                        }
                    }
                } catch (Exception e) {
                    // 异常忽略
                    e.printStackTrace();
                }
            }
        });
    }
}
