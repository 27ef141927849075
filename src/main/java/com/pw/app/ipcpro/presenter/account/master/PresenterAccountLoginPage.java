/*
 * Drives the account login page: it binds the login views, keeps space-stripped copies of the
 * typed account and password, and sends the user on to password login, Google sign-in, phone
 * one-tap login, registration, password recovery or offline mode. Most state lives in the shared
 * VmAccountLoginMaster, whose accountInfo is filled here and handed to the login calls. Nearly
 * every network action first goes through checkSdkRegionServerIsOk, which needs a chosen country.
 * initData must run before onInitView and the event hooks, since they read the view model it
 * fetches. The EventBus registration made in onAfterInit is undone in onDestroy, and the one-tap
 * and register flows may detour through the system permission prompt or the app settings page
 * before picking their next page.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.convert.CollectUtil;

import app.device.HashUtil;

import app.fragment.SystemBarUtil;

import app.log.LogUtil;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import textinput.EditTextInput;

import util.keyboard.InputMethodUtils;

import textinput.SimpleTextWatcher;

import viewutil.ViewVisibility;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;
import app.calviza.web.wisdomtree.entity.ModThirdRemoteControlData;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.event.BusAccountEvent;
import com.calviza.lib_common_base.base.model.account.ModAccountLastLogin;
import com.calviza.lib_common_base.base.net.DefaultConfig;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.DialogAccountHistory;
import com.pw.app.ipcpro.component.account.master.FragmentAccountOneTapLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSelectRegionPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountThirdRelateLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountLogin;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统一登录页
 */
public class PresenterAccountLoginPage extends FragmentPresenterBase {

    private static final String TAG = "[PresenterAccountLoginPage]";

    /**
     * Tags for which flow opened the app settings page. launchSettingsPage stores one of them in
     * mSettingsLauncherSource, and the single launcher callback compares against both to choose
     * handlePhoneOneTapSettingsResult or handleRegisterSettingsResult when the user comes back.
     */
    private static final String RESULT_SOURCE_PHONE_ONE_TAP = "result_source_phone_one_tap";
    private static final String RESULT_SOURCE_REGISTER = "result_source_register";

    /**
     * View holder built in onInitView from the fragment's root view. It stays null until then, so
     * every method here that touches a view relies on onInitView having run with a non-null root.
     */
    VhLayoutAccountLogin vh;
    /**
     * Fetched in initData through ViewModelProvider keyed to mFragmentActivity, so any other code
     * asking the same activity's provider gets this same instance, and accountInfo and the flags
     * read here are shared with it.
     */
    VmAccountLoginMaster vmAccountLoginMaster;
    /**
     * Account and password as typed, with every space removed by the text watchers. The login
     * click sends these copies, not the raw field text, so a field showing "ab c" logs in as
     * "abc".
     */
    String inputAccount;
    String inputPassword;
    /**
     * Country code the region label and third-party buttons were last drawn for. checkRegionChange
     * compares the view model's current code with it to notice a choice made on the country page.
     */
    String currCountryCode;
    /**
     * Launcher for the app details settings page, registered once in initData.
     * mSettingsLauncherSource is written just before each launch and is not reset afterwards, so
     * it always holds the flow of the most recent launch.
     */
    private ActivityResultLauncher<Intent> mSettingsLauncher;
    private String mSettingsLauncherSource = null;
    /**
     * True while the password field shows plain text; starts false and is flipped by the eye icon.
     */
    boolean passwordVisible;
    /**
     * Login type behind the "last used" tips next to the Google and one-tap buttons. initData
     * derives it from accountInfo, and it is replaced whenever a login reports a different account
     * type.
     */
    public int lastLoginTypeForMark;
    /**
     * Set after the first failed one-tap init from the phone button has shown the not-ready
     * dialog, so later failures only toast. onResume sets it back to false, so each return to the
     * page starts with the dialog again.
     */
    boolean hasShowPhoneFastTipWithGyFailed;

    /**
     * 处理手机号一键登录设置页面返回结果
     */
    private void handlePhoneOneTapSettingsResult(@NonNull final ActivityResult result) {
// 最新权限检查
        final boolean isForNonePermissionGranted = PermissionUtils.isGranted(
                ThirdAuthHelper.getRequiredPermissions());

        // Runs when the user returns from settings after the phone one-tap flow sent them there.
        // Only the fresh permission check just above decides anything; the result code is merely
        // logged. If granted, the stored request time is removed and path 3 of toOneTapLoginPage
        // runs; if still denied, nothing happens and the user stays on this page.
        Logger3.info(TAG + " handlePhoneOneTapSettingsResult"
                + " - resultCode: " + result.getResultCode()
                + ", granted: " + isForNonePermissionGranted
        );

        if (isForNonePermissionGranted) {
// 权限已开启，执行一键登录
            BizSpConfig.removeLoginOneTapSimRequestPermissions(mFragmentActivity);
            toOneTapLoginPage(3);
        }
    }

    /**
     * 处理注册设置页面返回结果
     */
    private void handleRegisterSettingsResult(@NonNull final ActivityResult result) {
        final boolean isPermissionGranted = PermissionUtils.isGranted(
                ThirdAuthHelper.getRequiredPermissions());

        // Registration variant of the settings return. A grant clears both the stored guide-dialog
        // time and the stored request time, so the Register flow can offer its guide dialog again
        // later, then runs path 4 of toOneTapLoginPage. A denial does nothing, leaving the user on
        // the login page rather than on registration.
        Logger3.info(TAG + " handleRegisterSettingsResult"
                + " - resultCode: " + result.getResultCode()
                + ", granted: " + isPermissionGranted
        );

        if (isPermissionGranted) {
            BizSpConfig.removeLoginOneTapSimShowGuideDialogTime(mFragmentActivity);
            BizSpConfig.removeLoginOneTapSimRequestPermissions(mFragmentActivity);
            toOneTapLoginPage(4);
        }
    }

    /**
     * Stores the source before launching, because the launcher callback reads
     * mSettingsLauncherSource to decide which handler runs. The intent opens this app's own
     * details screen through a package URI built from its package name; the flows use it once the
     * stored request time shows the system prompt was already asked.
     */
    private void launchSettingsPage(@NonNull final String source) {
        LogUtil.info(TAG + " launchSettingsPage - source: " + source);

        mSettingsLauncherSource = source;

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));

