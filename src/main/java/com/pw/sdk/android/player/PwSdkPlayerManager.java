/*
 * Wraps the native player interface in one shared instance, turning device ids into the parameter
 * objects that live preview, SD-card (TF) playback and cloud playback calls expect. Each start
 * method looks the device up in DeviceManager's data source and gathers the account name and id,
 * plus the owner id for shared devices. For live and TF play it also computes a packed net type
 * through getPlayNetType before calling PwNativeApi. Started and stopped devices are tracked in a
 * concurrent id set that isDevicePlaying reads. Surface create, bind, change, reset, unbind and
 * destroy calls run one at a time on a single lock, and cloud playback keeps a CloudPlayBack
 * helper per device id between start and stop.
 */
package com.pw.sdk.android.player;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.datetime.CalendarUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.CloudPlayBack;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.param.player.ParamPlayerBindDevice;
import com.pw.sdk.pwsdkmodel.param.player.ParamPlayerConfig;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlay;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayBack;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayFile;
import com.un.componentax.utils.AppContext;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Obtained only through getInstance; the constructor is private, so every caller shares the maps
 * and sets below.
 */
public class PwSdkPlayerManager {

    public static final String TAG = "PwSdkPlayerManager";

    /**
     * Maps a surface id to the "device-channel-surface" key built by bindKey; bindPlayer writes it
     * under mSurfaceLock, and a later bind on the same surface id replaces the earlier key.
     */
    private final SparseArray<String> mSurfaceMap = new SparseArray<>();

    /**
     * Holds the ids of surfaces that were created and not yet destroyed; createEglSurface adds to
     * it and destroyEglSurface removes from it, both under mSurfaceLock.
     */
    private final Set<Integer> mSurfaceSet = new HashSet<>();

    /**
     * Guards the two surface collections and makes the native surface create, reset, change, bind,
     * unbind and destroy calls run one at a time.
     */
    private final Object mSurfaceLock = new Object();

    /**
     * Holds one CloudPlayBack per device id, created on demand by the private startCloudPlayBack,
     * reused on later starts and dropped by stopCloudPlayBack; getCloudFileTime returns null for
     * ids not present.
     */
    private final SparseArray<CloudPlayBack> sCloudPlayBackMap = new SparseArray<>();

    /**
     * Holds the device ids with an active start request, in a concurrent set so isDevicePlaying
     * can read it from any thread without the surface lock. Adding an id twice keeps one entry, so
     * a single stop clears it however many starts came before.
     */
    private final ConcurrentSkipListSet<Integer> mPlayingDeviceIds =
            new ConcurrentSkipListSet<>();

    private void addPlayingDeviceId(int deviceId) {
        mPlayingDeviceIds.add(deviceId);
    }

    /**
     * Joins the three ints with dashes; for example device 5, channel 0 and surface 12 give
     * "5-0-12".
     */
    private String bindKey(int deviceId, int channel, int surfaceCode) {
        return new StringBuffer().
                append(deviceId).append('-').
                append(channel).append('-').
                append(surfaceCode).toString();
    }

    /**
     * Starts a native cloud playback session in play model 1 under the current account's id and
     * name. It returns false without a native call when the app context is missing or the device
     * is unknown. Unlike the private startCloudPlayBack, it creates no CloudPlayBack helper and
     * does not mark the device as playing.
     */
    public static boolean createCloudFileSpliter(int deviceId) {
        if (AppContext.getAppContext() == null) {
            LogUtil.info("[" + TAG + "]createCloudFileSpliter"
                    + " fail, appContext is null. dev=[" + deviceId + "].");
            return false;
        }

        PwDevice deviceInfo = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceInfo == null) {
            LogUtil.info("[" + TAG + "]createCloudFileSpliter"
                    + " fail, dev=[" + deviceId + "] info is null.");
            return false;
        }

        Logger3.debug("[" + TAG + "]createCloudFileSpliter() "
                + "deviceId = [" + deviceId + "]");
        String mac = deviceInfo.getMac();

        AppClient appClient = AppClient.getInstance();
        int userId = appClient.getUserId();
        String userName = appClient.getUserName();

