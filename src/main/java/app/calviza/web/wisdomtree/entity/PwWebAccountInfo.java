/*
 * Holds one user's web-side account record: remaining counts for time-lapse albums, image
 * improvements and time-lapse photos, a coin balance, an enable flag, the web access validity
 * (permanent, or until a date) and creation and update audit fields. Each field has a plain getter
 * and setter and nothing is derived. Instances arrive as elements of PwWebAccountInfoPack.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwWebAccountInfo implements Serializable {

    /**
     * The counts are plain ints with no lower bound; nothing in this class decrements them, so
     * they change only through the setters or a fresh response.
     */
    private int availableTimescaleCount;//可用时光相册次数
    private int availableImageImproveCount;//可用改善视频次数
    private int timeLapsePhotoCount;//时光相片次数
    /**
     * The coin balance is a whole number kept separately from the usage counts; no method converts
     * between them.
     */
    private int coin;//用户金币
    private String createTime;
    private String creator;
    private String deptId;
    /**
     * enable is an int flag, and this class defines no meaning for its values.
     */
    private int enable;
    /**
     * id and deptId are strings while userId is an int, so they cannot be compared directly.
     */
    private String id;
    /**
     * Only the value 1 marks permanent validity; for any other value, pcWebValidDate is the end
     * date to check.
     */
    private int pcWebIsForeverValid;//是否永久有效1：永久有效
    /**
     * The date stays a string, so comparing it with the current time needs parsing in the caller.
     */
    private String pcWebValidDate;//到期日期
    private String updateTime;
    private String updator;
    private String userAccount;
    private int userId;


    public int getAvailableImageImproveCount() {
        return availableImageImproveCount;
    }

    public int getAvailableTimescaleCount() {
        return availableTimescaleCount;
    }

    public int getCoin() {
        return coin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getDeptId() {
        return deptId;
    }

    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw code rather than a boolean, so callers compare it with 1.
     */
    public int getPcWebIsForeverValid() {
        return pcWebIsForeverValid;
    }

    public String getPcWebValidDate() {
        return pcWebValidDate;
    }

    public int getTimeLapsePhotoCount() {
        return timeLapsePhotoCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdator() {
        return updator;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvailableImageImproveCount(int availableImageImproveCount) {
        this.availableImageImproveCount = availableImageImproveCount;
    }

    public void setAvailableTimescaleCount(int availableTimescaleCount) {
        this.availableTimescaleCount = availableTimescaleCount;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPcWebIsForeverValid(int pcWebIsForeverValid) {
        this.pcWebIsForeverValid = pcWebIsForeverValid;
    }

    public void setPcWebValidDate(String pcWebValidDate) {
        this.pcWebValidDate = pcWebValidDate;
    }

    public void setTimeLapsePhotoCount(int timeLapsePhotoCount) {
        this.timeLapsePhotoCount = timeLapsePhotoCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order; unset strings show as null and unset
        // ints as 0.
        return "PwWebAccountInfo{" +
                "availableTimescaleCount=" + availableTimescaleCount +
                ", availableImageImproveCount=" + availableImageImproveCount +
                ", timeLapsePhotoCount=" + timeLapsePhotoCount +
                ", coin=" + coin +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", deptId='" + deptId + '\'' +
                ", enable=" + enable +
                ", id='" + id + '\'' +
                ", pcWebIsForeverValid=" + pcWebIsForeverValid +
                ", pcWebValidDate='" + pcWebValidDate + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updator='" + updator + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userId=" + userId +
                '}';
    }
}
