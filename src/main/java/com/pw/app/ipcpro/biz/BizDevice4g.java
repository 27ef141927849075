/*
 * Decides when a 4G camera's data balance calls for a low-traffic reminder, shows the reminder
 * dialogs and opens the 4G data mall. A per-user, per-device threshold stored through BizSpConfig
 * is read by isTrafficRemindNeeded and moved on by updateTrafficRemindState after each dialog
 * button, so each balance tier prompts once. getPoorTrafficDevices fills DataRepoDevice's shared
 * poor-traffic list. remindPoorTraffic and the dialog buttons take devices off that list one at a
 * time, picking the next through getFewestTrafficDevice, and chain dialogs until the list is
 * empty. Buying goes through gotoBuy4GTrafficMall, whose result callback refreshes traffic in the
 * background and may enter playback through the Camera4GTraffic callback.
 */
package com.pw.app.ipcpro.biz;

import app.check.ObjectUtil;
import app.device.SelfOperatedUtil;
import app.launcher.LauncherRegistry;
import app.launcher.params.BuyCloudPageParams;
import app.market.ChannelUtil;

import app.resource.ResourceUtils;

import threading.ThreadExecUtil;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP0;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.itf.Camera4GTraffic;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.un.componentax.act.IOnActivityResult;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper: every member is static, and all shared state lives in DataRepoDevice,
 * DataRepoDeviceSetting and the BizSpConfig preferences keyed by user id and device id.
 */
@Deprecated
public class BizDevice4g {

    /**
     * 是否需要显示流量提醒
     * @param balance 剩余流量
     * @param deviceId 设备id
     * @return 是否需要提醒
     */
    public static boolean isTrafficRemindNeeded(Context appContext, int balance, int deviceId){
        // The stored threshold is per user, so the same device can have different reminder states
        // for different accounts.
        int userId = AppClient.getInstance().getUserId();

        int theNextBalance = BizSpConfig.getTheNextBalanceOfCamera4gTrafficRemind(appContext, userId, deviceId);

        Logger3.log("[BizDevice4g]camera4GIsRemind() deviceId=[" + deviceId + "], balance=[" + balance
                + "], nextRemind=[" + theNextBalance + "].");

        // Order matters: a stored -2 wins before the balance is even looked at, so once
        // updateTrafficRemindState has written -2 this returns true for any balance. The tiers
        // then run 0, 1 to 50, 51 to 100 and 101 to 200. A balance above 200 or below 0 matches no
        // branch and gives false. Example: balance 80 with stored -1 returns true; after
        // updateTrafficRemindState stores 50, balance 80 returns false and balance 40 returns
        // true; after 0 is stored, balance 40 returns false.
        if(theNextBalance == -2) {
            // 流量已用完，一直提醒
            return true;
        }else if (balance == 0) {
            // 流量为0，一直提醒
            return true;
        }else if(balance <= 50 && balance > 0) {
            // 流量为0~50M
            if (theNextBalance == 50 || theNextBalance == -1) {
                // 流量不足50提示一次
                return true;
            }
        }else if(balance <= 100 && balance > 50) {
            // 流量为50~100M
            if (theNextBalance == 100 || theNextBalance == -1) {
                // 流量不足100提示一次
                return true;
            }
        }else if(balance <= 200 && balance > 100) {
            // 流量为100~200M
            if (theNextBalance == -1) {
                // 流量不足200提示一次
                return true;
            }
        }

        // Reached when a tier matched but its stored threshold was already consumed, e.g. balance
        // 150 with stored 100, or when the balance lies outside every tier.
        return false;
    }

