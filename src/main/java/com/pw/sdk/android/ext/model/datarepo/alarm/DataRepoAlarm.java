/*
 * Keeps per-user alarm state in a lazily created singleton. This state is each device's last alarm
 * time, the last alarm device the user selected, the notification that started the alarm flow, and
 * several LiveData channels for alarm events. The alarm-time cache is an AlarmInfoPack that
 * initAlarmInfoPack loads from the key-value store on first use. Each method that reads or changes
 * the pack calls initAlarmInfoPack first. Each change writes the whole pack back as JSON, under a
 * key built from the current user id.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm;

import app.log2.AppLog;

import com.calviza.lib_common_base.base.model.device.AlarmInfoPack;
import com.calviza.lib_common_base.base.model.device.DeviceAlarmInfo;

import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastAlarm;

import PushExtraHolder.PushExtra;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.model.cloud.CloudIndexUpdate;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DataRepoAlarm {

    private static final String TAG = "DataRepoAlarm";

    private static volatile DataRepoAlarm sInstance;

    private DataRepoAlarm() {
    }

    /**
     *
     * 全有或全无。即销毁所有内存。
     * <br/>实现为：置 null，交由 gc 回收所有内存占用。
     */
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

    public final LiveDataSetDirect<Boolean> liveDataNeedRefreshAlarm = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<CloudIndexUpdate> liveDataCloudIndexUpdated = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Boolean> mLiveDataPushDisable = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Notification> mLiveDataAlarmSuppression = new LiveDataSetDirect<>();

    /**
     * 设备所有的防区信息。
     */
    public final LiveDataSetDirect<List<PwModAlarmZone>> liveDataAlarmZones = new LiveDataSetDirect<>();

    /**
     * Guards only the first assignment of mAlarmInfoPack.
     */
    private final Object mObjLock = new Object();

    /**
     * 设备的最后一次告警信息缓存。
     * <br>
     */
    private volatile AlarmInfoPack mAlarmInfoPack = null;

    /**
     * A concurrent map, so callers on different threads can read and write these flags directly.
     */
    public ConcurrentHashMap<String, Boolean> alarmDetectInaccuracyFeedbackMap = new ConcurrentHashMap<>();
    /**
     * Held in memory only, so a new instance starts at 0 even though setSelectedDevice also stored
     * the id through BizSpConfig.
     */
    private int mLastAlarmDeviceId;
    private Notification mStartedNotification;

    /**
     * The load runs outside the lock, so reading storage blocks no other thread. If two threads
     * race, both load, but only the first to enter the lock assigns its copy and the other copy is
     * discarded. loadAlarmInfoPack never returns null, so mAlarmInfoPack is non-null once this
     * method returns.
     */
    private void initAlarmInfoPack() {

        if (mAlarmInfoPack == null) {

            final AlarmInfoPack temp = loadAlarmInfoPack();

            if (mAlarmInfoPack == null) {

                synchronized (mObjLock) {
                    if (mAlarmInfoPack == null) {
                        mAlarmInfoPack = temp;
                    }
                }
            }
        }
    }

    /**
     * The key must match the one built in loadAlarmInfoPack; the user id in the key keeps each
     * user's pack separate.
     */
    private static void saveAlarmInfoPack(String value) {
        PwMkvUtil.setString("key_UserDeviceAlarmInfo_user_" + AppClient.getInstance().getUserId(), value);
    }

    /**
     * 获取指定设备的告警发生时刻。
     */
    public long getDeviceLastAlarmTime(int devId) {

        initAlarmInfoPack();

        // A device with no recorded alarm yields 0.
        final DeviceAlarmInfo deviceAlarmInfo = mAlarmInfoPack.getDeviceAlarmInfo(devId);
        if (deviceAlarmInfo != null) {

            return deviceAlarmInfo.getAlarmTime();
        } else {
            return 0;
        }
    }

    /**
     * 获取最后一次点击选择的设备。
     * <br>
     * <br>{@link #setSelectedDevice(int,android.content.Context)}
     */
    public int getLastAlarmDeviceId() {

        return mLastAlarmDeviceId;
    }

    /**
     * 获取保存的 Notification 数据。一般包含报警信息。
     */
    public Notification getStartedNotification() {

        return mStartedNotification;
    }

    public void setDeviceAlarmInfoRead(int devId) {

        initAlarmInfoPack();

        mAlarmInfoPack.markRead(devId);

        // The whole pack is written back, so the stored copy matches memory once the call returns.
        final String json = GsonUtils.toJson(mAlarmInfoPack, AlarmInfoPack.class);
        saveAlarmInfoPack(json);

    }

    /**
     * 标识最后一次点击了指定的设备。
     */
    public void setSelectedDevice(int devId, Context context) {

        // A null context only logs a warning: the stored choice and mLastAlarmDeviceId stay
        // unchanged.
        if (context == null) {

            AppLog.warn("[DataRepoAlarm]setSelectedDevice: dev=" + devId + ", context is null.");
            return;
        }

        final Context appContext = context.getApplicationContext();
        final ModelBizLastAlarm lastAlarm = new ModelBizLastAlarm();
        lastAlarm.setDeviceId(devId);
        BizSpConfig.setLastAlarm(appContext, lastAlarm);

        // The field is set only after the choice has been stored.
        mLastAlarmDeviceId = devId;
    }

    /**
     * 保存 Notification 数据，供报警模块读取。
     */
    public void setStartedNotification(Notification notification) {

        mStartedNotification = notification;
    }

    /**
     * 更新指定设备的最后一次报警信息。
     *
     * @param devID      设备号。
     * @param alarmTime  报警时间。
     */
    public void updateDeviceAlarmInfo(int devID, long alarmTime) {

        initAlarmInfoPack();

        // A new entry is built from the device id and alarm time and handed to the pack to update
        // its record for that device.
        final DeviceAlarmInfo deviceAlarmInfo = new DeviceAlarmInfo(devID, alarmTime);

        mAlarmInfoPack.updateDeviceAlarmInfo(deviceAlarmInfo);

        final String json = GsonUtils.toJson(mAlarmInfoPack, AlarmInfoPack.class);

        saveAlarmInfoPack(json);
    }

    @NonNull
    protected AlarmInfoPack loadAlarmInfoPack() {

        final String key = "key_UserDeviceAlarmInfo_user_" + AppClient.getInstance().getUserId();
        // A missing key or an empty string skips parsing, and the method returns a new empty pack.
        String jsonString = PwMkvUtil.getString(key, null);
        AlarmInfoPack alarmInfoPack = null;
        if (!TextUtils.isEmpty(jsonString)) {

            try {
                alarmInfoPack = GsonUtils.fromJson(jsonString, AlarmInfoPack.class);
            } catch (Exception e) {

                // JSON that fails to parse is removed, so the next load starts empty instead of
                // failing again.
                PwMkvUtil.remove(key);
            }
        }

        // Covers no stored value, a failed parse, or JSON that parses to null.
        if (alarmInfoPack == null) {

            alarmInfoPack = new AlarmInfoPack();
        }
        return alarmInfoPack;
    }

    /**
     * This overload builds the Notification from its parts and replaces any notification stored
     * before.
     */
    public void setStartedNotification(int dev, String msg, String time, PushExtra pushExtra) {

        mStartedNotification = new Notification(dev, msg, time, pushExtra);
    }
}
