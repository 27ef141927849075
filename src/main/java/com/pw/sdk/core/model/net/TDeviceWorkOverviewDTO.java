/*
 * Serializable bean that links an account and a device to an app version, platform code, time zone
 * and a free-form JSON string, using private fields with getter/setter pairs. The ids are boxed
 * Longs, so an unset id reads as null rather than zero.
 */
package com.pw.sdk.core.model.net;

import java.io.Serializable;

public class TDeviceWorkOverviewDTO implements Serializable {
  /**
   * Fixed serialization version; changing it makes instances serialized earlier fail to
   * deserialize.
   */
  private static final long serialVersionUID = 1L;
  /**
   * app修改版本号
   */
  private String appVersion;
  /**
   * 账户配置信息(json格式，用于扩展)
   */
  private String data;
  /**
   * 设备ID
   */
  private Long deviceId;
  /**
   * 设备UUID
   */
  private String deviceUuid;
  /**
   * 设备平台编码
   */
  private String platform;
  /**
   * 时区
   */
  private String timezone;
  /**
   * 账号ID
   */
  private Long userId;
  /**
   * 账户
   */
  private String username;

  public TDeviceWorkOverviewDTO() {
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getData() {
    return data;
  }

  public Long getDeviceId() {
    return deviceId;
  }

  public String getDeviceUuid() {
    return deviceUuid;
  }

  public String getPlatform() {
    return platform;
  }

  public String getTimezone() {
    return timezone;
  }

  public Long getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  /**
   * The JSON text is stored exactly as given; nothing here parses or checks it.
   */
  public void setData(String data) {
    this.data = data;
  }

  /**
   * Accepts null, which clears the id.
   */
  public void setDeviceId(Long deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceUuid(String deviceUuid) {
    this.deviceUuid = deviceUuid;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
