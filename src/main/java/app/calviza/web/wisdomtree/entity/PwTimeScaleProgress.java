/*
 * Holds the progress a device reports while it builds a time-lapse album: an operation id, a
 * percentage and a state code. The state is one of STATE_PREPARE, STATE_DOING or STATE_DONE (0 to
 * 2), but setState stores any int. Progress is a string holding 0 to 100, so callers parse it
 * before doing arithmetic; for example, "45" means 45%.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 设备返回当前时光相册制作的进度
 */
public class PwTimeScaleProgress implements Serializable {

    /*准备中*/
    public static final int STATE_PREPARE = 0;
    /*正在制作*/
    public static final int STATE_DOING = 1;
    /*制作完成*/
    public static final int STATE_DONE = 2;

    /*唯一标识
     */
    private String operationId;

    /*进度百分比 0~100，100代表100%
     */
    private String progress;

    /*=STATE_PREPARE或 =STATE_DOING或 =STATE_DONE*/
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
        // Prints the raw state number, so a finished album shows state=2 rather than a constant
        // name.
        return "PwTimeScaleProgress{" +
                "operationId='" + operationId + '\'' +
                ", progress='" + progress + '\'' +
                ", state=" + state +
                '}';
    }
}