    /**
     * 获取流量不足的设备
     * @param appContext 上下文
     * @param groupId 分组id
     * @return 流量不足的设备列表
     */
    public static List<PwDeviceBase> getPoorTrafficDevices(Context appContext, int groupId) {

        // 清空流量不足的缓存列表
        DataRepoDevice.getInstance().clearPoorTrafficDeviceList();

        // A null group returns an empty list, and the poor-traffic cache stays cleared.
        PwDeviceGroup model = DataRepoGroup.getInstance().getGroup(groupId);
        List<PwDeviceBase> poorTrafficDevs = new ArrayList<>();

        if (null != model) {
            // Only positive ids are looked up; the rest are skipped.
            List<Integer> IntegerIds = model.getDeviceIds();
            List<PwDeviceBase> cameras = new ArrayList<>();
            for (int Id : IntegerIds) {
                if (Id > 0) {
                    PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(Id);
                    // Eligible devices support 4G, are owned rather than shared, and have a SIM
                    // that SelfOperatedUtil reports as self-operated. needsSingleCamera4gRemind
                    // has no such SIM check.
                    if (dev != null && dev.isSupport4g() && !dev.isShared() && SelfOperatedUtil.isSelfOperated(BizDevice4gV2.getSimCardAttribute(Id))) {
                        cameras.add(dev);
                    }
                }
            }

            // 从缓存获取流量表
            Map<String, Data4GTraffic> mTrafficMap = DataRepoDevice.getInstance().getTrafficMap();
            // If the traffic map is empty, the cache is not refreshed, so it stays empty from the
            // clear above and an empty list is returned.
            if (!mTrafficMap.isEmpty()) {
                // 所有设备流量遍历
                for (PwDeviceBase camera : cameras) {
                    // Traffic entries are keyed by MAC, not by device id. Devices with no entry
                    // are left out of the result.
                    Data4GTraffic traffic = mTrafficMap.get(camera.getMac());
                    if (traffic != null) {
                        // 是否需要流量提醒
                        if(BizDevice4g.isTrafficRemindNeeded(appContext, traffic.getBalance(), camera.getDeviceId())){
                            poorTrafficDevs.add(camera);
                        }
                    }
                }

                // 更新流量不足的缓存列表
                DataRepoDevice.getInstance().updatePoorTrafficDeviceList(poorTrafficDevs);
            }
        }
        return poorTrafficDevs;
    }

    /**
     * 获取流量信息
     * @param mac 设备mac
     * @return 缓存中的流量信息
     */
    public static Data4GTraffic getTrafficByMac(String mac){
        // Reads only the DataRepoDevice cache and never fetches; a null result is logged and
        // passed on to the caller.
        Data4GTraffic traffic = DataRepoDevice.getInstance().getDeviceTrafficInfoFromCache(mac);
        Logger3.log("[BizDevice4g]getData4GTraffic() mac=[" + mac
                + "], cache traffic=[" + traffic + "].");
        return traffic;
    }

    /**
     * 获取流量信息
     * @param device 设备信息
     * @return 缓存中的流量信息
     */
    public static Data4GTraffic getTrafficByDevice(PwDeviceBase device){
        // Lets callers pass a device straight from getDevice, which may be null, without their own
        // check.
        if (device == null) {
            Logger3.log("[BizDevice4g]getData4GTrafficByDevice() device is null.");
            return null;
        }
        return  getTrafficByMac(device.getMac());
    }

    /**
     * 进入流量商城
     * @param appContext 上下文
     * @param remindType 提醒类型，非0且enterPlayEnabled不为空时，购买返回后进入播放
     * @param traffic 进入播放回调
     * @param enterPlayEnabled 播放流量不足，允许进入播放
     */
    public static void gotoBuy4GTrafficMall(final Context appContext, final int remindType, int fragmentIndex,
                                            final int deviceId, boolean needFinishActivity,
                                            final Camera4GTraffic traffic, final Boolean enterPlayEnabled) {
        // A missing device gets the same no-permission toast as a shared one.
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            ToastUtils.showToastRes(appContext, R.string.str_you_do_not_have_this_permission);
            return;
        }
        //分享的设备没有权限购买设备
        if (device.isShared()){
            ToastUtils.showToastRes(appContext, R.string.str_you_do_not_have_this_permission);
            return;
        }

        String mac = device.getMac();

        // Devices limited to third-party 4G cards never reach the mall. A dialog needs a
        // FragmentActivity to post on; any other context gets the no-permission toast instead.
        if (device.isSupportOnlyThird4gCard()) {
            Logger3.log("[BizDevice4g]gotoBuy4GTrafficMall mac=["+mac+"]isSupportOnlyThird4gCard show tip, context=["+appContext+"].");
            if (appContext instanceof FragmentActivity) {
                //说明：第三方商户的4G卡，请按商户指定的方式查询流量和充值。
                String tip = appContext.getString(R.string.str_please_inquire_about_data_usage_and_perform_top_ups_according_to_the_method_specified_by_the_merchant);
                DialogSingleButton
                        .newInstance()
                        .contextText(tip)
                        .confirmText(ResourceUtils.readString(appContext, R.string.str_confirm))
                        .postShow((FragmentActivity) appContext);
            } else {
                ToastUtils.showToastRes(appContext, R.string.str_you_do_not_have_this_permission);
            }

            return ;
        }

