/*
 * Represents an account a device is shared with: a user id, a server-side name, a share-side name
 * and a creation time. The name getters drop a known prefix, getShowShareAccount combines the two
 * names for display, and the class also serves as its own Comparator for ordering by time.
 */
package com.pw.sdk.core.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 设备分享账户
 */
public class PwModDevShareAccount implements Serializable, Comparator<PwModDevShareAccount> {
    /**
     * Set when the object is constructed, so ordering follows creation time unless the field is
     * overwritten.
     */
    public long timeMs = System.currentTimeMillis();
    public int userId;

    public String serverUserName, shareUserName;

    public PwModDevShareAccount(int userId, String serverUserName, String shareUserName) {
        this.userId = userId;
        this.serverUserName = serverUserName;
        this.shareUserName = shareUserName;
    }

    public PwModDevShareAccount() {
    }

    public String getServerUserNameNoPrefix() {
        // Only names that start with '#' and one of two known prefixes are changed, and replaceAll
        // then removes every occurrence of that prefix, not only the leading one. Null or empty
        // names are returned unchanged.
        if (!TextUtils.isEmpty(serverUserName) && serverUserName.startsWith("#")) {
            if (serverUserName.startsWith("#virtavo#")) {
                return serverUserName.replaceAll("#virtavo#", "");
            } else if (serverUserName.startsWith("#yuanli#")) {
                return serverUserName.replaceAll("#yuanli#", "");
            }
        }
        return serverUserName;
    }

    public String getShareUserNameNoPrefix() {
        if (!TextUtils.isEmpty(shareUserName) && shareUserName.startsWith("#")) {
            if (shareUserName.startsWith("#virtavo#")) {
                return shareUserName.replaceAll("#virtavo#", "");
            } else if (shareUserName.startsWith("#yuanli#")) {
                return shareUserName.replaceAll("#yuanli#", "");
            }
        }
        return shareUserName;
    }

    /**
     * 装配显示分享用户名称
     */
    public String getShowShareAccount() {
        final String after = getShareUserNameNoPrefix();
        final String before = getServerUserNameNoPrefix();
        // Example: share name "bob" and server name "alice" give "bob(alice)". Equal names, or an
        // empty server name, give the share name alone.
        if (TextUtils.equals(after, before)) {
            return after;
        } else if (TextUtils.isEmpty(before)) {
            return after;
        }
        return after + "(" + before + ")";
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDevShareAccount{" +
                "timeMs=" + timeMs +
                ", userId=" + userId +
                ", serverUserName='" + serverUserName + '\'' +
                ", shareUserName='" + shareUserName + '\'' +
                '}';
    }

    /**
     * Any instance works as the comparator because its own fields are ignored; a timeMs of 200
     * sorts before one of 100.
     */
    @Override
    public int compare(PwModDevShareAccount o, PwModDevShareAccount ti) {
        //按时间由大到小排序
        return Long.compare(ti.timeMs, o.timeMs);
    }
}
