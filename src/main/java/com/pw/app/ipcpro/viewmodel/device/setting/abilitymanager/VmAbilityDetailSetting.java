/*
 * Backs an ability-detail page: it reads and writes per-device ability on/off states through the
 * SDK, builds cloud-storage signature info, and counts cloud recordings per day as JSON for a web
 * bridge. initData binds the device, ability code and ability id once, and it refuses any later
 * call. getCloudVideoInfoList fills the shared per-day alarm-index cache mAlarmIndexMap from
 * parallel background tasks. getCloudVideoDateInfoListResult only reads that cache, so its counts
 * are nonzero only for days loaded before. getCloudVideoInfoListResult keeps the first JSON it
 * builds for each device and returns it on later calls.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.util.collection.ListUtils;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.web.jsbridge.entity.PwJsAbilityState;
import app.calviza.web.jsbridge.entity.PwJsCloudStorageInfo;
import app.calviza.web.jsbridge.entity.PwJsCloudVideoDateInfo;
import app.calviza.web.jsbridge.entity.PwJsCloudVideoInfo;
import app.calviza.web.jsbridge.entity.PwJsNormalResult;
import app.calviza.web.jsbridge.entity.in.PwJsParamCloudVideoInfoPack;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.calviza.lib_common_base.base.biz.JsEntityMapper;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import app.datetime.CalendarUtils;

/**
 * 增殖设备概述-业务
 */
public class VmAbilityDetailSetting extends AndroidViewModel {
    private static final String TAG = "VmAbilityDetailSetting";
    /**
     * These four fields are written only inside initData's synchronized block and hold the values
     * from the first successful call.
     */
    private int mDeviceId;
    private int mAbilityCode;
    private PwDeviceBase mDevice;
    private String mAbilityId;

    /**
     * Guards the check-then-set on mInitFlag in initData, so two racing calls cannot both bind the
     * fields.
     */
    private final Object mObjLock = new Object();
    /**
     * Becomes true once and is never reset, so each instance can be initialised at most once.
     */
    private boolean mInitFlag = false;

    /**
     * Holds per-day alarm indexes keyed by getAlarmIndexKey. It is a concurrent map because the
     * background tasks in getCloudVideoInfoList write to it at the same time.
     */
    private final ConcurrentHashMap<String, PwModAlarmIndex> mAlarmIndexMap = new ConcurrentHashMap<>();
    /**
     * Maps deviceId to the JSON array string built by getCloudVideoInfoListResult, which serves as
     * that method's result cache.
     */
    private final ConcurrentHashMap<Integer, String> mMonthCloudIndexResultMap = new ConcurrentHashMap<>();


    public VmAbilityDetailSetting(@NonNull Application application) {
        super(application);
        Logger3.i("[VmAbilityDetailSetting]VmAbilityDetailSetting() new Instance.");
    }

    /**
     * 获取AI-人型和物品检测状态
     *
     * @param deviceId
     * @param abilityCode
     * @return
     */
    private PwJsAbilityState getAbilityStateAiDetect(int deviceId, int abilityCode) {
        // The state is the flag of the value-added service message. On a null message this returns
        // an empty PwJsAbilityState with no device id, code or state set, not null.
        ValueAddedServiceMsg vas =
                PwSdkManager.getInstance().getValueAddedServiceData(deviceId, abilityCode);
        if (vas == null) {
            Logger3.i("[VmAbilityDetailSetting]getAbilityStateAiDetect() deviceId = [" + deviceId +
                    "], abilityCode = [" + abilityCode + "] request fail. result is empty.");
            return new PwJsAbilityState();
        }

        PwJsAbilityState result = new PwJsAbilityState();
        result.setDeviceId(deviceId);
        result.setAbilityCode(abilityCode);
        result.setState(vas.getFlag());

        Logger3.i("[VmAbilityDetailSetting]getAbilityStateAiDetect() deviceId = [" + deviceId +
                "], abilityCode = [" + abilityCode + "] state=[" + result.getState() + "].");

        return result;
    }

