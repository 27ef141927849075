/*
 * A serializable record of one picture entry: capture time, type number and name.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;
import java.io.Serializable;

/**
 * One alarm picture of a day's picture list (PicIndexListPackV2); ctime is its capture time in seconds.
 */
public class PicIndexData implements Serializable {
    /**
     * An int of seconds, as given by the caller; it is not converted to milliseconds here.
     */
    private int ctime;
    private int type;
    private String name;

    /**
     * Leaves ctime and type 0 and name null until the setters run.
     */
    public PicIndexData() {
    }

    public PicIndexData(int ctime, int type, String name) {
        this.ctime = ctime;
        this.type = type;
        this.name = name;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        // The name is printed without quotes, so a null name shows as null.
        return "PicIndexData{" +
                "ctime=" + ctime +
                ", type=" + type +
                ", name=" + name +
                '}';
    }
}
