/*
 * Holds shared constants: time spans in milliseconds, seconds and minutes, and string key names.
 * Each time span is built by multiplying the next smaller unit. Most key names end in an
 * underscore, and each one's comment names the device id or uid it goes with.
 */
package com.pw.sdk.android.mkv;

public interface PwMkvKeySdkConst {

    /**
     * 60 * 1000 is computed as int and then widened to long, which is fine because 60,000 fits
     * easily.
     */
    long TIM_ONE_MINUTE_MS = 60 * 1000;
    long TIM_ONE_MINUTE_SECOND = 60;

    long TIM_ONE_HOUR_MS = 60 * TIM_ONE_MINUTE_MS; // 毫秒
    long TIM_ONE_HOUR_MINUTE = 60;                  // 分钟
    long TIM_ONE_HOUR_SECOND = 60 * TIM_ONE_MINUTE_SECOND; // 秒

    /**
     * Day values chain from hour values: 24 * 3,600,000 = 86,400,000 ms and 24 * 3,600 = 86,400 s.
     */
    long TIM_ONE_DAY_MS = 24 * TIM_ONE_HOUR_MS; // 毫秒
    long TIM_ONE_DAY_MINUTE = 24 * TIM_ONE_HOUR_MINUTE; // 分钟
    long TIM_ONE_DAY_SECOND = 24 * TIM_ONE_HOUR_SECOND; // 秒

    /**
     * A month is fixed at 30 days, not a calendar month: 30 * 86,400,000 = 2,592,000,000 ms, above
     * the int maximum of 2,147,483,647, so the long operand TIM_ONE_DAY_MS keeps the product
     * exact.
     */
    long TIM_ONE_MONTH_MS = 30 * TIM_ONE_DAY_MS;
    long TIM_ONE_MONTH_SECOND = 30 * TIM_ONE_DAY_SECOND;

    /* 设备ID   deviceId   */
    String Mkey_devId = "Mkey_devId_";

    /* 存储设备在线   deviceId_value   */
    String Mkey_devOnline = "Mkey_devOnline_";

    /* 最新设备数据  deviceId */
    String Mkey_devData = "Mkey_devData_";

    /* APP中设备支持的功能点  deviceId   */
    String MKey_devFunFeatureData = "key_devFunFeatureData_";

    /* 分享设备 获取设备支持的功能点  deviceId   */
    String MKey_sharedDevSupportFunFeature = "key_sharedDevSupportFunFeature_";

    /* 电池设备电量有效期时间  deviceId   */
    String MKey_devBatteryValidityTime = "key_devBatteryValidityTime_";

    /* 电池设备电量  deviceId   */
    String MKey_devBatteryConfig = "key_devBatteryConfig_";

    /* 设备的TF卡状态数据   deviceId   */
    String MKey_devTfCardStateData = "key_devTfCardStateData_";

    /* deviceNet 网络类型 IP地址  */
    String MKey_devNetTypeIp = "key_devNetTypeIp";

    /* 登录的用户信息   uid   */
    String MKey_accountLoginResp = "key_accountLoginResp_";

    /* 用户所选地区国家码   */
    String MKey_countyCode = "key_countyCode";

    /* 保存查询云服务订单信息列表  uid */
    String MKey_cloudOrderData = "key_cloudOrderData_";

    /* 用户注册时间 */
    String MKey_userRegisterTime = "key_userRegisterTime_";

    /* 业务品牌系列 */
    String MKey_BusinessBrandSeries = "key_BusinessBrandSeries_";

    /* 当前选中项BusinessTypeCode  */
    String MKey_BusinessTypeCode = "key_businessTypeCode_";

    /* 当前选中项的业务类型名称  */
    String MKey_businessTypeName = "key_businessTypeName_";

    /* 用户合作方编号  */
    String MKey_userPartnerNumber = "key_userPartnerNumber_";

}
