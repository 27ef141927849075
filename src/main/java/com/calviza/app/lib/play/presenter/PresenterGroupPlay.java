/*
 * Drives a grid of up to four live-video tiles for a device group, with one ViewDataPlay per tile
 * in mViewDataPlays. The selected device comes from the fragment arguments, the earlier selection
 * or the first online group member, and the tile array is then filled from the group's channel
 * list. onInitView builds each tile's views inside fixed frame layouts. Lifecycle observers attach
 * the stream-state listener and bind players on resume, and remove and unbind them on pause.
 * Stream, device, PTZ-direction and alarm-zone events come through observers and reach the
 * matching tiles, while group edits rebuild the tiles through updateGroupDevices under mLock.
 */
package com.calviza.app.lib.play.presenter;

import app.log2.AppLog;

import callback.OnResultCallback;

import device.DeviceCacheManager;

import workflow.PlayWorkFlow;
import workflow.PlayWorkFlowEvent;
import workflow.StreamWorkFlow;

import delegate.GroupDelegate;

import formatter.FormatHelper;

import launcher.ActivityLauncher;

import app.log2.Logger;

import app.resource.ResourceStrings;

import collection.CollectionUtil;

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
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.R;
import com.calviza.app.lib.play.component.ActivityGroupDevices;
import com.calviza.app.lib.play.component.FragmentGroupPlay;
import com.calviza.app.lib.play.vh.VhGroupPlay;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.common.base.biz.BizGroupUtil;
import com.calviza.common.base.biz.BizGroupUtil.GroupItemShow;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogGroupName;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultCallback;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends PresenterAndroidBase and relies on its mFragment and mFragmentActivity fields; several
 * paths cast them to FragmentGroupPlay and ActivityBase, so it must be hosted by those types.
 */
public class PresenterGroupPlay extends PresenterAndroidBase {

    private static final String TAG = "PresenterGroupPlay";

    /**
     * Theme values read from the "theme" argument; setDeviceSelectedState uses them to choose the
     * look of empty tiles.
     */
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_DARK = 1;
    /**
     * Number of tiles; it sizes mViewDataPlays and matches the four fixed layouts in
     * initSplitView, so channel items past the fourth are never shown.
     */
    public static final int SPLIT_COUNT = 4;
    /**
     * Caps how many entries of an alarm-zone list updateAlarmZoneUi examines per tile; entries
     * after the first two are never looked at.
     */
    static final int maxZoneCount = 2;//绘制区域个数
    /**
     * Static, so it is shared by every presenter instance; each updateAlarmZoneUi call clears and
     * refills it, so it only holds the enabled zones from the most recent tile drawn.
     */
    static List<PwModAlarmZone> enableZones = new ArrayList<>();

    VhGroupPlay vh;       //view holder
    VmPlay vm;         //view model

    /**
     * Taken from the "group" argument and replaced by updateGroupDevices; startPlayLive and
     * getFirstPlayableDevice read its device ids, so it must be set before either runs.
     */
    private PwDeviceGroup mGroup;
    /**
     * Null when the "groupType" argument is absent; only COMMON_GROUP lets an empty tile open the
     * add-device flow and lets checkGroupDevicesChanged run.
     */
    private GroupType mGroupType;
    @Theme
    private int mTheme;
    /**
     * Only read by the gesture-handler log lines.
     */
    private boolean mFullScreen;

    /**
     * Currently selected device id; it drives the cover highlight, the alarm-zone request and the
     * PTZ tile lookup, and 0 means nothing is selected.
     */
    private int mDeviceId;

    /**
     * Time of the last accepted toAddDevice call, measured with elapsedRealtime so changes to the
     * wall clock do not affect the debounce.
     */
    private long mLastSelectCameraElapsedTime = 0;


    /**
     * Guards the tiles' players and device fields while observers, lifecycle callbacks and group
     * updates iterate or change them.
     */
    private final Object mLock = new Object();

    /**
     * 当前视图是否处于前台
     */
    private volatile boolean mLifeResumed = false;


    /**
     * Cached index of the tile that shows PTZ tips; -1 means not resolved yet, and selectDevice
     * resets it so the next direction event looks it up again.
     */
    private int mSelectPtzIndex = -1;

    /**
     * One entry per tile; once initData reaches its device lookup every slot holds an object, so
     * later loops do not null-check entries.
     */
    private final ViewDataPlay[] mViewDataPlays = new ViewDataPlay[SPLIT_COUNT];

    /**
     * Resolves the group, theme and selected device from the fragment arguments, finishing the
     * host activity when the arguments or the group are missing.
     */
    @Override
    public void initData(Fragment iFragment) {
        super.initData(iFragment);
        // Obtained from the activity-scoped provider, so the same instance, with its remembered
        // device id, is shared by fragments of this activity.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        // 1. intents
        Bundle bundle = iFragment.getArguments();
        if (bundle == null) {
            mFragmentActivity.finish();
            return;
        }
        mGroup = bundle.getParcelable("group");
        if (mGroup == null) {
            mFragmentActivity.finish();
            return;
        }
        // Both reads fall back to defaults when the key is absent: THEME_DEFAULT and
        // non-fullscreen.
        mTheme = bundle.getInt("theme", THEME_DEFAULT);
        mFullScreen = bundle.getBoolean("fullScreen", false);

        mGroupType = (GroupType) bundle.getSerializable("groupType");
        // get deviceId from intent by
        //  1. bundle by param set
        //  2. vm last open
        //  3. first playable device
        Logger.i("PresenterGroupPlay initData, mDeviceId intent:%d",mDeviceId = bundle.getInt("deviceId"));
        // mDeviceId was set inside the log call above, and getInt gives 0 when the key is missing.
        // Fallback chain: argument, then vm.getDeviceId(), then the first online group member,
        // then the first group id even if offline. Example: argument 12 offline, vm.getDeviceId()
        // 0, group [5, 7] with only 7 online gives 7.
        if(mDeviceId == 0 || !DeviceManager.getDataSource().isOnline(mDeviceId)){
            mDeviceId = vm.getDeviceId();
            Logger.i("PresenterGroupPlay initData, vm.getDeviceId() = %d",vm.getDeviceId());
            if(mDeviceId == 0 || !DeviceManager.getDataSource().isOnline(mDeviceId)){
                mDeviceId = getFirstPlayableDevice();
                Logger.i("PresenterGroupPlay initData, mDeviceId playable:%d",mDeviceId);
            }
            // getFirstPlayableDevice returns 0 when no member is online; the group's id list must
            // then be non-empty, or get(0) throws.
            if(mDeviceId == 0 ){
                mDeviceId = mGroup.getDeviceIds().get(0);
            }
        }
        Logger.i("PresenterGroupPlay initData, mDeviceId final:%d",mDeviceId);
        initData(mDeviceId, mGroup);
    }

