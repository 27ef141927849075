/*
 * Keeps one process-wide client that holds the SDK init parameters, the server address the SDK
 * last initialised with, the SDK state flag and the account and device clients. Startup runs
 * initSdkParam, then toPingWithConfServerIp, which picks a server IP by falling from a cached
 * address to a freshly resolved one to a configured one and pings it, moving to the next kind when
 * the ping fails. toInitSdkWithSyncState then runs netInit and sets currSdkState to 1 on success.
 * Once the SDK state is 1 and the account is logged in, reConnectMgrServer starts an RxJava timer
 * chain that calls connectMgr and retries at a fixed delay until it succeeds, is cancelled, or
 * either condition is lost.
 */
package com.pw.sdk.android.init;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP2;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.android.util.commonutil.HomeVAppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountType;
import com.pw.sdk.pwsdkmodel.model.server.PwProductListInfo;
import com.pw.sdk.pwsdkmodel.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.pwsdkmodel.model.server.PwWebEventInfo;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 全局管理，参数初始化、SDK初始化、账号服务客户端、设备服务客户端。
 *
 */
public class AppClient {
    static final String TAG = "AppClient";
    /**
     * Volatile so that a thread reading a non-null instance without the lock in getInstance also
     * sees the object fully built.
     */
    static volatile AppClient instance;
    @NonNull
    private final AccountClient mAccountClient;
    /**
     * Subscription of the pending mgr connect timer; each timerConnectMgrServer call disposes the
     * previous one before storing the new one.
     */
    Disposable mConnectMgrDisposable;
    @NonNull
    private final DeviceClient mDeviceClient;
    @NonNull
    private final AppServerHelper mAppServerHelper;
    /**
     * True while a connect timer chain is active. reConnectMgrServer returns early when it is set,
     * and the retry path reads it under the object lock so the chain stops rescheduling once
     * cancelConnectMgr clears it.
     */
    private volatile boolean mIsConnectingMgrFlag = false;
    /**
     * Set as the constructor's last step; reConnectMgrServer cancels instead of connecting while
     * it is false.
     */
    private volatile boolean mIsConstructComplete = false;
    /**
     * Replaced by a clone in initSdkParam; its region code is overwritten by
     * toInitSdkWithSyncState after each successful netInit.
     */
    @NonNull
    private ParamInit mParamInit = new ParamInit(); // 非空、并且最新标识来自入参
    /**
     * Sdk初始化状态: 0 未就绪 / 1 成功
     */
    private int currSdkState = 0;
    /**
     * Read by getAccountPswMd5AuthCode only outside local mode; stays null until
     * setAccountPswMd5AuthCode is called.
     */
    String accountPswMd5AuthCode;
    /**
     * Written only by a successful toInitSdkWithSyncState, so the getInitSdk* getters and the
     * getLogin* wrappers report the address the SDK actually initialised with.
     */
    PwSdkUseServerIpInfo sdkUseServerIpInfo = new PwSdkUseServerIpInfo();
    /**
     * Cache of resolved addresses keyed by server code. A failed resolve stores an empty string,
     * but the type-1 lookup treats empty as a miss, so the next call resolves again.
     * ConcurrentHashMap rejects null keys, so a null server code throws here.
     */
    @NonNull
    private final ConcurrentHashMap<String, String> serverCodeInet4IpMap = new ConcurrentHashMap<>();

    private AppClient() {
        mAppServerHelper = new AppServerHelper();
        mAccountClient = AccountClient.getInstance();
        mDeviceClient = new DeviceClient();
        mIsConstructComplete = true;
    }

