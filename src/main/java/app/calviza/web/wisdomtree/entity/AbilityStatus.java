/*
 * Records the authorization state of one ability for a user as a mutable bean, with one getter and
 * setter per field and no logic. Times are mixed: startDate, valideDate and createTime are
 * java.util.Date objects, while updateTime is a String. Code that compares or formats them must
 * therefore handle both kinds. buyMode, version, state and enable are primitive ints that read 0
 * until set, and nothing here gives meaning to their values.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

/**
 * 单个设备授权权限状态的数据模型
 */
public class AbilityStatus implements Serializable {

    /**
     * 主键id
     */
    private String id;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 权限id
     */
    private String abilityId;

    /**
     * 权限名
     */
    private String abilityName;

    /**
     * 权限编码
     */
    private String abilityCode;

    /**
     * 开始日期
     */
    private Date startDate;

    /**
     * 过期日期
     */
    private Date valideDate;

    /**
     * 购买模式
     */
    private int buyMode;

    /**
     * 版本
     */
    private int version;

    /**
     * 状态
     */
    private int state;

    /**
     * 其他描述
     */
    private String memo;

    /**
     * 创建人
     */
    private String creator;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 修改人
     */
    private String updator;

    /**
     * 修改时间
     */
    private String updateTime;

    /**
     * 是否有效
     */
    private int enable;

    public String getAbilityCode() {
        return abilityCode;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getBuyMode() {
        return buyMode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Validity flag kept as an int; this code gives no mapping of its values.
     */
    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this record.
     */
    public Date getStartDate() {
        return startDate;
    }

    public int getState() {
        return state;
    }

    /**
     * Unlike createTime, the update time is a String, so it cannot be compared directly with the
     * Date fields.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdator() {
        return updator;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the expiry date as the same shared Date reference, or null if unset.
     */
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

    /**
     * Stores the caller's Date without copying, so later changes to that object show up here.
     */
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

    @NonNull
    @Override
    public String toString(){
        // Lists all sixteen fields. Date fields print through Date.toString, which uses the
        // default time zone, and String fields are quoted.
        return "AbilityStatus{" +
                "id='" + id +
                '\'' +
                ", userId='" + userId +
                '\'' +
                ", abilityId='" + abilityId +
                '\'' +
                ", abilityName='" + abilityName +
                '\'' +
                ", abilityCode='" + abilityCode +
                '\'' +
                ", startDate=" + startDate +
                ", valideDate=" + valideDate +
                ", buyMode=" + buyMode +
                ", version=" + version +
                ", state=" + state +
                ", memo='" + memo +
                '\'' +
                ", creator='" + creator +
                '\'' +
                ", createTime=" + createTime +
                ", updator='" + updator +
                '\'' +
                ", updateTime='" + updateTime +
                '\'' +
                ", enable=" + enable +
                '}';
    }

}
