package com.pw.sdk.android;

import app.log2.Logger3;

import app.device.AppUtils;

import app.convert.CollectUtil;
import app.convert.JsonUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.PwModUserPartner;
import app.calviza.web.wisdomtree.entity.PwModUserPartnerList;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;
import com.google.gson.Gson;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.constant.PwConstDdb;
import com.pw.sdk.pwsdkmodel.jni.UpgradeConditionPack;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;
import com.pw.sdk.pwsdkmodel.model.PwModRecordParam;
import com.pw.sdk.pwsdkmodel.model.PwModRecordUploadState;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Facade over the native API and the device and account services. Most calls first check mInit and
 * return null, false or -1 when it is unset, so callers must handle those values as "not ready"
 * and not as a real answer.
 */
public class PwSdkManager implements PwProtocols {

    private boolean mInit = false;

    private Context mContext;

    private DeviceService mDeviceService;

    private AccountService mAccountService;

    public ResponseObject getNvcOnlineStateFromServer(int nvc) {
        logDebug("[PwSdkManager]getNvcOnlineStateFromServer nvc=[" + nvc + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getNvcOnlineStateFromServer fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getNvcOnlineStateFromServer fail, mDeviceManager is null.");
            return null;
        }
        ResponseObject r = mDeviceService.getNvcOnlineStateFromServer(nvc);
        logDebug("[PwSdkManager]getNvcOnlineStateFromServer() return = ["
                + r + "].");
        return r;
    }

    public ResponseObject getOwnerDeviceNetConfig(int owner) {
        if (!mInit) {
            return null;
        }
        // A failed or null result is retried once. The second result is returned and cached even
        // if it failed too, so there are at most two native calls.
        ResponseObject ret = PwNativeApi.nGetDeviceNetConfig(owner);
        if (ret == null || !ret.isSuc()) {
            ret = PwNativeApi.nGetDeviceNetConfig(owner);
        }
        Logger3.info("PwSdkManager[DeviceNetConfig]getOwnerDeviceNetConfig - nGetDeviceNetConfig, responseObject: " + ret);

        // 获取到网络配置之后，将其加入到缓存中
        if (ret != null && ret.isSuc()) {
            PwModNetCfg netCfg = (PwModNetCfg) ret.getResponseObject0();
            DeviceManager.getDataSource().setDeviceNetCfgToMap(owner, netCfg);
        }

        return ret;
    }

    public PwModNetCfg getOwnerDeviceNetConfigData(int owner) {
        return ResponseObject.getSuccessData(getOwnerDeviceNetConfig(owner), PwModNetCfg.class);
    }

    /**
     * Unlike its neighbours, this call has no init or null-service check and goes straight to the
     * service.
     */
    public ResponseObject getPetSearchResult(int dev, long timeoutSec) {
        return mDeviceService.getPetSearchResult(dev, timeoutSec);
    }

    /**
     * Builds a JSON map from sound id to the per-language descriptions of enabled ALARM tones. For
     * example,
     * {"prompt_tone":[{"id":3,"scene":"ALARM","state":"enable","language_des":{"en":"a"}}]}
     * becomes {"3":{"en":"a"}}, because Gson writes Integer map keys as strings. Returns null when
     * the config is missing, the array is absent, or no item qualifies.
     */
    public String getPromptToneData4Sp() {
        String responseData = getPromptToneList();
        if (responseData == null || responseData.isEmpty()) {
            Log.d("PwSdkManager", "AlarmSoundManager: responseData is null");
            return null;
        }
        JSONObject jsonObject = JsonUtil.parseJsonObject(responseData);
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonObject, "prompt_tone");
        if (jsonArray == null) {
            return null;
        }

