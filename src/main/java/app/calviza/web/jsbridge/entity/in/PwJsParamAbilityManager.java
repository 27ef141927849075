/*
 * Carries an ability id and a numeric device id, and counts as valid only when both are set.
 */
package app.calviza.web.jsbridge.entity.in;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PwJsParamAbilityManager implements ItrJsParam {

    private String abilityId;
    private int deviceId;

    public PwJsParamAbilityManager() {

    }

    /**
     * Presets the device id only; abilityId stays null, so isValid returns false until
     * setAbilityId supplies a non-empty value.
     */
    public PwJsParamAbilityManager(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, and a device id of 0 counts as unset. For
        // example, abilityId "" with deviceId 7 is invalid, and abilityId "a1" with deviceId 0 is
        // invalid too.
        return !TextUtils.isEmpty(abilityId) && deviceId != 0;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public String toString() {
        // deviceId and abilityId are written back to back with no comma between them.
        return "PwJsParamTimeScaleList{" +
                "deviceId=" + deviceId +
                "abilityId='" + abilityId + '\'' +
                '}';
    }
}
