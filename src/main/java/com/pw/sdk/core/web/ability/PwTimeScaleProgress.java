/*
 * Progress report for one operation, keyed by operationId, with a progress string and an int
 * state. state is meant to hold STATE_PREPARE, STATE_DOING or STATE_DONE, and a fresh object reads
 * STATE_PREPARE because ints default to 0.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

public class PwTimeScaleProgress implements Serializable {
    /**
     * 待执行
     */
    public static final int STATE_PREPARE = 0;

    /**
     * 生成中
     */
    public static final int STATE_DOING = 1;

    /**
     * 生成完成
     */
    public static final int STATE_DONE = 2;

    private String operationId;

    /**
     * Progress is kept as text, so numeric use must parse it first. It is null until set.
     */
    private String progress;

    private int state;

    public String getOperationId() {
        return operationId;
    }

    public String getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "PwTimeScaleProgress{" +
                "operationId='" + operationId + '\'' +
                ", progress='" + progress + '\'' +
                ", state=" + state +
                '}';
    }
}