        ParamPlayFile paramPlayFile = new ParamPlayFile();
        paramPlayFile.setDeviceId(deviceId);
        paramPlayFile.setDeviceMac(mac);
        paramPlayFile.setUserId(userId);
        paramPlayFile.setUserName(userName);
        paramPlayFile.setPlayModel(1);
        boolean ret = PwNativeApi.nStartCloudPlayback(paramPlayFile);
        Logger3.debug("[" + TAG + "]createCloudFileSpliter() "
                + "deviceId = [" + deviceId + "] return [" + ret + "].");
        return ret;
    }

    /**
     * Stops the native cloud session by device id only; it leaves sCloudPlayBackMap and the
     * playing set unchanged, while stopCloudPlayBack updates both.
     */
    public static boolean destroyCloudFileSpliter(int deviceId) {
        Logger3.debug("[" + TAG + "]destroyCloudFileSpliter() "
                + "deviceId = [" + deviceId + "]");
        ParamPlayFile param = new ParamPlayFile(deviceId);
        boolean ret = PwNativeApi.nStopCloudPlayback(param);
        Logger3.debug("[" + TAG + "]destroyCloudFileSpliter() "
                + "deviceId = [" + deviceId + "] return [" + ret + "].");
        return ret;
    }

    /**
     * Returns the holder's instance, which is built when the Singleton class is first initialized.
     */
    public static PwSdkPlayerManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Packs a net type int for the native start calls. Outside region "CN", including a null or
     * one-character code, the value is the first two UTF-8 bytes of the upper-cased code, high
     * byte first, and the device is not consulted. For "CN" the device net type goes in the high
     * byte and the account net type in the low byte. With autoAdapt set, a non-4G device gets 0 on
     * every second call, as traced below.
     */
    private int getPlayNetType(@NonNull PwDevice pwDevice,
                               String regionCode, boolean autoAdapt) {
        // Upper-casing with Locale.ENGLISH keeps the comparison with "CN" independent of the
        // device locale, so "cn" also takes the device branch.
        if (regionCode != null) {
            regionCode = regionCode.toUpperCase(Locale.ENGLISH);
        }

        int netType = 0;
        if (!"CN".equals(regionCode)) {
            byte[] regionCodeBytes = null;
            if (regionCode != null) {
                regionCodeBytes = regionCode.getBytes(StandardCharsets.UTF_8);
            }

            // For example, "us" becomes "US", whose bytes are 0x55 and 0x53, so netType is 0x5553;
            // a null, empty or one-byte code leaves it at 0.
            if (regionCodeBytes != null && regionCodeBytes.length >= 2) {
                netType = (regionCodeBytes[0] << 8) | regionCodeBytes[1];
            }

            Logger3.debug("[" + TAG + "]getPlayNetType() countryCode=[" + regionCode
                    + "], netType=["
                    + String.format("0x%s", Integer.toHexString(netType)) + "]");
            return netType;
        }

        int deviceId = pwDevice.getDeviceId();
        boolean isSupport4g = pwDevice.isSupport4g();
        // Every device-branch call that gets past the check below sets this stored per-device flag
        // to true at the end.
        boolean netType3 = DeviceManager.getDataSource().isLastPlayUse3Net(deviceId);
        // This applies only when autoAdapt is requested. If the previous device-branch call set
        // the flag, this call clears it and returns 0, so successive autoAdapt plays of a non-4G
        // device alternate between the computed type and 0. A 4G device never takes this path.
        if (!isSupport4g && autoAdapt && netType3) {
            DeviceManager.getDataSource().setLastPlayUse3Net(deviceId, false);
            Logger3.debug("[" + TAG + "]getPlayNetType() return 0, disabled 3Net. "
                    + "deviceId=[" + deviceId + "], countryCode = ["
                    + regionCode + "], switchNetType = [" + autoAdapt + "]");
            return 0;
        }

        int userNetType = AppClient.getInstance().getNetType();
        int deviceNetType = G1Storage.getInstance().getDeviceSettings(deviceId).getNetType();

        Logger3.debug("[" + TAG + "]getPlayNetType() server deviceNetType=["
                + deviceNetType + "], deviceId=[" + deviceId + "].");
        // no net type from the server, match it from the DNS address
        if (deviceNetType <= 0) {
            // This lookup only runs when the stored setting is zero or negative; whatever
            // matchConfNetType returns replaces it, even zero.
            String dnsAddress = DeviceManager.getDataSource().getNetTypeIp(deviceId);
            deviceNetType = AppClient.getInstance().matchConfNetType(dnsAddress);
            Logger3.debug("[" + TAG + "]getPlayNetType() dns deviceNetType=["
                    + deviceNetType + "], dnsAddr=[" + dnsAddress
                    + "],deviceId=[" + deviceId + "].");
        }
        // if device is 4G, adjust to 4G
        if (isSupport4g) {
            // Values 1, 2 and 3 map to 17, 18 and 19. Any other value, including 0 from a failed
            // lookup, is forced to 17 by the check below, so a 4G device always ends with 17, 18
            // or 19.
            if (deviceNetType == 3) {
                deviceNetType = 19;
            } else if (deviceNetType == 2) {
                deviceNetType = 18;
            } else if (deviceNetType == 1) {
                deviceNetType = 17;
            }

            if (deviceNetType != 17
                    && deviceNetType != 18
                    && deviceNetType != 19) {
                Logger3.info("[" + TAG + "]getPlayNetType set deviceNetType="
                        + "XM_NET_TEL_4G, dev=[" + deviceId + "].");
                deviceNetType = 17;
            }
        }

        // For example, device type 2 on a 4G device becomes 18 (0x12), and with an account net
        // type of 1 the result is 0x1201. The account value is ORed in unshifted.
        netType = (deviceNetType << 8) | userNetType;
        // Setting the flag here is what lets the next autoAdapt call for a non-4G device take the
        // 0 fallback above.
        DeviceManager.getDataSource().setLastPlayUse3Net(deviceId, true);
        Logger3.debug("[" + TAG + "]getPlayNetType() deviceId=[" + deviceId
                + "], countryCode=[" + regionCode + "], netType=["
                + String.format("0x%s", Integer.toHexString(netType)) + "]");
        return netType;
    }

    private void removePlayingDeviceId(int deviceId) {
        mPlayingDeviceIds.remove(deviceId);
    }

    /**
     * Stores the binding key before asking native code to attach the device window to the surface;
     * holding mSurfaceLock keeps this from interleaving with createEglSurface or destroyEglSurface
     * on this manager.
     */
    public void bindPlayer(int deviceId, int windowId, int surfaceId) {
        synchronized (mSurfaceLock) {
            mSurfaceMap.put(surfaceId, bindKey(deviceId, windowId, surfaceId));
            LogUtil.info("[" + TAG + "]bindPlayer deviceId=[" + deviceId
                    + "], surfaceCode=[" + surfaceId + "].");
            PwNativeApi.nBindDevice(new ParamPlayerBindDevice(deviceId, windowId, surfaceId));
        }
    }

    /**
     * Moves the device window onto another surface in native code; mSurfaceMap is not updated
     * here.
     */
    public void changeEglSurface(int deviceId, int windowId, int surfaceId) {
        synchronized (mSurfaceLock) {
            PwNativeApi.nChangeEglSurface(
                    ParamPlayerConfig.forChange(deviceId, windowId, surfaceId));
        }
    }

    /**
     * Switches the device to TF playback at startTime. It returns false before any native call if
     * the time, the device record or the app context is missing. Otherwise it sends a
     * ParamPlayBack with the account id, a net type computed without autoAdapt and the owner id
     * for shared devices, then marks the device playing whatever the native result.
     */
    public boolean changeToTfPlayback(int deviceId, PwModPwTime startTime) {
        if (startTime == null) {
            LogUtil.error("[" + TAG + "]changeToTfPlayback fail, startTime is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        PwDevice record = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (record == null) {
            LogUtil.warn("[" + TAG + "]changeToTfPlayback fail, device is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        if (AppContext.getAppContext() == null) {
            LogUtil.error("[" + TAG + "]changeToTfPlayback fail, appContext is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        int ownerUserId = 0;
        // A shared device needs its owner's id; a zero answer is requested once more and then
        // passed on as is, while a device that is not shared keeps 0.
        if (record.isShared()) {
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (ownerUserId == 0) {
                ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }

        AppClient client = AppClient.getInstance();
        // Owners play under the account name, and every non-owner record uses the device's share
        // name.
        String userName = record.isOwner() ? client.getUserName() : record.getShareName();

        String regionCode = client.getLoginRegionCode();
        int netType = getPlayNetType(record, regionCode, false);
        Logger3.debug("[" + TAG + "]changeToTfPlayback dev=[" + deviceId
                + "], regionCode=[" + regionCode + "], netType=["
                + String.format("0x%s", Integer.toHexString(netType)) + "].");

        ParamPlayBack param = new ParamPlayBack(deviceId, client.getUserId(),
                userName, record.getMac(), netType, record.getLensNum(),
                ownerUserId);
        param.setStartTime(startTime);
        boolean result = PwNativeApi.nChangeToTfPlayback(param);
        addPlayingDeviceId(deviceId);
        Logger3.debug("[" + TAG + "]changeToTfPlayback dev=[" + deviceId
                + "], res=[" + result + "].");
        return result;
    }

    /**
     * Registers the surface id in mSurfaceSet and hands the Android Surface to the native create
     * call, both under the surface lock.
     */
    public void createEglSurface(int surfaceId, Surface surface) {
        synchronized (mSurfaceLock) {
            mSurfaceSet.add(surfaceId);
            PwNativeApi.nCreateEglSurface(ParamPlayerConfig.forCreate(surfaceId, surface));
        }
    }

    /**
     * Removes the id from mSurfaceSet and releases the native surface under the same lock that
     * bind and unbind use, so no binding call runs partway through it.
     */
    public void destroyEglSurface(int surfaceId) {
        synchronized (mSurfaceLock) {
            mSurfaceSet.remove(surfaceId);
            PwNativeApi.nDestroyEglSurface(ParamPlayerConfig.forDestroy(surfaceId));
        }
    }

    /**
     * Download Cloud-Playback files
     *
     * @param deviceId device id
     * @param stTime   start time
     *
     * @return true for success
     */
    public boolean downloadCloudPlayBackAlone(int deviceId, PwModPwTime stTime) {
        // Goes through the private startCloudPlayBack with play model 1 and a play rate of 1, the
        // same model createCloudFileSpliter uses; a null record from the data source makes it
        // return false.
        PwDevice deviceInfo = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        return startCloudPlayBack(deviceInfo, stTime, 1, 1);
    }

    /**
     * Read straight from native code without taking mSurfaceLock.
     */
    public int getCachedFrameCount(int deviceId, int windowId) {
        return PwNativeApi.nGetCachedFrameCount(deviceId, windowId);
    }

    /**
     * Get Cloud-Playback file time
     *
     * @param deviceId device id
     *
     * @return cloud file time, or null if no Cloud-Playback is running
     */
    public PwModPwTime getCloudFileTime(int deviceId) {
        // Uses device id as the key, the same key that startCloudPlayBack stores under.
        CloudPlayBack cloudPlayBack = sCloudPlayBackMap.get(deviceId);
        if (cloudPlayBack == null) {
            return null;
        } else {
            return cloudPlayBack.getCloudFileTime();
        }
    }

    public int[] getMainStreamVideoSize(int deviceId, int windowId) {
        return PwNativeApi.nGetMainStreamVideoSize(deviceId, windowId);
    }

    /**
     * Stays true from any start call until the matching stop, whether or not the native start
     * succeeded; pausePlay and resumePlay do not change it.
     */
    public boolean isDevicePlaying(int deviceId) {
        return mPlayingDeviceIds.contains(deviceId);
    }

    /**
     * Pause stream
     *
     * @param deviceId device id
     */
    public void pausePlay(int deviceId) {
        Logger3.debug("[" + TAG + "]pausePlay() dev=[" + deviceId + "]");
        PwNativeApi.nPausePlay(deviceId);
    }

    /**
     * Set time progress for Cloud-Playback
     *
     * @param deviceId device id
     * @param moment   moment
     *
     * @return result:{@code true} for success
     */
    public boolean relocatePlayback(int deviceId, PwModPwTime moment) {
        if (moment == null) {
            Logger3.debug("[" + TAG + "]relocatePlayback() fail, "
                    + "time is null. deviceId = [" + deviceId + "].");
            return false;
        }

        PwModPwTime newTime = PwModPwTime.cloneInstance(moment);

        Logger3.debug("[" + TAG + "]relocatePlayback() "
                + "deviceId = [" + deviceId + "], "
                + "time = [" + newTime.format() + "]");

        PwDevice deviceInfo = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        // An unknown device still goes ahead with owner id 0 instead of failing, and only a shared
        // device sends its owner's id.
        int ownerUserId = 0;
        if (deviceInfo == null) {
            Logger3.warn("[" + TAG + "]relocatePlayback dev=[" + deviceId + "] info is null.");
        } else if (deviceInfo.isShared()) {
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }

        // A failed relocation is tried once more right away, with no pause, and the second result
        // is returned.
        boolean result = PwNativeApi.nRelocatePlayback(deviceId, newTime, ownerUserId);
        if (!result) {
            result = PwNativeApi.nRelocatePlayback(deviceId, newTime, ownerUserId);
        }

        return result;
    }

    /**
     * Builds the same create-style config as createEglSurface and passes it to the native reset
     * call; mSurfaceSet is left as it is.
     */
    public void resetEglSurface(int surfaceId, Surface surface) {
        synchronized (mSurfaceLock) {
            PwNativeApi.nResetEglSurface(ParamPlayerConfig.forCreate(surfaceId, surface));
        }
    }

    /**
     * Resume stream
     *
     * @param deviceId      device id
     * @param nativePlayType native play type
     */
    public void resumePlay(int deviceId, int nativePlayType) {
        Logger3.debug("[" + TAG + "]resumePlay() dev=[" + deviceId
                + "], nativePlayType=[" + nativePlayType + "].");
        PwNativeApi.nResumePlay(deviceId, nativePlayType);
    }

    public void setCheckOverexposeEnable(int deviceId, boolean enable) {
        Logger3.debug("[" + TAG + "]setCheckOverexposeEnable deviceId=" + deviceId
                + ", enable=" + enable);
        PwNativeApi.nSetCheckOverexposeEnable(deviceId, enable);
    }

    /**
     * Set Cloud-Playback time scale file path
     *
     * @param deviceId     device id
     * @param fileFullPath time scale file path
     *
     * @return result:{@code true} for success
     */
    public boolean setCloudPlayFile(int deviceId, String fileFullPath) {
        // A null or empty path is rejected without a native call.
        if (TextUtils.isEmpty(fileFullPath)) {
            Logger3.debug("[" + TAG + "]setTimeScalePlayFile() fail, "
                    + "deviceId =[" + deviceId + "], "
                    + "filePath = [" + fileFullPath + "]");
            return false;
        }

        boolean ret = PwNativeApi.nSetCloudPlaybackFile(deviceId, fileFullPath);
        Logger3.debug("[" + TAG + "]setTimeScalePlayFile() "
                + "deviceId = [" + deviceId + "], "
                + "filePath = [" + fileFullPath + "] "
                + "return [" + ret + "].");
        return ret;
    }

    /**
     * Set play rate
     *
     * @param deviceId device id
     * @param rate     rate
     */
    public void setPlayRate(int deviceId, float rate) {
        Logger3.debug("[" + TAG + "]setPlayRate deviceId=" + deviceId + ", rate="
                + rate);
        PwNativeApi.nSetPlayRate(deviceId, rate);
    }

    /**
     * Set SD card video playback start time and playback mode
     *
     * @param deviceId  device id
     * @param startTime start time
     * @param mod       playback mode
     * @param playSpeed playback speed
     *
     * @return result:{@code true} for success
     */
    public boolean setTfPlayMode(int deviceId, long startTime, int mod,
                                 float playSpeed) {
        // Used only for the log line; native code receives the raw long.
        String timeStamp = CalendarUtils.formatDateTime(startTime);
        // Math.round rounds half up, so 1.5 becomes 2, 0.5 becomes 1 and 0.4 becomes 0.
        int playRate = Math.round(playSpeed);
        Logger3.debug("[" + TAG + "]setTfPlayMode() "
                + "deviceId = [" + deviceId + "], "
                + "time = [" + timeStamp + "],"
                + "playSpeed=[" + playSpeed + "],"
                + "rate=[" + playRate + "].");

        PwDevice deviceInfo = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        // Unlike the other owner lookups, this defaults to the current account's id, so a device
        // that is not shared, or is unknown, sends the caller's own id instead of 0.
        int ownerUserId = AppClient.getInstance().getUserId();
        if (deviceInfo == null) {
            Logger3.warn("[" + TAG + "]setTfPlayMode dev=[" + deviceId + "] info is null.");
        } else if (deviceInfo.isShared()) {
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }

        return PwNativeApi.nSetTfPlayMode(deviceId, startTime, ownerUserId, mod, playRate);
    }

    public boolean setTfPlaybackSpeed(int deviceId, float rate) {
        // Rounded the same way as in setTfPlayMode, so 2.5 becomes 3; no device lookup is made.
        int newRate = Math.round(rate);
        boolean result = PwNativeApi.nSetDevTfPlaybackRate(deviceId, newRate);
        Logger3.debug("[" + TAG + "]setTfPlaybackSpeed() dev=[" + deviceId
                + "],speed=[" + rate + "]rate=[" + newRate
                + "],result=[" + result + "].");

        return result;
    }

    /**
     * Start Cloud-Playback
     *
     * @param deviceId device id
     * @param stTime   start time
     * @param playRate play count
     *
     * @return playing result:{@code true} for success
     */
    public boolean startCloudPlayBack(int deviceId, PwModPwTime stTime, int playRate) {
        // Uses play model 0 with the caller's play rate; the private overload does the checks and
        // keeps the helper map.
        PwDevice deviceInfo = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        return startCloudPlayBack(deviceInfo, stTime, 0, playRate);
    }

    public boolean startLocalPlay(int deviceId, String uuid) {
        // Starts live play by uuid under the local account's id and name, with net type 0 and
        // definition 0 and no region or owner lookup; the device is marked playing even if the
        // native start fails.
        PwDevice record = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (record == null) {
            LogUtil.error("[" + TAG + "]startLocalPlay info is null, uuid=[" + uuid + "].");
            return false;
        }

        ParamPlay params = new ParamPlay(deviceId, AccountClient.getLocalUserId(),
                AccountClient.getLocalUserName(), uuid, 0, record.getLensNum());
        params.setDefinition(0);
        LogUtil.debug("[" + TAG + "]startLocalPlay param=[" + params + "].");
        boolean result = PwNativeApi.nStartRealPlay(params);
        addPlayingDeviceId(deviceId);

        return result;
    }

    /**
     * Start stream play
     *
     * @param deviceId        device id
     * @param channelId       preview channel id
     * @param definition      definition
     * @param extendDef       extend the definition
     * @param autoAdaptNet    auto adapt the net-type
     * @param fullScreenPlay  split play mode flag
     */
    public void startPlay(int deviceId, int channelId, int definition,
                          boolean extendDef, boolean autoAdaptNet, boolean fullScreenPlay) {
        // Returns silently when the device is unknown. Otherwise a failed start is retried once,
        // and the device is marked playing whatever the final result, which is only logged.
        Logger3.debug("[" + TAG + "]startPlay"
                + " - deviceId: " + deviceId
                + " decideChannel: " + channelId
                + " decideDefinition: " + definition
                + " isFunChnDefinition: " + extendDef
                + " switchNetType: " + autoAdaptNet
                + " isSplitMode: " + fullScreenPlay);

        AppClient client = AppClient.getInstance();
        PwDevice device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            Logger3.warn("[" + TAG + "]startPlay device is null, dev=[" + deviceId + "].");
            return;
        }
        String regionCode = client.getLoginRegionCode();
        int netType = getPlayNetType(device, regionCode, autoAdaptNet);
        Logger3.debug("[" + TAG + "]startPlay dev=[" + deviceId
                + "], regionCode=[" + regionCode + "], netType=["
                + String.format("0x%s", Integer.toHexString(netType)) + "].");

        // Records the computed net type against the device in the play-log event before the native
        // call.
        PwStatisticManager.getEventReporter("savePlayLog").update(deviceId, "netType", netType);

        String userName = client.getUserName();
        int ownerUserId = 0;
        // For a shared device both the user name and the owner id change, while the account id
        // passed to ParamPlay stays the caller's.
        if (device.isShared()) {
            userName = device.getShareName();
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (ownerUserId == 0) {
                ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }

        int lensNum = device.getLensNum();
        ParamPlay param = new ParamPlay(deviceId, client.getUserId(), userName,
                device.getMac(), netType, lensNum, ownerUserId);
        param.setDefinition(definition);
        param.setDecideChannel(channelId);
        // for definition list of fun-channel
        int flag = 0;
        // The extended definition flag is sent only outside full-screen mode: extendDef true with
        // fullScreenPlay false gives 1, and every other combination gives 0.
        if (!fullScreenPlay && extendDef) {
            flag = 1;
        }
        param.setIsFunChnDefinition(flag);

        Logger3.debug("[" + TAG + "]startPlay ParamPlay=[" + param + "].");
        boolean result = PwNativeApi.nStartRealPlay(param);
        if (!result) {
            // The single retry sleeps 50 ms on the calling thread first.
            ThreadExecUtil.sleep(50L);
            Logger3.debug("[" + TAG + "]startPlay nStartRealPlay retry, dev=[" + deviceId + "].");
            result = PwNativeApi.nStartRealPlay(param);
        }
        Logger3.debug("[" + TAG + "]startPlay nStartRealPlay result=[" + result + "].");
        addPlayingDeviceId(deviceId);
    }

    /**
     * Set playback start time and playing speed
     *
     * @param deviceId        device id
     * @param stTime  start time
     * @param playRate playback rate
     *
     * @return result:{@code true} for success
     */
    public boolean startTfPlayback(int deviceId, PwModPwTime stTime,
                                   float playRate) {
        // Runs the same checks and parameter building as changeToTfPlayback, and adds a play rate
        // rounded to an int, so 1.5 becomes 2.
        if (stTime == null) {
            LogUtil.error("[" + TAG + "]startTfPlayback() "
                    + "startTime is null, deviceId=[" + deviceId
                    + "], playSpeed=[" + playRate + "]");
            return false;
        }

        PwDevice record = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (record == null) {
            LogUtil.info("[" + TAG + "]startTfPlayback fail, device is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        if (AppContext.getAppContext() == null) {
            LogUtil.warn("[" + TAG + "]startTfPlayback fail, appContext is null."
                    + "dev=[" + deviceId + "].");
            return false;
        }

        LogUtil.info("[" + TAG + "]startTfPlayback() "
                + "dev=[" + deviceId + "], "
                + "startTime=[" + stTime + "], "
                + "rate=[" + playRate + "].");

        int ownerUserId = 0;
        if (record.isShared()) {
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (ownerUserId == 0) {
                ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }

        AppClient client = AppClient.getInstance();
        String userName = record.isOwner() ? client.getUserName() : record.getShareName();

        String regionCode = AppClient.getInstance().getLoginRegionCode();
        // autoAdapt is false, so TF playback never gets the 0 fallback, but in region CN it still
        // sets the device's stored flag to true.
        int netType = getPlayNetType(record, regionCode, false);
        Logger3.debug("[" + TAG + "]startTfPlayback dev=[" + deviceId
                + "], regionCode=[" + regionCode + "], netType=["
                + String.format("0x%s", Integer.toHexString(netType)) + "].");

        ParamPlayBack param = new ParamPlayBack(deviceId, client.getUserId(),
                userName, record.getMac(), netType, record.getLensNum(),
                ownerUserId);
        param.setStartTime(stTime);
        param.setPlayRate(Math.round(playRate));

        boolean result = PwNativeApi.nStartTfPlayback(param);
        addPlayingDeviceId(deviceId);
        Logger3.debug("[" + TAG + "]startTfPlayback dev=[" + deviceId
                + "], res=[" + result + "]");
        return result;
    }

    /**
     * Start time-scale file Cloud-Playback
     *
     * @param deviceId        device id
     *
     * @return playing result:{@code true} for success
     */
    public boolean startTimeScaleFilePlay(int deviceId) {
        // Starts cloud playback of a time-scale file in play model 0 under the account's own name,
        // without a CloudPlayBack helper. The native return value is not read, and true is
        // returned once the request is sent and the device is marked playing.
        if (AppContext.getAppContext() == null) {
            LogUtil.info("[" + TAG + "]startCloudFilePlay fail, appContext is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        PwDeviceBase deviceInfo = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceInfo == null) {
            LogUtil.info("[" + TAG + "]startCloudFilePlay fail, device is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        Logger3.debug("[" + TAG + "]startCloudFilePlay() "
                + "deviceId=[" + deviceId + "]");

        AppClient appClient = AppClient.getInstance();
        ParamPlayFile param = new ParamPlayFile(deviceId);
        param.setDeviceMac(deviceInfo.getMac());
        param.setUserId(appClient.getUserId());
        param.setUserName(appClient.getUserName());
        param.setPlayModel(0);
        PwNativeApi.nStartCloudPlayback(param);
        addPlayingDeviceId(deviceId);
        return true;
    }

    public boolean stopCloudPlayBack(int deviceId) {
        LogUtil.info("[Stream][stopCloudPlayBack], deviceId:" + deviceId);
        // Stops and removes the device's helper only if one exists. The native stop and the
        // clearing of the playing mark happen either way, so this can be called for devices that
        // never had a helper.
        CloudPlayBack cloudPlayBack = sCloudPlayBackMap.get(deviceId);
        if (cloudPlayBack != null) {
            cloudPlayBack.stopCloudPlayback(deviceId);
            sCloudPlayBackMap.remove(deviceId);
        }

        ParamPlayFile params = new ParamPlayFile(deviceId);
        boolean result = PwNativeApi.nStopCloudPlayback(params);
        removePlayingDeviceId(deviceId);

        return result;
   }

    /**
     * Stop stream play
     *
     * @param deviceId device id
     *
     * @return stop result:{@code true} for success
     */
    public boolean stopPlay(int deviceId) {
        // Stops by device id only and retries once right away on failure; the playing mark is
        // cleared even when both attempts fail.
        ParamPlay param = new ParamPlay(deviceId);
        boolean result = PwNativeApi.nStopRealPlay(param);
        if (!result) {
            LogUtil.info("[" + TAG + "]stopPlay nStopRealPlay retry "
                    + "deviceId=" + deviceId + "].");
            result = PwNativeApi.nStopRealPlay(param);
        }
        LogUtil.info("[" + TAG + "]stopPlay nStopRealPlay "
                + "deviceId=" + deviceId + "], result=[" + result + "].");
        removePlayingDeviceId(deviceId);
        return result;
    }

    /**
     * Stop SD card video playback
     *
     * @param deviceId  device id
     * @param keepCache whether to keep the YUV data
     *
     * @return result:{@code true} for success
     */
    public boolean stopTfPlayback(int deviceId, boolean keepCache) {
        Logger3.debug("[" + TAG + "]stopTfPlayback() "
                + "deviceId=[" + deviceId + "], keepYuv=[" + keepCache + "].");

        ParamPlayBack param = new ParamPlayBack(deviceId);
        // keepCache becomes the keep-YUV flag of the native stop request.
        param.setStopKeepYuv(keepCache);

        boolean result = PwNativeApi.nStopTfPlayback(param);

        removePlayingDeviceId(deviceId);
        Logger3.debug("[" + TAG + "]stopTfPlayback dev=[" + deviceId
                + "], res=[" + result + "].");
        return result;
    }

    public void unbindPlayer(int deviceId, int windowId, int surfaceId) {
        // Detaches the device window from the surface in native code; mSurfaceMap is not touched
        // here.
        synchronized (mSurfaceLock) {
            PwNativeApi.nUnbindDevice(new ParamPlayerBindDevice(deviceId, windowId, surfaceId));
        }
    }

    private PwSdkPlayerManager() {
        // Logs the identity hash so the single instance can be recognised in logs.
        LogUtil.info("[" + TAG + "]new instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * Start Cloud-Playback
     *
     * @param deviceInfo device info class
     * @param stTime     start time
     * @param playModel  playback mode
     * @param playRate   play count
     *
     * @return playing result:{@code true} for success
     */
    private boolean startCloudPlayBack(PwDevice deviceInfo, PwModPwTime stTime,
                                       int playModel, int playRate) {
        // Shared by both public cloud starts. It fails before any native call on a null device, a
        // missing app context or a null start time. Otherwise it sends the native start without
        // reading its result, starts playback from stTime on a new or reused CloudPlayBack helper,
        // marks the device playing and returns true.
        if (deviceInfo == null) {
            LogUtil.info("[" + TAG + "]startCloudPlayBack fail, device is null.");
            return false;
        }

        int deviceId = deviceInfo.getDeviceId();
        if (AppContext.getAppContext() == null) {
            LogUtil.info("[" + TAG + "]startCloudPlayBack fail, appContext is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        if (stTime == null) {
            LogUtil.info("[" + TAG + "]startCloudPlayBack fail, stTime is null."
                    + " dev=[" + deviceId + "].");
            return false;
        }

        LogUtil.info("[Stream][startCloudPlayBack], "
                + "deviceId=" + "[" + deviceId + "]"
                + ",time=" + "[" + stTime + "]"
                + ",playModel=" + "[" + playModel + "]"
                + ",playCount=[" + playRate + "]");

        AppClient appClient = AppClient.getInstance();
        String userName = appClient.getUserName();
        // A shared device uses its share name only when that name is non-empty; otherwise the
        // account name is kept.
        if (deviceInfo.isShared()) {
            String name = deviceInfo.getShareName();
            if (!TextUtils.isEmpty(name)) {
                userName = name;
            }
        }

        ParamPlayFile param = new ParamPlayFile(deviceId);
        param.setDeviceMac(deviceInfo.getMac());
        param.setUserId(appClient.getUserId());
        param.setUserName(userName);
        param.setPlayModel(playModel);
        PwNativeApi.nStartCloudPlayback(param);

        // Reusing an existing helper means a second start for the same device calls
        // startCloudPlayback again on the same object instead of adding another.
        CloudPlayBack cloudPlayBack = sCloudPlayBackMap.get(deviceId);
        if (cloudPlayBack == null) {
            cloudPlayBack = new CloudPlayBack();
            sCloudPlayBackMap.put(deviceId, cloudPlayBack);
        }
        cloudPlayBack.startCloudPlayback(deviceId, stTime, playModel, playRate);
        addPlayingDeviceId(deviceId);
        return true;
    }

    /**
     * Holder class: INSTANCE is built when this class is initialized, which happens on the first
     * getInstance call, and class initialization runs once per class loader.
     */
    public static class Singleton {
        private static final PwSdkPlayerManager INSTANCE = new PwSdkPlayerManager();

        private Singleton() {}
    }
}
