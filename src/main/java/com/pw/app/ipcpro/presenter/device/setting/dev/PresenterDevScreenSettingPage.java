/*
 * Runs a device's screen settings page: a live preview, the screen flip angle, backlight
 * optimization and the smart night vision enhancement row. initData copies the device and its
 * feature flags from the activity-scoped VmDevSetting, and the later steps read those flags to
 * decide what is shown, played and requested. onAfterInit registers the playback lifecycle
 * observer and starts the first background queries. Each query or set call runs through
 * ThreadExecUtil and posts its result to one of the LiveData fields. The observers in
 * initDataEvent then render those values into the rows of vh on the main thread.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.playback.event.FirstFrameEvent;

import app.resource.ResourceUtils;

import app.convert.CollectUtil;

import viewutil.ViewOutlines;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevScreenFlipPage;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import com.pw.app.ipcpro.model.device.ModeNightVisionEnhance;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.app.ipcpro.presenter.device.setting.dev.helper.DevNightVisionFunView;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevScreenSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.un.componentax.component.ActivityLauncher;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class PresenterDevScreenSettingPage extends FragmentPresenterBase {

    private static final String TAG = "PresenterDevScreenSettingPage: ";

    /**
     * Copied from VmDevSetting in initData and passed to every SDK and player call on this page.
     */
    int deviceId;
    VmDevSetting vmDevSetting;

    /**
     * 特征参数
     */
    PwDeviceBase device;
    /**
     * When true, there is no preview: the lifecycle player steps are skipped, the play layout is
     * hidden and the flip row opens a child fragment instead of the sheet dialog.
     */
    boolean isFunChnScreenFlip;
    /**
     * Read from local config for the current user. When false, requestNvEnhanceAsync posts an
     * empty enhance model without reading the order, and the enhance row stays hidden.
     */
    boolean isSkillsExploreOn;
    /**
     * Decided from the device and its cached firmware version; the backlight row is shown and
     * queried only when this is true.
     */
    boolean isSupportBacklightOptimize;
    boolean isSupportNightVisionEnhanceOrder;
    /**
     * Set just before the mall page is opened; onResume clears it and reloads the order once.
     */
    boolean isRefreshDevOrder;

    /**
     * view
     */
    VhDevScreenSettingPage vh;

    /**
     * Created lazily by getStreamStateListener, so add and remove get the same instance.
     */
    PwPlayManager.StreamStateListener streamStateListener;
    /**
     * Bound with the device id and a view mode, and added as the preview surface's holder callback
     * in onInitView.
     */
    PwSdkPlayerBind playerBind = new PwSdkPlayerBind();

    // LiveData
    LiveDataSetDirect<FirstFrameEvent> liveDataFirstFrame = new LiveDataSetDirect<>();
    /**
     * Flip type: 2 is shown as the original view, 4 as turned around, and null as a load failure.
     */
    LiveDataSetDirect<Integer> liveDataScreenFlip = new LiveDataSetDirect<>();
    /**
     * Raw backlight value: 1 checks the switch, other non-negative values uncheck it, and null or
     * a negative value marks the row as failed.
     */
    LiveDataSetDirect<Integer> liveDataBacklightOptimize = new LiveDataSetDirect<>();
    /**
     * Holds the order window and on/off state that the enhance observer turns into one of its row
     * styles.
     */
    LiveDataSetDirect<ModeNightVisionEnhance> liveDataNvEnhance = new LiveDataSetDirect<>();

    /**
     * Attaches a lifecycle observer to the fragment that drives the preview stream. All player
     * work is posted to PwPlayManager's task queue, and every step except the order refresh in
     * onResume is skipped in channel flip mode.
     */
    public void fragmentLifecycleObserver() {
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                if (isFunChnScreenFlip) {
                    return;
                }
                // 设置流类型, 本地缓存
                PwPlayManager.getInstance().postTask(() -> {
                    // The decode type is read from local config each time a player is created.
                    int videoDecodeType = BizSpConfig.getVideoDecodeType(mFragmentActivity);
                    PwPlayManager.getInstance().createPlayer(deviceId, videoDecodeType);

                    // 如果需要旋转, 设置下
                    if (device != null && (device.isVer() || device.isSupportRotate())) {
                        // Vertical devices and devices that support rotation get their stream
                        // rotated by 90 degrees before the listener is added.
                        PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
                    }

                    // 拿到流回调
                    PwPlayManager.getInstance().addStateListener(getStreamStateListener());
                });
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (isFunChnScreenFlip) {
                    return;
                }
                // 移除播放事件监听
                PwPlayManager.getInstance().removeStateListener(getStreamStateListener());
                // When this static flag is set, the stream is not stopped here.
                if (PresenterRealPlaySplit.isFromRealSplit) {
                    return;
                }
                // 播放线程
                PwPlayManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        // 停止流
                        PwPlayManager.getInstance().stopPlay(deviceId);
                    }
                });
            }

            @Override
            public void onPause() {
                super.onPause();
                if (isFunChnScreenFlip) {
                    return;
                }
                // Pauses the pull on pause; onResume starts real play again.
                PwPlayManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        // 暂停拉流
                        PwPlayManager.getInstance().pausePlay(deviceId);

                    }
                });
            }

            @Override
            public void onResume() {
                super.onResume();
                // The surface is bound again on each resume, with mode 1 for gun-ball devices and
                // 0 otherwise, before real play starts.
                if (!isFunChnScreenFlip) {
                    // 绘制surface
                    if (device.isSupportGunBall()) {
                        // 枪球
                        playerBind.bindDevice(deviceId, 1);
                    } else {
                        playerBind.bindDevice(deviceId, 0);
                    }
                    // 设置预览模式
                    PwPlayManager.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            PwPlayManager.getInstance().startRealPlay(deviceId, 0);
                        }
                    });
                }

                if (isRefreshDevOrder) {
                    // Cleared before the request so that returning from the mall triggers only one
                    // reload. The call ignores pending tasks and shows the progress dialog.
                    isRefreshDevOrder = false;
                    requestNvEnhanceAsync(false, true);
                }
            }
        });
    }

    /**
     * Formats an order end time for the validity line. Calendar months start at 0, so a March date
     * gives MONTH 2 and the string gets 3. Calendar.getInstance uses the default time zone.
     */
    @NonNull
    public String getFormatValidityTimeString(long value) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(value);
        return String.format(ResourceUtils.readString(mFragmentActivity, R.string.str_vaild_till_date)
                , c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns one cached listener. State 4 is treated as the first frame and posted as a
     * FirstFrameEvent with postValue, so the callback may come from any thread. SDK stop events
     * are ignored.
     */
    public PwPlayManager.StreamStateListener getStreamStateListener() {
        if (streamStateListener == null) {
            streamStateListener = new PwPlayManager.StreamStateListener() {
                @Override
                public void onStateChanged(int index, int deviceId, int state) {
                    // 首帧
                    if (state == 4) {
                        liveDataFirstFrame.postValue(new FirstFrameEvent(index, deviceId));
                    }
                }

                @Override
                public void onPlayStopBySdk(int eventId) {

                }
            };
        }
        return streamStateListener;
    }

    @Override
    public void initData(Fragment fragment) {
        // The view model is scoped to the activity, so deviceId, device, userId and devOrder are
        // shared with other fragments of the same activity.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
        // 特征
        isFunChnScreenFlip = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(device.getDeviceId()).isFunChnScreenFlip();
        // 固件版本
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        // The flags are computed once here from cached data and are not refreshed while the page
        // is open.
        isSupportBacklightOptimize = BizFirmwareAbility.isSupportBacklightOptimize(device, fwVer);
        isSupportNightVisionEnhanceOrder = device.isSupportNightVisionEnhanceOrder();
        isSkillsExploreOn = BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, vmDevSetting.userId);
        Logger3.log(TAG + " initData - deviceId: " + deviceId + ", fwVer: " + fwVer + "\n"
                + ", isSupportBacklightOptimize: " + isSupportBacklightOptimize
                + ", isSupportNightVisionEnhanceOrder: " + isSupportNightVisionEnhanceOrder
                + ", isSkillsExploreOn: " + isSkillsExploreOn + "\n"
                + ", isOption31: " + device.isOption31());
    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner owner) {
        super.initDataEvent(owner);

        // 窗口首帧
        liveDataFirstFrame.observe(owner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent value) {
                // The play state cover stays over the preview until the first frame event arrives,
                // then it is hidden.
                Logger3.log(TAG + ":liveDataFirstFrame.observe - value = " + value);
                // 隐藏播放帧
                vh.vPlayState.setVisibility(View.GONE);
            }
        });

        // 角度类型
        liveDataScreenFlip.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Logger3.log(TAG + ":liveDataScreenFlip.observe - integer = " + integer);
                // The request posts null on failure; the failed style lets the user tap to reload.
                if (integer == null) {
                    vh.vBarScreenFlip.setBarLoadFailed();
                    return;
                }
                vh.vBarScreenFlip.setBarArrowStyle();
                // Values other than 2 and 4 keep the arrow style but leave the subtitle unchanged.
                if (integer == 2) {
                    vh.vBarScreenFlip.setBarSubStateTextRes(R.string.str_screen_origin);
                } else if (integer == 4) {
                    vh.vBarScreenFlip.setBarSubStateTextRes(R.string.str_screen_turn_around);
                }
            }
        });
        // 逆光优化
        liveDataBacklightOptimize.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A negative value from getBacklightOptimize, or null, is treated as a failed
                // read.
                if (integer == null || integer < 0) {
                    vh.vBarBackLight.setBarLoadFailed();
                } else {
                    vh.vBarBackLight.setBarSwitchStyleChecked(integer == 1);
                }
            }
        });
        // 智能夜视优化
        liveDataNvEnhance.observe(owner, new ObserverCheck<ModeNightVisionEnhance>() {
            @Override
            public void onChangeWithCheck(@NonNull ModeNightVisionEnhance value) {
                // remainSeconds is really milliseconds and is compared with 15 days, which is
                // 1,296,000,000 ms. An end 20 days ahead takes the first branch. An end 10 days
                // ahead takes the second branch and shows the end date in red. An end already past
                // takes the last branch.
                long curTime = System.currentTimeMillis();
                long orderEndTime = value.getOrderEndTime();
                long orderStartTime = value.getOrderStartTime();
                long remainSeconds = orderEndTime - curTime;
                if (remainSeconds > TimeUnit.DAYS.toMillis(15)) {
                    // 3. 订阅(未过期15天)
                    vh.vBarSmartNvEnhance.setBarSwitchStyleChecked(value.isState());
                    vh.vBarSmartNvEnhance.setBarSubStateStyle(false);
                    vh.vBarSmartNvEnhance.setBarThirdLineTextVisible(false);
                } else if (remainSeconds > 0) {
                    // 2. 订阅即将过期
                    vh.vBarSmartNvEnhance.setBarSwitchStyleChecked(value.isState());
                    vh.vBarSmartNvEnhance.setBarSubStateStyle(false);
                    vh.vBarSmartNvEnhance.setBarThirdLineText(getFormatValidityTimeString(orderEndTime));
                    vh.vBarSmartNvEnhance.setBarThirdLineTextColor(mFragmentActivity.getColor(R.color.color_red_fa5455));
                } else {
                    // 4. 订阅已过期
                    // 5. 没有订阅记录
                    boolean isShowSwitch = false;
                    // A start time with an end time of 0 keeps the switch. An expired order, or a
                    // model without order times, shows the arrow with the subscribe text, and its
                    // click opens the mall.
                    if (orderEndTime == 0 && orderStartTime > 0) {
                        isShowSwitch = true;
                        vh.vBarSmartNvEnhance.setBarSwitchStyleChecked(value.isState());
                        vh.vBarSmartNvEnhance.setBarSubStateStyle(false);
                        vh.vBarSmartNvEnhance.setBarThirdLineTextVisible(false);
                    }
                    Logger3.log(TAG + ":liveDataNvEnhance.observe - isShowSwitch = " + isShowSwitch);
                    if (!isShowSwitch) {
                        vh.vBarSmartNvEnhance.setBarArrowStyle();
                        vh.vBarSmartNvEnhance.setBarSubStateTextRes(R.string.str_detected_subscribe_now);
                        vh.vBarSmartNvEnhance.setBarSubStateTextColor(mFragmentActivity.getColor(R.color.color_default_color));
                        vh.vBarSmartNvEnhance.setBarThirdLineTextVisible(false);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // 角度设置
        vh.vBarScreenFlip.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Shows loading, then re-queries with isCheckTaskQueue true so that repeated taps
                // during a pending query are dropped.
                vh.vBarScreenFlip.setBarLoading();
                requestScreenVisualAngleTypeAsync(true);
            }
        });
        vh.vBarScreenFlip.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // In channel flip mode the setting lives in a child fragment; otherwise a two-item
                // sheet is used.
                if (isFunChnScreenFlip) {
                    addFragment(R.id.vFragmentContainer, FragmentDevScreenFlipPage.newInstance());
                } else {
                    switchScreenFlipDialog();
                }
            }
        });

        // 逆光优化
        vh.vBarBackLight.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarBackLight.setBarLoading();
                requestBacklightOptimizeAsync(true);
            }
        });
        vh.vBarBackLight.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isChecked) {
                // The checked state maps to 1 and unchecked to 0, the same values the backlight
                // observer reads.
                setBacklightOptimizeAsync(isChecked ? 1 : 0);
            }
        });

        // 智能夜视优化
        vh.vBarSmartNvEnhance.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Set before launching, so the order reload in onResume runs after the user comes
                // back.
                isRefreshDevOrder = true;
                // 跳转商城（返回后在onResume中刷新订单数据）
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingAbilityMall.class);
            }
        });
        vh.vBarSmartNvEnhance.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isChecked) {
                // The switch state passed here is sent to the device; the row is updated only from
                // the result.
                setSmartNvEnhanceStateAsync(isChecked);
            }
        });
        // 夜视功能
        vh.vNightVisionFunView.setHideNightLayoutCallback(new DevNightVisionFunView.ICallback() {
            @Override
            public void onShouldHideFunction(@NonNull DevNightVisionFunView view) {
                Logger3.log("[" + TAG + "]onShouldHideFunction() called.");
                // The helper view reports when its function should not be shown, and the whole
                // night vision layout is then hidden.
                vh.vNightVisionLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAfterInit() {
        // Registers the playback observer, then starts the first queries with isCheckTaskQueue
        // false so they are never skipped. The flip query is skipped in channel flip mode, and the
        // backlight query runs only when supported.
        super.onAfterInit();
        // 生命周期
        fragmentLifecycleObserver();

        // 请求角度配置
        if (!isFunChnScreenFlip) {
            requestScreenVisualAngleTypeAsync(false);
        }
        // 请求逆光优化
        if (isSupportBacklightOptimize) {
            requestBacklightOptimizeAsync(false);
        }
        // 请求智能夜视优化配置
        requestNvEnhanceAsync(false, false);
    }

    @Override
    public void onInitView() {
        // Either hides the preview or binds the player surface, then sets the visibility of the
        // backlight and enhance rows from the flags read in initData.
        super.onInitView();
        // 播放Layout
        if (isFunChnScreenFlip) {
            // Without a preview, the flip row is still shown with its arrow style and opens the
            // child fragment.
            vh.vPlayLayout.setVisibility(View.GONE);

            vh.vBarScreenFlip.setBarArrowStyle();
        } else {
            if (device.isSupportGunBall()) {
                // 枪球
                playerBind.bindDevice(deviceId, 1);
            } else {
                playerBind.bindDevice(deviceId, 0);
            }
            // PlayView
            vh.vPlayView.getHolder().addCallback(playerBind);
            // StatusView
            vh.vPlayState.setCoverImage(deviceId, 0);
            // The cover image and loading state stay until the first-frame observer hides
            // vPlayState.
            vh.vPlayState.setLoadingStateNormal();

            vh.vBarScreenFlip.setBarVisible(true);
        }

        // 逆光优化
        vh.vBarBackLight.setBarVisible(isSupportBacklightOptimize);

        // 智能夜视增强
        ViewOutlines.setRoundedCorners(vh.vNightGuideColorImg, 20f);
        // Both night guide images get 20-pixel rounded corners.
        ViewOutlines.setRoundedCorners(vh.vNightGuideBlackWhiteImg, 20f);
        // 新夜视功能UI
        vh.vNightVisionFunView.configFunParam(mFragment, device, 0);
        // 新夜视增强对象
        vh.vBarSmartNvEnhance.setBarVisible(isSupportNightVisionEnhanceOrder && isSkillsExploreOn);
    }

    /**
     * Not a lifecycle override: it only forwards resume to the night vision helper view, so the
     * owning fragment must call it.
     */
    public void onResume() {
        vh.vNightVisionFunView.onResume();
    }

    /**
     * 请求当前逆光优化开关状态
     */
    public void requestBacklightOptimizeAsync(boolean isCheckTaskQueue) {
        // Queries run under a fixed task key. When isCheckTaskQueue is true and a task with that
        // key is pending, no second query is queued.
        Logger3.log(TAG + " requestBacklightOptimizeAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestBacklightOptimizeAsync")) {
            Logger3.log(TAG + " requestBacklightOptimizeAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestBacklightOptimizeAsync", new Runnable() {
            @Override
            public void run() {
                // The raw int is posted as is, and the backlight observer decides between failed,
                // on and off.
                int result = PwSdk.PwModuleDevice.getBacklightOptimize(deviceId);
                Logger3.log(TAG + " requestBacklightOptimizeAsync - getBacklightOptimize, result: " + result);
                liveDataBacklightOptimize.postValue(result);
            }
        });
    }

    /**
     * 请求当前智能夜视的配置数据
     */
    public void requestNvEnhanceAsync(boolean isCheckTaskQueue, boolean isShowLoading) {
        // With skills explore off, an empty model is posted right away, with no background work
        // and no progress dialog.
        Logger3.log(TAG + " requestNvEnhanceAsync - isCheckTaskQueue: " + isCheckTaskQueue + " isSkillsExploreOn: " + isSkillsExploreOn);
        if (!isSkillsExploreOn) {
            ModeNightVisionEnhance orderData = new ModeNightVisionEnhance(deviceId);
            liveDataNvEnhance.postValue(orderData);
            return;
        }
        // Only refresh callers pass true; the first load and the return from the mall always
        // query.
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestNvEnhanceAsync")) {
            Logger3.log(TAG + " requestNvEnhanceAsync - hasTaskInQueue true");
            return;
        }
        // Shown only when the caller asks for it, and closed on the background thread before the
        // result is posted.
        if (isShowLoading) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }
        ThreadExecUtil.executeBackground("requestNvEnhanceAsync", new Runnable() {
            @Override
            public void run() {
                // The order is cached on VmDevSetting. It is loaded from the DDB only when absent
                // and then shared through liveDataDevOrder, so later calls reuse it.
                PwDevOrder devOrder = vmDevSetting.devOrder;
                if (devOrder == null) {
                    devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(device.getDeviceId());
                    if (devOrder != null) {
                        vmDevSetting.devOrder = devOrder;
                        vmDevSetting.liveDataDevOrder.postValue(devOrder);
                    }
                }
                ModeNightVisionEnhance orderData = new ModeNightVisionEnhance(deviceId);
                // Order times come in seconds and are scaled to milliseconds. For example,
                // 1,700,000,000 s becomes 1,700,000,000,000 ms, the unit the observer compares
                // with currentTimeMillis.
                if (devOrder != null && devOrder.getNightVisionStart() != null && devOrder.getNightVisionExpire() != null) {
                    // 超级夜视
                    PwModSuperNightVision superNightVision = vh.vNightVisionFunView.liveDataSuperNv.getValue();
                    // If the helper view has no super night vision value yet, it is loaded
                    // synchronously on this background thread and read again. If it is still null,
                    // the on/off state is left unset.
                    if (superNightVision == null) {
                        vh.vNightVisionFunView.requestSuperNvSync();
                        superNightVision = vh.vNightVisionFunView.liveDataSuperNv.getValue();
                    }
                    Logger3.log(TAG + " requestNvEnhanceAsync - superNightVision: " + superNightVision);
                    orderData.orderStartTime = devOrder.getNightVisionStart() * 1000L;
                    orderData.orderEndTime = devOrder.getNightVisionExpire() * 1000L;
                    if (superNightVision != null) {
                        orderData.state = superNightVision.isSuperStateOn();
                    }
                }
                // The dialog is closed before the model is posted, including when no order times
                // were found.
                if (isShowLoading) {
                    DialogProgressModal.getInstance().postClose();
                }
                liveDataNvEnhance.postValue(orderData);
            }
        });
    }

    /**
     * 请求当前翻转类型
     */
    public void requestScreenVisualAngleTypeAsync(boolean isCheckTaskQueue) {
        // Same pending-task rule as the backlight query, under its own key.
        Logger3.log(TAG + " requestScreenVisualAngleTypeAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestScreenVisualAngleTypeAsync")) {
            Logger3.log(TAG + " requestScreenVisualAngleTypeAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestScreenVisualAngleTypeAsync", new Runnable() {
            @Override
            public void run() {
                ResponseInt responseInt = PwSdk.PwModuleDevice.getVisualAngleType(deviceId);
                Logger3.log(TAG + " requestVisualAngleTypeAsync - getVisualAngleType, responseInt: " + responseInt);
                // Only a successful response posts its first int; any failure posts null so the
                // row shows the failed style.
                if (responseInt.isSuc()) {
                    liveDataScreenFlip.postValue(responseInt.getResponseInt0());
                } else {
                    liveDataScreenFlip.postValue(null);
                }
            }
        });
    }

    /**
     * 切换逆光模式
     */
    public void setBacklightOptimizeAsync(int switchValue) {
        // The progress dialog is shown on the caller's thread and closed from the background task
        // once the SDK call returns.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setBacklightOptimizeAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setBacklightOptimize(deviceId, switchValue);
                Logger3.log(TAG + " setBacklightOptimizeAsync - setBacklightOptimize, result: " + result + ", switchValue: " + switchValue);
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, result ? R.string.str_set_success : R.string.str_set_fail);
                // Success stores the requested value. Failure calls postValueDirect instead, so
                // the requested value is never stored.
                if (result) {
                    liveDataBacklightOptimize.postValue(switchValue);
                } else {
                    liveDataBacklightOptimize.postValueDirect();
                }
            }
        });
    }

    /**
     * 切换翻转类型
     */
    public void setScreenVisualAngleTypeAsync(final int type) {
        // Unlike the backlight setter, a failure posts nothing, so the row keeps its last value.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setScreenVisualAngleTypeAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setVisualAngleType(deviceId, type);
                Logger3.log(TAG + " setScreenVisualAngleTypeAsync - setVisualAngleType, result: " + result + ", type: " + type);
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, result ? R.string.str_set_success : R.string.str_set_fail);
                if (result) {
                    liveDataScreenFlip.postValue(type);
                }
            }
        });
    }

    /**
     * 设置智能夜视优化状态
     */
    public void setSmartNvEnhanceStateAsync(final boolean isOn) {
        // The current super night vision value is needed because the on/off switch is sent as part
        // of that whole object.
        ThreadExecUtil.executeBackground("setSmartNvEnhanceStateAsync", new Runnable() {
            @Override
            public void run() {
                PwModSuperNightVision superNightVision = vh.vNightVisionFunView.liveDataSuperNv.getValue();
                if (superNightVision == null) {
                    vh.vNightVisionFunView.requestSuperNvSync();
                    superNightVision = vh.vNightVisionFunView.liveDataSuperNv.getValue();
                }
                Logger3.log(TAG + " setSmartNvEnhanceStateAsync - superNightVision: " + superNightVision);
                // Without a super night vision value nothing is sent; the user sees a failure
                // toast and postValueDirect is called.
                if (superNightVision == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    liveDataNvEnhance.postValueDirect();
                    return;
                }
                // 复制
                final PwModSuperNightVision copySuperNightVision = superNightVision.clone();
                // The change is made on a clone, so the object held in liveDataSuperNv is not
                // changed here before the device accepts it.
                copySuperNightVision.setSuperStateOn(isOn);

                // setSuperNvAsync is started from the main thread, while the lookup above ran in
                // the background.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vh.vNightVisionFunView.setSuperNvAsync(true, copySuperNightVision, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean aBoolean) {
                                Logger3.log(TAG + " setSmartNvEnhanceStateAsync - isOn: " + isOn + " setSuperNvAsync, result: " + aBoolean);
                                // A null result counts as failure. On success, the current model's
                                // state is changed in place and posted again, so the order window
                                // is kept.
                                if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                                    ModeNightVisionEnhance value = liveDataNvEnhance.getValue();
                                    if (value != null) {
                                        value.state = isOn;
                                        liveDataNvEnhance.postValue(value);
                                    } else {
                                        Logger3.logError(TAG + " setSmartNvEnhanceStateAsync - liveDataNvEnhance.getValue is null");
                                    }
                                } else {
                                    liveDataNvEnhance.postValueDirect();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 切换翻转类型
     */
    public void switchScreenFlipDialog() {

        // A null flip value becomes 0, so neither item is marked as selected.
        final int curVal = CollectUtil.getIntOrZero(liveDataScreenFlip.getValue());

        Logger3.log(TAG + "switchScreenFlipDialog - curVal=" + curVal);

        ArrayList<EntitySheetItem> sheetItems = new ArrayList<>();
        // Turned around (4) is added first and original (2) second; the click handler maps
        // position 0 to 4 and any other position to 2, so the two must stay in this order.
        EntitySheetItem item = new EntitySheetItem(
                4
                , ResourceUtils.readString(mFragmentActivity, R.string.str_screen_turn_around)
                , curVal == 4);
        sheetItems.add(item);
        item = new EntitySheetItem(
                2
                , ResourceUtils.readString(mFragmentActivity, R.string.str_screen_origin)
                , curVal == 2);
        sheetItems.add(item);

        DialogSheetList sheetList = new DialogSheetList(mFragmentActivity);
        sheetList.setTitleHidden(true)
                .setItems(sheetItems)
                .setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, EntitySheetItem item) {
                        Logger3.log(TAG + "switchScreenFlipDialog - ItemClick, position=" + position + ", item=" + item);
                        // A null item is ignored, so no set call is made.
                        if (item == null) {
                            return;
                        }
                        if (position == 0) {
                            setScreenVisualAngleTypeAsync(4);
                        } else {
                            setScreenVisualAngleTypeAsync(2);
                        }
                    }
                })
                .build()

                .show();
    }
}
