/*
 * Runs the sign-up password page: it keeps the trimmed new and confirm passwords, enables Next
 * only when both have at least 8 characters, and on Next validates the input and registers the
 * account in the background. registerAccountAsync turns the SDK result into a small code: 1 for
 * success, 0 to stay on the page, -1 for a rejected verification code and 100 for an existing
 * account. toNextEvent acts on that code by logging in, leaving the page or returning to the login
 * page. Account data, the entered verification code and status flags are shared through the
 * activity's VmAccountLoginMaster.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import app.convert.CollectUtil;

import app.resource.ResourceUtils;

import app.log.LogMasker;

import threading.ThreadExecUtil;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.PasswordValidator;
import com.calviza.lib_common_base.base.event.BusAccountEvent;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.un.componentax.component.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;

public class AccountRegisterPasswordStrategy extends AccountPasswordStrategyBase {

    private static final String TAG = "AccountRegisterPasswordStrategy";

    /**
     * Last trimmed values seen by the text watchers; each stays null until its field first
     * changes, and both are read together to decide Next's state.
     */
    private String mConfirmNewPassword;

    private String mNewPassword;

    public AccountRegisterPasswordStrategy(@AccountPasswordStrategyBase.ModifyPasswordStep int operatePath) {
        super(operatePath);
    }

    @Override
    public void onConfirmPasswordEditChange(String confirmPassword) {
        if (confirmPassword == null) {
            return;
        }

        mConfirmNewPassword = confirmPassword.trim();

        // Both fields need 8 or more characters; for example, password "abcd1234" (8) with confirm
        // "abc" (3) keeps Next disabled. Equality is checked only when Next is tapped.
        boolean enable = CollectUtil.lengthOrZero(mNewPassword) >= 8
                && CollectUtil.lengthOrZero(mConfirmNewPassword) >= 8;

        updateNextEnabled(enable);
    }

    @Override
    public void onPasswordEditChange(String password) {
        if (password == null) {
            return;
        }

        mNewPassword = password.trim();

        // Same rule as the confirm handler, so the button reflects both fields whichever one
        // changed last.
        boolean enable = CollectUtil.lengthOrZero(mNewPassword) >= 8
                && CollectUtil.lengthOrZero(mConfirmNewPassword) >= 8;

        updateNextEnabled(enable);
    }

    /**
     * Reports 0 without contacting the SDK when the format or match check fails; otherwise the
     * outcome of the register call ends in a single callback from inside the background task.
     */
    public void registerAccountAsync(String inputPassword, String confirmPassword, @NonNull ICallbackP1<Integer> callback) {
        Logger3.debug("[" + TAG + "][accountOperate]registerAccountAsync called. password: "
                + LogMasker.maskString(inputPassword)
                + " confirmPassword: " + LogMasker.maskString(confirmPassword));
        // 密码格式验证
        PasswordValidator.PasswordCheckResult checkResult = PasswordValidator.validate(inputPassword);
        // Format is checked before equality, so a weak password shows the rules tip even when the
        // two fields also differ.
        if (!checkResult.isValid()) {
            Logger3.debug("[" + TAG + "][accountOperate]toNextEvent - inputPassword not valid: " + checkResult);
            // show tip, return
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_password_rules_tip);
            callback.onCallback(0);
            return;
        }
        // 密码是否一致
        if (!TextUtils.equals(inputPassword, confirmPassword)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
            callback.onCallback(0);
            return;
        }

        // register and login
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        // The progress dialog shown just above is closed inside this task right after the SDK
        // returns and before any result branch, so it goes away whatever the result.
        ThreadExecUtil.executeBackground("registerAccountAsync", () -> {
            final String countryCode = vmAccountLoginMaster.getCountryCode();
            // Called before getAccount, so the account sent to the SDK is the value
            // checkAccountToLower leaves in accountInfo.
            vmAccountLoginMaster.accountInfo.checkAccountToLower();
            final String account = vmAccountLoginMaster.accountInfo.getAccount();
            // Sends the verification code entered earlier, read from the shared view model; the
            // int it returns is mapped below, and any code not listed falls to the unknown-error
            // toast.
            final int result = PwSdk.PwModuleUser.accountRegister(countryCode, account, inputPassword, (vmAccountLoginMaster.inputVerifyCode));
            Logger3.debug(TAG + " [accountOperate]registerAccountAsync"
                    + " - countryCode: " + countryCode
                    + " account: " + account
                    + " inputPassword: " + LogMasker.maskString(inputPassword)
                    + " inputVerifyCode: " + vmAccountLoginMaster.inputVerifyCode
                    + " accountRegister result: " + result);

            DialogProgressModal.getInstance().postClose();

            // Stays 0 for the account-length, password-format and unknown-error branches, so the
            // page stays open after their toast.
            int cb = 0;
            if (result == 0) {
                // 注册返回成功, 登录
                vmAccountLoginMaster.accountInfo.setPassword(inputPassword);
                ReportEventHelper.reportSignUp();
                cb = 1;
            } else if (result == 300
                    || result == 801
                    || result == 802) {
                // 验证码错误
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_wrong);
                cb = -1;
            } else if (result == 100) {
                // 账号已经存在
                String tipString = ResourceUtils.readString(mFragmentActivity, R.string.str_sentence_sign_up_account_exist);
                DialogSingleButton.newInstance()
                        .contextText(tipString)
                        .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                        .postShow(mFragmentActivity);
                cb = 100;
            } else if (result == 208) {
                // 账号长度错误
                String tip = String.format(
                        mFragmentActivity.getResources().getString(R.string.str_account_wrong_length),
                        vmAccountLoginMaster.getAccountMaxLength());
                // The message is built with String.format from getAccountMaxLength, so the string
                // resource carries a placeholder for the limit.
                ToastUtils.showToastOnMainThread(mFragmentActivity, tip);
            } else if (result == 209) {
                // 密码格式错误
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_psw_length_error);
            } else {
                // unknown error
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_unknown);
            }

            // Invoked from inside the task given to executeBackground.
            callback.onCallback(cb);
        });
    }

    @Override
    public void toNextEvent() {
        // Reads the fields again rather than mNewPassword and mConfirmNewPassword; both sources
        // are trimmed the same way.
        String inputPassword = getPasswordText();
        String confirmPassword = getConfirmPasswordText();
        Logger3.debug(TAG + " [accountOperate]toNextEvent - password: " + LogMasker.maskString(inputPassword)
                + " confirmPassword: " + LogMasker.maskString(confirmPassword));

        // register and login
        registerAccountAsync(inputPassword, confirmPassword, new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer cb) {
                Logger3.debug(TAG + " [accountOperate]toNextEvent - onCallback: " + cb);
                // A result of 1 leads to login, -1 pops just this page and 100 returns to the
                // login page; 0 does nothing, leaving the user here to correct the input.
                if (cb == 1) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_register_success);
                    // login account, then jump fragment and toast login fail
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    // Login uses accountInfo, which now holds the password stored on success; the
                    // progress dialog shown first is closed in the login callback.
                    vmAccountLoginMaster.accountLoginSync(mFragmentActivity,
                            vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
                                @Override
                                public void onCallback(Boolean success) {
                                    Logger3.debug(TAG + " [accountOperate]toNextEvent - onCallback: " + success);
                                    DialogProgressModal.getInstance().postClose();
                                    // Both outcomes return to the login page by fragment name;
                                    // success also starts ActivityMain, while failure sets
                                    // isRegisterSucAfterLoginFailed so the shared view model
                                    // records that registration passed but login did not.
                                    if (success) {
                                        toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                                        //外部页面跳转
                                        ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
                                    } else {
                                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_login);
                                        vmAccountLoginMaster.isRegisterSucAfterLoginFailed = true;
                                        toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                                    }
                                }
                            });
                } else if (cb == -1) {
                    // 退出本页面
                    toBackFragment();
                } else if (cb == 100) {
                    // 账号已存在, 返回登录页
                    BusAccountEvent event = new BusAccountEvent(0, vmAccountLoginMaster.accountInfo.getAccount());
                    // The event carries 0 and the existing account and is posted to the default
                    // EventBus before the login page is restored.
                    EventBus.getDefault().post(event);
                    toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                }
            }
        });

    }

    @Override
    public void updateDifferentUi() {
        // Sets the sign-up title and shows the password rules as the explanation; the same rules
        // string is the toast for a failed format check.
        vh.vTitle.setText(R.string.str_sign_up_password_title);
        vh.vExplain.setText(R.string.str_new_password_rules_tip);
        vh.vExplain.setVisibility(View.VISIBLE);
    }
}
