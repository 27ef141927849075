/*
 * Pairs two nested objects that Gson reads from the JSON keys DevCloud and UserPlan. Because the
 * class is Serializable, the pair can be passed whole through Java serialization.
 */
package com.pw.app.ipcpro.model.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudSubscriptionData implements Serializable {

    /**
     * The annotations, not the capitalised field names, fix the JSON keys, so renaming these
     * fields leaves parsing unchanged.
     */
    @SerializedName("DevCloud")
    private CloudPlanDevice DevCloud;
    @SerializedName("UserPlan")
    private CloudUserPlan UserPlan;

    public CloudPlanDevice getDevCloud() {
        return DevCloud;
    }

    public CloudUserPlan getUserPlan() {
        return UserPlan;
    }

    public void setDevCloud(CloudPlanDevice DevCloud) {
        this.DevCloud = DevCloud;
    }

    public void setUserPlan(CloudUserPlan UserPlan) {
        this.UserPlan = UserPlan;
    }

    @Override
    public String toString() {
        return "CloudSubscriptionData{" +
                "UserPlan=" + UserPlan +
                ", DevCloud=" + DevCloud +
                '}';
    }
}
