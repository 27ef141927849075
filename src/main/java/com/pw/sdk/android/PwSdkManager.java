package com.pw.sdk.android;

import app.device.FilePathUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 供 B端 使用的设备管理类，所有涉及到需要操作设备的类之间的关联需要通过这里来实现。
 */
public class PwSdkManager implements PwProtocols {
    public static final String APP_LOG_TAG = "PwLog";
    private static final String TAG = "PwSdkManager";
    final private Object mObjLock = new Object();
    /**
     * The singleton lives for the whole process and holds a Context, which is why the lint warning
     * is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static PwSdkManager instance;
    private Context mContext;
    /**
     * This is the gate checked by most methods. While it is false, they return false or null
     * without touching any service.
     */
    private boolean mInit = false;

    private DeviceService mDeviceService;
    private AccountService mAccountService;


    @NonNull
    public static PwSdkManager getInstance() {
        if (instance == null) {
            synchronized (PwSdkManager.class) {
                if (instance == null) {
                    instance = new PwSdkManager();
                }
            }
        }
        return instance;
    }


    private PwSdkManager() {
        logInfo("new instance@" + Integer.toHexString(this.hashCode()) + ".");
    }

    // 是否打开调试标签。
    private static final boolean DEBUG = false;

    private void logInfo(String msg) {
        Log.i(APP_LOG_TAG, "[" + TAG + "]" + msg);
    }

    private void logError(String msg) {
        Log.e(APP_LOG_TAG, "[" + TAG + "]" + msg);
    }

    private void logDebug(String msg) {
    }

