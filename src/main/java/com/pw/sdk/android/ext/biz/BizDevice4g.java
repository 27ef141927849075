/*
 * Decides when to warn the user that a 4G camera's data balance is low, shows that warning, and
 * opens the data purchase screen or lets preview continue. Balances are checked against tiers at
 * 200, 100, 50 and 0. A per-user, per-device "next remind" value in BizSpConfig is shared state:
 * setTheNextBalanceOfCamera4gTrafficRemind writes it after a dialog is answered, and
 * camera4GIsRemind reads it so each tier prompts once. The usual path is
 * judgeDeviceIsNeedShowDialog choosing a device and its cached traffic, then showGoto4GMallDialog,
 * whose buttons lead to gotoBuy4GTrafficMall or playProcess. In grouped views a dialog can chain
 * into another dialog for other cached devices that share the same mac.
 */
package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import com.un.componentax.component.ActivityLauncher;
import ActivityLaunch.Camera4GAction;

import com.un.componentax.utils.AppContext;

import DeviceRepoAccess.DeviceCacheManager;
import DeviceRepoAccess.DeviceRepoHolder;

import MallParams.Camera4GMallParams;

import app.resource.ResourceStrings;

import TrafficAccess.TrafficHelper;

import TrafficCallback.Camera4GTrafficListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calviza.common.base.net.camera4g.Data4GTraffic;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdkManager;
import app.check.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.un.componentax.act.IOnActivityResult;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static-only helper; every member is static and the private constructor below blocks instances.
 */
@Deprecated
public class BizDevice4g {

    private static final String TAG = "BizDevice4g";

    private BizDevice4g() {
    }


    /**
     * Upper balance tier: a balance above this, or below zero, never triggers a reminder unless -2
     * is stored.
     */
    public static final int BALANCE_MIN_POPUP_NUM = 200;




    // ========================================================================================
    // ======================================= 4g相关的 =======================================
    // ========================================================================================


    public static boolean camera4GIsRemind(Context context, int traffic, int deviceId) {
        // Stored tier for this user and device; -1 matches any tier from 1 to 200, while 0, 50 and
        // 100 are written after a dialog to mark tiers already shown.
        int nextRemind = BizSpConfig.getNextBalanceOfCamera4gTrafficRemind(context, AppClient.getInstance().getUserId(),
                deviceId);

        AppLog.log("[BizDevice4g]camera4GIsRemind() deviceId=[" + deviceId + "], balance=[" + traffic + "], " +
                "nextRemind=[" + nextRemind + "].");


        // -2 is written once a zero balance has been handled, and while it stays stored this
        // returns true for every balance.
        if (nextRemind == -2) {
            return true;
        }

        // A zero balance reminds no matter which tier is stored.
        if (traffic == 0) {
            return true;
        } else if (traffic <= 50 && traffic > 0) {
            // Example: balance 30 with 50 stored returns true; once the dialog stores 0, a balance
            // of 30 returns false until it reaches 0.
            if (nextRemind == 50 || nextRemind == -1) {
                return true;
            }
        } else if (traffic <= 100 && traffic > 50) {
            if (nextRemind == 100 || nextRemind == -1) {
                return true;
            }
        } else if (traffic <= BALANCE_MIN_POPUP_NUM && traffic > 100) {
            // The 101..200 tier only fires when no tier has been recorded yet (-1).
            if (nextRemind == -1) {
                return true;
            }
        }
        return false;
    }


