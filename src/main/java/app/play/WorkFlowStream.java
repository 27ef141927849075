/*
 * A state holder for a stream workflow that also keeps a bitmask of ready streams, where markReady
 * sets bit idx and isReady tests it. It starts in state 10, and entering state 1, 10 or 11 clears
 * the mask. State changes, mask updates and cloning all lock the instance, so a clone sees a
 * matching state and mask.
 */
package app.play;

import androidx.annotation.NonNull;

public class WorkFlowStream extends StateHolder implements Cloneable{
    public volatile int streamReadyRecord = 0; // 所有流结束标记位进行位记录  (线程安全)

    /**
     * The stream goes to the live picture on the screen (play type 1).
     */
    public static final int STREAM_OUT_TO_PLAY_OP = 1;

    public WorkFlowStream() {
        setState(10);
    }

    @Override
    public synchronized void setState(int state) {
        // previousState is recorded and the mask is cleared within this one synchronized call.
        super.setState(state);
        // 进入这些状态时清空流就绪记录
        switch(state){
            case 1:
            case 10:
            case 11:
                streamReadyRecord = 0;
                break;
        }
    }

    @NonNull
    @Override
    public WorkFlowStream clone() {
        WorkFlowStream clone = null;
        try {
            synchronized (this) {
                // super.clone copies state, previousState and the mask field by field while the
                // lock is held.
                clone = (WorkFlowStream) super.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Only reached if super.clone threw; the normal path copies every field under the same
        // lock.
        if(null == clone) {
            clone = new WorkFlowStream();
            // 确保 WorkFlowStream 的原子性 复制
            synchronized (this) {
                clone.previousState = this.previousState;
                clone.state = this.state;
                clone.streamReadyRecord = this.streamReadyRecord;
            }
        }

        return clone;
    }

    public boolean isReady(int idx){
        synchronized (this){
            // Shift binds tighter than &, so this tests bit idx; e.g. idx 2 with mask 0b101 gives
            // 4 & 5 = 4, which is ready.
            return (1 << idx & this.streamReadyRecord) > 0;
        }
    }

    public void markReady(int idx){
        synchronized (this){
            // e.g. marking 0 and then 2 leaves the mask at 0b101 = 5.
            this.streamReadyRecord |= 1 << idx;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "WorkFlowStream{" +
                "currentState="+state +
                ", streamReadyRecord=" + streamReadyRecord +
                '}';
    }
}
