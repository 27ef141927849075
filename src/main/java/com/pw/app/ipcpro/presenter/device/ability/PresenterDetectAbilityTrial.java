/*
 * Runs a trial page for a detection ability, built on one view-model, one view holder and three
 * player binds, one for each lens index 0, 1 and 2. initData copies the starting device id,
 * ability code and trial list from the activity-scoped view-model into vm. onAfterInit then loads
 * the owner's devices in the background and selects the starting device, which binds the players
 * and posts stream and device updates. Observers registered in initDataEvent turn those updates
 * into the device name, the upgrade or detect buttons, the lens panes and the loading overlays.
 * The click handlers switch devices, capture one snapshot per lens for recognition, or leave the
 * page, optionally opening firmware upgrade.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import threading.ThreadExecUtil;

import app.display.DensityUtils;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.component.device.ability.DetectAbilityTheme;
import com.pw.app.ipcpro.component.device.ability.DetectAbilityThemeFactory;
import com.pw.app.ipcpro.component.device.ability.DialogSelectTrialDevice;
import com.pw.app.ipcpro.component.device.ability.DialogTrialSelectImage;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDetectAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmDetectAbilityTrial;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sysprops.SystemProps;
import viewutil.ViewOutlines;
import app.util.collection.ListUtils;

public class PresenterDetectAbilityTrial extends AndroidPresenterBase {
    private static final String TAG = "PresenterDetectAbilityTrial";

    /**
     * Tag under which the trial device picker dialog is shown in the activity's fragment manager.
     */
    public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice";

    /**
     * Created in onInitView from the ability code; supplies the page title, the upgrade button
     * colours and the detect button background.
     */
    private DetectAbilityTheme mAbilityTheme;

    VmDetectAbilityTrial vm;

    VmAbilityTrial mActivityVm;

    VhDetectAbilityTrial vh;

    /**
     * One bind per lens index: each bind is the texture listener of the matching surface (set in
     * onInitView), and selectDevice binds it to the chosen device with the same index.
     */
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();
    PwSdkPlayerBind mPlayerBind1 = new PwSdkPlayerBind();
    PwSdkPlayerBind mPlayerBind2 = new PwSdkPlayerBind();

    /**
     * Quit type passed to quitPageSafely; any value other than QUIT_TYPE_FW_UPGRADE just closes
     * the page.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;

    /**
     * Makes quitPageSafely open the firmware screen for the starting device before the page
     * finishes.
     */
    public static final int QUIT_TYPE_FW_UPGRADE = 2;

    /**
     * Captures one still per usable lens and sends it to the recognition result screen. With one
     * image it goes straight there; with several the user first picks one in
     * DialogTrialSelectImage.
     */
    private void captureImageToDetect() {
        Logger3.d("[" + TAG + "]captureImageToDetect() called");
        PwDeviceBase device = vm.getDevice();
        if (device == null) {
            Logger3.d("[" + TAG + "]captureImageToDetect() dev is null.");
            return;
        }
        // isSupportAbility returns an int state for the ability code, and only the value 1 lets
        // the capture go on.
        int abilityState = device.isSupportAbility(vm.getVasCode());
        if (abilityState != 1) {
            Logger3.d("[" + TAG + "]captureImageToDetect() dev ability=[" + abilityState + "]not support.");
            return;
        }
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("captureImageToDetect", new Runnable() {
            @Override
            public void run() {
                ArrayList<String> pictures = new ArrayList<>();
                // The usable lens count is derived from the device type. A mono gun-ball device
                // always captures 1 image. A full-time zoom device captures one fewer than its
                // lens count, so 3 lenses give indices 0 and 1.
                int lensCnt = device.getLensNum();
                if (device.isSupportMonoGunBall()) {
                    lensCnt = 1;
                } else if (device.isSupportIpcFullTimeZoom()) {
                    lensCnt = lensCnt - 1;
                }
                Application app = vm.getApplication();
                String username = AppClient.getInstance().getUserName();
                int devId = device.getDeviceId();
                // Lens index i selects both the capture channel and the thumbnail file, so each
                // lens writes its own file for this user and device.
                for (int i = 0; i < lensCnt; i++) {
                    String filename = StoragePathUtil.getDeviceThumbnailFile(app, username, devId, i);
                    boolean result = PwSdk.PwModuleMedia.capture(devId, i, filename, true);
                    Logger3.d("[" + TAG + "]captureImageToDetect() path=[" + filename + "] capture result=[" + result + "].");
                    // One failed capture ends the whole run with a failure toast, so images
                    // already taken are not offered.
                    if (!result) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        DialogProgressModal.getInstance().postClose();
                        return;
                    }
                    pictures.add(filename);
                }
                // A lens count of zero leaves the list empty; toDetectImage stops when its path is
                // empty.
                if (lensCnt <= 1) {
                    toDetectImage(ListUtils.getOrNull(pictures, 0));
                } else {
                    DialogTrialSelectImage fragment = DialogTrialSelectImage.newInstance(vm.getVasCode(), pictures);
                    fragment.setCallback(new DialogTrialSelectImage.ICallback() {
                        @Override
                        public void onConfirm(@NonNull DialogTrialSelectImage fragment, String path) {
                            Logger3.d("[" + TAG + "]DialogTrialSelectImage onConfirm() path = [" + path + "]");
                            toDetectImage(path);
                        }
                    });
                    fragment.show(mFragmentActivity.getSupportFragmentManager(), "DialogTrialSelectImage");
                }
                // Closing the progress modal here runs on both branches, after the single image
                // has been sent on or the picker dialog has been shown.
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Loads the owner's device list in the background, stores it in vm, then selects targetDevId
     * from it. An empty or null list leaves the page through quitPageSafely instead.
     */
    private void createTrialListAndSelectAsync(int targetDevId) {
        Logger3.d("[" + TAG + "]createTrialListAndSelectAsync() targetId = [" + targetDevId + "]");
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("InitAllData", new Runnable() {
            @Override
            public void run() {
                Logger3.d("[" + TAG + "]createTrialListAndSelectAsync() thread run.");
                List<PwDeviceBase> devices = DataRepoDevice.getInstance().getOwnerDeviceList();
                if (ListUtils.isNullOrEmpty(devices)) {
                    Logger3.w("[" + TAG + "]createTrialListAndSelectAsync list is empty, will finish.");
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    return;
                }
                vm.setOwnDeviceList(devices);
                selectDevice(targetDevId);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * time is only logged. vm.terminate runs on a background thread, and the activity is finished
     * only after it returns.
     */
    private void quitPageSafely(long time, int type) {
        Logger3.d("[" + TAG + "]quitPageSafely() time = [" + time + "]" + ",type=[" + type + "]");
        /**
         * 若关闭PLAYER时间过长. 设置按钮状态为不可操作.
         */
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("quitPageSafely", new Runnable() {
            @Override
            public void run() {
                vm.terminate();
                // The firmware screen opens for vm.getInitDeviceId(), the device the page started
                // with.
                if (type == QUIT_TYPE_FW_UPGRADE) {
                    ActivityFirmware.start(mFragmentActivity, vm.getInitDeviceId());
                }
                mFragmentActivity.finish();
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Runs on a background thread (from createTrialListAndSelectAsync or selectDeviceAsync). If
     * findTrialDevice returns null, a failure toast shows and the page quits.
     */
    private void selectDevice(int targetId) {
        PwDeviceBase select = vm.findTrialDevice(targetId);
        if (select == null) {
            Logger3.w("[" + TAG + "]selectDevice dev=[" + targetId + "] info is null, will finish.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
            return;
        }
        // Playback of the old device is stopped before the selection changes, and started again
        // for the new device before the players are bound.
        vm.stopPlay();
        vm.selectDevice(select);
        int deviceId = select.getDeviceId();
        vm.startPlay();
        // All three binds target the same device with lens indices 0 to 2. The second and third
        // surfaces are hidden by setLensVisible when the device lacks those lenses.
        mPlayerBind.bindDevice(deviceId, 0);
        mPlayerBind1.bindDevice(deviceId, 1);
        mPlayerBind2.bindDevice(deviceId, 2);
        // Only a single-lens vertical device turns the main view 90 degrees. A device with a
        // second lens, or one that is not vertical, keeps rotation 0.
        if (select.hasSecondLens() || !select.isVer()) {
            mPlayerBind.setRotation(0);
        } else {
            mPlayerBind.setRotation(90);
        }
        // The posted value is only logged. Posting it makes the stream observer re-read
        // isStreamReady for each lens and update the three loading overlays.
        vm.liveDataStream.postValue(1);
    }

    /**
     * Wraps selectDevice in a background task under the progress modal; it is used when the user
     * picks a device in the picker dialog.
     */
    private void selectDeviceAsync(int targetId) {
        Logger3.d("[" + TAG + "]selectDeviceAsync() called with: dev = [" + targetId + "]");
        /**
         * 开启模态框.
         */
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("GetDevice", new Runnable() {
            @Override
            public void run() {
                selectDevice(targetId);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Opens the recognition result screen only for a non-empty path that points to an existing
     * file, passing the path, the "ability_trial" source and the ability code as extras.
     */
    private void toDetectImage(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger3.d("[" + TAG + "]toDetectImage() path = [" + path + "] is empty.");
            return;
        }
        File f = new File(path);
        if (!f.exists()) {
            Logger3.d("[" + TAG + "]toDetectImage() path = [" + path + "] file not exists.");
            return;
        }
        int vasCode = vm.getVasCode();
        Intent intent = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
        intent.putExtra("selectPicturePath", path);
        intent.putExtra("source", "ability_trial");
        intent.putExtra("vas_code", vasCode);
        mFragmentActivity.startActivity(intent);
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        /**
         * 获取Activity的VM.
         */
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmAbilityTrial.class);
        int initDevId = mActivityVm.getInitDeviceId();
        int vasCode = mActivityVm.getVasCode();
        // vm must be initialized here because onAfterInit reads the starting device id from it.
        vm.initialize(initDevId, vasCode, mActivityVm.getTrialList());
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        /**
         * 观察选中设备的发生变化.
         */
        vm.liveDataSelectDevice.observe(owner, new ObserverCheck<PwDeviceBase>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceBase pwDeviceBase) {
                // The cast assumes every selected device is a PwDevice, since getDeviceAbility is
                // read from that type.
                PwDevice device = (PwDevice) pwDeviceBase;
                Logger3.d("[" + TAG + "]liveDataSelectDevice observe  = [" + device.getDeviceId() + "]");
                String title = device.getDeviceName();
                vh.vDeviceName.setText(title);
                // This switch reads the fire-detect ability for every ability code. Any value
                // other than 1 shows the upgrade button and hides the detect button and its
                // description.
                int supportFireDetect = device.getDeviceAbility().getSupportAbilityFireDetect();
                if (supportFireDetect != 1) {
                    vh.vUpgrade.setVisibility(View.VISIBLE);
                    vh.vDetect.setVisibility(View.GONE);
                    vh.vDetectDesc.setVisibility(View.GONE);
                } else {
                    vh.vUpgrade.setVisibility(View.GONE);
                    vh.vDetect.setVisibility(View.VISIBLE);
                    vh.vDetectDesc.setVisibility(View.VISIBLE);
                }
                setLensVisible(device);
            }

            // dimensionRatio with the "h," prefix makes ConstraintLayout compute the height from
            // the width. A 360px width gives 640px at 9:16 and about 202px at 16:9.
            private void setSurfaceParentLayout(String ratio) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vh.vSurfaceParent.getLayoutParams();
                layoutParams.dimensionRatio = ratio;
                vh.vSurfaceParent.setLayoutParams(layoutParams);
            }

            private void setLensVisible(@NonNull PwDeviceBase device) {
                // A single-lens device shows only the main pane: 9:16 when vertical, otherwise
                // 16:9. A unit gun-ball device shows both extra panes. Any other device with a
                // second lens shows only the first extra pane.
                if (!device.hasSecondLens()) {
                    vh.vSurfaceParent1.setVisibility(View.GONE);
                    vh.vSurfaceParent2.setVisibility(View.GONE);
                    if (device.isVer()) {
                        setSurfaceParentLayout("h,9:16");
                    } else {
                        setSurfaceParentLayout("h,16:9");
                    }
                } else if (device.isSupportUnitGunBall()) {
                    setSurfaceParentLayout("h,16:9");
                    vh.vSurfaceParent1.setVisibility(View.VISIBLE);
                    vh.vSurfaceParent2.setVisibility(View.VISIBLE);
                } else {
                    setSurfaceParentLayout("h,16:9");
                    vh.vSurfaceParent1.setVisibility(View.VISIBLE);
                    vh.vSurfaceParent2.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 观察视频流状态变化.
         */
        vm.liveDataStream.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                Logger3.d("[" + TAG + "]liveDataStream [" + integer + "]");
                // Each lens index has its own overlay, shown until vm reports that stream as
                // ready.
                if (vm.isStreamReady(0)) {
                    vh.vPlayState.setVisibility(View.GONE);
                } else {
                    vh.vPlayState.setVisibility(View.VISIBLE);
                }
                if (vm.isStreamReady(1)) {
                    vh.vPlayState1.setVisibility(View.GONE);
                } else {
                    vh.vPlayState1.setVisibility(View.VISIBLE);
                }
                if (vm.isStreamReady(2)) {
                    vh.vPlayState2.setVisibility(View.GONE);
                } else {
                    vh.vPlayState2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Back and the buy area both leave the page the same way, through quitPageSafely with the
        // default type.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick vBack.");
                long time = System.currentTimeMillis();
                quitPageSafely(time, QUIT_TYPE_DEFAULT);
            }
        });
        vh.vBuyLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick() vBuyLayout.");
                long time = System.currentTimeMillis();
                quitPageSafely(time, QUIT_TYPE_DEFAULT);
            }
        });
        vh.vDeviceLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick() vDeviceLayout.");
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("DialogList", new Runnable() {
                    @Override
                    public void run() {
                        // The trial list is fetched on a background thread; postOrRun then builds
                        // and shows the dialog, after closing the modal.
                        List list = vm.getTrialSelectList();
                        ThreadExecUtil.postOrRun(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgressModal.getInstance().postClose();
                                FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
                                DialogSelectTrialDevice dialogSelectDevice = DialogSelectTrialDevice.newInstance(vm.getVasCode());
                                dialogSelectDevice.setData(list);
                                dialogSelectDevice.setCallback(new DialogSelectTrialDevice.Callback() {
                                    @Override
                                    public void onSelect(DialogSelectTrialDevice fragment, int dev) {
                                        Logger3.d("[" + TAG + "]selectDialog select dev = [" + dev + "]");
                                        // Picking the starting device again is ignored, and only
                                        // other devices go through selectDeviceAsync.
                                        if (dev == vm.getInitDeviceId()) {
                                            return;
                                        }
                                        selectDeviceAsync(dev);
                                    }
                                });
                                dialogSelectDevice.show(fragmentManager, FRAGMENT_TAG_SELECT_TRIAL_DEVICE);
                            }
                        });
                    }
                });
            }
        });
        vh.vUpgrade.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick() vUpgrade.");
                long time = System.currentTimeMillis();
                // Upgrade leaves the page with QUIT_TYPE_FW_UPGRADE, so the firmware screen opens
                // once vm has terminated.
                quitPageSafely(time, QUIT_TYPE_FW_UPGRADE);
            }
        });
        vh.vDetect.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick() vDetect.");
                // On Android 10 or later the capture starts at once, before the permission request
                // below.
                if (SystemProps.isAndroid10OrLater()) {
                    Logger3.d("[" + TAG + "]Storage Permission isGeAndroid10.");
                    captureImageToDetect();
                }
                // Requests the STORAGE permission group with an explanation popup anchored on
                // vBack. When it is granted the capture runs; denial does nothing.
                PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        captureImageToDetect();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {

                    }
                }, "STORAGE");
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // This runs after initData, so vm already holds the starting device id.
        createTrialListAndSelectAsync(vm.getInitDeviceId());
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Application application = vm.getApplication();
        int vasCode = vm.getVasCode();
        mAbilityTheme = DetectAbilityThemeFactory.create(mFragmentActivity, vasCode);
        // The 12dp corner radius is turned into pixels for this display, for example 36px at a
        // density of 3.0.
        int pixel = DensityUtils.dpToPx(application, 12);
        ViewOutlines.setRoundedCorners(vh.vDeviceLayout, pixel);
        ViewOutlines.setRoundedCorners(vh.vSurfaceLayout, pixel);
        vh.vTitle.setText(mAbilityTheme.getTitle());
        // The device name stays empty until the first selected device reaches the observer.
        vh.vDeviceName.setText("");
        vh.vUpgrade.setTextColor(mAbilityTheme.getUpdateFwTextColor());
        vh.vUpgrade.setBackgroundResource(mAbilityTheme.getUpdateFwBackgroundRes());
        vh.vDetect.setBackgroundResource(mAbilityTheme.getDetectBackgroundRes());
        // Each surface hands its texture events to the player bind of the same lens index.
        vh.vSurface.setSurfaceTextureListener(mPlayerBind);
        vh.vSurface1.setSurfaceTextureListener(mPlayerBind1);
        vh.vSurface2.setSurfaceTextureListener(mPlayerBind2);
    }
}
