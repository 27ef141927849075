/*
 * Starts and stops local recordings and cloud-file recordings, takes snapshots, and moves finished
 * files into the shared media collection. The recording start methods build one output path per
 * lens with StoragePathUtil and hand the array to the record repository from RepoManager. The stop
 * methods read that repository's path list back, stop recording, and decide from the frame count
 * whether to save. Saved recordings and captured images both go through
 * MediaManager.insertMediaFile under a Movies or Pictures subfolder named by app dir and user
 * name, and the private copy is deleted afterwards. Every user-specific path uses the name from
 * AppClient.
 */
package com.pw.app.ipcpro.biz;

import util.media.MediaManager;

import app.fileio.FileUtils2;

import app.country.StoragePathUtil;

import app.log2.Logger3;
import sysprops.StorageDirs;

import sysprops.StorageDirs;

import android.content.Context;
import android.os.Environment;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoRecord;
import com.pw.app.ipcpro.utils.CloudDownloadRecords;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:设备通用业务
 */
public class DevicePlayBiz {

    /**
     * Same as startRecordWithType with type 0.
     */
    public static boolean startRecord2(Context context, int deviceId) {
        return startRecordWithType(context, deviceId, 0);
    }

    /**
     * @param context  context
     * @param deviceId deviceId
     * @param type     record type
     */
    public static boolean startRecordWithType(Context context, int deviceId, int type) {
        // A null context logs and returns false. No other input yields false, not even an unknown
        // deviceId.
        if (context == null) {
            Logger3.warn("[BizDevicePlay]startRecord() context = [" + context + "], dev = [" + deviceId + "], context is null");
            return false;
        }
        Context actC = context.getApplicationContext();

        DataRepoRecord repo = RepoManager.getRecordRepo();
        List<String> recordfileList = new ArrayList<>();
        String userName = getUserName2(actC);
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        // An unknown device still records, to a single path from getRecordPath keyed only by user
        // name and id.
        if (device == null) {
            String path = StoragePathUtil.getRecordPath(actC, userName, deviceId);
            recordfileList.add(path);
        } else {
            String mac = device.getMac();
            String deviceName = device.getDeviceName();
            boolean hasSubCh = device.hasSecondLens();
            int recNum = device.getLensNum();
            // With full-time zoom one lens gets no file. For example, getLensNum() 3 gives recNum
            // 2 and paths for indices 0 and 1. If recNum ends at 0 or below, an empty array is
            // passed to the repository.
            if (device.isSupportIpcFullTimeZoom()) {
                recNum -= 1;
            }
            for (int i = 0; i < recNum; i++) {
                String path = StoragePathUtil.getIndexedRecordFilePath(actC, userName, deviceId, mac, deviceName, i, hasSubCh);
                recordfileList.add(path);
            }
        }
        // Paths are added in index order, so array position i is the file for lens i.
        repo.startRecord(deviceId, type, recordfileList.toArray(new String[0]));
        return true;
    }

    /**
     * Unlike local recording, these paths include startTime and the lens count is not reduced for
     * full-time zoom. fps is handed to the repository with the paths.
     */
    public static boolean startRecordCloudFile(Context context, int deviceId, long startTime, int fps) {
        if (context == null) {
            Logger3.warn("[BizDevicePlay]startRecordCloudFile() context = [" + context + "], dev = [" + deviceId + "], context is null");
            return false;
        }
        DataRepoRecord repo = RepoManager.getRecordRepo();
        List<String> pathList = getCloudRecordPaths(context, deviceId, startTime);
        repo.startRecordFile(deviceId, fps, pathList.toArray(new String[0]));
        return true;
    }

