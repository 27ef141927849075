/*
 * Declares the backend gateway's HTTP endpoints as a Retrofit interface, with paths under the
 * ability-mall, customer-service and pms services. Each method returns a Call whose response is
 * wrapped in PwNetDataBase, often around a PageData page. Nothing is sent until the Call is
 * executed or enqueued. A Call runs once, so repeating a request needs clone or a new call. Paths
 * that start with "/" resolve against the base URL's host, so any path segment in the base URL is
 * dropped. Methods taking @Url use the string given per call instead.
 */
package app.calviza.web.wisdomtree.net;

import app.calviza.web.wisdomtree.entity.AbilityAccountTrial;
import app.calviza.web.wisdomtree.entity.AbilityFreeCountData;
import app.calviza.web.wisdomtree.entity.AbilityFreeCountParams;
import app.calviza.web.wisdomtree.entity.AbilityStatus;
import app.calviza.web.wisdomtree.entity.AbilityStatusParam;
import app.calviza.web.wisdomtree.entity.CallPetVoiceGroup;
import app.calviza.web.wisdomtree.entity.DeviceAbilityData;
import app.calviza.web.wisdomtree.entity.ModGoogleAuthError;
import app.calviza.web.wisdomtree.entity.ModThirdRemoteControlData;
import app.calviza.web.wisdomtree.entity.ModeUserSellerList;
import app.calviza.web.wisdomtree.entity.ModelBindUserSellerDevice;
import app.calviza.web.wisdomtree.entity.ModelDeviceUseInfo;
import app.calviza.web.wisdomtree.entity.ModelDeviceUseList;
import app.calviza.web.wisdomtree.entity.ModelPostBatteryAnalyzeLog;
import app.calviza.web.wisdomtree.entity.ModelPostDeleteCloudInfo;
import app.calviza.web.wisdomtree.entity.ModelPostDevParams;
import app.calviza.web.wisdomtree.entity.NotifyImageImproveStateParam;
import app.calviza.web.wisdomtree.entity.ParamDiscoverRedReset;
import app.calviza.web.wisdomtree.entity.ParamPushReply;
import app.calviza.web.wisdomtree.entity.PwBindDevSucUploadInfo;
import app.calviza.web.wisdomtree.entity.PwModUserPartner;
import app.calviza.web.wisdomtree.entity.PwModUserPartnerList;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.PwTimeScaleProgress;
import app.calviza.web.wisdomtree.entity.PwUnitDevBindSucUploadUnitParam;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfoPack;
import app.calviza.web.wisdomtree.entity.StartImageImproveData;
import app.calviza.web.wisdomtree.entity.StartImageImproveParam;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import app.calviza.web.wisdomtree.entity.TAbilitySetDistributeChannelDTO;
import app.calviza.web.wisdomtree.entity.TDeviceMonitoringModeDTO;
import app.calviza.web.wisdomtree.entity.TDeviceWorkOverviewDTO;
import app.calviza.web.wisdomtree.entity.TProtocolDTO;
import app.calviza.web.wisdomtree.entity.TSolarPanelGuideConfigDTO;
import app.calviza.web.wisdomtree.entity.TimeLapsePack;
import app.calviza.web.wisdomtree.entity.TimeScaleOperationPack;
import app.calviza.web.wisdomtree.entity.TimeScalePlanPack;
import app.calviza.web.wisdomtree.entity.TimeScaleProgressParams;
import app.calviza.web.wisdomtree.entity.TransferAccount;
import app.calviza.web.wisdomtree.entity.UpdateDeviceCloudInfoParams;
import app.calviza.web.wisdomtree.entity.UserDeviceData;

import com.calviza.lib_common_core.entity.PageData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 智慧树 Retrofit API
 */
