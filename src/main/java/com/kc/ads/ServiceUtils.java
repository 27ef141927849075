/*
 * Helpers that check one condition and, when it holds, post a result message to the shared
 * MessageDispatcher, returning whether they posted. Any size or length above Integer.MAX_VALUE
 * selects a TimedResult variant that keeps long values; smaller values use CallResult variants
 * holding ints. getAppContext caches the application context on first use.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.File;

@Keep
public final class ServiceUtils {

    public static Context appContext;

    /**
     * Notify the exist task.
     *
     * @param id The id of the task.
     * @return {@code true} the task exist, otherwise {@code false}.
     */
    public static boolean notifyExistingTask(int id, long soFar, String tempFilePath, String targetFilePath,
                                             TaskMonitor monitor) {
        if (targetFilePath != null && tempFilePath != null) {
            // The monitor must be a DownloadCore, whose slot pool is scanned under the pool's own
            // lock.
            TaskSlotPool pool = ((DownloadCore) monitor).taskSet;
            int existingId = 0;
            TaskSlot slot;
            synchronized (pool) {
                int count = pool.slots.size();
                int i = 0;
                while (true) {
                    if (i >= count) {
                        break;
                    }
                    slot = pool.slots.valueAt(i);
                    // Looks for a different active task that writes to the same temp file; the
                    // first one found ends the scan.
                    if (slot != null && slot.isActive() && slot.task.id != id &&
                        tempFilePath.equals(slot.task.getTempFilePath())) {
                        existingId = slot.task.id;
                        break;
                    }
                    i++;
                }
            }
            if (existingId != 0) {
                MessageDispatcher dispatcher = ((MessageDispatcher.DispatcherHolder) null).instance;
                ExistingTaskInfo info = new ExistingTaskInfo(existingId, tempFilePath, targetFilePath);
                BaseResult result;
                // For example, soFar of 3,000,000,000 exceeds 2,147,483,647 and takes the
                // long-based result, while 1,000 is cast to int.
                if (soFar > 2147483647L) {
                    result = new TimedResult.ErrorResult(id, soFar, info);
                } else {
                    result = new CallResult.ErrorResult(id, (int) soFar, info);
                }
                
                dispatcher.onMessage(result);
                return true;
            }
        }
        return false;
    }

    public static boolean notifyTaskSnapshot(int id, DownloadEntity task,
                                             TaskMonitor monitor, boolean auto) {
        if (((DownloadCore) monitor).isTaskActive(task)) {
            MessageDispatcher dispatcher = ((MessageDispatcher.DispatcherHolder) null).instance;
            BaseResult result;
            long soFar = task.soFar.get();
            long total = task.total;
            // The total alone picks the variant; when it fits in an int, soFar is cast as well.
            // auto selects between the two variants of each pair.
            if (total > 2147483647L) {
                result = auto ? new TimedResult.ExtendedRangeResult(id, soFar, total) :
                        new TimedResult.CopyableRangeResult(id, soFar, total);
            } else {
                result = auto ? new CallResult.SuccessIndexedResult(id, (int) soFar, (int) total) :
                        new CallResult.IndexedValueResult(id, (int) soFar, (int) total);
            }
            
            dispatcher.onMessage(result);
            return true;
        }
        return false;
    }

    public static boolean notifyFileCompleted(int id, String tempFilePath,
                                              boolean outOfFileCount, boolean ap) {
        // Returns false before touching the file system when outOfFileCount is set; otherwise it
        // reports only when the temp file exists, with its length as the value.
        if (outOfFileCount) {
            return false;
        }
        if (tempFilePath != null) {
            File file = new File(tempFilePath);
            if (file.exists()) {
                MessageDispatcher dispatcher = ((MessageDispatcher.DispatcherHolder) null).instance;
                long length = file.length();
                BaseResult result;
                if (length > 2147483647L) {
                    result = ap ? new TimedResult.FlagRangeResult(id, length) :
                            new TimedResult.FlagResult(id, true, length);
                } else {
                    result = ap ? new CallResult.SuccessResult(id, (int) length) :
                            new CallResult.ValueResult(id, true, (int) length);
                }
                
                dispatcher.onMessage(result);
                return true;
            }
        }
        return false;
    }

    public static Context getAppContext() {
        if (appContext == null) {
            appContext = ContextUtil.getApplication(null);
        }
        return appContext;
    }

    @Keep
    public interface Marker {
    }

    @Keep
    public interface Tag {
    }
}