        Map<Integer, Map<String, String>> bizData = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemJson = JsonUtil.getJsonObjectAt(jsonArray, i);
            String scene = JsonUtil.getString(itemJson, "scene");
            String state = JsonUtil.getString(itemJson, "state");
            // Both matches are case-sensitive. Items without a language_des object are skipped
            // entirely. An empty language_des object still adds an empty map for its id.
            if ("ALARM".equals(scene) && "enable".equals(state)) {
                Map<String, String> soundDesMap = new HashMap<>();
                JSONObject soundDes = JsonUtil.getJsonObject(itemJson, "language_des");
                if (soundDes != null) {
                    Iterator<String> enKeys = soundDes.keys();
                    while (enKeys.hasNext()) {
                        String key = enKeys.next();
                        String value = JsonUtil.getString(soundDes, key);
                        soundDesMap.put(key, value);
                    }
                    int soundId = JsonUtil.getInt(itemJson, "id");
                    // A duplicate id overwrites the earlier entry, so the last matching item in
                    // the array wins.
                    bizData.put(soundId, soundDesMap);
                }
            }
        }
        if (bizData.isEmpty()) {
            Log.d("PwSdkManager", "AlarmSoundManager: bizData is empty");
            return null;
        }

        return new Gson().toJson(bizData);
    }

    public String getPromptToneList() {
        String r = PwSdk.PwModuleSystem.getAppCommonConfStr("prompt_tone_list");
        Logger3.info("PwSdkManager getPromptToneList: " + r);
        // Empty config is folded into null, so callers need only one check.
        return (TextUtils.isEmpty(r)) ? null : r;
    }

    public ResponseObject getPtzGuard(int dev) {
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetPtzGuard(dev);
        if (ret == null || !ret.isSuc()) {
            ret = PwNativeApi.nGetPtzGuard(dev);
        }
        Logger3.info("PwSdkManager:[ptzGuard]getPtzGuard - deviceId: " + dev + ", responseObject: " + ret);
        return ret;
    }

    public PwModPtzGuard getPtzGuardData(int dev) {
        return ResponseObject.getSuccessData(getPtzGuard(dev), PwModPtzGuard.class);
    }

    public PwModRecordParam getRecordParam(int dev, int pwFlag) {
        logDebug("getRecordParam() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getRecordParam: (" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getRecordParam(" + dev + ") deviceService is null");
            return null;
        }
        PwModRecordParam param = mDeviceService.getRecordParam(dev, pwFlag);
        logDebug("getRecordParam() dev=" + dev + " returned:" + param);
        return param;
    }

    /**
     * Cache reads do not require mInit; they only need both services to be present.
     */
    public PwModRecordParam getRecordParamFromCache(int dev, int pwFlag) {
        logDebug("getRecordParamFromCache() called with: dev =  [" + dev + "]");
        if (mAccountService == null) {
            logInfo("getRecordParamFromCache(" + dev + ") accountManager is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getRecordParamFromCache(" + dev + ") deviceService is null");
            return null;
        }
        PwModRecordParam param = mDeviceService.getRecordParamFromCache(dev, pwFlag);
        logDebug("getRecordParamFromCache() dev=" + dev + " returned:" + param);
        return param;
    }

    public PwModRecordUploadState getRecordUploadState(int dev) {
        logDebug("[PwSdkManager]getRecordUploadState dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]closeGunBallLinkageAbility dev=[" + dev + "] not init.");
            return null;
        }
        PwModRecordUploadState r = mDeviceService.getRecordUploadState(dev);
        logDebug("[PwSdkManager]getRecordUploadState() dev = ["
                + dev + "] ret=[" + r + "].");
        return r;
    }

    /**
     * 获取推荐奖金概率接口
     */
    public String getReferralBonus() {
        String key = PwConstDdb.getCustomMenuControlKey(false);
        String result = PwSdk.PwModuleSystem.getAppCommonConfStr(key);
        Logger3.info("PwSdkManager getReferralBonusVisibilityProbability: result = " + result);
        return result;
    }

    public PwModShareParamInfo getSharePermissionInfo(int shareId, int pwFlag) {
        if (!mInit) {
            logInfo("getSharePermissionInfo: (" + pwFlag + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getSharePermissionInfo(" + pwFlag + ") deviceService is null");
            return null;
        }
        PwModShareParamInfo info = mDeviceService.getSharePermissionInfo(shareId, pwFlag);
        Logger3.info("PwSdkManager getSharePermissionInfo - shareId: " + shareId + ", deviceId: " + pwFlag + ", result PwModShareParamInfo: " + info);
        return info;
    }

    public PwModShareParamInfo getSharePermissionInfoFromCache(int shareId, int pwFlag) {
        if (mAccountService == null) {
            logInfo("getSharePermissionInfoFromCache(" + pwFlag + ") accountManager is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getSharePermissionInfoFromCache(" + pwFlag + ") deviceService is null");
            return null;
        }
        PwModShareParamInfo info = mDeviceService.getSharePermissionInfoFromCache(shareId, pwFlag);
        Logger3.info("PwSdkManager getSharePermissionInfoFromCache - shareId: " + shareId + ", deviceId: " + pwFlag + ", result PwModShareParamInfo: " + info);
        return info;
    }

    // 由于是分享者执行此操作，因此传owner的userId过来
    public ResponseObject getSharedDeviceNetConfig(int pwFlag, int userId) {
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetSharedDeviceNetConfig(pwFlag, userId);
        if (ret == null || !ret.isSuc()) {
            ret = PwNativeApi.nGetSharedDeviceNetConfig(pwFlag, userId);
        }
        Logger3.info("PwSdkManager[DeviceNetConfig]getSharedDeviceNetConfig - nGetDeviceNetConfig, ownerUserId: " + userId + ", responseObject: " + ret);

        // 获取到网络配置之后，将其加入到缓存中
        if (ret != null && ret.isSuc()) {
            PwModNetCfg netCfg = (PwModNetCfg) ret.getResponseObject0();
            DeviceManager.getDataSource().setDeviceNetCfgToMap(pwFlag, netCfg);
        }

        return ret;
    }

    public PwModNetCfg getSharedDeviceNetConfigData(int pwFlag, int userId) {
        return ResponseObject.getSuccessData(getSharedDeviceNetConfig(pwFlag, userId), PwModNetCfg.class);
    }

    /**
     * Returns null only when the input is empty. Every other miss returns false: bad JSON, missing
     * capability_exploration, state other than "enable", missing init params, missing support_app,
     * no key for this app, or a build that is too old. Returns true only when the key for this app
     * is found and the installed version is high enough.
     */
    public Boolean getSkillsExploreSwitch(String result) {
        if (TextUtils.isEmpty(result)) {
            Logger3.info("PwSdkManager getSkillsExploreSwitch: not result!");
            return null;
        } else {
            Logger3.info("PwSdkManager getSkillsExploreSwitch: result = " + result);
            JSONObject jsonObject = JsonUtil.parseJsonObject(result);
            if (jsonObject == null) {
                Logger3.info("PwSdkManager jsonObject json is null");
                return false;
            }
            JSONObject capabilityExplorationJson = jsonObject.optJSONObject("capability_exploration");
            if (capabilityExplorationJson == null) {
                Logger3.info("PwSdkManager capability_exploration json is null");
                return false;
            }

            //state
            String state = capabilityExplorationJson.optString("state");
            //是否连接国内服务器
            boolean isDomestic;
            if ("enable".equals(state)) {
                String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
                // The server code is matched without case. An empty code is never "sh", so it
                // selects the "_en" key.
                isDomestic = "sh".equalsIgnoreCase(serverCode);
                //support_app
                JSONObject supportApp = capabilityExplorationJson.optJSONObject("support_app");
                //获取app编码
                ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
                if (paramInit == null) {
                    Logger3.info("PwSdkManager getSkillsExploreSwitch: paramInit == null!");
                    return false;
                }
                final int pwAppType = paramInit.getAppCode();
                if (supportApp == null) {
                    Logger3.info("PwSdkManager getSkillsExploreSwitch support_app : null ");
                    return false;
                }
                final int finalPwAppType = pwAppType;
                //遍历所有国家的数据(判断是之否有包含这个国家的数据)
                Iterator<String> keys = supportApp.keys();
                boolean hasCode = false;
                while (keys.hasNext()) {
                    String key = keys.next();
                    Logger3.info("PwSdkManager getSkillsExploreSwitch support_app : key : " + key);
                    // The expected key is the same on every pass: the app code plus "_cn" or
                    // "_en". With app code 12 on server "sh" the key is "12_cn". If support_app is
                    // {"12_cn":300}, version code 299 returns false and 300 or higher returns
                    // true.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(finalPwAppType);
                    if (!TextUtils.isEmpty(serverCode) && isDomestic) {
                        stringBuilder.append("_cn");
                    } else {
                        stringBuilder.append("_en");
                    }
                    //当前版本对应的国家在support_app里存在
                    if (stringBuilder.toString().equals(key)) {
                        int version = AppUtils.getVersionCode(mContext);
                        // A key whose value is not a number reads as 0, so any installed version
                        // passes for it.
                        int versionCompare = supportApp.optInt(key);
                        Logger3.info("PwSdkManager getSkillsExploreSwitch support_app : buildVersion : " + version + " versionNumber : " + versionCompare);
                        //版本判断
                        if (version < versionCompare) {
                            return false;
                        } else {
                            hasCode = true;
                        }
                    }
                }
                if (!hasCode) {
                    Logger3.info("PwSdkManager getSkillsExploreSwitch: country not hasCode!");
                    return false;
                }
            } else {
                Logger3.info("PwSdkManager getSkillsExploreSwitch: state not enable!");
                return false;
            }

        }
        return true;
    }

    /**
     * Retries once only when isRetry is set. Otherwise a single native result, which may be null
     * or failed, is returned as is.
     */
    public ResponseObject getSmartNightVision(int pwFlag, boolean isRetry) {
        Logger3.info("PwSdkManager [nightVisionFun]getSmartNightVision - deviceId: " + pwFlag + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetSmartNightVision(pwFlag);
        if (isRetry && (ret == null || !ret.isSuc())) {
            ret = PwNativeApi.nGetSmartNightVision(pwFlag);
        }
        Logger3.info("PwSdkManager [nightVisionFun]getSmartNightVision - nGetSmartNightVision: " + ret);
        return ret;
    }

    public PwModSmartNightVision getSmartNightVisionData(int dev, boolean isRetry) {
        return ResponseObject.getSuccessData(getSmartNightVision(dev, isRetry), PwModSmartNightVision.class);
    }

    public boolean getSnoozeAlarmState(int dev) {
        logDebug("getSnoozeAlarmState() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getSnoozeAlarmState: (" + dev + ") not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("getSnoozeAlarmState(" + dev + ") deviceService is null");
            return false;
        }
        // Both the stored time and now are in whole seconds. With a stored time of 1000 and now of
        // 990 the alarm is still snoozed; at 1000 or later it is not.
        int stopAlarmTime = mDeviceService.getSnoozeAlarmTime(dev);
        long now = System.currentTimeMillis() / 1000;
        return stopAlarmTime - now > 0;
    }

    public @Nullable
    Boolean getSnoozeAlarmStateFromCache(int dev) {
        logDebug("getSnoozeAlarmStateFromCache() dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getSnoozeAlarmStateFromCache(" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getSnoozeAlarmStateFromCache(" + dev + ") deviceService is null");
            return null;
        }
        // A cached value of 0 means nothing is known. It yields null rather than false, so callers
        // can tell "unknown" apart from "not snoozed".
        int stopAlarmTime = mDeviceService.getSnoozeAlarmTimeFromCache(dev);
        if (stopAlarmTime == 0) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        return stopAlarmTime - now > 0;
    }

    public ResponseObject getSuperNightVision(int pwFlag, boolean isRetry) {
        Logger3.info("PwSdkManager [nightVisionFun]getSuperNightVision - deviceId: " + pwFlag + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetSuperNightVision(pwFlag);
        if (isRetry && (ret == null || !ret.isSuc())) {
            ret = PwNativeApi.nGetSuperNightVision(pwFlag);
        }
        Logger3.info("PwSdkManager [nightVisionFun]getSuperNightVision - nGetSuperNightVision: " + ret);
        return ret;
    }

    @Override
    public PwModSuperNightVision getSuperNightVisionData(long pwFlag, boolean isRetry) {
        // The long id is narrowed to int, which keeps only its low 32 bits.
        return ResponseObject.getSuccessData(getSuperNightVision((int) pwFlag, isRetry), PwModSuperNightVision.class);
    }

    public UpgradeConditionPack getUpgradeCondition(String userServerName) {
        if (!mInit) {
            return null;
        }
        return mDeviceService.getUpgradeCondition(userServerName);
    }

    /**
     * The callback runs exactly once on every path, and always with -1 on not-init, an empty or
     * unusable body, or a network failure. It runs on whatever thread Retrofit delivers to, not on
     * the calling thread.
     */
    public void getUserPartnerCodeFromServer(@NonNull final ICallbackP1<Integer> callbackP1) {
        if (!mInit) {
            Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer PwSdkManager not init.");
            callbackP1.onCallback(-1);
            return;
        }
        final int userId = AppClient.getInstance().getUserId();
        String userAccount = AppClient.getInstance().getUserServerName();
        final String serverCode = AppClient.getInstance().getLoginServerCode();
        String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        String serverUrl = webGatewayServerIp + "/gateway/ability-mall/bussiness/tappuseranddept/page?limit=1&page=1&userId="
                + userId + "&userAccount=" + userAccount;
        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer url: " + serverUrl);

        RetrofitManager.getInstance()
                .getService(ZhiHuiShuServiceApi.class, webGatewayServerIp)
                .getUserPartner(serverUrl)
                .enqueue(new Callback<PwNetDataBase<PwModUserPartnerList>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<PwModUserPartnerList>> call, @NonNull Response<PwNetDataBase<PwModUserPartnerList>> response) {
                        PwNetDataBase<PwModUserPartnerList> partnerDataBase = response.body();
                        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer netDataBase: " + partnerDataBase);

                        int partnerCode = -1;
                        // Only the first list entry is read, matching the limit=1&page=1 query.
                        if (partnerDataBase != null && partnerDataBase.isDataAvailable() && !CollectUtil.isListEmpty(partnerDataBase.data.list)) {
                            PwModUserPartner partnerData = partnerDataBase.data.list.get(0);
                            Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer response userPartnerData: " + partnerData);
                            try {
                                // A non-numeric deptCode leaves partnerCode at -1. A numeric one
                                // that overflows int is caught here and also stays -1.
                                if (CollectUtil.isNumeric(partnerData.deptCode)) {
                                    partnerCode = Integer.parseInt(partnerData.deptCode);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Zero or negative codes are still passed to the callback but are
                            // never cached, because the cached value is trusted only when it is
                            // above 0.
                            if (partnerCode > 0) {
                                // 拿到partnerCode之后，缓存起来，下次不用接口也能获取
                                PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                            }
                            callbackP1.onCallback(partnerCode);
                            return;
                        }
                        // 返回失败
                        callbackP1.onCallback(-1);
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<PwModUserPartnerList>> call, @NonNull Throwable e) {
                        Logger3.error("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer onFailure: " + e);
                        callbackP1.onCallback(-1);
                    }
                });
    }

    /**
     * 这个方法，优先从缓存取partnerCode，若取不到，则会请求网络，这是一个同步方法，如果无网络，处理不好会导致卡顿，慎用。
     * @return 获取到的partnerCode，获取失败返回-1
     */
    public int getUserPartnerCodeFromServerWithFirstCacheSync() {
        // 优先从缓存中取，避免请求网络
        int partnerCode = PwMkvSdkHelper.getUserPartnerCode();
        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - cache, partnerCode: " + partnerCode);
        // The cache counts as a hit only when it holds a value above 0, so a stored 0 or -1 always
        // triggers the network call.
        if (partnerCode > 0) {
            return partnerCode;
        }

        AppClient.getInstance().getUserId();
        String userAccount = AppClient.getInstance().getUserServerName();
        final String serverCode = AppClient.getInstance().getLoginServerCode();
        String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        String serverUrl = webGatewayServerIp + "/gateway/ability-mall/bussiness/tappuseranddept/page?limit=1&page=1&userId="
                + AppClient.getInstance().getUserId() + "&userAccount=" + userAccount;
        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - server url: " + serverUrl);
        try {
            Response<PwNetDataBase<PwModUserPartnerList>> response = RetrofitManager.getInstance()
                    .getService(ZhiHuiShuServiceApi.class, webGatewayServerIp)
                    .getUserPartner(serverUrl).execute();
            // A non-2xx reply, an empty body, an empty list or a code of 0 or less all fall
            // through to -1 without caching.
            if (response.isSuccessful()) {
                PwNetDataBase<PwModUserPartnerList> partnerDataBase = response.body();
                Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - netDataBase: " + partnerDataBase);
                if (partnerDataBase != null && partnerDataBase.isDataAvailable() && !CollectUtil.isListEmpty(partnerDataBase.data.list)) {
                    String partnerCodeStr = partnerDataBase.data.list.get(0).deptCode;
                    partnerCode = CollectUtil.parseIntOrNegative(partnerCodeStr);
                    if (partnerCode > 0) {
                        // 拿到partnerCode之后，缓存起来，下次不用接口也能获取
                        PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                        return partnerCode;
                    }
                }
            }
        } catch (Exception e) {
            // 接口请求失败
            Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - IOException: " + e);
        }
        // 返回获取失败
        partnerCode = -1;
        return partnerCode;
    }

}
