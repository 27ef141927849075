/*
 * Per-user ad state: one ModAdClosedInfo per slot gid, holding when the slot was closed and for
 * how long, and one ModAdConsumeInfo per aid. The getters look entries up by key. When a list is
 * null, they create it and return null. The update methods call the getter first and then add to
 * the list it guarantees. isAdIntervalEnable reads the closed record to decide whether a slot may
 * show again.
 */
package com.pw.sdk.android.ext.model.ad;

import app.log2.AppLog;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中Ad的消费和间隔时间相关信息
 */
public class ModUserAdConsumeInfo implements Serializable {
    static final String TAG = "ModUserAdConsumeInfo";
    @SerializedName("adClosedTimeList")
    List<ModAdClosedInfo> adClosedTimeList;
    @SerializedName("adConsumeInfoList")
    List<ModAdConsumeInfo> adConsumeInfoList;

    public ModAdClosedInfo getAdClosedInfo(int gid) {
        // The list is created before returning, so the add in updateAdClosedInfo never meets a
        // null list.
        if (adClosedTimeList == null) {
            adClosedTimeList = new ArrayList<>();
            return null;
        }
        if (gid < 1) {
            return null;
        }
        for (ModAdClosedInfo info : adClosedTimeList) {
            if (info == null) {
                continue;
            }
            if (info.gid == gid) {
                return info;
            }
        }
        return null;
    }

    public ModAdConsumeInfo getAdConsumeInfo(String aid) {
        if (adConsumeInfoList == null) {
            adConsumeInfoList = new ArrayList<>();
            return null;
        }
        if (TextUtils.isEmpty(aid)) {
            return null;
        }
        for (ModAdConsumeInfo info : adConsumeInfoList) {
            if (info == null) {
                continue;
            }
            if (TextUtils.equals(info.aid, aid)) {
                return info;
            }
        }
        return null;
    }

    public boolean isAdIntervalEnable(int gid) {
        ModAdClosedInfo closedInfo = getAdClosedInfo(gid);
        AppLog.d("ModUserAdConsumeInfo [AdBannerTag]isAdIntervalEnable - gid: " + gid + "\n, closedInfo: " + closedInfo);
        // 从未被关闭，可用。
        if (closedInfo == null) {
            return true;
        }

        // A closeTime of 0 counts as never closed.
        if (closedInfo.closeTime == 0) {
            return true;
        }
        // A non-positive interval is written back into the stored record as 1440.
        if (closedInfo.intervalMinute <= 0) {
            closedInfo.intervalMinute = 1440L;
        }

        // For example, closeTime 1,000,000 and intervalMinute 30 give 1,000,000 + 30*60*1000 =
        // 2,800,000 ms. The slot is enabled once the clock reaches that.
        long nextEnableTimestamp = closedInfo.closeTime + closedInfo.intervalMinute * 60 * 1000;
        return System.currentTimeMillis() >= nextEnableTimestamp;
    }

    @Override
    @NonNull
    public String toString() {
        return "ModUserAdConsumeInfo{" +
                "adClosedTimeList=" + adClosedTimeList +
                "\n" +
                ", adConsumeInfoList=" + adConsumeInfoList +
                '}';
    }


    public void updateAdClosedInfo(int gid, long intervalMinute, long closeTime) {
        // getAdClosedInfo never finds a gid below 1, so without this check every such call would
        // append another record.
        if (gid < 1) {
            return;
        }

        ModAdClosedInfo adClosedInfo = getAdClosedInfo(gid);
        if (adClosedInfo == null) {
            ModAdClosedInfo newInfo = new ModAdClosedInfo(gid, intervalMinute, closeTime);
            adClosedTimeList.add(newInfo);
        } else {
            adClosedInfo.closeTime = closeTime;
            adClosedInfo.intervalMinute = intervalMinute;
        }
    }

    public void updateAdConsumeInfo(ModAdConsumeInfo info) {
        if (info == null) {
            return;
        }

        // An info with a null or empty aid is never found, so each such call appends a new entry.
        ModAdConsumeInfo adConsumeInfo = getAdConsumeInfo(info.aid);
        if (adConsumeInfo == null) {
            ModAdConsumeInfo newInfo = new ModAdConsumeInfo();
            newInfo.setAdConsumeInfo(info);
            adConsumeInfoList.add(newInfo);
        } else {
            adConsumeInfo.setAdConsumeInfo(info);
        }
    }

}
