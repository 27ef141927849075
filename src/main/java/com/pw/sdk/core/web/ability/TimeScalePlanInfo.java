/*
 * Holds the schedule details of a time-scale plan: a time-zone offset as an int, and the time
 * range and repeat rule as Strings. Accessors store and return values unchanged, and an unset
 * gmtOff reads as 0.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

/**
 * Time Scale 计划详细信息
 */
public class TimeScalePlanInfo implements Serializable {

    /**
     * 时区
     */
    private int gmtOff;

    /**
     * 时间范围
     */
    private String planTime;

    /**
     * 重复模式
     */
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
