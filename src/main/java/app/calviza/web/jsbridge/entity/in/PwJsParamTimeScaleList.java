/*
 * Carries a device id and a date string, and counts as valid only when both are present.
 */
package app.calviza.web.jsbridge.entity.in;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PwJsParamTimeScaleList implements ItrJsParam {

    private int deviceId;
    private String date;

    public PwJsParamTimeScaleList() {

    }

    /**
     * Presets only the device id, so isValid returns false until setDate supplies a non-empty
     * date.
     */
    public PwJsParamTimeScaleList(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDate() {
        return date;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean isValid() {
        // For example, deviceId 3 with a null date fails, deviceId 0 fails with any date, and
        // deviceId 3 with a non-empty date passes.
        return deviceId !=0 && !TextUtils.isEmpty(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public String toString() {
        // deviceId and date are written back to back with no comma between them.
        return "PwJsParamTimeScaleList{" +
                "deviceId=" + deviceId +
                "date='" + date + '\'' +
                '}';
    }
}