        // The mall is opened with empty IMSI and CGSN values rather than values read from the
        // device.
        PwMod4GDeviceParams deviceParams = new PwMod4GDeviceParams();
        deviceParams.setImsi("");
        deviceParams.setCgsn("");

        // 存储deviceId
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        // The third argument, true, and the device's online state are passed together with the
        // caller's fragment index and finish flag.
        BuyCloudPageParams buyCloudPageParams = new BuyCloudPageParams(fragmentIndex,
                needFinishActivity, true, deviceParams.getCgsn(),
                deviceParams.getImsi(), device.isOnline());

        // The background refresh in the result callback holds only the application context, not
        // the caller's activity.
        final Context finalAppContext = appContext.getApplicationContext();
        LauncherRegistry
                .launch(LaunchKey.Launch4gMall, appContext, buyCloudPageParams, new IOnActivityResult() {
                    @Override
                    public void onActivityResult(int code, int result, Intent data) {
                        Logger3.log("gotoBuy4GTrafficMall result() code=" + code + ",data=" + data);
                        // Acts only when the result code is 10000 and an Intent came back; any
                        // other result does nothing.
                        if (result == 10000 && data != null) {
                            Bundle bundle = data.getExtras();
                            // This local shadows the method's deviceId: the device refreshed and
                            // played is the one named in the returned extras. A value of 0 or less
                            // skips all follow-up work.
                            int deviceId = bundle.getInt("deviceId");
                            if (deviceId > 0) {
                                Logger3.log("deviceId=" + deviceId);
                                List<PwDeviceBase> cameras = new ArrayList<>();
                                cameras.add(DataRepoDevice.getInstance().getDevice(deviceId));
                                // 获取4G设备流量
                                ThreadExecUtil.executeBackground("GetTrafficInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        // Traffic is refreshed off the main thread for just this
                                        // one device, so the cache that the reminder logic reads
                                        // is brought up to date.
                                        BizDevice4gV2.getTrafficDetails(finalAppContext, cameras);
                                    }
                                });

                                // Playback after buying needs a non-null enterPlayEnabled and a
                                // non-zero remindType; enterPlay then also needs a non-null
                                // traffic callback and a true flag.
                                if (null != enterPlayEnabled && remindType != 0) {
                                    enterPlay(deviceId, traffic, enterPlayEnabled, true);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 显示流量提醒对话框
     * @param appContext 上下文
     * @param remindType 提醒类型，大于0时提醒流量最少的设备
     * @param traffic 进入播放回调
     */
    public static void remindPoorTraffic(final Context appContext, final int remindType, final int deviceId,
                                         final Camera4GTraffic traffic, final boolean enterPlayEnabled,
                                         final boolean playFlag) {
        Data4GTraffic fewestTraffic = null;
        PwDeviceBase fewestTrafficDev = null;
        // With a positive remindType, the given device is preferred if it passes the same
        // eligibility test as getPoorTrafficDevices. Otherwise the device is picked through
        // getFewestTrafficDevice from the cached poor-traffic list.
        if (remindType > 0) {
            // 从缓存获取最少流量设备

            PwDeviceBase dev_tmp = DataRepoDevice.getInstance().getDevice(deviceId);
            if (dev_tmp != null && dev_tmp.isSupport4g() && !dev_tmp.isShared() && SelfOperatedUtil.isSelfOperated(BizDevice4gV2.getSimCardAttribute(deviceId))) {
                fewestTrafficDev =  dev_tmp;
                fewestTraffic = getTrafficByDevice(fewestTrafficDev);
            }else {
                List<PwDeviceBase> poorTrafficDeviceList = DataRepoDevice.getInstance().getPoorTrafficDeviceList();

                fewestTrafficDev = DataRepoDevice.getInstance().getFewestTrafficDevice(poorTrafficDeviceList);
                if (fewestTrafficDev != null) {
                    fewestTraffic = getTrafficByMac(fewestTrafficDev.getMac());
                }
            }
        } else {
            // 直接提醒指定设备
            fewestTrafficDev = DataRepoDevice.getInstance().getDevice(deviceId);
            fewestTraffic = getTrafficByDevice(fewestTrafficDev);
        }

        // No dialog is shown unless both the device and its cached traffic were found, so a device
        // without cached traffic is skipped silently.
        if (ObjectUtil.isNotNull(fewestTraffic) && fewestTrafficDev != null) {
            showTrafficRemindDialog(appContext, remindType,
                    fewestTrafficDev.getDeviceId(), fewestTraffic.getBalance(), traffic, enterPlayEnabled, playFlag);
        }
    }

    /**
     * 进入播放页
     */
    public static void enterPlay(int deviceId, Camera4GTraffic traffic, boolean enterPlayEnabled, boolean playFlag) {
        //允许进入播放
        if (traffic != null && enterPlayEnabled) {
            // The Camera4GTraffic implementation decides what entering playback means; playFlag is
            // passed through unchanged.
            traffic.iEnterPlay(deviceId, playFlag);
        }
    }

    /**
     * 保存流量提醒状态
     */
    public static void updateTrafficRemindState(Context appContext, int balance, int deviceId) {
        // Meant to run after a reminder dialog button, so the tier just shown is marked as
        // consumed and isTrafficRemindNeeded stops firing for it.
        int userId = AppClient.getInstance().getUserId();
        int theNextBalance = BizSpConfig.getTheNextBalanceOfCamera4gTrafficRemind(appContext, userId, deviceId);
        // Balance 0 stores -2, which isTrafficRemindNeeded treats as remind always. None of the
        // branches below replaces a stored -2, because each needs the stored value to be -1 or the
        // tier's own bound.
        if(balance == 0){
            // 流量为0，一直提醒
            BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(appContext, userId, deviceId, -2);
        }else if(balance <= 50 && balance > 0) {
            // 流量为0~50M，流量不足50提示一次
            if (theNextBalance == 50 || theNextBalance == -1) {
                // 下次在流量为0时提醒
                BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(appContext, userId, deviceId, 0);
            }
        }else if(balance <= 100 && balance > 50) {
            // 流量为50~100M，流量不足100提示一次，流量不足50时提示一次
            if (theNextBalance == 100 || theNextBalance == -1) {
                // 保存下次提醒流量
                BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(appContext, userId, deviceId, 50);
            }
        }else if(balance <= 200 && balance > 100) {
            // 流量为100~200M，流量不足200提示一次，流量不足100时提示一次
            if (theNextBalance == -1) {
                // 保存下次提醒流量
                BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(appContext, userId, deviceId, 100);
            }
        }
    }

    /**
     * 显示提醒流量不足对话框
     * @param remindType 提醒类型，大于0时继续提醒其他流量不足的设备
     * @param balance 流量值
     * @param traffic 进入播放回调
     * @param enterPlayEnabled 播放流量不足，允许取消后进入播放
     */
    public static void showTrafficRemindDialog(Context appContext, int remindType, int deviceId, int balance, Camera4GTraffic traffic, boolean enterPlayEnabled, boolean playFlag) {
        // Same dialog with no extra button callback.
        showTrafficRemindDialogWithCallback(appContext, remindType, deviceId, balance, traffic, enterPlayEnabled, playFlag, null);
    }

    /**
     * 显示提醒流量不足对话框
     * @param remindType 提醒类型，大于0时继续提醒其他流量不足的设备
     * @param balance 流量值
     * @param traffic 进入播放回调
     * @param enterPlayEnabled 播放流量不足，允许取消后进入播放
     * @param callback 点击按钮时的回调
     */
    @SuppressLint("StringFormatInvalid")
    public static void showTrafficRemindDialogWithCallback(final Context appContext, final int remindType,
                                                           final int deviceId, final int balance,
                                                           final Camera4GTraffic traffic, final boolean enterPlayEnabled,
                                                           final boolean playFlag,
                                                           final ICallbackP0 callback) {

        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(deviceId);
        // Default message takes the device name and the balance as format arguments.
        String contentText = appContext.getString(R.string.str_the_traffic_remaining, dev.getDeviceName(), balance);
        int userId = AppClient.getInstance().getUserId();
        PwMod4GDeviceParams deviceInfo4g = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
        // Defaults to 2 when no cached 4G info exists, so that case is treated like any value
        // other than 1 in the checks below.
        int onlineNetType = 2;
        if (deviceInfo4g != null) {
            onlineNetType = deviceInfo4g.getOnlineNetType();
        }
        // For one channel, picked by checking the API base URL, an exhausted balance on a network
        // type other than 1 shows a single-button dialog with no option to carry on to playback.
        // Network type 1 always falls through to the two-button dialog below.
        if (ChannelUtil.isApp3600Eyes(GlobalBuildConfig.getApiBaseUrl()) && (onlineNetType != 1) && balance == 0) {
            contentText = appContext.getString(R.string.str_traffic_has_run_out, dev.getDeviceName());
            DialogSingleButton
                    .newInstance()
                    .contextText(contentText)
                    .confirmText(appContext.getString(R.string.str_goto_4g_mall))
                    .confirmClickListener(new ThrottleClickEventAbstract() {
                        public void onThrottleClick(View v) {
                            // The caller's callback runs first on the click thread, before the
                            // background work is queued.
                            if (callback != null) {
                                callback.onCallback();
                            }

                            ThreadExecUtil.executeBackground("", new Runnable() {
                                public void run() {
                                    // 提醒流量不足
                                    if (remindType > 0) {
                                        List<PwDeviceBase> poorTrafficDeviceList = DataRepoDevice.getInstance().removePoorTrafficDeviceListItem(dev.getMac());
                                        if (poorTrafficDeviceList.size() > 0) {
                                            // 列表不为空继续提醒流量不足的设备
                                            PwDeviceBase fewestTrafficDev = DataRepoDevice.getInstance().getFewestTrafficDevice(poorTrafficDeviceList);
                                            if (fewestTrafficDev != null) {
                                                // 从缓存获取最少流量设备
                                                Data4GTraffic fewestTraffic = getTrafficByMac(fewestTrafficDev.getMac());
                                                // 显示最少流量的弹框
                                                if (fewestTraffic != null) {
                                                    showTrafficRemindDialog(appContext, remindType, fewestTrafficDev!=null ? fewestTrafficDev.getDeviceId() : 0,
                                                            fewestTraffic.getBalance(), traffic, enterPlayEnabled, playFlag);
                                                }
                                            } else {
                                                // 检测设备流量
                                                remindPoorTraffic(appContext, remindType, deviceId, traffic, enterPlayEnabled, playFlag);
                                            }
                                        }
                                        // 进入流量商城
                                        gotoBuy4GTrafficMall(appContext, remindType, 0, deviceId, false, traffic,  enterPlayEnabled);
                                    } else {
                                        // 进入流量商城
                                        gotoBuy4GTrafficMall(appContext, remindType, 0, deviceId, false, null, enterPlayEnabled);
                                    }

                                    // 记录提醒状态
                                    updateTrafficRemindState(appContext, balance, deviceId);
                                }
                            });
                        }
                    })
                    .postShow((FragmentActivity) appContext);

            return;
        }
        // Network type 1 swaps the text for the available-network message, still formatted with
        // the device name and balance.
        if (onlineNetType == 1) {
            contentText = appContext.getString(R.string.str_available_network_detected, dev.getDeviceName(), balance);
        }
        DialogConfirmOrCancel.getInstance()
                .setContentText(contentText)
                .setConfirmText(appContext.getString(R.string.str_goto_4g_mall))
                .setCancelText(appContext.getString(R.string.str_yes))
                .isSetConfirmAndCancelTextColor(true)
                .isShowPrompt(false)
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (callback != null) {
                            callback.onCallback();
                        }
                        ThreadExecUtil.executeBackground("", new Runnable() {
                            @Override
                            public void run() {
                                // 提醒流量不足
                                if (remindType > 0) {
                                    List<PwDeviceBase> poorTrafficDeviceList = DataRepoDevice.getInstance().removePoorTrafficDeviceListItem(dev.getMac());
                                    if (poorTrafficDeviceList.size() > 0) {
                                        // 列表不为空继续提醒流量不足的设备
                                        PwDeviceBase fewestTrafficDev = DataRepoDevice.getInstance().getFewestTrafficDevice(poorTrafficDeviceList);
                                        if (fewestTrafficDev != null) {
                                            // 从缓存获取最少流量设备
                                            Data4GTraffic fewestTraffic = getTrafficByMac(fewestTrafficDev.getMac());
                                            // 显示最少流量的弹框
                                            if (fewestTraffic != null) {
                                                showTrafficRemindDialog(appContext, remindType, fewestTrafficDev!=null ? fewestTrafficDev.getDeviceId() : 0,
                                                        fewestTraffic.getBalance(), traffic, enterPlayEnabled, playFlag);
                                            }
                                        } else {
                                            // 检测设备流量
                                            remindPoorTraffic(appContext, remindType, deviceId, traffic, enterPlayEnabled, playFlag);
                                        }
                                    }

                                    // 进入流量商城
                                    gotoBuy4GTrafficMall(appContext, remindType, 0, deviceId, false, traffic,  enterPlayEnabled);
                                }else {
                                    // 进入流量商城
                                    gotoBuy4GTrafficMall(appContext, remindType, 0, deviceId, false, null, null);
                                }

                                // 记录提醒状态
                                updateTrafficRemindState(appContext, balance, deviceId);
                            }
                        });
                    }
                })
                .setOnCancelEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (callback != null) {
                            callback.onCallback();
                        }
                        // 提醒流量不足
                        if(remindType > 0) {
                            List<PwDeviceBase> poorTrafficDeviceList = DataRepoDevice.getInstance().removePoorTrafficDeviceListItem(dev.getMac());
                            if (poorTrafficDeviceList.size() > 0) {
                                // 列表不为空继续提醒流量不足的设备
                                PwDeviceBase fewestTrafficDev = DataRepoDevice.getInstance().getFewestTrafficDevice(poorTrafficDeviceList);
                                if (fewestTrafficDev != null) {
                                    // 从缓存获取最少流量设备
                                    Data4GTraffic fewestTraffic = getTrafficByMac(fewestTrafficDev.getMac());
                                    // 显示最少流量的弹框
                                    if (fewestTraffic != null) {
                                        showTrafficRemindDialog(appContext, remindType, fewestTrafficDev!=null ? fewestTrafficDev.getDeviceId() : 0,
                                                fewestTraffic.getBalance(), traffic, enterPlayEnabled, playFlag);
                                    }
                                } else {
                                    // 检测设备流量
                                    remindPoorTraffic(appContext, remindType, deviceId, traffic, enterPlayEnabled, playFlag);
                                }
                            } else {
                                // The list is empty, so the chain ends here and playback goes
                                // ahead if the caller allowed it.
                                enterPlay(deviceId, traffic, enterPlayEnabled, playFlag);
                            }
                        } else {
                            enterPlay(deviceId, traffic, enterPlayEnabled, playFlag);
                        }
                        // 记录提醒状态
                        updateTrafficRemindState(appContext, balance, deviceId);

                    }
                }).postShow((FragmentActivity) appContext);
    }

    /**
     * 单个4G设备是否需要显示流量提醒弹框
     * @param context 上下文
     * @param deviceId 设备id
     * @return 是否需要提醒
     */
    public static boolean needsSingleCamera4gRemind(Context context, int deviceId){
        // Checks run in order: known device, 4G support, not shared, then cached traffic. Each
        // failure logs its reason and returns false.
        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNull(dev)) {
            Logger3.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, dev info is null. deviceId=[" + deviceId + "]");
            return false;
        }

        String mac = dev.getMac();
        // 设备是否支持4G
        if (!dev.isSupport4g()) {
            Logger3.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, dev is not 4g. uuid=[" + mac + "]");
            return false;
        }
        //分享的设备
        if (dev.isShared()) {
            Logger3.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, dev is shared. uuid=[" + mac + "]");
            return false;
        }

        // 查询流量
        Data4GTraffic traffic = getTrafficByMac(mac);
        if (traffic == null) {
            Logger3.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, traffic is null. uuid=[" + mac + "]");
            return false;
        }

        // Unlike getPoorTrafficDevices, there is no self-operated SIM check here, so any owned 4G
        // device with cached traffic can qualify.
        boolean ret = BizDevice4g.isTrafficRemindNeeded(context, traffic.getBalance(), deviceId);

        Logger3.log("[BizDevice4g]singleCamera4GIsShowDialog() return " + ret + ", camera4GIsRemind. uuid=[" + mac + "], traffic=[" + traffic + "].");

        return ret;
    }
}
