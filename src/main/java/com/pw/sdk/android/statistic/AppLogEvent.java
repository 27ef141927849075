/*
 * Builds one analytics record (LogEventES) for a named app event and uploads it as JSON to a
 * big-data server through Retrofit. The expected order is: construct, call setup(deviceId) once,
 * add sub-events, video and phone network data, then call complete(), which uploads the record and
 * clears mInit. After complete(), the setters do nothing until setup runs again. setup fills
 * device info and network info from SDK caches. If a cache lacks data, a background task later
 * fills in the same NetworkInfo object that the record holds. Those late values reach the upload
 * only if they are written before the record is serialized.
 */
package com.pw.sdk.android.statistic;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import net.renladex.RetrofitManager;

import androidx.annotation.NonNull;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.net.BigDataServiceApi;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.util.commonutil.AppLogEventUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.pw.sdk.pwsdkmodel.model.ddb.BusinessBrand;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.DeviceInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.EventInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.NetworkInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneNetworkInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.VideoInfo;
import com.pw.sdk.pwsdkmodel.param.player.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App的事件大数据记录体
 */
public class AppLogEvent {

    private static final String TAG = "AppLogEvent";

    /**
     * The record being built. The constructor creates an empty one so the field is never null, and
     * setup replaces it with one from AppLogEventUtil.createLogEvent.
     */
    private LogEventES mLogEventES;

    /**
     * True between setup and complete. It is volatile so the unlocked check in setup and the
     * guards in the other methods see writes made on other threads.
     */
    private volatile boolean mInit;
    private String mEventName;
    /**
     * Created lazily on the first sub-event and attached to EventInfo by reference. Later adds
     * therefore show up in the record without being set again.
     */
    private List<SubEvents> mSubEventList;

    /**
     * The id passed to setup. addSubEvent(int, …) and setVideoInfo ignore input for any other id.
     * It is 0 after setup() with no argument.
     */
    private int mDeviceId;
    private PwDeviceBase mDevice;

    /**
     * 构造函数
     * @param eventNames 主事件名
     */
    public AppLogEvent(@NonNull String eventNames) {
        // A null name fails here with NullPointerException, not later when the record is created
        // or logged.
        Objects.requireNonNull(eventNames);
        mEventName = eventNames;
        mLogEventES = new LogEventES();
    }

    /**
     * 添加子事件，必须在setup之后调用有效
     * @param subEvents 子事件
     */
    public void addSubEvent(SubEvents subEvents) {
        // Passes mDeviceId, so the id check in the two-argument overload always passes. Before
        // setup, mInit is false and the sub-event is dropped.
        addSubEvent(mDeviceId, subEvents);
    }

    /**
     * app事件初始化
     */
    public void setup() {
        // With id 0, device info is attached only if the device source returns a device for id 0;
        // otherwise no DeviceInfo is set.
        setup(0);
    }

    /**
     * Expects eventES to already carry an EventInfo; a null one throws NullPointerException at
     * setDeviceInfo. It replaces any existing DeviceInfo, taking firmware from the SDK cache and
     * the business codes from MKV by mac. Then it fills network info.
     */
    public void setupDeviceInfo(@NonNull LogEventES eventES, @NonNull PwDeviceBase device) {
        int deviceId = device.getDeviceId();
        String mac = device.getMac();
        String firmtareFullVersion =
                PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
        String businessCode = PwMkvSdkHelper.getBusinessTypeCode(mac);
        String seriesCode = PwMkvSdkHelper.getBusinessBrandSeries(mac);
        String model = device.getDeviceParam();

        EventInfo eventInfo = eventES.getEventInfo();
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId((long)deviceId);
        deviceInfo.setDeviceModel(model);
        deviceInfo.setUuid(mac);
        deviceInfo.setFirmwareVersion(firmtareFullVersion);
        deviceInfo.setBussinessModel(businessCode);
        deviceInfo.setBrandSeries(seriesCode);
        // Prefers the brand name from DdbManager. When no brand is registered for the business
        // code, it falls back to the name stored in MKV for this mac and code.
        BusinessBrand businessBrand = DdbManager.getIns().getBusinessBrand(businessCode);
        if (businessBrand == null) {
            // 从MKV中查询品牌名填写
            String brandName = PwMkvSdkHelper.getBusinessBrandName(mac, businessCode);
            deviceInfo.setBrandName(brandName);
        } else {
            deviceInfo.setBrandName(businessBrand.getName());
        }
        eventInfo.setDeviceInfo(deviceInfo);

        setEventNetworkInfo(eventInfo, device);
    }

