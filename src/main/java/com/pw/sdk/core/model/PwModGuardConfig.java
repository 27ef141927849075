/*
 * Holds one guard position, stored either on the phone or in the cloud, with its pan/tilt point,
 * time of day, names, image path and creation timestamp. compareTo sorts cloud entries before
 * local ones and each group oldest first. The name getters choose between the cloud and local
 * name, and clone gives an independent copy.
 */
package com.pw.sdk.core.model;

import app.log2.Logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

/*
   守护相关的配置，本地与云端两套，合起来用这个类
 */
public class PwModGuardConfig implements Serializable, Cloneable, Comparable<PwModGuardConfig> {
    private int hourInDay;
    private int minuteInDay;

    //点位号信息
    private int pan;
    private int tilt;

    private String name;//云端名

    private boolean isLocal;//true=手机    false=云端
    private String localName;//本地显示的名字
    private String imagePath;

    /**
     * Only this constructor stamps the current time; the five-argument one leaves timestamp at 0,
     * which sorts those entries ahead of timed ones on the same side.
     */
    public PwModGuardConfig() {
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public int compareTo(@NonNull PwModGuardConfig o) {
        // Only side and timestamp count, so same-side entries with equal timestamps compare as 0
        // whatever their points or names. For example, a cloud entry stamped 500 against a local
        // one stamped 100 gives -1, so the cloud entry sorts first.
        if (o.isLocal) {
            if (isLocal) {
                //两个都是本地，就是时间排序，时间最晚，序号越后
                return Long.compare(timestamp, o.timestamp);
            } else {
                //o是本地的，自己是云端的，即使时间最早，还是放前面
                return -1;
            }
        } else {
            if (isLocal) {
                //o是云端的，自己是本地的，即使时间最早，还是放在后面
                return 1;
            } else {
                //两个都是云端，就是时间排序，时间最晚，序号越后
                return Long.compare(timestamp, o.timestamp);
            }
        }
    }

    //展示的名字类型
    public String getGuardName(boolean needLocal) {
        //根据想要本地的情况，去找对应的名字
        return needLocal ? localName : name;
    }

    //本地的点名字是优先的
    public String getGuardNameWithFirstLocal() {
        // TextUtils.isEmpty treats null and "" alike, so an empty local name falls through to the
        // raw cloud name, which may itself be null.
        if (!TextUtils.isEmpty(localName)) {
            return localName;
        } else {
            return name;
        }
    }

    public int getHourInDay() {
        return hourInDay;
    }

    public void setHourInDay(int hourInDay) {
        this.hourInDay = hourInDay;
    }

    public int getMinuteInDay() {
        return minuteInDay;
    }

    public void setMinuteInDay(int minuteInDay) {
        this.minuteInDay = minuteInDay;
    }

    public int getPan() {
        return pan;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public int getTilt() {
        return tilt;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    //云端属性
    public String getName() {
        // Turns null into an empty string here, while getGuardName and getGuardNameWithFirstLocal
        // return the raw field.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //本地属性
    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Drives the ordering within each side in compareTo.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PwModGuardConfig(int pan, int tilt, boolean isLocal, String localName, String imagePath) {
        this.pan = pan;
        this.tilt = tilt;
        this.isLocal = isLocal;
        this.localName = localName;
        this.imagePath = imagePath;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the image path only as "not null" or "null", never its value.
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
    public PwModGuardConfig clone() {
        PwModGuardConfig obj = null;
        try {
            // Object.clone copies every field shallowly; sharing the String fields is harmless
            // because strings are immutable.
            obj = (PwModGuardConfig) super.clone();
        } catch (Exception e) {
            Logger.log("PwModPtzGuard:[ptzGuard]clone - Exception: " + e);
        }

        // If cloning failed, a hand-built copy covers every field, including the timestamp the new
        // constructor had just set, so the method never returns null.
        if (null == obj) {
            obj = new PwModGuardConfig();

            obj.hourInDay = this.hourInDay;
            obj.minuteInDay = this.minuteInDay;

            obj.pan = this.pan;
            obj.tilt = this.tilt;

            obj.name = this.name;

            obj.isLocal = this.isLocal;
            obj.localName = this.localName;
            obj.imagePath = this.imagePath;

            obj.timestamp = this.timestamp;
        }

        return obj;
    }

}