    /**
     * 获取h265状态
     *
     * @param deviceId
     * @param abilityCode
     * @return
     */
    private PwJsAbilityState getAbilityStateH265(int deviceId, int abilityCode) {
        //视频帧参数
        PwModVideoFrameParam videoFrameParam = ResponseObject.getSuccessData(
                PwSdkManager.getInstance().getDeviceVideoFrameParam(deviceId),
                PwModVideoFrameParam.class);
        // When the frame-parameter request gives no success data, the caller gets a blank state
        // object, as in the other state getters.
        if (videoFrameParam == null) {
            Logger3.i("[VmAbilityDetailSetting]getAbilityStateH265() deviceId = [" + deviceId +
                    "] request fail. result is empty.");
            return new PwJsAbilityState();
        }

        PwJsAbilityState result = new PwJsAbilityState();
        result.setDeviceId(deviceId);
        result.setAbilityCode(abilityCode);
        // A nal value of exactly 1 maps to state 1, and every other value maps to 0. For example
        // nal 2 reports 0.
        result.setState(videoFrameParam.getNal() == 1 ? 1 : 0);

        Logger3.i("[VmAbilityDetailSetting]getAbilityStateH265() deviceId = [" + deviceId +
                "], abilityCode = [" + abilityCode + "] state=[" + result.getState() + "].");

        return result;
    }

    /**
     * 获取人体检测追踪状态
     *
     * @param deviceId
     * @param abilityCode
     * @return
     */
    private PwJsAbilityState getAbilityStateHumanDetectTrack(int deviceId, int abilityCode) {
        // The state is copied straight from the device's AI-human enable value, with no mapping.
        PwModDeviceAIDetection deviceAIDetection =
                PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
        if (deviceAIDetection == null) {
            Logger3.i("[VmAbilityDetailSetting]getAbilityStateHumanDetectTrack() deviceId = [" +
                    deviceId + "] request fail. result is empty.");
            return new PwJsAbilityState();
        }

        PwJsAbilityState result = new PwJsAbilityState();
        result.setDeviceId(deviceId);
        result.setAbilityCode(abilityCode);
        result.setState(deviceAIDetection.getEnableAIHuman());

        Logger3.i("[VmAbilityDetailSetting]getAbilityStateHumanDetectTrack() deviceId = [" +
                deviceId + "], abilityCode = [" + abilityCode + "] state=[" + result.getState() + "].");

        return result;
    }

    /**
     * 获取AlarmIndex的key
     *
     * @param deviceId
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @return
     */
    private String getAlarmIndexKey(int deviceId, int year, int monthOfYear, int dayOfMonth) {
        // Builds the key as the device id, an underscore, and the date with the year padded to
        // four digits and the month and day to two. Month 3 becomes "03", so keys from the two
        // callers match only if both pass a 1-based month.
        return String.format(Locale.getDefault(),
                "%d_%04d-%02d-%02d", deviceId, year, monthOfYear, dayOfMonth);
    }

    /**
     * 从缓存获取AlarmIndex，如果缓存不存在，则从服务端获取，如果服务端获取得到，则缓存到内存。
     *
     * @param deviceId
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @param index
     * @return
     */
    private PwModAlarmIndex getAlarmIndexWithCache(int deviceId, int year, int monthOfYear,
                                                   int dayOfMonth, long index) {
        // Looks in three tiers: this instance's map first, then the SDK cache, then the server.
        // The key uses only the device and the date, while index (the caller's day-start time in
        // ms) is passed only to the SDK.
        String key = getAlarmIndexKey(deviceId, year, monthOfYear, dayOfMonth);
        PwModAlarmIndex result = mAlarmIndexMap.get(key);
        if (result != null) {
            return result;
        }

        result = PwSdkManager.getInstance().getIpcCloudAlarmIndexFromCache(deviceId, index);
        if (result == null) {
            result = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(deviceId, index);
        }

        // A null result is not stored, so a day that failed to load is asked for again on the next
        // call.
        if (result != null) {
            mAlarmIndexMap.put(key, result);
        }

        return result;
    }

