/*
 * Carries device ids and an ability id, both as plain strings, with getters, setters and toString,
 * and no validity check.
 */
package app.calviza.web.jsbridge.entity.in;

import java.io.Serializable;

public class PwJsParamNotifyAbilityOrderCreated implements Serializable {

    /**
     * A plural name but a single String; any separator between ids is left to the code that builds
     * and reads it.
     */
    private String deviceIds;

    private String abilityId;

    public PwJsParamNotifyAbilityOrderCreated() {

    }

    /**
     * Sets only deviceIds; abilityId stays null until setAbilityId is called.
     */
    public PwJsParamNotifyAbilityOrderCreated(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public String toString() {
        return "PwJsParamNotifyAbilityOrderCreated{" +
                "deviceIds='" + deviceIds + '\'' +
                ", abilityId='" + abilityId + '\'' +
                '}';
    }
}
