/*
 * Holds the process-wide login session: the parameters of the last direct login, the server's
 * login response and a state flag (0 means started or logged out, 1 means ok, 2 means offline).
 * accountLogin normalises the account, lets accountLoginApi pick a native login call, and retries
 * once when the first attempt gives null or a timeout. On a success code it stores last-login
 * info, classifies the user name type, and keeps a clone of the response both in memory and in MKV
 * storage. The static local-user helpers are fixed values and do not depend on the session.
 */
package com.pw.sdk.android.account;

import app.log2.AppLog;

import app.device.AppUtils;
import app.device.Md5Util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.entity.AppLastLoginInfo;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.un.componentax.utils.AppContext;
import app.net.IpAddressUtil;
import android.util.Patterns;

public class AccountClient {


    private static final String LOCAL_USER_NAME_DEFAULT = "_local_";

    private static String sLocalUserAuthCode;
    /**
     * TextUtils.equals treats null as a value, so a null account simply gives false.
     */
    public static boolean isLocalUser(String account) {
        return TextUtils.equals(getLocalUserName(), account);
    }
    public static String getLocalUserAuthCode() {
        // The code is md5 of "_local_" joined with md5 of "0", computed once and then cached.
        // Threads that race to compute it produce the same string.
        if (sLocalUserAuthCode == null) {
            sLocalUserAuthCode = Md5Util.md5String(LOCAL_USER_NAME_DEFAULT + Md5Util.md5String(String.valueOf(getLocalUserId())));
        }
        return sLocalUserAuthCode;
    }
    public static int getLocalUserId() {
        return 0;
    }
    public static String getLocalUserName() {
        return LOCAL_USER_NAME_DEFAULT;
    }

    private static final String TAG = "AccountClient";
    @NonNull
    private ParamLogin mParamLogin = new ParamLogin();
    @NonNull
    private PwAccountLoginRsp mLoginResp = new PwAccountLoginRsp();
    /**
     * accountLogin resets this to 0, but it never sets it to 1 itself; only setLoginState writes
     * the ok value.
     */
    private volatile int mLoginState = 0; // 1-login ok; 0- loginStart; 2-离线
    
    @NonNull
    private final Context mAppContext;

    /**
     * Reads from the current response object, so after logout it returns whatever a fresh
     * PwAccountLoginRsp holds.
     */
    public int getUserId() {
        return getAccountLoginResp().getUserId();
    }

    public boolean isLoginStateOk() {
        return mLoginState == 1;
    }

    
    // Strips the "#virtavo#" / "#yuanli#" account prefixes.
    public static String checkGetAccountNoPrefix(String account) {
        // replaceAll removes every occurrence of the tag, not only the leading one. For example,
        // "#virtavo#a#virtavo#b" becomes "ab". Any other string starting with '#' has both tags
        // stripped wherever they appear.
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        if (account.startsWith("#")) {
            if (account.startsWith("#virtavo#")) {
                return account.replaceAll("#virtavo#", "");
            } else if (account.startsWith("#yuanli#")) {
                return account.replaceAll("#yuanli#", "");
            } else {
                return account.replaceAll("#virtavo#", "").replaceAll("#yuanli#", "");
            }
        }
        return account;
    }


    static volatile AccountClient instance = null;

    @NonNull
    public static AccountClient getInstance() {
        if (instance == null) {
            synchronized (AccountClient.class) {
                if (instance == null) {
                    instance = new AccountClient();
                }
            }
        }
        return instance;
    }

    private AccountClient() {
        mAppContext = AppContext.getAppContext();
    }

    /**
     * Reset the login state and the login response.
     * 重置登录状态和登录响应。
     */
    public void logout() {
        // mParamLogin is kept, so getAccount and getAccountLoginMd5PassWord still use the last
        // login's parameters after logout.
        mLoginState = 0;
        mLoginResp = new PwAccountLoginRsp();
    }

    public void setLoginOffline() {
        // Only downgrades a logged-in session; a state of 0 stays 0.
        if (mLoginState == 1) {
            mLoginState = 2;
        }
    }


    public void setLoginState(int res) {
        mLoginState = res;
    }

        /**
         * Writes into the current response object, which logout and each new login replace.
         */
        public void setUserId(int userId) {
        getAccountLoginResp().setUserId(userId);
    }

    /**
     * Get the MD5 encrypted password of the current logged in account.
     * 获取当前登录账户的 MD5 加密密码。
     *
     * @return The current account password is MD5 encrypted.
     */
    public String getAccountLoginMd5PassWord() {
        // Prefers the hash the server returned. Otherwise it hashes the plain password from the
        // stored login parameters.
        if (!TextUtils.isEmpty(mLoginResp.getPassword())) {
            return mLoginResp.getPassword();// MD5 password from server.
        }
        return Md5Util.md5String(mParamLogin.getPassword());
    }


    /**
     * Original Account Login Interface.
     * 原始账号登录接口
     *
     * @param userParam login parameters.
     * @return login results.
     */

