/*
 * Sends the user from an activity to the cloud-plan mall page and refreshes this app's cached
 * cloud orders through PwSdkManager. Each entry point picks a route from
 * GlobalBuildConfig.isDebugBuild(). When it is true, the route opens ActivityAppSettingMall
 * directly and clears the subscription re-request flag in BizSpConfig. Otherwise it goes through
 * LauncherRegistry with LaunchKey.LaunchOldMall. Refresh work runs on a background thread in a
 * fixed order: expire all order caches, refresh one device, then, in the validity methods, read
 * that device's cloud state. checkCloudValidity reuses toCloudPlanAndRefreshCloudValidity and only
 * turns its integer state into a boolean.
 */
package com.pw.app.ipcpro.biz;

import app.launcher.LauncherRegistry;
import app.launcher.params.PageTypeParams;

import threading.ThreadExecUtil;

import app.log2.Logger3;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP1;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;

/**
 * Description:云服务订单
 */
public class CloudOrderBiz {

    /**
     * Opens the mall at currentPage for deviceId, and a null or destroyed activity only logs. On
     * the debug route nothing is refreshed when the page closes; on the launcher route the result
     * handler refreshes orders for deviceId. deviceId is final because the anonymous classes
     * capture it.
     */
    public static void toBuyCloud(final FragmentActivity activity, int currentPage, final int deviceId) {
        if (activity != null && !activity.isDestroyed()) {
            if (GlobalBuildConfig.isDebugBuild()) {
                // The device must be in DataRepoDevice because its MAC goes into the intent. An
                // unknown id logs and returns before anything is launched or stored.
                PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(deviceId);
                if (dev == null) {
                    Logger3.info("BizCloudOrder toBuyCloud: device(" + deviceId + ") is null.");
                    return;
                }
                activity.startActivity(
                        ActivityAppSettingMall.newIntent(activity, currentPage, dev.getMac())
                );
                // Runs right after startActivity returns, without waiting for the mall page to
                // close. The flag is stored per user id taken from AppClient.
                BizSpConfig.setSpKeySubsRequestAgain(activity, AppClient.getInstance().getUserId(), false);
                Logger3.info("BizCloudOrder setSpKeySubsRequestAgain false");
            } else {
                LauncherRegistry.launch(
                        LaunchKey.LaunchOldMall,
                        activity,
                        new PageTypeParams(currentPage),
                        new IOnActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // The handler ignores requestCode and resultCode, so orders are
                                // refreshed however the mall page was closed. The SDK calls run
                                // off the calling thread.
                                ThreadExecUtil.executeBackground("OnActResult", new Runnable() {
                                    @Override
                                    public void run() {
                                        // All cached orders are marked expired before this one
                                        // device is refreshed.
                                        PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
                                        PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                                    }
                                });
                            }
                        }
                );
            }
        } else {
            Logger3.info("BizCloudOrder toBuyCloud: activity finish.");
        }
    }

    /**
     * 跳转套餐页，返回后刷新云订单并回调云状态
     * @param activity context
     * @param device before jumping device
     * @param callback refresh cloud validity callback
     */
    public static void toCloudPlanAndRefreshCloudValidity(@NonNull final FragmentActivity activity, @NonNull PwDeviceBase device, @NonNull final ICallbackP1<Integer> callback){
        Logger3.info("BizCloudOrder toCloudPlanAndRefreshCloudValidity - enter");
        if (GlobalBuildConfig.isDebugBuild()) {
            // Page 0 is passed, the same value the other route wraps in PageTypeParams.
            Intent intent = ActivityAppSettingMall.newIntent(activity, 0, device.getMac());
            // The cast requires activity to be an ActivityBase; any other FragmentActivity throws
            // ClassCastException here.
            ActivityLauncher.launchIntentForResult((ActivityBase) activity, intent, new IOnActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // On this route the progress dialog appears only once the result comes back,
                    // and the background task below closes it.
                    DialogProgressModal.getInstance().postShow(activity);
                    ThreadExecUtil.executeBackground("refreshCloudOrder", new Runnable() {
                        @Override
                        public void run() {
                            PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
                            PwSdkManager.getInstance().refreshCloudOrder(device.getDeviceId());

                            // Read only after the refresh has run. The true argument is passed to
                            // getCloudStateWithCache as is.
                            int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(device.getDeviceId(), true);
                            Logger3.info("BizCloudOrder toCloudPlanAndRefreshCloudValidity useCloudPlan - getCloudStateWithCache cloudState: " + cloudState);
                            DialogProgressModal.getInstance().postClose();
                            // callback runs on the background thread, not the UI thread, so
                            // callers that touch views must switch threads themselves.
                            callback.onCallback(cloudState);
                        }
                    });
                }
            });
            // Runs as soon as the launch call returns, before the result handler has fired.
            BizSpConfig.setSpKeySubsRequestAgain(activity, AppClient.getInstance().getUserId(), false);
        } else {
            // Here the dialog is shown before leaving for the mall and stays up until the result
            // task calls postClose.
            DialogProgressModal.getInstance().postShow(activity);
            LauncherRegistry.launch(
                    LaunchKey.LaunchOldMall,
                    activity,
                    new PageTypeParams(0),
                    new IOnActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            ThreadExecUtil.executeBackground("refreshCloudOrder_oldMall", new Runnable() {
                                @Override
                                public void run() {
                                    PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
                                    PwSdkManager.getInstance().refreshCloudOrder(device.getDeviceId());

                                    int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(device.getDeviceId(), true);
                                    Logger3.info("BizCloudOrder toCloudPlanAndRefreshCloudValidity no useCloudPlan - getCloudStateWithCache cloudState: " + cloudState);
                                    DialogProgressModal.getInstance().postClose();
                                    callback.onCallback(cloudState);
                                }
                            });
                        }
                    }
            );
        }
    }

    /**
     * 跳转套餐页，返回后回调云服务是否有效
     * @param activity context
     * @param device before jumping device
     * @param callback refresh cloud validity callback
     */
    public static void checkCloudValidity(@NonNull final FragmentActivity activity, @NonNull PwDeviceBase device, @NonNull final ICallbackP1<Boolean> callback){
        // Passes activity and device on unchanged, so that method's rules apply here too: the cast
        // on the debug route and a callback on a background thread.
        toCloudPlanAndRefreshCloudValidity(activity, device, new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer cloudState) {
                // CloudOrderInfo.isCloudValidity decides which integer states count as valid.
                callback.onCallback(CloudOrderInfo.isCloudValidity(cloudState));
            }
        });

    }

}
