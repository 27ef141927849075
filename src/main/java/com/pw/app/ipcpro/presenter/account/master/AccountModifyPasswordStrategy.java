/*
 * Runs the two-step change-password page as a strategy over the shared password page base class,
 * with modifyPasswordStep as the state every handler branches on. Step 0 shows only the
 * old-password field with the old input filters and enables Next at six characters. A valid old
 * password moves to step 1, which swaps in the new-password filters, shows the confirmation field
 * and needs eight characters in both. In step 1 Next validates and compares the new passwords,
 * then calls the SDK modify on a background thread. Success disables auto-login, logs out and
 * restarts the login activity, while a wrong old password returns to step 0.
 */
package com.pw.app.ipcpro.presenter.account.master;

import com.blankj.utilcode.util.StringUtils;

import app.log2.Logger3;

import app.log.LogMasker;

import threading.ThreadExecUtil;

import util.keyboard.InputMethodUtils;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.PasswordValidator;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;

public class AccountModifyPasswordStrategy extends AccountPasswordStrategyBase {
    private static final String TAG = "AccountModifyPasswordStrategy";

    /**
     * 0 while the old password is entered, 1 while the new one is entered and confirmed; every
     * change here is followed by updateDifferentUi so the page matches the step.
     */
    private int modifyPasswordStep = 0;

    /**
     * Old password as typed in step 0, untrimmed; it survives the step change and is sent as the
     * current password to modifyPsw.
     */
    private String mPasswordOriginal;
    private String mNewPassword;
    private String mConfirmNewPassword;

    public AccountModifyPasswordStrategy(int operatePath) {
        super(operatePath);
    }

    /**
     * Back leaves the page only from step 0. From step 1 it restores step 0 with the old filters,
     * and because mPasswordOriginal is kept, updateDifferentUi refills the old password and
     * enables Next.
     */
    @Override
    public void onBackPressed(){
        // The keyboard is hidden first, anchored on the Next view, so it does not stay open after
        // the page changes or closes.
        InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vNext);

        Logger3.log( "AccountModifyPasswordStrategy vBack.setOnClick - modifyPasswordStep: " + modifyPasswordStep);