    /**
     * 设置AI-人型和物品检测状态
     *
     * @param deviceId
     * @param abilityCode
     * @param state
     * @return
     */
    private PwJsNormalResult setAbilityStateAiDetect(int deviceId, int abilityCode, int state) {
        // Does a read-modify-write: it fetches the current service message, changes only its flag,
        // and writes the whole message back, so its other fields keep their current values.
        PwJsNormalResult result = new PwJsNormalResult();
        ValueAddedServiceMsg vas =
                PwSdkManager.getInstance().getValueAddedServiceData(deviceId, abilityCode);
        if (vas == null) {
            Logger3.i("[VmAbilityDetailSetting]setAbilityStateAiDetect() deviceId = [" + deviceId +
                    "], abilityCode = [" + abilityCode + "], state = [" + state + "] get current fail.");

            // 获取当前状态失败
            result.setSuccess(-2);
            return result;
        }

        vas.setFlag(state);

        boolean bSuc = PwSdkManager.getInstance().setValueAddedService(deviceId, vas);

        if (bSuc) {
            result.setSuccess(1);
        } else {
            result.setSuccess(-1);
        }

        Logger3.i("[VmAbilityDetailSetting]setAbilityStateAiDetect() deviceId = [" + deviceId +
                "], abilityCode = [" + abilityCode + "], state = [" + state + "], result = [" +
                bSuc + "].");

        return result;
    }

    public int getAbilityCode() {
        return mAbilityCode;
    }

    public String getAbilityId() {
        return mAbilityId;
    }

    public PwJsAbilityState getAbilityState(int deviceId, int abilityCode) {
        // A deviceId of 0 or an ability code of 0 or less gives null. Negative device ids are not
        // rejected here.
        if (deviceId == 0 || abilityCode <= 0) {
            Logger3.i("[VmAbilityDetailSetting]getAbilityState() deviceId = [" + deviceId +
                    "], abilityCode = [" + abilityCode + "] invalid.");
            return null;
        }

        // Codes 4–7 read the service flag, 10 reads AI human detection, and 14 reads the H265
        // setting. The listed always-on codes report 1 without asking the device. Any other code,
        // such as 12 or 15, falls through to null.
        switch (abilityCode) {
            // AI检测类能力
            case 4:
            case 5:
            case 6:
            case 7:
                return getAbilityStateAiDetect(deviceId, abilityCode);
            case 10:
                return getAbilityStateHumanDetectTrack(deviceId, abilityCode);
            case 14:
                return getAbilityStateH265(deviceId, abilityCode);
            // 这些能力始终视为开启
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 16:
            case 17:
            {
                PwJsAbilityState result = new PwJsAbilityState();
                result.setDeviceId(deviceId);
                result.setAbilityCode(abilityCode);
                result.setState(1);
                return result;
            }
        }

        return null;
    }

