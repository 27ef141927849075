/*
 * Runs the Bluetooth LE scan screen of the bind flow. A lifecycle observer starts a scan when the
 * fragment starts, and the scan callback collects distinct devices into mDataList. Two LiveData
 * fields carry the list and the completion signal to observers that update the view holder and
 * adapter. mScanComplete is the shared flag that keeps later onStart calls from scanning again
 * once the scan ended or the user left. Navigation works by posting state holders to the
 * activity-scoped VmBind workflow: back, the bottom layout, or a tapped device.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.bluetooth.le.ScanResult;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.AdapterBindScanBle;
import com.pw.app.ipcpro.viewholder.VhBindScanBle;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.ble.BleScanCallback;
import com.pw.sdk.android.ble.PwBleManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PresenterBindScanBle extends AndroidPresenterBase {


    private static final String TAG = "PresenterBindScanBle";


    VhBindScanBle vh;


    /**
     * Obtained from the activity's ViewModelProvider in initData, so this VmBind instance is
     * shared across the activity and receives the chosen device and workflow states.
     */
    private VmBind vm;


    private AdapterBindScanBle mAdapter;



    private BleScanCallback mScanCallback;
    /**
     * Set true on scan failure, timeout, missing permission, back navigation and item selection;
     * once true, onStart no longer starts a scan.
     */
    private boolean mScanComplete;

    private final LiveDataSetDirect<Boolean> liveDataComplete = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<ArrayList<ModBleDevice>> liveDataList = new LiveDataSetDirect<>();

    /**
     * Holds each distinct device found so far; only the scan callback adds to it.
     */
    private ArrayList<ModBleDevice> mDataList = new ArrayList<>();

    /**
     * Marks the scan complete first, so a later onStart does not rescan. It then stops the scan
     * and disconnects any GATT connection before posting the previous workflow state.
     */
    private void goBack() {
        mScanComplete = true;
        PwBleManager.getIns().stopScanBle();
        PwBleManager.getIns().disconnectGatt();
        Logger3.log("[" + TAG + "]goBack(), to STATE_DEVICE_STATE_CHECK.");
        vm.workFlowBind.postValue(new InitializedStateHolder(10));
    }

    @Override
    public void initData(Fragment fragment) {


        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);


        // Only created here, and onAfterInit passes it to startScanBle, so initData has to run
        // before the fragment starts.
        mScanCallback = new BleScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                Logger3.log("[" + TAG + "]onBatchScanResults() results = [" + results + "]");
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Logger3.log("[" + TAG + "]onScanFailed() errorCode = [" + errorCode + "].");
                // A failed scan ends scanning for this screen; the completion observer then sets
                // the scanning indicator by whether anything was found.
                mScanComplete = true;
                liveDataComplete.postValue(mScanComplete);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // Permission is rechecked for every result; if it is missing, the scan is treated
                // as complete instead of adding the device.
                if (!BluetoothLeUtil.checkHasBlePermission(mFragmentActivity)) {
                    Logger3.log("[" + TAG + "]onScanResult() not has permission, post fail.");
                    mScanComplete = true;
                    liveDataComplete.postValue(mScanComplete);
                    return;
                }
                // verifyBleResult returns null for results it rejects, and these are skipped
                // without ending the scan.
                ModBleDevice modBleDevice = VmBind.verifyBleResult(result);
                if (modBleDevice == null) {
                    Logger3.log("[" + TAG + "]onScanResult() modBleDevice is null, type=[" + callbackType + "], result=[" + result + "].");
                    return;
                }
                // Duplicates are found by indexOf, i.e. ModBleDevice equality. A repeat keeps the
                // stronger signal, e.g. stored -70 and new -60 give -60, and it does not repost
                // the list.
                int index = mDataList.indexOf(modBleDevice);
                if (index >= 0) {
                    ModBleDevice item = mDataList.get(index);
                    int updateRssi = Math.max(item.getBluetoothRssi(), modBleDevice.getBluetoothRssi());
                    item.setBluetoothRssi(updateRssi);
                    Logger3.log("[" + TAG + "]onScanResult() ignore item=[" + modBleDevice + "], updateRssi=[" + updateRssi + "].");
                } else {
                    String uuid = modBleDevice.getDeviceUuid();
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(uuid);
                    // A device already in DataRepoDevice is only logged; it is still added to the
                    // list.
                    if (device != null) {
                        Logger3.log("[" + TAG + "]onScanResult() don't ignore item, uuid=[" + uuid + "] in device list. device=[" + device.basicParamtoString() + "].");
                    }
                    mDataList.add(modBleDevice);
                    Logger3.log("[" + TAG + "]onScanResult() add item=[" + modBleDevice + "]");
                    // Posts a copy, so the adapter gets a snapshot rather than the list that later
                    // callbacks keep mutating.
                    liveDataList.postValue(new ArrayList<>(mDataList));
                }

            }

            @Override
            public void onScanTimeout() {
                super.onScanTimeout();
                Logger3.log("[" + TAG + "]onScanTimeout.");
                mScanComplete = true;
                liveDataComplete.postValue(mScanComplete);
            }
        };

    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
        // Bound to the view lifecycle owner and enabled from the start, so system back runs goBack
        // while the view exists instead of the default handling.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(viewLifecycleOwner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger3.log("[" + TAG + "]handleOnBackPressed() called.");
                goBack();
            }
        });

        liveDataComplete.observe(viewLifecycleOwner, new ObserverCheck<Boolean>() {
            Boolean lastValue = null;

            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                if (value.equals(lastValue)) {
                    return;
                }
                Logger3.log("[" + TAG + "]liveDataComplete value=[" + value + "]");
                // With no devices the scanning layout stays visible even after completion;
                // otherwise it is hidden, and the list is reposted to refresh the title and
                // adapter.
                if (mDataList.isEmpty()) {
                    vh.vScanningLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.vScanningLayout.setVisibility(View.GONE);
                }
                liveDataList.postValue(mDataList);
            }
        });

        liveDataList.observe(viewLifecycleOwner, new ObserverCheck<ArrayList<ModBleDevice>>() {
            @Override
            public void onChangeWithCheck(@NonNull ArrayList<ModBleDevice> modBleDevices) {
                // sizeOrZero counts a null list as zero, so the result title is hidden in that
                // case.
                int listSize = ListUtils.sizeOrZero(modBleDevices);
                Logger3.log("[" + TAG + "]liveDataList observe size=[" + listSize + "].");
                if (listSize > 0) {
                    vh.vScanResultTitle.setVisibility(View.VISIBLE);
                } else {
                    vh.vScanResultTitle.setVisibility(View.GONE);
                }
                mAdapter.replaceData(modBleDevices);
            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vBack.");
                goBack();
            }
        });
        // Takes the manual path: sets bind protocol 1, then posts the state the log names
        // STATE_MANUAL_AP_GUIDE.
        vh.vBottomLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.setBindProtocol(1);
                Logger3.log("[" + TAG + "]onThrottleClick() vBottomLayout, to STATE_MANUAL_AP_GUIDE.");
                vm.workFlowBind.postValue(new InitializedStateHolder(34));
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position without data yields null, and the click is then only logged.
                ModBleDevice modBleDevice = mAdapter.getItem(position);
                if (modBleDevice == null) {
                    Logger3.log("[" + TAG + "]onItemClick() data is null, position=[" + position + "]");
                } else {
                    Logger3.log("[" + TAG + "]onItemClick() position=[" + position + "], data=[" + modBleDevice + "].");

                    // Stops the scan and marks it complete before handing the device to VmBind, so
                    // coming back here does not restart scanning. Unlike goBack, this leaves the
                    // GATT connection alone.
                    mScanComplete = true;
                    PwBleManager.getIns().stopScanBle();

                    vm.setBindCategory(1);
                    vm.setParamBleDevice(modBleDevice);

                    Logger3.log("[" + TAG + "]toNext() to STATE_CONNECT_BLE.");
                    vm.workFlowBind.postValue(new InitializedStateHolder(56));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();


        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            // Captured once when the observer is created, and reused on every onStart.
            final PwBleManager bleManager = PwBleManager.getIns();

            @Override
            public void onStart() {
                super.onStart();
                // Sets a 40000 ms (40 second) timeout before each possible start; when it expires,
                // onScanTimeout marks the scan complete.
                bleManager.setScanTimeout(40000L);
                boolean scanning = bleManager.isScanning();
                Logger3.log("[" + TAG + "]onStart() scanning=[" + scanning + "], complete=[" + mScanComplete + "].");
                // Starts only when no scan is running and none has ended, so repeated onStart
                // calls neither start a second scan nor restart a finished one.
                if (!scanning && !mScanComplete) {
                    bleManager.startScanBle(true, null, mScanCallback);
                }
            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();
        // Initial state: the scanning indicator is shown and the result title stays hidden until
        // liveDataList delivers a non-empty list.
        vh.vScanningLayout.setVisibility(View.VISIBLE);
        vh.vScanResultTitle.setVisibility(View.GONE);
        // Creates the adapter with an empty list. initViewEvent and the list observer both use
        // mAdapter, so this has to run before them.
        mAdapter = new AdapterBindScanBle(new ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vResultList, mAdapter);
    }
}
