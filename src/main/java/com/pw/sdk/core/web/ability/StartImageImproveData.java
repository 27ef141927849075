/*
 * Result record for starting an image improvement. It holds a value change from beforeValue to
 * afterValue with a change type and reason, an improvement state, and an expiry time. It also
 * holds the record's id, user id and creation time. It is a plain Java-Serializable bean with no
 * logic, and toString lists every field for logging.
 */
package com.pw.sdk.core.web.ability;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class StartImageImproveData implements Serializable {

    private String id;

    private String userId;

    /**
     * beforeValue and afterValue are stored independently, so the caller must work out the
     * difference. For example, 5 before and 4 after is a change of 1.
     */
    private int beforeValue;

    private int afterValue;

    private String changeReason;

    /** 变动类型 */
    private int changeType;

    /**
     * improveState is an int, whereas NotifyImageImproveStateParam uses the strings "1" and "2"
     * for its state. This class does not convert between the two.
     */
    private int improveState;

    /** 到期时间 */
    private String expireTime;

    /**
     * expireTime and createTime are Strings, so comparing them requires parsing outside this
     * class.
     */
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
