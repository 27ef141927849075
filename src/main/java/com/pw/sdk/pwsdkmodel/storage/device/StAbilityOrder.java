/*
 * Holds one ability order as a serializable record of an int ability code with start and expiry
 * times, and its Gson names match the field names. The times are boxed Long, so they stay null
 * when the no-argument constructor is used and nothing sets them; the code then defaults to 0.
 */
package com.pw.sdk.pwsdkmodel.storage.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StAbilityOrder implements Serializable {
    private static final String TAG = "StAbilityOrder";

    /**
     * Ability code as int type
     */
    @SerializedName("abilityCodeInt")
    private int abilityCodeInt;

    /**
     * Start time.
     */
    @SerializedName("timeStart")
    private Long timeStart;

    /**
     * Expire time.
     */
    @SerializedName("timeExpire")
    private Long timeExpire;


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

    /**
     * Gson can use this constructor and then fill the fields by their serialized names.
     */
    public StAbilityOrder() {
    }


    public int getAbilityCodeInt() {
        return abilityCodeInt;
    }

    /**
     * May return null, so callers unboxing it to long need a check first.
     */
    public Long getTimeExpire() {
        return timeExpire;
    }

    /**
     * get start time.
     */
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
}
