package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.fragment.SystemBarUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.component.device.play.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.ptz.DialogPtz;
import com.pw.app.ipcpro.dialog.ptz.WrapperViewPtz;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.sdk.android.device.DeviceTalkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import viewutil.ViewVisibility;

/**
 * Live-play screen for one device, in split or non-split layout. It answers the play area's touch,
 * group and zoom callbacks, and ties the cloud-video, clean-screen and PTZ helpers to the fragment
 * lifecycle.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {

    boolean isSplit = false;
    VhRealPlaySplit vh;
    ViewTalk viewTalk;
    boolean isRefreshPlayFunList;
    boolean isReturning = false;
    private PwDeviceBase device;
    private AdapterCloudVideoList cloudVideoAdapter;
    private Handler handlerCloudVideo;
    private boolean isSetZoomTimes = true; //首次进入页面时，异常处理

    private AdapterPlayFunction mFunctionAdapter;
    /**
     * Static, so it is shared by every instance. It is set just before device settings open and
     * cleared in the next onStart.
     */
    public static boolean isFromRealSplit = false;
    /**
     * Static flag consumed in onStart: when it is set, the player is rebound once and the flag is
     * cleared.
     */
    public static boolean isPlayOutside = false;

    private boolean isFold;              // 是否收起功能区

    private WrapperViewPtz mWrapperViewPtz;    //单独封装PTZ相关逻辑

    private DialogPtz mDialogPtz;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 101 hides the calibration hint; onDestroy clears this handler's pending
            // messages and nulls it.
            if (msg.what == 101) {
                vh.tvCalibration.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Message 5 toggles the extra layout and the title bar together, so the two never end up in
     * different states.
     */
    public class HandlerCleanScreen extends Handler {
        private HandlerCleanScreen() {}

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Logger3.debug("handleMessage() called with: what = [" + what + "]");
            if (what == 5) {
                // While the talk panel is showing, the clean-screen toggle is ignored.
                if (vh.llTalk.getVisibility() != View.VISIBLE) {
                    if (vh.vExtraLayout.getVisibility() == View.VISIBLE) {
                        vh.vExtraLayout.setVisibility(View.INVISIBLE);
                        vh.vTitleBar.setVisibility(View.INVISIBLE);
                    } else {
                        vh.vExtraLayout.setVisibility(View.VISIBLE);
                        vh.vTitleBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vSetting.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Read before the null check so the result callback below queries the same id that
                // settings opened with.
                final int deviceId = vm.getDeviceId();
                if (device == null) {
                    return;
                }
                // Owner type 1 is refused with a no-permission toast; offline devices are refused
                // next.
                if (device.getOwnerType() == 1) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                if (!device.isOnline()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_offline);
                    return;
                }

                isFromRealSplit = true;
                Intent intent = ActivityDevSetting.newIntent(mFragmentActivity, deviceId, 1);
                ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity, intent, new IOnActivityResult() {
                    @Override
                    public void onActivityResult(int resultCode, int data, Intent intent) {
                        // Runs for any result code: the light state is always refreshed. Gun-ball
                        // devices that are not mono query linkage, all others query tracking.
                        vm.requestGetLightWAsync(deviceId);
                        if (device != null && (device.isSupportGunBall() || device.isTriplePtzGunBall()) && !device.isSupportMonoGunBall()) {
                            vm.requestLinkageState(deviceId);
                        } else {
                            vm.requestTracking(deviceId);
                        }
                    }
                });
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                isReturning = true;
                goBack();
            }
        });

        vh.vSkillStoreLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterRealPlaySplit]onThrottleClick vSkillStoreLayout.");

                Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, "0", "realPlay");
                mFragmentActivity.startActivity(intent);
            }
        });

        vh.vMicrophone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer index, so only single-pointer actions match the cases
                // below.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        vh.vMicrophone.setImageResource(R.drawable.vector_talk_on);
                        // The icon turns on even without RECORD_AUDIO; in that case only the
                        // permission popup is shown and no talk starts.
                        if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                            DeviceTalkManager.getInstance().init(mFragmentActivity, vm.getDeviceId(), false);
                            DeviceTalkManager.getInstance().startTalk();
                        } else {
                            PermissionPopupHelper.requestPermissionsWithPopupNoCallback(mFragmentActivity, vh.vBack, "MICROPHONE");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vh.vMicrophone.setImageResource(R.drawable.vector_talk_off);
                        // On release, -1 clears the talk data, and stop and release run even if
                        // the talk never started.
                        vm.liveDataTalkData.postValue(-1);
                        DeviceTalkManager.getInstance().stopTalk();
                        DeviceTalkManager.getInstance().release();
                        break;
                }
                // Consuming every event keeps UP and CANCEL coming here, so the talk is always
                // stopped.
                return true;
            }
        });

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.llTalk.setVisibility(View.GONE);
                vh.vExtraLayout.setVisibility(View.VISIBLE);
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vRetry.setVisibility(View.GONE);
                // Retry shows loading, then rebuilds the cloud view before reloading its data.
                vh.vLoading.setVisibility(View.VISIBLE);
                vh.vLoadingText.setVisibility(View.GONE);
                initCloudView();
                refreshCloudAdapterData();
            }
        });

        vh.vCloudActivateHint.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                CloudOrderBiz.toBuyCloud(mFragmentActivity, 1, vm.getDeviceId());
            }
        });

        vh.v4gTraffic.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[[PresenterRealPlaySplit]]onThrottleClick() v4gTraffic.");
                PwDeviceBase deviceBase = vm.getDevice();
                if (deviceBase == null) {
                    Logger3.debug("[[PresenterRealPlaySplit]]onThrottleClick() v4gTraffic device is null.");
                    return;
                }
                int deviceId = deviceBase.getDeviceId();
                BizDevice4g.gotoBuy4GTrafficMall(mFragmentActivity, 0, 0, deviceId, false, null, false);
            }
        });

        vh.vFold.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                isFold = !isFold;
                if (isFold) {
                    vh.vFunBarLayout.setVisibility(View.GONE);
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_unfold);
                } else {
                    vh.vFunBarLayout.setVisibility(View.VISIBLE);
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_fold);
                }

                // A visible fold tip is dismissed through its own click handler, which hides it.
                if (vh.vFoldTip.getVisibility() == View.VISIBLE) {
                    vh.vFoldTip.performClick();
                }

            }
        });
        vh.vFoldTip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vFoldTip.setVisibility(View.GONE);
            }
        });

        int groupId = DataRepoGroup.getInstance().getGroupId(vm.getDeviceId());
        ArrayList<PwDeviceGroup> groupList = new ArrayList<>();
        // Group id 0 means the device is in no group, so a one-device group holding only it goes
        // first.
        if (groupId == 0) {
            PwDeviceGroup pwDeviceGroup = new PwDeviceGroup();
            ArrayList<Integer> deviceIds = new ArrayList<>();
            deviceIds.add(vm.getDeviceId());
            pwDeviceGroup.setDeviceIds(deviceIds);
            groupList.add(0, pwDeviceGroup);
        }

        groupList.addAll(DataRepoGroup.getInstance().getGroupList());
    }

    @Override
    public boolean isSplitMode() {
        return isSplit;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        // A touch on the play area cancels the pending clean-screen message; lifting the finger
        // schedules it again.
        cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        sendCleanMsg();
    }

    public class HandlerCloudVideo extends Handler {
        private HandlerCloudVideo() {}

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 loads the cloud-video view.
            if (msg.what == 1) {
                loadView();
            }
        }
    }


    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        // Created here, before onAfterInit registers the observer whose onDestroy clears and nulls
        // them.
        handlerCloudVideo = new HandlerCloudVideo();
        handlerCleanScreen = new HandlerCleanScreen();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        if (vm.isNeedCheckMediaVolume()) {
            checkMediaVolume();
        }
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                super.onCreate();

                SystemBarUtil.applySystemBarInsets(findViewById(R.id.vAll));

                refreshCloudAdapterData();
            }

            @Override
            public void onDestroy() {
                // Teardown order: animations, calibration and handlers stop first, so no queued
                // message reaches a destroyed view. super.onDestroy runs last.
                if (cloudVideoAdapter != null) {
                    cloudVideoAdapter.stopAnim();
                }

                vm.liveDataSeiCalibration.cancelCalibration();

                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }

                if (handlerCloudVideo != null) {
                    handlerCloudVideo.removeCallbacksAndMessages(null);
                    handlerCloudVideo = null;
                }

                if (handlerCleanScreen != null) {
                    handlerCleanScreen.removeCallbacksAndMessages(null);
                    handlerCleanScreen = null;
                }

                // instanceof is false for null, so the null check adds nothing to this test.
                if (playArea != null && playArea instanceof PlayAreaUnitGunBall) {
                    ((PlayAreaUnitGunBall) playArea).stopTimeHideManualFocus();
                    ((PlayAreaUnitGunBall) playArea).stopTimeHideDragContainer3();
                }

                vm.refreshAll4gDeviceTrafficAsync();//更新全部4g设备流量

                DialogProgressModal.getInstance().postClose();

                if (vm != null) {
                    vm.cancelPtzSpeedExecFuture();
                }

                if (mWrapperViewPtz != null) {
                    mWrapperViewPtz.stopPtzSpeed();
                }

                if (mDialogPtz != null) {
                    mDialogPtz.closeSheetDialog();
                }

                super.onDestroy();
            }

            @Override
            public void onPause() {
                super.onPause();
                // On pause, the gun-ball auto-hide timers are cancelled, the drag container is
                // hidden and the zoom badge is removed.
                if (playArea != null) {
                    if (playArea instanceof PlayAreaUnitGunBall) {
                        ((PlayAreaUnitGunBall) playArea).stopTimeHideManualFocus();
                        ((PlayAreaUnitGunBall) playArea).stopTimeHideDragContainer3();
                        ((PlayAreaUnitGunBall) playArea).setDragContainerVisible(false);
                    }

                    playArea.hideGunZoomTimes();
                }

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResume() {
                super.onResume();
                // Only the first resume also resets the play area to 1x and reports a change from
                // 0 to 1. Later resumes reset only the view model.
                if (isSetZoomTimes) {
                    isSetZoomTimes = false;
                    vm.setZoomTimes(1);
                    if (playArea != null) {
                        playArea.setZoomTimes(1);
                        onZoomTimesChanged(0, 1);
                    }
                } else {
                    vm.setZoomTimes(1);
                }

                Logger3.debug("[PresenterRealPlaySplit] Lifecycle().addObserver - onResume - isRefreshPlayFunList: " + isRefreshPlayFunList);
                // Single-shot flag: the function list is redrawn at most once per resume that
                // finds it set.
                if (isRefreshPlayFunList) {
                    isRefreshPlayFunList = false;
                    if (mFunctionAdapter != null) {
                        mFunctionAdapter.notifyDataSetChanged();
                    }
                }

                // The extra layout height is recomputed only while both it and the talk view are
                // showing.
                if (ViewVisibility.isVisible(vh.vExtraLayout) && viewTalk != null && !viewTalk.isHiddenOrDetached()) {
                    setExtraLayoutHeight(0, "onResume viewTalk");
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                isFromRealSplit = false;

                if (isPlayOutside) {
                    isPlayOutside = false;
                    rebindPlayer();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // Pending cloud-video messages and the layout listener are dropped. The talk panel
                // is collapsed, so the screen returns with the extra layout shown.
                removeCloudVideoMsg();
                vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mExtraLayoutListener);
                vh.llTalk.setVisibility(View.GONE);
                vh.vExtraLayout.setVisibility(View.VISIBLE);
            }
        });

        if (!isSplit) {
            // after a short delay in the background, post the extra layout state
            ThreadExecUtil.executeBackground("", new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread, hence postValue. An interrupt cuts the wait
                        // short, but state 1 is still posted.
                        TimeUnit.MILLISECONDS.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    vm.extraState.postValue(1);
                }
            });
        } else {
            // In split mode the function panels are shown at once instead of waiting for the
            // delayed extra state.
            vh.vFuncParentLayout.setVisibility(View.VISIBLE);
            vh.vExtraLayout.setVisibility(View.VISIBLE);
        }

        checkShowFuncSwipeGesturesGuide();
        updateLocalModeUI();
    }
}
