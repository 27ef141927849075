/*
 * Declares device operations that an implementation must provide on top of CoreService; no bodies
 * or shared state appear here, so behavior and call order are set by implementations. Most methods
 * take an int platform id, often with a channel, and many come in name pairs such as getX with
 * getXFromCache, WithCache, FromRemote or FromServer that share parameters. Results come back as
 * plain boolean or int, as ResponseInt or ResponseObject wrappers, or as model objects. Several
 * cache-named methods return boxed Integer or Boolean or are marked @Nullable, so callers must
 * allow null.
 */
package com.pw.sdk.android.device;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import com.pw.sdk.android.itf.CoreService;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.ClientVcmMsg;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.DevicePanoViewCtl;
import com.pw.sdk.pwsdkmodel.jni.IpcCloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.jni.UpgradeConditionPack;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceListPack;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceTimeLapse;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModRecordParam;
import com.pw.sdk.pwsdkmodel.model.PwModRecordUploadState;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.Calendar;
import java.util.List;

public interface DeviceService extends CoreService {

    boolean getDeviceListWithUnionParams(List<PwDeviceBase> list);

    /**
     * The setter and getter return ResponseInt, while getDevicePrivacyMaskFromCache returns a
     * boxed Integer that can be null, so unboxing that result directly can throw
     * NullPointerException.
     */
    ResponseInt setDevicePrivacyMask(int mPlatformId, int code, int enable);

    ResponseInt getDevicePrivacyMask(int mPlatformId);

    ResponseObject getAutoLinkageCorrectParam(int mPlatformId);

    ResponseObject getVideoFrameParam(int mPlatformId);

    ResponseObject setVideoFrameParam(int mPlatformId, PwModVideoFrameParam param);

    /**
     * channel is a long for the pet search calls but an int in calls such as
     * getFwParamsFromServer, so callers may need to widen or narrow it.
     */
    ResponseObject getPetSearchResult(int mPlatformId, long channel);

    int startPetSearch(int mPlatformId, int startTime, long channel);

    int stopPetSearch(int mPlatformId, long channel);

    ResponseObject getFindPetsImageList(int mPlatformId, long picId, long userData);

    ResponseObject downloadFindPetsPicture(int pictureId, PicIndexData item);

    int getMotionDetected(int mPlatformId);

    boolean setMotionDetected(int mPlatformId, int state);

    ResponseObject setIpcSensor(int mPlatformId, int sensor);

    ResponseObject getIpcSensor(int mPlatformId);

    ResponseObject setIpcSwitchZoomSensor(int mPlatformId, int isSensitive);

    ResponseObject getIpcFwParamsFromServer(int mPlatformId);

    ResponseObject getNvcLinkedDeviceList(int mPlatformId);

    ResponseObject getNvcFwParamsFromServer(int mPlatformId);

    ResponseObject setNvcLinkedDeviceList(int mPlatformId, List<Integer> list);

    ResponseObject getNvcOnlineStateFromServer(int mPlatformId);

    @Nullable
    ResponseObject addShareAccount(int mPlatformId, ParamShareDevice param);

    ResponseObject getFwParamsFromServer(int mPlatformId, int channel);

    boolean setSharePushState(int mPlatformId, int pushType, int state);

    boolean setPositionLink(int mPlatformId, DevicePanoViewCtl item);

    boolean clearTfIndexCache(int mPlatformId);

    boolean clearDeviceListCache();

    boolean setCameraVoice(int mPlatformId, PwModLanguage setCamVoiceParam);

    PwModLanguage getCameraVoice(int mPlatformId);

    /**
     * month is a bare int; whether it is 0-based like java.util.Calendar or 1-based is set by the
     * implementation, so check that before changing callers.
     */
    RecordCalendar getAlarmCalendar(int mPlatformId, int year, int month, int channel);

    /**
     * These three are keyed by a String deviceId instead of the int platform id used elsewhere.
     */
    ResponseObject getAutoUpdateInfo(String deviceId);

    int setAutoUpdateInfo(String deviceId, boolean disable, int state);

    UpgradeConditionPack getUpgradeCondition(String deviceId);

    ResponseObject getValueAddedService(int mPlatformId, int channel);

    ValueAddedServiceMsg getValueAddedServiceFromCache(int mPlatformId, int channel);

    ResponseObject setValueAddedService(int mPlatformId, ValueAddedServiceMsg setValueAddedServiceParam);

    /**
     * The three device-list reads take no arguments and share the PwDeviceListPack return type, so
     * a caller can switch between them without other changes.
     */
    PwDeviceListPack getDeviceListFromServer();

    PwDeviceListPack getDeviceListFromCache();

    PwDeviceListPack getDeviceListWithCache();

    void clearCacheForLogout();

    PwModRecordParam getRecordParamFromCache(int mPlatformId, int channel);

    PwModRecordParam getRecordParam(int mPlatformId, int channel);

    PwModRecordUploadState getRecordUploadState(int mPlatformId);


