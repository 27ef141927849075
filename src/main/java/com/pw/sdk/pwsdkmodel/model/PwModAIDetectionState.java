/*
 * Plain value object holding two on/off detection switches and an int for the detection type
 * currently being operated on; nothing links or checks the three.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModAIDetectionState {

    private boolean isAiDetectEnable;
    private boolean isHumanDetectEnable;
    private int currOperateDetectType;

    /**
     * Leaves both switches false and the type at 0.
     */
    public PwModAIDetectionState() {
    }

    public PwModAIDetectionState(boolean isAiDetectEnable, boolean isHumanDetectEnable, int currOperateDetectType) {
        this.isAiDetectEnable = isAiDetectEnable;
        this.isHumanDetectEnable = isHumanDetectEnable;
        this.currOperateDetectType = currOperateDetectType;
    }

    public int getCurrOperateDetectType() {
        return currOperateDetectType;
    }

    public boolean isAiDetectEnable() {
        return isAiDetectEnable;
    }

    public boolean isHumanDetectEnable() {
        return isHumanDetectEnable;
    }

    public void setAiDetectEnable(boolean aiDetectEnable) {
        isAiDetectEnable = aiDetectEnable;
    }

    public void setCurrOperateDetectType(int currOperateDetectType) {
        this.currOperateDetectType = currOperateDetectType;
    }

    public void setHumanDetectEnable(boolean humanDetectEnable) {
        isHumanDetectEnable = humanDetectEnable;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModAIDetectionState{" +
                "isAiDetectEnable=" + isAiDetectEnable +
                ", isHumanDetectEnable=" + isHumanDetectEnable +
                ", currOperateDetectType=" + currOperateDetectType +
                '}';
    }
}