public interface ZhiHuiShuServiceApi {
    /**
     * Posts the bind record to ability-mall. The data part is typed Object, so the response is not
     * mapped to any specific class and only the wrapper's own fields carry typed values.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/tdevicebindlog")
    Call<PwNetDataBase<Object>> bindDevSucUploadInfo(@Body PwBindDevSucUploadInfo uploadInfo);

    /**
     * Same ability-mall group and headers as bindDevSucUploadInfo. It posts a
     * PwUnitDevBindSucUploadUnitParam to the supported-ability path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/tdevicesupportability")
    Call<PwNetDataBase<Object>> unitDevBindSucUploadUnitParam(@Body PwUnitDevBindSucUploadUnitParam uploadInfo);

    @Headers({"Content-Type: application/json; charset=UTF-8", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/tcloudvideodeleterecord")
    Call<PwNetDataBase<Object>> postDeleteCloud(@Body ModelPostDeleteCloudInfo deleteInfo);

    @Headers({"Content-Type: application/json; charset=UTF-8", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/tdeviceparams")
    Call<PwNetDataBase<Object>> postUploadDevParam(@Body ModelPostDevParams devParams);


    /**
     * Unlike the customer-service posts around it, this declares plain application/json with no
     * charset.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/tbatteryanalyze")
    Call<PwNetDataBase<Object>> postUploadLowPowerDevParam(@Body ModelPostBatteryAnalyzeLog devParams);


    /**
     * groupIds is a single query string, so several ids must already be joined by the caller.
     * Retrofit leaves out a query parameter whose value is null. Items come back as generic maps.
     */
    @GET("/gateway/ability-mall/bussiness/tabilityuuid/page")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<Map<String, Object>>>> getAbilityUuid(@Query("deviceUuid") String deviceUuid, @Query("groupIds") String groupIds);

    /**
     * Page and limit are fixed in the path, so only the first page of at most 100 abilities is
     * ever requested. Getting more requires changing this path.
     */
    @GET("/gateway/ability-mall/bussiness/tability/page?limit=100&page=1")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<TAbilityEntity>>> getAllAbilities();


