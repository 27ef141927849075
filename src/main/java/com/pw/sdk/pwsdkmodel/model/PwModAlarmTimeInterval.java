/*
 * Holds one alert time period as three plain ints (user id, mode, time) with getters, setters,
 * toString and clone. The fields are package-private, so other classes in this package may read or
 * write them directly. clone copies the fields through Object.clone and, if that yields nothing,
 * builds a new instance and copies the three ints by hand.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import app.log.LogUtil;

/**
 * Alert time period
 *
 */
public class PwModAlarmTimeInterval implements Cloneable {
    int user_id;
    int mode;
    int time;

    public PwModAlarmTimeInterval() {
    }

    public PwModAlarmTimeInterval(int userid, int mode, int time) {
        this.user_id = userid;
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
    public PwModAlarmTimeInterval clone() {
        PwModAlarmTimeInterval mPwModAlarmTimeInterval = null;
        try {
            mPwModAlarmTimeInterval = (PwModAlarmTimeInterval) super.clone();
        } catch (Exception e) {
            LogUtil.info("PwModAlarmTimeInterval - clone - Exception: " + e);
        }
        // Reached only when super.clone threw and was logged; the three ints are copied by hand so
        // the caller still gets a filled copy rather than null.
        if (mPwModAlarmTimeInterval == null) {
            mPwModAlarmTimeInterval = new PwModAlarmTimeInterval();

            //Fallback copy of the plain fields
            mPwModAlarmTimeInterval.user_id = this.user_id;
            mPwModAlarmTimeInterval.mode = this.mode;
            mPwModAlarmTimeInterval.time = this.time;
        }


        return mPwModAlarmTimeInterval;
    }
}
