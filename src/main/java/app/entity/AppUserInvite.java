package app.entity;

/**
 * 应用引导弹窗---用户引导数据
 */
public class AppUserInvite {

    public Long id;

    public long versionCode;

    public long createTime;

    public int  status;

    public long inviteTime;

    public long alertTime;

    /**
     * Unlike the other records, this one has no userId. With the no-argument constructor, status,
     * inviteTime and alertTime start at 0. This alertTime is a separate field from
     * AppInviteComment.alertTime.
     */
    public AppUserInvite(Long id, long versionCode, long createTime, int status,
            long inviteTime, long alertTime) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.status = status;
        this.inviteTime = inviteTime;
        this.alertTime = alertTime;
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
