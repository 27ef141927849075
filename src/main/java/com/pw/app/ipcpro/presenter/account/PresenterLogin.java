/*
 * Drives the login screen. It mirrors the account and password held in the view model into the
 * input fields, and enables the login button only when both pass the SDK validators. Sign-up,
 * forgot-password and login each require a country code and a successful SDK init (tryInit), which
 * runs on the global worker thread. A login attempt checks the network, runs tryInit, prepares
 * DeviceManager2 and calls the SDK login. Its callback either resets DeviceManager2 on failure, or
 * caches the credentials, stores the session client info and opens the main screen. The view
 * model's AccountPswModel is one mutable object: the text watchers and click handlers edit it in
 * place and then call notifyChange, which re-runs the observer in initDataEvent.
 */
package com.pw.app.ipcpro.presenter.account;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.log2.Logger;
import lib.app.ipc.core.ui.dialog.ConfirmDialog;
import lib.app.ipc.core.ui.dialog.LoadingDialog;
import lib.app.ipc.core.ui.dialog.TipDialog;
import lib.app.ipc.core.data.model.login.AutoLoginInfo;
import lib.app.ipc.core.data.model.account.AccountPswModel;
import lib.app.ipc.core.data.manager.device.DeviceHelper;
import lib.app.ipc.core.data.manager.device.DeviceManager2;
import lib.app.ipc.core.data.manager.country.CountryManager;
import lib.app.ipc.core.data.manager.user.AccountHistory;
import lib.app.ipc.core.data.manager.user.LoginCache;
import lib.app.ipc.core.data.manager.user.UserSession;
import lib.app.ipc.core.service.AfterLoginSetup;
import lib.app.ipc.core.service.config.DeviceUtil;
import lib.app.ipc.core.util.ToastUtil;
import lib.base.activity.result.ActivityResultCallback;
import lib.base.activity.result.BaseActivity;
import lib.base.activity.nav.ActivityNavigator;
import lib.base.util.listener.TextWatcherAdapter;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.base.util.net.NetworkUtil;
import lib.base.util.res.ResourceUtil;
import lib.base.util.keyboard.KeyboardUtil;
import viewutil.ViewUtils;
import lib.base.widget.input.InputUtil;
import lib.base.crypto.hash.Md5Util;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityForgetPassword;
import com.pw.app.ipcpro.component.account.ActivitySignUp;
import com.pw.app.ipcpro.component.account.DialogAccountHistory;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;
import com.pw.app.ipcpro.push.PushUtil;
import com.pw.app.ipcpro.viewholder.VhLogin;
import com.pw.app.ipcpro.viewmodel.account.VmLogin;
import com.pw.app.ipcpro.widget.AccountInputFilter;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;

import java.util.Locale;
import java.util.TimeZone;

