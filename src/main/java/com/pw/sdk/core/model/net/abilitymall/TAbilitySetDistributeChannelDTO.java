/*
 * Serializable bean for one distribution-channel row of an ability or ability set: its id, name
 * and code, the app code and market type it targets, and the creator and updater ids. All ids are
 * boxed Longs and may be null, and toString prints every field for logging.
 */
package com.pw.sdk.core.model.net.abilitymall;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 能力市场-能力集渠道分发表-input
 */
public class TAbilitySetDistributeChannelDTO implements Serializable {
  /**
   * Fixed serialization version; changing it breaks reading instances serialized earlier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * ID
   */
  private Long id;

  /**
   * 能力/能力集 ID
   */
  private Long abilityId;

  /**
   * 能力/能力集 名称
   */
  private String abilityName;

  /**
   * 业务上的- App Code
   */
  private String appCode;

  /**
   * 市场类型
   */
  private String marketType;

  /**
   * 能力集编码，先用代替id作为唯一标识
   */
  private String abilityCode;

  /**
   * 创建人
   */
  private Long creator;

  /**
   * 更新人
   */
  private Long updator;

  public TAbilitySetDistributeChannelDTO() {
  }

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

  /**
   * This code is a separate string key next to abilityId; the class does not keep the two in step.
   */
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
        // Null fields print as the text null; for example, an unset appCode shows as
        // appCode='null'.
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
