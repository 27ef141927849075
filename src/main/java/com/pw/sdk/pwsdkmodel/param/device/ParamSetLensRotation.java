/*
 * Adds a rotation value to the inherited device id; the only constructor takes both, and the
 * rotation is stored without any check.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import androidx.annotation.NonNull;

/**
 * Set the rotation of a device's lens.
 */
public class ParamSetLensRotation extends ParamBaseDevice {
    private int rotation;

    public ParamSetLensRotation(int deviceId, int rotation) {
        super(deviceId);
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the rotation is printed, and the inherited device id is left out.
        return "ParamSetLensRotation{" +
                "rotation=" + rotation +
                '}';
    }
}