    /**
     * needUpdate stays true unless the cache supplies the last piece of data. For a 4G device that
     * is the 4G params; for other devices it is both the net config and the wifi info. Example: a
     * net config is cached but wifi info is missing. The mode is set now, and the async task runs
     * anyway and writes the mode again.
     */
    private void setEventNetworkInfo(@NonNull EventInfo eventInfo, @NonNull PwDeviceBase device) {
        int deviceId = device.getDeviceId();
        String deviceMac = device.getMac();
        boolean needUpdate = true;
        NetworkInfo networkInfo = new NetworkInfo();
        // Computed for both branches. For 4G devices, fill4gDeviceNetworkInfo computes it again.
        String netType = getDeviceNetType(deviceId);
        networkInfo.setNetType(netType);
        if (device.isSupport4g()) {
            PwMod4GDeviceParams info4g =
                    PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
            if (info4g != null) {
                needUpdate = false;
                fill4gDeviceNetworkInfo(device, networkInfo, info4g);
            }
        } else {
            PwModNetCfg netCfg =
                    PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(deviceId);
            if (netCfg != null) {
                int isWifiOrWired = netCfg.getNetType();
                networkInfo.setIsWifiOrWired(isWifiOrWired);
                // A net type of 0 maps to "Wired"; any other value maps to "WiFi". For example, 1
                // gives "WiFi".
                String networkMode = isWifiOrWired == 0 ? "Wired" : "WiFi";
                networkInfo.setNetworkMode(networkMode);

                PwModDevWifiInfo wifiInfo =
                        PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
                if (wifiInfo != null) {
                    needUpdate = false;
                    networkInfo.setWifiStrength(String.valueOf(wifiInfo.getWifiIntensity()));
                }
            }
        }
        // The object is attached before any async update, so fields the background task writes
        // later land in this same record.
        eventInfo.setNetworkInfo(networkInfo);

        if (needUpdate) {
            updateEventNetworkInfoAsync(networkInfo, device);
        }
    }

    private void fill4gDeviceNetworkInfo(PwDeviceBase device, NetworkInfo networkInfo,
            PwMod4GDeviceParams dev4gInfo) {
        // If any argument is null, the method returns without touching networkInfo.
        if (device == null || networkInfo == null || dev4gInfo == null) {
            return;
        }
        int deviceId = device.getDeviceId();
        String netType = getDeviceNetType(deviceId);
        networkInfo.setNetType(netType);
        // A 4G device records isWifiOrWired as 0, the same value a wired device gets. Only the
        // networkMode "4g" tells the two apart.
        networkInfo.setIsWifiOrWired(0);
        networkInfo.setNetworkMode("4g");
        // The operator field takes the 4G params' getNetType value, not the device net type set
        // above.
        networkInfo.setNetworkOperator(dev4gInfo.getNetType());
        int rssi = dev4gInfo.getRSSI();
        networkInfo.setCellularRssi(String.valueOf(rssi));
        networkInfo.setIccid(dev4gInfo.getIccid());
        networkInfo.setCgsn(dev4gInfo.getCgsn());
        networkInfo.setImsi(dev4gInfo.getImsi());
        networkInfo.setImei(dev4gInfo.getImei());
    }

    /**
     * Reads the device's net-type IP string, maps it through AppClient.matchConfNetType to an int
     * and returns it as a decimal string.
     */
    @NonNull
    private static String getDeviceNetType(int deviceId) {
        String netTypeIp = DeviceManager.getDataSource().getNetTypeIp(deviceId);
        int deviceConfNetType = AppClient.getInstance().matchConfNetType(netTypeIp);
        return String.valueOf(deviceConfNetType);
    }

    /**
     * app事件初始化
     * @param deviceId 设备ID，使用此参数附加设备信息到这个事件中
     */
    public void setup(int deviceId) {
        // Unlocked fast path. The synchronized recheck below makes sure only one of several
        // concurrent callers gets past it and builds the record.
        if (mInit) {
            // 阻止重复初始化同一个事件
            return;
        }
        // The time is taken before the lock, so the event time reflects when setup was called.
        Date date = new Date();
        synchronized (this) {
            if (mInit) {
                return;
            }
            mInit = true;
        }
        // 创建log制式
        mLogEventES = AppLogEventUtil.createLogEvent(mEventName, date.getTime());
        // Drops the list from an earlier setup/complete cycle, so the first addSubEvent attaches a
        // fresh list to the new record.
        mSubEventList = null;
        // 获取设备的基础数据库信息
        PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
        this.mDeviceId = deviceId;
        this.mDevice = device;
        // 有设备信息时填充完整设备数据，否则只记录设备ID
        if (device != null) {
            setupDeviceInfo(mLogEventES, device);
        } else if (deviceId != 0) {
            EventInfo eventInfo = mLogEventES.getEventInfo();
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceId((long)deviceId);
            eventInfo.setDeviceInfo(deviceInfo);
        }
        Logger3.info("[AppLogEvent]setup() end, event=[" + mEventName + "], deviceId=[" + deviceId + "]");
    }

