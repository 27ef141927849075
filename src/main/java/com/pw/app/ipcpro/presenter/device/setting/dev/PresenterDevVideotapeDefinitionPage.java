/*
 * Lets the user pick one of two recording quality values for the device held in the shared
 * VmDevSetting. initData takes the view model and device id, and initDataEvent binds
 * liveDataDefinition to the two checkbox bars. onAfterInit seeds that LiveData from the fragment
 * arguments. A tap on either bar sends its value to the SDK on a worker thread, and only a
 * successful result is posted back into liveDataDefinition and broadcast. The view model must be
 * in place before the observer and click handlers run, because both read deviceId and userId.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevVideotapeDefinitionPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.un.utilax.livedata.LiveDataSetDirect;

import org.greenrobot.eventbus.EventBus;

public class PresenterDevVideotapeDefinitionPage extends FragmentPresenterBase {

    private static final String TAG = "PresenterDevVideotapePlanPage";


    /**
     * 页面的主布局View
     */
    VhDevVideotapeDefinitionPage vh;

    /**
     * 当前的设备配置信息viewmodel
     */
    VmDevSetting vmDevSetting;

    /**
     * Copied once from VmDevSetting in initData and used for every SDK call, so a later change in
     * the view model is not seen here.
     */
    int deviceId;

    /**
     * Holds the current quality value: 0 and 1 select one bar each, any other number clears both,
     * and null closes the page.
     */
    LiveDataSetDirect<Integer> liveDataDefinition;

    public PresenterDevVideotapeDefinitionPage() {
        super();
        liveDataDefinition = new LiveDataSetDirect<>();
    }


    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        liveDataDefinition.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer definition) {
                Logger3.debug(TAG + " liveDataDefinition.observe - definition: " + definition);
                if (definition == null) {
                    Logger3.error(TAG + " liveDataDefinition.observe - definition is null");
                    toBackFragment();
                } else if (definition == 0) {
                    vh.vBarDefFhd.setBarCheckBoxStyleChecked(true);
                    vh.vBarDefSd.setBarCheckBoxStyleChecked(false);
                } else if (definition == 1) {
                    vh.vBarDefFhd.setBarCheckBoxStyleChecked(false);
                    vh.vBarDefSd.setBarCheckBoxStyleChecked(true);
                } else {
                    vh.vBarDefFhd.setBarCheckBoxStyleChecked(false);
                    vh.vBarDefSd.setBarCheckBoxStyleChecked(false);
                }
            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBarDefFhd.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                // isChecked is ignored, so a tap on this bar always requests 0, even when that
                // value is already selected.
                setTfRecordParamAsync(0);
            }
        });
        vh.vBarDefSd.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                setTfRecordParamAsync(1);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        BaseBundle bundle = mFragment.getArguments();
        if (bundle != null) {
            // getInt returns -1 when the key is absent, and the observer then shows no bar
            // checked.
            int definition = bundle.getInt("data_tf_record_key", -1);
            Logger3.debug(TAG + " initData - definition: " + definition);
            // postValue delivers on the main thread later, so the bars update only after this
            // method returns.
            liveDataDefinition.postValue(definition);
        } else {
            Logger3.debug(TAG + " initData - bundle is null");
            toBackFragment();
        }

    }

    @Override
    public void onInitView() {
        super.onInitView();
    }


    /**
     * Shows a modal progress dialog, then runs the SDK call on a worker thread, where a result of
     * 0 means success. The dialog is closed and a success or failure toast is shown whatever the
     * result.
     */
    public void setTfRecordParamAsync(int definition) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);;
        ThreadExecUtil.submit("setTfRecordParamAsync", new Runnable() {
            @Override
            public void run() {
                int result = PwSdk.PwModuleMedia.setRecordParam(deviceId, vmDevSetting.userId, 0, definition);
                Logger3.debug(TAG + " setTfRecordParamAsync - result: " + result + " definition: " + definition);
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, result == 0 ? R.string.str_set_success : R.string.str_set_fail);
                if (result == 0) {
                    // On success, listeners are sent code 11 with the new value before the local
                    // LiveData is updated.
                    EventBus.getDefault().post(new BusCommonEvent<>(11, definition));
                    liveDataDefinition.postValue(definition);
                } else {
                    // On failure the requested value is not posted, and postValueDirect is called
                    // on the LiveData instead.
                    liveDataDefinition.postValueDirect();
                }
            }
        });
    }
}
