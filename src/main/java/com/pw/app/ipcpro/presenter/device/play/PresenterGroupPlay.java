/*
 * Runs a split view of four cells that plays live video for the cameras of a device group and
 * keeps each cell's overlays in step with its stream. initData reads the fragment arguments, picks
 * the selected device and fills one ViewDataPlay per cell from BizGroupUtil's channel list.
 * onInitView then builds each cell's views and marks the selection, so it must run after initData
 * has filled mViewDataPlays and created vm. LiveData observers, the PwPlayManager stream listener
 * and fragment lifecycle callbacks rebind players and update the state, cover, name, PTZ and
 * alarm-zone views, and mLock guards the cell array while it is rebound. Taps on a cell select its
 * device or open the group editor, and the editor's result rebuilds the cells through
 * updateGroupDevices.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import app.play.CounterState;

import app.play.StateHolder;

import app.play.WorkFlowStream;

import app.resource.ResourceUtils;

import app.util.collection.ListUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.ActivityGroupDevices;
import com.pw.app.ipcpro.component.device.play.FragmentGroupPlay;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogGroupName;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhGroupPlay;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.biz.BizGroupUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.util.commonutil.GroupType;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PresenterGroupPlay extends AndroidPresenterBase {
    /**
     * Theme values read from the "theme" argument; setDeviceSelectedState uses them to choose
     * between the white and the gray add-device icon for empty cells.
     */
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_DARK = 1;
    private static final String TAG = "PresenterGroupPlay";
    /**
     * Number of split cells. The view holder supplies four item roots and four alarm-zone views,
     * and initSplitView and mViewDataPlays are both sized by this constant.
     */
    public static final  int    SPLIT_COUNT = 4;
    /**
     * Elapsed-realtime stamp of the last accepted add-device tap; toAddDevice drops any tap that
     * comes less than 1000 ms after it.
     */
    private              long   mLastSelectCameraElapsedTime = 0L;

    /**
     * Held while cells are rebound, unbound or reassigned: in the workflow and split-mode
     * observers, onPause, onResume, startPlayLive, setDeviceSelectedState and updateGroupDevices.
     */
    private final Object mLock = new Object();
    /**
     * Selected device; zero until initData resolves it. It drives the cover highlight, the
     * alarm-zone request, the alarm-zone flags and the PTZ cell lookup.
     */
    private       int mDeviceId;

    /**
     * Written by the lifecycle callbacks and read by the workflow observer. The flag lets that
     * observer register the stream listener only while the fragment is resumed.
     */
    private       volatile boolean mLifeResumed = false;
    /**
     * Cell index that shows PTZ tips, or -1 when not yet resolved. selectDevice resets it to -1 so
     * the next PTZ event looks it up again.
     */
    private                int mSelectPtzIndex = -1;
    /**
     * Stays null until initDataEvent assigns it. The same instance is passed to both add and
     * remove, so removal matches what was registered.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;

    private PwDeviceGroup mGroup;
    /**
     * One entry per cell. initData(int, PwDeviceGroup) fills every slot on both of its branches,
     * so the loops below can dereference each entry once it has run.
     */
    private final ViewDataPlay[] mViewDataPlays = new ViewDataPlay[SPLIT_COUNT];
    private GroupType mGroupType;

    /**
     * Source-only int annotation that limits mTheme to THEME_DEFAULT or THEME_DARK.
     */
    @IntDef({THEME_DEFAULT, THEME_DARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {}

    @Theme
    private int mTheme;
    private boolean mFullScreen;
    VhGroupPlay vh;
    VmPlay vm;

    /**
     * updateAlarmZoneUi reads at most this many zones from the list it is given.
     */
    static final int          maxZoneCount = 2;
    /**
     * Static, so it is shared by every instance. Each updateAlarmZoneUi call clears it and refills
     * it with the zones that call draws.
     */
    static       List<PwModAlarmZone> enableZones  = new ArrayList<>();


    private void addStreamStateListener() {
        PwPlayManager.getInstance().addStateListener(mStreamStateListener);
    }

    /**
     * Public entry that only starts live play; its counterpart removeTextureViews has an empty
     * body.
     */
    public void addTextureViews() {
        startPlayLive();
    }

    /**
     * Shows the state overlay on every occupied cell. onPause and onResume call it so each cell
     * keeps the overlay until a stream event with state 4 hides it again.
     */
    private void displayPlayStateView() {
        for (int i = 0; i < SPLIT_COUNT; i++) {
            ViewDataPlay viewDataPlay = mViewDataPlays[i];
            if (viewDataPlay.deviceId != 0) {
                viewDataPlay.mIpcPlayStateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the first device in group order that the data source reports online, or 0 when none
     * is online or the list is null. Example: ids [11, 12, 13] with only 12 online returns 12.
     */
    private int getFirstPlayableDevice() {
        List<Integer> deviceIds = mGroup.getDeviceIds();
        int firstOnlineDevice = 0;
        if (deviceIds != null) {
            for (Integer deviceId : deviceIds) {
                if (DeviceManager.getDataSource().isOnline(deviceId)) {
                    firstOnlineDevice = deviceId;
                    break;
                }
            }
        }
        return firstOnlineDevice;
    }

    /**
     * Ties each cell to a fixed quadrant: index 0 top start, 1 top end, 2 bottom start, 3 bottom
     * end, with alarm-zone views in the same order. mViewDataPlays must already be filled, because
     * initView reads each cell's deviceId to decide whether to create a player.
     */
    private void initSplitView() {
        AlarmZoneView[] alarmZoneViews = new AlarmZoneView[SPLIT_COUNT];
        FrameLayout[] array = new FrameLayout[SPLIT_COUNT];
        array[0] = vh.vItemTopStart;
        array[1] = vh.vItemTopEnd;
        array[2] = vh.vItemBottomStart;
        array[3] = vh.vItemBottomEnd;
        alarmZoneViews[0] = vh.vAlarmZone1;
        alarmZoneViews[1] = vh.vAlarmZone2;
        alarmZoneViews[2] = vh.vAlarmZone3;
        alarmZoneViews[3] = vh.vAlarmZone4;
        for (int i = 0; i < mViewDataPlays.length && i < SPLIT_COUNT; i++) {
            ViewDataPlay play = mViewDataPlays[i];
            FrameLayout itemRoot = array[i];
            play.initView(vh.vLayoutSplit, itemRoot);
            play.setAlarmZoneView(alarmZoneViews[i]);
        }
    }

    /**
     * Builds the cells from the group's device ids, or from a one-item list holding deviceId when
     * group is null. convertToGroupChannelList turns that list into per-channel entries, and the
     * first SPLIT_COUNT entries fill the cells in order. Example: five entries fill cells 0 to 3
     * and the fifth is not shown.
     */
    private void initData(int deviceId, @Nullable PwDeviceGroup group) {
        final PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        // For an unknown device the array still gets four empty cells before the activity is
        // finished, so view code that runs afterwards finds no null entries.
        if (device == null) {
            for (int i = 0; i < SPLIT_COUNT; i++) {
                mViewDataPlays[i] = new ViewDataPlay();
            }
            mFragmentActivity.finish();
            return;
        }
        final List<Integer>                  deviceList;
        final List<BizGroupUtil.GroupItemShow> playListShow;
        if (group != null) {
            deviceList = group.getDeviceIds();
        } else {
            deviceList = new ArrayList<>();
            deviceList.add(deviceId);
        }
        playListShow = BizGroupUtil.convertToGroupChannelList(deviceList);

        for (int i = 0; i < SPLIT_COUNT; i++) {
            ViewDataPlay play = new ViewDataPlay();
            // Cells past the end of the list keep deviceId 0, no device and no player; later code
            // treats them as add-device cells.
            if (i < playListShow.size()) {
                BizGroupUtil.GroupItemShow itemShow     = playListShow.get(i);
                int                        playDeviceId = itemShow.getDeviceId();
                play.deviceId = playDeviceId;
                play.channelId = itemShow.getChannelId();
                play.displayMode = itemShow.getMode();
                play.device = DataRepoDevice.getInstance().getDevice(playDeviceId);
            }
            mViewDataPlays[i] = play;
        }
    }

    /**
     * Reads the "group", "theme", "fullScreen", "groupType" and "deviceId" arguments and finishes
     * the activity when the arguments or the group are missing.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The provider is scoped to the activity, so this VmPlay is the same instance that other
        // fragments of the activity get.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            mGroup = arguments.getParcelable("group");
            if (mGroup == null) {
                mFragmentActivity.finish();
                return;
            }
            mTheme = arguments.getInt("theme", THEME_DEFAULT);
            mFullScreen = arguments.getBoolean("fullScreen", false);
            mGroupType = (GroupType) arguments.getSerializable("groupType");
            mDeviceId = arguments.getInt("deviceId");
            LogUtil.infoFormat("PresenterGroupPlay initData, mDeviceId intent:%d", mDeviceId);
            // The selection is resolved in this order: the argument id if it is non-zero and
            // online, then the ViewModel's id if it is non-zero and online, then the first online
            // group member, then the first group member. Example: argument 0, ViewModel id 7
            // offline, group [5, 7] with 5 online gives 5.
            if (mDeviceId == 0 || !DeviceManager.getDataSource().isOnline(mDeviceId)) {
                mDeviceId = vm.getDeviceId();
                LogUtil.infoFormat("PresenterGroupPlay initData, vm.getDeviceId() = %d", vm.getDeviceId());
                if (mDeviceId == 0 || !DeviceManager.getDataSource()
                        .isOnline(mDeviceId)) {
                    mDeviceId = getFirstPlayableDevice();
                    LogUtil.infoFormat("PresenterGroupPlay initData, mDeviceId playable:%d", mDeviceId);
                }
                // When nothing is online, the first member is used, so the selection is non-zero
                // for a group that has members; get(0) needs the group's device list to be
                // non-empty.
                if (mDeviceId == 0){
                    mDeviceId = mGroup.getDeviceIds().get(0);
                }
            }
            LogUtil.infoFormat("PresenterGroupPlay initData, mDeviceId final:%d", mDeviceId);
            initData(mDeviceId, mGroup);
        } else {
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        vm.splitModeSetEvent()
            .observe(lifecycleOwner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    Logger3.info("PresenterGroupPlay initData splitModeSetEvent Changed() called with: isSplit = [" + aBoolean + "]");
                    // Only a true value rebinds; null and false are ignored.
                    if (aBoolean == null || !aBoolean) {
                        return;
                    }
                    // Rebinds each cell that has a player and replays the device's current stream
                    // state for the cell's channel, so the overlay matches a stream that changed
                    // while it was unbound.
                    synchronized (mLock) {
                        for (ViewDataPlay play : mViewDataPlays) {
                            if (play.player != null) {
                                play.player.bindDevice(play.deviceId, play.channelId);
                                WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(play.deviceId);
                                if (workFlowStream != null) {
                                    boolean isReady = workFlowStream.isReady(play.channelId);
                                    play.onStreamStateEvent(workFlowStream.getState(), isReady);
                                }
                            }
                        }
                    }
                }
            });
        DataRepoPlay.getInstance().observeWorkFlowPlay(lifecycleOwner, new ObserverCheck<CounterState>() {
            @Override
            public void onChangeWithCheck(@NonNull CounterState counterState) {
                int state = counterState.getState();
                Logger3.debug("[PresenterGroupPlay][Play][Group]observeWorkFlowPlay state=[" + state + "].");
                synchronized (mLock) {
                    // Only workflow state 1 is handled. The listener is added only while resumed,
                    // because onResume itself adds it when the state is already 1.
                    if (state == 1) {
                        if (mLifeResumed) {
                            Logger3.debug("[PresenterGroupPlay][Play][Group]observeWorkFlowPlay addStreamStateListener.");
                            addStreamStateListener();
                        }
                        // Unlike the split-mode path, the stream state is replayed for every cell,
                        // including empty ones without a player; onStreamStateEvent hides the
                        // overlay for those.
                        for (ViewDataPlay play : mViewDataPlays) {
                            Logger3.info("[PresenterGroupPlay][Play][Group]observeWorkFlowPlay player=[" + play.player + "], surface=[" + play.surface + "].");
                            if (play.player != null) {
                                play.player.bindDevice(play.deviceId, play.channelId);
                            }
                            WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(play.deviceId);
                            if (workFlowStream != null) {
                                boolean isReady = workFlowStream.isReady(play.channelId);
                                play.onStreamStateEvent(workFlowStream.getState(), isReady);
                            }
                        }
                    }
                }
            }
        });
        // Each event goes to every cell of its device. State 4 marks ready only the cell whose
        // channel matches, and any other state is sent to all of that device's cells as not ready.
        // Example: device 9 in cells 0 (channel 1) and 1 (channel 2): state 4 on channel 2 hides
        // only cell 1's overlay, while any other state shows the overlay in both cells.
        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onPlayStopBySdk(int deviceId) {

            }

            @Override
            public void onStateChanged(int deviceId, int channelId, int state) {
                LogUtil.info("[PresenterGroupPlay][Play]StreamStateListener=>onStateChanged, deviceId=[" + deviceId + "], channelId=[" + channelId + "], state=[" + state + "].");
                for (ViewDataPlay play : mViewDataPlays) {
                    if (play.deviceId == deviceId) {
                        if (state == 4){
                            if (channelId == play.channelId) {
                                play.onStreamStateEvent(state, true);
                            }
                        }else {
                            play.onStreamStateEvent(state, false);
                        }
                    }
                }
            }
        };
        // Rename events replace the device object of each matching cell and redraw its name, since
        // setNameText reads the name from that object.
        DataRepoDevice.getInstance()
            .liveDataDeviceRename
            .observe(lifecycleOwner, new ObserverCheck<PwDeviceBase>() {
                @Override
                public void onChangeWithCheck(@NonNull PwDeviceBase device) {
                    for (ViewDataPlay play : mViewDataPlays) {
                        if(device.getDeviceId() == play.deviceId) {
                            play.device = device;
                            play.setNameText();
                        }
                    }
                }
            });
        this.vm.liveDataDirectionPtz.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // The cell index is resolved before the switch runs. If no cell shows the selected
                // device on the saved PTZ channel, the event is dropped.
                if (mSelectPtzIndex == -1) {
                    mSelectPtzIndex = findSelectPtzIndex();
                    if (mSelectPtzIndex == -1) {
                        return;
                    }
                }
                ViewDataPlay selectPlay = mViewDataPlays[mSelectPtzIndex];
                // -666 re-resolves the selected split, the other values pick the PTZ direction tip
                switch (value) {
                    case -666:
                        mSelectPtzIndex = findSelectPtzIndex();
                        break;
                    case 135:
                        selectPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
                        selectPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 45:
                        selectPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_down_tip);
                        selectPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 270:
                        selectPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_left_tip);
                        selectPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 90:
                        selectPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_right_tip);
                        selectPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    default:
                        selectPlay.vTipPtz.setVisibility((View.GONE));
                        break;
                }
            }
        });
        // On show, reads the current zone list from DataRepoAlarm. A null list still turns the
        // supported views visible but leaves the drawn zones as they were.
        vm.mLiveDataAlarmShow.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isShow) {
                Logger3.debug("PresenterGroupPlay [AlarmZone]LiveDataAlarmShow.observe - isShow: " + isShow);
                if (isShow) {
                    List<PwModAlarmZone> alarmZones = DataRepoAlarm.getInstance().liveDataAlarmZones.getValue();
                    showAlarmZone(alarmZones);
                } else {
                    hideAlarmZone();
                }
            }
        });
    }

    /**
     * Finds the cell that shows mDeviceId on the channel vm.getLastPtzChannelId returns, or -1.
     * Example: selected device 9, saved channel 2, cells (9,1), (9,2) gives 1.
     */
    public int findSelectPtzIndex() {
        int channelIdSaved = vm.getLastPtzChannelId();
        for (int i = 0; i < mViewDataPlays.length; i++) {
            ViewDataPlay dataPlay = mViewDataPlays[i];
            if (mDeviceId == dataPlay.deviceId && channelIdSaved == dataPlay.channelId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        Fragment fragment = mFragment;
        fragment.getLifecycle()
                .addObserver(new LifecycleEventObserverBase() {
                    @Override
                    public void onDestroy() {
                        LogUtil.info("PresenterGroupPlay onDestroy removeStreamStateListener");
                        removeStreamStateListener();
                        super.onDestroy();
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        // Cleared before the listener is removed, so a workflow event that arrives
                        // after the pause does not register it again.
                        mLifeResumed = false;
                        displayPlayStateView();
                        synchronized (mLock) {
                            LogUtil.info("PresenterGroupPlay onPause removeStreamStateListener");
                            removeStreamStateListener();
                            // Players are unbound under the lock so they cannot interleave with
                            // the workflow or split-mode rebinding.
                            for (ViewDataPlay play : mViewDataPlays) {
                                if (play.player != null) {
                                    play.player.unbindDevice(play.deviceId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResume() {
                        super.onResume();
                        mLifeResumed = true;
                        StateHolder stateHolder = DataRepoPlay.getInstance().getWorkFlowPlay();
                        displayPlayStateView();
                        if (1 == stateHolder.getState()) {
                            synchronized (mLock) {
                                LogUtil.info("PresenterGroupPlay onResume addStreamStateListener");
                                addStreamStateListener();
                            }
                            startPlayLive();
                        }
                    }
                });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the zone views keep their place in the layout while
     * hidden.
     */
    public void hideAlarmZone() {
        Logger3.debug("[PresenterGroupPlay]hideAlarmZone() called");
        for (ViewDataPlay play : mViewDataPlays) {
            if (play.vAlarmZone != null) {
                play.vAlarmZone.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Zones show only on cells that setAlarmZoneUi has flagged; every other zone view is made
     * invisible.
     */
    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        Logger3.debug("[PresenterGroupPlay]showAlarmZone()  alarmZones size= [" + ListUtils.sizeOrZero(alarmZones) + "]");

        for (ViewDataPlay play : mViewDataPlays) {
            AlarmZoneView vAlarmZone = play.vAlarmZone;
            if (vAlarmZone != null) {
                if (play.isSupportAlarmZone()) {
                    vAlarmZone.setVisibility(View.VISIBLE);
                    updateAlarmZoneUi(vAlarmZone, alarmZones);
                } else {
                    vAlarmZone.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initSplitView();
        LogUtil.infoFormat("PresenterGroupPlay onInitView, mDeviceId in onInitView:%d", mDeviceId);
        setDeviceSelectedState(mDeviceId);
    }

    /**
     * Selecting does nothing for an unknown device and only shows a toast for an offline one.
     */
    private void onSelectedDevice(int deviceId) {
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        if (!device.isOnline()) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_camera_is_not_online);
            return;
        }
        selectDevice(deviceId);
    }

    public void removeTextureViews() {

    }

    /**
     * Returns the cell's deviceId (0 for an empty cell) so startPlayLive can tell whether the
     * selected device is in a cell. A cell with no player or no device only has its overlay
     * hidden. Otherwise the overlay shows loading or offline, depending on
     * vm.isDeviceStartRealPlayEnabled, and the current stream state is replayed.
     */
    private int playDeviceLive(boolean multi, ViewDataPlay play) {
        play.setNameText();
        PwDeviceBase curDevice = play.device;
        PwSdkPlayerBind player = play.player;
        int deviceId = play.deviceId;
        if (player == null || curDevice == null) {
            play.mIpcPlayStateView.setVisibility(View.GONE);
            return deviceId;
        } else {
            boolean isStartRealPlay = vm.isDeviceStartRealPlayEnabled(curDevice);
            play.setLoadingText(isStartRealPlay, multi);
            if (isStartRealPlay) {
                WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(deviceId);
                if (workFlowStream != null) {
                    boolean isReady = workFlowStream.isReady(play.channelId);
                    play.onStreamStateEvent(workFlowStream.getState(), isReady);
                }
            } else {
                Logger3.debug("playDeviceLive: disable play. device=" + deviceId + ",online=" + curDevice.isOnline() + ", diffServer=" + curDevice.isDifServer());
                play.mIpcPlayStateView.setVisibility(View.VISIBLE);
            }

            if (isStartRealPlay) {
                // Binding, rotation and scale are queued through PwPlayManager.postTask instead of
                // being run here. The runnable captures the player and device of this moment and
                // reads play.channelId when it runs.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        player.bindDevice(deviceId, play.channelId);
                        int rotation = 0;
                        // Rotation is 90 when the device is vertical or supports rotation,
                        // otherwise 0, and it is applied to both the player and the SDK stream.
                        if (curDevice.isVer() || curDevice.isSupportRotate()) {
                            rotation = 90;
                        }
                        player.setRotation(rotation);
                        PwSdk.PwModuleMedia.setStreamRotation(deviceId, rotation);
                        // Display mode 2 sets scale type 1 on both the player and the SDK unit;
                        // any other mode sets only the player's scale type, to 0.
                        if (play.displayMode == 2) {
                            player.setScaleType(1);
                            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
                        } else {
                            player.setScaleType(0);
                        }
                    }
                };
                PwPlayManager.getInstance().postTask(runnable);
            }
            return deviceId;
        }

    }

    /**
     * Requests the alarm zones of the currently selected device through the ViewModel.
     */
    private void refreshDeviceAlarmZones() {
        vm.getAlarmZoneAsync(mDeviceId);
    }

    private void removeStreamStateListener() {
        PwPlayManager.getInstance().removeStateListener(mStreamStateListener);
    }

    /**
     * Stores the selection first, because every later step reads mDeviceId. It then notifies the
     * group delegate, moves the cover highlight, requests the device's alarm zones and recomputes
     * which cells may show zones.
     */
    private void selectDevice(int deviceId) {
        this.mDeviceId = deviceId;
        mSelectPtzIndex = -1;

        if (((FragmentGroupPlay) mFragment).getGroupDelegate() != null) {
            ((FragmentGroupPlay) mFragment).getGroupDelegate()
                    .groupDeviceClicked(deviceId);
        }
        setDeviceSelectedState(deviceId);
        refreshDeviceAlarmZones();
        setAlarmZoneUi();
    }

    /**
     * Only cells of the selected device may show zones, and for gun-ball or unit gun-ball devices
     * only their channel-1 cell. Example: selected gun-ball device 9 in cells with channels 1 and
     * 2 flags the channel-1 cell true and the channel-2 cell false; every other cell is false.
     */
    public void setAlarmZoneUi() {
        for (ViewDataPlay dataPlay : mViewDataPlays) {
            PwDeviceBase device = dataPlay.device;
            if (dataPlay.deviceId == mDeviceId && device != null) {
                if (device.isSupportUnitGunBall() && dataPlay.channelId != 1) {
                    dataPlay.setSupportAlarmZone(false);
                } else if (device.isSupportGunBall() && dataPlay.channelId != 1) {
                    dataPlay.setSupportAlarmZone(false);
                } else {
                    dataPlay.setSupportAlarmZone(true);
                }
            } else {
                dataPlay.setSupportAlarmZone(false);
            }
        }
    }

    private void setDeviceSelectedState(int deviceId) {
        synchronized (mLock) {
            for (ViewDataPlay play : mViewDataPlays) {
                LogUtil.infoFormat("PresenterGroupPlay setDeviceSelectedState, play.deviceId:%d, deviceId:%d", play.deviceId, deviceId);
                // Every cover is hidden first. Cells of the selected device get the mask, empty
                // cells get the add-device icon, and other occupied cells are left without a
                // cover.
                play.vCover.setVisibility(View.GONE);
                if (play.deviceId == deviceId) {
                    play.vCover.setBackground(null);
                    LogUtil.infoFormat("PresenterGroupPlay setDeviceSelectedState, deviceId:%d", deviceId);
                    play.vCover.setImageResource(R.drawable.shape_device_mask);
                    play.vCover.setVisibility(View.VISIBLE);
                } else if (play.deviceId == 0) {
                    int imageResId = 0;
                    int bgColor = 0;
                    // The white icon with background color 0, which is transparent, is used under
                    // the dark theme, or under the default theme when vm.isDark reports dark for
                    // the device. Otherwise the gray icon is drawn on black.
                    if (mTheme == THEME_DARK || ((vm.isDark(deviceId)) && mTheme == THEME_DEFAULT)) {
                        imageResId = R.drawable.group_add_device_white;
                    } else {
                        imageResId = R.drawable.group_add_device_gray;
                        bgColor = Color.BLACK;
                    }
                    play.vCover.setBackgroundColor(bgColor);
                    play.vCover.setImageResource(imageResId);
                    play.vCover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Needs mGroup to be non-null. multi is true when the group holds more than one device id.
     * After every cell is started, DataRepoPlay's selected device is kept when it is in a cell and
     * online; otherwise the first online group member is selected, and the selection is left
     * unchanged when none is online.
     */
    private void startPlayLive() {
        Logger3.info("startPlayLive() called.");
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        int groupSize = mGroup.getDeviceIds().size();
        boolean multi = groupSize > 1;
        boolean found = false;
        synchronized (mLock) {
            for (ViewDataPlay play : mViewDataPlays) {
                int deviceId = playDeviceLive(multi, play);
                if (selectDeviceId == deviceId) {
                    found = true;
                }
            }
        }
        if (!found || !DeviceManager.getDataSource().isOnline(selectDeviceId)) {
            int deviceId = getFirstPlayableDevice();
            if (deviceId != 0) {
                mDeviceId = deviceId;
                selectDevice(deviceId);
            }
        } else {
            setDeviceSelectedState(selectDeviceId);
        }
        // Runs on every path, so the zones of whichever device ends up selected are requested
        // again.
        refreshDeviceAlarmZones();
        setAlarmZoneUi();
    }

    /**
     * Debounced to one tap per 1000 ms. When the selected device is in no group, it asks for a
     * name and opens the group-device screen with that name; otherwise it opens the screen for the
     * existing group.
     */
    private void toAddDevice() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - mLastSelectCameraElapsedTime < 1000L) {
            LogUtil.verbose("PresenterGroupPlay:toAddDevice called in 1000ms.");
            return;
        }
        mLastSelectCameraElapsedTime = elapsedRealtime;
        int groupId = DataRepoGroup.getInstance().getGroupId(mDeviceId);
        if (groupId == 0) {
            DialogGroupName.newInstance()
                    .formatTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_new_group))
                    .formatHint(ResourceUtils.readString(mFragmentActivity, R.string.str_enter_group_name))
                    .setResultListener(new OnStringResult() {
                        @Override
                        public void onResult(String result) {
                            Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, result, mDeviceId, "play");

                            IOnActivityResult onActivityResult = new IOnActivityResult() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                                    // The new group is looked up by the entered name. When no
                                    // group has that name, the screen's result changes nothing
                                    // here.
                                    PwDeviceGroup group = DataRepoGroup.getInstance()
                                            .hasGroupName(result);
                                    if (group != null) {
                                        updateGroupDevices(group.getId());
                                        if (((FragmentGroupPlay) mFragment).getGroupDelegate() != null) {
                                            ((FragmentGroupPlay) mFragment).getGroupDelegate()
                                                    .groupCreated(group);
                                        }
                                        DataRepoDevice.getInstance()
                                                .notifyRefreshFullDeviceList(true, "PresenterGroupPlay DialogGroupName-add");
                                    }
                                }
                            };
                            ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity, intent, onActivityResult);
                        }
                    })
                    .postShow(mFragmentActivity);
        } else {
            String groupName = DataRepoGroup.getInstance().getGroup(groupId).getName();
            Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, groupName, 0, "play");
            IOnActivityResult onActivityResult = new IOnActivityResult() {

                @Override
                public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                    // The group is looked up again by id after the screen returns; a null result
                    // means it no longer exists.
                    PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
                    if (group == null) {
                        // 仅保留选中设备,其到其他设备,显示加号
                        for (ViewDataPlay play : mViewDataPlays) {
                            if (play.deviceId != mDeviceId && play.deviceId != 0) {
                                PwPlayManager.getInstance().stopPlay(play.deviceId);
                                PwPlayManager.getInstance().destroyPlayer(play.deviceId);
                                play.player.unbindDevice(play.deviceId);
                                play.deviceId = 0;
                                play.device = null;
                            }
                        }
                        // Cell 0 is given the selected device with a new player so the selected
                        // camera stays on screen; that player is only bound later through the
                        // stream paths.
                        if (mViewDataPlays[0].deviceId != mDeviceId) {
                            mViewDataPlays[0].deviceId = mDeviceId;
                            mViewDataPlays[0].device = DataRepoDevice.getInstance().getDevice(mDeviceId);
                            mViewDataPlays[0].player = new PwSdkPlayerBind();
                            mViewDataPlays[0].surface.setSurfaceTextureListener(mViewDataPlays[0].player);
                        }
                        onSelectedDevice(mDeviceId);
                        // Posts 0 as the group-changed value when the group is gone, and the group
                        // id when it still exists.
                        vm.liveDataGroupChanged.postValue(0);
                        return;
                    }
                    updateGroupDevices(groupId);
                    vm.liveDataGroupChanged.postValue(groupId);
                    DataRepoDevice.getInstance()
                            .notifyRefreshFullDeviceList(true, "PresenterGroupPlay DialogGroupName-edit");
                }
            };
            ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity, intent, onActivityResult);
        }
    }

    /**
     * Returns the group that the current cells were last built from.
     */
    public PwDeviceGroup getGroup() {
        return mGroup;
    }

    public void checkGroupDevicesChanged() {
        Logger3.debug("[PresenterGroupPlay]checkGroupDevicesChanged() called");
        // Runs only for common groups whose group is still in the repository and whose device list
        // is non-empty.
        if (mGroup != null && mGroupType == GroupType.COMMON_GROUP) {
            int groupId = mGroup.getId();
            PwDeviceGroup groupNew = DataRepoGroup.getInstance().getGroup(groupId);
            if (groupNew != null) {
                List<Integer> deviceIds = groupNew.getDeviceIds();
                if (deviceIds != null) {
                    List<Integer> deviceNew = new ArrayList<>(deviceIds);
                    if (!deviceNew.isEmpty()) {
                        // Collects the distinct non-zero device ids of the cells in cell order, so
                        // a device spread over several channel cells counts once.
                        List<Integer> deviceOld = new ArrayList<>();
                        for (ViewDataPlay play : mViewDataPlays) {
                            if(play.deviceId != 0 && !deviceOld.contains(play.deviceId)) {
                                deviceOld.add(play.deviceId);
                            }
                        }
                        boolean isChanged = false;
                        if (deviceNew.size() != deviceOld.size()) {
                            isChanged = true;
                        } else {
                            // Compares position by position, so a reordering counts as a change.
                            // Example: repo [3, 5] against cells 3, 3, 5, empty gives [3, 5] with
                            // no change; repo [5, 3] is a change.
                            for (int i = 0; i < deviceNew.size(); i++) {
                                if (!Objects.equals(deviceNew.get(i), deviceOld.get(i))) {
                                    isChanged = true;
                                }
                            }
                        }
                        // The ViewModel gets the repository's list on every check, while the cells
                        // are rebuilt only when the list changed.
                        if (vm != null) {
                            vm.changePlayDevices(deviceIds);
                        }
                        Logger3.debug("[PresenterGroupPlay]checkGroupDevicesChanged() list changed=" + isChanged + ",vm=" + vm);
                        if (isChanged) {
                            Logger3.debug("[PresenterGroupPlay]checkGroupDevicesChanged: ori=" + deviceOld + ",curr=" + deviceNew);
                            updateGroupDevices(groupId);
                        }
                    }
                }
            }
        }
    }

    /**
     * 转换坐标点
     */
    private static PointF[] transferPoints(@NonNull AlarmZoneView view, PointF[] modPoints, int modImageWidth, int modImageHeight, boolean isKeepYRatio) {
        // With isKeepYRatio, image coordinates are scaled to the view, and y is measured from the
        // bottom edge. Example: image 640x360, view 320x180, point (320, 90) gives x = 160 and y =
        // 180 - (270/360)*180 = 45. Without it, the same formulas run the other way, from view to
        // image space. Both use the view's current size, so a view that has not been laid out yet
        // gives zeros.
        PointF[] result = new PointF[modPoints.length];
        int width1 = view.getWidth();
        int height1 = view.getHeight();
        Logger3.debug("transferPoints1 " + width1 + " " + height1);
        int i = 0;
        for (PointF p : modPoints) {
            float x;
            float y;

            if (isKeepYRatio) {
                x = (p.x / (float) modImageWidth) * width1;
                y = height1 - (modImageHeight - p.y) / (float) modImageHeight * height1;
            } else {
                x = (p.x / (float) width1) * modImageWidth;
                y = modImageHeight - (height1 - p.y) / (float) height1 * modImageHeight;
            }
            Logger3.debug("transferPoints1 " + x + " " + y);
            result[i++] = new PointF(x, y);
        }
        return result;
    }

    /**
     * A null list leaves the view unchanged. Otherwise it clears the view and the shared
     * enableZones, then draws at most the first maxZoneCount zones that are enabled and whose
     * points pass checkPoints.
     */
    private void updateAlarmZoneUi(@NonNull AlarmZoneView zoneView, List<PwModAlarmZone> alarmZones) {
        Logger3.debug("[PresenterGroupPlay]updateAlarmZoneUi() called. alarmZones=[" + alarmZones + "]");
        if (alarmZones == null) {
            return;
        }
        zoneView.clearZones();
        enableZones.clear();
        for (int i = 0; i < maxZoneCount; i++) {
            if (i >= alarmZones.size()) {
                break;
            }
            PwModAlarmZone zone = alarmZones.get(i);
            Logger3.debug(zone.toString());
            if (zone.isEnable() && zone.checkPoints()) {
                enableZones.add(zone);
                zoneView.addZone(transferPoints(zoneView, zone.getPoints(), zone.getImgWidth(), zone.getImgHeight(), true));
            }
            if (enableZones.size() == 0) {
                Logger3.debug("[PresenterGroupPlay]no alarm zone enabled");

            }
        }
    }

    /**
     * Reloads the group by id and does nothing when it no longer exists. The selection is kept
     * while the device is still a member; otherwise it moves to the first member, which needs a
     * non-empty list.
     */
    private void updateGroupDevices(int groupId) {
        Logger3.info("updateGroupDevices() called with: groupId = [" + groupId + "]");
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (group == null) {
            return;
        }
        mGroup = group;
        List<Integer> deviceIds = group.getDeviceIds();
        if (!deviceIds.contains(mDeviceId)) {
            mDeviceId = deviceIds.get(0);
        }
        List<BizGroupUtil.GroupItemShow> playListShow = BizGroupUtil.convertToGroupChannelList(deviceIds);
        final int count = playListShow.size();
        synchronized (mLock) {
            int i = 0;
            // Each old binding is released before the cell is overwritten. Cells that get an entry
            // receive a new player on their surface; the rest are emptied and lose their player.
            for (ViewDataPlay play : mViewDataPlays) {
                if (play.player != null) {
                    play.player.unbindDevice(play.deviceId);
                }
                if (i < count) {
                    BizGroupUtil.GroupItemShow itemShow = playListShow.get(i);
                    play.deviceId = itemShow.getDeviceId();
                    play.channelId = itemShow.getChannelId();
                    play.displayMode = itemShow.getMode();
                    play.device = DataRepoDevice.getInstance()
                            .getDevice(itemShow.getDeviceId());
                    play.player = new PwSdkPlayerBind();
                    play.surface.setSurfaceTextureListener(play.player);
                    play.surface.setVisibility(View.VISIBLE);
                } else {
                    play.deviceId = 0;
                    play.device = null;
                    play.player = null;
                }
                i++;
            }
        }
        // The ViewModel is told about the new device list before playback restarts, since
        // startPlayLive asks vm whether each device may play.
        vm.changePlayDevices(deviceIds);
        startPlayLive();
    }

    /**
     * State and views of one split cell: the device, channel and display mode it shows, the player
     * fed by its texture view, and its overlays. Views are added to the cell root in the order
     * surface, state, cover, name, PTZ tip, so later ones are drawn above earlier ones.
     */
    public class ViewDataPlay {
        private int               channelId;
        private int               deviceId;
        private PwDeviceBase      device;
        private TextureView       surface;
        private PwSdkPlayerBind player;
        private AlarmZoneView     vAlarmZone;
        private AppCompatImageView vTipPtz;
        private FrameLayout         vItemRoot;
        private AppCompatTextView vName;
        private AppCompatImageView vCover;
        private int               displayMode;
        private IpcPlayStateView  mIpcPlayStateView;
        private boolean mSupportAlarmZone;

        private void initCoverView() {
            vCover = new AppCompatImageView(mFragmentActivity);
            vCover.setScaleType(ImageView.ScaleType.CENTER);
            // Only common groups get the gray add icon here; setDeviceSelectedState later replaces
            // the cover image.
            if (mGroupType == GroupType.COMMON_GROUP) {
                vCover.setImageResource(R.drawable.group_add_device_gray);
            }
            vItemRoot.addView(vCover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initLoadingView() {
            mIpcPlayStateView = new IpcPlayStateView(mFragmentActivity);
            vItemRoot.addView(mIpcPlayStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initNameTextView() {
            vName = new AppCompatTextView(mFragmentActivity);
            vName.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main));
            ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            int topMargin = (int) mFragmentActivity.getResources().getDimension(R.dimen.dimen_group_split_device_name_margin_top);
            int marginSide = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_edge_middle);
            layoutParams.setMargins(marginSide, topMargin, marginSide, 0);
            vItemRoot.addView(vName, layoutParams);
            vName.setSingleLine();
            vName.setEllipsize(TextUtils.TruncateAt.END);
            setNameText();
        }

        private void initPtzView() {
            vTipPtz = new AppCompatImageView(mFragmentActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
            vItemRoot.addView(vTipPtz, params);
            vTipPtz.setVisibility(View.GONE);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void initSurfaceView() {
            surface = new TextureView(mFragmentActivity);
            vItemRoot.addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A player is created only for an occupied cell, and an empty cell hides its surface.
            if (deviceId != 0) {
                player = new PwSdkPlayerBind();
                surface.setSurfaceTextureListener(player);
            } else {
                surface.setVisibility(View.INVISIBLE);
            }
            final GestureDetector detector = new GestureDetector(mFragmentActivity, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {
                    Logger3.debug("PresenterGroupPlay onDoubleTap" + " - deviceId: " + deviceId + " vm.getDeviceId: " + vm.getDeviceId()
                            + " mFullScreen: " + mFullScreen);
                    if (deviceId != 0) {
                        if (deviceId == vm.getDeviceId()) {
                            if (mFragment instanceof FragmentGroupPlay) {
                                PlayAreaGroupDelegate groupDelegate = ((FragmentGroupPlay) mFragment).getGroupDelegate();
                                if (groupDelegate != null) {
                                    groupDelegate.groupDeviceDoubleClicked(deviceId);
                                }
                            }
                        } else {
                            onSelectedDevice(deviceId);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                    Logger3.debug("PresenterGroupPlay onSingleTapConfirmed" + " - deviceId: " + deviceId + " vm.getDeviceId: " + vm.getDeviceId()
                            + " mFullScreen: " + mFullScreen);
                    if (deviceId != 0) {
                        onSelectedDevice(deviceId);
                    } else if (mGroupType == GroupType.COMMON_GROUP) {
                        toAddDevice();
                    }
                    return true;
                }
            });
            vItemRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    // Every event is consumed so the detector receives the whole gesture, starting
                    // with the down event.
                    return true;
                }
            });
        }

        /**
         * Must run after deviceId is set, since the surface step reads it to decide whether to
         * create a player.
         */
        public void initView(ViewGroup vRoot, FrameLayout itemRoot) {
            this.vItemRoot = itemRoot;
            initSurfaceView();
            initLoadingView();
            initCoverView();
            initNameTextView();
            initPtzView();
        }

        public boolean isSupportAlarmZone() {
            return mSupportAlarmZone;
        }

        public void onStreamStateEvent(int state, boolean play) {
            // Posting to the state view runs the update on the UI thread. deviceId and channelId
            // are read when the runnable runs, not when it is posted.
            mIpcPlayStateView.post(new Runnable() {
                @Override
                public void run() {
                    Logger3.debugFormat("[%s]onStreamStateEvent deviceId=%d, channelId: %d, state=%d, surfaceCode:%d", TAG, deviceId, channelId, state, surface.hashCode());
                    if (deviceId == 0) {
                        mIpcPlayStateView.setVisibility(View.GONE);
                    } else {
                        // Only state 4 with the ready flag rebinds and hides the overlay; any
                        // other state shows it, and an empty cell always hides it.
                        if (state == 4 && play ) {
                            LogUtil.infoFormat("PresenterGroupPlay onFirstFrameDecoded, deviceId: %d, channelId: %d, hide playStateView", deviceId, channelId);
                            player.bindDevice(deviceId, channelId);
                            mIpcPlayStateView.setVisibility(View.GONE);
                        } else {
                            mIpcPlayStateView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        public void setAlarmZoneView(AlarmZoneView vAlarmZone) {
            this.vAlarmZone = vAlarmZone;
        }

        /**
         * Shows the small loading state when play may start and the offline state otherwise, then
         * sets the cover image for this cell's device and channel. Calls made before
         * initLoadingView return early.
         */
        public void setLoadingText(boolean startPlay, boolean disableDuration) {
            if (mIpcPlayStateView == null) {
                return;
            }
            if (startPlay) {
                mIpcPlayStateView.setLoadingStateTiny();
            } else {
                mIpcPlayStateView.setOfflineState();
            }
            mIpcPlayStateView.setCoverImage(deviceId, channelId);
        }

        /**
         * Does nothing until initNameTextView has created the view. The name comes from BizDevice
         * for the current device object and channel.
         */
        public void setNameText() {
            if (vName == null) {
                return;
            }
            String name = BizDevice.getDeviceName(mFragmentActivity, this.device, this.channelId, true);
            vName.setText(name);
        }

        public void setSupportAlarmZone(boolean supportAlarmZone) {
            mSupportAlarmZone = supportAlarmZone;
        }
    }
}
