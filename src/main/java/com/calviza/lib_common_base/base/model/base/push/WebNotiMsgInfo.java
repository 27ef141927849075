/*
 * Holds the image and redirect link of a web notification from a push payload. Gson fills it from
 * the image_url and redirect_url keys, and the two-argument constructor builds one directly in
 * code.
 */
package com.calviza.lib_common_base.base.model.base.push;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebNotiMsgInfo implements Serializable {

    /**
     * Gson can create instances through this no-argument constructor, and code can fill them
     * afterwards through the setters.
     */
    public WebNotiMsgInfo() {
    }

    public WebNotiMsgInfo(String imageUrl, String redirectUrl) {
        this.imageUrl = imageUrl;
        this.redirectUrl = redirectUrl;
    }

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "WebNotiMsgInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                '}';
    }
}
