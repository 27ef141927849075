/*
 * Drives a screen where the signed-in user deletes their account. A "get code" tap checks the
 * typed passwords, including against the stored one, and asks the SDK for a deletion code. A
 * submit tap checks the inputs against that code and, after a confirm dialog, deletes the account
 * on a worker thread. The fields verifyCodeFromServer and getVerifyCode carry state from the code
 * request to the submit tap, and onAfterInit resets the flag. After a successful deletion the task
 * clears cached account data, stops and unbinds each listed device, removes per-device database
 * and picture files, and opens the login screen.
 */
package com.pw.app.ipcpro.presenter.account;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import base.app.module.core.data.manager.client.AccountCacheManager;
import base.app.module.core.data.manager.client.ClientInfoManager;
import base.app.module.core.data.manager.device.DeviceManager;
import base.app.module.core.data.manager.server.ServerManager;
import base.app.module.core.storage.StoragePathUtil;
import base.app.module.core.storage.prefs.PrefsUtil;
import base.app.module.core.toast.ToastUtil;
import base.app.module.core.widget.dialog.DialogConfirm;
import base.app.module.core.widget.dialog.DialogProgress;
import app.log2.Logger;
import base.toolkit.component.launch.ActivityLauncher;
import base.toolkit.data.observer.CheckedObserver;
import base.toolkit.io.file.FileUtil;
import base.toolkit.view.app.AppInfoUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import base.toolkit.view.input.KeyboardUtil;
import base.toolkit.view.media.MediaStoreUtil;
import base.toolkit.view.res.ResUtil;
import base.toolkit.view.shape.ClipUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.account.DialogDeleteConfirm;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhDeleteAccount;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.WebUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;

import java.util.List;

/**
 * Every handler reads its inputs from vh at tap time, so the values checked are the ones on screen
 * when the button is pressed.
 */
public class PresenterDeleteAccount extends PresenterAndroidBase {
    VhDeleteAccount vh;