    /**
     * serverSign has the PwServerCredential type that getCloudStorageServerSign returns, so that
     * result can be passed straight in.
     */
    int updateCloudStorage(int mPlatformId, String cloudType, String cloudUrl, PwServerCredential serverSign);

    CloudOrderInfo getCloudOrderFromCache(int mPlatformId);

    CloudOrderInfo getCloudOrder(int mPlatformId);

    CloudOrderInfo refreshCloudOrder(int mPlatformId);

    boolean syncCloudOrder(int mPlatformId);

    void setCloudOrderNeedRefresh(int mPlatformId);

    /**
     * modifyTodayCloudIndex and modifyCloudIndex each have two overloads: a Calendar with an int
     * array of channels, or a ParamCloudDeleteTime.
     */
    boolean modifyTodayCloudIndex(int mPlatformId, Calendar today, int[] channel);

    boolean modifyTodayCloudIndex(int mPlatformId, ParamCloudDeleteTime deleteTime);

    boolean modifyCloudIndex(int mPlatformId, Calendar time, int[] channel);

    boolean modifyCloudIndex(int mPlatformId, ParamCloudDeleteTime deleteTime);

    List<TAbilityEntity> getAbilityList();

    PwDevOrder getAbilityOrderFromCache(int mPlatformId);

    PwDevOrder getAbilityOrderFromDDB(int mPlatformId);

    List<PwModAlarmZone> getAlarmZoneWithCache(int mPlatformId);

    List<PwModAlarmZone> getAlarmZoneCompat(int mPlatformId);

    ResponseObject getAlarmZoneFromRemote(int mPlatformId);

    /**
     * setAlarmZoneCompat takes a list of zones with the zoneId, whereas setAlarmZone takes a
     * single PwModAlarmZone.
     */
    ResponseObject setAlarmZoneCompat(int mPlatformId, int zoneId, List<PwModAlarmZone> zoneList);

    /**
     * deleteDeviceFromCache returns nothing, while removeDeviceCache reports a boolean for the
     * same id.
     */
    void deleteDeviceFromCache(int mPlatformId);

    boolean removeDeviceCache(int mPlatformId);

    ResponseObject getAlarmPictureIndex(int mPlatformId, long channel);

    ResponseObject getAlarmPictureLicence(int mPlatformId);

    ResponseObject downloadAlarmPicture(int mPlatformId, PicIndexData datas);

    ResponseObject setAlarmZone(int mPlatformId, int zoneId, PwModAlarmZone setAlarmZoneParam);

    ResponseObject getChannelAlarmZoneFromRemote(int mPlatformId, int channel);

    List<PwModDetectZone> getChannelAlarmZoneData(int mPlatformId, int channel);

    ResponseObject setChannelAlarmZone(int mPlatformId, int channel, int zoneId, PwModChannelDetectZone setChAlarmZoneParam);

    @Nullable
    AlarmLinkageState getAlarmLinkageStateFromCache(int mPlatformId);

    ResponseObject getAlarmLinkageState(int mPlatformId);

    boolean setAlarmLinkageState(int mPlatformId, AlarmLinkageState state);

