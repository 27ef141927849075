/*
 * Holds subscription plan fields, three ints and two strings, with constructors for the state
 * alone or for all five values.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

public class SubsCloudEventPlanModel {

  private int subs_state;
  private String subs_cfg_event_mode;
  private int subs_cfg_cycle;
  private int subs_cfg_capacity;
  /**
   * Kept as the raw string it was given; nothing here parses or compares it as a date.
   */
  private String subs_expire_date;

  public SubsCloudEventPlanModel() {
  }

  public int getSubs_cfg_capacity() {
    return subs_cfg_capacity;
  }

  public int getSubs_cfg_cycle() {
    return subs_cfg_cycle;
  }

  public String getSubs_cfg_event_mode() {
    return subs_cfg_event_mode;
  }

  public String getSubs_expire_date() {
    return subs_expire_date;
  }

  public int getSubs_state() {
    return subs_state;
  }

  public void setSubs_cfg_capacity(int subs_cfg_capacity) {
    this.subs_cfg_capacity = subs_cfg_capacity;
  }

  public void setSubs_cfg_cycle(int subs_cfg_cycle) {
    this.subs_cfg_cycle = subs_cfg_cycle;
  }

  public void setSubs_cfg_event_mode(String subs_cfg_event_mode) {
    this.subs_cfg_event_mode = subs_cfg_event_mode;
  }

  public void setSubs_expire_date(String subs_expire_date) {
    this.subs_expire_date = subs_expire_date;
  }

  public void setSubs_state(int subs_state) {
    this.subs_state = subs_state;
  }

  /**
   * Sets only subs_state. subs_cfg_event_mode and subs_expire_date stay null, and subs_cfg_cycle
   * and subs_cfg_capacity stay 0.
   */
  public SubsCloudEventPlanModel(int subs_state) {
    this.subs_state = subs_state;
  }

  /**
   * Three of the five arguments are ints, so subs_state, subs_cfg_cycle and subs_cfg_capacity can
   * be swapped by mistake without a compile error.
   */
  public SubsCloudEventPlanModel(int subs_state, String subs_cfg_event_mode, int subs_cfg_cycle, int subs_cfg_capacity, String subs_expire_date) {
    this.subs_state = subs_state;
    this.subs_cfg_event_mode = subs_cfg_event_mode;
    this.subs_cfg_cycle = subs_cfg_cycle;
    this.subs_cfg_capacity = subs_cfg_capacity;
    this.subs_expire_date = subs_expire_date;
  }
}
