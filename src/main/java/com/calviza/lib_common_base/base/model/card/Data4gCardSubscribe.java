/*
 * Holds one subscription record returned by the subscription query, with public fields filled by
 * Gson. There are two lookups: one finds a shared-user entry by uuid in shareList, and one checks
 * whether a uuid appears in the comma-separated bindList string. Both return a negative result
 * (null or false) for an empty uuid, and before scanning when their source data is absent or
 * empty.
 */
package com.calviza.lib_common_base.base.model.card;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.calviza.lib_common_base.base.model.http.Data4gCardSharedSubscribe;

import java.io.Serializable;
import java.util.List;

/**
 * {查询订购关系（按绑定的卡片去查询）}请求返回的单个物联物联网卡数据对象
 */
public class Data4gCardSubscribe implements Serializable {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public int userId;

    /**
     * 卡片订购ID，字符串
     */
    @SerializedName("subs_id")
    public String subsId;

    /**
     * 卡片流量包状态
     */
    @SerializedName("state")
    public int state;

    /**
     * 订购流量包容量
     */
    @SerializedName("capacity")
    public int capacity;

    /**
     * 订购ID
     */
    @SerializedName("orderno")
    public String orderNo;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    public String createTime;

    /**
     * 过期时间
     */
    @SerializedName("expiration_time")
    public String expireTime;

    /**
     * 卡片服务状态,字符串
     */
    @SerializedName("check_service_state")
    public String serviceState;

    /**
     * 剩余天数,字符串
     */
    @SerializedName("days_left")
    public String daysLeft;

    /**
     * 共享用户列表
     */
    @SerializedName("share_list")
    public List<Data4gCardSharedSubscribe> shareList;

    /**
     * 绑定的设备列表，逗号分隔的uuid
     */
    @SerializedName("bindlist")
    public String bindList;

    /**
     * 根据uuid去共享列表里查询对应的{@link Data4gCardSharedSubscribe}
     *
     * @return 匹配的共享订购，未找到返回null
     */
    public Data4gCardSharedSubscribe getDev4gCardSharedSubscribe(final String dev4gCardUuid) {
        // An empty or null uuid returns null at once, so the scan never has to match a null key.
        if (TextUtils.isEmpty(dev4gCardUuid)) {
            return null;
        }

        if (shareList == null) {  //可能还没有初始化
            return null;
        }

        // The scan is linear and returns the first entry whose uuid equals the argument.
        // TextUtils.equals treats a null entry uuid as a non-match here, because the argument is
        // known to be non-empty.
        for (Data4gCardSharedSubscribe e : shareList) {
            if (TextUtils.equals(dev4gCardUuid, e.uuid)) {
                return e;
            }
        }
        return null;
    }

    /**
     * 所给的uuid是否在绑定列表中
     * <p>
     * 这里的uuid是4G卡使用的uuid
     */
    public boolean isDevMatch4gCardSubscribe(final String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        if (TextUtils.isEmpty(bindList)) {
            return false;
        }

        // Entries are compared as split, without trimming. For "a, b" the second entry is " b", so
        // "b" would not match. Trailing empty pieces are dropped by String.split.
        final String[] uuids = bindList.split(",");
        for (String e : uuids) {
            if (TextUtils.equals(uuid, e)) {
                return true;
            }
        }

        return false;
    }


    @NonNull
    @Override
    public String toString() {
        // shareList is printed through each element's own toString. A null list prints as "null".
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
                "\n, bindList='" + bindList + '\'' +
                "\n, shareList=" + shareList +
                '}';
    }
}
