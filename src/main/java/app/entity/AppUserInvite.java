/*
 * Data holder for a per-user invite record: row id, app versionCode, createTime, an int status,
 * inviteTime, alertTime and userId, all readable and writable through public fields or accessors.
 * Its table is one of those the database helper migrates on upgrade.
 */
package app.entity;

/**
 * 应用引导弹窗---用户引导数据
 */
public class AppUserInvite {

    /**
     * Boxed so a new record can carry no id; every other field is primitive and cannot be null.
     */
    public Long id;

    public long versionCode;

    public long createTime;

    /**
     * A plain int; setStatus stores any value without checking it against a fixed set.
     */
    public int  status;

    public long inviteTime;

    public long alertTime;

    public long userId;

    /**
     * With the no-argument constructor, status, inviteTime, alertTime and userId start at 0. This
     * alertTime is a separate field from AppInviteComment.alertTime.
     */
    public AppUserInvite(Long id, long versionCode, long createTime, int status,
            long inviteTime, long alertTime, long userId) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.status = status;
        this.inviteTime = inviteTime;
        this.alertTime = alertTime;
        this.userId = userId;
    }

    public AppUserInvite() {
    }

    public long getInviteTime() {
        return inviteTime;
    }

    public Long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
