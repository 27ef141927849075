/*
 * Holds the string keys this layer uses with the key-value store behind PwMkvUtil, on top of the
 * SDK key set it inherits. It also has a load/save pair for a single third-party remote control
 * object, kept as JSON under one key. The getter reads the string and parses it with Gson, and
 * returns null for an empty value or malformed JSON. The setter serialises the object and writes
 * it only when the resulting JSON is non-empty.
 */
package com.pw.sdk.android.ext.constant;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.ext.model.http.ModelThirdRemoteControlData;
import com.pw.sdk.android.mkv.PwMkvKeySdkConst;
import com.pw.sdk.android.mkv.PwMkvUtil;

import com.google.gson.Gson;

/**
 * 扩展层使用 Mkv 键
 */

public final class PwMkvKeyConst implements PwMkvKeySdkConst {

    /**
     * This prefix starts every log line written by the two remote control methods.
     */
    static final String TAG = "PwMkvKeyConst";

    /**
     * Most keys here end in an underscore, but MKey_thirdRemoteControlData does not. It is also
     * the only key that this class itself passes to PwMkvUtil, and it passes it unchanged.
     */
    public static final String MKey_enablePlayAutoBrightness = "key_enablePlayAutoBrightness_";

    /**
     * This is a separate key from MKey_enablePlayAutoBrightness and holds the brightness value.
     * Neither key is read or written in this class.
     */
    public static final String MKey_playAutoBrightnessValue = "key_playAutoBrightnessValue_";

    /**
     * Mkv Key: 标识app是否初始化google登录密码
     */
    public static final String MKey_isInitialGooglePassword_ = "key_isInitialGooglePassword_";

    /**
     * Mkv Key: 服务端分享的联系人及设备列表
     */
    public static final String MKey_devShareAccountList_ = "key_devShareAccountList_";

    /**
     * Mkv Key: 首页广告规则
     */
    public static final String MKey_homePageAdRule = "key_homePageAdRule_";

    /**
     * Mkv Key: 首页广告开启应用规则
     */
    public static final String MKey_homePageAdAppRule = "key_homePageAdAppRule_";

    /**
     * Mkv Key: 主页广告
     */
    public static final String MKey_isForbidHomePageAd = "key_isForbidHomePageAd_";

    /**
     * Mkv Key: 是否检测dealer设备
     */
    public static final String MKey_isCheckUploadDealerDevice = "key_isCheckUploadDealerDevice_";

    /**
     * Mkv Key: 标识当前是否在拓展层打开工单界面的flag
     */
    public static final String MKey_openWorkOrder = "key_openWorkOrder_";

    /** 创建账号的时间 */
    public static final String MKey_userCreateAccountTime = "key_userCreateAccountTime_";

    /** 销售商编号 */
    public static final String MKey_userSellerNum = "key_userSellerNum_";

    /** 销售商编号保存时间 */
    public static final String MKey_userSellerNumStoreTim = "key_userSellerNumStoreTim_";

    /** 设备摄像头LED状态与其插值 key前缀 */
    public static final String MKey_DEVICE_LED_STATE = "key_DeviceLedState_";

    /** 云录像录制模式引导界面显示时间key */
    public static final String MKey_cloudPlaybackModeGuideTime = "key_cloudPlaybackModeGuideTime_";

    /** TF卡录像录制模式引导界面显示时间key */
    public static final String MKey_tfPlaybackModeGuideTime = "key_tfPlaybackModeGuideTime_";

    /** 首页左右滑动引导按钮引导key */
    public static final String MKey_funcSwipeGesturesGuideTime = "key_funcSwipeGesturesGuideTime_";

    /** 播放界面画面过曝检测flag */
    public static final String MKey_neverCheckFrameOverexpose = "key_neverCheckFrameOverexpose_";

    /** 经销商设备ID */
    public static final String MKey_dealerDeviceId = "key_dealerDeviceId_";

    /** 侦测区域显示的红点key **/
    public static final String MKey_detectZoneBarShowedRedDot = "key_detectZoneBarNoRedDot_";

    /** Ai人体检测弹框 **/
    public static final String MKey_hasPopAiHumanDetectDialog = "key_hasPopAiHumanDetectDialog_";

    /** Ai邀请权益弹框 **/
    public static final String MKey_hasPopAiInviteExperienceDialog = "key_hasPopAiInviteExperienceDialog_";

    /** 播放智能亮度开启权益弹框 **/
    public static final String MKey_hasPopPlayBrightnessDialog = "key_hasPopPlayBrightnessDialog_";

    /** 播放缩放方式 **/
    public static final String MKey_previewScreenMode = "key_previewScreenMode_";

