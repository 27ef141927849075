/*
 * Carries the extra context sent along with a battery analysis report: user, push and subscription
 * flags, the alarm rate limit, app code, platform, Wi-Fi strength and charging state. Every
 * numeric field starts at -1 and platform starts at the string "-1", so a field the caller leaves
 * unfilled is sent as -1 rather than 0. isCharging starts false.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 电池分析 额外信息上报的数据
 */
public class ModelPostBatteryAnalyzeExtraLog implements Serializable {

    /*用户标识
     */
    public int userId = -1;

    /*推送是否开启 0：未开启，1：开启
     */
    public int alarmEnable = -1;

    /*告警每分钟最大次数
     */
    public int alarmAmount = -1;

    /*是否是订阅用户 0：非订阅，1：订阅
     */
    public int orderEnable = -1;

    /*应用编码
     */
    public int appCode = -1;

    /*设备平台 android，ios
     */
    public String platform = "-1";

    /*设备在线wifi强度
     */
    public int wifiStrength = -1;

    /*当前是否在充电
     */
    public boolean isCharging = false;

    @Override
    @NonNull
    public String toString() {
        // Lists all eight public fields in declaration order, so a log line shows any field still
        // at its -1 default.
        return "ModelPostBatteryAnalyzeExtraLog{" +
                "userId=" + userId +
                ", alarmEnable=" + alarmEnable +
                ", alarmAmount=" + alarmAmount +
                ", orderEnable=" + orderEnable +
                ", appCode=" + appCode +
                ", platform='" + platform + '\'' +
                ", wifiStrength=" + wifiStrength +
                ", isCharging=" + isCharging +
                '}';
    }
}