    public ResponseObject accountLogin(@NonNull ParamLogin userParam, boolean isDirectLogin) {
        AppLog.info("AccountClient [accountOperate]accountLogin - param: " + userParam + "\n"
                + ", isDirectLogin: " + isDirectLogin);
        // The state goes back to 0 for the whole attempt, and the old response's code is reset so
        // stale success is not read while logging in.
        mLoginState = 0;
        mLoginResp.resetCode();

        AppClient appClient = AppClient.getInstance();
        // Only direct logins stamp the OS type and language and snapshot the parameters into
        // mParamLogin. The clone is taken before the account rewriting below, so mParamLogin keeps
        // the account as the caller entered it.
        if (isDirectLogin) {
            userParam.setOsType(appClient.getParamInitInfo().getAppCode());
            userParam.setLang(generateNativeLang(mAppContext));
            mParamLogin = userParam.clone();
        }

        // Account type 10 skips rewriting. formatStoredAccount is applied for third type 1 with
        // relate type 2, or for non-third logins with account type 3.
        if (userParam.getAccountType() != 10) {
            if (userParam.getThirdType() == 1) {
                userParam.setAccount(userParam.getThirdRelateType() == 2 ?
                        PwSdkVerify.PwVerifyUser.formatStoredAccount(userParam.getAccount()) :
                        userParam.getAccount());
            } else {
                userParam.setAccount(userParam.getAccountType() == 3 ?
                        PwSdkVerify.PwVerifyUser.formatStoredAccount(userParam.getAccount()) :
                        userParam.getAccount());
                // With sharing enabled, email and phone types (2 and 3) that lack an OTP client id
                // get the short device UUID. The id is also copied into mParamLogin.
                if (GlobalBuildConfig.shareEnabled &&
                        TextUtils.isEmpty(userParam.getOtpClientId()) &&
                        (userParam.getAccountType() == 2 || userParam.getAccountType() == 3)) {
                    userParam.setOtpClientId(AppUtils.getShortPhoneUuid());
                    mParamLogin.setOtpClientId(userParam.getOtpClientId());
                }
            }
        }
        ResponseObject accountLoginRsp = accountLoginApi(userParam, true);
        AppLog.info("AccountClient [accountOperate]accountLogin - accountLoginApi, response: " + accountLoginRsp);
        // A null or timed-out first attempt gets exactly one retry. The retry passes false, so no
        // ping diagnostics are run for it.
        if (accountLoginRsp == null ||
                accountLoginRsp.isTimeOutError()) {
            AppLog.debug("AccountClient [accountOperate]accountLogin - accountLoginApi isTimeOutError retry");
            accountLoginRsp = accountLoginApi(userParam, false);
            AppLog.info("AccountClient [accountOperate]accountLogin - accountLoginApi retry response: " + accountLoginRsp);
        }
        if (GlobalBuildConfig.shareEnabled) {
            // OTP verification parameters are cleared after the attempts, whatever the outcome.
            mParamLogin.resetOtpVerifyParam();
        }
        if (accountLoginRsp != null && accountLoginRsp.isSuc()) { //successful
            PwAccountLoginRsp accountLoginResp = (PwAccountLoginRsp) accountLoginRsp.getResponseObject0();
            AppLog.info("AccountClient [accountOperate]accountLogin - accountLoginResp: " + accountLoginResp);
            // A success flag without a payload is turned into a failure with resCode -1 and error
            // 302.
            if (accountLoginResp == null) {
                AppLog.debug("AccountClient [accountOperate]accountLogin - PwAccountLoginRsp is null");
                accountLoginRsp.setSuc(false);
                accountLoginRsp.setResCode(-1);
                accountLoginRsp.setError(302L);
                return accountLoginRsp;
            }
            if (accountLoginResp.isCodeSuccess()) {
                // The user name type is 2 for email (checked first), 3 for a phone number matching
                // either Android's pattern or the country-specific check, 100 for a default
                // third-party relation, and 1 otherwise. It is left unset when the name is empty.
                String loginUserName = accountLoginResp.getUserNameNoPrefix();
                if (!TextUtils.isEmpty(loginUserName)) {
                    AppStorage appStorage = new AppStorage(mAppContext);
                    AppLastLoginInfo lastLoginInfo = new AppLastLoginInfo(loginUserName,
                            accountLoginResp.getUserId(), System.currentTimeMillis());
                    appStorage.setLastLoginInfo(lastLoginInfo);
                    appStorage.setLastLoginServerCode(AppClient.getInstance().getLoginServerCode());
                    if (PwSdkVerify.PwVerifyUser.isEmailAccount(loginUserName)) {
                        accountLoginResp.setUserNameType(2);
                    } else if (Patterns.PHONE.matcher(loginUserName).matches()
                            || PwSdkVerify.PwVerifyUser.isPhoneAccount(
                                    PwSdkManager.getInstance().getCountryCode(), loginUserName)) {
                        accountLoginResp.setUserNameType(3);
                    } else {
                        if (userParam.isThirdRelateDefault()) {
                            accountLoginResp.setUserNameType(100);
                        } else {
                            accountLoginResp.setUserNameType(1);
                        }
                    }
                }
                // A clone is stored, so later changes to the returned response do not alter the
                // session. It is persisted together with the app version code.
                mLoginResp = accountLoginResp.clone();
                PwMkvSdkHelper.setLatestAccountLoginResp(GlobalBuildConfig.getAppVersionCode(), mLoginResp);
                AppLog.info("AccountClient [accountOperate]accountLogin - accountLoginResp: "
                        + accountLoginResp + "\n"
                        + ", mgrIp: " + IpAddressUtil.ipToString(accountLoginResp.getMgrIp()) + "\n"
                        + ", LoginRegionCode: " + appClient.getLoginRegionCode()
                        + ", LoginServerCode: " + appClient.getLoginServerCode()
                        + ", LoginServerIp: " + appClient.getLoginServerIp());
                return accountLoginRsp;
            } else {
                AppLog.debug("AccountClient [accountOperate]accountLogin - rsp code: " + accountLoginResp.getCode());
            }
            // On a non-success business code the response is still kept, so callers can read its
            // code from getAccountLoginResp.
            mLoginResp = accountLoginResp.clone();
        }
        return accountLoginRsp;
    }

