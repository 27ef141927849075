/*
 * Hosts the device-binding wizard inside one activity. It observes the workFlowBind LiveData of
 * VmBind, and every posted integer state swaps the matching fragment into R.id.vContainer. Step
 * presenters get the same activity-scoped VmBind and post the next state to move the wizard. State
 * 0 finishes the activity. A repeat of the current state is ignored, so reposting does not rebuild
 * the page.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import app.fragment.SystemBarUtil;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.FragmentBindAddDevice;
import com.pw.app.ipcpro.component.bind.FragmentBindApAutoGuide;
import com.pw.app.ipcpro.component.bind.FragmentBindApCheck;
import com.pw.app.ipcpro.component.bind.FragmentBindApConnectFail;
import com.pw.app.ipcpro.component.bind.FragmentBindApManualGuide;
import com.pw.app.ipcpro.component.bind.FragmentBindConnectBle;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceNetwork;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceStateCheck;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceType;
import com.pw.app.ipcpro.component.bind.FragmentBindGetWifi;
import com.pw.app.ipcpro.component.bind.FragmentBindOpenBluetooth;
import com.pw.app.ipcpro.component.bind.FragmentBindQrCode;
import com.pw.app.ipcpro.component.bind.FragmentBindScanBle;
import com.pw.app.ipcpro.component.bind.FragmentBindSelectCountry;
import com.pw.app.ipcpro.component.bind.FragmentBindStartBind;
import com.pw.app.ipcpro.component.bind.FragmentBindStartBind4gInNet;
import com.pw.app.ipcpro.component.bind.FragmentBindStartBind4gIpc;
import com.pw.app.ipcpro.component.bind.FragmentBrandTypeSelect;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindConnectWireNetwork;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindStartBindWire;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindWireManual;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindWireSearch;
import com.pw.app.ipcpro.viewholder.VhBind;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.util.commonutil.ClassUtil;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterBind extends AndroidPresenterBase {
    static final String TAG = "PresenterBind";
    VhBind vh;
    VmBind vm;

    /**
     * The base class is initialised first. The launching Intent is then handed to the view model,
     * and an upload check is started asynchronously without blocking page setup.
     */
    @Override
    public void initData(FragmentActivity f) {
        super.initData(f);
        vm.initData(f.getIntent());

        vm.checkUploadAsync();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // currentState belongs to this observer instance and starts at 0, which doubles as the
        // exit state. The first non-zero state posted therefore always loads a page.
        vm.workFlowBind.observe(owner, new ObserverCheck<InitializedStateHolder>() {
            int currentState = 0;

            @Override
            public void onChangeWithCheck(@NonNull InitializedStateHolder stateHolder) {
                int state = stateHolder.getState();
                Logger3.log("[" + TAG + "]workFlowBind.observe - state: " + state + " currentState: " + currentState);

                // State 0 closes the whole bind flow rather than loading a page.
                if (state == 0) {
                    //exit bind flow
                    mFragmentActivity.finish();
                    return;
                } else if (state == currentState) {
                    //already in this state, no action needed
                    Logger3.log("[" + TAG + "]workFlowBind.observe - already in this state(" + state + ")");
                    return;
                }

                //load page
                currentState = state;


                FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Maps each state to a fragment replacing the container. The log text names each
                // state. Each case calls the fragment's getInstance(), except 57, which uses
                // newInstance().
                switch (state) {
                    case 1:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_QR");
                        ft.replace(R.id.vContainer, FragmentBindQrCode.getInstance());
                        break;

                    case 2:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_DEVICE_TYPE");
                        ft.replace(R.id.vContainer, FragmentBindDeviceType.getInstance());
                        break;

                    case 10:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_DEVICE_STATE_CHECK");
                        ft.replace(R.id.vContainer, FragmentBindDeviceStateCheck.getInstance());
                        break;

                    case 13:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_GET_WIFI");
                        ft.replace(R.id.vContainer, FragmentBindGetWifi.getInstance());
                        break;

                    case 14:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_BIND");
                        ft.replace(R.id.vContainer, FragmentBindStartBind.getInstance());
                        break;

                    case 42:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_ADD_DEVICE");
                        ft.replace(R.id.vContainer, FragmentBindAddDevice.getInstance());
                        break;

                    case 43:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_BIND_4G");
                        ft.replace(R.id.vContainer, FragmentBindStartBind4gIpc.getInstance());
                        break;

                    case 54:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_BIND_4G_IN_NET");
                        ft.replace(R.id.vContainer, FragmentBindStartBind4gInNet.getInstance());
                        break;
                    case 55:
                        Logger3.log("[" + TAG + "]workFlowBind.observe: STATE_OPEN_BLUETOOTH");
                        ft.replace(R.id.vContainer, FragmentBindOpenBluetooth.getInstance());
                        break;
                    case 56:
                        Logger3.log("[" + TAG + "]workFlowBind.observe: STATE_BIND_CONNECT_BLE");
                        ft.replace(R.id.vContainer, FragmentBindConnectBle.getInstance());
                        break;

                    case 57:
                        Logger3.log("[" + TAG + "]workFlowBind.observe: STATE_SCAN_BLE");
                        // Unlike the other cases, the scan-BLE page is created through
                        // newInstance().
                        ft.replace(R.id.vContainer, FragmentBindScanBle.newInstance());
                        break;

                    case 34:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_MANUAL_AP_GUIDE");
                        ft.replace(R.id.vContainer, FragmentBindApManualGuide.getInstance());
                        break;

                    case 31:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_AUTO_AP_GUIDE");
                        ft.replace(R.id.vContainer, FragmentBindApAutoGuide.getInstance());
                        break;

                    case 32:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_AUTO_AP_CHECK");
                        ft.replace(R.id.vContainer, FragmentBindApCheck.getInstance());
                        break;

                    case 33:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_AP_CHECK_FAIL");
                        ft.replace(R.id.vContainer, FragmentBindApConnectFail.getInstance());
                        break;

                    case 48:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_BRAND_TYPE_SELECT");
                        ft.replace(R.id.vContainer, FragmentBrandTypeSelect.getInstance());
                        break;

                    case 40:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_WIRE_SEARCH_DEVICE");
                        ft.replace(R.id.vContainer, FragmentBindWireSearch.getInstance());
                        break;

                    case 41:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_WIRE_BIND");
                        ft.replace(R.id.vContainer, FragmentBindStartBindWire.getInstance());
                        break;

                    case 52:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_WIRE_MANUAL");
                        ft.replace(R.id.vContainer, FragmentBindWireManual.getInstance());
                        break;

                    case 51:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_DEVICE_NETWORK");
                        ft.replace(R.id.vContainer, FragmentBindDeviceNetwork.getInstance());
                        break;

                    case 53:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_CONNECT_WIRE");
                        ft.replace(R.id.vContainer, FragmentBindConnectWireNetwork.getInstance());
                        break;

                    case 30:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - WorkFlowBind.STATE_COUNTRY_SELECT");
                        ft.replace(R.id.vContainer, FragmentBindSelectCountry.getInstance());
                        break;
                    // An unknown state only logs. The empty transaction below is still committed,
                    // so the container keeps its previous fragment.
                    default:
                        Logger3.log("[" + TAG + "]workFlowBind.observe - unHandle state:" + state);
                        break;
                }
                // commit() schedules the replacement asynchronously; it does not run the
                // transaction immediately.
                ft.commit();

                // Logs the view model's fields via ClassUtil.readClassAttr, so every page change
                // leaves a snapshot of bind data in the log.
                Logger3.log("[" + TAG + "]workFlowBind.observe - vm: " + ClassUtil.readClassAttr(vm));
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase(){
            @Override
            public void onCreate() {
                super.onCreate();
                SystemBarUtil.applyBottomInsetPadding(findViewById(R.id.vContainer));
            }
        });
    }
}
