package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;
import app.device.CryptoUtil;

import app.device.FilePathUtil;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.PwSdkVerify.PwVerifyUser;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.PwMapServerCode2DDBRegion;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.cb.ICbLogger;
import com.pw.sdk.pwsdkmodel.jni.KeepLiveNetUtcTime;
import com.pw.sdk.pwsdkmodel.model.PwSysDynamoDBConfig;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.setup.ParamLogSetup;
import com.pw.sdk.pwsdkmodel.param.sys.ParamGlobalConfig;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import com.pw.sdk.pwsdkmodel.param.sys.ParamNetInit;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;
import app.convert.CollectUtil;
import app.check.TextUtil2;
import java.util.concurrent.atomic.AtomicBoolean;

public class PwSdk {
    public static class PwModuleUser {

        /**
         * 获取验证码
         *
         * @param countryCode 如果账号是手机,传国家code
         * @param account     用户账号
         * @param notice_way  通知方式, 1 短信, 2 邮件. -1表示自动识别
         * @return null表示账号名称非法; 邮箱/手机账号发送成功返回"ok", 否则返回错误码; 其他账号返回自定义验证码接口的结果
         */
        public static String getVerifyCode( String countryCode, String account, int notice_way) {
            Logger3.info("PwLog [accountOperate]getVerifyCode - countryCode: " + countryCode + " account: " + account + " notice_way: " + notice_way);
            // An account that is empty or longer than 56 characters is rejected before any
            // lowercasing or lookup.
            if (TextUtils.isEmpty(account) || account.length() > 56) {
                Logger3.warnFormat("[accountOperate]getVerifyCode(acc=%s) account invalid.", account);
                return null;
            }
            String acc = account.toLowerCase();
            boolean emailAccount = PwVerifyUser.isEmailAccount(acc);
            boolean phoneAccount = PwVerifyUser.isPhoneAccount(countryCode, acc);

            // With -1, email accounts get way 2 and every other account gets way 1, phone or not.
            int noticeWay = (notice_way == -1 ? (emailAccount ? 2 : 1) : notice_way);
            // Phone detection runs on the lowercased account; only phone accounts are reformatted
            // with the country code.
            if (phoneAccount) {
                acc = PwVerifyUser.formatPhoneAccount(countryCode, acc);
            }
            String userName = AppTypeUtils.toPlatformUsername(acc);
            Logger3.info("PwLog [accountOperate]getVerifyCode"
                    + " - emailAccount: " + emailAccount
                    + " phoneAccount: " + phoneAccount
                    + " noticeWay: " + noticeWay
                    + "\n account: " + acc
                    + " userName: " + userName);

            ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
            int langNo = getLangNo(paramInit.getLanguage());

            if (emailAccount || phoneAccount) {
                long result = PwNativeApi.nSendNotification(userName, langNo, paramInit.getAppCode(), 1, noticeWay);
                Logger3.info("PwLog [accountOperate]getVerifyCode"
                        + " - nSendNotification userName: " + userName
                        + " langNo: " + langNo
                        + " getAppCode: " + paramInit.getAppCode()
                        + " noticeType: 1"
                        + " result: " + result);
                // A native result of 0 becomes "ok"; any other code is returned as its decimal
                // string.
                return (result == 0) ? "ok" : String.valueOf(result);
            } else {
                String result = PwNativeApi.nGetCustomVerifyCode(userName, langNo, paramInit.getAppCode());
                // the returned verification code is not written to the log
                Logger3.info("PwLog [accountOperate]getVerifyCode"
                        + " - nSendNotification userName: " + userName
                        + " langNo: " + langNo
                        + " getAppCode: " + paramInit.getAppCode()
                        + " result: " + (TextUtils.isEmpty(result) ? result : "***"));
                return result;
            }
        }



        /**
         * 修改密码
         */
        public static int modifyPsw(String oldPsw, String newPwd, String emailOrPhoneCode, boolean deletePrivate) {
            // The "oldPsw" argument is used as the account name here: it is checked for phone form
            // against the stored country code and converted to the platform username.
            boolean isPhoneAccount = PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), oldPsw);
            String userName = isPhoneAccount ? PwVerifyUser.formatStoredAccount(oldPsw) : oldPsw;
            userName = AppTypeUtils.toPlatformUsername(userName);

