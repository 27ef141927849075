/*
 * Carries one battery analysis report for a device: alarm counts over recent minutes and the last
 * hour, the alarm interval, cloud and SD card storage durations, remaining battery energy, online,
 * work and sleep durations, work mode, device time and timezone, and a free-form extra string.
 * Fields are public and written directly by callers. Each starts at -1, and the strings at "-1",
 * so any value left unfilled is reported as -1. alarmAmountPast3Sum is an independent field;
 * nothing here adds it up from the three per-minute counts, so the caller sets it itself.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 电池分析上报数据
 */
public class ModelPostBatteryAnalyzeLog implements Serializable {

    /*设备标识
     */
    public String deviceUuid = "-1";

    /*当前告警次数
     */
    public int alarmAmountCurrent = -1;

    /*过去一分钟告警次数
     */
    public int alarmAmountPast1 = -1;

    /*过去2分钟告警次数
     */
    public int alarmAmountPast2 = -1;

    /*过去3分钟告警次数
     */
    public int alarmAmountPast3 = -1;

    /*过去3分钟告警次总次数
     */
    public int alarmAmountPast3Sum = -1;

    /*告警时间间隔
     */
    public int alarmInterval = -1;

    /*云存储时长
     */
    public int cloudStorageDuration = -1;

    /*SD卡储存时长
     */
    public int tfStorageDuration = -1;

    /*　是否设置告警区域
     */
    public int hasAlarmArea = -1;

    /*　剩余总电量
     */
    public int batteryEnergy = -1;

    /*总在网时长
     */
    public int totalOnlineDuration = -1;

    /*工作时长
     */
    public int workDuration = -1;

    /*休眠时长
     */
    public int sleepDuration = -1;

    /*过去一小时告警次数
     */
    public int alarmSecondAmount = -1;

    /*当前工作模式
     */
    public int workMode = -1;

    /*设备当前时间
     */
    public String deviceTime = "-1";

    /*设备当前时区
     */
    public int deviceTimezone = -1;

    /*设备电量结构，可变参数上报
     */
    public String extra = "-1";

    @Override
    @NonNull
    public String toString() {
        // Fields print in a different order from their declarations, and deviceTime and
        // deviceTimezone are not printed, so a log line shows neither the device clock nor its
        // zone.
        return "ModelPostBatteryAnalyzeLog{" +
                "deviceUuid=" + deviceUuid +
                ", alarmAmountCurrent=" + alarmAmountCurrent +
                ", alarmAmountPast1=" + alarmAmountPast1 +
                ", alarmAmountPast2=" + alarmAmountPast2 +
                ", alarmAmountPast3=" + alarmAmountPast3 +
                ", alarmAmountPast3Sum=" + alarmAmountPast3Sum +
                ", alarmInterval=" + alarmInterval +
                ", alarmSecondAmount=" + alarmSecondAmount +
                ", batteryEnergy=" + batteryEnergy +
                ", cloudStorageDuration=" + cloudStorageDuration +
                ", hasAlarmArea=" + hasAlarmArea +
                ", sleepDuration=" + sleepDuration +
                ", tfStorageDuration=" + tfStorageDuration +
                ", totalOnlineDuration=" + totalOnlineDuration +
                ", workDuration=" + workDuration +
                ", workMode=" + workMode +
                ", extra=" + extra +
                '}';
    }
}