// 启动设置页面，结果将在mSettingsLauncher中处理
        mSettingsLauncher.launch(intent);
    }

    /**
     * Phone one-tap button flow: region and SDK check first, then the rest is posted to the UI
     * thread because it shows dialogs and adds fragments. Granted permission goes straight to path
     * 3 of toOneTapLoginPage; otherwise a guide dialog explains why permission is needed before
     * anything is requested.
     */
    private void onPhoneOneTapLoginClickEvent() {
        LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() called.");

        checkSdkRegionServerIsOk(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(final Boolean aBoolean) {
                // A false or null result ends the flow. When no country is chosen,
                // checkSdkRegionServerIsOk has already shown the region prompt before reporting
                // false.
                if (!CollectUtil.getBooleanOrFalse(aBoolean)) {
                    LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() checkSdkRegionServerIsOk failed, value: " + aBoolean);
                    return;
                }

                LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() checkSdkRegionServerIsOk success, value: " + aBoolean);

                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
// 检查权限
                        final boolean isForNonePermissionGranted = PermissionUtils.isGranted(
                                ThirdAuthHelper.getRequiredPermissions());

                        if (isForNonePermissionGranted) {
// 权限已开启，直接跳转
                            LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() permission already granted, toOneTapLoginPage directly.");

                            // Clearing the stored request time once permission is present means a
                            // later revocation starts over with the system prompt instead of the
                            // settings page.
                            BizSpConfig.removeLoginOneTapSimRequestPermissions(mFragmentActivity);

                            toOneTapLoginPage(3);
                        } else {
// 权限未开启，显示权限引导弹窗
                            LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() permission not granted, to show dialog to tell user why need permission.");

                            showOneTapLoginPermissionGuideDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
// 用户点击确认，先检查是否可以请求权限
                                    long lastRequestTime = BizSpConfig.getLoginOneTapSimRequestPermissions(mFragmentActivity);

                                    LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() permission not granted, user click confirm in dialog, to request permission."
                                            + " lastRequestTime: " + lastRequestTime
                                    );

                                    if (lastRequestTime == 0) {

                                        ThirdAuthHelper.checkAndRequestPermission(mFragmentActivity, vh.vRegionLayout, new ICallbackP2<Boolean, Boolean>() {
                                            @Override
                                            public void onCallback(final Boolean requested, final Boolean granted) {
                                                LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() permission request callback"
                                                        + ", request: " + requested
                                                        + ", granted: " + granted
                                                );

                                                // The time is saved whenever the prompt was actually
                                                // shown, even if it was denied, so the next attempt
                                                // goes to settings. A grant removes it again right
                                                // after, leaving 0, and then opens the one-tap page
                                                // through path 3.
                                                if (CollectUtil.getBooleanOrFalse(requested)) {
                                                    long requestTime = System.currentTimeMillis();
                                                    BizSpConfig.setLoginOneTapSimRequestPermissions(mFragmentActivity, requestTime);
                                                }

                                                if (CollectUtil.getBooleanOrFalse(granted)) {
// 权限已开启，直接跳转
                                                    BizSpConfig.removeLoginOneTapSimRequestPermissions(mFragmentActivity);
                                                    toOneTapLoginPage(3);
                                                }
                                            }
                                        });
                                    } else {
// 已经请求过权限一次，不能再次请求，跳转设置页面
                                        launchSettingsPage(RESULT_SOURCE_PHONE_ONE_TAP);
                                    }
                                }
                            }, new ICallbackP0() {
                                @Override
                                public void onCallback() {
// 用户点击取消，不做处理
                                    LogUtil.info("[" + TAG + "]onPhoneOneTapLoginClickEvent() permission not granted, user click cancel in dialog.");
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    /**
     * Register button flow, which can offer one-tap login before the usual registration. After the
     * region check it goes to region selection when the one-tap button is hidden, to path 4 of
     * toOneTapLoginPage when permission is already present, and otherwise offers the guide dialog
     * at most once before falling back to registration.
     */
    private void onRegisterClickEvent() {
        LogUtil.info("[" + TAG + "]onRegisterClickEvent() called.");

// 隐藏软键盘
        InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

// 第一步：检查SDK是否初始化成功
        checkSdkRegionServerIsOk(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(final Boolean aBoolean) {
                if (!CollectUtil.getBooleanOrFalse(aBoolean)) {
// 检查失败，结束流程
                    LogUtil.info("[" + TAG + "]onRegisterClickEvent() checkSdkRegionServerIsOk failed, value: " + aBoolean);
                    return;
                }
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
// 第二步：检查手机号一键登录界面是否显示
                        if (!ViewVisibility.isVisible(vh.vPhoneOneTapLoginLayout)) {
// 手机号一键登录界面不显示，直接进入注册流程
                            LogUtil.info("[" + TAG + "]onRegisterClickEvent() phone one tap login layout not visible, to register page directly.");

                            addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
                            return;
                        }

// 第三步：检查权限是否已开启
                        final boolean isForNonePermissionGranted = PermissionUtils.isGranted(
                                ThirdAuthHelper.getRequiredPermissions());

                        if (isForNonePermissionGranted) {
                            // Both stored times are cleared on a grant so the guide-dialog and
                            // request bookkeeping restart if permission is later revoked.
                            BizSpConfig.removeLoginOneTapSimShowGuideDialogTime(mFragmentActivity);
                            BizSpConfig.removeLoginOneTapSimRequestPermissions(mFragmentActivity);

// 权限已开启，直接跳转
                            LogUtil.info("[" + TAG + "]onRegisterClickEvent() permission already granted, toOneTapLoginPage directly.");
                            toOneTapLoginPage(4);
                            return;
                        }

// 第四步：权限未开启，检查是否显示过权限引导
                        final ICallbackP0 toRegisterPageRunnable = new ICallbackP0() {
                            @Override
                            public void onCallback() {
                                LogUtil.info("[" + TAG + "]onRegisterClickEvent() to register page directly.");

                                addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
                            }
                        };

                        // The guide dialog appears only when both stored times are 0. Its show
                        // time is saved before it is displayed, so even a cancelled dialog is
                        // never offered again from Register. Example: first tap shows the dialog
                        // and the user cancels; the second tap finds a nonzero show time and goes
                        // straight to registration.
                        final long lastRequestPermissionTime = BizSpConfig.getLoginOneTapSimRequestPermissions(mFragmentActivity);
                        final long lastShowOneTapLoginDialogTime = BizSpConfig.getLoginOneTapSimShowGuideDialogTime(mFragmentActivity);

                        if (lastRequestPermissionTime == 0 && lastShowOneTapLoginDialogTime == 0) {
// 未显示过权限引导弹窗，显示弹窗
                            long currTime = System.currentTimeMillis();
                            BizSpConfig.setLoginOneTapSimShowGuideDialogTime(mFragmentActivity, currTime);

                            showOneTapLoginPermissionGuideDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    LogUtil.info("[" + TAG + "]onRegisterClickEvent() user click confirm in guide dialog, to request permission.");
// 检查权限看是否需要请求权限
                                    final long lastRequestPermissionTime = BizSpConfig.getLoginOneTapSimRequestPermissions(mFragmentActivity);

                                    LogUtil.info("[" + TAG + "]onRegisterClickEvent() to request permission. lastRequestTime: " + lastRequestPermissionTime);

                                    if (lastRequestPermissionTime == 0) {
                                        ThirdAuthHelper.checkAndRequestPermission(
                                                mFragmentActivity,
                                                vh.vRegionLayout,
                                                new ICallbackP2<Boolean, Boolean>() {
                                                    @Override
                                                    public void onCallback(
                                                            final Boolean requested,
                                                            final Boolean granted
                                                    ) {
                                                        LogUtil.info("[" + TAG + "]onRegisterClickEvent()"
                                                                + " permission request callback"
                                                                + ", aBoolean: " + requested
                                                                + ", aBoolean2: " + granted
                                                        );

                                                        // Same request-time bookkeeping as the phone flow,
                                                        // except a refusal here still moves on to
                                                        // registration instead of stopping on the login
                                                        // page.
                                                        if (CollectUtil.getBooleanOrFalse(requested)) {
                                                            long requestTime = System.currentTimeMillis();
                                                            BizSpConfig.setLoginOneTapSimRequestPermissions(mFragmentActivity, requestTime);
                                                        }

                                                        if (CollectUtil.getBooleanOrFalse(granted)) {
// 权限已开启，直接跳转
                                                            BizSpConfig.removeLoginOneTapSimShowGuideDialogTime(mFragmentActivity);
                                                            BizSpConfig.removeLoginOneTapSimRequestPermissions(mFragmentActivity);

                                                            toOneTapLoginPage(4);
                                                        } else {
// 权限未开启，进入注册页面
                                                            addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
                                                        }
                                                    }
                                                }
                                        );
                                    } else {
// 已经请求过权限一次，不能再次请求，跳转设置页面
                                        launchSettingsPage(RESULT_SOURCE_REGISTER);
                                    }
                                }
                            }, new ICallbackP0() {
                                @Override
                                public void onCallback() {
// 用户点击取消，进入注册页面
                                    LogUtil.info("[" + TAG + "]onRegisterClickEvent() user click cancel in guide dialog, to register page directly.");

                                    toRegisterPageRunnable.onCallback();
                                }
                            });
                        } else {
// 显示过权限引导弹窗，结束流程
                            LogUtil.info("[" + TAG + "]onRegisterClickEvent() already show one tap login permission guide dialog,"
                                    + " lastShowTime: " + lastShowOneTapLoginDialogTime
                                    + ", lastRequestPermissionTime: " + lastRequestPermissionTime
                                    + ", so do not show guide dialog again, to register page directly."
                            );

                            toRegisterPageRunnable.onCallback();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a two-button alert: the right button runs confirmCallback and the left button runs
     * cancelCallback, each skipped when null. Both clicks go through ThrottleClickEventAbstract
     * listeners.
     */
    private void showOneTapLoginPermissionGuideDialog(
            ICallbackP0 confirmCallback,
            ICallbackP0 cancelCallback
    ) {
        LogUtil.info("[" + TAG + "]showOneTapLoginPermissionGuideDialog() called.");

// 显示提示Dialog
        final DialogCommonAlert dialog = new DialogCommonAlert(mFragmentActivity)
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_tips))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_phone_had_permission_pop_tip))
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        LogUtil.info("[" + TAG + "]showOneTapLoginPermissionGuideDialog() user click confirm in dialog.");

                        if (confirmCallback != null) {
                            confirmCallback.onCallback();
                        }
                    }
                })
                .setLeftButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        LogUtil.info("[" + TAG + "]showOneTapLoginPermissionGuideDialog() user click cancel in dialog.");

                        if (cancelCallback != null) {
                            cancelCallback.onCallback();
                        }
                    }
                });

        dialog.show();
    }

    @Override
    public void initData(Fragment fragment) {
        // Must run before onInitView, which reads isSimulateStartPageAutoLoginEnable and the
        // country data from this view model.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        currCountryCode = vmAccountLoginMaster.getCountryCode();

        // Mapping for the last-login tip: account type 100 is split by thirdRelateType, 1 giving
        // 2, 2 giving 3 and anything else 100; every other account type is used unchanged.
        // Example: type 100 with relate type 2 yields 3, which updateThirdLastLoginTip passes to
        // ModAccountLastLogin.
        if (vmAccountLoginMaster.accountInfo.getAccountType() == 100) {
            if (vmAccountLoginMaster.accountInfo.getThirdRelateType() == 1) {
                lastLoginTypeForMark = 2;
            } else if (vmAccountLoginMaster.accountInfo.getThirdRelateType() == 2) {
                lastLoginTypeForMark = 3;
            } else {
                lastLoginTypeForMark = 100;
            }
        } else {
            lastLoginTypeForMark = vmAccountLoginMaster.accountInfo.getAccountType();
        }

        // Registered during setup because the Activity Result API only accepts registration before
        // the fragment reaches STARTED. The callback dispatches on the stored source; any other
        // value, including null, does nothing.
        mSettingsLauncher = mFragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(final ActivityResult result) {
                        final String source = mSettingsLauncherSource;

                        LogUtil.info("[" + TAG + "]SettingsLauncher.onActivityResult"
                                + " - resultCode: " + result.getResultCode()
                                + " source: " + source
                        );

                        if (TextUtils.equals(source, RESULT_SOURCE_PHONE_ONE_TAP)) {
                            handlePhoneOneTapSettingsResult(result);
                        } else if (TextUtils.equals(source, RESULT_SOURCE_REGISTER)) {
                            handleRegisterSettingsResult(result);
                        }
                    }
                }
        );

        Logger3.info(TAG + " initData"
                + " - lastLoginTypeForMark: " + lastLoginTypeForMark
                + " currCountryCode: " + currCountryCode
                + " isSimulateStartPageAutoLoginEnable: " + vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable()
        );
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Third-party switches arrive asynchronously after checkRegionChange requests them, and
        // each new value redraws the Google and one-tap buttons.
        vmAccountLoginMaster.liveDataThirdRemoteControl.observe(lifecycleOwner, new ObserverCheck<ModThirdRemoteControlData>() {
            @Override
            public void onChangeWithCheck(@NonNull ModThirdRemoteControlData modThirdRemoteControlData) {
                updateThirdLoginUi();
            }
        });

        vmAccountLoginMaster.liveDataThirdAuthInfo.observe(lifecycleOwner, new ObserverCheck<ModThirdAuthInfo>() {
            @Override
            public void onChangeWithCheck(@NonNull ModThirdAuthInfo modThirdAuthInfo) {
                Logger3.info(TAG + " liveDataThirdAuthInfo.observe - ModThirdAuthInfo: " + modThirdAuthInfo);

                // Cleared before the target test, so each value is consumed even when its
                // authTarget is not 0 and this page ignores it.
                vmAccountLoginMaster.liveDataThirdAuthInfo.clear();

                if (modThirdAuthInfo.authTarget != 0) {
                    return;
                }

                // On success accountInfo switches to third-party mode: type 100, id and token
                // taken from the result, relate type reset to 0; toThirdLogin then verifies the
                // token and logs in with it. A failed auth and any other state give two different
                // toasts.
                if (modThirdAuthInfo.isAuthAvailable()) {

                    vmAccountLoginMaster.accountInfo.setAccountType(100);
                    vmAccountLoginMaster.accountInfo.setThirdId(modThirdAuthInfo.id);
                    vmAccountLoginMaster.accountInfo.setThirdToken(modThirdAuthInfo.token);
                    vmAccountLoginMaster.accountInfo.setThirdRelateType(0);

                    toThirdLogin();
                } else if (modThirdAuthInfo.isAuthFailed()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_auth_failed);
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_abnormal);
                }
            }
        });

        vmAccountLoginMaster.liveDataLoginSuccessAccountType.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer accountType) {
                Logger3.info(TAG + " [accountOperate]liveDataLoginSuccessAccountType.observe"
                        + " - value: " + accountType
                        + " lastLoginTypeForMark: " + lastLoginTypeForMark
                );

                // Tips are redrawn only for a new type; with mark 2 and a reported type of 2
                // nothing changes.
                if (lastLoginTypeForMark != accountType) {
// 更新上次登录记录
                    lastLoginTypeForMark = accountType;
                    updateThirdLastLoginTip();
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

// 区域选择点击
        vh.vRegionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.info("[" + TAG + "]onClick() vRegionLayout.");

// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityCountryChoice.class);
            }
        });

