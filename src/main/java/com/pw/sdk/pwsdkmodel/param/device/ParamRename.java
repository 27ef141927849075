/*
 * Adds a new name to the inherited device id; the only constructor requires both, so this class
 * has no empty instance.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import androidx.annotation.NonNull;

/**
 * Rename a device.
 */
public class ParamRename extends ParamBaseDevice {
    private String name;

    public ParamRename(int deviceId, String name) {
        super(deviceId);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the name is printed, and the device id held by ParamBaseDevice is left out.
        return "ParamRename{" +
                "name=" + name +
                '}';
    }
}
