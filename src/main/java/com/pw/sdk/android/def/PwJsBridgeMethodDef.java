/*
 * Lists bridge method names as string constants declared on an annotation type. Fields in an
 * annotation are implicitly public static final, so each name is a compile-time constant that can
 * serve as a switch case label. The names cover account and device queries, cloud recording data,
 * diagnosis, page jumps, ability-mall orders, alarm testing, trials, invoices and payment
 * channels. Each value is spelled the same as its constant name.
 */
package com.pw.sdk.android.def;

/**
 * The annotation declares no elements and works as a holder for constants, although it can still
 * be applied as a marker annotation.
 */
public @interface PwJsBridgeMethodDef {

    String jsJumpWebUrlProtocol       = "jsJumpWebUrlProtocol";
    String jsGetAccountInfo           = "jsGetAccountInfo";
    String jsGetDeviceList =  "jsGetDeviceList";
    String jsSaveToAlbum              = "jsSaveToAlbum";
    String  jsRequestMobilePush = "jsRequestMobilePush";
    String jsGetDeviceInfo            = "jsGetDeviceInfo";
    String jsJumpBindTip              = "jsJumpBindTip";//跳转到设备绑定主页

    String jsGetDeviceCloudVideoInfoList = "jsGetDeviceCloudVideoInfoList";//获取一天的云录信息
    String jsGetDeviceMonthCloudVideoInfo = "jsGetDeviceMonthCloudVideoInfo";//获取月云录
    String jsGetCloudDeviceList = "jsGetCloudDeviceList";//获取云录列表
    String jsGetCloudStorageInfo = "jsGetCloudStorageInfo";//获取云存储信息


    //故障诊断
    String jsGetDeviceReport          = "jsGetDeviceReport";
    String setTitleBarVisible = "setTitleBarVisible";
    String jsGetDiagnosisAlarm =  "jsGetDiagnosisAlarm";

    String jsGetAppInfo               = "jsGetAppInfo";

    String jsClickUseSolar               = "jsClickUseSolar";



    String jsJumpNoSolar               = "jsJumpNoSolar";



    String jsJumpPrivatePolicy = "jsJumpPrivatePolicy";
    String jsJumpHelpFaq = "jsJumpHelpFaq";
    String jsJumpScalePlay = "jsJumpScalePlay";


    String jsJumpDeviceSettingPage = "jsJumpDeviceSettingPage";

    String jsJumpDeviceDebug = "jsJumpDeviceDebug";
    String jsJumpDevicePirTest = "jsJumpDevicePirTest";

    String jsJumpFeedBackPage = "jsJumpFeedBackPage";

    String jsGetAbilityState = "jsGetAbilityState";
    String jsSetAbilityState = "jsSetAbilityState";
    String jsNotifyAbilityOrderCreated = "jsNotifyAbilityOrderCreated";
    String jsJumpAbilityManager = "jsJumpAbilityManager";
    String  jsJumpAbilityTimeScaleUse = "jsJumpAbilityTimeScaleUse";
    String jsJumpTimeScaleList = "jsJumpTimeScaleList";
    /**
     * This name, like setTitleBarVisible, alarmPirTestData and the other names below, lacks the js
     * prefix most names here carry, so the prefix alone cannot identify a bridge name.
     */
    String getDeviceListForAbilityMall = "getDeviceListForAbilityMall";
    String jsSetAbilityMallList = "jsSetAbilityMallList";

    String jsJumpAbilityMallPage = "jsJumpAbilityMallPage";

    String alarmPirTestData = "alarmPirTestData";
    // 申请试用
    String openTrialPage = "openTrialPage";
    String alarmSetFinish = "alarmSetFinish";

    String jumpInvoicePage = "jumpInvoicePage";
    String querySupportedPayChannels = "querySupportedPayChannels"; //获取当前渠道已支持的支付渠道
}
