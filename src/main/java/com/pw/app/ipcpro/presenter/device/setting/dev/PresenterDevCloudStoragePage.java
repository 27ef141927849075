/*
 * Drives a device's cloud-storage settings page. It fetches the device's cloud order info on a
 * background thread and posts it into liveDataCloudInfo, whose observer runs updateBarUi on the
 * main thread to redraw every option bar. updateBarUi also recomputes the shared flags
 * isCloudEnable, isOnceBuyCloud and cloudRemainDay. The click handlers read those flags to decide
 * whether to navigate, show a toast or change the upload switch. Until the first result arrives,
 * isCloudEnable is false, so every gated action shows a "no cloud" toast. toBuyCloud and the
 * lifecycle observer trigger refetches so the page reflects purchases made on other screens.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_model.util.FormatUtil;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudDeleteFiles;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevCloudStoragePage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utilax.livedata.LiveDataSetDirect;

public class PresenterDevCloudStoragePage extends AndroidPresenterBase {
    private static final String TAG = "PresenterDevCloudStoragePage";

    VhDevCloudStoragePage vh;
    VmDevSetting vmDevSetting;
    int deviceId;
    /**
     * Set from CloudOrderInfo.getOrderRemainDay. A negative value is treated as a permanent plan,
     * 0 as either less than a day left or expired, and a positive value as more than a day left.
     */
    int cloudRemainDay;
    /**
     * Recomputed on every updateBarUi call and reset to false first, so a null result leaves it
     * false. It gates preview, turning upload on, deleting files and the needGuide extra.
     */
    boolean isCloudEnable;

    /**
     * True only for debug builds (set in initData). It makes toBuyCloud open the mall page instead
     * of ActivityCloud.
     */
    boolean useCloudPlan;

    /**
     * Nothing in this class resets it, so an expired plan opens the purchase page automatically at
     * most once per presenter instance.
     */
    boolean isHasAutoJumpBuyCloud; // 只自动跳转到购买云服务页面一次
    /**
     * True when the order end time has already passed. In toBuyCloud it suppresses the needGuide
     * extra for devices that had a plan before.
     */
    boolean isOnceBuyCloud;

    /**
     * Set only by the mall path of toBuyCloud, which gets no activity result. onResume consumes it
     * to force a refetch after the user returns.
     */
    boolean isRefreshCloudInfo = false; // 是否刷新缓存的云信息

    /**
     * Holds the latest order info, which may be null. It is written from the background fetch with
     * postValue. The record-mode click reads it back with getValue.
     */
    LiveDataSetDirect<CloudOrderInfo> liveDataCloudInfo = new LiveDataSetDirect<>();

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the hosting activity rather than the fragment, so deviceId, device, userId and
        // fromSource come from the state shared with the other setting pages.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        useCloudPlan = GlobalBuildConfig.isDebugBuild();

        Logger3.info("PresenterDevCloudStoragePage" + " initData - deviceId: " + deviceId + ", useCloudPlan: " + useCloudPlan);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Fires on the main thread for every posted value, including null, so a failed fetch also
        // reaches updateBarUi and turns the bars into their failed state.
        liveDataCloudInfo.observe(lifecycleOwner, new Observer<CloudOrderInfo>() {
            @Override
            public void onChanged(CloudOrderInfo cloudOrderInfo) {
                Logger3.info("PresenterDevCloudStoragePage" + " liveDataCloudInfo.observe - cloudOrderInfo: " + cloudOrderInfo);
                updateBarUi(cloudOrderInfo);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // 我的云服务套餐
        vh.vBarMyCloudService.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarMyCloudService.setBarLoading();
                requestCloudOrderInfoAsync(true, false);
            }
        });
        vh.vBarMyCloudService.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                toBuyCloud();
            }
        });

        // 预览我的云视频
        vh.vBarPreviewMyCloudVideo.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarPreviewMyCloudVideo.setBarLoading();
                requestCloudOrderInfoAsync(true, false);
            }
        });
        vh.vBarPreviewMyCloudVideo.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger3.info("PresenterDevCloudStoragePage" + " vBarPreviewMyCloudVideo - isCloudEnable: " + isCloudEnable
                        + "fromSource: " + vmDevSetting.fromSource);

                // Before any info arrives, or when the plan is expired or missing, preview is
                // refused with a toast.
                if (!isCloudEnable) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_cloud_tip_not_have);
                    return;
                }

                // 来源为11时返回上一页面，不跳转到云视频列表页面
                if (vmDevSetting.fromSource == 11) {
                    Intent intent = new Intent();
                    intent.putExtra("play_when_start", false);
                    mFragmentActivity.setResult(Activity.RESULT_OK, intent);
                    mFragmentActivity.finish();
                    return;
                }
                // The start timestamp passed is the current time minus 10000 ms, that is, ten
                // seconds before now.
                ActivityCloudVideoList.start(mFragmentActivity, deviceId, System.currentTimeMillis() - 10000, false);
            }
        });

        // 上传录像至云服务
        vh.vBarUploadVideoToCloud.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarUploadVideoToCloud.setBarLoading();
                requestCloudOrderInfoAsync(true, false);
            }
        });
        vh.vBarUploadVideoToCloud.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                Logger3.info("PresenterDevCloudStoragePage" + " vBarUploadVideoToCloud" + " - isOn: " + isOn
                        + ", isCloudEnable: " + isCloudEnable);
                // When offline, the switch is put back to the opposite of the requested state and
                // nothing is sent to the device.
                if (!vmDevSetting.device.isOnline()) {
                    vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(!isOn);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_dev_offline);
                    return;
                }
                // Only switching on requires an active plan; switching off is still sent to the
                // device when isCloudEnable is false.
                if (isOn && !isCloudEnable) {
                    vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(false);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_cloud_tip_not_have);
                    return;
                }

                // The modal stays up until the blocking setEnableCloud call returns on the
                // background thread tagged switchUploadVideoToCloud.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("switchUploadVideoToCloud", new Runnable() {
                    @Override
                    public void run() {
                        boolean result = PwSdk.PwModuleDevice.setEnableCloud(deviceId, isOn);
                        Logger3.info("PresenterDevCloudStoragePage" + " onBarSwitchBoxClick - result: " + result + ", isOn: " + isOn);

                        DialogProgressModal.getInstance().postClose();
                        ToastUtils.showToastRes(mFragmentActivity, result ? R.string.str_set_success : R.string.str_set_fail);
                        // On failure the switch is restored to its previous position. That UI
                        // change is posted to the main thread because this code runs on the
                        // background thread.
                        if (!result) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(!isOn);
                                }
                            });
                        }
                    }
                });
            }
        });

        // 录像模式
        vh.vBarVideoRecordMode.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarVideoRecordMode.setBarLoading();
                requestCloudOrderInfoAsync(true, false);
            }
        });
        vh.vBarVideoRecordMode.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barFirstLineRightRightStyle) {
                Logger3.info("PresenterDevCloudStoragePage" + " vBarVideoRecordMode - barContentStyle: "
                        + barContentStyle + ", barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);

                // This is the last posted value. It is null before the first fetch is delivered or
                // after a failed one, and in that case the click only logs.
                CloudOrderInfo cloudOrderInfo = liveDataCloudInfo.getValue();
                if (cloudOrderInfo == null) {
                    Logger3.error("PresenterDevCloudStoragePage" + " vBarVideoRecordMode" + " - liveDataCloudInfo get cloudOrderInfo is null");
                    return;
                }

                Logger3.info("PresenterDevCloudStoragePage" + " vBarVideoRecordMode" + " - CloudType: " + cloudOrderInfo.getCloudType());
                // Only cloud types 101 and 1 show an explanation dialog, matching the two labelled
                // types in updateVideoRecordMode; any other type does nothing on click.
                if (cloudOrderInfo.getCloudType() == 101) {
                    DialogSingleButtonNoTitle.newInstance()
                            .setSubTitle(ResourceUtils.readString(mFragmentActivity,R.string.str_continuous_new_cloud))
                            .setContent(ResourceUtils.readString(mFragmentActivity,R.string.str_continuous_tip_new_cloud))
                            .setButtonText(ResourceUtils.readString(mFragmentActivity,R.string.str_cloud_ok_new_cloud))
                            .postShow(mFragmentActivity);

                } else if (cloudOrderInfo.getCloudType() == 1) {
                    DialogSingleButtonNoTitle.newInstance()
                            .setSubTitle(ResourceUtils.readString(mFragmentActivity,R.string.str_event_pro_new_cloud))
                            .setContent(ResourceUtils.readString(mFragmentActivity,R.string.str_event_pro_tip_new_cloud))
                            .setButtonText(ResourceUtils.readString(mFragmentActivity,R.string.str_cloud_ok_new_cloud))
                            .postShow(mFragmentActivity);
                }
            }
        });

        // 保存周期
        vh.vBarCyclePeriod.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarCyclePeriod.setBarLoading();
                requestCloudOrderInfoAsync(true, false);
            }
        });

        // 删除某段时间的视频
        vh.vBarDeleteFile.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarDeleteFile.setBarLoading();
                requestCloudOrderInfoAsync(true, false);
            }
        });
        vh.vBarDeleteFile.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger3.info("PresenterDevCloudStoragePage" + " vBarDeleteFile.click - isCloudEnable: " + isCloudEnable);
                // Without an active plan this shows a toast instead of opening the delete page.
                if (isCloudEnable) {
                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityCloudDeleteFiles.class);
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_device_not_activated_cloud_storage);
                }
            }
        });

        // 云服务协议
        vh.vBarCloudServiceClause.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Opens the web manual page with fileType "cloudterms", the cloud service terms.
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "cloudterms");
                mFragmentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The first fetch shows the modal, skips the pending-task check, and forces
        // refreshCloudOrder rather than the cached order.
        requestCloudOrderInfoAsync(false, true);

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                // Calls the repository's getCloudOrderInfo when the fragment is destroyed; the
                // returned value is not used here.
                DataRepoDevice.getInstance().getCloudOrderInfo();
                super.onDestroy();
            }

            @Override
            public void onResume() {
                super.onResume();
                // The flag is cleared before refetching, so each return from the mall page
                // triggers exactly one forced, modal refresh.
                if (isRefreshCloudInfo) {
                    isRefreshCloudInfo = false;
                    requestCloudOrderInfoAsync(false, true);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        vh.vBarDevCloud.setBarTitle(vmDevSetting.device.getDeviceName());
    }

    /**
     * isCheckTaskQueue true means a silent refresh that is skipped while another request with the
     * same tag is pending. false means the modal is always shown and later closed by the task.
     * isRefreshCloud chooses refreshCloudOrder (true) or getCloudOrder (false). The result,
     * possibly null, is posted to liveDataCloudInfo, and the observer then runs updateBarUi.
     */
    public void requestCloudOrderInfoAsync(boolean isCheckTaskQueue, boolean isRefreshCloud) {
        Logger3.info("PresenterDevCloudStoragePage" + " requestCloudOrderInfoAsync - isCheckTaskQueue: " + isCheckTaskQueue
                + ", isRefreshCloud: " + isRefreshCloud);

        if (isCheckTaskQueue) {
            boolean hasTaskInQueue = ThreadExecUtil.isPending("requestCloudOrderInfoAsync");
            if (hasTaskInQueue) {
                Logger3.info("PresenterDevCloudStoragePage" + " requestCloudOrderInfoAsync - hasTaskInQueue true");
                return;
            }
        } else {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }

        // This tag is the same one checked by isPending above, which is what lets bar refreshes
        // detect an in-flight request.
        ThreadExecUtil.executeBackground("requestCloudOrderInfoAsync", new Runnable() {
            @Override
            public void run() {
                CloudOrderInfo cloudOrder;
                if (isRefreshCloud) {
                    cloudOrder = PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                } else {
                    cloudOrder = PwSdkManager.getInstance().getCloudOrder(deviceId);
                }
                liveDataCloudInfo.postValue(cloudOrder);

                // The modal is closed only when this call opened it; the silent path never showed
                // one.
                if (!isCheckTaskQueue) {
                    DialogProgressModal.getInstance().postClose();
                }
            }
        });
    }

    /**
     * 前往购买云服务
     */
    public void toBuyCloud() {
        // Debug path: the page is marked for a refetch on resume, the mall opens with pageSign 1,
        // an empty page_url and the device MAC as page_uuid, and the subscription request-again
        // flag for this user is cleared.
        if (useCloudPlan) {
            isRefreshCloudInfo = true;

            Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
            intent.putExtra("pageSign", 1);
            intent.putExtra("page_url", "");
            intent.putExtra("page_uuid", vmDevSetting.device.getMac());
            mFragmentActivity.startActivity(intent);

            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, vmDevSetting.userId, false);
            return;
        }

        Intent intent = new Intent(mFragmentActivity, ActivityCloud.class);
        intent.putExtra("pageSign", 0);
        // needGuide is added only when there is no active plan and the plan has not already
        // expired. An example is a device whose info reported no remaining time yet a future end
        // time, or any time before info has loaded.
        if (!isCloudEnable && !isOnceBuyCloud) {
            intent.putExtra("needGuide", true);
        }

        // Requires the hosting activity to be an ActivityBase because of the cast. Any result,
        // whatever its code, triggers a forced refetch with the modal shown.
        ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity, intent, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                requestCloudOrderInfoAsync(false, true);
            }
        });
    }

    /**
     * 更新页面
     */
    public void updateBarUi(CloudOrderInfo cloudOrderInfo) {
        Logger3.info("PresenterDevCloudStoragePage" + " updateBarUi" + " - CloudOrderInfo: " + cloudOrderInfo);

        // Reset first so every branch, and the null early return, starts from "no cloud".
        cloudRemainDay = 0;
        isCloudEnable = false;
        // With no info, every bar is set to its failed state and the method returns early. The
        // fromSource sync at the end is therefore skipped and isCloudEnable stays false.
        if (null == cloudOrderInfo) {
            // 未获取到云套餐信息
            vh.vBarDevCloud.setBarExplainText("--");

            vh.vBarMyCloudService.setBarLoadFailed();
            vh.vBarPreviewMyCloudVideo.setBarLoadFailed();
            vh.vBarUploadVideoToCloud.setBarLoadFailed();
            vh.vBarVideoRecordMode.setBarLoadFailed();

            vh.vBarCyclePeriod.setBarLoadFailed();
            vh.vBarDeleteFile.setBarLoadFailed();
            return;
        } else {
            // 有云存储套餐
            cloudRemainDay = CloudOrderInfo.getOrderRemainDay(cloudOrderInfo);

            long curTime = System.currentTimeMillis();
            // The end time is converted from seconds to milliseconds to compare with
            // currentTimeMillis. For example, an end 3600 s from now gives a remainTime of about
            // 3,600,000 ms.
            long endTime = cloudOrderInfo.getOrderEndTime() * 1000L;
            long remainTime = endTime - curTime; // 云服务剩余时间 endTime - curTime
            // A negative remainTime marks the plan as once bought and since expired. This is
            // recomputed even for permanent plans.
            isOnceBuyCloud = remainTime < 0;
            Logger3.info("PresenterDevCloudStoragePage" + " updateBarUi - curTime: " + curTime
                    + ", endTime: " + endTime + ", remainTime: " + remainTime + ", isOnceBuyCloud: " + isOnceBuyCloud);

            // Permanent plan: it still checks remainTime and online status before showing the
            // device's upload setting, otherwise the switch shows off.
            if (cloudRemainDay < 0) {
                isCloudEnable = true;

                // 永久有效
                vh.vBarDevCloud.setBarExplainText(R.string.str_cloud_service_is_permanently_valid);

                vh.vBarMyCloudService.setBarArrowStyle();
                vh.vBarMyCloudService.setBarSubStateTextRes(R.string.str_manage_new_cloud);
                vh.vBarMyCloudService.setBarSubStateTextColorDefault();

                vh.vBarPreviewMyCloudVideo.setBarArrowStyle();
                if (vmDevSetting.device.isOnline() && remainTime > 0) {
                    vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(cloudOrderInfo.isCloudUploadEnable());
                } else {
                    vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(false); // 设备离线或已过期时 总是show false
                }
                vh.vBarGroup2.setVisibility(View.VISIBLE);
                updateVideoRecordMode(cloudOrderInfo.getCloudType());

                vh.vBarCyclePeriod.setBarTextOnly(cloudOrderInfo.getOrderLoopDay() +
                        ResourceUtils.readString(mFragmentActivity,R.string.str_remaining_days)
                );

            } else if (cloudRemainDay == 0) {
                // 检测是否过期
                if (remainTime > 0) {
                    isCloudEnable = true;

                    // 套餐存在 < 24小时
                    // 更新 xx天xx小时
                    updateCloudServiceTime(remainTime);

                    vh.vBarMyCloudService.setBarArrowStyle();
                    vh.vBarMyCloudService.setBarSubStateTextRes(R.string.str_manage_new_cloud);
                    vh.vBarMyCloudService.setBarSubStateTextColorDefault();

                    vh.vBarPreviewMyCloudVideo.setBarArrowStyle();
                } else {
                    isCloudEnable = false;

                    // 套餐已过期
                    vh.vBarDevCloud.setBarExplainText(R.string.str_cloud_plan_inactive);

                    vh.vBarMyCloudService.setBarArrowStyle();
                    vh.vBarMyCloudService.setBarSubStateTextRes(R.string.str_purchase_new_cloud);
                    vh.vBarMyCloudService.setBarSubStateTextColorRes(R.color.color_red_dot);

                    vh.vBarPreviewMyCloudVideo.setBarArrowStyle();

                    if (!isHasAutoJumpBuyCloud) {
                        isHasAutoJumpBuyCloud = true;
                        toBuyCloud();
                    }
                }

                // The switch shows checked only when the plan has not expired and upload is
                // enabled on the order. Unlike the other branches, online status is not checked
                // here.
                vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(remainTime > 0 && cloudOrderInfo.isCloudUploadEnable());
                // vBarGroup2 is hidden in both zero-day sub-cases, so record mode and cycle period
                // are not refreshed here.
                vh.vBarGroup2.setVisibility(View.GONE);
            } else {
                // More than a day remains. This mirrors the permanent branch but shows the days
                // and hours left instead of the permanent text.
                isCloudEnable = true;

                // 套餐存在 > 24小时
                // 更新 xx天xx小时
                updateCloudServiceTime(remainTime);

                vh.vBarMyCloudService.setBarArrowStyle();
                vh.vBarMyCloudService.setBarSubStateTextRes(R.string.str_manage_new_cloud);
                vh.vBarMyCloudService.setBarSubStateTextColorDefault();

                vh.vBarPreviewMyCloudVideo.setBarArrowStyle();
                if (vmDevSetting.device.isOnline() && remainTime > 0) {
                    vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(cloudOrderInfo.isCloudUploadEnable());
                } else {
                    vh.vBarUploadVideoToCloud.setBarSwitchStyleChecked(false); // 设备离线或已过期时 总是show false
                }
                vh.vBarGroup2.setVisibility(View.VISIBLE);
                updateVideoRecordMode(cloudOrderInfo.getCloudType());

                vh.vBarCyclePeriod.setBarTextOnly(cloudOrderInfo.getOrderLoopDay() +
                        ResourceUtils.readString(mFragmentActivity,R.string.str_remaining_days)
                );
            }
            // Every non-null branch gives the delete bar its arrow; the click handler still checks
            // isCloudEnable itself.
            vh.vBarDeleteFile.setBarArrowStyle();
        }

        // cloudOrderInfo is non-null here because the null case returned early.
        Logger3.info( "PresenterDevCloudStoragePage" + " updateBarUi - isCloudEnable: " + isCloudEnable
                + ", isOnceBuyCloud: " + isOnceBuyCloud
                + ", isHasAutoJumpBuyCloud: " + isHasAutoJumpBuyCloud
                + ", cloudRemainDay: " + cloudRemainDay + " isCloudUploadEnable" + cloudOrderInfo.isCloudUploadEnable());
        // Only when the page was opened with fromSource 10 is the cloud state published back to
        // the view model as 1 (active) or 0.
        if (vmDevSetting.fromSource == 10) {
            // 同步云服务状态
            vmDevSetting.liveDataCloudState.dispatchValue(isCloudEnable ? 1 : 0);
        }
    }

    /**
     * 更新云服务到期时间 - xx天xx小时
     */
    @SuppressLint("StringFormatInvalid")
    public void updateCloudServiceTime(long limitTime) {
        // Integer division truncates at each step. For example, 90,000,000 ms becomes 90,000 s,
        // then 25 h, then 1 day and 1 hour. 3,599,999 ms becomes 0 days and 0 hours, which shows
        // the expiring text instead.
        long limitSecond = limitTime / 1000L;
        long limitHour = limitSecond / 3600;
        long limitDay = limitHour / 24;
        limitHour = limitHour % 24;
        Logger3.info("PresenterDevCloudStoragePage" + " updateCloudServiceTime - limitTime: " + limitTime + ", limitDay: " + limitDay
                + ", limitHour: " + limitHour + ", limitMinutes: " + limitSecond / 60L);

        if (limitDay == 0 && limitHour == 0) {
            vh.vBarDevCloud.setBarExplainText(R.string.str_cloud_expire_new_cloud);
        } else {
            // The day and hour counts are passed as strings into the two placeholders of the
            // localized template.
            String explainText = FormatUtil.format(mFragmentActivity.getString(R.string.str_date_time_new_cloud), String.valueOf(limitDay), String.valueOf(limitHour));
            vh.vBarDevCloud.setBarExplainText(explainText);
        }
    }

    /**
     * 更新录像模式
     */
    public void updateVideoRecordMode(int cloudType) {
        // Types 101 and 1 get the question icon and their mode label. Any other type clears the
        // bar style and shows the event-storage text.
        if (cloudType == 101) {
            vh.vBarVideoRecordMode.setBarCustomIconRes(R.drawable.ic_question_new_cloud);
            vh.vBarVideoRecordMode.setBarSubStateTextRes(R.string.str_continuous_new_cloud);
        } else if (cloudType == 1) {
            vh.vBarVideoRecordMode.setBarCustomIconRes(R.drawable.ic_question_new_cloud);
            vh.vBarVideoRecordMode.setBarSubStateTextRes(R.string.str_event_pro_new_cloud);
        } else {
            // 其他类型
            vh.vBarVideoRecordMode.setBarNoneStyle();
            vh.vBarVideoRecordMode.setBarSubStateTextRes(R.string.str_store_way_event);
        }
    }
}
