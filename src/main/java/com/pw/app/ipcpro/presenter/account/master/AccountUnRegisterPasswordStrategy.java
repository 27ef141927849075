/*
 * Handles the unregister-account variant of the password page. The edit listeners enable the next
 * button once both trimmed fields reach 6 characters. toNextEvent checks for empty fields,
 * equality and the SDK password rule, then stores the password on the shared view model. It shows
 * a progress dialog and calls unregisterAccountAsync. On success it restarts the login master
 * activity with clear-top.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import app.convert.CollectUtil;

import app.resource.ResourceUtils;

import android.text.TextUtils;
import android.view.View;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.utils.ToastUtils;
import app.log.LogMasker;

/**
 页面 - 账号密码设置 - 注销账号
 */
public class AccountUnRegisterPasswordStrategy extends AccountPasswordStrategyBase {
    private static final String TAG = "AccountUnRegisterPasswordStrategy";

    //region 成员变量

    private String mConfirmPassword;
    private String mPassword;

    //endregion 成员变量
    //region 构造函数

    public AccountUnRegisterPasswordStrategy(int passwordType) {
        super(passwordType);
    }

    //endregion 构造函数
    //region 事件操作

    @Override
    public void onConfirmPasswordEditChange(String text) {
        if (text == null) {
            return;
        }
        mConfirmPassword = text.trim();

        boolean enabled = false;
        // The threshold here is 6, not the 8 used by the initial-password strategy.
        if (CollectUtil.lengthOrZero(mPassword) >= 6
                && CollectUtil.lengthOrZero(mConfirmPassword) >= 6) {
            enabled = true;
        }
        updateNextEnabled(enabled);
    }

    @Override
    public void onPasswordEditChange(String text) {
        if (text == null) {
            return;
        }
        mPassword = text.trim();

        boolean enabled = false;
        if (CollectUtil.lengthOrZero(mPassword) >= 6
                && CollectUtil.lengthOrZero(mConfirmPassword) >= 6) {
            enabled = true;
        }
        updateNextEnabled(enabled);
    }

    @Override
    public void toNextEvent() {
        String inputPassword = getPasswordText();
        String inputPasswordAgain = getConfirmPasswordText();
        Logger3.debug("[" + TAG + "][accountOperate]toNextEvent - inputPassword: " + LogMasker.maskString(inputPassword)
                + " inputPasswordAgain: " + LogMasker.maskString(inputPasswordAgain));
        // Empty fields get the same 6–18 toast as a rule failure, and this check runs before
        // equality.
        if (TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(inputPasswordAgain)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_password_must_between_6_18);
            return;
        }

        if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
            return;
        }

        // The SDK rule check runs only after both entries match.
        if (!PwSdkVerify.PwVerifyUser.isPasswordValid(inputPassword)) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_password_must_between_6_18);
            return;
        }

        // The password is set on accountInfo before unregisterAccountAsync is called, because that
        // method takes no password argument.
        vmAccountLoginMaster.accountInfo.setPassword(inputPassword);

        DialogProgressModal
                .getInstance()
                .postShow(mFragmentActivity);

        vmAccountLoginMaster.unregisterAccountAsync(mFragmentActivity, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean isSuccess) {
                // The dialog is closed for both outcomes; a failure does nothing further here.
                DialogProgressModal
                        .getInstance()
                        .postClose();
                if (isSuccess) {
                    ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                }
            }
        });
    }

    @Override
    public void updateDifferentUi() {
        vh.vTitle.setText(R.string.str_sign_up_password_placeholder);
        vh.vExplain.setVisibility(View.VISIBLE);
        // Shows the "your account" label, followed by ": " and the account held on the view model.
        vh.vExplain.setText(
                ResourceUtils.readString(mFragmentActivity, R.string.str_your_account)
                        + ": " + vmAccountLoginMaster.accountInfo.getAccount()
        );
        vh.vNext.setText(R.string.str_OK);
    }

    //endregion 事件操作
}
