/*
 * Binder facade for the file download service. Task queries and commands go to the shared
 * DownloadCore and its taskStore, while foreground control goes to the service through a weak
 * reference. Queries for an id with no stored task return 0 rather than failing. onStartCommand
 * hands this binder to the service callback registered in ServiceHolder, which is how the rest of
 * the code gets hold of it.
 */
package com.kc.ads;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.kc.gw.base.filedownloader.services.FileDownloadService;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.WeakReference;

@Keep
public final class DownloadServiceBinder extends DownloadServiceAidl.DownloadBinderStub implements DownloadBinder {

    /**
     * Held weakly so the binder does not keep the service alive; every use checks that the
     * referent still exists.
     */
    public final WeakReference<FileDownloadService> serviceRef;
    public final DownloadCore                       downloadCore;

    public DownloadServiceBinder(WeakReference<FileDownloadService> ref, DownloadCore core) {
        serviceRef = ref;
        downloadCore = core;
    }

    @Override
    public void registerListener(DownloadListener listener) {
    }

    @Override
    public void setListener(DownloadListener listener) {
    }

    @Override
    public boolean pauseTask(int id) {
        return downloadCore.pauseTask(id);
    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (serviceRef != null && serviceRef.get() != null) {
            // Routed through ForegroundNotifier so the platform-dependent call form and any
            // exception it throws are dealt with there.
            ForegroundNotifier.startForegroundSafe(serviceRef.get(), id, notification);
        }
    }

    @Override
    public void stopForeground2(boolean removeNotification) {
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().stopForeground(removeNotification);
        }
    }

    @Override
    public byte getStatus(int id) {
        DownloadEntity task = downloadCore.taskStore.getTask(id);
        // A missing task reads as status 0, the same as a task whose status is 0.
        return task == null ? 0 : task.getStatus();
    }

    @Override
    public boolean isTaskAlive(int id) {
        return downloadCore.isTaskAlive(id);
    }

    @Override
    public boolean isQueueEmpty() {
        return downloadCore.isQueueEmpty();
    }

    @Override
    public boolean isRunning(int id) {
        return downloadCore.isRunning(id);
    }

    @Override
    public long getSoFar(int id) {
        DownloadEntity task = downloadCore.taskStore.getTask(id);
        return task == null ? 0 : task.soFar.get();
    }

    @Override
    public void enqueue(String url, String path, boolean pathAsDir, int priority, int tag,
                        int retryTimes, boolean autoRetry, ParcelableMap headers,
                        boolean downloadChain) {
        downloadCore.enqueue(url, path, pathAsDir, priority, tag, retryTimes, autoRetry, headers,
                downloadChain);
    }

    @Override
    public void stopAll() {
        downloadCore.stopAll();
    }

    @Override
    public void clearAll() {
        downloadCore.taskStore.startAll();
    }

    @Override
    public long getTotal(int id) {
        return downloadCore.getTotal(id);
    }

    @Override
    public boolean hasTask(String url, String path) {
        DownloadCore core = downloadCore;
        // The id comes from the url and path, so the same pair always maps to the same stored
        // task.
        int id = Constants.generateId(url, path);
        return core.isTaskActive(core.taskStore.getTask(id));
    }

    @Override
    public void onStartCommand(Intent i, int flags, int startId) {
        // Requires the holder's handle to be a ServiceCallbackImpl; any other handle makes the
        // cast produce null and the call throw.
        ServiceHandle handle = ((ServiceHolder.Holder) null).INSTANCE.handle;
        ((ServiceCallback) (handle instanceof ServiceCallbackImpl ? handle : null))
                .onServiceReady(DownloadServiceBinder.this);
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Keep
    public interface ServiceCallback {

        void onServiceReady(DownloadServiceBinder downloadBinder);
    }
}
