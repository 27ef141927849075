/*
 * Holds an LED control request: device and user ids, a mode, and a six-slot int array of values
 * whose slots all start at 0.
 */
package com.pw.sdk.pwsdkmodel.param.device;

public class ParamLedControl {
 /**
  *  设备id
  */
 private int deviceId;
 /**
  *  用户id
  */
 private int userId;
 /**
  *  数组参数
  */
 private int[] value = new int[6];

 /**
  *  模式
  */
 private int mode;

 public ParamLedControl() {
   super();
 }

 public ParamLedControl(int deviceId, int userId) {
  this.deviceId = deviceId;
  this.userId = userId;
 }

 /**
  * Delegates the ids to the two-argument constructor, then sets mode. value stays the freshly
  * zeroed array.
  */
 public ParamLedControl(int deviceId, int userId, int mode) {
  this(deviceId, userId);
  this.mode = mode;
 }

 public int getDeviceId() {
  return deviceId;
 }

 public int getMode() {
  return mode;
 }

 public int getUserId() {
  return userId;
 }

 /**
  * Returns the internal array, not a copy, and there is no setter, so callers fill the six slots
  * in place, for example getValue()[0] = 1.
  */
 public int[] getValue() {
  return value;
 }

 public void setDeviceId(int deviceId) {
  this.deviceId = deviceId;
 }

 public void setMode(int mode) {
  this.mode = mode;
 }

 public void setUserId(int userId) {
  this.userId = userId;
 }
}
