/*
 * Gson-mapped 4G card subscription record holding state, capacity, dates, a comma-separated string
 * of bound device ids and a list of shared subscriptions. Two lookups answer per-device questions:
 * one scans shareList for the entry whose uuid matches, and the other splits bindList and tests
 * membership. Both give a negative answer (null or false) for empty input or missing data rather
 * than throwing.
 */
package com.calviza.lib_common_base.base.model.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 数据类说明： 用户套餐服务状态和套餐有效期
 *
 */
public class Data4gCardSubscribe implements Serializable {

    @SerializedName("user_id")
    public int userId;

    @SerializedName("subs_id")
    public String subsId;

    @SerializedName("state")
    public int state;

    @SerializedName("capacity")
    public int capacity;

    @SerializedName("orderno")
    public String orderNo;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("expiration_time")
    public String expireTime;

    @SerializedName("check_service_state")
    public String serviceState;

    @SerializedName("days_left")
    public String daysLeft;

    @SerializedName("bindlist")
    public String bindList;

    @SerializedName("share_list")
    public List<Data4gCardSharedSubscribe> shareList;

    /**
     * 获取设备拥有的共享订阅
     *
     * @param uuid 设备号
     */
    public Data4gCardSharedSubscribe getDev4gCardSharedSubscribe(String uuid) {
        // An empty or null uuid returns early, so it never matches an entry whose own uuid is also
        // null, which TextUtils.equals would otherwise treat as equal.
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        if (shareList == null) {
            return null;
        }
        // Linear scan returns the first match, so duplicate uuids in the list resolve to the
        // earliest entry.
        for (Data4gCardSharedSubscribe share : shareList) {
            if (TextUtils.equals(uuid, share.uuid)) {
                return share;
            }
        }
        return null;
    }

    /**
     * True only when uuid exactly equals one comma-separated element of bindList. For bindList
     * "a,b" and uuid "b", the split gives ["a","b"] and the second item matches. A stored " b"
     * with a leading space would not match, because items are not trimmed.
     */
    public boolean isDevMatch4gCardSubscribe(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        if (TextUtils.isEmpty(bindList)) {
            return false;
        }
        String[] array = bindList.split(",");
        for (String item : array) {
            if (TextUtils.equals(uuid, item)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return "Data4gCardSubscribe{" +
                "userId=" + userId +
                ", subsId='" + subsId + '\'' +
                ", state=" + state +
                ", capacity=" + capacity +
                ", orderNo='" + orderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", serviceState='" + serviceState + '\'' +
                ", daysLeft='" + daysLeft + '\'' +
                "\n" +
                ", bindList='" + bindList + '\'' +
                "\n" +
                ", shareList=" + shareList +
                '}';
    }
}
