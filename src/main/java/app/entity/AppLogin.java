/*
 * Data holder for one login record with row id, app versionCode, createTime and userId; its table
 * is one of those the database helper migrates on upgrade.
 */
package app.entity;

/**
 * 软件登陆记录
 */
public class AppLogin {

    public Long   id;

    public long   versionCode;

    public long   createTime;

    public long   userId;



    /**
     * Arguments run id, versionCode, createTime, userId, the same order as AppCrash; id is a boxed
     * Long and may be null.
     */
    public AppLogin(Long id, long versionCode, long createTime, long userId) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
    }

    public AppLogin() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Prints all four fields, with a null id shown as null.
     */
    @Override
    public String toString() {
        return "AppLogin{" +
                "id=" + id +
                ", versionCode=" + versionCode +
                ", createTime=" + createTime +
                ", userId=" + userId +
                '}';
    }
}
