/*
 * Serializable record for one ability-to-channel distribution row, as returned in the ability-mall
 * page query. It holds ids, the ability's name and code, an app code, a market type, and creator
 * and updator ids, exposed through plain getters and setters with no checks.
 */
package com.pw.sdk.android.ext.net.abilitymall;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class TAbilitySetDistributeChannelDTO implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id fields are boxed Longs, so each one can be null when it is never set, and callers
     * should check for null before unboxing.
     */
    private Long id;

    private Long abilityId;

    private String abilityName;

    private String appCode;

    /**
     * Stored as a free string; nothing here limits which values it may hold.
     */
    private String marketType;

    private String abilityCode;

    private Long creator;

    private Long updator;

    public String getAbilityCode() {
        return abilityCode;
    }

    public Long getAbilityId() {
        return abilityId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getAppCode() {
        return appCode;
    }

    public Long getCreator() {
        return creator;
    }

    public Long getId() {
        return id;
    }

    public String getMarketType() {
        return marketType;
    }

    public Long getUpdator() {
        return updator;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field, with string values in single quotes and nulls printed as null.
        return "TAbilitySetDistributeChannelDTO{" +
                "id=" + id +
                ", abilityId=" + abilityId +
                ", abilityName='" + abilityName + '\'' +
                ", appCode='" + appCode + '\'' +
                ", marketType='" + marketType + '\'' +
                ", abilityCode='" + abilityCode + '\'' +
                ", creator=" + creator +
                ", updator=" + updator +
                '}';
    }
}
