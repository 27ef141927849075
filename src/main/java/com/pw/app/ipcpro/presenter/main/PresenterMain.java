/*
 * Runs the main screen: a bottom tab bar whose tabs (device list, alarm, an optional explore tab,
 * and settings) swap one fragment each in and out of a shared container, plus a set of prompts
 * driven by live data. SDK callbacks (manager, low battery, alarm) are registered on ON_CREATE and
 * removed on ON_DESTROY; they only post values, and the observers built in initDataEvent turn
 * those values into dialogs, toasts or navigation on the main thread. onBeforeInit decides whether
 * the brand-upgrade dialog shows, and that flag later blocks both invite dialogs. onAfterInit
 * handles the launch notification and start-up command, then starts background checks for logs,
 * app upgrade and invites. The shared liveDataCanShow flag and a fair lock decide whether the
 * invite-comment dialog may show.
 */
package com.pw.app.ipcpro.presenter.main;

import app.log2.Logger3;

import app.device.AppUtils;
import app.device.DatabaseHolder;

import threading.ThreadExecUtil;

import notify.NotificationSender;

import app.check.BooleanUtil;
import app.fragment.SystemBarUtil;
import app.invite.stats.AppInviteRatingChecker;
import app.log.LogUtil;
import app.market.ChannelUtil;
import app.constant.Constants;
import app.resource.ResourceUtils;
import app.umeng.UmengUtil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.calviza.lib_common_base.base.repo.device.ModDeviceListRefresh;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.DialogFragmentInviteAwsComment;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.DialogAppUpgradeConfirm;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.alarm.FragmentAlarmPage;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAlexa;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.FragmentAppSetting;
import com.pw.app.ipcpro.component.main.devicelist.FragmentDeviceList;
import com.pw.app.ipcpro.component.main.explore.FragmentExplorePage;
import com.pw.app.ipcpro.dialog.base.DialogBrandUpgrade;
import com.pw.app.ipcpro.model.datarepo.DataRepoStartUp;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.Notification;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.uicompenent.DialogAlarmSuppressionTip;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.uicompenent.DialogSingleFinish;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.utils.LoginUtil;
import com.pw.app.ipcpro.viewholder.VhItemMainTab;
import com.pw.app.ipcpro.viewholder.VhMain;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.controller.AwsInviteCommentController;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.net.cloud.DataCloudRcaConsume;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.PwSqlDataManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.AppLogEventUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.widget.tablayout.ItfTabViewStateAdapter;
import com.un.componentax.widget.tablayout.TabLayoutChangeAdapter;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class PresenterMain extends AndroidPresenterBase {
    private static final String TAG = "PresenterMain";
    // two days
    private static final long NEXT_POP_UPGRADE_TIME = 172800000L;

    /**
     * These strings are used both as tab tags in the tab layout and as fragment tags in
     * changeFragmentTab, so each tag maps to at most one fragment that findFragmentByTag can
     * return.
     */
    public static final String TAB_DEVICE_LIST = "0";
    public static final String TAB_ALARM_LIST = "1";
    public static final String TAB_EXPLORE = "2";
    public static final String TAB_APP_SETTINGS = "3";

    /**
     * Holds the last dialog built by showReLogin; nothing in this class reads it back.
     */
    private DialogSingleButton mReLoginDialog;
    //box logout lock
    private volatile boolean mReLoginShowing;

    /**
     * vm and vh are never assigned in this class, yet almost every method dereferences them, so
     * they must be set before any of these callbacks run.
     */
    VmMain vm;
    VhMain vh;

    /**
     * Computed once in onBeforeInit. While true, it blocks the rating invite in onAfterInit and
     * popInviteAwsComment, so the brand dialog never competes with them.
     */
    private boolean mShowBrandUpgradeDialog;

    // aws invite comment lock
    private final ReentrantLock reentrantLock = new ReentrantLock(true);


    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.liveDataShowReLogin.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.debug(TAG + "[accountOperate]liveDataShowReLogin.observe value " + value);
                // Zero carries no reason and is ignored. Any other code, for example 1203 posted
                // from onNeedReLogin, goes to showReLogin, which also drops calls while a dialog
                // is already open.
                if (value != 0) {
                    showReLogin(value);
                }
            }
        });
        vm.liveDataNeedLogout.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A plain Observer can receive null, unlike the ObserverCheck observers, so null
                // is skipped here. Only true opens the login-timeout dialog.
                if (value == null) {
                    return;
                }

                Logger3.debugFormat("%s:liveDataNeedLogout.observe value %b ", TAG, value);
                if (value) {
                    LoginUtil.showLoginTimeoutDialog(mFragmentActivity, ActivityAccountLoginMaster.class);
                }
            }
        });

        vm.liveDataShowLowBattery.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // The value is the device id posted by lowBatterySubscriber. Ids of zero or below
                // are ignored. If the device is no longer in the repository, no dialog is shown.
                if (value > 0) {
                    PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(value);
                    if (deviceBase != null) {
                        // The format "%s%s%s,%s" joins the device label, a colon, the device name
                        // and the low-battery text into one line.
                        DialogSingleButton.newInstance()
                                .contextText("%s%s%s,%s", ResourceUtils.readString(mFragmentActivity, R.string.str_device),
                                        ResourceUtils.readString(mFragmentActivity, R.string.str_punct_colon),
                                        deviceBase.getDeviceName(), ResourceUtils.readString(mFragmentActivity, R.string.str_battery_vol_low))
                                .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                .postShow(mFragmentActivity);
                    }
                }
            }
        });

        DataRepoDevice.getInstance().liveDataCloudRcaConsume.observe(owner, new ObserverCheck<DataCloudRcaConsume>() {
            @Override
            public void onChangeWithCheck(@NonNull DataCloudRcaConsume value) {
                Logger3.debug("PresenterMain[cloudRca]CloudRcaConsume.observe - value=" + value);
                // Two gates apply: the shared liveDataCanShow flag, which the invite flow sets to
                // false while it runs, and the offer's own show-enable flag. A null flag counts as
                // false.
                Boolean canShow = DataRepoDevice.getInstance().liveDataCanShow.getValue();
                Logger3.debug("PresenterMain[cloudRca]CloudRcaConsume.observe - canShow=" + canShow);
                if (BooleanUtil.isTrue(canShow) && value.isDlgShowEnable()) {
                    final String showImg = value.geDlgImg();
                    Logger3.debug("PresenterMain[cloudRca]CloudRcaConsume.observe - DlgShowCount=" + value.getDlgShowCount() + ", isDlgImgUseFile=" + value.isDlgImgUseFile() + "\n, showImg=" + showImg);
                    // An empty image string skips the dialog and leaves the value in the live
                    // data. Otherwise the count goes up, for example from 2 to 3, the time is
                    // stamped and the limit is rechecked, all before showing. The updated state is
                    // saved with PwMkvHelper and the live data is cleared, so a later observer
                    // does not show it again.
                    if (!TextUtils.isEmpty(showImg)) {
                        value.setDlgShowCount(value.getDlgShowCount() + 1);
                        value.setDlgShowTime(System.currentTimeMillis());
                        value.checkDlgShowCountReachLimit();
                        PwMkvHelper.setUserCloudRcaConsume(value);
                        DataRepoDevice.getInstance().liveDataCloudRcaConsume.clear();
                        Logger3.debug("PresenterMain[cloudRca]CloudRcaConsume.observe - DlgShowCount=" + value.getDlgShowCount() + ", RCA DIALOG SHOW!!");
                        DialogSingleFinish.newInstance()
                                .imagePath(value.isDlgImgUseFile() ? showImg : null)
                                .imageUrl(value.isDlgImgUseFile() ? null : showImg)
                                .imageClickListener(new ThrottleClickEventAbstract() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        LogUtil.info("[PresenterMain][cloudRca]DialogSingleFinish=>OnClickImage() showImg=" + showImg);
                                        onBuyClick();
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                }
            }
        });

        DataRepoDevice.getInstance().getLiveDataDevicesDoData().observe(owner, new ObserverCheck<ModDeviceListRefresh>() {
            @Override
            public void onChangeWithCheck(@NonNull ModDeviceListRefresh value) {
                // Only refreshType 2 triggers the extra work. It refreshes the picture-alarm
                // licence if the resource flag enables that feature, then rechecks seller-bound
                // devices. Other refresh types are ignored here.
                if (value.refreshType == 2) {
                    if (ResourceUtils.readBoolean(AppProject.getContext(), R.bool.support_picture_alarm)) {
                        RepoManager.getAlarmPictureRepo(vm.getApplication()).refreshLicence(false);
                    }
                    vm.checkBindUserSellerDevice();
                }
            }
        });
        vm.liveDataChangeTab.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.debug("[Main]liveDataChangeTab: " + value);
                // Only 0 moves the bar to the device tab; other values are just consumed. Posting
                // null afterwards resets the request so it is not replayed to a later observer.
                if (value == 0) {
                    vh.vTabLayout.selectTab(TAB_DEVICE_LIST);
                }
                vm.liveDataChangeTab.postValue(null);
            }
        });


        AwsInviteCommentController.liveDataNeedCheck.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // The live data is cleared and the check is marked done before the dialog flow
                // starts, so a repeated true does not start it twice.
                if (value){
                    AwsInviteCommentController.liveDataNeedCheck.clear();
                    AwsInviteCommentController.markChecked();
                    popInviteAwsComment();
                }
            }
        });

        DataRepoDeviceUpgrade.getInstance().liveDataUpgradeFail.observe(owner, new ObserverCheck<DataRepoDeviceUpgrade.UpgradeResult>() {
            @Override
            public void onChangeWithCheck(@NonNull DataRepoDeviceUpgrade.UpgradeResult value) {
                int deviceId = value.getDeviceId();
                // Id 0 and successful results are both ignored, so only real failures on a known
                // device produce a toast.
                if (deviceId == 0 || value.isResult()) {
                    return;
                }
                PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
                if (deviceBase == null) {
                    Logger3.debug("[PresenterMain]liveDataUpgradeFail: device is null.");
                    return;
                }
                // Error code -2 selects the keep-power message and any other code the generic
                // failure message. Both come out as "deviceName:text".
                if (value.getErrorCode() == -2) {
                    String msg = deviceBase.getDeviceName() + ":" + ResourceUtils.readString(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                    ToastUtils.showToastOnMainThread(mFragmentActivity, msg);
                } else {
                    String msg = deviceBase.getDeviceName() + ":" + ResourceUtils.readString(mFragmentActivity, R.string.str_failed_upgrade);
                    ToastUtils.showToastOnMainThread(mFragmentActivity, msg);
                }

            }
        });
        DataRepoAlarm.getInstance().mLiveDataPushDisable.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // The Boolean may be null because this is a plain Observer. The flag is cleared
                // after the dialog is posted so it fires only once per disable event.
                if(value!=null && value){
                    DialogSingleButton.newInstance().contextText(ResourceUtils.readString(mFragmentActivity, R.string.str_unable_push_prompt))
                            .confirmText(ResourceUtils.readString(mFragmentActivity,R.string.str_confirm))
                            .postShow(mFragmentActivity);
                    DataRepoAlarm.getInstance().mLiveDataPushDisable.clear();
                }
            }
        });
        DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.observe(owner, new ObserverCheck<Notification>() {
            @Override
            public void onChangeWithCheck(@NonNull Notification notification) {
                // Cleared first, so the event is consumed even when its push data turns out to be
                // unusable below.
                DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.clear();
                AndroidPushMsg pushMsg = notification.getMessageData();
                if (pushMsg == null) {
                    Logger3.debug("[Push]PresenterMain mLiveDataAlarmSuppression fail, data null, observe " + notification);
                    return;
                }
                IpcNotiMsgInfo ipcMsg = pushMsg.getIpcNotiMsgInfo();
                if (ipcMsg == null) {
                    Logger3.debug("[Push]PresenterMain mLiveDataAlarmSuppression fail, ipc msg null, observe " + notification);
                    return;
                }
                // The last prompt time is stored per device. If it was shown 30 minutes ago,
                // elapsed is 1,800,000 ms, which is under 3,600,000, so nothing shows. This method
                // only reads that time and never writes it.
                long promptDialogLastShowTime = BizSpConfig.getAlarmSuppressionPromptTime(mFragmentActivity.getApplicationContext(),ipcMsg.getDeviceId());
                //hour
                long time = System.currentTimeMillis() - promptDialogLastShowTime;
                if (time < 3600000L) {
                    Logger3.debug("[Push][PresenterMain]The DialogAlarmSuppressionTip pop interval is less than one hour.");
                    return;
                }
                DialogAlarmSuppressionTip.newInstance()
                        .setHideDeviceName(false)
                        .setDeviceId(ipcMsg.getDeviceId()).setImageUrl(ipcMsg.getImageUrl())
                        .postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vTabLayout.setOnTabChange(new TabLayoutChangeAdapter() {
            @Override
            public void onAfter(View current, Object oldTagObj, Object newTagObj) {
                // The casts hold because onInitView registers every tab with a String tag.
                changeFragmentTab((String) oldTagObj, (String) newTagObj);

                popInviteAwsComment();
                vm.postCount();
            }
        });
    }


    @Override
    public void onAfterInit() {
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Pads the tab bar by the bottom system inset once the activity reaches ON_CREATE.
                SystemBarUtil.applyBottomInsetPadding(findViewById(R.id.vTabLayout));
            }
        });
        // The started notification is read here because handleNotification clears it in the
        // repository, which keeps it from being handled again.
        Notification startedNotification = DataRepoAlarm.getInstance().getStartedNotification();
        checkNotificationEnabled(mFragmentActivity);
        handleNotification(startedNotification);
        handleStartUpCommand();

        // The bind-failure log upload, the bind-event check and, when the resource flag allows,
        // the bind log mail all run off the main thread.
        ThreadExecUtil.executeBackground("sendIPCLogMail", new Runnable() {
            @Override
            public void run() {
                Application application = vm.getApplication();
                BizFlowBind.uploadBindFailLog(application);
                AppLogEventUtil.checkUploadBindEvent(application);
                if (ResourceUtils.readBoolean(mFragmentActivity, R.bool.suport_auto_send_log_mail)) {
                    LogMailUtil.sendIpcBindLogMail(mFragmentActivity);
                }

            }
        });

        ThreadExecUtil.executeBackground("checkUpgradeApp", new Runnable() {
            @Override
            public void run() {
                Logger3.debug("[PresenterMain]checkUpgradeApp() called");
                // The literal is passed to appUpgrade along with the version name. The same
                // literal is stored by setAppCode in the onCreate observer.
                int versionCode = 165;
                boolean upgrade = PwSdk.PwModuleSystem.appUpgrade(versionCode,
                        AppUtils.getVersionName(mFragmentActivity));
                int userId = AppClient.getInstance().getUserId();
                long nextTime = BizSpConfig.getAppUpgradeTime(mFragmentActivity, userId);
                // The dialog appears only when the SDK reports an upgrade and the per-user next
                // time has passed. For example, a user who answered at time T is not asked again
                // before T + 172800000. The activity must also still be alive.
                if (upgrade && System.currentTimeMillis()
                        >= nextTime && mFragmentActivity != null && !mFragmentActivity.isFinishing()) {
                    showUpgradeDialog(userId);
                }
            }
        });
        ThreadExecUtil.executeBackground("checkInvite", new Runnable() {
            @Override
            public void run() {
                // The rating invite is skipped for builds whose H5 URL marks another market, and
                // whenever the brand-upgrade dialog was chosen in onBeforeInit.
                boolean otherMarket = ChannelUtil.isOtherMarket(GlobalBuildConfig.getH5Url());
                if (otherMarket) {
                    return;
                }

                if (mShowBrandUpgradeDialog) {
                    return;
                }

                // Eligibility comes from the local database, the app version code and the user id.
                // Only a positive answer switches to the UI thread to show the dialog.
                boolean canShow = AppInviteRatingChecker.getInstance().canShowInviteRating(
                        DatabaseHolder.getDaoSession(), com.blankj.utilcode.util.AppUtils.getAppVersionCode(),
                        AppClient.getInstance().getUserId());
                if (canShow) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInviteDialog();
                        }
                    });
                }
            }
        });

        // Returning false removes the handler after its first call, so queryUserInfo runs exactly
        // once, the first time the main queue goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                queryUserInfo();
                return false;
            }
        });

        vm.checkAppConfLinkageTracEnable();
    }


    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        mShowBrandUpgradeDialog = ChannelUtil.isIpc360Home(GlobalBuildConfig.getApiBaseUrl())
                && !BizSpConfig.getBrandUpgradeDialogShowed(mFragmentActivity)
                && !BizAccount.isAccountFirstLogin();
        if (mShowBrandUpgradeDialog) {
            DialogBrandUpgrade.newInstance().postShow(mFragmentActivity);
            Logger3.debug("[PresenterMain]showDialogBrandUpgrade.");
            BizSpConfig.setBrandUpgradeDialogShowed(mFragmentActivity, true);
        }

        // Registration on ON_CREATE is mirrored by unregistration on ON_DESTROY, so the SDK keeps
        // no subscriber of this presenter after the activity is gone.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceLowBatterySubscriber(lowBatterySubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceAlarmSubscriber(alarmSubscriber);
                vm.updateThirdPartyAdConfig("main activity created");
                BizSpConfig.setAppCode(mFragmentActivity, 165);
            }

            @Override
            public void onDestroy() {
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceLowBatterySubscriber(lowBatterySubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceAlarmSubscriber(alarmSubscriber);
                super.onDestroy();
            }

            @Override
            public void onPause() {
                // vm.resume tells alarmSubscriber whether to select the alarm device now or store
                // it in vm.lastAlarmDeviceId until the next resume.
                vm.resume = false;
                super.onPause();
            }

            @Override
            public void onResume() {
                vm.resume = true;
                super.onResume();

                // An alarm that arrived while paused is applied here, but only when the alarm tab
                // is not current. The id is reset to 0 first so it is applied once.
                if (!BizSpConfig.getCurrentAlermPage(mFragmentActivity)) {
                    // check last AlarmDeviceId
                    int alarmDeviceId = vm.lastAlarmDeviceId;
                    if (alarmDeviceId != 0) {
                        vm.lastAlarmDeviceId = 0;
                        Logger3.info("onResume(), select Last Alarm DeviceId = " + alarmDeviceId);
                        DataRepoAlarm.getInstance().setSelectedDevice(alarmDeviceId, mFragmentActivity);
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTabLayout.setTabViewAdapter(new ItfTabViewStateAdapter() {
            @Override
            public void changeState(View tabView, Object tagObj, boolean isSelected) {
                int colorRes;
                // A new holder wraps the tab view on every state change, and the view itself
                // carries no state beyond its colours.
                VhItemMainTab tabViewHolder = new VhItemMainTab(tabView);
                if (isSelected) {
                    // The resolved attribute value is used directly as a colour int. Selected tabs
                    // get the accent colour and the rest get the secondary colour, for both text
                    // and icon tint.
                    colorRes = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_accent);
                } else {
                    colorRes = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_secondary);
                }
                int color = colorRes;
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                tabViewHolder.vText.setTextColor(color);
                ImageViewCompat.setImageTintList(tabViewHolder.vIcon, colorStateList);
            }
        });
        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
        final String HOME_PAGE_TAG = TAB_DEVICE_LIST;
        final View viewHomePageItem = inflater.inflate(R.layout.layout_item_main_tab, null, false);
        VhItemMainTab tabHomePage = new VhItemMainTab(viewHomePageItem);
        tabHomePage.vIcon.setImageResource(R.drawable.vector_device);
        tabHomePage.vText.setText(R.string.str_home_page);
        vh.vTabLayout.addTab(viewHomePageItem, HOME_PAGE_TAG);
        final String ALARM_PAGE_TAG = TAB_ALARM_LIST;
        final View viewAlarmPageItem = inflater.inflate(R.layout.layout_item_main_tab, null, false);
        VhItemMainTab tabAlarmPage = new VhItemMainTab(viewAlarmPageItem);
        tabAlarmPage.vIcon.setImageResource(R.drawable.vector_alarm);
        tabAlarmPage.vText.setText(R.string.str_alarm);
        vh.vTabLayout.addTab(viewAlarmPageItem, ALARM_PAGE_TAG);
        // The explore tab uses TAB_EXPLORE as its tag, although its local names repeat
        // APP_SETTING_TAG. The block scope keeps them apart from the settings names below.
        if (GlobalBuildConfig.isDarkModeEnabled()) {
            // explore page tab
            final String APP_SETTING_TAG = TAB_EXPLORE;
            final View viewAppSettingItem = inflater.inflate(R.layout.layout_item_main_tab, null, false);
            VhItemMainTab tabAppSetting = new VhItemMainTab(viewAppSettingItem);
            tabAppSetting.vIcon.setImageResource(R.drawable.vector_ic_explore_pressed);
            tabAppSetting.vText.setText(R.string.str_explore);
            vh.vTabLayout.addTab(viewAppSettingItem, APP_SETTING_TAG);
        }
        final String APP_SETTING_TAG = TAB_APP_SETTINGS;
        final View viewAppSettingItem = inflater.inflate(R.layout.layout_item_main_tab, null, false);
        VhItemMainTab tabAppSetting = new VhItemMainTab(viewAppSettingItem);
        tabAppSetting.vIcon.setImageResource(R.drawable.vector_me);
        tabAppSetting.vText.setText(R.string.str_me);
        vh.vTabLayout.addTab(viewAppSettingItem, APP_SETTING_TAG);
    }

    // MARK logic
    private void changeFragmentTab(String oldTag, String newTag) {
        Logger3.debug("PresenterMain changeFragmentTab() " + "ori = [" + oldTag + "], target = [" + newTag + "]");
        // Runs only for a non-null tag that differs from the old one. Choosing "0" when "0" is
        // already selected does nothing.
        if (newTag != null && !newTag.equals(oldTag)) {
            FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Every main-tab fragment present is hidden, whichever one was visible, so that the
            // target is the only one shown afterwards.
            for (Fragment fragment : fragments) {
                if ((fragment instanceof FragmentDeviceList ||
                        fragment instanceof FragmentAlarmPage ||
                        fragment instanceof FragmentExplorePage ||
                        fragment instanceof FragmentAppSetting)) {
                    fragmentTransaction.hide(fragment);
                    Logger3.debug("PresenterMain[MAIN]changeFragmentTab() hide = [" + fragment + "]");
                }
            }
            // commitAllowingStateLoss lets a switch happen after the state has been saved without
            // throwing. The cost is that such a change may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();

            // On the first visit to a tab its fragment is created and added under the tag. Later
            // visits only show it. The current-alarm-page flag is written only when a fragment is
            // created, and it is true only for the alarm tab.
            Fragment existFragment = fragmentManager.findFragmentByTag(newTag);
            if (existFragment == null) {
                if (TAB_DEVICE_LIST.equals(newTag)) {
                    existFragment = FragmentDeviceList.getInstance();
                    BizSpConfig.setCurrentAlermPage(mFragmentActivity, false);
                } else if (TAB_ALARM_LIST.equals(newTag)) {
                    existFragment = FragmentAlarmPage.newInstanceForHomeAlarmTab();
                    BizSpConfig.setCurrentAlermPage(mFragmentActivity, true);

                } else if (TAB_EXPLORE.equals(newTag)) {
                    existFragment = FragmentExplorePage.newInstance();
                    BizSpConfig.setCurrentAlermPage(mFragmentActivity, false);

                } else if (TAB_APP_SETTINGS.equals(newTag)) {
                    existFragment = FragmentAppSetting.newInstance();
                    BizSpConfig.setCurrentAlermPage(mFragmentActivity, false);
                }
                // A tag outside the four constants leaves existFragment null, so nothing is added,
                // but vm.setCurrentTab still records the tag.
                if (existFragment != null) {
                    fragmentManager.beginTransaction().add(R.id.vContainer, existFragment, newTag).commitAllowingStateLoss();
                }
            } else {
                fragmentManager.beginTransaction().show(existFragment).commitAllowingStateLoss();
            }
            vm.setCurrentTab(newTag);
            Logger3.debug("[MAIN]changeFragmentTab() change to target = [" + newTag + "], Fragment = [" + existFragment + "]");
        }
    }


    private void checkNotificationEnabled(Context context) {
        // A missing notification permission is only logged, at warn level; the user is not
        // prompted.
        boolean enabled = NotificationSender.areNotificationsEnabled(context);
        String msg = "[PresenterMain][Push]checkNotificationEnabled enabled = " + enabled;
        if (enabled) {
            Logger3.debug(msg);
        } else {
            Logger3.warn(msg);
        }
    }

    /**
     * With no notification, type stays 0 and msg stays null, which leads to the device tab. The
     * repository copy is cleared before branching so the launch notification is handled only once.
     */
    private void handleNotification(Notification notification) {
        int type = 0;
        AndroidPushMsg msg = null;
        if (notification != null) {
            type = notification.getType();
            notification.getMessage();
            msg = notification.getMessageData();
        }
        DataRepoAlarm.getInstance().setStartedNotification(null);
        Logger3.debug("[PresenterMain]handleNotification() notification = [" + notification + "]");
        if (msg == null) {
            vh.vTabLayout.selectTab(TAB_DEVICE_LIST);
            return;
        }
        // Type 1 opens the device tab and shows the call prompt for a non-zero device id. Type 13
        // opens the device tab and the message page at the push's redirect URL. Type 14 shows the
        // suppression tip. Any other type opens the alarm tab.
        if (type == 1) {
            vh.vTabLayout.selectTab(TAB_DEVICE_LIST);
            int deviceId = msg.getIpcMsgDeviceId();
            if (deviceId != 0) {
                onCall(deviceId);
            }
        } else if (type == 13) {
            vh.vTabLayout.selectTab(TAB_DEVICE_LIST);
            TrackingUtils.gotoMessagePage(mFragmentActivity, msg.getWebMsgRedirectUrl());
        } else if (type == 14) {
            IpcNotiMsgInfo ipcMsg = msg.getIpcNotiMsgInfo();
            if (ipcMsg == null) {
                Logger3.debug("[PresenterMain]handleNotification() fail, type[" + type
                        + "], data=[" + msg + "].");
                return;
            }
            int deviceId = ipcMsg.getDeviceId();
            long promptDialogLastShowTime = BizSpConfig.getAlarmSuppressionPromptTime(vm.getApplication(),deviceId);
            //hour
            long time = System.currentTimeMillis() - promptDialogLastShowTime;
            // 60 * 60 * 1000 is the same 3,600,000 ms window that the mLiveDataAlarmSuppression
            // observer applies per device.
            if (time < 60 * 60 * 1000) {
                Logger3.debug("[Push][PresenterMain]The DialogAlarmSuppressionTip pop interval is less than one hour.");
                return;
            }
            DialogAlarmSuppressionTip.newInstance()
                    .setHideDeviceName(false)
                    .setDeviceId(deviceId).setImageUrl(ipcMsg.getImageUrl())
                    .postShow(mFragmentActivity);
        } else {
            vh.vTabLayout.selectTab(TAB_ALARM_LIST);
        }
    }

    private void handleStartUpCommand() {
        // The start-up bundle is consumed once by clearing it. If command_code is missing, getInt
        // returns 0, so nothing happens. Only code 1 with goto_page "ActivityAppSettingAlexa"
        // starts that page, passing aws_code and from_page "ActivityMain".
        BaseBundle bundle = DataRepoStartUp.getInstance().getBundle();
        if (bundle == null) {
            return;
        }
        final int code = bundle.getInt("command_code");
        DataRepoStartUp.getInstance().setBundle(null);
        if (code == 1) {
            String entryPage = bundle.getString("goto_page");
            if (TextUtils.equals("ActivityAppSettingAlexa", entryPage)) {
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingAlexa.class);
                String awsCode = bundle.getString("aws_code");
                intent.putExtra("from_page", "ActivityMain");
                intent.putExtra("aws_code", awsCode);
                mFragmentActivity.startActivity(intent);
                Logger3.debug("[PresenterMain]handleStartUpCommand() start page=" + entryPage);
            }
        }
    }


    private void enterPlay(int deviceId) {
        ActivityPlay.start(mFragmentActivity, deviceId,false);
    }


    private void onBuyClick() {
        // All of its work happens only in debug builds. It opens the mall page with pageSign 4 and
        // an empty page_url, then clears the current user's subs-request-again flag.
        if (GlobalBuildConfig.isDebugBuild()) {
            Intent intentMall = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
            intentMall.putExtra("pageSign", 4);
            intentMall.putExtra("page_url", "");
            mFragmentActivity.startActivity(intentMall);

            int userId = AppClient.getInstance().getUserId();
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
            Logger3.debug("PresenterMain setSpKeySubsRequestAgain false");
        }
    }

    private void onCall(int deviceId) {
        // If the device is no longer in the repository, no prompt is shown. Otherwise the title is
        // the device-name label followed by the name, and confirming opens playback for that id.
        PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
        if (deviceBase == null) {
            return;
        }
        String deviceName = deviceBase.getDeviceName();
        deviceName = ResourceUtils.readString(mFragmentActivity, R.string.device_name) + deviceName;
        String message = ResourceUtils.readString(mFragmentActivity, R.string.call_request);
        String toView = ResourceUtils.readString(mFragmentActivity, R.string.to_view);
        DialogConfirmOrCancel.getInstance().setPromptText(deviceName)
                .setContentText(message).setConfirmText(toView)
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        enterPlay(deviceId);
                    }
                }).postShow(mFragmentActivity);
    }


    private void showReLogin(int reason) {
        Logger3.debug("[PresenterMain]showReLogin() called. Showing=[" + mReLoginShowing + "], reason=[" + reason + "].");
        // The check and the set happen together under the lock, so concurrent reasons produce one
        // dialog. Until the user confirms and logout ends, every later reason is dropped.
        synchronized (this) {
            if (mReLoginShowing) {
                return;
            }
            mReLoginShowing = true;
        }

        String contextRes;
        // 1203: the account has logged in elsewhere
        if (reason == 1203) {
            contextRes = ResourceUtils.readString(mFragmentActivity, R.string.str_tip_another_login);
        } else {
            // Every reason other than 1203 gets the connection-timeout text.
            contextRes = ResourceUtils.readString(mFragmentActivity, R.string.str_the_mgr_connect_out_of_time);
        }
        mReLoginDialog = DialogSingleButton.newInstance().titleCenter(true).titleVisible(true)
                .contextText(contextRes)
                .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_got_it))
                .confirmClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // The modal progress is posted before the background logout and closed
                        // after it, whichever way the flow ends.
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExecUtil.executeBackground("CancelReLogin", new Runnable() {
                            @Override
                            public void run() {
                                BizAccount.logout(mFragmentActivity);
                                Logger3.debug(TAG + "[accountOperate]logout success.");
                                synchronized (PresenterMain.this) {
                                    if (mReLoginShowing) {
                                        mReLoginShowing = false;
                                    }
                                }

                                DialogProgressModal.getInstance().postClose();
                                // With a foreground activity, the login screen opens with
                                // clear-top on the UI thread. Without one, the Umeng session is
                                // closed and the process exits with status 0.
                                if (AppProject.haveForegroundActivity()) {
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ActivityLauncher.startActivityClearTop(mFragmentActivity, ActivityAccountLoginMaster.class);
                                            Logger3.debug("[Main]logout success goto Login.");
                                        }
                                    });
                                } else {
                                    Logger3.warn("[Main]logout success. (no foreground activity) system exit.");
                                    UmengUtil.onKillProcess(vm.getApplication());
                                    System.exit(0);
                                }
                            }
                        });
                    }
                });
        mReLoginDialog.postShow(mFragmentActivity);
    }

    /**
     * the app need to upgrade
     *
     * @param userId the active user id
     */
    private void showUpgradeDialog(int userId) {
        // Cancel and confirm both push the next prompt time for this user to now + 172800000.
        // Confirm also opens the market. Closing the dialog any other way leaves the time
        // unchanged.
        DialogAppUpgradeConfirm dialogAppUpgradeConfirm = DialogAppUpgradeConfirm.getInstance();
        dialogAppUpgradeConfirm.setOnCancelEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizSpConfig.setAppUpgradeTime(mFragmentActivity, userId, System.currentTimeMillis() + NEXT_POP_UPGRADE_TIME);
            }
        });
        dialogAppUpgradeConfirm.setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizSpConfig.setAppUpgradeTime(mFragmentActivity, userId, System.currentTimeMillis() + NEXT_POP_UPGRADE_TIME);
                ActivityMain.goToMarket(mFragmentActivity);
            }
        });
        dialogAppUpgradeConfirm.postShow(mFragmentActivity);
    }

    private void showInviteDialog() {
        // Each choice is recorded with insertInviteUser as INVITE_CANCEL or INVITE_CONFIRM, and
        // confirm also opens the market. The content string is formatted with the app name.
        DialogConfirmOrCancel
                .getInstance().setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //cancel comment
                        PwSqlDataManager.insertInviteUser(mFragmentActivity, Constants.INVITE_CANCEL);
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //go to comment
                        PwSqlDataManager.insertInviteUser(mFragmentActivity, Constants.INVITE_CONFIRM);
                        ActivityMain.goToMarket(mFragmentActivity);
                    }
                })
                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_comment_ok))
                .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_comment_reject))
                .setContentText(String.format(Locale.getDefault(),
                        ResourceUtils.readString(mFragmentActivity, R.string.str_comment_invite),
                        ResourceUtils.readString(mFragmentActivity, com.qq.e.R.string.app_name)))
                .postShow(mFragmentActivity);
    }

    /**
     * The SDK calls these from its own threads, so they only post to live data. The observers in
     * initDataEvent do the UI work on the main thread. Connect and disconnect events are ignored.
     */
    PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrConnect() {

        }

        @Override
        public void onMgrDisconnect() {

        }

        @Override
        public void onNeedLogout() {
            PresenterMain.this.vm.liveDataNeedLogout.postValue(true);
        }

        @Override
        public void onNeedReLogin(int errorCode) {
            Logger3.debug(TAG + "[accountOperate]onNeedReLogin - mReLoginShowing: " + mReLoginShowing + ", reason: " + errorCode);
            vm.liveDataShowReLogin.postValue(errorCode);
        }
    };

    PwSdkCb.PwDeviceLowBatterySubscriber lowBatterySubscriber = new PwSdkCb.PwDeviceLowBatterySubscriber() {
        @Override
        public void onLow(int deviceId) {
            // Passes only the device id; the observer looks up the name and skips unknown ids.
            vm.liveDataShowLowBattery.postValue(deviceId);
        }
    };
    PwSdkCb.PwDeviceAlarmSubscriber alarmSubscriber = new PwSdkCb.PwDeviceAlarmSubscriber() {
        @Override
        public void onAlarm(int deviceId, int alarmType, int alarmTime, int ex) {
            // Type 4 shows the call prompt on the UI thread. For any other type, unknown or shared
            // devices are ignored. The alarm time is recorded, and the device is selected now if
            // the activity is resumed and not on the alarm page. Otherwise the id is kept for
            // onResume, and only the latest id survives.
            if (mFragmentActivity != null) {
                // 4: device call
                if (alarmType == 4) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCall(deviceId);
                        }
                    });
                } else {
                    PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
                    if (deviceBase == null || deviceBase.isShared()) {
                        return;
                    }
                    // The 1000L factor makes the product a long, so large values cannot overflow
                    // int. For example, 100 becomes 100000.
                    DataRepoAlarm.getInstance().updateDeviceAlarmInfo(deviceId, alarmTime * 1000L);
                    if (vm.resume) {
                        if (!BizSpConfig.getCurrentAlermPage(mFragmentActivity)) {
                            DataRepoAlarm.getInstance().setSelectedDevice(deviceId, mFragmentActivity);
                        }
                    } else {
                        vm.lastAlarmDeviceId = deviceId;
                    }
                }
            }

        }
    };

    private void queryUserInfo() {
        // The user's log flag is read off the main thread by user name. Only when it is on is a
        // background log mail sent.
        ThreadExecUtil.executeBackground("queryUserInfoAndSendMail", new Runnable() {
            @Override
            public void run() {
                String userName = AppClient.getInstance().getUserName();
                boolean logOn = PwSdk.PwModuleUser.getUserLogConfig(userName);
                if (logOn) {
                    Logger3.debugFormat("[%s] isLogUploadEnabled = true,start background upload log", TAG);
                    LogMailUtil.sendBackgroundLogMail(mFragmentActivity.getApplicationContext(), true);
                }
            }
        });
    }

    // aws invite comment
    private void popInviteAwsComment() {
        // The cheap checks run on the calling thread first: no brand dialog, the feature
        // supported, and at least one online device.
        if (mShowBrandUpgradeDialog) {
            return;
        }
        Logger3.debug("进入邀请亚马逊好评的弹窗=-------begin");
        if (!InviteAwsCommentUtil.supportInviteAwsComment()) {
            Logger3.debug("进入邀请亚马逊好评的弹窗=-------end 不支持");
            return;
        }
        if (!DataRepoDevice.getInstance().checkHasOnlineDevice()) {
            Logger3.debug("进入邀请亚马逊好评的弹窗=-------end 所有设备不在线");
            return;
        }
        ThreadExecUtil.executeBackground("showInviteDialog", new Runnable() {
            @Override
            public void run() {
                // Support is checked again on the background thread before the shared flag is
                // touched.
                if (!InviteAwsCommentUtil.supportInviteAwsComment()) {
                    Logger3.debug("进入邀请亚马逊好评的弹窗=-------end 不支持");
                    return;
                }
                // The shared show flag is claimed by posting false. Every early return after this
                // point posts true again, while the success path leaves it false when it hands off
                // to the dialog.
                if(!BooleanUtil.isTrue(DataRepoDevice.getInstance().liveDataCanShow.getValue())){
                    Logger3.debug("[" + TAG + "] Other Dialog already postShow: ");
                    return;
                }
                DataRepoDevice.getInstance().liveDataCanShow.postValue(false);

                // A held lock means an invite dialog is already open, so this attempt gives the
                // flag back and stops.
                if(reentrantLock.isLocked()){
                    Logger3.debug("进入邀请亚马逊好评的弹窗=-------end reentrantLock.isLocked()");
                    DataRepoDevice.getInstance().liveDataCanShow.postValue(true);
                    return;
                }

                // The event name comes from the local database, the app version code and the user
                // id. An empty name means nothing is due.
                AwsInviteCommentController controller = new AwsInviteCommentController();
                String eventName = controller.getAlertEvent(DatabaseHolder.getDaoSession(), AppUtils.getVersionCode(mFragmentActivity),
                        AppClient.getInstance().getUserId());
                Logger3.debugFormat("进入邀请亚马逊好评的弹窗=------- eventName = %s.", eventName);
                if (StringUtils.isEmpty(eventName)) {
                    Logger3.debug("进入邀请亚马逊好评的弹窗=-------end eventName 为空");
                    DataRepoDevice.getInstance().liveDataCanShow.postValue(true);
                    return;
                }
                AppClient instance = AppClient.getInstance();

                // The alert time is recorded before the request check, so it is updated even when
                // canRequest turns out false.
                controller.updateAlertTime(DatabaseHolder.getDaoSession(), eventName);
                String url = InviteAwsCommentUtil.getEventUrl(instance.getSdkConnectedServerCode());
                String paramStr = InviteAwsCommentUtil.getEventParam(instance, eventName);
                Logger3.debug("进入邀请亚马逊好评的弹窗=-------end paramStr " + paramStr);
                boolean canRequest = InviteAwsCommentUtil.checkUrlCanRequest(url, paramStr);
                Logger3.debug("进入邀请亚马逊好评的弹窗=-------end canRequest " + canRequest);
                if (!canRequest) {
                    DataRepoDevice.getInstance().liveDataCanShow.postValue(true);
                    return;
                }
                // The lock is taken on the main thread, which is why the hand-off goes through
                // runOnUiThread.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lockInviteAwsComment(eventName);
                    }
                });
            }
        });
    }

    private void lockInviteAwsComment(String eventName) {
        // The check repeats on the main thread because another attempt may have locked in the
        // meantime. A ReentrantLock can only be released by the thread that locked it, here the
        // main thread. The dialog receives both the event name and the lock.
        if(!reentrantLock.isLocked()){
            Logger3.debug("unlocked 本次进行弹框------------reentrantLock.isLocked()-----" + reentrantLock.isLocked());

            reentrantLock.lock();
            Logger3.debug("locked 本次进行弹框------------reentrantLock.isLocked()-----" + reentrantLock.isLocked());

            DialogFragmentInviteAwsComment dialogFragmentInviteAwsComment = new DialogFragmentInviteAwsComment(
                    eventName, reentrantLock);
            dialogFragmentInviteAwsComment.postShow(mFragmentActivity);
        }else {
            Logger3.debug("locked 等待下次，本次不用弹框-----------------");
        }
    }
}
