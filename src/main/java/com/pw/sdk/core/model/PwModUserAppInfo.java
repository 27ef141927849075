/*
 * Keeps a user's app-side nickname and group with an update time stored as a long. getNickname
 * never returns null, substituting an empty string, while getGroup and toString show the raw,
 * possibly null values.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

public class PwModUserAppInfo implements Cloneable {
    private String nickname;
    private String group;
    private long update_time;

    public PwModUserAppInfo() {
    }

    public PwModUserAppInfo(String nickname, String group, long update_time) {
        this.nickname = nickname;
        this.group = group;
        this.update_time = update_time;
    }

    public String getGroup() {
        return group;
    }

    public String getNickname() {
        // An explicitly set empty nickname and one never set look the same here; only toString,
        // which prints null, tells them apart.
        return nickname != null ? nickname : "";
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModUserAppInfo{" +
                "nickname='" + nickname + '\'' +
                ", group='" + group + '\'' +
                ", update_time=" + update_time +
                '}';
    }
}
