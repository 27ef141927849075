/*
 * Holds one device's settings LiveData and runs its fetch tasks, keeping at most one running task
 * per request type. requestGetTask looks up a class for the type in RequestClassMap and builds it
 * by reflection with the type, the device id and the LiveData mapped to that type. If the result
 * is a Callable, it is submitted on a named thread and its Future is cached by type.
 */
package com.pw.app.ipcpro.repo;

import threading.ThreadExecUtil;

import app.state.ModelStateRememberLast;

import app.reflect.ConstructorInvoker;

import registry.RequestClassMap;

import androidx.annotation.Keep;

import com.pw.sdk.pwsdkmodel.model.PwModAlarmTimeInterval;
import com.pw.sdk.pwsdkmodel.model.night.PwModNightVision;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

@Deprecated
@Keep
public class RepoDeviceSetting {
    public static final String PREFIX_THREAD = "PW-TASK-";
    /**
     * Keyed by request type; finished or cancelled entries stay here until the next request for
     * that type replaces them.
     */
    private final ConcurrentMap<Integer, Future> deviceTask = new ConcurrentHashMap<>();
    public final LiveDataSetDirect<ModelStateRememberLast<ResponseObject>> liveDataModelStateLowBattery = new LiveDataSetDirect<>();
    public LiveDataSetDirect<ModelStateRememberLast<ResponseInt>> liveDataLightLow = new LiveDataSetDirect<>();
    @Deprecated
    public final LiveDataSetDirect<Integer> liveDataInfraredLight = new LiveDataSetDirect<>();
    @Deprecated
    public final LiveDataSetDirect<PwModNightVision> liveDataNightVision = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModAlarmTimeInterval> liveDataAlarmTimeInterval = new LiveDataSetDirect<>();
    @Deprecated
    public LiveDataSetDirect<ModelStateRememberLast<ResponseObject>> liveDataLightW = new LiveDataSetDirect<>();
    public LiveDataSetDirect<ModelStateRememberLast<ResponseObject>> liveDataModelStateLedVolume = new LiveDataSetDirect<>();
    public LiveDataSetDirect<ModelStateRememberLast<ResponseObject>> liveDataLowPowerDeviceStatistic = new LiveDataSetDirect<>();

    /**
     * This instance initializer runs after the LiveData fields above are set because it is
     * declared after them; moved earlier, it would store nulls. Types not listed here pass a null
     * LiveData to the constructor.
     */
    private final Map<Integer, LiveDataSetDirect> mapLiveData = new HashMap<Integer, LiveDataSetDirect>() {
        {
            put(2001, liveDataModelStateLedVolume);
            put(2002, liveDataLightLow);
            put(2003, liveDataLowPowerDeviceStatistic);
        }
    };

    private int deviceId;

    public RepoDeviceSetting(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * cancel(true) may interrupt a running task; a cancelled Future reports isDone, so a later
     * requestGetTask for that type submits a new one.
     */
    public synchronized void cancelAll() {
        for (Integer key : deviceTask.keySet()) {
            deviceTask.get(key).cancel(true);
        }
    }

    public synchronized Future getGetTask(int type) {
        return deviceTask.get(type);
    }

    /**
     * Example: type 2002 builds its class with (2002, deviceId, liveDataLightLow) and runs it on a
     * thread named "PW-TASK-2002". Returns null when no class is registered for the type or the
     * built object is not a Callable.
     */
    public synchronized Future requestGetTask(int type) {
        Class objClz = RequestClassMap.classes.get(type);
        if (objClz == null) {
            return null;
        }
        Object obj = ConstructorInvoker.newInstance2(objClz, new Class[]{Integer.class, Integer.class, LiveDataSetDirect.class},
                new Object[]{type, deviceId, mapLiveData.get(type)});

        if (obj instanceof Callable) {
            Future future = deviceTask.get(type);
            // A Future still running for this type is returned as is, so repeated calls share one
            // task instead of starting duplicates.
            if (future == null || future.isDone()) {
                future = ThreadExecUtil.submitRaw(PREFIX_THREAD + type, (Callable) obj);
                deviceTask.put(type, future);
            }
            return future;
        }
        return null;
    }
}