    /**
     * Registers observers bound to the owner's lifecycle and creates the stream-state listener;
     * the listener is only attached later, by onResume or the play-workflow observer.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Only a true value acts: each tile's player is rebound and the current stream state is
        // replayed, so overlays match streams that were already running.
        vm.splitModeSetEvent().observe(owner, isSplit -> {
            AppLog.d("PresenterGroupPlay initData splitModeSetEvent Changed() called with: isSplit = [" + isSplit + "]");
            if (isSplit == null || !isSplit) {
                return;
            }

            synchronized (mLock) {
                for (ViewDataPlay playerData : mViewDataPlays) {
                    if (playerData.player != null) {
                        playerData.player.bindDevice(playerData.deviceId, playerData.channelId);
                        // Null when PwPlayManager has no stream state for that device; the tile's
                        // overlay is then left as it is.
                        StreamWorkFlow streamWorkFlow = PwPlayManager.getInstance().getStreamState(playerData.deviceId);
                        if (streamWorkFlow != null) {
                            boolean channelStreamReady = streamWorkFlow.isChannelReady(playerData.channelId);
                            playerData.onStreamStateEvent(streamWorkFlow.getState(), channelStreamReady);
                        }
                    }
                }
            }
        });

        // Only state 1 does any work, the same value onResume checks before it starts live play.
        DataRepoPlay.getInstance().observeWorkFlowPlay(owner, new ObserverCheck<PlayWorkFlowEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull PlayWorkFlowEvent playWorkFlow) {
                int state = playWorkFlow.getState();
                AppLog.i("[PresenterGroupPlay][Play][Group]observeWorkFlowPlay state=[" + state + "].");
                synchronized (mLock) {
                    if (state == 1) {
                        // The listener is added only while resumed because onPause removed it;
                        // adding it while paused would leave it attached until the next onPause.
                        if (mLifeResumed) {
                            AppLog.i("[PresenterGroupPlay][Play][Group]observeWorkFlowPlay addStreamStateListener.");
                            addStreamStateListener();
                        }
                        // Every tile is visited. Players are bound only when present, but the
                        // stream state is still replayed, and onStreamStateEvent hides the overlay
                        // for empty tiles with device id 0.
                        for (ViewDataPlay playerData : mViewDataPlays) {
                            AppLog.d("[PresenterGroupPlay][Play][Group]observeWorkFlowPlay player=[" + playerData.player + "], surface=[" + playerData.surface + "].");
                            if (playerData.player != null) {
                                playerData.player.bindDevice(playerData.deviceId, playerData.channelId);
                            }

                            StreamWorkFlow streamWorkFlow = PwPlayManager.getInstance().getStreamState(playerData.deviceId);
                            if (streamWorkFlow != null) {
                                boolean channelStreamReady = streamWorkFlow.isChannelReady(playerData.channelId);
                                playerData.onStreamStateEvent(streamWorkFlow.getState(), channelStreamReady);
                            }
                        }
                    }
                }
            }
        });

        // onPlayStopBySdk is ignored; only state changes update tiles.
        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onPlayStopBySdk(int deviceId) {

            }

            @Override
            public void onStateChanged(int deviceId, int channelId, int state) {
                Logger.d("[PresenterGroupPlay][Play]StreamStateListener=>onStateChanged, deviceId=[" + deviceId + "], channelId=[" + channelId + "], state=[" + state + "].");
                // Runs without mLock. Example: device 9 shown on channel 0 and channel 1 tiles;
                // state 4 on channel 1 hides only that tile's overlay, while any other state
                // passes false to both, and both show their overlays.
                for (ViewDataPlay playerData : mViewDataPlays) {
                    if (playerData.deviceId == deviceId) {
                        if (state == 4) {
                            // 首帧解码时只通知对应通道
                            if (channelId == playerData.channelId) {
                                playerData.onStreamStateEvent(state, true);
                            }
                        } else {
                            playerData.onStreamStateEvent(state, false);
                        }
                    }
                }
            }
        };

        // A device can fill several tiles, one per channel, so every tile with that id gets the
        // fresh PwDevice and its name label is redrawn.
        DeviceCacheManager.getInstance().liveDataDevice.observe(owner, new ObserverCheck<PwDevice>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevice device) {
                for (ViewDataPlay playerData : mViewDataPlays) {
                    if (device.getDeviceId() ==  playerData.deviceId) {
                        playerData.device = device;
                        playerData.setNameText();
                    }
                }
            }
        });

        // 多画面下ptz操作
        vm.liveDataDirectionPtz.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer degrees) {
                // The tile is resolved lazily; if the selected device and last PTZ channel match
                // no tile, the event is dropped, -666 included.
                if (mSelectPtzIndex == -1){
                    mSelectPtzIndex = findSelectPtzIndex();
                    // 当前被操作对象不可见
                    if(mSelectPtzIndex == -1)return;
                }
                ViewDataPlay viewData = mViewDataPlays[mSelectPtzIndex];
                // viewData is taken before the switch, so a -666 event only refreshes the cached
                // index and changes no icon.
                switch (degrees) {
                    case -666://多画面下选中的item要进行调整
                        mSelectPtzIndex = findSelectPtzIndex();
                        break;
                    // 90, 270, 135 and 45 show the right, left, up and down tip drawables; any
                    // other value hides the tip.
                    case 90:
                        viewData.vTipPtz.setImageResource(R.drawable.vector_ptz_right_tip);
                        viewData.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 270:
                        viewData.vTipPtz.setImageResource(R.drawable.vector_ptz_left_tip);
                        viewData.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 135:
                        viewData.vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
                        viewData.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 45:
                        viewData.vTipPtz.setImageResource(R.drawable.vector_ptz_down_tip);
                        viewData.vTipPtz.setVisibility(View.VISIBLE);

                        break;
                    default:
                        viewData.vTipPtz.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // The current alarm-zone value may be null; showAlarmZone still sets tile visibility, and
        // updateAlarmZoneUi then returns without drawing.
        vm.mLiveDataAlarmShow.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isShow) {
                AppLog.i("PresenterGroupPlay [alarmZones]LiveDataAlarmShow.observe - isShow: " + isShow);
                if (isShow) {
                    final List<PwModAlarmZone> alarmZones = DataRepoAlarm.getInstance().liveDataAlarmZones.getValue();
                    showAlarmZone(alarmZones);
                } else {
                    hideAlarmZone();
                }
            }
        });
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Lifecycle hooks for the fragment: destroy and pause detach the listener, and resume
        // reattaches it and restarts live play.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                Logger.d("PresenterGroupPlay onDestroy removeStreamStateListener");
                removeStreamStateListener();
                super.onDestroy();
            }

            @Override
            public void onPause() {
                // mLifeResumed is cleared before the lock is taken, so a play-workflow event
                // handled after this block sees false and does not re-add the listener.
                super.onPause();
                mLifeResumed = false;
                // Shows the state view on every occupied tile; the next state event or first-frame
                // event hides it again.
                displayPlayStateView();
                // The listener is removed and all players unbound in one locked pass, so the
                // workflow observer cannot rebind a tile halfway through.
                synchronized (mLock){
                    Logger.d("PresenterGroupPlay onPause removeStreamStateListener");
                    removeStreamStateListener();
                    for (ViewDataPlay playerData : mViewDataPlays) {
                        if (playerData.player != null) {
                            playerData.player.unbindDevice(playerData.deviceId);
                        }
                    }
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                mLifeResumed = true;
                PlayWorkFlow workFlow = DataRepoPlay.getInstance().getWorkFlowPlay();
                displayPlayStateView();
                // When the workflow is not in state 1, nothing starts here; the play-workflow
                // observer adds the listener and rebinds players once state 1 arrives.
                if (1 == workFlow.getState()) {
                    synchronized (mLock) {
                        Logger.d("PresenterGroupPlay onResume addStreamStateListener");
                        addStreamStateListener();
                    }
                    startPlayLive();
                }
            }
        });

    }


    /**
     * Builds the tile array. If the selected device is not in the cache, all four tiles are left
     * empty and the activity is finished.
     */
    private void initData(int deviceId, PwDeviceGroup group) {
        // 2. data
        PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
        if (device == null) {
            for (int i = 0; i < SPLIT_COUNT; i++) {
                mViewDataPlays[i] = new ViewDataPlay();
            }
            mFragmentActivity.finish();
            return;
        }


        List<Integer> deviceList;
        // Without a group, the tiles show only the selected device.
        if (group != null) {
            deviceList = group.getDeviceIds();
        } else {
            deviceList = new ArrayList<>();
            deviceList.add(deviceId);
        }

        // Each item carries a device id, a channel index and an item type, so one device can fill
        // several tiles. Example: six items fill tiles 0 to 3 and drop the rest, while two items
        // leave tiles 2 and 3 with device id 0 as empty tiles.
        List<GroupItemShow> mList = BizGroupUtil.convertToGroupChannelList(deviceList);
        for (int splitIndex = 0; splitIndex < PresenterGroupPlay.SPLIT_COUNT; splitIndex++) {
            ViewDataPlay playerData = new ViewDataPlay();

            if (splitIndex < mList.size()) {
                GroupItemShow itemShow = mList.get(splitIndex);
                int itemDeviceId = itemShow.getDeviceId();
                playerData.deviceId = itemDeviceId;
                playerData.channelId = itemShow.getChannelIndex();
                // The item type is kept as displayMode; playDeviceLive treats 2 as a request for
                // scale type 1.
                playerData.displayMode = itemShow.getItemType();
                playerData.device = DeviceCacheManager.getInstance().getDevice(itemDeviceId);
            }

            mViewDataPlays[splitIndex] = playerData;
        }

    }

