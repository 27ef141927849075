/*
 * Holder for one entry: a timestamp, start and end times, and a count. Unlike its sibling entities
 * it does not implement Serializable, so it cannot be passed where a Serializable is required.
 */
package app.calviza.web.jsbridge.entity;

public class PwJsCloudVideoDateInfo {

    /**
     * Kept as a long, while startTime, endTime and num are Strings that are stored without
     * parsing.
     */
    private long timestamp;
    private String startTime;
    private String endTime;
    private String num;

    public String getEndTime() {
        return endTime;
    }

    public String getNum() {
        return num;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Lists all four fields, with the String values quoted.
     */
    @Override
    public String toString() {
        return "PwJsCloudVideoInfo{" +
                "timestamp=" + timestamp +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
