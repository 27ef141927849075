/*
 * Collects a feedback form, then sends the report with an archive of the app's logs. The shared
 * view model holds the draft: text watchers and the type dialog write into it, and an observer
 * copies it back into the views. On send, a background task builds a subject and body and zips the
 * log directory, the database and any green-screen files. It then uploads the archive to cloud
 * storage and mails it, choosing the mailbox by the device partner code. The activity closes after
 * a delay if either channel succeeds. The archive path is kept so the archive can later be copied
 * to external storage.
 */
package com.pw.app.ipcpro.presenter.common.feedback;

import app.log2.AppLog;

import app.device.AppUtils;
import app.device.FilePathUtil;
import app.device.ZipUtil;

import threading.ThreadExecUtil;

import app.country.StoragePathUtil;
import app.log.LogUtil;
import app.resource.ResourceUtils;
import collection.CollectionUtil;
import app.fileio.FileUtils2;
import app.fragment.SystemBarUtil;
import viewutil.ViewOutlines;
import textinput.SimpleTextWatcher;
import mail.MailHelper;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.utils.ToastUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;
import com.calviza.lib_common_base.base.constant.feedback.PwStringMapFeedback;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.feedback.DialogFeedbackType;
import com.pw.app.ipcpro.model.base.page.ModelPageFeedback;
import com.pw.app.ipcpro.viewholder.VhFeedback;
import com.pw.app.ipcpro.viewmodel.common.feedback.VmFeedback;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import com.qq.e.R;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipOutputStream;

/**
 * Presenter for the feedback screen; the view model and view holder fields must be set before the
 * init callbacks run, as every callback dereferences them.
 */
public class PresenterFeedback extends AndroidPresenterBase {

    private static final String TAG = "PresenterFeedback";
    private static final boolean RESAVE_LOG_IN_MOBILE_PHONE = false;
    /**
     * Partner code compared against the view model's device partner value; a match sends the mail
     * to the partner mailbox instead of the default one.
     */
    private final int SNOEIR_PARTNER_CODE = 26;
    /**
     * Set by send() once the archive path is known; both copy methods build a File from it, so
     * calling them earlier throws a NullPointerException.
     */
    private String srcLogZipFileFullPath;
    /**
     * Intent extra key read in initData; when true the IPC log option is shown and pre-checked.
     */
    public static String EXTRA_SHOW_IPC_LOG = "isShowIPCLog" ;
    /**
     * Defaults to false, so the IPC log section is left untouched unless the launching intent asks
     * for it.
     */
    private boolean mShowIpcLog = false;

    private VmFeedback vm;
    private VhFeedback vh;

