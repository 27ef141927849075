/*
 * Shows the device-type choice at the start of manual binding and advances the shared VmBind
 * workflow. initData resets the device type to 0. The Wi-Fi entry sets type 1 and bind flow 1 and
 * posts state 10. The 4G entry opens a dialog that turns a typed MAC or 16-char UUID into a
 * Pw4GBindDevice and posts 43, and back posts STATE_QR. All state lives in the activity-scoped
 * VmBind, so later bind screens read what these handlers store.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindDeviceType;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Map;

public class PresenterBindDeviceType extends AndroidPresenterBase {

    VhBindDeviceType vh;
    VmBind vm;
    Map<String, Object> items;
    static final String TAG="PresenterBindDeviceType";
    private LiveDataSetDirect<String> liveDataRegion=new LiveDataSetDirect<>();

    /**
     * Same input rules as the network-mode screen. A 16-char UUID is converted through
     * analysis4GUuid and rejected if that gives an empty string, and the upper-cased MAC is stored
     * with setInputMac(true).
     */
    private void showMannual4GDialog() {
        DialogConfirmOrCancelUuidExampleFor4g.newInstance()
                .setResultListener(new OnStringResult() {
                    @Override
                    public void onResult(String result) {
                        // Accepts either a 12-char MAC or a 16-char 4G UUID
                        if (result.length() != 12 && result.length() != 16) {
                            ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                            return;
                        }

                        // Example: a 14-char entry is stopped above by the wrong-format toast, so
                        // only lengths 12 and 16 reach this point.
                        String mac;
                        if (result.length() == 16) {
                            String return_value = PwSdk.PwModuleBind.analysis4GUuid(result);;
                            Logger3.infoFormat("[PresenterBindDeviceType]result=%s, return_value=%s", result, return_value);
                            if (TextUtils.isEmpty(return_value)) {
                                ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
                                return;
                            }
                            mac = return_value.toUpperCase();
                        } else {
                            mac = result.toUpperCase();
                            Logger3.infoFormat("[PresenterBindDeviceType]mac=%s", mac);
                        }

                        Pw4GBindDevice device = new Pw4GBindDevice();
                        device.setMac(mac);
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
        // Activity scope shares this VmBind instance with the other bind presenters. The device
        // type is reset to 0 each time this screen's data is initialised, before any choice is
        // made.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        vm.setDeviceType(0);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new InitializedStateHolder(VmBind.STATE_QR));
            }
        });

        vh.ll4g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMannual4GDialog();
            }
        });
        vh.llwifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type, retry count and bind flow 1 are all set before posting 10, so the next
                // screens already see the manual flow; the network-mode screen treats flow 1 by
                // hiding the wired card.
                vm.setDeviceType(1);
                vm.initTryConnectionTimes();
                vm.setBindFlow(1);
                vm.workFlowBind.postValue(new InitializedStateHolder(10));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }
}