    /**
     * 具备4G功能的设备列表（获取分组中的设备）
     */
    public static List<PwDevice> get4GDevicesFromGroup(Context context, int groupId) {
        // Makes sure the device cache is loaded before the group and its devices are read from it.
        DeviceCacheManager.getInstance().ensureLoaded();
        PwDeviceGroup deviceGroup = DataRepoGroup.getInstance().getGroup(groupId);

        List<PwDevice> devicesBasePwList = new ArrayList<>();
        // An unknown group id yields an empty list, not null.
        if (deviceGroup == null) {
            return devicesBasePwList;
        }
        List<Integer> deviceIds = deviceGroup.getDeviceIds();
        List<PwDevice> devicesBaseFrom4gList = new ArrayList<>();

    // First pass keeps only positive ids that are cached, support 4G, are not shared, and have a
    // mac accepted by TrafficHelper.
    for (int deviceId: deviceIds) {
            if (deviceId <= 0) {
                continue;
            }

            PwDevice deviceBase = DeviceCacheManager.getInstance().getDevice(deviceId);
            if (deviceBase == null) {
                continue;
            }

            if (!deviceBase.isSupport4g() || deviceBase.isShared()) {
                continue;
            }

            String mac = TrafficHelper.getMacById(deviceId);
            if (!TrafficHelper.isMacValid(mac)) {
                continue;
            }

            devicesBaseFrom4gList.add(deviceBase);
        }


        // With no traffic data cached at all, nothing is returned even if devices passed the first
        // pass.
        Map<String, Data4GTraffic> trafficMap = DeviceCacheManager.getInstance().getTrafficMap();
        if (trafficMap.isEmpty()) {
            return devicesBasePwList;
        }

        for (PwDevice deviceBase: devicesBaseFrom4gList) {
            // Traffic is keyed by the device's mac; devices with no cached entry are left out.
            Data4GTraffic traffic = trafficMap.get(deviceBase.getMac());
            if (traffic == null) {
                continue;
            }
            // Only devices whose balance and stored tier call for a reminder are kept; context is
            // used only to read that tier.
            if (camera4GIsRemind(context, traffic.getBalance(), deviceBase.getDeviceId())) {
                devicesBasePwList.add(deviceBase);
            }
        }

        // Sorts the result in place using the cache manager's device order.
        DeviceCacheManager.getInstance().sortDevices(devicesBasePwList);

        return devicesBasePwList;
    }


    // ========================================================================================
    // ======================================= 4g余额相关的 =======================================
    // ========================================================================================

    /**
     * 获取设备流量余额
     */
    public static @Nullable Data4GTraffic getData4GTraffic(String devUuid) {
        // The key is a mac even though the parameter is named devUuid; the result is read from the
        // cache and may be null, as marked.
        Data4GTraffic traffic = DeviceCacheManager.getInstance().getTrafficByMac(devUuid);
        AppLog.log("[BizDevice4g]getData4GTraffic() mac=[" + devUuid + "], cache traffic=[" + traffic + "].");
        return traffic;
    }


    /**
     * 获取设备流量余额
     */
    public static Data4GTraffic getData4GTrafficByDevice(PwDevice deviceBase) {
        // A null device gives null traffic instead of an exception, so callers can pass a possibly
        // missing device straight in.
        if (deviceBase == null) {
            AppLog.log("[BizDevice4g]getData4GTrafficByDevice() device is null.");
            return null;
        }
        return getData4GTraffic(deviceBase.getMac());
    }