// 账号输入框输入变化
        vh.vAccountEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both text watchers feed the filter methods, which keep the space-stripped copies
                // and the login button state in step with the fields.
                if (s != null) {
                    onAccountEditChange(s.toString());
                }
            }
        });

// 清空
        vh.vAccountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.info("[" + TAG + "]onClick() vAccountClear.");

// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                vh.vAccountEdit.setText("");
            }
        });

// 账号选择
        vh.vAccountSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.info("[" + TAG + "]onClick() vAccountSelect.");

// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                // An empty history stops with a toast. Picking an account fills the account field
                // with it, or empty for null, and clears the password field so a password typed
                // for another account is not kept.
                final List<PwModBaseGenericsData<String>> dataList = BizAccount.getAccountLoginHistoryDataWithCache();

                if (dataList.isEmpty()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_no_account_history);
                    return;
                }

                final DialogAccountHistory dialog = DialogAccountHistory.getInstance(dataList).setOnSelectAccountCallback(new ICallbackP1<String>() {
                    @Override
                    public void onCallback(String s) {
                        vh.vAccountEdit.setText(s == null ? "" : s);

                        vh.vPasswordEdit.setText("");
                    }
                });

                dialog.postShow(mFragmentActivity);
            }
        });

// 密码输入框输入变化
        vh.vPasswordEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onPasswordEditChange(s.toString());
                }
            }
        });

