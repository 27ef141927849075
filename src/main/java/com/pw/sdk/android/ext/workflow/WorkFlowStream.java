/*
 * Tracks stream preparation with an inherited current state plus a bitmask that has one bit per
 * channel, marking which channels have a ready stream. Setting the state to start, init or stop
 * clears every channel bit, while other states leave the bits alone. Reads, bit updates, state
 * changes and cloning all synchronize on the instance, so a reader never sees a state from one run
 * paired with bits from another.
 */
package com.pw.sdk.android.ext.workflow;

import androidx.annotation.NonNull;

/**
 * 视频流准备工作流转处理
 */
public class WorkFlowStream extends WorkFlowBase implements Cloneable{

    /**
     * 流准备工作未开始
     */
    public static final int STATE_INIT=10;
    /**
     * 流准备工作已停止
     */
    public static final int STATE_STOP=11;

    /**
     * 流准备工作已开始
     */
    public static final int STATE_START=1;
    /**
     * 重试
     */
    public static final int STATE_JAM_RETRY=3;
    /**
     * 连接服务器
     */
    public static final int STATE_CONNECT_SERVER=2;
    /**
     * 获取流
     */
    public static final int STATE_GET_STREAM=4;

    // 位图: 每个通道占一位
    private volatile int streamReadyRecord = 0;

    public WorkFlowStream() {
        setCurrentState(STATE_INIT);
    }

    public boolean isChannelStreamReady(int index) {
        synchronized (this) {
            // Example: with record 0b101, index 2 gives 4 & 5 = 4, which is > 0, so it is true.
            // Because the test is > 0, the index must stay within 0..30; bit 31 would make the
            // result negative.
            return (streamReadyRecord & (1 << index)) > 0;
        }
    }

    @Override
    public synchronized void setCurrentState(int currentState) {
        super.setCurrentState(currentState);
        // Readiness marked during an earlier run must not carry into a new start or survive a
        // stop, so these three states reset the mask.
        if (currentState == STATE_START
                || currentState == STATE_INIT
                || currentState == STATE_STOP) {
            streamReadyRecord=0;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "WorkFlowStream{" +
                "currentState=" + currentState +
                ", streamReadyRecord=" + streamReadyRecord +
                '}';
    }

    public void updateChannelStreamReady(int index){
        synchronized (this) {
            // The bit is ORed in, so marking a channel twice has no further effect; for example,
            // record 1 with index 2 gives 0b101.
            streamReadyRecord = streamReadyRecord | (1 << index);
        }
    }

    @NonNull
    @Override
    public WorkFlowStream clone() {
        WorkFlowStream cloneFlow = null;
        try {
            synchronized (this) {
                // Copying under the lock keeps the copied state and mask consistent with each
                // other.
                cloneFlow = (WorkFlowStream) super.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Runs only if super.clone failed. It builds a new instance and copies the fields directly
        // rather than through setCurrentState, so the constructor's STATE_INIT is overwritten and
        // the copied mask is not cleared.
        if (cloneFlow == null) {
            cloneFlow = new WorkFlowStream();
            synchronized (this) {
                cloneFlow.lastState = this.lastState;
                cloneFlow.currentState = this.currentState;
                cloneFlow.streamReadyRecord = this.streamReadyRecord;
            }
        }
        return cloneFlow;
    }

}
