/*
 * Holds one web account's record. It covers remaining counts for the timescale and image improve
 * features, a coin balance, PC web validity, and account and audit fields. It is a plain
 * Java-Serializable bean with one getter and one setter per field. Its toString prints all
 * fourteen fields, with strings quoted and numbers bare. PwWebAccountInfoPack carries a list of
 * these records.
 */
package com.pw.sdk.core.web.ability;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** 账号信息 */
public class PwWebAccountInfo implements Serializable {
    /** 可用延时视频数量 */
    private int availableTimescaleCount;

    /** 可用续签图片数量 */
    private int availableImageImproveCount;

    /** 用户余额 */
    private int coin;

    /** 创建时间 */
    private String createTime;

    /** 创建者 */
    private String creator;

    /** 部门ID */
    private String deptId;

    /** 是否可用 */
    private int enable;

    /** 主键Id */
    private String id;

    /** PcWeb端是否永久有效 */
    private int pcWebIsForeverValid;

    /** PcWeb端有效期 */
    private String pcWebValidDate;

    /** 更新时间 */
    private String updateTime;

    /** 更新者 */
    private String updator;

    /** 用户账号 */
    private String userAccount;

    /** 用户id */
    private int userId;

    /**
     * The two available counts are plain ints with no bound enforced here, so the setters store
     * any value as given, negative values included.
     */
    public int getAvailableImageImproveCount() {
        return availableImageImproveCount;
    }

    public int getAvailableTimescaleCount() {
        return availableTimescaleCount;
    }

    /**
     * coin is an int, so the balance holds whole units only.
     */
    public int getCoin() {
        return coin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * deptId and id are Strings while userId is an int here. AbilityStatusParam and
     * StartImageImproveData, by contrast, keep their userId as a String.
     */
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
     * pcWebIsForeverValid is an int flag rather than a boolean, and pcWebValidDate is kept as
     * unparsed text. This class does not relate the two fields.
     */
    public int getPcWebIsForeverValid() {
        return pcWebIsForeverValid;
    }

    public String getPcWebValidDate() {
        return pcWebValidDate;
    }

    /**
     * createTime and updateTime are Strings, unlike the Date fields in AbilityStatus, so no
     * parsing happens in this class.
     */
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
        // Prints every field including userAccount, so the output carries the account identifier
        // wherever it is logged.
        return "PwWebAccountInfo{" +
                "availableTimescaleCount=" + availableTimescaleCount +
                ", availableImageImproveCount=" + availableImageImproveCount +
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
