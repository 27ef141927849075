/*
 * Holds a subscription plan: an int state, an event-mode string, cycle and capacity ints, and an
 * expiry date kept as a String. Only subs_state has @SerializedName, and it uses the same name as
 * the field. The other keys follow their field names and change if those fields are renamed.
 */
package com.calviza.lib_common_base.base.net.purchase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class SubsCloudEventPlanModel implements Serializable {
    @SerializedName(value = "subs_state")
    private int subs_state;
    private String subs_cfg_event_mode;
    private int subs_cfg_cycle;
    private int subs_cfg_capacity;
    /**
     * Kept as text; nothing in this class parses or checks its format.
     */
    private String subs_expire_date;

    public SubsCloudEventPlanModel() {
    }

    /**
     * The other fields stay null or 0, so a plan built here has a cycle and capacity of 0.
     */
    public SubsCloudEventPlanModel(int subs_state) {
        this.subs_state = subs_state;
    }

    public SubsCloudEventPlanModel(int subs_state, String subs_cfg_event_mode, int subs_cfg_cycle, int subs_cfg_capacity, String subs_expire_date) {
        this.subs_state = subs_state;
        this.subs_cfg_event_mode = subs_cfg_event_mode;
        this.subs_cfg_cycle = subs_cfg_cycle;
        this.subs_cfg_capacity = subs_cfg_capacity;
        this.subs_expire_date = subs_expire_date;
    }

    public int getSubs_cfg_capacity() {
        return subs_cfg_capacity;
    }

    public int getSubs_cfg_cycle() {
        return subs_cfg_cycle;
    }

    public String getSubs_cfg_event_mode() {
        return subs_cfg_event_mode;
    }

    public String getSubs_expire_date() {
        return subs_expire_date;
    }

    public int getSubs_state() {
        return subs_state;
    }

    public void setSubs_cfg_capacity(int subs_cfg_capacity) {
        this.subs_cfg_capacity = subs_cfg_capacity;
    }

    public void setSubs_cfg_cycle(int subs_cfg_cycle) {
        this.subs_cfg_cycle = subs_cfg_cycle;
    }

    public void setSubs_cfg_event_mode(String subs_cfg_event_mode) {
        this.subs_cfg_event_mode = subs_cfg_event_mode;
    }

    public void setSubs_expire_date(String subs_expire_date) {
        this.subs_expire_date = subs_expire_date;
    }

    public void setSubs_state(int subs_state) {
        this.subs_state = subs_state;
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null shows as 'null' rather than as an
        // empty value.
        return "SubsCloudEventPlanModel{" +
                "subs_state=" + subs_state +
                ", subs_cfg_event_mode='" + subs_cfg_event_mode + '\'' +
                ", subs_cfg_cycle=" + subs_cfg_cycle +
                ", subs_cfg_capacity=" + subs_cfg_capacity +
                ", subs_expire_date='" + subs_expire_date + '\'' +
                '}';
    }
}
