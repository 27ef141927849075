/*
 * Keeps one live AppLogEvent per event name in a concurrent map and forwards network info, video
 * info, setup calls and sub-events to it. A name must go through createEvent first. Every other
 * call on a name that was never created, or was already destroyed, only logs and returns.
 * destroyEvent and uploadEvent remove the entry and call complete() on it, so later calls for that
 * name are dropped until it is created again. Only creation takes the lock; lookups and removal
 * rely on the map itself.
 */
package com.pw.sdk.android.statistic;

import app.log2.Logger3;

import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneNetworkInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;
import com.pw.sdk.pwsdkmodel.param.player.PlayerVideoInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件上报管理器
 **/
public class AppLogEventManager {
    private static final String TAG = "AppLogEventManager";

    /**
     * Guards only the containsKey-then-put in createEvent; the other methods read or remove from
     * the concurrent map without it.
     */
    private final Object mObjLock = new Object();
    /**
     * Maps an event name to its AppLogEvent from createEvent until destroyEvent or uploadEvent
     * removes it.
     */
    private final ConcurrentHashMap<String, AppLogEvent> mEventDataMap;

    public static AppLogEventManager getIns() {
        return AppLogEventManager.Singleton.INSTANCE;
    }

    /**
     * The null check is needed because ConcurrentHashMap.get throws NullPointerException for a
     * null key; callers get null and log instead.
     */
    private AppLogEvent getAppLogEvent(String event){
        if (event == null){
            return null;
        }
        return mEventDataMap.get(event);
    }

    public void addSubEvent(String eventName, SubEvents subEvents){
        AppLogEvent appLogEvent = getAppLogEvent(eventName);
        if (appLogEvent == null) {
            Logger3.info("[AppLogEventManager]addSubEvent() fail, event not create. eventName = [" + eventName + "].");
            return;
        }
        if (subEvents == null) {
            Logger3.info("[AppLogEventManager]addSubEvent() fail, subEvent is null. eventName = [" + eventName + "].");
            return;
        }
        appLogEvent.addSubEvent(subEvents);
    }

    /**
     * Creating a name that already exists keeps the existing event and its collected data. The
     * lock makes the check and the put one step, so two racing creators cannot both install an
     * event.
     */
    public void createEvent(String eventName) {
        if (eventName == null) {
            Logger3.info("[AppLogEventManager]createEvent() fail, eventName = [" + eventName + "]");
            return;
        }
        AppLogEvent appLogEvent;
        synchronized (mObjLock) {
            if (mEventDataMap.containsKey(eventName)) {
                Logger3.info("[AppLogEventManager]createEvent() cancel, containsKey ventName = [" + eventName + "]");
                return;
            }
            appLogEvent = new AppLogEvent(eventName);
            mEventDataMap.put(eventName, appLogEvent);
        }
        Logger3.info("[AppLogEventManager]createEvent() end, appLogEvent = [" + appLogEvent + "]");
    }

    /**
     * remove is atomic, so when two callers race only one gets the event and calls complete() on
     * it. An unknown name returns without a log line.
     */
    public void destroyEvent(String eventName) {
        if (eventName == null) {
            Logger3.info("[AppLogEventManager]destroyEvent() fail, eventName = [" + eventName + "]");
            return;
        }
        AppLogEvent remove = mEventDataMap.remove(eventName);
        if (remove == null) {
            return;
        }
        remove.complete();
        Logger3.info("[AppLogEventManager]destroyEvent() end, eventName = [" + eventName + "]");
    }


    public void setPhoneNetWorkInfo(String eventName, PhoneNetworkInfo phoneNetworkInfo){
        AppLogEvent appLogEvent = getAppLogEvent(eventName);
        if (appLogEvent == null) {
            Logger3.info("[AppLogEventManager]setPhoneNetWorkInfo() fail, event not create. eventName = [" + eventName + "].");
            return;
        }
        if (phoneNetworkInfo == null) {
            Logger3.info("[AppLogEventManager]setPhoneNetWorkInfo() fail, phoneNetworkInfo is null. eventName = [" + eventName + "].");
            return;
        }
        appLogEvent.setPhoneNetWorkInfo(phoneNetworkInfo);
    }

    /**
     * channelType is passed unchanged to AppLogEvent.setVideoInfo together with the info.
     */
    public void setVideoInfo(String eventName, int channelType, PlayerVideoInfo playerVideoInfo){
        AppLogEvent appLogEvent = getAppLogEvent(eventName);
        if (appLogEvent == null) {
            Logger3.info("[AppLogEventManager]setVideoInfo() fail, event not create. eventName = [" + eventName + "], deviceId=[" + channelType + "].");
            return;
        }
        if (playerVideoInfo == null) {
            Logger3.info("[AppLogEventManager]setVideoInfo() fail, subEvent is null. eventName = [" + eventName + "], deviceId=[" + channelType + "].");
            return;
        }
        appLogEvent.setVideoInfo(channelType, playerVideoInfo);
    }

    public void setupEvent(String eventName) {
        AppLogEvent appLogEvent = getAppLogEvent(eventName);
        if (appLogEvent == null) {
            Logger3.info("[AppLogEventManager]setupEvent() fail, event not create. eventName = [" + eventName + "]");
            return;
        }
        appLogEvent.setup();
        Logger3.info("[AppLogEventManager]setupEvent() end. eventName = [" + eventName + "].");
    }

    /**
     * Same as setupEvent(String) but sets up the event for one deviceId.
     */
    public void setupEvent(String eventName, int deviceId) {
        AppLogEvent appLogEvent = getAppLogEvent(eventName);
        if (appLogEvent == null) {
            Logger3.info("[AppLogEventManager]setupEvent() fail, event not create. eventName = [" + eventName + "], deviceId=[" + deviceId + "].");
            return;
        }
        appLogEvent.setup(deviceId);
        Logger3.info("[AppLogEventManager]setupEvent() end. eventName = [" + eventName + "], deviceId=[" + deviceId + "].");
    }

    /**
     * Device-specific variant; the sub-event is filed under deviceId inside the AppLogEvent.
     */
    public void addSubEvent(String eventName, int deviceId, SubEvents subEvent){
        AppLogEvent appLogEvent = getAppLogEvent(eventName);
        if (appLogEvent == null) {
            Logger3.info("[AppLogEventManager]addSubEvent() fail, event not create. eventName = [" + eventName + "], deviceId=[" + deviceId + "].");
            return;
        }
        if (subEvent == null) {
            Logger3.info("[AppLogEventManager]addSubEvent() fail, subEvent is null. eventName = [" + eventName + "], deviceId=[" + deviceId + "].");
            return;
        }
        appLogEvent.addSubEvent(deviceId, subEvent);
    }

    /**
     * Delegates entirely to destroyEvent: the event is removed and its complete() runs. For a name
     * with no event, nothing happens beyond this log line.
     */
    public void uploadEvent(String eventName) {
        Logger3.info("[AppLogEventManager]uploadEvent() called. eventName = [" + eventName + "]");
        destroyEvent(eventName);
    }

    private AppLogEventManager() {
        mEventDataMap = new ConcurrentHashMap<>();
    }

    /**
     * Holder idiom: INSTANCE is built when Singleton is first initialized, which getIns triggers,
     * and JVM class initialization makes that happen once.
     */
    public static class Singleton {
        public static final AppLogEventManager INSTANCE = new AppLogEventManager();

        private Singleton() {
        }
    }
}
