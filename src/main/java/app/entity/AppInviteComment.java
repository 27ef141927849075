/*
 * Holds one popup rule per event name: when it may first fire (trigger), how long after the last
 * popup the next may fire (delay), its rank (weight), whether it is active (state) and when it was
 * shown (alertTime). AppInviteCommentServiceImpl writes these rows from a JSON config, reads them
 * to choose the next event, and stamps alertTime once an event is shown.
 */
package app.entity;

/**
 *应用引导弹窗---配置
*/
public class AppInviteComment {

    public Long    id;

    /**
     * 事件的名称
     */
    public String  eventName;

    /**
     * versionCode and userId are overwritten with the caller's values each time saveConfig updates
     * the row.
     */
    public long    versionCode;

    /**
     * saveConfig inserts new rows with createTime 0 and leaves it unchanged on update;
     * getFirstCreateTime reads the smallest value.
     */
    public long    createTime;

    public long    userId;

    /**
     * 触发延迟时间，单位分钟
     */
    public Integer delay;

    /**
     * 权重
     */
    public Integer weight;

    /**
     * 状态: enable(启用)
     */
    public String  state;

    /**
     * 触发时间，单位分钟
     */
    public Integer trigger;

    /**
     * 弹框时间
     */
    public long    alertTime;

    /**
     * getAlertEvent unboxes trigger and delay when it multiplies them into milliseconds, so rows
     * it reads need both set.
     */
    public AppInviteComment(Long id, String eventName, long versionCode,
            long createTime, long userId, Integer delay, Integer weight,
            String state, Integer trigger, long alertTime) {
        this.id = id;
        this.eventName = eventName;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
        this.delay = delay;
        this.weight = weight;
        this.state = state;
        this.trigger = trigger;
        this.alertTime = alertTime;
    }

    public AppInviteComment() {
    }

    /**
     * Epoch milliseconds of when the event was shown, or 0 if not yet; getAlertEvent treats any
     * positive value as already shown and never offers that event as a candidate again.
     */
    public long getAlertTime() {
        return alertTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Integer getDelay() {
        return delay;
    }

    public String getEventName() {
        return eventName;
    }

    public Long getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public Integer getTrigger() {
        return trigger;
    }

    public long getUserId() {
        return userId;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTrigger(Integer trigger) {
        this.trigger = trigger;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * Used in the log lines of getAlertEvent; null strings print as null.
     */
    @Override
    public String toString() {
        return "AppInviteComment{" +
                "id=" + id +
                ", eventName='" + eventName + '\'' +
                ", versionCode=" + versionCode +
                ", createTime=" + createTime +
                ", userId=" + userId +
                ", delay=" + delay +
                ", weight=" + weight +
                ", state='" + state + '\'' +
                ", trigger=" + trigger +
                ", alertTime=" + alertTime +
                '}';
    }
}
