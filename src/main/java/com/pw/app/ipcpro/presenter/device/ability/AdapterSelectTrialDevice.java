/*
 * Binds each trial device row. The selection icon and its tint follow isSelected, the name comes
 * from the model, and the firmware notice is shown only when the device's firmware is not
 * supported.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.viewholder.VhItemNvTrialDevice;

import java.util.List;

public class AdapterSelectTrialDevice extends BaseQuickAdapter<ModelTrialSelectDevice, VhItemNvTrialDevice> {

    public AdapterSelectTrialDevice(@Nullable List<ModelTrialSelectDevice> data) {
        super(R.layout.layout_item_nv_trial_device, data);
    }
    
    /**
     * Tint for selected icons. setSelectTint has to be called before rows bind, or they get a null
     * tint list, which ImageViewCompat applies as no tint.
     */
    private ColorStateList mSelectTint;
    private ColorStateList mUnSelectTint;
    private int mVasCode;

    public void setSelectTint(ColorStateList selectTint) {
        mSelectTint = selectTint;
    }


    /**
     * Runs for each bound row and sets every view in both branches, so a recycled holder never
     * keeps the icon, tint or notice visibility of its previous item.
     */
    @Override
    public void convert(@NonNull VhItemNvTrialDevice vhItemNvTrialDevice, ModelTrialSelectDevice nvTrialDevice) {
        if (nvTrialDevice.isSelected()) {
            vhItemNvTrialDevice.vSelect.setImageResource(R.drawable.vector_trial_device_select);
            ImageViewCompat.setImageTintList(vhItemNvTrialDevice.vSelect, mSelectTint);
        } else {
            vhItemNvTrialDevice.vSelect.setImageResource(R.drawable.vector_trial_device_unselect);
            ImageViewCompat.setImageTintList(vhItemNvTrialDevice.vSelect, mUnSelectTint);
        }
        vhItemNvTrialDevice.vDeviceName.setText(nvTrialDevice.getDeviceName());
        if (nvTrialDevice.isFwVerSupport()) {
            vhItemNvTrialDevice.vFw.setVisibility(View.GONE);
        } else {
            vhItemNvTrialDevice.vFw.setVisibility(View.VISIBLE);
        }
    }
}
