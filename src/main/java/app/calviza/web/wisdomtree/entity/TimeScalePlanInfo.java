/*
 * Serializable holder for one plan entry, made of an int gmtOff and two strings, planTime and
 * ruleType, each read and written through a plain getter and setter.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

public class TimeScalePlanInfo implements Serializable {
    /**
     * This is a primitive int, so an unset gmtOff reads as 0, and a caller cannot tell a missing
     * value from a real zero.
     */
    private int gmtOff;
    private String planTime;
    private String ruleType;

    public int getGmtOff() {
        return gmtOff;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setGmtOff(int gmtOff) {
        this.gmtOff = gmtOff;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }
}
