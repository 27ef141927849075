/*
 * Orders named dialogs so they are shown one at a time. Names wait in pendingQueue in arrival
 * order, and currentName is its head. The caller advances that item through DialogState values
 * with updateState; a Cancel or Close pops it, moves names marked by addPriorityDialog to the
 * front and makes the new head current in Init. dataChanged receives a timestamp after each change
 * so observers re-check. setNextDelay and isSuspended hold the next dialog back for a while, and
 * finish2 suspends for good; queue changes happen under this object's monitor.
 */
package com.pw.app.ipcpro.helper;

import app.log2.Logger3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Iterator;
import java.util.LinkedList;

public class DialogShowDispatcher {

    public final LiveDataSetDirect<Long> dataChanged = new LiveDataSetDirect<>();

    public LinkedList<String> priorityQueue = new LinkedList<>();
    public LinkedList<String> pendingQueue = new LinkedList<>();
    public LinkedList<String> shownQueue = new LinkedList<>();
    public String currentName = null;

    @DialogState
    public int dialogState = DialogState.Init;

    public final String tag;

    public DialogShowDispatcher(String tag) {
        String hash = Integer.toHexString(hashCode());
        // An empty or null tag falls back to the instance's hex hash code, keeping log tags
        // distinct.
        this.tag = "DialogShowDispatcher-" + (TextUtils.isEmpty(tag) ? hash : tag);
        // Runs on the main looper; message 1 is the delayed wake-up scheduled by setNextDelay.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // 延时提醒更新
                        dataChanged.postValue(System.currentTimeMillis());
                        break;
                    default:
                }
            }
        };
        Logger3.d("[" + this.tag + "]new instance@" + hash);
    }

    public final Handler handler;
    public boolean finished = false;
    public long nextShowTime = 0;

    /**
     * 设置下一个显示的延时
     */
    public void setNextDelay(long delay) {
        // Only delays from 1 to 60000 ms are honoured; e.g. 2000 sets nextShowTime to now+2000 and
        // posts the wake-up at 2100 ms, so it arrives after isSuspended has turned false. Zero,
        // negative or longer values clear the delay and notify at once.
        if ((0 < delay) && (60000 >= delay)) {
            nextShowTime = SystemClock.elapsedRealtime() + delay;
            // Earlier wake-ups are not removed, so each call adds its own notification.
            handler.sendEmptyMessageDelayed(1, 100 + delay);
        } else {
            nextShowTime = 0;
            dataChanged.postValue(System.currentTimeMillis());
        }

        Logger3.d("[DialogShowDispatcher]setNextDelay() delay=[" + delay + "ms]");
    }

    /**
     * 是否暂停显示（延时未到或已结束）
     */
    public boolean isSuspended() {
        // nextShowTime of 0 means no delay; elapsedRealtime is used so wall-clock changes do not
        // shorten or stretch the wait.
        if ((0 != nextShowTime) && (SystemClock.elapsedRealtime() < nextShowTime)) {
            return true;
        }
        if (finished) {
            return true;
        }
        return false;
    }

    public void finish2() {
        finished = true;
        // Removes every pending message, so no delayed notification fires after finishing; the
        // queues are left as they are.
        handler.removeCallbacksAndMessages(null);
        Logger3.d("[DialogShowDispatcher]finish().");
    }

    /**
     * 添加一个待显示的对话框(先进先出)
     *
     * @return true:添加成功
     */
    public boolean addDialog(String item) {
        if (item == null) {
            return false;
        }
        boolean added = false;
        synchronized (this) {
            // A name already pending is not queued again, but the change is still posted and false
            // returned.
            if (!pendingQueue.contains(item)) {
                added = pendingQueue.offer(item);
            }
            // currentName is null only while pendingQueue is empty, so the new name is also its
            // head.
            if (currentName == null) {
                currentName = item;
                dialogState = DialogState.Init;
            }
        }
        Logger3.d("[" + tag + "]add() name=[" + item + "], added=[" + added + "].");
        dataChanged.postValue(System.currentTimeMillis());

        return added;
    }

    public String getCurrentName() {
        return currentName;
    }

    /**
     * 是否就绪，弹出队列时会准备新的状态
     */
    public boolean isIdle() {
        return (DialogState.Init == dialogState);
    }

    @DialogState
    public int getState() {
        return dialogState;
    }

    public synchronized boolean isQueueEmpty() {
        return pendingQueue.isEmpty();
    }

    /**
     * 设置某个对话框可以优先显示
     */
    public boolean addPriorityDialog(String item) {
        if (item == null) {
            return false;
        }

        synchronized (this) {
            // Marks are kept after use and no change is posted; they only take effect when the
            // current item is cancelled or closed.
            boolean contains = priorityQueue.contains(item);
            if (contains) {
                return false;
            } else {
                boolean added = priorityQueue.offer(item);
                Logger3.d("[" + tag + "]addPriority() offer=[" + item + "].");
                return added;
            }
        }
    }

    /**
     * 更新某项的进度，筛选当前项
     *
     * @return 是否有效更新
     */
    public boolean updateState(String item, @DialogState int state) {

        // Nothing is pending, so there is no current item to update.
        if (isQueueEmpty()) {
            return false;
        }

        boolean stateChanged = false;
        String name = null;
        String nextName = null;
        synchronized (this) {
            if (!TextUtils.equals(currentName, item)) {
                return false;
            }
            // Repeating the stored state is ignored and returns false without posting.
            if (state == dialogState) {
                return false;
            }
            dialogState = state;
            switch (state) {
                case DialogState.Cancel: // 移除队列首项
                case DialogState.Close: // 移除队列首项
                    shownQueue.offer(item);
                    // 处理优先队列
                    name = pendingQueue.pop();
                    // Each marked name still pending is moved to the front in turn, so later marks
                    // end up ahead of earlier ones. For example, with pending [A,B,C,D] and marks
                    // [C,D], closing A gives [B,C,D], then [C,B,D], then [D,C,B], and D becomes
                    // current.
                    Iterator<String> iterator = priorityQueue.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        int indexOf = pendingQueue.indexOf(next);
                        if (0 <= indexOf) {
                            pendingQueue.remove(indexOf);
                            pendingQueue.offerFirst(next);
                        }
                    }
                    nextName = pendingQueue.peek();
                    currentName = nextName;
                    // The new head starts in Init, so isIdle is true again; when the queue has
                    // emptied currentName becomes null.
                    dialogState = DialogState.Init;
                    stateChanged = true;

                    break;
                // Prepare and Show are only stored; the method still posts and returns true.
                default:
            }
        }
        if (stateChanged) {
            Logger3.d("[" + tag + "]update() name=[" + name + "], state=[" + stateName(state) + "], next=[" + nextName + "].");
        } else {
            Logger3.d("[" + tag + "]update() name=[" + item + "], state=[" + stateName(state) + "].");
        }

        dataChanged.postValue(System.currentTimeMillis());

        return true;
    }

    @NonNull
    public String stateName(int state) {
        switch (state) {
            case DialogState.Init:
                return "Init";
            case DialogState.Prepare:
                return "Prepare";
            case DialogState.Cancel: // 移除队列首项
                return "Cancel";
            case DialogState.Show: // 显示
                return "Show";
            case DialogState.Close: // 移除队列首项
                return "Close";
            default:
                return "Unknown:" + state;
        }
    }

    @IntDef({DialogState.Init, DialogState.Prepare, DialogState.Cancel, DialogState.Show, DialogState.Close})
    public @interface DialogState {
        int Init = 0;
        int Prepare = 1;
        /**
         * 移除队列首项
         */
        int Cancel = 2;
        /**
         * 显示
         */
        int Show = 3;
        /**
         * 移除队列首项
         */
        int Close = 4;
    }
}
