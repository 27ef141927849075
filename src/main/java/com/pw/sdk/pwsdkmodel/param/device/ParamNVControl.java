/*
 * Holds the night vision control parameters for one device and user: a mode, spotlight and
 * infrared settings, and a spotlight brightness level. The class is marked deprecated. Its
 * constructors build up in layers, with the six-argument form delegating to the five-argument one.
 * toString lists all six fields for logging.
 */
package com.pw.sdk.pwsdkmodel.param.device;

/**
 *  夜视模式参数
 */
@Deprecated
public class ParamNVControl {
  /**
   *  设备id
   */
  private int deviceId;
  /**
   *  用户id
   */
  private int userId;
  /**
   *  模式
   */
  private int mode;
  /**
   * 聚光灯
   */
  private int spotLight;
  /**
   * 红外夜视
   */
  private int infraredLight;
  /**
   *  聚光灯亮度等级
   */
  private int spotlightLevel;

  /**
   * Leaves every field at 0.
   */
  public ParamNVControl() {
    super();
  }

  /**
   * Sets only the ids. mode, spotLight, infraredLight and spotlightLevel remain 0.
   */
  public ParamNVControl(int deviceId, int userId) {
    this.deviceId = deviceId;
    this.userId = userId;
  }

  /**
   * spotlightLevel stays 0 here. Use the six-argument form or setSpotlightLevel to give it a
   * value.
   */
  public ParamNVControl(int deviceId, int userId, int mode, int spotLight, int infraredLight) {
    this.deviceId = deviceId;
    this.userId = userId;
    this.mode = mode;
    this.spotLight = spotLight;
    this.infraredLight = infraredLight;
  }

  /**
   * Reuses the five-argument constructor for the shared fields, so only spotlightLevel is assigned
   * here.
   */
  public ParamNVControl(int deviceId, int userId, int mode, int spotLight, int infraredLight, int spotlightLevel) {
    this(deviceId, userId, mode, spotLight, infraredLight);
    this.spotlightLevel = spotlightLevel;
  }

  public int getDeviceId() {
    return deviceId;
  }

  public int getInfraredLight() {
    return infraredLight;
  }

  public int getMode() {
    return mode;
  }

  public int getSpotLight() {
    return spotLight;
  }

  public int getSpotlightLevel() {
    return spotlightLevel;
  }

  public int getUserId() {
    return userId;
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  public void setInfraredLight(int infraredLight) {
    this.infraredLight = infraredLight;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setSpotLight(int spotLight) {
    this.spotLight = spotLight;
  }

  public void setSpotlightLevel(int spotlightLevel) {
    this.spotlightLevel = spotlightLevel;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  /**
   * Every field is an int, so the output has no null case, for example ParamNVControl{deviceId=5,
   * userId=0, mode=0, spotLight=0, infraredLight=0, spotlightLevel=0}.
   */
  @Override
  public String toString() {
    return "ParamNVControl{" +
            "deviceId=" + deviceId +
            ", userId=" + userId +
            ", mode=" + mode +
            ", spotLight=" + spotLight +
            ", infraredLight=" + infraredLight +
            ", spotlightLevel=" + spotlightLevel +
            '}';
  }
}
