/*
 * Holds one ad's settings and display counters, and orders ads by priority. isAdEnable combines
 * the global switch with the tester flag, isAdCloseEnable reads closeState, and
 * isImageAndRedirectOk requires both a stored image path and a redirect. Both compare and
 * compareTo put a higher priorityLevel first. clone returns a field-for-field copy, falling back
 * to copying each field by hand if Object.clone throws.
 */
package com.calviza.lib_common_base.base.model.ad;

import app.log2.Logger3;

import app.convert.CollectUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

/**
 * Acts as its own Comparator as well as being Comparable, so any instance can be handed to a sort
 * call; both orderings look only at priorityLevel, so ads with equal priority compare as equal
 * whatever their other fields hold.
 */
public class ModAd implements Serializable, Cloneable, Comparable<ModAd>, Comparator<ModAd> {
    /**
     * gid.  0 是无广告 ， 1 顶部分组 ， 2 底部分组, 3 没有设备,4弹窗广告
     */
    private int gid = 0;
    private long imageUpdate;
    private String aid;
    @Deprecated
    private long startTime;
    @Deprecated
    private long endTime;

    private boolean stateEnable;//广告全局开关
    /**
     * Starts at 3 and, unlike intervalMinute, setLoopTime applies no lower bound.
     */
    private long loopTime = 3;
    /**
     * 60 * 24 = 1440 minutes, one day; setIntervalMinute falls back to this same value for zero or
     * negative input.
     */
    private long intervalMinute = 60 * 24;//每日展示时间间隔 分钟
    private int maxCount;
    private int usedCount;
    private int dailyMaxCount;//每日最大展示数
    private int dailyUsedCount;//每日已展示数
    /**
     * Only zero makes isAdCloseEnable true; any other value, positive or negative, makes it false.
     */
    private int closeState;

    private String adDes;
    private String image;
    //图片存储地址
    private String imagePath;
    //对应的重定向地址
    private String redirect;

    private int priorityLevel;// 越大越先播放
    private boolean isAccountTestEnable;//向测试人员-测试用户展示广告

    public ModAd() {
    }

    public String getAdDes() {
        return adDes;
    }

    public String getAid() {
        return aid;
    }

    public int getCloseState() {
        return closeState;
    }

    public int getDailyMaxCount() {
        return dailyMaxCount;
    }

    public int getDailyUsedCount() {
        return dailyUsedCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGid() {
        return gid;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getImageUpdate() {
        return imageUpdate;
    }

    public long getIntervalMinute() {
        return intervalMinute;
    }

    public long getLoopTime() {
        return loopTime;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public String getRedirect() {
        return redirect;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUsedCount() {
        return usedCount;
    }

    @Override
    public int hashCode() {
        // Only aid, gid, image and imageUpdate feed the hash, so changing counters, switches or
        // priority leaves it unchanged.
        return Objects.hash(aid, gid, image, imageUpdate);
    }

    public boolean isAccountTestEnable() {
        return isAccountTestEnable;
    }

    public boolean isAdCloseEnable() {
        return closeState == 0;
    }

    public boolean isAdEnable() {
        // Logs on every call, so frequent polling fills the log.
        Logger3.log("ModAd [AdBannerTag]isAdEnable - stateEnable: " + stateEnable + " isAccountTestEnable: " + isAccountTestEnable);
        // Either flag is enough: a tester account sees the ad even when the global switch is off.
        return stateEnable || isAccountTestEnable;
    }

    public boolean isImageAndRedirectOk() {
        // TextUtils.isEmpty treats null and "" alike, so both fields must be non-null and
        // non-empty; a remote image URL alone does not pass.
        return !TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(redirect);
    }

    public boolean isStateEnable() {
        return stateEnable;
    }

    public void setAccountTestEnable(boolean accountTestEnable) {
        isAccountTestEnable = accountTestEnable;
    }

    public void setAdDes(String adDes) {
        this.adDes = adDes;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCloseState(int closeState) {
        this.closeState = closeState;
    }

    public void setDailyMaxCount(int dailyMaxCount) {
        this.dailyMaxCount = dailyMaxCount;
    }

    public void setDailyUsedCount(int dailyUsedCount) {
        this.dailyUsedCount = dailyUsedCount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGid(String gid) {
        // The parsed result is stored without checking it against the AdGid range.
        this.gid = CollectUtil.parseIntOrNegative(gid);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUpdate(long imageUpdate) {
        this.imageUpdate = imageUpdate;
    }

    public void setIntervalMinute(long intervalMinute) {
        // Example: setIntervalMinute(0) or setIntervalMinute(-5) stores 1440, while
        // setIntervalMinute(30) stores 30.
        if (intervalMinute <= 0) {
            this.intervalMinute = 60 * 24;//默认
        } else {
            this.intervalMinute = intervalMinute;
        }
    }

    public void setLoopTime(long loopTime) {
        this.loopTime = loopTime;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStateEnable(boolean stateEnable) {
        this.stateEnable = stateEnable;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out image, imagePath, redirect, startTime and endTime.
        return "ModAd{" +
                "aid='" + aid + '\'' +
                ", adDes='" + adDes + '\'' +
                ", gid='" + gid + '\'' +
                ", stateEnable=" + stateEnable +
                ", imageUpdate=" + imageUpdate +
                ", priorityLevel=" + priorityLevel +
                ", loopTime=" + loopTime +
                ", intervalMinute=" + intervalMinute +
                ", maxCount=" + maxCount +
                ", usedCount=" + usedCount +
                ", dailyMaxCount=" + dailyMaxCount +
                ", dailyUsedCount=" + dailyUsedCount +
                ", closeState=" + closeState +
                ", isAccountTestEnable=" + isAccountTestEnable +
                '}';
    }

    @Override
    @NonNull
    public ModAd clone() {
        ModAd mod = null;
        try {
            // Object.clone copies every field, including the deprecated startTime and endTime; the
            // strings are immutable, so sharing them between copies is harmless.
            mod = (ModAd) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if super.clone threw and left mod null; the block then copies all nineteen
        // fields by hand.
        if (mod == null) {
            // Fields are assigned directly rather than through setters, so setIntervalMinute's
            // defaulting is skipped and the value is copied as is.
            mod = new ModAd();
            mod.aid = this.aid;
            mod.adDes = this.adDes;
            mod.gid = this.gid;
            mod.stateEnable = this.stateEnable;
            mod.closeState = this.closeState;
            mod.image = this.image;
            mod.imagePath = this.imagePath;
            mod.imageUpdate = this.imageUpdate;
            mod.intervalMinute = this.intervalMinute;
            mod.loopTime = this.loopTime;
            mod.maxCount = this.maxCount;
            mod.usedCount = this.usedCount;
            mod.dailyMaxCount = this.dailyMaxCount;
            mod.dailyUsedCount = this.dailyUsedCount;
            mod.priorityLevel = this.priorityLevel;
            mod.redirect = this.redirect;
            mod.isAccountTestEnable = this.isAccountTestEnable;
            mod.startTime = this.startTime;
            mod.endTime = this.endTime;
        }
        return mod;
    }

    @Override
    public int compare(ModAd m0, ModAd m1) {
        // The arguments are swapped against natural order, which gives descending priority: for
        // priorities 5 and 2, compare(a5, b2) = Integer.compare(2, 5) < 0, so the 5 sorts first.
        return Integer.compare(m1.priorityLevel, m0.priorityLevel);
    }

    @Override
    public int compareTo(ModAd modAd) {
        // Applies the same descending rule as compare, with this in the first-argument role.
        return Integer.compare(modAd.priorityLevel, this.priorityLevel);
    }
}
