/*
 * Carries one user's plan as Gson reads it from snake_case JSON keys, each mapped by a
 * SerializedName annotation onto a camelCase field with a plain getter and setter. Times, the bind
 * list and the plan identifiers stay as raw strings, and nothing here parses or checks them. The
 * int codes are stored as received, and this class does not map them to meanings. toString prints
 * every field, so one call dumps the whole record to a log.
 */
package com.pw.app.ipcpro.model.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudUserPlan implements Serializable {

    @SerializedName("user_name")
    private String userName;
    /**
     * These are primitive ints, so when the JSON lacks the key Gson leaves the field at 0 rather
     * than null; a missing user_id reads the same as an id of 0.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("subscription_id")
    private String subscriptionId;
    @SerializedName("package_abstract")
    private String packageAbstract;
    /**
     * The next_ fields sit beside their current counterparts package_abstract and plan_id, and
     * this class does not compare the two.
     */
    @SerializedName("next_package_abstract")
    private String nextPackageAbstract;
    @SerializedName("expiration_time")
    private String expirationTime;
    @SerializedName("method")
    private int method;
    /**
     * The bind list is kept as one string as received, and any list structure inside it is left
     * for callers to split.
     */
    @SerializedName("bindlist")
    private String bindList;
    @SerializedName("plan_id")
    private String planId;
    @SerializedName("next_plan_id")
    private String nextPlanId;
    /**
     * Like user_id and method, expired and state stay at 0 when absent from the JSON, so callers
     * cannot tell a missing key from a sent 0.
     */
    @SerializedName("expired")
    private int expired;
    @SerializedName("state")
    private int state;

    public String getBindList() {
        return bindList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public int getExpired() {
        return expired;
    }

    public int getMethod() {
        return method;
    }

    public String getNextPackageAbstract() {
        return nextPackageAbstract;
    }

    public String getNextPlanId() {
        return nextPlanId;
    }

    public String getPackageAbstract() {
        return packageAbstract;
    }

    public String getPlanId() {
        return planId;
    }

    public int getState() {
        return state;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBindList(String bindList) {
        this.bindList = bindList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setNextPackageAbstract(String nextPackageAbstract) {
        this.nextPackageAbstract = nextPackageAbstract;
    }

    public void setNextPlanId(String nextPlanId) {
        this.nextPlanId = nextPlanId;
    }

    public void setPackageAbstract(String packageAbstract) {
        this.packageAbstract = packageAbstract;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nulls print through concatenation, so an
        // unset planId shows as planId='null'.
        return "CloudUserPlan{" +
                "userName='" + userName + '\'' +
                ", userId=" + userId +
                ", createTime='" + createTime + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", packageAbstract='" + packageAbstract + '\'' +
                ", nextPackageAbstract='" + nextPackageAbstract + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", method=" + method +
                ", bindList='" + bindList + '\'' +
                ", planId='" + planId + '\'' +
                ", nextPlanId='" + nextPlanId + '\'' +
                ", expired=" + expired +
                ", state=" + state +
                '}';
    }
}
