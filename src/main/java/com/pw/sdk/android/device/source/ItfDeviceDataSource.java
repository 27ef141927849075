/*
 * Declares a per-device cache of settings and query results. Most entries are get/set pairs keyed
 * by the int device id. Some use extra keys: alarm index time or read id, channel number, owner
 * id, store type with process key, or dirty time with service type. deleteDeviceCache drops one
 * device and clearAllCache drops everything. Cloud orders also carry a per-device dirty time, and
 * setAllCloudOrderCacheExpired can apply one dirty time to all of them.
 */
package com.pw.sdk.android.device.source;

import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.AlarmZoneListPack;
import com.pw.sdk.pwsdkmodel.jni.AutoLinkageCorrectParam;
import com.pw.sdk.pwsdkmodel.jni.ClientVcmMsg;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.IpcCloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModRecordParam;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;

/**
 * 设备数据缓存。包含以下信息：
 * 1) 防/撤防
 * 2) 静音时长
 * 3) 告警消息时间段，包含本地云端，
 * 4) 告警智能算法
 * 5) 4G模块等其他设备参数
 */
public interface ItfDeviceDataSource {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 删除数据
    ///

    void deleteDeviceCache(int devId);

    /**
     * Takes no device id, in contrast to deleteDeviceCache, which takes exactly one.
     */
    void clearAllCache();

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 防撤节点
    ///


    PwModAlarmState getAlarmState(int devId);

    /**
     * Pairs with getAlarmState and is keyed by device id alone.
     */
    void setAlarmState(int devId, PwModAlarmState data);

    void setAlarmVoice(int devId, PwModAlarmVoice data);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 静音时长
    ///


    int getSnoozeAlarmTime(int devId);

    /**
     * The parameter is named second, so the stored value is a duration in seconds as an int per
     * device.
     */
    void setSnoozeAlarmTime(int devId, int second);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 告警消息时间段
    ///


    PwModAlarmIndex getTfAlarmIndex(int devId, PwModPwTime pwTime);

    /**
     * The TF index is keyed by both device id and PwModPwTime, so a get must pass the same time
     * value used in the set.
     */
    void setTfAlarmIndex(int devId, PwModPwTime pwTime, PwModAlarmIndex data);

    /**
     * Takes only the device id, so it cannot target one time entry the way the getter and setter
     * do.
     */
    void removeTfIndex(int devId);

    /////////////////////////////////////////////////////////////////////////////////////////////
    // 云端消息时间段
    ///

    PwModAlarmIndex getCloudAlarmIndex(int devId, long readId);

    /**
     * Cloud entries are keyed by a long readId instead of a time object.
     */
    void setCloudAlarmIndex(int devId, long readId, PwModAlarmIndex data);

    /**
     * Unlike removeTfIndex, this takes the readId, so a single cloud entry can be selected.
     */
    void removeCloudAlarmIndex(int devId, long readId);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 算法包
    ///


    PwModDeviceAIDetection getDeviceAIDetection(int devId);

    void setDeviceAIDetection(int devId, PwModDeviceAIDetection data);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 服务订单
    ///


    void setCloudOrderDirty(int devId, long dirtyTime);

    /**
     * Returns the long stamp stored by setCloudOrderDirty for this device.
     */
    long getCloudOrderDirtyTime(int devId);

    /**
     * Applies one dirty time without a device id.
     */
    void setAllCloudOrderCacheExpired(long dirtyTime);

    /** 缓存设备云端订单。 */
    void setCloudOrder(int devId, CloudOrderInfo data);

    /** 获取缓存的设备云端订单。*/
    CloudOrderInfo getCloudOrder(int devId);

    /** 获取设备支持的套餐服务。*/
    PwDevOrder getAbilityOrder(int devId);

    void setAbilityOrder(int devId, PwDevOrder data);

    /** 获取增值服务缓存数据。*/
    ValueAddedServiceMsg getValueAddedServiceData(long dirtyTime, int serviceType);

    /**
     * Keyed by dirtyTime and serviceType with no device id, matching the getter's key order.
     */
    void setValueAddedServiceData(long dirtyTime, int serviceType, ValueAddedServiceMsg msg);

