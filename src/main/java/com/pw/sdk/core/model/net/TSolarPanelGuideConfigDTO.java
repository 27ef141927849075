/*
 * Bean for one solar panel guide configuration entry: app code and name, region, guide URL,
 * creation time text and an int enable flag. It has getters, setters and a toString that lists
 * every field. Unlike the neighbouring DTOs it is not Serializable and uses primitive ints, so
 * numbers that were never set read as 0.
 */
package com.pw.sdk.core.model.net;

public class TSolarPanelGuideConfigDTO{
  private int appCode;
  private String appname;
  /**
   * The creation time stays a string; nothing here parses it.
   */
  private String createTime;
  /**
   * Kept as an int rather than a boolean; this class gives no meaning to particular values.
   */
  private int enable;
  private String guideUrl;
  private int id;
  private String region;

  public int getAppCode() {
    return appCode;
  }

  public String getAppname() {
    return appname;
  }

  public String getCreateTime() {
    return createTime;
  }

  public int getEnable() {
    return enable;
  }

  public String getGuideUrl() {
    return guideUrl;
  }

  public int getId() {
    return id;
  }

  public String getRegion() {
    return region;
  }

  public void setAppCode(int appCode) {
    this.appCode = appCode;
  }

  public void setAppname(String appname) {
    this.appname = appname;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setEnable(int enable) {
    this.enable = enable;
  }

  public void setGuideUrl(String guideUrl) {
    this.guideUrl = guideUrl;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  @Override
  public String toString() {
    return "TSolarPanelGuideConfigDTO{" +
            "appCode=" + appCode +
            ", appname='" + appname + '\'' +
            ", createTime='" + createTime + '\'' +
            ", enable=" + enable +
            ", guideUrl='" + guideUrl + '\'' +
            ", id=" + id +
            ", region='" + region + '\'' +
            '}';
  }
}
