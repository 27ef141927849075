package com.pw.sdk.android;

import app.log2.Logger3;

import app.device.AppUtils;

import app.convert.JsonUtil;

import calendarutil.CalendarUtils;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.account.AccountServiceImpl;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.device.DeviceServiceImpl;
import com.pw.sdk.android.device.request.PwDeviceRequest;
import com.pw.sdk.android.device.source.PwDeviceDataSource;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.util.AppMenuConfigParseUtil;
import com.pw.sdk.android.util.commonutil.PwResponseUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.ClientVcmMsg;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

/**
 * Facade over the account and device services. Most calls return null or false until init() has
 * run, and again after release(); only a few skip the init check.
 */
public class PwSdkManager implements PwProtocols {

    private AccountService mAccountService;
    private DeviceService mDeviceService;

    /** init() 调用标记，值：true - 初始化已完成 */
    private boolean mInit = false;
    /**
     * Serializes init() and release() so the services are built or cleared once per state change.
     */
    private final Object mObjLock = new Object();

    private Context mContext;

    /**
     * 获取增值服务
     *
     * @param dev  设备 id
     * @param type 获取类型
     */
    public ResponseObject getValueAddedService(int dev, int type) {
        if (!mInit) {
            logInfo("getValueAddedService not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getValueAddedService fail, deviceService is null.");
            return null;
        }

        ResponseObject ret = mDeviceService.getValueAddedService(dev, type);
        logInfo("getValueAddedServiceData dev=" + dev + ", type=" + type + "\n, result=" + ret);
        return ret;
    }

    /**
     * 获取增值服务(转换为 ValueAddedServiceMsg 类型)
     *
     * @param dev  设备 id
     * @param type 获取类型
     */
    @Override
    public ValueAddedServiceMsg getValueAddedServiceData(long dev, int type) {
        // The long id is narrowed to int, so ids outside the int range wrap.
        ResponseObject responseObject = getValueAddedService((int)dev, type);
        ValueAddedServiceMsg valueAddedServiceMsg = PwResponseUtil.getSuccessData(responseObject, ValueAddedServiceMsg.class);
        // The result is serialized and cached even when it came from a failed call. Exceptions
        // other than JsonSyntaxException propagate to the caller.
        try {
            String jsonString = GsonUtils.toJson(valueAddedServiceMsg);
            if (!TextUtils.isEmpty(jsonString)) {
                // 将 JSON 字符串保存到 Mkv 存储中
                PwMkvSdkHelper.setAbilityIpcStatus(dev, type, jsonString);
            }
        } catch (JsonSyntaxException e) {
            Logger3.error("SyncAIRecognitionSettingUtil Failed to parse jsonString error: " + e);
        }
        // The parsed data is returned whether or not the cache write happened.
        return valueAddedServiceMsg;
    }

    /**
     * 获取增值服务缓存
     *
     * @param dev  设备 id
     * @param type 获取类型
     */
    public ValueAddedServiceMsg getValueAddedServiceDataFromCache(long dev, int type) {
        logDebug("getValueAddedServiceDataFromCache called. dev = " + dev);
        if (!mInit) {
            logInfo("getValueAddedServiceDataFromCache not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getValueAddedServiceDataFromCache fail, deviceService is null.");
            return null;
        }
        return mDeviceService.getValueAddedServiceFromCache((int) dev, type);
    }

    /**
     * 获取音圈马达
     *
     * @param dev 设备 id
     */
    public ClientVcmMsg getVoiceCoilMotor(int dev) {
        logDebug("getVoiceCoilMotor() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getVoiceCoilMotor: (" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getVoiceCoilMotor(" + dev + ") deviceService is null");
            return null;
        }

        // Safe to read here because init() assigns this service before setting mInit.
        int userId = mAccountService.getUserId();

        ClientVcmMsg msg = mDeviceService.getVoiceCoilMotor(userId, dev);
        logDebug("getVoiceCoilMotor() dev=" + dev + " returned:" + msg);
        return msg;
    }

