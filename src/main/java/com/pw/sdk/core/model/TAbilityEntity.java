/*
 * Carries one ability record: names, codes, descriptive text and media links, supported model and
 * firmware, rule strings, audit fields and flags, each with a getter and a setter. Every field is
 * a reference type and may be null. Only getAbilityCodeInt turns its string into a number, and it
 * falls back to 0. toString joins all seventeen fields and prints null for any that are unset.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

public class TAbilityEntity {
    private String id;
    private String abilityName;
    //住区能力
    private String abilityCode;
    //设备能力编码
    private String abilityCodeInt;
    //能力描述
    private String description;
    //能力说明视频
    private String videoUrl;
    //能力说明图片
    private String imageUrl;
    //iot型号，支持的固件版本
    private String ipcModel;
    private String ipcFirmversion;
    //号码格式(+86)
    private String supportRule;
    //预置规则1)。”表示无要求(为空时)，当规则为”Area:”时，则区分区域调用预置接口；其余携带参数方式待讨论
    private String preInstallRule;
    //创建者
    private Long creator;
    //创建时间 out
    private String createTime;
    //更新者
    private Long updator;
    //最后更新时间
    private String updateTime;
    //是否启用 （1 启用 0 不启用）
    private Integer enable;
    //货品
    private Integer goodsAdsInt;

    public String getAbilityCode() {
        return abilityCode;
    }

    /**
     * 获取设备能力码（整型）
     *
     * @return 设备能力码（整型）
     */
    public int getAbilityCodeInt() {
        // This default is the result both for a null field and for text that cannot be parsed, so
        // callers cannot tell those cases apart from a stored "0".
        int output = 0;
        if (abilityCodeInt != null) {
            try {
                // Integer.parseInt accepts only an optional sign and digits. "12" gives 12 and
                // "-3" gives -3, but " 12", "1.0" or a value above 2147483647 throws and leaves
                // output at 0.
                output = Integer.parseInt(abilityCodeInt);
            } catch (NumberFormatException ignored) {
            }

        }
        return output;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The value is boxed, so this returns null when unset. Unboxing it straight into an int would
     * throw NullPointerException.
     */
    public Integer getEnable() {
        return enable;
    }

    /**
     * Also boxed, so check for null before using it as an int.
     */
    public Integer getGoodsAdsInt() {
        return goodsAdsInt;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIpcFirmversion() {
        return ipcFirmversion;
    }

    public String getIpcModel() {
        return ipcModel;
    }

    public String getPreInstallRule() {
        return preInstallRule;
    }

    public String getSupportRule() {
        return supportRule;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Long getUpdator() {
        return updator;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    /**
     * This is the only setter for abilityCodeInt and there is no int overload, so an int code must
     * be turned into text first.
     */
    public void setAbilityCodeInt(String abilityCodeInt) {
        this.abilityCodeInt = abilityCodeInt;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setGoodsAdsInt(Integer goodsAdsInt) {
        this.goodsAdsInt = goodsAdsInt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIpcFirmversion(String ipcFirmversion) {
        this.ipcFirmversion = ipcFirmversion;
    }

    public void setIpcModel(String ipcModel) {
        this.ipcModel = ipcModel;
    }

    public void setPreInstallRule(String preInstallRule) {
        this.preInstallRule = preInstallRule;
    }

    public void setSupportRule(String supportRule) {
        this.supportRule = supportRule;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not. A null string
        // therefore prints as 'null', while a null number prints as null.
        return "TAbilityEntity{" + "id='" + id + '\'' + ", abilityName='" + abilityName + '\'' + ", abilityCode='" + abilityCode + '\'' + ", abilityCodeInt='" + abilityCodeInt + '\'' + ", description='" + description + '\'' + ", videoUrl='" + videoUrl + '\'' + ", imageUrl='" + imageUrl + '\'' + ", ipcModel='" + ipcModel + '\'' + ", ipcFirmversion='" + ipcFirmversion + '\'' + ", supportRule='" + supportRule + '\'' + ", preInstallRule='" + preInstallRule + '\'' + ", creator=" + creator + ", createTime='" + createTime + '\'' + ", updator=" + updator + ", updateTime='" + updateTime + '\'' + ", enable=" + enable + ", goodsAdsInt=" + goodsAdsInt + '}';
    }
}
