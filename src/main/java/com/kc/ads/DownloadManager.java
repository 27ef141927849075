/*
 * Process-wide holder that lazily builds the download components on first request: config factory,
 * connection creator, id generator, handler and task store. Every getter except getConfigFactory
 * touches the config factory first, so the factory exists before the others. Building the task
 * store also runs checkTasks over the collection the new store opens. That pass normalises
 * statuses, regenerates ids and prunes entries, and it pulls in the singleton's id generator along
 * the way.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

@Keep
public final class DownloadManager {
    public volatile NotificationConfigFactory configFactory;
    public DownloadComponent component;
    public volatile UrlDownloadConnection.Creator connectionCreator;
    public volatile DefaultHandler.Impl handler;
    public volatile DefaultIdGenerator idGenerator;
    public volatile DefaultTaskStore databaseHelper;
    public NotificationConfig notificationConfig;

    /**
     * Holder-class idiom: the singleton is created when Instance is first loaded, and class
     * initialisation makes that creation thread safe.
     */
    @Keep
    public static final class Instance { public static final DownloadManager INSTANCE = new DownloadManager(); }

    /**
     * Makes sure the connection creator exists, then opens a fresh UrlDownloadConnection for the
     * URL; a malformed URL surfaces as an IOException (MalformedURLException).
     */
    public final KeepMarker createConnection(String url) throws IOException {
        //noinspection DoubleCheckedLocking
        if (this.connectionCreator == null) {
            // Double-checked locking: the volatile field lets the unlocked read see a fully built
            // object, and the re-check under the lock keeps creation to one instance; the other
            // getters follow the same pattern.
            synchronized (this) {
                if (this.connectionCreator == null) {
                    this.getConfigFactory();
                    this.connectionCreator = new UrlDownloadConnection.Creator();
                }
            }
        }
        return new UrlDownloadConnection(new URL(url));
    }

    public final NotificationConfigFactory getConfigFactory() {
        //noinspection DoubleCheckedLocking
        if (this.configFactory == null) {
            synchronized (this) {
                if (this.configFactory == null) {
                    this.configFactory = new NotificationConfigFactory();
                }
            }
        }
        return this.configFactory;
    }

    public final ServiceUtils.EventCallback getDownloadService() {
        //noinspection DoubleCheckedLocking
        if (this.idGenerator == null) {
            synchronized (this) {
                if (this.idGenerator == null) {
                    this.getConfigFactory();
                    this.idGenerator = new DefaultIdGenerator();
                }
            }
        }
        return this.idGenerator;
    }

    public final int getMaxThreadCount() {
        this.getConfigFactory();
        // The thread limit comes from the DownloadConfig holder, not from a field of this manager.
        return DownloadConfig.Holder.INSTANCE.maxThreadCount;
    }

    public final void initHandler() {
        // Only forces creation of the handler; the returned instance is discarded.
        this.getHandler();
    }

    public final ServiceUtils.Handler getHandler() {
        //noinspection DoubleCheckedLocking
        if (this.handler == null) {
            synchronized (this) {
                if (this.handler == null) {
                    this.getConfigFactory();
                    this.handler = new DefaultHandler.Impl();
                }
            }
        }
        return this.handler;
    }

    public final DownloadTaskStore getDatabaseHelper() {
        //noinspection DoubleCheckedLocking
        if (this.databaseHelper == null) {
            synchronized (this) {
                if (this.databaseHelper == null) {
                    this.getConfigFactory();
                    this.databaseHelper = new DefaultTaskStore();
                    // Runs once, when the store is first created, on the task collection that the
                    // new store opens.
                    checkTasks(this.databaseHelper.openTaskCollection());
                }
            }
        }
        return this.databaseHelper;
    }

    /**
     * Marks interrupted tasks as paused, refreshes the ids of resumable ones and
     * drops every entry that can't be kept.
     */
    public static void checkTasks(final DownloadTaskStore.TaskCollection taskCollection) {
        Iterator<DownloadEntity> collectionIterator = taskCollection.iterator();
        final ServiceUtils.EventCallback callback = Instance.INSTANCE.getDownloadService();

        DownloadEntity entity;
        String path;

        long startT = System.currentTimeMillis();
        try {
            while (collectionIterator.hasNext()) {
                entity = collectionIterator.next();

                // Statuses 3, 2 and -1 become -2, and so does status 1 once some bytes are
                // recorded; a status-1 entry with zero bytes keeps its status.
                if (entity.getStatus() == 3
                        || entity.getStatus() == 2
                        || entity.getStatus() == -1
                        || (entity.getStatus() == 1 && entity.soFar.get() > 0L)) {
                    entity.status.set(-2);
                }

                path = entity.getTargetFilePath();
                if (path != null) {
                    File file = new File(path);
                    // For a -2 entry that can resume, the target file is moved to the temp name
                    // when no temp file exists yet, so the bytes on disk become the partial file.
                    // The rename result is ignored; if the rename fails, the target still exists
                    // and the entry is dropped below.
                    if (entity.getStatus() == -2 && Constants.isResumable(entity, entity.path)) {
                        File fileTemp = new File(entity.getTempFilePath());
                        if (!fileTemp.exists() && file.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            file.renameTo(fileTemp);
                        }
                    }

                    // An entry is kept only if it is not an untouched status-1 task, passes
                    // isValidEntry and has no file at the target path. Example: status 2 with 500
                    // bytes, resumable, target present and no temp file becomes -2 and is renamed.
                    // The target then no longer exists, so the entry is kept if it is valid.
                    if ((entity.getStatus() != 1 || entity.soFar.get() > 0L)
                            && Constants.isValidEntry(entity.id, entity) && !file.exists()) {
                        int oldId = entity.id;
                        // The cast holds because getDownloadService returns the DefaultIdGenerator
                        // built in this manager.
                        int newId = ((DefaultIdGenerator) callback).generateId(entity.url, entity.path, entity.pathIsDirectory);
                        // Only a changed id is re-keyed in the collection before the entity is
                        // added back.
                        if (newId != oldId) {
                            entity.id = newId;
                            taskCollection.changeId(oldId, entity);
                        }
                        taskCollection.add(entity);
                        continue;
                    }
                }

                // Reached for a null target path and for every entry that fails the keep test.
                collectionIterator.remove();
                taskCollection.recycle();
            }
        } finally {
            // Runs even if the pass throws, so the check is recorded and the collection is cleared
            // either way.
            Constants.markChecked(ServiceUtils.getAppContext());
            taskCollection.clear();
        }
    }

}
