/*
 * Holds one time section as three ints, a start, an end and an interval; PwJsParamDeviceTimeLapse
 * keeps a list of these.
 */
package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

public class PwJsParamTimeSectionList {

    private int startTime;
    private int endTime;
    private int timeInterval;

    /**
     * All three values stay 0 until they are set.
     */
    public PwJsParamTimeSectionList() {

    }

    /**
     * Stores the values exactly as given. Nothing checks that startTime comes before endTime or
     * that timeInterval is positive, so a section such as (10, 5, 0) is accepted.
     */
    public PwJsParamTimeSectionList(int startTime, int endTime, int timeInterval) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeInterval = timeInterval;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    @NonNull
    @Override
    public String toString() {
        // Used when a PwJsParamDeviceTimeLapse prints its section list, so each section shows up
        // in that output in this form.
        return "PwJsParamTimeSectionList{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", timeInterval=" + timeInterval +
                '}';
    }
}