    /**
     * 获取音圈马达缓存
     *
     * @param dev 设备 id
     */
    public ClientVcmMsg getVoiceCoilMotorFromCache(int dev) {
        logDebug("getVoiceCoilMotorFromCache() called with: dev =  [" + dev + "]");
        // This checks mAccountService instead of mInit. It returns null before the first init()
        // but keeps reading the cache after release().
        if (mAccountService == null) {
            logInfo("getVoiceCoilMotorFromCache(" + dev + ") accountManager is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getVoiceCoilMotorFromCache(" + dev + ") deviceService is null");
            return null;
        }

        int userId = mAccountService.getUserId();

        ClientVcmMsg msg = mDeviceService.getVoiceCoilMotorFromCache(userId, dev);
        logDebug("getVoiceCoilMotorFromCache() dev=" + dev + " returned:" + msg);
        return msg;
    }

    /**
     * 获取夜视时间表
     *
     * @param dev 设备 id
     */
    public ResponseObject getWhiteLightTime(int dev, boolean isRetry) {
        Logger3.info("PwSdkManager [nightVisionFun]getWhiteLightTime - deviceId: " + dev + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }

        // This goes straight to the native layer; only the init flag is checked.
        ResponseObject responseObject = PwNativeApi.nGetWhiteLightTime(dev);

        // At most one retry, and only when isRetry is set and the first response is null or not
        // successful. The second response is returned as is.
        if (isRetry) {
            if (null == responseObject || !responseObject.isSuc()) {
                responseObject = PwNativeApi.nGetWhiteLightTime(dev);
            }
        }

        Logger3.info("PwSdkManager [nightVisionFun]getWhiteLightTime - nGetWhiteLightTime: " + responseObject);

        return responseObject;
    }

    /**
     * 获取夜视时间表数据
     *
     * @param dev 设备 id
     */
    public PwModWhiteLightTime getWhiteLightTimeData(int dev, boolean isRetry) {
        // The response passed in may be null, either when not initialized or when both attempts
        // failed.
        return ResponseObject.getSuccessData(getWhiteLightTime(dev, isRetry), PwModWhiteLightTime.class);
    }

    /**
     * 获取所有倍数信息
     *
     * @param dev 设备 id[必填]
     */
    @Nullable
    public ResponseObject getZoomCorrectionInfo(int dev) {
        logDebug("[PwSdkManager]getZoomCorrectionInfo dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getZoomCorrectionInfo fail, dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getZoomCorrectionInfo fail, dev=[" + dev + "] deviceService is null.");
            return null;
        }

        ResponseObject ret = mDeviceService.getZoomCorrectionInfo(dev);
        logDebug("[PwSdkManager]getZoomCorrectionInfo() dev = [" + dev + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * 获取倍数信息
     *
     * @param dev 设备 id[必填]
     */
    @Nullable
    public PwModMultiZoomInfo getZoomCorrectionInfoFromCache(int dev) {
        logDebug("[PwSdkManager]getZoomCorrectionInfoFromCache dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getZoomCorrectionInfoFromCache fail, dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getZoomCorrectionInfoFromCache fail, dev=[" + dev + "] deviceService is null.");
            return null;
        }

        PwModMultiZoomInfo model = mDeviceService.getZoomCorrectionInfoFromCache(dev);
        logDebug("[PwSdkManager]getMultiZoomInfoFromCache() dev = [" + dev + "] ret=[" + model + "].");
        return model;
    }

