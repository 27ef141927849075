/*
 * Carries a device id, an id string and a scale time string, and counts as valid only when all
 * three are set.
 */
package app.calviza.web.jsbridge.entity.in;

import android.text.TextUtils;

public class PwJsParamTimeScalePlay implements ItrJsParam {

    private int deviceId;
    private String id;
    private String scaleTime;

    public PwJsParamTimeScalePlay() {

    }

    /**
     * Presets only id; deviceId stays 0 and scaleTime stays null, so isValid returns false until
     * both of their setters run.
     */
    public PwJsParamTimeScalePlay(String id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public String getScaleTime() {
        return scaleTime;
    }

    @Override
    public boolean isValid() {
        // The checks run left to right and stop at the first failure. For example, id "a" with
        // deviceId 4 and scaleTime "" fails on the last test, because TextUtils.isEmpty treats ""
        // like null.
        return !TextUtils.isEmpty(id) && getDeviceId() != 0 && !TextUtils.isEmpty(scaleTime);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScaleTime(String scaleTime) {
        this.scaleTime = scaleTime;
    }

    @Override
    public String toString() {
        return "PwJsParamTimeScalePlay{" +
                "id='" + id + '\'' +
                ", deviceId=" + deviceId +
                ", scaleTime='" + scaleTime + '\'' +
                '}';
    }
}
