/*
 * Describes one patrol point of a pan-tilt camera: its pan and tilt position, an hour and minute
 * of day, a device-side name, a local name with an image path, and a timestamp used for ordering.
 * The static converters copy time, position and name to and from the SDK type PwModGuardInfo. The
 * local name, image path, local flag and timestamp exist only on this side. compareTo sorts
 * non-local points before local ones and, within each group, by ascending timestamp.
 */
package com.pw.sdk.android.ext.model.device;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;

import java.io.Serializable;

/**
 * 巡航设置
 */
public class ModGuardConfig implements Serializable, Cloneable, Comparable<ModGuardConfig> {

    private int hourInDay;
    private int minuteInDay;
    private int pan;
    private int tilt;
    private String name;
    /**
     * Marks a point known only on this side; currGuardsSync in ModGuardGroup clears it when the
     * device reports the same pan and tilt.
     */
    private boolean isLocal;
    private String localName;
    private String imagePath;
    /**
     * Creation time in milliseconds when the no-argument constructor is used, or 0 with the
     * five-argument constructor, unless set later.
     */
    private long timestamp;

    public ModGuardConfig() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * Leaves time of day, name and timestamp at their defaults; a timestamp of 0 sorts such a
     * point ahead of any stamped point of the same kind.
     */
    public ModGuardConfig(int pan, int tilt, boolean isLocal, String localName, String imagePath) {
        this.pan = pan;
        this.tilt = tilt;
        this.isLocal = isLocal;
        this.localName = localName;
        this.imagePath = imagePath;
    }

    /**
     * 转换为巡航数据类
     */
    @Nullable
    public static ModGuardConfig convertFromGuardInfo(PwModGuardInfo guardInfo) {
        if (guardInfo == null) {
            return null;
        }
        // The new object is stamped with the current time, since guardInfo carries no timestamp.
        ModGuardConfig guardCfg = new ModGuardConfig();
        guardCfg.setHourInDay(guardInfo.getHourInDay());
        guardCfg.setMinuteInDay(guardInfo.getMinuteInDay());
        guardCfg.setPan(guardInfo.getPan());
        guardCfg.setTilt(guardInfo.getTilt());
        guardCfg.setName(guardInfo.getName());
        return guardCfg;
    }

    /**
     * 转换为sdk数据类.
     */
    @Nullable
    public static PwModGuardInfo toGuardInfo(ModGuardConfig guard) {
        if (guard == null) {
            return null;
        }

        PwModGuardInfo guardInfo = new PwModGuardInfo();
        guardInfo.setHourInDay(guard.getHourInDay());
        guardInfo.setMinuteInDay(guard.getMinuteInDay());
        guardInfo.setPan(guard.getPan());
        guardInfo.setTilt(guard.getTilt());
        guardInfo.setName(guard.getName());
        return guardInfo;
    }

    /**
     * Returns the raw field, which may be null, unlike getName.
     */
    public String getGuardName(boolean local) {
        return local ? localName : name;
    }

    /**
     * Prefers the local name; a null or empty local name falls back to name, which may itself be
     * null here.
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

    @NonNull
    public String getName() {
        // Maps a null name to "" so that callers can compare it without a null check.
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

    @Override
    @NonNull
    public String toString() {
        // Prints only whether imagePath is set, not the path itself.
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

    @Override
    @NonNull
    public ModGuardConfig clone() {
        // super.clone copies every field as it is. The setter-based fallback runs only if that
        // throws, and it yields the same field values.
        ModGuardConfig guardCfg = null;
        try {
            guardCfg = (ModGuardConfig) super.clone();
        } catch (Exception ex) {
            AppLog.d("PwModPtzGuard:[ptzGuard]clone - Exception: " + ex);
        }
        if (guardCfg == null) {
            guardCfg = new ModGuardConfig();
            guardCfg.setHourInDay(hourInDay);
            guardCfg.setMinuteInDay(minuteInDay);
            guardCfg.setPan(pan);
            guardCfg.setTilt(tilt);
            guardCfg.setName(name);
            guardCfg.setLocal(isLocal);
            guardCfg.setLocalName(localName);
            guardCfg.setImagePath(imagePath);
            guardCfg.setTimestamp(timestamp);
        }
        return guardCfg;
    }

    @Override
    public int compareTo(@NonNull ModGuardConfig other) {
        // Example: this point is local with timestamp 5 and other is non-local with timestamp 9;
        // the method returns 1, so this sorts after other despite its smaller timestamp. Two local
        // points, or two non-local points, compare by timestamp alone.
        if (other.isLocal) {
            if (isLocal) {
                return Long.compare(this.timestamp, other.timestamp);
            } else {
                return -1;
            }
        } else {
            if (isLocal) {
                return 1;
            } else {
                return Long.compare(this.timestamp, other.timestamp);
            }
        }
    }
}
