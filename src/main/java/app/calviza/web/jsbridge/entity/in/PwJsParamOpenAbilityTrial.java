/*
 * Carries one ability id string with no validity check; the id stays null until setAbilityId is
 * called.
 */
package app.calviza.web.jsbridge.entity.in;

import java.io.Serializable;

public class PwJsParamOpenAbilityTrial implements Serializable {

    private String abilityId;

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    @Override
    public String toString() {
        // A null id prints as 'null' inside the quotes.
        return "PwJsParamOpenAbilityTrial{" +
                "abilityId='" + abilityId + '\'' +
                '}';
    }
}
