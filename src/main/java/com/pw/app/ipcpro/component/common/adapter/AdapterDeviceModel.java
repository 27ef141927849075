/*
 * Lists device models, with each row showing a model icon and a name taken from resource ids on
 * the item.
 */
package com.pw.app.ipcpro.component.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.base.item.ModelDeviceModel;
import com.pw.app.ipcpro.viewholder.VhItemDeviceModel;

import java.util.List;

public class AdapterDeviceModel extends BaseQuickAdapter<ModelDeviceModel, VhItemDeviceModel> {

    public AdapterDeviceModel(int layoutResId, @Nullable List<ModelDeviceModel> data) {
        super(layoutResId, data);
    }

    public AdapterDeviceModel(@Nullable List<ModelDeviceModel> data) {
        super(data);
    }

    public AdapterDeviceModel(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(VhItemDeviceModel holder, ModelDeviceModel item) {
        // Both values are resource ids, so setText resolves a string resource rather than showing
        // a number.
        holder.vDeviceModelIcon.setImageResource(item.getModelIconRes());
        holder.vDeviceModelName.setText(item.getModelNameRes());
    }

    @Override
    public VhItemDeviceModel onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_device_model, parent, false);
        return new VhItemDeviceModel(inflate);
    }
}
