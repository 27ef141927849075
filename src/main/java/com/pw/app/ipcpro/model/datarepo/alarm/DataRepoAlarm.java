/*
 * Keeps one process-wide, lazily created store of alarm state for the signed-in user's devices. A
 * pack of per-device last-alarm times is read from MMKV as JSON on first use and cached. After
 * each change the whole pack is written back under a key built from the current user id. It also
 * holds the last selected alarm device and the notification the app was started from, and exposes
 * LiveData holders that other code posts to and observes.
 */
package com.pw.app.ipcpro.model.datarepo.alarm;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastAlarm;
import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.calviza.lib_common_base.base.model.cloud.CloudIndexUpdate;
import com.calviza.lib_common_base.base.model.device.AlarmInfoPack;
import com.calviza.lib_common_base.base.model.device.DeviceAlarmInfo;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DataRepoAlarm {
    private static final String TAG = "DataRepoAlarm";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object; after
     * clearInstance the next getInstance builds a fresh instance, which reloads its pack under
     * whatever user id is current then.
     */
    private static volatile DataRepoAlarm sInstance = null;

    public final LiveDataSetDirect<Boolean> liveDataNeedRefreshAlarm = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<CloudIndexUpdate> liveDataCloudIndexUpdated = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> mLiveDataPushDisable = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Notification> mLiveDataAlarmSuppression = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<List<PwModAlarmZone>> liveDataAlarmZones = new LiveDataSetDirect<>();

    private final Object mObjLock = new Object();
    /**
     * 所有设备的告警信息的集合
     */
    private volatile AlarmInfoPack mAlarmInfoPack = null;
    private Notification mStartedNotification;
    /**
     * Stays 0 until setSelectedDevice runs on this instance; the value saved through BizSpConfig
     * is not read back here.
     */
    private int mLastAlarmDeviceId;
    public ConcurrentHashMap<String, Boolean> alarmDetectInaccuracyFeedbackMap = new ConcurrentHashMap<>();

    private DataRepoAlarm() {
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoAlarm.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoAlarm getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoAlarm.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoAlarm();
                }
            }
        }
        return sInstance;
    }

    private void initAlarmInfoPack() {
        if (mAlarmInfoPack == null) {
            // The load runs outside the lock, so two threads may both load, but only the first
            // result assigned under mObjLock is kept.
            AlarmInfoPack aip = loadAlarmInfoPack();
            if (mAlarmInfoPack == null) {
                synchronized (mObjLock) {
                    if (mAlarmInfoPack == null) {
                        mAlarmInfoPack = aip;
                    }
                }
            }
        }
    }

    private static void saveAlarmInfoPack(String infoPackJson) {
        // Must match the key built in loadAlarmInfoPack, or saved times would never be read back.
        final String key = "key_UserDeviceAlarmInfo_user_" + AppClient.getInstance().getUserId();
        MmkvUtil.putString(key, infoPackJson);
    }

    /**
     * 获取设备的最新告警时间
     */
    public long getDeviceLastAlarmTime(int devEntity) {
        // A device with no entry, for example one just passed to setDeviceAlarmInfoRead, reports
        // 0.
        long lastAlarmTime = 0L;
        initAlarmInfoPack();
        DeviceAlarmInfo deviceAlarmInfo = mAlarmInfoPack.getDeviceAlarmInfo(devEntity);
        if (deviceAlarmInfo != null) {
            lastAlarmTime = deviceAlarmInfo.getLastAlarmTime();
        }
        return lastAlarmTime;
    }

    public int getLastAlarmDeviceId() {
        return mLastAlarmDeviceId;
    }

    public Notification getStartedNotification() {
        return mStartedNotification;
    }

    @NonNull
    public AlarmInfoPack loadAlarmInfoPack() {
        AlarmInfoPack alarmInfoPack = null;
        final String key = "key_UserDeviceAlarmInfo_user_" + AppClient.getInstance().getUserId();
        final String infoPackJson = MmkvUtil.getString(key, null);
        if (!TextUtils.isEmpty(infoPackJson)) {
            try {
                alarmInfoPack = GsonUtils.fromJson(infoPackJson, AlarmInfoPack.class);
            } catch (Exception e) {
                // Unparseable JSON is deleted so the next load starts from an empty pack instead
                // of failing again.
                MmkvUtil.remove(key);
            }
        }

        // Covers a missing or empty value, a failed parse, and JSON that parses to null.
        if (alarmInfoPack == null) {
            alarmInfoPack = new AlarmInfoPack();
        }
        return alarmInfoPack;
    }

    public void setDeviceAlarmInfoRead(int devEntity) {
        initAlarmInfoPack();
        // Removing the entry rather than flagging it means read devices drop out of the pack and
        // of the saved JSON.
        mAlarmInfoPack.removeDevice(devEntity);
        String infoPackJson = GsonUtils.toJson(mAlarmInfoPack, AlarmInfoPack.class);
        saveAlarmInfoPack(infoPackJson);
    }

    /**
     * 设置最后报警设备id
     */
    public void setSelectedDevice(int devEntity, Context context) {
        // With no context nothing is saved and mLastAlarmDeviceId keeps its previous value.
        if (context == null) {
            Logger3.log("[DataRepoAlarm]setSelectedDevice: dev=" + devEntity + ", context is null.");
            return;
        }
        final Context appContext = context.getApplicationContext();

        ModelBizLastAlarm mbla = new ModelBizLastAlarm();
        mbla.setDeviceId(devEntity);
        // Saved with the application context, so the call does not keep the passed context.
        BizSpConfig.setLastAlarm(appContext, mbla);
        mLastAlarmDeviceId = devEntity;
    }

    public void setStartedNotification(Notification startNotification) {
        mStartedNotification = startNotification;
    }

    public void updateDeviceAlarmInfo(int devEntity, long lastAlarmTime) {
        initAlarmInfoPack();
        // The given time is stored as is, so an older time passed here is still handed to the pack
        // unchanged.
        DeviceAlarmInfo deviceAlarmInfo = new DeviceAlarmInfo(devEntity, lastAlarmTime);
        mAlarmInfoPack.updateAlarmInfo(deviceAlarmInfo);
        String infoPackJson = GsonUtils.toJson(mAlarmInfoPack, AlarmInfoPack.class);
        saveAlarmInfoPack(infoPackJson);
    }

    public void setStartedNotification(int notifyId, String srcPushMsg, String title, AndroidPushMsg apmObj) {
        mStartedNotification = new Notification(notifyId, srcPushMsg, title, apmObj);
    }
}
