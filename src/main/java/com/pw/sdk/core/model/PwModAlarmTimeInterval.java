/*
 * Holds three integers, a user id, a mode and a time, and returns independent copies through
 * clone(). It is not Serializable, unlike the other alarm models in this package.
 */
package com.pw.sdk.core.model;

import app.log2.AppLog;

import androidx.annotation.NonNull;

public class PwModAlarmTimeInterval implements Cloneable
{
    /**
     * These fields are package-private, so classes in this package may set them directly without
     * the setters.
     */
    int user_id, mode, time;

    public PwModAlarmTimeInterval() { }

    public PwModAlarmTimeInterval(int user_id, int mode, int time) {
        this.user_id = user_id;
        this.mode = mode;
        this.time = time;
    }

    public int getMode() {
        return mode;
    }

    public int getTime() {
        return time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModAlarmTimeInterval{" +
                "user_id=" + user_id +
                ", mode=" + mode +
                ", time=" + time +
                '}';
    }

    @NonNull
    @Override
    public PwModAlarmTimeInterval clone()
    {
        PwModAlarmTimeInterval infoClone = null;

        try {
            // All fields are primitives, so this shallow copy is complete. The hand copy below
            // runs only if it throws, and the exception is logged.
            infoClone = (PwModAlarmTimeInterval) super.clone();
        }
        catch (Exception e) {
            AppLog.logException("PwModAlarmTimeInterval - clone - Exception: " + e);
        }

        if (null == infoClone) {
            infoClone = new PwModAlarmTimeInterval();
            infoClone.user_id = this.user_id;
            infoClone.mode = this.mode;
            infoClone.time = this.time;
        }

        return infoClone;
    }
}
