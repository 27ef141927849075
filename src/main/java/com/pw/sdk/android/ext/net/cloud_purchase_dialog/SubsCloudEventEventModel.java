/*
 * Holds the event part of a subscription-event result: dialog text, one image string and an image
 * list, a click value, a step mode and four int settings. Several constructors cover different
 * subsets of the fields, and the getters and setters give direct access with no checks or copying.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import java.util.List;

public class SubsCloudEventEventModel {

  private String dialog;
  private String event_type;
  private String dialog_img;
  /**
   * Kept by reference: the constructors and setDialog_img_list store the caller's list, and the
   * getter returns that same list. Later changes to it are therefore visible here, and it may be
   * null.
   */
  private List<String> dialog_img_list;
  private int limit;
  private String onclick;
  private String step_mode;
  private int frequency;
  private int interval;
  private int reset_interval;

  /**
   * Leaves every String and the list null and every int 0, so the object can be built first and
   * filled through setters.
   */
  public SubsCloudEventEventModel() {
  }

  public String getDialog() {
    return dialog;
  }

  public String getDialog_img() {
    return dialog_img;
  }

  public List<String> getDialog_img_list() {
    return dialog_img_list;
  }

  public String getEvent_type() {
    return event_type;
  }

  public int getFrequency() {
    return frequency;
  }

  public int getInterval() {
    return interval;
  }

  public int getLimit() {
    return limit;
  }

  public String getOnclick() {
    return onclick;
  }

  public int getReset_interval() {
    return reset_interval;
  }

  public String getStep_mode() {
    return step_mode;
  }

  public void setDialog(String dialog) {
    this.dialog = dialog;
  }

  public void setDialog_img(String dialog_img) {
    this.dialog_img = dialog_img;
  }

  public void setDialog_img_list(List<String> dialog_img_list) {
    this.dialog_img_list = dialog_img_list;
  }

  public void setEvent_type(String event_type) {
    this.event_type = event_type;
  }

  public void setFrequency(int frequency) {
    this.frequency = frequency;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

  public void setReset_interval(int reset_interval) {
    this.reset_interval = reset_interval;
  }

  public void setStep_mode(String step_mode) {
    this.step_mode = step_mode;
  }

  /**
   * Sets only dialog; the other nine fields keep null or 0.
   */
  public SubsCloudEventEventModel(String dialog) {
    this.dialog = dialog;
  }

  /**
   * Takes the single dialog_img string and leaves dialog_img_list and step_mode null and
   * reset_interval 0. For example, new SubsCloudEventEventModel("d", "t", "img", 1, "c", 2, 3)
   * gives getDialog_img_list() == null.
   */
  public SubsCloudEventEventModel(String dialog, String event_type, String dialog_img, int limit, String onclick, int frequency, int interval) {
    this.dialog = dialog;
    this.event_type = event_type;
    this.dialog_img = dialog_img;
    this.limit = limit;
    this.onclick = onclick;
    this.frequency = frequency;
    this.interval = interval;
  }

  /**
   * Takes the image list instead of dialog_img, which stays null. Argument order matters because
   * limit, frequency, interval and reset_interval are all ints, so swapping two of them still
   * compiles.
   */
  public SubsCloudEventEventModel(String dialog, String event_type, List<String> dialog_img_list, int limit, String onclick, String step_mode, int frequency, int interval, int reset_interval) {
    this.dialog = dialog;
    this.event_type = event_type;
    this.dialog_img_list = dialog_img_list;
    this.limit = limit;
    this.onclick = onclick;
    this.step_mode = step_mode;
    this.frequency = frequency;
    this.interval = interval;
    this.reset_interval = reset_interval;
  }

  /**
   * The only constructor that sets all ten fields.
   */
  public SubsCloudEventEventModel(String dialog, String event_type, String dialog_img, List<String> dialog_img_list, int limit, String onclick, String step_mode, int frequency, int interval, int reset_interval) {
    this.dialog = dialog;
    this.event_type = event_type;
    this.dialog_img = dialog_img;
    this.dialog_img_list = dialog_img_list;
    this.limit = limit;
    this.onclick = onclick;
    this.step_mode = step_mode;
    this.frequency = frequency;
    this.interval = interval;
    this.reset_interval = reset_interval;
  }
}
