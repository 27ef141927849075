/*
 * Describes one promotion message: its id, an update time kept as text, a read state and an app
 * int. m_state uses the MESSAGE_STATE codes (0 unread, 1 read, 2 invalid) and is reached through
 * getState and setState. The MESSAGE_STATE annotation lists those codes for lint on methods,
 * fields and parameters.
 */
package com.pw.sdk.core.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PwPromotionMessage {
    private String update;//更新时间
    private int m_state;//未读已读标识 0:未读，1：已读，2：失效
    private long tid;//消息ID
    private int app;

    /**
     * Leaves m_state at 0, which is MESSAGE_STATE_UNREAD, tid at 0 and update null.
     */
    public PwPromotionMessage() {

    }

    /**
     * Argument order is update, m_state, tid, app; tid is a long while m_state and app are ints.
     */
    public PwPromotionMessage(String update, int m_state, long tid, int app) {
        this.update = update;
        this.m_state = m_state;
        this.tid = tid;
        this.app = app;
    }

    public int getApp() {
        return app;
    }

    public int getState() {
        return m_state;
    }

    public long getTid() {
        return tid;
    }

    public String getUpdate() {
        return update;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setState(int state) {
        m_state = state;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * Source retention, so the three codes are checked only at compile time and any int is
     * accepted at runtime.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
    @IntDef({MESSAGE_STATE_UNREAD, MESSAGE_STATE_READ, MESSAGE_STATE_INVALID})
    public @interface MESSAGE_STATE { }
    public static final int MESSAGE_STATE_UNREAD = 0;
    public static final int MESSAGE_STATE_READ = 1;
    public static final int MESSAGE_STATE_INVALID = 2;
}
