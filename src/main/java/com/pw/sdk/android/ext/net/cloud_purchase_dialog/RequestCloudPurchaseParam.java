/*
 * Bundles twelve string parameters for one request, each with a matching getter and setter. There
 * is no constructor beyond the default and no encoding logic, so the values are only stored and
 * handed back.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

public class RequestCloudPurchaseParam {

  /**
   * Every field starts null and stays null until its setter is called, so getters return null, not
   * an empty string, for anything unset.
   */
  private String user_id;
  private String app_version;
  private String lan;
  private String region;
  private String item;
  private String key;
  private String name;

  /**
   * Even debug and device_info_list are plain strings, so a flag or a list must already be
   * rendered to text before it is set.
   */
  private String debug;
  private String app_id;
  private String device_info_list;
  private String api_type;
  private String api_version;

  public String getApi_type() {
    return api_type;
  }

  public String getApi_version() {
    return api_version;
  }

  public String getApp_id() {
    return app_id;
  }

  public String getApp_version() {
    return app_version;
  }

  public String getDebug() {
    return debug;
  }

  public String getDevice_info_list() {
    return device_info_list;
  }

  public String getItem() {
    return item;
  }

  public String getKey() {
    return key;
  }

  public String getLan() {
    return lan;
  }

  public String getName() {
    return name;
  }

  public String getRegion() {
    return region;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setApi_type(String api_type) {
    this.api_type = api_type;
  }

  public void setApi_version(String api_version) {
    this.api_version = api_version;
  }

  public void setApp_id(String app_id) {
    this.app_id = app_id;
  }

  public void setApp_version(String app_version) {
    this.app_version = app_version;
  }

  public void setDebug(String debug) {
    this.debug = debug;
  }

  public void setDevice_info_list(String device_info_list) {
    this.device_info_list = device_info_list;
  }

  public void setItem(String item) {
    this.item = item;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setLan(String lan) {
    this.lan = lan;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }
}
