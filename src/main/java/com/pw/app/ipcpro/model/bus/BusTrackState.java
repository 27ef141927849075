/*
 * Carries tracking-related state as public mutable fields with no checks, plus a text form for
 * logging.
 */
package com.pw.app.ipcpro.model.bus;

import androidx.annotation.NonNull;

/**
 * 放置与跟踪相关的数据
 */
public class BusTrackState {
    public boolean isApiV2;
    public int trackType;
    public int state;
    public int autoCalibration;
    public int monoPtzScreen;

    @NonNull
    @Override
    public String toString() {
        // The printed label is BusModTrackState, not the class name, which matters when searching
        // logs for this object.
        return "BusModTrackState{"
                +"isApiV2="+isApiV2+""
                +", trackType="+trackType+""
                +", state="+state+""
                +", autoCalibration="+ autoCalibration +""
                +", monoPtzScreen="+ monoPtzScreen +""
                +"}";
    }
}
