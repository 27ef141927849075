/*
 * Data holder for one crash record: row id, app versionCode, createTime and userId, reachable
 * through public fields or getters and setters.
 */
package app.entity;

public class AppCrash {

    public Long    id;

    public long    versionCode;

    public long    createTime;

    public long    userId;



    /**
     * Arguments run id, versionCode, createTime, userId; the three longs can be swapped without a
     * compile error, and the play entities use a different order.
     */
    public AppCrash(Long id, long versionCode, long createTime, long userId) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
    }

    public AppCrash() {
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
}
