package app.calviza.web.wisdomtree.entity;

/**
 * One voice entry with an id, group id, name, sort position, audio and icon URLs, and a creation
 * time. Unlike the other entities shown, it does not implement Serializable.
 */
public class VoiceItem {
    /**
     * Typed as Object, so any value fits here. Callers must check its runtime type before casting
     * it.
     */
    private Object createTime;
    private String groupId;
    private String iconUrl;
    private String id;
    /**
     * Primitive int that defaults to 0 when unset, so entries with no sort value all share
     * position 0.
     */
    private int sort;
    private String voiceName;
    private String voiceUrl;

    public Object getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public String toString() {
        // createTime is appended through its own toString, so its text depends on the runtime type
        // it holds.
        return "VoiceItem{" +
                "id='" + id + '\'' +
                ", voiceName='" + voiceName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", sort=" + sort +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
