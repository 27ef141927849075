/*
 * Wraps endpoints of ZhiHuiShuServiceApi in static methods: ability orders, free-use counts,
 * monitoring mode, device cloud info, timescale operations, account lookups and cloud deletion.
 * Each method gets the service from RetrofitManager using the shared static baseUrl, which is read
 * at call time. Every method except postDeleteCloud uses execute(), which blocks the calling
 * thread, so these belong off the UI thread. postDeleteCloud enqueues and only logs its result.
 * After logging, failures of any kind collapse into a sentinel value: null, false or -1. A server
 * error, an empty body and a thrown exception therefore look the same to callers.
 */
package com.calviza.lib_common_base.base.net;

import app.log.LogUtil;

import app.log2.Logger3;

import net.renladex.RetrofitManager;

import androidx.annotation.NonNull;

import com.pw.sdk.core.web.ability.js.PwJsCloudStorageInfo;
import app.calviza.web.wisdomtree.entity.AbilityFreeCountData;
import app.calviza.web.wisdomtree.entity.AbilityFreeCountParams;
import app.calviza.web.wisdomtree.entity.AbilityStatus;
import app.calviza.web.wisdomtree.entity.AbilityStatusParam;
import app.calviza.web.wisdomtree.entity.CallPetVoiceGroup;
import app.calviza.web.wisdomtree.entity.DeviceAbilityData;
import app.calviza.web.wisdomtree.entity.ModelPostDeleteCloudInfo;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfoPack;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import app.calviza.web.wisdomtree.entity.TAbilitySetDistributeChannelDTO;
import app.calviza.web.wisdomtree.entity.TDeviceMonitoringModeDTO;
import app.calviza.web.wisdomtree.entity.TimeScaleOperationPack;
import app.calviza.web.wisdomtree.entity.TransferAccount;
import app.calviza.web.wisdomtree.entity.UpdateDeviceCloudInfoParams;
import app.calviza.web.wisdomtree.entity.UserDeviceData;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import app.util.collection.ListUtils;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_core.entity.PageData;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZhiHuiShuServerRequest {
        /**
         * Single host shared by every method here; changing it affects all later requests,
         * including ones from other threads.
         */
        public static String baseUrl = null;

    private final static String TAG = "ZhiHuiShuServerRequest";

        /**
         * Returns the whole response only when isSuccess() holds, and null otherwise.
         */
        public static PwNetDataBase<Map<String, Object>> batchCreateTimescaleOperationNew(int userId, String userName, PwDeviceBase deviceBase, String startDate,
                                                                                         String endDate, PwServerCredential credentialInfo) {
            // Most ids are stored as strings via "" + value, for example userId 42 is sent as
            // "42". getTimescaleOperationByDate instead puts raw ints.
            Map<String, Object> request_data = new HashMap<>();
            request_data.put("userName", userName);
            request_data.put("userId", "" + userId);
            request_data.put("deviceName", deviceBase.getDeviceName());
            request_data.put("deviceUuid", deviceBase.getMac());
            request_data.put("deviceId", "" + deviceBase.getDeviceId());

            // Builds the map outside the try, so an exception thrown while converting the
            // credential or reading deviceBase reaches the caller instead of yielding null.
            PwJsCloudStorageInfo cloudStorageInfo = PwJsCloudStorageInfo.convert(credentialInfo);

            request_data.put("bucket", cloudStorageInfo.getBucket());
            request_data.put("region", cloudStorageInfo.getRegion());
            // A one-element array joining both dates with '*': startDate "s" and endDate "e" give
            // ["s*e"].
            request_data.put("dateList", new String[]{startDate + "*" + endDate});
            // Integer division by 1000: an offset of 28800000 is sent as "28800".
            request_data.put("gmtoff", "" + TimeZoneUtil.getCurrTimeZoneOffSet() / 1000);
            long cTime = cloudStorageInfo.getCredentialTime();
            // A credential time of 0 is replaced by the current System.currentTimeMillis() value.
            request_data.put("credentialTime", cTime == 0 ? System.currentTimeMillis() + "" : cTime + "");

            request_data.put("appCode", GlobalBuildConfig.getAppName());
            request_data.put("language", Locale.getDefault().getLanguage());

            LogUtil.infoFormat("batchCreateTimescaleOperationNew requestData: %s", request_data);

            Call<PwNetDataBase<Map<String, Object>>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl)
                            .batchCreateTimescaleOperationNew(request_data);

            try {
                Response<PwNetDataBase<Map<String, Object>>> response = call.execute();
                PwNetDataBase<Map<String, Object>> netDataBase = response.body();

                LogUtil.info("batchCreateTimescaleOperationNew netDataBase: " + netDataBase);
                if (netDataBase != null) {
                    if (netDataBase.isSuccess()) {
                        return netDataBase;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return null;
        }

        /**
         * 获取用户立即生效的有效套餐  返回套餐列表
         *
         * @param userId
         * @return
         */
        public static PwNetDataBase<List<AbilityStatus>> getAccountAbilityOrderFromServer(int userId) {
            // Returns the body only when it exists and isDataAvailable() holds; an HTTP error, an
            // empty body or an exception all give null.
            AbilityStatusParam params = new AbilityStatusParam(userId);
            LogUtil.info("[ZhiHuiShuServerRequest]getAccountAbilityOrderFromServer requestData: " + params);
            Call<PwNetDataBase<List<AbilityStatus>>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).getAccountAbilityOrderFromServer(params);
            try {
                Response<PwNetDataBase<List<AbilityStatus>>> response = call.execute();
                PwNetDataBase<List<AbilityStatus>> netDataBase = response.body();
                LogUtil.info("[ZhiHuiShuServerRequest]getAccountAbilityOrderFromServer netDataBase: " + netDataBase);
                if (netDataBase != null && netDataBase.isDataAvailable()) {
                    return netDataBase;
                }
            } catch (Exception e) {
                LogUtil.error("[ZhiHuiShuServerRequest]getAccountAbilityOrderFromServer - Exception: " + e);
                return null;
            }
            return null;
        }

        /**
         * Checks the HTTP status first and then the envelope. It returns the page's list from
         * data, and null on any failure, including an exception from a null data field, which the
         * catch absorbs.
         */
        public static List<TAbilityEntity> getAllAbilities() {
            try {
                Response<PwNetDataBase<PageData<TAbilityEntity>>> response =
                        RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).getAllAbilities().execute();
                LogUtil.info(TAG + "getAllAbilities - response= " + response);
                if (response.isSuccessful()) {
                    PwNetDataBase<PageData<TAbilityEntity>> bodyData = response.body();
                    LogUtil.info(TAG + "getAllAbilities,bodyData= " + bodyData);
                    if (bodyData != null && bodyData.isSuccess()) {
                        return bodyData.data.getList();
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG + " getAllAbilities error " + e.getMessage());
            }
            return null;
        }

        /**
         * deviceModelId is forwarded to the endpoint even though only language is logged.
         */
        public static List<CallPetVoiceGroup> getCallPetVoiceGroupList(String language, int deviceModelId) {
            LogUtil.info("getCallPetVoiceGroupList requestData: language=" + language);

            Call<PwNetDataBase<List<CallPetVoiceGroup>>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl)
                            .getCallPetVoiceGroupList(language, deviceModelId);

            try {
                Response<PwNetDataBase<List<CallPetVoiceGroup>>> response = call.execute();
                PwNetDataBase<List<CallPetVoiceGroup>> netDataBase = response.body();

                LogUtil.info("getCallPetVoiceGroupList netDataBase: " + netDataBase);
                if (netDataBase != null) {
                    if (netDataBase.isSuccess()) { // 应该有data，但从没检查是否为空
                        return netDataBase.data;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return null;
        }

        /**
         * Requires a 2xx status, isSuccess() and non-null data. Both ids are sent as decimal
         * strings.
         */
        public static TDeviceMonitoringModeDTO getDeviceMonitoringMode(int userId, int deviceId) {
            LogUtil.info("[ZhiHuiShuServerRequest]getDeviceMonitoringMode requestData: userId=" + userId + ", deviceId=" + deviceId + " baseUrl: " + baseUrl);

            Call<PwNetDataBase<TDeviceMonitoringModeDTO>> call = RetrofitManager.getInstance()
                    .getService(ZhiHuiShuServiceApi.class, baseUrl)
                    .getDeviceMonitoringMode(String.valueOf(userId), String.valueOf(deviceId));

            try {
                Response<PwNetDataBase<TDeviceMonitoringModeDTO>> response = call.execute();
                LogUtil.info("[ZhiHuiShuServerRequest]getDeviceMonitoringMode response: " + response);

                if (response.isSuccessful()) {
                    PwNetDataBase<TDeviceMonitoringModeDTO> netDataBase = response.body();
                    LogUtil.info("[ZhiHuiShuServerRequest]getDeviceMonitoringMode netDataBase: " + netDataBase);

                    if (netDataBase != null && netDataBase.isSuccess() && netDataBase.data != null) {
                        return netDataBase.data;
                    }
                }
            } catch (Exception e) {
                LogUtil.error("[ZhiHuiShuServerRequest]getDeviceMonitoringMode - Exception: " + e);
                return null;
            }
            return null;
        }

        /**
         * Asks only for page 1 with limit 100, so entries beyond the first hundred the server
         * pages out are never fetched.
         */
        public static List<TAbilitySetDistributeChannelDTO> getDistributedAbility(String marketChannel) {

            Map<String, Object> request_data = new HashMap<>();
            request_data.put("limit", 100);
            request_data.put("page", 1);
            // appCode here is the app version code, while the other requests in this class send
            // GlobalBuildConfig.getAppName() under that key.
            request_data.put("appCode", GlobalBuildConfig.getAppVersionCode());
            request_data.put("marketType", marketChannel);

            LogUtil.info("[ZhiHuiShuServerRequest]getDistributedAbility requestData: " + request_data + " baseurl: " + baseUrl);

            Call<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl)
                            .tabilitysetdistributechannel_page(request_data);
            try {
                Response<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> response = call.execute();
                PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>> netDataBase = response.body();
                LogUtil.info("[ZhiHuiShuServerRequest]getDistributedAbility netDataBase: " + netDataBase);
                if (netDataBase != null && netDataBase.isDataAvailable()) {
                    // isDataAvailable() is checked before getList() is read from data.
                    return netDataBase.data.getList();
                }
            } catch (Exception e) {
                LogUtil.error("[ZhiHuiShuServerRequest]getDistributedAbility - Exception: " + e);
                return null;
            }
            return null;
        }


        /**
         * 智能美图免费次数
         *
         * @param userId
         * @return -1 失败
         */
        public static int getImageEnhanceFreeCount(long userId) {
            try {
                AbilityFreeCountParams params = new AbilityFreeCountParams(userId);
                Response<PwNetDataBase<AbilityFreeCountData>> response =
                        RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).getImageEnhanceFreeCount(params).execute();
                LogUtil.info(TAG + "getImageEnhanceFreeCount - getAbilityFreeCount,response= " + response);
                if (response.isSuccessful()) {
                    PwNetDataBase<AbilityFreeCountData> bodyData = response.body();
                    LogUtil.info(TAG + "getImageEnhanceFreeCount,bodyData= " + bodyData);
                    if (bodyData != null && bodyData.isDataAvailable()) {
                        return bodyData.data.getFreeCount();
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return -1;
        }

        /**
         * Returns data after isSuccess() alone, so a successful envelope with null data also
         * returns null.
         */
        public static TimeScaleOperationPack getTimescaleOperationByDate(int userId, int deviceId, String scaleDate) {
            Map<String, Object> request_data = new HashMap<>();
            request_data.put("scaleDate", scaleDate);
            request_data.put("userId", userId);
            request_data.put("deviceId", deviceId);

            LogUtil.infoFormat("getTimeScaleOperation requestData: %s", request_data);

            Call<PwNetDataBase<TimeScaleOperationPack>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).getTimeScaleOperation(request_data);

            try {
                Response<PwNetDataBase<TimeScaleOperationPack>> response = call.execute();
                PwNetDataBase<TimeScaleOperationPack> netDataBase = response.body();

                LogUtil.info("getTimeScaleOperation netDataBase: " + netDataBase);
                if (netDataBase != null) {
                    if (netDataBase.isSuccess()) {
                        return netDataBase.data;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return null;
        }

        /**
         * The long id is narrowed with an int cast. The first list entry is returned, or null when
         * the list is empty. A null body raises an exception that the catch turns into null.
         */
        public static PwWebAccountInfo getUserWebAccountInfo(long appUserId) {
            try {
                LogUtil.info("getAppUserInfo requestData: " + appUserId);
                // Chains execute() and body() in one expression, so all failures surface inside
                // this try.
                PwNetDataBase<PwWebAccountInfoPack> responseData = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).getAppUserInfo((int) appUserId).execute().body();
                LogUtil.info("getAppUserInfo responseData: " + responseData);

                if (responseData.isSuccess() && responseData.data != null) {
                    return ListUtils.getOrNull(responseData.data.getList(), 0);
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return null;
        }

        /**
         * 视频压缩免费次数
         *
         * @param userId
         * @return -1 失败
         */
        public static int getVideoCondenseFreeCount(long userId) {
            try {
                AbilityFreeCountParams params = new AbilityFreeCountParams(userId);
                Response<PwNetDataBase<AbilityFreeCountData>> response =
                        RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).getVideoCondenseFreeCount(params).execute();
                LogUtil.info(TAG + "getVideoCondenseFreeCount - getAbilityFreeCount,response= " + response);
                if (response.isSuccessful()) {
                    PwNetDataBase<AbilityFreeCountData> bodyData = response.body();
                    LogUtil.info(TAG + "getVideoCondenseFreeCount,bodyData= " + bodyData);
                    if (bodyData != null && bodyData.isDataAvailable()) {
                        return bodyData.data.getFreeCount();
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return -1;
        }

        /**
         * Checks whether the server reports at least one ability entry for the given uuids.
         *
         * @return true if the reported total is greater than 0
         */
        public static boolean isAbilityUuid(String devUuid, String deviceUuid) {
            try {
                Response<PwNetDataBase<PageData<Map<String, Object>>>> response =
                        RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).getAbilityUuid(devUuid, deviceUuid).execute();
                LogUtil.info(TAG + " isAbilityUuid - response= " + response);
                if (response.isSuccessful()) {
                    PwNetDataBase<PageData<Map<String, Object>>> bodyData = response.body();
                    LogUtil.info(TAG + " isAbilityUuid,bodyData= " + bodyData);
                    // Tests code == 0 directly instead of isSuccess(); a null page or a total of 0
                    // gives false.
                    if (bodyData != null && bodyData.getCode() == 0 && bodyData.getData() != null) {
                        int total = bodyData.getData().getTotal();
                        LogUtil.info(TAG + " isAbilityUuid - total=" + total);
                        if (total > 0)
                            return true;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return false;
        }

        /**
         * Returns at once. The result arrives later on a Retrofit callback thread and is only
         * logged, so callers get no success or failure signal.
         */
        public static void postDeleteCloud(ModelPostDeleteCloudInfo modelPostDeleteCloudInfo) {
            Logger3.info(TAG + " postDeleteCloud requestData: " + modelPostDeleteCloudInfo);
            RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).postDeleteCloud(modelPostDeleteCloudInfo).enqueue(new retrofit2.Callback<PwNetDataBase<Object>>() {
                @Override
                public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                    // For non-2xx statuses body() is null, so nothing beyond the first log line
                    // runs.
                    PwNetDataBase<Object> netDataBase = response.body();
                    Logger3.info(TAG + " postDeleteCloud - netDataBase: " + netDataBase);
                    if (netDataBase != null) {
                        if (netDataBase.isSuccess()) {
                            Logger3.info(TAG + " postDeleteCloud -  UploadUnitParam 上传数据成功");
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                    Logger3.info(TAG + " postDeleteCloud -  UploadUnitParam onFailure: " + t);
                }
            });
        }

        /**
         * 查询设备支持的能力列表
         *
         * @param requestData 执行查询时服务器需要的信息
         * @return 能力列表
         */
        public static List<DeviceAbilityData> queryDeviceSupportedAbility(UserDeviceData requestData) {
            // Returns the body's list only when isDataAvailable() holds, and null otherwise.
            LogUtil.info("[ZhiHuiShuServerRequest]queryDeviceSupportedAbility begin, baseUrl=["
                    + baseUrl + "], requestData=[" + requestData + "].");
            Call<PwNetDataBase<List<DeviceAbilityData>>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).queryDeviceSupportedAbility(requestData);

            try {
                Response<PwNetDataBase<List<DeviceAbilityData>>> response = call.execute();
                PwNetDataBase<List<DeviceAbilityData>> netDataBase = response.body();

                LogUtil.info("[ZhiHuiShuServerRequest]queryDeviceSupportedAbility netDataBase: " + netDataBase);
                if (netDataBase != null) {
                    if (netDataBase.isDataAvailable()) {
                        return netDataBase.data;
                    }
                }
            } catch (Exception e) {
                LogUtil.error("[ZhiHuiShuServerRequest]queryDeviceSupportedAbility - Exception: " + e);
                return null;
            }
            return null;
        }

        /**
         * True only when the envelope has data and its total is greater than 0. Every other case,
         * including exceptions and an empty body, gives false.
         */
        public static boolean queryIsTransferedFromIPC360(String account) {
            LogUtil.info("[ZhiHuiShuServerRequest]queryIsTransferedFromIPC360 requestData: " + account + "baseUrl: " + baseUrl);

            Call<PwNetDataBase<PageData<TransferAccount>>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).queryTransferAccount(account);
            try {
                Response<PwNetDataBase<PageData<TransferAccount>>> response = call.execute();
                PwNetDataBase<PageData<TransferAccount>> netDataBase = response.body();
                LogUtil.info("[ZhiHuiShuServerRequest]queryIsTransferedFromIPC360 netDataBase: " + netDataBase);
                if (netDataBase != null) {
                    if (netDataBase.isDataAvailable() && netDataBase.data.getTotal() > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                LogUtil.error("[ZhiHuiShuServerRequest]queryIsTransferedFromIPC360 - Exception: " + e);
                return false;
            }
            return false;
        }

        /**
         * A non-2xx status returns false before the body is read. True requires a body whose
         * isSuccess() holds.
         */
        public static boolean setMonitoringMode(TDeviceMonitoringModeDTO requestData) {
            LogUtil.info("[ZhiHuiShuServerRequest]setMonitoringMode requestData: " + requestData + " baseUrl: " + baseUrl);

            Call<PwNetDataBase<Object>> call = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl)
                    .setMonitoringMode(requestData);

            try {
                Response<PwNetDataBase<Object>> response = call.execute();
                LogUtil.info("[ZhiHuiShuServerRequest]setMonitoringMode response: " + response);
                if (!response.isSuccessful()) return false;
                PwNetDataBase<Object> netDataBase = response.body();
                LogUtil.info("[ZhiHuiShuServerRequest]setMonitoringMode netDataBase: " + netDataBase);
                if (netDataBase != null && netDataBase.isSuccess()) {
                    return true;
                }
            } catch (Exception ex) {
                LogUtil.error("[ZhiHuiShuServerRequest]setMonitoringMode - Exception: " + ex);
                return false;
            }
            return false;
        }

        /**
         * An empty or null list counts as success and sends no request.
         */
        public static boolean updateDeviceCloudInfo(String userId, List<UpdateDeviceCloudInfoParams.DeviceCloudInfo> deviceList) {

            if (ListUtils.isNullOrEmpty(deviceList)) {
                LogUtil.info("[ZhiHuiShuServerRequest]createParams() deviceList = ["
                        + deviceList + "] params invalid.");
                return true;
            }

            // Combines the caller's userId, the app name from GlobalBuildConfig as appId, and the
            // device list into one update request.
            UpdateDeviceCloudInfoParams params = new UpdateDeviceCloudInfoParams();
            params.setUserId(userId);
            params.setAppId(GlobalBuildConfig.getAppName());
            params.setDeviceList(deviceList);

            LogUtil.infoFormat("updateDeviceCloudInfo requestData: %s", params);

            Call<PwNetDataBase<Object>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl).updateDeviceCloudInfo(params);

            try {
                Response<PwNetDataBase<Object>> response = call.execute();
                PwNetDataBase<Object> netDataBase = response.body();

                LogUtil.info("updateDeviceCloudInfo netDataBase: " + netDataBase);
                if (netDataBase != null) {
                    // Only isSuccess() on a non-null body counts; an HTTP error, an empty body or
                    // an exception gives false.
                    if (netDataBase.isSuccess()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
            return false;

        }
    }
