/*
 * Per-task download records keyed by int id, covering progress, totals, state, errors and file
 * details, plus a list of block events for each task. TaskCollection is the iterable container of
 * entities behind such a store.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public interface DownloadTaskStore {
    void updateSoFar(int taskId, int type, long value);
    void setTotal(int taskId, long total);
    void setState(int taskId, int state);
    void setSoFar(int taskId, long soFar);
    void setFileInfo(int taskId, long total, String eTag, String fileName);
    void setError(int taskId, Throwable throwable);
    void setErrorAt(int taskId, Throwable throwable, long timeout);
    void pauseTaskById(int taskId);
    void startAll();
    void start(int taskId);
    void insertTask(int id, String path, long soTar, long total, int state);
    void addTask(DownloadEntity task);
    void clearTask(int taskId);
    boolean isTaskExists(int taskId);
    /**
     * Can return null; DownloadServiceBinder turns a null result into 0 for status and progress.
     */
    DownloadEntity getTask(int taskId);
    void removeTask(int taskId);
    List<DownloadBlock> getTaskEvents(int taskId);
    void addEvent(DownloadBlock event);

    @Keep
    interface TaskCollection extends Iterable<DownloadEntity> {
        void insert(int taskId, DownloadEntity task);
        void add(DownloadEntity task);
        void clear();
        void recycle();
    }
}