    /**
     * 初始化 sdk 服务
     *
     * @param context   包含 android context 的对象实例
     * @param managerFactoryHelper ManagerProvider 配置
     *
     * @return 初始化结果
     */
    public boolean init(@NonNull Context context, @Nullable ManagerProvider managerFactoryHelper) {
        // A null context fails here with a NullPointerException, before the lock is taken.
        Objects.requireNonNull(context, "param context must not null.");

        long startTime = SystemClock.elapsedRealtime();

        // Only the application context is kept, so the services never hold an Activity.
        Context appContext = context.getApplicationContext();
        synchronized (mObjLock) {
            // A second init() returns true and keeps the existing services; nothing is rebuilt and
            // no new pool is created.
            if (mInit) {
                return mInit;
            } else {
                mContext = appContext;
            }

            // Each successful init() creates a new four-thread pool and hands it to the device
            // service.
            ExecutorService executorService = Executors.newFixedThreadPool(4);
            PwDeviceRequest pwDeviceRequest = new PwDeviceRequest();
            PwDeviceDataSource deviceDataSource = new PwDeviceDataSource(mContext);
            mDeviceService = new DeviceServiceImpl(mContext, pwDeviceRequest, deviceDataSource, executorService);

            mAccountService = new AccountServiceImpl(mContext);
            // The flag is set last, so once it reads true both services are assigned. Later
            // methods rely on this and use mAccountService without a null check.
            mInit = true;
        }

        String instance = Integer.toHexString(hashCode());
        long endTime = SystemClock.elapsedRealtime();

        logInfo("init() result=["+mInit+"], instance@" +instance +", context=[" + mContext+"], spend " + (endTime-startTime)+"ms.");
        return mInit;
    }

    /**
     * 云服务权限是否有效
     *
     * @param dev 设备 id
     *
     * @return true 有权限，false 没有权限
     */
    public boolean isCloudValidity(int dev) {
        // Uses the live cloud state; the FromCache variant reads the stored state instead.
        return CloudOrderInfo.isCloudValidity(getCloudState(dev));
    }

    /**
     * 云服务权限是否有效(缓存)
     *
     * @param dev 设备 id
     */
    public boolean isCloudValidityFromCache(int dev) {
        return CloudOrderInfo.isCloudValidity(getCloudStateFromCache(dev));
    }

    /**
     * 云服务权限是否有效
     *
     * @param dev 设备 id
     *
     * @return true 有权限，false 没有权限
     */
    public boolean isCloudValidityWitchCache(int dev) {
        if(!mInit){
            return false;
        }
        if(mDeviceService == null){
            return false;
        }

        //获取设备权限状态，先从内存中获取，取不到再从本地缓存读取
        CloudOrderInfo cloudOrder = getCloudOrder(dev);
        if(cloudOrder == null){
            cloudOrder = getCloudOrderFromCache(dev);
        }
        return CloudOrderInfo.isCloudValidity(cloudOrder);
    }