    public ResponseObject accountLoginApi(@NonNull ParamLogin userParam, boolean isFirstLogin) {
        // The API is chosen in this order: one-tap, then third-party, then 2FA (sharing on, email
        // or phone account, and both account and password non-empty), and V2 otherwise.
        boolean isOneTapLogin = userParam.isUseOneTapLoginApi();
        boolean isThirdLogin = userParam.isUseThirdLoginApi();
        ResponseObject accountLoginRsp;
        if (isOneTapLogin) {
            AppLog.info("AccountClient [accountOperate]accountLoginApi - USE PwNativeApi.nOneTapLogin");
            accountLoginRsp = PwNativeApi.nOneTapLogin(userParam);
        } else if (isThirdLogin) {
            AppLog.info("AccountClient [accountOperate]accountLoginApi - USE PwNativeApi.nThirdLogin");
            accountLoginRsp = PwNativeApi.nThirdLogin(userParam);
        } else if (GlobalBuildConfig.shareEnabled &&
                (userParam.isAccountEmail() || userParam.isAccountPhone()) &&
                !TextUtils.isEmpty(userParam.getAccount()) &&
                !TextUtils.isEmpty(userParam.getPassword())) {
            AppLog.info("AccountClient [accountOperate]accountLoginApi - USE PwNativeApi.nAccount2faLogin");
            accountLoginRsp = PwNativeApi.nAccount2faLogin(userParam);
        } else {
            AppLog.info("AccountClient [accountOperate]accountLoginApi - USE PwNativeApi.nAccountLoginV2");
            accountLoginRsp = PwNativeApi.nAccountLoginV2(userParam);
        }
        AppLog.info("AccountClient [accountOperate]accountLoginApi - api response: " + accountLoginRsp);
        // On the first attempt only, a null response or a failure other than errors 102, 103 and
        // 104 triggers a ping of the init server. Its result is only logged and does not change
        // the return value.
        if (isFirstLogin) {
            if (accountLoginRsp == null) {
                AppLog.info("AccountClient [accountOperate]accountLoginApi - ping result: "
                        + PwSdk.PwModuleSystem.ping(AppClient.getInstance().getInitSdkServerIp(), 3, false));
            } else if (!accountLoginRsp.isSuc()) {
                long resultCode = accountLoginRsp.getError();
                if (resultCode != 102L &&
                        resultCode != 104L &&
                        resultCode != 103L) {
                    AppLog.info("AccountClient [accountOperate]accountLoginApi - ping result: "
                            + PwSdk.PwModuleSystem.ping(AppClient.getInstance().getInitSdkServerIp(), 3, false));
                }
            }
        }
        return accountLoginRsp;
    }

    public int generateNativeLang(Context context) {
        // The app's formatted language string is mapped to the numeric code the native login
        // parameters carry.
        String formatLangCode = BizLanguage.getFormattedLanguage(context);
        return XmSysDataDef.getLanguageCode(formatLangCode);
    }

    public String getAccount() {
        // For third-party logins the name comes from the server response with any prefix stripped.
        // Otherwise it is the stored login parameter's account.
        if (mParamLogin.isUseThirdLoginApi()) {
            return getAccountLoginResp().getUserNameNoPrefix();
        }
        return mParamLogin.getAccount();
    }

    public boolean isAccountThirdFastLogin() {
        return mParamLogin.isAccountThirdFastLogin();
    }

    @NonNull
    public ParamLogin getParamLogin() {
        return mParamLogin;
    }

    
    

    @NonNull
    public PwAccountLoginRsp getAccountLoginResp() {
        return mLoginResp;
    }

    @NonNull
    @Override
    public String toString() {
        return "[accountOperate]AccountClient{" +
                ", mLoginSuccess=" + mLoginState +
                "'\n" + ", mParamLogin='" + mParamLogin +
                "'\n" + ", accountLoginResp='" + mLoginResp +
                '}';
    }
}
