package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * JS bridge parameter naming one device: {"deviceId": 123}. 0 means no device was given.
 */
public class PwJsParamDevice implements Serializable {

    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwJsParamDevice{deviceId=" + deviceId + "}";
    }
}
