/*
 * Backs the detection-zone editor for one device. initData binds the activity and device and works
 * out how many lens channels to use. The zones of every channel are then loaded into a per-channel
 * map held in liveDataChannelsZones. The editor picks a channel, plays the stream to learn its
 * video size, and adds, deletes or resets zones in that channel's list. setChnDetectZonesAsync
 * converts the edited points to stream coordinates and sends them to the device. A backup list
 * plus a dirty flag let unsaved or failed edits be rolled back when the guide step is entered or a
 * save fails.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.alarm;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.playback.event.FirstFrameEvent;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.widget.DetectZoneView;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDetectZone;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VmDetectZoneSetting extends AndroidViewModel {

    static final String TAG = "VmDetectZoneSetting";

    /**
     * Zone ids run from 1 to this value: both the free-id search and the save loop only look at
     * ids in that range.
     */
    public static final int ZONES_NUM_MAX = 2;

    PwDeviceBase device;

    int zoneChannelId;
    int vStreamWidth;
    int vStreamHeight;
    /**
     * Marks that the channel's zones differ from the backup. Add, delete and reset set it, and a
     * successful save clears it. recoverChnZoneEffectiveData restores the backup only while it is
     * true.
     */
    boolean isExitEditSetFailedData;
    int userId;
    int deviceId;
    /**
     * Number of lens channels the zone loops cover. It is one less than the lens count on
     * wide-angle devices, and it is set only by initData.
     */
    int useLensNum;

    @SuppressLint("StaticFieldLeak")
    FragmentActivity fragmentActivity;

    /**
     * Drives the orientation and the backup/restore behaviour in setFragmentStep; the constants
     * below are its allowed values.
     */
    int fragmentStep = FragmentStep.stepGuide;

    @IntDef({FragmentStep.stepGuide, FragmentStep.stepEdit, FragmentStep.stepExit})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentStep{
        int stepGuide = 0;
        int stepEdit = 1;
        int stepExit = 2;
    }

    PwPlayManager.StreamStateListener streamStateListener = null;
    public LiveDataSetDirect<Boolean> liveDataOnPressBack = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<FirstFrameEvent> liveDataGetStream = new LiveDataSetDirect<>();

    /**
     * Maps a channel id to its zone list; the other zone methods read and change the list stored
     * under zoneChannelId.
     */
    public final LiveDataSetDirect<ConcurrentHashMap<Integer, List<PwModDetectZone>>> liveDataChannelsZones = new LiveDataSetDirect<>();

    /**
     * Copy of the current channel's zone list as it was when last backed up. Only the list is
     * copied: it holds the same zone objects.
     */
    public List<PwModDetectZone> chnDetectZoneEffectiveData = new ArrayList<>();

    public VmDetectZoneSetting(@NonNull Application application) {
        super(application);
    }

    /**
     * Appends the zone to the current channel and republishes the map. When no map exists yet, one
     * is first created with an empty list for every channel in the lens range.
     */
    public void addLdChannelZone(@NonNull PwModDetectZone detectZone) {
        ConcurrentHashMap<Integer, List<PwModDetectZone>> vlChannelsZones = liveDataChannelsZones.getValue();

        if (vlChannelsZones == null) {
            Logger3.warn(TAG + " addLdChannelZone - liveDataChannelsZones.getValue is null");
            vlChannelsZones = new ConcurrentHashMap<>();

            // Unit-gun devices start at channel 0, others at channel 1
            for (int i = device.isUnitGun() ? 0 : 1; i < useLensNum; i++) {
                vlChannelsZones.put(i, new ArrayList<>());
            }
        }

        List<PwModDetectZone> zones = vlChannelsZones.get(zoneChannelId);
        if (zones == null) {
            zones = new ArrayList<>();
        }

        zones.add(detectZone);

        // The list is put back because a newly created list is not yet in the map.
        vlChannelsZones.put(zoneChannelId, zones);
        liveDataChannelsZones.setValue(vlChannelsZones);

        isExitEditSetFailedData = true;

        Logger3.info(TAG + " addLdChannelZone - detectZone:" + detectZone + "\n liveDataChannelZones: " + liveDataChannelsZones.getValue());
    }

    /**
     * Snapshots the current channel's zones so that a later recover can return to them. An empty
     * channel leaves the backup empty.
     */
    public void backupChnZoneEffectiveData() {
        chnDetectZoneEffectiveData.clear();
        List<PwModDetectZone> detectZones = getLdChannelZones();

        Logger3.info(TAG + " backupChnZoneEffectiveData - detectZones size:" + detectZones.size());
        if (detectZones.isEmpty()) {
            return;
        }

        chnDetectZoneEffectiveData.addAll(detectZones);
    }

    /**
     * Removes the first zone in the current channel whose id matches. It returns false when there
     * is no map, no list for the channel, or no matching id, and in those cases the map and the
     * dirty flag stay as they were.
     */
    public boolean deleteLdChannelZoneItem(int zoneId) {
        Logger3.info(TAG + " deleteLdChannelZoneItem - zoneId:" + zoneId + " zoneChannelId: " + zoneChannelId + " liveDataChannelZones: " + liveDataChannelsZones.getValue());

        ConcurrentHashMap<Integer, List<PwModDetectZone>> vlChannelsZones = liveDataChannelsZones.getValue();
        if (vlChannelsZones == null) {
            return false;
        }

        List<PwModDetectZone> zones = vlChannelsZones.get(zoneChannelId);
        if (zones == null) {
            return false;
        }

        int findIndex = -1;

        for (int i = 0; i < zones.size(); i++) {
            if (zoneId == zones.get(i).getZoneId()) {
                findIndex = i;
                break;
            }
        }

        Logger3.info(TAG + " deleteLdChannelZoneItem - findIndex:" + findIndex);

        if (findIndex < 0 || findIndex >= zones.size()) {
            return false;
        }

        zones.remove(findIndex);

        vlChannelsZones.put(zoneChannelId, zones);
        liveDataChannelsZones.setValue(vlChannelsZones);

        isExitEditSetFailedData = true;

        Logger3.info(TAG + " deleteLdChannelZoneItem - remove after liveDataChannelZones: " + liveDataChannelsZones.getValue());
        return true;
    }

    /**
     * Returns the lowest id from 1 to ZONES_NUM_MAX that is not used in the current channel, or 0
     * when all are taken. Example: with one zone of id 1 the result is 2; with ids 1 and 2 it is
     * 0.
     */
    @Deprecated
    public int getAddZoneUsableId() {
        int usableId = 0;

        for (int i = 1; i <= ZONES_NUM_MAX; i++) {
            if (getLdChannelZoneItem(i) == null) {
                usableId = i;
                break;
            }
        }

        Logger3.info(TAG + " getAddZoneUsableId - ChannelZones size: " + getLdChannelZones().size() + " usableId: " + usableId);
        return usableId;
    }

    /**
     * Rebuilds the whole map from the device, one channel at a time. The progress dialog is shown
     * only when an activity is given, but it is closed at the end in every case.
     */
    public void getAllChnDetectZonesAsync(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null) {
            DialogProgressModal.getInstance().postShow(fragmentActivity);
        }

        ThreadExecUtil.executeBackground("getAllChnDetectZonesAsync", new Runnable() {
            @Override
            public void run() {
                ConcurrentHashMap<Integer, List<PwModDetectZone>> allChnZones = new ConcurrentHashMap<>();

                // Unit-gun devices start at channel 0, others at channel 1
                for (int i = device.isUnitGun() ? 0 : 1; i < useLensNum; i++) {
                    // Depends on initData having set device, deviceId and useLensNum; a channel
                    // with no response gets an empty list rather than no entry.
                    List<PwModDetectZone> responseZones = PwSdkManager.getInstance().getChannelAlarmZoneData(deviceId, i);

                    List<PwModDetectZone> zones = new ArrayList<>();

                    if (responseZones != null) {
                        for (PwModDetectZone zone : responseZones) {
                            // Only zones that are enabled and whose points are enabled are kept
                            // for editing.
                            if (!zone.enable || !zone.isPointsEnable()) {
                                continue;
                            }

                            zones.add(zone);
                        }
                    }

                    allChnZones.put(i, zones);
                }

                liveDataChannelsZones.postValue(allChnZones);
                Logger3.info(TAG + " getAllChnDetectZonesAsync - liveDataChannelsZones:" + liveDataChannelsZones.getValue());

                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    public PwDeviceBase getDevice() {
        return device;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFragmentStep() {
        return fragmentStep;
    }

    /**
     * Searches only the current channel's list; null means no zone there has that id.
     */
    public PwModDetectZone getLdChannelZoneItem(int zoneId) {
        for(PwModDetectZone zone : getLdChannelZones()) {
            if (zoneId == zone.getZoneId()) {
                return zone;
            }
        }

        return null;
    }

    @NonNull
    public List<PwModDetectZone> getLdChannelZones() {
        return getLdChannelZones(zoneChannelId);
    }

    @NonNull
    public List<PwModDetectZone> getLdChannelZones(int channelId) {
        if (liveDataChannelsZones.getValue() == null) {
            Logger3.warn(TAG + " getLdChannelZones - liveDataChannelsZones.getValue is null");
            return new ArrayList<>();
        }

        List<PwModDetectZone> zones = liveDataChannelsZones.getValue().get(channelId);
        if (zones == null) {
            Logger3.warn(TAG + " getLdChannelZones - liveDataChannelsZones.getValue is null, channelId: " + channelId);
            return new ArrayList<>();
        }

        return zones;
    }

    public int getStreamHeight() {
        return vStreamHeight;
    }

    /**
     * Created once and reused, so registering and removing the same listener refer to one
     * instance. It reads zoneChannelId when an event arrives, not when it is created.
     */
    public PwPlayManager.StreamStateListener getStreamStateListener() {
        if (streamStateListener == null) {
            streamStateListener = new PwPlayManager.StreamStateListener() {
                @Override
                public void onStateChanged(int devId, int channelId, int playState) {
                    Logger3.info(TAG + " StreamStateListener - onStateChanged channelId:" + channelId + " zoneChannelId: " + zoneChannelId + " state: " + playState);
                    // Only play state 4 on the channel being edited starts the size lookup; other
                    // states and channels are ignored.
                    if (playState == 4) {
                        // Only the channel being edited fetches the stream size.
                        if (zoneChannelId == channelId) {
                            getStreamAfterAsync(channelId);
                        }
                    }
                }

                @Override
                public void onPlayStopBySdk(int devId) {
                }
            };
        }

        return streamStateListener;
    }

    /**
     * Reads the main stream's video size. A width or height of 0 means no usable size, so the
     * stored size and the LiveData are left as they were; otherwise the size is stored before the
     * event is posted, so observers can read it.
     */
    public void getStreamAfterAsync(int channelId) {
        ThreadExecUtil.executeBackground("getStreamAfterAsync", new Runnable() {
            @Override
            public void run() {
                int[] streamSize = PwPlayManager.getInstance().getMainStreamVideoSize(deviceId, channelId);
                Logger3.info(TAG + " getStreamAfterAsync - channelId:" + channelId + " streamSize: " + Arrays.toString(streamSize));
                if (streamSize[0] == 0 || streamSize[1] == 0) {
                    return;
                }

                vStreamWidth = streamSize[0];
                vStreamHeight = streamSize[1];

                liveDataGetStream.postValue(new FirstFrameEvent(deviceId, channelId));
            }
        });
    }

    public int getStreamWidth() {
        return vStreamWidth;
    }

    public int getZoneChannelId() {
        return zoneChannelId;
    }

    /**
     * Must run before the zone, stream and step methods, which use the activity, device and
     * channel count set here. It returns false when neither the repository nor the data source
     * knows the device.
     */
    public boolean initData(@NonNull FragmentActivity activity, int devId) {
        Logger3.info(TAG + " initData - dev:" + devId);

        fragmentActivity = activity;

        userId = AppClient.getInstance().getUserId();
        deviceId = devId;

        device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            device = DeviceManager.getDataSource().getDevice(deviceId);
        }

        if (device != null) {
            // Example: a wide-angle device with 3 lenses gives useLensNum 2; without wide angle it
            // stays 3.
            useLensNum = device.isWideAngle() ? device.getLensNum() - 1 : device.getLensNum();
            Logger3.info(TAG + " initData - dev:" + devId + " " + device.getMac()
                    + " zoneChannelId: " + zoneChannelId
                    + " LensNum: " + device.getLensNum() + " useLensNum: " + useLensNum
                    + "\n isSupportGunBall: " + device.isSupportGunBall()
                    + " isUnitEnabled: " + device.isUnitEnabled()
                    + " isWideAngle: " + device.isWideAngle());
        }

        return device != null;
    }

    /**
     * Rolls the current channel back to the last backup, but only while the dirty flag is set. It
     * does nothing when there is no map at all.
     */
    public void recoverChnZoneEffectiveData() {
        Logger3.info(TAG + " recoverChnZoneEffectiveData - isExitEditSetFailedData:" + isExitEditSetFailedData);

        if (!isExitEditSetFailedData) {
            return;
        }

        ConcurrentHashMap<Integer, List<PwModDetectZone>> vlChnZones = liveDataChannelsZones.getValue();
        if (vlChnZones == null) {
            Logger3.warn(TAG + " recoverChnZoneEffectiveData - liveDataChannelsZones.getValue is null");
            return;
        }

        List<PwModDetectZone> zones = vlChnZones.get(zoneChannelId);
        if (zones == null) {
            zones = new ArrayList<>();
        }

        // The channel's current list is replaced by the backup.
        zones.clear();
        zones.addAll(chnDetectZoneEffectiveData);

        vlChnZones.put(zoneChannelId, zones);

        liveDataChannelsZones.setValue(vlChnZones);
    }

    public void releasePlayer() {
        ThreadExecUtil.executeBackground("releaseStreamHandler", new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().destroyPlayer(deviceId);
            }
        });
    }

    /**
     * Empties only the current channel and marks it dirty; the backup is untouched, so recover can
     * still bring the zones back.
     */
    public void resetLaChannelZones() {
        ConcurrentHashMap<Integer, List<PwModDetectZone>> vlChannelsZones = liveDataChannelsZones.getValue();

        if (vlChannelsZones == null) {
            Logger3.warn(TAG + " addLdChannelZone - liveDataChannelsZones.getValue is null");
            vlChannelsZones = new ConcurrentHashMap<>();
        }

        vlChannelsZones.put(zoneChannelId, new ArrayList<>());
        liveDataChannelsZones.setValue(vlChannelsZones);

        isExitEditSetFailedData = true;

        Logger3.info(TAG + " resetLaChannelZones - liveDataChannelZones: " + liveDataChannelsZones.getValue());
    }

    /**
     * Returns at once without an activity. Otherwise, on a background thread, it gathers the
     * current channel's zones with ids 1 to ZONES_NUM_MAX, updates their points from the view, and
     * sends them to the device.
     */
    public void setChnDetectZonesAsync(FragmentActivity fragmentActivity, @NonNull DetectZoneView zoneEditView, int imgWidth, int imgHeight) {
        Logger3.info(TAG + " setChnDetectZonesAsync - zoneChannelId: " + zoneChannelId + " imgWidth: " + imgWidth + " imgHeight: " + imgHeight);

        if (fragmentActivity == null) {
            return;
        }

        DialogProgressModal.getInstance().postShow(fragmentActivity);
        ThreadExecUtil.executeBackground("setChnDetectZonesAsync", new Runnable() {
            @Override
            public void run() {
                ArrayList<PwModDetectZone> zoneList = new ArrayList<>();

                for (int i = 1; i <= ZONES_NUM_MAX; i++) {
                    PwModDetectZone zone = getLdChannelZoneItem(i);
                    if (zone == null) {
                        continue;
                    }

                    // Get edit zone points
                    PointF[] oriPoints = zoneEditView.getZonePoints(zone.getZoneId());
                    Logger3.info(TAG + " setChnDetectZonesAsync - zoneEditView.getZonePoints:" + Arrays.toString(oriPoints));
                    // Zones the view has no points for keep their old points and size. The others
                    // are stamped with the stream size and converted from image to stream
                    // coordinates with isLoad false. These zone objects are the ones held in the
                    // LiveData list, so they change in place.
                    if (oriPoints != null) {
                        zone.setImgWidth(vStreamWidth);
                        zone.setImgHeight(vStreamHeight);

                        PointF[] zonePoints = transferZonePointsForEdit(oriPoints, imgWidth, imgHeight, false);
                        zone.setPoints(zonePoints);
                    }

                    // Each zone's enable flag follows whether its points are valid, so a zone
                    // without valid points is sent disabled.
                    zone.setEnable(zone.isPointsEnable());
                    zoneList.add(zone);
                }

                Logger3.info(TAG + " setChnDetectZonesAsync - setDetectZones - zoneList: " + zoneList.size() + " " + zoneList);

                PwModChannelDetectZone channelDetectZone = new PwModChannelDetectZone(
                        deviceId, zoneChannelId, zoneList.size(), zoneList);

                boolean setZonesResult = PwSdkManager.getInstance().setChannelAlarmZone(deviceId, zoneChannelId, channelDetectZone);

                Logger3.info(TAG + " setChnDetectZonesAsync - setDetectZones setZonesResult: " + setZonesResult);

                DialogProgressModal.getInstance().postClose();

                // On success the flag is cleared and the saved zones become the new backup. On
                // failure the flag is forced true so that recover restores the backup, and it is
                // then cleared again.
                if (setZonesResult) {
                    ToastUtils.showToastRes(fragmentActivity, R.string.str_success);

                    isExitEditSetFailedData = false;

                    backupChnZoneEffectiveData();
                } else {
                    ToastUtils.showToastRes(fragmentActivity, R.string.str_failed_set_data);

                    isExitEditSetFailedData = true;

                    recoverChnZoneEffectiveData();

                    isExitEditSetFailedData = false;
                }
            }
        });
    }

    /**
     * Requires initData to have set the activity. Entering the guide step discards unsaved edits
     * and switches to portrait; entering the edit step snapshots the zones and switches to
     * landscape; the exit step and any other value finish the activity.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setFragmentStep(@FragmentStep int fragmentStep) {
        Logger3.info(TAG + " setFragmentStep - fragmentStep: " + fragmentStep);

        this.fragmentStep = fragmentStep;

        switch (fragmentStep) {
            case VmDetectZoneSetting.FragmentStep.stepGuide:
                recoverChnZoneEffectiveData();

                fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case VmDetectZoneSetting.FragmentStep.stepEdit:
                backupChnZoneEffectiveData();
                fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case VmDetectZoneSetting.FragmentStep.stepExit:
            default:
                fragmentActivity.finish();
                break;
        }
    }

    /**
     * Creates the player with the decode type saved in preferences; it has to exist before
     * startPlay, and releasePlayer destroys it.
     */
    public void setupStreamHandler() {
        ThreadExecUtil.executeBackground("setupStreamHandler", new Runnable() {
            @Override
            public void run() {
                int streamType = BizSpConfig.getVideoDecodeType(getApplication());
                PwPlayManager.getInstance().createPlayer(deviceId, streamType);
            }
        });
    }

    public void setZoneChannelId(int zoneChannelId) {
        this.zoneChannelId = zoneChannelId;
    }

    public void startPlay() {
        ThreadExecUtil.executeBackground("startPlay", new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().startRealPlay(deviceId, 0);
            }
        });
    }

    public void stopPlay() {
        ThreadExecUtil.executeBackground("stopPlay", new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopPlay(deviceId);
            }
        });
    }

    /**
     * Converts points between the edit view's image size and the stored stream size through
     * PwModDetectZone; isLoad chooses the direction, and saving passes false. Null points give
     * null.
     */
    public PointF[] transferZonePointsForEdit(PointF[] points, int imgWidth, int imgHeight, boolean isLoad) {
        Logger3.info(TAG + " transferZonePointsForEdit - imgWidth:" + imgWidth + " imgHeight: " + imgHeight + " vStreamWidth: " + vStreamWidth + " vStreamHeight: " + vStreamHeight + " isLoad: " + isLoad);

        if (points == null) {
            Logger3.warn(TAG + " transferZonePointsForEdit - points is null");
            return null;
        }

        PointF[] newPoints = PwModDetectZone.transferZonePointsForEdit(points, vStreamWidth, vStreamHeight, imgWidth, imgHeight, isLoad);
        Logger3.info(TAG + " transferZonePointsForEdit - newPoints:" + Arrays.toString(newPoints));

        return newPoints;
    }

    /**
     * Uses only the given sizes and not the stored stream size; null points give null.
     */
    public PointF[] transferZonePointsForPreview(PointF[] points, int imgWidth, int imgHeight, int displayWidth, int displayHeight, boolean isLoad) {
        if (points == null) {
            Logger3.warn(TAG + " transferZonePointsForPreview - points is null");
            return null;
        }

        return PwModDetectZone.transferZonePointsForPreview(points, imgWidth, imgHeight, displayWidth, displayHeight, isLoad);
    }
}