    private boolean closeIpcTrackV2(int devId) {
        Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "].");
        if (!mInit) {
            Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "] not init.");
            return false;
        }

        // The field is read once into a local, so the null check and the call use the same
        // reference even if the field is reassigned in between.
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "] deviceService is null.");
            return false;
        }
        boolean isSuc = deviceService.closeIpcTrackV2(devId);
        Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "] result:=[" + isSuc + "].");
        return isSuc;
    }

    public boolean addDeviceForceUpdateInfo(int devId, String latestVersion, int forceType, int showRedType) {
        logDebug("addDeviceForceUpdateInfo() dev = [" + devId + "], newVer = [" + latestVersion + "]" +
                ", type = [" + forceType + "], pullType = [" + showRedType + "]");
        if (!mInit) {
            logInfo("addDeviceForceUpdateInfo not init.");
            return false;
        }
        Update2MobileInvite invite = Update2MobileInvite.
                newInstance(devId, latestVersion, forceType, true, showRedType);
        // The invite goes to the native callback as event 15. Once initialised, the method returns
        // true whatever the callback does.
        PwSdk.getCbNative().onEvent(15, invite);
        return true;
    }

    /**
     * B端专用方法，添加个性守护
     *
     * @param devId     设备id
     * @param guardInfo 个性守护信息
     * @return ResponseObject 是否成功 {@link ResponseObject#isSuc()}
     */
    public ResponseObject addPtzGuard(int devId, @NonNull PwModGuardInfo guardInfo) {
        // When not initialised this returns null rather than a failed response. The ResultBool
        // wrappers treat null the same as a failure.
        if (!mInit) return null;
        ResponseObject ret = PwNativeApi.nAddPtzGuard(AppClient.getInstance().getUserId(), devId, guardInfo);
        Logger3.info("PwSdkManager:[ptzGuard]addPtzGuard - deviceId: " + devId + ", responseObject: " + ret);
        return ret;
    }

    /**
     * Reduces the response to a boolean. Null and unsuccessful responses both give false.
     */
    public boolean addPtzGuardResultBool(int devId, @NonNull PwModGuardInfo guardInfo) {
        ResponseBase response = addPtzGuard(devId, guardInfo);
        return response != null && response.isSuc();
    }

    /**
     * 添加设备子账号。
     *
     * @param devId           设备Id
     * @param sDevShareParams 分享设备的参数
     * @return 响应结果
     */
    @Nullable
    public ResponseObject addShareAccount(int devId, ParamShareDevice sDevShareParams) {
        logDebug("[PwSdkManager]addShareAccount dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + devId + "] not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + devId + "] deviceService is null.");
            return null;
        }
        // Both services must be present, even though only the device service is called below.
        AccountService accountService = mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + devId + "] accountService is null.");
            return null;
        }

        return deviceService.addShareAccount(devId, sDevShareParams);
    }

    /**
     * 后台检查设备固件能力，并关闭追踪开关
     */
    public void asyncCheckAndCloseTrackOnHor10Dev(final PwDeviceBase device) {
        if (device == null) {
            Logger3.info("[PwSdkManager]asyncCheckAndCloseTrackOnHor10Dev - device is null.");
            return;
        }
        // The firmware check and the close call run on a background thread. The caller gets no
        // result and no failure signal.
        ThreadExecUtil.executeBackground("CheckAndCloseTrackOnHor10Dev", new Runnable() {
            @Override
            public void run() {
                final int devId = device.getDeviceId();
                // The version comes from the cache, so the V1/V2 choice depends on what has
                // already been cached for this device.
                String swV = PwSdkManager.this.getDeviceFirmwarePureVersionFromCache(devId);
                boolean isUseAp1V2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device, swV);
                Logger3.info("[PwSdkManager]asyncCheckAndCloseTrackOnHor10Dev - isUseAp1V2： " + isUseAp1V2);
                if (isUseAp1V2) {
                    // 走V2接口，关闭追踪
                    PwSdkManager.getInstance().closeIpcTrackV2(device.getDeviceId());
                } else {//V1关闭
                    PwSdkManager.getInstance().closeIpcTrack(device.getDeviceId());
                }
            }
        });
    }


    /**
     * 从缓存检查自动联动是否有效，未初始化或服务为空时返回null
     */
    public Boolean checkAutoLinkageValidFromCache(int devId) {
        logDebug("checkAutoLinkageValidFromCache called. dev=" + devId);
        if (!mInit) {
            logInfo("checkAutoLinkageValidFromCache not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("checkAutoLinkageValidFromCache DeviceManager is null.");
            return null;
        }
        // Whatever the service returns, including null, is passed through unchanged.
        Boolean isExist = deviceService.checkAutoLinkageValidFromCache(devId);
        logDebug("checkAutoLinkageValidFromCache dev=" + devId + ", result = " + isExist);
        return isExist;
    }

    public void clearCacheForLogout() {
        mDeviceService.clearCacheForLogout();
    }

    public boolean clearDeviceListCache() {
        logDebug("cleanDeviceListCache() begin.");
        if (!mInit) {
            logInfo("cleanDeviceListCache fail, not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("cleanDeviceListCache fail, deviceService is null.");
            return false;
        }
        boolean isSuc = deviceService.clearDeviceListCache();
        logDebug("cleanDeviceListCache() finish, return=[" + isSuc + "].");
        return isSuc;
    }

    public boolean clearDeviceTfIndexCache(int devId) {
        logDebug("clearDeviceTfIndexCache() dev =  [" + devId + "]");
        if (!mInit) {
            logInfo("clearDeviceTfIndexCache: (" + devId + ") not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("clearDeviceTfIndexCache: (" + devId + ") deviceService is null.");
            return false;
        }
        boolean ret = deviceService.clearTfIndexCache(devId);
        logInfo("clearDeviceTfIndexCache: (" + devId + ") return=[" + ret + "]");
        return ret;
    }

    public boolean closeGunBallLinkageAbility(int devId) {
        logDebug("[PwSdkManager]closeGunBallLinkageAbility dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]closeGunBallLinkageAbility dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]closeGunBallLinkageAbility dev=[" + devId + "] deviceService is null.");
            return false;
        }
        boolean result = deviceService.closeGunBallLinkageAbility(devId);
        logDebug("[PwSdkManager]closeGunBallLinkageAbility() dev = [" + devId + "] ret=[" + result + "].");
        return result;
    }

    public boolean closeIpcTrack(int devId) {
        Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "].");
        if (!mInit) {
            Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "] deviceService is null.");
            return false;
        }
        boolean isSuc = deviceService.closeIpcTrack(devId);
        Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "] result:=[" + isSuc + "].");
        return isSuc;
    }

    /**
     * 删除个性守护
     *
     * @param indexId 守护索引，或 "all"
     * @return ResponseObject 是否成功 {@link ResponseObject#isSuc()}
     */
    public ResponseObject delPtzGuard(int devId, @NonNull String indexId) {
        if (!mInit) return null;
        ResponseObject ret = PwNativeApi.nDelPtzGuard(AppClient.getInstance().getUserId(), devId, indexId);
        Logger3.info("PwSdkManager:[ptzGuard]delPtzGuard - deviceId: " + devId + ", responseObject: " + ret);
        return ret;
    }

    public boolean delPtzGuardAllResultBool(int devId) {
        // The literal "all" is the index that, per the delPtzGuard contract, removes every guard
        // on the device.
        ResponseBase ret = delPtzGuard(devId, "all");
        return ret != null && ret.isSuc();
    }

    public boolean delPtzGuardResultBool(int devId, @NonNull String indexId) {
        ResponseBase ret = delPtzGuard(devId, indexId);
        return ret != null && ret.isSuc();
    }

    /**
     * 立即删除云视频
     */
    public boolean deleteCloudVideo(int devId, ParamCloudDeleteTime sDevDeleteTime) {
        logDebug("[PwSdkManager]deleteCloudVideo dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteCloudVideo dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteCloudVideo dev=[" + devId + "] deviceService is null.");
            return false;
        }
        // Immediate deletion works by modifying the cloud index through the service. The boolean
        // is the service's result.
        boolean ret = deviceService.modifyCloudIndex(devId, sDevDeleteTime);
        logDebug("[PwSdkManager]deleteCloudVideo() dev = [" + devId + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * Only the null service check guards this method. mInit is not consulted, so it runs even
     * before initialisation completes.
     */
    public void deleteDeviceFromCache(int devId) {
        logDebug(" deleteDeviceFromCache called with: dev =  [" + devId + "]");
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("deleteDeviceFromCache(" + devId + ") deviceService is null");
            return;
        }
        deviceService.deleteDeviceFromCache(devId);
    }

    /**
     * 立即删除当天云视频
     */
    public boolean deleteTodayCloudVideo(int devId, ParamCloudDeleteTime sDevDeleteTime) {
        logDebug("[PwSdkManager]deleteTodayCloudVideo dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devId + "] deviceService is null.");
            return false;
        }

        // This goes through the same-day index call, so it is a separate path from
        // deleteCloudVideo.
        boolean ret = deviceService.modifyTodayCloudIndex(devId, sDevDeleteTime);
        logDebug("[PwSdkManager]deleteTodayCloudVideo() dev = [" + devId + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * @param devId      设备id
     * @param startTime  开始时间
     * @param recordTime 录制时间
     * @return ResponseObject 是否成功 {@link ResponseObject#isSuc()}
     */
    public ResponseObject download264(int devId, PwModPwTime startTime, int recordTime) {
        logDebug("download264() called with: dev =  [" + devId + "], time = [" + startTime + "], " +
                "secPerRed = [" + recordTime + "]");
        if (!mInit) {
            logInfo("download264: (" + devId + ") not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("download264(" + devId + ") deviceService is null");
            return null;
        }

        // The Context held by the singleton is handed to the service for this download.
        ResponseObject responseObject = deviceService.download264(mContext, devId, startTime, recordTime);
        logDebug("download264() dev=" + devId + " returned:" + responseObject);
        return responseObject;
    }

    public String downloadAdImage(String realRemotePicName, long lastModifyTimeSec) {
        if (TextUtils.isEmpty(realRemotePicName)) {
            Logger3.warn("PwSdkManager [AdBannerTag] downloadAdImage - imagePath is empty.");
            return null;
        }
        if (!mInit) {
            Logger3.warn("PwSdkManager [AdBannerTag]downloadAdImage - sdkManager not init.");
            return null;
        }
        // This holds the save path once it is known, so the catch block can delete a partly
        // written file. It stays empty if building the path throws, and nothing is deleted then.
        String result = "";
        try {
            String savePath = FilePathUtil.getAdImageFile(mContext, realRemotePicName);
            result = savePath;

            File savedFile = new File(savePath);
            savedFile.setReadable(true);
            savedFile.setWritable(true);

            if (savedFile.exists()) {
                // Both sides are compared in seconds, since lastModified() is in milliseconds.
                // With lastModifyTimeSec = 1000 and a local file stamped 1,005,000 ms (1005 s),
                // interval is -5 and the local copy is kept. Equal times give 0, which falls
                // through to a fresh download.
                long interval = lastModifyTimeSec - savedFile.lastModified() / 1000;
                // 本地文件比远端新，直接使用本地文件
                if (interval < 0) {
                    return savePath;
                }
                // 远端有更新，删除后重新下载
                boolean deleteResult = savedFile.delete();
                if (!deleteResult) {
                    Logger3.warn("PwSdkManager [AdBannerTag] downloadAdImage - nDownloadS3File, update deleteResult false");
                }
            }


            // The bucket name is built from the connected server code. For example, code "ab"
            // gives "vendor-ab-webservice-perm".
            String bucketInfo = FormatUtil.format("vendor-%s-webservice-perm",
                    AppClient.getInstance().getSdkConnectedServerCode()
            );

            boolean downloadResult = PwNativeApi.nDownloadS3File(bucketInfo, realRemotePicName, savePath);
            Logger3.info("PwSdkManager [AdBannerTag] downloadAdImage - nDownloadS3File, result: " + downloadResult +
                    "\n imagePath: " + realRemotePicName +
                    "\n savePath: " + savePath);

            if (downloadResult) {
                savedFile = new File(savePath);
                if (savedFile.exists()) {
                    // The file is stamped with the current time, not the remote time. A later call
                    // with the same remote time will then see the local copy as newer and skip the
                    // download, as long as that remote time is earlier than this moment.
                    savedFile.setLastModified(System.currentTimeMillis());
                    return savePath;
                }
            }
            // The return value has three meanings. Null means the name was empty or the SDK was
            // not initialised. An empty string means the download or the file check failed, or an
            // exception was raised. A path means the image is on disk.
            return "";
        } catch (Exception e) {
            Logger3.error("PwSdkManager [AdBannerTag] downloadAdImage - Exception: " + e +
                    "\n, savePath: " + result);
            // Cleanup is attempted only when a save path was resolved. A failure here is logged
            // and the method still returns an empty string.
            if (!TextUtils.isEmpty(result)) {
                try {
                    boolean deleteResult = new File(result).delete();
                    if (!deleteResult) {
                        Logger3.warn("PwSdkManager [AdBannerTag] downloadAdImage - nDownloadS3File, Exception deleteResult false");
                    }
                } catch (Exception e1) {
                    Logger3.error("PwSdkManager [AdBannerTag] downloadAdImage - Exception1: " + e);
                }
            }
            return "";
        }
    }

    /**
     * 下载报警截图
     *
     * @return 响应结果
     */
    public ResponseObject downloadDeviceAlarmPicture(int devId, PicIndexData sPicIndexData) {
        logDebug("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + devId + "] not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + devId + "] mDeviceManager is null.");
            return null;
        }

        ResponseObject responseObject = deviceService.downloadAlarmPicture(devId, sPicIndexData);
        logDebug("[PwSdkManager]downloadDeviceAlarmPicture() return = ["
                + responseObject + "], dev = [" + devId + "]");
        return responseObject;
    }

    public ResponseObject downloadFindPetsPicture(int devId, PicIndexData sPicIndexData) {
        logDebug("[PwSdkManager]downloadFindPetsPicture dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadFindPetsPicture dev=[" + devId + "] not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadFindPetsPicture dev=[" + devId + "] mDeviceManager is null.");
            return null;
        }

        ResponseObject responseObject = deviceService.downloadFindPetsPicture(devId, sPicIndexData);
        logDebug("[PwSdkManager]downloadFindPetsPicture() return = ["
                + responseObject + "], dev = [" + devId + "]");
        return responseObject;
    }

    /**
     * 下载延时摄影文件
     */
    public String downloadLapseFile(int devId, String remotePath) {
        logDebug("[PwSdkManager]downloadLapseFile dev=[" + devId + "],remotePath=[" + remotePath + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadLapseFile dev=[" + devId + "] not init.");
            return null;
        }

        // The account service is needed to look up the user's server name, which the device
        // service uses to locate the file. Missing either service gives null.
        AccountService accountService = mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]downloadLapseFile dev=[" + devId + "] accountService is null.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadLapseFile dev=[" + devId + "] deviceService is null.");
            return null;
        }


        // The server name is looked up on every call rather than cached here.
        String serverCode = accountService.getUserServerName();

        String file = deviceService.downloadLapseFile(serverCode, devId, remotePath);
        logInfo("[PwSdkManager]downloadLapseFile() dev = [" + devId + "], remotePath = ["
                + remotePath + "], path=[" + file + "].");
        return file;
    }

    /**
     * 下载回忆文件
     */
    public String downloadMementoFile(int devId, long mementoId, String region, String bucket, String remotePath) {
        logDebug("[PwSdkManager]downloadMementoFile dev=[" + devId + "],region=[" + region + "],bucket=["
                + bucket + "],remotePath=[" + remotePath + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + devId + "] not init.");
            return null;
        }

        AccountService accountService = mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + devId + "] accountService is null.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + devId + "] deviceService is null.");
            return null;
        }


        // As in downloadLapseFile, the user's server name is resolved first and passed along with
        // the storage coordinates.
        String serverCode = accountService.getUserServerName();

        String file = deviceService.downloadMementoFile(serverCode, devId, mementoId, region, bucket, remotePath);
        logInfo("[PwSdkManager]downloadMementoFile() dev = [" + devId + "], region = ["
                + region + "], bucket = [" + bucket + "], remotePath = ["
                + remotePath + "], path=[" + file + "].");
        return file;
    }

    public PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int devId, PwModPwTime searchTime) {
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() called with: dev=["
                + devId + "], searchTime=[" + searchTime + "]");
        if (!mInit) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + devId + ") not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + devId + ") deviceService is null.");
            return null;
        }
        // A null result from the cache lookup is passed straight back. Callers cannot tell it
        // apart from the not-initialised case.
        PwModAlarmIndex alarmIndex = deviceService.findIpcTfAlarmIndexAfterTimeFromCache(devId, searchTime);
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    public List<TAbilityEntity> getAbilityListFromCache() {
        if (!mInit) {
            logInfo("getAbilityListFromCache PwSdkManager not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getAbilityListFromCache DeviceManager is null.");
            return null;
        }
        // The service's list is copied so that changes by the caller do not reach the service's
        // cache. The copy is shallow, so the entities themselves are shared. A null list stays
        // null.
        List<TAbilityEntity> abilityList = deviceService.getAbilityList();
        List<TAbilityEntity> result = null;
        if (abilityList != null) {
            result = new ArrayList<>(abilityList);
        }
        logDebug("getAbilityListFromCache ret=[" + result + "]");
        return result;
    }

}