    IpcCloudOrderInfo getIpcCloudOrderInfo(int devId);

    void setIpcCloudOrderInfo(int devId, IpcCloudOrderInfo data);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 告警区域
    ///

    AlarmZoneListPack getAlarmZone(int devId);

    void setAlarmZone(int devId, AlarmZoneListPack msg);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 设备参数
    ///

    PwModLowPowerState getPowerState(int devId);

    void setPowerState(int devId, PwModLowPowerState data);

    PwModRecordParam getRecordParam(int devId, int channelNo);

    /**
     * The argument order puts data before devId and channelNo, unlike the other setters here,
     * which take the device id first.
     */
    void setRecordParamInfo(PwModRecordParam data, int devId, int channelNo);

    PwModLedState getDeviceLedState(int devId);

    void setDeviceLedState(int devId, PwModLedState data);


    /**
     * 获取上次的多段变倍参数
     */
    PwModMultiZoomInfo getMultiZoomInfo(int devId);

    /**
     * 缓存设备的多段变倍参数
     */
    void setMultiZoomInfo(int devId, PwModMultiZoomInfo data);

    /** 获取视频帧率分辨率缓存数据 */
    PwModVideoFrameParam getVideoFrameParam(int devId);

    /** 设置视频帧率分辨率缓存数据 */
    void setVideoFrameParam(int devId, PwModVideoFrameParam data);


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 云存储凭证与网络状态
    ///

    PwServerCredential loadCloudStorageCredential(int devId, int storeType ,String processKey, long requestTimeStamp);

    /**
     * The store keys are device id, store type and process key. loadCloudStorageCredential also
     * takes a requestTimeStamp.
     */
    void storeCloudStorageCredential(int devId, int storeType, String processKey, PwServerCredential credential);

    /** 获取设备WIFI状态缓存 */
    PwModDevWifiInfo getWifiInfo(int devId);

    /** 设置设备WIFI状态缓存 */
    void setWifiInfo(int devId, PwModDevWifiInfo data);

    /** 获取4G设备状态 */
    PwMod4GDeviceParams getDevice4gInfo(int devId);

    /** 设置4G设备状态 */
    void setDevice4gInfo(int devId, PwMod4GDeviceParams data);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 联动校准状态
    ///

    /** 获取告警联动状态。 */
    AlarmLinkageState getAlarmLinkageState(int devId);

    /** 设置告警联动状态。 */
    void setAlarmLinkageState(int devId, AlarmLinkageState state);

    /**获取告警跟踪类型状态*/
    AlarmTrackTypeState getAlarmTrackTypeState(int devId);
    /**设置告警跟踪类型状态*/
    void setAlarmTrackTypeState(int devId, AlarmTrackTypeState state);

    ClientVcmMsg getVoiceCoilMotor(int devId);
    void setVoiceCoilMotor(int devId, ClientVcmMsg data);

    /**缓存分享权限数据*/
    void setSharePermission(PwModShareParamInfo data, int devId, int ownId);

    /** 获取缓存的分享权限。 */
    PwModShareParamInfo getSharePermission(int devId, int ownId);

    /**
     * Returns a boxed Integer, so a null result is possible, unlike the int getSnoozeAlarmTime.
     */
    Integer getPrivacyMask(int devId);

    /** 设置隐私遮蔽状态。 */
    void setPrivacyMask(int devId, Integer state);


    /**
     * Boxed Integer, like the privacy mask, so the setter can also accept null.
     */
    Integer getTrackState(int devId);
    void setTrackState(int devId, Integer state);

    /** 获取自动联动校正参数。 */
    AutoLinkageCorrectParam getAutoLinkageCorrectParam(int devId);

    /** 设置自动联动校正参数。 */
    void setAutoLinkageCorrectParam(int devId, AutoLinkageCorrectParam linkageCorrectParam);

    /**获取通道告警配置信息*/
    PwModChannelDetectZone getChannelAlarmZone(int devId, int channelNo);
    void setChannelAlarmZone(int devId, int sdType, PwModChannelDetectZone channelDetectZone);

}