public class PresenterLogin extends PresenterAndroidBase {
    private VhLogin vh;
    private VmLogin vm;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Reapplies the password masking each time the flag changes and puts the caret back at the
        // end of the text. The eye icon reflects the new state: true selects the show-password
        // drawable and false selects the hide-password drawable.
        vm.liveDataIsPswVisible.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPwdVisible) {
                InputUtil.setPasswordVisible(vh.vPassword, isPwdVisible);
                InputUtil.moveCursorToEnd(vh.vPassword);

                if (isPwdVisible) {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_show_psw);
                } else {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_hide_psw);
                }
            }
        });

        // Fills both fields from the shared model with setTextNoWatch rather than the watched
        // setter. The watchers set in initViewEvent write into this same model and call
        // notifyChange, so filling the fields through them would feed straight back into this
        // observer.
        vm.liveDataAccountPsw.observe(lifecycleOwner, new Observer<AccountPswModel>() {
            @Override
            public void onChanged(AccountPswModel accountPswModel) {
                if (accountPswModel == null) {
                    return;
                }

                String accountStr = accountPswModel.getAccount();
                String passwordStr = accountPswModel.getPassword();

                vh.vAccount.setTextNoWatch(accountStr);
                vh.vPassword.setTextNoWatch(passwordStr);

                // INVISIBLE, not GONE, so the account row keeps its layout when the clear button
                // is hidden for a null or empty account.
                if (accountStr == null || accountStr.isEmpty()) {
                    vh.vClearAccount.setVisibility(View.INVISIBLE);
                } else {
                    vh.vClearAccount.setVisibility(View.VISIBLE);
                }

                // Re-evaluated after every edit, because each watcher calls notifyChange. The
                // login button is enabled only while both the account and the password pass the
                // SDK checks.
                if (PwSdkVerify.PwVerifyUser.isAccountValid(accountStr) && PwSdkVerify.PwVerifyUser.isPasswordValid(passwordStr)) {
                    vh.vLogin.setEnabled(true);
                } else {
                    vh.vLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // setFilters replaces the whole filter array, so any filters the layout put on the account
        // field are dropped in favour of this single AccountInputFilter.
        vh.vAccount.setFilters(new InputFilter[]{
                new AccountInputFilter()
        });//account filter

        // Emptying the account also blanks the password. For example, deleting the last character
        // of the account makes the observer refill the password field with "" and disable the
        // login button.
        vh.vAccount.setTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                AccountPswModel pswModel = vm.liveDataAccountPsw.getValue();
                if (pswModel == null) {
                    return;
                }

                String accountStr = s.toString();
                pswModel.setAccount(accountStr);
                if (TextUtils.isEmpty(accountStr)) {
                    pswModel.setPassword("");
                }
                vm.liveDataAccountPsw.notifyChange();
            }
        });

        // Keeps the model's password in step with the field so that loginDefault reads the latest
        // typed value.
        vh.vPassword.setTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                AccountPswModel pswModel = vm.liveDataAccountPsw.getValue();
                if (pswModel == null) {
                    return;
                }

                pswModel.setPassword(s.toString());
                vm.liveDataAccountPsw.notifyChange();
            }
        });

        vh.vHideShowPsw.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Boolean isPwdVisible = vm.liveDataIsPswVisible.getValue();
                // A null flag means the view model never set an initial value, and the click is
                // ignored rather than toggling from an unknown state.
                if (isPwdVisible == null) {
                    return;
                }

                isPwdVisible = !isPwdVisible;
                vm.liveDataIsPswVisible.setValue(isPwdVisible);
            }
        });

        vh.vClearAccount.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AccountPswModel pswModel = vm.liveDataAccountPsw.getValue();
                if (pswModel == null) {
                    return;
                }

                // Clears both values in the model. The observer then empties both fields, hides
                // this button and disables login.
                pswModel.setAccount("");
                pswModel.setPassword("");
                vm.liveDataAccountPsw.notifyChange();
            }
        });

        vh.vSelectAccount.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Opens the history dialog only when AccountHistory holds at least one entry;
                // otherwise it shows a toast.
                boolean hasHistory = !AccountHistory.getInstance().isEmpty();
                if (hasHistory) {
                    DialogAccountHistory.getInstance().show(mFragmentActivity);
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_no_account_history);
                }
            }
        });

        vh.vLogin.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Without a stored country code, tryInit can never succeed. The user is asked to
                // choose a country first, and no login is attempted until login is tapped again.
                String countryCode = CountryManager.getInstance().getCountryCode();
                if (TextUtils.isEmpty(countryCode)) {
                    showSelectCoutryDialog();
                } else {
                    KeyboardUtil.hide(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                    loginDefault();
                }
            }
        });

        // A boolean resource decides whether the local (no-network) entry is shown and given a
        // click handler.
        boolean visiableNoNetLogin = ResourceUtil.getBoolean(mFragmentActivity, R.bool.support_no_net_play);
        if(visiableNoNetLogin){
            vh.vLocalLogin.setVisibility(View.VISIBLE);
            vh.vLocalLogin.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // Builds a placeholder session with account "_local_" and user id 0. Its auth
                    // code uses the same formula as an online login, md5(lowercased account +
                    // md5(password)), with "0" as the password, before the no-network activity
                    // opens.
                    PwModClientInfo info = new PwModClientInfo();
                    info.setAccount("_local_");
                    info.setUserId(0);
                    info.setMd5AuthCode(Md5Util.md5("_local_".toLowerCase() + Md5Util.md5("0")));
                    UserSession.getInstance().setClientInfo(info);
                    mFragmentActivity.startActivity(new Intent(mFragmentActivity, ActivityNoNetLogin.class));
                }
            });
        }else{
            vh.vLocalLogin.setVisibility(View.GONE);
        }

        vh.vSignup.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String countryCode = CountryManager.getInstance().getCountryCode();
                if (TextUtils.isEmpty(countryCode)) {
                    showSelectCoutryDialog();
                } else {
                    // The loading dialog is shown on the UI thread, while tryInit and the
                    // navigation call run on the global executor thread named "SighUp".
                    LoadingDialog.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("SighUp", new Runnable() {
                        @Override
                        public void run() {
                            if (tryInit()) {
                                ActivityNavigator.startForResult((BaseActivity) mFragmentActivity, ActivitySignUp.class, new ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // A result code of 0 with data is treated as a completed
                                        // sign-up. The returned account is trimmed, and the model
                                        // is replaced with setValue so that the fields refill. The
                                        // new credentials are then logged in directly, without
                                        // another tap on the login button.
                                        if (resultCode == 0 && data != null) {
                                            String accountStr = data.getStringExtra("account").trim();
                                            String pswStr = data.getStringExtra("psw");
                                            AccountPswModel pswModel = new AccountPswModel();
                                            pswModel.setAccount(accountStr);
                                            pswModel.setPassword(pswStr);
                                            vm.liveDataAccountPsw.setValue(pswModel);
                                            loginAccount(accountStr, pswStr);
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.show(mFragmentActivity, R.string.str_init_connect_failed);
                            }
                            // Reached in both branches, so the loading dialog always closes once
                            // the sign-up screen has been started or the init-failure toast shown.
                            LoadingDialog.getInstance().close();
                        }
                    });
                }
            }
        });

        vh.vForgetPassword.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String countryCode = CountryManager.getInstance().getCountryCode();
                if (TextUtils.isEmpty(countryCode)) {
                    showSelectCoutryDialog();
                } else {
                    // Same pattern as sign-up: init on the worker thread first, and open the
                    // forgot-password screen only when tryInit returns true.
                    LoadingDialog.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("ForgetPsw", new Runnable() {
                        @Override
                        public void run() {
                            if (tryInit()) {
                                ActivityNavigator.start(mFragmentActivity, ActivityForgetPassword.class);
                            } else {
                                ToastUtil.show(mFragmentActivity, R.string.str_init_connect_failed);
                            }
                            LoadingDialog.getInstance().close();
                        }
                    });
                }
            }
        });

        vh.vFeedback.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // A boolean resource picks the feedback screen. The mall variant is passed the
                // user name "un_login_in", and the plain variant gets PresenterFeedback.key set to
                // false.
                boolean useMallFeedback = ResourceUtil.getBoolean(mFragmentActivity, R.bool.use_mall_feedback);
                if (useMallFeedback) {
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                    intent.putExtra(PresenterAppSettingMallFeedBack.LOGIN_USER_NAME, "un_login_in");
                    mFragmentActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, false);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The same small-radius theme attribute rounds the logo, both input containers and both
        // login buttons.
        int radius = ResourceUtil.getDimenAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vClipLogo, radius);
        ViewUtils.setRadius(vh.vClipAccount, radius);
        ViewUtils.setRadius(vh.vClipPsw, radius);
        ViewUtils.setRadius(vh.vLogin, radius);
        ViewUtils.setRadius(vh.vLocalLogin, radius);
    }

    @Override
    public void onAfterInit() {
        onAfterInitedView();
    }

    /**
     * Passed to PwModuleSystem.init by tryInit. Only a server connection failure is shown to the
     * user, and a reported server domain is persisted through DeviceUtil. Every other outcome is
     * only logged.
     */
    PwSdkCb.PwInitCb initCb = new PwSdkCb.PwInitCb() {
        @Override
        public void onErr(int i) {
            Logger.error("System.init onErr errCode=%d", i);
        }

        @Override
        public void onFolderCreateFail() {
            Logger.warn("System.init onFolderCreateFail");
        }

        @Override
        public void onServerConnectFail() {
            Logger.info("System.init onServerConnectFail");
            ToastUtil.show(mFragmentActivity, R.string.str_init_connect_failed);
        }

        @Override
        public void onServerDomain(String domain) {
            Logger.debug("System.init onServerDomain=%s", domain);
            DeviceUtil.setServerDomain(mFragmentActivity, domain);
        }

        @Override
        public void onSuc() {
            Logger.info("System.init onSuc");
        }

        @Override
        public void onUnhandleEvent(int i) {
            Logger.debug("System.init onUnhandleEvent eventCode=%d", i);
        }
    };

    /**
     * Uses the cached login only when it is marked remembered and its type is 0. A missing cache
     * or any other type leaves the screen waiting for manual input.
     */
    private void loginAuto() {
        AutoLoginInfo info = LoginCache.getInstance().getCachedLogin();
        if (info == null) {
            return;
        }

        if (info.isRemembered() && info.getType() == 0) {
            loginAccount(info.getAccount().trim(), info.getPassword());
        }
    }

    /**
     * Trims the account but passes the password as typed. A null model means there is nothing to
     * submit.
     */
    private void loginDefault() {
        AccountPswModel pswModel = vm.liveDataAccountPsw.getValue();
        if (pswModel == null) {
            return;
        }

        String accountStr = pswModel.getAccount().trim();
        String pswStr = pswModel.getPassword();

        loginAccount(accountStr, pswStr);
    }

    private void loginAccount(String account, String psw) {
        // A non-empty result from the spelling check blocks the login. Focus moves to the account
        // field and a tip shows "<account> <spelling-check text>(<returned string>)" instead of
        // contacting the server.
        String emailSpellError = PwSdkVerify.PwVerifyUser.isSpellErrorEmailAccount(account);
        if (!TextUtils.isEmpty(emailSpellError)) {
            vh.vAccount.requestFocus();
            String msg = account + " " + ResourceUtil.getString(mFragmentActivity, R.string.str_spelling_check) + "(" + emailSpellError + ")";
            TipDialog tipDialog = TipDialog.getInstance();
            tipDialog.setContentText(msg);
            tipDialog.setOnConfirmEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDialog.getInstance().close();
                }
            });
            tipDialog.show(mFragmentActivity);
        } else {
            // Worker-thread sequence: network check, then tryInit, then DeviceManager2 setup, then
            // the SDK login. Each early return closes the loading dialog it opened.
            LoadingDialog.getInstance().show(mFragmentActivity);
            ThreadExeUtil.execGlobal("Login", new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtil.isNetworkAvailable(mFragmentActivity)) {
                        LoadingDialog.getInstance().close();
                        ToastUtil.show(mFragmentActivity, R.string.str_no_valid_network);
                        return;
                    }

                    if (!tryInit()) {
                        LoadingDialog.getInstance().close();
                        return;
                    }
                    // DeviceManager2 is given the application context and initialised before the
                    // login call, with its state set to 0. Each failure callback below calls reset
                    // on it.
                    DeviceManager2.getInstance().appContext = mFragmentActivity.getApplicationContext();
                    DeviceManager2.getInstance().init();
                    DeviceManager2.getInstance().state.set(0);

                    // Each failure callback closes the loading dialog and resets DeviceManager2. A
                    // failing account or password lookup additionally shows a matching toast.
                    PwSdk.PwModuleUser.login(account, psw, new PwSdkCb.PwLoginCb() {
                        @Override
                        public void onAccountNotExist() {
                            LoadingDialog.getInstance().close();
                            DeviceManager2.getInstance().reset();

                            Logger.info("User.login onAccountNotExist");
                            ToastUtil.show(mFragmentActivity, R.string.str_account_not_exist);
                        }

                        @Override
                        public void onAccountVerifyError() {
                            LoadingDialog.getInstance().close();
                            DeviceManager2.getInstance().reset();

                            Logger.info("User.login onAccountVerifyError");
                            ToastUtil.show(mFragmentActivity, R.string.str_password_error);
                        }

                        @Override
                        public void onErr(int i) {
                            LoadingDialog.getInstance().close();
                            DeviceManager2.getInstance().reset();

                            Logger.error("User.login onErr errCode=%d", i);
                        }

                        @Override
                        public void onLoginFail() {
                            LoadingDialog.getInstance().close();
                            DeviceManager2.getInstance().reset();

                            Logger.info("User.login onLoginFail");
                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                        }

                        @Override
                        public void onSuc() {
                            Logger.info("User.login onSuc");

                            // Success order: unbind push, save the credentials to LoginCache, and
                            // record the account in the history. Then the client info is taken
                            // from the SDK and given an auth code of md5(lowercased account +
                            // md5(password)) before it is stored in UserSession.
                            PushUtil.unbindPush(mFragmentActivity);
                            LoginCache.getInstance().save(mFragmentActivity, account, psw);
                            AccountHistory.getInstance().add(mFragmentActivity, account);

                            PwModClientInfo info = PwSdk.PwModuleUser.getClientInfo();
                            info.setMd5AuthCode(Md5Util.md5(account.toLowerCase() + Md5Util.md5(psw)));
                            UserSession.getInstance().setClientInfo(info);

                            // Post-login services and device initialisation run before the loading
                            // dialog closes and ActivityMain starts.
                            AfterLoginSetup.init(mFragmentActivity);
                            DeviceHelper.getInstance().initDevices(mFragmentActivity);
                            LoadingDialog.getInstance().close();
                            ActivityNavigator.start(mFragmentActivity, ActivityMain.class);

                            // Blanks the stored password so that this screen shows only the
                            // account if the user returns to it.
                            AccountPswModel pswModel = vm.liveDataAccountPsw.getValue();
                            if (pswModel != null) {
                                pswModel.setPassword("");
                                vm.liveDataAccountPsw.notifyChange();
                            }
                        }

                        @Override
                        public void onUnhandleEvent(int i) {
                            Logger.debug("User.login onUnhandleEvent eventCode=%d", i);
                        }

                        @Override
                        public void onUnsupportThirdLogin() {
                            LoadingDialog.getInstance().close();
                            DeviceManager2.getInstance().reset();

                            Logger.warn("User.login onUnsupportThirdLogin");
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs once the view is ready. DeviceUtil.prepare runs first, and then the steps depend on
     * whether a country code is already stored.
     */
    private void onAfterInitedView() {
        DeviceUtil.prepare(mFragmentActivity);
        String countryCode = CountryManager.getInstance().getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
            Logger.info("onAfterInit:have not select country code");
            showSelectCoutryDialog();
        } else {
            Logger.debug("EventBusLogin select country code=%s", countryCode);
            // Init is started on its own worker, while loginAuto may start the login worker at the
            // same time. That worker calls tryInit itself, so the login does not rely on this init
            // having finished.
            ThreadExeUtil.execGlobal("Init", new Runnable() {
                @Override
                public void run() {
                    tryInit();
                }
            });
            loginAuto();
        }
    }

    /**
     * Confirming opens the country picker. A result code of 1 stores the chosen code, and no init
     * or login follows until the user acts again.
     */
    private void showSelectCoutryDialog() {
        ConfirmDialog.getInstance()
                .setContentText(mFragmentActivity.getString(R.string.str_select_country))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startForResult((BaseActivity) mFragmentActivity, ActivityCountryChoice.class, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == 1) {
                                    String countryCode = data.getStringExtra("key_country_code");
                                    CountryManager.getInstance().setCountryCode(mFragmentActivity, countryCode);
                                }
                            }
                        });
                    }
                })
                .show(mFragmentActivity);
    }

    /**
     * Returns false immediately without a country code. PwModuleSystem.init is called only when
     * the first waitForInit reports false, and the return value is the second waitForInit.
     */
    private boolean tryInit() {
        String countryCode = CountryManager.getInstance().getCountryCode();

        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }

        boolean isInited = PwSdk.PwModuleSystem.waitForInit();
        if (!isInited) {
            // The time zone is passed as the raw offset in seconds; for example, a UTC+8 zone
            // gives 28800000 / 1000 = 28800. The language is the locale's language code, such as
            // "en".
            PwSdk.PwModuleSystem.init(
                    mFragmentActivity,
                    "#YOUR_APP_KEY",
                    165,
                    countryCode,
                    Locale.getDefault().getLanguage(),
                    ResourceUtil.getString(mFragmentActivity, R.string.cloud_alert_request_api_type),
                    "",
                    TimeZone.getDefault().getRawOffset() / 1000,
                    initCb);
            isInited = PwSdk.PwModuleSystem.waitForInit();
        }

        return isInited;
    }
}
