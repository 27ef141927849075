/*
 * Keeps download state in two SparseArrays keyed by task id. itemsById holds one DownloadEntity
 * per id, and listsById holds the DownloadBlock list filed under each id. Each array is guarded by
 * locking on itself, and no method holds both locks at once. Several update methods of the
 * interface have empty bodies, so progress, state, error and file-info calls leave nothing here.
 * Only updateSoFar changes stored blocks.
 */
package com.kc.ads;

import android.util.SparseArray;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class InMemoryTaskStore implements DownloadTaskStore {

    public final SparseArray<DownloadEntity> itemsById = new SparseArray<>();
    public final SparseArray<List<DownloadBlock>> listsById = new SparseArray<>();

    @Override
    public void startAll() {
        synchronized (itemsById) {
            // Drops every stored entity but leaves all block lists in listsById untouched.
            itemsById.clear();
        }
    }

    @Override
    public void removeTask(int taskId) {
        synchronized (listsById) {
            listsById.remove(taskId);
        }
    }

    @Override
    public List<DownloadBlock> getTaskEvents(int taskId) {
        List<DownloadBlock> list = new ArrayList<>();
        List<DownloadBlock> stored;
        synchronized (listsById) {
            stored = listsById.get(taskId);
        }
        if (stored != null) {
            // 在锁外复制，返回副本
            list.addAll(stored);
        }
        return list;
    }

    // 移除任务，始终返回 true
    @Override
    public boolean isTaskExists(int taskId) {
        synchronized (itemsById) {
            itemsById.remove(taskId);
            return true;
        }
    }

    @Override
    public DownloadEntity getTask(int taskId) {
        synchronized (itemsById) {
            return itemsById.get(taskId);
        }
    }

    @Override
    public void clearTask(int taskId) {
        // Delegates to isTaskExists, which removes the entity from itemsById. Any block list for
        // the id stays.
        isTaskExists(taskId);
    }

    @Override
    public void pauseTaskById(int taskId) {
    }

    @Override
    public void start(int taskId) {
    }

    @Override
    public void setSoFar(int taskId, long currentBytes) {
    }

    @Override
    public void setState(int taskId, int state) {
    }

    @Override
    public void updateSoFar(int taskId, int connectionIndex, long currentPosition) {
        // Only the first block whose connectionIndex matches gets the new offset. An unknown task
        // id or index changes nothing.
        synchronized (listsById) {
            List<DownloadBlock> list = listsById.get(taskId);
            if (list != null) {
                for (DownloadBlock block : list) {
                    if (block.connectionIndex == connectionIndex) {
                        block.currentOffset = currentPosition;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void setTotal(int taskId, long total) {
    }

    @Override
    public void setFileInfo(int taskId, long totalBytes, String filePath, String fileName) {
    }

    @Override
    public void insertTask(int taskId, String startPos, long endPos, long currentPos, int eTag) {
    }

    @Override
    public void setError(int taskId, Throwable error) {
    }

    @Override
    public void setErrorAt(int taskId, Throwable error, long currentPosition) {
    }

    @Override
    public void addEvent(DownloadBlock block) {
        // Blocks are filed under their blockId, so blockId serves as the task id here. The list
        // for an id is created on first use.
        int taskId = block.blockId;
        synchronized (listsById) {
            List<DownloadBlock> list = listsById.get(taskId);
            if (list == null) {
                list = new ArrayList<DownloadBlock>();
                listsById.put(taskId, list);
            }
            list.add(block);
        }
    }

    @Override
    public void addTask(DownloadEntity entity) {
        if (entity == null) {
            return;
        }
        // Both branches leave the entity stored under entity.id, replacing any earlier one. The
        // lookup and the write run under separate acquisitions of the lock.
        DownloadEntity task = getTask(entity.id);
        synchronized (itemsById) {
            if (task == null) {
                itemsById.put(entity.id, entity);
            } else {
                itemsById.remove(entity.id);
                itemsById.put(entity.id, entity);
            }
        }
    }
}
