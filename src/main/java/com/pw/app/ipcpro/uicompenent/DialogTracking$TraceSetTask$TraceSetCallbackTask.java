package com.pw.app.ipcpro.uicompenent;

/**
 * 轨迹改变回调
 */
public class DialogTracking$TraceSetTask$TraceSetCallbackTask implements Runnable {
    public final DialogTracking$TraceSetTask task;

    public DialogTracking$TraceSetTask$TraceSetCallbackTask(DialogTracking$TraceSetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(DialogTracking.getTraceChangedListener(task.tracking) != null) {
            DialogTracking.getTraceChangedListener(task.tracking).onTraceChanged(task.enabled);
        }
        DialogTracking.setTraceEnabled(task.tracking, task.enabled);
        DialogTracking tracking = task.tracking;
        tracking.updateTraceIcons(DialogTracking.isTraceEnabled(tracking));
    }
}
