/*
 * Describes one change to a user's image-improvement quota: the record and user ids, the quota
 * before and after, the change type and reason, whether recording may start, an expiry time and a
 * creation time. The class only stores values. No method derives afterValue from beforeValue, or
 * improveState from the remaining quota.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class StartImageImproveData implements Serializable {

    /*
     * 用户改善视频额度数据
     */
    private String id;
    /**
     * userId is a string here, unlike the int userId in PwWebAccountInfo.
     */
    private String userId;

    /*修改前改善视频额度数据
     */
    private int beforeValue;
    /**
     * The size of the change is afterValue minus beforeValue; for example, 5 before and 4 after
     * means the quota dropped by one.
     */
    private int afterValue;

    /*变更类型：
    1：pc平台成功录制一次后；
    2：pc购买；
    3：代表添加时光相册金币并成功制作时光相册时；
    4：设备成功录制一次后；
    */
    private int changeType;
    /**
     * changeReason is free text that sits beside the numeric changeType codes 1 to 4; nothing
     * keeps the two consistent.
     */
    private String changeReason;

    /*1：有剩余额度，可开启录制；
    2：无剩余额度，不可开启录制
    */
    private int improveState;

    /*过期时间
    */
    private String expireTime;
    private String createTime;

    public int getAfterValue() {
        return afterValue;
    }

    public int getBeforeValue() {
        return beforeValue;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 1 when quota remains and recording may start, and 2 when none remains. Any other
     * value, including the default 0 of an unfilled object, matches neither case.
     */
    public int getImproveState() {
        return improveState;
    }

    public String getUserId() {
        return userId;
    }

    public void setAfterValue(int afterValue) {
        this.afterValue = afterValue;
    }

    public void setBeforeValue(int beforeValue) {
        this.beforeValue = beforeValue;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImproveState(int improveState) {
        this.improveState = improveState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all nine fields in declaration order.
        return "StartImageImproveData{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", beforeValue=" + beforeValue +
                ", afterValue=" + afterValue +
                ", changeType=" + changeType +
                ", changeReason='" + changeReason + '\'' +
                ", improveState=" + improveState +
                ", expireTime='" + expireTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
