/*
 * Drives the account screens: it works out the account type from what the user typed, makes sure
 * the network SDK is initialised and pointed at the right region server, logs in, and then
 * persists the login and starts follow-up configuration work. It also binds, unbinds and deletes
 * accounts and reads or changes two-factor settings. Most operations post a Runnable to
 * ThreadExecUtil under a string task tag and report back through ICallback interfaces, usually on
 * a background thread. Shared results go out through the LiveDataSetDirect fields that screens
 * observe. The mutable accountInfo field is shared across methods: initData fills it, the
 * type-check methods write its account type, and login, bind and unregister read its account,
 * password and third-party values.
 */
package com.pw.app.ipcpro.viewmodel.account.master;

import app.datetime.DateFormatUtils;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.device.AppUtils;
import app.device.DatabaseHolder;
import app.device.HashUtil;
import app.device.Md5Util;

import app.eventlog.EventLogManager;

import app.storage.MmkvUtil;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;

import app.market.ChannelUtil;

import app.datetime.CalendarUtils;

import app.fileio.FileUtils2;

import app.log.LogUtil;

import app.resource.ResourceUtils;


import util.media.MediaManager;

import sysprops.StorageDirs;

import notification.PushRegistrar;

import net.renladex.RetrofitManager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;
import app.calviza.web.wisdomtree.entity.ModThirdRemoteControlData;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.account.ModAccountLastLogin;
import com.calviza.lib_common_base.base.repo.DataRepoCountry;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.helper.AppConfigHelper;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.http.ModOneTapRefreshTokenResp;
import com.pw.app.ipcpro.model.http.ModThirdVerifyTokenReq;
import com.pw.app.ipcpro.model.http.ModThirdVerifyTokenResp;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.controller.AwsInviteCommentController;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.PwSqlDataManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.trackingevent.DefaultTrackingEventBuilder;
import com.pw.sdk.android.trackingevent.TrackingEventManager;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.UserEnvInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountState;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom;
import com.pw.sdk.pwsdkmodel.param.sys.ParamBindThirdAccount;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;
import com.pw.sdk.pwsdkmodel.param.sys.ParamUnbindThirdAccount;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VmAccountLoginMaster extends AndroidViewModel {
    static final String TAG = "VmAccountLoginMaster";
    /**
     * Positional format for the form body sent by httpPostDeleteAccount: argument 1 is the user
     * server name, 2 the current web key, 3 the numeric user id. For example, ("srv", "k1", 42)
     * yields "name=srv&key=k1&user_id=42".
     */
    static final String HTTP_DELETE_ACCOUNT_PARAM = "name=%1$s&key=%2$s&user_id=%3$s";
    /**
     * Working copy of the login details the screens edit. It stays null until initData runs, and
     * every method that dereferences it assumes initData was called first.
     */
    public ModAccountLastLogin accountInfo;
    @NonNull
    public LiveDataSetDirect<PwUserBindThirdAccountList> liveDataUserBindThirdAccount;
    @NonNull
    public LiveDataSetDirect<ConcurrentHashMap<Integer, PwUserBindThirdAccountState>> liveDataBindThirdAccountStateMap;
    @NonNull
    public LiveDataSetDirect<Integer> liveDataLoginSuccessAccountType;//账号类型
    @NonNull
    public LiveDataSetDirect<ModThirdAuthInfo> liveDataThirdAuthInfo;
    @NonNull
    public LiveDataSetDirect<ModThirdRemoteControlData> liveDataThirdRemoteControl;
    @NonNull
    public LiveDataSetDirect<PwAccount2faInfo> liveDataAccount2faInfo;
    @NonNull
    public LiveDataSetDirect<Boolean[]> liveDataAccount2faEnable;
    /**
     * Set by switchRegionServerAsync: true when the SDK already uses the country's region or the
     * switch succeeded. checkImplSdkRegionServerOk skips the switch while this is true.
     */
    public boolean isRegionServerOk;
    /**
     * Set by initSdkAsync's callbacks and cleared by a failed region switch or when the SDK
     * reports the network part is not ready for the country. While false,
     * checkImplSdkRegionServerOk re-initialises instead of switching.
     */
    public boolean isInitSdkOk;
    /**
     * Combined with the stored auto-login flag in isSimulateStartPageAutoLoginEnable; nothing in
     * this class assigns it, so callers set it.
     */
    public boolean isFromStartAutoLogin;
    /**
     * Last answer from queryIsThirdPartyAccountResultBoolAsync, written from a background thread
     * and kept for later reads.
     */
    public boolean isThirdPartyAccountFromApi;
    public boolean isRefreshAfterFindPassword;
    /**
     * Verification code the user entered. It becomes the thirdToken for third types 51 and 52 when
     * binding, unbinding and unregistering, so it must be set before those calls.
     */
    public String inputVerifyCode;
    public String produceVerifyCode;
    public boolean isRegisterSucAfterLoginFailed;
    @NonNull
    public AppClient appClient;
    @NonNull
    public AccountClient accountClient;

    public VmAccountLoginMaster(@NonNull Application application) {
        super(application);
        liveDataUserBindThirdAccount = new LiveDataSetDirect<>();
        liveDataBindThirdAccountStateMap = new LiveDataSetDirect<>();
        liveDataLoginSuccessAccountType = new LiveDataSetDirect<>();
        liveDataThirdAuthInfo = new LiveDataSetDirect<>();
        liveDataThirdRemoteControl = new LiveDataSetDirect<>();
        liveDataAccount2faInfo = new LiveDataSetDirect<>();
        liveDataAccount2faEnable = new LiveDataSetDirect<>();
        appClient = AppClient.getInstance();
        accountClient = appClient.getAccountClient();
    }

    @SuppressLint("SuspiciousIndentation")
    public boolean initData(boolean isInitLoad) {
        // Starting from a fresh object means a call with isInitLoad false clears any previously
        // typed account, password or type.
        accountInfo = new ModAccountLastLogin();
        if (isInitLoad) {
            DataRepoCountry.getInstance().load(getApplication(), false);
            DataRepoCountryCode.getInstance().load(getApplication());
            ModAccountLastLogin bizLastLogin = BizAccount.getAccountLastLoginData();
            Logger3.info("VmAccountLoginMaster [accountOperate]initData - bizLastLogin: " + bizLastLogin);
            if (bizLastLogin != null) {
                // The restored record is not treated as freshly refreshed and carries no leftover
                // OTP values, so an automatic login neither persists it again nor sends a stale
                // one-time code.
                bizLastLogin.setRefreshData(false);
                bizLastLogin.resetOtpVerifyParam();
                accountInfo = bizLastLogin.clone();
            } else {
                // With no previous login on this device, the brand-upgrade dialog flag is set to
                // shown so that dialog is not offered to a new user.
                if (!BizSpConfig.getBrandUpgradeDialogShowed(getApplication())) {
                    BizSpConfig.setBrandUpgradeDialogShowed(getApplication(), true);
                }
            }
        }
        // There is no failure path; the result is true in every case.
        return true;
    }

    /**
     * True only for a non-empty code from DataRepoCountryCode; initSdkAsync refuses to run when
     * this is false.
     */
    public boolean hasCountryCode() {
        return !TextUtils.isEmpty(getCountryCode());
    }

    public String getCountryCode() {
        return DataRepoCountryCode.getInstance().get();
    }

    /**
     * Returns null when no country code is stored, or whatever DataRepoCountry gives for an
     * unknown code, so callers must handle a null name.
     */
    public String getCountyName() {
        String countryCode = getCountryCode();
        String countryName = null;
        if (!TextUtils.isEmpty(countryCode)) {
            countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
        }
        Logger3.info("VmAccountLoginMaster getCountyName - countryCode: " + countryCode + " countryName: " + countryName);
        return countryName;
    }

    /**
     * The server limit of 64 characters includes the platform prefix added at login; with a
     * 4-character prefix the user may type 60 characters.
     */
    public int getAccountMaxLength() {
        return 64 - AppTypeUtils.getPrefixLength();
    }

    public boolean isSupportAccountTypeForRegister(@NonNull String countryCode, @NonNull String account) {
        boolean isEmail = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
        Logger3.info("VmAccountLoginMaster isSupportAccountTypeForRegister - isEmailAccount: " + isEmail);
        boolean verifyOk = isEmail;
        if (!verifyOk) {
            //国内或者国外
            boolean isPhone = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
            Logger3.info("VmAccountLoginMaster isSupportAccountTypeForRegister - isPhoneAccount: " + isPhone);
            if (!isPhone) {
                boolean isSignUpSupportCustom = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
                Logger3.info("VmAccountLoginMaster isSupportAccountTypeForRegister - isSignUpSupportCustom: " + isSignUpSupportCustom);
                verifyOk = isSignUpSupportCustom;
                accountInfo.setAccountType(isSignUpSupportCustom ? 1 : 0);
            } else {
                verifyOk = true;
                accountInfo.setAccountType(3);
            }
        } else {
            verifyOk = true;
            accountInfo.setAccountType(2);
        }

        Logger3.info("VmAccountLoginMaster isSupportAccountTypeForRegister" +
                " - account: " + account + " countryCode: " + countryCode
                + " support: " + verifyOk + " loginType: " + accountInfo.getAccountType());
        return verifyOk;
    }

    /**
     * Same classification as isSupportAccountTypeForRegister but for login and without a result,
     * only setting accountInfo's type. When isTrimAccount is true, the account is first tested as
     * a mainland-China number before the selected country's rules. For example, an 11-digit number
     * that passes the CN test gives type 3 even while the stored country code is a different
     * country.
     */
    public void checkLoginAccountType(@NonNull String account, boolean isTrimAccount) {
        boolean isEmail = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
        String countryCode = getCountryCode();
        boolean verifyOk = isEmail;
        if (!verifyOk) {
            //根据账号检查是否cn号码
            boolean isCnNumber = false;
            if (isTrimAccount) {
                isCnNumber = PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkVerify.PwCountryConst.CountryCode_CN, account);
            }
            //根据账号检查国内或者国外
            if (!isCnNumber) {
                boolean isPhone = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
                if (!isPhone) {
                    boolean isSignUpSupportCustom = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
                    verifyOk = isSignUpSupportCustom;
                    accountInfo.setAccountType(isSignUpSupportCustom ? 1 : 0);
                } else {
                    verifyOk = true;
                    accountInfo.setAccountType(3);
                }
            } else {
                verifyOk = true;
                accountInfo.setAccountType(3);
            }
        } else {
            verifyOk = true;
            accountInfo.setAccountType(2);
        }

        Logger3.info("VmAccountLoginMaster checkLoginAccountType" +
                " - account: " + account
                + " isForceCheckCnPhone: " + isTrimAccount + " countryCode: " + countryCode
                + " support: " + verifyOk + " accountType: " + accountInfo.getAccountType());
    }

    /**
     * Builds a ParamLogin from the given accountInfo and hands it to the SDK login. Device list
     * events are registered before the call, and every failure callback unregisters them again and
     * reports false. Success runs accountLoginSuccessAfter before reporting true. Note that
     * accountLoginSuccessAfter reads the view model's accountInfo field rather than this
     * parameter, so callers normally pass that same object.
     */
    public void accountLoginSync(@NonNull Context context, @NonNull ModAccountLastLogin accountInfo,
                                 boolean isAutoLogin, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster [accountOperate]accountLoginSync - isAutoLogin: " + isAutoLogin
                + " accountInfo: " + accountInfo);

        // These steps run before the login request, so a device-upgrade invite from an earlier
        // session is hidden, cached upgrade data is dropped and device-list loading is marked in
        // progress for the new account.
        BizSpConfig.setDeviceUpdateInviteShow(context, false);
        DataRepoDeviceUpgrade.clearInstance();
        DataRepoDevice.getInstance().registerDevicesEvent();
        DataRepoDevice.getInstance().notifyDoingGetListData("VmAccountLoginMasteraccountLoginSync");

        ParamLogin paramLogin = new ParamLogin();
        paramLogin.setAccountType(accountInfo.getAccountType());
        // Phone one-tap login sends only the account, access token and client id; no password or
        // third-party fields are set in this branch.
        if (accountInfo.isPhoneOneTapLogin()) {
            paramLogin.setAccount(accountInfo.getAccount());
            paramLogin.setToken(accountInfo.getAccessToken());
            paramLogin.setClientId(accountInfo.getClientId());
        } else {
            paramLogin.setThirdType(accountInfo.getThirdType());
            paramLogin.setThirdRelateType(accountInfo.getThirdRelateType());
            // For Google, relate type 1 lowercases the account and logs in with account and
            // password, type 2 sends account and password without lowercasing, and any other
            // relate type logs in with the Google third id and token instead of credentials.
            if (accountInfo.isGoogleLogin()) {
                if (accountInfo.getThirdRelateType() == 1) {
                    accountInfo.checkAccountToLower();
                    paramLogin.setAccount(accountInfo.getAccount());
                    paramLogin.setPassword(accountInfo.getPassword());
                } else if (accountInfo.getThirdRelateType() == 2) {
                    paramLogin.setAccount(accountInfo.getAccount());
                    paramLogin.setPassword(accountInfo.getPassword());
                } else {
                    paramLogin.setThirdId(accountInfo.getThirdId());
                    paramLogin.setToken(accountInfo.getThirdToken());
                }
            } else {
                // Ordinary accounts are lowercased in accountInfo itself before being copied, so
                // the saved last-login record also ends up lowercase.
                accountInfo.checkAccountToLower();
                paramLogin.setAccount(accountInfo.getAccount());
                paramLogin.setPassword(accountInfo.getPassword());
                //邮箱、手机号登录时设置otp参数
                boolean isOtpLoginType = GlobalBuildConfig.shareEnabled &&
                        (accountInfo.getAccountType() == 2
                                || accountInfo.getAccountType() == 3);
                if (isOtpLoginType) {
                    paramLogin.setOtpClientId(accountInfo.getOtpClientIdCheckFill());
                    boolean hasOtpLoginInfo = !TextUtils.isEmpty(accountInfo.getOtpAccount())
                            && !TextUtils.isEmpty(accountInfo.getOtpCode());
                    if (hasOtpLoginInfo) {
                        paramLogin.setOtpAccount(accountInfo.getOtpAccount());
                        paramLogin.setOtpCode(accountInfo.getOtpCode());
                    }
                }
            }
        }

        //指定账号前缀
        String prefix = AppTypeUtils.checkGetPlatformPrefix();
        paramLogin.checkSetPlatformPrefix(prefix);

        // Exactly one of these callbacks is expected per request; each success or failure path
        // below reports to callbackP1 once.
        PwSdk.PwModuleUser.accountLogin(paramLogin, true, new PwSdkCb.PwLoginCb() {
            @Override
            public void onLoginSuc() {
                Logger3.info("VmAccountLoginMaster [accountOperate]accountLoginSync"
                        + " - loginApi onLoginSuc");
                accountLoginSuccessAfter(context, paramLogin, isAutoLogin);
                callbackP1.onCallback(true);
            }

            @Override
            public void on2faLoginNeedAuth() {
                Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginSync"
                        + " - loginApi on2faLoginNeedAuth");
                // A 2FA challenge is reported as false with no toast, leaving the caller to start
                // the second-factor flow.
                DataRepoDevice.getInstance().unregisterDevicesEvent();
                callbackP1.onCallback(false);
            }

            @Override
            public void onAccountNotExist() {
                Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginSync"
                        + " - loginApi onAccountNotExist");
                DataRepoDevice.getInstance().unregisterDevicesEvent();
                ToastUtils.showToastRes(context, R.string.str_account_not_exist);
                callbackP1.onCallback(false);
            }

            @Override
            public void onAccountVerifyError() {
                Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginSync - loginApi onAccountVerifyError");
                DataRepoDevice.getInstance().unregisterDevicesEvent();
                ToastUtils.showToastRes(context, R.string.str_password_error);
                callbackP1.onCallback(false);
            }

            @Override
            public void onLoginFail() {
                Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginSync"
                        + " - loginApi onLoginFail, LoginServerIp: " + appClient.getLoginServerIp());
                DataRepoDevice.getInstance().unregisterDevicesEvent();
                // A loopback login server address means no real server was resolved, so the
                // network-unavailable message is shown without checking connectivity.
                if (TextUtils.equals(appClient.getLoginServerIp(), "127.0.0.1")) {
                    ToastUtils.showToastRes(context, R.string.str_unable_conn_network);
                } else {
                    // With a resolved server, the message depends on current connectivity:
                    // connected gives a generic login failure, disconnected the network message.
                    boolean isNetworkOk = NetworkUtils.isConnected();
                    if (isNetworkOk) {
                        ToastUtils.showToastRes(context, R.string.str_failed_login);
                    } else {
                        ToastUtils.showToastRes(context, R.string.str_unable_conn_network);
                    }
                }
                callbackP1.onCallback(false);
            }

            @Override
            public void onUnSupportThirdLogin() {
                Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginSync - loginApi onUnSupportThirdLogin");
                // Third login not supported gets no toast; only the false result tells the caller.
                DataRepoDevice.getInstance().unregisterDevicesEvent();
                callbackP1.onCallback(false);
            }

            @Override
            public void onUserNameTagWrong() {
                Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginSync - loginApi onAccountNotExist");
                DataRepoDevice.getInstance().unregisterDevicesEvent();
                ToastUtils.showToastRes(context, R.string.str_failed_login);
                callbackP1.onCallback(false);
            }

            @Override
            public void onVerifyCodeError() {
                Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginSync - loginApi onVerifyCodeError");
                DataRepoDevice.getInstance().unregisterDevicesEvent();
                ToastUtils.showToastRes(context, R.string.str_verify_code_wrong);
                callbackP1.onCallback(false);
            }
        });
    }

    /**
     * Finishes a successful login: optionally saves the last-login record and posts the account
     * type, records login history, stores the account/password digest in AppClient, inserts the
     * login into the local database and starts user-environment and configuration work. It uses
     * the accountInfo field for the Google and refresh checks.
     */
    public void accountLoginSuccessAfter(@NonNull Context context, @NonNull ParamLogin paramLogin, boolean isAutoLogin) {
        Logger3.info("VmAccountLoginMaster [accountOperate]accountLoginSuccessAfter - isAutoLogin: " + isAutoLogin);
        Logger3.info("VmAccountLoginMaster accountLoginSuccessAfter"
                + " - userId: " + appClient.getUserId() + " isGoogleLogin: " + accountInfo.isGoogleLogin());
        // A Google login that left the user id at 0 stops here, so nothing is persisted and push,
        // history and the digest are all skipped.
        if (accountInfo.isGoogleLogin() && appClient.getUserId() == 0) {
            return;
        }

        // The record is saved for a manual login, or for an automatic one whose tokens were just
        // refreshed. The saved clone has autoLogin set so the next start can log in by itself, and
        // OTP values are cleared first so they are never stored.
        if (!isAutoLogin || accountInfo.isRefreshData()) {
            accountInfo.resetOtpVerifyParam();
            ModAccountLastLogin bizLastLogin = accountInfo.clone();
            bizLastLogin.setAutoLogin(true);
            Logger3.info("VmAccountLoginMaster [accountOperate]accountLoginSuccessAfter - bizLastLogin: " + bizLastLogin);
            BizAccount.setAccountLastLoginData(bizLastLogin);
            // Google logins report 2 for relate type 1, 3 for relate type 2 and 100 otherwise;
            // every other login reports its own account type unchanged.
            if (paramLogin.isGoogleLogin()) {
                if (paramLogin.getThirdRelateType() == 1) {
                    liveDataLoginSuccessAccountType.postValue(2);
                } else if (paramLogin.getThirdRelateType() == 2) {
                    liveDataLoginSuccessAccountType.postValue(3);
                } else {
                    liveDataLoginSuccessAccountType.postValue(100);
                }
            } else {
                liveDataLoginSuccessAccountType.postValue(paramLogin.getAccountType());
            }
        }
        // Only a manual login sets this flag; automatic logins leave it as it was.
        if (!isAutoLogin) {
            MmkvUtil.putBoolean("key_isForbidHomePageAd_", true);
        }

        // 缓存账号注册时间
        PwSdk.PwModuleUser.getUserRegisterTimeWithFirstCache();

        // 注册推送
        PushRegistrar.registerPushCallbacks();
        PushRegistrar.setPushTokenToServer(context);

        // History is kept for types 0 to 3, for type 100 when a relate type is set, and for
        // one-tap logins, and only when the account string is non-empty. Other logins, such as
        // Google token-only logins with relate type 0, are not added.
        if (!TextUtils.isEmpty(paramLogin.getAccount())) {
            if (paramLogin.getAccountType() >= 0 && paramLogin.getAccountType() <= 3) {
                PwModBaseGenericsData<String> account1 = new PwModBaseGenericsData<>(paramLogin.getAccount());
                BizAccount.addAccountLoginHistory(account1);// 保存账号到列表
            } else if (paramLogin.getAccountType() == 100 && paramLogin.getThirdRelateType() != 0) {
                PwModBaseGenericsData<String> account1 = new PwModBaseGenericsData<>(paramLogin.getAccount());
                BizAccount.addAccountLoginHistory(account1);
            } else if (paramLogin.isPhoneOneTapLogin()) {
                PwModBaseGenericsData<String> account1 = new PwModBaseGenericsData<>(paramLogin.getAccount());
                BizAccount.addAccountLoginHistory(account1);
            }
        }

        // The stored digest is md5(platformUsername + md5(password)): for user "u" and password
        // "p" it is md5("u" + md5("p")). Third-party fast login instead uses the SDK's returned
        // user name and password joined directly, so that password is not hashed first.
        if (!paramLogin.isAccountThird()) {//不是第三方账号
            String account = paramLogin.getAccount();
            String password = paramLogin.getPassword();
            account = AppTypeUtils.toPlatformUsername(account);
            String md5Password = Md5Util.md5String(password);
            String accountPasswordJoin = account + md5Password;
            String accountMd5 = Md5Util.md5String(accountPasswordJoin);
            AppClient.getInstance().setAccountPswMd5AuthCode(accountMd5);
        } else {//第三方账号
            if (paramLogin.isAccountThirdFastLogin()) {
                String account = accountClient.getAccountLoginResp().getUserName();
                String password = accountClient.getAccountLoginResp().getPassword();
                String accountPasswordJoin = account + password;
                String accountMd5 = Md5Util.md5String(accountPasswordJoin);
                AppClient.getInstance().setAccountPswMd5AuthCode(accountMd5);
            } else {
                String account = paramLogin.getAccount();
                String password = paramLogin.getPassword();
                account = AppTypeUtils.toPlatformUsername(account);
                String md5Password = Md5Util.md5String(password);
                String accountPasswordJoin = account + md5Password;
                String accountMd5 = Md5Util.md5String(accountPasswordJoin);
                AppClient.getInstance().setAccountPswMd5AuthCode(accountMd5);
            }
        }
        //补录登录数据库
        PwSqlDataManager.insertAppLogin(context);

        // Group data is loaded for the now-current user before the background config task starts.
        DataRepoGroup.getInstance().load(context);
        //上报用户环境信息
        setUserEnvInfoAsync();
        doSomeConfigDataAsync(context);
    }

    /**
     * Runs the post-login configuration in one background task, in this order: migrate the
     * invite-comment data, save the trigger-event config, store the alarm voice list for this
     * user, fetch the custom menu, fetch the gateway table and cache the product-plan config. Only
     * the trigger-config step has its own exception handler.
     */
    public void doSomeConfigDataAsync(@NonNull Context context) {
        ThreadExecUtil.executeBackground("doSomeConfigDataAsync", new Runnable() {
            @Override
            public void run() {
                if (InviteAwsCommentUtil.supportInviteAwsComment()) {
                    AwsInviteCommentController controller = new AwsInviteCommentController();
                    controller.migrate(DatabaseHolder.getDaoSession());
                }
                // 保存触发事件配置
                String triggerConfigStr = appClient.getTriggerWebEventsConfig();
                // The config is saved only when the server sent a non-empty string and the invite
                // feature is supported; a malformed JSON string is logged and skipped without
                // stopping the later steps.
                if (!StringUtils.isEmpty(triggerConfigStr) && InviteAwsCommentUtil.supportInviteAwsComment()) {
                    try {
                        JSONObject triggerConfig = new JSONObject(triggerConfigStr);
                        AwsInviteCommentController controller = new AwsInviteCommentController();
                        controller.saveConfig(DatabaseHolder.getDaoSession(), triggerConfig, AppUtils.getVersionCode(context), appClient.getUserId());
                    } catch (Exception e) {
                        Logger3.error("VmAccountLoginMaster accountLoginSync - AwsInviteCommentController Exception: " + e);
                    }
                }
                String promptToneData4SpVoiceList = PwSdkManager.getInstance().getPromptToneData4Sp();
                // The voice list is stored under the current user id, so each account on the
                // device keeps its own list.
                BizSpConfig.setSpAlarmVoiceList(context, appClient.getUserId(), promptToneData4SpVoiceList);
                AppConfigHelper.fetchAndCacheCustomMenuConfig();

                // the gateway table (web-cloud addresses of the H5 ads and the cloud subscription query)
                PwSdkManager.getInstance().getAppConfGateway();
                //获取产品策划配置
                String configProductsPlanStr = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_4_products_plan_165");
                // A null config leaves any previously stored plan config untouched.
                if (configProductsPlanStr != null) {
                    Logger3.info("VmAccountLoginMaster setSpKeyUserDdbConfigProductsPlan" + " : " + configProductsPlanStr);
                    PwMkvSdkHelper.setUserDdbConfigProductsPlan(configProductsPlanStr);
                }
            }
        });
    }

    /**
     * Local cleanup after an account is deleted on the server: marks ads off, clears the stored
     * register time and last login, then for each device deletes it in the SDK, removes its
     * per-lens thumbnails and its combined image folder, and finally clears every cached and local
     * device record. The user name is read before any deletion because every file path is built
     * from it.
     */
    public void accountUnregisterSuccessAfter(@NonNull Context context, @NonNull AppClient appClient) {
        BizSpConfig.setAdFree(context, true);
        PwMkvSdkHelper.clearUserRegisterTime();
        BizAccount.clearAccountLastLogin();
        // 删除当前账号下所有设备
        List<PwDeviceBase> devices = DataRepoDevice.getInstance().getDeviceList();
        // 删除用户对应的所有设备的缩略图
        String account = appClient.getUserName();
        Logger3.info("VmAccountLoginMaster [accountOperate]accountUnregisterSuccessAfter - account: " + account);
        for (PwDeviceBase deviceInfo : devices) {
            int deviceId = deviceInfo.getDeviceId();
            //删除全部设备
            PwSdk.PwModuleDevice.deleteDevice(deviceId);
            // Thumbnails are stored per lens, so a device with 2 lenses removes the files for lens
            // indexes 0 and 1.
            for (int lensIndex = 0; lensIndex < deviceInfo.getLensNum(); lensIndex++) {
                FileUtils2.deletePathRecursively(StoragePathUtil.getDeviceThumbnailFile(context, account, deviceId, lensIndex));
            }
            String abImagePath = StoragePathUtil.getUnionImagePath(context, account, deviceId);
            // The shared-media entries are removed only when the combined image folder existed,
            // using the relative path Pictures/<app directory>/<account>/ that the media store
            // indexes.
            if (FileUtils2.fileExists(abImagePath)) {
                FileUtils2.deletePathRecursively(abImagePath);
                String relativePath = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, StorageDirs.getAppDirectory(context), account);
                MediaManager.deleteMediaByPath(context, relativePath);
            }
        }
        // Cleared after the loop, because the loop reads the device list that this call empties.
        DataRepoDevice.getInstance().clearCacheAndLocalAllDevices();
    }

    /**
     * Points event uploads at the login server's big-data address, reports a login event, then
     * builds and sends a UserEnvInfo snapshot. The event Runnable is called with run() directly,
     * so it executes on the caller's thread; only the UserEnvInfo part runs in the background.
     */
    public void setUserEnvInfoAsync() {
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        String uploadBaseUrl = AppClient.getInstance().getWebBigdataServerIp(loginServerCode);
        EventLogManager.getInstance(getApplication()).setUploadBaseUrl(uploadBaseUrl);

        //event上报
        new Runnable() {
            @Override
            public void run() {
                LogUtil.info("[VmAccountLoginMaster]setUserEnvInfoAsync - reportEvent: pw_user_login.");
                Application application = getApplication();
                DefaultTrackingEventBuilder builder = new DefaultTrackingEventBuilder(application);
                long timestamp = System.currentTimeMillis();
                LogEventES eventES = builder.build("pw_user_login", timestamp);
                TrackingEventManager.getInstance().reportEvent(eventES.getEventType(), eventES);
            }
        }.run();

        ThreadExecUtil.executeBackground("setUserEnvInfoAsync", new Runnable() {

            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();

                UserEnvInfo userEnvInfo = new UserEnvInfo();
                userEnvInfo.setTimeStamp(nowTime);
                userEnvInfo.setTimeStr(DateFormatUtils.formatDateTime(nowTime));
                userEnvInfo.setAppBuild(8120006);
                userEnvInfo.setAppVersion("8.12.0.6");
                userEnvInfo.setAppCode(165);

                Locale locale = Locale.getDefault();
                userEnvInfo.setCountryCode(locale.getCountry());
                userEnvInfo.setDeviceString(Build.MODEL);
                userEnvInfo.setLan(locale.getLanguage());
                NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                // Any network type other than Wi-Fi is recorded as cellular, including no
                // connection at all.
                String netWork = NetworkUtils.NetworkType.NETWORK_WIFI == networkType ? "wifi" : "cellular";
                userEnvInfo.setNetwork(netWork);
                userEnvInfo.setRegion(appClient.getLoginRegionCode());
                userEnvInfo.setServerCode(appClient.getSdkConnectedServerCode());
                userEnvInfo.setSystemName("Android " + Build.VERSION.RELEASE);
                userEnvInfo.setSystemVersion("level " + Build.VERSION.SDK_INT);
                // The offset is divided by 1000; for example, 28800000 becomes 28800.
                userEnvInfo.setTimeZone(TimeZoneUtil.getCurrTimeZoneOffSet() / 1000);
                userEnvInfo.setUserName(appClient.getUserName());
                String userServerName = appClient.getUserServerName();
                userEnvInfo.setUserServerName(userServerName);
                userEnvInfo.setLoginServerIp(appClient.getLoginServerIp());

                userEnvInfo.setFlavorMarket("othermarket");
                userEnvInfo.setBrand(Build.BRAND);
                userEnvInfo.setHardware(Build.HARDWARE);
                // The device id comes from a fresh AppStorage on the application context.
                AppStorage appStorage = new AppStorage(getApplication());
                userEnvInfo.setCaid(appStorage.getCustomAndroidDeviceId());
                PwSdkManager.getInstance().setUserEnvInfo(userServerName, 165, userEnvInfo);
            }
        });
    }

    /**
     * Gets the SDK ready for a country before an account action and reports true or false once. An
     * empty code fails at once. If the SDK says its network part is not ready for the country,
     * initialisation is forced. When init and region are both ready it answers true synchronously.
     * When only init is ready it switches region, falling back to a full init if the switch fails.
     * When init is not ready it initialises. A loading dialog is shown only when isShowLoading is
     * true and is closed before each asynchronous answer.
     */
    public void checkImplSdkRegionServerOk(@NonNull FragmentActivity fragmentActivity, String countryCode,
                                           boolean isShowLoading, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster checkImplSdkRegionServerOk"
                + " - countryCode: " + countryCode + " isInitSdkOk: " + isInitSdkOk + " isRegionServerOk: " + isRegionServerOk);
        if (TextUtils.isEmpty(countryCode)) {
            callbackP1.onCallback(false);
            return;
        }

        if (!PwSdk.PwModuleSystem.isNetSdkOk(countryCode)) {
            isInitSdkOk = false;
        }
        if (isInitSdkOk) {
            if (isRegionServerOk) {
                callbackP1.onCallback(true);
            } else {
                if (isShowLoading) {
                    DialogProgressModal.getInstance().postShow(fragmentActivity);
                }
                // The switch here does not check for a queued switch task, is not a login switch
                // and shows no toast of its own.
                boolean isCheckTaskQueue = false;
                boolean isLogin = false;
                boolean isToast = false;
                switchRegionServerAsync(fragmentActivity, countryCode, isCheckTaskQueue, isLogin, isToast, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isServerOk) {
                        // A failed region switch has already cleared isInitSdkOk, so
                        // re-initialising is the recovery step; its result becomes the overall
                        // answer.
                        if (!isServerOk) {
                            //区域服务器失败时重新初始化SDK
                            initSdkAsync(fragmentActivity, new ICallbackP1<Boolean>() {
                                @Override
                                public void onCallback(Boolean isInitOk) {
                                    if (isShowLoading) {
                                        DialogProgressModal.getInstance().postClose();
                                    }
                                    callbackP1.onCallback(isInitOk);
                                }
                            });
                            return;
                        }
                        if (isShowLoading) {
                            DialogProgressModal.getInstance().postClose();
                        }
                        callbackP1.onCallback(isServerOk);
                    }
                });
            }
        } else {//初始化SDK
            if (isShowLoading) {
                DialogProgressModal.getInstance().postShow(fragmentActivity);
            }
            // A successful init does not set isRegionServerOk; a later call with that flag still
            // false performs a region switch.
            initSdkAsync(fragmentActivity, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean isInitOk) {
                    if (isShowLoading) {
                        DialogProgressModal.getInstance().postClose();
                    }
                    callbackP1.onCallback(isInitOk);
                }
            });
        }
    }

    /**
     * True only when the restored last login allows auto-login and the screen was opened from the
     * start page's auto-login path.
     */
    public boolean isSimulateStartPageAutoLoginEnable() {
        boolean isSimulateAutoLoginEnable = accountInfo.isAutoLogin() && isFromStartAutoLogin;
        return isSimulateAutoLoginEnable;
    }

    /**
     * Fetches the current user's bound third-party accounts in the background and posts both the
     * raw list and its per-type map. With isCheckTaskQueue true and a task with the same tag
     * already pending, it returns without calling the callback. A non-null callback runs on the
     * background thread after both values are posted.
     */
    public void queryUserBindThirdAccountAsync(boolean isCheckTaskQueue, ICallbackP1<PwUserBindThirdAccountList> callbackP1) {
        String taskTag = "queryUserBindThirdAccountAsync";
        if (isCheckTaskQueue && ThreadExecUtil.isPending(taskTag)) {
            Logger3.warn("VmAccountLoginMaster [accountOperate]queryUserBindThirdAccountAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground(taskTag, new Runnable() {
            @Override
            public void run() {
                String userName = appClient.getUserName();
                PwUserBindThirdAccountList data = PwSdk.PwModuleUser.queryUserBindThirdAccount(userName);
                liveDataUserBindThirdAccount.postValue(data);
                ConcurrentHashMap<Integer, PwUserBindThirdAccountState> bindThirdAccountStateMap = data.convertToBindThirdAccountStateThirdTypeMap();
                liveDataBindThirdAccountStateMap.postValue(bindThirdAccountStateMap);

                if (callbackP1 != null) {
                    callbackP1.onCallback(data);
                }
            }
        });
    }

    //查询是否第三方账号
    public void queryIsThirdPartyAccountResultBoolAsync(ICallbackP1<Boolean> callbackP1) {
        String taskTag = "queryIsThirdPartyAccountResultBoolAsync";
        ThreadExecUtil.executeBackground(taskTag, new Runnable() {
            @Override
            public void run() {
                isThirdPartyAccountFromApi = PwSdkManager.getInstance().isThirdPartyAccountResultBool();
                if (callbackP1 != null) {
                    callbackP1.onCallback(isThirdPartyAccountFromApi);
                }
            }
        });
    }

    /**
     * Never returns null: a missing map or a missing entry is replaced by an empty state, and the
     * new entry is put into the map. A new map is posted only when none existed; when the map
     * already existed the entry is inserted into the observed map without a new post.
     */
    public @NonNull
    PwUserBindThirdAccountState getBindThirdAccountState(@PwAccountNativeThirdType int thirdAccountType) {
        ConcurrentHashMap<Integer, PwUserBindThirdAccountState> bindThirdAccountStateMap = liveDataBindThirdAccountStateMap.getValue();
        boolean isNeedPostValue = false;
        if (bindThirdAccountStateMap == null) {
            isNeedPostValue = true;
            bindThirdAccountStateMap = new ConcurrentHashMap<>();
            Logger3.warn("VmAccountLoginMaster [accountOperate]getBindThirdAccountState - bindThirdAccountStateMap is null");
        }

        PwUserBindThirdAccountState bindThirdAccountState = bindThirdAccountStateMap.get(thirdAccountType);
        if (bindThirdAccountState == null) {
            bindThirdAccountState = new PwUserBindThirdAccountState();
            bindThirdAccountStateMap.put(thirdAccountType, bindThirdAccountState);
            Logger3.warn("VmAccountLoginMaster [accountOperate]getBindThirdAccountState - bindThirdAccountState is null");
        }

        if (isNeedPostValue) {
            liveDataBindThirdAccountStateMap.postValue(bindThirdAccountStateMap);
        }
        return bindThirdAccountState;
    }

    /**
     * Counts entries whose isBind is true, for example 2 when types 1 and 52 are bound and 51 is
     * not. A missing map is created, posted and counted as 0.
     */
    public int getBindThirdAccountBindCount() {
        ConcurrentHashMap<Integer, PwUserBindThirdAccountState> bindThirdAccountStateMap = liveDataBindThirdAccountStateMap.getValue();
        boolean isNeedPostValue = false;
        if (bindThirdAccountStateMap == null) {
            isNeedPostValue = true;
            bindThirdAccountStateMap = new ConcurrentHashMap<>();
            Logger3.warn("VmAccountLoginMaster [accountOperate]getBindThirdAccountBindCount"
                    + " - bindThirdAccountStateMap is null");
        }

        if (isNeedPostValue) {
            liveDataBindThirdAccountStateMap.postValue(bindThirdAccountStateMap);
        }

        int bindCount = 0;
        Set<Map.Entry<Integer, PwUserBindThirdAccountState>> entrySet = bindThirdAccountStateMap.entrySet();
        for (Map.Entry<Integer, PwUserBindThirdAccountState> entry : entrySet) {
            PwUserBindThirdAccountState bindThirdAccountState = entry.getValue();
            if (bindThirdAccountState.isBind()) {
                bindCount++;
            }
        }

        Logger3.info("VmAccountLoginMaster [accountOperate]getBindThirdAccountBindCount - bindCount: " + bindCount
                + " bindThirdAccountStateMap: " + bindThirdAccountStateMap);
        return bindCount;
    }

    /**
     * One-tap phone login is offered only when sharing is enabled, the stored country is CN and
     * the channel check passes.
     */
    public boolean isShowPhoneOneTapEnable() {
        boolean isShareEnabled = GlobalBuildConfig.isShareEnabled();
        if (!isShareEnabled) {
            return false;
        }

        boolean isCnRegion = isCnRegion();
        boolean isShowPhoneOneTap = isCnRegion && ChannelUtil.isOtherMarket("othermarket");
        return isShowPhoneOneTap;
    }

    /**
     * Google sign-in is shown only when the offline flag is on and remote-control data exists; the
     * data then decides for the current country and H5 address.
     */
    public boolean isShowThirdGoogleEnable(ModThirdRemoteControlData modThirdRemoteControlData) {
        boolean isOfflineEnabled = GlobalBuildConfig.isOfflineEnabled();
        if (!isOfflineEnabled) {
            return false;
        }

        boolean isShowThirdGoogle = false;
        if (modThirdRemoteControlData != null) {
            String countryCode = getCountryCode();
            isShowThirdGoogle = modThirdRemoteControlData.isCurrMarketThirdGoogleEnable(countryCode, GlobalBuildConfig.getH5Url());
        }
        return isShowThirdGoogle;
    }

    public boolean isMobileDataOk() {
        boolean isMobileDataEnabled = NetworkUtils.getMobileDataEnabled();
        Logger3.info("VmAccountLoginMaster [oneTapLogin]isMobileDataOk - isMobileDataEnabled: " + isMobileDataEnabled);
        return isMobileDataEnabled;
    }

    /**
     * A missing TelephonyManager counts as SIM ready; otherwise an absent or unknown SIM state
     * counts as no SIM and returns false. canShowToast controls only whether a toast is shown; the
     * result is the same either way.
     */
    public boolean isPhoneSimNetReady(boolean canShowToast) {
        TelephonyManager telephonyManager = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        boolean isSimCardReady = true;
        if (telephonyManager != null) {
            //SIM卡缺失或状态未知视为无SIM卡
            isSimCardReady = telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT
                    && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN;
        }
        boolean isHasSim = isSimCardReady;
        Logger3.info("VmAccountLoginMaster [oneTapLogin]isPhoneSimNetReady - isHasSim: " + isHasSim);

        if (!isHasSim) {
            Logger3.warn("VmAccountLoginMaster [oneTapLogin]isPhoneSimNetReady - isSimCardReady false");
            if (canShowToast) {
                String str_phone_no_sim_tip = getApplication().getString(R.string.str_phone_no_sim_2_tip);
                // The "2." text is removed from the shared resource string before it is shown
                // here.
                str_phone_no_sim_tip = str_phone_no_sim_tip.replace("2.", "");
                ToastUtils.showToastOnMainThread(getApplication().getApplicationContext(), str_phone_no_sim_tip);
            }
            return false;
        }

        return true;
    }

    /**
     * Compares the stored code with "cn" ignoring case, so "CN" and "cn" both count, and an empty
     * code is false.
     */
    public boolean isCnRegion() {
        String countryCode = DataRepoCountryCode.getInstance().get();
        Logger3.info("VmAccountLoginMaster isCnRegion - countryCode: " + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        boolean equalsIgnoreCaseNonNull = CollectUtil.equalsIgnoreCaseNonNull("cn", countryCode);
        return equalsIgnoreCaseNonNull;
    }

    /**
     * Initialises the network SDK for the stored country. Without a country code it answers false
     * synchronously on the caller's thread. Otherwise the SDK init runs in the background and its
     * callback updates isInitSdkOk before answering.
     */
    public void initSdkAsync(@NonNull Context context, @NonNull ICallbackP1<Boolean> initSdkCb) {
        Logger3.info("VmAccountLoginMaster initSdkAsync - isInitSdkOk: " + isInitSdkOk);
        if (!hasCountryCode()) {
            Logger3.warn("VmAccountLoginMaster initSdkAsync - no country code");
            initSdkCb.onCallback(false);
            return;
        }

        ThreadExecUtil.executeBackground("initSdkAsync", new Runnable() {
            @Override
            public void run() {
                String regionCode = getCountryCode();
                PwSdk.PwModuleSystem.init(context, "YOUR_SDK_APP_KEY", 165, regionCode,
                        Locale.getDefault().getLanguage(), ResourceUtils.readString(context, R.string.cloud_alert_request_api_type),
                        GlobalBuildConfig.cacheSize, "", TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,
                        new PwSdkCb.PwNetSdkInitCb() {
                            @Override
                            public void onInitFail(@NonNull String errorMsg) {
                                String nowTime = DateFormatUtils.formatDateTime(System.currentTimeMillis());
                                Logger3.info("[VmAccountLoginMaster]initSdk onInitFail() fail time=[" + nowTime + "], errMsg=[" + errorMsg + "].");
                                // The connectivity diagnosis is queued only if an identical check
                                // is not already waiting, so repeated failures add at most one
                                // queued check.
                                ThreadExecUtil.executeIfNotQueued("InitFailCheckNetwork", new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isAvailable = NetworkUtils.isConnected();
                                        Logger3.error("[VmAccountLoginMaster]initSdk onInitFail() fail time=[" + nowTime + "]"
                                                + ", errMsg=[" + errorMsg + "]"
                                                + ", network available=[" + isAvailable + "].");
                                    }
                                });
                                isInitSdkOk = false;
                                ToastUtils.showToastRes(context, R.string.str_unable_conn_network);
                                initSdkCb.onCallback(false);
                            }

                            @Override
                            public void onInitSuccess() {
                                Logger3.info("VmAccountLoginMaster initSdk - onInitSuccess");
                                isInitSdkOk = true;

                                //取服务器信息，登录服务器为空时取配置服务器
                                String serverCode = AppClient.getInstance().getLoginServerCode();
                                String source = "login";
                                if (TextUtils.isEmpty(serverCode)) {
                                    serverCode = AppClient.getInstance().getConfigServerCode(regionCode);
                                    source = "config";
                                }
                                Logger3.info("[VmAccountLoginMaster]initSdkAsync onInitSuccess serverCode=["+serverCode+"], regionCode=["+regionCode+"], from=["+source+"].");

                                // Started without waiting, so the init callback does not depend on
                                // the control data arriving.
                                getThirdRemoteControlDataAsync(serverCode);
                                initSdkCb.onCallback(true);
                            }
                        });
            }
        });
    }

    /**
     * Moves the SDK to the country's region server in the background and records the result in
     * isRegionServerOk. With isCheckTaskQueue true and a switch already pending, it answers false
     * at once instead of queuing a second switch. An already-matching region answers true without
     * any network call.
     */
    public void switchRegionServerAsync(@NonNull Context context,
                                        @NonNull String countryCode,
                                        boolean isCheckTaskQueue,
                                        boolean isLogin,
                                        boolean isShowToast,
                                        @NonNull ICallbackP1<Boolean> isRegionServerOkCb) {
        Logger3.info("VmAccountLoginMaster switchRegionServerAsync"
                + " - countryCode: " + countryCode + " isCheckTaskQueue: " + isCheckTaskQueue
                + " isLogin: " + isLogin + " isToast: " + isShowToast);
        String taskTag = "checkRegionServerAsync";
        if (isCheckTaskQueue && ThreadExecUtil.isPending(taskTag)) {
            Logger3.warn("VmAccountLoginMaster switchRegionServerAsync - hasTaskInQueue true");
            isRegionServerOkCb.onCallback(false);
            return;
        }

        ThreadExecUtil.executeBackground(taskTag, new Runnable() {
            @Override
            public void run() {
                boolean isSameRegionServer = PwSdk.PwModuleUser.isSameRegionServer(countryCode);
                Logger3.info("VmAccountLoginMaster switchRegionServerAsync"
                        + " - isSameRegionServer: " + isSameRegionServer);
                if (!isSameRegionServer) {
                    PwSdk.PwModuleUser.switchRegion(countryCode, isLogin, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean isGetServerIpAndSetSuc) {
                            Logger3.info("VmAccountLoginMaster switchRegionServerAsync - switchRegion: " + isGetServerIpAndSetSuc);
                            if (!isGetServerIpAndSetSuc) {
                                // Clearing the init flag makes the next checkImplSdkRegionServerOk
                                // re-initialise the SDK instead of retrying the switch.
                                isInitSdkOk = false; //区域切换失败需要重新初始化
                                if (isShowToast) {
                                    ToastUtils.showToastRes(context, R.string.str_switch_region_failed);
                                }
                            }
                            isRegionServerOk = isGetServerIpAndSetSuc;
                            isRegionServerOkCb.onCallback(isGetServerIpAndSetSuc);
                        }
                    });
                } else {
                    Logger3.info("VmAccountLoginMaster switchRegionServerAsync"
                            + " - isSameRegionServer: " + isSameRegionServer);
                    isRegionServerOk = true;
                    isRegionServerOkCb.onCallback(true);
                }
            }
        });
    }

    /**
     * Runs accountLoginSync on a background thread with the same arguments; no queue check is
     * made, so two calls start two logins.
     */
    public void accountLoginAsync(@NonNull Context context, @NonNull ModAccountLastLogin accountInfo,
                                  boolean isAutoLogin, @NonNull ICallbackP1<Boolean> callbackP1) {
        String taskTag = "accountLoginAsync";

        ThreadExecUtil.executeBackground(taskTag, new Runnable() {
            @Override
            public void run() {
                accountLoginSync(context, accountInfo, isAutoLogin, callbackP1);
            }
        });
    }

    /**
     * Refreshes the one-tap access token first and logs in only when the refresh response is ok
     * and valid. Marking the record as refreshed makes accountLoginSuccessAfter save the new
     * tokens even for an automatic login; any refresh failure reports false without attempting
     * login.
     */
    public void accountLoginWithRefreshAccessTokenAsync(@NonNull Context context, @NonNull ModAccountLastLogin accountInfo,
                                                        boolean isAutoLogin, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster[oneTapLogin]accountLoginWithRefreshAccessTokenAsync - isAutoLogin: " + isAutoLogin);
        ThirdAuthHelper.refreshOneTapToken(accountInfo.getClientId(), accountInfo.getRefreshToken(), new ICallbackP1<ModOneTapRefreshTokenResp>() {
            @Override
            public void onCallback(ModOneTapRefreshTokenResp tokenResp) {
                Logger3.info("VmAccountLoginMaster [accountOperate]accountLoginWithRefreshAccessTokenAsync"
                        + " - httpRefreshAccessTokenAsync, onCallback: " + tokenResp);
                if (tokenResp != null && tokenResp.isCodeOk() && tokenResp.isDataValidity()) {
                    Logger3.info("VmAccountLoginMaster [accountOperate]accountLoginWithRefreshAccessTokenAsync"
                            + " - httpRefreshAccessTokenAsync ok, to accountLogin");
                    accountInfo.setRefreshData(true);
                    accountInfo.setAccessToken(tokenResp.access_token);
                    accountInfo.setRefreshToken(tokenResp.refresh_token);
                    accountInfo.setAccessExpiredTime(tokenResp.expires_in);
                    accountLoginSync(context, accountInfo, isAutoLogin, callbackP1);
                } else {
                    Logger3.warn("VmAccountLoginMaster [accountOperate]accountLoginWithRefreshAccessTokenAsync"
                            + " - httpRefreshAccessTokenAsync error");
                    callbackP1.onCallback(false);
                }
            }
        });
    }

    /**
     * Shows the progress dialog, runs Google authorisation and closes the dialog when the result
     * arrives. A null result is only logged, leaving no LiveData update; a non-successful result
     * is posted and its code and message are also uploaded.
     */
    public void googleAuth(@NonNull FragmentActivity context, int thirdType) {
        DialogProgressModal.getInstance().postShow(context);
        ThirdAuthHelper.googleAuthAsync(context, thirdType, false,
                new ICallbackP1<ModThirdAuthInfo>() {
                    @Override
                    public void onCallback(ModThirdAuthInfo modThirdAuthInfo) {
                        Logger3.info("VmAccountLoginMaster [accountOperate]thirdAuthHelper"
                                + " - googleAuthAsync, ModThirdAuthInfo: " + modThirdAuthInfo);
                        DialogProgressModal.getInstance().postClose();
                        if (modThirdAuthInfo == null) {
                            Logger3.info("VmAccountLoginMaster [accountOperate]thirdAuthHelper"
                                    + " - googleAuthAsync, ModThirdAuthInfo is null, LOGIC ERROR");
                            return;
                        }

                        liveDataThirdAuthInfo.postValue(modThirdAuthInfo);

                        if (!modThirdAuthInfo.isAuthSuccess()) {
                            ThirdAuthHelper.uploadGoogleAuthError(context, modThirdAuthInfo.authResCode, modThirdAuthInfo.authResMsg);
                        }
                    }
                });
    }

    /**
     * Loads the third-party login switches in the background. A cached copy still within its
     * validity period is posted and the network is skipped. Otherwise the gateway is queried. If
     * the request fails or returns no usable data, the expired cached copy, when there is one, is
     * posted instead.
     */
    public void getThirdRemoteControlDataAsync(String serverCode) {
        String taskTag = "getThirdRemoteControlDataAsync";
        ThreadExecUtil.executeBackground(taskTag, new Runnable() {
            @Override
            public void run() {
                // 1 获取本地缓存数据
                ModThirdRemoteControlData localThirdRemoteControlData = AppMkvHelper.getLocalThirdRemoteControlData();
                if (localThirdRemoteControlData != null && localThirdRemoteControlData.isLocalDataValidityPeriod()) {
                    Logger3.info("VmAccountLoginMaster[ThirdRemoteControl]getThirdRemoteControlDataAsync - from local cache SUCCESS");
                    liveDataThirdRemoteControl.postValue(localThirdRemoteControlData);
                    return;
                }

                // 2 本地缓存无数据或者数据过期
                String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
                // The query asks for one record on page 1 for this app code, so only the first
                // configuration entry is used.
                final String reqUrl = baseUrl + "/gateway/customer-service/bussiness/tthirdloginconfig/page?limit=1&page=1&appCode=165";
                Logger3.info("VmAccountLoginMaster[ThirdRemoteControl]getThirdRemoteControlDataAsync - url: " + reqUrl);
                Call<PwNetDataBase<ModThirdRemoteControlData>> call = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl)
                        .getThirdRemoteControlInfo(reqUrl);
                call.enqueue(new Callback<PwNetDataBase<ModThirdRemoteControlData>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<ModThirdRemoteControlData>> call, @NonNull Response<PwNetDataBase<ModThirdRemoteControlData>> response) {
                        PwNetDataBase<ModThirdRemoteControlData> body = response.body();
                        Logger3.info("VmAccountLoginMaster[ThirdRemoteControl]getThirdRemoteControlDataAsync - onResponse netData: " + body);
                        if (body == null || !body.isDataAvailable()) {
                            if (localThirdRemoteControlData != null) {
                                Logger3.info("VmAccountLoginMaster[ThirdRemoteControl]getThirdRemoteControlDataAsync - http failed, use local cache");
                                liveDataThirdRemoteControl.postValue(localThirdRemoteControlData);
                            }
                            return;
                        }

                        ModThirdRemoteControlData httpResData = body.data;
                        // The cache time is stamped on receipt, before storing, so the
                        // validity-period check on later calls measures from this response.
                        httpResData.localCacheTime = System.currentTimeMillis();
                        AppMkvHelper.setLocalThirdRemoteControlData(httpResData);
                        liveDataThirdRemoteControl.postValue(httpResData);
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<ModThirdRemoteControlData>> call, @NonNull Throwable throwable) {
                        Logger3.error("VmAccountLoginMaster[ThirdRemoteControl]getThirdRemoteControlDataAsync - onFailure, throwable: " + throwable);
                        if (localThirdRemoteControlData != null) {
                            Logger3.info("VmAccountLoginMaster[ThirdRemoteControl]getThirdRemoteControlDataAsync - http failed, use local cache");
                            liveDataThirdRemoteControl.postValue(localThirdRemoteControlData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Verifies the Google identity token with the backend and, on success, stores the returned
     * user id as accountInfo's third id before reporting true. Any non-200 status, missing body,
     * parse error or unsuccessful payload reports false. The request runs synchronously inside its
     * background task.
     */
    public void requestThirdVerifyTokenAsync(@NonNull ModAccountLastLogin accountInfo, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster [accountOperate]requestVerifyThirdToken - accountInfo: " + accountInfo);
        ThreadExecUtil.executeBackground("requestThirdVerifyTokenAsync", new Runnable() {
            @Override
            public void run() {
                ModThirdVerifyTokenReq verifyThirdTokenReq = new ModThirdVerifyTokenReq();
                verifyThirdTokenReq.id_token = accountInfo.getThirdToken();
                verifyThirdTokenReq.platform_type = accountInfo.getThirdType();
                verifyThirdTokenReq.app_code = 165;
                verifyThirdTokenReq.user_prefix = AppTypeUtils.checkGetPlatformPrefix();

                StringBuilder pathParam = new StringBuilder();
                pathParam.append("appkey=YOUR_APP_KEY");
                pathParam.append("&timestamp=");
                pathParam.append(System.currentTimeMillis());
                pathParam.append("&nonce=");
                // The nonce is Math.random() * 1024 truncated to an int, so it lies in 0 to 1023;
                // with the millisecond timestamp it varies between requests.
                pathParam.append((int) (Math.random() * 1024.0));

                Gson gson = new Gson();
                String bodyJson = gson.toJson(verifyThirdTokenReq);
                // 签名参数包含请求体编码后的数据
                String hmacParam = pathParam.toString() + "&data=" + Md5Util.md5Hex(bodyJson);
                String sign = HashUtil.hmacSha1("YOUR_HMAC_SECRET", hmacParam);
                // The sign parameter is appended to the same builder after hmacParam was taken, so
                // the signed text does not contain it.
                String pathParamStr = pathParam.append("&sign=").append(sign).toString();
                String reqUrl = BizIpUtil.getThirdVerifyServerIp(appClient.getInitSdkServerCode())
                        + "/login/v1/google/authIdentityToken?" + pathParamStr;
                Logger3.info("VmAccountLoginMaster [accountOperate]requestVerifyThirdToken - verifyThirdTokenReq: " + verifyThirdTokenReq
                        + "\n hmacParam: " + hmacParam + "\n pathParamStr: " + pathParamStr + "\n reqUrl: " + reqUrl);

                OkHttpClient httpClient = new OkHttpClient();
                Request request = new Request.Builder().url(reqUrl)
                        .post(RetrofitManager.getInstance().createJsonBody(gson.toJson(verifyThirdTokenReq)))
                        .build();
                try (okhttp3.Response response = httpClient.newCall(request).execute()) {
                    if (response.code() == 200 && response.body() != null) {
                        String body = response.body().string();
                        Logger3.info("VmAccountLoginMaster [accountOperate]requestThirdVerifyTokenAsync - execute response, body: " + body);
                        PwNetDataBase<ModThirdVerifyTokenResp> respData = gson.fromJson(body,
                                new TypeToken<PwNetDataBase<ModThirdVerifyTokenResp>>() {
                                }.getType());
                        Logger3.info("VmAccountLoginMaster [accountOperate]requestThirdVerifyTokenAsync - onResponse, respData: " + respData);
                        if (respData != null && respData.isSuccess() && respData.data != null) {
                            accountInfo.setThirdId(respData.data.userId);
                            callbackP1.onCallback(true);
                            return;
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    Logger3.warn("VmAccountLoginMaster [accountOperate]directThirdOkhttpPost - execute, Exception: " + e);
                }
                callbackP1.onCallback(false);
            }
        });
    }

    /**
     * Binds a third-party identity to the logged-in user in the background, after confirming a
     * session id exists. Type 52 sends the account after formatStoredAccount, type 51 the raw
     * account, both with inputVerifyCode. Type 1 sends accountInfo's third id and token. Any other
     * type shows not-supported and reports false. Every request uses bind type 21.
     */
    public void bindThirdAccountInAppAsync(@NonNull Context context, @PwAccountNativeThirdType int thirdType, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster [accountOperate]bindThirdAccountInAppAsync"
                + " - thirdType: " + thirdType + " accountInfo: " + accountInfo);
        ThreadExecUtil.executeBackground("bindThirdAccountInAppAsync", new Runnable() {
            @Override
            public void run() {
                String sessionId = PwSdk.PwModuleUser.getUserSessionId();
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showToastRes(context, R.string.str_get_user_session_failed);
                    callbackP1.onCallback(false);
                    return;
                }

                ParamBindThirdAccount bindThirdAccount = new ParamBindThirdAccount();
                bindThirdAccount.thirdType = thirdType;
                if (thirdType == 52) {
                    String bindEmailUserAccount = accountInfo.getAccount();
                    String formatStoredAccount = PwSdkVerify.PwVerifyUser.formatStoredAccount(bindEmailUserAccount);
                    bindThirdAccount.thirdId = formatStoredAccount;
                    bindThirdAccount.thirdToken = inputVerifyCode;
                    bindThirdAccount.param1 = appClient.getUserName();
                    bindThirdAccount.param2 = sessionId;
                } else if (thirdType == 51) {
                    String bindPhoneUserAccount = accountInfo.getAccount();
                    bindThirdAccount.thirdId = bindPhoneUserAccount;
                    bindThirdAccount.thirdToken = inputVerifyCode;
                    bindThirdAccount.param1 = appClient.getUserName();
                    bindThirdAccount.param2 = sessionId;
                } else if (thirdType == 1) {
                    bindThirdAccount.thirdId = accountInfo.getThirdId();
                    bindThirdAccount.thirdToken = accountInfo.getThirdToken();
                    bindThirdAccount.param1 = appClient.getUserName();
                    bindThirdAccount.param2 = sessionId;
                } else {
                    ToastUtils.showToastRes(context, R.string.str_not_support);
                    callbackP1.onCallback(false);
                    return;
                }
                bindThirdAccount.bindType = 21;

                int bindRes = PwSdk.PwModuleUser.bindThirdAccount(bindThirdAccount);
                Logger3.info("VmAccountLoginMaster [accountOperate]bindThirdAccountInAppAsync"
                        + " - bindThirdAccount, result: " + bindRes + "\n bindThirdAccount: " + bindThirdAccount);
                // Result 0 is success; 2401 and 2402 show the already-bound message, 104 the
                // password message, 801 and 802 the wrong-code message, and every other code the
                // generic bind failure. Only 0 reports true.
                if (bindRes == 0) {
                    ToastUtils.showToastRes(context, R.string.str_bind_success);
                } else if (bindRes == 2401 || bindRes == 2402) {
                    ToastUtils.showToastRes(context, R.string.str_account_had_bind);
                } else if (bindRes == 104 || bindRes == 104) {
                    ToastUtils.showToastRes(context, R.string.str_password_error);
                } else if (bindRes == 801 || bindRes == 802) {
                    ToastUtils.showToastRes(context, R.string.str_verify_code_wrong);
                } else {
                    ToastUtils.showToastRes(context, R.string.str_bind_failed);
                }
                callbackP1.onCallback(bindRes == 0);
            }
        });
    }

    /**
     * Unbinds a third-party identity using the stored bound id from getBindThirdAccountState,
     * which may be empty if the bound list was never loaded. Types 52 and 51 also send
     * inputVerifyCode, with 52 formatting the id first; other types send no token.
     */
    public void unbindThirdAccountAsync(@NonNull Context context, @PwAccountNativeThirdType int thirdType, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster [accountOperate]unbindThirdAccountAsync"
                + " - thirdType: " + thirdType + " accountInfo: " + accountInfo);
        ThreadExecUtil.executeBackground("unbindThirdAccountAsync", new Runnable() {
            @Override
            public void run() {
                String sessionId = PwSdk.PwModuleUser.getUserSessionId();
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showToastRes(context, R.string.str_get_user_session_failed);
                    callbackP1.onCallback(false);
                    return;
                }

                ParamUnbindThirdAccount unbindThirdAccount = new ParamUnbindThirdAccount();
                unbindThirdAccount.userId = appClient.getUserId();
                unbindThirdAccount.userName = appClient.getUserName();
                unbindThirdAccount.sessionId = sessionId;
                unbindThirdAccount.thirdType = thirdType;

                PwUserBindThirdAccountState bindThirdAccountState = getBindThirdAccountState(thirdType);
                Logger3.info("VmAccountLoginMaster [accountOperate]unbindThirdAccountAsync"
                        + " - bindThirdAccountState: " + bindThirdAccountState);
                if (thirdType == 52) {
                    String formatStoredAccount = PwSdkVerify.PwVerifyUser.formatStoredAccount(bindThirdAccountState.bindId);
                    unbindThirdAccount.thirdId = formatStoredAccount;
                    unbindThirdAccount.thirdToken = inputVerifyCode;
                } else if (thirdType == 51) {
                    unbindThirdAccount.thirdId = bindThirdAccountState.bindId;
                    unbindThirdAccount.thirdToken = inputVerifyCode;
                } else {
                    //第三方解绑无验证码
                    unbindThirdAccount.thirdId = bindThirdAccountState.bindId;
                }

                int unbindRes = PwSdk.PwModuleUser.unbindThirdAccount(unbindThirdAccount);
                Logger3.info("VmAccountLoginMaster [accountOperate]unbindThirdAccountAsync"
                        + " - unbindThirdAccount, result: " + unbindRes + "\n unbindThirdAccount: " + unbindThirdAccount);
                // Result 0 reports true; 801 and 802 show the wrong-code message and any other
                // code the generic unbind failure.
                if (unbindRes == 0) {
                    ToastUtils.showToastRes(context, R.string.str_unbind_success);
                } else if (unbindRes == 801 || unbindRes == 802) {
                    ToastUtils.showToastRes(context, R.string.str_verify_code_wrong);
                } else {
                    ToastUtils.showToastRes(context, R.string.str_unbind_failed);
                }
                callbackP1.onCallback(unbindRes == 0);
            }
        });
    }

    /**
     * Deletes a password account. It requires connectivity, fetches a deletion verification code
     * with accountInfo's account and password, fires the web delete request, then deletes the
     * account in the SDK with the user name, password and that code. The web request's outcome is
     * only logged and does not decide the result; only the SDK deletion does. Success runs the
     * local cleanup before reporting true.
     */
    public void unregisterAccountAsync(@NonNull Context context, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster [accountOperate]unregisterAccountAsync - accountInfo: " + accountInfo);
        ThreadExecUtil.executeBackground("unregisterAccountAsync", new Runnable() {
            @Override
            public void run() {
                boolean isNetworkOk = NetworkUtils.isConnected();
                if (!isNetworkOk) {
                    ToastUtils.showToastRes(context, R.string.str_unable_conn_network);
                    callbackP1.onCallback(false);
                    return;
                }

                String account = accountInfo.getAccount();
                String password = accountInfo.getPassword();
                boolean isHttp = true;
                ResponseObject responseObject = PwSdkManager.getInstance().getAccountDeleteVerifyCode(account, password, isHttp);
                if (responseObject == null) {
                    ToastUtils.showToastRes(context, R.string.str_failed);
                    callbackP1.onCallback(false);
                } else {
                    if (!responseObject.isSuc()) {
                        // A 104 error shows the password message; any other failure, or an empty
                        // code later, shows the generic failure.
                        if (responseObject.getError() == 104 || responseObject.getError() == 104) {
                            ToastUtils.showToastRes(context, R.string.str_password_error);
                        } else {
                            ToastUtils.showToastRes(context, R.string.str_failed);
                        }
                        callbackP1.onCallback(false);
                        return;
                    }
                    String verifyCode = (String) responseObject.getResponseObject0();
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtils.showToastRes(context, R.string.str_failed);
                        callbackP1.onCallback(false);
                        return;
                    }

                    httpPostDeleteAccount(context, appClient, new ICallbackP2<PwNetDataBase<Object>, String>() {
                        @Override
                        public void onCallback(PwNetDataBase<Object> objectPwNetDataBase, String s) {
                            Logger3.info("VmAccountLoginMaster [accountOperate]unregisterAccountAsync"
                                    + " - onCallback, data: " + objectPwNetDataBase + " msg: " + s);
                        }
                    });

                    ParamRegister paramRegister = new ParamRegister(appClient.getUserName(), accountInfo.getPassword(), verifyCode);
                    int deleteRes = PwSdk.PwModuleUser.deleteAccount(paramRegister);
                    Logger3.info("VmAccountLoginMaster [accountOperate]unregisterAccountAsync"
                            + " - deleteAccount, result: " + deleteRes + "\n paramRegister: " + paramRegister);
                    // A non-zero result shows a specific message (104 for the password, 300, 801
                    // or 802 for the code, anything else the generic delete failure) followed by a
                    // second unregister-failed message.
                    if (deleteRes != 0) {
                        if (deleteRes == 104) {
                            ToastUtils.showToastRes(context, R.string.str_password_error);
                        } else if (deleteRes == 300
                                || deleteRes == 801
                                || deleteRes == 802) {
                            ToastUtils.showToastRes(context, R.string.str_sentence_sign_up_verify_code_error);
                        } else {
                            ToastUtils.showToastRes(context, R.string.str_delete_account_failed);
                        }
                        ToastUtils.showToastRes(context, R.string.str_unregister_failed);
                        callbackP1.onCallback(false);
                    } else {
                        accountUnregisterSuccessAfter(context, appClient);
                        ToastUtils.showToastRes(context, R.string.str_unregister_success);
                        callbackP1.onCallback(true);
                    }
                }
            }
        });

    }

    /**
     * Deletes a third-party-created account. It requires connectivity and a session id, fires the
     * web delete request with its result only logged, then unregisters through the SDK. The local
     * cleanup runs only when the SDK response is successful.
     */
    public void unregisterThirdAccountAsync(@NonNull Context context, @PwAccountNativeThirdType int thirdType, @NonNull ICallbackP1<Boolean> callbackP1) {
        Logger3.info("VmAccountLoginMaster [accountOperate]unregisterThirdAccountAsync"
                + " - thirdType: " + thirdType + " accountInfo: " + accountInfo);
        ThreadExecUtil.executeBackground("unregisterThirdAccountAsync", new Runnable() {
            @Override
            public void run() {
                boolean isNetworkOk = NetworkUtils.isConnected();
                if (!isNetworkOk) {
                    ToastUtils.showToastRes(context, R.string.str_unable_conn_network);
                    callbackP1.onCallback(false);
                    return;
                }

                String sessionId = PwSdk.PwModuleUser.getUserSessionId();
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showToastRes(context, R.string.str_get_user_session_failed);
                    callbackP1.onCallback(false);
                    return;
                }

                httpPostDeleteAccount(context, appClient, new ICallbackP2<PwNetDataBase<Object>, String>() {
                    @Override
                    public void onCallback(PwNetDataBase<Object> objectPwNetDataBase, String s) {
                        Logger3.info("VmAccountLoginMaster [accountOperate]unregisterThirdAccountAsync - onCallback, data: " + objectPwNetDataBase + " msg: " + s);
                    }
                });

                ParamUnbindThirdAccount paramUnbind = new ParamUnbindThirdAccount();
                paramUnbind.userName = appClient.getUserName();
                paramUnbind.sessionId = sessionId;
                paramUnbind.thirdType = thirdType;

                // For types 52 and 51, the bound id is preferred; if none is recorded, the account
                // from the current login is used, formatted for type 52. Both send
                // inputVerifyCode. Type 1 sends the current login's third id and token. Other
                // types leave the id and token unset.
                if (thirdType == 52 || thirdType == 51) {
                    PwUserBindThirdAccountState bindThirdAccountState = getBindThirdAccountState(thirdType);
                    Logger3.info("VmAccountLoginMaster [accountOperate]unregisterThirdAccountAsync"
                            + " - bindThirdAccountState: " + bindThirdAccountState);
                    if (bindThirdAccountState.isBind()) {
                        paramUnbind.thirdId = bindThirdAccountState.bindId;
                    } else {
                        if (thirdType == 52) {
                            String formatStoredAccount = PwSdkVerify.PwVerifyUser.formatStoredAccount(appClient.getAccountClient().getParamLogin().getAccount());
                            paramUnbind.thirdId = formatStoredAccount;
                        } else {
                            paramUnbind.thirdId = appClient.getAccountClient().getParamLogin().getAccount();
                        }
                    }
                    paramUnbind.thirdToken = inputVerifyCode;
                } else if (thirdType == 1) {
                    paramUnbind.thirdId = appClient.getAccountClient().getParamLogin().getThirdId();
                    paramUnbind.thirdToken = appClient.getAccountClient().getParamLogin().getToken();
                }

                ResponseBase responseBase = PwSdkManager.getInstance().unregisterThirdAccount(paramUnbind);
                if (responseBase != null) {
                    if (responseBase.isSuc()) {
                        accountUnregisterSuccessAfter(context, appClient);
                        ToastUtils.showToastRes(context, R.string.str_unregister_success);
                        callbackP1.onCallback(true);
                    } else {
                        // Errors 801 and 802 show the wrong-code message; other errors and a null
                        // response show the generic unregister failure.
                        if (responseBase.getError() == 801 || responseBase.getError() == 802) {
                            ToastUtils.showToastRes(context, R.string.str_verify_code_wrong);
                        } else {
                            ToastUtils.showToastRes(context, R.string.str_unregister_failed);
                        }
                        callbackP1.onCallback(false);
                    }
                } else {
                    ToastUtils.showToastRes(context, R.string.str_unregister_failed);
                    callbackP1.onCallback(false);
                }
            }
        });
    }

    /**
     * Sends the web-side account deletion asynchronously through OkHttp. The request is built by
     * the SDK from the formatted form body and the config server code for the stored region. The
     * callback gets (data, "success") for a parsed 200 body, (null, exception text) for a network
     * or parse error, and otherwise (null, status code), for example (null, "500").
     */
    public void httpPostDeleteAccount(@NonNull Context context, @NonNull AppClient appClient, @NonNull ICallbackP2<PwNetDataBase<Object>, String> callbackP2) {
        final Gson gson = new Gson();
        OkHttpClient httpClient = new OkHttpClient();

        String delAccountParam = String.format(HTTP_DELETE_ACCOUNT_PARAM,
                appClient.getUserServerName(), BizWeb.currentWebKey(), appClient.getUserId());

        final String region = DataRepoCountryCode.getInstance().get();
        String serverCode = appClient.getConfigServerCode(region);
        Logger3.info("VmAccountLoginMaster httpPostDeleteAccount"
                + " - region: " + region + " serverCode: " + serverCode);
        Request request = PwSdk.PwModuleUser.getUserSubDeleteAccount(delAccountParam, serverCode);
        Logger3.info("VmAccountLoginMaster httpPostDeleteAccount - request: " + request);

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                callbackP2.onCallback(null, e.toString());
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                Logger3.info("VmAccountLoginMaster httpPostDeleteAccount - onResponse, response: " + response);
                if (response.code() == 200 && response.body() != null) {
                    try {
                        PwNetDataBase<Object> data = gson.fromJson(response.body().string(), new TypeToken<PwNetDataBase<Object>>() {
                        }.getType());
                        if (data != null) {
                            callbackP2.onCallback(data, "success");
                            return;
                        }
                    } catch (Exception e) {
                        callbackP2.onCallback(null, e.toString());
                        return;
                    }
                }
                response.close();
                callbackP2.onCallback(null, String.valueOf(response.code()));
            }
        });
    }

    /**
     * Same as the two-argument form with no completion callback.
     */
    public void getAccount2faInfoAsync(boolean isCheckTaskQueue) {
        getAccount2faInfoAsync(isCheckTaskQueue, null);
    }

    /**
     * Blocking fetch of two-factor info with parameter 3. The result is posted even if null, then
     * the optional callback runs on the same thread.
     */
    public void getAccount2faInfoSync(ICallbackP0 callbackP0) {
        ParamAccount2faCom paramAccount2faCom = new ParamAccount2faCom(3);
        PwAccount2faInfo info = PwSdkManager.getInstance().getAccount2faInfoData(paramAccount2faCom);
        liveDataAccount2faInfo.postValue(info);

        if (callbackP0 != null) {
            callbackP0.onCallback();
        }
    }

    /**
     * Background wrapper for getAccount2faInfoSync. With isCheckTaskQueue true and a fetch already
     * pending, it returns without running the callback.
     */
    public void getAccount2faInfoAsync(boolean isCheckTaskQueue, ICallbackP0 callbackP0) {
        if (isCheckTaskQueue && ThreadExecUtil.isPending("getAccount2faInfoAsync")) {
            Logger3.info("VmAccountLoginMaster [accountOperate]getAccount2faInfoAsync"
                    + " - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("getAccount2faInfoAsync", new Runnable() {
            @Override
            public void run() {
                getAccount2faInfoSync(callbackP0);
            }
        });
    }

    /**
     * Changes the two-factor switch in the background. The result code is -1 when the SDK returned
     * nothing, 1 on success and the SDK error code otherwise. The callback receives the requested
     * enable value, not a confirmed state, together with that code.
     */
    public void setAccount2faEnableAsync(@NonNull ParamAccount2faCom paramAccount2faCom, @NonNull ICallbackP2<Boolean, Integer> callbackP2) {
        ThreadExecUtil.executeBackground("setAccount2faEnableAsync", new Runnable() {

            @Override
            public void run() {
                ResponseBase responseBase = PwSdkManager.getInstance().setAccount2faEnable(paramAccount2faCom);
                int resultCode = -1;
                if (responseBase != null) {
                    if (responseBase.isSuc()) {
                        resultCode = 1;
                    } else {
                        resultCode = (int) responseBase.getError();
                        Logger3.info("VmAccountLoginMaster [accountOperate]setAccount2faEnableAsync"
                                + " - result=" + resultCode);
                    }
                }
                callbackP2.onCallback(paramAccount2faCom.isEnable(), resultCode);
            }
        });
    }

    /**
     * Sends a trust operation for the given client id together with the short device model name.
     * The task uses the same tag as setAccount2faEnableAsync, and the callback receives the SDK's
     * boolean result on the background thread.
     */
    public void setAccount2faTrustOperateAsync(int trustOperate, String clientId, @NonNull ICallbackP1<Boolean> callbackP1) {
        ThreadExecUtil.executeBackground("setAccount2faEnableAsync", new Runnable() {

            @Override
            public void run() {
                ParamAccount2faCom param = new ParamAccount2faCom(clientId,
                        AppUtils.getShortDeviceModelName(), trustOperate);
                boolean result = PwSdkManager.getInstance().setAccount2faTrustOperateResultBool(param);
                callbackP1.onCallback(result);
            }
        });
    }

}
