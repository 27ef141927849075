/*
 * Carries an optional ability code and always reports itself valid.
 */
package app.calviza.web.jsbridge.entity.in;

public class PwJsParamCloudDeviceList implements ItrJsParam {

    /**
     * Boxed, so it can be null. getAbilityCode returns that null as is, while getAbilityCodeInt
     * maps it to 0.
     */
    private Integer abilityCode;

    public Integer getAbilityCode() {
        return abilityCode;
    }

    public int getAbilityCodeInt() {
        // For example, null gives 0 and 12 gives 12, so a caller that needs an int avoids the
        // NullPointerException of unboxing null.
        return abilityCode ==null ? 0: abilityCode;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void setAbilityCode(Integer abilityCode) {
        this.abilityCode = abilityCode;
    }

    @Override
    public String toString() {
        return "PwJsParamCloudDeviceList{" +
                "abilityCode=" + abilityCode +
                '}';
    }
}
