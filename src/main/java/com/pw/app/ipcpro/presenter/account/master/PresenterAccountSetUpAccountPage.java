/*
 * Drives a page where the user enters an account and asks for a verification code, with the
 * behavior chosen by an integer operatePath taken from the fragment arguments. initData gets the
 * activity-shared VmAccountLoginMaster and the path. onInitView builds the view holder and sets
 * the title, explanation and hint for that path. initViewEvent wires the back, clear, text-change
 * and Next handlers. Typing keeps inputAccount (with spaces removed) in step with the field and
 * enables Next at six characters; Next calls getVerifyCodeAsync, which validates, requests a code
 * on a background thread, stores the result in the view model and reports through a callback, and
 * on success onNext opens FragmentAccountVerifyCodePage for the same path.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import app.convert.CollectUtil;

import util.keyboard.InputMethodUtils;

import textinput.SimpleTextWatcher;

import android.os.BaseBundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.NetworkUtils;
import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountInputAccount;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;

/**
 * Presenter state is shared between the UI callbacks and the background runnable: inputAccount is
 * read by the worker, and operatePath picks branches on both sides, so both must be set before
 * Next can send a request.
 */
public class PresenterAccountSetUpAccountPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAccountSetUpAccountPage";

    /**
     * View holder created in onInitView; it stays null if the fragment had no view, and the
     * handlers and onAccountEditChange assume onInitView has already bound it.
     */
    VhLayoutAccountInputAccount vh;
    /**
     * Taken from the activity's ViewModelProvider, so every fragment of the same activity shares
     * this instance; it carries the country code, the maximum account length, accountInfo and
     * produceVerifyCode across pages.
     */
    VmAccountLoginMaster vmAccountLoginMaster;
    /**
     * Page mode from the "keyPageOperatePath" argument, 0 when there are no arguments. The values
     * this class handles are 0, 1, 2, 20, 23, 40 and 41; any other value gets no title or hint
     * change and no path check before the request.
     */
    int operatePath = 0;
    /**
     * Field text with every space removed, set by onAccountEditChange or prefilled from the stored
     * OTP account on paths 40 and 41; it is null until one of these happens.
     */
    String inputAccount;//输入的账号

    /**
     * @param sdkCallback true 获取验证码成功，其它 失败
     */
    public void getVerifyCodeAsync(@NonNull ICallbackP1<Boolean> sdkCallback) {
        // The empty check and the length check run on the calling thread before the progress
        // dialog is shown. Every later exit reports through sdkCallback exactly once, with true
        // only when the request result is accepted.
        Logger3.debug(TAG + " getVerifyCodeAsync - inputAccount: " + inputAccount);
        // TextUtils.isEmpty covers both null (nothing typed yet) and an empty string.
        if (TextUtils.isEmpty(inputAccount)) {
            sdkCallback.onCallback(false);
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_account_null);
            return;
        }

        // The minimum of 6 is fixed here and the maximum comes from the view model. For example,
        // with a maximum of 32, a 5-character input and a 33-character input both fail, and the
        // message is formatted with 32.
        int maxLength = vmAccountLoginMaster.getAccountMaxLength();
        if (inputAccount.length() < 6 || inputAccount.length() > maxLength) {
            sdkCallback.onCallback(false);
            ToastUtils.showToastOnMainThread(mFragmentActivity, String.format(
                    mFragmentActivity.getResources().getString(R.string.str_account_wrong_length),
                    maxLength
            ));
            return;
        }

        //show progress modal
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        // Everything in run() executes on a background worker, including the SDK lookups and the
        // blocking code request, so sdkCallback is also invoked on that worker for every outcome
        // from here on.
        ThreadExecUtil.executeBackground("getVerifyCodeAsync", new Runnable() {
            @Override
            public void run() {
                // Checks run in the order emoji, special characters, then connectivity. The first
                // one that fails closes the progress dialog, reports false and ends run() without
                // requesting a code.
                if (PwSdkVerify.PwVerifyUser.isContainEmoji(inputAccount)) {
                    DialogProgressModal.getInstance().postClose();

                    sdkCallback.onCallback(false);
                    // The message is formatted with the emoji that getEmoji finds in the input.
                    DialogSingleButton.newInstance()
                            .contextText(String.format(
                                    mFragmentActivity.getResources().getString(R.string.str_account_include_emoj_android),
                                    PwSdkVerify.PwVerifyUser.getEmoji(inputAccount)
                            ))
                            .confirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogProgressModal.getInstance().postClose();
                                }
                            })
                            .postShow(mFragmentActivity);
                } else if (PwSdkVerify.PwVerifyUser.isContainSpecialChar(inputAccount)) {
                    DialogProgressModal.getInstance().postClose();

                    sdkCallback.onCallback(false);

                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_account_include_special_char);
                } else if (!NetworkUtils.isConnected()) {
                    DialogProgressModal.getInstance().postClose();

                    sdkCallback.onCallback(false);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_unable_conn_network);

                } else {

                    // The view model's country code is read once here and used both for the
                    // register support check and for the final getVerifyCode request.
                    String countryCode = vmAccountLoginMaster.getCountryCode();
                    // Path-specific checks. A failing check closes the dialog, reports false and
                    // returns from run(), so no code is requested. A path that breaks out
                    // continues to the request. Paths 20 and 23 only set the account type and have
                    // no check, and unlisted paths go straight to the request.
                    switch (operatePath) {
                        //忘记密码
                        case 1:
                        // Paths 1 and 2 share this branch: the account is classified with
                        // checkLoginAccountType, and the request is refused unless the account
                        // already exists.
                        case 2:
                            //检查账号类型
                            vmAccountLoginMaster.checkLoginAccountType(inputAccount, true);
                            if (!PwSdk.PwModuleUser.isAccountExist(inputAccount)) {
                                DialogProgressModal.getInstance().postClose();

                                sdkCallback.onCallback(false);

                                String strContext = ResourceUtils.readString(mFragmentActivity, R.string.str_account_not_exist);
                                DialogSingleButton.newInstance()
                                        .contextText(strContext)
                                        .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                        .postShow(mFragmentActivity);
                                return;
                            }
                            break;

                        //注册帐号
                        case 0:
                            // The register path needs three checks, run in this order: the account
                            // form must be supported for the country, a custom-type account must
                            // contain a digit and a letter, and the account must not exist yet.
                            if (!vmAccountLoginMaster.isSupportAccountTypeForRegister(countryCode, inputAccount)) {
                                DialogProgressModal.getInstance().postClose();

                                sdkCallback.onCallback(false);
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_not_support_account);

                                return;
                            }

                            Logger3.debug(TAG + " [accountOperate]getVerifyCodeAsync - PathToRegister accountType: " + vmAccountLoginMaster.accountInfo.getAccountType());
                            // A custom-type account for sign-up must also pass
                            // isLeastOneNumericAndLetter.
                            if (vmAccountLoginMaster.accountInfo.isAccountTypeCustom() &&
                                    !PwSdkVerify.isLeastOneNumericAndLetter(inputAccount)) {
                                DialogProgressModal.getInstance().postClose();

                                sdkCallback.onCallback(false);
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_account_least_one_nummeric_and_letter);

                                return;
                            }

                            // This is the reverse of paths 1 and 2, because here an account that
                            // already exists blocks the request.
                            if (PwSdk.PwModuleUser.isAccountExist(inputAccount)) {
                                DialogProgressModal.getInstance().postClose();

                                sdkCallback.onCallback(false);

                                String strContext = ResourceUtils.readString(mFragmentActivity, R.string.str_sentence_sign_up_account_exist);
                                DialogSingleButton.newInstance()
                                        .contextText(strContext)
                                        .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                        .postShow(mFragmentActivity);

                                return;
                            }

                            break;
                        // Path 40 requires an email-format input, then sets OTP account type 2
                        // before the request.
                        case 40: {
                            if (!PwSdkVerify.PwVerifyUser.isEmailAccount(inputAccount)) {
                                DialogProgressModal.getInstance().postClose();

                                sdkCallback.onCallback(false);
                                ToastUtils.showToastRes(mFragmentActivity, R.string.email_format_incorrect);
                                return;
                            }
                            vmAccountLoginMaster.accountInfo.setOtpAccountType(2);
                        }
                        break;
                        // Path 41 requires a phone-format input. It checks against the country
                        // code from PwSdkManager rather than the view model's, then sets OTP
                        // account type 3.
                        case 41: {
                            if (!PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), inputAccount)) {
                                DialogProgressModal.getInstance().postClose();

                                sdkCallback.onCallback(false);
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_input_verify_phone);
                                return;
                            }
                            vmAccountLoginMaster.accountInfo.setOtpAccountType(3);
                        }
                        break;
                        //绑定手机号
                        case 20:
                            vmAccountLoginMaster.accountInfo.setAccountType(3);
                            break;
                        //绑定邮箱
                        case 23:
                            vmAccountLoginMaster.accountInfo.setAccountType(2);
                            break;
                    }

                    // Blocking SDK call on the worker thread. An empty result counts as a send
                    // failure; any other result is read below according to the form of the input.
                    String getVcodeResult = PwSdk.PwModuleUser.getVerifyCode(countryCode, inputAccount);
                    Logger3.debug(TAG + " [accountOperate]getVerifyCodeAsync - getVerifyCode: " + getVcodeResult);
                    if (TextUtils.isEmpty(getVcodeResult)) {
                        DialogProgressModal.getInstance().postClose();

                        sdkCallback.onCallback(false);
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);

                    } else {
                        // Splitting on '@' decides how the result is read. Text on both sides of
                        // one '@', such as "abc@xyz", gives two parts and uses the result switch,
                        // while input without '@' gives one part. String.split drops trailing
                        // empty parts, so "abc@" also gives one part, but "@xyz" gives two parts
                        // with an empty first part.
                        String tempface[] = inputAccount.split("@");

                        // With two or more parts, only "ok" succeeds. Each listed code has its own
                        // dialog or toast, and any other result is a send failure. Extra '@' signs
                        // only change which pieces tempface[0] and tempface[1] hold in the
                        // dialogs.
                        if (tempface.length >= 2) {
                            switch (getVcodeResult) {
                                //请求验证码
                                case "ok": {
                                    DialogProgressModal.getInstance().postClose();

                                    // produceVerifyCode keeps the raw result, here "ok". Path 40
                                    // stores the input as the OTP account and every other path
                                    // stores it as the main account. This happens before reporting
                                    // true, so the view model already holds the account when
                                    // onNext adds the next page.
                                    vmAccountLoginMaster.produceVerifyCode = getVcodeResult;
                                    if (operatePath == 40) {
                                        vmAccountLoginMaster.accountInfo.setOtpAccount(inputAccount);
                                    } else {
                                        vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                                    }

                                    sdkCallback.onCallback(true);
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verification_code_is_sended_please_confirm);
                                }
                                break;

                                // The dialog shows the text after the first '@' in red, wrapped in
                                // quotes and preceded by '@', followed by the str_account_part_err
                                // text.
                                case "10000820": {
                                    DialogProgressModal.getInstance().postClose();

                                    sdkCallback.onCallback(false);
                                    DialogSingleButton.newInstance()
                                            .contextSpanned(Html.fromHtml("“@<font color='#FF0000'>" + tempface[1] + "</font>”"
                                                    + ResourceUtils.readString(mFragmentActivity, R.string.str_account_part_err)))
                                            .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                            .postShow(mFragmentActivity);
                                }
                                break;

                                // Same dialog as the case above, but it highlights the text before
                                // the first '@', followed by '@'.
                                case "10000821": {
                                    DialogProgressModal.getInstance().postClose();

                                    sdkCallback.onCallback(false);
                                    DialogSingleButton.newInstance()
                                            .contextSpanned(Html.fromHtml("“<font color='#FF0000'>" + tempface[0] + "</font>@”"
                                                    + ResourceUtils.readString(mFragmentActivity, R.string.str_account_part_err)))
                                            .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                            .postShow(mFragmentActivity);
                                }
                                break;

                                // The unknown-error text is passed through Html.fromHtml, so any
                                // markup in that string resource is rendered.
                                case "10000822": {
                                    DialogProgressModal.getInstance().postClose();

                                    sdkCallback.onCallback(false);
                                    DialogSingleButton.newInstance()
                                            .contextSpanned(Html.fromHtml(ResourceUtils.readString(mFragmentActivity, R.string.str_account_unknow_err)))
                                            .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                            .postShow(mFragmentActivity);
                                }
                                break;

                                //邮箱账号已满
                                case "10000823": {
                                    DialogProgressModal.getInstance().postClose();

                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_email_has_full_err);
                                    sdkCallback.onCallback(false);
                                }
                                break;

                                // Any other result fails in this branch, including codes that the
                                // no-'@' branch below would accept as a generated code.
                                default: {
                                    DialogProgressModal.getInstance().postClose();

                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);
                                    sdkCallback.onCallback(false);
                                }
                                break;
                            }

                        } else {
                            // Input without a usable part after '@'. The dialog is closed once
                            // here for all outcomes, and then operatePath or the stored account
                            // type decides. Path 41 and account type 3 accept only "ok".
                            DialogProgressModal.getInstance().postClose();

                            if(operatePath == 41) {
                                if("ok".equals(getVcodeResult)) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_to_phone);

                                    vmAccountLoginMaster.produceVerifyCode = getVcodeResult;
                                    vmAccountLoginMaster.accountInfo.setOtpAccount(inputAccount);

                                    sdkCallback.onCallback(true);
                                } else {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);
                                    sdkCallback.onCallback(false);
                                }
                            } else if (vmAccountLoginMaster.accountInfo.getAccountType() == 3) {
                                if("ok".equals(getVcodeResult)) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_to_phone);

                                    vmAccountLoginMaster.produceVerifyCode = getVcodeResult;
                                    vmAccountLoginMaster.accountInfo.setAccount(inputAccount);

                                    sdkCallback.onCallback(true);
                                } else {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);
                                    sdkCallback.onCallback(false);
                                }
                            } else {
                                // The remaining case. The four listed codes and "10000823" are
                                // failures. Any other non-empty result is taken as the code
                                // itself, stored in produceVerifyCode, and reported as success.
                                if ("10015000".equals(getVcodeResult)
                                        || "10000820".equals(getVcodeResult)
                                        || "10000821".equals(getVcodeResult)
                                        || "10000822".equals(getVcodeResult)
                                ) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_send_fail);
                                    sdkCallback.onCallback(false);
                                } else if("10000823".equals(getVcodeResult)) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_email_has_full_err);
                                    sdkCallback.onCallback(false);
                                } else {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_code_auto_generate);

                                    vmAccountLoginMaster.produceVerifyCode = getVcodeResult;
                                    vmAccountLoginMaster.accountInfo.setAccount(inputAccount);

                                    sdkCallback.onCallback(true);

                                }
                            }

                        }
                    }
                }
            }
        });

    }

    @Override
    public void initData(Fragment fragment) {
        // Using the activity as the owner gives this presenter the same VmAccountLoginMaster
        // instance as other fragments of that activity; onInitView and getVerifyCodeAsync rely on
        // it being set here.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
        // A missing arguments bundle or a missing key both leave operatePath at 0, the register
        // path.
        BaseBundle bundle = fragment.getArguments();
        if (bundle != null) {
            operatePath =
                    bundle.getInt("keyPageOperatePath", 0);
        }
        Logger3.debug(TAG + " [accountOperate]initData - operatePath: " + operatePath);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The keyboard is hidden first. All three branches call toBackFragment, so every path
        // leaves the page the same way.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vNext);

                //注册
                if (operatePath == 0
                        //忘记密码
                        || operatePath == 1
                        || operatePath == 2
                ) {
                    //回到输入账号前界面
                    toBackFragment();

                    //绑定手机号,绑定邮箱
                } else if (operatePath == 20
                        || operatePath == 23
                ) {
                    toBackFragment();
                } else {
                    toBackFragment();
                }
            }
        });

        // Runs after each edit to keep inputAccount and the buttons in step with the field; a null
        // Editable is ignored.
        vh.vAccountEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onAccountEditChange(s.toString());
                }
            }
        });

        vh.vAccountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field is cleared here; inputAccount changes only when
                // onAccountEditChange runs for the new text.
                vh.vAccountEdit.setText("");
            }
        });

        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    /**
     * Removes every space character, but not tabs or other whitespace, then updates the controls.
     * Empty text hides the clear button and disables Next, and Next is enabled from six
     * characters, matching the minimum in getVerifyCodeAsync. For example, " ab c 123" becomes
     * "abc123" with length 6, so Next turns on. No maximum is checked here.
     */
    public void onAccountEditChange(String text) {
        if (text == null) {
            return;
        }
        inputAccount = text.replaceAll(" ", "");
        if (TextUtils.isEmpty(inputAccount)) {
            vh.vAccountClear.setVisibility(View.GONE);
            vh.vNext.setDisable();
        } else {
            vh.vAccountClear.setVisibility(View.VISIBLE);
            if (CollectUtil.lengthOrZero(inputAccount) >= 6) {
                vh.vNext.setNormal();
            } else {
                vh.vNext.setDisable();
            }
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void onInitView() {
        // Without a root view nothing is built, vh stays null and the title and hint are left as
        // they are.
        View fragmentView = mFragment.getView();
        if (fragmentView == null) {
            Logger3.warn(TAG + " onInitView - Fragment.getView is null");
            return;
        }
        vh = new VhLayoutAccountInputAccount(fragmentView);
        InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vNext);
        // Title, explanation and hint depend on operatePath; an unlisted path leaves all three
        // untouched.
        if (operatePath == 0) {
            //注册
            vh.vTitle.setText(R.string.str_sign_up_account_title);
            vh.vExplain.setVisibility(View.GONE);

            // For register, phone support and custom-account support for the country choose the
            // hint. Phone plus custom gives str_phone_number_and_email_and_custom, phone only
            // gives str_phone_number_and_email, custom only gives the composed hint with an
            // explanation line, and neither gives str_email.
            String countryCode = vmAccountLoginMaster.getCountryCode();
            boolean phoneRegion = PwSdkVerify.PwVerifyUser.isRegionSupportPhone(countryCode);
            boolean isOverSeas = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
            if (phoneRegion) {
                vh.vAccountEdit.setHint(isOverSeas ?
                        R.string.str_phone_number_and_email_and_custom : R.string.str_phone_number_and_email);
            } else {
                if (isOverSeas) {
                    // Built by joining three strings, with a slash after the email part and no
                    // separator between the custom and account parts.
                    String hint = ResourceUtils.readString(mFragmentActivity, R.string.str_email) + "/" +
                            ResourceUtils.readString(mFragmentActivity, R.string.str_custom) +
                            ResourceUtils.readString(mFragmentActivity, R.string.str_account);
                    vh.vAccountEdit.setHint(hint);
                    vh.vExplain.setVisibility(View.VISIBLE);
                    vh.vExplain.setText(R.string.str_account_register_with_custom_tip);
                } else {
                    vh.vAccountEdit.setHint(R.string.str_email);
                }
            }

        } else if (operatePath == 1 ||
                operatePath == 2) {
            //忘记密码
            vh.vTitle.setText(R.string.str_find_password);
            vh.vExplain.setVisibility(View.VISIBLE);
            vh.vExplain.setText(R.string.str_input_register_account);

            // For password recovery, the hint offers phone numbers only where the country supports
            // phone accounts; otherwise it offers email only.
            String strCountryCode = vmAccountLoginMaster.getCountryCode();
            if (PwSdkVerify.PwVerifyUser.isRegionSupportPhone(strCountryCode)) {
                vh.vAccountEdit.setHint(R.string.str_phone_number_and_email);
            } else {
                vh.vAccountEdit.setHint(R.string.str_email);
            }

        } else if (operatePath == 20) {
            //绑定手机号
            vh.vTitle.setText(R.string.str_input_bind_phone);
            vh.vExplain.setVisibility(View.GONE);
            vh.vAccountEdit.setHint(R.string.str_phone_number);

        } else if (operatePath == 23) {
            //绑定邮箱
            vh.vTitle.setText(R.string.str_input_bind_email);
            vh.vExplain.setVisibility(View.GONE);
            vh.vAccountEdit.setHint(R.string.str_email);

            //邮箱验证
        } else if (operatePath == 40) {
            vh.vTitle.setText(R.string.str_input_verify_email);
            vh.vExplain.setVisibility(View.GONE);
            vh.vAccountEdit.setHint(R.string.str_email);
            // Prefills the stored OTP account. inputAccount is assigned directly as well as the
            // field text, so a request can be sent with the stored value.
            if (!TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getOtpAccount())){
                inputAccount = vmAccountLoginMaster.accountInfo.getOtpAccount();
                vh.vAccountEdit.setText(inputAccount);
            }
            //手机验证
        }else if (operatePath == 41){
            vh.vTitle.setText(R.string.str_input_verify_phone);
            vh.vExplain.setVisibility(View.GONE);
            vh.vAccountEdit.setHint(R.string.str_phone_number);
            if (!TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getOtpAccount())){
                inputAccount = vmAccountLoginMaster.accountInfo.getOtpAccount();
                vh.vAccountEdit.setText(inputAccount);
            }
        }

        // Next starts disabled on every path, including after a prefill. onAccountEditChange
        // enables it again once the text has six or more characters.
        vh.vNext.setDisable();

    }

    /**
     * Hides the keyboard and requests a code. When the result is true, it adds
     * FragmentAccountVerifyCodePage for the same operatePath into vFragmentContainer. A failure
     * needs no handling here because getVerifyCodeAsync has already shown its message. Success is
     * always reported from the background worker, so addFragment is called on that thread.
     */
    public void onNext() {
        InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vNext);
        getVerifyCodeAsync(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean success) {
                if (success) {
                    addFragment(R.id.vFragmentContainer,
                            FragmentAccountVerifyCodePage.newInstance(operatePath));
                }
            }
        });

    }

}