    /**
     * The three cloud alarm index reads share the id and long channel parameters and the
     * PwModAlarmIndex result; removeCloudAlarmIndexCache takes the same pair.
     */
    PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int mPlatformId, long channel);

    PwModAlarmIndex getIpcCloudAlarmIndexServerFirst(int mPlatformId, long channel);

    PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int mPlatformId, long channel);

    ResponseObject getPowerStateFromRemote(int mPlatformId);

    void setSnoozeAlarmState(int mPlatformId, int state);

    int getSnoozeAlarmTimeFromCache(int mPlatformId);

    int getSnoozeAlarmTime(int mPlatformId);

    int getCloudStateFromCache(int mPlatformId);

    int getCloudState(int mPlatformId);

    int getCloudOrderRemainDaysFromCache(int mPlatformId);

    /**
     * Returns a boxed Boolean, so null is a possible third value besides true and false; unboxing
     * it into a boolean throws on null.
     */
    Boolean checkAutoLinkageValidFromCache(int mPlatformId);

    String downloadMementoFile(String fileType, int videoId, long businessId, String businessType, String downloadKey, String fileName);

    String getFirmwareFullVersionWithCache(int mPlatformId);

    String getFirmwareFullVersionFromCache(int mPlatformId);

    String getFirmwarePureVersionWithCache(int mPlatformId);

    String getFirmwarePureVersionFromCache(int mPlatformId);

    @Nullable
    Boolean getTrackStateFromCache(int mPlatformId);

    ResponseInt getTrackState(int mPlatformId);

    boolean closeIpcTrack(int mPlatformId);

    boolean closeIpcTrackV2(int mPlatformId);

    void removeCloudAlarmIndexCache(int mPlatformId, long channel);

    AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int mPlatformId);

    ResponseObject getAlarmTrackTypeState(int mPlatformId);

    ResponseObject setAlarmTrackTypeState(int mPlatformId, AlarmTrackTypeState setAlarmTrackParam);

    /**
     * The cached read takes only the id, while getDevice4gInfo also needs simOperator.
     */
    PwMod4GDeviceParams getDevice4gInfoFromCache(int mPlatformId);

    ResponseObject getDevice4gInfo(int mPlatformId, int simOperator);

    Integer getDevicePrivacyMaskFromCache(int mPlatformId);

    String getAlarmVoiceFileName(int mPlatformId);

    void setAlarmVoice(int mPlatformId, PwModAlarmVoice voiceType);

    ResponseObject getAlarmVoiceState(int mPlatformId);

    ResponseObject setPirTestMode(int mPlatformId, boolean pirTestMode);

    ResponseObject getPirTestMode(int mPlatformId);

    boolean openGunBallLinkageAbility(int mPlatformId);

    boolean closeGunBallLinkageAbility(int mPlatformId);


    PwModAlarmState getAlarmStateFromCache(int mPlatformId);

    PwModAlarmState getAlarmStateFromApi(PwDeviceBase mDevData);

    PwModAlarmState getAlarmStateFromRemote(int mPlatformId, @NonNull PwDeviceBase mDevData);

    boolean setAlarmState(int mPlatformId, PwDeviceBase mDevData, PwModAlarmState setAlarmStateParam);

    ResponseObject getDeviceLedState(int mPlatformId);

    PwModLedState getDeviceLedStateFromCache(int mPlatformId);

    PwModLowPowerState getDevicePowerStateWithCache(int mPlatformId);

    PwModLowPowerState getPowerStateFromCache(int mPlatformId);

    PwModVideoFrameParam getVideoFrameParamFromCache(int mPlatformId);

    /**
     * These TF index reads take a PwModPwTime start point instead of a channel;
     * findIpcTfAlarmIndexAfterTimeFromCache takes the same type.
     */
    PwModAlarmIndex getIpcTfAlarmIndex(int mPlatformId, PwModPwTime startTime);

    PwModAlarmIndex getIpcTfAlarmIndexFromCache(int mPlatformId, PwModPwTime startTime);

    /**
     * Takes a long oldTime and no platform id, so by its signature it is not limited to one
     * device.
     */
    void setAllCloudOrderCacheExpired(long oldTime);

    PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int mPlatformId, PwModPwTime time);

    PwModShareParamInfo getSharePermissionInfo(int mPlatformId, int accountListenType);

    PwModShareParamInfo getSharePermissionInfoFromCache(int mPlatformId, int accountListenType);

    int getCloudOrderRemainDays(int mPlatformId);

    String load264(Context context, String ipAddr, int port, PwModPwTime time, int mDev264CachePath);

    IpcCloudOrderInfo getIpcCloudOrderInfoWithCache(int mPlatformId);

    /**
     * The live and cached reads both take the type argument, and setVoiceCoilMotor takes it too
     * along with a scale.
     */
    ClientVcmMsg getVoiceCoilMotor(int mPlatformId, int type);

    ClientVcmMsg getVoiceCoilMotorFromCache(int mPlatformId, int type);

    boolean setDeviceTimeLapse(int mPlatformId, PwModDeviceTimeLapse state);

    PwModDeviceTimeLapse getDeviceTimeLapse(int mPlatformId);

    /**
     * local has the List<TAbilityEntity> type that getAbilityList returns.
     */
    PwDevOrder getDevOrderSyncFromServer(PwDeviceBase device, List<TAbilityEntity> local);

    String downloadLapseFile(String ipAddr, int port, String toPathFile);

    ResponseObject download264(Context context, int mPlatformId, PwModPwTime time, int videoType);

    boolean putAppBindInfo(int mPlatformId, ParamAppBindInfo appBindInfo);

    int setVoiceCoilMotor(int mPlatformId, int type, int scale);

    /**
     * setDeviceAIDetection and setDeviceAIDetectionToCache take the same five ints; only the first
     * returns an int result, and the cache variant returns nothing.
     */
    int setDeviceAIDetection(int mPlatformId, int aiType, int checked, int opened, int level);

    void setDeviceAIDetectionToCache(int mPlatformId, int aiType, int checked, int opened, int level);

    PwModDeviceAIDetection getDeviceAIDetection(int mPlatformId);

    PwModDeviceAIDetection getDeviceAIDetectionFromCache(int mPlatformId);

    ResponseObject getUpdateState(int mPlatformId);

    PwModMultiZoomInfo getZoomCorrectionInfoFromCache(int mPlatformId);

    ResponseObject getZoomCorrectionInfo(int mPlatformId);

    PwModDevWifiInfo getWifiInfoWithCache(int mPlatformId);

    ResponseObject getWifiInfoFromServer(int mPlatformId);

    PwModDevWifiInfo getWifiInfoFromCache(int mPlatformId);

    boolean startFwUpgrade(int mPlatformId);

    /**
     * Differs from startFwUpgrade only by the extra String strExtend.
     */
    boolean startFwUpgradeForce(int mPlatformId, String strExtend);

    PwServerCredential getCloudStorageServerSign(int mPlatformId, long timeOut, boolean isNewCld, int cld_type);

    boolean updateCachedDeviceIp(int mPlatformId, int lanIp);

    boolean refreshIpcOnlineState(int mPlatformId);
}
