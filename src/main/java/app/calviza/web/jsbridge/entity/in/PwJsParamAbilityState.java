/*
 * Groups three integers, an ability code, a device id and a state, with getters, setters and
 * toString; it offers no validity check.
 */
package app.calviza.web.jsbridge.entity.in;

import java.io.Serializable;

public class PwJsParamAbilityState implements Serializable {

    /**
     * No constructor is declared, so the implicit one leaves all three fields at 0. A field never
     * set reads the same as one set to 0 on purpose.
     */
    private int abilityCode;
    private int deviceId;
    private int state;

    public int getAbilityCode() {
        return abilityCode;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public void setAbilityCode(int abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // deviceId is printed first, before abilityCode, although it is declared second.
        return "PwJsParamAbilityState{" +
                "deviceId=" + deviceId +
                ", abilityCode=" + abilityCode +
                ", state=" + state +
                '}';
    }
}
