/*
 * Holds one named, categorized group of voice items, each with its own download flag and local
 * file path. It is a plain mutable holder: each setter replaces its field outright, the list is
 * stored and returned as given, and voiceList stays null until it is set.
 */
package com.pw.sdk.android.storage.entity;

import java.util.List;

/**
 *
 * 对应模版服务从云端获取的叫声
 * 其中VoiceItem为叫声，包含本地文件路径和下载状态
 */
public class CallPetVoiceGroupWithDownloadState {
    private String groupName;
    private String category;
    private List<VoiceItemWithDownloadState> voiceList;

    public String getCategory() {
        return category;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<VoiceItemWithDownloadState> getVoiceList() {
        return voiceList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setVoiceList(List<VoiceItemWithDownloadState> voiceList) {
        this.voiceList = voiceList;
    }

    @Override
    public String toString() {
        // Each item in the list prints through its own toString.
        return "CallPetVoiceGroup{" +
                "groupName='" + groupName + '\'' +
                ", category='" + category + '\'' +
                ", voiceList=" + voiceList +
                '}';
    }
}