    /**
     * 是否展示社区入口
     *
     * @param result 结果
     * @param countryCode 国码
     *
     * @return true 展示，false 不展示
     */
    public Boolean isDisplayCommunityShare(String result, String countryCode) {
        // Three outcomes: null when there is no config text, false when any check fails, and true
        // only when every check passes. The checks run in order: state, app init info, support_app
        // entry and version, then country.
        if (TextUtils.isEmpty(result)) {
            Logger3.info("PwSdkManager isDisplayMoments: not result!");
            return null;
        } else {
            Logger3.info("PwSdkManager isDisplayMoments: result = " + result);
        }
        // Text that cannot be parsed as a JSON object hides the entrance.
        JSONObject dataJsonObj = JsonUtil.parseJsonObject(result);
        if (null == dataJsonObj) {
            Logger3.info("PwSdkManager jsonObject json is null");
            return false;
        }
        JSONObject jsonObject = dataJsonObj.optJSONObject("community_share");
        if (null == jsonObject) {
            Logger3.info("PwSdkManager isDisplayMoments community_share json is null");
            return false;
        }

        // The state must be exactly "enable"; a missing state or any other value hides the
        // entrance.
        if (!"enable".equals(jsonObject.optString("state"))) {
            Logger3.info("PwSdkManager isDisplayMoments: state not enable!");
            return false;
        }

        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        JSONObject supportAppObj = jsonObject.optJSONObject("support_app");
        ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
        if (null == paramInit) {
            Logger3.info("PwSdkManager isDisplayMoments: paramInit == null!");
            return false;
        }
        int appCode = paramInit.getAppCode();
        if (null == supportAppObj) {
            Logger3.info("PwSdkManager isDisplayMoments support_app : null ");
            return false;
        }
        boolean hasCode = false;
        Iterator<String> it = supportAppObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Logger3.info("PwSdkManager isDisplayMoments support_app : key : " + key);
            // The key is the app code plus a region suffix. For example, app code 12 on server
            // code "sh" (any case) gives "12_cn", and on any other or empty server code gives
            // "12_en".
            String contrastStr = (!TextUtils.isEmpty(serverCode) && "sh".equalsIgnoreCase(serverCode)) ? (appCode + "_cn") : (appCode + "_en");
            if (contrastStr.equals(key)) {
                hasCode = true;
                int buildVersion = AppUtils.getVersionCode(mContext);
                // The value is the minimum build version code. optInt gives 0 for a missing or
                // non-numeric value, so any build passes. With build 120 and value 125 the
                // entrance is hidden.
                int versionNumber = supportAppObj.optInt(key);
                Logger3.info("PwSdkManager isDisplayMoments support_app : buildVersion : " + buildVersion + " versionNumber : " + versionNumber);
                if (buildVersion < versionNumber) {
                    return false;
                }
            }
        }
        // No support_app key matched this app and region, so the entrance is hidden.
        if (!hasCode) {
            Logger3.info("PwSdkManager isDisplayMoments: country not hasCode!");
            return false;
        }
        // The country filter runs only after the app and version checks pass.
        if (!AppMenuConfigParseUtil.isCountryFit(jsonObject, countryCode)) {
            Logger3.info("PwSdkManager isDisplayMoments: isCountryFit false!");
            return false;
        }

