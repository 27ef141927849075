/*
 * Declares the device-facing requests available on top of ItfRequest: the device list, status and
 * module queries, binding, value-added services, firmware upgrade, cloud orders, sharing, alarms,
 * pictures and camera voice. Results come in several shapes: ResponseInt or ResponseObject
 * wrappers, plain booleans or ints, model objects such as PwModLanguage, and PwNetDataBase for the
 * device-list parameters and ability orders. Only getDeviceList is marked @Nullable. Devices are
 * identified by an int id throughout, except getUpgradeCondition, which takes a String. Calls with
 * a device id have no ordering rules stated here beyond those of the implementation.
 */
package com.pw.sdk.android.device.request;

import androidx.annotation.Nullable;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.pw.sdk.android.itf.ItfRequest;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.ClientPirTestMode;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.ProtoPicServerParam;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceDataPack;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndexWithDownloadState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModRecordUploadState;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.List;

/**
 * desc   :供设备相关的服务调用
 */
public interface ItfDeviceRequest extends ItfRequest {


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 获取设备列表
    ///

    /***
     * 获取设备列表数据包
     */
    @Nullable
    PwDeviceDataPack getDeviceList();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 获取设备参数
    ///

    PwNetDataBase<String[]> getDeviceListWithUnionParams(List<String> devIds);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 设备状态方面
    ///

    /** 刷新设备在线状态。 */
    boolean refreshIpcOnlineState(int id);


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 模块信息
    ///


    ResponseInt getTrackState(int id);

    /**
     * Shield state and camFeature are passed as plain ints with no range declared here, so the
     * accepted values come from the implementation. The result is wrapped in a ResponseInt.
     */
    ResponseInt setDevicePrivacyMask(int id, int shieldState, int camFeature);

    /**
     * Read counterpart of setDevicePrivacyMask. It takes only the device id, so it cannot narrow
     * the query by camFeature.
     */
    ResponseInt getDevicePrivacyMask(int id);

    /**
     * Returns a ResponseInt with the device's snooze alarm state. The cache interface separately
     * stores a per-device snooze value in seconds.
     */
    ResponseInt getSnoozeAlarmState(int id);


    /**
     * Takes the whole ClientPirTestMode object rather than separate ints. The ResponseObject
     * result does not fix its payload type in this signature.
     */
    ResponseObject setPirTestMode(int id, ClientPirTestMode mode);

    /**
     * Takes only the device id. The payload type of the returned ResponseObject is not stated by
     * this signature.
     */
    ResponseObject getPirTestMode(int id);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // view and pair
    ///

    /**
     * 将绑定信息上传到服务器。
     *
     * @param devId         设备ID。
     * @param appBindInfoSt 绑定信息。
     * @return 是否成功。
     */
    boolean putAppBindInfo(int devId, ParamAppBindInfo appBindInfoSt);


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // values add service
    ///

    ResponseObject getValueAddedService(int devId, int serviceType);


    /**
     * The setter sends a full ValueAddedServiceMsg, while getValueAddedService selects by an int
     * serviceType. Any service type must therefore travel inside the message.
     */
    ResponseObject setValueAddedService(int devId, ValueAddedServiceMsg serviceMsg);

    /** 获取设备wifi信息。 */
    ResponseObject getDeviceWifiInfo(int devId);

    /** 4g信息请求协议。 */
    ResponseObject getDevice4gInfo(int devId, int dtu);

    /** 获取设备电池电量，低功耗状态。 */
    ResponseObject getPowerState(int devId);

    /** 获取闪烁灯状态。 */
    ResponseObject getDeviceLedState(int devId);

    /** 获取模组固件版本 */
    ResponseObject getIpcFwParams(int devId);

    /** 获取对应NVR所绑定的IPC*/
    ResponseObject getNvcLinkedDeviceList(int devId);

    /** 获取NVC在线状态*/
    ResponseObject getNvcOnlineState(int devId);

    /** 获取NVC模组波段和频率*/
    ResponseObject getNvcWifiValue(int devId);

    /** 获取NVC模组固件版本 */
    ResponseObject getNvcFwParams(int devId);

    /** 获取视频帧率分辨率参数 */
    ResponseObject getVideoFrameParam(int devId);

    /** 设置视频帧率分辨率参数 */
    ResponseObject setVideoFrameParam(int devId, PwModVideoFrameParam videoFrameParam);

    /** 获取视频通道录制参数 */
    ResponseObject getRecordParam(int devId, int channelNo);

    /** 获取音圈马达能力集 */
    ResponseObject getVoiceCoilMotor(int devId);

    /** 音圈马达参数设置  x   y */
    int setVoiceCoilMotor(int devId, int x, int y);

    /** 设置NVC所绑定的设备列表 */
    ResponseObject setNvcLinkedDeviceList(int devId, List<Integer> devList);

    /** 设置告警联动状态 */
    ResponseObject setAlarmLinkageState(int devId, AlarmLinkageState alarmLinkageState);

    /** 获取告警联动状态 */
    ResponseObject getAlarmLinkageState(int devId);

    /** 设置告警跟踪类型状态*/
    ResponseObject setAlarmTrackTypeState(int devId, AlarmTrackTypeState alarmTrackTypeState);