    /**
     * Holds the code from the last successful code request; submit compares the typed code to it
     * exactly.
     */
    String verifyCodeFromServer="";
    /**
     * Set to true only after a non-empty code arrives and reset to false in onAfterInit, so submit
     * is refused until a code has been requested in this init.
     */
    boolean getVerifyCode;
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Keeps the account label in step with the shared client info whenever it changes.
        ClientInfoManager.getInstance().clientInfo.observe(lifecycleOwner, new CheckedObserver<PwModClientInfo>() {
            @Override
            public void onChangeWithCheck(PwModClientInfo data) {
                vh.vAccount.setText(data.getAccount());
            }
        });
    }


    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vGetVerifyCode.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The SDK call returns its code synchronously, so the whole check-and-request
                // sequence runs on a global worker instead of the UI thread.
                ThreadExeUtil.execGlobal("GetVerifyCode",
                        new Runnable() {
                            @Override
                            public void run() {

                                // Assumes client info is already set, since getAccount is called
                                // on it below.
                                PwModClientInfo info = ClientInfoManager.getInstance().clientInfo.getValue();

                                String psw = vh.vPsw.getText().toString();
                                String psw2 = vh.vPsw2.getText().toString();

                                // The checks run in order and the first failure shows a toast and
                                // returns, so no code is requested unless the password is valid,
                                // typed twice alike and equal to the password the account client
                                // holds.
                                if (!PwSdkVerify.PwVerifyUser.isPasswordValid(psw)) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_password_must_between_6_18);
                                    return;
                                }

                                if (!psw.equals(psw2)) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                                    return;
                                }

                                String oldPsw = AppClient.getInstance(mFragmentActivity).getAccountClient().getPasswd();
                                if (!psw.equals(oldPsw)){
                                    ToastUtil.show(mFragmentActivity, R.string.str_original_pwd_wrong);
                                    return;
                                }


                                // TextUtils.isEmpty treats both null and "" as failure; on success
                                // both state fields are set on this worker thread before the code
                                // is shown.
                                String verifyCode = PwSdk.PwModuleUser.getAccountDeleteVerifyCode(info.getAccount(), psw);
                                if (TextUtils.isEmpty(verifyCode)) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);

                                } else {
                                    verifyCodeFromServer=verifyCode;
                                    getVerifyCode=true;
                                    // Views must be touched on the main thread, so the code is
                                    // posted there.
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            vh.vVerifyCode.setText(verifyCode);
                                        }
                                    });
                                }
                            }
                        });

            }
        });

        // Validates the inputs on the UI thread, then asks for confirmation before any deletion
        // request is sent.
        vh.vModify.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtil.hideInputMethod(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                // The account and inputs are read now and captured by the background task, so
                // later edits to the fields do not change the request.
                String account = ClientInfoManager.getInstance().clientInfo.getValue().getAccount();
                String psw = vh.vPsw.getText().toString();
                String psw2 = vh.vPsw2.getText().toString();
                String verifyCode = vh.vVerifyCode.getText().toString();

                // Only a minimum length is enforced here: a 5-character password stops at this
                // check, and a 7-character one passes it.
                if (TextUtils.isEmpty(psw) || psw.length() < 6) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_short);
                    return;
                }
                if (!psw.equals(psw2)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);
                    return;
                }

                // A 5-character code such as "12345" is rejected here; longer codes pass and must
                // then match the stored code exactly.
                if(verifyCode.length()<6){
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong_length);
                    return;
                }

                // Both guards must hold: a code must have been received since init, and the typed
                // text must equal it.
                if (!getVerifyCode){
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                    return;
                }
                if (!verifyCodeFromServer.equals(verifyCode)){
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                    return;
                }

                // The progress dialog is shown on the UI thread when the user confirms, and the
                // deletion itself then runs on a worker.
                DialogConfirm.getInstance().setContentText(ResUtil.getString(mFragmentActivity, R.string.str_delete_account_content)).setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogProgress.getInstance().show(mFragmentActivity);

                        ThreadExeUtil.execGlobal("DelAccount",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                            // A result of 0 means success; other results are
                                            // grouped into a verify-code message, a password
                                            // message or a generic one, and the screen stays open.
                                            int ret = PwSdk.PwModuleUser.deleteAccount(new ParamRegister(account, psw, verifyCode));
                                            if (ret != 0) {
                                                switch (ret) {

                                                    case 10000300:
                                                    case 10000801:
                                                    case 10000802:
                                                        ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_verify_code_error);
                                                        break;
                                                    case 10000104:{
                                                        ToastUtil.show(mFragmentActivity, R.string.str_password_error);
                                                    }
                                                    break;
                                                    default: {
                                                        ToastUtil.show(mFragmentActivity, R.string.str_unknown);
                                                    }
                                                    break;
                                                }

                                            }else {

                                                // Cached account data is cleared and all devices are
                                                // stopped before the device list is walked; the
                                                // manager's list is cleared only after the loop, so
                                                // its entries stay readable inside it.
                                                AccountCacheManager.getInstance().clear(mFragmentActivity);
                                                DeviceManager.getInstance().stopAll();

                                                List<PwDevice> devList = DeviceManager.getInstance().getDeviceList();

                                                PwModClientInfo info = ClientInfoManager.getInstance().clientInfo.getValue();
                                                String dbPath = "";

                                                // uAccount names both the per-device database path
                                                // and the MediaStore folder below.
                                                String uAccount = info.getAccount();

                                                //解绑这个客户端的所有设备
                                                for (PwDevice dev : devList) {

                                                    //解绑这个设备
                                                    PwSdk.PwModuleDevice.deleteDevice(dev.getDeviceId());

                                                    // For each device the SDK unbind runs first and its
                                                    // result is not checked; the database file is then
                                                    // deleted, and picture files are removed only when
                                                    // that device's picture path exists.
                                                    int devId =dev.getDeviceId();

                                                    dbPath = StoragePathUtil.getDbPath(mFragmentActivity, uAccount, devId);
                                                    FileUtil.delete(dbPath);

                                                    String picPath = StoragePathUtil.getPicturePath(mFragmentActivity, info.getAccount(), devId);
                                                    if (FileUtil.exists(picPath)) {
                                                        Logger.debug(FileUtil.delete(picPath));
                                                        // The relative path has the form "Pictures/<app
                                                        // name>/<account>/", so it is the same for every
                                                        // device; with two devices that have pictures, the
                                                        // same MediaStore folder is cleared twice.
                                                        picPath =String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, AppInfoUtil.getAppName(mFragmentActivity), uAccount);
                                                        MediaStoreUtil.deleteByRelativePath(mFragmentActivity,picPath);
                                                    }
                                                }

                                                DeviceManager.getInstance().clear();
                                                // The login screen is started after all local data
                                                // is removed.
                                                ActivityLauncher.start(mFragmentActivity, ActivityLogin.class);
                                                }
                                            // Reached after either branch, so the progress dialog
                                            // closes on success and on every error code.
                                            DialogProgress.getInstance().close();
                                        }
                                });
                    }
                }).show(mFragmentActivity);
            }
        });
    }

    /**
     * Resets the code flag so a new code is needed, then shows a delete confirmation dialog; its
     * cancel button closes this screen.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        getVerifyCode =false;
        Logger.info("下次更新时间："+PrefsUtil.getNextUpdateTime(mFragmentActivity, ClientInfoManager.getInstance().clientInfo.getValue().getUserId()));
        DialogDeleteConfirm dialogDeleteConfirm= DialogDeleteConfirm.getInstance();
        dialogDeleteConfirm.setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PwModClientInfo clientInfo= ClientInfoManager.getInstance().clientInfo.getValue();

                // Stays empty when no client info is set; otherwise the numeric user id is
                // formatted with %d.
                String tmpStrUserId = "";
                if (clientInfo != null) {
                    tmpStrUserId = String.format("%d", clientInfo.getUserId());
                }
                String userId = tmpStrUserId;
                String mPsw= WebUtil.genWebKey();
                String appTypeNumber = String.valueOf(165);
                String appTypeName = "6.1.0.13".replace("\\.", "0");
                String serverUrl = ServerManager.getInstance().getServerUrl();
                // The server code is looked up by AppClient from the current server URL and
                // printed to standard output.
                String serverCode= AppClient.getInstance(mFragmentActivity).getServerCode(serverUrl);

                System.out.println("serverCode :"+serverCode);


                // Closing only the dialog leaves the user on this screen to enter passwords and a
                // code.
                dialogDeleteConfirm.close();
            }
        });
        dialogDeleteConfirm.setOnCancelEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.finish();
            }
        }).show(mFragmentActivity);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        //设置radius

        int radius = ResUtil.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);

        ClipUtil.setRoundRadius(vh.vClipAccount, radius);;
        ClipUtil.setRoundRadius(vh.vClipPsw, radius);;
        ClipUtil.setRoundRadius(vh.vClipPsw2, radius);;

        ClipUtil.setRoundRadius(vh.vModify, radius);;
    }
}
