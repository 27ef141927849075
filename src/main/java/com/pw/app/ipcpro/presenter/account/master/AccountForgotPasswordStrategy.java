/*
 * Drives the reset-password page of the forgot-password flow as a strategy over the shared
 * password page base class. Each edit in the two password fields is trimmed and stored, and Next
 * is enabled only once both hold at least eight characters. Pressing Next reads both fields and
 * checks the new password against PasswordValidator and for equality. It then shows a progress
 * modal and calls the SDK reset on a background thread with the account and verification code kept
 * in the login view model. A successful reset stores the new password there, flags a refresh and
 * returns to the login page chosen by operatePath.
 */
package com.pw.app.ipcpro.presenter.account.master;

import com.blankj.utilcode.util.StringUtils;

import app.log2.Logger3;

import app.log.LogMasker;

import threading.ThreadExecUtil;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.PasswordValidator;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountThirdRelateLoginPage;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;

public class AccountForgotPasswordStrategy extends AccountPasswordStrategyBase{
    private static final String TAG = "AccountForgotPasswordStrategy";

    /**
     * Trimmed latest text of the new-password field; it stays null until the field first reports a
     * change, which StringUtils.length counts as zero.
     */
    private String mNewPassword;
    private String mConfirmNewPassword;

    public AccountForgotPasswordStrategy(int operatePath) {
        super(operatePath);
    }

    @Override
    public void  initViewEvent(){
        super.initViewEvent();
    }

    @Override
    public void onConfirmPasswordEditChange(String s) {
        if (s == null){
            return;
        }
        mConfirmNewPassword = s.trim();

        // Both fields must be at least eight characters after trimming; for example 'abcdefgh'
        // with a seven-character confirmation leaves Next disabled. Content rules are only checked
        // later in resetPasswordAsync.
        updateNextEnabled(StringUtils.length(mNewPassword) >= 8 && StringUtils.length(mConfirmNewPassword) >= 8);
    }

    @Override
    public void onInitView(){
        super.onInitView();
        // The same filter array goes on both fields so they accept identical input.
        InputFilter[] newFilters = getPasswordInputFilters();
        vh.vPasswordEdit.setFilters(newFilters);
        vh.vConfirmPasswordEdit.setFilters(newFilters);
    }

    @Override
    public void onPasswordEditChange(String s) {
        if (s == null){
            return;
        }
        mNewPassword = s.trim();

        updateNextEnabled(StringUtils.length(mNewPassword) >= 8 && StringUtils.length(mConfirmNewPassword) >= 8);
    }

    /**
     * Validates the input, then resets the password off the UI thread and reports the outcome
     * through callback, which runs on the background thread after the modal has been asked to
     * close.
     */
    public void resetPasswordAsync(String password, String confirmPassword, @NonNull ICallbackP1<Boolean> callback) {
        Logger3.log("[AccountForgotPasswordStrategy][accountOperate]registerAccountAsync called. password=[" + LogMasker.maskString(password) + "].");

        PasswordValidator.PasswordCheckResult passwordResult = PasswordValidator.validate(password);
        // On a rule failure only the rules toast is shown and the method returns here without
        // invoking callback.
        if (!passwordResult.isValid()) {
            Logger3.log("[AccountForgotPasswordStrategy][accountOperate]toNextEvent - inputPassword not valid: " + passwordResult);
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_password_rules_tip);
            return;
        }

        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
            callback.onCallback(false);
            return;
        }

        // The modal is posted before the background work starts and is closed by postClose inside
        // the task, whatever the result.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        ThreadExecUtil.executeBackground("registerAccountAsync", new Runnable() {
            @Override
            public void run() {
                String account = vmAccountLoginMaster.accountInfo.getAccount();
                int result = PwSdk.PwModuleUser.resetPsw(account, password, vmAccountLoginMaster.inputVerifyCode);

                Logger3.log("AccountForgotPasswordStrategy [accountOperate]registerAccountAsync - account: " + account + " inputPassword: " + LogMasker.maskString(password) + " inputVerifyCode: " + vmAccountLoginMaster.inputVerifyCode + " resetPsw result: " + result);

                DialogProgressModal.getInstance().postClose();

                // Non-zero results map to messages: 104 gives the wrong-password toast, 300, 801
                // and 802 the wrong-code toast, and any other value a generic failure, each
                // followed by callback(false).
                if(result != 0) {
                    switch (result) {
                        case 104:
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_password_error);
                            break;
                        case 300:
                        case 801:
                        case 802:
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_wrong);
                            break;
                        default:
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                            break;
                    }
                    callback.onCallback(false);
                }else{
                    // Keeps the view model's account info in step with the password the server
                    // just accepted.
                    vmAccountLoginMaster.accountInfo.setPassword(password);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_psw_reset_success);
                    callback.onCallback(true);
                }
            }
        });
    }

    @Override
    public void toNextEvent() {
        String password = getPasswordText();
        String confirmPassword = getConfirmPasswordText();

        Logger3.log("[AccountForgotPasswordStrategy][accountOperate]toNextEvent - password: " + LogMasker.maskString(password) + " confirmPassword: " + LogMasker.maskString(confirmPassword));
        resetPasswordAsync(password ,confirmPassword, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean isSuccess) {
                Logger3.log("AccountForgotPasswordStrategy [accountOperate]toNextEvent - onCallback: " + isSuccess);

                if (!isSuccess){
                    return;
                }

                // Set before navigating back so the page returned to can see that a password was
                // just reset.
                vmAccountLoginMaster.isRefreshAfterFindPassword = true;

                // operatePath 1 returns to the normal login page; any other value returns to the
                // third-party relate login page.
                if (operatePath == 1) {
                    toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                }else{
                    toBackFragment(FragmentAccountThirdRelateLoginPage.class.getSimpleName());
                }
            }
        });
    }

    @Override
    public void updateDifferentUi() {
        vh.vTitle.setText(R.string.str_reset_psw);

        vh.vExplain.setText(R.string.str_new_password_rules_tip);
        vh.vExplain.setVisibility(View.VISIBLE);
    }
}