    /**
     * 流量不足之后跳转购买流量的拦截提示框
     *
     * @param context    调用的context
     * @param groupId    调用方的分组id， <=0--无分组（单预览等）， >0--有分组
     * @param deviceId   调用方的设备id
     * @param balance    流量余额
     * @param isEnterPlay 弹窗提示框后是否进入预览的标志位
     * @param dialogCallback  执行后的方法回调
     */
    @SuppressLint("StringFormatInvalid")
    public static void showGoto4GMallDialog(Context context, int groupId, int deviceId, int balance,
                                            Camera4GTrafficListener listener, boolean isEnterPlay, boolean isSplitView, ICallbackP0 dialogCallback) {
        // The device is dereferenced without a null check just below, so callers must pass a
        // deviceId present in the cache.
        final PwDevice dev = DeviceCacheManager.getInstance().getDevice(deviceId);
        String noTrafficTips = context.getString(R.string.str_the_traffic_remaining,
                dev.getDeviceName(), balance);
        long uid = AppClient.getInstance().getUserId();

        // With no cached 4G info the device is treated as offline (2).
        PwMod4GDeviceParams device4gInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
        // 在线（1-有网）（2-断网）
        int onlineNetType = device4gInfo != null ? device4gInfo.getOnlineNetType() : 2;

        // For one specific application package, a device off the network with zero balance gets a
        // single-button dialog whose only choice is the purchase screen.
        if (AppContext.getInstance().getPackageName().equals("com.app3600eyes") &&
                onlineNetType != 1 &&
                balance == 0) {
            noTrafficTips = context.getString(R.string.str_traffic_has_run_out, dev.getDeviceName());
            DialogSingleButton.getInstance()
                    .setContentText(noTrafficTips)
                    .setConfirmText(context.getString(R.string.str_goto_4g_mall))
                    .setOnSingleEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            // The caller's callback runs first, before any work for the click.
                            if (dialogCallback != null) {
                                dialogCallback.onCallback();
                            }

                            // The follow-up work is handed to a global background thread.
                            ThreadExeUtil.execGlobal("", new Runnable() {
                                @Override
                                public void run() {
                                    if (groupId > 0) {//有分组
                                        // In a group, other cached devices sharing this device's
                                        // mac are checked so their balance can be prompted too.
                                        List<PwDevice> devices = getOtherDevicesByMac(dev.getMac(), deviceId);
                                        PwDeviceBase PwDeviceBase;
                                        Data4GTraffic data4GTraffic;
                                        if (devices.size() > 0) {
                                            // If a device is picked and has cached traffic,
                                            // another dialog is chained for it; if none can be
                                            // picked, the dialog decision is re-run from the
                                            // original device id.
                                            PwDeviceBase = DeviceCacheManager.getInstance().pickDevice(devices);
                                            if (PwDeviceBase != null) {
                                                data4GTraffic = getData4GTraffic(PwDeviceBase.getMac());
                                                if (data4GTraffic != null) {
                                                    showGoto4GMallDialog(context, groupId, PwDeviceBase.getDeviceId(), data4GTraffic.getBalance(), listener, isEnterPlay, isSplitView);
                                                }
                                            } else {
                                                judgeDeviceIsNeedShowDialog(context, groupId, deviceId, listener, isEnterPlay, isSplitView);
                                            }
                                        }
                                        // The purchase screen still opens for the original device,
                                        // with the listener passed so preview can continue after a
                                        // purchase.
                                        gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, listener, isEnterPlay);
                                    } else {
                                        // Without a group the listener is null, so playProcess can
                                        // never start preview after the purchase.
                                        gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, null, isEnterPlay);
                                    }
                                    // Records the tier just shown so the same balance range does
                                    // not prompt again.
                                    setTheNextBalanceOfCamera4gTrafficRemind(context, balance, deviceId);
                                }
                            });

                        }
                    })
                    .postShow((FragmentActivity) context);
        } else {
            if (onlineNetType == 1) {
                // A device back on a working network gets text that names that network and the
                // balance.
                noTrafficTips = context.getString(R.string.str_available_network_detected, dev.getDeviceName(), balance);
            }
            // Two-button variant: confirm opens the purchase screen, cancel (labelled yes) goes on
            // to preview.
            DialogConfirmOrCancel.getInstance()
                    .setContentText(noTrafficTips)
                    .setConfirmText(context.getString(R.string.str_goto_4g_mall))
                    .setCancelText(context.getString(R.string.str_yes))
                    .isSetConfirmAndCancelTextColor(true)
                    .isShowPrompt(false)
                    .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            if (dialogCallback != null) {
                                dialogCallback.onCallback();
                            }
                            ThreadExeUtil.execGlobal("", new Runnable() {
                                @Override
                                public void run() {
                                    if (groupId > 0) {//有分组
                                        List<PwDevice> devices = getOtherDevicesByMac(dev.getMac(), deviceId);
                                        PwDeviceBase PwDeviceBase;
                                        Data4GTraffic data4GTraffic;
                                        if (devices.size() > 0) {
                                            PwDeviceBase = DeviceCacheManager.getInstance().pickDevice(devices);
                                            if (PwDeviceBase != null) {
                                                data4GTraffic = getData4GTraffic(PwDeviceBase.getMac());
                                                if (data4GTraffic != null) {
                                                    showGoto4GMallDialog(context, groupId, PwDeviceBase.getDeviceId(), data4GTraffic.getBalance(), listener, isEnterPlay, isSplitView);
                                                }
                                            } else {
                                                judgeDeviceIsNeedShowDialog(context, groupId, deviceId, listener, isEnterPlay, isSplitView);
                                            }
                                        }
                                        gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, listener, isEnterPlay);
                                    } else {
                                        // With no group, isEnterPlay is passed as null, so the
                                        // purchase result never starts preview.
                                        gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, null, null);
                                    }
                                    setTheNextBalanceOfCamera4gTrafficRemind(context, balance, deviceId);
                                }
                            });

                        }
                    })
                    .setOnCancelEvent(new ThrottleClickEventAbstract() {
                        // The cancel path runs on the clicking thread without the background
                        // hand-off used by confirm.
                        @Override
                        public void onThrottleClick(View v) {
                            if (dialogCallback != null) {
                                dialogCallback.onCallback();
                            }
                            // Same chaining as confirm, but when no other device shares the mac,
                            // preview starts directly.
                            if (groupId > 0) {
                                List<PwDevice> devices = getOtherDevicesByMac(dev.getMac(), deviceId);
                                PwDeviceBase PwDeviceBase;
                                Data4GTraffic data4GTraffic;
                                if (devices.size() > 0) {
                                    PwDeviceBase = DeviceCacheManager.getInstance().pickDevice(devices);
                                    if (PwDeviceBase != null) {
                                        data4GTraffic = getData4GTraffic(PwDeviceBase.getMac());
                                        if (data4GTraffic != null) {
                                            showGoto4GMallDialog(context, groupId, PwDeviceBase.getDeviceId(), data4GTraffic.getBalance(), listener, isEnterPlay, isSplitView);
                                        }
                                    } else {
                                        judgeDeviceIsNeedShowDialog(context, groupId, deviceId, listener, isEnterPlay, isSplitView);
                                    }
                                } else {
                                    playProcess(deviceId, listener, isEnterPlay, isSplitView);
                                }
                            } else {
                                // Single preview: go straight to preview, subject to playProcess's
                                // listener and isEnterPlay checks.
                                playProcess(deviceId, listener, isEnterPlay, isSplitView);
                            }
                            // Cancel also records the tier, so declining counts as having been
                            // reminded.
                            setTheNextBalanceOfCamera4gTrafficRemind(context, balance, deviceId);
                        }
                    })
                    .postShow((FragmentActivity)context);
        }
    }

    /**
     * 调用进入预览方法前，判断是否需要弹窗
     * 获取传入分组的4g设备中的设备；
     * (1)若 分组或单个预览 设备中没有4g设备，则任意弹出余额不足设备的4g流量弹窗，并进入预览
     * (2)分组或单个预览，进行判断，若有4g设备余额不足，弹窗提示
     * 1、拦截提示
     * 2、跳转4g流量商城
     * 3、进入预览
     *
     * @param context                  调用的context
     * @param groupId                  调用方的分组id， <=0--无分组（单预览等）， >0--有分组
     * @param deviceId               调用方的设备id
     * @param listener                 回调
     * @param isEnterPlay               弹窗提示框后是否进入预览
     */
    public static void judgeDeviceIsNeedShowDialog(Context context, int groupId, int deviceId, Camera4GTrafficListener listener, boolean isEnterPlay, boolean isSplitView) {
        Data4GTraffic traffic = null;

        PwDevice PwDeviceBase = null;

        // 1、单预览
        if (groupId <= 0) {
            // Single preview uses the given device; if it is not cached, traffic stays null and no
            // dialog appears.
            PwDeviceBase = DeviceCacheManager.getInstance().getDevice(deviceId);
            traffic = getData4GTrafficByDevice(PwDeviceBase);
        } else {  // 2、有分组
            PwDeviceBase = DeviceCacheManager.getInstance().getDevice(deviceId);
            // In a group the given device is used only if it passes the same 4G, not-shared and
            // valid-mac checks as get4GDevicesFromGroup.
            if (PwDeviceBase != null && PwDeviceBase.isSupport4g() && !PwDeviceBase.isShared()
                    && TrafficHelper.isMacValid(TrafficHelper.getMacById(deviceId))) {
                traffic = getData4GTrafficByDevice(PwDeviceBase);
            } else {
                // Otherwise a device is picked from all cached devices, not only this group's.
                List<PwDevice> deviceBasePwList = DeviceCacheManager.getInstance().getAllDevices();
                PwDeviceBase = DeviceCacheManager.getInstance().pickDevice(deviceBasePwList);
                traffic = (PwDeviceBase != null) ? getData4GTraffic(PwDeviceBase.getMac()) : null;
            }
        }

        // When no device or traffic is found nothing is shown and the listener is never called, so
        // callers get no enter-preview callback in that case.
        if (ObjectUtil.isNotNull(traffic) && PwDeviceBase != null) {
            showGoto4GMallDialog(context, groupId, PwDeviceBase.getDeviceId(), traffic.getBalance(), listener,  isEnterPlay, isSplitView);
        }
    }


    /**
     * 分组列表、单预览等的跳转购买4g流量:
     * (1)预览
     * (2)弹窗调用
     * <p>
     *
     * @param groupId  调用方的分组id， <=0--无分组（单预览等）， >0--有分组
     * @param deviceId 调用方的设备id
     * @param isPurchase 购买4g流量的来源
     * @param isShowLoading  是否显示loading
     * @param listener 回调更新流量余额（可为空）
     */
    public static void gotoBuy4GTrafficMall(Context context, int groupId, int isPurchase, int deviceId, boolean isShowLoading, Camera4GTrafficListener listener, Boolean isEnterPlay) {
        // The application context is what the background traffic reload below receives.
        Context appCtx = context.getApplicationContext();
        final PwDevice dev = DeviceCacheManager.getInstance().getDevice(deviceId);
        // Missing or shared devices are refused with a permission toast and the purchase screen is
        // not opened.
        if (dev == null) {
            ToastUtil.postShow(context, R.string.str_you_do_not_have_this_permission);
            return;
        }
        if (dev.isShared()) {
            ToastUtil.postShow(context, R.string.str_you_do_not_have_this_permission);
            return;
        }

        String uuid = dev.getMac();
        // Devices limited to third-party cards get an info dialog when an activity is available,
        // else a permission toast, and no purchase screen.
        if (dev.isSupportOnlyThird4gCard()) {
            AppLog.log("[BizDevice4g]gotoBuy4GTrafficMall mac=[" + uuid +
                    "]isSupportOnlyThird4gCard show tip, context=[" + context + "].");
            if (context instanceof FragmentActivity) {
                String msg = context.getString(R.string.str_please_inquire_about_data_usage_and_perform_top_ups_according_to_the_method_specified_by_the_merchant);

                DialogSingleButton.getInstance()
                        .setContentText(msg)
                        .setConfirmText(ResourceStrings.getString(context, R.string.str_confirm))
                        .postShow((FragmentActivity) context);
            } else {
                ToastUtil.postShow(context, R.string.str_you_do_not_have_this_permission);
            }

            return;
        }

        // The 4G parameters carry empty imsi and cgsn values into the purchase parameters.
        PwMod4GDeviceParams device4gParams = new PwMod4GDeviceParams();
        device4gParams.setImsi("");
        device4gParams.setCgsn("");
        // Marks the device as selected in DeviceRepoHolder before the purchase screen starts.
        DeviceRepoHolder.getInstance().selectDevice(deviceId);


        // Arguments in order: purchase source, loading flag, a fixed true, cgsn, imsi, and whether
        // the device is online.
        Camera4GMallParams camera4GMallActionParams = new Camera4GMallParams(
                isPurchase,
                isShowLoading,
                true,
                device4gParams.getCgsn(),
                device4gParams.getImsi(),
                dev.isOnline()
        );
        ActivityLauncher.launch(Camera4GAction.Launch4gMall, context, camera4GMallActionParams,
                new IOnActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

                        AppLog.log("gotoBuy4GTrafficMall result() code=" + requestCode + ",data=" +
                                data);
                        // Only result code 10000 with data is handled; any other result ends here.
                        if (resultCode == 10000 && data != null) {
                            Bundle extras = data.getExtras();
                            // This deviceId comes from the returned extras and shadows the
                            // parameter; a value of 0 or less skips the refresh.
                            int deviceId = extras.getInt("deviceId");
                            if (deviceId > 0) {
                                AppLog.log("deviceId=" + deviceId);
                                List<PwDevice> deviceList = new ArrayList<>();
                                deviceList.add(DeviceCacheManager.getInstance().getDevice(deviceId));

                                // Reloads traffic for just that device on a background thread so
                                // the cached balance reflects the purchase.
                                ThreadExeUtil.execGlobal("GetTrafficInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        TrafficHelper.loadTrafficInfo(appCtx, deviceList);
                                    }
                                });


                                // Preview only continues when isEnterPlay was given and groupId is
                                // not 0, and it always opens as split view.
                                if (isEnterPlay != null && groupId != 0){
                                    playProcess(deviceId, listener, isEnterPlay, true);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Preview starts only when a listener exists and isEnterPlay is true; otherwise this does
     * nothing.
     */
    public static void playProcess(int deviceId, Camera4GTrafficListener listener, boolean isEnterPlay, boolean isSplitView) {
        if (listener != null && isEnterPlay) {
            listener.iEnterPlay(deviceId, isSplitView);
        }
    }

    /**
     * Returns cached devices with the same mac, skipping nulls and the given id; a mac shared by
     * ids 5 and 9, asked with 5, gives [9].
     */
    private static List<PwDevice> getOtherDevicesByMac(String mac, int deviceId) {
        List<PwDevice> others = new ArrayList<>();
        for (PwDevice d : DeviceCacheManager.getInstance().getDevicesByMac(mac)) {
            if (d != null && d.getDeviceId() != deviceId) {
                others.add(d);
            }
        }
        return others;
    }


    /**
     * 根据当前余额记录下一次提醒的余额档位
     */
    public static void setTheNextBalanceOfCamera4gTrafficRemind(Context context, int balance, int deviceId) {
        int userId = AppClient.getInstance().getUserId();
        // The stored tier is read first so a tier already recorded is not overwritten by a
        // lower-priority one.
        int nextRemind = BizSpConfig.getNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId);
        if (balance == 0) {
            // Zero balance always stores -2, whatever was stored before.
            BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, -2);
            return;
        }
        if (balance <= 50 && balance > 0) {
            // Example: balance 40 with 50 or -1 stored writes 0, so camera4GIsRemind returns false
            // for 1..50 until the balance hits 0.
            if (nextRemind == 50 || nextRemind == -1) {
                BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 0);
            }
            return;
        }
        if (balance <= 100 && balance > 50) {
            // Example: balance 80 with -1 stored writes 50, so 80 no longer reminds but a drop to
            // 40 does.
            if (nextRemind == 100 || nextRemind == -1) {
                BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 50);
            }
            return;
        }
        // The 101..200 tier is recorded only when nothing was stored; balances above 200 write
        // nothing.
        if (balance <= BALANCE_MIN_POPUP_NUM && balance > 100 && nextRemind == -1) {
            BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 100);
        }
    }


    /**
     * 检查设备是否应该显示提醒弹窗；
     * @param deviceId 设备id
     * @return true--应该显示提醒弹窗，false--不需要显示提醒弹窗
     */

    public static boolean singleCamera4GIsShowDialog(Context context, int deviceId) {
        // Each check below returns false with a log line, so a missing device, non-4G, shared, or
        // uncached traffic all mean no dialog.
        PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNull(device)) {
            AppLog.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, dev info is null. deviceId=[" + deviceId + "]");
            // 未取到设备信息不弹窗。
            return false;
        }

        String uuid = device.getMac();
        if (!device.isSupport4g()) {
            AppLog.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, dev is not 4g. uuid=[" + uuid + "]");
            return false;
        }


        if (device.isShared()) {
            AppLog.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, dev is shared. uuid=[" + uuid + "]");
            return false;
        }

        Data4GTraffic traffic = getData4GTraffic(uuid);
        if (traffic == null) {
            AppLog.log("[BizDevice4g]singleCamera4GIsShowDialog() return false, traffic is null. uuid=[" + uuid + "]");
            return false;
        }

        // Unlike get4GDevicesFromGroup, no TrafficHelper mac check is made here before applying
        // the tier rules.
        boolean remind = camera4GIsRemind(context, traffic.getBalance(), deviceId);

        AppLog.log("[BizDevice4g]singleCamera4GIsShowDialog() return " + remind + ", camera4GIsRemind. uuid=[" + uuid + "], traffic=[" + traffic + "].");
        return remind;
    }


    /**
     * Overload with no dialog callback, used where chained dialogs are shown.
     */
    public static void showGoto4GMallDialog(Context context, int groupId, int deviceId, int balance, Camera4GTrafficListener listener, boolean isEnterPlay ,boolean isSplitView) {
      showGoto4GMallDialog(context,groupId,deviceId,balance,listener,isEnterPlay,isSplitView,null);
    }

}