    /**
     * Shows the modal progress dialog, then does all the work on a background thread; every exit
     * path of that task closes the dialog again.
     */
    private void send() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        ThreadExecUtil.executeBackground("SendMail", new Runnable() {

            @Override
            public void run() {
                // Without a draft model there is nothing to send, so the task closes the dialog
                // and stops before building any text.
                ModelPageFeedback mailInfo = vm.liveDataFeedback.getValue();
                if (mailInfo == null) {
                    AppLog.info("[PresenterFeedback][Feedback]: sendMail mailInfo is null.");
                    DialogProgressModal.getInstance().postClose();
                    return;
                }
                AppLog.info("[PresenterFeedback][Feedback]sendMail start config.");

                // The type label is wrapped in brackets, so a type whose string is "Crash" becomes
                // "[Crash]" in the subject.
                String feedbackType = String.format("[%s]", ResourceUtils.readString(mFragmentActivity, PwStringMapFeedback.getStringResId(mailInfo.getFeedbackType())));
                String feedbackEmail = mailInfo.getFeedbackEmail();
                // A null email is replaced by an empty string, so the body shows "Feedback_Email:"
                // with nothing after it.
                String username = feedbackEmail == null ? "" : feedbackEmail;
                String content = mailInfo.getFeedbackContent();

                StringBuilder stringBuilder = new StringBuilder();

                String appVersionName = AppUtils.getVersionName(mFragmentActivity.getApplicationContext());
                int appVersionCode = AppUtils.getVersionCode(mFragmentActivity.getApplicationContext());
                String deviceId = new AppStorage(mFragmentActivity).getCustomAndroidDeviceId();
                String username2 = BizAccount.getLatestLoginUserName2();
                // Subject layout, e.g. "Android [Crash] AppName V:2.1.0(210) name:user caid:id
                // subject:<text>", with the content excerpt appended below.
                stringBuilder.append("Android ")
                        .append(feedbackType)
                        .append(" ")
                        .append(ResourceUtils.readString(mFragmentActivity, R.string.app_name))
                        .append(" ")
                        .append("V:")
                        .append(appVersionName)
                        .append("(")
                        .append(appVersionCode)
                        .append(")")
                        .append(" ")
                        .append("name:")
                        .append(username2)
                        .append(" ")
                        .append("caid:")
                        .append(deviceId);
                // The subject carries at most the first 30 characters of the content
                String subjectContent = content;
                // Content is non-empty here because the send button rejects empty content. Content
                // of exactly 30 characters also takes the substring path and is returned
                // unchanged; 45 characters are cut to 30.
                if (content.length() >= 30) {
                    subjectContent = content.substring(0, 30);
                }
                stringBuilder.append(" ").append("subject:").append(subjectContent);

                String subject = stringBuilder.toString();

                // The body starts with phone model, API level and current Wi-Fi details;
                // connNetworkType starts as "wifi" and only affects the cloud file name below.
                WifiManager wifiManager = (WifiManager) mFragmentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String connNetworkType = "wifi";
                StringBuilder builder = new StringBuilder();
                builder.append(" phone_model:");
                builder.append(Build.MODEL);
                builder.append(" phone_api:");
                builder.append(Build.VERSION.SDK_INT);
                builder.append(" phone_wifi:");
                builder.append(wifiInfo.getSSID());
                builder.append(" phone_ip:");
                builder.append(wifiInfo.getIpAddress());
                builder.append(" phone_mac:");
                builder.append(wifiInfo.getMacAddress());
                builder.append(" phone_linkspeed:");
                builder.append(wifiInfo.getLinkSpeed());
                builder.append(" phone_rssi:");
                builder.append(wifiInfo.getRssi());
                builder.append(" ");
                builder.append("Feedback_Email:");
                builder.append(username);
                builder.append(" ");
                builder.append("content:");
                builder.append(content);

                // The body replaces content, while the subject above already holds the excerpt of
                // the user's original text.
                content = builder.toString();

                AppLog.info("[PresenterFeedback][Feedback]sendMail start title: " + subject + "\n content: " + content);

                // Without a zip path, neither the upload nor the mail is attempted; the user gets
                // the failure toast right away.
                String filePath = StoragePathUtil.getLogZipPath(mFragmentActivity);
                if (filePath == null) {
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_failed_to_send_message);
                    DialogProgressModal.getInstance().postClose();
                    return;
                }
                // Remembered for writeFileToAppExternal and handleWriteExternalStorage, which copy
                // this same archive later.
                srcLogZipFileFullPath = filePath;

                // Any archive left from an earlier send is removed first, so the new stream writes
                // a fresh file.
                FileUtils2.deletePathRecursively(filePath);

                ZipOutputStream zipOutputStream = null;
                try {
                    zipOutputStream = new ZipOutputStream(new FileOutputStream(filePath));

                    File logDir = new File(StoragePathUtil.getLogDir(mFragmentActivity));

                    // Sizes are computed only for the log line; they do not change what gets
                    // zipped.
                    String dirSize = FileUtils.getSize(logDir);
                    String dbPath = StoragePathUtil.getExistingDatabasePath(mFragmentActivity);
                    String dbSize = FileUtils.getSize(dbPath);
                    AppLog.info("[PresenterFeedback][Feedback]sendMail zip log size=[" + dirSize +
                            "], DB size=[" + dbSize + "].");
                    // When StringUtils.isSpace(dbPath) is true only the log directory is zipped; otherwise
                    // the database path is zipped together with it under the log directory's name.
                    if (StringUtils.isSpace(dbPath)) {
                        AppLog.info("[PresenterFeedback][Feedback]sendMail zip db not exist");
                        ZipUtil.addToZip(logDir, logDir.getName(), zipOutputStream);
                    } else {
                        File dir = new File(dbPath);
                        AppLog.info("[PresenterFeedback][Feedback]sendMail zip db exist");
                        ZipUtil.zipDirectory(logDir, dir, logDir.getName(), zipOutputStream);
                    }

                    // Each green-screen file is added with the log directory name as its folder
                    // prefix, so all entries share one top-level folder.
                    for (String gs : FilePathUtil.getGreenScreenFiles(mFragmentActivity)) {
                        File gsFile = new File(gs);
                        ZipUtil.zipDirectory(logDir, gsFile, logDir.getName(), zipOutputStream);
                    }
                    // Closed here so all entries are flushed before the file is uploaded; closeIO
                    // in finally covers the exception path. A zip failure is only logged and
                    // sending continues with whatever file exists.
                    zipOutputStream.close();
                } catch (Exception e) {
                    AppLog.error("[PresenterFeedback][Feedback]sendMail zip file exception.", e);
                } finally {
                    CloseUtils.closeIO(zipOutputStream);
                }

                // The upload is attempted on its own; any exception leaves the result false and
                // the mail is still sent.
                boolean uploadCloudResult = false;
                try {
                    // Spaces are removed from the app name, so "My App" becomes "MyApp" in the
                    // cloud file name.
                    String appName = ResourceUtils.readString(mFragmentActivity, R.string.app_name).replaceAll(" ", "");
                    String bindMacLog = BizSpConfig.getIpcBindMacLog(mFragmentActivity);
                    if (StringUtils.isSpace(bindMacLog) == false) {
                        // The stored value is split on ":" and its second part is used, so "a:b"
                        // gives "b". With no colon the parameter is null; this is logged, but
                        // device creation still runs with it.
                        String[] macLogArray = bindMacLog.split(":");
                        String deviceParam = macLogArray.length >= 2 ? macLogArray[1] : null;
                        if (TextUtils.isEmpty(deviceParam)) {
                            LogUtil.info("[PresenterFeedback][Feedback]sendMail deviceParam is empty. bindMac=" + bindMacLog);
                        }

                        PwDeviceBase device = DeviceDataUtil.createDeviceByParams(deviceParam);

                        // A low-power bound device changes the network type to "lowpower", which
                        // only alters the cloud file name.
                        if (device.isLowPower()) {
                            connNetworkType = "lowpower";
                        }
                    }

                    String destCloudFileName = StoragePathUtil.formatS3LogFileName(AppClient.getInstance().getUserName(), appName, "Android", "feedback", connNetworkType);
                    AppLog.info("[PresenterFeedback][Feedback]destCloudFileName=" + destCloudFileName);

                    long startTime = SystemClock.elapsedRealtime();
                    uploadCloudResult = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(filePath, destCloudFileName);

                    AppLog.info("[PresenterFeedback][Feedback]uploadCloud spend time=" + (SystemClock.elapsedRealtime() - startTime) + "ms");
                    AppLog.info("[PresenterFeedback][Feedback]uploadCloudResult=" + uploadCloudResult);

                } catch (Exception e) {
                    AppLog.error("[PresenterFeedback][Feedback]sendMail updateS3 exception", e);
                }

                AppLog.info("[PresenterFeedback][Feedback]sendMail start send.");

                boolean sendResult;
                long startSendMailTime = SystemClock.elapsedRealtime();
                // A null partner code, like any code other than 26, falls through to the default
                // mailbox.
                Integer partnerCode = vm.liveDataDevicePartner.getValue();
                // Devices of this partner send feedback to the partner's own mailbox
                if (partnerCode != null && partnerCode == SNOEIR_PARTNER_CODE) {
                    AppLog.info("[PresenterFeedback][Feedback]sendMail send to northwind email address");
                    sendResult = MailHelper.sendToPartnerMailbox(mFragmentActivity.getApplicationContext(), subject, content, new String[]{filePath});
                } else {
                    AppLog.info("[PresenterFeedback][Feedback]sendMail to fabrikam email address");
                    sendResult = MailHelper.sendToDefaultMailbox(mFragmentActivity.getApplicationContext(), subject, content, new String[]{filePath});
                }
                AppLog.info("[PresenterFeedback][Feedback]sendMail end. spend Time=" + (SystemClock.elapsedRealtime() - startSendMailTime) + "ms");
                // Logs are copied to external storage whatever the upload and mail results were.
                LogMailUtil.copyLogToExternalStorage(mFragmentActivity.getApplicationContext());

                // Either channel succeeding counts as success. The activity is finished 1500 ms
                // later on the main looper, so the thanks toast appears before the screen closes.
                if (sendResult || uploadCloudResult) {
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_thanks_for_your_proposal);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentActivity.finish();
                        }
                    }, 1500);
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_failed_to_send_message);
                }

                // Reached after both success and failure, so the progress dialog closes in either
                // case.
                DialogProgressModal.getInstance().postClose();
            }
        });

    }

    /**
     * Asks each device in the repository to upload its own log; one result is logged per device,
     * and an empty or null list sends nothing.
     */
    private void sendNoticeOfUploadIpcLog() {
        ThreadExecUtil.executeBackground("sendNoticeOfUploadIpcLog", new Runnable() {
            @Override
            public void run() {
                try {
                    List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
                    if (!CollectionUtil.isNullOrEmpty(deviceList)) {
                        for (PwDeviceBase item: deviceList) {
                            LogUtil.info("[PresenterFeedback]sendNoticeOfUploadIpcLog result=" + PwSdk.PwModuleDevice.sendNoticeOfUploadIpcLog(item.getDeviceId()));
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown for one device ends the loop, so later devices in the
                    // list are not notified.
                    LogUtil.errorWithTrace("[PresenterFeedback]sendNoticeOfUploadIpcLog exception", e);
                }
            }
        });
    }

    /**
     * Copies the archive to the app-specific external files folder as "pwlog.zip", but only when
     * the API level is above P; on P and below it only checks that the file exists.
     */
    private  void writeFileToAppExternal() {
        final File srcFile = new File(srcLogZipFileFullPath);
        if (!srcFile.exists()) {
            LogUtil.infoFormat("file not exist: %s", srcLogZipFileFullPath);
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String filesDir = vm.getApplication().getExternalFilesDir(null).getAbsolutePath();
            File distFile = new File(filesDir + File.separator + "pwlog.zip");
            LogUtil.infoFormat("distFilePath: %s", distFile.getAbsolutePath());
            Uri uri = Uri.fromFile(distFile);
            boolean result = StoragePathUtil.copyFileToUri(mFragmentActivity, srcFile.getAbsolutePath(), uri);
            LogUtil.infoFormat("handleWriteExternalStorage result: %b", result);
        }
    }

    /**
     * Copies the archive to the public Downloads folder as "pwlog.zip" and logs whether the copy
     * succeeded.
     */
    public void handleWriteExternalStorage() {
        final File srcFile = new File(srcLogZipFileFullPath);
        if (!srcFile.exists()) {
            LogUtil.infoFormat("file not exist: %s", srcLogZipFileFullPath);
            return;
        }

        Uri distUri;
        // Below Android 10 the destination is a plain file URI in the public Downloads directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File distFile = new File(path + File.separator + "pwlog.zip");
            LogUtil.infoFormat("distFilePath: %s", distFile.getAbsolutePath());
            distUri = Uri.fromFile(distFile);
        } else {
            // From Android 10 on, the Downloads folder is written through MediaStore
            ContentResolver contentResolver = mFragmentActivity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "pwlog.zip");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            Uri contentUri = MediaStore.Files.getContentUri("external");
            distUri = contentResolver.insert(contentUri, contentValues);
        }

        // Both branches end with a destination URI, so one copy call serves either API range.
        LogUtil.infoFormat("distFilePath: %s", distUri.getPath());
        boolean result = StoragePathUtil.copyFileToUri(mFragmentActivity, srcFile.getAbsolutePath(), distUri);

        LogUtil.infoFormat("handleWriteExternalStorage result: %b", result);
    }

    /**
     * Reads the IPC log flag from the launching intent, defaulting to false when the extra is
     * absent.
     */
    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        Intent intent = fragmentActivity.getIntent();
        mShowIpcLog = intent.getBooleanExtra(EXTRA_SHOW_IPC_LOG, false);
        LogUtil.info("[PresenterFeedback]initData() mShowIpcLog = [" + mShowIpcLog + "]");
    }

    /**
     * Keeps the form views in step with the draft model whenever it is posted.
     */
    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
        vm.liveDataFeedback.observe(viewLifecycleOwner, new Observer<ModelPageFeedback>() {
            @Override
            public void onChanged(ModelPageFeedback feedback) {
                if (feedback == null) {
                    return;
                }

                int feedbackTypeInt = feedback.getFeedbackType();
                // A negative type means none has been chosen yet, so the type label is cleared
                // instead of looked up.
                if (feedbackTypeInt < 0) {
                    vh.vFeedbackType.setText("");
                } else {
                    vh.vFeedbackType.setText(PwStringMapFeedback.getStringResId(feedbackTypeInt));
                }
                // Written without notifying the watchers from initViewEvent; otherwise each
                // observer pass would post the model again and trigger itself once more.
                vh.vEmailAddress.setTextNoWatch(feedback.getFeedbackEmail());
                vh.vContent.setTextNoWatch(feedback.getFeedbackContent());
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        SystemBarUtil.applySystemBarInsets(vh.vRootLayout);

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterFeedback]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });
        // Opens the type dialog with the current type preselected, or -1 when there is no draft.
        vh.vSelectType.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterFeedback]onThrottleClick() vSelectType.");

                ModelPageFeedback feedback = vm.liveDataFeedback.getValue();
                int feedbackTypeInt = -1;
                if (feedback != null) {
                    feedbackTypeInt = feedback.getFeedbackType();
                }
                DialogFeedbackType.newInstance()
                        .setSelectInt(feedbackTypeInt)
                        .setOnIntResult(new OnIntResult() {
                            @Override
                            public void onResult(int intResult) {
                                ModelPageFeedback feedbackType = vm.liveDataFeedback.getValue();
                                if (feedbackType == null) {
                                    return;
                                }

                                // The chosen type is set on the existing model instance and
                                // reposted, so the observer refreshes the type label.
                                feedbackType.setFeedbackType(intResult);
                                vm.liveDataFeedback.postValue(feedbackType);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
        // Each edit updates the draft model in place and reposts it; with no draft the edit is not
        // stored.
        vh.vEmailAddress.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.info("[PresenterFeedback]onThrottleClick() vEmailAddress.");
                ModelPageFeedback feedbackType = vm.liveDataFeedback.getValue();
                if (feedbackType == null) {
                    return;
                }
                feedbackType.setFeedbackEmail(s.toString());
                vm.liveDataFeedback.postValue(feedbackType);
            }
        });

        vh.vContent.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.info("[PresenterFeedback]onThrottleClick() vContent.");
                ModelPageFeedback feedbackType = vm.liveDataFeedback.getValue();
                if (feedbackType == null) {
                    return;
                }
                feedbackType.setFeedbackContent(s.toString());
                vm.liveDataFeedback.postValue(feedbackType);
            }
        });

        // Send needs a draft, a chosen type (not negative) and non-empty content. A failed check
        // shows a hint toast, and a null draft does nothing at all.
        vh.vSend.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterFeedback]onThrottleClick() vSend.");

                ModelPageFeedback feedbackModel = vm.liveDataFeedback.getValue();
                if (feedbackModel != null) {
                    if (feedbackModel.getFeedbackType() < 0) {
                        ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_select_feedback_type);
                        return;
                    }

                    if (TextUtils.isEmpty(feedbackModel.getFeedbackContent())) {
                        ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(com.ipc360home.R.string.str_feedback_content_hint));
                        return;
                    }

                    // Both tasks run on background threads, so the device log notices go out
                    // alongside the mail rather than after it.
                    send();
                    if (vh.vIpcLogCheckBox.isChecked()) {
                        sendNoticeOfUploadIpcLog();
                    }
                }
            }
        });
    }

    /**
     * Rounds the send button's corners with the theme's small radius. The IPC log row is shown and
     * pre-checked only when the intent flag was set; otherwise it keeps its layout defaults.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, com.ipc360home.R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vSend, radius);
        if (mShowIpcLog) {
            vh.vIpcLogLayout.setVisibility(View.VISIBLE);
            vh.vIpcLogCheckBox.setChecked(true);
        }
    }

}
