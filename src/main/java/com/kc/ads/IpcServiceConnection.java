/*
 * Binds to a file download service, possibly in another process, and keeps the resulting
 * interface. bindWithCallback records the context and any runnable, then binds and starts the
 * service. onServiceConnected resolves the binder, registers the callback, runs the queued
 * runnables and publishes status 1, while onServiceDisconnected clears the interface and publishes
 * status 3. Subclasses supply the callback binder through createCallback.
 */
package com.kc.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@linkplain IFileDownloadIpc}抽象的服务端连接管理。
 */
@Keep
public abstract class IpcServiceConnection<CALLBACK extends Binder, INTERFACE extends IInterface>
        implements IpcService, ServiceConnection {
    public final Class<?> serviceClass;
    public final CALLBACK callback;

    /**
     * Contexts this connection was bound from, each kept only once.
     */
    public final ArrayList contexts;
    /**
     * Runnables waiting for the next connection; each is queued only once and dropped after it
     * runs.
     */
    public final ArrayList<Runnable> pendingTasks;

    public volatile INTERFACE service;
    public boolean foreground;

    public abstract CALLBACK createCallback();

    public IpcServiceConnection(Class<?> cls) {
        foreground = false;
        new HashMap<>();
        contexts = new ArrayList<>();
        pendingTasks = new ArrayList<>();

        this.serviceClass = cls;
        // createCallback runs inside the superclass constructor, so subclass fields are not yet
        // initialized when it is called.
        this.callback = (CALLBACK) this.createCallback();
    }

    @Override
    public final void bind(Context context) {
        bindWithCallback(context, null);
    }

    @Override
    public final boolean isForeground() {
        return foreground;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        IFileDownloadIpc ipc;
        if (service == null) {
            ipc = null;
        } else {
            // A same-process binder yields the local implementation directly; otherwise calls go
            // through a Proxy that sends them over the binder.
            IInterface localInterface = service.queryLocalInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
            ipc = localInterface instanceof IFileDownloadIpc
                    ? (IFileDownloadIpc) localInterface
                    : new IFileDownloadIpc.Stub.Proxy(service);
        }
        this.service = (INTERFACE) ipc;

        try {
            ((IFileDownloadIpc) this.service).registerCallback(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // The queue is copied and cleared before the tasks run. Tasks added while they run are
        // kept for the next connection instead of disturbing the loop.
        List tasks = (List) pendingTasks.clone();
        pendingTasks.clear();
        for (Object object : tasks) {
            Runnable task = (Runnable) object;
            task.run();
        }

        ((Instances.Holder) null).eventBus.publish(new StatusCode(1));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
        ((Instances.Holder) null).eventBus.publish(new StatusCode(3));
    }

    @Override
    public final void bindWithCallback(Context context, Runnable runnable) {
        try {
            // Binding from inside the downloader's own process is refused; the exception is caught
            // below and only printed.
            if (Constants.isFileDownloaderProcess(context)) {
                throw new IllegalStateException("Fatal-Exception: You can't bind the FileDownloadService in :filedownloader process.\n" +
                        " It's the invalid operation and is likely to cause unexpected problems.\n Maybe you want to use non-separate process mode for FileDownloader, More detail about non-separate mode, please move to wiki manually:");
            }
            Intent activityIntent = new Intent(context, serviceClass);
            if (runnable != null && !pendingTasks.contains(runnable)) {
                pendingTasks.add(runnable);
            }

            if (!contexts.contains(context)) {
                contexts.add(context);
            }

            // BIND_AUTO_CREATE creates the service on bind, while the start call keeps it running
            // on its own. Before API 26, a foreground request is bound but not started.
            foreground = Constants.isForegroundService(context);
            activityIntent.putExtra("is_foreground", foreground);
            context.bindService(activityIntent, this, Context.BIND_AUTO_CREATE);
            if (foreground) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(activityIntent);
                }
            } else {
                context.startService(activityIntent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isConnected() {
        return service != null;
    }
}
