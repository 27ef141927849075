/*
 * Describes a picture list query for one device: the queried day as a time in seconds, the GMT
 * offset, a type, the owner id and the picture server parameters. The device id is held by
 * ParamBaseDevice, reached through super(deviceId) and read back through the inherited
 * getDeviceId.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.jni.ProtoPicServerParam;

public class ParamPicListV2 extends ParamBaseDevice {
  /**
   * 查询一天的时间，单位秒
   */
  private int dayTimeSec;
  /**
   *  相对格林尼治时间的偏移时间
   */
  private int gmtOff;
  /**
   * 类型
   */
  private int type;
  /**
   * 设备的所有者ID
   */
  private int ownerId;

  /**
   *  图片服务器参数
   */
  private ProtoPicServerParam serverParam;


  /**
   * Hands deviceId to the ParamBaseDevice constructor. The other ints stay 0 and serverParam stays
   * null until set.
   */
  public ParamPicListV2(int deviceId) {
    super(deviceId);
  }

  public ParamPicListV2() {
    super();
  }

  public int getDayTimeSec() {
    return dayTimeSec;
  }

  public int getGmtOff() {
    return gmtOff;
  }

  public int getOwnerId() {
    return ownerId;
  }

  public ProtoPicServerParam getServerParam() {
    return serverParam;
  }

  public int getType() {
    return type;
  }

  public void setDayTimeSec(int dayTimeSec) {
    this.dayTimeSec = dayTimeSec;
  }

  public void setGmtOff(int gmtOff) {
    this.gmtOff = gmtOff;
  }

  public void setOwnerId(int ownerId) {
    this.ownerId = ownerId;
  }

  public void setServerParam(ProtoPicServerParam serverParam) {
    this.serverParam = serverParam;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Reads deviceId through the inherited getDeviceId and leaves out serverParam, so a log line
   * shows no server parameters.
   */
  @Override
  @NonNull
  public String toString() {
    return "ParamPicListV2{" +
            "deviceId=" + getDeviceId() +
            ", dayTimeSec=" + dayTimeSec +
            ", gmtOff=" + gmtOff +
            ", type=" + type +
            ", ownerId=" + ownerId +
            '}';
  }
}
