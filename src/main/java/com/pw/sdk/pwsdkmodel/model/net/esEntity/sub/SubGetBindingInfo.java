/*
 * Wraps one PwIpcBindingInfo under the JSON key bindingInfo, set by constructor, setter or Gson,
 * and prints it through toString.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;

public class SubGetBindingInfo {

    @SerializedName("bindingInfo")
    private PwIpcBindingInfo bindingInfo;

    public SubGetBindingInfo() {
    }

    public PwIpcBindingInfo getBindingInfo() {
        return bindingInfo;
    }

    public void setBindingInfo(PwIpcBindingInfo bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    /**
     * Relies on PwIpcBindingInfo's own toString for the nested value; a null field prints as
     * "null".
     */
    @Override
    public String toString() {
        return "SubGetBindingInfo{" +
                "bindingInfo=" + bindingInfo +
                '}';
    }

    public SubGetBindingInfo(
            PwIpcBindingInfo bindingInfo
    ) {
        this.bindingInfo = bindingInfo;
    }
}
