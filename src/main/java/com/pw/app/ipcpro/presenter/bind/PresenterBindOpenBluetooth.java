/*
 * Gets Bluetooth ready for a BLE bind step. It checks for the BLE feature, asks for Bluetooth
 * permission without repeating the prompt until a grant clears the stored mark, and moves on once
 * the adapter is on. onAfterInit does the first check and request. The settings button opens
 * either a permission dialog or the system enable request, and the liveDataEnableBtResult observer
 * checks again when an enable result arrives in VmBind. Each forward path ends in goNextPage,
 * which posts 56 for the quick BLE flow and 10 otherwise. Back clears the QR and retry count and
 * posts STATE_EXIT for flow 2, else STATE_QR.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import app.playback.event.OpenBluetoothEvent;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.helper.BlePermissionHelper;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindOpenBluetooth;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.android.util.commonutil.SystemSettingsUtil;
import com.qq.e.R;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;
import app.check.BooleanUtil;
import app.resource.ResourceUtils;

public class PresenterBindOpenBluetooth extends AndroidPresenterBase {
    /**
     * Request code passed to startActivityForResult for the system Bluetooth enable request; 0x15
     * is 21.
     */
    public final static int REQUEST_ENABLE_BT = 0x15;

    private static final String TAG = "PresenterBindOpenBluetooth";

    /**
     * One helper per presenter: initData sets up its permission request against the fragment, and
     * onAfterInit checks and requests through it.
     */
    private final BlePermissionHelper mBlePermissionHelper = new BlePermissionHelper();

    private VhBindOpenBluetooth vh;
    private VmBind vm;

    private void backPage() {
        Logger3.info("[PresenterBindOpenBluetooth]backPage() called");

        // Clears the scanned QR and resets the attempt count before leaving, so a later bind does
        // not start with them.
        vm.clearQr();
        resetBindInfo();
        int bindFlow = vm.getBindFlow();

        if (bindFlow == 2) {
            Logger3.info("[PresenterBindOpenBluetooth]backPage() to STATE_EXIT, bindFlow=[" + bindFlow + "].");
            vm.workFlowBind.postValue(new InitializedStateHolder(VmBind.STATE_EXIT));
        } else {
            Logger3.info("[PresenterBindOpenBluetooth]backPage() to STATE_QR, bindFlow=[" + bindFlow + "].");
            vm.workFlowBind.postValue(new InitializedStateHolder(VmBind.STATE_QR));
        }
    }

    private void goNextPage() {
        // Resets the stored ask time to 0, so the permission request in onAfterInit may run again
        // on a later visit.
        AppMkvHelper.setLastBindBlePermissionAskedTime(0);

        int bindFlow = vm.getBindFlow();
        if (bindFlow == VmBind.BindFlow.FLOW_BLE_QUICK) {
            Logger3.info("[PresenterBindOpenBluetooth]goNextPage() to STATE_CONNECT_BLE, bindFlow=[" + bindFlow + "].");
            vm.workFlowBind.postValue(new InitializedStateHolder(56));
        }
        else {
            Logger3.info("[PresenterBindOpenBluetooth]goNextPage() to STATE_DEVICE_STATE_CHECK, bindFlow=[" + bindFlow + "].");
            vm.workFlowBind.postValue(new InitializedStateHolder(10));
        }
    }

    private void resetBindInfo() {
        vm.initTryConnectionTimes();
    }

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Cleared here, ahead of the observer that initDataEvent attaches.
        vm.liveDataEnableBtResult.clear();

        // Set up here so it is ready before onAfterInit may call requestPermissions.
        mBlePermissionHelper.initPermissionRequest(mFragmentActivity, fragment);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.liveDataEnableBtResult.observe(owner, new ObserverCheck<OpenBluetoothEvent>(){
            // Last event handled; an equal event is ignored, so the same result delivered again
            // (e.g. when LiveData redelivers its latest value on reactivation) does not run the
            // checks twice.
            OpenBluetoothEvent lastValue = null;

            // Moves on only if the BLE permission is held and checkBleEnabled returns 1; anything
            // else is just logged and the screen stays. It may run on the background thread below,
            // where goNextPage only posts states.
            private void execute() {
                boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(mFragmentActivity);
                if (!hasPermission) {
                    Logger3.info("[PresenterBindOpenBluetooth]liveDataEnableBtResult not hasPrem.");
                    return;
                }

                int enableValue = BluetoothLeUtil.checkBleEnabled(mFragmentActivity);
                if (enableValue == 1) {
                    Logger3.info("[PresenterBindOpenBluetooth]liveDataEnableBtResult bleEnabled, goNext.");
                    goNextPage();
                }
                else {
                    Logger3.info("[PresenterBindOpenBluetooth]liveDataEnableBtResult ble not enabled, enableValue=[" + enableValue + "].");
                }
            }

            @Override
            public void onChangeWithCheck(@NonNull OpenBluetoothEvent value) {
                if (value.equals(lastValue)) {
                    Logger3.info("[PresenterBindOpenBluetooth]liveDataEnableBtResult cancel, msg not change. value=[" + value + "]" );
                    return;
                }

                lastValue = value;

                // Delayed events show a modal progress dialog, sleep 1000 ms on a background
                // thread, close the dialog and then run the same checks on that thread.
                if (!value.isNeedDelayHandle()) {
                    Logger3.info("[PresenterBindOpenBluetooth]liveDataEnableBtResult execute immediate.");
                    execute();
                }
                else {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    ThreadExecUtil.executeBackground("HandleOpenBt", new Runnable() {
                        @Override
                        public void run() {
                            Logger3.info("[PresenterBindOpenBluetooth]liveDataEnableBtResult HandleOpenBt thread run.");

                            ThreadExecUtil.sleep(1000);

                            DialogProgressModal.getInstance().postClose();

                            execute();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.info("[PresenterBindOpenBluetooth]onThrottleClick() vBack.");
                backPage();
            }
        });

        vh.vGotoSet.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.info("[PresenterBindOpenBluetooth]onThrottleClick() vGotoSet.");

                // Without the permission, a dialog explains the need and its confirm opens the
                // app's permission settings. Cancel only logs, and the handler returns without
                // touching the adapter.
                boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(mFragmentActivity, false);

                if (!hasPermission) {
                    Logger3.info("[PresenterBindOpenBluetooth]onThrottleClick() checkHasBlePermission false.");

                    String title = mFragmentActivity.getString(com.ipc360home.R.string.str_home_bluetooth_permission_request_title, ResourceUtils.readString(mFragmentActivity, R.string.app_name));
                    String content = ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_we_need_access_to_bluetooth_functionality_to_support_device_network_configuration);
                    String cancel = ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_home_bluetooth_permission_request_denied);
                    String confirm = ResourceUtils.readString(mFragmentActivity, com.ipc360home.R.string.str_home_bluetooth_permission_request_granted);

                    DialogConfirmOrCancel.getInstance()
                            .setPromptText(title)
                            .setPromptCenter(true)
                            .setContentText(content)
                            .setConfirmText(confirm)
                            .setCancelText(cancel)
                            .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View view) {
                                    Logger3.info("[PresenterBindOpenBluetooth]onThrottleClick() vGotoSet dialog Confirm.");

                                    SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                }
                            })
                            .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View view) {
                                    Logger3.info("[PresenterBindOpenBluetooth]onThrottleClick() vGotoSet dialog Cancel.");
                                }
                            })
                            .postShow(mFragmentActivity);
                    return;
                }

                // With permission held, any value other than 1 starts the system enable request;
                // an adapter already on moves the flow on at once.
                int bleEnabled = BluetoothLeUtil.checkBleEnabled(mFragmentActivity);
                if (bleEnabled != 1) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mFragmentActivity.startActivityForResult(intent,REQUEST_ENABLE_BT);//立即弹出开启蓝牙

                    Logger3.info("[PresenterBindOpenBluetooth]onThrottleClick() ACTION_REQUEST_ENABLE.");
                }
                else {
                    goNextPage();
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        Logger3.info("[PresenterBindOpenBluetooth]onAfterInit() called.");

        // Without the BLE feature (checkBleFeature not 1), the user gets a failure toast and
        // leaves through backPage before any permission work.
        int exist = BluetoothLeUtil.checkBleFeature(mFragmentActivity);
        if (exist != 1) {
            ToastUtils.showToastRes(mFragmentActivity, com.ipc360home.R.string.str_failed);
            Logger3.error("[PresenterBindOpenBluetooth]onThrottleClick() Not Support BLE.");
            backPage();
            return;
        }

        // Moves on only when given true and the adapter is already on. False, or an adapter that
        // is off, leaves the user on this screen to use the settings button.
        ICallbackP1<Boolean> permissionCallback = new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean value) {
                Logger3.info("[PresenterBindOpenBluetooth]permissionCallback() onCallback() value=[" + value + "].");
                if (!BooleanUtil.isTrue(value)) {
                    return;
                }

                int enableValue = BluetoothLeUtil.checkBleEnabled(mFragmentActivity);
                boolean enable = enableValue == 1;

                Logger3.info("[PresenterBindOpenBluetooth]onAfterInit() enableValue=[" + enableValue + "].");

                if (enable) {
                    goNextPage();
                }
            }
        };

        boolean hasPerm = mBlePermissionHelper.checkPermissions2(mFragmentActivity);
        Logger3.info("[PresenterBindOpenBluetooth]onAfterInit() hasPerm=[" + hasPerm + "].");

        // Permission already held: the ask-time logic is skipped and the adapter is checked right
        // away.
        if (hasPerm) {
            permissionCallback.onCallback(hasPerm);
            return;
        }

        // The stored time is only compared with 0. For example, a first visit stores the current
        // time and a denial keeps it, so the next visit goes straight to onCallback(false) with no
        // prompt.
        long lastAskedTime = AppMkvHelper.getLastBindBlePermissionAskedTime();
        Logger3.info("[PresenterBindOpenBluetooth]onAfterInit() lastAskedTime=[" + lastAskedTime + "].");
        if (lastAskedTime != 0) {
            // Permission was already requested once; do not ask again
            permissionCallback.onCallback(false);
            return;
        }

        // Stored before the request, so the mark survives a denial; a grant and goNextPage both
        // reset it to 0.
        AppMkvHelper.setLastBindBlePermissionAskedTime(System.currentTimeMillis());

        Logger3.info("[PresenterBindOpenBluetooth]onAfterInit() requestPermissions().");
        mBlePermissionHelper.requestPermissions(mFragmentActivity, new BlePermissionHelper.PermissionRequestCallback() {
            @Override
            public void onPermissionDenied() {
                Logger3.info("[PresenterBindOpenBluetooth]onAfterInit() onPermissionDenied().");

                permissionCallback.onCallback(false);
            }

            @Override
            public void onPermissionGranted() {
                Logger3.info("[PresenterBindOpenBluetooth]onAfterInit() onPermissionGranted().");

                // A grant runs the adapter check first and then clears the ask time, so a later
                // visit without permission may ask again.
                permissionCallback.onCallback(true);

                AppMkvHelper.setLastBindBlePermissionAskedTime(0);
            }
        });
    }
}
