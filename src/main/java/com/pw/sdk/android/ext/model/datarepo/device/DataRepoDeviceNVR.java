/*
 * Keeps the current user's NVRs, each with its mounted cameras, as one singleton list. The list is
 * rebuilt when DataRepoDeviceBase notifies this Observer, or restored from BizSpConfig by
 * loadDataToCache(). update() takes each NVR and its mounted cameras out of the base repository,
 * groups them, refreshes online state and saves the list as JSON for the user. Every synchronized
 * block locks the list object itself, so setNvrList(), which swaps that object, also changes the
 * lock later callers take. Camera replacement in SP and region switching write the whole list back
 * to storage.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.android.PwSdkManager;
import app.log2.AppLog;

import app.log2.Logger3;

import com.un.componentax.utils.AppContext;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.NVRDeviceUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceNVR;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DataRepoDeviceNVR implements Observer {

    private static final String TAG = "DataRepoDeviceNVR";

    private static volatile DataRepoDeviceNVR sInstance;


    /**
     * Serves as both the data and the monitor for all synchronized blocks in this class.
     */
    private List<PwDeviceNVR> nvrList = new ArrayList<>();

    private DataRepoDeviceNVR() {
    }

    public static DataRepoDeviceNVR getInstance() {
        if (null == sInstance) {
            synchronized (DataRepoDeviceNVR.class) {
                if (null == sInstance) {
                    sInstance = new DataRepoDeviceNVR();
                }

            }
        }
        return sInstance;
    }

    /**
     * Takes the given object without copying it. It must not be null, because every later method
     * iterates and locks on it.
     */
    public void setNvrList(List<PwDeviceNVR> nvrList) {
        this.nvrList = nvrList;
    }

    /**
     * 获取nvr列表
     */
    public List<PwDeviceNVR> getNvrList() {
        return nvrList;
    }

    /**
     * 获取nvr列表下的设备列表
     *
     * @return 获取自己挂载的摄像头，不包括别人共享给自己的
     */
    public List<PwDevice> getOwnDeviceList() {
        // Keeps every non-shared camera under every NVR, including cameras that getDeviceList()
        // drops as isDifServer(). The result is a new list that callers may change.
        List<PwDevice> list = new ArrayList<>();
        synchronized (nvrList) {
            for (PwDeviceNVR dev : nvrList) {
                for (PwDevice dv : dev.getPwDeviceList()) {
                    if (!dv.isShared()) {
                        list.add(dv);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取摄像头列表
     *
     * @return 获取自己的、与当前区域相同的摄像头，不包括别人共享给自己的
     */
    public List<PwDevice> getDeviceList() {
        // Same walk as getOwnDeviceList(), with the added isDifServer() filter on each camera.
        List<PwDevice> list = new ArrayList<>();
        synchronized (nvrList) {
            for (PwDeviceNVR dev : nvrList) {
                for (PwDevice device : dev.getPwDeviceList()) {
                    if (!device.isShared() && !device.isDifServer()) {
                        list.add(device);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Searches the NVRs only, not their cameras, and returns null when no id matches.
     */
    public PwDeviceNVR getNVRDeviceById(int deviceId) {
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                if (nvr.getDeviceId() == deviceId) {
                    return nvr;
                }
            }

        }
        return null;
    }

    /**
     * 获取nvr或摄像头
     *
     * @param deviceId 设备id
     */
    public PwDeviceBase getCameraOrNVR(int deviceId) {
        // Each NVR's own id is checked before its cameras, in list order, so the first match in
        // that order is returned. It returns null when nothing matches.
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                if (nvr.getDeviceId() == deviceId) {
                    return nvr;
                } else {
                    for (PwDevice dev : nvr.getPwDeviceList()) {
                        if (dev.getDeviceId() == deviceId) {
                            return dev;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Starts one global background task per camera from getDeviceList(), so shared cameras and
     * cameras on another server are skipped. The return value of getDevAICapSet is not kept here.
     */
    public void refreshDevicesAiCap() {
        List<PwDevice> devices = getDeviceList();
        for (final PwDevice device : devices) {
            ThreadExeUtil.execGlobal("refreshDevAICap", new Runnable() {
                @Override
                public void run() {
                    PwSdk.PwModuleDevice.getDevAICapSet(device.getDeviceId());
                }
            });
        }
    }


    /**
     * 获取SP缓存的数据
     */
    public void loadDataToCache() {
        // Clearing and refilling keeps the same list object, so the lock the other methods use
        // stays the same. Each NVR and its cameras are also handed to the device manager cache,
        // and refreshOnline() runs only after the lock is released.
        synchronized (nvrList) {
            Context mContext = AppContext.getAppContext();
            List<PwDeviceNVR> saved = BizSpConfig.getNVRDevices(mContext, AppClient.getInstance().getUserId());
            nvrList.clear();
            nvrList.addAll(saved);
            for (PwDeviceNVR nvr : nvrList) {
                CameraAndNVRDeviceUtil.cacheDeviceToDeviceManager(nvr);
                CameraAndNVRDeviceUtil.cacheDeviceToDeviceManager(nvr.getPwDeviceList());
            }
        }
        refreshOnline();
    }

    /**
     * Gathers NVR and camera ids under the lock, then asks for an online-state refresh outside it,
     * so the SDK manager calls run without holding the list.
     */
    private void refreshOnline() {

        List<Integer> list = new ArrayList<>();

        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                list.add(nvr.getDeviceId());
                for (PwDevice pwDevice : nvr.getPwDeviceList()) {
                    list.add(pwDevice.getDeviceId());
                }
            }
        }

        for (Integer val : list) {
            PwSdkManager.getInstance().refreshIpcOnlineState(val);
        }
    }

    /**
     * Replaces only the first camera with the same id, in memory only, and returns. Nothing is
     * saved, and with no match nothing changes.
     */
    public void replaceCameraDeviceInCache(PwDevice pwDevice) {
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                for (int i = 0; i < nvr.getPwDeviceList().size(); i++) {
                    if (nvr.getPwDeviceList().get(i).getDeviceId() == pwDevice.getDeviceId()) {
                        nvr.getPwDeviceList().set(i, pwDevice);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same replacement as replaceCameraDeviceInCache(), after which the whole list is serialized
     * once. When no camera matches, json stays null, and that null is still passed to
     * saveNVRDevices.
     */
    public void replaceCameraDeviceInSP(PwDevice pwDevice) {
        int userId = AppClient.getInstance().getUserId();
        String json = null;
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                for (int i = 0; i < nvr.getPwDeviceList().size(); i++) {
                    if (nvr.getPwDeviceList().get(i).getDeviceId() == pwDevice.getDeviceId()) {
                        nvr.getPwDeviceList().set(i, pwDevice);
                        json = GsonUtils.toJson(nvrList, GsonUtils.getListType(PwDeviceNVR.class));
                        break;
                    }
                }
                // Leaves the outer loop once the inner loop has replaced a camera and built the
                // JSON.
                if (json != null) {
                    break;
                }
            }
        }

        BizSpConfig.saveNVRDevices(AppContext.getAppContext(), userId, json);
    }

    /**
     * serverCode must be non-null. Each NVR whose server code differs, ignoring case, is flagged
     * isDifServer and set offline; the others get an online-state refresh. Only the NVRs
     * themselves are changed here, not their mounted cameras. The list is then saved and 1 is
     * posted to DataRepoDeviceBase's liveDataDeviceState, all while the lock is held.
     */
    public void switchRegionForNVRDeviceList(String serverCode) {
        synchronized (nvrList) {
            for (PwDeviceNVR pwDevice : nvrList) {
                String devCode = pwDevice.getServerCode();
                boolean notSameRegion = !serverCode.equalsIgnoreCase(devCode);

                pwDevice.setDifServer(notSameRegion);

                int deviceId = pwDevice.getDeviceId();
                if (notSameRegion) {
                    AppLog.log("[DataRepoDeviceNVR]switchRegionForNVRDeviceList() serverCode = [" + serverCode + "], dev=[" + deviceId + "], code=[" + devCode + "] set offline.");
                    pwDevice.setOnline(false);
                } else {
                    PwSdkManager.getInstance().refreshIpcOnlineState(deviceId);
                }
            }

            String json = GsonUtils.toJson(nvrList, GsonUtils.getListType(PwDeviceNVR.class));
            int userId = AppClient.getInstance().getUserId();
            BizSpConfig.saveNVRDevices(AppContext.getAppContext(), userId, json);

            DataRepoDeviceBase.getInstance().liveDataDeviceState.postValue(1);
        }

    }

    @Override
    public void update(Observable o, Object device_list) {
        // Ignores the notification argument and rebuilds from the base repository's device list; o
        // must be a DataRepoDeviceBase, or the cast throws.
        List<PwDevice> list = ((DataRepoDeviceBase) o).getDeviceList();
        int userId = AppClient.getInstance().getUserId();
        synchronized (nvrList) {
            nvrList.clear();
        }
        for (PwDevice pwDevice : list) {
            // Each NVR is removed from the base repository, its mounted uuids are fetched from the
            // SDK, and each uuid is resolved through DataRepoDevices. Resolved cameras are removed
            // from the base repository too, so they appear only under their NVR, and unresolved
            // uuids are dropped. A null uuid list means setPwDeviceList is not called for that
            // NVR.
            if (pwDevice.isNVR()) {
                DataRepoDeviceBase.getInstance().removeDevice(pwDevice.getDeviceId());
                Logger3.log("[%s]deviceList size in DataRepoDeviceNVR update1: %d", TAG, list.size());
                List<String> devList = PwSdk.PwModuleDevice.getNvrDevices(pwDevice.getDeviceId(), userId);
                Logger3.log("[%s]NVR Device found, mac: %s, deviceId: %d, devices: %s", TAG, pwDevice.getMac(), pwDevice.getDeviceId(), devList);
                PwDeviceNVR pwDeviceNVR = new PwDeviceNVR(pwDevice);
                if (devList != null) {
                    List<PwDevice> pwDevices = new ArrayList<>();
                    for (String item : devList) {
                        PwDevice pwDev = DataRepoDevices.getInstance().getDeviceByUuid(item);
                        if (pwDev != null) {
                            pwDevices.add(pwDev);
                            DataRepoDeviceBase.getInstance().removeDevice(pwDev.getDeviceId());
                            Logger3.log("deviceList size in DataRepoDeviceNVR update2: %d", list.size());
                        }
                    }
                    Logger3.log("NVR Device found, mounted device count: %d", pwDevices.size());
                    // Sorting before attaching gives NVRDeviceUtil's order instead of the SDK's
                    // order.
                    NVRDeviceUtil.sortNVRDeviceList(pwDevices);
                    pwDeviceNVR.setPwDeviceList(pwDevices);

                }
                synchronized (nvrList) {
                    nvrList.add(pwDeviceNVR);
                }
            }
        }

        // Online refresh comes before the save. The JSON is built under the lock, so other locked
        // edits cannot change the list while it is serialized.
        refreshOnline();

        String json;
        synchronized (nvrList) {
            json = GsonUtils.toJson(nvrList, GsonUtils.getListType(PwDeviceNVR.class));
        }
        BizSpConfig.saveNVRDevices(AppContext.getAppContext(), userId, json);
    }

    /**
     * Returns the first non-shared camera in NVR order and then mounted order, or null when every
     * camera is shared or none exist.
     */
    public PwDevice getFirstOwnDevice() {
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                for (PwDevice pwDevice : nvr.getPwDeviceList()) {
                    if (!pwDevice.isShared()) {
                        return pwDevice;
                    }
                }
            }
        }
        return null;
    }
}
