/*
 * Runs a two-step screen that links a third-party sign-in, whose type, id and token sit in the
 * shared view model's accountInfo, to an app account and then logs in. In the select step the user
 * either creates a new account (bind type 2) or moves to the relate step to enter an existing
 * account and password (bind type 1). Both paths call toBindThirdAccountLoginAsync, which
 * validates on a background thread and sends the bind request. On success it hands off to
 * toThirdLogin, which logs in through the view model and retries while the returned user id is 0.
 * The click handlers, the text watchers and the background bind all read and write the same
 * fields: step, bind type, the stripped inputs and accountInfo.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import app.convert.CollectUtil;
import textinput.EditTextInput;
import textinput.SimpleTextWatcher;
import util.keyboard.InputMethodUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.pw.sdk.android.PwSdkVerify.PwVerifyUser;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountThirdRelateLogin;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk.PwModuleUser;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.param.sys.ParamBindThirdAccount;
import com.qq.e.R;
import com.un.componentax.component.ActivityLauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Presenter that keeps all screen state in plain fields; vh only exists after onInitView, and
 * every listener and updateUiByStep dereferences it.
 */
public class PresenterAccountThirdRelateLoginPage extends FragmentPresenterBase {
    static final String TAG = "PresenterAccountThirdRelateLoginPage";
    /**
     * Label passed into the tip and button format strings together with appName; the two steps
     * pass the pair to their format strings in opposite order.
     */
    static final String STR_GOOGLE = "Google";

    VhLayoutAccountThirdRelateLogin vh;
    VmAccountLoginMaster vmAccountLoginMaster;
    /**
     * Starts false and flips on each tap of the eye icon; the icon drawable follows it.
     */
    boolean passwordVisible;
    /**
     * Only two values are expected, enforced at lint time by ThirdRelateStep; the back button and
     * updateUiByStep branch on it.
     */
    @ThirdRelateStep
    int thirdRelateStep;
    String appName;
    /**
     * Space-stripped copies of the edit texts, null until the first text change; length checks use
     * lengthOrZero so null counts as 0.
     */
    String inputAccount;
    String inputPassword;
    /**
     * Counts delayed login retries after a successful bind; reset to 0 before the first attempt
     * and capped at 5.
     */
    int thirdLoginAfterBindRetryCount;
    /**
     * Stays 0 until a button sets it: 1 from the relate-existing button, 2 from the new-user
     * button; it is copied into the bind request's bindType.
     */
    int thirdBindType;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, not the fragment, so the same VmAccountLoginMaster instance, and
        // its accountInfo with the third-party credentials, is shared with other screens of that
        // activity.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
        thirdRelateStep = ThirdRelateStep.StepSelectRelate;

