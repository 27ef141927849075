package com.pw.sdk.android;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import com.google.gson.Gson;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.constant.PwConstDdb;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwChannelScreenFlip;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLinkageTrace;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import app.convert.CollectUtil;
import app.convert.JsonUtil;
import java.util.List;
import org.json.JSONObject;

/**
 * This is a facade over DeviceService, AccountService and the native API. Each public method
 * checks its own preconditions and returns null, 0 or -1 instead of throwing when they fail.
 */
public class PwSdkManager implements PwProtocols {

    /**
     * Most public methods return null, 0 or -1 while this is false. Some only check that
     * mDeviceService is present, and a few check nothing.
     */
    private boolean mInit = false;
    private DeviceService mDeviceService;
    private AccountService mAccountService;

    // 根据厂商编号与 app_conf_6_dev_constraints 中的 gun-ball-linkage-tracking 配置判断是否启用联动跟踪
    public boolean getAppConfLinkageTrackingEnable(int partnerId) {
        // Every failure up to the parsed model fails open: not initialised, a partner id below 1,
        // a missing or unparsable config, or a missing "gun-ball-linkage-tracking" object all
        // return true. Only a parsed model can disable linkage tracking.
        if (!mInit) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable PwSdkManager not init.");
            return true;
        }
        if (partnerId < 1) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 厂商编号不可用");
            return true;
        }

        String linkageTrackingJson = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_6_dev_constraints");
        Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable linkageTrackingJson: " + linkageTrackingJson);

        if (TextUtils.isEmpty(linkageTrackingJson)) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-app_conf_6_dev_constraints 失败");
            return true;
        }
        JSONObject jsonObject = JsonUtil.parseJsonObject(linkageTrackingJson);
        if (jsonObject == null) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-app_conf_6_dev_constraints json 对象失败");
            return true;
        }
        JSONObject targetJsonObject = jsonObject.optJSONObject("gun-ball-linkage-tracking");
        if (targetJsonObject == null) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-gun-ball-linkage-tracking json 对象失败");
            return true;
        }
        Gson gson = new Gson();
        PwModLinkageTrace modLinkageTrace = gson.fromJson(targetJsonObject.toString(), PwModLinkageTrace.class);
        Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable modLinkageTrace: " + modLinkageTrace);
        if (modLinkageTrace == null) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-modLinkageTrace 为空");
            return true;
        }
        Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable" + " match partner: " + partnerId + " branch: " + modLinkageTrace.branch);
        // branch 1 treats target as an allow-list and any other branch value treats it as a
        // deny-list. For example, with target [3, 7] and branch 1, partner 7 gives true and
        // partner 5 gives false. With target [3] and branch 0, partner 3 gives false and partner 5
        // gives true.
        if (modLinkageTrace.branch == 1) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示");
            // An empty or absent allow-list turns the feature off for every partner.
            if (CollectUtil.isListEmpty(modLinkageTrace.target)) {
                Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target为空，则禁用隐藏");
                return false;
            }
            for (Integer target : modLinkageTrace.target) {
                // Each Integer in target is unboxed for this comparison, so the match is by value,
                // not by reference.
                if (partnerId == target) {
                    Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target不为空且匹配到了，则启用显示");
                    return true;
                }
            }
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target不为空没匹配到了，则禁用隐藏");
            return false;
        } else {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏");
            // An empty or absent deny-list leaves the feature on for every partner.
            if (CollectUtil.isListEmpty(modLinkageTrace.target)) {
                Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target为空，则启用显示");
                return true;
            }
            for (Integer target : modLinkageTrace.target) {
                if (partnerId == target) {
                    Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target不为空且匹配到了，则禁用隐藏");
                    return false;
                }
            }
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target不为空没匹配到了，则启用显示");
            return true;
        }
    }

    /**
     * 获取(单个)设备的联动校正参数
     * @param deviceId 设备ID
     * @return ResponseObject
     */
    public ResponseObject getAutoLinkageCorrectParam(int deviceId) {
        logDebug("getAutoLinkageCorrectParam called. dev=" + deviceId);

        if (!mInit) {
            logInfo("getAutoLinkageCorrectParam not init.");
            return null;
        }

        if (mDeviceService == null) {
            logInfo("getAutoLinkageCorrectParam DeviceManager is null.");
            return null;
        }

        // The result is returned without any retry or cache fallback.
        ResponseObject autoLinkageCorrectParam = mDeviceService.getAutoLinkageCorrectParam(deviceId);

        logDebug("getAutoLinkageCorrectParam dev=" + deviceId
                + ", result = " + autoLinkageCorrectParam);
        return autoLinkageCorrectParam;
    }

    public ResponseObject getAutoUpdateInfo(String url) {
        if (!mInit) {
            return null;
        }

        if (mDeviceService == null) {
            return null;
        }

        ResponseObject result = mDeviceService.getAutoUpdateInfo(url);
        Logger3.log("getAutoUpdateInfo dev=" + url + ", result = " + result);

        return result;
    }

    /**
     * 获取摄像机语音播报设置
     * @param deviceId 设备Id
     * @return com.pw.sdk.pwsdkmodel.model.PwModLanguage
     */
    public PwModLanguage getCameraVoice(int deviceId) {
        logDebug("getCameraVoice() called with: dev =  [" + deviceId + "]");
        // This method is gated only by mDeviceService. The mInit flag is not consulted.
        if (mDeviceService == null) {
            logInfo("getCameraVoice(" + deviceId + ") deviceService is null");
            return null;
        }
        return mDeviceService.getCameraVoice(deviceId);
    }

    /**
     * 从缓存中获取指定通道的视区数据
     *
     * @param deviceId  设备Id
     * @param channelId 通道Id
     * @return PwModDetectZone
     */
    public List<PwModDetectZone> getChannelAlarmZoneData(int deviceId, int channelId) {
        logDebug("[AlarmZone]getChannelAlarmZoneData() dev=[" + deviceId + "], channel=[" + channelId + "].");
        if (!mInit) {
            logInfo("[AlarmZone]getChannelAlarmZoneData: (" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[AlarmZone]getChannelAlarmZoneData: (" + deviceId + ") deviceService is null.");
            return null;
        }

        // This is the cached copy. Use getChannelAlarmZoneFromRemote to query the device itself.
        List<PwModDetectZone> pwModDetectZones = mDeviceService.getChannelAlarmZoneData(deviceId, channelId);
        logDebug("[AlarmZone]getChannelAlarmZoneData() returned: " + pwModDetectZones);

        return pwModDetectZones;
    }

    /**
     * 从设备远程获取指定通道的视区数据
     *
     * @param deviceId  设备Id
     * @param channelId 通道Id
     * @return ResponseObject
     */
    public ResponseObject getChannelAlarmZoneFromRemote(int deviceId, int channelId) {
        logDebug("[AlarmZone]getChannelAlarmZoneFromRemote() dev=[" + deviceId + "], channel=[" + channelId + "].");
        if (!mInit) {
            logInfo("[AlarmZone]getChannelAlarmZoneFromRemote: (" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[AlarmZone]getChannelAlarmZoneFromRemote: (" + deviceId + ") deviceService is null.");
            return null;
        }

        ResponseObject responseObject = mDeviceService.getChannelAlarmZoneFromRemote(deviceId, channelId);
        logDebug("[AlarmZone]getChannelAlarmZoneFromRemote() returned: " + responseObject);

        return responseObject;
    }

    /**
     * 获取指定摄像机通道的画面翻转, 失败时重试一次
     *
     * @param deviceId  设备Id
     * @param channelId 从0开始
     * @return ResponseObject
     */
    public ResponseObject getChannelsScreenFlip(int deviceId, @IntRange(from = 0, to = 5) int channelId) {
        if (!mInit) {
            return null;
        }
        // Unlike most methods here, this calls the native API directly with the AppClient user id
        // and never touches mDeviceService. After init, only mInit gates it.
        ResponseObject responseObject = PwNativeApi.nGetChannelsScreenFlip(AppClient.getInstance().getUserId(), deviceId, channelId);
        // A null or unsuccessful first response triggers exactly one more identical call, and the
        // second result is returned as is, even if it also failed. The caller may wait for two
        // native round trips.
        if (null == responseObject || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetChannelsScreenFlip(AppClient.getInstance().getUserId(), deviceId, channelId);
        }
        Logger3.log("PwSdkManager [ScreenFlip]getChannelsScreenFlip - deviceId: "
                + deviceId + ", responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * 获取指定摄像机通道的画面翻转数据
     *
     * @param deviceId  设备Id
     * @param channelId 从0开始
     * @return PwChannelScreenFlip
     */
    public PwChannelScreenFlip getChannelsScreenFlipData(int deviceId, @IntRange(from = 0, to = 5) int channelId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = getChannelsScreenFlip(deviceId, channelId);
        PwChannelScreenFlip pwChannelScreenFlip = ResponseObject.getSuccessData(responseObject, PwChannelScreenFlip.class);
        // amendChannelStates is applied only to data that was actually extracted. A failed or null
        // response returns null without it.
        if (null != pwChannelScreenFlip) {
            pwChannelScreenFlip.amendChannelStates();
        }
        return pwChannelScreenFlip;
    }

    public CloudOrderInfo getCloudOrder(int dev) {
        if (!mInit) {
            return null;
        }
        if (mDeviceService == null) {
            return null;
        }

        return mDeviceService.getCloudOrder(dev);
    }

    public CloudOrderInfo getCloudOrderFromCache(int dev) {
        // No mInit check here, unlike getCloudOrder. The cache read depends only on the service
        // being present.
        if (mDeviceService == null) {
            return null;
        }

        return mDeviceService.getCloudOrderFromCache(dev);
    }

    public int getCloudOrderRemainDays(int deviceId) {
        logDebug("getCloudOrderRemainDays() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getCloudOrderRemainDays: (" + deviceId + ") not init.");
            // 0 is returned both for "not ready" and possibly for a real zero-day remainder.
            // Callers cannot distinguish the two from the value alone.
            return 0;
        }
        if (mDeviceService == null) {
            logInfo("getCloudOrderRemainDays: (" + deviceId + ") deviceService is null.");
            return 0;
        }
        int cloudOrderRemainDays = mDeviceService.getCloudOrderRemainDays(deviceId);
        logDebug("getCloudOrderRemainDays() returned: " + cloudOrderRemainDays);
        return cloudOrderRemainDays;
    }

    public int getCloudOrderRemainDaysFromCache(int deviceId) {
        logDebug("getCloudOrderRemainDaysFromCache() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + deviceId + ") not init.");
            return 0;
        }
        if (mDeviceService == null) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + deviceId + ") deviceService is null.");
            return 0;
        }
        int cloudOrderRemainDaysFromCache = mDeviceService.getCloudOrderRemainDaysFromCache(deviceId);
        logDebug("getCloudOrderRemainDaysFromCache() returned: " + cloudOrderRemainDaysFromCache);
        return cloudOrderRemainDaysFromCache;
    }

    /**
     * 获取设备的云服务云状态
     * @return CloudState, 未初始化时为 -1
     */
    public int getCloudState(int deviceId) {
        // -1 is the sentinel for "not initialised or no device service". Any other value comes
        // from DeviceService.
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }

        return mDeviceService.getCloudState(deviceId);
    }

    /**
     * 从本地缓存中获取设备的云服务云状态
     * @param deviceId 设备ID
     * @return cloudState
     */
    public int getCloudStateFromCache(int deviceId) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        return mDeviceService.getCloudStateFromCache(deviceId);
    }

    /**
     * 获取设备的云服务云状态, 远程获取失败时读取缓存
     * @return CloudState
     */
    public int getCloudStateWithCache(int deviceId) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        // This tries the remote order first and falls back to the cached order only when the
        // remote call returns null. A non-null but stale remote result is used as is.
        CloudOrderInfo cloudOrderInfo = getCloudOrder(deviceId);
        if (null == cloudOrderInfo) {
            cloudOrderInfo = getCloudOrderFromCache(deviceId);
        }

        // -1 is returned when not initialised, when there is no service, or when neither source
        // has an order. Callers cannot tell these cases apart.
        if (null == cloudOrderInfo) {
            return -1;
        }

        // The state comes from the order info itself, not from getCloudState or
        // getCloudStateFromCache.
        return cloudOrderInfo.getCloudState();
    }

    public PwServerCredential getCloudStorageServerSign(int dev, long timestamp, boolean withtoken, int supplier) {
        logDebug("getCloudStorageServerSign() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getCloudStorageServerSign(" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getCloudStorageServerSign(" + dev + ") deviceService is null");
            return null;
        }
        PwServerCredential pwServerCredential = mDeviceService.getCloudStorageServerSign(dev, timestamp, withtoken, supplier);
        logDebug("getCloudStorageServerSign() dev=" + dev + " returned:" + pwServerCredential);
        return pwServerCredential;
    }

    /**
     * 地理位置_国家代码
     */
    public String getCountryCode() {
        // This reads straight from the MKV helper and does not depend on mInit or either service.
        return PwMkvSdkHelper.getCountryCode();
    }

    public String getDDBConfMenuControl() {
        // The key comes from PwConstDdb with false as its argument. There is no init gate, and the
        // raw string, which may be empty, is returned unparsed.
        String result = PwSdk.PwModuleSystem.getAppCommonConfStr(PwConstDdb.getCustomMenuControlKey(false));
        Logger3.log("PwSdkManager getDDBConfMenucontrol: result = " + result);
        return result;
    }

    public PwDevOrder getDevOrderFromCache(int dev) {
        logDebug("getDevOrderFromCache called. dev= " + dev);
        if (!mInit) {
            logInfo("getDevOrderFromCache not init.");
            return null;
        }

        if (mDeviceService == null) {
            logInfo("getDevOrderFromCache deviceService is null.");
            return null;
        }

        // The cache lookup goes through getAbilityOrderFromCache, so the "DevOrder" name here maps
        // to the ability order.
        PwDevOrder result = mDeviceService.getAbilityOrderFromCache(dev);
        logDebug("getDevOrderFromCache dev= " + dev + ", result = " + result);

        return result;
    }

    /**
     * 从 DDB 获取设备的能力集信息
     * @param deviceId 设备Id
     * @return PwDevOrder
     */
    public PwDevOrder getDevOrderFromDDB(int deviceId) {
        logDebug("getDevOrderFromDDB called. dev = " + deviceId);
        if (!mInit) {
            logInfo("getDevOrderFromDDB not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDevOrderFromDDB fail, deviceService is null.");
            return null;
        }
        // This reads the ability order from DDB. Compare getDevOrderFromCache, which reads the
        // local copy, and getDevOrderSyncFromServer, which queries the server.
        PwDevOrder pwDevOrder = mDeviceService.getAbilityOrderFromDDB(deviceId);
        logDebug("getDevOrderFromDDB dev= " + deviceId + ", result devOrder = " + pwDevOrder);
        return pwDevOrder;
    }

    public PwDevOrder getDevOrderSyncFromServer(PwDeviceBase dev, List<TAbilityEntity> dev_model) {
        // Null, shared and offline devices are rejected before the init check, so for those cases
        // this returns null even after initialisation. Shared devices never get an order synced
        // here.
        if (dev == null) {
            logInfo("getDevOrderSyncFromServer called. dev is null.");
            return null;
        }
        if (dev.isShared()) {
            logInfo("getDevOrderSyncFromServer called. dev is shared.");
            return null;
        }
        if (!dev.isOnline()) {
            logInfo("getDevOrderSyncFromServer called. dev is offline.");
            return null;
        }

        // getDeviceId is read only after the null check above, so a null dev cannot reach this
        // line.
        int deviceId = dev.getDeviceId();
        logDebug("getDevOrderSyncFromServer called. dev= " + deviceId);
        if (!mInit) {
            logInfo("getDevOrderFromServer not init.");
            return null;
        }

        if (mDeviceService == null) {
            logInfo("getDevOrderFromServer deviceService is null..");
            return null;
        }

        // dev_model is passed through unchanged, and this method does not check it for null or
        // emptiness.
        PwDevOrder result = mDeviceService.getDevOrderSyncFromServer(dev, dev_model);

        logDebug("getDevOrderSyncFromServer dev= " + deviceId
                + ", result = " + result);

        return result;
    }

    /**
     * 远程获取设备4G信息并解析
     * @param deviceId 设备ID
     * @return 设备4G信息
     */
    public PwMod4GDeviceParams getDevice4gInfoData(int deviceId) {
        // This is built on getDevice4gInfoRemote, so it follows the same init gate and makes the
        // same single remote call. ResponseObject.getSuccessData does the parsing into
        // PwMod4GDeviceParams.
        ResponseObject responseObject = getDevice4gInfoRemote(deviceId);
        return ResponseObject.getSuccessData(responseObject, PwMod4GDeviceParams.class);
    }

    /**
     * 从缓存里获取设备4G信息
     */
    public PwMod4GDeviceParams getDevice4gInfoFromCache(int deviceId) {
        logDebug("[PwSdkManager]getDevice4gInfoFromCache() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevice4gInfoFromCache() fail, not init. dev = [" + deviceId + "]");
            return null;
        }
        PwMod4GDeviceParams pwMod4GDeviceParams = mDeviceService.getDevice4gInfoFromCache(deviceId);
        logDebug("[PwSdkManager]getDevice4gInfoFromCache() dev = [" + deviceId + "] return=[" + pwMod4GDeviceParams + "].");
        return pwMod4GDeviceParams;
    }

    /**
     * 远程获取设备4G信息
     * @param deviceId 设备ID
     * @return 设备4G信息
     */
    public ResponseObject getDevice4gInfoRemote(int deviceId) {
        logDebug("[PwSdkManager]getDevice4gInfoRemote() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevice4gInfoRemote() fail, not init. dev = [" + deviceId + "]");
            return null;
        }
        // The user id comes from AccountService here, while getChannelsScreenFlip takes it from
        // AppClient.
        int userId = mAccountService.getUserId();
        ResponseObject responseObject = mDeviceService.getDevice4gInfo(deviceId, userId);
        logDebug("[PwSdkManager]getDevice4gInfoRemote() dev = [" + deviceId + "] return=[" + responseObject + "].");
        return responseObject;
    }

    public PwModDeviceAIDetection getDeviceAIDetection(int dev) {
        logDebug("getDeviceAIDetection() called with: dev =  [" + dev + "]");
        // No mInit check here. Only a missing DeviceService makes this return null.
        if (mDeviceService == null) {
            logInfo("getDeviceAIDetection(" + dev + ") deviceService is null");
            return null;
        }
        PwModDeviceAIDetection deviceAIDetection = mDeviceService.getDeviceAIDetection(dev);
        logDebug("getDeviceAIDetection() returned: " + deviceAIDetection);
        return deviceAIDetection;
    }

    public PwModDeviceAIDetection getDeviceAIDetectionFromCache(int dev) {
        logDebug("getDeviceAIDetectionFromCache() called with: dev =  [" + dev + "]");
        // Like getDeviceAIDetection, this method is gated only by the DeviceService being present,
        // not by mInit.
        if (mDeviceService == null) {
            logInfo("getDeviceAIDetectionFromCache(" + dev + ") deviceService is null");
            return null;
        }
        PwModDeviceAIDetection pwModDeviceAIDetection = mDeviceService.getDeviceAIDetectionFromCache(dev);
        logDebug("getDeviceAIDetectionFromCache() returned: " + pwModDeviceAIDetection);
        return pwModDeviceAIDetection;
    }

    /**
     * 获取设备的告警图片索引
     * @param dev 设备ID
     * @return ResponseObject
     */
    public ResponseObject getDeviceAlarmPictureIndex(int dev, long timestamp) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + dev + "] mDeviceManager is null.");
            return null;
        }
        // The timestamp is passed through unchanged to DeviceService.
        ResponseObject result = mDeviceService.getAlarmPictureIndex(dev, timestamp);
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex() return = [" + result + "], dev = [" + dev + "]");
        return result;
    }

    /**
     * 获取设备的告警图片许可
     * @param dev 设备ID
     * @return ResponseObject
     */
    public ResponseObject getDeviceAlarmPictureLicence(int dev) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + dev + "] mDeviceManager is null.");
            return null;
        }
        ResponseObject result = mDeviceService.getAlarmPictureLicence(dev);
        logDebug("[PwSdkManager]getDeviceAlarmPictureLicence() return = [" + result + "], dev = [" + dev + "]");
        return result;
    }


}
