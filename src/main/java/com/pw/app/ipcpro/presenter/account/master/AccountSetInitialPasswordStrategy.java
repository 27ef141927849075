/*
 * Drives the "set initial password" variant of the account password page. The two edit listeners
 * cache trimmed text and enable the next button only while both fields hold at least 8 characters.
 * toNextEvent runs the full rule check, the equality check and the account check. It then calls
 * the SDK's modifyPsw on a background thread, passing the password held on the account login
 * response as the old value and an MD5 of the new input. The result code picks the toast, and
 * success also updates the in-memory login data and returns to the previous fragment.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import app.device.Md5Util;

import app.convert.CollectUtil;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.PasswordValidator;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import app.log.LogMasker;
import threading.ThreadExecUtil;

/**
 页面 - 账号密码设置 - 设置初始密码
 */
public class AccountSetInitialPasswordStrategy extends AccountPasswordStrategyBase {
    private static final String TAG = "AccountSetInitialPasswordStrategy";
    
    //region 成员变量
    
    private String mConfirmNewPassword;
    /**
     * Trimmed text of the first field; it stays null until the first edit, and lengthOrZero counts
     * null as length 0.
     */
    private String mNewPassword;
    
    //endregion 成员变量
    //region 构造函数
    
    public AccountSetInitialPasswordStrategy(int passwordType) {
        super(passwordType);
    }
    
    //endregion 构造函数
    //region 事件操作
    
    @Override
    public void onConfirmPasswordEditChange(String text) {
        // A null text is ignored, so the previously cached confirm value is kept.
        if (text == null) {
            return;
        }
        mConfirmNewPassword = text.trim();
        
        boolean enabled = false;
        // Enabling checks length only; content rules are left to toNextEvent. For example,
        // "abcdefgh" with a confirm of "abc" keeps the button disabled.
        if (CollectUtil.lengthOrZero(mNewPassword) >= 8
                && CollectUtil.lengthOrZero(mConfirmNewPassword) >= 8) {
            enabled = true;
        }
        updateNextEnabled(enabled);
    }
    
    @Override
    public void onInitView() {
        super.onInitView();
        
        // One filter array is applied to both fields, so both reject the same characters.
        InputFilter[] passWordFilter = getPasswordInputFilters();
        vh.vPasswordEdit.setFilters(passWordFilter);
        vh.vConfirmPasswordEdit.setFilters(passWordFilter);
        
        vh.vExplain2.setText(R.string.str_new_password_rules_tip);
        vh.vExplain2.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onPasswordEditChange(String text) {
        if (text == null) {
            return;
        }
        mNewPassword = text.trim();
        
        boolean enabled = false;
        if (CollectUtil.lengthOrZero(mNewPassword) >= 8
                && CollectUtil.lengthOrZero(mConfirmNewPassword) >= 8) {
            enabled = true;
        }
        updateNextEnabled(enabled);
    }
    
    @Override
    public void toNextEvent() {
        // Reads through the base class getters, not through the fields cached by the edit
        // listeners.
        String inputPassword = getPasswordText();
        String inputPasswordAgain = getConfirmPasswordText();
        
        Logger3.debug("[" + TAG + "][accountOperate]toNextEvent - inputPassword: " + LogMasker.maskString(inputPassword)
                + " inputPasswordAgain: " + LogMasker.maskString(inputPasswordAgain));
        // The rule check runs before the equality check, so a weak password shows the rules tip
        // even when both fields differ.
        PasswordValidator.PasswordCheckResult passwordCheckResult = PasswordValidator.validate(inputPassword);
        if (!passwordCheckResult.isValid()) {
            Logger3.debug("[" + TAG + "][accountOperate]toNextEvent - inputPassword not valid: " + passwordCheckResult);
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_password_rules_tip);
            return;
        }
        
        // TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
            return;
        }
        
        AppClient appClient = AppClient.getInstance();
        String account = appClient.getUserName();
        Logger3.debug(TAG + " [accountOperate]toNextEvent - SetInitialPassword, account: " + account);
        
        // This returns before the progress dialog is shown, so nothing needs closing on this path.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_tf_state_error);
            return;
        }
        
        DialogProgressModal
                .getInstance()
                .postShow(mFragmentActivity);
        
        // The SDK call runs off the main thread; the lambda captures account, inputPassword and
        // appClient.
        ThreadExecUtil.executeBackground("setInitialPasswordAsync", () -> {
            String oldPswMd5 = appClient.getAccountClient().getAccountLoginResp().getPassword();
            String newPswMd5 = Md5Util.md5String(inputPassword);

            int result = PwSdk.PwModuleUser.modifyPsw(
                    account,
                    oldPswMd5,
                    newPswMd5,
                    true
            );
            
            Logger3.debug(TAG + " [accountOperate]toNextEvent - SetInitialPassword, modifyPsw, result: " + result
                    + " oldPswMd5: " + LogMasker.maskString(oldPswMd5) + " newPswMd5: " + LogMasker.maskString(newPswMd5));
            
            // The dialog is closed before branching, so it closes for every result code.
            DialogProgressModal
                    .getInstance()
                    .postClose();
            
            // A result of 0 is success and 104 shows the password-error toast. Any other code
            // toasts either no network or a generic failure, depending on connectivity at that
            // moment.
            switch (result) {
                case 0:
                    // Refreshes the cached login account, the plain new password and the new MD5
                    // on the login response.
                    AppClient.getInstance().getAccountParamLogin().setAccount(account);
                    AppClient.getInstance().getAccountParamLogin().setPassword(inputPassword);
                    AppClient.getInstance().getAccountClient().getAccountLoginResp().setNewPassword(newPswMd5);

                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                    toBackFragment();
                    break;
                case 104:
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_password_error);
                    break;
                default: {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_unable_conn_network);
                    } else {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    }
                }
            }
        });
    }
    
    @Override
    public void updateDifferentUi() {
        vh.vTitle.setText(R.string.str_set_initial_password);

        // The current user name is formatted into the explanatory tip.
        String tip =
                AppClient.getInstance().getUserName();
        tip = mFragmentActivity.getString(R.string.str_set_initial_password_tip,
                tip);

        vh.vExplain.setText(tip);
        vh.vExplain.setVisibility(View.VISIBLE);

        vh.vNext.setText(R.string.str_OK);
    }
    
    //endregion 事件操作
}
