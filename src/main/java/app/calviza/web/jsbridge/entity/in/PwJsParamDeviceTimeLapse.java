/*
 * Describes a time-lapse schedule for one device: owner ids, a channel, start and end timestamps,
 * a repeat rule given as two strings, a list of time sections and a definition number. It is a
 * plain holder, and nothing here checks that the end follows the start or that the sections fall
 * inside that range. The full constructor sets every field at once, while the empty constructor
 * plus the setters builds it step by step.
 */
package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PwJsParamDeviceTimeLapse implements Serializable {

    private int deviceId;
    private int userId;
    private String channel;
    private long startTimestamp;
    private long endTimestamp;
    private String repeatType;
    private String repeatDetail;
    /**
     * Declared as List, so setTimeSectionList accepts any List, while the full constructor only
     * takes an ArrayList.
     */
    private List<PwJsParamTimeSectionList> timeSectionList;
    private int definition;

    /**
     * Leaves the numbers at 0, and the strings and the section list null.
     */
    public PwJsParamDeviceTimeLapse() {

    }

    /**
     * Assigns each argument as given with no checks, and the section list is stored by reference
     * rather than copied.
     */
    public PwJsParamDeviceTimeLapse(int deviceId, int userId, String channel, long startTimestamp, long endTimestamp,
            String repeatType, String repeatDetail, ArrayList<PwJsParamTimeSectionList> timeSectionList, int definition) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.channel = channel;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.repeatType = repeatType;
        this.repeatDetail = repeatDetail;
        this.timeSectionList = timeSectionList;
        this.definition = definition;
    }

    public String getChannel() {
        return channel;
    }

    public int getDefinition() {
        return definition;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getRepeatDetail() {
        return repeatDetail;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this schedule.
     */
    public List<PwJsParamTimeSectionList> getTimeSectionList() {
        return timeSectionList;
    }

    public int getUserId() {
        return userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setRepeatDetail(String repeatDetail) {
        this.repeatDetail = repeatDetail;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTimeSectionList(List<PwJsParamTimeSectionList> timeSectionList) {
        this.timeSectionList = timeSectionList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // The section list prints through each element's toString, for example
        // [PwJsParamTimeSectionList{startTime=1, endTime=2, timeInterval=3}], and a null list
        // prints as null.
        return "PwJsParamDeviceTimeLapse{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", channel='" + channel + '\'' +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", repeatType='" + repeatType + '\'' +
                ", repeatDetail='" + repeatDetail + '\'' +
                ", timeSectionList=" + timeSectionList +
                ", definition=" + definition +
                '}';
    }
}