            ParamRegister modifyPswParam = ParamRegister.createModifyPswParam(userName, newPwd, emailOrPhoneCode);
            int result = PwNativeApi.nModifyPsw(modifyPswParam, deletePrivate);
            Logger3.info("PwLog [accountOperate]modifyPsw"
                    + " - createModifyPswParam, result: " + result
                    + " isPhoneAccount: " + isPhoneAccount
                    + " ParamRegister: " + modifyPswParam);
            return result;
        }

        /**
         * Builds the username the same way as modifyPsw, with "oldPsw" as the account.
         */
        public static int resetPsw(String oldPsw, String newPwd, String emailOrPhoneCode) {
            boolean isPhoneAccount = PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), oldPsw);
            String userName = isPhoneAccount ? PwVerifyUser.formatStoredAccount(oldPsw) : oldPsw;
            userName = AppTypeUtils.toPlatformUsername(userName);
            ParamRegister param = new ParamRegister(userName,  newPwd,  emailOrPhoneCode);
            return PwNativeApi.nResetPsw(param);
        }

        /**
         * 显式区域切换接口.
         * <p>
         * 先登出, 重新初始化sdk后, 按需重新登录.
         *
         * @param regionCode    区域代码
         * @param customLoginIp 定制server地址, 仅用于日志
         * @param isReLogin     是否需要重新登录
         * @param callback      结果回调函数
         */
        public static void switchRegion(@NonNull String regionCode, String customLoginIp, final boolean isReLogin, @NonNull final ICallbackP1<Boolean> callback) {
            Logger3.info("PwLog[accountOperate]switchRegion"
                    + " - regionCode: " + regionCode
                    + " customLoginIp: " + customLoginIp
                    + " isReLogin: " + isReLogin);
            final AppClient appClient = AppClient.getInstance();
            if (!appClient.isSdkStateOk()) {
                Logger3.warn("PwLog[accountOperate]switchRegion - sdk state is not ok");
                callback.onCallback(false);
                return;
            }
            // Logout must succeed before the region changes; if it fails, the SDK is left on the
            // old region and false is reported.
            if (!logout()) {
                Logger3.warn("PwLog[accountOperate]switchRegion - PwModuleUser.logout error");
                callback.onCallback(false);
                return;
            }
            appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo pwSdkUseServerIpInfo) {
                    Logger3.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp, aBoolean: " + aBoolean);
                    if (CollectUtil.getBooleanOrFalse(aBoolean) && pwSdkUseServerIpInfo != null) {
                        // The ping result is stamped with the requested region before re-init, so
                        // the SDK is initialized for that region.
                        pwSdkUseServerIpInfo.regionCode = regionCode;
                        if (appClient.toInitSdkWithSyncState(pwSdkUseServerIpInfo)) {
                            Logger3.info("PwLog [accountOperate]switchRegion - re netInit SUCCESS, InitOk!!!");
                            // The DynamoDB client is rebuilt for the server code chosen by the new
                            // init.
                            PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                            // Without re-login, success means only that the SDK was re-initialized
                            // in the new region.
                            if (!isReLogin) {
                                Logger3.info("PwLog [accountOperate]switchRegion - without noReLogin success");
                                callback.onCallback(true);
                                return;
                            }
                            // Logs in again with a clone of the stored login params, so the stored
                            // copy is not changed by the login. All login callbacks are empty
                            // here.
                            PwModuleUser.accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
                                @Override
                                public void onUserNameTagWrong() {

                                }

                                @Override
                                public void onAccountNotExist() {

                                }

                                @Override
                                public void onAccountVerifyError() {

                                }

                                @Override
                                public void onVerifyCodeError() {

                                }

                                @Override
                                public void onLoginSuc() {

                                }

                                @Override
                                public void onLoginFail() {

                                }

                                @Override
                                public void onUnSupportThirdLogin() {

                                }

                                @Override
                                public void on2faLoginNeedAuth() {

                                }
                            });
                            // The reported result is the login state and manager connection read
                            // right after accountLogin returns, not anything delivered to the
                            // login callbacks.
                            boolean isLoginStateOk = appClient.getAccountClient().isLoginStateOk();
                            boolean isConnectedMgr = appClient.getDeviceClient().isConnectedMgr();
                            Logger3.info("PwLog [accountOperate]switchRegion - isLoginStateOk: " + isLoginStateOk + " isConnectedMgr: " + isConnectedMgr);
                            callback.onCallback(isLoginStateOk && isConnectedMgr);
                        } else {
                            Logger3.warn("PwLog [accountOperate]switchRegion - re netInit FAILED");
                            callback.onCallback(false);
                        }
                    } else {
                        Logger3.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp FAILED");
                        callback.onCallback(false);
                    }
                }
            });
        }

    }

    public static class PwModuleSystem {
        private static final AtomicBoolean sLocalMode = new AtomicBoolean();

        public static void init(@NonNull Context context, @NonNull String appKey, int appCode,
                                @NonNull String regionCode, @NonNull String accessId,
                                @NonNull String accessKey, int useSsl,
                                @NonNull String serverCode, int peerType,
                                @NonNull PwSdkCb.PwNetSdkInitCb initCb) {
            // This overload fixes admApplicationId to 5.
            init(context, appKey, appCode, 5,
                    regionCode, accessId, accessKey,
                    useSsl, serverCode, peerType, initCb);
        }

        public static void init(@NonNull Context context, @NonNull String appKey, int appCode, int admApplicationId,
                                @NonNull String regionCode, @NonNull String accessId,
                                @NonNull String accessKey, int useSsl,
                                int peerType, @NonNull PwSdkCb.PwNetSdkInitCb initCb) {
            // This overload passes an empty server code.
            init(context, appKey, appCode, admApplicationId,
                    regionCode, accessId, accessKey,
                    useSsl, "", peerType, initCb);
        }

        public static void init(@NonNull Context context, @NonNull String appKey, int appCode, int admApplicationId,
                                @NonNull String regionCode, @NonNull String accessId,
                                @NonNull String accessKey, int useSsl, @NonNull String serverCode,
                                int peerType, @NonNull final PwSdkCb.PwNetSdkInitCb initCb) {
            Logger3.info("PwLog [initSdk]init - SDK START");
            BizTime.init(getAppContext());
            if (PwMetaConfig.initAppTypeMeta(getAppContext())) {
                Logger3.info("PwLog [initSdk]init meta config suc");
            } else {
                Logger3.info("PwLog [initSdk]init meta config error");
            }

            // The native system callback is set and the net layer cleaned up before the net SDK
            // callback and init params are registered, so a repeated init starts from a cleaned
            // state.
            PwNativeApi.nXmSysSetCallback(cbNative);
            boolean cleanUpResult = PwNativeApi.nNetCleanUp();
            Logger3.info("PwLog [initSdk]init - nNetCleanUp, cleanUpResult: " + cleanUpResult);

            int registerNetSdkCallbackResult = PwNativeApi.nRegisterNetSdkCallback();
            Logger3.info("PwLog [initSdk]init - nRegisterNetSdkCallback, result: " + registerNetSdkCallbackResult);

            final AppClient appClient = AppClient.getInstance();
            appClient.initSdkParam(appKey, appCode, regionCode, serverCode, accessId, accessKey, useSsl, admApplicationId,  peerType);

            appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo confServerIpInfo) {
                    Logger3.info("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp, aBoolean: " + aBoolean);
                    if (CollectUtil.getBooleanOrFalse(aBoolean) && confServerIpInfo != null) {
                        confServerIpInfo.regionCode = regionCode;
                        if (appClient.toInitSdkWithSyncState(confServerIpInfo)) {
                            Logger3.info("PwLog [initSdk][accountOperate]init - netInit SUCCESS, InitOk!!!");
                            PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                            ParamGlobalConfig paramGlobalConfig = new ParamGlobalConfig();
                            // The green-screen file array must hold at least two paths: index 0 is
                            // the original file and index 1 the YUV file.
                            String[] greenFiles = FilePathUtil.getGreenScreenFiles(context);
                            paramGlobalConfig.setFilePathGreenOri(greenFiles[0]);
                            paramGlobalConfig.setFilePathGreenYuv(greenFiles[1]);
                            PwNativeApi.nSetGlobalConfig(paramGlobalConfig);

                            initCb.onInitSuccess();
                        } else {
                            Logger3.info("PwLog [initSdk][accountOperate]init - netInit FAILED");
                            initCb.onInitFail("init sdk - netInit FAILED");
                        }
                    } else {
                        Logger3.info("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp FAILED");
                        initCb.onInitFail("init sdk - toPingWithConfServerIp FAILED");
                    }
                }
            });
        }

        public static boolean isNetSdkOk(String countryCode) {
            // Only state 1 counts as ready.
            if (AppClient.getInstance().getSdkState() != 1) {
                return false;
            }
            String sdkRegionCode = AppClient.getInstance().getInitSdkRegionCode();
            // A region mismatch, compared ignoring case, also resets the SDK state to 0. Later
            // calls then fail until init runs again.
            if (!CollectUtil.equalsIgnoreCaseNonNull(countryCode, sdkRegionCode)) {
                Logger3.warn("PwLog [initSdk][accountOperate]isNetSdkOk - countryCode: " + countryCode + ", sdkRegionCode=" + sdkRegionCode + ", sdkServerCode=" + AppClient.getInstance().getInitSdkServerCode());
                setUnInitStatus();
                return false;
            }
            return true;
        }

        public static void setUnInitStatus() {
            AppClient.getInstance().updateSdkState(0);
        }

        public static void enterLocalMode() {
            LogUtil.info("PwLog:enterLocalMode() called");
            // The flag is set before the account and user id are switched to the local user.
            sLocalMode.set(true);

            AppClient appClient = AppClient.getInstance();
            appClient.getAccountClient().getParamLogin().setAccount(AccountClient.getLocalUserName());
            appClient.setUserId(AccountClient.getLocalUserId());
        }

        public static void exitLocalMode() {
            LogUtil.info("PwLog:exitLocalMode() called");
            // Only the user id is reset to 0; the account name set by enterLocalMode stays in the
            // login params.
            AppClient.getInstance().setUserId(0);
            sLocalMode.set(false);
        }

        public static boolean isLocalMode() {
            return sLocalMode.get();
        }

        public static void showSdkLog(boolean enable) {
            showSdkLog(enable, null);
        }

        public static void showSdkLog(boolean enable, ICbLogger iCbLogger) {
            ParamLogSetup paramLogSetup = new ParamLogSetup();
            paramLogSetup.setDEnable(enable);
            showSdkLog(paramLogSetup, iCbLogger);
        }

        public static void showSdkLog(ParamLogSetup paramLogSetup, ICbLogger iCbLogger) {
            // With no logger given, the native default logger is enabled; the log config is
            // applied after either choice.
            if (iCbLogger == null) {
                PwNativeApi.nXmEnableDefaultLogger();
            } else {
                PwNativeApi.nXmSetLogger(iCbLogger);
            }
            PwNativeApi.nXmSetLogConfig(paramLogSetup);
        }

        public static long getNetSdkLastError() {
            return PwNativeApi.nGetLastError();
        }

        public static ResponseObject getUtcTime() {
            return PwNativeApi.nGetUtcTime();
        }

        public static long getLongUtcTime() {
            ResponseObject responseObject = getUtcTime();
            // One retry on failure. 0 is returned when neither call carries a time object.
            if (!responseObject.isSuc()) {
                responseObject = getUtcTime();
            }
            KeepLiveNetUtcTime keepLiveNetUtcTime = (KeepLiveNetUtcTime) responseObject.getResponseObject0();
            if (keepLiveNetUtcTime != null) {
                return keepLiveNetUtcTime.getNetUtcTime();
            }
            return 0;
        }

        /**
         * Falls back to the device clock in whole seconds when the call fails or carries no time.
         * For example, 1700000000123 ms becomes 1700000000.
         */
        public static long getCurrentTimeSecond() {
            ResponseObject responseObject = getUtcTime();
            if (responseObject.isSuc()) {
                KeepLiveNetUtcTime keepLiveNetUtcTime = (KeepLiveNetUtcTime) responseObject.getResponseObject0();
                if (keepLiveNetUtcTime != null) {
                    return keepLiveNetUtcTime.getNetUtcTime();
                }
                return System.currentTimeMillis() / 1000;
            }
            return System.currentTimeMillis() / 1000;
        }

        public static int setDDBUtcTime(long timestamp) {
            return PwNativeApi.nSetDynamoDBClientUTCTime(timestamp);
        }

        public static int setUserEnvInfo(String type, int memorySize, String cpuInfo) {
            return PwNativeApi.nSetUserEnvInfo(type, memorySize, cpuInfo);
        }

        public static void jniCrashTest() {
            PwNativeApi.nXmJniCrash();
        }

        public static boolean netInit(String serverIp, int port) {
            // The peer type comes from the stored init params, so this needs init params to be set
            // first.
            int peerType = AppClient.getInstance().getParamInitInfo().getPeerType();
            return PwNativeApi.nNetInit(new ParamNetInit(serverIp, port, peerType));
        }


        public static boolean noNetInit(String appKey, int netInitMaxNum) {
            if (PwMetaConfig.initAppTypeMeta(getAppContext())) {
                LogUtil.info("INIT meta config suc");
            } else {
                LogUtil.info("INIT meta config error");
            }

            PwNativeApi.nXmSysSetCallback(cbNative);
            // Event 100 is sent straight to the native callback right after it is registered.
            cbNative.onEvent(100);

            //注册NetSdk的call_back
            int registerNetSdkCallbackResult = PwNativeApi.nRegisterNetSdkCallback();
            LogUtil.info("init no net init registerCallback=" + registerNetSdkCallbackResult);

            // appKey is passed as the server address and netInitMaxNum as the port.
            boolean init_result = netInit(appKey, netInitMaxNum);
            LogUtil.info("init no net netInit=" + init_result);

            return init_result;
        }

        public static boolean netCleanUp() {
            return PwNativeApi.nNetCleanUp();
        }

        public static void release() {
            PwNativeApi.nRelease();
        }

        public static boolean ping(String ip, int port, boolean use_thread) {
            return PwNativeApi.nPing(ip, port, use_thread);
        }

        public static DdbStringResp getAppCommonConf(String confType) {

            // elapsedRealtime is monotonic, so the measured duration is not affected by wall-clock
            // changes.
            long start = SystemClock.elapsedRealtime();
            Logger3.info("[PwLog]getAppCommonConf() begin, confType = [" + confType + "]");
            DdbStringResp result = PwNativeApi.nGetAppCommonConf(confType);
            long end = SystemClock.elapsedRealtime();
            Logger3.info("[PwLog]getAppCommonConf() end, confType = [" + confType + "], resp=[" + result + "], speed time=["
                    + (end - start) + "ms].");
            // Only a result with code 0 is cached, keyed by login server code and config type; a
            // failed result leaves the earlier cached value in place.
            if (result != null && result.getResultCode() == 0) {
                AppClient client = AppClient.getInstance();
                String serverCode = client.getLoginServerCode();
                final String encodeString = GsonUtils.toJson(result);
                PwMkvSdkHelper.setAppCommonConf(serverCode, confType, encodeString);
            }
            return result;
        }

        public static String getAppCommonConfStr(String confType) {
            DdbStringResp result = getAppCommonConf(confType);
            return DdbStringResp.getResultString(result);
        }

        public static byte[] aesDecrypt(byte[] key, int keyLength, String iv) {
            return PwNativeApi.nAesDecrypt(key, keyLength, iv);
        }

        public static void globalInitDynamoDBClient(String serverCode) {
            // Any server code other than "sh", compared ignoring case, selects the production
            // config, and so does a null server code.
            boolean isProductionSo = !TextUtil2.isEqualIgnoreCase(serverCode, "sh");
            PwSysDynamoDBConfig pwsysDynamoDBConfig = PwNativeApi.nGetPwSysDynamoDBConfig(isProductionSo);
            String encodeKey = pwsysDynamoDBConfig.getSoKey();
            String encodeId = pwsysDynamoDBConfig.getAccessKeyId();
            String encodeSecret = pwsysDynamoDBConfig.getSecretAccessKey();
            StringBuffer soInfos = new StringBuffer();
            soInfos.append("so:");
            // Only the first six characters of each encoded value reach the log, so the full
            // values are never written out.
            if (encodeKey != null && encodeKey.length() > 6) {
                soInfos.append(encodeKey.substring(0, 6));
            }
            soInfos.append(",");

            soInfos.append("acc=");
            if (encodeId != null && encodeId.length() >= 6) {
                soInfos.append(encodeId.substring(0, 6));
            }
            soInfos.append(",");

            soInfos.append("sec=");
            if (encodeSecret != null && encodeSecret.length() >= 6) {
                soInfos.append(encodeSecret.substring(0, 6));
            }
            LogUtil.info("globalInitDynamoDBClient:" + soInfos);
            // The AES key is derived from the fixed prefix plus the encoded key from the native
            // config, and both credentials are decrypted with that same key.
            String key = "DDB_KEY_SALT_PLACEHOLDER" + encodeKey;
            key = CryptoUtil.md5Iterate(key);
            String accessKeyId = CryptoUtil.aesDecrypt(encodeId, key);
            String secretAccessKey = CryptoUtil.aesDecrypt(encodeSecret, key);
            // If either credential decrypts to blank, the DynamoDB client is left uninitialized
            // and nothing more is logged.
            if (TextUtil2.isBlank(accessKeyId) || TextUtil2.isBlank(secretAccessKey)) {
                return;
            }
            LogUtil.info("globalInitDynamoDBClient:serverCode=" + serverCode);
            // The DynamoDB region follows the server code, so switching server codes also moves
            // the DynamoDB client.
            String ddbRegion = PwMapServerCode2DDBRegion.getDDBRegionByServerCode(serverCode);
            LogUtil.info("globalInitDynamoDBClient:ddbRegion=" + ddbRegion);
            PwNativeApi.nGlobalInitDynamoDBClient(ddbRegion, accessKeyId, secretAccessKey);
            LogUtil.info("globalInitDynamoDBClient:End");
        }

        /**
         * Compares the server's dot-separated version with the local one, segment by segment. For
         * example, server "1.2.10" against local "1.2.9" gives true, because 10 > 9 numerically.
         * "version" must not be null.
         */
        public static boolean appUpgrade(int appCode, final String version) {
            String appVersion = PwNativeApi.nGetAppVersion(appCode);
            // No version from the server, or a blank one, means no upgrade.
            if (TextUtil2.isBlank(appVersion)) {
                return false;
            }
            String[] serverVersion = appVersion.split("\\.");
            String[] localVersion = version.split("\\.");
            int server_l = serverVersion.length;
            int local_l = localVersion.length;

            int min_len = Math.min(server_l, local_l);

            for (int i = 0; i < min_len; i++) {
                String server = serverVersion[i];
                String local = localVersion[i];

                // A segment that does not parse as an int, such as "2a", is compared by character
                // codes instead. For example, "2a" against "2b" gives false.
                try {
                    int server_num = Integer.parseInt(server);
                    int local_num = Integer.parseInt(local);
                    if (server_num > local_num) {
                        return true;
                    } else if (server_num < local_num) {
                        return false;
                    }
                } catch (Exception e) {
                    int compareTo = compareTo(server, local);
                    if (compareTo > 0) {
                        return true;
                    } else if (compareTo < 0) {
                        return false;
                    }
                }
            }

            // When every shared segment is equal, only a longer server version counts as newer.
            // For example, "1.2.0" against "1.2" gives true, while "1.2" against "1.2.0" gives
            // false.
            return server_l > local_l;
        }

        /**
         * Orders by the first differing char code, then by length, as String.compareTo does. For
         * example, "10b" against "9a" is negative because '1' < '9', and "ab" against "abc" gives
         * -1.
         */
        public static int compareTo(String server, String local) {
            int ll = server.length();
            int lv = local.length();
            int k = 0;
            int lim = Math.min(ll, lv);
            char[] value_1 = server.toCharArray();
            char[] value_2 = local.toCharArray();

            while (k < lim) {
                char c1 = value_1[k];
                char c2 = value_2[k];
                if (c1 != c2) {
                    return c1 - c2;
                }
                k++;
            }
            return ll - lv;
        }
    }
}