    /**
     * 获取云存特征串
     *
     * @param deviceId
     * @return
     */
    public PwJsCloudStorageInfo getCloudStorageInfo(int deviceId) {
        // The owner user id is looked up only for shared devices and is otherwise sent as 0. The
        // signature request uses the current wall-clock time.
        PwDeviceBase dev = DeviceManager.getDataSource().getDevice(deviceId);
        int masterId = 0;
        if (dev.isShared()) {
            masterId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        return JsEntityMapper.toCloudStorageInfo(PwSdkManager.getInstance().getCloudStorageServerSign(
                deviceId, System.currentTimeMillis(), dev.isShared(), masterId));
    }

    /**
     * 云录像列表日期接口。 把月云录像的接口获取条数的动作，放至此接口处理
     * @param cloudVideoInfoPack
     * @return
     */
    public String getCloudVideoDateInfoListResult(PwJsParamCloudVideoInfoPack cloudVideoInfoPack) {
        // Fills the num field of each date entry in the caller's pack in place, then serializes
        // the whole pack. It never fetches indexes, so it depends on an earlier
        // getCloudVideoInfoList for the same days.
        if (cloudVideoInfoPack == null) {
            return null;
        }

        long begTime = SystemClock.elapsedRealtime();
        Logger3.d("[VmAbilityDetailSetting]getCloudVideoDateInfoListResult() begin.");

        int devId = cloudVideoInfoPack.getDeviceId();

        ArrayList<PwJsCloudVideoDateInfo> videoDateInfos = cloudVideoInfoPack.getDateList();
        // With no date entries, the pack is echoed back as JSON unchanged.
        if (ListUtils.isNullOrEmpty(videoDateInfos)) {
            String json = GsonUtils.toJson(cloudVideoInfoPack);
            long endTime = SystemClock.elapsedRealtime();
            Logger3.i("[VmAbilityDetailSetting]getCloudVideoDateInfoListResult() return=[" + json +
                    "], speed=[" + (endTime - begTime) + "ms]");
            return json;
        }

        for (PwJsCloudVideoDateInfo videoDateInfo : videoDateInfos) {
            String startTimeStr = videoDateInfo.getStartTime();
            String endTimeStr = videoDateInfo.getEndTime();
            Calendar startCalendar = null;
            Calendar endCalendar = null;
            try {
                startCalendar = CalendarUtils.parseCalendar(startTimeStr);
            } catch (ParseException e) {
                Logger3.e("[VmAbilityDetailSetting]getCloudVideoDateInfoListResult() startTime = [" +
                        startTimeStr + "] parse fail.", e);
            }

            try {
                endCalendar = CalendarUtils.parseCalendar(endTimeStr);
            } catch (ParseException e) {
                Logger3.e("[VmAbilityDetailSetting]getCloudVideoDateInfoListResult() endTime = [" +
                        endTimeStr + "] parse fail.", e);
            }

            // An entry whose start time can't be parsed keeps its num as it came in. An unparsable
            // end time does not skip the entry and is treated like a missing end.
            if (startCalendar == null) {
                //异常数据，跳过。
                continue;
            }

            // One is added because Calendar.MONTH is zero-based. The key must match the 1-based
            // month used when getCloudVideoInfoList stored the index.
            String key = getAlarmIndexKey(devId, startCalendar.get(Calendar.YEAR),
                    startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH));
            PwModAlarmIndex alarmIndex = mAlarmIndexMap.get(key);
            if (alarmIndex == null) {
                Logger3.i("[VmAbilityDetailSetting]getCloudVideoDateInfoListResult() key = [" +
                        startTimeStr + "] index is null.");

                // 如果加载不到指定的日期云存，则返回0
                videoDateInfo.setNum(String.valueOf(0));
                continue;
            }

            // Start and end are converted into positions in the day's alarm index. 8639 is used as
            // the end position when no end time was given, which counts to the end of the day.
            int startIndex = DataAdapterAlarmIndex.formatCalendarMilliToIndex(startCalendar);
            //如果结束日期位null，则表示获取一整天的云存
            int endIndex;
            if (endCalendar == null) {
                endIndex = 8639;
            } else {
                endIndex = DataAdapterAlarmIndex.formatCalendarMilliToIndex(endCalendar);
            }

            Logger3.v("[VmAbilityDetailSetting]getCloudVideoDateInfoListResult() key = [" +
                    startTimeStr + "] index start=[" + startIndex + "], end=[" + endIndex + "].");

            // Counts recordings between the two positions. num is sent as a string, as the JS
            // entity expects.
            int iCloudVideoCount = AlarmExtendIndexUtil.getCloudVideoCount(alarmIndex,
                    startIndex, endIndex);
            videoDateInfo.setNum(String.valueOf(iCloudVideoCount));
        }

        String json = GsonUtils.toJson(cloudVideoInfoPack);
        long endTime = SystemClock.elapsedRealtime();
        Logger3.i("[VmAbilityDetailSetting]getCloudVideoDateInfoListResult() return=[" + json +
                "], speed=[" + (endTime - begTime) + "ms]");
        return json;
    }