    /**
     * Returns a plain list of AbilityStatus inside the wrapper, not a PageData page.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/tabilitydevicestatus/queryAbilityStatus")
    Call<PwNetDataBase<List<AbilityStatus>>> getAccountAbilityOrderFromServer(@Body AbilityStatusParam abilityStatusParam);


    @Headers({"Content-Type: application/json; charset=UTF-8", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/tpushreply")
    Call<PwNetDataBase<Object>> pushReply(@Body ParamPushReply paramPushReply);

    /**
     * The whole uuidList string fills one path segment. Retrofit URL-encodes it, so a "/" inside
     * the value is encoded rather than splitting the path.
     */
    @GET("/gateway/pms/bussiness/tunionproducelog/getDeviceListWithUnionParams/{uuidList}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<String[]>> getDeviceListWithUnionParams(@Path("uuidList") String uuidList);

    @GET("/gateway/ability-mall/bussiness/ttimelapsevideoresult/page")
    Call<PwNetDataBase<TimeLapsePack>> getTimeLapseOperation(@QueryMap Map<String, String> map);

    /**
     * 延时摄影操作列表
     */
    @GET("/gateway/ability-mall/bussiness/ttimescaleoperation/page")
    Call<PwNetDataBase<TimeScaleOperationPack>> getTimeScaleOperation(@QueryMap Map<String, Object> map);

    /**
     * Posts a ModGoogleAuthError body to the customer-service log path, using the explicit UTF-8
     * charset header.
     */
    @Headers({"Content-Type: application/json; charset=UTF-8", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/es/saveGoogleLoginFailLog")
    Call<PwNetDataBase<Object>> postGoogleAuthErrorParam(@Body ModGoogleAuthError modGoogleAuthError);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Call<PwNetDataBase<AbilityFreeCountData>> getAbilityFreeCount(@Url String url, @Body AbilityFreeCountParams abilityFreeCountParams);

    /**
     * 获取图片增强能力的免费次数
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/timageimprovechangerecord/checkHasGotFreeImageImproveCount")
    Call<PwNetDataBase<AbilityFreeCountData>> getImageEnhanceFreeCount(@Body AbilityFreeCountParams abilityFreeCountParams);

    /**
     * 开始图片增强
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/timageimprovechangerecord/startImageImprove")
    Call<PwNetDataBase<StartImageImproveData>> startImageImprove(@Body StartImageImproveParam startImageImproveParam);

    /**
     * 完成图片增强
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/timageimprovechangerecord/notifyImageImproveState")
    Call<PwNetDataBase<Object>> notifyImageImproveState(@Body NotifyImageImproveStateParam notifyImageImproveStateParam);

    /**
     * page and limit are primitive ints, so both are always sent. A call with page 1 and limit 20
     * adds page=1 and limit=20 to the query.
     */
    @GET("/gateway/customer-service/bussiness/tprotocol/page")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<TProtocolDTO>>> getProtocolFromServer(@Query("page") int page, @Query("limit") int limit);

    /**
     * The URL is supplied per call. This is a GET with no body, so Retrofit sends the
     * form-urlencoded Content-Type only as a plain header.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: */*"})
    Call<PwNetDataBase<PageData<TSolarPanelGuideConfigDTO>>> getSolarEnergyTipURL(@Url String url);

    @GET("/gateway/customer-service/bussiness/tdevicemonitoringmode/getDeviceMonitoringMode")
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: */*"})
    Call<PwNetDataBase<TDeviceMonitoringModeDTO>> getDeviceMonitoringMode(@Query("userId") String userId, @Query("deviceId") String deviceId);

    /**
     * Posts the same DTO type that getDeviceMonitoringMode returns, so a value that was read can
     * be changed and sent back.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/tdevicemonitoringmode/setMonitoringMode")
    Call<PwNetDataBase<Object>> setMonitoringMode(@Body TDeviceMonitoringModeDTO deviceMonitoringModeDTO);

    /**
     * Reads device usage from a URL the caller builds. The matching write, setDeviceUse, uses a
     * fixed path.
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<ModelDeviceUseList>> getDeviceUse(@Url String url);

    /**
     * Posts a ModelDeviceUseInfo to the customer-service device-usage path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/tdeviceusage")
    Call<PwNetDataBase<Object>> setDeviceUse(@Body ModelDeviceUseInfo modelDeviceUseInfo);


    /**
     * Another caller-built URL, returning ModThirdRemoteControlData inside the wrapper.
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<ModThirdRemoteControlData>> getThirdRemoteControlInfo(@Url String url);

    /**
     * Posts a TDeviceWorkOverviewDTO, and the data part comes back untyped as Object.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/customer-service/bussiness/tdeviceworkoverview")
    Call<PwNetDataBase<Object>> uploadDeviceWorkOverview(@Body TDeviceWorkOverviewDTO deviceWorkOverviewDTO);

    @GET("/gateway/ability-mall/bussiness/tappuserinfo/page?limit=10&page=1")
    Call<PwNetDataBase<PwWebAccountInfoPack>> getAppUserInfo(@Query("userId") int userId);

    /**
     * page and limit are always sent. The userAccount and abilityCode filters are left out when
     * null.
     */
    @GET("/gateway/ability-mall/bussiness/tabilityaccounttrial/page")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<AbilityAccountTrial>>> queryAbilityAccountTrial(@Query("page") int page, @Query( "limit") int limit,
                                                                                @Query("userAccount") String userAccount, @Query("abilityCode") String abilityCode);

    @POST("/gateway/ability-mall/bussiness/ttimescaleoperation/batchCreateNew")
    Call<PwNetDataBase<Map<String, Object>>> batchCreateTimescaleOperationNew(@Body  Map<String, Object> map);

    /**
     * Posts a PwModUserPartner body. getUserPartner reads partners back from a caller-built URL.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/tappuseranddept")
    Call<PwNetDataBase<Object>> setUserPartner(@Body PwModUserPartner pwModUserPartner);

    /**
     * The URL comes from the caller, and the result maps to PwModUserPartnerList.
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PwModUserPartnerList>> getUserPartner(@Url String url);

    /**
     * The URL comes from the caller, and the result maps to ModeUserSellerList.
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<ModeUserSellerList>> getUserSellerInfoList(@Url String url);

    /**
     * The URL comes from the caller, but the result stays a generic map, so callers read its
     * fields by key.
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<Map<String, Object>>> userSellerDeviceList(@Url String url);

    /**
     * Posts a ModelBindUserSellerDevice to the bindUserAndSeller path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/tappuserandseller/bindUserAndSeller")
    Call<PwNetDataBase<Object>> bindUserSellerDevice(@Body ModelBindUserSellerDevice modelBindUserSellerDevice);

    /**
     * Same body and result types as getImageEnhanceFreeCount, but against the timescale
     * change-record path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/ttimescalechangerecord/checkHasGotFreeTimescaleCount")
    Call<PwNetDataBase<AbilityFreeCountData>> getVideoCondenseFreeCount(@Body AbilityFreeCountParams abilityFreeCountParams);

    /**
     * The data part comes back as a single String.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/tabilitygoods/getFindBadgeResetTime")
    Call<PwNetDataBase<String>> queryDiscoverRedReset(@Body ParamDiscoverRedReset paramDiscoverRedReset);

    /**
     * The result is declared as a HashMap rather than a Map, with String keys mapped to
     * PwTimeScaleProgress values.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/ttimescaleoperation/queryProgress")
    Call<PwNetDataBase<HashMap<String,PwTimeScaleProgress>>> queryTimeScaleProgress(@Body TimeScaleProgressParams timeScaleProgressParams);

    /**
     * Posts the UserDeviceData described above and gets back a list of DeviceAbilityData.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/tability/getDevicesAbilityData")
    Call<PwNetDataBase<List<DeviceAbilityData>>> queryDeviceSupportedAbility(@Body UserDeviceData userDeviceData);

    /**
     * PageData is used as a raw type here, so its items arrive untyped and need casting by the
     * caller. Only the first 10 records are requested.
     */
    @GET("/gateway/ability-mall/bussiness/th5testaccount/page?limit=10&page=1")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData>> queryH5TestAccount(@Query("userAccount")String account);

    /**
     * The method name mirrors the path. Filters come from a map, so any set of them can be sent,
     * but null values make Retrofit throw.
     */
    @GET("/gateway/ability-mall/bussiness/tabilitysetdistributechannel/page")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> tabilitysetdistributechannel_page(@QueryMap Map<String,Object> paramMap);

    /**
     * deviceId is a primitive int and is always sent. Only the first page of at most 100 plans is
     * requested, and it comes back as TimeScalePlanPack.
     */
    @GET("/gateway/ability-mall/bussiness/tscaleplan/page?limit=100&page=1")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<TimeScalePlanPack>> queryTimeScalePlanList(@Query("deviceId")int deviceId);

    /**
     * Posts the UpdateDeviceCloudInfoParams described above, and the data part comes back untyped.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/ability-mall/bussiness/appuser/updateDeviceCloudInfo")
    Call<PwNetDataBase<Object>> updateDeviceCloudInfo(@Body UpdateDeviceCloudInfoParams updateDeviceCloudInfoParams);

    /**
     * userAccount is added as a query parameter, and the data part comes back as a single Integer.
     */
    @GET("/gateway/ability-mall/bussiness/th5testaccount/getShowResult?")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<Integer>> queryUserWorkReportEnable(@Query("userAccount")String account);

    /**
     * paramCode selects which system parameter to read, and its value comes back as a String.
     */
    @GET("/gateway/ability-mall/bussiness/sysparamwithcache/getparam")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<String>> queryOaidCert(@Query("paramCode")String paramCode);

    /**
     * Only the first page of at most 10 TransferAccount records is requested for the given
     * account.
     */
    @GET("/gateway/customer-service/bussiness/ttransferaccout/page?limit=10&page=1")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<TransferAccount>>> queryTransferAccount(@Query("userAccount")String account);

    /**
     * userId is a primitive int and is always sent, while a null language is left out of the
     * query.
     */
    @GET("/gateway/ability-mall/bussiness/tcallpetvoicegroup/getCallPetVoiceGroupList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<List<CallPetVoiceGroup>>> getCallPetVoiceGroupList(@Query("language") String language,
                                                                          @Query("userId")int userId);
}
