/*
 * Carries a search result's device id, task id, status and count in public fields with no
 * accessors; because the class is Serializable, all four fields are serialized with it.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.io.Serializable;

/**
 * pets查询返回
 */
public class PwModPetsSearchResult implements Serializable {

    public int deviceId;
    public long taskId;
    public int status;
    public int searchCount;

    @Override
    public String toString() {
        return "PwModPetsSearchResult{" +
                "deviceId=" + deviceId +
                ", taskId=" + taskId +
                ", status=" + status +
                ", searchCount=" + searchCount +
                '}';
    }
}