    /**
     * 添加子事件，并记录事件
     * @param deviceId 合法的设备ID
     * @param subEvent 子事件
     */
    public void addSubEvent(int deviceId, SubEvents subEvent) {
        // The checks run in order: not initialized, a different device id, then a null sub-event.
        // Each one drops the call silently.
        if (!mInit) {
            return;
        }
        if (deviceId != mDeviceId) {
            return;
        }
        if (subEvent == null) {
            return;
        }
        // 首次记录子事件将此List添加到数据点
        if (mSubEventList == null) {
            mSubEventList = new ArrayList<>();
            EventInfo eventInfo = mLogEventES.getEventInfo();
            if (eventInfo != null) {
                eventInfo.setSubEvents(mSubEventList);
            }
        }
        mSubEventList.add(subEvent);
        Logger3.info("[AppLogEvent]addSubEvent() subEvents = [" + subEvent + "], event=[" + mEventName + "], deviceId=[" + deviceId + "].");
    }

    /**
     * app事件；完成
     */
    public void complete() {
        if (!mInit) {
            Logger3.info("[AppLogEvent]complete() cancel, mInit is false. event=["
                    + mEventName + "].");
            return;
        }
        // Cleared before the upload, so a second complete() logs and returns; each setup gives at
        // most one upload.
        mInit = false;

        if (mLogEventES == null) {
            Logger3.info("[AppLogEvent]complete() fail, mLogEventES is null. event=["
                    + mEventName + "].");
            return;
        }
        upload(mLogEventES);

        Logger3.info("[AppLogEvent]complete() end, event=[" + mEventName + "].");
    }

