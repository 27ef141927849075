package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 时光片操作进度查询参数: the operation ids whose progress is asked for. The answer is a map
 * keyed by these ids.
 */
public class TimeScaleProgressParams implements Serializable {

    private String operationIds;

    public TimeScaleProgressParams(String operationIds) {
        this.operationIds = operationIds;
    }

    public String getOperationIds() {
        return operationIds;
    }

    @NonNull
    @Override
    public String toString() {
        return "TimeScaleProgressParams{operationIds='" + operationIds + "'}";
    }
}