        return true;
    }

    /**
     * 是否展示instagram入口
     *
     * @param result 结果
     *
     * @return 是 true，否 false
     */
    public Boolean isDisplayInstagramEntrance(String result) {
        // Same tri-state rules as isDisplayCommunityShare, but there is no country filter.
        if (TextUtils.isEmpty(result)) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: not result!");
            return null;
        } else {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: result = " + result);
        }
        JSONObject dataJsonObj = JsonUtil.parseJsonObject(result);
        if (null == dataJsonObj) {
            Logger3.info("PwSdkManager jsonObject json is null");
            return false;
        }
        JSONObject jsonObject = dataJsonObj.optJSONObject("virtavo_instagram");
        if (null == jsonObject) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance examplebrand_instagram json is null");
            return false;
        }

        if (!"enable".equals(jsonObject.optString("state"))) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: state not enable!");
            return false;
        }

        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        JSONObject supportAppObj = jsonObject.optJSONObject("support_app");
        ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
        if (null == paramInit) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: paramInit == null!");
            return false;
        }
        int appCode = paramInit.getAppCode();
        if (null == supportAppObj) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance support_app : null ");
            return false;
        }
        boolean hasCode = false;
        Iterator<String> it = supportAppObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Logger3.info("PwSdkManager isDisplayInstagramEntrance support_app : key : " + key);
            // The key is built the same way as for community share, e.g. "12_en".
            String contrastStr = (!TextUtils.isEmpty(serverCode) && "sh".equalsIgnoreCase(serverCode)) ? (appCode + "_cn") : (appCode + "_en");
            if (contrastStr.equals(key)) {
                hasCode = true;
                int buildVersion = AppUtils.getVersionCode(mContext);
                int versionNumber = supportAppObj.optInt(key);
                Logger3.info("PwSdkManager isDisplayInstagramEntrance support_app : buildVersion : " + buildVersion + " versionNumber : " + versionNumber);
                // Hidden when the installed build is older than the configured minimum.
                if (buildVersion < versionNumber) {
                    return false;
                }
            }
        }
        if (!hasCode) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: country not hasCode!");
            return false;
        }

        return true;
    }

    /**
     * 是否有云服务
     *
     * @param dev 设备 id
     *
     * @return true 有，false 没有
     */
    public boolean isHasCloud(int dev) {
        // Uses the live cloud state; isHasCloudFromCache reads the stored state.
        return CloudOrderInfo.isHasCloud(getCloudState(dev));
    }

    /**
     * 是否有云服务(缓存)
     *
     * @param dev 设备 id
     */
    public boolean isHasCloudFromCache(int dev) {
        return CloudOrderInfo.isHasCloud(getCloudStateFromCache(dev));
    }

    /**
     * 是否有云服务
     *
     * @param dev 设备 id
     *
     * @return true 有，false 没有
     */
    public boolean isHasCloudWitchCache(int dev) {
        if(!mInit){
            return false;
        }
        if(mDeviceService == null){
            return false;
        }

        //获取设备权限状态，先从内存中获取，取不到再从本地缓存读取
        CloudOrderInfo cloudOrder = getCloudOrder(dev);
        if(cloudOrder == null){
            cloudOrder = getCloudOrderFromCache(dev);
        }
        return CloudOrderInfo.isHasCloud(cloudOrder);
    }

    /**
     * 判断当前账号是否是第三方账号
     */
    public ResponseObject isThirdPartyAccount() {
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nIsThirdPartyAccount();
        Logger3.info("PwSdkManager[accountOperate]isThirdPartyAccount - nIsThirdPartyAccount, responseObject: " + responseObject);

        return responseObject;
    }

    /**
     * Any failure maps to false, including when not initialized or when the response is null. So
     * false means either not a third-party account or the answer could not be obtained.
     */
    public boolean isThirdPartyAccountResultBool() {
        boolean ret = false;

        ResponseBase responseBase = isThirdPartyAccount();
        if (null != responseBase && responseBase.isSuc()) {
            ret = true;
        }

        return ret;
    }

    /**
     * All three preconditions must hold. The server name comes from the account service and is
     * passed to the device service along with the application context.
     */
    public String load264(int dev, PwModPwTime pwModPwTime, int nQuality) {
        logDebug("load264() called with: dev =  [" + dev + "], time = [" + pwModPwTime + "]");
        if (!mInit) {
            logInfo("load264: (" + dev + ") not init.");
            return null;
        }
        if (mAccountService == null) {
            logInfo("load264(" + dev + ") accountService is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("load264(" + dev + ") deviceService is null");
            return null;
        }

        String serverName = mAccountService.getUserServerName();

        // The returned path may be null; it is logged and passed on unchanged.
        String path = mDeviceService.load264(mContext, serverName, dev, pwModPwTime, nQuality);
        logDebug("load264() dev=" + dev + " returned:" + path);
        return path;
    }

    /**
     * 打开枪球联动能力
     *
     * @param dev 设备 id
     */
    public boolean openGunBallLinkageAbility(int dev) {
        logDebug("[PwSdkManager]openGunBallLinkageAbility dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]openGunBallLinkageAbility dev=[" + dev + "] not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]openGunBallLinkageAbility dev=[" + dev + "] deviceService is null.");
            return false;
        }

        boolean ret = mDeviceService.openGunBallLinkageAbility(dev);
        Logger3.info("[PwSdkManager]openGunBallLinkageAbility() dev = [" + dev + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * 设置 app 绑定信息
     */
    public boolean putAppBindInfo(int dev, ParamAppBindInfo bindInfo) {
        // There is no init check, so this still works after release() as long as init() ran once;
        // before that it returns false.
        logDebug("putAppBindInfo() called with: dev =  [" + dev + "]");
        if (mDeviceService == null) {
            logInfo("putAppBindInfo(" + dev + ") deviceService is null");
            return false;
        }
        boolean forResult = mDeviceService.putAppBindInfo(dev, bindInfo);
        logDebug("putAppBindInfo() returned: " + forResult);
        return forResult;
    }

    /**
     * 云台移动
     */
    public boolean putPtzCollectionMove(int dev, int upDown, int leftRight) {
        // Calls the native layer directly; only the init flag guards it.
        logDebug("putPtzCollectionMove called. dev=" + dev);
        if (!mInit) {
            logInfo("putPtzCollectionMove not init.");
            return false;
        }

        boolean ret = PwNativeApi.nPtzCollectionMove(dev, upDown, leftRight);
        logDebug("putPtzCollectionMove dev=" + dev + " ret=" + ret);
        return ret;
    }

    /**
     * 强制刷新设备权限状态
     *
     * @param dev 设备 id
     */
    public CloudOrderInfo refreshCloudOrder(int dev) {
        // Checks only for a missing device service, so it returns null before the first init() and
        // still works after release().
        if (mDeviceService == null) {
            return null;
        }
        return mDeviceService.refreshCloudOrder(dev);
    }

    /**
     * 刷新设备在线状态
     *
     * @param dev 设备 id
     */
    public boolean refreshIpcOnlineState(int dev) {
        logDebug("[PwSdkManager]refreshIpcOnlineState begin.");
        if (!mInit) {
            logInfo("[PwSdkManager]refreshIpcOnlineState fail, not init.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[PwSdkManager]refreshIpcOnlineState fail, mDeviceManager is null.");
            return false;
        }

        boolean ret = mDeviceService.refreshIpcOnlineState(dev);
        logDebug("[PwSdkManager]refreshIpcOnlineState() return=[" + ret + "].");
        return ret;
    }

    /**
     * 释放 sdk 资源
     */
    public void release() {
        long startTime = SystemClock.elapsedRealtime();
        // A release() before init() or a second release() is a no-op.
        synchronized (mObjLock) {
            if (!mInit) {
                return;
            }
            // The service fields keep their old objects. Methods that check only for null services
            // still reach them after release, and a later init() replaces them.
            mInit = false;
            mDeviceService.onCleared();
            mAccountService.onCleared();
        }

        long endTime = SystemClock.elapsedRealtime();
        Logger3.info("[PwSdkManager]release() instance@" + Integer.toHexString(hashCode())+", speed " + (endTime - startTime) + "ms.");
    }

    /**
     * 移除云告警索引缓存
     */
    public void removeCloudAlarmIndexCache(int dev, long searchTime) {
        // The search time is formatted for the log before the init check, so this runs even when
        // the call is then ignored.
        logDebug("removeCloudAlarmIndexCache() called with: dev =  [" + dev + "], searchTime = [" + CalendarUtils.formatDateTimeMillis(searchTime) + "]");

        if (!mInit) {
            logInfo("removeCloudAlarmIndexCache: (" + dev + ") not init.");
            return;
        }
        if (mDeviceService == null) {
            logInfo("removeCloudAlarmIndexCache: (" + dev + ") deviceService is null.");
            return;
        }

        // Only runs when initialized and the device service is present; otherwise the call is
        // dropped after logging.
        mDeviceService.removeCloudAlarmIndexCache(dev, searchTime);
        logDebug("removeCloudAlarmIndexCache() end.");
    }

    /**
     * 删除设备缓存
     */
    public boolean removeDeviceCache(int dev) {
        logDebug("removeDeviceCache() begin.");
        if (!mInit) {
            logInfo("removeDeviceCache fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("removeDeviceCache fail, deviceService is null.");
            return false;
        }

        // Returns false when not initialized, so false does not always mean the cache removal
        // failed.
        boolean ret = mDeviceService.removeDeviceCache(dev);
        logDebug("removeDeviceCache() return=[" + ret + "], deviceId=[" + dev + "].");
        return ret;
    }

}
