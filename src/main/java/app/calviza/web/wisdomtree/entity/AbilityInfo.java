/*
 * Describes one ability's status on a device as a mutable bean, with one getter and setter per
 * field and no logic of its own. The flags isPreinstalled, isSupport, isCanBuy and isShowInManage
 * are booleans. By contrast, isGiftByCloud and redirect are ints, so callers test them against 0.
 * Codes and dates stay as raw strings with no parsing.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 设备单项能力权限状态的模型
 */
public class AbilityInfo implements Serializable {
    private String abilityId;

    private String abilityCode;

    /**
     * Integer form of the ability code, yet stored as a String here, unlike the Integer
     * abilityCodeInt in AbilityAccountTrial.
     */
    private String abilityCodeInt;

    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean isPreinstalled;

    private boolean isSupport;

    private boolean isCanBuy;

    /**
     * 权限有效状态
     */
    private Integer validState;

    /**
     * 权限是否由云端赠送
     */
    private int isGiftByCloud;

    /**
     * Start of the validity period as raw text, paired with validDate; no format is checked.
     */
    private String startDate;

    /**
     * 权限有效期
     */
    private String validDate;

    /**
     * 是否由别的权限类关联赠送（0-否，非0-是）
     */
    private int redirect;

    /**
     * 是否显示在管理页面
     */
    private boolean isShowInManage;

    public String getAbilityCode() {
        return abilityCode;
    }

    public String getAbilityCodeInt() {
        return abilityCodeInt;
    }

    public String getAbilityId() {
        return abilityId;
    }

    /**
     * Int flag rather than a boolean; this code does not define its values.
     */
    public int getIsGiftByCloud() {
        return isGiftByCloud;
    }

    /**
     * Per the field comment, 0 means the ability was not granted through another one, and any
     * other value means it was.
     */
    public int getRedirect() {
        return redirect;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Boxed Integer, so this returns null when never set, and unboxing that null to int throws
     * NullPointerException.
     */
    public Integer getValidState() {
        return validState;
    }

    /**
     * Paired with setCanBuy, since bean naming drops the is prefix on the setter.
     */
    public boolean isCanBuy() {
        return isCanBuy;
    }

    public boolean isPreinstalled() {
        return isPreinstalled;
    }

    public boolean isShowInManage() {
        return isShowInManage;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setAbilityCodeInt(String abilityCodeInt) {
        this.abilityCodeInt = abilityCodeInt;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setCanBuy(boolean canBuy) {
        isCanBuy = canBuy;
    }

    public void setIsGiftByCloud(int isGiftByCloud) {
        this.isGiftByCloud = isGiftByCloud;
    }

    public void setPreinstalled(boolean preinstalled) {
        isPreinstalled = preinstalled;
    }

    public void setRedirect(int redirect) {
        this.redirect = redirect;
    }

    public void setShowInManage(boolean showInManage) {
        isShowInManage = showInManage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setValidState(Integer validState) {
        this.validState = validState;
    }

    @Override
    public String toString() {
        // Lists all twelve fields. abilityCodeInt is quoted like the other String fields because
        // it is stored as text.
        return "AbilityInfo{" +
                "abilityId='" + abilityId + '\'' +
                ", abilityCode='" + abilityCode + '\'' +
                ", abilityCodeInt='" + abilityCodeInt + '\'' +
                ", isPreinstalled=" + isPreinstalled +
                ", isSupport=" + isSupport +
                ", isCanBuy=" + isCanBuy +
                ", validState=" + validState +
                ", isGiftByCloud=" + isGiftByCloud +
                ", startDate='" + startDate + '\'' +
                ", validDate='" + validDate + '\'' +
                ", redirect=" + redirect +
                ", isShowInManage=" + isShowInManage +
                '}';
    }
}