    /** 播放对焦缩放滑动提示key **/
    public static final String MKey_focusZoomSlideGuide = "key_focusZoomSlideGuide_";

    /** 多枪播放设备引导key **/
    public static final String MKey_mulGunGuideGroup = "key_mulGunGuideGroup_";

    /** 多枪单机播放引导key **/
    public static final String MKey_UnitMulGunGestureGuide = "key_unitMulGunGestureGuide_";

    /** 广角设备校准，APP方控云台联动追踪提示 **/
    public static final String MKey_appConfLinkageTracDisable = "key_appConfLinkageTracDisable_";

    /**
     * 设备APP版本
     */
    public static final String MKey_checkDeviceAppVer = "key_checkDeviceAppVer_";

    /**
     * 每天设备最新固件版本(一次)
     */
    public static final String MKey_checkDeviceFwLastVerOneTimeInDay = "key_checkDeviceFwLastVerOneTimeInDay_";

    /**
     * 每天houl啸叫提示是否已经弹出过一次
     */
    public static final String MKey_checkShowHowlDialogInTime = "key_checkShowHowlDialogInTime_";

    /**
     * 不再检测是否弹出啸叫提示
     */
    public static final String MKey_neverCheckShowHowlDialog = "key_neverCheckShowHowlDialog_";

    /**
     * 每天过度曝光提示是否为打开(一次)
     */
    public static final String MKey_checkOverexposeEnable1TimesInDay = "key_checkOverexposeEnable1TimesInDay_";

    /**
     * 第三方遥控控制数据
     */
    public static final String MKey_thirdRemoteControlData = "key_thirdRemoteControlData";

    /**
     * 4G主卡状态数据 key
     */
    public static final String MKey_device_4g_card_info = "key_Device4gCardInfo_";

    /** 设备4G卡属性信息 数据 key */
    public static final String MKey_device_4g_card_Attribute = "key_Device4gCardAttribute_";

    /**
     * 获取第三方遥控数据,从Mkv中
     *
     * @return 本地存储的ModelThirdRemoteControlData，没有返回null
     */
    @Nullable
    @SuppressWarnings("ConstantConditions")
    public static ModelThirdRemoteControlData getLocalThirdRemoteControlData() {
        // The whole stored JSON is logged at debug level, so the full remote control payload
        // appears in debug logs.
        String jsonString = PwMkvUtil.getString(MKey_thirdRemoteControlData);
        AppLog.debug(TAG + "[ThirdRemoteControl]getLocalThirdRemoteControlList - jsonString: " + jsonString);
        ModelThirdRemoteControlData result = null;
        // An unset or empty value skips parsing and returns null. A JsonSyntaxException from bad
        // JSON is logged and also yields null; any other exception from Gson is not caught here.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson jsonParser = new Gson();
                result = jsonParser.fromJson(jsonString, ModelThirdRemoteControlData.class);
            } catch (JsonSyntaxException e) {
                AppLog.warn(TAG + "[ThirdRemoteControl]getLocalThirdRemoteControlList - JsonSyntaxException: " + e);
            }
        }
        return result;
    }

    /**
     * 设置第三方遥控数据,保存到Mkv中
     *
     * @param modelThirdRemoteControlData 第三方遥控数据
     */
    public static void setLocalThirdRemoteControlData(@NonNull ModelThirdRemoteControlData modelThirdRemoteControlData) {
        AppLog.debug(TAG + "[ThirdRemoteControl]setLocalThirdRemoteControlData - ModelThirdRemoteControlData: " + modelThirdRemoteControlData);
        // This flag stays false unless the write happened, so the check at the end logs an error
        // both when the JSON is empty and when an exception was caught.
        boolean isSetSucceeded = false;
        try {
            Gson jsonParser = new Gson();
            String currentUsersDeviceData = jsonParser.toJson(modelThirdRemoteControlData);
            // An empty string is never stored, and the getter would treat one as no data anyway.
            if (!TextUtils.isEmpty(currentUsersDeviceData)) {
                // Each write overwrites the earlier value, because this fixed key gives one slot
                // only, not one per user or device.
                PwMkvUtil.setString(MKey_thirdRemoteControlData, currentUsersDeviceData);
                isSetSucceeded = true;
            }
        } catch (JsonSyntaxException e) {
            AppLog.warn(TAG + "[ThirdRemoteControl]setLocalThirdRemoteControlData - JsonSyntaxException: " + e);
        }
        if (!isSetSucceeded) {
            AppLog.error(TAG + "[ThirdRemoteControl]setLocalThirdRemoteControlData - FAILED");
        }
    }

}