// 密码清空
        vh.vPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.info("[" + TAG + "]onClick vPasswordClear.");

// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                vh.vPasswordEdit.setText("");
            }
        });

// 密码切换可见
        vh.vPasswordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                Logger3.info("[PresenterAccountLoginPage] PasswordVisibleIcon.setOnClick"
                        + " - passwordVisible: " + passwordVisible
                );
                // State is flipped first and then applied, so the field, cursor position and eye
                // icon all follow the new value: visible icon while plain text is shown, invisible
                // icon otherwise.
                PresenterAccountLoginPage.this.passwordVisible = !PresenterAccountLoginPage.this.passwordVisible;
                EditTextInput.setPasswordVisible(vh.vPasswordEdit, passwordVisible);
                EditTextInput.moveCursorToEnd(vh.vPasswordEdit);
                vh.vPasswordVisible.setImageResource(passwordVisible ? R.drawable.vector_ic_eye_gray_visible : R.drawable.vector_ic_eye_gray_invisible);
            }
        });

// 反馈
        vh.vFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

// 提示选择国家
                if (!vmAccountLoginMaster.hasCountryCode()) {
                    showSelectRegionDialog();
                    return;
                }

                // The use_mall_feedback resource picks the page: the mall feedback page with
                // NO_LOGIN set to true, or the plain feedback page with EXTRA_SHOW_IPC_LOG set to
                // false.
                final boolean useMallFeedback = ResourceUtils.readBoolean(mFragmentActivity, R.bool.use_mall_feedback);
                Logger3.info("[PresenterAccountLoginPage] vFeedback - useMallFeedback: " + useMallFeedback);

// 进入反馈页面
                Intent intent;
                if (useMallFeedback) {
                    intent = new Intent(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                    intent.putExtra(PresenterAppSettingMallFeedBack.NO_LOGIN, true);
                } else {
                    intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.EXTRA_SHOW_IPC_LOG, false);
                }
                mFragmentActivity.startActivity(intent);
            }
        });

// 忘记密码
        vh.vForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                // Password recovery opens the set-up page with argument 1 only after the region
                // and SDK check passes.
                checkSdkRegionServerIsOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        if (aBoolean) {
                            addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(1));
                        }
                    }
                });
            }
        });

// 注册
        vh.vToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("[" + TAG + "]" + "[oneTapLogin]vToRegister.click"
                        + " - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
                );

                onRegisterClickEvent();
            }
        });

// 无网络模式
        vh.vNoNetMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                // Local mode is switched on in the SDK before the offline activity starts.
                PwSdk.PwModuleSystem.enterLocalMode();
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityNoNetLogin.class);
            }
        });

// 登录
        vh.vLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

// 判断SDK是否初始化成功
                checkSdkRegionServerIsOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        if (aBoolean) {
                            // checkLoginAccountType runs on the stripped input before it is copied
                            // into the shared accountInfo, which toLoginAsync then uses with
                            // autoLogin false.
                            vmAccountLoginMaster.checkLoginAccountType(inputAccount, true);

                            vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                            vmAccountLoginMaster.accountInfo.setPassword(inputPassword);

// 执行登录
                            toLoginAsync(vmAccountLoginMaster.accountInfo, false);
                        }
                    }
                });

            }
        });

// 第三方Google登录
        vh.vGoogleLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// 隐藏软键盘
                InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

                // Both fields and the accountInfo credentials are emptied so nothing typed for
                // password login travels with the Google login. The observer in initDataEvent acts
                // only on auth results whose authTarget is 0, the same value passed to googleAuth
                // here.
                vh.vAccountEdit.setText("");
                vh.vPasswordEdit.setText("");

                checkSdkRegionServerIsOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(final Boolean aBoolean) {
                        if (aBoolean) {
                            vmAccountLoginMaster.accountInfo.setAccount("");
                            vmAccountLoginMaster.accountInfo.setPassword("");
                            vmAccountLoginMaster.googleAuth(mFragmentActivity, 0);
                        }
                    }
                });
            }
        });

