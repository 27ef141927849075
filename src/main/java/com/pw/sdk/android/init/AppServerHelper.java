/*
 * Loads and caches the SDK's remote configuration through three config providers: one for
 * country-to-server mapping, one for network type and one for server IPs. Each impl-check step
 * fetches a config by its provider's type name and hands the response to that provider. The
 * server-IP step also publishes a gateway base URL for ZhiHuiShuServerRequest and stores it in the
 * app config cache. Product list and web event info are loaded local-first: a fresh MMKV copy is
 * returned as is, otherwise the server is asked and a non-empty answer is saved, with a stale
 * local copy as the last fallback. The network type comes from resolving a fixed hostname and
 * matching the address against the net-type config.
 */
package com.pw.sdk.android.init;

import app.log.LogUtil;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.model.server.PwProductListInfo;
import com.pw.sdk.pwsdkmodel.model.server.PwServerInfoBase;
import com.pw.sdk.pwsdkmodel.model.server.PwWebEventInfo;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AppServerHelper {
    public static final String TAG = "AppServerHelper";

    /**
     * Prefix of the MMKV key for the cached product list, with the app id appended: appId 5 is
     * stored under local_key_product_list_5, so each app id keeps its own copy.
     */
    static final String LOCAL_KEY_PRODUCT_LIST = "local_key_product_list_";
    /**
     * One MMKV key for the cached web events, shared by all app ids.
     */
    static final String LOCAL_KEY_WEB_EVENTS = "local_key_web_events";

    //默认值为0，可通过{@link #setAppId(int)}方法设置
    int appId;

    /**
     * The helper creates each of the three providers once, and the getters return those same
     * instances, so remote updates applied here are seen by any caller holding them.
     */
    private final CountryRegionProvider mCountryRegionProvider = new CountryRegionProvider();

    @NonNull
    private final NetTypeProvider mNetTypeProvider = new NetTypeProvider();
    private final ServerIpProvider mServerIpProvider = new ServerIpProvider();

    /**
     * 本地数据的保留天数
     */
    public static final long LOCAL_DATA_KEEP_DAYS = 7;

    /**
     * Last address the test hostname resolved to. It stays null until a resolve succeeds and keeps
     * its old value when a later resolve fails or times out.
     */
    private String mNetTypeDnsAddress = null;
    /**
     * Only the address this name resolves to matters here; it decides the network type, and no
     * request is sent to the host.
     */
    public static final String NET_TYPE_DNS_TEST_URL = "isp-test.example";

    /**
     * 返回当前DNS解析地址匹配的网络类型
     */
    public int getAppNetType(){
        // Uses the cached address and does no lookup, so this returns 0 until updateAppNetTypeIp
        // has succeeded at least once.
        return mNetTypeProvider.matchNetType(mNetTypeDnsAddress);
    }

    @NonNull
    public CountryRegionProvider getCountryRegionProvider() {
        return mCountryRegionProvider;
    }

    @NonNull
    public NetTypeProvider getNetTypeProvider() {
        return mNetTypeProvider;
    }

    @NonNull
    public ServerIpProvider getServerIpProvider() {
        return mServerIpProvider;
    }

    /**
     * 检测应用的网络IP类型
     */
    public boolean updateAppNetTypeIp(){
        // Blocks the caller for up to about 10 seconds. Returns true only when the resolved
        // address matches a configured net type, that is when netType is 1, 2 or 3.
        LogUtil.info("[AppServerHelper]updateAppNetTypeIp begin.");
        long t1 = SystemClock.elapsedRealtime();
        // The lookup runs on its own thread so that future.get can put a time limit on it;
        // InetAddress.getByName itself takes no timeout.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        InetAddress ip = null;
        try {
            Future<InetAddress> future = executor.submit(new Callable<InetAddress>() {
                @Override
                public InetAddress call() throws Exception {
                    return InetAddress.getByName(NET_TYPE_DNS_TEST_URL);
                }
            });
            ip = future.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Any failure, including the 10 second timeout, an interrupt or an unknown host,
            // leaves ip null. The method then returns false and the cached address is left
            // untouched.
            LogUtil.error("[AppServerHelper]updateAppNetTypeIp fail: " + e);
        }finally {
            // shutdownNow interrupts the worker if it is still resolving after a timeout. Each
            // call builds a new executor, so no thread survives between calls.
            executor.shutdownNow();
        }
        long offsetMs = SystemClock.elapsedRealtime() - t1;
        LogUtil.info("[AppServerHelper]updateAppNetTypeIp cost time: " + offsetMs + " ms.");

        boolean needRetry = false;
        if (ip != null){
            String tempAddress = ip.getHostAddress();
            // The address is cached even when it matches no net type, and getAppNetType then
            // returns 0 for it.
            mNetTypeDnsAddress = tempAddress;
            int netType = mNetTypeProvider.matchNetType(tempAddress);
            LogUtil.info("[AppServerHelper]updateAppNetTypeIp address=["
                    + tempAddress + "], netType=[" + netType + "].");
            if (netType != 0){
                needRetry = true;
            }
        }
        return needRetry;
    }

    /**
     * 检测加载配置文件：网络类型配置
     * @param isSdkOk SDK状态是否正常
     */
    public void implCheckLoadConfNetTypeIp(boolean isSdkOk) {
        Logger3.info("[AppServerHelper]implCheckLoadConfNetTypeIp() isSdkOk=[" + isSdkOk + "].");
        // When the SDK is not ok, no config is requested and the provider keeps its current
        // config.
        if (!isSdkOk){
            return;
        }
        DdbStringResp jsonData = PwSdk.PwModuleSystem.getAppCommonConf(mNetTypeProvider.provideDdbConfigType());
        mNetTypeProvider.updateConfigFromRemote(jsonData);
    }

    /**
     * 检测加载配置文件：国家区号映射服务器代码
     * @param isSdkOk SDK状态是否正常
     */
    public void implCheckLoadConfRegionServerCode(boolean isSdkOk) {
        Logger3.info("[AppServerHelper]implCheckLoadConfRegionServerCode() isSdkOk = [" + isSdkOk + "]");
        if (!isSdkOk){
            return;
        }
        DdbStringResp jsonData = PwSdk.PwModuleSystem.getAppCommonConf(mCountryRegionProvider.provideDdbConfigType());
        mCountryRegionProvider.updateConfigFromRemote(jsonData);
    }

    /**
     * 检测加载配置文件：产品列表信息
     * @return 可能返回有数据但网络更新失败的以本地为准
     */
    @NonNull
    public PwProductListInfo implCheckLoadConfProductListInfo() {
        // Worked order: with local keep-days 3, the local copy is returned and no request is made.
        // With keep-days 7, the server is asked, and a non-empty answer is saved and returned. If
        // the server returns nothing, the expired local copy is still returned. The empty server
        // object comes back only when neither source has data.
        PwProductListInfo tempLocalInfo = loadLocalConfProductListInfo(appId);
        Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - FROM LOCAL"
                + " sourceType: " + tempLocalInfo.sourceType);
        if (!TextUtils.isEmpty(tempLocalInfo.dataJsonStr)) {
            if (!isLocalDataTimeExpire(tempLocalInfo, "PwProductListInfo")) {
                Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - LOCAL VALID");
                return tempLocalInfo;
            }
        } else {
            // Nulling an empty local copy keeps it out of the final fallback, so an empty local
            // object is never returned instead of the server result.
            tempLocalInfo = null;
        }

        PwProductListInfo tempServerInfo = requestConfProductListInfo(appId);
        if (!TextUtils.isEmpty(tempServerInfo.dataJsonStr)) {
            Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - FROM SERVER VALID, save to LOCAL");
            // The server object carries sourceType 1, which the save requires. The save keys on
            // the appId field, the same value the local load above used.
            saveProductListInfoToLocal(tempServerInfo);
            return tempServerInfo;
        }

        if (tempLocalInfo != null) {
            Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - USE TIME EXPIRE LOCAL");
            return tempLocalInfo;
        }

        Logger3.warn("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - return empty data");
        return tempServerInfo;
    }

    /**
     * 检测加载配置文件：服务器IP
     * @param isSdkOk SDK状态是否正常
     */
    @WorkerThread
    public void implCheckLoadConfRegionServerIp(boolean isSdkOk) {
        // Runs the config fetch and the storage write synchronously on the calling thread.
        Logger3.info("[AppServerHelper]implCheckLoadConfRegionServerIp() isSdkOk=[" + isSdkOk + "]");
        if (!isSdkOk){
            return;
        }
        DdbStringResp jsonData = PwSdk.PwModuleSystem.getAppCommonConf(mServerIpProvider.provideDdbConfigType());
        mServerIpProvider.updateConfigFromRemote(jsonData);
        // 保存智慧树的BaseUrl
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String zhihuishuBaseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        // baseUrl is assigned before the slash check. A null result stays null, a value without a
        // trailing slash gets one appended, and an empty string becomes "/".
        ZhiHuiShuServerRequest.baseUrl = zhihuishuBaseUrl;
        if (zhihuishuBaseUrl != null && !zhihuishuBaseUrl.endsWith("/")) {
            ZhiHuiShuServerRequest.baseUrl = ZhiHuiShuServerRequest.baseUrl + "/";
        }
        // The cache gets the value exactly as the lookup returned it, without the slash appended
        // above.
        G1Storage.getInstance().getAppConfigCache().setZhihuishuBaseUrl(zhihuishuBaseUrl);
        G1Storage.getInstance().getAppConfigCache().save();
    }

    /**
     * 检测加载配置文件：网页事件信息
     * @return 可能返回有数据但网络更新失败的以本地为准
     */
    @NonNull
    public PwWebEventInfo implCheckLoadConfWebEventInfo() {
        // Same local-first order as the product list, but it uses the single web-events key and
        // the fixed config type app_conf_12_trigger_web_events, with no app id involved.
        PwWebEventInfo tempLocalInfo = loadLocalConfWebEventInfo();
        Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - FROM LOCAL"
                + " sourceType: " + tempLocalInfo.sourceType);
        if (!TextUtils.isEmpty(tempLocalInfo.dataJsonStr)) {
            if (!isLocalDataTimeExpire(tempLocalInfo, "PwWebEventInfo")) {
                Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - LOCAL VALID");
                return tempLocalInfo;
            }
        } else {
            tempLocalInfo = null;
        }

        PwWebEventInfo tempServerInfo = requestConfWebEventInfo();
        if (!TextUtils.isEmpty(tempServerInfo.dataJsonStr)) {
            Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - FROM SERVER VALID, save to LOCAL");
            saveWebEventInfoToLocal(tempServerInfo);
            return tempServerInfo;
        }

        if (tempLocalInfo != null) {
            Logger3.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - USE TIME EXPIRE LOCAL");
            return tempLocalInfo;
        }

        Logger3.warn("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - return empty data");
        return tempServerInfo;
    }

    /**
     * Reloads nothing. It only changes the MMKV key suffix and config type used by later
     * product-list calls; with the default 0 these are suffix 0 and app_conf_4_products_plan_0.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * 指定自定义服务器IP
     */
    public void setCustomLoginServerIp(String serverIp){
        // A non-empty value overrides the configured login server for every server code until it
        // is set back to null or empty.
        mServerIpProvider.setCustomLoginServerIp(serverIp);
    }

    //------------------------------------------------------------------------------------------

    public static <T extends PwServerInfoBase> boolean isLocalDataTimeExpire(@NonNull T info, String tagName) {
        Logger3.info("AppServerHelper [accountOperate]isLocalDataTimeExpire - tag: " + tagName);
        int localDataKeepDays = info.getLocalDataKeepDays();
        // LOCAL_DATA_KEEP_DAYS is an exclusive upper bound. Keep-days 0 to 6 count as fresh and
        // return false; 7, 30 or -1 count as expired and return true. tagName is used only in the
        // log.
        if (localDataKeepDays >= 0 && localDataKeepDays < LOCAL_DATA_KEEP_DAYS) {
            return false;
        } else {
            Logger3.warn("AppServerHelper [accountOperate]isLocalDataTimeExpire - INVALID, keepDays: " + localDataKeepDays);
            return true;
        }
    }

    @NonNull
    public static PwProductListInfo loadLocalConfProductListInfo(int appId) {
        Logger3.info("AppServerHelper [accountOperate]loadLocalConfProductListInfo - appId: " + appId);
        // The method never returns null. It gives back this default object when the key is empty,
        // when parsing yields null or empty data, or when parsing throws; on success the object is
        // filled and gets sourceType 2.
        PwProductListInfo productListInfo = new PwProductListInfo();
        String jsonData = MmkvUtil.getString(LOCAL_KEY_PRODUCT_LIST + appId);
        if (TextUtils.isEmpty(jsonData)) {
            Logger3.warn("AppServerHelper [accountOperate]loadLocalConfProductListInfo - load FAILED, jsonData is empty");
            return productListInfo;
        }
        try {
            Gson gson = new Gson();
            PwProductListInfo tempInfo = gson.fromJson(jsonData, PwProductListInfo.class);
            Logger3.info("AppServerHelper [accountOperate]loadLocalConfProductListInfo - fromJson, productListInfo: " + tempInfo);
            // An entry that parses but has an empty dataJsonStr is treated like a missing one, so
            // callers can test dataJsonStr to tell a hit from a miss.
            if (tempInfo == null || TextUtils.isEmpty(tempInfo.dataJsonStr)) {
                Logger3.warn("AppServerHelper [accountOperate]loadLocalConfProductListInfo - FAILED");
                return productListInfo;
            }
            Logger3.info("AppServerHelper [accountOperate]loadLocalConfProductListInfo - SUCCESS");
            // sourceType 2 marks data read from local storage. The save methods accept only 1, so
            // an object loaded locally is never written back.
            productListInfo.sourceType = 2;
            productListInfo.update(tempInfo);
        } catch (Exception e) {
            Logger3.error("AppServerHelper [accountOperate]loadLocalConfProductListInfo - Exception: " + e);
            Logger3.warn("AppServerHelper [accountOperate]loadLocalConfProductListInfo - FAILED");
        }
        return productListInfo;
    }

    @NonNull
    public static PwWebEventInfo loadLocalConfWebEventInfo() {
        // Same steps as the product-list load, read from the one web-events key.
        PwWebEventInfo webEventInfo = new PwWebEventInfo();
        String jsonData = MmkvUtil.getString(LOCAL_KEY_WEB_EVENTS);
        if (TextUtils.isEmpty(jsonData)) {
            Logger3.warn("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - load FAILED, jsonData is empty");
            return webEventInfo;
        }
        try {
            Gson gson = new Gson();
            PwWebEventInfo tempInfo = gson.fromJson(jsonData, PwWebEventInfo.class);
            Logger3.info("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - fromJson, webEventInfo: " + tempInfo);
            if (tempInfo == null || TextUtils.isEmpty(tempInfo.dataJsonStr)) {
                Logger3.warn("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - FAILED");
                return webEventInfo;
            }
            Logger3.info("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - SUCCESS");
            webEventInfo.sourceType = 2;
            webEventInfo.update(tempInfo);
        } catch (Exception e) {
            Logger3.error("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - Exception: " + e);
            Logger3.warn("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - FAILED");
        }
        return webEventInfo;
    }

    @NonNull
    public static PwProductListInfo requestConfProductListInfo(int appId) {
        PwProductListInfo productListInfo = new PwProductListInfo();
        // The config type carries the app id, so appId 5 asks for app_conf_4_products_plan_5.
        DdbStringResp stringResp = PwSdk.PwModuleSystem.getAppCommonConf("app_conf_4_products_plan_" + appId);
        String jsonData = DdbStringResp.getResultString(stringResp);
        Logger3.info("AppServerHelper [accountOperate]requestConfProductListInfo - getAppCommonConf(app_conf_4_products_plan_)"
                + ", appId: " + appId + ", jsonData: " + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            Logger3.warn("AppServerHelper [accountOperate]requestConfProductListInfo - request FAILED");
            return productListInfo;
        }
        Logger3.info("AppServerHelper [accountOperate]requestConfProductListInfo - SUCCESS");
        productListInfo.appId = appId;
        // sourceType 1 marks server data and is the only value the save methods accept.
        productListInfo.sourceType = 1;
        productListInfo.dataJsonStr = jsonData;
        return productListInfo;
    }

    @NonNull
    public static PwWebEventInfo requestConfWebEventInfo() {
        PwWebEventInfo webEventInfo = new PwWebEventInfo();
        // Fixed config type, independent of the app id.
        DdbStringResp stringResp = PwSdk.PwModuleSystem.getAppCommonConf("app_conf_12_trigger_web_events");
        String jsonData = DdbStringResp.getResultString(stringResp);
        Logger3.info("AppServerHelper [accountOperate]requestConfWebEventInfo - getAppCommonConf(app_conf_4_products_plan_)"
                + ", jsonData: " + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            Logger3.warn("AppServerHelper [accountOperate]requestConfWebEventInfo - request FAILED");
            return webEventInfo;
        }
        Logger3.info("AppServerHelper [accountOperate]requestConfWebEventInfo - SUCCESS");
        webEventInfo.sourceType = 1;
        webEventInfo.dataJsonStr = jsonData;
        return webEventInfo;
    }

    public void saveProductListInfoToLocal(@NonNull PwProductListInfo info) {
        Logger3.info("AppServerHelper [accountOperate]saveProductListInfoToLocal - sourceType: " + info.sourceType);
        // Only server-sourced objects with data are written. A local copy (sourceType 2) or an
        // empty result returns without touching MMKV, so a stale entry can't refresh its own
        // timestamp by being saved again.
        if (info.sourceType != 1 || TextUtils.isEmpty(info.dataJsonStr)) {
            Logger3.warn("AppServerHelper [accountOperate]saveProductListInfoToLocal"
                    + " - data source error or dataJsonStr is empty");
            return;
        }
        try {
            // The save time is stamped on the passed object itself, before it is serialized.
            info.localUpdateTime = System.currentTimeMillis();
            Gson gson = new Gson();
            String jsonData = gson.toJson(info);
            Logger3.info("AppServerHelper [accountOperate]saveProductListInfoToLocal - jsonData: " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                Logger3.warn("AppServerHelper [accountOperate]saveProductListInfoToLocal"
                        + " - data to jsonData is empty");
                return;
            }
            Logger3.info("AppServerHelper [accountOperate]saveProductListInfoToLocal - SUCCESS");
            // The key is built from the appId field, not from info.appId, so it matches the key
            // that implCheckLoadConfProductListInfo reads with.
            MmkvUtil.putString(LOCAL_KEY_PRODUCT_LIST + appId, jsonData);
        } catch (Exception e) {
            // Serialization or storage errors are only logged, and the method returns normally.
            Logger3.error("AppServerHelper [accountOperate]saveProductListInfoToLocal - Exception: " + e);
        }
    }

    /**
     * Same rules as saveProductListInfoToLocal, writing to the single web-events key.
     */
    public void saveWebEventInfoToLocal(@NonNull PwWebEventInfo info) {
        Logger3.info("AppServerHelper [accountOperate]saveWebEventInfoToLocal - sourceType: " + info.sourceType);
        if (info.sourceType != 1 || TextUtils.isEmpty(info.dataJsonStr)) {
            Logger3.warn("AppServerHelper [accountOperate]saveWebEventInfoToLocal"
                    + " - data source error or dataJsonStr is empty");
            return;
        }
        try {
            info.localUpdateTime = System.currentTimeMillis();
            Gson gson = new Gson();
            String jsonData = gson.toJson(info);
            Logger3.info("AppServerHelper [accountOperate]saveWebEventInfoToLocal - jsonData: " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                Logger3.warn("AppServerHelper [accountOperate]saveWebEventInfoToLocal"
                        + " - data to jsonData is empty");
                return;
            }
            Logger3.info("AppServerHelper [accountOperate]saveWebEventInfoToLocal - SUCCESS");
            MmkvUtil.putString(LOCAL_KEY_WEB_EVENTS, jsonData);
        } catch (Exception e) {
            Logger3.error("AppServerHelper [accountOperate]saveWebEventInfoToLocal - Exception: " + e);
        }
    }
}
