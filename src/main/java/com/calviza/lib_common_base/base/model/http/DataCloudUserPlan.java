/*
 * Gson-mapped account-level cloud plan: user name and id, creation time, subscription and plan
 * ids, current and next package summaries, expiration time, three int status values (expired,
 * method and state) and a bindList string. Accessors pass values through unchanged with no
 * parsing. Any meaning of the time strings, the int codes or the bind list is left to callers.
 */
package com.calviza.lib_common_base.base.model.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataCloudUserPlan implements Serializable {
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("create_time")
    private String createTime;
    /**
     * subscription_id and plan_id are separate strings, and this class never checks one against
     * the other.
     */
    @SerializedName("subscription_id")
    private String subscriptionId;
    @SerializedName("package_abstract")
    private String packageAbstract;
    /**
     * The next-package fields stay null when the JSON carries no such keys.
     */
    @SerializedName("next_package_abstract")
    private String nextPackageAbstract;
    @SerializedName("next_plan_id")
    private String nextPlanId;
    @SerializedName("expiration_time")
    private String expirationTime;
    /**
     * Plain int taken from the JSON. An absent key leaves 0, which cannot be told apart from a 0
     * that was actually sent.
     */
    @SerializedName("expired")
    private int expired;
    /**
     * The same default-0 rule holds for method and state.
     */
    @SerializedName("method")
    private int method;
    @SerializedName("state")
    private int state;
    /**
     * Kept as one raw string. Unlike Data4gCardSubscribe, this class has no split or membership
     * check, so callers parse it themselves.
     */
    @SerializedName("bindlist")
    private String bindList;
    @SerializedName("plan_id")
    private String planId;

    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getPackageAbstract() {
        return packageAbstract;
    }

    public String getNextPackageAbstract() {
        return nextPackageAbstract;
    }

    public String getNextPlanId() {
        return nextPlanId;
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

    public int getState() {
        return state;
    }

    public String getBindList() {
        return bindList;
    }

    public String getPlanId() {
        return planId;
    }

    public void setUserName(String user_name) {
        this.userName = user_name;
    }

    public void setUserId(int user_id) {
        this.userId = user_id;
    }

    public void setCreateTime(String create_time) {
        this.createTime = create_time;
    }

    public void setSubscriptionId(String subscription_id) {
        this.subscriptionId = subscription_id;
    }

    public void setPackageAbstract(String package_abstract) {
        this.packageAbstract = package_abstract;
    }

    public void setNextPackageAbstract(String next_package_abstract) {
        this.nextPackageAbstract = next_package_abstract;
    }

    public void setNextPlanId(String next_plan_id) {
        this.nextPlanId = next_plan_id;
    }

    public void setExpirationTime(String expiration_time) {
        this.expirationTime = expiration_time;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setBindList(String bindlist) {
        this.bindList = bindlist;
    }

    public void setPlanId(String plan_id) {
        this.planId = plan_id;
    }

    @NonNull
    @Override
    public String toString() {
        // Print order differs from declaration order: planId and nextPlanId follow bindList, and
        // expired and state come last. Keep this in mind when reading logs.
        return "DataCloudUserPlan{" +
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