    /**
     * 停止录像并保存录像文件
     *
     * @param context  context
     * @param deviceId deviceId
     * @return 0：代表保存成功；1：代表录像时间过短；2：代表保存出现错误。
     */
    public static int stopRecordAndSave(Context context, int deviceId) {
        DataRepoRecord repo = RepoManager.getRecordRepo();
        // The path list and fps are read before stopRecord is called; fps is only used in the log
        // line.
        List<String> pathList = repo.getRecordPathList(deviceId);
        int fps = repo.getFps(deviceId);
        int framCount = repo.stopRecord(deviceId);
        Logger3.info("[BizDevicePlay]stopRecordAndSave() dev = [" + deviceId + "] stopRecord. frame=[" + framCount + "],fps=[" + fps + "]");
        // One frame is enough to save. A stop with 0 frames returns 1 and leaves the files where
        // they are; otherwise the result depends on saveRecordToUserDir.
        if (framCount >= 1) {
            if (saveRecordToUserDir(context, pathList)) {
                return 0;
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    /**
     * 停止云文件录像并保存
     *
     * @param context    context
     * @param deviceId   deviceId
     * @param startTime  startTime
     * @param cancel     是否取消录制
     * @param deleteFile 是否保存录像文件，为false时删除录像文件
     */
    public static int stopRecordCloudFileAndSave(Context context, int deviceId, long startTime, boolean cancel, boolean deleteFile) {
        DataRepoRecord repo = RepoManager.getRecordRepo();
        List<String> pathList = repo.getRecordPathList(deviceId);
        // cancel is passed through to the repository; the path list was read before stopping.
        int frameCount = repo.stopRecordFile(deviceId, cancel);
        Logger3.info("[BizDevicePlay]stopRecordCloudFileAndSave() dev = [" + deviceId + "] stopRecord. frame=[" + frameCount + "]");
        // The cut-off is higher than for local recording: 30 frames returns 1 and 31 goes on.
        // Files are not deleted on this early return.
        if (frameCount <= 30) {
            return 1;
        }
        // When deleteFile is false, every existing file in the list is deleted and the method then
        // falls through to return 2. When it is true, the files are saved and it returns 0 or 2.
        if (!deleteFile) {
            deleteRecordFiles(pathList);
        } else {
            if (saveCloudRecordToUserDir(context, pathList, startTime)) {
                return 0;
            } else {
                return 2;
            }
        }
        return 2;
    }

    /**
     * 删除录像文件
     *
     * @param pathList 录像文件
     */
    public static void deleteRecordFiles(List<String> pathList) {
        // A null or empty list does nothing, and paths that no longer exist are skipped, so a
        // second call on the same list deletes nothing more.
        if (pathList != null && !pathList.isEmpty()) {
            for (String path : pathList) {
                if (FileUtils2.fileExists(path)) {
                    FileUtils2.deletePathRecursively(path);
                }
            }
        }
    }

    /**
     * Builds one path per lens from startTime, MAC, device name, lens index and whether a second
     * lens exists. An unknown device gives a single getRecordPath entry without startTime.
     */
    public static List<String> getCloudRecordPaths(Context context, int deviceId, long startTime) {
        List<String> pathList = new ArrayList<>();

        Context actC = context.getApplicationContext();
        String userName = getUserName2(actC);
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            String path = StoragePathUtil.getRecordPath(actC, userName, deviceId);
            pathList.add(path);
        } else {
            String mac = device.getMac();
            String deviceName = device.getDeviceName();
            boolean hasSubCh = device.hasSecondLens();
            int recNum = device.getLensNum();
            for (int i = 0; i < recNum; i++) {
                String path = StoragePathUtil.getRecordFilePath(actC, userName, deviceId, startTime, mac, deviceName, i, hasSubCh);
                pathList.add(path);
            }
        }
        return pathList;
    }

    /**
     * 拍照抓拍
     *
     * @param context   context
     * @param deviceId  deviceId
     * @param isAllShot 是否全图抓拍
     */
    public static boolean captureImage(Context context, int deviceId, boolean isAllShot) {
        Logger3.info("BizDevicePlay [capture]captureImage- deviceId: " + deviceId + " unit: " + isAllShot);
        if (context == null) {
            Logger3.warn("BizDevicePlay [capture]captureImage- context is null");
            return false;
        }
        Context actC = context.getApplicationContext();
        boolean ret = false;
        String userName = getUserName2(actC);
        List<String> pathList = new ArrayList<>();
        // Looks the device up through DeviceManager.getDataSource(), not the DataRepoDevice used
        // by the recording methods.
        PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            Logger3.info("BizDevicePlay [capture]captureImage- device is null");
            // 设备信息为空时只抓通道0
            String path = StoragePathUtil.getCapturePath(actC, userName, deviceId);
            // ret mirrors this single capture, and pathList gets the path only on success.
            boolean res = PwSdk.PwModuleMedia.capture(deviceId, 0, path, false, false);
            if (res) {
                pathList.add(path);
            }
            ret = res;
        } else if (device.isUnitGun()) {
            Logger3.info("BizDevicePlay [capture]captureImage- isUnitGun unit: " + isAllShot);
            if (isAllShot) {
                String path = StoragePathUtil.getCaptureFilePath(actC, userName, deviceId, device.getMac(), device.getDeviceName(), 0, false);
                // All-shot takes one combined picture into the channel-0 path. The enhance option
                // is read from the R.bool.enable_lens_unit_capture_enhance resource.
                boolean res = PwSdk.PwModuleMedia.captureLensUnit(deviceId, path, actC.getResources().getBoolean(R.bool.enable_lens_unit_capture_enhance));
                if (res) {
                    pathList.add(path);
                }
                ret = res;
            } else {
                // 单图
                boolean ret2 = true;
                // Captures channels 0 and 1, with ret2 carrying the running result. ret ends true
                // only if both succeed: channel 0 ok and channel 1 failed gives false. A failed
                // channel does not stop the loop.
                for (int ch = 0; ch < 2; ch++) {
                    String path = StoragePathUtil.getCaptureFilePath(actC, userName, deviceId, device.getMac(), device.getDeviceName(), ch, true);
                    boolean res = PwSdk.PwModuleMedia.capture(deviceId, ch, path, false, device.isSupportSuperNightVision());
                    if (res) {
                        pathList.add(path);
                    }
                    if (res && ret2) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                    ret2 = ret;
                }
            }
        } else if (device.isSupportMonoGunBall()) {
            // 依次尝试各通道，抓拍成功一个即可
            Logger3.info("BizDevicePlay [capture]captureImage- isSupportMonoGunBall");
            // The result is false when no channel succeeds. In that case pathList is empty and
            // nothing is saved.
            for (int ch = 0; ch < 2; ch++) {
                String path = StoragePathUtil.getCaptureFilePath(actC, userName, deviceId, device.getMac(), device.getDeviceName(), ch, true);
                boolean res = PwSdk.PwModuleMedia.capture(deviceId, ch, path, false, device.isSupportSuperNightVision());
                if (res) {
                    pathList.add(path);
                    // 跳出
                    break;
                }
            }
            ret = !pathList.isEmpty();
        } else if (device.isSupportUnitGunBall()) {
            Logger3.info("BizDevicePlay [capture]captureImage- isSupportUnitGunBall unit: " + isAllShot);
            String mac = device.getMac();
            String deviceName = device.getDeviceName();
            boolean superNightVision = device.isSupportSuperNightVision();
            Logger3.info("BizDevicePlay [capture]captureImage- isSupportUnitGunBall superNightVision: " + superNightVision);
            int[] chs;
            // Every listed channel is tried even after a failure.
            if (isAllShot) {
                // 全图
                chs = new int[]{0, 4};
            } else {
                // 单图
                chs = new int[]{0, 1, 2};
            }
            ret = true;
            for (int ch : chs) {
                String path = StoragePathUtil.getCaptureFilePath(actC, userName, deviceId, mac, deviceName, ch, true);
                boolean res = PwSdk.PwModuleMedia.capture(deviceId, ch, path, false, superNightVision);
                if (res) {
                    pathList.add(path);
                }
                // ret starts true and turns false for good at the first failure, so the result is
                // true only when each channel succeeds.
                if (res && ret) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } else if (device.isSupportMulGunBall() && isAllShot) {
            // 全图
            Logger3.info("BizDevicePlay [capture]captureImage- isSupportMulGunBall unit: true");
            // All-shot on this device type uses lensNum + 1 channels; getLensNum() 2 gives
            // channels 0, 1 and 2. A multi gun-ball device without all-shot falls through to the
            // last branch.
            List<Integer> chs = new ArrayList<>();
            for (int i = 0; i < device.getLensNum() + 1; i++) {
                chs.add(i);
            }
            String mac = device.getMac();
            String deviceName = device.getDeviceName();
            boolean superNightVision = device.isSupportSuperNightVision();
            Logger3.info("BizDevicePlay [capture]captureImage- isSupportUnitGunsBall superNightVision: " + superNightVision);
            ret = true;
            for (int ch : chs) {
                String path = StoragePathUtil.getCaptureFilePath(actC, userName, deviceId, mac, deviceName, ch, true);
                boolean res = PwSdk.PwModuleMedia.capture(deviceId, ch, path, false, superNightVision);
                if (res) {
                    pathList.add(path);
                }
                if (res && ret) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } else {
            // Here the channel flag for the file name comes from isSupportGunBall instead of being
            // fixed to true.
            boolean needChannel = device.isSupportGunBall();
            Logger3.info("BizDevicePlay [capture]captureImage- other needChannel: " + needChannel + " device.getLensNum: " + device.getLensNum());
            int lensNum = device.getLensNum();
            // Full-time zoom drops the last lens, as in recording: 3 lenses capture channels 0 and
            // 1. If lensNum is 0, the loop does not run and ret stays false.
            if (device.isSupportIpcFullTimeZoom()) {
                lensNum -= 1;
            }
            boolean ret2 = true;
            for (int i = 0; i < lensNum; i++) {
                String path = StoragePathUtil.getCaptureFilePath(actC, userName, deviceId, device.getMac(), device.getDeviceName(), i, needChannel);
                boolean res = PwSdk.PwModuleMedia.capture(deviceId, i, path, false, device.isSupportSuperNightVision());
                if (res) {
                    pathList.add(path);
                }
                // Same all-or-nothing rule as the unit-gun single-shot loop.
                if (res && ret2) {
                    ret = true;
                } else {
                    ret = false;
                }
                ret2 = ret;
            }
        }
        Logger3.info("BizDevicePlay [capture]captureImage- result: " + ret + " capturePathList size : " + pathList.size());
        // The captured files are copied to the media store and removed only when ret is true.
        if (ret) {
            for (String path : pathList) {
                // Target folder is Pictures/<app dir>/<user>/, built the same way on every pass.
                String media_path = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, StorageDirs.getAppDirName(actC), userName);
                MediaManager.insertMediaFile(actC, path, media_path);
                FileUtils2.deletePathRecursively(path);
            }
        }

        return ret;
    }


    /**
     * Returns false for a null context or a null or empty list without touching any file. Returns
     * true once the loop ends, even if no listed file existed. Any exception is logged and gives
     * false, and files already handled stay moved.
     */
    public static boolean saveCloudRecordToUserDir(Context context, List<String> pathList, long startTime) {
        boolean result = false;
        try {
            if (context == null) {
                Logger3.warn("[BizDevicePlay]saveCloudRecordToUserDir() context = [" + context + "], path = [" + pathList + "], context is null");
                return false;
            }
            if (pathList == null || pathList.isEmpty()) {
                Logger3.info("[BizDevicePlay]saveCloudRecordToUserDir() context = [" + context + "], path = [" + pathList + "] must not null or empty");
                return false;
            }
            Context actC = context.getApplicationContext();
            String userName = getUserName2(actC);

            String media_path = String.format("%s/%s/%s/", Environment.DIRECTORY_MOVIES, StorageDirs.getAppDirName(actC), userName);
            for (String path : pathList) {
                if (FileUtils2.fileExists(path)) {
                    MediaManager.insertMediaFile(actC, path, media_path);
                    // One download record with the same startTime is added for each existing file,
                    // so a two-lens recording adds it twice.
                    CloudDownloadRecords.addDownloadedFile(actC, startTime);
                    // Deleted only after insertMediaFile returns; if that call throws, the file is
                    // kept.
                    FileUtils2.deletePathRecursively(path);
                }
            }
            result = true;
        } catch (Exception e) {
            Logger3.errorWithTrace("[BizDevicePlay]saveCloudRecordToUserDir list=[" + pathList + "] has error=" + e, e);
        }
        Logger3.info("[BizDevicePlay]saveCloudRecordToUserDir pathList = [" + pathList + "] return = [" + result + "]");
        return result;
    }

    /**
     * Same steps as saveCloudRecordToUserDir without the download record. A null context or a null
     * or empty list gives false, a finished loop gives true even when no file existed, and an
     * exception gives false.
     */
    public static boolean saveRecordToUserDir(Context context, List<String> pathList) {
        boolean result = false;
        try {
            if (context == null) {
                Logger3.warn("[BizDevicePlay]saveRecordToUserDir() context = [" + context + "], path = [" + pathList + "], context is null");
                return false;
            }
            if (pathList == null || pathList.isEmpty()) {
                Logger3.info("[BizDevicePlay]saveRecordToUserDir() context = [" + context + "], path = [" + pathList + "] must not null or empty");
                return false;
            }

            Context actC = context.getApplicationContext();
            String userName = getUserName2(actC);

            // Videos go to Movies/<app dir>/<user>/ in shared storage via MediaManager.
            String media_path = String.format("%s/%s/%s/", Environment.DIRECTORY_MOVIES, StorageDirs.getAppDirName(actC), userName);
            for (String path : pathList) {
                if (FileUtils2.fileExists(path)) {
                    MediaManager.insertMediaFile(actC, path, media_path);
                    FileUtils2.deletePathRecursively(path);
                }
            }
            result = true;

        } catch (Exception e) {
            Logger3.errorWithTrace("[BizDevicePlay]saveRecordToUserDir list=[" + pathList + "] has error=" + e, e);
        }
        Logger3.info("[BizDevicePlay]saveRecordToUserDir pathList = [" + pathList + "] return = [" + result + "]");
        return result;
    }

    /**
     * The context argument is not used; the name always comes from AppClient.
     */
    public static String getUserName2(Context context) {
        return AppClient.getInstance().getUserName();
    }

}
