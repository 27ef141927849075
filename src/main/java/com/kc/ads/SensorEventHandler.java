/*
 * Turns accelerometer and rotation-vector readings into shake and rotation interactions for
 * InteractionManager's listeners. For each event it looks up the listeners of the matching type
 * and asks KcGwAdLib.its or itr whether the reading qualifies. It then applies timing gates kept
 * in the manager: at least 1000 ms since the last fire of that kind and, when holdDuration is
 * positive, a hold measured from holdStartTime. On a fire it records the fire time and passes one
 * Bundle with the measured values to every listener of that type.
 */
package com.kc.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.kc.gw.core.KcGwAdLib;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.CopyOnWriteArraySet;

@Keep
public final class SensorEventHandler implements SensorEventListener {
    
    public final InteractionManager manager;     // 持有管理器引用
    
    public SensorEventHandler(InteractionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) return;
        
        // Any exception, including one thrown by a listener callback, is swallowed, so it never
        // reaches the sensor dispatch.
        try {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                CopyOnWriteArraySet<InteractionManager.Listener> shakeListeners = manager.listenersByType.get(1);
                // With no shake listeners, the reading is not even measured.
                if (shakeListeners == null || shakeListeners.isEmpty()) return;

                // 摇一摇：加速度向量模减去重力加速度得到净加速度
                float x = event.values[0], y = event.values[1], z = event.values[2];
                float magnitude = (float) Math.sqrt((double) ( x * x + y * y + z * z ));
                // A device at rest measures about 9.81, so accel is near 0. For example, (0, 0,
                // 19.81) gives 19.81 - 9.81, about 10.0.
                final float accel = magnitude - SensorManager.GRAVITY_EARTH;
                // KcGwAdLib.its decides whether this counts as a shake. It receives type 1,
                // holdDuration, shakeThreshold, the raw axes and accel.
                boolean canProcess = KcGwAdLib.its(1, manager.holdDuration, manager.shakeThreshold, 0.0, x, y ,z, accel);
                if (canProcess) {
                    if (Logger3.enabled) {
                        Logger3.log("interaction-shake: 阈值=", manager.shakeThreshold, ", accel=", accel);
                    }
                    if (manager.holdDuration > 0) {
                        long currentTime = SystemClock.elapsedRealtime();

                        // A hold starts on the first qualifying reading or after a gap of more
                        // than 1000 ms. Readings at t, t+400 and t+900 keep holdStartTime at t,
                        // while one at t+2100 restarts it there.
                        boolean holdReset = manager.holdStartTime < 1 || (currentTime - manager.lastInteractionTime) > 1000;
                        if (Logger3.enabled) {
                            Logger3.log("interaction-shake: 重置开始时间=", holdReset, ", 距上次交互时间=", currentTime - manager.lastInteractionTime);
                        }
                        if (holdReset) { // 首次或距上次交互超过1秒时重置
                            manager.holdStartTime = currentTime;
                        }

                        // lastInteractionTime and holdStartTime are shared with the rotation path,
                        // so qualifying rotation readings also keep a shake hold alive.
                        manager.lastInteractionTime = currentTime;
                    }
                    final long now = SystemClock.elapsedRealtime();

                    // While shakePending is set, the first qualifying reading only arms
                    // rotatePending and returns. After that, a reading more than 1000 ms past
                    // lastEventTime restamps it and returns, and any other reading falls through
                    // to the checks below.
                    if (manager.shakePending) {
                        if (!manager.rotatePending) {
                            manager.lastEventTime = now;
                            manager.rotatePending = true;
                            return;
                        }
                        if (now - manager.lastEventTime > 1000) {
                            manager.lastEventTime = now;
                            return;
                        }
                    }
                    // Keeps shake fires at least 1000 ms apart, counted from the last fire.
                    if ((now - manager.lastShakeTime) < 1000) {
                        if (Logger3.enabled) Logger3.log("interaction-shake : 间隔时长 = ",  now - manager.lastShakeTime);
                        return;
                    }
                    if (manager.holdDuration > 0) {
                        if (Logger3.enabled) Logger3.log("interaction-shake : 持续时长 = ",  now - manager.holdStartTime);
                        // With holdDuration 1500 and a hold started at t, a reading at t+1200
                        // returns here and one at t+1600 goes on to fire.
                        if ((now - manager.holdStartTime) < manager.holdDuration) return;
                    }
                    // Clearing rotatePending makes the next pending-gated shake arm again before
                    // it can fire.
                    manager.rotatePending = false;
                    manager.lastShakeTime = now;
                    if (Logger3.enabled) Logger3.log("interaction-shake : current=" + accel + ", shakeThreshold=" + manager.shakeThreshold);
                    // All listeners receive this one Bundle, so a listener that changes it affects
                    // the listeners called after it.
                    Bundle bundle = new Bundle();
                    bundle.putFloat("shakeFinal", accel);
                    // 通知所有摇一摇监听器
                    for (InteractionManager.Listener l : shakeListeners) { if (l != null) l.onInteraction(bundle); }
                }
            } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                CopyOnWriteArraySet<InteractionManager.Listener> rotateListeners = manager.listenersByType.get(2);
                if (rotateListeners == null || rotateListeners.isEmpty()) return;