    /**
     * Builds the tile views before highlighting, because setDeviceSelectedState writes to each
     * tile's vCover.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        initSplitView();
        Logger.i("PresenterGroupPlay onInitView, mDeviceId in onInitView:%d",mDeviceId);
        setDeviceSelectedState(mDeviceId);
    }

    private void initSplitView() {
        // Layout order top-start, top-end, bottom-start, bottom-end fixes which screen cell each
        // tile index 0 to 3 uses; the alarm-zone views follow the same order.
        FrameLayout[] itemRoot = new FrameLayout[]{vh.vItemTopStart, vh.vItemTopEnd, vh.vItemBottomStart, vh.vItemBottomEnd};
        AlarmZoneView vlsDraws[] = new AlarmZoneView[]{vh.vAlarmZone1, vh.vAlarmZone2, vh.vAlarmZone3, vh.vAlarmZone4};
        for (int splitIndex = 0; splitIndex < mViewDataPlays.length && splitIndex < PresenterGroupPlay.SPLIT_COUNT; splitIndex++) {
            ViewDataPlay playerData = mViewDataPlays[splitIndex];
            FrameLayout vs = itemRoot[splitIndex];
            playerData.initView(vh.vLayoutSplit, vs);
            playerData.setAlarmZoneView(vlsDraws[splitIndex]);
        }
    }

    /**
     * Only starts live play; the tiles' surfaces already exist from initSplitView.
     */
    public void addTextureViews() {
        startPlayLive();
    }

    public void removeTextureViews() {

    }

