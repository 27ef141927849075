/*
 * Runs the device-type choice step of the bind flow: it stores the choice in the activity-scoped
 * VmBind and advances by posting WorkFlowEvents to vm.workFlowBind. initData resets the device
 * type to 0. The Wi-Fi entry sets device and bind type to 1, calls initTryConnectionTimes and
 * posts event 10, while back posts event 1. The 4G entry opens an input dialog whose text must be
 * 12 or 16 characters long. That text becomes an upper-case MAC in a Pw4GBindDevice, which is
 * stored before event 43 is posted.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import Callback.OnStringResult;

import WorkFlow.WorkFlowEvent;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindDeviceType;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Map;

public class PresenterBindDeviceType extends PresenterAndroidBase {

    final static String TAG = "PresenterBindDeviceType";
    private LiveDataSetDirect<String> liveDataRegion = new LiveDataSetDirect<>();
    VhBindDeviceType vh;
    VmBind vm;
    Map<String, Object> items;

    private void showMannual4GDialog() {
        DialogConfirmOrCancelUuidExampleFor4g.getInstance()
                .setOnStringResult(new OnStringResult() {
                    @Override
                    public void onResult(String s) {
                        // Only length is checked here. A 12-character input is upper-cased and
                        // used directly as the MAC, a 16-character input goes through
                        // analysis4GUuid, and any other length, including empty, shows the
                        // wrong-format toast.
                        if ((s.length() == 12) || (s.length() == 16)) {
                            String mac;
                            if (s.length() == 16) {
                                // A 16-character input is handed to the SDK for conversion. A null
                                // or empty result, both caught by TextUtils.isEmpty, shows the
                                // illegal-parameter toast and returns before anything is stored.
                                String return_value = PwSdk.PwModuleBind.analysis4GUuid(s);
                                AppLog.logFormat("[PresenterBindDeviceType]result=%s, return_value=%s", s, return_value);
                                if (TextUtils.isEmpty(return_value)) {
                                    ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
                                    return;
                                }
                                mac = return_value.toUpperCase();
                            } else {
                                mac = s.toUpperCase();
                                AppLog.logFormat("[PresenterBindDeviceType]mac=%s", mac);
                            }
                            Pw4GBindDevice device = new Pw4GBindDevice();
                            device.setMac(mac);
                            device.setInputMac(true);
                            // The device is placed in the shared view model before event 43 is
                            // posted, so the step that reacts to the event can read it. The 4G
                            // path leaves the device type at the 0 set in initData.
                            vm.setPw4GBindDevice(device);
                            vm.workFlowBind.postValue(new WorkFlowEvent(43));
                        } else {
                            ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                        }
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .postShow(this.mFragmentActivity);
    }

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // The device type is reset each time this presenter initialises its data, so a type chosen
        // on an earlier visit does not carry over into this step.
        vm.setDeviceType(0);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(1));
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
                // All three view-model updates happen before event 10 is posted, so the step that
                // handles the event sees the Wi-Fi type, the bind type and the freshly initialised
                // try count.
                vm.setDeviceType(1);
                vm.initTryConnectionTimes();
                vm.setBindType(1);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
    }


}