    /**
     * 获取设备云录像信息列表，包含日期和云录像数量。获取范围为当前时间到云录像范围的时间。
     *
     * @param deviceId
     * @return
     */
    public List<PwJsCloudVideoInfo> getCloudVideoInfoList(int deviceId) {
        // The cloud order is read from the SDK cache first and fetched only on a miss. With no
        // order, an empty list is returned.
        List<PwJsCloudVideoInfo> result = new ArrayList<>();
        CloudOrderInfo info = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        if (info == null) {
            info = PwSdkManager.getInstance().getCloudOrder(deviceId);
        }
        if (info == null) {
            Logger3.i("[VmAbilityDetailSetting]getCloudVideoInfoList() dev = [" + deviceId + "] cloud order is null.");
            return result;
        }
        long bef = SystemClock.elapsedRealtime();
        // Covers today plus loopDay earlier days. loopDay 7 gives 8 days, 8 background tasks and a
        // latch of 8.
        int loopDay = info.getOrderLoopDay();

        Calendar calendar = Calendar.getInstance();
        // The time is truncated to the start of the day, so each timeInMs below is a day-start
        // timestamp. That value is both the SDK index argument and the date sent to the page.
        CalendarUtils.truncateToDay(calendar);

        final CountDownLatch countDownLatch = new CountDownLatch(loopDay + 1);

        final ConcurrentHashMap<Integer, PwJsCloudVideoInfo> map = new ConcurrentHashMap<>();
        for (int i = 0; i <= loopDay; i++) {
            // Iteration 0 is today, and each later iteration steps back one more day, so the loop
            // index grows with age.
            if (i > 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }

            int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH) + 1;
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            final long timeInMs = calendar.getTimeInMillis();
            // Per-iteration final copies are needed because the anonymous Runnable can capture
            // only effectively final locals, and calendar keeps changing.
            final int deviceId1 = deviceId;

            final int loopIndex = i;

            ThreadExecUtil.executeBackground("AlarmIndex-" + i, new Runnable() {
                @Override
                public void run() {
                    // Each task loads one day through the three-tier cache, which also fills
                    // mAlarmIndexMap for getCloudVideoDateInfoListResult. It stores a result only
                    // for days with at least one recording.
                    PwModAlarmIndex alarmIndex = getAlarmIndexWithCache(deviceId1, year, month, day,
                            timeInMs);
                    int cloudVideoCount = AlarmExtendIndexUtil.getCloudVideoCount(alarmIndex);
                    if (cloudVideoCount > 0) {
                        PwJsCloudVideoInfo videoInfo = new PwJsCloudVideoInfo();
                        videoInfo.setDate(String.valueOf(timeInMs));
                        videoInfo.setNum(String.valueOf(cloudVideoCount));
                        map.put(loopIndex, videoInfo);
                    }
                    Logger3.d("[VmAbilityDetailSetting]getCloudVideoInfoList dayIdx=[" + loopIndex + "], end.");
                    // Each task counts the latch down once when it reaches the end of run, and
                    // await below waits for that.
                    countDownLatch.countDown();
                }
            });
        }

        try {
            // Blocks the calling thread until every day's task has run. On interruption it goes on
            // with whatever days have finished.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Logger3.i("[VmAbilityDetailSetting]getCloudVideoInfoList() dev = [" + deviceId + "] await interrupted.");
        }
        // Tasks finish in any order, so reading the map by loop index restores newest-first order.
        // Days without recordings have no entry and are left out.
        for (int i = 0; i <= loopDay; i++) {
            PwJsCloudVideoInfo videoInfo = map.get(i);
            if (videoInfo != null) {
                result.add(videoInfo);
            }
        }

