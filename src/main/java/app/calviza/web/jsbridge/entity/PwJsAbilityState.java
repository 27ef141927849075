/*
 * Serializable holder that ties a device id and an ability code to a state value, with plain
 * getters and setters and a toString that lists all three.
 */
package app.calviza.web.jsbridge.entity;

import java.io.Serializable;

public class PwJsAbilityState implements Serializable {

    private int deviceId;// 设备ID
    private int abilityCode;// 能力代码
    /**
     * All three are ints, so any field never set reads as 0, which cannot be told apart from a
     * real 0.
     */
    private int state;  // 状态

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
        return "PwJsAbilityState{" +
                "deviceId=" + deviceId +
                ", abilityCode=" + abilityCode +
                ", state=" + state +
                '}';
    }
}
