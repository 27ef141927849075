/*
 * Lets the user choose where the current device stores its recordings and applies the choice at
 * once through the SDK. onViewCreated lists the locations returned by
 * ConstantSupportStorageLocation. A tap first checks the optional cloud info supplied through
 * setCloudData, then sends the chosen value for the device id held by DataRepoDeviceSetting. The
 * dialog closes only when the SDK reports success, and the view holder is released on dismiss.
 */
package com.pw.app.ipcpro.component.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.component.device.setting.AdapterStorageSelect;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogStorageSelect;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.constant.alarm.ConstantSupportStorageLocation;
import com.pw.sdk.pwsdkmodel.model.PwModCloudInfo;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class DialogStorageSelect extends DialogFragmentPrompt {
    public static DialogStorageSelect getInstance() {
        return new DialogStorageSelect();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_storage_select;
    }

    private VhDialogStorageSelect vh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new RadiusDialogViewSetting());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view holder is cleared on dismiss, so no code that runs after dismissal can use vh.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogStorageSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        List<Integer> locationList = ConstantSupportStorageLocation.getSupportStorageLocation();

        AdapterStorageSelect adapter = new AdapterStorageSelect(getActivity(), locationList);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        adapter.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int result) {
                // When cloud info is present and zero days remain, location values 1 and 3 are
                // refused with a toast and the dialog stays open; with null cloud info the check
                // is skipped and any value is sent.
                if (pwModCloudInfo != null && pwModCloudInfo.getmDayRemain() == 0 && (result == 1 || result == 3)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_dev_not_buy_cloud);
                    return;
                }
                // The device id is read at tap time from the shared repository, so it must already
                // hold the device being configured.
                int did = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModStorageLocation storageLocation = new PwModStorageLocation();
                storageLocation.setStorageLocation(result);
                // The boolean result decides the outcome: true closes the dialog, while false
                // shows a failure toast and leaves the dialog open for another choice.
                boolean isSet = PwSdk.PwModuleDevice.setStorageLocation(did, storageLocation);
                if (isSet) {
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils.showToastRes(getContext(), R.string.str_failed_set_data);
                }
            }
        });
    }
    /**
     * This field is read only when a row is tapped, so setCloudData can be called at any point
     * before the user chooses.
     */
    PwModCloudInfo pwModCloudInfo = null;

    public DialogStorageSelect setCloudData(PwModCloudInfo cloudData) {
        this.pwModCloudInfo = cloudData;
        return this;
    }
}
