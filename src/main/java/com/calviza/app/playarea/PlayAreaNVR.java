/*
 * Plays live video for the devices of an NVR, one swipeable page per device group, with a dot
 * indicator under the pager. bindDeviceToSurface builds the groups and sets up the pager.
 * Selecting a page calls changePlayDevices, which stops and destroys players for devices that
 * leave, then creates players and starts streams for the new group. Player work is posted to
 * PwPlayManager's work thread in the order stop, destroy, create, start. Sound goes only to the
 * selected device. Each device's sound choice is kept in voiceStates and reapplied whenever its
 * stream starts.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceNVR;

import appcontext.AppContextProvider;
import devicedata.DeviceRepository;
import display.DisplayUtil;
import groupplay.GroupDelegate;
import app.log2.Logger;
import nvrgroup.NvrGroupHelper;
import uilog.UiLogger;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;
import me.relex.circleindicator.Config;

public class PlayAreaNVR extends PlayArea {

    private GroupDelegate groupDelegate;
    /**
     * Device ids of the group now playing. Every loop iterates a copy of this list, and
     * changePlayDevices replaces its contents.
     */
    private List<Integer> deviceIds = new ArrayList<>();

    private Handler handler = new Handler();
    /**
     * Sound switch per device id, stored by setVoiceEnabled; a device with no entry reads as off.
     */
    private SparseBooleanArray voiceStates = new SparseBooleanArray();
    private Fragment fragment;

    private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    /**
     * Selected device, refreshed by setVoiceEnabled and setAudioEnabled; it is 0 until one of them
     * runs, so no stream gets sound before then.
     */
    private int currentDeviceId;

    public PlayAreaNVR(@NonNull Context context, ViewGroup container, Fragment fragment) {
        super(context, container);
        this.fragment = fragment;
    }

    private void destroyPlayer2(final int deviceId) {
        final PwPlayManager playManager = PwPlayManager.getInstance();
        playManager.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                playManager.destroyPlayer(deviceId);
            }
        });
    }

    private void startAllStreams() {
        for (Integer deviceId : new ArrayList<>(deviceIds)) {
            startStream(deviceId, 0);
        }
    }

    private void startStream(final int deviceId, final int streamType) {
        // Devices that are null, offline or flagged by isDifServer are skipped and logged instead
        // of started.
        if (!isStartStreamEnabled(deviceId)) {
            Logger.warn("%s:startStream: (%d) not enabled.", "PlayAreaNVR", deviceId);
            return;
        }
        final PwPlayManager playManager = PwPlayManager.getInstance();
        playManager.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Every device but the selected one is muted before playback; the selected one
                // gets back its saved voiceStates value.
                if (deviceId != currentDeviceId) {
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
                } else {
                    boolean voice = voiceStates.get(deviceId, false);
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, voice);
                }
                playManager.startRealPlay(deviceId, streamType);
            }
        });
    }

    private void stopAllStreams() {
        for (Integer deviceId : new ArrayList<>(deviceIds)) {
            stopStream(deviceId);
        }
    }

    private void stopStream(final int deviceId) {
        final PwPlayManager playManager = PwPlayManager.getInstance();
        playManager.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                playManager.stopRealPlay(deviceId);
            }
        });
    }

    public void changePlayDevices(List<Integer> deviceIds) {
        final String TAG = "PlayAreaNVR:changePlayDevices: ";
        Logger.info(TAG + "deviceIds is " + deviceIds);
        final int state = getPlayType();
        // Only acts when the workflow play type equals 1; in any other state the streams are left
        // untouched.
        if (1 != state) {
            Logger.info(TAG + "not realplay. state:" + state);
            return;
        }
        if (null == deviceIds || deviceIds.isEmpty()) {
            return;
        }

        // Lists match by their text form, so the same ids in the same order count as unchanged,
        // while a reordered list counts as a change.
        if (TextUtils.equals(deviceIds.toString(), this.deviceIds.toString())) {
            Logger.info(TAG + "devices not change.");
            return;
        }

        // 只停止和销毁不在新列表中的设备
        List<Integer> newIds = new ArrayList<>(this.deviceIds);
        // newIds keeps the ids found in both lists, and removing them leaves only the dropped
        // devices. For example, old [1,2,3] and new [2,3,4] give newIds [2,3], so only device 1 is
        // stopped and destroyed. The list then becomes [2,3,4], and each of those gets a player
        // created and a stream started.
        newIds.retainAll(deviceIds);
        this.deviceIds.removeAll(newIds);

        stopAllStreams();// 先停止流
        destroyAllPlayers();
        this.deviceIds.clear();
        this.deviceIds.addAll(deviceIds);
        setupStreamHandler();
        startAllStreams();
    }

    public boolean isStartStreamEnabled(int deviceId) {
        PwDevice mode = DeviceRepository.getInstance().getDevice(deviceId);
        return isDeviceStartStreamEnabled(mode);
    }

    public boolean isDeviceStartStreamEnabled(PwDevice mod) {
        boolean ret = false;
        if (mod == null) {
            Logger.warn("%s:isDeviceStartStreamEnabled: device is null.", "PlayAreaNVR");
            return false;
        }

        // A device cached as offline is checked again against the data source, and the result is
        // written back into the device object; a device already online is not checked again.
        if (!mod.isOnline()) {
            mod.setOnline(DeviceManager.getDataSource().isOnline(mod.getDeviceId()));
        }
        ret = mod.isOnline() && !mod.isDifServer();
        return ret;
    }

    public void destroyAllPlayers() {
        for (Integer deviceId : new ArrayList<>(deviceIds)) {
            destroyPlayer2(deviceId);
        }
    }

    @Override
    public void showVideoCoverByChannelId(int channelNo) {
    }

    @Override
    public void rebindPlayer() {}

    @Override
    public void bindDeviceToSurface(PwDeviceBase mod) {
        super.bindDeviceToSurface(mod);
        // The cast needs mod to be a PwDeviceNVR. Each group becomes one pager page, and the page
        // callback below looks groups up by page index.
        List<PwDeviceGroup> groups = NvrGroupHelper.buildGroups((PwDeviceNVR) mod);
        AdapterGroupPlay adapter = new AdapterGroupPlay(fragment, groups, GroupType.NVR, groupDelegate);
        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int groupSize = groups.size();
                Logger.info("PlayAreaNVR:onPageSelected() position=" + position + ",size=" + groupSize);
                // Indexes outside the group list, and null groups, are logged and ignored, so the
                // streams stay as they were.
                if (position >= groupSize || position < 0) {
                    return;
                }
                PwDeviceGroup group = groups.get(position);
                if (group == null) {
                    Logger.info("PlayAreaNVR:onPageSelected() group is null.");
                    return;
                }
                changePlayDevices(group.getDeviceIds());
            }
        });
        // Moves to the first group without animation; page selection reaches changePlayDevices
        // only through the callback above.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Posts one createPlayer call per device in deviceIds. changePlayDevices calls it before
     * startAllStreams, so each create is queued ahead of that device's start.
     */
    public void setupStreamHandler() {
        for (Integer deviceId : new ArrayList<>(deviceIds)) {
            setupStreamHandler(deviceId);
        }
    }

    public void setupStreamHandler(final int deviceId) {
        final PwPlayManager playManager = PwPlayManager.getInstance();
        playManager.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // The player mode is read again from stored config for each player, so a changed
                // setting applies to the next player created.
                int playerMode = BizSpConfig.getPlayerMode(AppContextProvider.getContext());
                playManager.createPlayer(deviceId, playerMode);
            }
        });
    }

    @Override
    public void updateUIByTheme(boolean isDark) {
        super.updateUIByTheme(isDark);
        // Posted through the field's Handler, so the indicator is restyled on that handler's
        // thread after the base class updates.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UiLogger.info("updateUIByTheme in PlayAreaGroup, isDark: %b", isDark);
                // Dark theme gives the indicator a background drawable and white-outlined
                // unselected dots; light theme clears the background and uses gray-outlined dots.
                // Both use 9dp dots.
                if (isDark) {
                    indicator.setBackgroundResource(R.drawable.shape_group_pager_indicator_bg);
                    Config config = new Config.Builder().animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_white_stoke)
                            .width(DisplayUtil.dpToPx(mContext, 9))
                            .height(DisplayUtil.dpToPx(mContext, 9)).build();
                    indicator.initialize(config);
                } else {
                    indicator.setBackgroundColor(Color.TRANSPARENT);
                    Config config = new Config.Builder().animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_gray_stoke)
                            .width(DisplayUtil.dpToPx(mContext, 9))
                            .height(DisplayUtil.dpToPx(mContext, 9)).build();
                    indicator.initialize(config);
                }
            }
        });
    }

    public void setVoiceEnabled(boolean enabled) {
        // The sound follows the selected device of the group. Saved per device, so startStream can
        // restore the sound when this device's stream starts again.
        currentDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        voiceStates.put(currentDeviceId, enabled);

        setAudioEnabled(enabled);
    }

    /**
     * Changes sound only for the device selected now and stores nothing, so the next startStream
     * for that device reapplies whatever setVoiceEnabled last saved.
     */
    public void setAudioEnabled(boolean enabled) {
        currentDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        Logger.debug("setAudioEnabled() enabled = [" + enabled + "], deviceId=" + currentDeviceId);
        PwSdk.PwModuleMedia.setAudioEnable(currentDeviceId, enabled);
    }

    public int getPlayType() {
        return DataRepoPlay.getInstance().getWorkFlowPlay().getPlayType();
    }

    public void setGroupDelegate(GroupDelegate groupDelegate) {
        this.groupDelegate = groupDelegate;
    }

    public GroupDelegate getGroupDelegate() {
        return groupDelegate;
    }

    @Override
    protected View initView(Context context, ViewGroup container) {
        // Inflated without attaching, then set as the container's only child. indicator and
        // viewPager must be found here, because bindDeviceToSurface and updateUIByTheme use them
        // directly.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_nvr, container, false);
        container.removeAllViews();
        container.addView(root);

        indicator = root.findViewById(R.id.vIndicator);
        viewPager = root.findViewById(R.id.vViewPager);

        return root;
    }
}
