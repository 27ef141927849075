/*
 * Holds one ability record for a user. It covers the ability's code, id and name, a purchased
 * period from startDate to valideDate, a buy mode, enable, state and version numbers, and creation
 * and update audit fields. It is a plain Java-Serializable bean with a getter and setter per field
 * and no logic. Its int fields read 0 until set and its object fields read null.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;
import java.util.Date;

public class AbilityStatus implements Serializable {
    private String abilityCode;
    /** 已购买时间范围 - 结束时间*/
    private Date valideDate;
    private int buyMode;
    /**
     * startDate and valideDate together bound the purchased period. Both are java.util.Date and
     * both are null until set, so code comparing them needs a null check.
     */
    private Date startDate;

    private String id;
    /**
     * createTime is a Date while updateTime is a String, so the two audit times cannot be compared
     * without first parsing updateTime.
     */
    private Date createTime;
    private String creator;
    private String updateTime;
    private String updator;
    private String userId;
    private String abilityId;
    private String abilityName;
    private String memo;
    /**
     * enable, state and version are bare ints with no constants in this class. The values they
     * hold come entirely from whoever fills the object.
     */
    private int enable;
    private int state;
    private int version;

    public String getAbilityCode() {
        return abilityCode;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public int getBuyMode() {
        return buyMode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getState() {
        return state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdator() {
        return updator;
    }

    public String getUserId() {
        return userId;
    }

    public Date getValideDate() {
        return valideDate;
    }

    public int getVersion() {
        return version;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setBuyMode(int buyMode) {
        this.buyMode = buyMode;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValideDate(Date valideDate) {
        this.valideDate = valideDate;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
