/*
 * Wraps a list of device-id/time-lapse pairs so it can be passed around as one Serializable
 * object. Java serialization of it succeeds only if every object it reaches is also serializable.
 */
package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class PwJsParamDeviceIdLapseList implements Serializable {

    private ArrayList<PwJsParamDeviceIdLapse> pwJsParamDeviceIdLapseList;

    /**
     * Leaves the list null, so getPwJsParamDeviceIdLapseList returns null until a list is set.
     */
    public PwJsParamDeviceIdLapseList() {

    }

    /**
     * Keeps the passed list itself, so later changes by the caller show through the getter.
     */
    public PwJsParamDeviceIdLapseList(ArrayList<PwJsParamDeviceIdLapse> pwJsParamDeviceIdLapseList) {
        this.pwJsParamDeviceIdLapseList = pwJsParamDeviceIdLapseList;
    }

    public ArrayList<PwJsParamDeviceIdLapse> getPwJsParamDeviceIdLapseList() {
        return pwJsParamDeviceIdLapseList;
    }

    public void setPwJsParamDeviceIdLapseList(ArrayList<PwJsParamDeviceIdLapse> pwJsParamDeviceIdLapseList) {
        this.pwJsParamDeviceIdLapseList = pwJsParamDeviceIdLapseList;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwJsParamDeviceIdLapseList{" +
                "pwJsParamDeviceIdLapseList=" + pwJsParamDeviceIdLapseList +
                '}';
    }
}
