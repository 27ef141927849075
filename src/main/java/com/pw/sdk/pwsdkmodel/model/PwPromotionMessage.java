/*
 * Holds one promotion message entry: an update string, a handling state, a tid and an app number.
 * The state is read and written through getState and setState rather than under the field's name.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：推广消息列表
 */

public class PwPromotionMessage {

    private String update;
    private int m_state;//状态 {@link MESSAGE_STATE}
    private long tid;
    private int app;

    /*消息被处理的状态*/
    public static final int MESSAGE_STATE_UNREAD     = 0;
    public static final int MESSAGE_STATE_READ       = 1;
    public static final int MESSAGE_STATE_INVALID    = 2;

    /**
     * SOURCE retention means the annotation only guides lint for methods, fields and parameters.
     * At runtime, setState and the constructor accept any int, such as 7.
     */
    @IntDef({MESSAGE_STATE_UNREAD, MESSAGE_STATE_READ, MESSAGE_STATE_INVALID})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
    public @interface MESSAGE_STATE {}

    public PwPromotionMessage() {
    }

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

    public void setState(int m_state) {
        this.m_state = m_state;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
