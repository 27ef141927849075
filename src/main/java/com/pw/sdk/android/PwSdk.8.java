package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.check.ObjectUtil;
import valueutil.BooleanUtil;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;

import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.push.PushManager;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.pwsdkmodel.model.account.PwUserInfo;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.sys.ParamNetConnect;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPushToken;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;
import com.pw.sdk.pwsdkmodel.param.sys.ParamUnbindThirdAccount;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PwSdk {

    public static class PwModuleUser{

        /**
         * 语言代码转换为服务端语言编号，未知语言按英文(1)处理
         */
        private static int getLangNo(String language) {
            // A null language, and any code not listed below, maps to 1. The list assigns no
            // language to 10.
            int langNo = 1;
            if (language != null) {
                switch (language) {
                    case "zh": langNo = 0; break;
                    case "en": langNo = 1; break;
                    case "ja": langNo = 2; break;
                    case "pt": langNo = 3; break;
                    case "ko": langNo = 4; break;
                    case "es": langNo = 5; break;
                    case "it": langNo = 6; break;
                    case "ru": langNo = 7; break;
                    case "de": langNo = 8; break;
                    case "fr": langNo = 9; break;
                    case "ar": langNo = 11; break;
                    case "pl": langNo = 12; break;
                    case "ms": langNo = 13; break;
                    case "th": langNo = 14; break;
                    case "vi": langNo = 15; break;
                    case "id": langNo = 16; break;
                    case "fil": langNo = 17; break;
                    case "ro": langNo = 18; break;
                    case "nl": langNo = 19; break;
                    case "sv": langNo = 20; break;
                    case "da": langNo = 21; break;
                    case "no": langNo = 22; break;
                    case "fi": langNo = 23; break;
                    case "el": langNo = 24; break;
                    case "hu": langNo = 25; break;
                    case "cs": langNo = 26; break;
                    case "hr": langNo = 27; break;
                    case "ca": langNo = 28; break;
                    case "sk": langNo = 29; break;
                    case "uk": langNo = 30; break;
                    case "he": langNo = 31; break;
                    case "tr": langNo = 32; break;
                    case "hi": langNo = 33; break;
                    case "bn": langNo = 34; break;
                    default: langNo = 1; break;
                }
            }
            Logger3.debugFormat("[PwSdk]getLangNo() language=%s, return langNo=%d", language, langNo);
            return langNo;
        }

        public static String getUserSessionId() {
            String sessionId = PwNativeApi.nGetUserSessionId();
            // Only whether the session id is empty is logged, never its value.
            Logger3.debug("PwLog[accountOperate]getAccountSessionId - sessionId: " + (TextUtils.isEmpty(sessionId) ? "empty" : "***"));
            return sessionId;
        }

        @Deprecated
        public static ResponseObject getUserRegisterTime() {
            return PwNativeApi.nGetUserRegisterTime();
        }

        /**
         * The cached value is read first, and the native call is made only when it is zero or
         * negative.
         */
        public static long getUserRegisterTimeWithFirstCache() {
            long registerTime = PwMkvSdkHelper.getUserRegisterTime();
            Logger3.debug("PwLog getUserRegisterTimeWithFirstCache - mkv time: "+registerTime);
            if (registerTime <= 0) {
                ResponseObject responseObject = PwNativeApi.nGetUserRegisterTime();
                Logger3.debug("PwLog getUserRegisterTimeWithFirstCache - nGetUserRegisterTime responseObject: "+responseObject);
                if (responseObject != null && responseObject.isSuc()) {
                    // The register time is carried in the response's error field. Only a positive
                    // value is cached, so a zero result leads to a fresh native query on the next
                    // call.
                    registerTime = responseObject.getError();
                    if (registerTime > 0) {
                        PwMkvSdkHelper.setUserRegisterTime(registerTime);
                    }
                }
            }
            // When neither the cache nor the native call yields a positive time, the non-positive
            // cached value is returned.
            return registerTime;
        }

        public static String getPrefixAccount() {
            AppClient appClient = AppClient.getInstance();
            return appClient.getUserServerName();
        }

        public static Request getUserSubDeleteAccount(String formBody, String region) {
            // Only the exact region "sh" selects the separate delete URL. Any other value,
            // including null, uses the default one.
            String url = "sh".equals(region) ? BizWeb.Urls.DELETE_ACCOUNT_SH : BizWeb.Urls.DELETE_ACCOUNT;
            // The form body is sent unchanged with the form media type, so the caller must supply
            // it already encoded.
            return PwHttpClient.getPostRequest(url, RequestBody.create(PwHttpClient.getFormMediaType(), formBody));
        }

        public static DdbStringResp getWebMessageTemplate(long templateId, String templateKey) {
            return PwNativeApi.nGetWebMessageTemplate(templateId, templateKey);
        }

        public static DdbStringResp getWebUserActivity(String userName) {
            // A null user name returns null without a native call. An empty name is still passed
            // through.
            if (userName == null) {
                Logger3.debug("[PwLog]getWebUserActivity() fail, userName is null. userName = [" + userName + "]");
                return null;
            }
            DdbStringResp resp = PwNativeApi.nGetWebUserActivity(userName);
            Logger3.debug("[PwLog]getWebUserActivity() retrun=[" + resp + "], userName = [" + userName + "]");
            return resp;
        }

        public static int setWebUserActivity(String userName, String activity) {
            return PwNativeApi.nSetWebUserActivity(userName, activity);
        }

        public static boolean isRealAccountExist(String platformInput) {
            if (TextUtils.isEmpty(platformInput)) {
                LogUtil.info("[PwLog]isRealAccountExist fail, input is empty. input=["+platformInput+"].");
                return false;
            }

            boolean isAccountExist = false;
            ResponseBase responseVerifyAccount = null;
            // A timeout is the only failure that is tried again, and at most 2 calls are made. A
            // null response or any other error ends the loop at once.
            for (int i = 0; i < 2; i++) { // 最多尝试2次
                responseVerifyAccount = PwNativeApi.nVerifyAccount(platformInput);
                if (responseVerifyAccount == null) {
                    break;
                }
                if (responseVerifyAccount.isSuc()) {
                    break;
                }
                if (responseVerifyAccount.isTimeOutError()) {
                    continue;
                }
                break; // 非超时异常，不再尝试
            }

            // The account counts as existing only when the call succeeded and its result code is
            // positive. A failed or missing response maps to -1, so a lookup error returns the
            // same false as an account that does not exist.
            int resCode = (responseVerifyAccount != null && responseVerifyAccount.isSuc()) ? responseVerifyAccount.getResCode() : -1;
            isAccountExist = resCode > 0;
            LogUtil.info("[PwLog]isRealAccountExist exist=["+isAccountExist+"], input=["+platformInput+"], response=["+responseVerifyAccount+"].");
            return isAccountExist;
        }

        public static boolean isAccountExist(String account) {
            // A phone account is first put into its stored format using the current country code.
            // After that, every account gets the platform username conversion.
            String username = PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), account)
                    ? PwSdkVerify.PwVerifyUser.formatStoredAccount(account) : account;
            String platformInput = AppTypeUtils.toPlatformUsername(username);
            return isRealAccountExist(platformInput);
        }

        /**
         * TextUtils.equals also returns true when both server codes are null, so a region key with
         * no configured code counts as the same region when the SDK has no init server code
         * either.
         */
        public static boolean isSameRegionServer(@NonNull String checkRegionKey) {
            AppClient appClient = AppClient.getInstance();
            String serverCodeInput = appClient.getConfigServerCode(checkRegionKey);
            String serverCodeConnected = appClient.getInitSdkServerCode();
            Logger3.debug("PwLog[accountOperate]isSameRegionServer - regionCode: " + checkRegionKey + " serverCode: " + serverCodeInput + " serverCodeConnected: " + serverCodeConnected);
            return android.text.TextUtils.equals(serverCodeInput, serverCodeConnected);
        }

        public static void switchRegion(@NonNull String checkRegionKey, boolean isReLogin, @NonNull ICallbackP1<Boolean> callback) {
            // An empty tag is passed, so this differs from switchRegionWithoutLogin only in the
            // tag and the re-login flag.
            switchRegion(checkRegionKey, "", isReLogin, callback);
        }

        public static void switchRegionWithoutLogin(@NonNull String checkRegionKey, String tag, @NonNull ICallbackP1<Boolean> resultcCallback) {
            // Re-login is always false here.
            switchRegion(checkRegionKey, tag, false, resultcCallback);
        }

        public static void reAccountLogin(@NonNull String checkRegionKey, @NonNull ICallbackP1<Boolean> callback) {
            // The current session is torn down first, so the following ping and init start from
            // SDK state 0 even when they later fail.
            logout();
            AppClient appClient = AppClient.getInstance();
            appClient.toPingWithConfServerIp(checkRegionKey, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean value1, PwSdkUseServerIpInfo value2) {

                    Logger3.debug("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp, aBoolean: " + value1);
                    if (!BooleanUtil.getBooleanOrFalse(value1) || value2 == null) {
                        Logger3.debug("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp FAILED");
                        callback.onCallback(false);
                        return;
                    }

                    // The region key must be set on the ping result before init, because init then
                    // uses that server info.
                    value2.regionCode = checkRegionKey;
                    boolean isSuccess = appClient.toInitSdkWithSyncState(value2);
                    if (!isSuccess) {
                        Logger3.debug("PwLog [accountOperate]reAccountLogin - re netInit FAILED");
                        callback.onCallback(false);
                        return;
                    }

                    Logger3.debug("PwLog [accountOperate]reAccountLogin netInit SUCCESS, InitOk!!!");
                    // The DynamoDB client is initialised only after a successful init, using the
                    // server code that init just set.
                    PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());

                    // A clone of the stored login parameters is passed, not the stored object
                    // itself. The callbacks are left empty because the result is read from client
                    // state after this call.
                    accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
                        @Override
                        public void onUserNameTagWrong() {
                        }

                        @Override
                        public void onUnSupportThirdLogin() {
                        }

                        @Override
                        public void onAccountNotExist() {
                        }

                        @Override
                        public void onAccountVerifyError() {
                        }

                        @Override
                        public void onLoginFail() {
                        }

                        @Override
                        public void onLoginSuc() {
                        }

                        @Override
                        public void onVerifyCodeError() {
                        }

                        @Override
                        public void on2faLoginNeedAuth() {
                        }
                    });


                    boolean isLoginStateOk = appClient.getAccountClient().isLoginStateOk();

                    boolean isConnectedMgr = appClient.getDeviceClient().isConnectedMgr();

                    Logger3.debug("PwLog [accountOperate]reAccountLogin - isLoginStateOk: " + isLoginStateOk + " isConnectedMgr: " + isConnectedMgr);

                    // True only when the account is logged in and the manager connection is up.
                    // Either state alone reports failure.
                    final boolean isResultAllOk = isLoginStateOk && isConnectedMgr;
                    callback.onCallback(isResultAllOk);
                }
            });
        }

        //--Account-----------------------------------------

        /**
         * 用空token注销自己的推送token
         */
        public static boolean unregisterPushToken() {
            PushManager pushManager = PushManager.getInstance();
            int pushType = pushManager.getPushType();
            // Sending an empty token for the current push type, user id and server name
            // unregisters this device's token.
            ParamPushToken paramPushToken = new ParamPushToken(pushType, "");
            AppClient appClient = AppClient.getInstance();
            paramPushToken.setUserId(appClient.getUserId());
            paramPushToken.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(paramPushToken);
        }

        /**
         * 用户登出
         */
        public static boolean logout() {
            AppClient appClient = AppClient.getInstance();
            // The native logout receives the user id before the account client below is logged
            // out. Its result is only logged.
            Logger3.debug("PwLog [accountOperate]logout - nLogout,  logoutResult: " + PwNativeApi.nLogout(appClient.getUserId()));

            boolean cleanupResult = PwNativeApi.nNetCleanUp();
            Logger3.debug("PwLog [accountOperate]logout - nNetCleanUp,  cleanupResult: " + cleanupResult);

            appClient.updateSdkState(0);
            final String reason = "pwSdk logout api";
            appClient.cancelConnectMgr(reason);
            appClient.getAccountClient().logout();
            appClient.getDeviceClient().setMgr4gOffline();
            appClient.getDeviceClient().logout();
            DeviceManager.userLogout();
            PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
            // Only the native cleanup result is returned. The client-side teardown above runs
            // whatever that result is.
            return cleanupResult;
        }

        public static int isVerifyCode(String account, String regcode, String pwd) {
            // The account is converted to the platform username before the verify code is checked,
            // as in isAccountExist.
            String platformInput = AppTypeUtils.toPlatformUsername(account);
            return checkVerifyCode(new ParamRegister(platformInput, regcode, pwd));
        }

        /**
         * 获取验证码
         */
        public static String getVerifyCode(String userName, String email) {
            return getVerifyCode(userName, email, -1);
        }

        /**
         * 修改密码
         */
        public static int modifyPsw(ParamRegister param) {
            return PwNativeApi.nModifyPsw(param, false);
        }

        /**
         * 重设用户登录密码
         */
        public static int resetPsw(ParamRegister param) {
            return PwNativeApi.nResetPsw(param);
        }


        public static PwUserInfo queryOtherUserInfo(@Nullable String accountPlatform) {
            if (TextUtils.isEmpty(accountPlatform)) {
                LogUtil.info("[PwLog]queryOtherUserInfo error, input is empty.");
                return null;
            }

            ResponseObject respose = null;
            // Unlike isRealAccountExist, a null response is also retried here. After 2 attempts
            // the last response, which may be null or a timeout, is passed to the success check
            // below.
            for (int i = 0; i < 2; i++) { // 最多尝试2次
                respose = PwNativeApi.nQueryOtherUserInfo(accountPlatform);
                if (respose == null) {
                    continue;
                }
                if (respose.isTimeOutError()) {
                    continue;
                }

                break;
            }

            if (!ResponseBase.isResponseSuccess(respose)) {
                LogUtil.warn("[PwLog]queryOtherUserInfo fail, input=["+accountPlatform+"], respose=["+respose+"].");
                return null;
            }

            PwUserInfo userInfo = ResponseObject.getSuccessData(respose, PwUserInfo.class);
            // A successfully parsed user that reports itself unavailable is treated like a failed
            // lookup and returns null.
            if (userInfo == null || !userInfo.isAvailable()) {
                LogUtil.warn("[PwLog]queryOtherUserInfo invalid, input=["+accountPlatform+"], resp=["+userInfo+"].");
                return null;
            }
            LogUtil.info("[PwLog]queryOtherUserInfo suc, input=["+accountPlatform+"], resp=["+userInfo+"].");
            return userInfo;
        }

        public static int setUserNickName(int userId, String userName) {
            return PwNativeApi.nSetUserNickName(userId, userName);
        }

        public static int setProfilePicture(int imageType, byte[] imageData, int length) {
            return PwNativeApi.nSetProfilePicture(imageType, imageData, length);
        }

        public static int setPlayGroup(int playGroupType, String groupName) {
            return PwNativeApi.nSetPlayGroup(playGroupType, groupName);
        }

        @NonNull
        public static PwUserBindThirdAccountList queryUserBindThirdAccount(@NonNull String accountInput) {
            String platformInput = AppTypeUtils.toPlatformUsername(accountInput);
            ResponseObject resp = PwNativeApi.nQueryUserBindThirdAccount(platformInput);
            Logger3.debug("PwLog[accountOperate]queryUserBindThirdAccount - responseObject: " + resp);

            // On failure an empty list marked as failed is returned instead of null, so callers
            // check its failed state.
            PwUserBindThirdAccountList pwUserBindThirdAccountList;
            if (resp != null && resp.isSuc()) {
                pwUserBindThirdAccountList = (PwUserBindThirdAccountList) resp.getResponseObject0();
            } else {
                pwUserBindThirdAccountList = new PwUserBindThirdAccountList();
                pwUserBindThirdAccountList.setFailed();
            }

            Logger3.debug("PwLog[accountOperate]queryUserBindThirdAccount - useBindThirdAccountList: " + pwUserBindThirdAccountList);
            return pwUserBindThirdAccountList;
        }

        @Deprecated
        public static ResponseObject unregisterThirdAccount(@NonNull ParamUnbindThirdAccount param) {
            // The platform prefix is applied to the parameter before the native call. The
            // parameter object is changed in place.
            param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnregisterThirdAccount(param);
        }

        public static int unbindThirdAccount(@NonNull ParamUnbindThirdAccount param) {
            // Same in-place prefix step as unregisterThirdAccount.
            param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnbindThirdAccount(param);
        }


        public static boolean setPushToken(int pushClientType, String token) {
            PushManager pushManager = PushManager.getInstance();
            // The token is stored in PushManager before registration, so it is kept even if the
            // native call fails.
            pushManager.updatePushToken(pushClientType, token);
            return registerPushToken();
        }

        private static boolean registerPushToken() {
            PushManager pushManager = PushManager.getInstance();
            int pushType = pushManager.getPushType();
            String token = pushManager.getPushToken();
            // Without a stored token no native call is made and false is returned.
            if (TextUtils.isEmpty(token)) {
                LogUtil.info("PwLog:registerPushToken fail. token is empty.");
                return false;
            }

            LogUtil.debug("PwLog:registerPushToken " + pushType + " : " + "***");
            ParamPushToken param = new ParamPushToken(pushType, token);
            AppClient appClient = AppClient.getInstance();
            param.setUserId(appClient.getUserId());
            param.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(param);
        }

        /**
         * 获取LogUpload当前用户配置
         */
        public static boolean getUserLogConfig(String accountPlatform) {
            // An empty account returns false without querying the native layer.
            if (ObjectUtil.isEmpty(accountPlatform)) {
                return false;
            }
            return PwNativeApi.nGetUserLogConfig(accountPlatform).isLogUploadEnabled();
        }

        /**
         * 上传反馈日志到云
         */
        public static boolean uploadFeedBackLog2Cloud(String userName, String logText) {
            return PwNativeApi.nUploadFeedBackLog2Cloud(userName, logText);
        }

        public static boolean netSwitch4GMgr(int opt) {
            return PwNativeApi.nNetSwitch4GMgr(opt);
        }

        public static String netGet4GMgrIp() {
            return PwNativeApi.nGet4GMgrIp();
        }

        public static boolean netPictureServerParamInit(String initSdkServerCode, String userName, String userPsw, int port) {
            // Any empty server code, user name or password returns false without a native call.
            // The port is passed as given.
            if (TextUtils.isEmpty(initSdkServerCode) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPsw)) {
                return false;
            }
            ResponseBase response = PwNativeApi.nNetPictureServerParamInit(initSdkServerCode, userName, userPsw, port);
            return response.isSuc();
        }

        public static boolean netBaseConnect(int connectMode, int sessionId, int cmdId, int cmdParam) {
            ParamNetConnect paramNetConnect = new ParamNetConnect("net_base_connect", connectMode, sessionId, cmdId, cmdParam);
            boolean bool = PwNativeApi.nNetBaseConnect(paramNetConnect);
            Logger3.debug("[DeviceClient][accountOperate]netBaseConnect - result = " + bool + " netConnect: " + paramNetConnect);
            // The connection result is returned unchanged. The extra work below only raises an
            // event for the listed error codes.
            if (!bool) {
                long lastError = PwNativeApi.nGetLastError();
                Logger3.error("[DeviceClient][accountOperate]netBaseConnect - false, err= " + lastError);
                if (lastError == 1203L ||
                        lastError == 1206L ||
                        lastError == 1200L ||
                        lastError == 1202L) {
                    // For these four error codes the re-login event is raised with the code, and
                    // the calling thread then sleeps 1 second. Avoid calling this on the main
                    // thread.
                    Logger3.error("[DeviceClient][accountOperate]netBaseConnect - error, XMN_EVN_NEED_RELOGIN");
                    // 307: 需要重新登录事件
                    cbNative.onEvent(307, (int) lastError);
                    ThreadExecUtil.sleep(1000L);
                }
            }
            return bool;
        }

        public static boolean noNetConnect(int connectMode, int sessionId, int cmdId, int cmdParam) {
            // The same native connect as netBaseConnect but tagged for a local connection.
            // Failures are not examined and raise no re-login event.
            ParamNetConnect paramNetConnect = new ParamNetConnect("LOCAL_CONN", connectMode, sessionId, cmdId, cmdParam);
            boolean bool = PwNativeApi.nNetBaseConnect(paramNetConnect);
            Logger3.debug("[DeviceClient][accountOperate]noNetConnect - result = " + bool + " connect: " + paramNetConnect);
            return bool;
        }

    }

}