    // 多画面下选中的item要进行调整
    public int findSelectPtzIndex(){
        // Returns the first tile showing mDeviceId on the channel from vm.getLastPtzChannelId(),
        // or -1. Example: mDeviceId 5, last channel 1, tiles (5,0),(5,1) gives 1.
        int select = vm.getLastPtzChannelId();
        for (int i = 0; i < mViewDataPlays.length; i++) {
            ViewDataPlay playData = mViewDataPlays[i];
            if(mDeviceId == playData.deviceId && select == playData.channelId){
                return i;
            }
        }
        return -1;
    }

    /**
     * 选中设备
     *
     * @param itemDeviceId 选中的设备
     */
    private void onSelectedDevice(int itemDeviceId) {
        // Unknown devices are ignored and offline ones only raise a toast, so selectDevice only
        // sees online cached devices.
        PwDeviceBase baseDevice = DeviceCacheManager.getInstance().getDevice(itemDeviceId);
        if (baseDevice == null)
            return;

        if (!baseDevice.isOnline()) {
            ToastUtil.postShow(mFragmentActivity, R.string.str_camera_is_not_online);
            return;
        }
        selectDevice(itemDeviceId);
    }

    private int playDeviceLive(boolean isMultiplySplit, ViewDataPlay splitItem) {
        // Returns the tile's device id, 0 for an empty tile, so startPlayLive can tell whether the
        // previously selected device is still on screen.
        splitItem.setNameText();

        PwDevice device = splitItem.device;
        final PwSdkPlayerBind player = splitItem.player;
        final int itemDeviceId = splitItem.deviceId;
        // Tiles without a player or cached device hide their state view and skip binding.
        if (player == null || device == null) {
            splitItem.mIpcPlayStateView.setVisibility(View.GONE);
            return itemDeviceId;
        }
        // vm.isDeviceStartRealPlayEnabled picks between the tiny loading state and the offline
        // state; when enabled, the current stream state is replayed at once.
        boolean startRealPlayEnabled = vm.isDeviceStartRealPlayEnabled(device);
        splitItem.setLoadingText(startRealPlayEnabled, isMultiplySplit);
        if (startRealPlayEnabled) {
            StreamWorkFlow streamWorkFlow = PwPlayManager.getInstance().getStreamState(itemDeviceId);
            if (streamWorkFlow != null) {
                boolean channelStreamReady = streamWorkFlow.isChannelReady(splitItem.channelId);
                splitItem.onStreamStateEvent(streamWorkFlow.getState(), channelStreamReady);
            }
        } else {
            AppLog.i("playDeviceLive: disable play. device=" + itemDeviceId + ",online=" + device.isOnline() + ", diffServer=" + device.isDifServer());
            splitItem.mIpcPlayStateView.setVisibility(View.VISIBLE);
        }

        if (startRealPlayEnabled) {
            // Runs on PwPlayManager's work thread. Player, device and id are captured as locals,
            // so the queued task keeps the values from when it was posted, but channelId is read
            // from the tile when it runs. Rotation is 90 when device.isVer() or isSupportRotate(),
            // else 0.
            Runnable bindOption = () -> {
                player.bindDevice(itemDeviceId, splitItem.channelId);
                int rotation = (device.isVer() || device.isSupportRotate()) ? 90 : 0;
                player.setRotation(rotation);
                PwSdk.PwModuleMedia.setStreamRotation(itemDeviceId, rotation);
                // displayMode 2 sets scale type 1 on both the player and PwModuleMedia's unit
                // setting; other modes only set the player to 0.
                if (splitItem.displayMode == 2) {
                    player.setScaleType(1);
                    PwSdk.PwModuleMedia.setUnitScaleType(itemDeviceId, 1);

                } else {
                    player.setScaleType(0);
                }
            };
            PwPlayManager.getInstance().runOnWorkThread(bindOption);
        }
        return itemDeviceId;
    }

    /**
     * start live play
     */
    private void startPlayLive() {
        // isMultiplySplit is true when the group lists more than one device id. If the device
        // selected in DataRepoPlay is shown and online, it is highlighted; otherwise the first
        // online group member is selected and the delegate told, and with none online the
        // selection stays. Alarm zones are refreshed either way.
        AppLog.d("startPlayLive() called.");
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        List<Integer> devices = mGroup.getDeviceIds();
        boolean isMultiplySplit = devices.size() > 1;

        boolean isSelectDevice = false;
        synchronized (mLock) {
            // 从集合中筛到通道
            for (ViewDataPlay item : mViewDataPlays) {
                int playItem = playDeviceLive(isMultiplySplit, item);
                if (selectDeviceId == playItem) {
                    isSelectDevice = true;
                }
            }
        }

        if(isSelectDevice && DeviceManager.getDataSource().isOnline(selectDeviceId) ) {
            setDeviceSelectedState(selectDeviceId);
        }else{
            int playableDevice = getFirstPlayableDevice();
            if( playableDevice != 0 ){
                mDeviceId = playableDevice;
                selectDevice(mDeviceId);
            }
        }

        refreshDeviceAlarmZones();
        setAlarmZoneUi();
    }

    // get online device from current group list
    private int getFirstPlayableDevice() {
        // Returns the first online id in group order, or 0 when none is online or the list is
        // null; callers read 0 as "no device".
        int findDeviceId = 0;
        List<Integer> deviceIds = mGroup.getDeviceIds();
        if (deviceIds != null) {
            for (Integer deviceId : deviceIds) {
                if (DeviceManager.getDataSource().isOnline(deviceId)) {
                    findDeviceId = deviceId;
                    break;
                }
            }
        }
        return findDeviceId;
    }

    private void addStreamStateListener() {
        // mStreamStateListener is assigned in initDataEvent and passed as it is, null until then.
        PwPlayManager.getInstance().addStreamStateListener(mStreamStateListener);
    }

    private void removeStreamStateListener() {
        PwPlayManager.getInstance().removeStreamStateListener(mStreamStateListener);
    }

