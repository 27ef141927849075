/*
 * Request body naming a user by id. The id is taken as an int and stored as its decimal string, so
 * setUserId(42) gives userId "42", which Gson writes under the key "userId".
 */
package com.pw.sdk.core.web.ability;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AbilityStatusParam implements Serializable {
    @SerializedName("userId")
    private String userId;

    /**
     * The no-arg constructor leaves userId null until it is set.
     */
    public AbilityStatusParam() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = String.valueOf(userId);
    }

    @NonNull
    @Override
    public String toString() {
        return "AbilityStatusParam{" +
                "userId='" + userId + '\'' +
                '}';
    }

    public AbilityStatusParam(int userId) {
        this.userId = String.valueOf(userId);
    }

}
