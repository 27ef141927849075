/*
 * Drives a device firmware screen: it reads a device id from the launching intent, starts the view
 * model for it, and observes its live data to show the device name, the current and new versions,
 * the upgrading state and the upgrade result. The upgrade button either asks for a newer version
 * or, after a confirm dialog, starts an upgrade through the use case, whose states control the
 * modal progress dialog. While upgrading, one shared repeating animator ticks; showUpgradingUi
 * attaches exactly one of the two listeners built in initViewEvent, either dotted wait text or a
 * progress view read each frame from the upgrade repository.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.log.LogUtil;

import app.log2.Logger3;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhFirmware;
import com.pw.app.ipcpro.viewmodel.device.setting.VmFirmware;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import app.check.BooleanUtil;
import app.fragment.SystemBarUtil;
import app.resource.ResourceUtils;
import app.upgrade.FirmwareUpgradeUseCase;

import java.util.Locale;

public class PresenterFirmware extends AndroidPresenterBase {

    private static final String TAG = "PresenterFirmware";

    /**
     * Intent extra holding the device id; a missing extra reads as 0, and initData treats 0 as
     * invalid and finishes the activity.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * Upgrade use case whose resultLiveData is observed in initDataEvent; its state and error code
     * decide the modal dialog and the failure toasts.
     */
    private final FirmwareUpgradeUseCase mUpgradeFirmwareUserCase = new FirmwareUpgradeUseCase();

    /**
     * Dot suffixes for the wait text, each three characters wide so the text length stays the same
     * while the dots cycle.
     */
    private final String[] eliArray = new String[]{"   ", ".  ", ".. ", "..."};

    VhFirmware vh;

    VmFirmware vm;

    /**
     * Single animator shared by both listeners, created lazily in startAnim; showUpgradingUi keeps
     * only one listener attached at a time.
     */
    private ValueAnimator mUpdateAnim;
    private ValueAnimator.AnimatorUpdateListener mNormalAnimListener = null;
    private ValueAnimator.AnimatorUpdateListener mProgressAnimListener = null;

    @Override
    public void initData(FragmentActivity a) {
        super.initData(a);
        Intent intent = a.getIntent();
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        if (0 == deviceId) {
            LogUtil.info("PresenterFirmware:initData() deviceId is 0.");
            a.finish();
            return;
        }

        // The modal stays open until liveDataNewVersion emits or a use-case result with a state
        // other than 1 closes it.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vm.start(deviceId);
    }

    @Override
    public void initDataEvent(LifecycleOwner o) {
        super.initDataEvent(o);

        vm.liveDataDevice.observe(o, new Observer<PwDeviceBase>() {
            @Override
            public void onChanged(PwDeviceBase device) {
                // A null device means the page has nothing to show, so it is closed.
                if (device == null) {
                    LogUtil.info("PresenterFirmware:liveDataDevice changed() called with: device = null");
                    quitPageSafely();
                    return;
                }

                String strName = device.getDeviceName();
                LogUtil.debug("PresenterFirmware:liveDataDevice changed() deviceName=" + strName);
                vh.vDeviceName.setText(strName);
            }
        });

        vm.liveDataCurrentVersion.observe(o, new Observer<String>() {
            @Override
            public void onChanged(String currentVer) {
                Logger3.log("PresenterFirmware liveDataCurrentVersion.observe info: " + currentVer);
                // Passing false means no "already latest" toast when only the current version
                // changes.
                updateVersionInfo(false);
            }
        });

        vm.liveDataNewVersion.observe(o, new Observer<String>() {
            @Override
            public void onChanged(String newVer) {
                Logger3.log("PresenterFirmware liveDataNewVersion.observe info: " + newVer);
                // Closes the modal opened in initData or by the check-update click, then passes
                // true so a missing new version is reported with a toast.
                DialogProgressModal.getInstance().postClose();
                updateVersionInfo(true);
            }
        });

        vm.liveDataNewVersionInfo.observe(o, new Observer<String>() {
            @Override
            public void onChanged(String info) {
                Logger3.log("PresenterFirmware liveDataNewVersionInfo.observe info: " + info);
                vh.vNewVersionContent.setText(info);
                // A null or empty description hides both the label and the content views.
                if (TextUtils.isEmpty(info)) {
                    vh.vNewVersionContentName.setVisibility(View.GONE);
                    vh.vNewVersionContent.setVisibility(View.GONE);
                } else {
                    vh.vNewVersionContentName.setVisibility(View.VISIBLE);
                    vh.vNewVersionContent.setVisibility(View.VISIBLE);
                }
            }
        });

        vm.liveDataUpgrading.observe(o, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean upgrading) {
                Logger3.log("PresenterFirmware liveDataUpgrading.observe upgrading: " + upgrading);

                // The upgrade record comes from the repository singleton, not the view model, and
                // can be absent even while upgrading is true.
                PwFirmwareUpgradeRecord upgradeRecord =
                        DataRepoDeviceUpgrade.getInstance().getUpgradeInfo(vm.getDeviceId());

                if (BooleanUtil.isTrue(upgrading)
                        && null == upgradeRecord)
                    Logger3.log("PresenterFirmware liveDataUpgrading.observe upgrading but upgradeRecord is null");
                // The upgrading UI needs a record; without one the normal UI is shown even when
                // upgrading is true.
                if (upgrading
                        && upgradeRecord != null) {
                    showUpgradingUi(upgradeRecord);
                } else {
                    showNormalUi();
                }
            }
        });

        vm.liveDataUpgradeResult.observe(o, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer result) {
                Logger3.log("PresenterFirmware liveDataUpgradeResult.observe result: " + result);
                // Any result stops the animator; only the codes 1002 and 1001 are handled further,
                // and other values leave the UI as it is.
                stopAnim();
                // On 1002 the new version becomes the current one and is cleared locally, then the
                // current version is fetched again and a newer version is checked for.
                if (result.intValue() == 1002) {
                    vm.setUpdating(false);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success_upgrade);
                    vm.setCurrentVersion(vm.getNewVersion());
                    vm.setNewVersion(null);
                    showNormalUi();
                    updateVersionInfo(false);

                    vm.refreshCurrentVersionFromApi();
                    vm.checkDeviceFwLatestVerUpgrade();
                } else if (result.intValue() == 1001) {
                    vm.setUpdating(false);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_upgrade);
                }
            }
        });

        DataRepoDeviceUpgrade.getInstance().livedataUpdateTimeout
                .observe(o, new ObserverCheck<Integer>() {
                    @Override
                    public void onChangeWithCheck(@NonNull Integer deviceId) {
                        Logger3.log("[PresenterFirmware]liveDataUpgradeTimeout observe = [" + deviceId + "]");
                        // Timeout events for other devices are ignored; a match toasts and closes
                        // the page.
                        if (deviceId != vm.getDeviceId())
                            return;
                        Logger3.log("[PresenterFirmware][upgrade]liveDataUpgradeTimeout deviceUpdateTimeout=["
                                + DataRepoDeviceUpgrade.getInstance().isDeviceUpdateTimeout(deviceId) + "].");
                        ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_timeout);
                        quitPageSafely();
                    }
                });

        mUpgradeFirmwareUserCase.resultLiveData.observe(o,
                new ObserverCheck<FirmwareUpgradeUseCase.UpgradeResult>() {
                    @Override
                    public void onChangeWithCheck(@NonNull FirmwareUpgradeUseCase.UpgradeResult result) {
                        int state = result.getState();
                        int errorCode = result.getError();
                        // State 1 opens the modal and any other state closes it; state 0 is a
                        // failure whose error code picks the toast (3 already newest, 4 keep
                        // power), and state 2 marks the view model as updating.
                        if (state == 1) {
                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        } else {
                            DialogProgressModal.getInstance().postClose();
                        }
                        if (state == 0) {
                            stopAnim();
                            if (errorCode == 3) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_newest_firmware);
                            } else if (errorCode == 4) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                            } else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_upgrade);
                            }
                        } else if (state == 2) {
                            vm.setUpdating(true);
                        }
                    }
                });


    }

    private void quitPageSafely() {
        mFragmentActivity.finish();
    }

    private void showNormalUi() {
        vh.vVersionLayout.setVisibility(View.VISIBLE);
        vh.vUpgradingLayout.setVisibility(View.GONE);
    }

    private void showUpgradingUi(PwFirmwareUpgradeRecord upgradeRecord) {
        // startAnim must run before removeAllUpdateListeners, since it creates mUpdateAnim on
        // first use; removing first clears the listener of the previous mode so the two never run
        // together.
        startAnim();
        mUpdateAnim.removeAllUpdateListeners();
        vh.vVersionLayout.setVisibility(View.GONE);
        vh.vUpgradingLayout.setVisibility(View.VISIBLE);
        vh.vUpgrade.setVisibility(View.GONE);
        // Devices that report progress get the progress layout, the notice and the progress
        // listener; the others get the dotted wait text, and INVISIBLE keeps the progress layout's
        // space.
        if (upgradeRecord.isSupportUpdateProgress()) {
            vh.vUpdatingText.setText(R.string.str_device_upgrading);
            vh.vUpgradeProgressLayout.setVisibility(View.VISIBLE);
            vh.vUpgradeNotice.setVisibility(View.VISIBLE);
            mUpdateAnim.addUpdateListener(mProgressAnimListener);
        } else {
            vh.vUpgradeProgressLayout.setVisibility(View.INVISIBLE);
            vh.vUpgradeNotice.setVisibility(View.GONE);
            mUpdateAnim.addUpdateListener(mNormalAnimListener);
        }
    }

    /**
     * Reached only from the confirm dialog of the upgrade button.
     */
    private void upgradeFirmware() {
        int deviceId = vm.getDeviceId();
        mUpgradeFirmwareUserCase.upgradeFirmware(deviceId);
    }

    public void initNormalAnimListener() {
        // Built once; later calls keep the existing listener.
        if (mNormalAnimListener != null) return;
        mNormalAnimListener = new ValueAnimator.AnimatorUpdateListener() {
            final String updateText = ResourceUtils.readString(mFragmentActivity, R.string.str_upgrade_please_wait);

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int curTime = (Integer) animator.getAnimatedValue();
                // The animator gives 0..59, so curTime / 12 is 0..4 and % 4 wraps 4 back to 0:
                // values 0-11 and 48-59 add no dots, 12-23 one dot, 24-35 two dots, 36-47 three.
                vh.vUpdatingText.setText(String.format("%s%s", updateText, eliArray[(curTime / 12) % 4]));
            }
        };
    }

    public void initProgressAnimListener() {
        if (mProgressAnimListener != null) return;
        mProgressAnimListener = new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animValue = (Integer) animator.getAnimatedValue();
                // Each frame reads the repository again, so the progress follows the latest
                // upgrade record.
                updateUpgradeProgressUi(animValue);
            }
        };
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        initNormalAnimListener();

        initProgressAnimListener();

        //vBack
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                quitPageSafely();
            }
        });

        //vUpgrade
        vh.vUpgrade.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // With no known new version the button checks for one under the modal; otherwise
                // it asks for confirmation before upgrading.
                if (TextUtils.isEmpty(vm.getNewVersion())) {
                    Logger3.log("[PresenterFirmware] vUpgrade - checkDeviceFwLatestVerUpgrade");
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    vm.checkDeviceFwLatestVerUpgrade();
                } else {
                    Logger3.log("[PresenterFirmware] vUpgrade - upgradeFirmware");
                    String strTitle = ResourceUtils.readString(mFragmentActivity, R.string.str_firmware_upgrade);
                    String strWarning = ResourceUtils.readString(mFragmentActivity, R.string.str_upgrade_warning2);
                    DialogConfirmOrCancel.getInstance()
                            .setPromptText(strTitle)
                            .setContentText(strWarning)
                            .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_update_now))
                            .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel))
                            .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    Logger3.log("[PresenterFirmware]vUpgradeOnThrottleClick dialog Confirm.");
                                    upgradeFirmware();
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Cancels the infinite animator when the activity is destroyed so its listeners stop
        // updating views.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                stopAnim();
            }
        });
        // Pads the root view by the bottom system inset.
        View contentView = findViewById(R.id.vAll);
        SystemBarUtil.applyBottomInsetPadding(contentView);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The two notice strings are joined by a line break into one text.
        String upgradeNotice = String.format("%s\n%s",
                mFragmentActivity.getString(R.string.str_upgrade_new_notice_1),
                mFragmentActivity.getString(R.string.str_upgrade_new_notice_2));
        vh.vUpgradeNotice.setText(upgradeNotice);

        String newVersionContentName = String.format("%s:", mFragmentActivity.getString(R.string.str_upgrade_content));
        vh.vNewVersionContentName.setText(newVersionContentName);
        // Hidden until liveDataNewVersionInfo delivers non-empty content.
        vh.vNewVersionContentName.setVisibility(View.GONE);
    }

    public void startAnim() {
        if (mUpdateAnim == null) {
            // Ticks 0..59 over one second and repeats forever; callers turn a tick into degrees as
            // value / 60 * 360, so tick 30 is 180 degrees.
            mUpdateAnim = ValueAnimator.ofInt(0, 59).setDuration(1000);
            mUpdateAnim.setRepeatCount(ValueAnimator.INFINITE);
        }
        mUpdateAnim.start();
    }

    public void stopAnim() {
        if (mUpdateAnim != null) {
            // Cancel keeps the attached listeners, so the next start resumes the same mode until
            // showUpgradingUi swaps them.
            mUpdateAnim.cancel();
        }
    }

    public void updateDownloadUi(int animValue, int percent) {
        // Spins the download icon one full turn per second, e.g. tick 45 gives 270 degrees, and
        // keeps the refresh icon still.
        vh.vUpgradeDownloadIcon.setRotation((float) (animValue / 60.0 * 360));
        vh.vUpgradeDownloadPercent.setText(percent + "%");
        // At 100 percent or more the percent text is hidden.
        int gone = percent >= 100 ? View.GONE : View.VISIBLE;
        vh.vUpgradeDownloadPercent.setVisibility(gone);
        vh.vUpgradeRefreshFwIcon.setRotation(0);
    }

    public void updateRefreshFwUi(int animValue) {
        vh.vUpgradeDownloadPercent.setText("100%");
        vh.vUpgradeDownloadPercent.setVisibility(View.GONE);
        vh.vUpgradeDownloadIcon.setRotation(0);
        // Swaps the download icon to the success image while the refresh icon spins.
        vh.vUpgradeDownloadIcon.setImageResource(R.drawable.vector_upgrade_state_success);
        vh.vUpgradeRefreshFwIcon.setRotation((float) (animValue / 60.0 * 360));
    }

    public void updateUpgradeDone() {
        vh.vUpgradeDownloadPercent.setText("100%");
        vh.vUpgradeDownloadPercent.setVisibility(View.GONE);
        vh.vUpgradeDownloadIcon.setRotation(0);
        vh.vUpgradeDownloadIcon.setImageResource(R.drawable.vector_upgrade_state_success);

        vh.vUpgradeRefreshFwIcon.setRotation(0);
        vh.vUpgradeRefreshFwIcon.setImageResource(R.drawable.vector_upgrade_state_success);
    }

    public void updateUpgradeProgressUi(int animValue) {
        int deviceId = vm.getDeviceId();
        PwFirmwareUpgradeRecord upgradeRecord =
                DataRepoDeviceUpgrade.getInstance().getUpgradeInfo(deviceId);
        // With no record left, the upgrade is shown as done and the animator stops.
        if (null == upgradeRecord) {
            updateUpgradeDone();
            stopAnim();
            return;
        }
        int updateState = upgradeRecord.getUpdateState();
        if (0 == updateState) { // init
            long time = upgradeRecord.getUpgradeStartTime();
            // In the initial state the download spinner shows 0% for up to 20 seconds after the
            // start time; Math.abs also covers a start time ahead of the clock. After that the
            // upgrade is shown as done and the animation stops.
            if (Math.abs(System.currentTimeMillis() - time) < 20000L) {
                updateDownloadUi(animValue, 0);
            } else {
                updateUpgradeDone();
                stopAnim();
            }
        } else if (1 == updateState
                || 4 == updateState) { //downloading
            // With a positive second download value, a positive first value maps into the upper
            // half (0.4 gives 0.5 + 0.2 = 0.7) and otherwise the second value fills the lower half
            // (0.6 gives 0.3); without it the first value is used as is.
            double download = upgradeRecord.getDownload0();
            if (upgradeRecord.getDownload1() > 0) {
                if (upgradeRecord.getDownload0() > 0) {
                    download = 0.5 + 0.5 * upgradeRecord.getDownload0();
                } else {
                    download = 0.5 * upgradeRecord.getDownload1();
                }
            }
            // Adding 0.5 rounds to the nearest percent (0.7 gives 70.5, cast to 70), then the
            // result is clamped to 0..100.
            int process = (int) (download * 100 + 0.5);
            process = Math.max(process, 0);
            process = Math.min(process, 100);
            updateDownloadUi(animValue, process);
        } else if (2 == updateState
                || 3 == updateState) {
            // States 2 and 3 show the refresh stage; any other state leaves the views unchanged
            // this frame.
            updateRefreshFwUi(animValue);
        }
    }

    public void updateVersionInfo(boolean canUpgrade) {
        String currentVer = vm.getCurrentVersion();
        // A null version is treated as empty, and the "ver " prefix is added only to non-empty
        // versions.
        if (currentVer == null) {
            currentVer = "";
        }
        if (!TextUtils.isEmpty(currentVer)) {
            currentVer = "ver " + currentVer;
        }

        String newVer = vm.getNewVersion();
        boolean noVersionUpgrade = TextUtils.isEmpty(newVer);
        if (!noVersionUpgrade) {
            newVer = "ver " + newVer;
        }

        Logger3.log("PresenterFirmware:updateVersionInfo:curr=[" + currentVer
                + "],new=[" + newVer
                + "]" +
                ",update=[" + vm.isUpdating()
                + "].");

        // With no new version the current version is followed by the new-version string in
        // parentheses, e.g. "ver 1.2(...)", or just "(...)" when the current version is empty, and
        // the new-version row is hidden.
        if (noVersionUpgrade) {
            Object newTipArray[] = {currentVer, ResourceUtils.readString(mFragmentActivity, R.string.str_new_version)};
            final String content = String.format(Locale.getDefault(), "%s(%s)", newTipArray);
            vh.vCurrVersionValue.setText(content);
            vh.vNewVersionLayout.setVisibility(View.GONE);
        } else {
            vh.vCurrVersionValue.setText(currentVer);
            vh.vNewVersionLayout.setVisibility(View.VISIBLE);
            vh.vNewVersionValue.setText(newVer);
        }

        //vUpgrade
        if (vm.isUpdating()) {
            vh.vUpgrade.setVisibility(View.GONE);
        } else if (noVersionUpgrade) {
            vh.vUpgrade.setVisibility(View.VISIBLE);
            vh.vUpgrade.setText(R.string.str_fw_check_update);

            if (canUpgrade) {
                ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_fw_ver_cur_is_latest);
            }
        } else {
            vh.vUpgrade.setVisibility(View.VISIBLE);
            vh.vUpgrade.setText(R.string.str_update_now);
        }
    }
}
