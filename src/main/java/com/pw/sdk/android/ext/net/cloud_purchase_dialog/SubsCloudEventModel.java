/*
 * Top-level shape of a subscription-event result: a numeric result_code and a message alongside
 * nested plan and event objects.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

public class SubsCloudEventModel {

  private int result_code;
  private String message;
  private SubsCloudEventPlanModel plan;
  private SubsCloudEventEventModel event;

  /**
   * Leaves plan and event null, so callers chaining getPlan() or getEvent() into another getter
   * must check for null first.
   */
  public SubsCloudEventModel() {
  }

  public SubsCloudEventEventModel getEvent() {
    return event;
  }

  public String getMessage() {
    return message;
  }

  public SubsCloudEventPlanModel getPlan() {
    return plan;
  }

  public int getResult_code() {
    return result_code;
  }

  public void setEvent(SubsCloudEventEventModel event) {
    this.event = event;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setPlan(SubsCloudEventPlanModel plan) {
    this.plan = plan;
  }

  public void setResult_code(int result_code) {
    this.result_code = result_code;
  }

  /**
   * Stores the given plan and event objects directly, without copying them.
   */
  public SubsCloudEventModel(int result_code, String message, SubsCloudEventPlanModel plan, SubsCloudEventEventModel event) {
    this.result_code = result_code;
    this.message = message;
    this.plan = plan;
    this.event = event;
  }
}
