/*
 * Gson-mapped wrapper that pairs the account-level plan under the UserPlan key with the per-device
 * cloud plan under the DevCloud key. Either part is null when its key is missing from the JSON.
 */
package com.calviza.lib_common_base.base.model.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataCloudSubscription implements Serializable {

    @SerializedName("UserPlan")
    private DataCloudUserPlan UserPlan;
    @SerializedName("DevCloud")
    private DataCloudPlanDevice DevCloud;

    public DataCloudPlanDevice getDevCloud() {
        return DevCloud;
    }

    public DataCloudUserPlan getUserPlan() {
        return UserPlan;
    }

    /**
     * Stores the given device plan as the DevCloud part.
     */
    public void setDevCloud(DataCloudPlanDevice UserPlan) {
        this.DevCloud = UserPlan;
    }

    public void setUserPlan(DataCloudUserPlan userPlan) {
        this.UserPlan = userPlan;
    }

    @NonNull
    @Override
    public String toString() {
        // Nests each part's own toString and prints "null" for a missing part.
        return "DataCloudSubscription{" +
                "UserPlan=" + UserPlan +
                ", DevCloud=" + DevCloud +
                '}';
    }
}
