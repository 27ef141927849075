/*
 * Holds one record of a user trying out an ability as a mutable bean. Each private field has a
 * plain getter and setter with no checks or defaults, so any field stays null until it is set. The
 * trial moment is kept twice: as text in trialTime with its zone in trialTimezone, and as the
 * numeric timestamp. The ability code is also kept twice, as a String and as an Integer. Nothing
 * here keeps either pair in step, so callers must set both sides. Being Serializable, every field
 * must stay serializable; all are String, Long or Integer.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 用户试用指定能力权限的记录
 */
public class AbilityAccountTrial implements Serializable {

    /** 主键ID */
    private Long id;

    /** 用户ID */
    private Long userId;

    /** 用户账号 */
    private String userAccount;

    /** 应用编码 */
    private Integer appCode;

    /** 应用名称 */
    private String appName;

    /** 国家编码 */
    private String countryCode;

    /** 市场类型 */
    private String marketType;

    /** 试用能力编码 */
    private String abilityCode;

    /** 试用能力编码（整数形式） */
    private Integer abilityCodeInt;

    /** 试用时间 */
    private String trialTime;

    /** 试用对应时区 */
    private String trialTimezone;

    /** 试用时间戳 */
    private Long timestamp;

    /** 创建时间 */
    private String createTime;

    // getters and setters
    public String getAbilityCode() {
        // Returns the text form of the ability code. The integer form is held separately in
        // abilityCodeInt and is not derived from this value.
        return abilityCode;
    }

    public Integer getAbilityCodeInt() {
        // May be null, since the field is a boxed Integer that only setAbilityCodeInt fills.
        return abilityCodeInt;
    }

    public Integer getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getMarketType() {
        return marketType;
    }

    public Long getTimestamp() {
        // Returns the numeric trial time. The code here neither converts it to trialTime nor
        // checks that the two agree.
        return timestamp;
    }

    public String getTrialTime() {
        // Returns the trial time as stored text, meant to be read together with trialTimezone.
        return trialTime;
    }

    public String getTrialTimezone() {
        return trialTimezone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setAbilityCodeInt(Integer abilityCodeInt) {
        this.abilityCodeInt = abilityCodeInt;
    }

    public void setAppCode(Integer appCode) {
        this.appCode = appCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setTimestamp(Long timestamp) {
        // Leaves trialTime and trialTimezone untouched, so callers must update them as well to
        // keep the record consistent.
        this.timestamp = timestamp;
    }

    public void setTrialTime(String trialTime) {
        this.trialTime = trialTime;
    }

    public void setTrialTimezone(String trialTimezone) {
        this.trialTimezone = trialTimezone;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds a debug string of all thirteen fields in declaration order. String fields are
        // wrapped in single quotes, and unset fields print as null.
        return "AbilityAccountTrial{" +
                "id=" + id +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", appCode=" + appCode +
                ", appName='" + appName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", marketType='" + marketType + '\'' +
                ", abilityCode='" + abilityCode + '\'' +
                ", abilityCodeInt=" + abilityCodeInt +
                ", trialTime='" + trialTime + '\'' +
                ", trialTimezone='" + trialTimezone + '\'' +
                ", timestamp=" + timestamp +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
