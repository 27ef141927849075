/*
 * Describes one pan/tilt guard point with a time of day and a name, plus app-side fields: a local
 * flag, a local name, an image path and a timestamp used for sorting. convertFromGuardInfo and
 * toGuardInfo copy just the five fields the SDK model shares (hour, minute, pan, tilt, name), so
 * the app-side fields are lost in a round trip and come back as defaults. compareTo puts device
 * points before local ones and orders each kind by timestamp.
 */
package com.calviza.lib_common_base.base.model.device;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;

import java.io.Serializable;

public class ModGuardConfig implements Serializable, Cloneable, Comparable<ModGuardConfig> {

    private int hourInDay;
    private int minuteInDay;
    /**
     * 云台指向时 pan 角
     */
    private int pan;
    /**
     * 云台指向时 tilt 角
     */
    private int tilt;
    /**
     * guard 名称，如 "guard1", "guard2"
     */
    private String name;
    /**
     * 是否是本地云台点位
     */
    private boolean isLocal;
    /**
     * 本地点位名称
     */
    private String localName;
    /**
     * 点位图像路径
     */
    private String imagePath;
    /**
     * 时间戳，用于排序
     */
    private long timestamp;

    /**
     * Stamps the creation time, so configs built from SDK data sort by the moment they were
     * converted.
     */
    public ModGuardConfig() {
        this.timestamp = System.currentTimeMillis();
    }

    public static ModGuardConfig convertFromGuardInfo(PwModGuardInfo info) {
        if (info == null) {
            return null;
        }
        ModGuardConfig config = new ModGuardConfig();
        config.setHourInDay(info.getHourInDay());
        config.setMinuteInDay(info.getMinuteInDay());
        config.setPan(info.getPan());
        config.setTilt(info.getTilt());
        config.setName(info.getName());
        return config;
    }

    public static PwModGuardInfo toGuardInfo(ModGuardConfig config) {
        if (config == null) {
            return null;
        }
        PwModGuardInfo info = new PwModGuardInfo();
        info.setHourInDay(config.getHourInDay());
        info.setMinuteInDay(config.getMinuteInDay());
        info.setPan(config.getPan());
        info.setTilt(config.getTilt());
        info.setName(config.getName());
        return info;
    }

    /**
     * The parameter shadows the isLocal field, so the caller's flag, not this config's own, picks
     * localName or name; either may be null.
     */
    public String getGuardName(boolean isLocal) {
        if (isLocal) {
            return localName;
        } else {
            return name;
        }
    }

    /**
     * Falls back to name when localName is null or empty; unlike getName this can return null.
     */
    public String getGuardNameWithFirstLocal() {
        if (!TextUtils.isEmpty(localName)) {
            return localName;
        } else {
            return name;
        }
    }

    public int getHourInDay() {
        return hourInDay;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLocalName() {
        return localName;
    }

    public int getMinuteInDay() {
        return minuteInDay;
    }

    public String getName() {
        // Null becomes an empty string, so name checks through this getter treat an unnamed point
        // as named "".
        return name == null ? "" : name;
    }

    public int getPan() {
        return pan;
    }

    public int getTilt() {
        return tilt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setHourInDay(int hourInDay) {
        this.hourInDay = hourInDay;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setMinuteInDay(int minuteInDay) {
        this.minuteInDay = minuteInDay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        // The image path is shown only as null or not null.
        return "PwModGuardCfg{" +
                "hourInDay=" + hourInDay +
                ", minuteInDay=" + minuteInDay +
                ", pan=" + pan +
                ", tilt=" + tilt +
                ", name='" + name + '\'' +
                ", isLocal='" + isLocal + '\'' +
                ", localName='" + localName + '\'' +
                ", imagePath='" + (imagePath != null ? "not null" : "null") + '\'' +
                '}';
    }

    @NonNull
    @Override
    public ModGuardConfig clone() {
        // super.clone is a field-by-field copy; all fields are primitives or strings, so the copy
        // shares nothing mutable. The hand copy below runs only if that copy fails.
        ModGuardConfig clone = null;
        try {
            clone = (ModGuardConfig) super.clone();
        } catch (Exception e) {
            Logger3.log("PwModPtzGuard:[ptzGuard]clone - Exception: " + e);
        }
        if (clone == null) {
            clone = new ModGuardConfig();
            clone.hourInDay = this.hourInDay;
            clone.minuteInDay = this.minuteInDay;
            clone.pan = this.pan;
            clone.tilt = this.tilt;
            clone.name = this.name;
            clone.isLocal = this.isLocal;
            clone.localName = this.localName;
            clone.imagePath = this.imagePath;
            clone.timestamp = this.timestamp;
        }
        return clone;
    }

    /**
     * Device points (isLocal false) come before local points, and within each kind older
     * timestamps come first. For example, device at 500, local at 100 and device at 300 sort as
     * device 300, device 500, local 100.
     */
    @Override
    public int compareTo(@NonNull ModGuardConfig o) {
        if (o.isLocal) {
            if (this.isLocal) {
                // 比较时间戳来确定新旧顺序
                return Long.compare(this.timestamp, o.timestamp);
            } else {
                // o 是本地的，this 是设备的，应该排在前面
                return -1;
            }
        } else {
            if (this.isLocal) {
                // this 是本地的，o 是设备的，应该排在下面
                return 1;
            } else {
                // 比较时间戳来确定新旧顺序
                return Long.compare(this.timestamp, o.timestamp);
            }
        }
    }

    /**
     * Does not call the no-argument constructor, so timestamp stays 0 and such a config sorts
     * before timestamped ones of the same kind until setTimestamp is called.
     */
    public ModGuardConfig(int pan, int tilt, boolean isLocal, String localName, String imagePath) {
        this.pan = pan;
        this.tilt = tilt;
        this.isLocal = isLocal;
        this.localName = localName;
        this.imagePath = imagePath;
    }
}