        if (modifyPasswordStep == 0) {
            toBackFragment();
        }else{
            modifyPasswordStep = 0;
            InputFilter[] oldFilters = getOldInputFilters();
            vh.vPasswordEdit.setFilters(oldFilters);
            vh.vConfirmPasswordEdit.setFilters(oldFilters);
            updateDifferentUi();
        }
    }

    @Override
    public void onConfirmPasswordEditChange(String s) {
        if (s == null){
            return;
        }
        mConfirmNewPassword = s;

        // In step 0 the confirmation field is hidden, so its changes only record the text and
        // leave Next alone.
        if (modifyPasswordStep == 1) {
            updateNextEnabled(StringUtils.length(mNewPassword) >= 8 && StringUtils.length(mConfirmNewPassword) >= 8);
        }
    }

    @Override
    public void onInitView(){
        super.onInitView();
        InputFilter[] oldFilters = getOldInputFilters();
        // Only the password field gets filters here because the page starts in step 0 with the
        // confirmation field hidden; that field receives filters on the switch to step 1.
        vh.vPasswordEdit.setFilters(oldFilters);
    }

    @Override
    public void onPasswordEditChange(String s) {
        if (s == null){
            return;
        }

        if (modifyPasswordStep == 0) {
            mPasswordOriginal = s;
            // Step 0 needs six characters, so 'abc123' enables Next; fuller checks run through
            // PwSdkVerify when Next is pressed.
            updateNextEnabled(StringUtils.length(mPasswordOriginal) >= 6);
        }else{
            mNewPassword = s;
            updateNextEnabled(StringUtils.length(mNewPassword) >= 8 && StringUtils.length(mConfirmNewPassword) >= 8);
        }
    }

    @Override
    public void toNextEvent() {
        if (modifyPasswordStep == 0) {
            // The old password is only checked locally here; the server checks it when modifyPsw
            // runs, and a mismatch there comes back as result 104.
            if (TextUtils.isEmpty(mPasswordOriginal) || !PwSdkVerify.PwVerifyUser.isPasswordValid(mPasswordOriginal)){
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_password_must_between_6_18);
                return;
            }

            // The state changes before the UI refresh so updateDifferentUi draws the step 1 layout
            // and clears both fields.
            modifyPasswordStep = 1;
            InputFilter[] newFilters = getPasswordInputFilters();
            vh.vPasswordEdit.setFilters(newFilters);
            vh.vConfirmPasswordEdit.setFilters(newFilters);
            updateDifferentUi();

            return;
        }

        String inputPassword = getPasswordText();
        String inputPasswordAgain = getConfirmPasswordText();

        Logger3.log("[AccountModifyPasswordStrategy][accountOperate]toNextEvent - inputPassword: " + LogMasker.maskString(inputPassword) + " inputPasswordAgain: " + LogMasker.maskString(inputPasswordAgain));

        PasswordValidator.PasswordCheckResult passwordResult = PasswordValidator.validate(inputPassword);
        if (!passwordResult.isValid()) {
            Logger3.log("[AccountModifyPasswordStrategy][accountOperate]toNextEvent - inputPassword not valid: " + passwordResult);
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_password_rules_tip);
            return;
        }

        if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
            return;
        }

        // The account comes from the client session, not from the page, and an empty name stops
        // the request before the modal is shown.
        String account = AppClient.getInstance().getUserName();

        Logger3.log("[AccountModifyPasswordStrategy][accountOperate]toNextEvent - ModifyPassword, account: " +  account);

        if (TextUtils.isEmpty(account)){
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_tf_state_error);
            return;
        }

        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        ThreadExecUtil.executeBackground("modifyPasswordAsync", new Runnable() {
            @Override
            public void run() {
                // Called on the background thread with the captured account, the stored old
                // password and the new password; the int result drives the switch below.
                int result = PwSdk.PwModuleUser.modifyPsw(account, mPasswordOriginal, inputPassword, false);

                Logger3.log("AccountModifyPasswordStrategy [accountOperate]toNextEvent - modifyPsw, result: " + result);

                DialogProgressModal.getInstance().postClose();

                // 0 means success and 104 a wrong old password; any other code shows a network
                // message when offline and a generic failure otherwise.
                switch (result) {
                    case 0:
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_psw_modify_success);

                        // 修改密码成功, 禁用自动登录功能并退出登录
                        BizAccount.disableAccountAutoLogin();
                        // After auto-login is disabled and the session logged out, the login
                        // master activity is started through startActClearTop.
                        BizAccount.logout(mFragmentActivity);
                        ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                        break;

                    case 104:
                        // 密码错误
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_password_error);
                        // The step reset touches views, so it is posted to the UI thread from this
                        // background task; it repeats the step 1 branch of onBackPressed.
                        if (modifyPasswordStep == 1){
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    modifyPasswordStep = 0;
                                    InputFilter[] oldFilters = getOldInputFilters();
                                    vh.vPasswordEdit.setFilters(oldFilters);
                                    vh.vConfirmPasswordEdit.setFilters(oldFilters);
                                    updateDifferentUi();
                                }
                            });
                        }
                        break;

                    default:
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_unable_conn_network);
                        } else {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void updateDifferentUi() {
        Logger3.log("AccountModifyPasswordStrategy [accountOperate]updateDifferentUi - modifyPasswordStep: " + modifyPasswordStep + " inputPasswordOld: " + (mPasswordOriginal == null ? null : LogMasker.maskString(mPasswordOriginal)));

        // Step 0 refills a remembered old password and enables Next, or clears the field and
        // disables Next when none is kept; step 1 always starts with both fields empty and Next
        // disabled.
        if (modifyPasswordStep == 0) {
            vh.vTitle.setText(R.string.str_input_old_password);

            if (TextUtils.isEmpty(mPasswordOriginal)) {
                vh.vPasswordEdit.setText("");
                vh.vNext.setDisable();
            }else{
                vh.vPasswordEdit.setText(mPasswordOriginal);
                vh.vNext.setNormal();
            }

            vh.vExplain.setVisibility(View.GONE);

            vh.vConfirmPasswordEdit.setText("");
            vh.vConfirmPasswordLayout.setVisibility(View.GONE);

            vh.vNext.setText(R.string.str_next);
        }else{
            vh.vTitle.setText(R.string.str_create_psw);

            vh.vExplain.setVisibility(View.VISIBLE);
            vh.vExplain.setText(R.string.str_new_password_rules_tip);

            vh.vPasswordEdit.setText("");
            vh.vConfirmPasswordEdit.setText("");
            vh.vConfirmPasswordLayout.setVisibility(View.VISIBLE);

            vh.vNext.setText(R.string.str_OK);
            vh.vNext.setDisable();
        }

    }
}
