/*
 * Keeps a set of interaction listeners for each type, 1 for shake and 2 for rotation, and ties
 * sensor registration to those sets. When a type gets its first listener, addListener registers
 * one shared SensorEventHandler for that type's sensor. Once no type has listeners left,
 * removeListener unregisters the handler and drops the SensorManager. SensorEventHandler reads the
 * thresholds, pending flags and timestamps kept here and writes its timing state back, so all
 * detection state lives in this shared instance.
 */
package com.kc.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 交互检测管理器，用于处理摇一摇、旋转等交互操作。
 */
@Keep
public final class InteractionManager {
    
    @Keep
    public static final class Holder {
        public static final InteractionManager instance = new InteractionManager();
    }
    
    public long holdDuration = 0L;    // 最小停留时长（毫秒）
    public long holdStartTime = 0L;   // holdDuration开始时间
    public long lastInteractionTime = 0L; // 上次交互时间
    /**
     * A type has an entry only while it has listeners, because removeListener drops sets that
     * become empty.
     */
    public final ConcurrentHashMap<Integer, CopyOnWriteArraySet<Listener>> listenersByType = new ConcurrentHashMap<>();

    /**
     方法功能：添加指定类型的交互监听器
     */
    public final void addListener(int type, Listener listener) {
        if (listener == null) return;

        try {
            // An existing set means this type's sensor is already registered, so only the listener
            // is added.
            CopyOnWriteArraySet<Listener> set = listenersByType.get(type);
            if (set != null) { set.add(listener); return; } // 如果已有集合，直接添加监听器并返回

            // 根据交互类型选择对应的传感器
            // 1 -> Sensor.TYPE_ACCELEROMETER
            // 2 -> Sensor.TYPE_ROTATION_VECTOR
            final int sensorType;
            if (type == 1) {
                sensorType = Sensor.TYPE_ACCELEROMETER;
            } else if (type == 2) {
                sensorType = Sensor.TYPE_ROTATION_VECTOR;
            } else {
                sensorType = -1;
            }
            // Any type other than 1 or 2 maps to -1 and is ignored without creating a set.
            if (sensorType < 1) return;
            
            // 初始化传感器管理器
            if (sensorManager == null && ContextUtil.getContext() != null) {
                sensorManager = (SensorManager) ContextUtil.getContext()
                        .getSystemService(Context.SENSOR_SERVICE);
            }
            // Without a Context or a sensor service, the listener is dropped without notice.
            if (sensorManager == null) return;
            
            // 创建传感器事件监听器（如果尚未创建）
            if (sensorListener == null) {
                sensorListener = new SensorEventHandler(this);
            }
            
            // 获取默认传感器
            Sensor sensor = sensorManager.getDefaultSensor(sensorType);
            // 注册传感器监听器
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            // 初始化集合并添加Listener
            set = new CopyOnWriteArraySet<>();
            // The set enters the map only after registration, so a failure above leaves no entry
            // for this type.
            set.add(listener);
            listenersByType.put(type, set);
        } catch (Throwable e) {
            removeListener(type, listener);
        }
    }

    /**
     方法功能：移除指定类型的交互监听器
     */
    public final void removeListener(int type, Listener listener) {
        try {
            if (listener == null) return;
            Set<Listener> set = listenersByType.get(type);
            if (set == null) return;
            set.remove(listener);
            // Removing the emptied set makes the next addListener for this type register the
            // sensor again.
            if (set.isEmpty()) listenersByType.remove(type);
            // Calling unregisterListener without a sensor detaches the handler from every sensor.
            // Nulling both fields makes the next addListener fetch the service and build a new
            // handler.
            if (listenersByType.isEmpty()) {
                // 如果所有类型的监听器都被移除，则注销传感器监听器
                if (sensorManager != null && sensorListener != null) {
                    sensorManager.unregisterListener(sensorListener);
                    sensorListener = null;
                    sensorManager = null;
                }
            }
        } catch (Throwable ignored) {}
    }

    public SensorManager sensorManager; // 传感器管理器
    public SensorEventHandler sensorListener;    // 传感器事件监听器实例

    public double shakeThreshold = 10;  // 晃动阈值（m/s^2）
    public long lastShakeTime = 0;
    public long lastRotateTime = 0;
    public boolean shakePending = false;
    /**
     * Set and cleared by the shake path in SensorEventHandler, where it gates shakes while
     * shakePending is on.
     */
    public boolean rotatePending = false;
    public long lastEventTime = 0;
    /**
     * -999 means no baseline angle is held. The rotation path takes its next reading as the
     * baseline and sets this back to -999 after firing.
     */
    public double lastRotateX = -999; // 上次x轴角度
    public double lastRotateY = -999; // 上次y轴角度
    public double lastRotateZ = -999; // 上次z轴角度

    public double rotateThresholdX = 50;// X轴旋转阈值
    public double rotateThresholdY = 50;// Y轴旋转阈值
    public double rotateThresholdZ = 50;// Z轴旋转阈值

    @Keep
    public interface Listener {
        /**
         方法功能：当触发交互时回调，携带交互附带数据
         参数：交互数据
         */
        void onInteraction(Bundle bundle);
    }
}
