package com.pw.sdk.android.ext.workflow;

/**
 * The state of a work flow (bind, stream, alarm index) with one step of history: each new state
 * moves the current one into lastState.
 */
public class WorkFlowBase {
    protected int currentState;
    protected int lastState;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.lastState = this.currentState;
        this.currentState = currentState;
    }
}
