/*
 * Keeps one app-wide linkage controller that passes engine commands to PwSdk.PwModuleLinkage and
 * hands linkage events to a single registered LinkageCallback. createEngine records the device id,
 * and the static event entry points drop any event whose device id does not match it. Register the
 * callback with setLinkageCallback and create the engine before expecting events. destroyEngine
 * clears both the callback and the recorded id, so a later session must register its callback
 * again. Engine commands and the id and callback updates in create and destroy run under one lock.
 */
package com.pw.sdk.android.device.linkage;

import app.log2.Logger3;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageData;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageInit;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageManualData;

/**
 * desc   ：联动功能管理类
 */
public class PwLinkageManager {
    /**
     * Prefix that every log line from this class puts in brackets.
     */
    private static final String TAG = "PwLinkageManager";

    /**
     * Lock for engine calls and for the id and callback updates in create and destroy. There is
     * only one instance, so this lock also serialises those changes to the static fields below.
     */
    private final Object mObjLock = new Object();
    /**
     * Volatile so that static event methods on other threads see the latest registration. It is
     * set to null by destroyEngine or by passing null to setLinkageCallback.
     */
    private static volatile LinkageCallback sLinkageCallback;
    /**
     * Device whose events are delivered. It starts at 0 and returns to 0 after destroyEngine, so
     * until createEngine runs, only events carrying device id 0 pass the filter.
     */
    private static volatile int sDeviceId;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 单例模块
    ///


    public static class Singleton {
        /**
         * Built when the nested holder class is first initialised, for example by the first
         * getInstance call. JVM class initialisation makes that a one-time step.
         */
        public static final PwLinkageManager INSTANCE = new PwLinkageManager();

        private Singleton() {}
    }

    /**
     * Returns the same instance on every call.
     */
    public static PwLinkageManager getInstance() {
        return Singleton.INSTANCE;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 联动事件回调
    ///


    /**
     * 反馈自动联动矫正。
     */
    public static void onEventLinkageCorrect(int devId, ParamLinkageData param) {
        // Events for any device other than the one last passed to createEngine are ignored.
        if (devId != sDeviceId) {
            return;
        }
        // Reads the volatile field once. If destroyEngine nulls it between the check and the call,
        // the local copy still points to the old callback.
        LinkageCallback callback = sLinkageCallback;
        // A null payload is dropped silently, which is what allows the callback interface to mark
        // its parameter @NonNull.
        if (null != param && null != callback) {
            callback.onEventLinkageCorrect(devId, param);
        }
    }

    /**
     * 反馈手动联动。
     */
    public static void onEventLinkageManual(int devId, ParamLinkageManualData param) {
        // Same device filter and single read of the callback as the correction event.
        if (devId != sDeviceId) {
            return;
        }
        LinkageCallback callback = sLinkageCallback;
        if (null != param && null != callback) {
            callback.onEventLinkageManual(devId, param);
        }
    }


    /**
     * Static and not under mObjLock. Passing the current callback again returns without logging.
     * Passing null unregisters the callback.
     */
    public static void setLinkageCallback(LinkageCallback linkageCallback) {
        if (linkageCallback == sLinkageCallback) {
            return;
        }
        Logger3.log("[" + TAG + "]setLinkageCallback() = [" + linkageCallback + "]");
        sLinkageCallback = linkageCallback;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 调用接口
    ///

    /**
     * 创建自动联动
     *
     * @param linkageInit 联动配置
     */
    public void createEngine(ParamLinkageInit linkageInit) {
        // A null config only logs, and leaves the recorded device id and the engine untouched.
        if (linkageInit == null) {
            Logger3.log("[" + TAG + "]createEngine() config is null.");
            return;
        }
        final int devId = linkageInit.getDeviceId();
        synchronized (mObjLock) {
            // The id is set before the engine is created, so events for this device that arrive
            // while createEngine runs already pass the filter.
            sDeviceId = devId;
            PwSdk.PwModuleLinkage.createEngine(devId, linkageInit);
        }
    }

    /** 销毁自动联动 */
    public void destroyEngine(int devId) {
        // The id passed in is not compared with sDeviceId. Any call clears the callback and resets
        // the recorded id to 0.
        Logger3.log("[" + TAG + "]destroyEngine() dev = [" + devId + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.destroyEngine(devId);
            sLinkageCallback = null;
            sDeviceId = 0;
        }
    }

    /** 开始自动联动 */
    public void startAutoLinkage(int devId, ParamLinkageCorrect linkageCorrect) {
        // Passes straight through under the lock. linkageCorrect is not null-checked here.
        Logger3.log("[" + TAG + "]startAutoLinkage() dev = [" + devId + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.startAutoLinkage(devId, linkageCorrect);
        }
    }

    /** 开始手动联动 */
    public void startManualLinkage(int devId, ParamLinkageCorrect linkageCorrect) {
        // Same pass-through as startAutoLinkage, routed to the manual-linkage entry point.
        Logger3.log("[" + TAG + "]startManualLinkage() dev = [" + devId + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.startManualLinkage(devId, linkageCorrect);
        }
    }

    /** 停止自动联动 */
    public void stopAutoLinkage(int devId) {
        // Stops only the automatic mode. The callback and device id stay in place until
        // destroyEngine.
        Logger3.log("[" + TAG + "]stopAutoLinkage() dev = [" + devId + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.stopAutoLinkage(devId);
        }
    }

    /** 停止手动联动 */
    public void stopManualLinkage(int devId) {
        // Stops only the manual mode. The callback and device id are left as they are.
        Logger3.log("[" + TAG + "]stopManualLinkage() dev = [" + devId + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.stopManualLinkage(devId);
        }
    }

    /**
     * Receiver for the two event types. The static event methods call it only with a non-null
     * payload and the device id last recorded by createEngine.
     */
    public interface LinkageCallback {
        void onEventLinkageCorrect(int devId, @NonNull ParamLinkageData param);
        void onEventLinkageManual(int devId, @NonNull ParamLinkageManualData param);
    }


}
