/*
 * Lists video definition levels as selectable rows. Each Integer level gets its label from the
 * play view model's definition helper, the current level is drawn in the accent color, and a tap
 * passes the level to the registered OnIntResult. The device is looked up once, in the
 * constructor, from the selected device id.
 */
package com.pw.app.ipcpro.component.device.play;

import app.resource.ResourceUtils;

import app.check.ObjectUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.viewholder.VhItemSelectedItem;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterVideoDefinitionSelect extends BaseQuickAdapter<Integer, VhItemSelectedItem> {

    private final FragmentActivity mFragmentActivity;
    private OnIntResult onIntResult;

    private final VmPlay vm;
    PwDeviceBase pwDevice;
    int deviceId;

    public AdapterVideoDefinitionSelect(FragmentActivity fragmentActivity, List<Integer> data) {
        super(data);
        this.mFragmentActivity = fragmentActivity;

        // Scoped to the activity, so this adapter gets the same VmPlay instance as other users in
        // that activity.
        this.vm = new ViewModelProvider(fragmentActivity).get(VmPlay.class);
        deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        // Looked up once; convert uses this device for every row.
        pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);
    }

    public void setOnIntResult(OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    public void convert(@NonNull VhItemSelectedItem helper, Integer item) {
        if (ObjectUtil.isNull(pwDevice)) {
            helper.vName.setText("");
        } else {
            // The label depends on both the level and the device's supported HD level; a result of
            // 0 or less means no label, so the text is emptied.
            int definitionTextRes = vm.getDefinitionHelper().getDefinitionStrRes(item, pwDevice.getSupportHDLevel());
            if (definitionTextRes > 0) {
                helper.vName.setText(definitionTextRes);
            } else {
                helper.vName.setText("");
            }
        }
        // The row equal to the helper's current definition is the selected one.
        if (vm.getDefinitionHelper().getDefinition() == item) {
            helper.vName.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_accent));
        } else {
            helper.vName.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
        }
        // The listener is set again on each bind so it carries this row's level; taps are
        // throttled and do nothing when no callback is set.
        helper.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (onIntResult != null) {
                    onIntResult.onResult(item);
                }
            }
        });

    }

    @Override
    public VhItemSelectedItem onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_selected_item, parent, false);
        return new VhItemSelectedItem(view);
    }
}