    private void updateEventNetworkInfoAsync(@NonNull final NetworkInfo networkInfo,
            @NonNull final PwDeviceBase device) {
        // Runs on a background task. For each piece of data, it tries the cache first, then
        // fetches from the device, then reads the cache again. If a piece is still missing, it
        // logs and stops, leaving the fields filled so far.
        ThreadExecUtil.executeBackground("EventNetworkInfo", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[AppLogEvent]updateEventNetworkInfoAsync begin.");
                int deviceId = device.getDeviceId();
                if (device.isSupport4g()) {
                    PwMod4GDeviceParams dev4gInfo =
                            PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
                    if (dev4gInfo == null) {
                        // 缓存中获取不到时重新获取
                        PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                        dev4gInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
                    }
                    if (dev4gInfo == null) {
                        Logger3.info("[AppLogEvent]updateEventNetworkInfoAsync end, " +
                                "dev4gInfo is null, networkInfo=[" + networkInfo +
                                "], deviceId=[" + deviceId + "].");
                        return;
                    }
                    fill4gDeviceNetworkInfo(device, networkInfo, dev4gInfo);
                    Logger3.info("[AppLogEvent]updateEventNetworkInfoAsync end, " +
                            "networkInfo=[" + networkInfo + "], deviceId=[" + deviceId + "].");
                    return;
                }

                // The net type is refreshed for non-4G devices. For 4G devices it is set inside
                // fill4gDeviceNetworkInfo.
                String netType = getDeviceNetType(deviceId);
                networkInfo.setNetType(netType);

                PwModNetCfg netCfg =
                        PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(deviceId);
                if (netCfg == null) {
                    // 缓存中获取不到时重新获取
                    PwSdkManager.getInstance().getDeviceNetConfigData(device);
                    netCfg = PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(deviceId);
                }
                if (netCfg == null) {
                    Logger3.info("[AppLogEvent]updateEventNetworkInfoAsync end, " +
                            "netCfg is null, networkInfo=[" + networkInfo +
                            "], deviceId=[" + deviceId + "].");
                    return;
                }

                // Same mapping as in setEventNetworkInfo: 0 gives "Wired", anything else gives
                // "WiFi".
                int isWifiOrWired = netCfg.getNetType();
                networkInfo.setIsWifiOrWired(isWifiOrWired);
                String networkMode = isWifiOrWired == 0 ? "Wired" : "WiFi";
                networkInfo.setNetworkMode(networkMode);

                PwModDevWifiInfo wifiInfo =
                        PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
                if (wifiInfo == null) {
                    // 缓存中获取不到时重新获取
                    wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(deviceId);
                }
                if (wifiInfo == null) {
                    Logger3.info("[AppLogEvent]updateEventNetworkInfoAsync end, " +
                            "wifiInfo is null, networkInfo=[" + networkInfo +
                            "], deviceId=[" + deviceId + "].");
                    return;
                }
                int intensity = wifiInfo.getWifiIntensity();
                networkInfo.setWifiStrength(String.valueOf(intensity));

                Logger3.info("[AppLogEvent]updateEventNetworkInfoAsync end, " +
                        "networkInfo=[" + networkInfo +
                        "], deviceId=[" + deviceId + "].");
            }
        });
    }

    /**
     * 设置手机信息
     * @param phoneNetWorkInfo 手机网络信息
     */
    public void setPhoneNetWorkInfo(PhoneNetworkInfo phoneNetWorkInfo) {
        // Each call while initialized replaces the phone network info. A null argument leaves the
        // existing value in place.
        if (!mInit) {
            return;
        }
        if (phoneNetWorkInfo == null) {
            return;
        }
        if (mLogEventES == null) {
            return;
        }
        EventInfo eventInfo = mLogEventES.getEventInfo();
        if (eventInfo != null) {
            eventInfo.setPhoneNetworkInfo(phoneNetWorkInfo);
        }
    }

    /**
     * 设置视频详情
     * @param deviceId 设备ID
     * @param playerVideoInfo 视频详情
     */
    public void setVideoInfo(int deviceId, PlayerVideoInfo playerVideoInfo) {
        // Only the first successful video info for the setup device is kept. The non-null check on
        // getVideoInfo ignores every later call.
        if (!mInit) {
            return;
        }
        if (deviceId != mDeviceId) {
            return;
        }
        if (playerVideoInfo == null || !playerVideoInfo.isSuccess()) {
            return;
        }
        if (mLogEventES == null) {
            return;
        }
        EventInfo eventInfo = mLogEventES.getEventInfo();
        if (eventInfo == null) {
            return;
        }
        if (eventInfo.getVideoInfo() != null) {
            return;
        }

        VideoInfo videoInfo = new VideoInfo();
        // Decode type 200 gives "FFMpeg" and any other value gives "MediaCodec". Encode type 2
        // gives "H265" and any other value gives "H264". For example, decode 100 and encode 2 give
        // "MediaCodec" and "H265".
        String decodeType = playerVideoInfo.getDecodeType() == 200
                ? "FFMpeg" : "MediaCodec";
        String videoFormat = playerVideoInfo.getEncodeType() == 2 ? "H265" : "H264";
        videoInfo.setDecodeType(decodeType);
        videoInfo.setVideoFormat(videoFormat);

        eventInfo.setVideoInfo(videoInfo);
        Logger3.info("[AppLogEvent]setVideoInfo() videoInfo=[" + videoInfo
                + "], playerVideoInfo=[" + playerVideoInfo
                + "], event=[" + mEventName + "].");
    }

    @NonNull
    @Override
    public String toString() {
        // The hex hashCode tells apart instances that have the same event name in the logs.
        return "AppLogEvent{"
                + "event='" + mEventName + '\''
                + ", hash=0x'" + Integer.toHexString(this.hashCode()) + '\''
                + '}';
    }

    /**
     * Takes any record, not only mLogEventES. It does nothing for null or in local mode. The call
     * is enqueued asynchronously, and both callbacks only log, so a failed upload is not retried
     * here.
     */
    public void upload(LogEventES logEventES) {
        if (logEventES == null) {
            Logger3.info("[AppLogEvent]upload() fail, logEventES = ["
                    + logEventES + "]. event=[" + mEventName + "].");
            return;
        }
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            Logger3.info("[AppLogEvent]upload() cancel, localMode is true.");
            return;
        }
        // The JSON string is used only in the log lines; the Retrofit call is given the object
        // itself.
        String param = GsonUtils.toJson(logEventES);
        Logger3.info("[AppLogEvent]upload() begin, event=[" + mEventName + "].");
        String loginServer = AppClient.getInstance().getLoginServerCode();
        // The target server is chosen from the login server code on each upload.
        String serverIp = AppClient.getInstance().getWebBigdataServerIp(loginServer);

        RetrofitManager.getInstance().getService(BigDataServiceApi.class, serverIp)
                .uploadAppLogEvent(logEventES).enqueue(new Callback<PwNetDataBase<Object>>() {
            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<Object>> call,
                    @NonNull Response<PwNetDataBase<Object>> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, so null can appear
                // in this log line.
                PwNetDataBase<Object> body = response.body();
                Logger3.info("[AppLogEvent]upload() finish, event=[" + mEventName
                        + "], resp body=[" + body + "], param=[" + param + "].");
            }

            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<Object>> call,
                    @NonNull Throwable t) {
                Logger3.error("[AppLogEvent]upload() failure, event=["
                        + mEventName + "], param=[" + param + "].", t);
            }
        });
    }
}
