/*
 * Drives a password reset screen. A code button checks the typed account, requests a reset code on
 * a worker thread and starts a shared countdown, and a reset button validates the inputs and asks
 * the SDK to set the new password. The countdown LiveData in CountdownManager links the two: while
 * it is nonzero, the code button shows the seconds left and is disabled, and at zero it is enabled
 * again. A progress dialog covers each SDK call, and each worker task closes it on every path
 * where it shows a toast or finishes.
 */
package com.pw.app.ipcpro.presenter.account;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import base.app.module.core.data.manager.CountdownManager;
import base.app.module.core.toast.ToastUtil;
import base.app.module.core.widget.dialog.DialogProgress;
import app.log2.Logger;
import com.un.utila.event.ThrottleClickEventAbstract;
import base.toolkit.view.input.KeyboardUtil;
import base.toolkit.view.res.ResUtil;
import base.toolkit.view.shape.ClipUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhForgetPassword;
import com.pw.app.ipcpro.viewmodel.account.VmForgetPassword;
import com.pw.sdk.android.AppTypeUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.thread.ThreadExeUtil;

public class PresenterForgetPassword extends PresenterAndroidBase {
    VhForgetPassword vh;
    VmForgetPassword vm;

    /**
     * Gives the upper account length used in the error message: 64 minus the app-type prefix
     * length, so a prefix of 4 gives 60. The check below enforces only the 6-character minimum.
     */
    private int getAccountMaxLength(){
        return 64 - AppTypeUtils.getPrefixLength();
    }


    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // A value of 0 restores the "get" label and accent color and enables the button; any other
        // value such as 42 shows "42 s" in the invalid color and disables it.
        CountdownManager.getInstance().countdown.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                if (num == 0) {
                    vh.vGetVerifyCode.setText(R.string.str_get);
                    vh.vGetVerifyCode.setTextColor(ResUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_accent));
                    vh.vGetVerifyCode.setEnabled(true);

                } else {
                    vh.vGetVerifyCode.setText(String.format("%d s", num));
                    vh.vGetVerifyCode.setTextColor(ResUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_invalid));
                    vh.vGetVerifyCode.setEnabled(false);
                }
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
                // The progress dialog is shown on the UI thread before the worker starts, so every
                // early return in the task must close it.
                DialogProgress.getInstance().show(mFragmentActivity);

                ThreadExeUtil.execGlobal("GetForgetCode", new Runnable() {
                    @Override
                    public void run() {
                        // Leading and trailing spaces are trimmed, so "  abc123 " is checked as
                        // "abc123".
                        String account = vh.vAccount.getText().toString().trim();
                        if (TextUtils.isEmpty(account)) {
                            DialogProgress.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                            return;
                        }

                        // A 5-character account such as "abc12" is rejected with the message
                        // filled from getAccountMaxLength.
                        if (account.length()<6) {
                            DialogProgress.getInstance().close();
                            ToastUtil.showText(mFragmentActivity,
                                    String.format(mFragmentActivity.getResources().getString(R.string.str_account_wrong_length), getAccountMaxLength()));


                            return;
                        }

                        // Existence is checked first, so an unknown account gets its own message
                        // and no code is requested.
                        if (!PwSdk.PwModuleUser.isAccountExist(account)) {
                            DialogProgress.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_account_not_exist);

                            return;
                        }

                        String ret = PwSdk.PwModuleUser.getVerifyCode(account);
                        // these server error codes mean no code was sent
                        if (ret == null || ret.equals("10000820")
                                || ret.equals("10000821")
                                || ret.equals("10000822")) {

                            ToastUtil.show(mFragmentActivity, R.string.str_sentence_verify_code_get_fail);

                        } else {
                            // Starting the countdown disables the button through the observer
                            // above until it reaches zero; a failed request leaves the button
                            // enabled for another try.
                            CountdownManager.getInstance().start();
                        }
                        DialogProgress.getInstance().close();
                    }
                });
            }
        });

        vh.vReset.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtil.hideInputMethod( mFragmentActivity, mFragmentActivity.getWindow().getDecorView());

                String psw1 = vh.vPsw.getText().toString();
                String psw2 = vh.vPsw2.getText().toString();

                // The account is checked first and gets focus when empty, then the password
                // format, then that both passwords match.
                if (TextUtils.isEmpty(vh.vAccount.getText().toString().trim())) {
                    ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                    vh.vAccount.requestFocus();
                    return;
                }

                if (!PwSdkVerify.PwVerifyUser.isPasswordValid(psw1)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_password_must_between_6_18);
                    return;
                }

                if (!psw1.equals(psw2)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }

                String account = vh.vAccount.getText().toString().trim();
                String verifyCode = vh.vVerifyCode.getText().toString();

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);
                    return;
                }

                // The code must be exactly 6 characters, so "12345" and "1234567" are both
                // rejected before any request.
                if (verifyCode.length() != 6) {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong_length);

                    return;
                }

                DialogProgress.getInstance().show(mFragmentActivity);

                ThreadExeUtil.execGlobal("ResetPsw", new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is closed before the result is handled, so it is
                        // gone on both success and failure.
                        int ret = PwSdk.PwModuleUser.resetPsw(account, psw1, verifyCode);
                        Logger.infoFormat("Reset psw result=%d", ret);
                        DialogProgress.getInstance().close();

                        // Three result codes map to the wrong-code message and all other nonzero
                        // results to a generic failure; the screen stays open for a retry, while
                        // success shows a toast and closes it.
                        if (ret != 0) {
                            switch (ret) {
                                case 10000300:
                                case 10000801:
                                case 10000802: {
                                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                                }
                                break;
                                default: {
                                    ToastUtil.show(mFragmentActivity, R.string.set_fail);
                                }
                                break;
                            }
                            return;
                        }
                        ToastUtil.show(mFragmentActivity, R.string.str_sentence_psw_reset_success);
                        mFragmentActivity.finish();
                    }
                });


            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        //设置radius

        int radius = ResUtil.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);

        ClipUtil.setRoundRadius(vh.vClipAccount, radius);;
        ClipUtil.setRoundRadius(vh.vClipVerifyCode, radius);;
        ClipUtil.setRoundRadius(vh.vClipPsw, radius);;
        ClipUtil.setRoundRadius(vh.vClipPsw2, radius);;

        ClipUtil.setRoundRadius(vh.vReset, radius);;
    }
}
