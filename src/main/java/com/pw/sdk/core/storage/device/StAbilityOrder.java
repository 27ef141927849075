/*
 * Holds one ability order: an integer ability code plus a start time and an expiry time. Gson
 * reads and writes it under keys that match the field names, and it is also Java-Serializable. The
 * no-arg constructor leaves the code at 0 and both times null, while the three-argument
 * constructor sets all three.
 */
package com.pw.sdk.core.storage.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StAbilityOrder implements Serializable {

    private final static String TAG = "StAbilityOrder";

    @SerializedName("abilityCodeInt")
    private int abilityCodeInt;
    /**
     * Both times are boxed Long, so they stay null when unset or absent. Unboxing the result of
     * getTimeStart or getTimeExpire then throws, and toString prints "null" for them.
     */
    @SerializedName("timeStart")
    private Long timeStart;
    @SerializedName("timeExpire")
    private Long timeExpire;

    public StAbilityOrder() {
    }

    public int getAbilityCodeInt() {
        return abilityCodeInt;
    }

    public Long getTimeExpire() {
        return timeExpire;
    }

    public Long getTimeStart() {
        return timeStart;
    }

    public void setAbilityCodeInt(int abilityCodeInt) {
        this.abilityCodeInt = abilityCodeInt;
    }

    public void setTimeExpire(Long timeExpire) {
        this.timeExpire = timeExpire;
    }

    public void setTimeStart(Long timeStart) {
        this.timeStart = timeStart;
    }

    @Override
    public String toString() {
        return "StAbilityOrder{" +
                "abilityCodeInt=" + abilityCodeInt +
                ", timeStart=" + timeStart +
                ", timeExpire=" + timeExpire +
                '}';
    }

    public StAbilityOrder(int abilityCodeInt, Long timeStart, Long timeExpire) {
        this.abilityCodeInt = abilityCodeInt;
        this.timeStart = timeStart;
        this.timeExpire = timeExpire;
    }
}
