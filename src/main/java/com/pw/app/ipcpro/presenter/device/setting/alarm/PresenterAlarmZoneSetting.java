/*
 * Lets the user draw up to two polygon alarm zones over a device's live video and save them to the
 * device. In initData a background job loads the stored zones into vm.liveDataAlarmZones, while a
 * stream-state listener posts a FirstFrameEvent into vm.liveDataGetStream once the bound channel
 * reports state 4. The zone layout needs both the zone list and a non-zero stream size, so it runs
 * from whichever of those two arrives last, and the firstPlay flag lets the loading part happen
 * only once. The enableZones list and the overlay view hold the zones in the same index order, and
 * saving turns overlay points back into stream-image coordinates before writing zone ids 1 and 2
 * to the SDK. A lifecycle observer registers the listener, starts playback on start and stops it
 * on stop or on a finishing pause.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import threading.ThreadExecUtil;

import app.playback.event.FirstFrameEvent;

import app.resource.ResourceUtils;

import android.content.Intent;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.dialog.base.DialogAzHelp;
import com.pw.app.ipcpro.dialog.base.DialogAzReminder;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAlarmZoneSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmZoneSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.componentax.component.WindowFlagUtil;
import com.un.componentax.utils.StatusBarUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterAlarmZoneSetting extends AndroidPresenterBase {
    private static final String TAG = "PresentAlarmZoneSetting";
    VmAlarmZoneSetting vm;
    VhAlarmZoneSetting vh;
    /**
     * The reset-all confirmation dialog; closeAlertDialog dismisses it and drops the reference
     * before a new one is built, so at most one is held.
     */
    DialogCommonAlert alertDialog;

    /**
     * Built in initDataEvent, added to PwPlayManager in the lifecycle onCreate callback and
     * removed in onDestroy.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;

    /**
     * Serves as the surface holder callback and holds the device and channel binding; it is bound
     * in onInitView and bound again on resume and on the first stream frame.
     */
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();
    /**
     * the channel to play: 1 for gun-ball devices without mono gun-ball support, otherwise 0.
     */
    int mChannelId;
    /**
     * Zones shown in the overlay, kept in the same order as the overlay's zone indices; add
     * appends to both and delete removes the same index from both.
     */
    List<PwModAlarmZone> enableZones = new ArrayList<>();
    /**
     * Zone ids run from 1 to this count, both when adding a zone and when saving.
     */
    final int maxZoneCount = 2;
    /**
     * Set in initAlarmZoneLayout; for example a 1920x1080 stream gives 1920/1080 ≈ 1.778.
     */
    float streamAspect;
    float surfaceAspect;
    /**
     * true until the alarm zone layout has been initialized with a valid stream size.
     */
    volatile boolean firstPlay = true;
    /**
     * Step of the guide overlay: each tap on vClickArea moves it to 1, 2 or 3, and the third tap
     * sets it back to 0.
     */
    int currentInfo = 0;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        // ViewModelProvider scoped to the activity returns the same VmAlarmZoneSetting instance
        // for that activity, so the observers below and this method share one view model.
        vm = new ViewModelProvider(mFragmentActivity).get(VmAlarmZoneSetting.class);

        Intent intent = fragmentActivity.getIntent();
        if (intent == null) {
            Logger3.warn("[PresentAlarmZoneSetting]initData: intent is null.");
            fragmentActivity.finish();
            return;
        }

        // A missing extra gives device id 0, which is passed on unchanged.
        int deviceId = intent.getIntExtra("deviceId", 0);
        vm.initData(deviceId);

        // The progress dialog stays up until the background job closes it, which it does after
        // posting either a list or null.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("getAlarmZones", new Runnable() {
            @Override
            public void run() {
                // The fetch runs off the main thread; postValue hands the result to the observers
                // in initDataEvent, and a null post is read there as a failed fetch.
                List<PwModAlarmZone> alarmZones = PwSdkManager.getInstance().getAlarmZoneWithCache(vm.getDeviceId());
                if (alarmZones != null) {
                    vm.liveDataAlarmZones.postValue(alarmZones);
                } else {
                    vm.liveDataAlarmZones.postValue(null);
                }
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vm.liveDataAlarmZones.observe(lifecycleOwner, new Observer<List<PwModAlarmZone>>() {
            @Override
            public void onChanged(List<PwModAlarmZone> alarmZones) {
                // A null list means the zones could not be read, so the user sees a failure toast
                // and the screen is closed.
                if(alarmZones==null){
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_iot_get_fail);
                    mFragmentActivity.finish();
                }
                // Zones may arrive before the first frame; initAlarmZoneLayout returns at once
                // while the video size is still 0, and onStreamGet calls it again once the size is
                // known.
                if (firstPlay) {
                    initAlarmZoneLayout();
                }
            }
        });

        vm.liveDataGetStream.observe(lifecycleOwner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent firstFrameEvent) {
                Logger3.debug("[PresentAlarmZoneSetting]get stream");
                // Reads the stream size, shows the overlay and lays out the zones if they are
                // already loaded.
                onStreamGet();
            }
        });

        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onStateChanged(int deviceId, int channelId, int state) {
                Logger3.debug("[PresentAlarmZoneSetting]onStateChanged: deviceId=" + deviceId + ",channelId=" + channelId + ",state=" + state);
                // Only state 4 on the device and channel bound by this screen counts. Other
                // devices and other channels are ignored.
                if (state == 4 && vm.getDeviceId() == deviceId && mChannelId == channelId) {
                    // The event is posted rather than handled here, so onStreamGet runs through
                    // the LiveData observer on the main thread.
                    vm.liveDataGetStream.postValue(new FirstFrameEvent(deviceId, channelId));

                    vm.resetMonoGunBallSensor();
                }
            }

            @Override
            public void onPlayStopBySdk(int channelId) {

            }
        };
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Finishing makes the lifecycle onPause see isFinishing and release playback
                // there.
                mFragmentActivity.finish();
            }
        });

        vh.vResetAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // With no zones in the overlay the click does nothing.
                if (vh.vAlarmZone.hasZones()) {
                    // Any earlier dialog is dismissed first so dialogs do not stack.
                    closeAlertDialog();
                    alertDialog = new DialogCommonAlert(mFragmentActivity)
                            .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_title_notice))
                            .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_reset_all_detect_zones))
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_OK))
                            .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    // The list and the overlay are cleared together to keep their
                                    // indices aligned; saveAlarmZones then finds no zone for
                                    // either id and writes both as six zero points, with enable
                                    // set by checkPoints.
                                    enableZones.clear();
                                    vh.vAlarmZone.clearZones();
                                    checkResetAllIconVisible();
                                    saveAlarmZones();
                                }
                            }).show();
                }
            }
        });

        vh.vHelp.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogAzHelp.newInstance().postShow(mFragmentActivity);
            }
        });
        vh.vAlarmZoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a zone also switches the overlay into edit mode if it is not already
                // there.
                if (!vh.vAlarmZone.getEditable()){
                    enterEdit();
                }

                // Picks the lowest id from 1 to maxZoneCount not yet in enableZones; for example
                // with only zone 2 present, zone 1 is added. If both ids are taken, the loop adds
                // nothing.
                for (int zoneId = 1; zoneId <= maxZoneCount; zoneId++) {
                    PwModAlarmZone enableZone = findEnableZone(zoneId);
                    if (enableZone != null) {
                        continue;
                    }

                    Logger3.debug("[PresentAlarmZoneSetting]enable alarm zone. id=" + zoneId);
                    PwModAlarmZone alarmZone = new PwModAlarmZone();
                    alarmZone.setZoneId(zoneId);
                    alarmZone.setEnable(true);
                    // The current stream size is stored as the zone's image size, the same size
                    // saveAlarmZones scales back to.
                    alarmZone.setImgWidth(vm.getVideoWidth());
                    alarmZone.setImgHeight(vm.getVideoHeight());
                    enableZones.add(alarmZone);

                    // The new zone is placed at the centre of the overlay; the 6 matches the
                    // six-point arrays that saveAlarmZones builds for blank zones.
                    vh.vAlarmZone.addZone(zoneId, 6, 200/*zoneSize*/,
                            vh.vAlarmZone.getWidth() / 2, vh.vAlarmZone.getHeight() / 2);

                    // select the new zone
                    vh.vAlarmZone.setAlarmZoneSelected(enableZones.size() - 1);
                    // Once two zones exist the add button is hidden.
                    vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= 2 ? View.GONE : View.VISIBLE);
                    break;
                }

                checkResetAllIconVisible();
            }
        });

        vh.vAlarmZoneEdit.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                enterEdit();
            }
        });

        vh.vAlarmZoneDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // A negative index means no zone is selected. The index is used on both
                // enableZones and the view, so it depends on both having the same order.
                int selectedIndex = vh.vAlarmZone.getSelectedIndex();
                if (selectedIndex >= 0) {
                    // The id is read for the log before the zone is removed.
                    Logger3.debug("[PresentAlarmZoneSetting]disable alarm zone. id=" + enableZones.get(selectedIndex).getZoneId());
                    enableZones.remove(selectedIndex);
                    vh.vAlarmZone.removeZone(selectedIndex);

                    // Dropping below two zones brings the add button back.
                    vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= 2 ? View.GONE : View.VISIBLE);
                }

                // The reset-all button follows whatever the overlay now holds.
                checkResetAllIconVisible();
            }
        });

        vh.vAlarmZoneDefine.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Saving leaves edit mode first, then writes both zone ids.
                saveAlarmZones();
            }
        });
        vh.vClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap 1 swaps the help hint for the reset guide, tap 2 swaps that for the add
                // guide, and tap 3 hides the guide layer.
                currentInfo++;
                if(currentInfo==1){
                    vh.vHelpFake.setVisibility(View.GONE);
                    vh.vHelpInfo.setVisibility(View.GONE);
                    vh.vResetGuideIcon.setVisibility(View.VISIBLE);
                    vh.vResetGuideLayout.setVisibility(View.VISIBLE);
                }else if(currentInfo==2){
                    vh.vResetGuideIcon.setVisibility(View.GONE);
                    vh.vResetGuideLayout.setVisibility(View.GONE);
                    vh.vAlarmZoneAddFake.setVisibility(View.VISIBLE);
                    vh.vAlarmZoneAddInfo.setVisibility(View.VISIBLE);
                }else if(currentInfo==3){
                    vh.vGuideLayer.setVisibility(View.GONE);
                    // Per-device flag, for example device 12 gives key
                    // "key_detectZoneBarNoRedDot_12"; checkGuidePageShow reads the same key and
                    // skips the guide once it is true.
                    MmkvUtil.putBoolean("key_detectZoneBarNoRedDot_" + vm.getDeviceId(),true);
                    PwDeviceBase pwDevice = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
                    // Gun-ball devices also get a reminder dialog after the guide ends.
                    if (pwDevice != null && pwDevice.isSupportGunBall()) {
                        DialogAzReminder.newInstance().postShow(mFragmentActivity);
                    }
                    currentInfo=0;
                }
            }
        });
    }

    /**
     * Edit mode hides the title bar, shows delete and confirm, and shows add only while fewer than
     * maxZoneCount zones exist.
     */
    private void enterEdit() {
        Logger3.debug("[PresentAlarmZoneSetting]enter edit mode");
        vh.vTitleBar.setVisibility(View.GONE);
        vh.vAlarmZoneDelete.setVisibility(View.VISIBLE);
        vh.vAlarmZoneDefine.setVisibility(View.VISIBLE);
        vh.vAlarmZoneEdit.setVisibility(View.GONE);
        vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= maxZoneCount ? View.GONE : View.VISIBLE);
        vh.vAlarmZone.setEditable(true);
    }

    /**
     * Outside edit mode, edit is shown only when zones exist and add only when none do; for
     * example with one zone, edit is visible and add hidden. The remaining lines only log the
     * title bar's state.
     */
    private void exitEdit() {
        Logger3.debug("[PresentAlarmZoneSetting]exit edit mode");
        vh.vAlarmZoneDelete.setVisibility(View.GONE);
        vh.vAlarmZoneDefine.setVisibility(View.GONE);
        vh.vTitleBar.setVisibility(View.VISIBLE);
        vh.vAlarmZoneEdit.setVisibility(enableZones.isEmpty() ? View.GONE : View.VISIBLE);
        vh.vAlarmZoneAdd.setVisibility(enableZones.isEmpty() ? View.VISIBLE : View.GONE);
        vh.vAlarmZone.setEditable(false);

        Logger3.debug("PresentAlarmZoneSetting exitEdit - vh.vAlarmZone.getEditable() : " + vh.vAlarmZone.getEditable() + " vh.vTitleBar : " + vh.vTitleBar.getVisibility());

        // The same array is filled first with the screen position and then with the window
        // position.
        int[] location = new int[2];
        vh.vTitleBar.getLocationOnScreen(location);

        Logger3.debug("PresentAlarmZoneSetting vTitleBar position - x:" + location[0] + " y:" + location[1]);

        vh.vTitleBar.getLocationInWindow(location);
        Logger3.debug("PresentAlarmZoneSetting vTitleBar window position - x:" + location[0] + " y:" + location[1]);


        Logger3.debug("PresentAlarmZoneSetting vTitleBar size - width:" + vh.vTitleBar.getWidth() + " height:" + vh.vTitleBar.getHeight());

        Logger3.debug("PresentAlarmZoneSetting vTitleBar isLaidOut:" + vh.vTitleBar.isLaidOut());
    }

    /**
     * true swaps the play-state cover for the video overlay, hiding the title bar while the
     * overlay is editable; false brings the cover back and the title bar with it.
     */
    private void changeShowState(final boolean bShowEdit) {
        if (bShowEdit) {
            vh.vPlayState.setVisibility(View.GONE);
            vh.vEditLayout.setVisibility(View.VISIBLE);
            vh.vAlarmZone.setVisibility(View.VISIBLE);
            Logger3.debug("PresentAlarmZoneSetting vh.vAlarmZone.getEditable() : "
                    + vh.vAlarmZone.getEditable());
            vh.vTitleBar.setVisibility(vh.vAlarmZone.getEditable() ? View.GONE : View.VISIBLE);
        } else {
            Logger3.debug("PresentAlarmZoneSetting changeShowState - stop play");
            vh.vPlayState.setVisibility(View.VISIBLE);
            vh.vEditLayout.setVisibility(View.GONE);
            vh.vAlarmZone.setVisibility(View.GONE);
            vh.vTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // onPause reads isPlayOutside to decide whether the stream handler is released when the
        // screen finishes.
        PresenterRealPlaySplit.isPlayOutside = PresenterRealPlaySplit.isFromRealSplit;
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            // Set when a finishing pause has already stopped playback, so onStop does not stop it
            // a second time.
            private boolean mPauseReleased = false;


            @Override
            public void onCreate() {
                // Full screen, keep-screen-on, the stream handler and the state listener are set
                // up once, when the activity is created.
                WindowFlagUtil.setFullScreen(mFragmentActivity, true);
                mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                vm.setupStreamHandler();
                PwPlayManager.getInstance().addStateListener(mStreamStateListener);
            }

            @Override
            public void onDestroy() {
                // The listener belongs to this screen, so it is removed in every case.
                PwPlayManager.getInstance().removeStateListener(mStreamStateListener);
            }

            @Override
            public void onPause() {
                // Reset on every pause, so only a finishing pause that actually stopped playback
                // can suppress onStop.
                mPauseReleased = false;
                if (mFragmentActivity.isFinishing()) {
                    // Only a finishing screen removes the forced sensor, and playback is left
                    // running while the device is recording.
                    PwSdk.PwModuleMedia.removeForceSensor(vm.getDeviceId());

                    if (!RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                        mPauseReleased = true;
                        vm.stopPlay();
                        // The stream handler is released only when playback is not marked as
                        // running outside this screen.
                        if(!PresenterRealPlaySplit.isPlayOutside) {
                            vm.releaseStreamHandler();
                        }
                    }
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // Binds the player again with the device and channel it already holds.
                rebindPlayer();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Playback starts on every start and is matched by stopPlay in onStop or in a
                // finishing onPause.
                vm.startPlay();
            }

            @Override
            public void onStop() {
                super.onStop();
                // Unless a finishing pause already stopped it or the device is recording, playback
                // stops and the cover returns.
                if (!mPauseReleased && !RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                    vm.stopPlay();
                    changeShowState(false);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // keep the video area at 16:9
        DisplayMetrics metrics = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vh.vRoot.getLayoutParams();
        // A screen narrower than 16:9 takes full width with height from the ratio, for example
        // 1080x2400 gives 0.45 < 1.78, so height = 1080*9/16 = 607.5. Otherwise it takes full
        // height, for example 2400x1080 gives 2.22, so width = 1080*16/9 = 1920.
        if ((float) metrics.widthPixels / metrics.heightPixels < 16.0 / 9.0) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "h,16:9";
        } else {
            layoutParams.width = 0;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = "w,16:9";
        }

        PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());

        // Registering the binding as a surface callback passes surface events to the player
        // binding.
        vh.vSurface.getHolder().addCallback(mPlayerBind);
        // mChannelId is set alongside the binding, so the state listener compares against the
        // channel actually played.
        if (deviceBase != null && deviceBase.isSupportGunBall() && !deviceBase.isSupportMonoGunBall()) {
            mPlayerBind.bindDevice(vm.getDeviceId(), 1);
            mChannelId = 1;
        } else {
            mPlayerBind.bindDevice(vm.getDeviceId(), 0);
            mChannelId = 0;
        }

        // Video overlay and zones stay hidden behind the play-state cover until
        // changeShowState(true) runs on the first frame.
        vh.vEditLayout.setVisibility(View.GONE);
        vh.vAlarmZone.setVisibility(View.GONE);
        vh.vPlayState.setCoverImage(vm.getDeviceId(), 0);
        vh.vPlayState.setLoadingStateNormal();

        // init view
        vh.vAlarmZone.setMultipleSelection(false);
        // Two colours are supplied, the same count as maxZoneCount.
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ResourceUtils.readColor(mFragmentActivity, R.color.color_detect_zone_blue));
        colorList.add(ResourceUtils.readColor(mFragmentActivity, R.color.color_detect_zone_green));
        vh.vAlarmZone.setColorList(colorList);
        checkResetAllIconVisible();

        //顶部导航栏
        WindowFlagUtil.setFullScreen(mFragmentActivity, true);
        StatusBarUtil.makeStatusBarTransparent(mFragmentActivity);
    }

    public void checkResetAllIconVisible() {
        // INVISIBLE rather than GONE keeps the button's layout space.
        vh.vResetAll.setVisibility(vh.vAlarmZone.hasZones() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * rebind player with its current device and channel
     */
    private void rebindPlayer() {
        // Reuses the binding made in onInitView, so it depends on that bind having happened.
        PwSdkPlayer.PlayerBindInfo bindInfo = mPlayerBind.getBindInfo();
        mPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    private void onStreamGet() {
        // Element 0 is stored as width and element 1 as height; a zero in either closes the
        // screen.
        int[] size = PwPlayManager.getInstance().getMainStreamVideoSize(vm.getDeviceId(), mChannelId);
        if (size[0] == 0 || size[1] == 0) {
            Logger3.debug("[PresentAlarmZoneSetting]stream size is 0, exit. deviceId=" + vm.getDeviceId());
            mFragmentActivity.finish();
        }
        vm.setVideoWidth(size[0]);
        vm.setVideoHeight(size[1]);

        // Shows the overlay and binds the player again; if the zones are still loading, the zone
        // observer does the layout when they arrive.
        changeShowState(true);
        rebindPlayer();
        if (vm.liveDataAlarmZones.getValue() != null) {
            initAlarmZoneLayout();
        }

    }

    /**
     * Returns without clearing firstPlay while the size is unknown, so a later call from the
     * observer or onStreamGet can still load the zones.
     */
    private synchronized void initAlarmZoneLayout() {
        if (vm.getVideoWidth() == 0 || vm.getVideoHeight() == 0) {
            return;
        }

        // For example a 960x540 surface gives 960/540 ≈ 1.778.
        surfaceAspect = (float) vh.vSurface.getWidth() / (float) vh.vSurface.getHeight();
        streamAspect = (float) vm.getVideoWidth() / (float) vm.getVideoHeight();

        if (firstPlay) {
            List<PwModAlarmZone> alarmZones = vm.liveDataAlarmZones.getValue();
            if (null != alarmZones) {
                // 最多加载到2个区域
                for (int i = 0; i < maxZoneCount && i < alarmZones.size(); i++) {
                    PwModAlarmZone alarmZone = alarmZones.get(i);
                    boolean checkedGood = alarmZone.checkPoints();

                    Logger3.debug("PresentAlarmZoneSetting initAlarmZoneLayout - LOOP: " + i + " alarmZone: " + alarmZone
                            + " checkPoints: " + checkedGood);

                    // check the coordinate is valid
                    if (alarmZone.isEnable() && checkedGood) {
                        //记录可用区域
                        enableZones.add(alarmZone);

                        // points coordinate
                        PointF[] surfacePoints = transferPoints(alarmZone.getPoints(),
                                alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                        vh.vAlarmZone.loadZone(alarmZone.getZoneId(), surfacePoints);

                        StringBuilder stringBuilder = new StringBuilder();
                        for (PointF surfacePoint : surfacePoints) {
                            stringBuilder.append("[x:");
                            stringBuilder.append(surfacePoint.x);
                            stringBuilder.append(",y:");
                            stringBuilder.append(surfacePoint.y);
                            stringBuilder.append("]");
                        }
                        Logger3.debug("[PresentAlarmZoneSetting]load alarm zone. id=" + alarmZone.getZoneId()
                                + " points=" + stringBuilder);
                    }
                    if (enableZones.size() == 0) {
                        Logger3.debug("[PresentAlarmZoneSetting]no alarm zone enabled");
                    }
                }
            }

            //初始化结束，退出编辑
            exitEdit();
            checkGuidePageShow();
            checkResetAllIconVisible();
        }

        // Cleared after the load so a later first-frame event does not append the same zones to
        // enableZones and the overlay again.
        firstPlay = false;
    }

    /**
     * 在设备图像坐标与Player视图坐标之间转换点位
     *
     * @param points     需要处理的点位
     * @param pointWidth 对应的宽
     * @param pointHight 对应的高
     * @param bIot2View  true: 设备图像转Player视图, false: Player视图转设备图像
     * @return 转换后的点位
     */
    private PointF[] transferPoints(PointF[] points, int pointWidth, int pointHight, boolean bIot2View) {
        PointF[] pointFS = new PointF[points.length];

        int index = 0;
        float x;
        float y;
        for (PointF point : points) {
            x = point.x;
            y = point.y;

            // points coordinate is begin with bottom left
            if (bIot2View) {
                // x and y are floats, so each division is floating point. Example with a 1920x1080
                // image and a 960x540 surface: (480,270) gives x = 480/1920*960 = 240 and y = 540
                // - (1080-270)/1080*540 = 135. The reverse branch gives back x = 240/960*1920 =
                // 480 and y = 1080 - (540-135)/540*1080 = 270.
                x = x / pointWidth * vh.vSurface.getWidth();
                y = vh.vSurface.getHeight() - (pointHight - y) /
                        pointHight * vh.vSurface.getHeight();
            } else {
                x = x / vh.vSurface.getWidth() * pointWidth;
                y = pointHight - (vh.vSurface.getHeight() - y) /
                        vh.vSurface.getHeight() * pointHight;
            }
            pointFS[index++] = new PointF(x, y);
        }

        return pointFS;
    }

    private void checkGuidePageShow() {
        // Defaults to false for a device that has never finished the guide, so the guide layer is
        // shown.
        boolean isCloseGuideBar = MmkvUtil.getBoolean("key_detectZoneBarNoRedDot_"+vm.getDeviceId(),false);
        if (isCloseGuideBar) {
            return;
        }
        vh.vGuideLayer.setVisibility(View.VISIBLE);
    }



    /**
     * 从id查找可用区域
     */
    private @Nullable
    PwModAlarmZone findEnableZone(int zoneId) {
        // Linear search over at most two zones; returns null when the id is not in enableZones.
        for (PwModAlarmZone enableZone : enableZones) {
            if (zoneId == enableZone.getZoneId()) {
                return enableZone;
            }
        }
        return null;
    }

    public void saveAlarmZones() {
        // exitEdit runs on the calling thread before the background job starts, leaving the
        // overlay not editable.
        exitEdit();
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("SetAlarmZones", new Runnable() {
            @Override
            public void run() {
                AppClient.getInstance().getUserId();

                boolean setResult = true;
                List<PwModAlarmZone> alarmZones = new ArrayList<>();
                // Both ids 1 and 2 are always built: a present zone gets its overlay points
                // converted to image coordinates, and a missing one gets six zero points. The loop
                // stops at the first failed set, so later ids are not sent.
                for (int zoneId = 1; zoneId <= maxZoneCount; zoneId++) {

                    // 从可用区域获取区域1、2。如果没有，就新建区域
                    PwModAlarmZone alarmZone = findEnableZone(zoneId);
                    Logger3.debug("PresentAlarmZoneSetting SetAlarmZones - LOOP: " + zoneId + " enableZone: " + alarmZone);

                    if (alarmZone != null) {
                        PointF[] points = vh.vAlarmZone.getZonePoints(alarmZone.getZoneId());
                        // When the overlay has no points for the id, the zone keeps the points and
                        // image size it was loaded with.
                        if (null != points) {
                            alarmZone.setImgWidth(vm.getVideoWidth());
                            alarmZone.setImgHeight(vm.getVideoHeight());
                            alarmZone.setPoints(transferPoints(points, vm.getVideoWidth(), vm.getVideoHeight(), false));
                        }
                    } else {
                        // 当前区域不在可用区域，新建
                        alarmZone = new PwModAlarmZone();
                        alarmZone.setZoneId(zoneId);
                        alarmZone.setImgWidth(vm.getVideoWidth());
                        alarmZone.setImgHeight(vm.getVideoHeight());

                        PointF[] pointFS = new PointF[6];
                        for (int i = 0; i < 6; i++) {
                            pointFS[i] = new PointF();
                        }
                        alarmZone.setPoints(pointFS);
                    }

                    boolean checkedGood = alarmZone.checkPoints();
                    // The enable flag follows checkPoints, so a zone built from zero points is
                    // sent disabled.
                    alarmZone.setEnable(checkedGood);

                    alarmZones.add(alarmZone);

                    setResult = PwSdkManager.getInstance().setAlarmZone(vm.getDeviceId(), alarmZone);
                    Logger3.debug("PresentAlarmZoneSetting SetAlarmZones - LOOP: " + zoneId + " point enable: " + checkedGood + " settingResult: " + setResult);
                    if (!setResult)
                        break;
                }

                DialogProgressModal.getInstance().postClose();
                // After the loop, only a successful run publishes the full list to the shared
                // DataRepoAlarm live data; a failure just shows a toast.
                if (setResult) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                    DataRepoAlarm.getInstance().liveDataAlarmZones.postValue(alarmZones);
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * Dismisses the dialog only if it is showing, but always drops the reference.
     */
    public void closeAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }

}
