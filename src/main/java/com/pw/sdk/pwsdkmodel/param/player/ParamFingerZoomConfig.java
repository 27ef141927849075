/*
 * Bundles a finger zoom request for one render surface: a zoom rate and a zoom point, all as
 * floats. The fields are package-private, so code outside this package fills them through
 * forDeltaZoom.
 */
package com.pw.sdk.pwsdkmodel.param.player;

import androidx.annotation.NonNull;

public class ParamFingerZoomConfig {
    int surfaceCode;
    float zoomRate;
    float zoomX;
    float zoomY;

    /**
     * Copies the four arguments into a new instance without range checks.
     */
    static public ParamFingerZoomConfig forDeltaZoom(int surfaceCode, float zoomRate, float zoomX, float zoomY) {
        ParamFingerZoomConfig config = new ParamFingerZoomConfig();
        config.surfaceCode = surfaceCode;
        config.zoomRate = zoomRate;
        config.zoomX = zoomX;
        config.zoomY = zoomY;
        return config;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamFingerZoomConfig{" +
                "surfaceCode=" + surfaceCode +
                ", zoomRate=" + zoomRate +
                ", zoomX=" + zoomX +
                ", zoomY=" + zoomY +
                '}';
    }
}