    /**
     * @return AppClient 单例
     */
    @NonNull
    public static AppClient getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppClient.class) {
                if (instance == null) {
                    instance = new AppClient();
                }
            }
        }
        return instance;
    }

    /**
     * @param tag cancelConnectMgr 调用点 tag
     */
    public synchronized void cancelConnectMgr(@NonNull String tag) {
        // Holds the same monitor as the retry block in timerConnectMgrServer. A cancel either runs
        // before that block reads the flag, so the chain stops, or after it reschedules, in which
        // case the new timer is disposed here.
        Logger3.info("AppClient"
                + " cancelConnectMgr - tag: " + tag);
        mIsConnectingMgrFlag = false;
        // Resets the retry counter so the next chain started by reConnectMgrServer logs from 1
        // again.
        connectMgrCount = 0;
        disposeConnectMgrServer();
    }


    public void checkUpdateLoadConfAsyncAfterLogin() {
        Logger3.info("AppClient [accountOperate]checkUpdateLoadConfAsyncAfterLogin"
                + " - call, currSdkState: " + currSdkState);
        // Runs on a background thread, so the caller returns before any config is loaded. The
        // helper calls run in this order: net type IP, region server code, region server IP, net
        // type IP load, product list.
        ThreadExecUtil.executeBackground("checkUpdateLoadConfAsyncAfterLogin", new Runnable() {
            @Override
            public void run() {
                getAppServerHelper().updateAppNetTypeIp();
                getAppServerHelper().implCheckLoadConfRegionServerCode(true);
                getAppServerHelper().implCheckLoadConfRegionServerIp(true);
                getAppServerHelper().implCheckLoadConfNetTypeIp(true);
                getAppServerHelper().implCheckLoadConfProductListInfo();
            }
        });
    }

    // ########################################## connectMgr ##########################################

    private int connectMgrCount;

    /**
     * Does nothing when no timer was ever scheduled or the current one is already disposed.
     */
    public void disposeConnectMgrServer() {
        if (mConnectMgrDisposable != null
                && !mConnectMgrDisposable.isDisposed()) {
            mConnectMgrDisposable.dispose();
        }
    }

    @NonNull
    public AccountClient getAccountClient() {
        return mAccountClient;
    }

    @NonNull
    public ParamLogin getAccountParamLogin() {
        return getAccountClient().getParamLogin();
    }

    public String getAccountPswMd5AuthCode() {
        // Local mode takes its auth code from AccountClient's static local value instead of the
        // stored field.
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return AccountClient.getLocalUserAuthCode();
        } else {
            return accountPswMd5AuthCode;
        }
    }

    @NonNull
    public AppServerHelper getAppServerHelper() {
        return mAppServerHelper;
    }

    /**
     * Always returns an empty string.
     */
    public String getConfPartnerKey() { return ""; }

    @NonNull
    public String getConfigLoginServerIp(@NonNull String serverCode) {
        return mAppServerHelper.getServerIpProvider().getLoginServerIp(serverCode);
    }

    @NonNull
    public String getConfigServerCode(@NonNull String regionCode) {
        return mAppServerHelper.getCountryRegionProvider().getServerCode(regionCode);
    }

    @NonNull
    public DeviceClient getDeviceClient() {
        return mDeviceClient;
    }

    public String getGooglePayProductList() {
        // Loads the product list config on the caller's thread. A null or empty dataJsonStr comes
        // back as "" rather than null.
        PwProductListInfo productListInfo = mAppServerHelper.implCheckLoadConfProductListInfo();
        Logger3.info("AppClient [accountOperate]getGooglePayProductList"
                + " - productListInfo: " + productListInfo);
        if (TextUtils.isEmpty(productListInfo.dataJsonStr)) {
            return "";
        } else {
            return productListInfo.dataJsonStr;
        }
    }

    /**
     * @return LoginRegionCode or Empty
     */
    public String getInitSdkRegionCode() {
        // Reflects only the last successful netInit. A failed netInit leaves the previous values
        // in place.
        return sdkUseServerIpInfo.regionCode;
    }

    public String getInitSdkServerCode() {
        return sdkUseServerIpInfo.serverCode;
    }

    @NonNull
    public String getInitSdkServerIp() {
        return sdkUseServerIpInfo.serverIp;
    }

    public int getLatestLoginUserId() {
        int userId;
        // A live session with a positive id wins. Otherwise the id comes from the last stored
        // login response for the current app version code, and 0 is returned when none is stored.
        // For example, before any login with a stored response for user 42, this returns 42.
        if (getAccountClient().isLoginStateOk()
                && getUserId() > 0) { // 登录服务器之后
            userId = getUserId();
        } else {
            PwAccountLoginRsp accountLoginResp = PwMkvSdkHelper.getLatestAccountLoginResp(
                    GlobalBuildConfig.getAppVersionCode());
            Logger3.info("AppClient getLatestLoginUserId"
                    + " - accountLoginResp: " + accountLoginResp);
            if (accountLoginResp != null) { // 登录服务器之前
                userId = accountLoginResp.getUserId();
            } else {
                userId = 0;
            }
        }
        Logger3.info("AppClient getLatestLoginUserId"
                + " - userId: " + userId);
        return userId;
    }

    @NonNull
    public String getLatestLoginUserName() {
        String userName;
        // Same source order as getLatestLoginUserId. A missing response or a null name is turned
        // into "" so the @NonNull contract holds.
        if (getAccountClient().isLoginStateOk()
                && getUserId() > 0) { // 登录服务器之后
            userName = getUserName();
        } else {
            PwAccountLoginRsp accountLoginResp = PwMkvSdkHelper.getLatestAccountLoginResp(
                    GlobalBuildConfig.getAppVersionCode());
            if (accountLoginResp != null) { // 登录服务器之前
                userName = accountLoginResp.getUserNameNoPrefix();
            } else {
                userName = null;
            }
        }
        if (userName == null) {
            userName = "";
        }
        Logger3.info("AppClientgetLatestLoginUserName"
                + " - userName: " + userName);
        return userName;
    }

    /**
     * @return SDK初始化所用ServerIp对应的地区代码
     */
    @NonNull
    public String getLoginRegionCode() {
        return getInitSdkRegionCode();
    }

    public String getLoginRegionWebServerIp() {
        return mAppServerHelper.getServerIpProvider().getWebServerIp(getLoginRegionCode());
    }

    /**
     * @return 账号登录响应中的 mgrIp
     */
    public int getLoginRespMgrIp() {
        // Reads the mgr IP from the account client's current login response as an int, not as a
        // text address.
        return mAccountClient.getAccountLoginResp().getMgrIp();
    }

    public String getLoginRespUserName() {
        return mAccountClient.getAccountLoginResp().getUserName();
    }

    public String getLoginServerCode() {
        return getInitSdkServerCode();
    }

    public String getLoginServerIp() {
        return getInitSdkServerIp();
    }

    /**
     * 当前app服务网络类型
     */
    public int getNetType() {
        return mAppServerHelper.getAppNetType();
    }

    @NonNull
    public ParamInit getParamInitInfo() {
        return mParamInit;
    }

    /**
     * @return LoginServerCode or Empty
     */
    public String getSdkConnectedServerCode() {
        return getInitSdkServerCode();
    }

    @NonNull
    public PwSdkUseServerIpInfo getSdkServerIp(@NonNull String severCode,
                                               int startServerIpType) {
        // The log tag says initSdkParam, but the lines are written from this method.
        Logger3.info("AppClient [accountOperate]initSdkParam"
                + " - severCode: " + severCode
                + ", startServerIpType: " + startServerIpType);

        // Tries address kinds in order starting at startServerIpType: 0 or 1 is the cached
        // address, 2 is a fresh resolve, 3 is the configured login IP. For example, start 0 with
        // no cache falls to 2, a failed resolve falls to 3, and an empty config IP falls through
        // to the error log. Any other start value skips every block.
        PwSdkUseServerIpInfo useServerIpInfo = new PwSdkUseServerIpInfo();
        // 1: 缓存的 Inet4Ip
        if (startServerIpType == 0
                || startServerIpType == 1) {
            String cacheInet4Ip = serverCodeInet4IpMap.get(severCode);
            if (!TextUtils.isEmpty(cacheInet4Ip)) {
                useServerIpInfo.update(1, severCode, cacheInet4Ip);
                Logger3.info("AppClient [accountOperate]initSdkParam"
                        + " - use CacheInet4Ip: " + cacheInet4Ip);
                return useServerIpInfo;
            }
            // Falls through to the resolve step when the cache has nothing usable.
            startServerIpType = 2; // 直接向后执行到下一种
        }

        // 2: 解析得到的 Inet4Ip
        if (startServerIpType == 2) {
            String parseInet4Ip = BizIpUtil.getServerInetAddress(severCode);
            Logger3.info("AppClient [accountOperate]initSdkParam"
                    + " - parseInet4Ip: " + parseInet4Ip);
            if (!TextUtils.isEmpty(parseInet4Ip)) {
                // Caches the resolved address so a later call starting at type 0 or 1 can skip the
                // lookup.
                serverCodeInet4IpMap.put(severCode, parseInet4Ip);
                useServerIpInfo.update(2, severCode, parseInet4Ip);
                Logger3.info("AppClient [accountOperate]initSdkParam"
                        + " - use ParseInet4Ip: " + parseInet4Ip);
                return useServerIpInfo;
            }
            // Records the failed resolve as an empty entry before falling through to the
            // configured IP.
            serverCodeInet4IpMap.put(severCode, "");
            startServerIpType = 3; // 直接向后执行到下一种
        }

        // 3: 配置的登录服务器 Ip
        if (startServerIpType == 3) {
            String confServerIp = mAppServerHelper.getServerIpProvider().getLoginServerIp(severCode);
            Logger3.info("AppClient [accountOperate]initSdkParam"
                    + " - get confServerIp: " + confServerIp);
            if (!TextUtils.isEmpty(confServerIp)) {
                useServerIpInfo.update(3, severCode, confServerIp);
                Logger3.info("AppClient [accountOperate]initSdkParam"
                        + " - use ConfIp: " + confServerIp);
                return useServerIpInfo;
            }
        }
        Logger3.error("AppClient [accountOperate]initSdkParam"
                + " - serverIp is empty, LOGIC ERROR");

        // When every kind failed, this object was never updated, so its serverIp holds whatever a
        // new PwSdkUseServerIpInfo starts with.
        return useServerIpInfo;
    }

    public int getSdkState() {
        return currSdkState;
    }

    public String getTriggerWebEventsConfig() {
        PwWebEventInfo webEventInfo = mAppServerHelper.implCheckLoadConfWebEventInfo();
        Logger3.info("AppClient [accountOperate]getTriggerWebEventsConfig"
                + " - webEventInfo: " + webEventInfo);
        if (TextUtils.isEmpty(webEventInfo.dataJsonStr)) {
            return "";
        } else {
            return webEventInfo.dataJsonStr;
        }
    }

    /**
     * @return 0 / user id
     * @deprecated 不要随意使用，判断需要 getUserNameType()
     */
    @Deprecated
    public int getUserId() {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return AccountClient.getLocalUserId();
        } else {
            return mAccountClient.getUserId();
        }
    }

    /**
     * @return user name or Null
     * @deprecated 不要随意使用，判断需要 getUserNameType()
     */
    @Deprecated
    public String getUserName() {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return AccountClient.getLocalUserName();
        } else {
            return mAccountClient.getAccountLoginResp().getUserNameNoPrefix();
        }
    }

    /**
     * @return 账号类型
     */
    @PwAccountType
    public int getUserNameType() {
        return mAccountClient.getAccountLoginResp().getUserNameType();
    }

    public String getUserServerName() {
        String userServer;
        // A transferred account takes its name from the stored current user info and formats it
        // with HomeVAppTypeUtils. Any other account formats getUserName with AppTypeUtils.
        if (G1Storage.getInstance().getExtraAppConfig().isCurrentUserTransferedAccount()) {
            userServer = HomeVAppTypeUtils.toPlatformUsername(G1Storage.getInstance().getCurrentUserInfo().getAccountInfo().getUserName());
        } else {
            userServer = AppTypeUtils.toPlatformUsername(getUserName());
        }
        Logger3.info("AppClient getUserServerName: " + userServer);
        return userServer;
    }

    @NonNull
    public String getWebBigdataServerIp(String regionCode) {
        return mAppServerHelper.getServerIpProvider().getWebBigdataServerIp(regionCode);
    }

    @NonNull
    public String getWebGatewayServerIp(String regionCode) {
        // Adds a trailing slash only when one is missing, so "host/api" becomes "host/api/" and
        // "host/api/" is left as is. A null address is returned unchanged.
        String gatewayIp = mAppServerHelper.getServerIpProvider().getWebGatewayServerIp(regionCode);
        String lastChar = "/";
        if (gatewayIp != null && !gatewayIp.endsWith(lastChar)) {
            gatewayIp = gatewayIp + lastChar;
        }
        return gatewayIp;
    }

    /**
     * @param appKey            : 工具配置的应用密钥id
     * @param appId             : 从开发平台的应用界面上获取
     * @param initRegionCode    : 指定登录服务器代码
     * @param customLoginIp     : 自定义个人服务器
     * @param userKey           : 账号id
     * @param userSecretKey     : 账号密钥
     * @param netInit                : 是否需要 netInit 连接 代码
     * @param loginTimeout      : 登录超时时间
     * @param appServerLogLevel : app服务器网络请求输出日志的级别
     */
    public void initSdkParam(String appKey, int appId,
                             String initRegionCode, String customLoginIp,
                             String userKey, String userSecretKey,
                             int netInit, int loginTimeout,
                             int appServerLogLevel) {
        // customLoginIp does not go into ParamInit; it is handed to the server helper below, where
        // toPingWithConfServerIp reads it back.
        ParamInit paramInit = new ParamInit(appKey, appId,
                userKey, userSecretKey,
                netInit, loginTimeout, null,
                appServerLogLevel, initRegionCode);
        // Resets the state to 0 so reConnectMgrServer and the connect timer refuse to connect
        // until a new netInit succeeds.
        currSdkState = 0;
        mParamInit = paramInit.clone();
        mAppServerHelper.setAppId(appId);
        mAppServerHelper.setCustomLoginServerIp(customLoginIp);
        // Loads the region server code config and then the region server IP config on the caller's
        // thread, passing false where the background path passes true.
        mAppServerHelper.implCheckLoadConfRegionServerCode(false);
        mAppServerHelper.implCheckLoadConfRegionServerIp(false);
        Logger3.info("AppClient [accountOperate]initSdkParam"
                + " - regionCode: " + initRegionCode
                + ", mParamInit: " + mParamInit);
    }

    /**
     * Compares the server code of the last successful init with a fixed code literal.
     */
    public boolean isSdkConnectToCn() {
        return TextUtils.equals(
                "sh",
                getInitSdkServerCode());
    }

    public boolean isSdkStateOk() {
        return currSdkState == 1;
    }

    public int matchConfNetType(String netType) {
        return mAppServerHelper.getNetTypeProvider().matchNetType(netType);
    }

    /**
     * 重新连接 mgr 服务
     */
    public void reConnectMgrServer() {

        Logger3.info("AppClient reConnectMgrServer"
                + " - currSdkState: " + currSdkState
                + ", isDevConnectingMgrFlag: " + mIsConnectingMgrFlag
                + ", isConstructComplete: " + mIsConstructComplete
                + ", isLoginStateOk: " + mAccountClient.isLoginStateOk());

        // The do-while(false) lets each failed precondition break to one shared cancel path. An
        // already-active chain returns instead, so its timer keeps running and the counter is left
        // alone.
        boolean cancel = false;
        String cancelTag = "";
        do {
            if (!mIsConstructComplete) {
                cancel = true;
                cancelTag = "reConnectMgrServer - isConstructComplete is false";
                break;
            }
            if (currSdkState != 1) {
                cancel = true;
                cancelTag = "reConnectMgrServer - netSdkState is not Ok";
                Logger3.warn("AppClient reConnectMgrServer"
                        + " - netSdkState is not Ok.");
                break;
            }
            if (!mAccountClient.isLoginStateOk()) {
                cancel = true;
                cancelTag = "reConnectMgrServer - cur not connectMgr state";
                Logger3.warn("AppClient reConnectMgrServer"
                        + " - cur not connectMgr state.");
                break;
            }
            if (mIsConnectingMgrFlag) {
                Logger3.warn("AppClient reConnectMgrServer"
                        + " - isDevConnectingMgrFlag is true.");
                return;
            }
        } while (false);
        if (cancel) {
            cancelConnectMgr(cancelTag);
        } else {
            // The counter restarts at 1, and the first attempt waits one second.
            connectMgrCount = 1; // 此条件判断会置顶为1
            timerConnectMgrServer(1);
        }
    }

    public void setAccountPswMd5AuthCode(String accountPswMd5AuthCode) {
        this.accountPswMd5AuthCode = accountPswMd5AuthCode;
    }

    /**
     * @param userId 粗暴设置userId
     * @deprecated 不要随意使用
     */
    @Deprecated
    public void setUserId(int userId) {
        mAccountClient.setUserId(userId);
    }

    public void timerConnectMgrServer(final long delaySeconds) {

        // The flag is set before the old timer is disposed, so a concurrent reConnectMgrServer
        // sees the chain as active while it is being replaced.
        mIsConnectingMgrFlag = true;
        disposeConnectMgrServer();

        // 延迟 delaySeconds 秒后尝试连接，失败则以相同延迟重试
        mConnectMgrDisposable =
                Observable.timer(delaySeconds,
                        TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Throwable {
                                // The conditions are checked again when the timer fires, because
                                // the SDK state or the login may have changed during the delay.
                                if (currSdkState == 1
                                        && mAccountClient.isLoginStateOk()) {

                                    // Blocking connect on the io thread; its boolean decides
                                    // between notifying and retrying.
                                    boolean b = mDeviceClient.connectMgr();
                                    if (b) { // 连上时通知业务
                                        // Cancels first, which clears the flag and disposes this
                                        // timer, and then raises event 13 on the native callback.
                                        cancelConnectMgr("timerConnectMgrServer - connectMgr SUCCESS");
                                        PwSdk.getCbNative().onEvent(13);
                                    } else { // 下一次尝试
                                        Logger3.warn("AppClient timerConnectMgrServer"
                                                + " - connectMgr FAIL to retry, connectMgrCount: "
                                                + connectMgrCount);
                                        // Same monitor as cancelConnectMgr, so a cancel that
                                        // arrived during connectMgr stops the retry here.
                                        synchronized (AppClient.this) {
                                            if (!mIsConnectingMgrFlag) {
                                                return;
                                            }
                                            // The counter only feeds the retry log; it sets no
                                            // limit on attempts.
                                            connectMgrCount++;
                                            timerConnectMgrServer(delaySeconds);
                                        }
                                    }

                                } else {
                                    Logger3.warn("AppClient timerConnectMgrServer"
                                            + " - netSdkState is not Ok or account is not connectMgr.");
                                    cancelConnectMgr("timerConnectMgrServer - cancel"
                                            + ", currSdkState=" + currSdkState
                                            + ", isLoginStateOk=" + mAccountClient.isLoginStateOk());
                                }
                            }
                        });
    }

    public boolean toInitSdkWithSyncState(@NonNull PwSdkUseServerIpInfo useServerIpInfo) {
        boolean initSdkResult;
        // Fixed timeout value passed straight to netInit together with the chosen server IP.
        int connectTimeout = 3999;
        initSdkResult = PwSdk.PwModuleSystem.netInit(
                useServerIpInfo.serverIp
                , connectTimeout);

        String initSdkLogFormat = "AppClient [accountOperate]toInitSdkWithSyncState"
                + " - result: %b, useServerIpInfo: %s";
        String initSdkLogMsg = String.format(initSdkLogFormat, initSdkResult, useServerIpInfo);
        Logger3.info(initSdkLogMsg);

        if (initSdkResult) {
            // On success the state becomes 1 and the used address and region are copied into the
            // shared fields. A failure only resets the state and keeps the previous address.
            updateSdkState(1);
            sdkUseServerIpInfo.update(useServerIpInfo.useServerIpType,
                    useServerIpInfo.regionCode, useServerIpInfo.serverCode,
                    useServerIpInfo.serverIp);
            mParamInit.setRegionCode(useServerIpInfo.regionCode);
        } else {
            updateSdkState(0);
        }

        return initSdkResult;
    }

    public void toPingWithConfServerIp(@NonNull final String initRegionCode,
                                       int startServerIpType,
                                       @NonNull final ICallbackP2<Boolean, PwSdkUseServerIpInfo> callback) {

        do {

            // For region code "CN", the app net type IP is refreshed on the caller's thread before
            // the server code is looked up.
            if ("CN".equals(initRegionCode)) {
                getAppServerHelper().updateAppNetTypeIp();
                Logger3.info("[AppClient][accountOperate]toPingWithConfServerIp()"
                        + " updateAppNetTypeIp, regionCode=[" + initRegionCode + "].");
            }

            String serverCode = mAppServerHelper.getCountryRegionProvider().getServerCode(initRegionCode);
            String customIp = mAppServerHelper.getServerIpProvider().getCustomLoginServerIp();
            Logger3.info("[AppClient][accountOperate]toPingWithConfServerIp 2"
                    + " - regionCode: " + initRegionCode
                    + ", startServerIpType: " + startServerIpType
                    + ", serverCode: " + serverCode
                    + ", customIp: " + customIp);

            // Maps the region to a server code and reads any custom login IP, then hands both to
            // the server-code overload.
            toPingWithConfServerIp(serverCode, customIp, startServerIpType, callback);

        } while (false);
    }

    public void updateSdkState(int state) {
        Logger3.info("AppClient [accountOperate]updateSdkState"
                + " - state: " + state);
        currSdkState = state;
    }

    /**
     * A non-empty customIp is reported as a success of type 3 without being pinged. Otherwise the
     * method pings the chosen address and, on failure, calls itself with the next type. The
     * max-type check ends that recursion.
     */
    public void toPingWithConfServerIp(@NonNull final String serverCode,
                                       final String customIp,
                                       int startServerIpType,
                                       @NonNull final ICallbackP2<Boolean, PwSdkUseServerIpInfo> callback) {
        do {

            Logger3.info("AppClient [accountOperate]toPingWithConfServerIp 0"
                    + " - serverCode: " + serverCode
                    + ", startServerIpType: " + startServerIpType
                    + ", customIp: " + customIp);

            if (!TextUtils.isEmpty(customIp)) {
                String serverCommandMgrIp;
                // A custom IP starting with "192.168" is also used as the command server; any
                // other custom IP uses the fixed address.
                if (customIp.startsWith("192.168")) { // 局域网自定义ip直接作为命令服务器
                    serverCommandMgrIp = customIp;
                } else {
                    serverCommandMgrIp = "203.0.113.10";
                }
                // The native server init always runs before the callback, with the same fixed port
                // value on both branches.
                PwNativeApi.nNvcServerInit(serverCommandMgrIp, 19032);
                PwSdkUseServerIpInfo useServerIpInfo = new PwSdkUseServerIpInfo();
                useServerIpInfo.update(3,
                        serverCode, customIp);
                Logger3.info("AppClient [accountOperate]toPingWithConfServerIp 0"
                        + " - customIp pingResult: true"
                        + ", useServerIpInfo: " + useServerIpInfo);
                callback.onCallback(true, useServerIpInfo);

            } else {

                PwNativeApi.nNvcServerInit("203.0.113.10", 19032);
                // Once the start type reaches the maximum, the callback gets false with a null
                // info, so callers must handle null.
                if (PwSdkUseServerIpInfo.isTryUseServerIpTypeMax(startServerIpType)) {
                    Logger3.warn("AppClient [accountOperate]toPingWithConfServerIp 0"
                            + " - startServerIpType is Max");
                    callback.onCallback(false, null); // 阻止
                    break; // 不再向后执行
                }
                PwSdkUseServerIpInfo useServerIpInfo = getSdkServerIp(serverCode, startServerIpType);
                // Pings the chosen IP with the arguments 3 and false. The boolean result decides
                // between reporting success and trying the next address kind.
                boolean pingResult = PwSdk.PwModuleSystem.ping(
                        useServerIpInfo.serverIp, 3,
                        false);
                Logger3.info("AppClient [accountOperate]toPingWithConfServerIp 0"
                        + " - pingResult: " + pingResult
                        + ", useServerIpInfo: " + useServerIpInfo);
                if (!pingResult) { // ping 失败时换下一种服务器 Ip 类型重试
                    // Moves to the address kind after the one just used. For example, a failed
                    // ping on the cached address (type 1) retries from type 2.
                    useServerIpInfo.selfIncreaseUseServerType();
                    // customIp is passed as empty so the recursive call stays on the ping path and
                    // never takes the custom-IP branch.
                    toPingWithConfServerIp(serverCode, "", useServerIpInfo.useServerIpType, callback);
                } else {
                    Logger3.info("AppClient [accountOperate]toPingWithConfServerIp 0"
                            + " - SUCCESS");
                    callback.onCallback(true, useServerIpInfo);
                }
            }
        } while (false);
    }
}