        long aft = SystemClock.elapsedRealtime();
        Logger3.i("[VmAbilityDetailSetting]getCloudVideoInfoList() dev = [" + deviceId + "], loopDay = ["
                + loopDay + "], spend time[" + (aft - bef) + "ms].");
        return result;
    }

    /**
     * 获取月云录像信息列表
     *
     * @param deviceId
     * @return
     */
    public String getCloudVideoInfoListResult(int deviceId) {
        // An empty or null cached value counts as a miss. An empty list serializes to "[]", which
        // is not empty, so a device with no order or recordings keeps returning "[]" for this
        // instance.
        String result = mMonthCloudIndexResultMap.get(deviceId);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        List<PwJsCloudVideoInfo> list = getCloudVideoInfoList(deviceId);
        Gson gson = new Gson();
        result = gson.toJson(list);

        Logger3.i("[VmAbilityDetailSetting]getCloudVideoInfoListResult() deviceId = [" + deviceId +
                "], result = [" + result + "].");

        mMonthCloudIndexResultMap.put(deviceId, result);

        return result;
    }

    @Nullable
    public PwDeviceBase getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * 初始化数据(只进行1次，不允许重复刷新，采用类似单例方案)
     *
     * @param deviceId
     * @param vasCode
     * @return
     */
    public boolean initData(int deviceId, int vasCode) {
        // The code is checked and the ability id resolved from the cached ability list before
        // taking the lock. Because of this, a call that fails here never sets mInitFlag.
        if (vasCode <= 0) {
            Logger3.i("[VmAbilityDetailSetting]initData() dev = [" + deviceId + "], vasCode = [" +
                    vasCode + "] vasCode invalid.");
            return false;
        }

        String abilityId = AbilityTrialHelper.findAbilityId2(
                PwSdkManager.getInstance().getAbilityListFromCache(), vasCode);
        if (abilityId == null) {
            Logger3.i("[VmAbilityDetailSetting]initData() dev = [" + deviceId + "], vasCode = [" +
                    vasCode + "] abilityId is null.");
            return false;
        }

        // The device comes from DataRepoDevice and may be null, which is why getDevice is marked
        // @Nullable.
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);

        synchronized (mObjLock) {
            // Any second call is rejected, even one with a different device or code, and returns
            // false without changing the bound fields.
            if (mInitFlag) {
                Logger3.i("[VmAbilityDetailSetting]initData() dev = [" + deviceId + "], vasCode = [" +
                        vasCode + "] can not init multiple.");
                return false;
            }

            mDevice = device;
            mDeviceId = deviceId;
            mAbilityCode = vasCode;
            mAbilityId = abilityId;
            mInitFlag = true;
        }

        Logger3.i("[VmAbilityDetailSetting]initData() dev = [" + deviceId + "], vasCode = [" +
                vasCode + "], abilityId=[" + abilityId + "].");

        return true;
    }

    public boolean isInit() {
        return mInitFlag;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Logger3.i("[VmAbilityDetailSetting]onCleared() called");
    }

    @NonNull
    public PwJsNormalResult setAbilityState(int deviceId, int abilityCode, int state) {
        // Result codes: -3 for an invalid device or code, -4 for an unsupported code, otherwise
        // the codes from setAbilityStateAiDetect.
        PwJsNormalResult result = new PwJsNormalResult();

        if (deviceId == 0 || abilityCode <= 0) {
            Logger3.i("[VmAbilityDetailSetting]setAbilityState() deviceId = [" + deviceId +
                    "], abilityCode = [" + abilityCode + "] invalid.");

            // 参数无效
            result.setSuccess(-3);
            return result;
        }

        // Only codes 4–7 can be written. Codes that getAbilityState can read, such as 10 or 14,
        // get -4 here through the default branch.
        switch (abilityCode) {
            case 4:
            case 5:
            case 6:
            case 7:
                return setAbilityStateAiDetect(deviceId, abilityCode, state);
            case 2:
            case 3:
            default:
                // 不支持设置
                result.setSuccess(-4);
                return result;
        }
    }
}
