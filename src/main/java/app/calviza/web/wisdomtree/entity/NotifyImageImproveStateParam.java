/*
 * Request parameter reporting how an image improvement, identified by operationId, turned out:
 * state "1" means failure and "2" means success. The ImproveState annotation limits the
 * two-argument constructor's state argument to those constants, but only as a lint check. setState
 * accepts any string.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通知改善图像 改善状况请求参数
 */
public class NotifyImageImproveStateParam implements Serializable {

    /*
    改善状态；
    1：改善失败；
    2：改善成功
    */
    public static final String IMPROVE_STATE_FAIL = "1";
    public static final String IMPROVE_STATE_SUC = "2";

    /**
     * With SOURCE retention the annotation is kept out of class files, so nothing checks the value
     * at run time. Passing a literal such as "3" to an annotated parameter is flagged by lint,
     * while the constants pass.
     */
    @StringDef(value = {IMPROVE_STATE_FAIL, IMPROVE_STATE_SUC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImproveState{}

    private String operationId;
    private String state;

    /**
     * Leaves both fields null, for code that fills the object through the setters.
     */
    public NotifyImageImproveStateParam() {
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

    @Override
    @NonNull
    public String toString() {
        return "NotifyImageImproveStateParam{" +
                "operationId='" + operationId + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    /**
     * Building through this constructor with IMPROVE_STATE_FAIL or IMPROVE_STATE_SUC lets lint
     * check the state argument.
     */
    public NotifyImageImproveStateParam(String operationId, @ImproveState String state) {
        this.operationId = operationId;
        this.state = state;
    }
}
