package com.calviza.lib_common_base.base.model.http;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a cloud-subscription query: the signed-in user. Device-level queries extend it with
 * the device id and UUID.
 */
public class ParamCloudSubscriptionBase {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_id")
    private int userId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