        // Read once here because every step's tip and button text is formatted with it.
        appName = ResourceUtils.readString(mFragmentActivity, R.string.app_name);
        Logger3.debug(TAG + " initData - accountInfo: " + vmAccountLoginMaster.accountInfo);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // From the select step back leaves the fragment; from the relate step it only returns to
        // selection, without popping the fragment.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vBack);
                if (thirdRelateStep == ThirdRelateStep.StepSelectRelate) {
                    toBackFragment();
                }
                else {
                    thirdRelateStep = ThirdRelateStep.StepSelectRelate;
                    updateUiByStep();
                }
            }
        });
        vh.vNewUserLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 skips all input validation in the bind method and sends no account or
                // password.
                thirdBindType = 2; // 创建新账号, 绑定并登录
                // Every branch of the bind and login chain ends by invoking the callback, so the
                // modal is closed on failure as well as success.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                toBindThirdAccountLoginAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        Logger3.debug(TAG + " [accountOperate]toBindThirdAccountLoginAsync - onCallback: " + success);
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
        vh.vRelateExistAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateUiByStep also wipes both fields and disables the login button, so each
                // entry into the relate step starts empty.
                thirdRelateStep = ThirdRelateStep.StepAccountRelate;
                // 绑定已有账号, 登录
                thirdBindType = 1;
                updateUiByStep();
            }
        });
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
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vBack);
                // Setting empty text fires the account watcher, which hides this clear icon and
                // disables the login button.
                vh.vAccountEdit.setText("");
            }
        });
        vh.vPasswordEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onPasswordEditChange(s.toString());
                }
            }
        });
        vh.vPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vBack);
                vh.vPasswordEdit.setText("");
            }
        });
        vh.vPasswordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vBack);
                Logger3.debug(TAG + " PasswordVisibleIcon.setOnClick - passwordVisible: " + passwordVisible);
                // Flip first, then apply, so the field, the logged value seen next time and the
                // icon all match the new state; the caret is moved to the end after the input type
                // changes.
                passwordVisible = !passwordVisible;
                EditTextInput.setPasswordVisible(vh.vPasswordEdit, passwordVisible);
                EditTextInput.moveCursorToEnd(vh.vPasswordEdit);
                vh.vPasswordVisible.setImageResource(passwordVisible ? com.ipc360home.R.drawable.vector_ic_eye_gray_visible : com.ipc360home.R.drawable.vector_ic_eye_gray_invisible);
            }
        });
        vh.vForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vBack);
                addFragment(com.ipc360home.R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(2));
            }
        });
        vh.vRelateLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vBack);
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                toBindThirdAccountLoginAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        Logger3.debug(TAG + " [accountOperate]toBindThirdAccountLoginAsync - onCallback: " + success);
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void onInitView() {
        // getView returns null before the fragment view exists; in that case vh stays unset and
        // nothing is initialised.
        final View fragmentView = mFragment.getView();
        if (fragmentView == null) {
            Logger3.error(TAG + " onInitView - Fragment.getView is null");
            return;
        }
        this.vh = new VhLayoutAccountThirdRelateLogin(fragmentView);
        // Draws the select step before the hint is set; the hint only matters once the relate
        // layout is shown.
        updateUiByStep();

        String countryCode = vmAccountLoginMaster.getCountryCode();
        // The hint depends on the country code: phone plus custom gives the phone/email/custom
        // hint, phone alone the phone/email hint, custom without phone a composed email/custom
        // text, and neither plain email.
        boolean isPhoneAccountSupport = PwVerifyUser.isRegionSupportPhone(countryCode);
        boolean isEmailAccountSupport = PwVerifyUser.isSignUpSupportCustom(countryCode);
        if (isPhoneAccountSupport) {
            vh.vAccountEdit.setHint(isEmailAccountSupport ? com.ipc360home.R.string.str_phone_number_and_email_and_custom : com.ipc360home.R.string.str_phone_number_and_email);
        }
        else {
            if(isEmailAccountSupport) {
                // Joins three resources with a slash only between the first two, so the custom and
                // account strings are concatenated directly.
                String extendAccountHint = ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_email) + "/" + ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_custom) + ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_account);
                vh.vAccountEdit.setHint(extendAccountHint);
            }else {
                vh.vAccountEdit.setHint(com.ipc360home.R.string.str_email);
            }
        }
    }

    public void updateUiByStep() {
        if (thirdRelateStep == ThirdRelateStep.StepSelectRelate) {
            // Select step: shows the choice layout and hides the account/password form.
            vh.vRelateAccountTip.setText(mFragmentActivity.getString(com.ipc360home.R.string.str_first_relate_account_tip, STR_GOOGLE, appName));
            vh.vFirstRelateLayout.setVisibility(View.VISIBLE);
            vh.vRelateLoginLayout.setVisibility(View.GONE);
            vh.vRelateExistAccountBtn.setText(mFragmentActivity.getString(com.ipc360home.R.string.str_relate_exist_account, appName));
        }
        else {
            // Relate step: the form is reset each time, and the button is disabled until both
            // inputs reach the length rule in the watchers.
            vh.vRelateAccountTip.setText(mFragmentActivity.getString(com.ipc360home.R.string.str_relate_account_tip, appName, STR_GOOGLE));
            vh.vFirstRelateLayout.setVisibility(View.GONE);
            vh.vRelateLoginLayout.setVisibility(View.VISIBLE);
            // Clearing text triggers both watchers, which also clear inputAccount and
            // inputPassword; setDisable below keeps the button off even though the watchers
            // already do.
            vh.vAccountEdit.setText("");
            vh.vPasswordEdit.setText("");
            vh.vRelateLoginBtn.setDisable();
            vh.vRelateLoginBtn.setText(mFragmentActivity.getString(com.ipc360home.R.string.str_login_relate_third_account, appName));
        }
    }

    /**
     * Strips every space before storing, so "ab c12 3" becomes "abc123" (length 6); with a stored
     * password such as "secret" (6) the button turns normal, and with a 5-character password it
     * stays disabled.
     */
    public void onAccountEditChange(String currentText) {
        if (currentText == null) {
            return;
        }

        inputAccount = currentText.replaceAll(" ", "");
        if (TextUtils.isEmpty(inputAccount)) {
            vh.vAccountClear.setVisibility(View.GONE);
            vh.vRelateLoginBtn.setDisable();
        }
        else {
            vh.vAccountClear.setVisibility(View.VISIBLE);
            // Both lengths are rechecked because either field may change last; lengthOrZero treats
            // a still-null password as length 0.
            if (CollectUtil.lengthOrZero(inputAccount) >= 6 && CollectUtil.lengthOrZero(inputPassword) >= 6) {
                vh.vRelateLoginBtn.setNormal();
            }
            else {
                vh.vRelateLoginBtn.setDisable();
            }
        }
    }

    /**
     * Mirror of onAccountEditChange for the password; either watcher can enable the button once
     * both inputs are at least 6 characters.
     */
    public void onPasswordEditChange(String currentText) {
        if (currentText == null) {
            return;
        }

        inputPassword = currentText.replaceAll(" ", "");
        if (TextUtils.isEmpty(inputPassword)) {
            vh.vPasswordClear.setVisibility(View.GONE);
            vh.vRelateLoginBtn.setDisable();
        }
        else {
            vh.vPasswordClear.setVisibility(View.VISIBLE);
            if (CollectUtil.lengthOrZero(inputAccount) >= 6 && CollectUtil.lengthOrZero(inputPassword) >= 6) {
                vh.vRelateLoginBtn.setNormal();
            }
            else {
                vh.vRelateLoginBtn.setDisable();
            }
        }
    }

    /**
     * All work, including the network calls, runs on a background thread; results are reported
     * only through callbackP1.
     */
    public void toBindThirdAccountLoginAsync(@NonNull final ICallbackP1<Boolean> callbackP1) {
        Logger3.debug(TAG + " [accountOperate]toBindThirdAccountLoginAsync - thirdBindType: " + thirdBindType + " accountInfo: " + vmAccountLoginMaster.accountInfo);
        ThreadExecUtil.executeBackground("toBindThirdAccountLoginAsync", new Runnable() {
            @Override
            public void run() {
                // Type 1 checks run in a fixed order, and the first failure toasts and calls back
                // false: empty account, password validity, account length, emoji, special
                // characters, connectivity, and finally a server lookup that the account exists.
                if (thirdBindType == 1) {
                    // 绑定已有账号
                    if (TextUtils.isEmpty(inputAccount)) {
                        ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_account_null);
                        callbackP1.onCallback(false);
                        return;
                    }
                    if (!PwVerifyUser.isPasswordValid(inputPassword)) {
                        // 密码长度错误
                        ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_password_must_between_6_18);
                        callbackP1.onCallback(false);
                        return;
                    }
                    int accountMaxLength = vmAccountLoginMaster.getAccountMaxLength();
                    // The upper bound comes from the view model; if it returned 20, a 5-character
                    // or a 21-character account would both be rejected here, with the bound shown
                    // in the message.
                    if (inputAccount.length() < 6 || inputAccount.length() > accountMaxLength) {
                        ToastUtils.showToastOnMainThread(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(com.ipc360home.R.string.str_account_wrong_length), accountMaxLength));
                        callbackP1.onCallback(false);
                        return;
                    }
                    if (PwVerifyUser.isContainEmoji(inputAccount)) {
                        // 账号包含emoji
                        ToastUtils.showToastOnMainThread(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(com.ipc360home.R.string.str_account_include_emoj_android), PwVerifyUser.getEmoji(inputAccount)));
                        callbackP1.onCallback(false);
                        return;
                    }
                    if (PwVerifyUser.isContainSpecialChar(inputAccount)) {
                        // 账号包含特殊字符
                        ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_account_include_special_char);
                        callbackP1.onCallback(false);
                        return;
                    }
                    // Connectivity is checked just before the first server call, after all purely
                    // local checks.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_unable_conn_network);
                        callbackP1.onCallback(false);
                        return;
                    }
                    if (!PwModuleUser.isAccountExist(inputAccount)) {
                        ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_account_not_exist));
                        callbackP1.onCallback(false);
                        return;
                    }
                }

                // The third-party type, id and token always come from accountInfo, whatever the
                // bind type.
                ParamBindThirdAccount bindThirdAccount = new ParamBindThirdAccount();
                bindThirdAccount.thirdType = vmAccountLoginMaster.accountInfo.getThirdType();
                bindThirdAccount.thirdId = vmAccountLoginMaster.accountInfo.getThirdId();
                bindThirdAccount.thirdToken = vmAccountLoginMaster.accountInfo.getThirdToken();

                bindThirdAccount.bindType = thirdBindType;
                if (thirdBindType == 1) {
                    // 绑定账号时才有这两个参数, 新建账号后登录, 这两个参数不需要
                    if (inputAccount.contains("@")) {
                        // 邮箱
                        vmAccountLoginMaster.accountInfo.setThirdRelateType(1);
                        vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                        vmAccountLoginMaster.accountInfo.setPassword(inputPassword);

                        bindThirdAccount.param1 = inputAccount;
                        bindThirdAccount.param2 = inputPassword;
                    } else {
                        // 手机号
                        vmAccountLoginMaster.accountInfo.setThirdRelateType(2);
                        vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                        vmAccountLoginMaster.accountInfo.setPassword(inputPassword);

                        bindThirdAccount.param1 = PwVerifyUser.formatStoredAccount(inputAccount);
                        bindThirdAccount.param2 = inputPassword;
                    }
                } else {
                    // 新建账号, 则绑定帐号是新建的帐号, 不是指定的帐号
                    vmAccountLoginMaster.accountInfo.setAccount("");
                    vmAccountLoginMaster.accountInfo.setPassword("");
                    vmAccountLoginMaster.accountInfo.setThirdRelateType(0);
                }
                // Blocking call on this background thread; the returned int code selects the
                // branch below, and only 0 proceeds to login.
                int thirdBindResult = PwModuleUser.bindThirdAccount(bindThirdAccount);
                Logger3.debug(TAG + " [accountOperate]toBindThirdAccountLoginAsync - thirdBindAccount, result: " + thirdBindResult + "\n bindThirdAccount: " + bindThirdAccount + "\n accountInfo: " + vmAccountLoginMaster.accountInfo);
                if (thirdBindResult == 0) {
                    // 绑定成功
                    thirdLoginAfterBindRetryCount = 0;
                    toThirdLogin(true, callbackP1);
                }
                else if (thirdBindResult == 2401 || thirdBindResult == 2402) {
                    // 已经绑定过第3方账号
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_account_had_bind);
                    callbackP1.onCallback(false);
                }
                else if (thirdBindResult == 104 || thirdBindResult == 104) {
                    // 密码错误
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_password_error);
                    callbackP1.onCallback(false);
                }
                else if (thirdBindResult == 801 || thirdBindResult == 802) {
                    // 验证码错误
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_verify_code_wrong);
                    callbackP1.onCallback(false);
                }
                else {
                    // 绑定失败
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_relate_login_failed);
                    callbackP1.onCallback(false);
                }
            }
        });
    }

    /**
     * Logs in with the shared accountInfo and branches on the user id in the client's stored login
     * response: positive opens the main screen, 0 may retry, negative fails.
     */
    public void toThirdLogin(boolean isRetry, @NonNull final ICallbackP1<Boolean> callbackP1) {
        Logger3.debug(TAG + " [accountOperate]toThirdLogin - isRetry: " + isRetry + " thirdLoginAfterBindRetryCount: " + thirdLoginAfterBindRetryCount);
        vmAccountLoginMaster.accountLoginAsync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean accountLoginSync) {
                Logger3.debug(TAG + " [accountOperate]toThirdLogin - accountLoginSync: " + accountLoginSync);
                if (accountLoginSync) {
                    PwAccountLoginRsp accountLoginResp = AppClient.getInstance().getAccountClient().getAccountLoginResp();
                    Logger3.debug(TAG + " [accountOperate]toThirdLogin - accountLoginResp: " + accountLoginResp);
                    // On success it returns to the login page's fragment by its simple name,
                    // starts ActivityMain and reports true.
                    if (accountLoginResp.getUserId() > 0) {
                        // 登录成功, 跳转到主页面
                        ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_relate_login_success);
                        toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                        ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
                        callbackP1.onCallback(true);
                    }
                    else if (accountLoginResp.getUserId() == 0) {
                        // The bind path always passes true, and retries pass the flag through
                        // unchanged, so the non-retry branch runs only for a caller passing false.
                        if (isRetry) {
                            // 延迟1秒后, 重试登录
                            if (thirdLoginAfterBindRetryCount >= 5) {
                                ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_relate_login_failed);
                                callbackP1.onCallback(false);
                            }
                            else {
                                thirdLoginAfterBindRetryCount++;
                                // The retry is posted to the main looper after 1000 ms, so the
                                // next login starts on the main thread.
                                ThreadExecUtil.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toThirdLogin(isRetry, callbackP1);
                                    }
                                }, 1000);
                            }
                        }
                        else {
                            ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_relate_login_failed);
                            callbackP1.onCallback(false);
                        }
                    }
                    else {
                        // 登录失败
                        ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_relate_login_failed);
                        callbackP1.onCallback(false);
                    }
                }
                else {
                    // 登录失败
                    ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_relate_login_failed);
                    callbackP1.onCallback(false);
                }
            }
        });
    }

    /**
     * Source-retention IntDef: it lets lint restrict thirdRelateStep to these two constants and
     * has no effect at runtime.
     */
    @IntDef({ThirdRelateStep.StepSelectRelate, ThirdRelateStep.StepAccountRelate})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdRelateStep {
        int StepSelectRelate = 0;
        int StepAccountRelate = 1;
    }
}
