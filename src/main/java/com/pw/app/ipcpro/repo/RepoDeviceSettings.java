/*
 * Process-wide lazy singleton mapping device ids to RepoDeviceSetting instances. getSingle creates
 * a device's repo on first request and returns that same repo afterwards, until clearSingle or
 * clearInstance drops it.
 */
package com.pw.app.ipcpro.repo;

import androidx.annotation.Keep;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@Keep
public class RepoDeviceSettings {

    private ConcurrentMap<Integer, RepoDeviceSetting> mapRepo = new ConcurrentHashMap<>();

    private static volatile RepoDeviceSettings sInstance;

    private RepoDeviceSettings() {
    }

    /**
     * Drops the singleton so the next getInstance builds a new, empty map; the repos it held are
     * not cancelled here.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (RepoDeviceSettings.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }

    }

    public static synchronized void clearSingle(int deviceId) {
        getInstance().mapRepo.remove(deviceId);
    }

    public static RepoDeviceSettings getInstance() {
        if (sInstance == null) {
            synchronized (RepoDeviceSettings.class) {
                if (sInstance == null) {
                    sInstance = new RepoDeviceSettings();
                }
            }
        }
        return sInstance;
    }


    /**
     * Synchronized on the class so two callers asking for the same new device id cannot each
     * create and store their own repo.
     */
    public static synchronized RepoDeviceSetting getSingle(int deviceId) {
        RepoDeviceSetting setting = getInstance().mapRepo.get(deviceId);
        if (setting == null) {
            setting = new RepoDeviceSetting(deviceId);
            getInstance().mapRepo.put(deviceId, setting);
        }
        return setting;
    }
}
