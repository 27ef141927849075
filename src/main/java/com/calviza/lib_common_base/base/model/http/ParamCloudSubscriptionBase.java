package com.calviza.lib_common_base.base.model.http;

import com.google.gson.annotations.SerializedName;

/**
 * The account part of a cloud-subscription query: who asks. Subclasses add the device they ask
 * about; Gson writes these fields with theirs.
 */
public class ParamCloudSubscriptionBase {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_id")
    private int userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
