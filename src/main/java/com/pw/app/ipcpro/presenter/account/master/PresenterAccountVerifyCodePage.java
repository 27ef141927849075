/*
 * Runs a verification-code page. It asks the SDK for a code for the account held in the shared
 * VmAccountLoginMaster, shows a 120-second resend countdown, tracks the typed code, and on confirm
 * runs the action that operatePath selects. initData reads operatePath from the fragment arguments
 * and sets thirdType and the account type; onInitView builds the view holder and either fetches a
 * code at once or shows the entry state; initViewEvent then wires the buttons. getVerifyCodeAsync
 * works on a background thread and stores the returned code in the view model, and every caller
 * hops back to the UI thread before touching views.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;

import app.resource.ResourceUtils;

import util.keyboard.InputMethodUtils;

import textinput.SimpleTextWatcher;

import viewutil.ViewVisibility;

import com.blankj.utilcode.util.NetworkUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountExplainPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountOperateResultPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.mine.FragmentPersonalInfoPage;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountVerifyCode;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountState;
import com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * All page state lives in a few fields that the listeners and async callbacks share. operatePath
 * can change while the page is open (the 2FA channel switch flips it between 40 and 41), and each
 * callback reads its value at the time it runs, not the value from when the request started.
 */
public class PresenterAccountVerifyCodePage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAccountVerifyCodePage";

    /**
     * Latest text of the code field, set by onVerifyCodeEditChange; for account type 1
     * updateFetchVerifyCodeUi overwrites it with the produced code. It reaches the view model only
     * when a submit path copies it there.
     */
    String inputVerifyCode;

    /**
     * Obtained in initData from the hosting activity's ViewModelProvider, so any fragment of the
     * same activity that asks for this class gets the same instance and sees the same accountInfo
     * and produceVerifyCode.
     */
    VmAccountLoginMaster vmAccountLoginMaster;
    VhLayoutAccountVerifyCode vh;
    /**
     * Non-null only after the first startCountDownTimer; each start replaces it with a fresh
     * helper after stopping the old one.
     */
    PwRxHelper rxHelper;
    /**
     * True when the host is ActivityAccountLoginMaster. It is fixed in initData and decides
     * whether 2FA channel addresses come from the login response's bound email and phone or from
     * the account's own name and bind states.
     */
    boolean is2faFromLogin;

    /**
     * Page mode read from the fragment arguments, 0 when absent. Paths 20 and 23 bind, 21, 22, 24
     * and 25 unbind, 30 and 31 unregister, 32 fetches an account-delete code, 40 and 41 are the
     * two 2FA channels, and every other value ends in password setup in onNext.
     */
    int operatePath = 0;

    /**
     * Passed to the bind, unbind and unregister calls. initData sets 52 for paths 20, 21, 22 and
     * 30 and 51 for 23, 24, 25 and 31; any other path leaves it at 0.
     */
    @PwAccountNativeThirdType
    int thirdType = 0;

    /**
     * Requests a code for the current account and reports success or failure through callbackP1.
     * Only the empty-account case calls back on the caller's thread; all other outcomes call back
     * from the background task, which is why every caller wraps its UI work in runOnUiThread. On
     * success the code or server reply is kept in vmAccountLoginMaster.produceVerifyCode.
     */
    public void getVerifyCodeAsync(@NonNull ICallbackP1<Boolean> callbackP1) {
        String account = null;
        // The 2FA paths send the code to the OTP account chosen for the current channel; every
        // other path uses the main account.
        if (operatePath == 40 || operatePath == 41) {
            account = vmAccountLoginMaster.accountInfo.getOtpAccount();
        } else {
            account = vmAccountLoginMaster.accountInfo.getAccount();
        }

        Logger3.info(TAG + " [accountOperate]getVerifyCodeAsync - account: " + account);

        // Fails at once, before the progress dialog is shown, so no dialog has to be closed on
        // this branch.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);
            callbackP1.onCallback(false);
            return;
        }

        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        // A final copy is needed because the anonymous Runnable below can only capture effectively
        // final locals, and account is reassigned above.
        final String ACCOUNT = account;

        ThreadExecUtil.executeBackground("getVerifyCodeAsync", new Runnable() {
            @Override
            public void run() {
                // The connectivity check runs inside the background task rather than before it;
                // each early exit from here on must close the progress dialog shown above.
                boolean isNetAvailable = NetworkUtils.isConnected();

                if (!isNetAvailable) {
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_unable_conn_network);
                    callbackP1.onCallback(false);
                    return;
                }

                // The delete-account code is requested with the stored password. Any non-empty
                // reply counts as success here; the error-code parsing further down is never
                // reached on this path.
                if (operatePath == 32) {
                    // 用户注销 获取验证码
                    String produceVerifyCode = PwSdk.PwModuleUser.getAccountDeleteVerifyCode(ACCOUNT, vmAccountLoginMaster.accountInfo.getPassword(), true);
                    Logger3.info(TAG + " [accountOperate]" + "getVerifyCodeAsync - getAccountDeleteVerifyCode: "
                            + (TextUtils.isEmpty(produceVerifyCode) ? "" : "***"));

                    if (TextUtils.isEmpty(produceVerifyCode)) {
                        DialogProgressModal.getInstance().postClose();
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);

                        callbackP1.onCallback(false);
                        return;
                    }

                    // The dialog is closed on both outcomes before the callback fires, so the
                    // caller never has to close it.
                    DialogProgressModal.getInstance().postClose();

                    vmAccountLoginMaster.produceVerifyCode = produceVerifyCode;

                    callbackP1.onCallback(true);
                    return;
                }

                // 获取验证码，失败时返回错误码
                String produceVerifyCode = PwSdk.PwModuleUser.getVerifyCode(
                        vmAccountLoginMaster.getCountryCode(),
                        ACCOUNT
                );

                Logger3.info(TAG + " [accountOperate]getVerifyCodeAsync - getVerifyCode: "
                        + (TextUtils.isEmpty(produceVerifyCode) ? "" : "***"));

                if (TextUtils.isEmpty(produceVerifyCode)) {
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);

                    callbackP1.onCallback(false);
                    return;
                }

                DialogProgressModal.getInstance().postClose();

                // Decides whether the reply must be read as an error code. Only account type 2 or
                // 3, or OTP account type 2, may treat the reply as a plain success marker.
                boolean checkErrorCode;

                if (vmAccountLoginMaster.accountInfo.getAccountType() != 2 &&
                        vmAccountLoginMaster.accountInfo.getAccountType() != 3 &&
                        vmAccountLoginMaster.accountInfo.getOtpAccountType() != 2) {
                    checkErrorCode = true;
                } else {
                    // For those types, "ok" or any 6-character reply counts as success. For
                    // example, "123456" gives false and is stored, while the 8-character
                    // "10000823" gives true and falls into the switch below.
                    checkErrorCode = !produceVerifyCode.equals("ok") && produceVerifyCode.length() != 6;
                }

                // The dialog was already closed above, so success and error branches alike only
                // need to report through the callback.
                if (!checkErrorCode) {
                    vmAccountLoginMaster.produceVerifyCode = produceVerifyCode;

                    callbackP1.onCallback(true);
                    return;
                }

                // Known server codes each map to a failure toast and a false result. Any other
                // reply, including a code returned for account type 1 that bypassed the check
                // above, is stored as the produced code and treated as success.
                switch (produceVerifyCode) {
                    case "10000820":
                    case "10000821":
                    case "10000822":
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_account_unknow_err);

                        callbackP1.onCallback(false);
                        break;
                    case "10000823":
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_email_has_full_err);

                        callbackP1.onCallback(false);
                        break;
                    case "10015000":
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);
                        callbackP1.onCallback(false);
                        break;
                    default:
                        // For account type 1 this stored value is later put straight into the
                        // input field by updateFetchVerifyCodeUi and compared with the typed code
                        // in onNext.
                        vmAccountLoginMaster.produceVerifyCode = produceVerifyCode;

                        callbackP1.onCallback(true);
                        break;
                }
            }
        });
    }

    /**
     * Completes the 2FA step for paths 40 and 41 using the typed code. Inside the login activity
     * it finishes a login that carries the OTP code. Anywhere else it sends an enable or disable
     * request for 2FA and opens the result page.
     */
    public void imp2faOtpAccount() {
        boolean isFromLogin = mFragmentActivity instanceof ActivityAccountLoginMaster;
        Logger3.info(TAG + " [accountOperate]imp2faOtpAccount - isFromLogin: " + isFromLogin + ", mFragmentActivity: " + mFragmentActivity);

        if (isFromLogin) {
            // The OTP code rides on accountInfo, so accountLoginAsync sends it together with the
            // credentials already stored there.
            vmAccountLoginMaster.accountInfo.setOtpCode(this.inputVerifyCode);

            DialogProgressModal.getInstance().postShow(mFragmentActivity);

            vmAccountLoginMaster
                    .accountLoginAsync(
                            mFragmentActivity,
                            vmAccountLoginMaster.accountInfo,
                            false, new ICallbackP1<Boolean>() {
                                @Override
                                public void onCallback(Boolean aBoolean) {
                                    Logger3.info(TAG + " [accountOperate]imp2faOtpAccount - accountLoginAsync, onCallback=" + aBoolean);
                                    DialogProgressModal.getInstance().postClose();

                                    // A null or false result ends here with only the dialog
                                    // closed; any error feedback is left to accountLoginAsync.
                                    if (!CollectUtil.getBooleanOrFalse(aBoolean)) {
                                        return;
                                    }

                                    // 登录成功 提示 "是否添加当前设备为信任设备"，

                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Not cancelable, so the user must choose a button.
                                            // Both buttons end by starting ActivityMain and later
                                            // popping back to the login fragment.
                                            new DialogCommonAlert(mFragmentActivity)
                                                    .setCancelable2(false)
                                                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_add_trust_device))
                                                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_if_add_this_dev_trust_device))
                                                    .setGravity(Gravity.START)
                                                    .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_add))
                                                    .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                                        @Override
                                                        public void onThrottleClick(View view) {
                                                            DialogProgressModal.getInstance().postShow(mFragmentActivity);

                                                            // Marks this client as trusted (operation 1) with
                                                            // the client id from accountInfo. The navigation
                                                            // below runs whatever the result was; only the log
                                                            // records it.
                                                            vmAccountLoginMaster
                                                                    .setAccount2faTrustOperateAsync(
                                                                            1,
                                                                            vmAccountLoginMaster.accountInfo.getOtpClientIdCheckFill(),
                                                                            new ICallbackP1<Boolean>() {
                                                                                @Override
                                                                                public void onCallback(Boolean aBoolean) {
                                                                                    Logger3.info(TAG + " [accountOperate]imp2faOtpAccount - setAccount2faTrustOperate, Boolean: " + aBoolean);
                                                                                    DialogProgressModal.getInstance().postClose();

                                                                                    // The pop is posted 500 ms later, so it runs after
                                                                                    // startActivityByClass below has already been called
                                                                                    // on this callback's pass.
                                                                                    ThreadExecUtil.getMainHandler().postDelayed(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                                                                                        }
                                                                                    }, 500);

                                                                                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
                                                                                }
                                                                            });

                                                        }
                                                    })
                                                    .setLeftButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_add))
                                                    .setLeftButtonClickListener(new ThrottleClickEventAbstract() {
                                                        @Override
                                                        public void onThrottleClick(View view) {
                                                            // The same delayed pop plus start of ActivityMain as
                                                            // the Add branch, without any trust request.
                                                            ThreadExecUtil.getMainHandler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                                                                }
                                                            }, 500);

                                                            ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);

                                                        }
                                                    })
                                                    .show();
                                        }
                                    });

                                }
                            });


            return;
        }

        // Outside login the code goes through the view model field, and the request parameters are
        // read back from it just below.
        this.vmAccountLoginMaster.inputVerifyCode = this.inputVerifyCode;

        // Client id, the OTP account of the current channel, the typed code and the desired 2FA
        // enable flag from accountInfo.
        ParamAccount2faCom param = new ParamAccount2faCom(
                vmAccountLoginMaster.accountInfo.getOtpClientIdCheckFill(),
                vmAccountLoginMaster.accountInfo.getOtpAccount(),
                vmAccountLoginMaster.inputVerifyCode,
                vmAccountLoginMaster.accountInfo.isOtp2faEnable()
        );

        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        vmAccountLoginMaster.setAccount2faEnableAsync(param, new ICallbackP2<Boolean, Integer>() {
            @Override
            public void onCallback(Boolean aBoolean, Integer aInteger) {
                Logger3.info(TAG + " [accountOperate]onNext - imp2faOtpAccount, aBoolean: " + aBoolean + ", aInteger: " + aInteger);
                DialogProgressModal.getInstance().postClose();
                boolean isSuccess;

                // A null code becomes 0 and ends up in the default branch, which still opens the
                // result page, marked as failed.
                int resultCode = CollectUtil.getIntOrZero(aInteger);
                switch (resultCode) {
                    case 1:
                        isSuccess = true;
                        break;
                    // These codes mean a bad code. The page stays open so the user can retype, and
                    // no result page is added.
                    case 802:
                    case 801:
                    case 300:
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_wrong);

                        return;
                    default:
                        isSuccess = false;
                        break;
                }

                // The result page gets the path, the Boolean from the call (false when null) and
                // whether the code was 1, so it can tell the two outcomes apart.
                addFragment(
                        R.id.vFragmentContainer,
                        FragmentAccountOperateResultPage.newInstance(
                                operatePath,
                                CollectUtil.getBooleanOrFalse(aBoolean),
                                isSuccess
                        )
                );
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity rather than the fragment, so the values set here are visible to
        // the other account pages of the same activity.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        BaseBundle bundle = fragment.getArguments();

        if (bundle != null) {
            operatePath = bundle.getInt(
                    "keyPageOperatePath",
                    0
            );
        }

        // Besides picking thirdType, these paths overwrite the account type in the shared
        // accountInfo. That decides later whether getVerifyCodeAsync parses error codes and
        // whether onNext compares codes locally.
        if (operatePath == 20 ||
                operatePath == 22 ||
                operatePath == 21 ||
                operatePath == 30) {
            thirdType = 52;

            vmAccountLoginMaster.accountInfo.setAccountType(3);
        } else if (operatePath == 23 ||
                operatePath == 25 ||
                operatePath == 24 ||
                operatePath == 31) {
            thirdType = 51;

            vmAccountLoginMaster.accountInfo.setAccountType(2);
        }

        // Captured once. imp2faOtpAccount repeats the same instanceof test on its own instead of
        // reading this field.
        this.is2faFromLogin = mFragmentActivity instanceof ActivityAccountLoginMaster;

        Logger3.info(TAG + " [accountOperate]initData - operatePath: " + operatePath + " is2faFromLogin: " + is2faFromLogin + " accountInfo: " + vmAccountLoginMaster.accountInfo);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // Hides the keyboard before going back, so it does not stay open over the previous page.
        // Both branches make the same call.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vNext);

                if (operatePath >= 0 && operatePath <= 2) {
                    toBackFragment();
                } else {
                    toBackFragment();
                }
            }
        });

        // 监听验证码输入
        vh.vVerifyCodeEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is ignored, leaving the previous inputVerifyCode and button
                // state as they were.
                if (s == null) {
                    return;
                }

                onVerifyCodeEditChange(s.toString());
            }
        });

        // vGetAgain
        vh.vGetAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the page in the fetching state first: it stops the countdown, clears the
                // field and disables Next before the request starts.
                updateFetchVerifyCodeUi(true);

                getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(final Boolean aBoolean) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger3.info(TAG + " getVerifyCodeAsync - vGetAgain onCallback:" + aBoolean + " produceVerifyCode: "
                                        + (TextUtils.isEmpty(vmAccountLoginMaster.produceVerifyCode) ? "" : "***"));

                                // Success restarts the entry state and the 120-second countdown.
                                // Failure leaves resend enabled at once with no countdown, so the
                                // user can retry.
                                if (aBoolean) {
                                    updateFetchVerifyCodeUi(false);
                                } else {
                                    updateVerifyCodeGetAgainUi(true, true, 0);
                                }
                            }
                        });
                    }
                });
            }
        });

        // vSwitchVerifyAccount 验证其他账户 邮箱/手机号
        vh.vSwitchVerifyAccount.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Reads the cached login response. Both branches below depend on it, so it has to
                // be non-null whenever this button can be shown.
                PwAccountLoginRsp accountInfo = AccountClient.getInstance().getAccountLoginResp();

                // Flips between the two channels. Only 40 moves to 41; 41, or any other value,
                // moves to 40. Each move also resets the OTP account type and OTP account used by
                // getVerifyCodeAsync.
                if (operatePath == 40) {
                    operatePath = 41;

                    vmAccountLoginMaster.accountInfo.setOtpAccountType(3);

                    if (is2faFromLogin) {
                        vmAccountLoginMaster.accountInfo.setOtpAccount(accountInfo.getBindPhoneNoPrefix());
                    } else {
                        // A user who signed in with a phone number reuses that name. Otherwise the
                        // bind state under 52 supplies the number, with its prefix stripped by
                        // BizAccount.
                        if (accountInfo.isPhone()) {
                            // 当前已经是手机号登录的 使用手机号作为2fa
                            vmAccountLoginMaster.accountInfo.setOtpAccount(accountInfo.getUserNameNoPrefix());
                        } else {
                            PwUserBindThirdAccountState twState = vmAccountLoginMaster.getBindThirdAccountState(52);

                            // 需要的手机号 可能带区号 处理以下
                            vmAccountLoginMaster.accountInfo.setOtpAccount(BizAccount.getAccountNoPrefix(twState.bindId));
                        }
                    }


                } else {
                    operatePath = 40;

                    vmAccountLoginMaster.accountInfo.setOtpAccountType(2);

                    if (is2faFromLogin) {
                        vmAccountLoginMaster.accountInfo.setOtpAccount(accountInfo.getBindEmailNoPrefix());
                    } else {
                        // The email side mirrors the phone side: reuse the sign-in name for an
                        // email account, otherwise take the bind state under 51 with its prefix
                        // stripped.
                        if (accountInfo.isEmail()) {
                            // 当前已经是邮箱号登录的 使用邮箱号作为2fa
                            vmAccountLoginMaster.accountInfo.setOtpAccount(accountInfo.getUserNameNoPrefix());
                        } else {
                            PwUserBindThirdAccountState fbState = vmAccountLoginMaster.getBindThirdAccountState(51);

                            vmAccountLoginMaster.accountInfo.setOtpAccount(BizAccount.getAccountNoPrefix(fbState.bindId));
                        }
                    }
                }

                Logger3.info(TAG + " [accountOperate]vSwitchVerifyAccount - operatePath: " + operatePath
                        + ", is2faFromLogin: " + is2faFromLogin
                        + ", OtpAccountType: " + vmAccountLoginMaster.accountInfo.getOtpAccountType()
                        + ", OtpAccount: " + vmAccountLoginMaster.accountInfo.getOtpAccount());


                // Since operatePath has already changed, updateFetchVerifyCodeUi and the explain
                // text use the new channel's account, and a fresh code is sent to it.
                updateFetchVerifyCodeUi(true);

                getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(final Boolean aBoolean) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger3.info(TAG + " getVerifyCodeAsync - start onCallback:" + aBoolean + " produceVerifyCode: "
                                        + (TextUtils.isEmpty(vmAccountLoginMaster.produceVerifyCode) ? "" : "***"));

                                if (aBoolean) {
                                    updateFetchVerifyCodeUi(false);
                                } else {
                                    updateVerifyCodeGetAgainUi(true, true, 0);
                                }
                            }
                        });
                    }
                });
            }
        });

        // vNotReceivedCode 没有收到您的验证码？
        vh.vNotReceivedCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the explanation page on top, leaving this page and its countdown in place
                // underneath.
                addFragment(R.id.vFragmentContainer,
                        FragmentAccountExplainPage.newInstance(0));
            }
        });

        // vNext
        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNext();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * Stops the countdown so its callbacks stop writing to this page's views once it is gone;
     * nothing else is released here.
     */
    public void onDestroy() {
        stopCountDownTimer();
    }

    @Override
    public void onInitView() {
        // Needs the fragment's view. If it is null this returns before vh is set, and every later
        // use of vh would then fail.
        View view = mFragment.getView();

        if (view == null) {
            Logger3.error(TAG + " onInitView - Fragment.getView is null");
            return;
        }

        vh = new VhLayoutAccountVerifyCode(view);

        // Hides the keyboard at page start, using vNext only as the anchor view for the window
        // token.
        InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vNext);

        // These paths fetch a code as soon as the page opens. For 40 and 41 that happens only when
        // the OTP account is already known; when it still needs input, or on any other path, the
        // page goes straight to the entry state without sending a request.
        if (operatePath == 22 ||
                operatePath == 21 ||
                operatePath == 25 ||
                operatePath == 24 ||
                operatePath == 30 ||
                operatePath == 31 ||
                (operatePath == 40
                        && !vmAccountLoginMaster.accountInfo.isOtpAccountNeedInput()) ||
                (operatePath == 41
                        && !vmAccountLoginMaster.accountInfo.isOtpAccountNeedInput())) {
            // 自主获取验证码的
            updateFetchVerifyCodeUi(true);

            getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(final Boolean aBoolean) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger3.info(TAG + " getVerifyCodeAsync - start onCallback:" + aBoolean + " produceVerifyCode: "
                                    + (TextUtils.isEmpty(vmAccountLoginMaster.produceVerifyCode) ? "" : "***"));

                            if (aBoolean) {
                                updateFetchVerifyCodeUi(false);
                            } else {
                                updateVerifyCodeGetAgainUi(true, true, 0);
                            }
                        }
                    });
                }
            });
        } else {
            // Goes to the entry state without a request, showing the explain text and starting the
            // countdown from whatever produceVerifyCode already holds.
            updateFetchVerifyCodeUi(false);
        }

        // Paths that finish their action on this page label the button OK; the unbind-then-rebind
        // paths 21, 22, 24 and 25 and the password-setup paths keep Next.
        if (operatePath == 20 ||
                operatePath == 23 ||
                operatePath == 30 ||
                operatePath == 31 ||
                operatePath == 40 ||
                operatePath == 41) {
            vh.vNext.setText(R.string.str_OK);
        } else {
            vh.vNext.setText(R.string.str_next);
        }
    }

    /**
     * Submits the typed code along the branch picked by operatePath. Every branch except the last
     * returns on its own, and each async branch closes the progress dialog in its callback before
     * acting on the result.
     */
    public void onNext() {
        Logger3.info(TAG + " [accountOperate]onNext - inputVerifyCode: " + (TextUtils.isEmpty(this.inputVerifyCode) ? "" : "***")
                + ", accountInfo: " + vmAccountLoginMaster.accountInfo);

        // Guards against an empty field even though Next is disabled in that state, since Next can
        // also be enabled by the account type 1 autofill.
        if (TextUtils.isEmpty(this.inputVerifyCode)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_null);
            return;
        }

        if (operatePath == 20 ||
                operatePath == 23) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);

            vmAccountLoginMaster.inputVerifyCode = this.inputVerifyCode;

            // Binds with the typed code. On success the matching bind state is set to bound with
            // the current account, and the live data is re-posted so observers refresh before the
            // result page opens.
            vmAccountLoginMaster.bindThirdAccountInAppAsync(mFragmentActivity, thirdType, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    Logger3.info(TAG + " [accountOperate]onNext - bindThirdAccountInAppAsync, result: " + aBoolean);
                    DialogProgressModal.getInstance().postClose();

                    if (aBoolean) {
                        if (operatePath == 20) {
                            vmAccountLoginMaster.getBindThirdAccountState(52)
                                    .setData(1, vmAccountLoginMaster.accountInfo.getAccount(), "");

                            vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();
                        } else if (operatePath == 23) {
                            vmAccountLoginMaster.getBindThirdAccountState(51)
                                    .setData(1, vmAccountLoginMaster.accountInfo.getAccount(), "");

                            vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();
                        }

                        addFragment(R.id.vFragmentContainer, FragmentAccountOperateResultPage.newInstance(operatePath));
                    }
                }
            });
            return;
        } else if (operatePath == 22 ||
                operatePath == 25) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);

            vmAccountLoginMaster.inputVerifyCode = this.inputVerifyCode;

            // Unbinds, then clears the bind state (0, empty id) and opens account setup with path
            // 20 or 23, so a new account of the same kind is bound next.
            vmAccountLoginMaster.unbindThirdAccountAsync(
                    mFragmentActivity,
                    thirdType,
                    new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            DialogProgressModal.getInstance().postClose();

                            if (aBoolean) {
                                if (operatePath == 22) {
                                    vmAccountLoginMaster.getBindThirdAccountState(52)
                                            .setData(0, "", "");

                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();

                                    addFragment(R.id.vFragmentContainer,
                                            FragmentAccountSetUpAccountPage.newInstance(20));
                                } else {
                                    vmAccountLoginMaster.getBindThirdAccountState(51)
                                            .setData(0, "", "");

                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();

                                    addFragment(R.id.vFragmentContainer,
                                            FragmentAccountSetUpAccountPage.newInstance(23));

                                }
                            }
                        }
                    }
            );

            return;
        } else if (operatePath == 21 ||
                operatePath == 24) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);

            vmAccountLoginMaster.inputVerifyCode = this.inputVerifyCode;

            // Unbinds, clears the same bind state, and returns to the personal-info page instead
            // of opening setup.
            vmAccountLoginMaster.unbindThirdAccountAsync(
                    mFragmentActivity,
                    thirdType,
                    new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            DialogProgressModal.getInstance().postClose();

                            if (aBoolean) {
                                // 解除绑定第三方账户
                                if (operatePath == 21) {
                                    vmAccountLoginMaster.getBindThirdAccountState(52)
                                            .setData(0, "", "");

                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();
                                } else {
                                    vmAccountLoginMaster.getBindThirdAccountState(51)
                                            .setData(0, "", "");

                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();
                                }

                                toBackFragment(FragmentPersonalInfoPage.class.getSimpleName());
                            }
                        }
                    }
            );

            return;
        } else if (operatePath == 30 ||
                operatePath == 31) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);

            vmAccountLoginMaster.inputVerifyCode = this.inputVerifyCode;

            // 注销账户
            vmAccountLoginMaster.unregisterThirdAccountAsync(
                    mFragmentActivity,
                    thirdType,
                    new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            DialogProgressModal.getInstance().postClose();

                            if (aBoolean) {
                                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                            }
                        }
                    }
            );

            return;
        } else if (operatePath == 40 ||
                operatePath == 41) {
            imp2faOtpAccount();

            return;
        }

        // Only account type 1 checks the code locally against the produced code. Other types pass
        // the typed code on unchecked, so it is verified later, after password setup.
        if (vmAccountLoginMaster.accountInfo.getAccountType() == 1) {
            if (!TextUtils.equals(this.inputVerifyCode, vmAccountLoginMaster.produceVerifyCode)) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_verify_code_error);
                return;
            }
        }

        vmAccountLoginMaster.inputVerifyCode = this.inputVerifyCode;

        // The password page gets the same operatePath, so the flow this page served carries on
        // there.
        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(operatePath));
    }


    /**
     * Keeps Next enabled only for 6 or more characters. For example "12345" leaves it disabled,
     * "123456" enables it, and clearing the field disables it again.
     */
    public void onVerifyCodeEditChange(String editTxt) {
        if (editTxt == null) {
            return;
        }

        this.inputVerifyCode = editTxt;

        if (TextUtils.isEmpty(this.inputVerifyCode)) {
            vh.vNext.setDisable();
        } else {
            if (CollectUtil.lengthOrZero(this.inputVerifyCode) >= 6) {
                vh.vNext.setNormal();
            } else {
                vh.vNext.setDisable();
            }
        }
    }

    /**
     * Stopping first keeps only one countdown alive. Each tick shows the remaining seconds on a
     * grey, disabled resend label, and the end tick enables resend again.
     */
    public void startCountDownTimer() {
        stopCountDownTimer();

        // Matches the 120 that updateFetchVerifyCodeUi shows before the first tick arrives.
        int totalSeconds = 120;
        rxHelper = new PwRxHelper();
        rxHelper.startCountdownInUnit(totalSeconds, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean isEnd, Long aLong) {
                if (isEnd) {
                    updateVerifyCodeGetAgainUi(true, true, 0);
                } else {
                    updateVerifyCodeGetAgainUi(true, false, aLong);
                }
            }
        });
    }

    /**
     * Safe to call before any countdown has started, because a null helper is skipped; the helper
     * is kept and replaced on the next start.
     */
    public void stopCountDownTimer() {
        if (rxHelper == null) {
            return;
        }

        rxHelper.stopCountdown();
    }

    /**
     * Switches the page between the fetching state (true) and the code-entry state (false). After
     * either switch, for 2FA paths it also decides whether the switch-channel button shows and
     * what it says.
     */
    public void updateFetchVerifyCodeUi(boolean isGettingVerifyCode) {
        Logger3.info(TAG + " updateFetchVerifyCodeUi - isGettingVerifyCode: " + isGettingVerifyCode + " produceVerifyCode: "
                + (TextUtils.isEmpty(vmAccountLoginMaster.produceVerifyCode) ? "" : "***") + " operatePath: " + operatePath);

        if (isGettingVerifyCode) {
            // 获取验证码中

            // 终止任何的计时器
            stopCountDownTimer();

            // vExplain 隐藏
            vh.vExplain.setVisibility(View.INVISIBLE);

            // 清空输入框
            vh.vVerifyCodeEdit.setText("");

            // 重新获取验证码 隐藏
            vh.vGetAgain.setVisibility(View.GONE);

            // 无法收到您的验证码？ 隐藏
            vh.vNotReceivedCode.setVisibility(View.GONE);

            // 下一步按钮 灰色
            vh.vNext.setDisable();
        } else {
            // Account type 1 shows the produced code directly and enables Next. Other types show
            // where the code was sent and wait for input.
            String explain;

            if (vmAccountLoginMaster.accountInfo.getAccountType() == 1) {
                explain = ResourceUtils.readString(mFragmentActivity, R.string.str_verify_code_auto_generate);

                // 验证码已自动生成，直接填入输入框
                inputVerifyCode = vmAccountLoginMaster.produceVerifyCode;
                // setText fires the text watcher, so onVerifyCodeEditChange also runs with the
                // same value; setNormal below then enables Next even when that value is shorter
                // than 6 characters.
                vh.vVerifyCodeEdit.setText(inputVerifyCode);

                vh.vNext.setNormal();
            } else {
                if (operatePath == 40 ||
                        operatePath == 41) {
                    explain = ResourceUtils.readString(mFragmentActivity, R.string.str_sign_up_code_desc) + ": " + vmAccountLoginMaster.accountInfo.getOtpAccount();
                } else {
                    explain = ResourceUtils.readString(mFragmentActivity, R.string.str_sign_up_code_desc) + ": " + vmAccountLoginMaster.accountInfo.getAccount();
                }

                // 清空输入框数值
                vh.vVerifyCodeEdit.setText("");

                // 禁用下一步按钮
                vh.vNext.setDisable();
            }

            // vExplain 显示
            vh.vExplain.setVisibility(View.VISIBLE);
            vh.vExplain.setText(explain);

            // 无法收到您的验证码？ 显示
            vh.vNotReceivedCode.setVisibility(View.VISIBLE);

            // 重新获取验证码显示
            updateVerifyCodeGetAgainUi(true, false, 120);

            // 开启计数器
            startCountDownTimer();
        }

        if (operatePath == 40 ||
                operatePath == 41) {
            PwAccountLoginRsp accountInfo = AccountClient.getInstance().getAccountLoginResp();

            // In the login activity the switch shows only when both a bound email and a bound
            // phone exist in the login response; if either is empty it is hidden.
            if (is2faFromLogin) {
                if (TextUtils.isEmpty(accountInfo.getBindEmail()) ||
                        TextUtils.isEmpty(accountInfo.getBindPhone())) {
                    vh.vSwitchVerifyAccount.setVisibility(View.GONE);
                } else {
                    //是否显示其他账户验证的功能UI
                    vh.vNotReceivedCode.setVisibility(View.GONE);
                    vh.vSwitchVerifyAccount.setVisibility(View.VISIBLE);

                    // The label offers the other channel: phone verification while on 40, email
                    // verification while on 41.
                    String other = this.operatePath == 40
                            ? mFragmentActivity.getString(R.string.str_phone_verify)
                            : mFragmentActivity.getString(R.string.str_verify_email);
                    vh.vSwitchVerifyAccount.setText(other);
                }
            } else {
                PwUserBindThirdAccountState emailBindState = vmAccountLoginMaster.getBindThirdAccountState(51);
                PwUserBindThirdAccountState phoneBindState = vmAccountLoginMaster.getBindThirdAccountState(52);

                // Outside login, each channel is usable if the account signs in with it or has it
                // bound under 51 or 52. The switch is hidden unless both channels are usable.
                if ((!accountInfo.isEmail() && !emailBindState.isBind()) ||
                        (!accountInfo.isPhone() && !phoneBindState.isBind())) {
                    vh.vSwitchVerifyAccount.setVisibility(View.GONE);
                } else {
                    // The switch replaces the not-received link, so only one of the two shows at a
                    // time.
                    vh.vNotReceivedCode.setVisibility(View.GONE);
                    vh.vSwitchVerifyAccount.setVisibility(View.VISIBLE);

                    String other = this.operatePath == 40
                            ? mFragmentActivity.getString(R.string.str_phone_verify)
                            : mFragmentActivity.getString(R.string.str_verify_email);
                    vh.vSwitchVerifyAccount.setText(other);
                }
            }
        }
    }

    /**
     * Updates the resend label and, when the switch button is visible, gives it the same enabled
     * state so the user cannot change channel during a countdown. A seconds value of 0 is ignored
     * while enabled.
     */
    @SuppressLint("SetTextI18n")
    public void updateVerifyCodeGetAgainUi(boolean show, boolean enable, long seconds) {
        if (show) {
            vh.vGetAgain.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's layout space; every call in this class
            // passes show as true.
            vh.vGetAgain.setVisibility(View.INVISIBLE);
        }

        if (show) {
            // 是否可点击
            vh.vGetAgain.setEnabled(enable);

            if (enable) {
                vh.vGetAgain.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color));

                vh.vGetAgain.setText(R.string.str_get_again);
            } else {
                vh.vGetAgain.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_999999));

                String head = ResourceUtils.readString(mFragmentActivity, R.string.str_get_again);
                // Builds the label as the resend text plus the count in brackets, for example
                // "(87)", which is why the lint warning about concatenated text is suppressed.
                vh.vGetAgain.setText(head + "(" + seconds + ")");
            }
        }

        // Hides the not-received link again on every update, since updateFetchVerifyCodeUi may
        // have shown it before this call.
        if (ViewVisibility.isVisible(vh.vSwitchVerifyAccount)) {
            // 隐藏 无法收到验证码按钮
            vh.vNotReceivedCode.setVisibility(View.GONE);

            if (enable) {
                vh.vSwitchVerifyAccount.setTextColor(mFragmentActivity.getColor(R.color.color_default_color));
                vh.vSwitchVerifyAccount.setNormal();
            } else {
                vh.vSwitchVerifyAccount.setTextColor(mFragmentActivity.getColor(R.color.color_999999));
                vh.vSwitchVerifyAccount.setDisable();
            }
        }
    }

}
