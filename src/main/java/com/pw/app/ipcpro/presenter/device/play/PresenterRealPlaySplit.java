/*
 * Runs the live-view page of a camera: one device in a single play area, or several devices of a
 * group in split view, working with the VmPlay view model held by PresenterRealPlayBase. initData
 * loads the device and split flag that onInitView then uses to build the play area, the control
 * panel, the theme and the cloud clip strip. initDataEvent and onAfterInit attach observers for
 * stream state, recording, tracking, PTZ speed, talk level, 4G traffic and AI colorize. Function
 * bar taps go through one click handler that dispatches by function id, and several actions swap
 * the bar for an inline PTZ or talk panel and resize the control area through
 * setExtraLayoutHeight. Most methods read the shared fields device, isSplit, playArea,
 * playAreaGroup and mFunctionList, so changing device goes through changeSelectedDevice, which
 * rebuilds the bar and the cloud strip for the new id.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;
import app.check.BooleanUtil;
import app.display.DensityUtil;
import app.resource.ResourceUtils;
import app.timeline.item.RecordItem;
import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calviza.util.callback.ICallbackP0;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.component.device.play.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.dialog.base.DialogFuncSort;
import com.pw.app.ipcpro.dialog.ptz.WrapperViewPtz;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.GridSectionAverageGapItemDecoration;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea3Ball;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.calviza.lib_common_model.product.ProductUtil;
import java.util.ArrayList;
import java.util.List;
import app.log.LogUtil;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.check.TextUtil;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.calviza.util.callback.ICallbackP1;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.utils.CloudSupportUtils;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaCommonCamera;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;
import com.un.componentax.utils.StatusBarUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import android.content.Context;
import android.media.AudioManager;
import java.util.Comparator;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ImageViewCompat;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaCommonGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaFishEyeBallCamera;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaFullTimeZoomGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaGroup;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaMonoGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaMulGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnUnitGun;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGun;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaVerticalCamera;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnChangeSensorListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnSensorChangedListener;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import app.play.WorkFlowStream;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.fragment.app.FragmentTransaction;
import com.pw.app.ipcpro.dialog.base.DialogTalk;
import com.pw.app.ipcpro.dialog.base.OnDialogCreatedListener;
import com.pw.app.ipcpro.dialog.base.OnDialogDismissListener;
import com.pw.app.ipcpro.dialog.ptz.DialogPtz;
import com.pw.app.ipcpro.helper.PtzSpeedHelper;
import com.pw.sdk.android.device.DeviceTalkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import java.util.Locale;
import app.storage.MmkvUtil;
import app.convert.CollectUtil;
import android.animation.ValueAnimator;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaBallBall;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import app.play.CounterState;
import android.os.Message;
import androidx.annotation.Nullable;
import com.calviza.lib_common_base.base.model.VideoFirstFrame;
import com.calviza.lib_common_base.base.model.device.ModDevAiColorize;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.utilax.livedata.ObserverCheck;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import org.jetbrains.annotations.NotNull;
import app.fragment.SystemBarUtil;
import android.content.Intent;
import com.blankj.utilcode.util.PermissionUtils;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import java.util.concurrent.TimeUnit;
import viewutil.ViewVisibility;
import android.graphics.Paint;
import android.util.Log;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.pw.app.ipcpro.dialog.ai.DialogAiColorizeEvaluate;
import app.datetime.SameDayChecker;
import zoom.FullTimeZoomDelegate;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import sysprops.SystemProps;
import com.pw.app.ipcpro.dialog.base.DialogLight;
import com.pw.app.ipcpro.dialog.base.DialogLightD;
import com.pw.app.ipcpro.dialog.base.DialogNightVision;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.calviza.lib_common_base.base.itf.OnObjectResult;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;

/**
 * Implements the play-area callbacks for both views: setupPlayArea registers this presenter as
 * delegate and zoom listener on each single play area it builds, and as both delegate and group
 * delegate on the group area of split view.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase
        implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {

    //数据适配器
    private AdapterPlayFunction mFunctionAdapter;

    //布局
    VhRealPlaySplit vh;
    /**
     * Device whose page is shown. initData sets it and changeSelectedDevice replaces it; many
     * handlers return early, or finish the activity, when it is null.
     */
    private PwDeviceBase device;

    /**
     * Inline talk panel that showTalkDialog creates inside vFuncParentLayout. The field is not
     * cleared on dismiss, so hideTalkAndPtz can still reach its root view and the talk-level
     * observer can still write to it.
     */
    ViewTalk viewTalk; //对讲

    /**
     * Inline PTZ panel. It is non-null from showPtzDialog until its dismiss listener runs, which
     * sets it back to null and restores the function bar.
     */
    private WrapperViewPtz mWrapperViewPtz; //云台

    /**
     * Control-area height used by gun-ball, fisheye, vertical and unit-gun layouts: the content
     * height minus two 16:9 play views, or minus one and a half when two leave less than one play
     * view. Computed and cached by setExtraLayoutHeight.
     */
    private int mControlAreaDialogHeightGunBall = 0; //枪球和双目IPC 高度
    /**
     * Control-area height below a common camera or the group view. A value of zero means it has
     * not been computed yet, which makes setExtraLayoutHeight measure the screen.
     */
    private int mControlAreaHeightForCommonBall = 0; //普通球形IPC 高度

    /**
     * Three-column adapter of the cloud clip strip; initCloudAdapterView builds it and
     * onListDataLoaded replaces its data.
     */
    private AdapterCloudVideoList cloudVideoAdapter;
    /**
     * False from the start of initCloudView until its worker thread has stored the cloud state;
     * loadView does nothing while it is false. Volatile because a worker thread writes it and the
     * main-thread handler reads it.
     */
    private volatile boolean loadCloudAvailableCompleted; //云服务信息是否加载完毕

    /**
     * True in split (group) view. onSplitClick and the split-mode event change it; play area
     * choice, bar group mode, panel layout and several observers branch on it.
     */
    boolean isSplit = false; //是否是多屏
    /**
     * Function bar items in display order. initFunctionBarData creates it, updateFuncItemState
     * replaces it with a new list, and functionSort reads it.
     */
    List<ModelFunctionItem> mFunctionList;

    /**
     * Three-state cloud status written by initCloudView: TRUE when the cached state is 1, null
     * when it is -1, FALSE for any other value. loadView treats null the same as FALSE.
     */
    private Boolean cloudAvailable = Boolean.FALSE; //云服务可以正常使用
    /**
     * Time of the last accepted bar tap. It holds a System.nanoTime value, not milliseconds, and
     * canTriggerNextEvent subtracts it from the current nanoTime.
     */
    private long mLastSystemMilli = 0L;
    boolean flagDialogShow = false; //权限拒绝弹窗是否在显示

    /** The activity, for the permission callbacks beside this class ($80, $81). */
    FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    /**
     * Toggles tracking for the current device after picking a path by device kind: devices that
     * are neither gun-ball nor triple PTZ gun-ball run the firmware check only when vertical or
     * move-track capable; mono gun-balls go straight to the toggle; other gun-balls check firmware
     * support first. The shared toggle asks for confirmation before turning tracking off while AI
     * human detection is on.
     */
    private void functionTracking() {
        // Falls back to the view model's device while the device field is still unset.
        PwDeviceBase dev = device != null ? device : vm.getDevice();
        if (dev == null) {
            //设备列表不存在对应设备，页面直接退出
            Logger3.warn("[[PresenterRealPlaySplit]]functionTracking() cancel, dev info is null finish activity, id=[" + vm.getDeviceId() + "].");
            // Without any device info there is nothing to toggle, so the page shows a failure
            // toast and goes back.
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
            goBack();
            return;
        }

        //动球互追
        final String mac = dev.getMac();
        final int deviceId = dev.getDeviceId();
        // Shared toggle for all three paths. It reads the current tracking state, and a null
        // value, meaning the state has not been loaded, cancels the toggle with only a log line.
        ICallbackP0 noDialogCallback = new ICallbackP0() {
            @Override
            public void onCallback() {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback called. mac=[" + mac + "].");
                Boolean enable = vm.liveDataTrackingEnabled.getValue();
                if (enable == null) {
                    Logger3.info("[[PresenterRealPlaySplit]]functionTrace noDialogCallback cancel, enable is null.");
                    return;
                }
                // Tracking currently on means this tap turns it off.
                boolean isTurnToOff = enable.booleanValue(); //准备的跳转后的目的状态
                final PwModDeviceAIDetection detectionModule = vm.getAIDetectionFromCache(deviceId);
                // The confirmation appears only when turning off with a cached AI detection module
                // whose human detection value is 1; in any other case switchTrace runs at once
                // without asking.
                if (isTurnToOff && null != detectionModule && detectionModule.getEnableAIHuman() == 1) {
                    //关闭追踪前弹窗提醒
                    mLastSystemMilli = systemNanoTime();

                    Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback DialogAlertConfirmOrCancel show. mac=[" + mac + "].");
                    DialogAlertConfirmOrCancel.newInstance()
                            .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                            .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_title_disable))
                            .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_yet))
                            .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_human_detection_close_notice))
                            .setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback onConfirm switchTrace. mac=[" + mac + "].");
                                    vm.switchTrace();
                                }
                            })
                            .setCancelListener(null)
                            .postShow(mFragmentActivity);
                } else {
                    Logger3.info("[[PresenterRealPlaySplit]]functionTracking noDialogCallback switchTrace. mac=[" + mac + "].");
                    vm.switchTrace();
                }
            }
        };
        // Gun-ball path: refuses with the no-permission toast when the firmware does not report
        // trace support, otherwise runs the shared toggle.
        ICallbackP0 gunballTrackCallback = new ICallbackP0() {
            @Override
            public void onCallback() {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() gunballTrackCallback onCallback(), mac=[" + mac + "], id=[" + deviceId + "].");
                if (!BizFirmwareAbility.isSupportTrace(dev)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                noDialogCallback.onCallback();
            }
        };
        // Path for vertical or move-track devices that are not gun-balls: the same firmware check,
        // then the shared toggle.
        ICallbackP0 normalTrackCallback = new ICallbackP0() {
            @Override
            public void onCallback() {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() normalTrackCallback onCallback(), mac=[" + mac + "].");
                if (!BizFirmwareAbility.isSupportTrace(dev)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                noDialogCallback.onCallback();
            }
        };

        //排除不需要考虑的情况---------------------------------
        if (!(dev.isSupportGunBall() || dev.isTriplePtzGunBall())) {
            // Reached only for devices that are neither gun-ball nor triple PTZ gun-ball; this
            // branch handles them completely and returns, leaving the gun-ball cases to the code
            // below.
            String p = dev.getDeviceParam();
            // The normalized product parameter is used only in the log lines of this branch.
            p = ProductUtil.normalize(p);
            if (dev.isVer() || dev.isSupportMoveTrack()) {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() normalTrackCallback, mac=[" + mac + "], param=[" + p + "].");
                normalTrackCallback.onCallback();
            } else {
                Logger3.info("[[PresenterRealPlaySplit]]functionTracking() noDialogCallback, mac=[" + mac + "], param=[" + p + "].");
                noDialogCallback.onCallback();
            }
            return;
        }
        //----------------------------------------------------

        if (dev.isSupportMonoGunBall()) {
            // Mono gun-balls skip the firmware trace check that other gun-balls go through.
            Logger3.info("[[PresenterRealPlaySplit]]functionTracking() isSupportMonoGunBall=>noDialogCallback, mac=[" + mac + "].");
            noDialogCallback.onCallback();
        } else {
            Logger3.info("[[PresenterRealPlaySplit]]functionTracking() isSupportGunBall=>gunballTrackCallback, mac=[" + mac + "].");
            gunballTrackCallback.onCallback();
        }
    }

    /*抓拍*/
    private void functionCapture() {
        // From Android 10 on no storage permission is asked before the capture; earlier versions
        // capture only once it is granted.
        if (SystemProps.isAndroid10OrLater()) {
            // Android 10 and later capture at once, behind the progress modal that onUserCapture
            // shows.
            onUserCapture();
            return;
        }
        // Earlier versions ask for the storage group through an explaining popup anchored to the
        // function bar; PresenterRealPlaySplit$80 receives the result and is given this presenter.
        PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vFunBarRecyclerView, new PresenterRealPlaySplit$80(this), "STORAGE");
    }

    /*录像*/
    private void functionRecord() {
        // The same permission rule as the capture. record() starts or stops by the current state.
        if (SystemProps.isAndroid10OrLater()) {
            // The device id is read from the view model at tap time and passed to record.
            record(vm.getDeviceId());
            return;
        }
        // Same request for recording; PresenterRealPlaySplit$81 receives the result.
        PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vFunBarRecyclerView, new PresenterRealPlaySplit$81(this), "STORAGE");
    }

    /*云台*/
    private void functionPtz() {
        if (device == null) {
            return;
        }
        // Value 2 marks PTZ as the wanted panel, so the extraState observer reopens the PTZ panel
        // when states 7 or 5 arrive.
        selectFunc = 2;
        // Unit guns have no room below the pictures for the inline panel, so the PTZ opens as a
        // dialog there.
        if (device.isUnitGun()) {
            showUnitPtzDialog();
            return;
        }
        // In single view the gun-ball, fisheye and vertical layouts widen the control area first;
        // the panel's dismiss listener sets it back.
        if (!isSplit && !isCurrentCommonBallOrGroup()) {
            // Type 1 sets the extra layout to the gun-ball dialog height plus 48 dp, or for triple
            // PTZ gun-balls to a height derived from the current play area; common cameras and the
            // group view keep their height because type 1 skips them.
            setExtraLayoutHeight(1, "functionPtz");
        }
        showPtzDialog();
    }

    /*对讲*/
    private void functionTalk() {
        if (device == null) {
            return;
        }
        // Talk sends the phone's microphone, so the panel opens only with that permission.
        if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
            // The popup explains the request and anchors to the function bar; only a grant
            // continues.
            PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vFunBarRecyclerView, new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> granted) {
                    // Runs the whole method again, now with the permission held, so the device
                    // check and panel choice are made afresh.
                    functionTalk();
                }

                // A denial opens no panel and leaves the bar as it is.
                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                }
            }, "MICROPHONE");
            return;
        }
        // Value 4 marks talk as the wanted panel, which the extraState observer reopens when state
        // 5 arrives.
        selectFunc = 4;
        // Unit guns use the bottom talk dialog instead of the inline panel.
        if (device.isUnitGun()) {
            showUnitTalkDialog();
            return;
        }
        if (!isSplit && !isCurrentCommonBallOrGroup()) {
            setExtraLayoutHeight(1, "functionTalk");
        }
        showTalkDialog();
    }

    /*灯光*/
    private void functionLight() {
        if (device == null) {
            return;
        }
        final int deviceId = device.getDeviceId();
        // The W lamp comes first, as on the settings page: a device with both lamp kinds gets the
        // W dialog with the cached LED state.
        if (device.isSupportLampW()) {
            // The LED state comes from the settings repository cache and is passed straight to the
            // dialog, without a request to the device.
            PwModLedState ledState = DataRepoDeviceSetting.getInstance().getLedState(deviceId);
            DialogLight dialogLight = DialogLight.newInstance(deviceId, ledState);
            FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialogLight.show(transaction, "lightW");
        } else if (device.isSupportLampD()) {
            // The D lamp dialog is sized to the control area through getDialogHeight, like the
            // other control dialogs.
            DialogLightD.newInstance()
                    .setWindowHeight(getDialogHeight())
                    .show(mFragmentActivity.getSupportFragmentManager(), "lightD");
        } else {
            // A device with neither lamp kind answers with the no-permission toast.
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
        }
    }

    /*夜视*/
    private void functionNightVision() {
        if (device == null) {
            return;
        }
        // Night vision opens its own dialog at the shared control-area height.
        DialogNightVision.newInstance(mFragmentActivity, device)
                .setDialogHeight(getDialogHeight())
                .showWithTransition();
    }

    /**
     * Seconds the siren item counts down after a siren is sent; it takes no new click meanwhile.
     */
    private static final int SIREN_COUNT_DOWN = 6;

    /*告警（警笛）*/
    private void functionAlarm() {
        if (device == null) {
            return;
        }
        // Only the owner may sound the siren of a camera.
        if (device.isShared()) {
            // Shared devices are refused before any lookup or request.
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
            return;
        }
        // Function id 8 is the siren item. Non-empty content text means a countdown is running,
        // from updateSirenCountDown or from the callTimeLimit observer, and the tap is dropped.
        int position = mFunctionAdapter.getItemPositionById(8);
        ModelFunctionItem item = position < 0 ? null : mFunctionAdapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.getContent())) {
            Logger3.info("[[PresenterRealPlaySplit]]functionAlarm() count down running, ignore.");
            return;
        }
        // The id is captured before the background job starts, so the request targets the device
        // shown at tap time.
        final int deviceId = vm.getDeviceId();
        // The SDK call blocks, so it runs on a worker thread; only a failure comes back, as a
        // toast posted to the main thread.
        ThreadExecUtil.executeBackground("sendDeviceAlarm", new Runnable() {
            @Override
            public void run() {
                boolean isSuc = PwSdk.PwModuleDevice.sendDeviceAlarm(deviceId);
                Logger3.info("[[PresenterRealPlaySplit]]functionAlarm() sendDeviceAlarm dev=[" + deviceId + "], result=[" + isSuc + "].");
                if (!isSuc) {
                    ThreadExecUtil.executeMain("sendDeviceAlarmFail", new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                        }
                    });
                }
            }
        });
        // The countdown starts at once without waiting for the result, so even a failed send locks
        // the siren item for six seconds.
        updateSirenCountDown(SIREN_COUNT_DOWN);
    }

    /**
     * Shows the seconds left on the siren item (6, 5, ..., 1) and clears the text at 0, so the
     * icon is shown again and the item takes clicks.
     */
    private void updateSirenCountDown(final int secondsLeft) {
        // The item is looked up again on every tick, so a rebuilt bar is handled, and a missing
        // item ends the chain. With 6: the text shows 6 now, 5 after one second and so on down to
        // 1, and at six seconds 0 clears it.
        int position = mFunctionAdapter.getItemPositionById(8);
        if (position < 0) {
            return;
        }
        ModelFunctionItem item = mFunctionAdapter.getItem(position);
        if (item == null) {
            return;
        }
        item.setContent(secondsLeft > 0 ? String.valueOf(secondsLeft) : "");
        mFunctionAdapter.notifyItemChanged(position);
        if (secondsLeft > 0) {
            // onDestroy removes pending callbacks from mHandler, and the destroyed-activity check
            // inside also ends the chain.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFragmentActivity.isDestroyed()) {
                        return;
                    }
                    updateSirenCountDown(secondsLeft - 1);
                }
            }, 1000L);
        }
    }

    /*功能排序*/
    private void functionSort() {
        // Returns while a sort dialog is already shown and attached, or before the bar list
        // exists. The first field instance starts unshown, so the first tap passes.
        if ((dialog.isShowing() && dialog.isAdded()) || mFunctionList == null) {
            return;
        }
        // The sort item itself stays last and out of the sorting; the dialog takes the last entry
        // as its fixed item.
        List<ModelFunctionItem> sortList = new ArrayList<>();
        // Moves the sort item (id 100) to the end and keeps the others in bar order; for ids [100,
        // 0, 5, 6] the dialog gets [0, 5, 6, 100].
        ModelFunctionItem sortItem = null;
        for (ModelFunctionItem item : mFunctionList) {
            if (item.getFuncId() == 100) {
                sortItem = item;
            } else {
                sortList.add(item);
            }
        }
        if (sortItem != null) {
            sortList.add(sortItem);
        }
        final int userId = vm.getUserId();
        final int deviceId = vm.getDeviceId();
        // A new dialog is made on every open; the field keeps it so the guard above and
        // functionCloseSortDialog can reach it.
        dialog = DialogFuncSort.newInstance();
        dialog.setInfo(device, userId);
        dialog.setFuncList(sortList);
        dialog.setCloseResult(new OnObjectResult() {
            @Override
            public void onResult(Object value) {
                // The showing flag is cleared on every close, with or without a result, so the
                // next tap can open a new dialog.
                dialog.setShowing(false);
                // A close without a list keeps the stored order unchanged.
                if (!(value instanceof List)) {
                    return;
                }
                // The new order is kept for this user and camera, then the bar is built again
                // from it.
                String json = GsonUtils.toJson(value);
                // The JSON is stored under this user and camera; initFunctionBarData reads it back
                // first, so the new order replaces the default one.
                BizSpConfig.setFunctionList(mFragmentActivity, userId, deviceId, json);
                initFunctionBarData();
            }
        });
        dialog.setShowing(true);
        dialog.show(mFragmentActivity.getSupportFragmentManager(), "DialogFuncSort");
    }

    /*云台复位*/
    private void functionPositReset() {
        // The reset runs on a worker thread, and only a failure reaches the UI as a toast.
        final int deviceId = vm.getDeviceId();
        ThreadExecUtil.executeBackground("ptzReset", new Runnable() {
            @Override
            public void run() {
                boolean isSuc = PwSdk.PwModuleDevice.ptzReset(deviceId);
                Logger3.info("[[PresenterRealPlaySplit]]functionPositReset() dev=[" + deviceId + "], result=[" + isSuc + "].");
                if (!isSuc) {
                    ThreadExecUtil.executeMain("ptzResetFail", new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                        }
                    });
                }
            }
        });
    }

    /*切换鱼眼模式*/
    private void functionSwitchFishEyeMode() {
        // Only the fisheye play area switches modes; any other area ignores the tap.
        if (playArea instanceof PlayAreaFishEyeBallCamera) {
            ((PlayAreaFishEyeBallCamera) playArea).switchVideoModel();
        }
    }

    /*镜头匹配*/
    private void funcLensMatch() {
        // Lens matching opens as a separate activity for the current device id.
        mFragmentActivity.startActivity(ActivityLensMatching.newIntent(mFragmentActivity, vm.getDeviceId(), false));
    }


    /**
     * Height for control dialogs and panels. A common camera or visible group gets the common-ball
     * area minus 48 dp, e.g. 1335 − 144 = 1191 px at density 3.0; every other layout gets the
     * cached gun-ball dialog height.
     */
    private int getDialogHeight() {
        return isCurrentCommonBallOrGroup() ?
                mControlAreaHeightForCommonBall - DensityUtil.dpToPx(mFragmentActivity, 48.0f) : mControlAreaDialogHeightGunBall;
    }

    /**
     * 根据云台方向显示方向提示图标
     */
    private void getPtzDirection(LifecycleOwner lifecycleOwner) {
        // The observer lives with the given owner and ignores updates in split view. Triple PTZ
        // gun-ball areas draw the direction themselves; other areas show one of four arrow tips,
        // with 45 the down arrow, 90 right, 135 up and 270 left.
        vm.liveDataDirectionPtz.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ptz) {
                if (isSplit) {
                    return;
                }
                if (playArea instanceof PlayArea3Ball) {
                    ((PlayArea3Ball) playArea).setPtzDirection(ptz);
                } else {
                    switch (ptz) {
                        case 45:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_down_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        case 90:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_right_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        case 135:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        case 270:
                            vh.vTipPtz.setImageResource(R.drawable.vector_ptz_left_tip);
                            vh.vTipPtz.setVisibility(View.VISIBLE);
                            break;

                        // Any other value hides the tip.
                        default:
                            vh.vTipPtz.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
    }

    /*隐藏对讲和云台*/
    private void hideTalkAndPtz() {
        // Used when leaving split view: for gun-ball, fisheye and unit-gun devices it removes the
        // inline talk and PTZ views from the parent layout and shows the function bar again. The
        // talk and PTZ fields keep their references.
        if (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun() ) {
            if (viewTalk != null ) {
                vh.vFuncParentLayout.removeView(viewTalk.rootView);
            }
            if (mWrapperViewPtz != null) {
                vh.vFuncParentLayout.removeView(mWrapperViewPtz.getRootView());
            }
            vh.vFunBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /*流量显示*/
    private void init4gTrafficView() {
        // The traffic entry shows only for an owned 4G device; a missing, shared or non-4G device
        // hides it.
        if (device == null || device.isShared() || !device.isSupport4g()) {
            vh.v4gTraffic.setVisibility(View.GONE);
        } else {
            vh.v4gTraffic.setVisibility(View.VISIBLE);
        }
    }

    /*底部功能栏的初始化*/
    private void initBottomFunctionBarView() {
        //初始化流量显示
        init4gTrafficView();
        //设置recyclerView
        mFunctionAdapter = new AdapterPlayFunction(mFragmentActivity,
                new ArrayList<>(), vm.getDevice());
        //设置分组模式 竖屏区分模式
        mFunctionAdapter.setGroupMode(isSplit);

        // The function bar is a single horizontal row.
        LinearLayoutManager layoutManager = new SafeLinearLayoutManager(mFragmentActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.vFunBarRecyclerView.setLayoutManager(layoutManager);
        vh.vFunBarRecyclerView.setAdapter(mFunctionAdapter);

        // The bar background follows the theme flag that initData set from the view model.
        if (isDark) {
            vh.vFunBarRecyclerView.setBackgroundColor(Color.parseColor("#E61E1F20"));
        } else {
            vh.vFunBarRecyclerView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }

        // A non-zero value means a first frame was already received. The adapter gets the flag
        // now, and the first-frame observer sets it later if the frame arrives after this call.
        final int isFrameReceived = vm.getDeviceFrameReceived(vm.getDeviceId());
        Logger3.info("[PresenterRealPlaySplit] initBottomFunctionBarView getDeviceFrameReceived" +
                " isAlreadyGetFirstFrame : " + isFrameReceived + " device id : " + vm.getDeviceId());
        mFunctionAdapter.setAlreadyGetFirstFrame(isFrameReceived != 0);

        // Items are filled before the click listener is attached; the listener reads each item
        // from the adapter by position.
        initFunctionBarData();

        // One handler for every item: drops null items, drops taps less than half a second after
        // the last accepted one, refuses status 2 (no permission) except on the preview-mode item
        // 14, and then dispatches by function id.
        mFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelFunctionItem item = (ModelFunctionItem) adapter.getItem(position);
                if (item == null) return;
                if (!canTriggerNextEvent()) {
                    Logger3.info("[[PresenterRealPlaySplit]]onItemClick() called too fast, ignore this click.");
                    return;
                }
                // Stamped before the permission check, so even a refused tap restarts the
                // half-second window.
                mLastSystemMilli = systemNanoTime();

                int status = item.getStatus();
                //处理权限：状态2表示无权限，分屏/独立切换除外
                if (2 == status && item.getFuncId() != 14) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }

                switch (item.getFuncId()) {
                    case 0: { //回放
                        // Playback is only requested here; whatever observes liveDataToPlayback
                        // opens it.
                        vm.liveDataToPlayback.postValue(Boolean.TRUE);
                        break;
                    }

                    case 5: { //抓拍
                        functionCapture();
                        break;
                    }

                    case 6: { //录像
                        functionRecord();
                        break;
                    }

                    case 7: { //追踪
                        functionTracking();
                        break;
                    }

                    case 1: {//云视频
                        long currentTimeMilli = System.currentTimeMillis();
                        Logger3.info("[[PresenterRealPlaySplit]]func cloud click.");
                        // Shared devices, and devices that are neither multi-lens nor vertical, go
                        // straight to the cloud list. Owned multi-lens or vertical devices check
                        // the cached cloud validity first and go to the purchase check when it is
                        // not valid.
                        if (device.isShared() || !(device.isSupportMultiLens() || device.isVer())) {
                            toCloudVideoListPage(vm.getDeviceId(), currentTimeMilli, false);
                            return;
                        }

                        if (!PwSdkManager.getInstance().isCloudValidityFromCache(device.getDeviceId())) {
                            //无效，显示订购页
                            gotoBuyCloudPage();
                        } else {
                            //有效，跳转云视频界面
                            toCloudVideoListPage(vm.getDeviceId(), currentTimeMilli, false);
                        }
                        break;
                    }

                    case 2: { //云台
                        functionPtz();
                        break;
                    }

                    case 3: { //灯光
                        functionLight();
                        break;
                    }

                    case 9: { //夜视
                        functionNightVision();
                        break;
                    }

                    case 8: { //告警
                        functionAlarm();
                        break;
                    }

                    case 4: { //对讲
                        functionTalk();
                        break;
                    }

                    case 100: //功能排序
                        functionSort();
                        break;

                    case 15: //4g流量
                        // Opens the 4G traffic store for the current device with fixed arguments.
                        BizDevice4g.gotoBuy4GTrafficMall(mFragmentActivity, 0, 0,
                                device.getDeviceId(), false, null, Boolean.FALSE);
                        break;

                    case 12:
                        functionPositReset();
                        break;

                    case 13: //切换鱼眼模式
                        functionSwitchFishEyeMode();
                        break;

                    case 14: { //分屏、独立
                        // In split view the preview-mode item does nothing; in single view it
                        // opens the mode switch and passes its current status.
                        if (isSplit) {
                            Logger3.info("[[PresenterRealPlaySplit]]onItemClick() FUNC_UNION_ORIGINAL isSplit.");
                            return;
                        }
                        onFuncSwitchPreviewMode(status);
                        break;
                    }

                    case 16:{ //镜头匹配
                        funcLensMatch();
                        break;
                    }
                }
            }
        });
    }

    /*加载云视频列表适配器*/
    private void initCloudAdapterView() {
        // Builds the three-column grid of the cloud strip: the header row and the empty view span
        // a full row, clips take one column, and a tap on a clip opens the cloud list at that
        // clip's time.
        cloudVideoAdapter =
                new AdapterCloudVideoList(
                        new ArrayList<>(), AppClient.getInstance().getUserName(), vm.getDeviceId());
        cloudVideoAdapter.bindToRecyclerView(vh.vCloudVideoList);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        // The header list holds only position 0 and goes to the gap decoration together with the
        // spacing values 4, 4, 0, 0.
        List<Integer> headerList = new ArrayList<Integer>() {{
            add(0);
        }};
        // With clips loaded, view type 0 returns 3, a full row, and each clip returns 1, so three
        // clips share a row; with no data every position, including the empty view, returns 3.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //标头或列表为空时占满一行
                if (cloudVideoAdapter.getItemViewType(position) == 0
                        || cloudVideoAdapter.getData().size() == 0) {
                    return 3;
                }
                return 1;

            }
        });
        vh.vCloudVideoList.addItemDecoration(
                new GridSectionAverageGapItemDecoration(headerList, 4f, 4f, 0f, 0f));
        vh.vCloudVideoList.setLayoutManager(gridLayoutManager);
        //云视频列表为空时需要显示特地的界面
        cloudVideoAdapter.setEmptyView(R.layout.layout_page_play_empty_cloud_video);

        cloudVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger3.info("[[PresenterRealPlaySplit]]onItemClick() called with: adapter = ["
                        + adapter + "], view = [" + view + "], position = [" + position + "]");
                int deviceId = vm.getDeviceId();
                Object item = adapter.getItem(position);
                // Only RecordItem entries react. The clip's first index is turned into
                // milliseconds relative to the current time by formatIndexDateMilli, and the list
                // page opens there with the last flag set to true.
                if (item instanceof RecordItem) {
                    RecordItem recordItem = (RecordItem) item;
                    int day = recordItem.getRecord().getFirstIndex();
                    long milli = DataAdapterAlarmIndex.formatIndexDateMilli(System.currentTimeMillis(), day);
                    toCloudVideoListPage(deviceId, milli, true);
                }
            }
        });
    }

    /*云视频初始化*/
    private void initCloudView() {
        // Resets the completion flag so loadView waits, then reads the cached cloud state on a
        // worker thread. If the view model's device changed during the read, the result is dropped
        // and the flag stays false until a later call.
        loadCloudAvailableCompleted = false;
        ThreadExecUtil.executeBackground("getCloudOrderInfo", new Runnable() {
            @Override
            public void run() {
                final int deviceId = vm.getDeviceId();
                int state = PwSdkManager.getInstance().getCloudStateWithCache(deviceId);
                if (deviceId != vm.getDeviceId()) {
                    return;
                } //有可能dev已经切换了,直接抛弃
                // State 1 gives TRUE, -1 gives null, and any other value, e.g. 0 or 2, gives
                // FALSE.
                if (state != -1 && state == 1) {
                    cloudAvailable = true;
                } else if (state == -1) {
                    cloudAvailable = null;
                } else {
                    cloudAvailable = false;
                }
                loadCloudAvailableCompleted = true;
                // The handler message moves the view update to the looper of the thread that
                // created handlerCloudVideo in onBeforeInit, where loadView reads the flag and
                // status.
                sendLoadCloudViewMsg(); //加载完成后发消息确定展示的view
            }
        });
    }

    /**
     * 设置功能列表的默认顺序，并更新追踪功能项的状态
     * @param curFunc 影响默认功能排列顺序的当前功能标识
     */
    @SuppressLint("WrongConstant")
    private void initDefaultFunctionListOrder(int curFunc) {
        //设置宫格数据
        List<ModelFunctionItem> functionItems =
                DialogFuncSort.buildFunctionList(mFragmentActivity, curFunc, device, true);

        // Appends to the empty list that initFunctionBarData has just created.
        mFunctionList.addAll(functionItems);

        for (ModelFunctionItem functionItem : mFunctionList) {
            // Only the tracking item (id 7) gets an initial status here: option-10 and non-mono
            // gun-ball devices use the linkage state, and move-track devices use the tracking
            // flag.
            if (functionItem.getFuncId() == 7 && device != null ) {
                if (device.isOption10() || ((device.isSupportGunBall() || device.isTriplePtzGunBall()) && !device.isSupportMonoGunBall())) {
                    //追踪使用联动状态
                    Integer linkageState = vm.liveDataLinkageState.getValue();
                    // Status 3 marks tracking as on, 1 as off and 2 as unavailable: firmware
                    // without trace support gives 2, a linkage state of null or 0 gives 1, and any
                    // other linkage state gives 3.
                    int state = 3;
                    if (!BizFirmwareAbility.isSupportTrace(vm.device)) {
                        state = 2;
                    } else if (linkageState == null || linkageState == 0) {
                        state = 1;
                    }
                    functionItem.setStatus(state);
                } else if (device.isSupportMoveTrack()) {
                    functionItem.setStatus(BooleanUtil.isTrue(vm.liveDataTrackingEnabled.getValue()) ? 3 : 1 );
                }
            }
        }
    }

    /**
     * Handler whose message 1 runs loadView. onBeforeInit creates it and onDestroy clears it,
     * after which sendLoadCloudViewMsg and removeCloudVideoMsg do nothing.
     */
    private Handler handlerCloudVideo;

    /**
     * Height of one 16:9 play view, screen width × 9 / 16; a 1080 px wide screen gives 607. Zero
     * until setExtraLayoutHeight or setPlay3BallAreaHeight computes it.
     */
    int onePlayViewHeight; // 预览区域高
    //预览区域top外边距
    int mPlayAreaMarginTop;
    /**
     * Group play area of split view, created by setupPlayArea(true). Switching back to single view
     * hides it and removes its texture views but keeps the object.
     */
    PlayArea playAreaGroup;// 是否在横屏竖屏界面横屏状态
    /**
     * Reference time of the cloud strip, set on each refresh. Clip times and the same-day check in
     * updateAlarmPicture are computed from it.
     */
    private long mTime; // 当前时间戳
    /**
     * loadView shows the retry layout only when this is true and the cloud is available.
     */
    private boolean showRetry = false;



    /************************************视图处理*****************************************************/


    /**
     * 获取列表数据
     */
    private void refreshCloudAdapterData() {
        // Reads the cloud alarm index on a worker thread, server first, for the current device at
        // the current time, then hands it to onListDataLoaded on the UI thread. A destroyed
        // activity or a device change during the read drops the result, so a slow reply does not
        // fill another camera's strip.
        ThreadExecUtil.executeBackground("RefreshPlayback", () -> {
            mTime = System.currentTimeMillis();
            int tempDevId = vm.getDeviceId();
            PwModAlarmIndex pwModAlarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(tempDevId, mTime);
            if (mFragmentActivity.isDestroyed()) return;
            if (tempDevId != vm.getDeviceId()) {
                Logger3.debug("refreshCloudAdapterData() device already changed.");
                return;
            }
            mFragmentActivity.runOnUiThread(() -> onListDataLoaded(tempDevId, pwModAlarmIndex));
        });
    }

    /**
     * 加载回放视图
     */
    private void loadView() {
        // Runs from the cloud handler; before initCloudView has stored the state it returns and
        // waits for the next message.
        if (!loadCloudAvailableCompleted) {
            return;
        }
        // 点击云回放按钮，跳转到云视频主页
        if (BooleanUtil.isTrue(cloudAvailable)) {
            // An available cloud opens the clip list and anything else opens the purchase page; a
            // null status counts as not available. Both listeners are throttled against double
            // taps.
            vh.llCloudVideo.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    int deviceId1 = vm.getDeviceId();
                    long time = System.currentTimeMillis();
                    toCloudVideoListPage(deviceId1, time, false);
                }
            });
        } else {
            vh.llCloudVideo.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // 跳转到购买页面
                    CloudOrderBiz.toBuyCloud(mFragmentActivity, 1, vm.getDeviceId());
                }
            });
        }
        // The retry layout needs both the retry flag and an available cloud; otherwise the clip
        // list or the not-activated hint is shown, and the failure layout is hidden.
        if (showRetry && BooleanUtil.isTrue(cloudAvailable)) {
            showRetryLayout();
        } else {
            vh.flInvalidNetwork.setVisibility(View.GONE);
            if (BooleanUtil.isTrue(cloudAvailable)) {
                vh.vCloudVideoList.setVisibility(View.VISIBLE);
                vh.llCloudNotActivate.setVisibility(View.GONE);
            } else {
                vh.llCloudNotActivate.setVisibility(View.VISIBLE);
                vh.vCloudVideoList.setVisibility(View.GONE);
                vm.getUserId();
                AppClient.getInstance().getSdkConnectedServerCode();

                // The hint text depends on the stored subscription state: 0 picks the free-trial
                // text, any other value the subscribe-now text.
                if (PwMkvHelper.getUserCloudSubsState() == 0) {
                    //没有订阅 显示免费抢购文案
                    vh.vCloudActivateHint.setText(R.string.str_detected_free);
                } else {
                    vh.vCloudActivateHint.setText(R.string.str_detected_subscribe_now);
                }
            }
        }
    }

    /**
     * Builds the bar items: a stored per-user, per-device JSON order is used when present,
     * otherwise the default list. Permissions and preview mode are applied, the items are sorted
     * by their order field, and for mono gun-balls with sensor 1 or no sensor value the PTZ item
     * (id 2) is removed before the adapter data is replaced. Synchronized on the presenter, so
     * overlapping calls run one after another.
     */
    private synchronized void initFunctionBarData() {
        mFunctionList = new ArrayList<>();
        int userId = vm.getUserId();
        String cacheFunListStr = BizSpConfig.getFunctionList(mFragmentActivity, userId, vm.getDeviceId());
        Logger3.debug("[PresenterRealPlaySplit] initFunctionBarData " + "cacheFunListStr: " + cacheFunListStr);
        // An empty or missing string falls back to the default order.
        if (!TextUtils.isEmpty(cacheFunListStr)) {
            mFunctionList = GsonUtils.fromJson(cacheFunListStr, new TypeToken<List<ModelFunctionItem>>() {
            }.getType());
        } else {
            initDefaultFunctionListOrder(userId);
        }
        // updateFuncItemState replaces mFunctionList with a new list holding the same items, so
        // the sort and filter below act on that list.
        updateFuncItemState(userId);
        // 重新排序
        mFunctionList.sort(new Comparator<ModelFunctionItem>() {
            @Override
            public int compare(ModelFunctionItem o1, ModelFunctionItem o2) {
                // Ascending by order: items with orders 3, 1, 2 end as 1, 2, 3. Items with equal
                // orders keep their relative position, since List.sort is stable.
                if (o1.getOrder() > o2.getOrder()) {
                    return 1; //按order字段升序排列
                }
                if (o1.getOrder() < o2.getOrder()) {
                    return -1;
                }
                return 0;
            }
        });
        Logger3.debugFormat("[PresenterRealPlaySplit] [FunctionBar]initFunctionBarData after sort. list size: %d, device.isSupportMonoGunBall:%b", mFunctionList.size(), device.isSupportMonoGunBall());
        // 单球未开启枪球时去掉二焦模式
        if (device.isSupportMonoGunBall()) {
            Integer ipcSensorId = vm.getIpcSensorId(vm.getDeviceId());
            // A missing sensor value counts as sensor 1. The removal also drops null entries that
            // a stored JSON list may contain.
            if (ipcSensorId == null || ipcSensorId == 1) {
                //移除二焦入口
                mFunctionList.removeIf(item -> item == null || item.getFuncId() == 2);
            }
        }
        Logger3.debug("[PresenterRealPlaySplit] [FunctionBar]initFunctionBarData - mFunctionList: " + mFunctionList);

        // Called last, so the adapter receives the fully sorted and filtered list.
        mFunctionAdapter.replaceData(mFunctionList);

    }

    /**
     * True when the full screen height equals the app content height, or equals it plus the
     * navigation bar. setExtraLayoutHeight then derives the control area from the full screen
     * height and subtracts the bars and a margin itself.
     */
    private boolean isHuaWei(int screenHeight, int contentHeight, int navigationHeight) {
        return screenHeight == contentHeight || screenHeight == contentHeight + navigationHeight;
    }


    /**
     * Common cameras and a visible group view share the tall common control area; every other
     * layout uses the gun-ball sizes.
     */
    private boolean isCurrentCommonBallOrGroup() {
        return playArea instanceof PlayAreaCommonCamera || (playAreaGroup != null && playAreaGroup.getVisibility() == View.VISIBLE);
    }


    /**
     * 设置iv_setting设置按钮显示
     */
    private void setLiveSettingView(PwDeviceBase device) {
        // Settings show only for an online, owned device outside local mode; INVISIBLE keeps the
        // space in the title bar.
        if (device.isOnline() && !device.isShared() && !vm.isLocalMode()) {
            vh.vSetting.setVisibility(View.VISIBLE);
        } else {
            vh.vSetting.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the extra state on the main looper 17 ms later; setValue runs on the main thread, as
     * LiveData requires.
     */
    private void postExtraStateDelay(int extraState) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vm.extraState.setValue(extraState);
            }
        }, 17L);
    }


    /**
     * Shows the progress modal, then captures on a worker thread. The unit-preview flag is true
     * only for an enabled unit gun in preview mode 1, and multi gun-balls force it false. The
     * modal closes after capture returns.
     */
    final void onUserCapture() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("UserCapture", new Runnable() {
            @Override
            public void run() {
                boolean isUnitPreview = false;
                if (device != null) {
                    isUnitPreview = device.isUnitGun()
                            && device.isUnitEnabled()
                            && vm.previewHelper.getCurrentPreviewMode() == 1;
                    if (device.isSupportMulGunBall()) {
                        isUnitPreview = false;
                    }
                }
                capture(isUnitPreview);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Runs on the UI thread with the index read for tempDevId. A null index empties the strip;
     * otherwise the index becomes a merged record list, the last six entries are kept, each clip
     * gets its time and a picture download, and the list is replaced. Both paths send the load
     * message, so loadView decides which state shows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onListDataLoaded(int tempDevId, PwModAlarmIndex pwModAlarmIndex
    ) {
        LogUtil.info("[[PresenterRealPlaySplit]]onListDataLoaded() called with: dev = [" + tempDevId + "]");
        if (pwModAlarmIndex == null) {
            showRetry = false;
            LogUtil.infoFormat("[%s]initCloudAdapterView: pwModAlarmIndex null.", "[PresenterRealPlaySplit]");
            cloudVideoAdapter.getData().clear();
            cloudVideoAdapter.notifyDataSetChanged();
            sendLoadCloudViewMsg();
            return;
        }


        showRetry = false;
        cloudVideoAdapter.setDeviceId(vm.getDeviceId());
        cloudVideoAdapter.setDateTime(mTime);
        List<MultiItemEntity> cloudRecordList = new ArrayList<>();
        List<PwModRecordItem> pwModRecordItems = AlarmExtendIndexUtil.toDefaultCombindRecordList(pwModAlarmIndex);
        LogUtil.infoFormat("[%s]initCloudAdapterView: count = %d.", "[PresenterRealPlaySplit]", pwModRecordItems.size());
        // Keeps the last six records. The result can hold entry types other than clips, so only
        // type 1 entries are cast to RecordItem below.
        cloudRecordList = DataAdapterAlarmIndex.getLastRecordModel(pwModRecordItems, 6);

        DataRepoAlarmPicture dataRepoAlarmPicture = RepoManager.getAlarmPictureRepo(vm.getApplication());
        for (MultiItemEntity item : cloudRecordList) {
            if (item.getItemType() == 1) {
                RecordItem recordItem = (RecordItem) item;
                // The clip time is derived from mTime and the clip's first index, stored on the
                // item, and used to fetch its picture; the picture observer later calls
                // updateAlarmPicture to redraw the row.
                long timeMs = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, recordItem.getRecord().getFirstIndex());
                recordItem.setTimeMs(timeMs);
                dataRepoAlarmPicture.downloadPicture(tempDevId, timeMs);
            }
        }
        cloudVideoAdapter.replaceData(cloudRecordList);
        sendLoadCloudViewMsg();
    }

    /**
     * Message 1 asks HandlerCloudVideo to run loadView; nothing is sent once onDestroy has cleared
     * the handler.
     */
    private void sendLoadCloudViewMsg() {
        if (handlerCloudVideo != null) {
            handlerCloudVideo.sendEmptyMessage(1);
        }
    }

    /**
     * Drops a pending load request; onStop calls it, so loadView does not run on a stopped page.
     */
    private void removeCloudVideoMsg() {
        if (handlerCloudVideo != null) {
            handlerCloudVideo.removeMessages(1);
        }
    }

    /**
     * Hides all three cloud states and removes the strip's click handler, leaving it blank until
     * loadView runs for the new device.
     */
    private void resetCloudView() {
        vh.llCloudVideo.setOnClickListener(null);
        vh.vCloudVideoList.setVisibility(View.GONE);
        vh.llCloudNotActivate.setVisibility(View.GONE);
        vh.flInvalidNetwork.setVisibility(View.GONE);
    }


    /**
     * Unit guns return without a change. Triple PTZ and unit gun-balls get the mode dialog, and
     * after a choice the triple PTZ tip is checked and the three-ball area height recomputed.
     * Other devices ignore the tap; fucStatus is only logged.
     */
    private void onFuncSwitchPreviewMode(int fucStatus) {
        Logger3.debug("[PresenterRealPlaySplit] [previewMode]" + "onFuncSwitchPreviewMode - fucStatus: " + fucStatus);
        if (device != null) {
            if (device.isUnitGun()) {
                Logger3.debug("[PresenterRealPlaySplit] [previewMode]" + "onFuncSwitchPreviewMode - optDirectSwitch previewMode: " + vm.previewHelper.getCurrentPreviewMode());
                return;
            }
            if (device.isTriplePtzGunBall() || device.isSupportUnitGunBall()) {
                vm.previewHelper.showPreviewModeSelectDialog(mFragmentActivity, new ICallbackP1<Integer>() {
                    @Override
                    public void onCallback(Integer integer) {
                        Logger3.debug("[PresenterRealPlaySplit] [previewMode]" + "onFuncSwitchPreviewMode - onCallback integer: " + integer);
                        if (device.isTriplePtzGunBall()) {
                            checkPlay3BallTipLinear();
                        }
                        // setPlay3BallAreaHeight returns at once for devices that are not triple
                        // PTZ gun-balls, so for unit gun-balls it only logs.
                        setPlay3BallAreaHeight();
                    }
                });
            }
        }
    }


    /**
     * Shows or hides the bottom function container and the extra bar by mode and device kind,
     * resets the extra layout with type 0, then rebuilds the bar. In single view, fisheye,
     * vertical, gun-ball and unit-gun devices hide the container.
     */
    private void setControlPanelElement() {
        LogUtil.info("[[PresenterRealPlaySplit]]setControlPanelElement()");
        // 如果不是横屏，且当前设备支持鱼眼模式, 隐藏底部栏
        if ((!isSplit) && (device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {
            vh.vFuncContainer.setVisibility(View.GONE);
        } else {
            // Single view always shows the extra bar; split view shows it only when cloud is
            // supported, and INVISIBLE keeps its space.
            if (!isSplit || CloudSupportUtils.isCloudSupported(mFragmentActivity, device)) {
                vh.llExtraBar.setVisibility(View.VISIBLE);
            } else {
                vh.llExtraBar.setVisibility(View.INVISIBLE);
            }
            vh.vFuncContainer.setVisibility(View.VISIBLE);
        }

        setExtraLayoutHeight(0, "setControlPanelElement");
        initBottomFunctionBarView();// 显示底部栏view
    }

    // controlType: 0 按当前设备类型设置, 1 枪球控制区域, 2 对应mControlAreaHeightForCommonBall
    private void setExtraLayoutHeight(int controlType, String from) {

        Logger3.debug("[PresenterRealPlaySplit]" + "setExtraLayoutHeight - controlType = [" + controlType + "], from=[" + from + "]," + "\n mControlAreaHeightForCommonBall=" + mControlAreaHeightForCommonBall + "]," + " mControlAreaDialogHeightGunBall=" + mControlAreaDialogHeightGunBall + "]");

        // Screen metrics are computed only while a cached height is zero or when called from
        // onSplitClick. Example: a 1080 × 2340 screen with content height 2200, no navigation bar
        // and margin 258 gives play view 607, common area 2200 − 258 − 607 = 1335, and gun-ball
        // height 2200 − 1214 = 986.
        if (mControlAreaHeightForCommonBall == 0 || onePlayViewHeight == 0 || TextUtil.isEqual(from, "onSplitClick")) {
            int screenWidth = ScreenUtils.getAppScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            int navigationHeight = ScreenUtils2.getNavigationBarHeight(mFragmentActivity);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(mFragmentActivity);
            int contentHeight = ScreenUtils.getAppScreenHeight();
            // 预览区域高
            onePlayViewHeight = (int) (screenWidth * 9 / 16.0);

            // 华为屏幕，修正屏幕高度并计算控制区域高度
            if (isHuaWei(screenHeight, contentHeight, navigationHeight)) {
                // In this case the full screen height is the base, and the status bar, a 20 dp
                // margin and, when the screen is taller than the content, the navigation bar are
                // subtracted from it.
                int margin = DensityUtils.dpToPx(mFragmentActivity, 20);
                // 屏幕全屏状态下减去底部导航栏的高度
                if (screenHeight != contentHeight) {
                    mControlAreaHeightForCommonBall = screenHeight - mPlayAreaMarginTop - onePlayViewHeight - statusBarHeight - margin - navigationHeight;
                } else {
                    mControlAreaHeightForCommonBall = screenHeight - mPlayAreaMarginTop - onePlayViewHeight - statusBarHeight - margin;
                }

            } else {
                mControlAreaHeightForCommonBall = contentHeight - mPlayAreaMarginTop - onePlayViewHeight;
            }
            mControlAreaDialogHeightGunBall = contentHeight - onePlayViewHeight * 2;
            // Short screens fall back to one and a half play views: content 1500 with play view
            // 607 gives 1500 − 1214 = 286, below 607, so the height becomes 1500 − 910 = 590.
            if (mControlAreaDialogHeightGunBall < onePlayViewHeight) {
                mControlAreaDialogHeightGunBall = contentHeight - onePlayViewHeight * 3 / 2;
            }

            Logger3.debug("[PresenterRealPlaySplit]" + "setExtraLayoutHeight - screenWidth:" + screenWidth + ", screenHeight:" + screenHeight + ", contentHeight:" + contentHeight + "\n, statusBarHeight:" + statusBarHeight + ", navigationHeight:" + navigationHeight + "\n, onePlayViewHeight:" + onePlayViewHeight);
        }
        ViewGroup.LayoutParams vExtraLayout1 = vh.vExtraLayout.getLayoutParams();
        // Type 0: common layouts get the full common area, triple PTZ gun-balls a fixed 116 dp,
        // and everything else wraps its content.
        if (controlType == 0) {
            if (isCurrentCommonBallOrGroup()) {
                vExtraLayout1.height = mControlAreaHeightForCommonBall;
            } else {
                if (device.isTriplePtzGunBall()) {
                    vExtraLayout1.height = DensityUtils.dpToPx(mFragmentActivity, 116);
                } else {
                    vExtraLayout1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } else if (controlType == 1) {
            // Type 1 leaves common layouts and the group view unchanged.
            if (!isCurrentCommonBallOrGroup()) {
                if (device.isTriplePtzGunBall()) {
                    FrameLayout.LayoutParams vPlayAreaParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
                    // When the play area already has an explicit height, the panel gets the rest
                    // of the app height plus 48 dp, e.g. 2200 − 1214 − 258 + 144 = 872. The cached
                    // gun-ball height plus 48 dp is used instead when the screen cannot hold two
                    // more play views.
                    if (vPlayAreaParams.height > 0) {
                        int navigationHeight = ScreenUtils2.getNavigationBarHeight(mFragmentActivity);
                        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mFragmentActivity);
                        int appHeight = ScreenUtils.getScreenHeight() - statusBarHeight - navigationHeight;
                        Logger3.debug("[PresenterRealPlaySplit]" + "setExtraLayoutHeight - vPlayAreaParams, height:" + vPlayAreaParams.height + "\n, appHeight:" + appHeight + "\n, mControlAreaDialogHeightGunBall:" + mControlAreaDialogHeightGunBall);
                        int height = ScreenUtils.getAppScreenHeight();
                        if (height - onePlayViewHeight * 2 < onePlayViewHeight) {
                            // 修改布局窗口
                            vExtraLayout1.height = mControlAreaDialogHeightGunBall + DensityUtils.dpToPx(mFragmentActivity, 48);
                        } else {
                            vExtraLayout1.height = appHeight - vPlayAreaParams.height - vPlayAreaParams.topMargin - vPlayAreaParams.bottomMargin + DensityUtils.dpToPx(mFragmentActivity, 48);
                        }
                    } else {
                        // 修改布局窗口
                        vExtraLayout1.height = mControlAreaDialogHeightGunBall + DensityUtils.dpToPx(mFragmentActivity, 48);
                    }

                } else {
                    // 修改布局窗口
                    vExtraLayout1.height = mControlAreaDialogHeightGunBall + DensityUtils.dpToPx(mFragmentActivity, 48);
                }

            }
        } else if (controlType == 2) {
            // Type 2 sets the common area regardless of device kind.
            vExtraLayout1.height = mControlAreaHeightForCommonBall;
        }

        // Setting the params again makes the view request a new layout.
        vh.vExtraLayout.setLayoutParams(vExtraLayout1);
    }


    /**
     * 将播放器设置为初始样式，自适应高度
     */
    private void resetPlayAreaToInitPosition() {
        // Vertical devices keep their own zero-margin layout and are skipped. Others return to a
        // wrap-content height at the current top margin; triple PTZ gun-balls then recompute their
        // height.
        if (device.isVer()) {
            return;
        }
        Logger3.debug("[PresenterRealPlaySplit]" + "[playAreaMarginTop]resetPlayAreaToInitPosition - vPlayAreaLayout setMargin top: " + mPlayAreaMarginTop);
        FrameLayout.LayoutParams vPlayAreaParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
        vPlayAreaParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vPlayAreaParams.setMargins(vPlayAreaParams.leftMargin, mPlayAreaMarginTop, vPlayAreaParams.rightMargin, vPlayAreaParams.bottomMargin);
        vh.vPlayAreaLayout.setLayoutParams(vPlayAreaParams);
        // 有云台通道时调整云台提示的位置
        if (vm.getLastPtzChannelId() != -1) {
            ViewGroup.MarginLayoutParams tipPtzParam = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
            tipPtzParam.setMargins(0, DensityUtil.toPx(mFragmentActivity, 200.0F), 0, 0);
            vh.vTipPtz.setLayoutParams(tipPtzParam);
        }
        setPlay3BallAreaHeight();
    }
    /**
     * Base top margin of 86 dp set in onInitView; margin calculations start from it, and
     * mPlayAreaMarginTop holds the result.
     */
    int mPlayAreaDefaultMarginTop;
    /**
     * Set by changeSelectedDevice; makes the next single-view setupPlayArea build a new play area
     * instead of reusing the old one, and is cleared at the end of that build.
     */
    boolean deviceHasChangedInGroup;
    // 是否折叠
    private boolean isFold;


    /**
     * Both themes tint the header icons white and make the definition text white. Dark uses the
     * primary-black page background and the content colour for the function container; light uses
     * the content colour for the page and a white container. Both play areas, if present, get the
     * theme too.
     */
    private void setPageTheme(boolean isDark) {
        Logger3.debug("setPageTheme() called with: isDark = [" + isDark + "]");
        int backgroundColor;
        ColorStateList tintList;
        if (isDark) {
            backgroundColor = ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black);
            tintList = ColorStateList.valueOf(Color.WHITE);
            vh.vFuncContainer.setBackgroundColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
        } else {
            backgroundColor = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary);
            tintList = ColorStateList.valueOf(Color.WHITE);
            vh.vFuncContainer.setBackgroundColor(Color.WHITE);
        }
        if (playArea != null) {
            playArea.updateUIByTheme(isDark);
        }
        if (playAreaGroup != null) {
            playAreaGroup.updateUIByTheme(isDark);
        }
        vh.vAll.setBackgroundColor(backgroundColor);
        ImageViewCompat.setImageTintList(vh.vIconBack, tintList);
        ImageViewCompat.setImageTintList(vh.vSettingIconMore, tintList);
        ImageViewCompat.setImageTintList(vh.vSplitSwitchIcon, tintList);
        ImageViewCompat.setImageTintList(vh.vIconSwitchVoice, tintList);
        ImageViewCompat.setImageTintList(vh.vFullScreenIcon, tintList);
        vh.vDefinition.setTextColor(Color.WHITE);
    }

    private void setPageViewData(int removeAlarmCount) {
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        // The skill store entry shows only in test builds and only for owned devices.
        if (!GlobalBuildConfig.isTestMode() || device.isShared()) {
            vh.vSkillStoreLayout.setVisibility(View.GONE);
        } else {
            vh.vSkillStoreLayout.setVisibility(View.VISIBLE);
        }
        setLiveSettingView(device);
        setTitleText(device.getDeviceName());
    }

    /**
     * Triple PTZ gun-ball in the stacked (linear) preview: shows the tip over the play area until
     * it is tapped away. Any other device or mode hides it.
     */
    private void checkPlay3BallTipLinear() {
        if (vh.vTipPlay3Ball == null) {
            return;
        }
        // Preview mode 0 is the stacked layout that the tip belongs to.
        if (device == null || !device.isTriplePtzGunBall() || vm.previewHelper.getCurrentPreviewMode() != 0) {
            vh.vTipPlay3Ball.setVisibility(View.GONE);
            return;
        }
        vh.vTipPlay3Ball.setVisibility(View.VISIBLE);
        // The listener is set on every call and only hides the tip, so a later call in mode 0
        // shows the tip again.
        vh.vTipPlay3Ball.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vTipPlay3Ball.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Once per page: shows the phone's media volume (0-100) in the volume indicator, so a muted
     * phone is noticed when the live sound starts.
     */
    private void checkMediaVolume() {
        // The flag is cleared first, so the check counts as done even when the audio service is
        // missing.
        vm.setNeedCheckMediaVolume(false);
        AudioManager audioManager = (AudioManager) mFragmentActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer percent: current 7 of max 15 gives 46; a maximum of 0 gives 0 instead of a
        // division by zero.
        int percent = max > 0 ? current * 100 / max : 0;
        Logger3.debug("[PresenterRealPlaySplit] checkMediaVolume - current: " + current + ", max: " + max);
        vm.liveDataVolumeData.postValue(percent);
    }

    /**
     * Triple PTZ gun-balls only: after layout, reads the system bar insets and sets the play
     * area's top margin and height. In preview mode 0 the margin gets one and a half status bars
     * more, and the height is capped at content minus 220 dp when the stacked views do not fit;
     * other modes wrap content.
     */
    private void setPlay3BallAreaHeight() {
        if (!device.isTriplePtzGunBall()) {
            Logger3.info("[PresenterRealPlaySplit] setPlay3BallAreaHeight - device is not TriplePtzGunBall");
            return;
        }
        // Posted work runs after the view is attached, when the decor view height and insets are
        // available.
        vh.vPlayAreaLayout.post(() -> {
            View decorView = mFragmentActivity.getWindow().getDecorView();
            int statusHeight = 0;
            int navBarHeight = 0;
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
            if (null != insets) {
                Insets navigationBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                statusHeight = navigationBar.top;
                navBarHeight = navigationBar.bottom;
            }
            int contentHeight = decorView.getHeight() - statusHeight - navBarHeight;
            int marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, device, isSplit, vm.previewHelper.isMultiScreenSupported(), mPlayAreaDefaultMarginTop);
            if (vm.previewHelper.getCurrentPreviewMode() == 0) {
                marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, device, isSplit, vm.previewHelper.isMultiScreenSupported(), mPlayAreaDefaultMarginTop) + statusHeight * 3 / 2;
            }
            // The computed margin is kept for later layout resets and the PTZ tip offset.
            mPlayAreaMarginTop = marginTop;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, marginTop, 0, 0);
            if (vm.previewHelper.getCurrentPreviewMode() == 0) {
                onePlayViewHeight = (int) (ScreenUtils.getScreenWidth() * 9 / 16.);
                int lensNum = device.getLensNum();
                // Example at density 3.0 with content 2000, play view 607, margin 300 and
                // navigation bar 100: four lenses need 2428, more than 2000, so the height becomes
                // 2000 − 660 = 1340; three lenses need 1821 + 300 + 100 = 2221, with the same
                // result.
                if ((contentHeight < 4 * onePlayViewHeight && lensNum == 4) || (lensNum == 3 && contentHeight < 3 * onePlayViewHeight + marginTop + navBarHeight)) {
                    int diffDp = 220;
                    int diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, diffDp, mFragmentActivity.getResources().getDisplayMetrics());
                    int targetHeight = contentHeight - diff;
                    layoutParams.height = targetHeight;
                    Logger3.info("[PresenterRealPlaySplit] setPlay3BallAreaHeight targetHeight : "+targetHeight);
                }
                Logger3.info("[PresenterRealPlaySplit] setPlay3BallAreaHeight setLayoutParams : onePlayViewHeight : " + onePlayViewHeight + " contentHeight : " + contentHeight + " marginTop: " + marginTop + " navBarHeight : " + navBarHeight);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            vh.vPlayAreaLayout.setLayoutParams(layoutParams);
        });
    }

    /**
     * Drops the top margin and, for triple PTZ gun-balls, sets an explicit height counted in play
     * views; other devices wrap content.
     */
    private void setPlayAreaLayout(boolean isShowDlg) {
        Logger3.info("[PresenterRealPlaySplit] [playAreaMarginTop]setPlayAreaLayout - isShowDlg=" + isShowDlg);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);

        if (device != null && device.isTriplePtzGunBall()) {
            int screenHeight = ScreenUtils.getScreenHeight();
            if (isShowDlg && vm.previewHelper.isMultiScreenSupported()) {
                // Example with play view 607: a 2340 px screen leaves 1126, enough for another
                // view, so with the panel shown and multi-screen the height is 1214 + 202 = 1416;
                // without the panel it is 1214.
                if (screenHeight - onePlayViewHeight * 2 < onePlayViewHeight) {
                    layoutParams.height = onePlayViewHeight + (onePlayViewHeight / 3);
                } else {
                    layoutParams.height = onePlayViewHeight * 2 + (onePlayViewHeight / 3);
                }
            } else {
                layoutParams.height = onePlayViewHeight * 2;
            }
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        vh.vPlayAreaLayout.setLayoutParams(layoutParams);
    }

    /**
     * Applies a split-mode change to the UI: switch icon, fold state and icon visibility, an
     * initial extra state 4 in split view when none is set, a stream-state notification, and the
     * bar's group mode.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setSplitPlay(boolean isSplit) {
        LogUtil.info("[PresenterRealPlaySplit]setSplitPlay  isSplit: " + isSplit);
        updateSplitStateUi(isSplit);
        if (isSplit) {
            // Split view has no fold: when folded and the control is shown, the flag and icon are
            // reset, and an open fold tip closes through its own click handler.
            if (isFold) {
                if (vh.vFold.getVisibility() == View.VISIBLE) {
                    isFold = false;
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_fold);
                }
            }
            if (vh.vFoldTip.getVisibility() == View.VISIBLE) {
                vh.vFoldTip.performClick();
            }
        }
        checkShowFoldIcon();
        if (isSplit) {
            // Posted, so the observer sees state 4 on a later main-thread turn.
            if (vm.extraState.isEmpty()) {
                vm.extraState.postValue(4);
            }
        }
        DataRepoPlay.getInstance().notifyStreamState();

        if (mFunctionAdapter != null) {
            mFunctionAdapter.setGroupMode(isSplit);
            mFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks and binds the play area for the mode. Split mode builds a new group area and hides the
     * single one. Single mode reuses the existing single area unless the device changed in the
     * group; otherwise it builds a new area whose class follows the device kind in a fixed
     * priority order, then wires delegate, zoom and touch hooks.
     */
    private void setupPlayArea(boolean isSplitMode) {
        PwDevice dev = (PwDevice) vm.getDevice();
        if (dev == null) {
            Logger3.info("[[PresenterRealPlaySplit]]setupPlayArea() dev info is null return.");
            return;
        }
        // The computed margin also becomes mPlayAreaMarginTop, which later layout resets reuse.
        int marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, dev, isSplitMode, vm.previewHelper.isMultiScreenSupported(), mPlayAreaDefaultMarginTop);
        mPlayAreaMarginTop = marginTop;
        Logger3.info("[[PresenterRealPlaySplit]][playAreaMarginTop]setupPlayArea split=[" + isSplitMode + "]," +
                "isSupportUnitGunBall=[" + dev.isSupportUnitGunBall() + "], isTriplePtzGunBall=[" + dev.isTriplePtzGunBall() + "], " +
                "marginTop=[" + mPlayAreaMarginTop + "], threeScreenMode=[" + vm.previewHelper.isMultiScreenSupported() + "], previewHelper=[" + vm.previewHelper + "]");

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, mPlayAreaMarginTop, 0, 0);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vh.vPlayAreaLayout.setLayoutParams(layoutParams);
        if (isSplitMode) {
            // A new group area is created on every switch into split view.
            playAreaGroup = new PlayAreaGroup(mFragmentActivity, vh.flGroup, mFragment);
            playAreaGroup.setDelegate(this);
            ((PlayAreaGroup) playAreaGroup).setGroupDelegate(this);
            playAreaGroup.bindDeviceToSurface(dev);
            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.VISIBLE);
            }
            showGroupSurfaceView();
            if (playArea != null) {
                playArea.setVisibility(View.GONE);
                // The hidden single area's zoom goes back to 1 in the view model.
                vm.setZoomTimes(1f);
            }
            Logger3.info("[PresenterRealPlaySplit] setupPlayArea - 1 playArea: " + playArea + " playAreaGroup: " + playAreaGroup);
            return;
        }

        // Reuse path: the same area is shown and the device bound again; vertical devices drop the
        // top margin, as in the build path.
        if (playArea != null && !deviceHasChangedInGroup) {
            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.GONE);
                hideGroupSurfaceView();
            }
            if (dev.isVer()) {
                layoutParams.setMargins(0, 0, 0, 0);
                vh.vPlayAreaLayout.setLayoutParams(layoutParams);
            }
            playArea.setVisibility(View.VISIBLE);
            playArea.bindDeviceToSurface(dev);
            Logger3.info("[PresenterRealPlaySplit] setupPlayArea - 2 playArea: " + playArea + " playAreaGroup: " + playAreaGroup);
            return;
        }

        // 单画面模式下按设备类型创建播放区域
        if (dev.isUnitGun()) {
            // Branch order decides the class: a device matching several kinds gets the first
            // match, so a unit gun is not treated as a gun-ball further down.
            if (dev.isUnitEnabled()) {
                playArea = new PlayAreaUnitGun(mFragmentActivity, vh.flSingle, dev);
            } else {
                playArea = new PlayAreaUnUnitGun(mFragmentActivity, vh.flSingle, dev);
            }
        } else if (dev.isSupportUnitGunBall()) {
            if (dev.isUnitEnabled()) {
                playArea = new PlayAreaUnitGunBall(mFragmentActivity, vh.flSingle, dev);
                playArea.setOnZoomTimesChangedListener(this);
                ((PlayAreaUnitGunBall) playArea).setOnDragLensMatchViewListener3(new PlayAreaUnitGunBall.OnDragLensMatchViewListener() {
                    @Override
                    public void onDragLensMatchView(View view) {
                        // Dragging the lens-match view folds the bar by clicking the fold control,
                        // but only in single view, when not folded and with the control visible.
                        if (!isSplit && !isFold && vh.vFold.getVisibility() == View.VISIBLE) {
                            vh.vFold.performClick();
                        }
                    }
                });
            } else {
                playArea = new PlayAreaUnUnitGunBall(mFragmentActivity, vh.flSingle, dev);
                playArea.setOnZoomTimesChangedListener(this);
                ((PlayAreaUnUnitGunBall) playArea).setOnDragLensMatchViewListener(new PlayAreaUnUnitGunBall.OnDragLensMatchViewListener() {
                    @Override
                    public void onDragLensMatchView(View view) {
                        // Same fold-on-drag rule for PlayAreaUnUnitGunBall.
                        if (!isSplit && !isFold && vh.vFold.getVisibility() == View.VISIBLE) {
                            vh.vFold.performClick();
                        }
                    }
                });
            }
        } else if (dev.isTriplePtzGunBall()) {
            // The height work is posted, so it runs after the new area below is created and laid
            // out.
            setPlay3BallAreaHeight();
            playArea = new PlayArea3Ball(mFragmentActivity, vh.flSingle, dev, vm.previewHelper.getCurrentPreviewMode());
            checkPlay3BallTipLinear();
        } else if (dev.isSupportMulGunBall()) {
            playArea = new PlayAreaMulGunBall(mFragmentActivity, vh.flSingle, dev);
        } else if (dev.isAppFullTimeZoomGunBall()) {
            playArea = new PlayAreaFullTimeZoomGunBall(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isSupportMonoGunBall()) {
            playArea = new PlayAreaMonoGunBall(mFragmentActivity, vh.flSingle, dev);
            ((PlayAreaMonoGunBall) playArea).setOnChangeSensorListener(new OnChangeSensorListener() {
                @Override
                public void onChangeSensorClick(View view, int channel, int value, int index) {
                    // Sensor change requests go to the view model as IpcSensorSet values.
                    vm.liveDataSensorSet.postValue(new VmPlay.IpcSensorSet(channel, value, index));
                }
            });
            ((PlayAreaMonoGunBall) playArea).setOnSensorChangedListener(new OnSensorChangedListener() {
                @Override
                public void onSensorChanged(int channel, int value, int index) {
                    // Index 0 shows the PTZ item (id 2) with status 1 for owned devices or shares
                    // holding permission flag 4, otherwise status 2; any other index hides the
                    // item.
                    if (index == 0) {
                        int loginId = vm.getUserId();
                        PwModShareParamInfo permissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(loginId, vm.getDeviceId());
                        if (!dev.isShared() || (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 4))) {
                            mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 1);
                        } else {
                            mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 2);
                        }
                    } else {
                        mFunctionAdapter.hideFunctionByFuncId(2);
                    }
                }
            });
            playArea.setOnZoomTimesChangedListener(this);
            // Requests the current sensor; the liveDataSensorGet observer then posts extra state 1
            // in single view when the play type is 1.
            vm.liveDataSensorGet.setValue(dev.getDeviceId());
        } else if (dev.isCommonOrScaleGunBall() || dev.isSupportGunBall() && dev.getDeviceLensType() == 13) {
            playArea = new PlayAreaCommonGunBall(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isVer()) {
            layoutParams.setMargins(0, 0, 0, 0);
            vh.vPlayAreaLayout.setLayoutParams(layoutParams);
            playArea = new PlayAreaVerticalCamera(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isSupportFishEye()) {
            playArea = new PlayAreaFishEyeBallCamera(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        } else {
            playArea = new PlayAreaCommonCamera(mFragmentActivity, vh.flSingle, dev);
            playArea.setOnZoomTimesChangedListener(this);
        }

        // 需要将三鹰画面模式传给组件处理
        playArea.initPreviewMode(vm.previewHelper.getCurrentPreviewMode());
        // Delegate, zoom scale and touch events are set before bindDeviceToSurface.
        playArea.setDelegate(this);
        setZoomAndScreenScaled(false);
        setPlayAreaEvent();

        playArea.bindDeviceToSurface(dev);

        playArea.updateDropTipLayout();
        updateMultiLensZoomUi();


        // When the view model says the alarm zone was shown, it is posted as shown again 50 ms
        // later so the new area draws it.
        if (vm.getAlarmZoneShow()) {
            vh.vAll.postDelayed(() -> vm.mLiveDataAlarmShow.postValue(true), 50);
        }

        if (playAreaGroup != null) {
            playAreaGroup.setVisibility(View.GONE);
            hideGroupSurfaceView();
        }
        // Cleared so the next single-view call reuses this area.
        deviceHasChangedInGroup = false;
        Logger3.info("[PresenterRealPlaySplit] setupPlayArea - end playArea: " + playArea + " playAreaGroup: " + playAreaGroup);

    }
    /**
     * 0 no PTZ control, 1 inline panel, 2 unit-gun dialog; the speed observer and the linkage bus
     * event pick their target by this value.
     */
    private int ptzShowType;
    /**
     * PTZ dialog of unit guns; its dismiss listener clears it.
     */
    private DialogPtz mDialogPtz;
    /**
     * Talk dialog of unit guns, kept after dismissal; the talk-level observer writes to it for
     * unit gun-balls with unit mode off.
     */
    DialogTalk dialogTalk;

    /**
     * Last panel asked for from the bar: 2 PTZ, 4 talk, -1 none yet. The extraState observer
     * reopens that panel on states 7 and 5.
     */
    private int selectFunc = -1;

    /**
     * Replaces the function bar with an inline PTZ panel in vFuncParentLayout, sized by
     * getDialogHeight. Direction events record the PTZ channel and drive the direction tip; tab
     * changes update the speed icon and, for triple PTZ gun-balls, the linked ball. Dismissal
     * restores the bar and, in single view, the extra layout and play area position.
     */
    private void showPtzDialog() {

        Logger3.debug(String.format(Locale.US, "[PresenterRealPlaySplit] [ptzShow]showPtzDialog - selectFunc: %s",
                selectFunc));
        // Starts with no channel, so the first direction event always counts as a change.
        vm.setLastPtzChannelId(-1);
        int dialogHeight = getDialogHeight();

        // Vertical devices in single view hide the function section while the panel is open; the
        // dismiss listener shows it again.
        final boolean darkTheme = !isSplit && device.isVer();
        ptzShowType = 1;
        mWrapperViewPtz = new WrapperViewPtz(mFragmentActivity
                , vh.vFuncParentLayout
                , mFragment.getViewLifecycleOwner());

        mWrapperViewPtz.setDirection(dialogHeight);

        mWrapperViewPtz.bindDirectionListener(darkTheme);

        vh.vFunBarLayout.setVisibility(View.GONE);

        mWrapperViewPtz.setOnDialogDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                Logger3.debug("[PresenterRealPlaySplit] [ptzShow]WrapperViewPtz - onDialogDismiss");
                ptzShowType = 0;
                mWrapperViewPtz = null;
                if (darkTheme) {
                    vh.vExtraLayout.setVisibility(View.VISIBLE);
                    vh.vFunction.setVisibility(View.VISIBLE);
                }

                // Triple PTZ gun-balls first clear the linked ball with -1; both branches then
                // restore the type-0 height and the initial play position.
                if (!isSplit) {
                    if (device.isTriplePtzGunBall()) {
                        // 3ball 恢复初始状态：默认焦点通道
                        if (playArea instanceof PlayArea3Ball) {
                            ((PlayArea3Ball) playArea).setPtzLinkageBall(-1);
                        }

                        setExtraLayoutHeight(0, "mWrapperViewPtz onDialogDismiss");
                        resetPlayAreaToInitPosition();
                    } else if (device.isVer() || device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun()) {
                        // 关闭时，立马执行
                        setExtraLayoutHeight(0, "mWrapperViewPtz onDialogDismiss");
                        resetPlayAreaToInitPosition();
                    }
                }

                vh.vFunBarLayout.setVisibility(View.VISIBLE);
            }
        });

        // In split view the channel is only recorded; in single view gun-ball devices also move
        // the tip when the channel changes. The direction is posted to getPtzDirection's observer
        // in every case.
        mWrapperViewPtz.setDialogDirectionListener((directionType, ptzIndexId) -> {
            // 半边
            if (isSplit) {
                if (vm.getLastPtzChannelId() != ptzIndexId) {
                    vm.setLastPtzChannelId(ptzIndexId);
                }
            } else {
                // 全屏
                if (device.isSupportGunBall()) {
                    if (vm.getLastPtzChannelId() != ptzIndexId) {
                        vm.setLastPtzChannelId(ptzIndexId);
                        updateTipPtzPosition();
                    }
                }
            }
            vm.liveDataDirectionPtz.postValue(directionType);
        });

        if (darkTheme) {
            vh.vFunction.setVisibility(View.INVISIBLE);
        }

        // ptz联动操作，并更新速度设置的icon
        mWrapperViewPtz.setOnPtzTabChangedListener(new WrapperViewPtz.OnPtzTabChangedListener() {

            /**
             * 联动
             */
            private void updateFocusChannel(
                    @WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                // 全屏 - 3ball
                if (device.isTriplePtzGunBall()) {
                    if (playArea instanceof PlayArea3Ball) {
                        Logger3.debug(String.format(Locale.getDefault()
                                , "[[PresenterRealPlaySplit]]"
                                        + "[3ball]mWrapperViewPtz - updateFocusChannel tabIndex: %s, ptzIndexId: %s"
                                , tabIndex, ptzIndexId
                        ));
                        ((PlayArea3Ball) playArea).setPtzLinkageBall(tabIndex);
                    }
                }
            }

            private void updatePtzSpeedUi(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                if (!vm.isSupportPtzSpeed()) {
                    return;
                }
                // 更新当前的速度 - 获得最新的数据
                PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
                Logger3.debug(String.format(Locale.getDefault()
                        , "[[PresenterRealPlaySplit]]"
                                + "mWrapperViewPtz - onPtzTabChanged tabIndex: %s ptzIndexId: %s, motorSpeed: %s"
                        , tabIndex, ptzIndexId, motorSpeed
                ));

                if (motorSpeed == null) {
                    mWrapperViewPtz.updateSpeedIcon(1);
                } else {
                    // 联动通道 - 取对应的速度值
                    int speed = motorSpeed.getUiSpeedByType(ptzIndexId);
                    mWrapperViewPtz.updateSpeedIcon(speed);
                }
            }

            @Override
            public void onPtzTabChanged(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                Logger3.debug(String.format(Locale.getDefault()
                        , "[[PresenterRealPlaySplit]]mWrapperViewPtz - onPtzTabChanged tabIndex: %s, ptzIndexId: %s", tabIndex, ptzIndexId));

                // 更新 速度图标
                updatePtzSpeedUi(tabIndex, ptzIndexId);
                // 更新 联动画面
                updateFocusChannel(tabIndex, ptzIndexId);
            }

        });

        // With speed support the panel shows speed controls; a known speed shows the level for the
        // current tab, and no speed yet shows level 1 while a request goes out.
        if (vm.isSupportPtzSpeed()) {
            mWrapperViewPtz.setSpeedLayoutVisible(true);
            mWrapperViewPtz.setOnPtzSpeedListener(new PtzSpeedHelper.OnPtzSpeedListener() {
                @Override
                public void onPtzSpeedListener(int tabIndex, int speed) {
                    Logger3.debug(String.format(Locale.getDefault(), "[PresenterRealPlaySplit] viewPtz onPtzSpeedListener tabIndex: %s speed: %s", tabIndex, speed));
                    // The modal stays open until the liveDataSetPtzSpeed observer closes it and
                    // shows the result.
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                }
            });

            // 默认通道速度 - 需要更新
            PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
            if (motorSpeed == null) {
                Logger3.debug("[PresenterRealPlaySplit] viewPtz showPtzDialog to get ptz speed");
                vm.getDevPtzSpeed(vm.getDeviceId());
                mWrapperViewPtz.updateSpeedIcon(1);
            } else {
                int tabIndex = mWrapperViewPtz.getSpeedLevel();
                Logger3.debug(String.format(Locale.getDefault(), "[PresenterRealPlaySplit] viewPtz showPtzDialog has ptz speed, getCurPtzTabIndex: %s " +
                        " motorSpeed: %s", tabIndex, motorSpeed));
                mWrapperViewPtz.updateSpeedIcon(motorSpeed.getUiSpeedByType(tabIndex));
            }
        } else {
            mWrapperViewPtz.setSpeedLayoutVisible(false);
        }

        // The linked ball starts at the index that getSpeedLevel returns.
        if (device.isTriplePtzGunBall()) {
            if (playArea instanceof PlayArea3Ball) {
                ((PlayArea3Ball) playArea).setPtzLinkageBall(mWrapperViewPtz.getSpeedLevel());
            }
        }

    }

    /**
     * Shows only the failure state, retry button and failure text, with list, hint and spinner
     * hidden; the retry click reverses this and reloads.
     */
    private void showRetryLayout() {
        vh.llCloudNotActivate.setVisibility(View.GONE);
        vh.vCloudVideoList.setVisibility(View.GONE);

        vh.flInvalidNetwork.setVisibility(View.VISIBLE);
        vh.vRetry.setVisibility(View.VISIBLE);
        vh.vLoading.setVisibility(View.GONE);

        vh.vLoadingText.setVisibility(View.VISIBLE);
        vh.vLoadingText.setText(R.string.str_cloud_loading_failed_tip);
    }

    /**
     * Replaces the function bar with the inline talk panel. Talk needs the STREAM_OUT_TO_PLAY_OP
     * out way and a successful stream: holding the microphone starts talk on a worker thread and
     * releasing stops it. Dismissal stops talk, restores the bar and, in single view for gun-ball,
     * fisheye, unit-gun and triple PTZ devices, the layout.
     */
    private void showTalkDialog() {

        int dialogHeight = getDialogHeight();

        LinearLayout vFuncParentLayout = vh.vFuncParentLayout;
        viewTalk = new ViewTalk(mFragmentActivity, vFuncParentLayout);
        vh.vFunBarLayout.setVisibility(View.GONE);
        viewTalk.setDialogHeight(dialogHeight);
        Logger3.debug("[[PresenterRealPlaySplit]]showTalkDialog() viewTalk dialogHeight=[" + dialogHeight + "].");
        viewTalk.setOnDialogDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (!isSplit) {
                    if (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun() || device.isTriplePtzGunBall()) {
                        // 关闭时，立马执行
                        setExtraLayoutHeight(0, "showTalkDialog");
                        resetPlayAreaToInitPosition();
                    }
                }
                // Stop and release also run on dismissal, so closing the panel ends a running
                // session.
                DeviceTalkManager.getInstance().stopTalk();
                DeviceTalkManager.getInstance().release();
                vh.vFunBarLayout.setVisibility(View.VISIBLE);
            }
        });

        // Press handling for the inline talk button: talk runs while the microphone is held.
        viewTalk.setTalkEvent(new View.OnTouchListener() {
            private long touchDownTime;
            private long touchUpTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (vm.getStreamOutWay() != WorkFlowStream.STREAM_OUT_TO_PLAY_OP) {
                    Logger3.debug("[[PresenterRealPlaySplit]]onTouch(),not supported stream out play op,just ignore.");
                    // Returning true consumes the touch even when ignored, so the button gets no
                    // click.
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(START TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        if (!vm.isStreamSuccess()) {//当正在播放时才响应对讲操作
                            Logger3.warn("[[PresenterRealPlaySplit]]START TALK BUT NOT ACTION.");
                            return true;
                        }
                        // Down time in nanoseconds; the release turns the difference into
                        // milliseconds.
                        touchDownTime = systemNanoTime();
                        Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST START TALK.");
                        ThreadExecUtil.executeBackground(ThreadExecUtil.idleThreadName, new Runnable() {
                            @Override
                            public void run() {
                                Logger3.debug("[[PresenterRealPlaySplit]]onTouch() talk call DeviceTalkManager.startTalk.");
                                DeviceTalkManager.getInstance().init(mFragmentActivity, device.getDeviceId(), false);
                                DeviceTalkManager.getInstance().startTalk();
                            }
                        });
                        // Selected while held; the release deselects it.
                        viewTalk.vMicrophone.setSelected(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(STOP TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        touchUpTime = systemNanoTime();
                        // Example: a press of 320,000,000 ns gives 320 ms, below 500.
                        long diffTime = (touchUpTime - touchDownTime) / 1000000L;
                        if (vm.isStreamSuccess()) {
                            ThreadExecUtil.executeBackground(ThreadExecUtil.idleThreadName, new Runnable() {
                                @Override
                                public void run() {
                                    Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST STOP TALK.");
                                    DeviceTalkManager.getInstance().stopTalk();
                                    DeviceTalkManager.getInstance().release();
                                }
                            });
                            viewTalk.vMicrophone.setSelected(false);
                        } else {
                            Logger3.warn("[[PresenterRealPlaySplit]]STOP TALK BUT NOT ACTION.");
                        }
                        // The toast needs the microphone still selected: a successful release
                        // deselects it first, so the toast appears only for a short press released
                        // while the stream is not successful.
                        if (diffTime < 500) {
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() TALK TIME TOO SHOT=[" + diffTime + "].");
                            if (viewTalk.vMicrophone.isSelected()) {
                                ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_talk_time_too_short));//对讲时间太短
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Shows a pointer next to the full-screen icon once per account: the stored count 0 is set to
     * 1 before showing, so later calls skip it while the count stays 1. Arabic uses its own layout
     * and no horizontal offset.
     */
    private void showUnitGunFullscreenTip() {
        int accountId = vm.getUserId();
        int tipCount = BizSpConfig.getSpAccountUnionFullscreenTip(mFragmentActivity, accountId);
        if (tipCount == 0) {
            BizSpConfig.setSpAccountUnionFullscreenTip(mFragmentActivity, accountId, 1);
            final PopupWindow popupWindow = new PopupWindow(mFragmentActivity);
            Locale locale = Locale.getDefault();
            View popupWindowView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip, null);
            if ("ar".equals(locale.getLanguage())) {
                popupWindowView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip_ar, null);
            }
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(popupWindowView);
            // Measured against the screen size so the offsets can be computed before the popup
            // shows.
            popupWindowView.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(mFragmentActivity), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenHeight(mFragmentActivity), View.MeasureSpec.AT_MOST));
            final int measureW = popupWindowView.getMeasuredWidth();
            final int measureH = popupWindowView.getMeasuredHeight();
            Logger3.debug("[[PresenterRealPlaySplit]]PopupWindow measure(" + measureW + "," + measureH + ").");
            vh.vFullScreenIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    vh.vFullScreenIcon.getGlobalVisibleRect(rect);
                    Logger3.debug("[[PresenterRealPlaySplit]]PopupWindow vFullScreenIcon=" + rect);
                    // A 300 px wide tip lands 345 px left of the icon; vertically it is centred on
                    // the icon: icon 96 and tip 120 give −(48 + 60) = −108.
                    int xOff = -measureW - (45);
                    if ("ar".equals(locale.getLanguage())) {
                        xOff = 0;
                    }
                    int yOff = -(vh.vFullScreenIcon.getHeight() / 2 + measureH / 2);

                    Logger3.debug("[[PresenterRealPlaySplit]]onGlobalLayout() xOff=" + xOff + ",yOff=" + yOff);
                    popupWindow.showAsDropDown(vh.vFullScreenIcon, xOff, yOff, Gravity.START);
                    // The listener removes itself after the first layout, so the popup opens once.
                    vh.vFullScreenIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Opens the PTZ dialog of unit guns at a fixed 280 dp. It handles directions and tabs like the
     * inline panel and sets up speed controls in the dialog's created listener, once its views
     * exist.
     */
    private void showUnitPtzDialog() {
        Logger3.debug("[PresenterRealPlaySplit] [ptzShow]showUnitPtzDialog");
        vm.setLastPtzChannelId(-1);
        ptzShowType = 2;
        final int deviceId = vm.getDeviceId();
        int dialogHeight = DensityUtil.dpToPx(mFragmentActivity, 280.0F);
        {
            mDialogPtz = DialogPtz.newInstance(mFragmentActivity
                    , mFragment.getViewLifecycleOwner()
                    , deviceId
                    , dialogHeight
            );
            mDialogPtz.setOnDialogPtzDirection((directionType, ptzIndexId) -> {
                // 半边
                if (isSplit) {
                    if (vm.getLastPtzChannelId() != ptzIndexId) {
                        vm.setLastPtzChannelId(ptzIndexId);
                    }
                } else {
                    // 全屏
                    if (device.isSupportGunBall()) {
                        if (vm.getLastPtzChannelId() != ptzIndexId) {
                            vm.setLastPtzChannelId(ptzIndexId);
                            updateTipPtzPosition();
                        }
                    }
                }
                vm.liveDataDirectionPtz.postValue(directionType);
            });
            mDialogPtz.setOnDialogDismissListener(new OnDialogDismissListener() {
                @Override
                public void onDialogDismiss() {
                    ptzShowType = 0;
                    // Only the type and reference are cleared; the dialog did not change the page
                    // layout.
                    mDialogPtz = null;
                }
            });

            // ptz联动操作，并更新速度设置的icon
            mDialogPtz.setOnPtzTabChangedListener(new WrapperViewPtz.OnPtzTabChangedListener() {

                /**
                 * 联动
                 */
                private void updateFocusChannel(
                        @WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                    // 全屏 - 3ball
                    if (device.isTriplePtzGunBall()) {
                        if (playArea instanceof PlayArea3Ball) {
                            Logger3.debug(String.format(Locale.getDefault()
                                    , "[[PresenterRealPlaySplit]]"
                                            + "[3ball]mDialogPtz - updateFocusChannel tabIndex: %s, ptzIndexId: %s"
                                    , tabIndex, ptzIndexId
                            ));
                            ((PlayArea3Ball) playArea).setPtzLinkageBall(tabIndex);
                        }
                    }
                }

                private void updatePtzSpeedUi(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                    if (!vm.isSupportPtzSpeed()) {
                        return;
                    }
                    // 更新当前的速度 - 获得最新的数据
                    PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
                    Logger3.debug(String.format(Locale.getDefault()
                            , "[[PresenterRealPlaySplit]]"
                                    + "mDialogPtz - onPtzTabChanged tabIndex: %s ptzIndexId: %s, motorSpeed: %s"
                            , tabIndex, ptzIndexId, motorSpeed
                    ));

                    if (motorSpeed == null) {
                        mDialogPtz.updatePtzSpeed(1);
                    } else {
                        // 联动通道 - 取对应的速度值
                        int speed = motorSpeed.getUiSpeedByType(ptzIndexId);
                        mDialogPtz.updatePtzSpeed(speed);
                    }
                }

                @Override
                public void onPtzTabChanged(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                    Logger3.debug(String.format(Locale.getDefault()
                            , "[[PresenterRealPlaySplit]]mDialogPtz - onPtzTabChanged tabIndex: %s, ptzIndexId: %s", tabIndex, ptzIndexId));
                    // 更新 速度图标
                    updatePtzSpeedUi(tabIndex, ptzIndexId);

                    // 更新 联动画面
                    updateFocusChannel(tabIndex, ptzIndexId);
                }
            });
            mDialogPtz.setOnDialogCreatedListener(new OnDialogCreatedListener() {
                @Override
                public void onDialogCreatedListener() {
                    if (!vm.isSupportPtzSpeed()) {
                        mDialogPtz.setSpeedLayoutVisible(false);
                        return;
                    }
                    mDialogPtz.setSpeedLayoutVisible(true);
                    mDialogPtz.setOnPtzSpeedListener(new PtzSpeedHelper.OnPtzSpeedListener() {
                        @Override
                        public void onPtzSpeedListener(int tabIndex, int speed) {
                            Logger3.debug(String.format(Locale.getDefault(), "[[PresenterRealPlaySplit]]dialogPtz onPtzSpeedListener tabIndex: %s speed: %s", tabIndex, speed));
                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                            VmPlay vm = PresenterRealPlaySplit.this.vm;
                            vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                        }
                    });

                    // 默认通道速度 - 需要更新
                    PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
                    if (motorSpeed == null) {
                        Logger3.debug("[[PresenterRealPlaySplit]]dialogPtz showPtzDialog to get ptz speed");
                        vm.getDevPtzSpeed(vm.getDeviceId());
                    } else {
                        // The dialog's getPtzSpeed value serves as the tab index of the speed
                        // lookup.
                        int tabIndex = mDialogPtz.getPtzSpeed();
                        // 更新速度UI
                        int speed = motorSpeed.getUiSpeedByType(tabIndex);
                        mDialogPtz.updatePtzSpeed(speed);
                        Logger3.debug(String.format(Locale.getDefault(), "[[PresenterRealPlaySplit]]dialogPtz showPtzDialog has ptz speed, getCurPtzTabIndex: %s " +
                                " motorSpeed: %s", tabIndex, motorSpeed));
                    }
                }
            });
            mDialogPtz.show(mFragmentActivity.getSupportFragmentManager(), "DialogPtz");
        }
    }

    /**
     * Bottom talk dialog for unit guns, 280 dp high, shown without a transition. The microphone is
     * selected only while the stream is successful, and a press under 500 ms shows the too-short
     * toast whatever the stream state.
     */
    private void showUnitTalkDialog() {
        final int dialogHeight = DensityUtil.dpToPx(mFragmentActivity, 280.0F);
        dialogTalk = DialogTalk.create()
                .setDialogHeight(dialogHeight);
        dialogTalk.setDialogHeight(dialogHeight);
        dialogTalk.setOnDialogDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                Logger3.debug("[[PresenterRealPlaySplit]]onDialogDismiss() dialogTalk.");
                DeviceTalkManager.getInstance().stopTalk();
                DeviceTalkManager.getInstance().release();
            }
        });
        dialogTalk.setMicTouchListener(new View.OnTouchListener() {
            private long touchDownTime;
            private long touchUpTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (vm.getStreamOutWay() != WorkFlowStream.STREAM_OUT_TO_PLAY_OP) {
                    Logger3.debug("[[PresenterRealPlaySplit]]onTouch(),not supported stream out play op,just ignore.");
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(START TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        touchDownTime = systemNanoTime();
                        if (vm.isStreamSuccess()) {
                            dialogTalk.setMicSelected(true);
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST START TALK.");
                            ThreadExecUtil.executeBackground(ThreadExecUtil.idleThreadName, new Runnable() {
                                @Override
                                public void run() {
                                    Logger3.debug("[[PresenterRealPlaySplit]]onTouch() talk call DeviceTalkManager.startTalk.");
                                    DeviceTalkManager.getInstance().init(mFragmentActivity, device.getDeviceId(), false);
                                    DeviceTalkManager.getInstance().startTalk();
                                }
                            });
                        } else {
                            Logger3.warn("[[PresenterRealPlaySplit]]START TALK BUT NOT ACTION.");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(STOP TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        touchUpTime = systemNanoTime();
                        long diffTime = (touchUpTime - touchDownTime) / 1000000;
                        if (vm.isStreamSuccess()) {
                            dialogTalk.setMicSelected(false);
                            ThreadExecUtil.executeBackground(ThreadExecUtil.idleThreadName, () -> {
                                Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST STOP TALK.");
                                DeviceTalkManager.getInstance().stopTalk();
                                DeviceTalkManager.getInstance().release();
                            });
                        } else {
                            Logger3.warn("[[PresenterRealPlaySplit]]STOP TALK BUT NOT ACTION.");
                        }
                        if (diffTime < 500) {
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() TALK TIME TOO SHOT=[" + diffTime + "].");
                            ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_talk_time_too_short));//对讲时间太短
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        dialogTalk.show(transaction, "dialogTalk");

    }

    /**
     * One time source for the debounce and the press length; only differences of these values are
     * used.
     */
    private long systemNanoTime() {
        return System.nanoTime();
    }

    /**
     * Closes an open PTZ control, the inline panel or the dialog, so it does not stay on another
     * camera's page.
     */
    private void checkClosePtzDialog() {
        if (mWrapperViewPtz != null) {
            mWrapperViewPtz.triggerClose();
        }
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state was
        // saved; isAdded skips a dialog that is not attached.
        if (mDialogPtz != null && mDialogPtz.isAdded()) {
            mDialogPtz.dismissAllowingStateLoss();
        }
    }

    /**
     * The fold control belongs to the unit gun-ball pictures in single view, whose lens-match views
     * can be dragged; elsewhere it is hidden and the pictures stay unfolded.
     */
    private void checkShowFoldIcon() {
        // Visible only for enabled unit gun-balls in single view.
        boolean show = !isSplit && device != null && device.isSupportUnitGunBall() && device.isUnitEnabled();
        vh.vFold.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shortest gap between two accepted taps on the function bar or its dialogs.
     */
    private static final long CLICK_INTERVAL_NANOS = 500_000_000L;

    /**
     * A tap counts only when the last accepted one (mLastSystemMilli, in nanoseconds) is at least
     * half a second ago.
     */
    private boolean canTriggerNextEvent() {
        // Example: last tap at 1.2e9 ns and now 1.5e9 gives 0.3 s, refused; at 1.8e9 the tap is
        // accepted.
        return systemNanoTime() - mLastSystemMilli >= CLICK_INTERVAL_NANOS;
    }

    /**
     * Waits for the extra layout's first layout pass, then hands the pending extra state to its
     * observer again.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mExtraLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout passes with zero height are skipped and the listener stays registered.
            if (vh.vExtraLayout.getHeight() == 0) {
                return;
            }
            vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Integer state = vm.extraState.getValue();
            if (state != null) {
                // The current value is set again, so the extraState observer runs once more, now
                // with a real height.
                vm.extraState.setValue(state);
            }
        }
    };
    /**
     * Set when the purchase check opens device settings; the next onResume redraws the bar once
     * and clears it.
     */
    boolean isRefreshPlayFunList;
    /**
     * Starts as an unshown instance, so functionSort and functionCloseSortDialog can test it
     * without a null check; functionSort replaces it on each open.
     */
    DialogFuncSort dialog = DialogFuncSort.newInstance();

    /**
     * Every caller here passes a device id as the first argument.
     */
    private void toCloudVideoListPage(int cloudVideoType, long videoTime, boolean isNoli){
        vm.liveDataToCloudVideoList.postValue(new VmPlay.ToCloudOrderList(cloudVideoType,videoTime,isNoli));
    }

    /**
     * Shows remaining 4G traffic and days to expiry. The expiry string is parsed as yyyy-MM-dd
     * HH:mm:ss.S, and a parse failure leaves the views unchanged. Days round up: 2.3 days left
     * give 3.
     */
    private void update4GTrafficBalance(Data4GTraffic gTraffic) {
       String  expirationTime = gTraffic.getExpirationTime();
        String pattern = "yyyy-MM-dd HH:mm:ss.S";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date dateFinal = null;
        try {
            dateFinal = sdf.parse(expirationTime);
        } catch (ParseException e) {
            Logger3.error("[[PresenterRealPlaySplit]]update4GTrafficBalance expirationTime parse fail." + "expirationTime=[" + expirationTime + "]", e);
            return;
        }
        Date dateNow = Calendar.getInstance().getTime();
        if (dateFinal != null) {
            // 3600 × 1000 × 24 is one day in milliseconds; the int product 86,400,000 fits.
            double intDay = ((dateFinal.getTime() - dateNow.getTime()) / (double) (3600 * 1000 * 24));
            long v1 = (long) Math.ceil(intDay);

            // 剩余流量，小于1024M的，并且到期时间大于等于0天，没有后续流量,则显示剩余流量

            if (gTraffic.getBalance() != -1) {
                // Example: balance 500, no follow-up, 10 days gives the red remaining text;
                // balance 2048 with 20 days, or any follow-up, gives the grey in-service text;
                // balance 2048 with 10 days hides it.
                if ((gTraffic.getBalance() < 1024) && gTraffic.getFollowUp() == 0 && v1 >= 0) {
                    if (vh.vRestTraffic != null) {
                        vh.vRestTraffic.setVisibility(View.VISIBLE);
                        String traffic = ResourceUtils.readString(mFragmentActivity, R.string.str_remain_share_new) + gTraffic.getBalance() + "M";

                        vh.vRestTraffic.setText(traffic);
                        vh.vRestTraffic.setTextColor(Color.parseColor("#FFFA5455"));
                    }
                } else if (((gTraffic.getBalance() >= 1024) && v1 > 15) || (gTraffic.getFollowUp() > 0)) {
                    String traffic3 = ResourceUtils.readString(mFragmentActivity, R.string.str_in_service);
                    vh.vRestTraffic.setVisibility(View.VISIBLE);
                    vh.vRestTrafficTime.setVisibility(View.GONE);

                    vh.vRestTraffic.setText(traffic3);
                    vh.vRestTraffic.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    vh.vRestTraffic.setVisibility(View.GONE);
                }
            }

            //  倒计时，小于等于15天，并且剩余天数为正整数，或者为0，不包括后续流量
            if (vh.vRestTrafficTime != null) {
                // The red countdown needs 0 to 15 days, no follow-up and a non-zero balance;
                // exactly 1 day uses the singular string.
                if (v1 <= 15 && gTraffic.getFollowUp() == 0 && v1 >= 0 && gTraffic.getBalance() != 0) {
                    vh.vRestTrafficTime.setVisibility(View.VISIBLE);

                    String day;
                    if (v1 == 1) {
                        day = " " + v1 + " " + ResourceUtils.readString(mFragmentActivity, R.string.str_remaining_day);
                    } else {
                        day = " " + v1 + " " + ResourceUtils.readString(mFragmentActivity, R.string.str_remaining_days);
                    }
                    String timeStr = String.format(ResourceUtils.readString(mFragmentActivity, R.string.str_input_date_new_share), day);
                    vh.vRestTrafficTime.setText(timeStr);
                    vh.vRestTrafficTime.setTextColor(Color.parseColor("#FFFA5455"));
                } else {
                    vh.vRestTrafficTime.setVisibility(View.GONE);
                }
            }
            // 已过期
            if (gTraffic.getFollowUp() == 0 && v1 < 0) {
                // Without follow-up, a negative day count replaces both texts with the expired
                // text. Rounding up means 0.5 days past still gives 0, so a plan counts as expired
                // only from a full day past its end.
                String traffic2 = ResourceUtils.readString(mFragmentActivity, R.string.str_traffic_expired);
                vh.vRestTrafficTime.setVisibility(View.GONE);

                vh.vRestTraffic.setVisibility(View.VISIBLE);
                vh.vRestTraffic.setText(traffic2);
                vh.vRestTraffic.setTextColor(Color.parseColor("#FFFA5455"));
            }
        }
    }

    /**
     * State 4 for split view and for single-view devices that are not gun-ball, unit-gun or
     * vertical; those three get 1. The state is posted 17 ms later, and split view also hides the
     * single area's drop tip.
     */
    private void updateExtraViewState(PwDeviceBase pwDevice, boolean currSplitMode) {
        if (pwDevice == null) {
            Logger3.warn("[[PresenterRealPlaySplit]]updateExtraViewState() called. with: device is null. "
                    + " currSplitMode = [" + currSplitMode + "]");
            return;
        }

        int newState;

        if (currSplitMode) {
            newState = 4;
        } else {
            if (pwDevice.isSupportGunBall() || pwDevice.isUnitGun() || pwDevice.isVer()) {
                newState = 1;
            } else {
                newState = 4;
            }
        }
        postExtraStateDelay(newState);

        //然后再根据条件设置状态变更
        if (currSplitMode) {
            if (playArea != null) {
                playArea.hideDropTipLayout();
            }
        }
    }

    /**
     * Sets the preview item's status to the current preview mode. For shared devices it maps
     * permission flags onto items: flag 3 to playback (0), flag 4 to PTZ (2), flag 0 to talk (4),
     * status 1 when set and 2 when not set or when no permission info is cached. Order is kept, in
     * a new list with the same objects.
     */
    private void updateFuncItemState(int currentSelectGroupId) {
        if (device == null) {
            return;
        }

        List<ModelFunctionItem> temp = new ArrayList<>();
        // The argument is used as the login id of the cached share-permission lookup.
        PwModShareParamInfo permissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(currentSelectGroupId, vm.getDeviceId());
        for (ModelFunctionItem item : mFunctionList) {
            if (item.getFuncId() == 14) {
                item.setStatus(vm.previewHelper.getCurrentPreviewMode());
            }
            if (device.isShared()) {
                if (item.getFuncId() == 0) {
                    if (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 3)) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(2);
                    }
                    temp.add(item);
                    continue;
                }

                if (item.getFuncId() == 2) {
                    if (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 4)) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(2);
                    }
                    temp.add(item);
                    continue;
                }

                if (item.getFuncId() == 4) {
                    if (permissionInfo != null && ShareExpireUtils.isFlagSet(permissionInfo.getPermission(), 0)) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(2);
                    }
                    temp.add(item);
                    continue;
                }
                temp.add(item);
                continue;
            }
            temp.add(item);
        }

        this.mFunctionList = temp;
    }

    /**
     * Copies the current preview mode into item 14's status and redraws that row only; a bar
     * without the item stays as it is.
     */
    private void updateFuncPreviewUi() {
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vFunBarRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int targetItemIndex = adapter.getItemPositionById(14);
        if (targetItemIndex < 0) {
            Logger3.info("[PresenterRealPlaySplit] [previewMode]updateFuncPreviewUi - can not find target item " + targetItemIndex);
            return;
        }
        ModelFunctionItem item = adapter.getItem(targetItemIndex);
        if (item == null) {
            return;
        }
        int newStatus = vm.previewHelper.getCurrentPreviewMode();
        item.setStatus(newStatus);
        adapter.notifyItemChanged(targetItemIndex);
    }

    /**
     * Local mode hides the skill store and settings; nothing here shows them again.
     */
    private void updateLocalModeUI() {
        if (vm.isLocalMode()) {
            vh.vSkillStoreLayout.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Single view, triple PTZ and unit gun-balls only: recomputes the top margin for the new mode
     * and adds the status bar inset of the decor view, e.g. 258 + 90 = 348.
     */
    private void updatePlayLayoutAfterSwitchPreview() {
        if (isSplit) {
            return;
        }
        if (this.device == null) {
            return;
        }
        if (this.device.isTriplePtzGunBall() || this.device.isSupportUnitGunBall()) {
            boolean is3ScreenPreview = vm.previewHelper.isMultiScreenSupported();
            // Margin used when the view model has no device: 0 in multi-screen mode, else the
            // default.
            int marginTop = is3ScreenPreview ? 0 : mPlayAreaDefaultMarginTop;
            PwDeviceBase pwDeviceNew = vm.getDevice();
            if (pwDeviceNew != null) {
                marginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, pwDeviceNew, isSplit, is3ScreenPreview, mPlayAreaDefaultMarginTop);
            }
            mPlayAreaMarginTop = marginTop;
            Logger3.info("[PresenterRealPlaySplit] [playAreaMarginTop]updatePlayLayoutAfterSwitchPreview"
                    + " - top=[" + marginTop + "]"
                    + ", is3ScreenPreview=[" + is3ScreenPreview + "]");
            WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(mFragmentActivity.getWindow().getDecorView());
            int statusBarHeight = 0;
            if (rootWindowInsets != null) {
                Insets systemBarsInsets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                statusBarHeight = systemBarsInsets.top;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.vPlayAreaLayout.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, marginTop + statusBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            vh.vPlayAreaLayout.setLayoutParams(layoutParams);
        }
    }

    private void updateSplitStateUi(boolean isSplit) {
        int iconRes = isSplit ? R.drawable.vector_play_multi_devs : R.drawable.vector_play_single_dev;
        // The icon is found by id; a missing view is skipped.
        AppCompatImageView imgView = (AppCompatImageView) findViewById(R.id.vSplitSwitchIcon);
        if (imgView != null) {
            imgView.setImageResource(iconRes);
        }
    }

    /**
     * Moves the PTZ tip to the middle of the upper or lower half of a play area taken as 18/16 of
     * its width. Width 1080 gives height 1215; channel 0 gives 303 − 72 = 231 at density 3.0, plus
     * the top margin for unit gun-balls outside multi-screen; other channels give 911 − 72 = 839.
     */
    private void updateTipPtzPosition() {
        int width = vh.vPlayAreaLayout.getWidth();
        int height = width * 18 / 16;
        int left;
        if (vm.getLastPtzChannelId() == 0) {
            int quarterH = height / 4;
            int actualFixedSize = DensityUtil.dpToPx(mFragmentActivity, 48.0F);
            left = quarterH - actualFixedSize / 2;
            if ((playArea instanceof PlayAreaUnitGunBall || playArea instanceof PlayAreaUnUnitGunBall)
                    && !vm.previewHelper.isMultiScreenSupported()) {
                left += mPlayAreaMarginTop;
            }
        } else {
            int quarterH = (height * 3 / 4);
            int actualFixedSize = DensityUtil.dpToPx(mFragmentActivity, 48.0F);
            left = quarterH - actualFixedSize / 2;
            // For a PlayAreaBallBall area the non-zero channel also calls sendCleanMessageNow.
            if (playArea instanceof PlayAreaBallBall) {
                ((PlayAreaBallBall) playArea).sendCleanMessageNow();
            }
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
        params.setMargins(0, left, 0, 0);
        vh.vTipPtz.setLayoutParams(params);
    }

    /**
     * Touch down on the play area calls this to drop its pending clean message; sendCleanMsg arms
     * it again on touch up.
     */
    @Override public void cancelCleanMsg() {
        if (playArea != null) {
            playArea.emptyCleanMsg();
        }
    }

    /**
     * Shows a looping swipe hint over the bar when it was never dismissed or was last dismissed 30
     * days or more ago (2,592,000,000 ms). The first drag of the bar stores the time and hides the
     * hint. The unit-gun full-screen tip follows at once when no hint shows, or after that drag.
     */
    public void checkShowFuncSwipeGesturesGuide() {
        int userId = vm.getUserId();
        String key_funcSwipeGesturesGuideTime = "key_funcSwipeGesturesGuideTime_" + userId;
        long funcSwipeGesturesGuideTime = MmkvUtil.getLong(key_funcSwipeGesturesGuideTime, 0L);
        // 30 天
        long dvs = System.currentTimeMillis() - funcSwipeGesturesGuideTime - 2592000000L;
        if (funcSwipeGesturesGuideTime == 0 || dvs >= 0) {
            LottieAnimationView lottieAnimationView = new LottieAnimationView(mFragmentActivity);
            lottieAnimationView.setAnimation("lottie/realplay_split_function2_tip.json");
            ViewGroup.LayoutParams layoutParams = vh.vFunBarRecyclerView.getLayoutParams();
            // The hint takes the bar's layout params, so it covers the same area.
            lottieAnimationView.setLayoutParams(layoutParams);
            vh.vFunBarLayout.addView(lottieAnimationView);
            // 无限循环播放
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieAnimationView.playAnimation();
            // Not clickable or enabled, so it does not consume touches meant for the bar.
            lottieAnimationView.setClickable(false);
            lottieAnimationView.setEnabled(false);

            // The listener stays attached, so later drags rewrite the time and call the tip again,
            // which skips once its stored count is 1.
            vh.vFunBarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        MmkvUtil.putLong(key_funcSwipeGesturesGuideTime, System.currentTimeMillis());
                        lottieAnimationView.cancelAnimation();
                        lottieAnimationView.setVisibility(View.GONE);
                        if (playArea != null && !isSplit && device.isUnitGun()) {
                            showUnitGunFullscreenTip();
                        }
                    }
                }
            });
        } else {
            if (playArea != null && !isSplit && device.isUnitGun()) {
                showUnitGunFullscreenTip();
            }
        }
    }

    /**
     * Forwards a drag target on a channel to the view model's linkage PTZ move.
     */
    @Override public void dragSetPosition(int channelId, PtzPositionTarget ptzPositionTarget) {
        vm.requestLensLinkagePtzMove(channelId, ptzPositionTarget);
    }

    // 关闭弹窗
    public void functionCloseSortDialog() {
        // Closes the sort dialog only while its showing flag is set, clearing the flag first so
        // functionSort can open a new one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.setShowing(false);
                dialog.dismiss();
            }
        }
    }

    /**
     * Checks cloud validity with the service on a worker thread behind the progress modal. Valid
     * redraws the bar; otherwise device settings open with arguments 1, 1, and the bar is redrawn
     * on the next resume through isRefreshPlayFunList.
     */
    public void gotoBuyCloudPage() {
        if (vm.getDevice() == null) return;
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        ThreadExecUtil.executeBackground("gotoBuyCloudPage", new Runnable() {
            @Override public void run() {
                boolean cloudAvailable = PwSdkManager.getInstance().isCloudValidity(vm.getDeviceId());
                Logger3.info("[PresenterRealPlaySplit] gotoBuyCloudPage" + " - checkCloudPlanAvailable: "
                        + cloudAvailable);

                mFragmentActivity.runOnUiThread(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override public void run() {
                        DialogProgressModal.getInstance().postClose();
                        if (CollectUtil.isTrue(cloudAvailable)) {
                            mFunctionAdapter.notifyDataSetChanged();
                        } else {
                            isRefreshPlayFunList = true;
                            ActivityDevSetting.startAct(mFragmentActivity, vm.getDeviceId(), 1, 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * A newly created group needs no action here.
     */
    @Override public void groupCreated(PwDeviceGroup group) {
    }

    /**
     * A tap on a group tile makes that device the selected one through changeSelectedDevice.
     */
    @Override public void groupDeviceClicked(int deviceId) {
        Logger3.info("[PresenterRealPlaySplit] groupDeviceClicked" + " - deviceId: " + deviceId);
        changeSelectedDevice(Integer.valueOf(deviceId));
    }

    /**
     * A double tap toggles split mode, the same path as the split button.
     */
    @Override public void groupDeviceDoubleClicked(int deviceId) {
        Logger3.info("[PresenterRealPlaySplit] groupDeviceDoubleClicked" + " - deviceId: " + deviceId);
        onSplitClick();
    }

    /**
     * Starts play for the group's devices, then selects one: the current selection when it is in
     * the group and online, else the first online device in list order. When none is online, the
     * first device is selected directly: title, play state, view model and cloud view are updated,
     * without changeSelectedDevice's bar rebuild.
     */
    @Override
    public void groupSelected(@NonNull PwDeviceGroup group) {
        vm.changePlayDevices(group.getDeviceIds());

        LogUtil.infoFormat("groupSelected, group.getDeviceIds:%s", group.getDeviceIds());
        if (!group.getDeviceIds().isEmpty()) {
            // 当前组内设备，在设备列表中是否存在且在线
            boolean hasOnlineDevice = false;
            int idD = DataRepoPlay.getInstance().getSelectDeviceId();
            if (group.getDeviceIds().contains(idD) && DeviceManager.getDataSource().isOnline(idD)) {
                LogUtil.infoFormat("groupSelected, group contains original selected device: %d", idD);
                hasOnlineDevice = true;

                changeSelectedDevice(Integer.valueOf(idD));
            } else {
                for (Integer deviceId : group.getDeviceIds()) {
                    if (DeviceManager.getDataSource().isOnline(deviceId)) {
                        changeSelectedDevice(deviceId);
                        LogUtil.infoFormat("groupSelected, new selected device: %d, device online", deviceId);
                        hasOnlineDevice = true;
                        break;
                    }
                }
            }

            if (!hasOnlineDevice) {
                // Reached only with a non-empty list, so index 0 exists.
                int deviceId = group.getDeviceIds().get(0);
                PwDeviceBase pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);
                if (pwDevice != null) {
                    DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
                    DataRepoPlay.getInstance().notifyPlayStateChange();
                    setTitleText(pwDevice.getDeviceName());
                    vm.initData(deviceId, isSplit);
                    resetCloudView();
                    initCloudView();
                    LogUtil.infoFormat("groupSelected, new selected device: %d, device offline", deviceId);
                }
            }

            LogUtil.infoFormat("groupSelected, original selected deviceID: %d, hasOnlineDevice:%b", idD,
                    hasOnlineDevice);
        }
    }

    /**
     * 群组设备开启播放时, 回调该方法
     */
    public void groupSelectedDeviceStartedPlay(int deviceId) {
        // 设置声音状态
        vm.setAudioEnabled(vm.isAudioEnabled());
    }

    /**
     * Removes the group area's texture views when single view takes over; showGroupSurfaceView
     * recovers them.
     */
    public void hideGroupSurfaceView() {
        LogUtil.infoFormat("hideGroupSurfaceView, playAreaGroup:%s", playAreaGroup);
        if (playAreaGroup != null) {
            if (playAreaGroup instanceof PlayAreaGroup) {
                ((PlayAreaGroup) playAreaGroup).removeAllTextureViews();
            }
        }
    }

    /**
     * Loads the device for the view model's id and finishes the activity when it is missing, so
     * the setup that follows can use the device field.
     */
    @Override public void initData(Fragment fm) {
        super.initData(fm);

        // 设备不存在的话，直接关闭当前 Activity
        device = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        isSplit = vm.isSplitMode();
        LogUtil.info("[PresenterRealPlaySplit] initData isSplit: " + isSplit);
        // Single view reinitialises the view model with the globally selected device id.
        if (!isSplit) {
            //单路进来，根据设备id去获取选中设备
            vm.initData(DataRepoPlay.getInstance().getSelectDeviceId(), false);
        }
        isDark = vm.isDark(device);
    }

    /**
     * Message that hides the calibration text; the calibration observer sends it one second after
     * each update.
     */
    private static final int MSG_CLEAN = 101;
    /**
     * Main-looper handler for the clean message and the siren countdown; onDestroy empties it and
     * sets it to null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_CLEAN:
                    vh.tvCalibration.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Checked when the play state becomes 1; when true it is cleared and the play area rebuilt.
     */
    private boolean shouldChangeBackToGroup = false;

    /**
     * Set by the back button; from then on the stream observer ignores updates.
     */
    boolean isReturning = false;

    // Wires up the live-data observers that drive play state, alarm zones, talk, PTZ, traffic and AI colorize.
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Every observer below is tied to owner, so each stops with that lifecycle.
        super.initDataEvent(owner);

        // Tracks AI colorize per channel for six channels and calls the play area only when a
        // channel's state differs from the stored one; a missing state, or one equal to the stored
        // value, removes the channel's entry. With states 1, 1, 1 for channel 0, the first and
        // third updates are sent, because the second removes the entry.
        vm.liveDataFrameAiColorize.observe(owner, new ObserverCheck<Long>() {
            private ConcurrentHashMap<Integer, Integer> tempMap = new ConcurrentHashMap<>();
            private Long lastValue = null;
            @Override
            public void onChangeWithCheck(@NonNull Long o) {
                // Equal consecutive values are skipped.
                if (playArea instanceof ItfAbilityAiColorize && !Objects.equals(lastValue, o)) {
                    lastValue = o;
                    for (int ch = 0; ch < 6; ++ch) {
                        Integer state = vm.getChannelFrameAiColorState(ch);
                        Integer tmpState = tempMap.get(ch);
                        if (null == state || state.equals(tmpState)) {
                            tempMap.remove(ch);
                            continue;
                        }
                        tempMap.put(ch, state);
                        Logger3.debug("[[PresenterRealPlaySplit]]liveDataFrameAiColor update channel=[" + ch + "], state=[" + state + "].");
                        ((ItfAbilityAiColorize)playArea).setVideoFrameAiColorize(ch, state == 1);
                    }
                }
            }
        });

        // Swaps the two alarm-zone icons and has the play area draw the repository's zones or hide
        // them.
        vm.mLiveDataAlarmShow.observe(owner, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isShow) {
                Logger3.debug("[PresenterRealPlaySplit] [AlarmZone]LiveDataAlarmShow.observe - isShow: " + isShow);
                if (isShow) {
                    vh.vIconHasShowAlarmZone.setVisibility(View.VISIBLE);
                    vh.vIconShowAlarmZone.setVisibility(View.GONE);

                    List<PwModAlarmZone> alarmZones = DataRepoAlarm.getInstance().liveDataAlarmZones.getValue();
                    if (null != playArea) {
                        playArea.showAlarmZone(alarmZones);
                    }
                } else {
                    vh.vIconHasShowAlarmZone.setVisibility(View.GONE);
                    vh.vIconShowAlarmZone.setVisibility(View.VISIBLE);
                    if (null != playArea) {
                        playArea.hideAlarmZone();
                    }
                }
            }
        });

        // The counter state's count is compared to the current device id, and state 1 switches to
        // this device's own stream state, or 10 (logged as INIT) when there is none. For the
        // current device, state 4 hides covers of ready channels and rebinds the player, and any
        // other state shows channel 0's cover. Split view with state 1 leaves the single area
        // alone.
        DataRepoPlay.getInstance().observeWorkFlowStream(owner,  new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowStream streamWrapper) {
                if (isReturning){
                    return;
                }

                int workFlowStream = streamWrapper.getState();

                CounterState type = DataRepoPlay.getInstance().getWorkFlowPlay();

                Logger3.info("liveDataWorkFlowStream changed. workFlowStream = ["+workFlowStream+"], type = [" + type.getState() + "]");

                if (1 == type.getState()) {
                    WorkFlowStream workFlowStream2 = PwPlayManager.getInstance().getStreamState(vm.getDeviceId());

                    if (workFlowStream2 != null) {
                        workFlowStream = workFlowStream2.getState();
                        streamWrapper = workFlowStream2;
                    } else {
                        workFlowStream = 10;
                        Logger3.verboseFormat("[Play]observeWorkFlowStream SPLIT.dev=%d, state to INIT. deviceId=%d", type.getCount(), vm.getDeviceId());
                    }
                }

                Logger3.verboseFormat("[Play]stream changed.dev=%d, state=%d vm.getDeviceId=%d", type.getCount(), workFlowStream, vm.getDeviceId());

                // Updates for other devices do nothing here.
                if (type.getCount() == vm.getDeviceId()) {
                    if (workFlowStream == 4) {
                        for (int ch = 0; ch < 6; ch++) {
                            if (streamWrapper.isReady(ch) && null != playArea && !(isSplit && 1 == type.getState())) {
                                playArea.hideVideoCoverByChannelId(ch);
                            }
                        }

                        if (null != playArea && !(isSplit && 1 == type.getState())) {
                            playArea.rebindPlayer();
                        }
                    } else {

                        if (null != playArea && !(isSplit && 1 == type.getState())) {
                            Logger3.debug("[[PresenterRealPlaySplit]][Play]observeWorkFlowStream showVideoCoverByChannelId");
                            playArea.showVideoCoverByChannelId(0);
                        }
                    }
                }
            }
        });

        // Null values are ignored and a missing device finishes the activity. Every change resets
        // zoom and posts the extra state; state 1 also reapplies split UI, settings, the split
        // switch (hidden in local mode or for multi gun-balls), play rate 1.0, the battery dialog
        // check and the control panel, which rebuilds the bar.
        DataRepoPlay.getInstance().observeWorkFlowPlay(owner,  new Observer<CounterState>() {
            @Override
            public void onChanged(CounterState type) {
                if (type == null){
                    return;
                }

                if (device == null) {
                    mFragmentActivity.finish();
                    return;
                }

                int workFlowPlay = type.getState();

                boolean shouldInitSplit = isSplit;

                if (null != playArea) {
                    playArea.resetZoom();
                }
                if (workFlowPlay == 1) {

                    setSplitPlay(shouldInitSplit);
                    setLiveSettingView(device);

                    if (shouldChangeBackToGroup) {
                        shouldChangeBackToGroup = false;
                        setupPlayArea(shouldInitSplit);
                    }

                    if (vm.isLocalMode() || device.isSupportMulGunBall()){
                        vh.vSplitSwitch.setVisibility(View.GONE);
                    } else {
                        vh.vSplitSwitch.setVisibility(View.VISIBLE);
                    }

                    PwSdkPlayerManager.getInstance().setPlayRate(vm.getDeviceId(), 1.0f);
                    vh.vInfoKb.setVisibility(View.VISIBLE);
                    showLowPowerBatteryPercentDialog();
                    setZoomAndScreenScaled(false);

                    setControlPanelElement();

                }

                updateExtraViewState(device, shouldInitSplit);
            }
        });

        // Once the current device's stream state is 4, marks the bar as having a first frame and
        // redraws it, then arms the play area's clean message on every first frame.
        vm.liveDataVideoFirstFrame.observe(owner, new ObserverCheck<VideoFirstFrame>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChangeWithCheck(@NonNull VideoFirstFrame videoFirstFrame) {
                Logger3.debug("[[PresenterRealPlaySplit]]liveDataVideoFirstFrame observe=[" + videoFirstFrame + "].");
                int deviceId = vm.getDeviceId();
                WorkFlowStream firstFrameStream = PwPlayManager.getInstance().getStreamState(deviceId);
                if (firstFrameStream != null && firstFrameStream.getState() == 4
                        && mFunctionAdapter != null && !mFunctionAdapter.isAlreadyGetFirstFrame()) {
                    mFunctionAdapter.setAlreadyGetFirstFrame(true);
                    mFunctionAdapter.notifyDataSetChanged();
                }
                sendCleanMsg();
            }
        });

        // Applies extra-layout states once the layout has a height; without one it waits through
        // mExtraLayoutListener and returns. With height it shows both areas, then 7 reopens PTZ if
        // chosen last, 6 resets the play area offset, 4 resets the panel offsets, and 5 moves the
        // play area down by the top margin and reopens talk or PTZ.
        vm.extraState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                Logger3.debug("[PresenterRealPlaySplit] extraState changed called with: state = [" + state + "],this=" + this);
                // Removed first, so repeated states leave at most one pending listener.
                vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mExtraLayoutListener);
                if (vh.vExtraLayout.getHeight() == 0) {
                    LogUtil.info("[PresenterRealPlaySplit] [Split]extraState: state=" + state + ",extraHeight=" + 0 + ".");
                    vh.vExtraLayout.getViewTreeObserver().addOnGlobalLayoutListener(mExtraLayoutListener);
                    return;
                }

                vh.vExtraLayout.setVisibility(View.VISIBLE);
                vh.vFuncParentLayout.setVisibility(View.VISIBLE);
                switch (state) {
                    case 7:
                        if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                    case 6:
                        vh.vPlayAreaLayout.setTranslationY(0);
                        break;
                    case 4:
                        vh.vFuncParentLayout.setTranslationY(0);
                        vh.vExtraLayout.setTranslationY(0);
                        break;
                    case 5:
                        Logger3.debug("[PresenterRealPlaySplit] [playAreaMarginTop] extraState.observe - playAreaMarginTop: " + mPlayAreaMarginTop);
                        vh.vPlayAreaLayout.setTranslationY(mPlayAreaMarginTop);
                        if (4 == selectFunc) {
                            showTalkDialog();
                        } else if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                }
            }
        });
        // Acts only on a real change of the flag, rebuilding the play area, split UI and extra
        // state; the view model's split mode is not set here.
        vm.splitModeSetEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSplitMode) {
                if (isSplitMode == null || isSplitMode == isSplit) {
                    return;
                }
                isSplit = isSplitMode;
                setupPlayArea(isSplit);
                setSplitPlay(isSplit);
                updateExtraViewState(device, isSplit);
            }
        });

        // Updates the title only for the shown device.
        DataRepoDevice.getInstance().liveDataDeviceRename.observe(owner, new ObserverCheck<PwDeviceBase>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceBase dev) {
                if (dev.getDeviceId() == vm.getDeviceId()) {
                    setTitleText(dev.getDeviceName());
                }
            }
        });

        // The value itself is not read; in single view with play type 1 it posts extra state 1.
        vm.liveDataSensorGet.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer isOpenSensor) {
                if (!isSplit && vm.getPlayType() == 1) {
                    vm.extraState.postValue(1);
                }
            }
        });

        // Recording state changes go to updateRecordState.
        vm.mLiveDataRecordState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull @NotNull Integer opState) {
                updateRecordState(opState);
            }
        });

        // Vertical devices show the talk level in the page's volume view, unit gun-balls with unit
        // mode off in the talk dialog, and all others in the inline panel; a missing target is
        // skipped.
        vm.liveDataTalkData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer talkData) {
                if(device.isVer()) {
                    Logger3.verboseFormat("talk data=%d", talkData);
                    vh.vVolume.setVolumeImg(talkData);
                } else {
                    if(device.isSupportUnitGunBall()
                            && !device.isUnitEnabled()) {
                        if (null != dialogTalk) {
                            Logger3.verboseFormat("talk data=%d", talkData);
                            dialogTalk.setVolumeImg(talkData);
                        }
                    } else {
                        if (null != viewTalk) {
                            Logger3.verboseFormat("talk data=%d", talkData);
                            viewTalk.setVolumeImg(talkData);
                        }
                    }
                }
            }
        });

        // The tracking item (7) shows 3 while tracking is on and 1 while off. The linkage observer
        // below writes the same item, so the later event sets its status.
        vm.liveDataTrackingEnabled.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                if (state != null) {
                    Logger3.debug("[[PresenterRealPlaySplit]] isMoveTraceEnable state " + state);
                    AdapterPlayFunction adapter = (AdapterPlayFunction)vh.vFunBarRecyclerView.getAdapter();
                    if (adapter != null) {
                        int traceFunPos = adapter.getItemPositionById(7);
                        if (traceFunPos < 0) {
                            Logger3.debug("[[PresenterRealPlaySplit]] can not find target item ");
                            return;
                        }
                        ModelFunctionItem modelFunctionItem = adapter.getItem(traceFunPos);
                        if (modelFunctionItem != null) {
                            if (state) {
                                modelFunctionItem.setStatus(3);
                            } else {
                                modelFunctionItem.setStatus(1);
                            }
                            adapter.notifyItemChanged(traceFunPos);
                        }
                    }
                }
            }
        });

        // Status 2 without firmware trace support, otherwise 3 for a non-zero linkage state and 1
        // for 0.
        vm.liveDataLinkageState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                Logger3.debug("[[PresenterRealPlaySplit]] liveDataLinkageState state " + state);
                AdapterPlayFunction adapter = (AdapterPlayFunction)vh.vFunBarRecyclerView.getAdapter();
                if (adapter != null) {
                    int traceFunPos = adapter.getItemPositionById(7);
                    if (traceFunPos < 0) {
                        Logger3.debug("[[PresenterRealPlaySplit]] can not find target item ");
                        return;
                    }
                    ModelFunctionItem modelFunctionItem = adapter.getItem(traceFunPos);
                    if (modelFunctionItem != null) {
                        if (!BizFirmwareAbility.isSupportTrace(vm.getDevice())) {
                            modelFunctionItem.setStatus(2);
                        } else {
                            if (state != 0) {
                                modelFunctionItem.setStatus(3);
                            } else {
                                modelFunctionItem.setStatus(1);
                            }
                        }
                        adapter.notifyItemChanged(traceFunPos);
                    }
                }
            }
        });

        // Writes the remaining count into the siren item (8) as text and clears it at 0 or below;
        // functionAlarm reads this text to refuse a new siren.
        vm.callTimeLimit.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state != null) {
                    AdapterPlayFunction adapter = (AdapterPlayFunction)vh.vFunBarRecyclerView.getAdapter();
                    if (adapter != null) {
                        int traceFunPos = adapter.getItemPositionById(8);
                        if (traceFunPos < 0) {
                            Logger3.debug("[[PresenterRealPlaySplit]] can not find target item ");
                            return;
                        }
                        ModelFunctionItem modelFunctionItem = adapter.getItem(traceFunPos);
                        if (modelFunctionItem != null) {
                            if (state <= 0) {
                                modelFunctionItem.setContent("");
                            } else {
                                modelFunctionItem.setContent(state + "");
                            }
                            adapter.notifyItemChanged(traceFunPos);
                        }
                    }
                }
            }
        });

        // Downloaded alarm pictures go to updateAlarmPicture, which redraws the matching strip
        // row.
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication()).liveDataAlarmPicture.observe(owner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                updateAlarmPicture(bizAlarmPicture);
            }
        });

        // Traffic is looked up by the device's MAC and updates both the bar badge and the balance
        // texts.
        DataRepoDevice.getInstance().liveDataTrafficInfo.observe(owner, new ObserverCheck<Map<String, Data4GTraffic>>() {
            @Override
            public void onChangeWithCheck(@NonNull Map<String, Data4GTraffic> map) {
                if (device != null) {
                    Data4GTraffic data4GTraffic = map.get(device.getMac());
                    if (data4GTraffic != null) {
                        Logger3.debug("[[PresenterRealPlaySplit]]liveListData4GTraffic deviceId : " + device.getDeviceId() + ", " +
                                "remain traffic : " + data4GTraffic.getBalance() +
                                ", traffic expiration time : " + data4GTraffic.getExpirationTime() +
                                ", traffic follow up : " + data4GTraffic.getFollowUp());
                        update4gTrafficState(data4GTraffic);
                        update4GTrafficBalance(data4GTraffic);
                    }
                }
            }
        });
        // Single view only: states 1 to 3 each set a text, and every positive update restarts a
        // one-second timer that hides it. Values above 3 show the view with the previous text.
        vm.liveDataSeiCalibration.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                if (true == isSplit) {
                    return;
                }
                if (state > 0) {
                    vh.tvCalibration.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(MSG_CLEAN);
                    mHandler.sendEmptyMessageDelayed(MSG_CLEAN, 1000);
                    switch (state) {
                        case 1:
                            vh.tvCalibration.setText(R.string.str_lens_auto_calibrating);
                            break;
                        case 2:
                            vh.tvCalibration.setText(R.string.str_camera_turning_to_collected_point);
                            break;
                        case 3:
                            vh.tvCalibration.setText(R.string.str_camera_turning_towards_last_stopped);
                            break;
                    }
                }
            }
        });

        getPtzDirection(owner);

        // Speed observers are added only when the device supports PTZ speed, the same condition
        // that shows the speed controls.
        if(vm.isSupportPtzSpeed()) {
            // New speed data updates the icon of the PTZ view chosen by ptzShowType: null gives
            // level 1, a known speed the level for the current tab; a missing, removing or
            // detached dialog is skipped.
            vm.liveDataPtzSpeed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(@Nullable PwDeviceMotorSpeed deviceMotorSpeed) {
                    Logger3.debug("[[PresenterRealPlaySplit]]liveDataPtzSpeed observe=[" + deviceMotorSpeed + "], ptzShowType=[" + ptzShowType + "].");
                    if(ptzShowType == 1) {
                        if (mWrapperViewPtz == null){
                            Logger3.debug("[PresenterRealPlaySplit] liveDataGetPtz1Speed.observe viewPtz is null");
                            return;
                        }
                        if(deviceMotorSpeed == null) {
                            int speedIcon = 1;
                            mWrapperViewPtz.updateSpeedIcon(speedIcon);
                        }else {
                            int currSpeedLevel = mWrapperViewPtz.getSpeedLevel();
                            int speedIcon = deviceMotorSpeed.getUiSpeedByType(currSpeedLevel);
                            mWrapperViewPtz.updateSpeedIcon(speedIcon);
                        }
                    }else if(ptzShowType == 2) {
                        if(mDialogPtz == null || mDialogPtz.isRemoving() || mDialogPtz.isDetached()){
                            Logger3.debug("[PresenterRealPlaySplit] liveDataGetPtz1Speed.observe DialogPtz is null or Detached");
                            return;
                        }
                        if(deviceMotorSpeed == null) {
                            int speedIcon = 1;
                            mDialogPtz.updatePtzSpeed(speedIcon);
                        }else {
                            int currSpeedLevel = mDialogPtz.getPtzSpeed();
                            int speedIcon = deviceMotorSpeed.getUiSpeedByType(currSpeedLevel);
                            mDialogPtz.updatePtzSpeed(speedIcon);
                        }
                    }
                }
            });

            // Closes the modal that the speed listener opened and toasts success for non-null
            // data, failure for null.
            vm.liveDataSetPtzSpeed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    DialogProgressModal.getInstance().postClose();
                    Logger3.debug("[PresenterRealPlaySplit] liveDataSetPtzSpeed.observe ptzShowType: "+ptzShowType
                    +" deviceMotorSpeed: "+deviceMotorSpeed);
                    if(deviceMotorSpeed != null) {
                        ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_set_success);
                    }else {
                        ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_set_fail);
                    }
                }
            });
        }

        // Switches the play area's mode, updates item 14 and re-lays the play area for multi-view
        // devices.
        vm.previewHelper.verPreviewModeData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.debug("[PresenterRealPlaySplit] [previewMode]livedataVerPreviewMode.observe - value: " + value);
                if (null != playArea) {
                    playArea.switchPreviewMode(value);
                }

                updateFuncPreviewUi();

                updatePlayLayoutAfterSwitchPreview();
            }
        });

        // Results for other devices, and play areas without AI colorize, are ignored. Enable with
        // result sets the reminder view's fold state; every other combination turns colorize off
        // in the area.
        PwPlayManager.getInstance().aiColorizeLiveData.observe(owner, new ObserverCheck<ModDevAiColorize>() {
            @Override
            public void onChangeWithCheck(@NonNull ModDevAiColorize aiColorize) {
                int currDeviceId = vm.mDeviceId;
                Logger3.debug("[[PresenterRealPlaySplit]][AiColorize]liveDataDevAiColorize observe=[" + aiColorize + "], currDeviceId=[" + currDeviceId + "].");
                if (currDeviceId != aiColorize.getDeviceId()) {
                    // 过滤不是当前设备的结果
                    return;
                }
                if (!(playArea instanceof ItfAbilityAiColorize)) {
                    Logger3.debug("[[PresenterRealPlaySplit]][AiColorize]liveDataDevAiColorize playArea is not ItfAbilityAiColorize, playArea=[" + playArea + "].");
                    return;
                }
                ItfAbilityAiColorize itfPlayAreaAiColorize = (ItfAbilityAiColorize)playArea;
                final boolean enable = aiColorize.isEnable();
                final boolean result = aiColorize.isResult();
                if (enable && result) {
                    itfPlayAreaAiColorize.setAiRemindViewFoldState(aiColorize.isFold());
                } else if (!enable && result) {
                    itfPlayAreaAiColorize.setAiColorizeEnabled(false);
                } else {
                    itfPlayAreaAiColorize.setAiColorizeEnabled(false);
                }
            }
        });
    }
    /**
     * True until the first onResume, which also resets the play area's zoom to 1 and reports it;
     * later resumes only reset the view model's zoom.
     */
    private boolean isSetZoomTimes = true;
    /**
     * Static, so it is shared by every instance: set before opening device settings from this page
     * and cleared by the next onStart.
     */
    public static boolean isFromRealSplit = false;
    /**
     * Static flag; when set, the next onStart clears it and rebinds the player.
     */
    public static boolean isPlayOutside = false;

    /**
     * Message 5 toggles the extra layout and title bar together between visible and invisible,
     * unless the talk bar llTalk is showing. The default constructor binds it to the creating
     * thread's looper.
     */
    public class HandlerCleanScreen extends Handler {
        private HandlerCleanScreen() {}

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Logger3.debug("handleMessage() called with: what = [" + what + "]");
            if (what == 5) {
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

    /**
     * Attaches the handlers for the page's own views; all click handlers are throttled.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vSetting.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                final int deviceId = vm.getDeviceId();
                if (device == null) {
                    return;
                }
                // Owner type 1 is refused with the no-permission toast, and an offline device with
                // the offline toast.
                if (device.getOwnerType() == 1) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                if (!device.isOnline()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_offline);
                    return;
                }

                // Set before launching; onStart clears it when the page is visible again.
                isFromRealSplit = true;
                Intent intent = ActivityDevSetting.newIntent(mFragmentActivity, deviceId, 1);
                // On return, the light state is requested again, plus the linkage state for
                // non-mono gun-ball devices or the tracking state for others, so their items
                // follow any change made in settings.
                ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity, intent, new IOnActivityResult() {
                    @Override
                    public void onActivityResult(int resultCode, int data, Intent intent) {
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
                // Set before goBack, so the stream observer ignores late updates.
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

        // Microphone of the llTalk bar: a press starts talk only when the recording permission is
        // already held, otherwise it asks without a callback and talk does not start. A release
        // stops and releases talk and posts -1 as the talk level.
        vh.vMicrophone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer index bits before the compare.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        vh.vMicrophone.setImageResource(R.drawable.vector_talk_on);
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
                        vm.liveDataTalkData.postValue(-1);
                        DeviceTalkManager.getInstance().stopTalk();
                        DeviceTalkManager.getInstance().release();
                        break;
                }
                return true;
            }
        });

        // Cancel closes the talk bar and shows the extra layout again.
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.llTalk.setVisibility(View.GONE);
                vh.vExtraLayout.setVisibility(View.VISIBLE);
            }
        });

        // Retry shows the spinner and runs both the cloud state query and the clip load again.
        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vRetry.setVisibility(View.GONE);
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

        // Folding hides the function bar and swaps the icon; an open fold tip closes through its
        // own click.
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

        // A device outside any group (id 0) gets a one-device group at the front, followed by the
        // stored groups.
        int groupId = DataRepoGroup.getInstance().getGroupId(vm.getDeviceId());
        ArrayList<PwDeviceGroup> groupList = new ArrayList<>();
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

    /**
     * Touch down on the play area cancels the pending clean message; touch up arms it again.
     */
    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        sendCleanMsg();
    }

    /**
     * Turns message 1 into loadView; removeCloudVideoMsg drops it when the page stops.
     */
    public class HandlerCloudVideo extends Handler {
        private HandlerCloudVideo() {}

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadView();
            }
        }
    }


    /**
     * Creates both handlers before the views are initialised, on the calling thread's looper.
     */
    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        handlerCloudVideo = new HandlerCloudVideo();
        handlerCleanScreen = new HandlerCleanScreen();
    }

    /**
     * Adds the page lifecycle hooks. Single view then posts extra state 1 after a one-second wait
     * on a worker thread, and split view shows the function and extra areas at once; the swipe
     * hint and local-mode UI are handled last.
     */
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

                // Applies the system bar insets to the root view, then loads the clip list.
                SystemBarUtil.applySystemBarInsets(findViewById(R.id.vAll));

                refreshCloudAdapterData();
            }

            // Releases page resources: stops strip animations, clears calibration data, empties
            // and drops all three handlers, stops unit gun-ball timers, refreshes traffic of all
            // 4G devices, closes the modal, cancels pending PTZ speed work and closes both PTZ
            // views.
            @Override
            public void onDestroy() {
                if (cloudVideoAdapter != null) {
                    cloudVideoAdapter.stopAnim();
                }

                vm.liveDataSeiCalibration.clear();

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
                // The first resume also resets the play area's own zoom and reports the change;
                // later ones only reset the view model.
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
                // Set by gotoBuyCloudPage before opening settings; the bar is redrawn once on
                // return.
                if (isRefreshPlayFunList) {
                    isRefreshPlayFunList = false;
                    if (mFunctionAdapter != null) {
                        mFunctionAdapter.notifyDataSetChanged();
                    }
                }

                // Resizes the extra layout when the inline talk panel is still attached and
                // visible.
                if (ViewVisibility.isVisible(vh.vExtraLayout) && viewTalk != null && !viewTalk.isHiddenOrDetached()) {
                    setExtraLayoutHeight(0, "onResume viewTalk");
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                isFromRealSplit = false;

                // A set flag leads to one player rebind when the page starts again.
                if (isPlayOutside) {
                    isPlayOutside = false;
                    rebindPlayer();
                }
            }

            // Drops pending cloud loads and the layout listener, closes the talk bar and shows the
            // extra layout.
            @Override
            public void onStop() {
                super.onStop();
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
                        // One second; an interruption is only printed and the state is still
                        // posted.
                        TimeUnit.MILLISECONDS.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    vm.extraState.postValue(1);
                }
            });
        } else {
            vh.vFuncParentLayout.setVisibility(View.VISIBLE);
            vh.vExtraLayout.setVisibility(View.VISIBLE);
        }

        checkShowFuncSwipeGesturesGuide();
        updateLocalModeUI();
    }

    private static final String TAG = "[PresenterRealPlaySplit]";

    /**
     * Runs on the main thread for event type 30 carrying the PTZ linkage tag. Only while a PTZ
     * view is open, as ptzShowType and its reference show, it calls getDevOrderFromDDB on a worker
     * thread behind the progress modal and then posts the tag to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusCommonEvent(BusCommonEvent event) {
        Logger3.debug(TAG + " onBusCommonEvent - event: " + event);
        if (null != event && null != event.data && 30 == event.eventType) {
            Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - ptzShowType: " + ptzShowType);
            String tag = (String) event.data;
            if (!TextUtils.isEmpty(tag) && TextUtils.equals("ptzGunBallLinkageAbilityTag", tag)) {
                if (0 == ptzShowType) {
                    Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - viewPtz and dialogPtz miss");
                    return;
                }

                if (1 == ptzShowType && null == mWrapperViewPtz) {
                    Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - viewPtz miss");
                    return;
                } else if (2 == ptzShowType && null == mDialogPtz) {
                    Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - dialogPtz miss");
                    return;
                }

                //获取最新ID信息
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("refreshDevOrderFromServer", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().getDevOrderFromDDB(vm.getDeviceId());
                        DialogProgressModal.getInstance().postClose();
                        vm.liveDataPtzLinkageAbilityTag.postValue(tag);

                    }
                });

            } else {
                Logger3.debug(TAG + " [ptzLinkageTrial]onBusCommonEvent - TAG_PTZ_LINKAGE_ABILITY no match");
            }

        }
    }



    /**
     * Opens the AI colorize rating dialog for the current device.
     */
    @Override
    public void onClickAiColorizeRemind() {
        Logger3.debug("[" + TAG + "]" + "[aiColorize]onClickAiColorizeRemind() called, playArea=[" + playArea + "].");
        DialogAiColorizeEvaluate.newInstance(vm.mDeviceId).postShow(mFragmentActivity);
    }

    /**
     * Builds the page: transparent title bar, 86 dp default margin, play area, control panel,
     * split UI, theme, title and settings, time zone sync, then the cloud strip. The play area
     * comes before setControlPanelElement, whose height choice depends on its class. Cloud loads
     * only outside local mode with cloud support; otherwise the content block is hidden.
     */
    @Override
    public void onInitView() {

        super.onInitView();
        vh.vTitleBar.setBackgroundColor(0x00000000);
        setAppearanceLightStatusBars(false);
        mPlayAreaDefaultMarginTop = DensityUtil.dpToPx(mFragmentActivity, 86);
        mPlayAreaMarginTop = DensityUtil.dpToPx(mFragmentActivity, 86);
        Logger3.debug("[" + TAG + "]" + "[playAreaMarginTop]onInitView() playAreaMarginTop: " + mPlayAreaMarginTop);
        setupPlayArea(isSplit);
        setControlPanelElement();
        setSplitPlay(isSplit);
        setPageTheme(isDark);
        setPageViewData(vm.getDeviceId());
        asyncTimeZone(vm.getDeviceId());
        initCloudAdapterView();
        if (!vm.isLocalMode() && CloudSupportUtils.isCloudSupported(mFragmentActivity, device)) {
            initCloudView();
            vh.llContent.setVisibility(View.VISIBLE);
        } else {
            vh.llContent.setVisibility(View.GONE);
        }
    }


    /**
     * Devices with IPC full-time zoom switch the sensor asynchronously with the surface code;
     * others go through onUserSetMultiLensZoom.
     */
    @Override
    public void onMultiLensZoomChanged(int deviceId, int newLevel, int zoomSurfaceCode) {
        PwDeviceBase dev = vm.getDevice();
        if (null == dev) {
            Logger3.debug("[" + TAG + "]" + "onMultiLensZoomChanged() cancel, deviceId = [" + deviceId + "], newLevel = [" + newLevel + "] dev is null.");
            return;
        }
        if (dev.isSupportIpcFullTimeZoom()) {
            Logger3.debug("[" + TAG + "]" + "onMultiLensZoomChanged() dev = [" + deviceId + "], zoomValue=[" + newLevel + "], zoomSurfaceCode=[" + zoomSurfaceCode + "].");
            FullTimeZoomDelegate.switchZoomSensorAsync(dev.getDeviceId(), zoomSurfaceCode, newLevel);
        } else {
            onUserSetMultiLensZoom(deviceId, newLevel);
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        sendSwitchMsg();
    }

    /*** 分屏 点击时间 ***/
    @Override
    public void onSplitClick() {
        //android 增加设备空判断
        if (null == device) {
            Log.i(TAG, "onSplitClick: device null : ");
            return;
        }
        LogUtil.infoFormat("onSplitClick device status, deviceId: %d, deviceMac: %s, device.isOnline:%b, DeviceManager.isOnline:%b",
                device.getDeviceId(), device.getMac(), device.isOnline(), DeviceManager.getDataSource().isOnline(vm.getDeviceId()));
        // Switching needs the device online by its own flag or by the device manager. Order: flip
        // the flag, tell the view model, rebuild the play area, update split UI, restore audio
        // when back in single view, post the extra state, remove inline panels when back in single
        // view, then recompute heights.
        if (device.isOnline() || DeviceManager.getDataSource().isOnline(vm.getDeviceId())) {
            isSplit = !isSplit;
            vm.setSplitMode(isSplit, true);
            setupPlayArea(isSplit);
            setSplitPlay(isSplit);
            if (!isSplit) {
                vm.setAudioEnabled(vm.isAudioEnabled());
            }
            updateExtraViewState(device, isSplit);
            if (!isSplit) {
                hideTalkAndPtz();
            }
            // This from value makes setExtraLayoutHeight measure the screen again.
            setExtraLayoutHeight(0, "onSplitClick");


            if (!isSplit && (device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {

                vh.vFuncContainer.setVisibility(View.GONE);
            } else {
                vh.vFuncContainer.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getResources().getString(R.string.equipment_offline));
        }


    }

    @Override
    public void removeSurfaceViewCover(int coverType) {
        /*移除surface上显示的图标或文字*/
        Logger3.debug("[Play]removeSurfaceViewCover() called with: surfaceCover = [" + coverType + "]");
        super.removeSurfaceViewCover(coverType);
    }

    @Override
    public void rebindPlayer() {
        super.rebindPlayer();
    }

    @Override
    public void onZoomTimesChanged(int deviceId, float newTimes) {
    }


    @Override
    public void sendCleanMsg() {
        if (playArea != null) {
            playArea.sendCleanMessageDelayed();
        }
    }

    /**
     * After layout, fits the name into the title container minus twice the security icon width and
     * two 8 dp gaps, trying 18 sp downwards. If 18 and 17 sp are too wide and 16 fits, the view
     * gets 16 sp and the measured width. With no width yet nothing changes; if nothing fits down
     * to 1 sp the loop ends at 0.
     */
    public void setTitleText(final String title) {
        vh.vDeviceName.post(new Runnable() {
            @Override
            public void run() {
                //根据文字的长度调整字体大小

                //当前字体的宽度
                Paint paint = vh.vDeviceName.getPaint();
                int width = vh.vTitleContainer.getMeasuredWidth() - vh.vSecurity.getMeasuredWidth() * 2 - DensityUtil.dpToPx(mFragmentActivity, 8.0f) * 2;
                if (width > 0) {
                    int j;
                    for (j = 18; j > 0; j--) {
                        paint.setTextSize(DensityUtil.spToPx(mFragmentActivity, j));
                        if (paint.measureText(title) <= width) {
                            break;
                        }
                    }
                    //动态设置最大值

                    ViewGroup.LayoutParams layoutParams = vh.vDeviceName.getLayoutParams();
                    // Adding 0.5 rounds the measured width to the nearest pixel.
                    layoutParams.width = (int) (paint.measureText(title) + 0.5f);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    vh.vDeviceName.setLayoutParams(layoutParams);
                    vh.vDeviceName.setTextSize(j);
                    vh.vDeviceName.setText(title);
                }
            }
        });
    }


    /**
     * 重新显示该区域的surface
     */
    public void showGroupSurfaceView() {
        if (playAreaGroup != null) {
            if (playAreaGroup instanceof PlayAreaGroup) {
                PlayAreaGroup group = (PlayAreaGroup) playAreaGroup;
                group.recoverTextureViews();
            }
        }
    }

    /**
     * Example: a balance of 800 shows the hint icon, and 2048 hides it.
     */
    public void update4gTrafficState(Data4GTraffic traffic) {
        AdapterPlayFunction function = (AdapterPlayFunction) vh.vFunBarRecyclerView.getAdapter();

        if (function != null) {
            int position = function.getItemPositionById(15);
            if (position < 0) {
                Logger3.debug("[" + TAG + "]" + " can not find target item ");
                return;
            }

            ModelFunctionItem item = function.getItem(position);
            if (item != null) {
                // 流量余额低于 1024 时显示提示图标
                boolean currentState = (traffic.getBalance() < 1024);
                item.setShowHintIcon(currentState);
                function.notifyItemChanged(position);
            }
        }
    }

    /**
     * Redraws the strip row whose picture arrived. Shared devices, other devices and pictures from
     * another day than mTime are ignored. Each clip's first index is rounded down to a multiple of
     * 6 before its time is compared, e.g. 43 becomes 42, and the row position adds the adapter's
     * header count.
     */
    public void updateAlarmPicture(BizAlarmPicture bizAlarmPicture) {
        if (device != null && device.isShared()) {
            return;
        }
        if (bizAlarmPicture == null) {
            return;
        }
        long alarmPictureTime = bizAlarmPicture.getCreateTime();
        Logger3.info("alarmPictureObserver: " + bizAlarmPicture.getDeviceId() + "," + alarmPictureTime);
        if (bizAlarmPicture.getDeviceId() != vm.getDeviceId() ||
                !SameDayChecker.isSameDay(mTime, alarmPictureTime)) {
            return;
        }
        List<MultiItemEntity> data = cloudVideoAdapter.getData();
        int size = data.size();
        // The pre-increment in the condition makes i run from 0 to size − 1.
        for (int i = -1; ++i < size; ) {
            MultiItemEntity multiItemEntity = data.get(i);
            if (multiItemEntity.getItemType() != 1) {
                continue;
            }
            if (!(multiItemEntity instanceof RecordItem)) {
                continue;
            }
            RecordItem recordItem = (RecordItem) multiItemEntity;
            PwModRecordItem pwModRecordItem = recordItem.getRecord();
            if (pwModRecordItem == null) {
                continue;
            }
            int firstIndex = pwModRecordItem.getFirstIndex();
            int firstIndex6 = firstIndex / 6 * 6;
            if (DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex6) == alarmPictureTime) {
                cloudVideoAdapter.notifyItemChanged(i + cloudVideoAdapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    /**
     * Status 0 or 1 stops the on-screen timer and sets the record item to 1; status 2 starts the
     * timer from 0 and sets 3; other values only redraw the row.
     */
    @Override
    public void updateRecordState(int recordStatus) {
        AdapterPlayFunction function = (AdapterPlayFunction) vh.vFunBarRecyclerView.getAdapter();

        if (function != null) {
            int position = function.getItemPositionById(6);
            if (position < 0) {
                Logger3.debug("[" + TAG + "]" + " can not find target item ");
                return;
            }

            ModelFunctionItem item = function.getItem(position);
            if (item != null) {
                if (recordStatus == 1 || recordStatus == 0) {
                    vh.vRecordingLength.stopRecording();
                    vh.llRecording.setVisibility(View.GONE);
                    item.setStatus(1);

                } else if (recordStatus == 2) {
                    vh.vRecordingLength.startRecording(0L);
                    vh.llRecording.setVisibility(View.VISIBLE);
                    item.setStatus(3);
                }
                function.notifyItemChanged(position);
            }
        }

    }

    /**
     * Switches the page to another device; the current id does nothing. Stops a running recording,
     * mutes audio, forces extra state 4, reinitialises the view model and device field, marks the
     * change for setupPlayArea, reloads the cloud strip, rebuilds the bar, closes any PTZ control
     * and sets the extra bar by 4G cloud support.
     */
    private void changeSelectedDevice(@NonNull Integer selectedDeviceId) {
        LogUtil.infoFormat("changeSelectedDevice in presenterRealPlaySplit, deviceId: %d, original deviceId: %d", selectedDeviceId, vm.getDeviceId());
        // The Integer unboxes in this compare, so ids are compared by value.
        if (vm.getDeviceId() != selectedDeviceId) {
            stopRecordIfRecording(vm.getDeviceId());
            vm.setAudioEnabled(false);
            vm.extraState.setValue(4);
            // 切换设备时  记录 分屏或者 单屏
            vm.initData(selectedDeviceId.intValue(), isSplit);
            device = DataRepoDevice.getInstance().getDevice(selectedDeviceId.intValue());
            deviceHasChangedInGroup = true;
            // 回放通道，刷新list
            resetCloudView();
            initCloudView();
            // Shared or missing devices hide the cloud block; others show the loading state until
            // loadView replaces it.
            if (device == null || device.isShared()) {
                vh.llContent.setVisibility(View.GONE);
            } else {
                refreshCloudAdapterData();
                vh.llContent.setVisibility(View.VISIBLE);
                vh.flInvalidNetwork.setVisibility(View.VISIBLE);
                vh.vRetry.setVisibility(View.GONE);
                vh.vLoading.setVisibility(View.VISIBLE);
                vh.vLoadingText.setVisibility(View.VISIBLE);
                vh.vLoadingText.setText(R.string.str_loading_2);
            }
            initBottomFunctionBarView();

            //关闭PTZ弹窗
            checkClosePtzDialog();


            // 4G devices without 4G cloud storage hide the extra bar with INVISIBLE, which keeps
            // its space.
            boolean isSupport4Gthird = (device != null && device.isSupport4g() && !device.isSupportCloudStorage4g());
            //切换后，根据是否为不支持4G云存储的4G设备进行显示或隐藏
            LogUtil.info("set vFuncContainer visibility in changeSelectedDevice");
            LogUtil.infoFormat("changeSelectedDevice, judge third 4G: %b", isSupport4Gthird);
            if (isSupport4Gthird) {
                vh.llExtraBar.setVisibility(View.INVISIBLE);
            } else {
                vh.llExtraBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
