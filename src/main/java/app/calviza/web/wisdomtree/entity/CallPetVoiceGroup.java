/*
 * Groups voice items under a display name and a category, holding the VoiceItem list for one
 * group.
 */
package app.calviza.web.wisdomtree.entity;

import java.util.List;

/**
 * 语音分组的 ItemBean
 */
public class CallPetVoiceGroup {

    // Group名称 对应界面显示名
    private String groupName;
    // Group所属种类
    private String category;
    // 某个组下的 VoiceItem List
    private List<VoiceItem> voiceList;

    public String getCategory() {
        return category;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the stored list itself, or null until setVoiceList is called. Adding or removing
     * items through it changes this group.
     */
    public List<VoiceItem> getVoiceList() {
        return voiceList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setVoiceList(List<VoiceItem> voiceList) {
        this.voiceList = voiceList;
    }

    @Override
    public String toString() {
        // Includes the whole voice list, so the output grows with the number of items.
        return "CallPetVoiceGroup{" +
                "groupName='" + groupName + '\'' +
                ", category='" + category + '\'' +
                ", voiceList=" + voiceList +
                '}';
    }
}