// 手机号一键登录
        vh.vPhoneOneTapLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("[" + TAG + "]" + "[oneTapLogin]vPhoneOneTapLoginLayout.click"
                        + " - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
                );

                onPhoneOneTapLoginClickEvent();
            }
        });

    }

    /**
     * Strips spaces, then decides the login button. An empty result hides the clear button and
     * disables login before any length test. Otherwise both stripped values need at least 6
     * characters. Example: typing "abc 123" stores "abc123", six characters; with a password of
     * "12345" the button stays disabled until a sixth password character. onPasswordEditChange
     * applies the same rule, so either field can enable it.
     */
    public void onAccountEditChange(String newAccount) {
        if (newAccount == null) {
            return;
        }

// 这里过滤一下将空格过滤掉
        inputAccount = newAccount.replaceAll(" ", "");

        if (TextUtils.isEmpty(inputAccount)) {
            vh.vAccountClear.setVisibility(View.GONE);

            vh.vLogin.setDisable();
            return;
        }

        vh.vAccountClear.setVisibility(View.VISIBLE);

        if (CollectUtil.lengthOrZero(inputAccount) < 6 ||
                CollectUtil.lengthOrZero(inputPassword) < 6) {
// 让登录变为不可用
            vh.vLogin.setDisable();
            return;
        }

        vh.vLogin.setNormal();
    }

    @Override
    public void onAfterInit() {
        Logger3.info(TAG + " [accountOperate]LOGIN PAGE- onAfterInit");

        // androidx Lifecycle brings a newly added observer up to the current state, so the create
        // callback is delivered even though the activity is already created, and the bottom inset
        // padding reaches the offline-mode view.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                SystemBarUtil.applyBottomInsetPadding(findViewById(R.id.vNoNetMode));
            }
        });

        // Registration paired with the unregister in onDestroy; onBusAccountEvent receives its
        // events on the main thread.
        EventBus.getDefault().register(this);

        // Start-up check: success leads to checkAutoLogin; failure removes the start-up cover and
        // clears isFromStartAutoLogin, so the user is left on a usable login page.
        checkSdkRegionServerIsOk(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                            checkAutoLogin();
                        } else {
// 校验不成功，去掉引导页面界面
                            if (ViewVisibility.isVisible(vh.vSimulateStartUpCoverLayout)) {
                                vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);

                                vmAccountLoginMaster.isFromStartAutoLogin = false;
                            }
                        }
                    }
                });
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusAccountEvent(BusAccountEvent accountEvent) {
        Logger3.info(TAG + " onBusAccountEvent"
                + " - accountEvent: " + accountEvent
        );

        if (accountEvent == null) {
            return;
        }

        // Only eventType 0 is handled: its account fills both the field and the shared
        // accountInfo, other event types are only logged.
        if (accountEvent.eventType == 0) {
            vh.vAccountEdit.setText(accountEvent.account);
            vmAccountLoginMaster.accountInfo.setAccount(accountEvent.account);
        }
    }

    public void onDestroy() {
        // Undoes what this page opened: the not-ready dialog, if any, and the EventBus
        // registration from onAfterInit.
        closePhoneFastNotReadyDialog();
        EventBus.getDefault().unregister(this);
    }

    public void onHiddenChanged(boolean hidden) {
        // The page shown again refreshes as onResume does; hidden under the next page it keeps the
        // one-time-code target that page works with.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onInitView() {
        View rootView = mFragment.getView();
        if (rootView == null) {
            Logger3.error(TAG + " onInitView - Fragment.getView is null");
            return;
        }

        // Every view reference comes from this holder; the early return above leaves vh unset. The
        // start-up cover shown below is removed later by checkAutoLogin, toLoginAsync or the
        // failed region check in onAfterInit.
        vh = new VhLayoutAccountLogin(rootView);

// 隐藏软键盘
        InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vLogin);

// 如果从引导页过来，显示引导页面的封面直到SDK登录成功
        vh.vSimulateStartUpCoverLayout.setVisibility(vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable() ? View.VISIBLE : View.GONE);

        // Region label, account hint and third-party buttons are drawn from current view model
        // state, and the login button starts disabled until the watchers see six or more
        // characters in both fields.
        updateRegionUi();
        updateThirdLoginUi();

// 默认禁用登录按钮
        vh.vLogin.setDisable();

        // The offline-mode entry is shown only when the support_no_net_play resource is true.
        final boolean supportNoNetPlay = ResourceUtils.readBoolean(mFragmentActivity, R.bool.support_no_net_play);
        vh.vNoNetMode.setVisibility(supportNoNetPlay ? View.VISIBLE : View.GONE);
    }

    public void onPasswordEditChange(String newPassword) {

        if (newPassword == null) {
            return;
        }

        // Same filter and button rule as onAccountEditChange, with the password as the value being
        // checked.
        inputPassword = newPassword.replaceAll(" ", "");

        if (TextUtils.isEmpty(inputPassword)) {
            vh.vPasswordClear.setVisibility(View.GONE);

            vh.vLogin.setDisable();
            return;
        }

        vh.vPasswordClear.setVisibility(View.VISIBLE);

        if (CollectUtil.lengthOrZero(inputAccount) < 6 ||
                CollectUtil.lengthOrZero(inputPassword) < 6) {

            vh.vLogin.setDisable();
            return;
        }

        vh.vLogin.setNormal();
    }

    public void onResume() {
        Logger3.info(TAG + " onResume"
                + " - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
                + " isRegionServerOk: " + vmAccountLoginMaster.isRegionServerOk
                + " isRegisterSucAfterLoginFailed: " + vmAccountLoginMaster.isRegisterSucAfterLoginFailed
                + " isRefreshAfterFindPassword: " + vmAccountLoginMaster.isRefreshAfterFindPassword
        );

// 清理标志位
        hasShowPhoneFastTipWithGyFailed = false;

        // With shareEnabled, any one-time-code target left from a page shown earlier is dropped
        // each time this page comes back.
        if (GlobalBuildConfig.shareEnabled) {
            vmAccountLoginMaster.accountInfo.resetOtpVerifyParam();
        }

        // Each flag is cleared as it is used, so each refill happens once. After registration
        // following a failed login both fields are refilled; after password recovery only the
        // account is refilled and the password field is emptied.
        if (vmAccountLoginMaster.isRegisterSucAfterLoginFailed) {
            vmAccountLoginMaster.isRegisterSucAfterLoginFailed = false;
            vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());
            vh.vPasswordEdit.setText(vmAccountLoginMaster.accountInfo.getPassword());
        }

        if (vmAccountLoginMaster.isRefreshAfterFindPassword) {
            vmAccountLoginMaster.isRefreshAfterFindPassword = false;
            vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());
            vh.vPasswordEdit.setText("");
        }

        // Runs last so a country chosen on the country page is applied to the region UI on return.
        checkRegionChange();
    }

    /**
     * Held so a second show or onDestroy can dismiss the current instance; it is not set back to
     * null after dismissing.
     */
    DialogCommonAlert phoneFastNotReadyDialog;

    public void showPhoneFastNotReadyDialog() {
        // Any earlier instance is dismissed first, so at most one not-ready dialog is open. Its
        // only visible button closes it.
        closePhoneFastNotReadyDialog();

        phoneFastNotReadyDialog = new DialogCommonAlert(mFragmentActivity)
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_phone_no_sim_title_tip))
                .setGravity(Gravity.START)
                .setContentHeader(ResourceUtils.readString(mFragmentActivity, R.string.str_phone_no_sim_header_tip))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_phone_no_sim_1_tip) + "\n" +
                        ResourceUtils.readString(mFragmentActivity, R.string.str_phone_no_sim_2_tip) + "\n" +
                        ResourceUtils.readString(mFragmentActivity, R.string.str_phone_no_sim_3_tip))
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_i_know))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        closePhoneFastNotReadyDialog();
                    }
                }).setLeftButtonVisible(false);

        phoneFastNotReadyDialog.show();
    }

    public void closePhoneFastNotReadyDialog() {
        if (phoneFastNotReadyDialog != null) {
            phoneFastNotReadyDialog.dismiss();
        }
    }

    /**
     * Called from onResume. Without a country code nothing happens. The third-party switches are
     * requested only while liveDataThirdRemoteControl has no value, so a later region change alone
     * does not request them again here.
     */
    public void checkRegionChange() {
        String countryCode = vmAccountLoginMaster.getCountryCode();

        Logger3.info(TAG + " checkRegionChange"
                + " - currCountryCode: " + currCountryCode
                + " countryCode: " + countryCode
        );

// 没有选择地区
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }

// 首次加载第三方登录信息
        if (vmAccountLoginMaster.liveDataThirdRemoteControl.getValue() == null) {
            // The server code comes from the app's remote config for the country, falling back to
            // DefaultConfig when that is empty.
            String serverCode = AppClient.getInstance().getConfigServerCode(countryCode);

            if (TextUtils.isEmpty(serverCode)) {
                serverCode = DefaultConfig.getServerCode(countryCode);
            }

            Logger3.info("[" + TAG + "]" + "checkRegionChange() getThirdRemoteControlDataAsync."
                    + " countryCode=[" + countryCode + "]"
                    + ", serverCode=[" + serverCode + "]."
            );
            vmAccountLoginMaster.getThirdRemoteControlDataAsync(serverCode);
        }