    /** 获取告警跟踪类型状态*/
    ResponseObject getAlarmTrackTypeState(int devId);

    /** 获取支持升级的条件*/
    ResponseObject getUpgradeCondition(String devId);

    /**获取警告录音文件*/
    ResponseObject getAlarmVoiceFileName(int devId);

    /**自动联动校验参数*/
    ResponseObject getAutoLinkageCorrectParam(int devId);

    /**智能事件开关设置*/
    int setDeviceAIDetection(int devId, int motion, int blocked, int sound, int detail);
    /**智能事件开关查询*/
    ResponseObject getDeviceAIDetection(int devId);


    /**变倍传感器切换设置*/
    ResponseObject setIpcSwitchZoomSensor(int devId, int flag);

    /**
     * Keyed only by device id and declared next to setIpcSwitchZoomSensor. It returns a
     * ResponseObject, so callers must know the payload type to read it.
     */
    ResponseObject getZoomCorrectionInfo(int devId);
    
    /**获取云存储服务签名*/
    ResponseObject getCloudStorageServerSign(int devId, long timeStamp, boolean noEncrypted, int fileType);

    /**
     * 设置设备的PIR参数
     */
    ResponseObject setIpcSensor(int devId, int pir);

    /**
     * 获取设备的PIR参数
     */
    ResponseObject getIpcSensor(int devId);

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 设备固件升级
    ///

    /**发送固件升级命令*/
    boolean startUpgrade(int devId, String devType);

    /**发送固件强制升级命令*/
    boolean startUpgradeForce(int devId, String devType);

    /** 获取设备升级进度 */
    ResponseObject getUpdateState(int devId);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 处理云端订单和套餐
    ///

    /** 获取设备支持的套餐服务*/
    PwNetDataBase<PwDevOrder> getAbilityOrder(int devId);

    /** 同步设备云端订单 */
    boolean syncCloudOrder(int devId);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 处理设备分享
    ///

    /** 获取分享权限信息*/
    ResponseObject getSharePermissionInfo(int devId, int ownId);


    /** 设置分享推送状态*/
    boolean setSharePushState(int devId,int ownId, int flag);

    /** 添加分享用户*/
    ResponseObject addShareAccount(int devId, ParamShareDevice shareDevice, boolean flag);


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 处理告警
    ///

    /**获取设备告警状态*/
    ResponseObject getAlarmState(int devId, PwDeviceBase pwDeviceBase);

    /**设置报警消息推送状态*/
    boolean setAlarmState(int devId, PwDeviceBase deviceBase, PwModAlarmState alarmState);

    /**设置告警声音*/
    boolean setAlarmVoice(int devId, PwModAlarmVoice alarmVoice);


    /**修改告警当日剩余次数*/
    ResponseInt modifyTodayCloudIndex(int devId, int times);

    /**获取TF卡告警索引*/
    PwModAlarmIndex getIpcTfAlarmIndex(int devId, PwModPwTime startTime);

    /**
     * 获取单台设备的存在的告警日历
     * @param year 年
     * @param month 月
     * @param devId 设备id
     * @param sdType 是TF卡还是云端
     */
    RecordCalendar getAlarmCalendar(int year, int month, int devId, int sdType);

    /**
     * 获取云端告警索引
     */
    PwModAlarmIndexWithDownloadState getIpcCloudAlarmIndex(int devId, long readId);

    /**设置告警区域*/
    ResponseObject setAlarmZone(int devId, int sdType, PwModAlarmZone param);

    /**获取告警区域*/
    ResponseObject getAlarmZone(int devId);


    /**
     * 获取录像上传状态
     */
    PwModRecordUploadState getRecordUploadState(int devId);


    /** 获取告警图片许可 */
    ResponseObject getAlarmPictureLicence(int devId);
    /**
     * The PicIndexData argument is named coverPath. It identifies which picture to download,
     * typically an entry obtained from getAlarmPictureIndex.
     */
    ResponseObject downloadAlarmPicture(int devId, PicIndexData coverPath);
    /**
     * Takes a single long time, not a range, together with ProtoPicServerParam server parameters.
     * The same parameter type is used by getFindPetsImageList.
     */
    ResponseObject getAlarmPictureIndex(int devId, long time, ProtoPicServerParam param);


    /** 宠物频道 */
    ResponseObject downloadFindPetsPicture(int devId, PicIndexData coverPath);
    /**
     * Queries pictures between startTime and endTime as longs. It shares ProtoPicServerParam with
     * the alarm picture index, and its downloads go through downloadFindPetsPicture.
     */
    ResponseObject getFindPetsImageList(int devId, long startTime, long endTime, ProtoPicServerParam param);




    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 摄像头语音
    ///
    /** 获取摄像头声音语言列表信息 */
    PwModLanguage getCameraVoice(int devId);

    /** 设置摄像头声音语言 */
    boolean setCameraVoice(int devId, PwModLanguage msg);

    /**
     * 获取通道报警区域数据
     */
    ResponseObject getChannelAlarmZone(int devId, int channelNo);


    /**
     * 设置通道报警区域数据
     */
    ResponseObject setChannelAlarmZone(int devId, int channelNo, int zoneType, PwModChannelDetectZone modChannelDetectZone);



}
