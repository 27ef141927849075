/*
 * Request body for verifying a third-party sign-in token. It holds the user id, the id token, a
 * platform type, the app code and a user prefix. The fields are public and also have bean-style
 * getters and setters named after the snake_case fields. user_prefix starts as an empty string.
 */
package com.pw.sdk.android.http.model.account.account;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;

import java.io.Serializable;

public class ModThirdVerifyTokenReq implements Serializable {
    public String user_id;
    public String id_token;
    /**
     * Restricted by the PwAccountNativeThirdType annotation, so lint expects one of that
     * annotation's allowed values.
     */
    @PwAccountNativeThirdType
    public int platform_type;
    public int app_code;

    public String user_prefix = "";

    // region: get set 方法
    public int getApp_code() {
        // Getter and setter names keep the underscores of the fields, such as getApp_code, so they
        // pair one-to-one with the public fields.
        return app_code;
    }

    public String getId_token() {
        return id_token;
    }

    public int getPlatform_type() {
        return platform_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_prefix() {
        return user_prefix;
    }

    public void setApp_code(int app_code) {
        this.app_code = app_code;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public void setPlatform_type(int platform_type) {
        this.platform_type = platform_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_prefix(String user_prefix) {
        this.user_prefix = user_prefix;
    }
    // endregion

    @Override
    public @NonNull String toString() {
        // Log lines from this method begin with "ModVerifyThirdTokenReq", not the class name, and
        // a newline after id_token splits each entry over two lines.
        return "ModVerifyThirdTokenReq{" +
                "user_id='" + user_id + '\'' +
                ", id_token='" + id_token + '\'' +
                '\n' +
                ", platform_type=" + platform_type +
                ", app_code='" + app_code + '\'' +
                ", user_prefix='" + user_prefix + '\'' +
                '}';
    }
}