                final long now = SystemClock.elapsedRealtime();

                // lastRotateTime is stamped only when a rotation fires, so this gate counts from
                // the last fire, not from the last reading.
                long duration = now - manager.lastRotateTime;
                if (duration < 1000) { // 至少间隔1秒
                    if (Logger3.enabled) Logger3.log("interaction-rotation : 间隔时长 = ", duration);
                    return;
                }
                // 获取旋转角度值（弧度）
                float[] rotationVector = event.values;
                float[] G_App_rotationMatrix = new float[16];
                // getRotationMatrixFromVector fills the 4x4 form of the matrix, and getOrientation
                // reads it into azimuth, pitch and roll in radians.
                SensorManager.getRotationMatrixFromVector(G_App_rotationMatrix, rotationVector);
                float[] position = new float[3];
                SensorManager.getOrientation(G_App_rotationMatrix, position);

                // Pitch becomes X, roll becomes Y and azimuth becomes Z, all in degrees.
                double currentX = Math.toDegrees(position[1]);
                double currentY = Math.toDegrees(position[2]);
                double currentZ = Math.toDegrees(position[0]);

                // 初始化上次值
                if (manager.lastRotateX == -999) manager.lastRotateX = currentX;
                if (manager.lastRotateY == -999) manager.lastRotateY = currentY;
                if (manager.lastRotateZ == -999) manager.lastRotateZ = currentZ;

                // 计算变化量
                final double changedAngleX = Math.abs(currentX - manager.lastRotateX);
                // Each change is the absolute difference from the baseline taken at the first
                // reading after start or after a fire; for example, pitch 10 then 65 gives x = 55.
                // Azimuth and roll run from -180 to 180, so crossing that boundary shows as a
                // change near 360.
                final double changedAngleY = Math.abs(currentY - manager.lastRotateY);
                final double changedAngleZ = Math.abs(currentZ - manager.lastRotateZ);

                final double x = changedAngleX, y = changedAngleY, z = changedAngleZ;
                // KcGwAdLib.itr decides whether the change qualifies. It receives type 11,
                // holdDuration, the three thresholds, the baseline angles, the current angles and
                // the changes.
                boolean canProcess = KcGwAdLib.itr(11, manager.holdDuration, manager.rotateThresholdX, manager.rotateThresholdY, manager.rotateThresholdZ,0.0, 0.0, 0.0,
                        manager.lastRotateX, manager.lastRotateY, manager.lastRotateZ, currentX, currentY, currentZ,x, y, z
                );
                // 判断是否触发交互
                if (canProcess) {
                    if (Logger3.enabled) {
                        Logger3.log("interaction-rotation: 阈值=", manager.rotateThresholdX,
                                ", x=", x
                                , ", y=", y
                                , ", z=", z
                        );
                    }
                    if (manager.holdDuration > 0) {
                        long currentTime = SystemClock.elapsedRealtime();
                        if (Logger3.enabled)
                            Logger3.log("interaction-rotation: 重置开始时间=", manager.holdStartTime < 1
                                    || (currentTime - manager.lastInteractionTime) > 1000, ", 距上次交互时间=", currentTime - manager.lastInteractionTime);
                        if (manager.holdStartTime < 1
                                || (currentTime - manager.lastInteractionTime) > 1000) { // 首次或距上次交互超过1秒时重置
                            manager.holdStartTime = currentTime;
                        }
                        manager.lastInteractionTime = currentTime;
                    }
                    // 若持续阈值大于0且当前未满足持续时长，则直接返回不处理
                    if (manager.holdDuration > 0
                            && (now - manager.holdStartTime) < manager.holdDuration) return;
                    if (manager.holdDuration > 0) {
                        if (Logger3.enabled)
                            Logger3.log("interaction-rotation: 持续时长 = ", now - manager.holdStartTime);
                        if ((now - manager.holdStartTime) < manager.holdDuration) return;
                    }

                    // 重置上次角度值，准备下一次检测
                    manager.lastRotateX = -999;
                    manager.lastRotateY = -999;
                    manager.lastRotateZ = -999;
                    manager.lastRotateTime = now;

                    // 构造交互结果并回调给所有旋转监听器
                    Bundle bundle = new Bundle();
                    // Each key holds the absolute change for one axis in degrees, narrowed to
                    // float.
                    bundle.putFloat("rotateFinalX", (float) x);
                    bundle.putFloat("rotateFinalY", (float) y);
                    bundle.putFloat("rotateFinalZ", (float) z);
                    for (InteractionManager.Listener l : rotateListeners) { if (l != null) l.onInteraction(bundle); }
                }
            }
        } catch (Throwable ignored) {}
    }
}
