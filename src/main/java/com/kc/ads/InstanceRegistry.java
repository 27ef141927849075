/*
 * Keeps ad tasks in a thread-safe map keyed by each task's getTaskName(), so registering a second
 * task under the same name replaces the first. A lookup or removal with a null name does nothing,
 * and put recreates the map if it has been set to null.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class InstanceRegistry {
    public ConcurrentHashMap<String, AdTaskBase> entries = new ConcurrentHashMap<>();

    public final AdTaskBase get(String name) {
        ConcurrentHashMap<String, AdTaskBase> map;
        if (name == null || (map = this.entries) == null) {
            return null;
        }
        return map.get(name);
    }

    public final void remove(AdTaskBase task) {
        if (task == null || this.entries == null) {
            return;
        }
        String taskName = task.getTaskName();
        if (taskName != null) {
            try {
                // Removal goes by name only, so it drops whichever task currently holds that name,
                // even if it is a different object from the argument.
                this.entries.remove(taskName);
            } catch (Throwable ignored) {
            }
        }
    }

    public final void put(AdTaskBase task) {
        if (this.entries == null) {
            this.entries = new ConcurrentHashMap<>();
        }
        // The task and its name must be non-null, because ConcurrentHashMap throws
        // NullPointerException for null keys or values.
        this.entries.put(task.getTaskName(), task);
    }
}