// 发生地区改变
        if (!TextUtils.equals(currCountryCode, countryCode)) {
            currCountryCode = countryCode;
            vmAccountLoginMaster.isRegionServerOk = false;

            updateRegionUi();
            updateThirdLoginUi();
        }
    }

    /**
     * An empty country name shows "-" and leaves the hint unchanged. Otherwise the hint follows
     * two checks on the country code: phone plus custom account, phone only, email plus custom
     * account as a string joined from three resources, or email alone when neither check passes.
     */
    public void updateRegionUi() {
        String countyName = vmAccountLoginMaster.getCountyName();

        if (TextUtils.isEmpty(countyName)) {
            vh.vRegionText.setText("-");
            return;
        } else {
            vh.vRegionText.setText(countyName);
        }

        final String countryCode = vmAccountLoginMaster.getCountryCode();
        final boolean isChinaPhone = PwSdkVerify.PwVerifyUser.isRegionSupportPhone(countryCode);
        final boolean isOverseaPhone = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
        if (isChinaPhone) {
            if (isOverseaPhone) {
                vh.vAccountEdit.setHint(R.string.str_phone_number_and_email_and_custom);
            } else {
                vh.vAccountEdit.setHint(R.string.str_phone_number_and_email);
            }
        } else if (isOverseaPhone) {
            final String title = ResourceUtils.readString(
                    mFragmentActivity,
                    R.string.str_email
            ) + "/" + ResourceUtils.readString(
                    mFragmentActivity,
                    R.string.str_custom
            ) + ResourceUtils.readString(
                    mFragmentActivity,
                    R.string.str_account
            );
            vh.vAccountEdit.setHint(title);
        } else {
            vh.vAccountEdit.setHint(R.string.str_email);
        }
    }

    public void updateThirdLoginUi() {
// 获取第三方登录开关数据
        final ModThirdRemoteControlData remoteControlData = vmAccountLoginMaster.liveDataThirdRemoteControl.getValue();

// 判断是否应该显示第三方Google登录
        boolean isShowThirdLogin = vmAccountLoginMaster.isShowThirdGoogleEnable(remoteControlData);

        final boolean isShowPhoneOneTapEnable = vmAccountLoginMaster.isShowPhoneOneTapEnable();

        Logger3.info("[PresenterAccountLoginPage] updateThirdLoginUi"
                + " - isShowThirdGoogleEnable: " + isShowThirdLogin
                + " isShowPhoneOneTapEnable: " + isShowPhoneOneTapEnable
        );

        // Visibility is set before updateThirdLastLoginTip runs, because that method only touches
        // tips of buttons that are visible.
        vh.vGoogleLoginLayout.setVisibility(isShowThirdLogin ? View.VISIBLE : View.GONE);

        vh.vPhoneOneTapLoginLayout.setVisibility(isShowPhoneOneTapEnable ? View.VISIBLE : View.GONE);
        updateThirdLastLoginTip();

// 判断是否全部不展示
        if (isShowThirdLogin || isShowPhoneOneTapEnable) {
            vh.vNoNetMode.setGravity(Gravity.START);
        } else {
            vh.vNoNetMode.setGravity(Gravity.CENTER);
        }
    }

    public void updateThirdLastLoginTip() {
        // A hidden button's tip is left untouched, so it keeps whatever state it had when the
        // button was last visible.
        if (ViewVisibility.isVisible(vh.vGoogleLoginLayout)) {
            boolean isGoogleLogin = ModAccountLastLogin.isGoogleLogin(lastLoginTypeForMark);

            Logger3.info(TAG + " updateThirdLastLoginTip"
                    + " - lastLoginTypeForMark: " + lastLoginTypeForMark
                    + " isGoogleLogin: " + isGoogleLogin
            );

            vh.vGoogleLoginLastTip.setVisibility(isGoogleLogin ? View.VISIBLE : View.GONE);
        }

        if (ViewVisibility.isVisible(vh.vPhoneOneTapLoginLayout)) {
            boolean isPhoneOneTapLogin = ModAccountLastLogin.isPhoneOneTapLogin(lastLoginTypeForMark);
            Logger3.info(TAG + " updateThirdLastLoginTip"
                    + " - lastLoginTypeForMark: " + lastLoginTypeForMark
                    + " isPhoneOneTapLogin: " + isPhoneOneTapLogin
            );

            vh.vPhoneOneTapLoginLastTip.setVisibility(isPhoneOneTapLogin ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 执行地区提示Dialog
     */
    public void showSelectRegionDialog() {

        // Confirm opens the country choice page; the cast requires mFragmentActivity to be an
        // ActivityBase, otherwise a ClassCastException is thrown here.
        Logger3.info("[" + TAG + "]" + "showSelectRegionDialog() called");

        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_select_country))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.info("[" + TAG + "]" + "setOnConfirmEvent DialogConfirmOrCancel.");

                        ActivityLauncher.startActivityByClass((ActivityBase) mFragmentActivity, ActivityCountryChoice.class);
                    }
                })
                .postShow(mFragmentActivity);
    }


    /**
     * 执行登录操作
     */
    public void toLoginAsync(@NonNull ModAccountLastLogin accountLastLogin, boolean autoLogin) {
        // Shared by manual and automatic login. accountLastLogin is normally the view model's own
        // accountInfo, so the resetOtpVerifyParam call below also clears the target of the object
        // being logged in with.
        Logger3.info(TAG + " [accountOperate]toLoginAsync - accountInfo: " + accountLastLogin
                + " isAutoLogin: " + autoLogin
        );

        // While the start-up cover is visible it serves as the waiting screen, so the progress
        // dialog is shown only when the cover is hidden; the callback below follows the same
        // split.
        if (!ViewVisibility.isVisible(vh.vSimulateStartUpCoverLayout)) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }

        if (GlobalBuildConfig.shareEnabled) {
            vmAccountLoginMaster.accountInfo.resetOtpVerifyParam();
        }
        vmAccountLoginMaster.accountLoginAsync(mFragmentActivity, accountLastLogin, autoLogin, new ICallbackP1<Boolean>() {

            @Override
            public void onCallback(Boolean aBoolean) {
                Logger3.info(TAG + " [accountOperate]toLoginAsync - aBoolean: " + aBoolean);
                // With the cover up, success waits 1000 ms before clearing the password and hiding
                // the cover, while failure hides it at once (delay 0); isFromStartAutoLogin is
                // cleared immediately in both cases.
                if (!ViewVisibility.isVisible(vh.vSimulateStartUpCoverLayout)) {
                    DialogProgressModal.getInstance().postClose();
                } else {
                    vh.vLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (aBoolean) {
                                vh.vPasswordEdit.setText("");
                            }
                            vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
                        }
                    }, aBoolean ? 1000 : 0);

                    vmAccountLoginMaster.isFromStartAutoLogin = false;
                }

                // Success clears the password on the UI thread and starts the main activity;
                // failures other than response code 1 end here with nothing further on this page.
                if (aBoolean) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vh.vPasswordEdit.setText("");
                        }
                    });

                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
                } else {

                    final int rspCode = AccountClient.getInstance().getAccountLoginResp().getCode();
                    Logger3.info(TAG + " [accountOperate]toLoginAsync - failed, rspCode=" + rspCode);

                    // Code 1 sends the user to one-time-code verification. The target is the bound
                    // email if present, else the bound phone; operatePath is 40 for email, 41 for
                    // phone, and stays 40 when neither exists, in which case the user must type
                    // the target. Example: empty email and non-empty phone give the phone as
                    // target, operatePath 41 and the verify-code page.
                    if (rspCode == 1) {

                        final String bindEmail = AccountClient.getInstance().getAccountLoginResp().getBindEmailNoPrefix();
                        final String bindPhone;

                        int operatePath = 40;

                        if (TextUtils.isEmpty(bindEmail)) {
                            bindPhone = AccountClient.getInstance().getAccountLoginResp().getBindPhoneNoPrefix();
                            if (TextUtils.isEmpty(bindPhone)) {
                                Logger3.error(TAG + " [accountOperate]toLoginAsync - failed, bindEmail and bindPhone all null, ERROR!");
                                vmAccountLoginMaster.accountInfo.setOtpAccount("");
                                vmAccountLoginMaster.accountInfo.setOtpAccountNeedInput(true);
                            } else {
                                vmAccountLoginMaster.accountInfo.setOtpAccount(bindPhone);
                                vmAccountLoginMaster.accountInfo.setOtpAccountNeedInput(false);

                                operatePath = 41;
                            }
                        } else {
                            bindPhone = "";

                            vmAccountLoginMaster.accountInfo.setOtpAccount(bindEmail);
                            vmAccountLoginMaster.accountInfo.setOtpAccountNeedInput(false);
                        }

                        Logger3.info(TAG + " [accountOperate]toLoginAsync - failed"
                                + ", bindEmail=" + bindEmail
                                + ", bindPhone=" + bindPhone
                                + ", operatePath=" + operatePath
                                + ", isOtpAccountNeedInput=" + vmAccountLoginMaster.accountInfo.isOtpAccountNeedInput()
                                + ""
                        );

                        // A missing target sends the user to the set-up page to enter one; a known
                        // target goes straight to the verify-code page. Both receive the same
                        // operatePath.
                        if (vmAccountLoginMaster.accountInfo.isOtpAccountNeedInput()) {
                            addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(operatePath));
                        } else {
                            addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(operatePath));
                        }
                    }
                }
            }
        });

    }

    /**
     * Called from the third-auth observer after accountInfo has been switched to third-party mode.
     * The token is verified first; a failed check closes the progress dialog and toasts.
     */
    public void toThirdLogin() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        vmAccountLoginMaster.requestThirdVerifyTokenAsync(vmAccountLoginMaster.accountInfo, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean requestResult) {
                Logger3.info(TAG + " [accountOperate]toThirdLogin - requestThirdVerifyTokenAsync onCallback: " + requestResult);

                if (requestResult) {
                    // On success the stored token is replaced by its SHA-256 hex form before
                    // login, so accountInfo keeps the hashed value afterwards.
                    vmAccountLoginMaster.accountInfo.setThirdToken(HashUtil.sha256Hex(vmAccountLoginMaster.accountInfo.getThirdToken()));
                    vmAccountLoginMaster.accountLoginSync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean loginResult) {
                            Logger3.info(TAG + " [accountOperate]toThirdLogin - accountLoginSync onCallback: " + loginResult);
                            DialogProgressModal.getInstance().postClose();

                            if (loginResult) {
                                final PwAccountLoginRsp loginRsp = AppClient.getInstance().getAccountClient().getAccountLoginResp();
                                Logger3.info(TAG + " [accountOperate]toThirdLogin - onCallback netLogin: " + loginRsp);
                                // A positive user id means the third-party identity is already
                                // tied to an account and the main activity opens; otherwise the
                                // relate page lets the user link it. A false login result only
                                // closes the progress dialog.
                                if (loginRsp.getUserId() > 0) {
                                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
                                } else {
                                    addFragment(R.id.vFragmentContainer, FragmentAccountThirdRelateLoginPage.newInstance());
                                }
                            }
                        }
                    });

                } else {
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_failed);
                }
            }
        });
    }

    /**
     * Path 3 comes from the phone button and path 4 from the register flow; they share the checks
     * but differ on failure. Path 3 stops on this page with the not-ready dialog or a toast, while
     * path 4 falls back to region selection.
     */
    public void toOneTapLoginPage(int operatePath) {
        Logger3.info("[PresenterAccountLoginPage]"
                + "[oneTapLogin]toOneTapLoginPage"
                + " - operatePath: " + operatePath
                + "\n, hasShowPhoneFastTipWithGyFailed=" + hasShowPhoneFastTipWithGyFailed
        );

        if (operatePath == 3) {
// 手机号按钮跳转
// 检查SIM卡和移动网络
            final boolean isPhoneSimNetReady = vmAccountLoginMaster.isPhoneSimNetReady(false);
            // A missing SIM network or mobile data shows the not-ready dialog from the phone
            // button and opens no page.
            if (!isPhoneSimNetReady) {
                showPhoneFastNotReadyDialog();
                return;
            }

            final boolean mobileDataOk = vmAccountLoginMaster.isMobileDataOk();
            if (!mobileDataOk) {
                showPhoneFastNotReadyDialog();
                return;
            }

            // A valid earlier result opens the one-tap page at once; otherwise init runs behind
            // the progress dialog and the page opens only if it reports true.
            boolean isPreLoginResultValid = ThirdAuthHelper.isOneTapEnabled();

            Logger3.info("[PresenterAccountLoginPage]"
                    + "[oneTapLogin]toOneTapLoginPage FromPhoneButton"
                    + " - isPreLoginResultValid: " + isPreLoginResultValid
            );

            if (isPreLoginResultValid) {
                addFragment(R.id.vFragmentContainer, FragmentAccountOneTapLoginPage.newInstance(operatePath));
            } else {

                DialogProgressModal.getInstance().postShow(mFragmentActivity);

                ThirdAuthHelper.initOneTapAuth(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {

                        Logger3.info("[PresenterAccountLoginPage]"
                                + "[oneTapLogin]toOneTapLoginPage FromPhoneButton"
                                + " - gy, onCallback: " + aBoolean
                        );

                        DialogProgressModal.getInstance().postClose();

                        if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                            addFragment(R.id.vFragmentContainer, FragmentAccountOneTapLoginPage.newInstance(operatePath));
                        } else {
                            Logger3.warn("[PresenterAccountLoginPage]"
                                    + "[oneTapLogin]toOneTapLoginPage FromPhoneButton"
                                    + " - gy onCallback failed, hasShowPhoneFastNotReadyDialogWithGyFailed: " + hasShowPhoneFastTipWithGyFailed
                            );

                            // After a failed init the one-tap session is logged out, then the
                            // first failure since the last onResume shows the not-ready dialog and
                            // every later one shows a toast.
                            ThirdAuthHelper.oneTapLogout();

                            if (hasShowPhoneFastTipWithGyFailed) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_wifi_connection_failed);
                            } else {
                                hasShowPhoneFastTipWithGyFailed = true;
                                showPhoneFastNotReadyDialog();
                            }
                        }
                    }
                });
            }
        } else {
// 注册按钮跳转
            boolean vPhoneLayoutVisible = ViewVisibility.isVisible(vh.vPhoneOneTapLoginLayout);
            Logger3.info("[PresenterAccountLoginPage]"
                    + "[oneTapLogin]toOneTapLoginPage fromRegister"
                    + " - vPhoneLayoutVisible: " + vPhoneLayoutVisible
            );

            // The register path never stops on this page: a hidden one-tap button, a missing SIM
            // network, mobile data being off or a failed init all lead to region selection.
            if (!vPhoneLayoutVisible) {
                addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
                return;
            }

// 判断手机号网络是否开启
            boolean isPhoneSimNetReady = vmAccountLoginMaster.isPhoneSimNetReady(false);
            if (!isPhoneSimNetReady) {
                addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
                return;
            }

            boolean mobileDataOk = vmAccountLoginMaster.isMobileDataOk();
            if (!mobileDataOk) {
                addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
                return;
            }

// 判断是否可以预登录
            boolean isPreLoginResultValid = ThirdAuthHelper.isOneTapEnabled();

            Logger3.info("[PresenterAccountLoginPage]"
                    + "[oneTapLogin]toOneTapLoginPage fromRegister"
                    + " - isPreLoginResultValid: " + isPreLoginResultValid
            );

            if (isPreLoginResultValid) {
                addFragment(R.id.vFragmentContainer, FragmentAccountOneTapLoginPage.newInstance(operatePath));
            } else {

                DialogProgressModal.getInstance().postShow(mFragmentActivity);

                ThirdAuthHelper.initOneTapAuth(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {

                        Logger3.info("[PresenterAccountLoginPage]"
                                + "[oneTapLogin]toOneTapLoginPage fromRegister"
                                + " - gyInitPreLoginWithPermission, onCallback: " + aBoolean
                        );

                        DialogProgressModal.getInstance().postClose();

                        if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                            addFragment(R.id.vFragmentContainer, FragmentAccountOneTapLoginPage.newInstance(operatePath));
                        } else {
                            addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
                        }
                    }
                });
            }
        }
    }

    /**
     * Every network action on the page waits on this. Without a country code it shows the region
     * prompt and reports false synchronously; otherwise the view model checks the SDK and region
     * server, getting the inverse of the simulated start-page flag as its third argument, and
     * reports through the same callback.
     */
    public void checkSdkRegionServerIsOk(@NonNull ICallbackP1<Boolean> onCheckResultCallback) {
        final String countryCode = vmAccountLoginMaster.getCountryCode();
        Logger3.info("[PresenterAccountLoginPage]"
                + " checkSdkRegionServerIsOk"
                + " - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
                + " isRegionServerOk: " + vmAccountLoginMaster.isRegionServerOk
                + " countryCode: " + countryCode
        );

        if (TextUtils.isEmpty(countryCode)) {
// 没有选择地区提示一下进去选择地区
            showSelectRegionDialog();

            onCheckResultCallback.onCallback(false);
        } else {
            vmAccountLoginMaster.checkImplSdkRegionServerOk(
                    mFragmentActivity,
                    countryCode,
                    !vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable(),
                    onCheckResultCallback
            );
        }
    }


    /**
     * Runs only after the start-up check succeeds. Phone one-tap accounts log in with local data,
     * Google accounts log in directly, and other accounts need a stored account and password;
     * every case that does not start a login falls through to the end, which turns auto login off
     * and removes the start-up cover.
     */
    public void checkAutoLogin() {
        Logger3.info(TAG + " [accountOperate]checkAutoLogin"
                + " - account: " + vmAccountLoginMaster.accountInfo.getAccount()
                + " AccountType: " + vmAccountLoginMaster.accountInfo.getAccountType()
                + " ThirdType: " + vmAccountLoginMaster.accountInfo.getThirdType()
                + " isAutoLogin: " + vmAccountLoginMaster.accountInfo.isAutoLogin());

        if (vmAccountLoginMaster.accountInfo.isAutoLogin()) {
            if (vmAccountLoginMaster.accountInfo.isPhoneOneTapLogin()) {

                vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());

                // Both flags are read before setRefreshData(false) resets the refresh state. Valid
                // local data then either refreshes the access token during login or logs in
                // normally with autoLogin true.
                final boolean isLocalDataValidity = vmAccountLoginMaster.accountInfo.isClientDataValidity();
                final boolean isNeedRefreshAccessToken = vmAccountLoginMaster.accountInfo.isNeedRefreshAccessToken();
                vmAccountLoginMaster.accountInfo.setRefreshData(false);
                Logger3.info(TAG + " [accountOperate][oneTapLogin]checkAutoLogin"
                        + " - isLocalDataValidity: " + isLocalDataValidity
                        + ", isNeedRefreshAccessToken: " + isNeedRefreshAccessToken
                );
                if (isLocalDataValidity) {
                    if (isNeedRefreshAccessToken) {
                        if (!ViewVisibility.isVisible(vh.vSimulateStartUpCoverLayout)) {
                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        }
                        vmAccountLoginMaster.accountLoginWithRefreshAccessTokenAsync(
                                mFragmentActivity,
                                vmAccountLoginMaster.accountInfo,
                                true,
                                new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean aBoolean) {
                                        Logger3.info(TAG + " [accountOperate][oneTapLogin]checkAutoLogin"
                                                + " - accountLoginSync, onCallback: " + aBoolean
                                        );

                                        if (!ViewVisibility.isVisible(vh.vSimulateStartUpCoverLayout)) {
                                            DialogProgressModal.getInstance().postClose();
                                        } else {
                                            // Same cover timing as toLoginAsync, 1000 ms after
                                            // success and 0 after failure, but no password field
                                            // is cleared on this path.
                                            vh.vLogin.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
                                                }
                                            }, aBoolean ? 1000 : 0);
                                            vmAccountLoginMaster.isFromStartAutoLogin = false;
                                        }

                                        if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                                            ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
                                        }
                                    }
                                }
                        );
                    } else {
                        toLoginAsync(vmAccountLoginMaster.accountInfo, true);
                    }
                    return;
                }

                // Without valid local data the branch falls through, so auto login is turned off
                // and the start-up cover removed at the end.
            } else if (vmAccountLoginMaster.accountInfo.isGoogleLogin()) {
                toLoginAsync(vmAccountLoginMaster.accountInfo, true);
                return;
            } else {
                // Plain accounts fill the account field first; auto login runs only when both
                // account and password are stored and non-empty, in which case the password field
                // is filled too.
                vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());

                if (!TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getAccount()) && !TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getPassword())) {
                    vh.vPasswordEdit.setText(vmAccountLoginMaster.accountInfo.getPassword());

                    toLoginAsync(vmAccountLoginMaster.accountInfo, true);
                    return;
                }
            }
        } else {
            vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());
        }

// 不执行自动登录，处理
        vmAccountLoginMaster.accountInfo.setAutoLogin(false);
        if (ViewVisibility.isVisible(vh.vSimulateStartUpCoverLayout)) {
            vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
            vmAccountLoginMaster.isFromStartAutoLogin = false;
        }
    }
}