    private void toAddDevice() {
        // Debounce: taps at 5000 ms and 5600 ms differ by 600 ms, under 1000, so the second
        // returns early; the timestamp only moves on accepted calls.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long suspend = elapsedRealtime - mLastSelectCameraElapsedTime;
        if (suspend < 1000) {
            Logger.w("PresenterGroupPlay:toAddDevice called in 1000ms.");
            return;
        }
        mLastSelectCameraElapsedTime = elapsedRealtime;
        int groupId = DataRepoGroup.getInstance().getGroupId(mDeviceId);
        // Group id 0 means the selected device belongs to no group: ask for a name, open the
        // device picker with that name and the device, and on return look the group up by that
        // name.
        if (groupId == 0) {
            DialogGroupName dialog = DialogGroupName.newInstance();
            dialog.setTitle(ResourceStrings.getString(mFragmentActivity, R.string.str_new_group))
                    .setHint(ResourceStrings.getString(mFragmentActivity, R.string.str_enter_group_name))
                    .setOnResult(new OnResultCallback() {
                        @Override
                        public void onResult(String result) {
                            Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, result, mDeviceId, "play");
                            ActivityResultCallback onResult = new ActivityResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    // add
                                    PwDeviceGroup group = DataRepoGroup.getInstance().hasGroupName(result);
                                    // A group found under that name is rebuilt into tiles,
                                    // reported to the delegate, and the device cache is refreshed;
                                    // if none is found, nothing changes.
                                    if (group != null) {
                                        updateGroupDevices(group.getId());
                                        GroupDelegate delegate = ((FragmentGroupPlay) mFragment).getGroupDelegate();
                                        if (delegate != null) {
                                            delegate.groupCreated(group);

                                        }
                                        DeviceCacheManager.getInstance().refreshDevices(true, "PresenterGroupPlay DialogGroupName-add");
                                    }
                                }
                            };
                            ActivityLauncher.startForResult((ActivityBase) mFragmentActivity, intent, onResult);
                        }
                    }).postShow(mFragmentActivity);
        } else {
            // Otherwise the existing group is edited: the picker opens with its name and device id
            // 0, and the group is re-read by id when it returns.
            PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
            String name = group.getName();
            Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, name, 0, "play");

            ActivityResultCallback onResult = new ActivityResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
                    // The group no longer exists: every other occupied tile is stopped, its player
                    // destroyed and unbound, and the tile emptied. Tile 0 is then given the
                    // selected device with a new player, the device is reselected, and 0 is posted
                    // as the changed group.
                    if (group == null) {
                        for (ViewDataPlay play : mViewDataPlays) {
                            if (play.deviceId == mDeviceId || play.deviceId == 0) {
                                continue;
                            }
                            PwPlayManager.getInstance().stopRealPlay(play.deviceId);
                            PwPlayManager.getInstance().destroyPlayer(play.deviceId);
                            play.player.unbindDevice(play.deviceId);
                            play.deviceId = 0;
                            play.device = null;
                        }
                        if (mViewDataPlays[0].deviceId != mDeviceId) {
                            mViewDataPlays[0].deviceId = mDeviceId;
                            mViewDataPlays[0].device = DeviceCacheManager.getInstance().getDevice(mDeviceId);
                            mViewDataPlays[0].player = new PwSdkPlayerBind();
                            mViewDataPlays[0].surface.setSurfaceTextureListener(mViewDataPlays[0].player);
                        }
                        onSelectedDevice(mDeviceId);
                        vm.liveDataGroupChanged.postValue(0);
                    } else {
                        // The group still exists: the tiles are rebuilt from it, its id is posted,
                        // and the device cache refreshed.
                        updateGroupDevices(groupId);
                        vm.liveDataGroupChanged.postValue(groupId);
                        DeviceCacheManager.getInstance().refreshDevices(true, "PresenterGroupPlay DialogGroupName-edit");
                    }
                }
            };
            ActivityLauncher.startForResult((ActivityBase) mFragmentActivity, intent, onResult);
        }

    }

    /**
     * 点击播放界面的设备播放区域，选中播放设备
     *
     * @param deviceId 选中窗口的设备
     */
    private void selectDevice(int deviceId) {
        // The PTZ index is reset because the selected device's tile may differ; it is found again
        // on the next direction event.
        mDeviceId = deviceId;
        mSelectPtzIndex = -1;

        GroupDelegate iGroupDelegate = ((FragmentGroupPlay) mFragment).getGroupDelegate();
        if (iGroupDelegate != null) {
            iGroupDelegate.groupDeviceClicked(deviceId);
        }

        // Highlighting first, then an alarm-zone request for the new device and a recount of which
        // tiles support zones.
        setDeviceSelectedState(deviceId);

        refreshDeviceAlarmZones();
        setAlarmZoneUi();
    }

    private void setDeviceSelectedState(int deviceId) {

        // Every cover is hidden first; then the selected tile gets the mask drawable with no
        // background, and empty tiles get the add-device icon. Other occupied tiles keep a hidden
        // cover.
        synchronized (mLock) {
            for (ViewDataPlay playData : mViewDataPlays) {
                Logger.i("PresenterGroupPlay setDeviceSelectedState, play.deviceId:%d, deviceId:%d", playData.deviceId, deviceId);
                playData.vCover.setVisibility(View.GONE);
                if (playData.deviceId == deviceId) {
                    playData.vCover.setBackground(null);
                    Logger.i("PresenterGroupPlay setDeviceSelectedState, deviceId:%d",deviceId);
                    playData.vCover.setImageResource(R.drawable.shape_device_mask);
                    playData.vCover.setVisibility(View.VISIBLE);
                } else if (playData.deviceId == 0) {
                    int src;
                    int backgroundColor;
                    // White icon on transparent for THEME_DARK, or for THEME_DEFAULT when
                    // vm.isDark is true for the selected id; otherwise gray icon on opaque black
                    // (ARGB 0xFF000000). Example: THEME_DEFAULT and vm.isDark(5) false gives gray
                    // on black.
                    if (mTheme == THEME_DARK || (vm.isDark(deviceId) && mTheme == THEME_DEFAULT)) {
                        src = R.drawable.group_add_device_white;
                        backgroundColor = Color.TRANSPARENT;
                    } else {
                        src = R.drawable.group_add_device_gray;
                        backgroundColor = 0xFF000000;
                    }
                    playData.vCover.setBackgroundColor(backgroundColor);
                    playData.vCover.setImageResource(src);
                    playData.vCover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void displayPlayStateView() {
        // Only shows state views on occupied tiles and hides none; stream events hide them later.
        for (int i = 0; i < mViewDataPlays.length; i++) {
            ViewDataPlay playData = mViewDataPlays[i];
            if (playData.deviceId != 0)
                playData.mIpcPlayStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null until initDataEvent assigns it, so add and remove only take effect after that.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;

    /**
     * State and views of one tile. It is an inner class, so it reads the presenter's
     * mFragmentActivity, vm, mGroupType and mFragment directly.
     */
    class ViewDataPlay {


        @Nullable
        private FrameLayout vItemRoot;

        @Nullable
        private TextureView surface;

        @Nullable
        private AlarmZoneView vAlarmZone;
        /**
         * 加载提示控件
         */
        private IpcPlayStateView mIpcPlayStateView;

        // 覆盖层
        @Nullable
        private AppCompatImageView vCover;
        /**
         * 设备名称
         */
        @Nullable
        private AppCompatTextView vName;

        // 方向指示
        @Nullable
        private AppCompatImageView vTipPtz;

        /**
         * From the device cache, so it can be null for an id the cache lacks; the device-cache
         * observer replaces it on updates.
         */
        private PwDevice device;

        /**
         * 0 marks an empty tile; gestures, overlays and group comparisons all test for it.
         */
        private int deviceId;
        private int channelId;
        private int displayMode;
        /**
         * Null for empty tiles; set at view creation for occupied tiles, and replaced by
         * updateGroupDevices and the group-deleted path.
         */
        private PwSdkPlayerBind player;

        /**
         * Written by setAlarmZoneUi and read by showAlarmZone.
         */
        private boolean mSupportAlarmZone;


        public ViewDataPlay() {
        }

        /**
         * Children go into the item layout in this order, and a FrameLayout draws later children
         * on top, so the PTZ tip lies over the name, cover, state view and video.
         */
        public void initView(ViewGroup vs, FrameLayout itemLayout) {
            vItemRoot = itemLayout;

            initSurfaceView();
            initLoadingView();
            initCoverView();
            initNameTextView();
            initPtzView();
        }

        private void initLoadingView() {
            mIpcPlayStateView = new IpcPlayStateView(mFragmentActivity);
            // -1 is MATCH_PARENT for both width and height.
            vItemRoot.addView(mIpcPlayStateView, -1, -1);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void initSurfaceView() {
            surface = new TextureView(mFragmentActivity);

            vItemRoot.addView(surface, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // A player is created only for an occupied tile; an empty tile's surface stays
            // invisible until updateGroupDevices gives it a player and shows it.
            if (deviceId != 0) {
                player = new PwSdkPlayerBind();
                surface.setSurfaceTextureListener(player);
            } else {
                surface.setVisibility(View.INVISIBLE);
            }

            // 单击/双击
            GestureDetector gestureDetector = new GestureDetector(mFragmentActivity,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(@NonNull MotionEvent e) {
                            // deviceId is read when the tap happens, so a tile reassigned by a
                            // group update acts on its new device. Double-tapping the device equal
                            // to vm.getDeviceId() reports a double click; any other occupied tile
                            // is selected.
                            AppLog.i("PresenterGroupPlay onDoubleTap - deviceId: " + deviceId + " vm.getDeviceId: " + vm.getDeviceId() + " mFullScreen: " + mFullScreen);
                            if (deviceId != 0) {
                                if(deviceId == vm.getDeviceId()) {
                                    if (mFragment instanceof FragmentGroupPlay) {
                                        GroupDelegate groupDelegate = ((FragmentGroupPlay) mFragment).getGroupDelegate();
                                        if (groupDelegate != null) {
                                            groupDelegate.groupDeviceDoubleClicked(deviceId);
                                        }
                                    }
                                }else{
                                    ViewDataPlay.this.getPresenter().onSelectedDevice(deviceId);
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                            AppLog.i("PresenterGroupPlay onSingleTapConfirmed - deviceId: " + deviceId + " vm.getDeviceId: " + vm.getDeviceId() + " mFullScreen: " + mFullScreen);
                            // An occupied tile is selected through the online check; an empty tile
                            // opens the add-device flow only in a COMMON_GROUP.
                            if (deviceId != 0) {
                                ViewDataPlay.this.getPresenter().onSelectedDevice(deviceId);
                            } else {
                                if (PresenterGroupPlay.this.mGroupType == GroupType.COMMON_GROUP)
                                    toAddDevice();
                            }
                            return true;
                        }

                    });
            vItemRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning true for every event keeps the whole touch sequence, starting at
                    // ACTION_DOWN, flowing to this view, which the gesture detector needs.
                    return true;
                }
            });
        }

        private void initCoverView() {
            vCover = new AppCompatImageView(mFragmentActivity);
            vCover.setScaleType(ImageView.ScaleType.CENTER);

            // Initial icon for common groups; setDeviceSelectedState later overwrites it for empty
            // tiles.
            if (mGroupType == GroupType.COMMON_GROUP)
                vCover.setImageResource(R.drawable.group_add_device_gray);

            vItemRoot.addView(vCover, -1, -1);
        }

        private void initNameTextView() {
            vName = new AppCompatTextView(mFragmentActivity);
            vName.setTextColor(ResourceStrings.getAttrColor(mFragmentActivity, R.attr.color_default_main));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // Top margin from a dimension resource, side margins from a theme attribute; the label
            // is single-line and ellipsized at the end.
            int margin2 = (int) mFragmentActivity.getResources().getDimension(R.dimen.dimen_group_split_device_name_margin_top);
            int margin1 = ResourceStrings.getAttrDimension(mFragmentActivity, R.attr.dimen_edge_middle);
            layoutParams.setMargins(margin1, margin2, margin1, 0);
            vItemRoot.addView(vName, layoutParams);

            vName.setSingleLine();
            vName.setEllipsize(TextUtils.TruncateAt.END);
            setNameText();
        }

        private void initPtzView() {
            vTipPtz = new AppCompatImageView(mFragmentActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
            vItemRoot.addView(vTipPtz, layoutParams);
            // Hidden until a PTZ direction event shows it.
            vTipPtz.setVisibility(View.GONE);
        }

        final PresenterGroupPlay getPresenter() {
            return PresenterGroupPlay.this;
        }

        public void onStreamStateEvent(int state, boolean isChannelReady) {

            // Posted to the state view so the update runs on the UI thread even when the stream
            // listener calls from elsewhere; deviceId and channelId are read when the task runs,
            // not when it was posted.
            mIpcPlayStateView.post(() -> {
                AppLog.printf("[%s]onStreamStateEvent deviceId=%d, channelId: %d, state=%d, surfaceCode:%d", TAG, deviceId, channelId, state,surface.hashCode());
                if (deviceId == 0) {
                    mIpcPlayStateView.setVisibility(View.GONE);
                    return;
                }

                // Only state 4 with its channel ready rebinds the player and hides the overlay;
                // every other combination, such as (4, false), shows it.
                if (state == 4 && isChannelReady) {
                    Logger.i("PresenterGroupPlay onFirstFrameDecoded, deviceId: %d, channelId: %d, hide playStateView", deviceId, channelId);
                    player.bindDevice(deviceId, channelId);
                    mIpcPlayStateView.setVisibility(View.GONE);
                } else {
                    mIpcPlayStateView.setVisibility(View.VISIBLE);
                }
            });
        }

        public void setNameText() {
            // vName stays null until initNameTextView runs, so device updates that arrive earlier
            // are skipped.
            if (vName == null)
                return;

            String text = FormatHelper.getDeviceName(mFragmentActivity, device, channelId, true);
            vName.setText(text);
        }

        public boolean isSupportAlarmZone() {
            return mSupportAlarmZone;
        }

        public void setSupportAlarmZone(boolean isSupport) {
            mSupportAlarmZone = isSupport;
        }

        public void setAlarmZoneView(AlarmZoneView alarmZoneView) {
            vAlarmZone = alarmZoneView;
        }

        public void setLoadingText(boolean isEnableStreamPlay, boolean isMultiplyScreen) {
            if(mIpcPlayStateView == null)
                return;
            // The tiny loading state is used when playback is allowed and the offline state
            // otherwise; the cover image comes from the tile's device and channel either way.
            if(isEnableStreamPlay ) {
                mIpcPlayStateView.setLoadingStateTiny();
            }else {
                mIpcPlayStateView.setOfflineState();
            }
            mIpcPlayStateView.setCoverImage(deviceId, channelId);
        }
    }



    /**
     * Lint-only constraint on the theme values; source retention leaves nothing at runtime.
     */
    @IntDef({THEME_DEFAULT, THEME_DARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    public PwDeviceGroup getGroup() {
        return mGroup;
    }

    private void updateGroupDevices(int groupId) {
        // Rebuilds every tile from the repository's copy of the group; a group id not in the
        // repository changes nothing.
        AppLog.d("updateGroupDevices() called with: groupId = [" + groupId + "]");
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (group == null) {
            return;
        }
        mGroup = group;
        List<Integer> idList = group.getDeviceIds();

        // Keeps the selection if the device is still in the group, otherwise the first id; the
        // list must be non-empty here.
        if (!idList.contains(mDeviceId)) {
            mDeviceId = idList.get(0);
        }
        List<GroupItemShow> mList = BizGroupUtil.convertToGroupChannelList(idList);
        int count = mList.size();
        int index = 0;
        synchronized (mLock) {
            // Each old player is unbound before the tile is overwritten. Occupied slots get a new
            // player set as their surface listener and a visible surface; extra slots are emptied.
            // Example: three channel items fill tiles 0 to 2 and empty tile 3.
            for (ViewDataPlay playerData : mViewDataPlays) {
                if (playerData.player != null) {
                    playerData.player.unbindDevice(playerData.deviceId);
                }
                if (index < count) {
                    GroupItemShow iShowChannel = mList.get(index);
                    playerData.deviceId = iShowChannel.getDeviceId();
                    playerData.channelId = iShowChannel.getChannelIndex();
                    playerData.displayMode = iShowChannel.getItemType();
                    playerData.device = DeviceCacheManager.getInstance().getDevice(iShowChannel.getDeviceId());
                    playerData.player = new PwSdkPlayerBind();
                    playerData.surface.setSurfaceTextureListener(playerData.player);
                    playerData.surface.setVisibility(View.VISIBLE);
                }else {
                    playerData.deviceId = 0;
                    playerData.device = null;
                    playerData.player = null;
                }
                index++;
            }
        }
        vm.changePlayDevices(idList);

        // Starts playback for the new tiles, which also re-selects and refreshes alarm zones.
        startPlayLive();
    }

    public void checkGroupDevicesChanged() {
        AppLog.i("[PresenterGroupPlay]checkGroupDevicesChanged() called");
        // Only common groups are checked, and only when the repository still holds a non-empty id
        // list for the group.
        if (mGroup == null || mGroupType != GroupType.COMMON_GROUP) {
            return;
        }
        int groupId = mGroup.getId();
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (group == null) {
            return;
        }
        List<Integer> devices = group.getDeviceIds();
        if (devices == null) {
            return;
        }

        List<Integer> deviceIds = new ArrayList<>(devices);
        if (deviceIds.isEmpty()) {
            return;
        }
        List<Integer> originalDeviceIds = new ArrayList<>();
        // Collects the distinct non-zero tile device ids in tile order, collapsing a device's
        // several channel tiles into one entry.
        for (ViewDataPlay playData : mViewDataPlays) {
            if (playData.deviceId != 0 && !originalDeviceIds.contains(playData.deviceId)) {
                originalDeviceIds.add(playData.deviceId);
            }
        }

        boolean changed = false;
        // Changed means a size mismatch or a position mismatch. Example: tiles
        // (5,0),(5,1),(7,0),empty give [5, 7]; a repository list [5, 7] is unchanged, while [7, 5]
        // counts as changed.
        if (deviceIds.size() != originalDeviceIds.size()) {
            changed = true;
        } else {
            for (int i = 0; i < deviceIds.size(); i++) {
                if (!Objects.equals(deviceIds.get(i), originalDeviceIds.get(i))) {
                    changed = true;
                }
            }
        }

        // vm.changePlayDevices gets the list even when nothing changed.
        if (vm!=null) {
            vm.changePlayDevices(devices);
        }


        AppLog.i("[PresenterGroupPlay]checkGroupDevicesChanged() list changed=" + changed + ",vm=" + vm);

        if (changed) {
            AppLog.i("[PresenterGroupPlay]checkGroupDevicesChanged: ori=" + originalDeviceIds + ",curr=" + deviceIds);
            updateGroupDevices(groupId);
        }
    }

    private void refreshDeviceAlarmZones() {
        // Requests zones for the selected device only; vm.getAlarmZoneAsync returns nothing here.
        vm.getAlarmZoneAsync(mDeviceId);
    }

    /**
     * 根据deviceID和对应的通道号
     * 配置设备是否支持alarmZone
     * 配置pwDevice能辅助配置alarmZone
     */
    public void setAlarmZoneUi() {
        // Only tiles of the selected device that have a cached PwDevice can support zones; on
        // devices reporting unit gun-ball or gun-ball support, only channel 1 qualifies. Example:
        // a gun-ball device 5 on channels 0 and 1 gives true only for channel 1.
        for (ViewDataPlay splitItem : mViewDataPlays) {
            final PwDevice pwDevice = splitItem.device;
            if (splitItem.deviceId == mDeviceId && pwDevice != null) {
                // 枪球设备仅1号通道支持布防区域
                if (pwDevice.isSupportUnitGunBall() && splitItem.channelId != 1) {
                    splitItem.setSupportAlarmZone(false);
                } else if (pwDevice.isSupportGunBall() && splitItem.channelId != 1) {
                    splitItem.setSupportAlarmZone(false);
                } else {
                    splitItem.setSupportAlarmZone(true);
                }
            } else {
                splitItem.setSupportAlarmZone(false);
            }
        }
    }

    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        AppLog.i("[PresenterGroupPlay]showAlarmZone()  alarmZones size= [" + CollectionUtil.size(alarmZones) + "]");
        // Unsupported tiles become INVISIBLE, keeping their layout space; supported ones are shown
        // and redrawn even when the zone list is null.
        for (ViewDataPlay splitItem : mViewDataPlays) {
            final AlarmZoneView alarmZoneView = splitItem.vAlarmZone;
            if (null != alarmZoneView) {
                if (splitItem.isSupportAlarmZone()) { //展示
                    alarmZoneView.setVisibility(View.VISIBLE);
                    updateAlarmZoneUi(alarmZoneView, alarmZones);
                } else { //遮罩
                    alarmZoneView.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * 展示一键布防区域并更新控件UI
     *
     * @param alarmZones
     */
    private void updateAlarmZoneUi(@NonNull AlarmZoneView vStyleZone, List<PwModAlarmZone> alarmZones) {
        // Clears the view's drawn zones, then draws only enabled zones whose points pass
        // checkPoints. Example: zones [disabled, enabled, enabled] draw only the second, since the
        // third is beyond maxZoneCount.
        AppLog.i("[PresenterGroupPlay]updateAlarmZoneUi() called. alarmZones=[" + alarmZones + "]");
        if (alarmZones == null) return;

        vStyleZone.clearAlarmZone();
        enableZones.clear();
        for (int i = 0; i < maxZoneCount && i < alarmZones.size(); i++) {
            PwModAlarmZone zone = alarmZones.get(i);
            AppLog.i(zone.toString());
            if (zone.isEnable() && zone.checkPoints()) {
                enableZones.add(zone);
                vStyleZone.showAlarmZone(transferPoints(vStyleZone, zone.getPoints(), zone.getImgWidth(), zone.getImgHeight(), true));
            }
            if (enableZones.size() == 0) {
                AppLog.i("[PresenterGroupPlay]no alarm zone enabled");
            }
        }

    }

    /**
     * 转换坐标
     *
     * @param vStyleZone AlarmZoneView
     * @param points     PointF[]
     * @param imgWidth   int
     * @param imgHeight  int
     * @param isTo       boolean
     * @return PointF[]  各种坐标转换
     */
    private static PointF[] transferPoints(@NonNull AlarmZoneView vStyleZone, PointF[] points, int imgWidth, int imgHeight, boolean isTo) {
        // Linear scaling between image and view sizes; isTo true maps image to view. Example:
        // image 1920x1080, view 960x540, point (960,540) gives x1 = 480 and y1 = 540 - 270 = 270.
        // Before layout the view size is 0, so every point maps to (0,0).
        PointF[] rlt = new PointF[points.length];
        int width = vStyleZone.getWidth();
        int height = vStyleZone.getHeight();
        AppLog.i("transferPoints1 " + width + " " + height);
        int index = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;

            float x1;
            float y1;

            if (isTo) {

                // 图像坐标 -> 控件坐标
                x1 = ((x) / (imgWidth)) * width;
                // Algebraically equal to y / imgHeight * height.
                y1 = height - ((imgHeight - y) / (imgHeight) * height);
            } else {
                x1 = ((x) / (width)) * imgWidth;
                y1 = imgHeight - ((height - y) / (height) * imgHeight);
            }

            AppLog.i("transferPoints1 " + x1 + " " + y1);
            rlt[index] = new PointF(x1, y1);
            index++;
        }

        return rlt;
    }

    /**
     * 隐藏安防布防绘制区域
     */
    public void hideAlarmZone() {
        AppLog.i("[PresenterGroupPlay]hideAlarmZone() called");
        // Hides every tile's zone view, whether or not the tile supports zones.
        for (ViewDataPlay splitItem: mViewDataPlays) {
            if (splitItem.vAlarmZone != null) {
                splitItem.vAlarmZone.setVisibility(View.INVISIBLE);
            }
        }
    }
}
