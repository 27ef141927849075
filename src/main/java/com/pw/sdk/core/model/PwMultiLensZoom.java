/*
 * Pairs a device id with a raw zoom value and converts that value into the one shown to users
 * through a static helper that the instance getter reuses.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

public class PwMultiLensZoom {
    private int deviceId;
    private int zoomValue;

    public PwMultiLensZoom() {
    }

    public PwMultiLensZoom(int deviceId, int zoomValue) {
        this.deviceId = deviceId;
        this.zoomValue = zoomValue;
    }

    /**
     * Values up to 10 pass through; above 10 each step counts double, e.g. 11 becomes 12, 15
     * becomes 20 and 20 becomes 30, and 10 stays 10.
     */
    public static int toDisplayZoomValue(int zoom) {
        return zoom > 10 ? zoom * 2 - 10 : zoom;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 显示用的缩放值
     * 超过 10 的部分乘以 2
     */
    public int getDisplayZoomValue() {
        return toDisplayZoomValue(zoomValue);
    }

    public int getZoomValue() {
        return zoomValue;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }

    @NonNull
    @Override
    public String toString() {
        // The log label reads MultiLensZoom and dev rather than the class and field names, so
        // search logs for those strings.
        return "MultiLensZoom{" +
                "dev=" + deviceId +
                ", zoomValue=" + zoomValue +
                '}';
    }
}
