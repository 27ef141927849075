/*
 * Drives a settings page for one camera that shows each lens channel (0 to 3, limited by lenNum)
 * with a cover image, a live preview surface and a flip switch. Flip data is fetched on a
 * background thread and posted to liveDataChnScreenFlip, and its observer redraws every switch
 * through updateFlipUi. Toggling a switch sends a changed clone of the cached value, then posts
 * either that clone or a re-post of the old value. Playback work is queued on PwPlayManager's task
 * queue, and the stream listener's first-frame state reaches liveDataFirstFrame, whose observer
 * hides that channel's cover. On destroy the listener removal and stop are queued, and the player
 * is destroyed unless PresenterRealPlaySplit.isFromRealSplit is set.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.display.DensityUtil;
import app.log2.Logger3;
import app.playback.event.FirstFrameEvent;
import app.country.StoragePathUtil;
import threading.ThreadExecUtil;
import viewutil.ViewOutlines;

import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FileUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevScreenFlipPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwChannelScreenFlip;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDevScreenFlipPage extends AndroidPresenterBase {

    /**
     * Prefix put in front of every log line from this presenter.
     */
    static final private String TAG = "PresenterDevScreenFlipPage: ";

    /**
     * Taken from the activity-scoped ViewModel in initData, so deviceId and device are whatever
     * the hosting activity stored there.
     */
    VmDevSetting vmDevSetting;
    PwDeviceBase device;
    int deviceId;
    /**
     * Channel count that gates all per-channel work: 1 or less shows only channel 0, and anything
     * above 4 acts as 4.
     */
    int lenNum;
    VhDevScreenFlipPage vh;

    /**
     * Flipped on each click after the first one, so it decides between pause and resume.
     */
    boolean isCtlPlaying = false;//是否正在播放
    /**
     * Stays false until the first play click, which creates the player, adds the listener and
     * starts play.
     */
    boolean isHadCtrlPlay = false;//是否开启过播放
    /**
     * Set from the result of setChnScreenFlipAsync and cleared at the end of updateFlipUi, so only
     * the update that follows a successful manual set rotates the covers.
     */
    boolean isSetChnFlip;//手动设置上下翻转，需要刷新图片按钮上下位置

    /**
     * Created lazily so that add and remove on the play manager get the same instance.
     */
    PwPlayManager.StreamStateListener streamStateListener;
    /**
     * Each bind is attached to its channel's surface in onInitView and bound to the device channel
     * in startRealPlay.
     */
    @NonNull PwSdkPlayerBind playerBind0 = new PwSdkPlayerBind();
    @NonNull PwSdkPlayerBind playerBind1 = new PwSdkPlayerBind();
    @NonNull PwSdkPlayerBind playerBind2 = new PwSdkPlayerBind();
    @NonNull PwSdkPlayerBind playerBind3 = new PwSdkPlayerBind();
    @NonNull LiveDataSetDirect<FirstFrameEvent> liveDataFirstFrame = new LiveDataSetDirect<>();
    /**
     * Holds the last flip data; setChnScreenFlipAsync uses it as the base for each change.
     */
    @NonNull LiveDataSetDirect<PwChannelScreenFlip> liveDataChnScreenFlip = new LiveDataSetDirect<>();

    /**
     * Registered from onAfterInit. Only onDestroy does any work; the other callbacks just call
     * super.
     */
    public void fragmentLifecycleObserver() {
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
            }
            @Override public void onResume() {
                super.onResume();
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onDestroy() {
                // The listener removal is queued before the stop, after any queued add, so no
                // first-frame event arrives for a destroyed view. The release task is queued after
                // the stop task.
                PwPlayManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        PwPlayManager.getInstance().removeStateListener(getStreamStateListener());
                    }
                });
                stopRealPlay();
                // When this flag is set the player for deviceId is left alive; otherwise its
                // destroy task is queued after the stop.
                if (!PresenterRealPlaySplit.isFromRealSplit) {
                    PwPlayManager.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            PwPlayManager.getInstance().destroyPlayer(deviceId);
                        }
                    });
                }
                // super is called last, after all the teardown tasks have been queued.
                super.onDestroy();
            }
        });
    }

    /**
     * Returns the same listener on each call, which lets the remove call in onDestroy match the
     * earlier add.
     */
    public PwPlayManager.StreamStateListener getStreamStateListener() {
        if (streamStateListener == null) {
            streamStateListener = new PwPlayManager.StreamStateListener() {

                @Override
                public void onPlayStopBySdk(int deviceId) {
                    // The parameter shadows the field, so this stops whichever device the play
                    // manager reported.
                    PwPlayManager.getInstance().stopRealPlay(deviceId);
                }

                @Override
                public void onStateChanged(int deviceId, int channelId, int state) {
                    if (state == 4) {//第一帧数据到来
                        // Uses postValue rather than setting the value, because the callback may
                        // run off the main thread; the observer then works on the main thread.
                        liveDataFirstFrame.postValue(new FirstFrameEvent(deviceId, channelId, state));
                    }
                }
            };
        }
        return streamStateListener;
    }

    /**
     * 收到首帧后，隐藏该通道的封面
     */
    public void hideChnPlayCover(int channelId) {
        // Channels at or beyond lenNum are ignored, so with lenNum=2 an event for channel 2 breaks
        // without touching vChn2. Ids outside 0..3 match no case. The visibility check makes
        // repeated first-frame events for one channel do nothing.
        Logger3.d(TAG + "hideChnPlayCover - channel=" + channelId);
        switch (channelId) {
            case 0:
                if (vh.vChn0PlayState.getVisibility() == View.VISIBLE) {
                    vh.vChn0PlayState.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (lenNum <2) {
                    break;
                }
                if (vh.vChn1PlayState.getVisibility() == View.VISIBLE) {
                    vh.vChn1PlayState.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (lenNum <3) {
                    break;
                }
                if (vh.vChn2PlayState.getVisibility() == View.VISIBLE) {
                    vh.vChn2PlayState.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (lenNum <4) {
                    break;
                }
                if (vh.vChn3PlayState.getVisibility() == View.VISIBLE) {
                    vh.vChn3PlayState.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, not the fragment. device is dereferenced at once, so it must be
        // set before this page initialises.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
        lenNum = device.getLensNum();
        Logger3.d(TAG + " initData - deviceId=" + deviceId + ",lenNum=" + lenNum +",isLowPower=" + device.isLowPower());
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Turns each first-frame event into hiding the cover of that event's channel.
        liveDataFirstFrame.observe(lifecycleOwner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent data) {
                Logger3.d(TAG + "FirstFrame.observe - FirstFrameEvent=" + data);
                hideChnPlayCover(data.getChannelId());
            }
        });

        // A plain Observer, so a null value also reaches updateFlipUi, which then marks the bars
        // as failed to load.
        liveDataChnScreenFlip.observe(lifecycleOwner, new Observer<PwChannelScreenFlip>() {
            @Override
            public void onChanged(PwChannelScreenFlip data) {
                Logger3.d(TAG + " [ScreenFlip]ChnScreenFlip.observe - data: " + data);
                updateFlipUi(data);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();


        // A refresh on any channel reloads the flip data for all channels. With isCheckTaskQueue
        // true, a tap while a fetch is still pending is dropped, and the bar stays loading until
        // that fetch posts.
        vh.vChn0FlipBar.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vChn0FlipBar.setBarLoading();
                requestChnScreenFlipAsync(true);
            }
        });
        // Sends only this channel's new state; the other channels keep their values from the
        // cached data.
        vh.vChn0FlipBar.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                setChnScreenFlipAsync(0, isOn);
            }
        });

        // The play control of every channel calls the same handler, and play state is kept per
        // device, so any channel's control pauses or resumes all of them.
        vh.vChn0PlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onChnPlayCtrlClick(0);
            }
        });

        // Same wiring for channel 1. Listeners are set even when the layout is GONE.
        vh.vChn1FlipBar.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vChn1FlipBar.setBarLoading();
                requestChnScreenFlipAsync(true);
            }
        });
        vh.vChn1FlipBar.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                setChnScreenFlipAsync(1, isOn);
            }
        });
        vh.vChn1PlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onChnPlayCtrlClick(1);
            }
        });

        vh.vChn2FlipBar.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vChn2FlipBar.setBarLoading();
                requestChnScreenFlipAsync(true);
            }
        });
        vh.vChn2FlipBar.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                setChnScreenFlipAsync(2, isOn);
            }
        });
        vh.vChn2PlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onChnPlayCtrlClick(2);
            }
        });

        vh.vChn3FlipBar.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vChn3FlipBar.setBarLoading();
                requestChnScreenFlipAsync(true);
            }
        });
        vh.vChn3FlipBar.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                setChnScreenFlipAsync(3, isOn);
            }
        });
        vh.vChn3PlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onChnPlayCtrlClick(3);
            }
        });
    }



    /**
     *  如果有封面文件不存在, 就需要启动播放
     */
    public boolean isChnCoverNotExist() {
        // Checks the thumbnail of each channel from 0 to lenNum-1 in order and returns true at the
        // first missing file. For example, lenNum=2 with channel 0 present and channel 1 missing
        // returns true; with lenNum=1 only channel 0 is checked.
        String userName = AppClient.getInstance().getUserName();
        if (!FileUtils.isFileExists(StoragePathUtil.getDeviceThumbnailFile(mFragmentActivity, userName, deviceId, 0))) {
            return true;
        }
        if (lenNum >=2 && !FileUtils.isFileExists(StoragePathUtil.getDeviceThumbnailFile(mFragmentActivity, userName, deviceId, 1))) {
            return true;
        }
        if (lenNum >=3 && !FileUtils.isFileExists(StoragePathUtil.getDeviceThumbnailFile(mFragmentActivity, userName, deviceId, 2))) {
            return true;
        }
        if (lenNum >=4 && !FileUtils.isFileExists(StoragePathUtil.getDeviceThumbnailFile(mFragmentActivity, userName, deviceId, 3))) {
            return true;
        }
        return false;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The lifecycle observer is added here, after the view and data setup, so onDestroy's
        // teardown is only registered once the page is initialised.
        fragmentLifecycleObserver();
        // The first load passes false, so it is queued even if a fetch with the same tag is
        // already pending.
        requestChnScreenFlipAsync(false);
        // Starts playback once when any cover file is missing, so live frames replace the cover;
        // the first frame then hides it.
        if (isChnCoverNotExist()) {
            onChnPlayCtrlClick(0);
        }
    }

    public void onChnPlayCtrlClick(int channelId) {
        // channelId is only logged. Every action below applies to the whole device. Trace: the
        // first click creates the player and plays (isCtlPlaying true), the second pauses and
        // captures (false), the third resumes (true).
        Logger3.d(TAG + "onChnPlayCtrlClick - channel=" + channelId + "\n, isCtlPlaying=" + isCtlPlaying + ", isHadCtrlPlay=" + isHadCtrlPlay);
        if (isHadCtrlPlay) {
            if (isCtlPlaying) {
                PwPlayManager.getInstance().pausePlay(deviceId);
                // An image is captured for the device each time playback is paused from this page.
                DevicePlayBiz.captureImage(mFragmentActivity, deviceId, false);
            } else {
                PwPlayManager.getInstance().resumePlay(deviceId);
            }
            isCtlPlaying = !isCtlPlaying;
        } else {
            isHadCtrlPlay = true;
            isCtlPlaying = true;

            // Posted before startRealPlay's task, so the player exists and the listener is
            // attached before the surfaces are bound and play starts.
            PwPlayManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    int videoDecodeType = BizSpConfig.getVideoDecodeType(mFragmentActivity);
                    PwPlayManager.getInstance().createPlayer(deviceId, videoDecodeType);
                    PwPlayManager.getInstance().addStateListener(getStreamStateListener());
                }
            });
            startRealPlay();
            // isCtlPlaying is true at this point, so every shown control layout goes GONE. Each
            // cover shows loading until its first frame hides it.
            vh.vChn0PlayCtrlLayout.setVisibility(isCtlPlaying ? View.GONE : View.VISIBLE);
            vh.vChn0PlayState.setLoadingVisible(true);
            if (lenNum >=2) {
                vh.vChn1PlayCtrlLayout.setVisibility(isCtlPlaying ? View.GONE : View.VISIBLE);
                vh.vChn1PlayState.setLoadingVisible(true);
            }
            if (lenNum >=3) {
                vh.vChn2PlayCtrlLayout.setVisibility(isCtlPlaying ? View.GONE : View.VISIBLE);
                vh.vChn2PlayState.setLoadingVisible(true);
            }
            if (lenNum >=4) {
                vh.vChn3PlayCtrlLayout.setVisibility(isCtlPlaying ? View.GONE : View.VISIBLE);
                vh.vChn3PlayState.setLoadingVisible(true);
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Channel 0 is always shown, whatever lenNum is.
        vh.vChn0Layout.setVisibility(View.VISIBLE);
        // A 12 dp radius is converted to pixels for the current display density.
        ViewOutlines.setTopRoundedCorners(vh.vChn0Layout, DensityUtil.dpToPx(mFragmentActivity, 12f));
        vh.vChn0PlayState.setCoverImage(deviceId, 0);
        // The surface callback is attached here, before startRealPlay binds this player to a
        // channel.
        vh.vChn0PlayView.getHolder().addCallback(playerBind0);
        vh.vChn0FlipBar.setBarTitleRes(R.string.str_video_rotation);

        // Channels 1 to 3 get the same setup only when lenNum covers them; otherwise their whole
        // layout is hidden.
        if (lenNum >=2) {
            vh.vChn1Layout.setVisibility(View.VISIBLE);
            ViewOutlines.setTopRoundedCorners(vh.vChn1Layout, DensityUtil.dpToPx(mFragmentActivity, 12f));
            vh.vChn1PlayState.setCoverImage(deviceId, 1);
            vh.vChn1PlayView.getHolder().addCallback(playerBind1);
            vh.vChn1FlipBar.setBarTitleRes(R.string.str_video_rotation);
        }else {
            vh.vChn1Layout.setVisibility(View.GONE);
        }
        if (lenNum >=3) {
            vh.vChn2Layout.setVisibility(View.VISIBLE);
            ViewOutlines.setTopRoundedCorners(vh.vChn2Layout, DensityUtil.dpToPx(mFragmentActivity, 12f));
            vh.vChn2PlayState.setCoverImage(deviceId, 2);
            vh.vChn2PlayView.getHolder().addCallback(playerBind2);
            vh.vChn2FlipBar.setBarTitleRes(R.string.str_video_rotation);
        }else {
            vh.vChn2Layout.setVisibility(View.GONE);
        }

        if (lenNum >=4) {
            vh.vChn3Layout.setVisibility(View.VISIBLE);
            ViewOutlines.setTopRoundedCorners(vh.vChn3Layout, DensityUtil.dpToPx(mFragmentActivity, 12f));
            vh.vChn3PlayState.setCoverImage(deviceId, 3);
            vh.vChn3PlayView.getHolder().addCallback(playerBind3);
            vh.vChn3FlipBar.setBarTitleRes(R.string.str_video_rotation);
        }else {
            vh.vChn3Layout.setVisibility(View.GONE);
        }

    }



    /**
     * The background task is tagged with the same name that isPending checks, which is how a
     * duplicate refresh is detected.
     */
    public void requestChnScreenFlipAsync(boolean isCheckTaskQueue) {
        Logger3.d(TAG + " requestChnScreenFlipAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestChnScreenFlipAsync")) {
            Logger3.d(TAG + " requestChnScreenFlipAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestChnScreenFlipAsync", new Runnable() {
            @Override
            public void run() {
                // Fetches flags for lenNum channels in one call and posts the result, which may be
                // null, to the main-thread observer.
                liveDataChnScreenFlip.postValue(PwSdkManager.getInstance().getChannelsScreenFlipData(deviceId, lenNum));
            }
        });
    }

    /**
     * Returns without doing anything while no flip data has been loaded, so a switch tap before
     * the first successful fetch sends nothing.
     */
    public void setChnScreenFlipAsync(@IntRange(from = 0, to = 5) final int channel, final boolean isFlipOn) {
        PwChannelScreenFlip dataLd = liveDataChnScreenFlip.getValue();
        if (dataLd == null) {
            Logger3.w(TAG + " [ScreenFlip]setChnScreenFlipAsync - dataLd is null");
            return;
        }
        // The progress dialog is shown before the task runs and is closed inside it after the
        // request, whether the request succeeds or fails.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setChnScreenFlipAsync", new Runnable() {
            @Override
            public void run() {
                // Works on a clone, so the cached value stays as it was if the request fails; only
                // the given channel's flag is changed.
                PwChannelScreenFlip dataToReq = dataLd.clone();
                dataToReq.setChannelScreenFlip(channel, isFlipOn);
                boolean isSuccess = PwSdkManager.getInstance().setChannelsScreenFlipResultBool(dataToReq);
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, (isSuccess ? R.string.str_set_success : R.string.str_set_fail));
                // Set before posting, so the updateFlipUi call that this post triggers sees the
                // flag and rotates the covers.
                isSetChnFlip = isSuccess;
                if (isSuccess) {
                    liveDataChnScreenFlip.postValue(dataToReq);
                } else {
                    // The cached value is unchanged here, so posting it again redraws the switches
                    // with the states the device still has.
                    liveDataChnScreenFlip.postValueDirect();//没有成功，手动再刷新一下图标，还原状态
                }

            }
        });
    }

    //====================================视频播放=================================================
    /**
     * 绑定各通道播放器并开始实时播放
     */
    public void startRealPlay() {
        // All binding runs in one queued task, in channel order 0 to lenNum-1, followed by a
        // single start call for the device.
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                playerBind0.bindDevice(deviceId,  0);
                if (lenNum >=2) {
                    playerBind1.bindDevice(deviceId,  1);
                }
                if (lenNum >=3) {
                    playerBind2.bindDevice(deviceId,  2);
                }
                if (lenNum >=4) {
                    playerBind3.bindDevice(deviceId,  3);
                }
                PwPlayManager.getInstance().startRealPlay(deviceId, 0);
            }
        });


    }

    /**
     * Queued on the play manager's task queue, so it runs after any play tasks queued before it.
     */
    public void stopRealPlay() {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopPlay(deviceId);
            }
        });
    }

    //UI线程
    public void updateFlipUi(PwChannelScreenFlip flipData) {
        Logger3.d(TAG + " updateFlipUi - isSetChnFlip: " + isSetChnFlip);
        if (flipData == null) {
            vh.vChn0FlipBar.setBarLoadFailed();
            if (lenNum >=2) {
                vh.vChn1FlipBar.setBarLoadFailed();
            }
            if (lenNum >=3) {
                vh.vChn2FlipBar.setBarLoadFailed();
            }
            if (lenNum >=4) {
                vh.vChn3FlipBar.setBarLoadFailed();
            }

        } else {
            final boolean isChannel0ScreenFlip = flipData.isChannelScreenFlip(0);
            vh.vChn0FlipBar.setBarSwitchStyleChecked(isChannel0ScreenFlip);
            if (isSetChnFlip) {//手动设置成功，同步旋转封面
                if (vh.vChn0PlayState.getVisibility() == View.VISIBLE) {
                    vh.vChn0PlayState.setCoverUpDownRotate(isChannel0ScreenFlip ? 180 : 0);
                }
            }
            if (lenNum >=2) {
                final boolean isChannel1ScreenFlip = flipData.isChannelScreenFlip(1);
                vh.vChn1FlipBar.setBarSwitchStyleChecked(isChannel1ScreenFlip);

                if (isSetChnFlip) {//手动设置成功，同步旋转封面
                    if (vh.vChn1PlayState.getVisibility() == View.VISIBLE) {
                        vh.vChn1PlayState.setCoverUpDownRotate(isChannel1ScreenFlip ? 180 : 0);
                    }
                }
            }
            if (lenNum >=3) {
                final boolean isChannel2ScreenFlip = flipData.isChannelScreenFlip(2);
                vh.vChn2FlipBar.setBarSwitchStyleChecked(isChannel2ScreenFlip);

                if (isSetChnFlip) {//手动设置成功，同步旋转封面
                    if (vh.vChn2PlayState.getVisibility() == View.VISIBLE) {
                        vh.vChn2PlayState.setCoverUpDownRotate(isChannel2ScreenFlip ? 180 : 0);
                    }
                }
            }
            if (lenNum >=4) {
                final boolean isChannel3ScreenFlip = flipData.isChannelScreenFlip(3);
                vh.vChn3FlipBar.setBarSwitchStyleChecked(isChannel3ScreenFlip);

                if (isSetChnFlip) {//手动设置成功，同步旋转封面
                    if (vh.vChn3PlayState.getVisibility() == View.VISIBLE) {
                        vh.vChn3PlayState.setCoverUpDownRotate(isChannel3ScreenFlip ? 180 : 0);
                    }
                }
            }
        }
        // Cleared so that later updates caused by a refresh change the switches but leave the
        // covers unrotated.
        isSetChnFlip = false;

    }

}
