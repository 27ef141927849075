/*
 * Request parameters that report the outcome of an image improvement operation: an operation id
 * and a state string. The state is "1" for failure and "2" for success.
 */
package com.pw.sdk.core.web.ability;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotifyImageImproveStateParam implements Serializable {

    /**
     * state is a String field, so it takes these constants as text. The setter and constructor
     * also accept any other string unchanged.
     */
    public static final String IMPROVE_STATE_FAIL = "1"; //失败
    public static final String IMPROVE_STATE_SUC = "2"; //成功

    /**
     * The annotation is source-retained and has no elements and nothing linking it to the
     * constants, so it has no effect on what state accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImproveState {
    }

    private String operationId;
    private String state;

    public NotifyImageImproveStateParam() {
    }

    public NotifyImageImproveStateParam(String operationId, String state) {
        this.operationId = operationId;
        this.state = state;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getState() {
        return state;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setState(String state) {
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        return "NotifyImageImproveStateParam{" +
                "operationId='" + operationId + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
