/*
 * Lets the user pick how the device is connected (BLE, Wi-Fi, wired or 4G) during binding, and
 * drives the bind workflow by posting the next state number to the shared VmBind's workFlowBind.
 * The bind flow read from VmBind in initData decides two things: which mode cards onInitView
 * shows, and where the wired and 4G cards lead. Only flows 0 and 1 are handled; any other value
 * posts STATE_QR. Both the on-screen back view and the system back gesture return to STATE_QR. In
 * flow 1 the 4G card opens a dialog, and the MAC or UUID typed there becomes a Pw4GBindDevice on
 * the view model before the flow moves on.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindDeviceNetwork;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import viewutil.ViewVisibility;

public class PresenterBindDeviceNetwork extends AndroidPresenterBase {
    private final static String TAG = "PresenterBindDeviceNetwork";

    private VhBindDeviceNetwork vh;
    private VmBind vm;

    /**
     * Bind flow copied once from VmBind in initData. Value 0 selects the QR layout and 1 the
     * manual layout in onInitView, and the wired and 4G click handlers also branch on it.
     */
    private int mBindFlow;

    /**
     * Shared by the back view and the system back callback, so both leave to STATE_QR in the same
     * way.
     */
    private void goBack() {
        Logger3.info("[PresenterBindDeviceNetwork]goBack.");
        vm.workFlowBind.postValue(new InitializedStateHolder(VmBind.STATE_QR));
    }

    /**
     * Checks the typed text and turns a 16-char UUID into a MAC through PwSdk. It then stores the
     * upper-cased MAC in VmBind, marked as user input, and posts state 43. Only the result
     * listener does any work.
     */
    private void showManual4gBindDialog() {
        DialogConfirmOrCancelUuidExampleFor4g.newInstance()
                .setResultListener(new OnStringResult() {
                    @Override
                    public void onResult(String result) {
                        // Accepts either a 12-char MAC or a 16-char 4G UUID
                        if (result.length() != 12 && result.length() != 16) {
                            ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                            return;
                        }

                        String mac;
                        // A 16-char value is converted by analysis4GUuid. An empty result shows
                        // the illegal-parameter toast and leaves the workflow state unchanged.
                        if (result.length() == 16) {
                            String return_value = PwSdk.PwModuleBind.analysis4GUuid(result);;
                            Logger3.infoFormat("[PresenterBindNetworkingMode]result=%s, return_value=%s", result, return_value);
                            if (TextUtils.isEmpty(return_value)) {
                                ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
                                return;
                            }
                            mac = return_value.toUpperCase();
                        } else {
                            // A 12-char value is used as is, only upper-cased, e.g. "a1b2c3d4e5f6"
                            // becomes "A1B2C3D4E5F6".
                            mac = result.toUpperCase();
                            Logger3.infoFormat("[PresenterBindNetworkingMode]mac=%s", mac);
                        }

                        Pw4GBindDevice device = new Pw4GBindDevice();
                        device.setMac(mac);
                        // Marked as typed by hand; the QR path in the 4G click handler does not
                        // call setInputMac.
                        device.setInputMac(true);
                        vm.setPw4GBindDevice(device);
                        vm.workFlowBind.postValue(new InitializedStateHolder(43));
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .postShow(mFragmentActivity);
    }

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        mBindFlow = vm.getBindFlow();
        // Any flow other than 0 or 1, e.g. 2, is sent to STATE_QR. The method does not return
        // here, and onInitView later changes no card visibility for such a value.
        if (mBindFlow != 0 && mBindFlow != 1) {
            Logger3.info("[PresenterBindDeviceNetwork]initData bindFlow=[" + mBindFlow + "] not support, goto STATE_QR.");
            vm.workFlowBind.postValue(new InitializedStateHolder(VmBind.STATE_QR));
        }

        Logger3.info("[PresenterBindDeviceNetwork]onInitView bindFlow=[" + mBindFlow + "].");
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Tied to the given owner, so the callback is removed when that lifecycle is destroyed.
        // Because it is created enabled, it replaces default back handling while registered.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger3.info("[PresenterBindDeviceNetwork]handleOnBackPressed.");
                goBack();
            }
        });
    }

    /**
     * Manual flow (1) offers BLE, Wi-Fi and 4G and hides the wired card, the reverse of the QR
     * layout's 4G and wired choice.
     */
    public void initManualBindUi() {
        vh.cvModeBle.setVisibility(View.VISIBLE);
        vh.cvModeWifi.setVisibility(View.VISIBLE);
        vh.cvModeWire.setVisibility(View.GONE);
        vh.cvMode4g.setVisibility(View.VISIBLE);
    }

    /**
     * QR flow: the BLE card appears only when the scanned device has the BLE bit 8, and 4G is
     * hidden.
     */
    public void initQrBindUi() {
        boolean isNormalBle = vm.isDeviceSupportProtocol(8);

        vh.cvModeBle.setVisibility(ViewVisibility.toVisibility(isNormalBle));
        vh.cvModeWifi.setVisibility(View.VISIBLE);
        vh.cvModeWire.setVisibility(View.VISIBLE);
        vh.cvMode4g.setVisibility(View.GONE);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterBindDeviceNetwork]onThrottleClick vBack.");
                goBack();
            }
        });

        vh.cvModeBle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The attempt count is reset and protocol 5 is set before either branch, so the
                // next screen sees a fresh count whichever state is posted.
                vm.initTryConnectionTimes();
                vm.setBindProtocol(5);

                // With Bluetooth on, the flow posts 10. Otherwise it detours to
                // STATE_OPEN_BLUETOOTH, whose presenter later posts 10 or 56 itself.
                if (vm.isBluetoothEnabled()) {
                    Logger3.info("[PresenterBindDeviceNetwork]onThrottleClick() cvModeBle, Bluetooth is enabled, to STATE_MANUAL.");
                    vm.workFlowBind.postValue(new InitializedStateHolder(10));
                }
                else {
                    Logger3.info("[PresenterBindDeviceNetwork]onThrottleClick() cvModeBle, Bluetooth is not enabled, to STATE_OPEN_BLUETOOTH.");
                    vm.workFlowBind.postValue(new InitializedStateHolder(VmBind.STATE_OPEN_BLUETOOTH));
                }
            }
        });

        vh.cvModeWifi.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.info("[PresenterBindDeviceNetwork]onThrottleClick() cvModeWifi.");
                vm.initTryConnectionTimes();
                // Same reset as the BLE card but with protocol 1, and no adapter check, since this
                // path always posts 10.
                vm.setBindProtocol(1);
                vm.workFlowBind.postValue(new InitializedStateHolder(10));
            }
        });

        vh.cvMode4g.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.info("[PresenterBindDeviceNetwork]onThrottleClick() cvMode4g.");

                // Flow 1 asks the user for the identifier through the dialog. Every other flow
                // builds the device from the scanned QR info instead.
                if (mBindFlow == 1) {
                    showManual4gBindDialog();
                }
                else {
                    Pw4GBindDevice device = new Pw4GBindDevice();
                    // Uses the QR MAC, or an empty string when VmBind holds no QR info, before
                    // posting state 42.
                    device.setMac(vm.getQrInfo() != null? vm.getQrInfo().getSzMac() : "");
                    vm.setPw4GBindDevice(device);
                    vm.workFlowBind.postValue(new InitializedStateHolder(42));
                }
            }
        });

        vh.cvModeWire.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.info("[PresenterBindDeviceNetwork]onThrottleClick() cvModeWire.");

                // Wired choice maps flow 1 to state 40 and every other flow to 52.
                if (mBindFlow == 1) {
                    vm.workFlowBind.postValue(new InitializedStateHolder(40));
                } else {
                    vm.workFlowBind.postValue(new InitializedStateHolder(52));
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Depends on mBindFlow from initData; for values other than 0 or 1 the cards keep the
        // visibility set by the layout.
        if (mBindFlow == 0) {
            initQrBindUi();
        } else if (mBindFlow == 1) {
            initManualBindUi();
        }
    }
}
