/*
 * Keeps an in-memory cache of device state for each device id, so callers can read values back
 * without asking the device again. Each outer method looks up or lazily creates the device's
 * DeviceDataSource and delegates to it. Most entries are single nullable fields. A few are small
 * LruCache tables keyed by day, channel, task or product id. The cloud-storage credential is the
 * one value also written to MMKV as JSON, and it is checked for user, device, expiry, playback
 * range and server code before it is returned. Entries are created under a lock on the shared map
 * so that concurrent callers share one instance per device.
 */
package com.pw.sdk.android.device.source;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.AlarmZoneListPack;
import com.pw.sdk.pwsdkmodel.jni.AutoLinkageCorrectParam;
import com.pw.sdk.pwsdkmodel.jni.ClientVcmMsg;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.IpcCloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModRecordParam;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;

import app.datetime.CalendarUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备数据缓存
 *
 */
public class PwDeviceDataSource implements ItfDeviceDataSource {
    /**
     * Prefix for the log lines of the outer class; the inner DeviceDataSource writes its own
     * literal "[PwDeviceDataSource]" prefix instead.
     */
    private static final String TAG = "PwDeviceDataSource";

    /**
     * Stores the application context rather than the passed one, so the lifetime of this cache is
     * not bound to whichever component built it.
     */
    public PwDeviceDataSource(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Prefix of the MMKV key for a persisted credential; the full key is prefix + userId + "_" +
     * devId + "_" + serverCode, e.g. user 7, device 1001 and server "cn" give
     * "key_cloudStorageCredential_7_1001_cn", so each user/device/server triple has its own slot.
     */
    private static final String MKey_CloudStorageCredential = "key_cloudStorageCredential_";
    private final Context mContext;

    /**
     * One cache object per device id. Entries are added only by getOrCreateDataSource and removed
     * by clearAllCache or deleteDeviceCache; creation, removal and the bulk dirty-marking loop all
     * synchronize on this map object.
     */
    private final Map<Integer, DeviceDataSource> mDeviceDataMap = new ConcurrentHashMap<>();

    /**
     * Drops the in-memory state of every device; credentials already persisted in MMKV stay, so
     * loadCloudStorageCredential can still restore them afterwards.
     */
    @Override
    public void clearAllCache() {
        synchronized (mDeviceDataMap) {
            mDeviceDataMap.clear();
        }
    }

    /**
     * Forgets everything cached in memory for one device; its persisted credentials in MMKV are
     * left as they are.
     */
    @Override
    public void deleteDeviceCache(int devId) {
        deleteDeviceDataMap(devId);
    }

    /**
     * The containsKey check runs without the lock as a cheap pre-check; only an id that is present
     * causes the lock to be taken for the removal.
     */
    private void deleteDeviceDataMap(int devId) {
        if (mDeviceDataMap.containsKey(devId)) {
            synchronized (mDeviceDataMap) {
                mDeviceDataMap.remove(devId);
            }
        }
    }

    /**
     * The long id is narrowed to int before lookup, so an id beyond int range wraps, e.g.
     * 4294967297L becomes 1 and shares device 1's cache. Like every getter here, an unknown id
     * gets an empty cache created and the result is null.
     */
    @Override
    public ValueAddedServiceMsg getValueAddedServiceData(long deviceId, int productManagementId) {
        return getOrCreateDataSource((int) deviceId).getVasMsg(productManagementId);
    }

    /**
     * Stores the message under productManagementId in the device's 32-entry LRU table; the least
     * recently used id is evicted once the table is full.
     */
    @Override
    public void setValueAddedServiceData(long deviceId, int productManagementId, ValueAddedServiceMsg data) {
        getOrCreateDataSource((int) deviceId).setVasMsg(productManagementId, data);
    }

    /**
     * Returns a usable credential or null. It looks in the in-memory cache first and then in MMKV.
     * The candidate must then match userId and devId, must not have expired, must cover the
     * requested time and must come from serverCode. A credential that passes is stamped with
     * timeMillis and returned.
     */
    @Override
    public PwServerCredential loadCloudStorageCredential(int userId, int devId, String serverCode, long timeMillis) {
        Logger3.log(TAG + "[CloudStorageCredential] loadCloudStorageCredential userId: " + userId + " deviceId: " + devId + " server: " + serverCode);
        // Without a server code no MMKV key can be formed and the server check could not pass, so
        // the lookup stops before touching any cache.
        if (serverCode == null) {
            return null;
        }

        // The in-memory slot holds one credential per device regardless of user or server, which
        // is why the identity and server checks below are still needed for a hit from memory.
        PwServerCredential result = getOrCreateDataSource(devId).getServerCredential();

        Logger3.log(TAG + "[CloudStorageCredential] loadCloudStorageCredential data source credential: " + (result != null));
        // A credential found in MMKV is not put back into the in-memory slot, so each later load
        // for this device reads MMKV again until storeCloudStorageCredential runs.
        if (result == null) {
            String mkvKey = MKey_CloudStorageCredential + userId + "_" + devId + "_" + serverCode;
            // 尝试从MKV 中获取
            String jsonString = MmkvUtil.getString(mkvKey);

            Logger3.log(TAG + "[CloudStorageCredential] loadCloudStorageCredential mkv jsonCredential: " + !TextUtils.isEmpty(jsonString));

            // storeCloudStorageCredential writes "" to clear a slot, so an empty string here is
            // treated the same as a missing key.
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    result = new Gson().fromJson(jsonString, PwServerCredential.class);

                    Logger3.log(TAG + "[CloudStorageCredential] loadCloudStorageCredential mkv credential: " + (result != null));

                } catch (Exception e) {
                    // A stored value that fails to parse is overwritten with "", so later loads
                    // skip it instead of failing on the same JSON each time.
                    e.printStackTrace();
                    MmkvUtil.putString(mkvKey, "");
                    result = null;
                }

            }
        }
        if (result == null) {
            return result;
        }
        // Guards against a credential cached for another user, or a persisted value whose contents
        // disagree with the key it was read from.
        if (result.getDeviceId() != devId || result.getUserId() != userId) {
            return null;
        }
        // 过期
        if (System.currentTimeMillis() / 1000 > result.getCredentialLoseTime()) {
            return null;
        }
        // Integer division truncates the requested time; with a range of 1000..2000 s, 2000999 ms
        // gives 2000 and is accepted, while 2001000 ms gives 2001 and is rejected by the end
        // check. Both bounds are inclusive.
        long timeSecond = timeMillis / 1000;
        //未计算到范围
        if (timeSecond < result.getEffectiveVideoStartTime()) {
            return null;
        }
        //未计算到范围
        if (timeSecond > result.getEffectiveVideoEndTime()) {
            return null;
        }
        // 服务器不同
        if (!TextUtils.equals(serverCode, result.getRequestServerCode())) {
            return null;
        }
        // For a hit from memory this changes the cached object itself, so other holders of that
        // instance see the new credential time too.
        result.setCredentialTime(timeMillis);
        return result;
    }

    /**
     * The in-memory slot is always replaced, even when serverCode is null or the credential is
     * null (which clears it). MMKV is written only when serverCode is non-null.
     */
    @Override
    public void storeCloudStorageCredential(int userId, int devId, String serverCode, PwServerCredential pwServerCredential) {
        Logger3.log(TAG + "[CloudStorageCredential] storeCloudStorageCredential userId: " + userId + " deviceId: " + devId + " server: " + serverCode + " credential: " + (pwServerCredential != null));

        getOrCreateDataSource(devId).setServerCredential(pwServerCredential);

        if (serverCode == null) {
            return;
        }

        // A null credential yields null JSON, which falls into the branch below that blanks the
        // persisted slot.
        String jsonString;
        if (pwServerCredential != null) {
            jsonString = new Gson().toJson(pwServerCredential);
        } else {
            jsonString = null;
        }

        Logger3.log(TAG + "[CloudStorageCredential] storeCloudStorageCredential jsonCredential: " + !TextUtils.isEmpty(jsonString));

        String mkvKey = MKey_CloudStorageCredential + userId + "_" + devId + "_" + serverCode;

        // "" is the marker for "no credential", matching the isEmpty checks in
        // loadCloudStorageCredential.
        if (!TextUtils.isEmpty(jsonString)) {
            MmkvUtil.putString(mkvKey, jsonString);
        } else {
            MmkvUtil.putString(mkvKey, "");
        }

    }

    /**
     * This accessor and the plain ones after it delegate to the device's DeviceDataSource. A
     * getter for an unknown id creates an empty entry and returns that field's default: null for
     * objects, or 0 for the snooze time.
     */
    @Override
    public PwMod4GDeviceParams getDevice4gInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getDevice4gInfo();
    }

    @Override
    public void setDevice4gInfo(int deviceId, PwMod4GDeviceParams device4gInfo) {
        getOrCreateDataSource(deviceId).setDevice4gInfo(device4gInfo);
    }

    @Override
    public PwModAlarmState getAlarmState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmState();
    }

    /**
     * The track state is a boxed Integer, so null means nothing has been cached yet rather than a
     * state of 0.
     */
    @Override
    public Integer getTrackState(int deviceId) {
        return getOrCreateDataSource(deviceId).getTrackState();
    }

    @Override
    public void setTrackState(int deviceId, Integer trackState) {
        getOrCreateDataSource(deviceId).setTrackState(trackState);
    }

    @Override
    public void setAlarmState(int deviceId, PwModAlarmState alarmState) {
        getOrCreateDataSource(deviceId).setAlarmState(alarmState);
    }

    @Override
    public AlarmZoneListPack getAlarmZone(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmZone();
    }

    @Override
    public void setAlarmZone(int deviceId, AlarmZoneListPack alarmZone) {
        getOrCreateDataSource(deviceId).setAlarmZone(alarmZone);
    }

    @Override
    public AlarmLinkageState getAlarmLinkageState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmLinkageState();
    }

    @Override
    public void setAlarmLinkageState(int deviceId, AlarmLinkageState alarmLinkageState) {
        getOrCreateDataSource(deviceId).setAlarmLinkageState(alarmLinkageState);
    }

    @Override
    public void setWifiInfo(int deviceId, PwModDevWifiInfo pwModDevWifiInfo) {
        getOrCreateDataSource(deviceId).setWifiInfo(pwModDevWifiInfo);
    }

    @Override
    public PwModDevWifiInfo getWifiInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getWifiInfo();
    }

    @Override
    public void setDeviceAIDetection(int deviceId, PwModDeviceAIDetection detection) {
        getOrCreateDataSource(deviceId).setAIDetection(detection);
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetection(int deviceId) {
        return getOrCreateDataSource(deviceId).getAIDetection();
    }

    @Override
    public void setDeviceLedState(int deviceId, PwModLedState pwModLedState) {
        getOrCreateDataSource(deviceId).setDeviceLedState(pwModLedState);
    }

    @Override
    public PwModLedState getDeviceLedState(int deviceId) {
        return getOrCreateDataSource(deviceId).getDeviceLedState();
    }

    /**
     * A null Integer means no mask has been cached yet for this device.
     */
    @Override
    public Integer getPrivacyMask(int deviceId) {
        return getOrCreateDataSource(deviceId).getPrivacyMask();
    }

    @Override
    public void setPrivacyMask(int deviceId, Integer mask) {
        getOrCreateDataSource(deviceId).setPrivacyMask(mask);
    }

    @Override
    public PwModVideoFrameParam getVideoFrameParam(int deviceId) {
        return getOrCreateDataSource(deviceId).getVideoFrameParam();
    }

    @Override
    public void setVideoFrameParam(int deviceId, PwModVideoFrameParam videoFrameParam) {
        getOrCreateDataSource(deviceId).setVideoFrameParam(videoFrameParam);
    }

    @Override
    public PwModLowPowerState getPowerState(int deviceId) {
        return getOrCreateDataSource(deviceId).getPowerState();
    }

    @Override
    public void setPowerState(int deviceId, PwModLowPowerState state) {
        getOrCreateDataSource(deviceId).setPowerState(state);
    }

    /**
     * Passing a null zone removes the channel's entry, because the ConcurrentHashMap underneath
     * cannot store null values.
     */
    @Override
    public void setChannelAlarmZone(int devId, int channelId, PwModChannelDetectZone zone) {
        getOrCreateDataSource(devId).setChannelAlarmZone(channelId, zone);
    }

    @Override
    public PwModChannelDetectZone getChannelAlarmZone(int devId, int channelId) {
        return getOrCreateDataSource(devId).getChannelAlarmZone(channelId);
    }

    /**
     * A null time is ignored here without creating the device cache. Otherwise the index is stored
     * under a year-month-day string key, so every time on the same day shares one entry.
     */
    @Override
    public void setTfAlarmIndex(int devId, PwModPwTime time, PwModAlarmIndex index) {
        if (time == null) {
            return;
        }
        getOrCreateDataSource(devId).setTfAlarmIndex(time, index);
    }


    /**
     * Evicts every day's TF alarm index for the device, not just one date.
     */
    @Override
    public void removeTfIndex(int devId) {
        getOrCreateDataSource(devId).clearTfIndex();
    }

    /**
     * Returns null for a null time without creating a cache entry; otherwise the lookup uses the
     * same day-string key as setTfAlarmIndex.
     */
    @Override
    public PwModAlarmIndex getTfAlarmIndex(int devId, PwModPwTime time) {
        if (time == null) {
            return null;
        }
        return getOrCreateDataSource(devId).getTfAlarmIndex(time);
    }

    /**
     * The time is reduced to the millis of the calendar value returned by
     * CalendarUtils.millisToDayCalendar, and that value is the key. Get, set and remove use the
     * same reduction, so they address the same entry for any time that maps to it.
     */
    @Override
    public PwModAlarmIndex getCloudAlarmIndex(int devId, long time) {
        return getOrCreateDataSource(devId).getCloudAlarmIndex(time);
    }

    @Override
    public void removeCloudAlarmIndex(int devId, long time) {
        getOrCreateDataSource(devId).removeCloudAlarmIndex(time);
    }

    @Override
    public void setCloudAlarmIndex(int devId, long time, PwModAlarmIndex index) {
        getOrCreateDataSource(devId).setCloudAlarmIndex(time, index);
    }

    @Override
    public void setCloudOrder(int devId, CloudOrderInfo info) {
        getOrCreateDataSource(devId).setCloudOrder(info);
    }

    @Override
    public CloudOrderInfo getCloudOrder(int devId) {
        return getOrCreateDataSource(devId).getCloudOrder();
    }

    /**
     * Stamps the dirty time on every device cache that currently exists; devices created later
     * start with 0. The loop holds the map lock, so no entry is created or removed while it runs.
     */
    @Override
    public void setAllCloudOrderCacheExpired(long dirtyTime) {
        synchronized (mDeviceDataMap) {
            for (DeviceDataSource deviíceCache : mDeviceDataMap.values()) {
                deviíceCache.setCloudOrderDirty(dirtyTime);
            }
        }
    }

    @Override
    public void setCloudOrderDirty(int devId, long dirtyTime) {
        getOrCreateDataSource(devId).setCloudOrderDirty(dirtyTime);
    }

    /**
     * Returns 0 for a device whose order was never marked dirty, because the field is an
     * uninitialized long.
     */
    @Override
    public long getCloudOrderDirtyTime(int devId) {
        return getOrCreateDataSource(devId).getCloudOrderDirtyTime();
    }

    @Override
    public void setMultiZoomInfo(int devId, PwModMultiZoomInfo multiZoomInfo) {
        getOrCreateDataSource(devId).setMultiZoomInfo(multiZoomInfo);
    }

    @Override
    public PwModMultiZoomInfo getMultiZoomInfo(int devId) {
        return getOrCreateDataSource(devId).getMultiZoomInfo();
    }

    /**
     * The parameter order (info, id, deviceId) differs from getSharePermission(id, deviceId); id
     * is the key of the device's 30-entry LRU table.
     */
    @Override
    public void setSharePermission(PwModShareParamInfo pwModShareParamInfo, int id, int deviceId) {
        getOrCreateDataSource(deviceId).setSharePermission(pwModShareParamInfo, id);
    }

    @Override
    public PwModShareParamInfo getSharePermission(int id, int deviceId) {
        return getOrCreateDataSource(deviceId).getSharePermission(id);
    }

    /**
     * taskId becomes the channelId key of the device's 32-entry record-param table; the value is a
     * PwModRecordParam despite the parameter name.
     */
    @Override
    public void setRecordParamInfo(PwModRecordParam pwModShareParamInfo, int taskId, int deviceId) {
        getOrCreateDataSource(deviceId).setRecordParam(pwModShareParamInfo, taskId);
    }

    /**
     * The arguments here are (deviceId, taskId), while the setter takes (param, taskId, deviceId).
     */
    @Override
    public PwModRecordParam getRecordParam(int deviceId, int taskId) {
        return getOrCreateDataSource(deviceId).getRecordParam(taskId);
    }

    @Override
    public void setAutoLinkageCorrectParam(int devId, AutoLinkageCorrectParam autoLinkageCorrectParam) {
        getOrCreateDataSource(devId).setAutoLinkageCorrectParam(autoLinkageCorrectParam);
    }

    @Override
    public AutoLinkageCorrectParam getAutoLinkageCorrectParam(int devId) {
        return getOrCreateDataSource(devId).getAutoLinkageCorrectParam();
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotor(int deviceId) {
        return getOrCreateDataSource(deviceId).getVcmInfo();
    }

    @Override
    public void setVoiceCoilMotor(int deviceId, ClientVcmMsg data) {
        getOrCreateDataSource(deviceId).setVcmInfo(data);
    }

    @Override
    public PwDevOrder getAbilityOrder(int deviceId) {
        return getOrCreateDataSource(deviceId).getAbilityOrder();
    }

    @Override
    public void setAbilityOrder(int deviceId, PwDevOrder pwDevOrder) {
        getOrCreateDataSource(deviceId).setAbilityOrder(pwDevOrder);
    }

    @Override
    public void setIpcCloudOrderInfo(int deviceId, IpcCloudOrderInfo ipcCloudOrderInfo) {
        getOrCreateDataSource(deviceId).setIpcCloudOrderInfo(ipcCloudOrderInfo);
    }

    @Override
    public IpcCloudOrderInfo getIpcCloudOrderInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getIpcCloudOrderInfo();
    }

    /**
     * Returns the primitive int, so a device with no cached value reports 0.
     */
    @Override
    public int getSnoozeAlarmTime(int deviceId) {
        return getOrCreateDataSource(deviceId).getSnoozeAlarmTime();
    }

    @Override
    public void setSnoozeAlarmTime(int deviceId, int time) {
        getOrCreateDataSource(deviceId).setSnoozeAlarmTime(time);
    }

    @Override
    public AlarmTrackTypeState getAlarmTrackTypeState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmTrackTypeState();
    }

    @Override
    public void setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState alarmTrackTypeState) {
        getOrCreateDataSource(deviceId).setAlarmTrackTypeState(alarmTrackTypeState);
    }

    /**
     * Stores the alarm voice on the device cache; the value stays readable through
     * DeviceDataSource.getAlarmVoice.
     */
    @Override
    public void setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice) {
        getOrCreateDataSource(deviceId).setAlarmVoice(alarmVoice);
    }

    /**
     * Double-checked creation. The lock-free get serves the common case. The second get under the
     * lock stops two threads that race on a new id from each installing an instance, which would
     * make one thread's writes land on an object dropped from the map.
     */
    private DeviceDataSource getOrCreateDataSource(int deviceId) {
        DeviceDataSource dataSource = mDeviceDataMap.get(deviceId);
        if (dataSource == null) {
            synchronized (mDeviceDataMap) {
                dataSource = mDeviceDataMap.get(deviceId);
                if (dataSource == null) {
                    dataSource = new DeviceDataSource();
                    mDeviceDataMap.put(deviceId, dataSource);
                }
            }
        }
        return dataSource;
    }

    /**
     * Holds one device's state. Single-value fields are plain assignments with no locking. The
     * keyed tables use LruCache, which synchronizes its own operations, or a ConcurrentHashMap.
     * The private constructor means instances only come from getOrCreateDataSource.
     */
    public static class DeviceDataSource {

        /**
         * These LruCaches use the default size of one per entry, so each keeps up to 32 keys (30
         * for share permissions) and evicts the least recently used one on overflow.
         */
        private final LruCache<String, PwModAlarmIndex> mTfAlarmIndexCache = new LruCache<>(32);
        private final LruCache<Long, PwModAlarmIndex> mCloudAlarmIndexCache = new LruCache<>(32);
        private final LruCache<Integer, PwModShareParamInfo> modShareParamInfoLruCache = new LruCache<>(30);
        private final LruCache<Integer, PwModRecordParam> modRecordParamLruCache = new LruCache<>(32);
        private final LruCache<Integer, ValueAddedServiceMsg> modVasMsgLruCache = new LruCache<>(32);
        private PwModLowPowerState mPowerState = null;
        private PwServerCredential credential;
        /**
         * Keyed by channel id; a ConcurrentHashMap rejects null values, which is why
         * setChannelAlarmZone removes the entry instead of storing null.
         */
        private final ConcurrentHashMap<Integer, PwModChannelDetectZone> mChannelAlarmZoneMap = new
                ConcurrentHashMap<>();
        /**
         * alarmState and alarmVoice are package-private, unlike the other fields, so code in this
         * package can also reach them without the accessors.
         */
        PwModAlarmState alarmState = null;
        private AlarmZoneListPack mAlarmZone;
        private AlarmLinkageState mAlarmLinkageState;
        private AlarmTrackTypeState mAlarmTrackTypeState;
        PwModAlarmVoice alarmVoice = null;
        private PwModVideoFrameParam mVideoFrameParam;
        private PwModDeviceAIDetection mAIDetection;
        private PwModLedState mDeviceLedState;
        private PwModDevWifiInfo mWifiInfo;
        private CloudOrderInfo mCloudOrder;
        private Integer mPrivacyMask;
        private ClientVcmMsg mVcmMsg;
        /**
         * Stays 0 until setCloudOrderDirty is called, either for this device or through
         * setAllCloudOrderCacheExpired.
         */
        private long mCloudOrderDirtyTime;
        private int snoozeAlarmTime = 0;
        private Integer mTrackState;
        private PwDevOrder mPwDevOrder;
        private IpcCloudOrderInfo ipcCloudOrderInfo;
        private PwModMultiZoomInfo mMultiZoomInfo;
        private AutoLinkageCorrectParam mAutoLinkageCorrectParam;
        private PwMod4GDeviceParams mDevice4gInfo;

        /**
         * Evicts all day keys from the TF index table; the cloud index table is left untouched.
         */
        public void clearTfIndex() {
            mTfAlarmIndexCache.evictAll();
        }

        public PwModDeviceAIDetection getAIDetection() {
            return mAIDetection;
        }

        public void setAIDetection(PwModDeviceAIDetection aiDetection) {
            this.mAIDetection = aiDetection;
        }

        private DeviceDataSource() {
        }

        public PwDevOrder getAbilityOrder() {
            return mPwDevOrder;
        }

        public void setAbilityOrder(PwDevOrder pwDevOrder) {
            this.mPwDevOrder = pwDevOrder;
        }

        public AlarmLinkageState getAlarmLinkageState() {
            return mAlarmLinkageState;
        }

        public void setAlarmLinkageState(AlarmLinkageState alarmLinkageState) {
            this.mAlarmLinkageState = alarmLinkageState;
        }

        public PwModAlarmState getAlarmState() {
            return alarmState;
        }

        public void setAlarmState(PwModAlarmState alarmState) {
            this.alarmState = alarmState;
        }

        public AlarmTrackTypeState getAlarmTrackTypeState() {
            return mAlarmTrackTypeState;
        }

        public void setAlarmTrackTypeState(AlarmTrackTypeState alarmTrackTypeState) {
            this.mAlarmTrackTypeState = alarmTrackTypeState;
        }

        public PwModAlarmVoice getAlarmVoice() {
            return alarmVoice;
        }

        public void setAlarmVoice(PwModAlarmVoice alarmVoice) {
            this.alarmVoice = alarmVoice;
        }

        public AlarmZoneListPack getAlarmZone() {
            return mAlarmZone;
        }

        public void setAlarmZone(AlarmZoneListPack alarmZone) {
            this.mAlarmZone = alarmZone;
        }

        public AutoLinkageCorrectParam getAutoLinkageCorrectParam() {
            return mAutoLinkageCorrectParam;
        }

        public void setAutoLinkageCorrectParam(AutoLinkageCorrectParam autoLinkageCorrectParam) {
            this.mAutoLinkageCorrectParam = autoLinkageCorrectParam;
        }

        public PwModChannelDetectZone getChannelAlarmZone(int channelId) {
            return mChannelAlarmZoneMap.get(channelId);
        }

        /**
         * Removing on null keeps a cleared zone distinguishable from a stored one and avoids the
         * NullPointerException a ConcurrentHashMap put would throw.
         */
        public void setChannelAlarmZone(int channelId, PwModChannelDetectZone zone) {
            if (zone == null) {
                mChannelAlarmZoneMap.remove(channelId);
            } else {
                mChannelAlarmZoneMap.put(channelId, zone);
            }
        }

        /**
         * The time is normalized before lookup, so two times that CalendarUtils maps to the same
         * calendar value read the same cached index.
         */
        public PwModAlarmIndex getCloudAlarmIndex(long time) {
            long dayInMillis = CalendarUtils.millisToDayCalendar(time).getTimeInMillis();
            return mCloudAlarmIndexCache.get(dayInMillis);
        }

        /**
         * Uses the same normalization as the getter; a second put for the same normalized key
         * replaces the earlier index.
         */
        public void setCloudAlarmIndex(long time, PwModAlarmIndex index) {
            long dayInMillis = CalendarUtils.millisToDayCalendar(time).getTimeInMillis();
            mCloudAlarmIndexCache.put(dayInMillis, index);
        }

        public void removeCloudAlarmIndex(long time) {
            long dayInMillis = CalendarUtils.millisToDayCalendar(time).getTimeInMillis();
            mCloudAlarmIndexCache.remove(dayInMillis);
        }

        public CloudOrderInfo getCloudOrder() {
            return mCloudOrder;
        }

        public void setCloudOrder(CloudOrderInfo cloudOrder) {
            this.mCloudOrder = cloudOrder;
        }

        public long getCloudOrderDirtyTime() {
            return mCloudOrderDirtyTime;
        }

        public void setCloudOrderDirty(long dirtyTime) {
            mCloudOrderDirtyTime = dirtyTime;
        }

        public PwMod4GDeviceParams getDevice4gInfo() {
            return mDevice4gInfo;
        }

        public void setDevice4gInfo(PwMod4GDeviceParams device4gInfo) {
            mDevice4gInfo = device4gInfo;
        }

        public PwModLedState getDeviceLedState() {
            return mDeviceLedState;
        }

        public void setDeviceLedState(PwModLedState deviceLedState) {
            mDeviceLedState = deviceLedState;
        }

        public PwModMultiZoomInfo getMultiZoomInfo() {
            return mMultiZoomInfo;
        }

        public void setMultiZoomInfo(PwModMultiZoomInfo multiZoomInfo) {
            mMultiZoomInfo = multiZoomInfo;
        }

        public IpcCloudOrderInfo getIpcCloudOrderInfo() {
            return ipcCloudOrderInfo;
        }

        public void setIpcCloudOrderInfo(IpcCloudOrderInfo ipcCloudOrderInfo) {
            this.ipcCloudOrderInfo = ipcCloudOrderInfo;
        }

        public PwModLowPowerState getPowerState() {
            return mPowerState;
        }

        public void setPowerState(PwModLowPowerState state) {
            mPowerState = state;
        }

        public Integer getPrivacyMask() {
            return mPrivacyMask;
        }

        public void setPrivacyMask(Integer privacyMask) {
            mPrivacyMask = privacyMask;
        }

        /**
         * Looks up by the key the outer setRecordParamInfo passes as taskId, logs the hit or the
         * null miss, and refreshes the entry's recency in the LRU order.
         */
        public PwModRecordParam getRecordParam(int channelId) {
            PwModRecordParam result = modRecordParamLruCache.get(channelId);
            Logger3.log("[PwDeviceDataSource]getRecordParam from cache: " + channelId + "," + result);
            return result;
        }

        public void setRecordParam(PwModRecordParam pwModRecordParam, int channelId) {
            modRecordParamLruCache.put(channelId, pwModRecordParam);
            Logger3.log("[PwDeviceDataSource]setRecordParam to cache: " + channelId + "," + pwModRecordParam);
        }

        public PwServerCredential getServerCredential() {
            return credential;
        }

        public void setServerCredential(PwServerCredential serverCredential) {
            this.credential = serverCredential;
        }

        public PwModShareParamInfo getSharePermission(int id) {
            PwModShareParamInfo result = modShareParamInfoLruCache.get(id);
            Logger3.log("[PwDeviceDataSource]getSharePermission from cache: " + id + "," + result);
            return result;
        }

        /**
         * The first parameter is the share info and the second is its key, so the put stores id
         * under id1.
         */
        public void setSharePermission(PwModShareParamInfo id, int id1) {
            modShareParamInfoLruCache.put(id1, id);
            Logger3.log("[PwDeviceDataSource]setSharePermission to cache: " + id1 + "," + id);
        }

        public int getSnoozeAlarmTime() {
            return snoozeAlarmTime;
        }

        public void setSnoozeAlarmTime(int snoozeAlarmTime) {
            this.snoozeAlarmTime = snoozeAlarmTime;
        }

        /**
         * The key is a zero-padded string, four-digit year then two-digit month and day, e.g.
         * month 3 becomes "03". The fixed Locale.CHINA makes get and set format digits the same
         * way whatever the device locale is.
         */
        public PwModAlarmIndex getTfAlarmIndex(PwModPwTime time) {
            if (time == null) {
                return null;
            }
            String key = String.format(Locale.CHINA, "%04d-%02d-%02d", time.getYear(), time.getMonth(),
                    time.getDay());
            PwModAlarmIndex result = mTfAlarmIndexCache.get(key);
            Logger3.log("[PwDeviceDataSource]getTfAlarmIndex from cache: " + key + "," + result);
            return result;
        }

        /**
         * Builds exactly the same key string as getTfAlarmIndex; any change to the format here
         * must be matched there, or stored entries can no longer be found.
         */
        public void setTfAlarmIndex(PwModPwTime time, PwModAlarmIndex index) {
            if (time == null) {
                return;
            }
            String key = String.format(Locale.CHINA, "%04d-%02d-%02d", time.getYear(), time.getMonth(),
                    time.getDay());
            mTfAlarmIndexCache.put(key, index);
            Logger3.log("[PwDeviceDataSource]setTfAlarmIndex to cache: " + key + "," + index);
        }

        public Integer getTrackState() {
            return mTrackState;
        }

        public void setTrackState(Integer trackState) {
            this.mTrackState = trackState;
        }

        /**
         * Keyed by product management id and limited to 32 entries; a miss returns null and is
         * logged the same way as a hit.
         */
        public ValueAddedServiceMsg getVasMsg(int productManagementId) {
            ValueAddedServiceMsg result = modVasMsgLruCache.get(productManagementId);
            Logger3.log("[PwDeviceDataSource]getVasMsg from cache: " + productManagementId + "," + result);
            return result;
        }

        public void setVasMsg(int id, ValueAddedServiceMsg valueAddedServiceMsg) {
            modVasMsgLruCache.put(id, valueAddedServiceMsg);
            Logger3.log("[PwDeviceDataSource]setVasMsg to cache: " + id + "," + valueAddedServiceMsg);
        }

        public ClientVcmMsg getVcmInfo() {
            return mVcmMsg;
        }

        public void setVcmInfo(ClientVcmMsg vcmInfo) {
            mVcmMsg = vcmInfo;
        }

        public PwModVideoFrameParam getVideoFrameParam() {
            return mVideoFrameParam;
        }

        public void setVideoFrameParam(PwModVideoFrameParam videoFrameParam) {
            this.mVideoFrameParam = videoFrameParam;
        }

        public PwModDevWifiInfo getWifiInfo() {
            return mWifiInfo;
        }

        public void setWifiInfo(PwModDevWifiInfo wifiInfo) {
            this.mWifiInfo = wifiInfo;
        }
    }

}
