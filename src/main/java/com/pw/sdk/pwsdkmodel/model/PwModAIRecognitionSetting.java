/*
 * Stores three int states for detection, recognition-frame display and tracking; each is set and
 * read independently with no range check, and all start at 0.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModAIRecognitionSetting {

    private int detectState;        // 检测状态
    private int shapeBorderState;   // 识别框状态
    private int zoonTrackState;     // 追踪状态

    public int getDetectState() {
        return detectState;
    }

    public int getShapeBorderState() {
        return shapeBorderState;
    }

    public int getZoonTrackState() {
        return zoonTrackState;
    }

    public void setDetectState(int detectState) {
        this.detectState = detectState;
    }

    public void setShapeBorderState(int shapeBorderState) {
        this.shapeBorderState = shapeBorderState;
    }

    public void setZoonTrackState(int zoonTrackState) {
        this.zoonTrackState = zoonTrackState;
    }
}
