/*
 * Holds one configuration of string and int fields, plus shared constant codes. It is Serializable
 * and prints as JSON through Gson, and it does no validation or parsing of its own.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import com.google.gson.Gson;

import java.io.Serializable;

public class CloudPurchaseModel implements Serializable {

  /**
   * Four distinct style codes, 1 through 4. setStyle stores any int, so nothing here ties the
   * style field to this set.
   */
  public static final int Style_dialog = 1;
  public static final int Style_point = 2;
  public static final int Style_text = 3;
  public static final int Style_none = 4;

  /**
   * Only the value 1 is named; setPriority stores any int unchanged.
   */
  public static final int FORCE_POP_PRIORITY = 1;
  /**
   * Single-letter codes. getFunction returns whatever string was set, which may match neither.
   */
  public static final String CLOUD_FUNTION_RENEWAL = "R";
  public static final String CLOUD_FUNTION_BUY = "B";
  /**
   * Computed in int arithmetic: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is below
   * Integer.MAX_VALUE (2,147,483,647). A span of 25 days or more written the same way would
   * overflow before any widening.
   */
  public static final int FREE_TRAIL_DISPLAY_TIME_MS = 7 * 24 * 60 * 60 * 1000;

  private String URL;
  private String server;
  private String style_1_image;
  private String style_1_msg;
  private String style_3_msg;
  private String function;
  private String operation;
  private int priority;
  private int result_code;
  private int style;
  private int delay;
  private int URL_set;

  public int getDelay() {
    return delay;
  }

  public String getFunction() {
    return function;
  }

  public String getOperation() {
    return operation;
  }

  public int getPriority() {
    return priority;
  }

  public int getResult_code() {
    return result_code;
  }

  public String getServer() {
    return server;
  }

  public int getStyle() {
    return style;
  }

  public String getStyle_1_image() {
    return style_1_image;
  }

  public String getStyle_1_msg() {
    return style_1_msg;
  }

  public String getStyle_3_msg() {
    return style_3_msg;
  }

  public String getURL() {
    return URL;
  }

  public int getURL_set() {
    return URL_set;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public void setFunction(String function) {
    this.function = function;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setResult_code(int result_code) {
    this.result_code = result_code;
  }

  public void setServer(String server) {
    this.server = server;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public void setStyle_1_image(String style_1_image) {
    this.style_1_image = style_1_image;
  }

  public void setStyle_1_msg(String style_1_msg) {
    this.style_1_msg = style_1_msg;
  }

  public void setStyle_3_msg(String style_3_msg) {
    this.style_3_msg = style_3_msg;
  }

  public void setURL(String URL) {
    this.URL = URL;
  }

  public void setURL_set(int URL_set) {
    this.URL_set = URL_set;
  }

  /**
   * Output comes from Gson.toJson rather than from the listed fields.
   */
  @Override
  public String toString() {
    // Gson skips static fields by default, so the constants above never appear in the output. The
    // JSON keys are the field names as written, such as URL and result_code.
    return new Gson().toJson(this);
  }
}
