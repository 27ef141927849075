/*
 * Carries one ability state for a device as three ints: device id, ability code and state.
 */
package com.pw.sdk.core.web.ability.js;

import java.io.Serializable;

public class PwJsAbilityState implements Serializable {

    private int deviceId;

    private int abilityCode;

    /**
     * No constants define the valid codes or states, so any int is stored as given, and unset
     * fields read as 0.
     */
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
        return "PwJsAbilityState{" + "deviceId=" + deviceId
                + ", abilityCode=" + abilityCode
                + ", state=" + state
                + '}';
    }
}
