/*
 * Collects the latest alarm record per device id and tracks which device raised the most recent
 * alarm overall. updateAlarmInfo keeps both in step, while the setters and removeDevice change one
 * side without touching the other.
 */
package com.calviza.lib_common_base.base.model.device;

import java.io.Serializable;
import java.util.HashMap;

public class AlarmInfoPack implements Serializable {

    private HashMap<Integer, DeviceAlarmInfo> alarmMap = new HashMap<>();
    private long lastAlarmTimeMs;
    private int lastAlarmDeviceId;

    public AlarmInfoPack() {
    }

    public HashMap<Integer, DeviceAlarmInfo> getAlarmMap() {
        return alarmMap;
    }

    public DeviceAlarmInfo getDeviceAlarmInfo(int deviceId) {
        return alarmMap.get(deviceId);
    }

    public int getLastAlarmDeviceId() {
        return lastAlarmDeviceId;
    }

    public long getLastAlarmTimeMs() {
        return lastAlarmTimeMs;
    }

    public void removeDevice(int deviceId) {
        alarmMap.remove(deviceId);
    }

    public void setAlarmMap(HashMap<Integer, DeviceAlarmInfo> alarmMap) {
        this.alarmMap = alarmMap;
    }

    public void setLastAlarmDeviceId(int lastAlarmDeviceId) {
        this.lastAlarmDeviceId = lastAlarmDeviceId;
    }

    public void setLastAlarmTimeMs(long lastAlarmTimeMs) {
        this.lastAlarmTimeMs = lastAlarmTimeMs;
    }

    /**
     * The map entry is always replaced, but the overall latest moves only when strictly newer. For
     * example, with lastAlarmTimeMs at 1000, an info with time 1000 from another device updates
     * the map yet leaves lastAlarmDeviceId unchanged.
     */
    public void updateAlarmInfo(DeviceAlarmInfo alarmInfo) {
        if (alarmInfo == null) {
            return;
        }
        if (alarmInfo.getLastAlarmTime() > lastAlarmTimeMs) {
            lastAlarmTimeMs = alarmInfo.getLastAlarmTime();
            lastAlarmDeviceId = alarmInfo.getDeviceId();
        }
        alarmMap.put(alarmInfo.getDeviceId(), alarmInfo);
    }
}
