package com.pw.app.ipcpro.uicompenent.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

import java.util.List;

/**
 * Shows each string in vName of layout_item_name, with no other formatting.
 */
public class AdapterName extends BaseQuickAdapter<String, BaseViewHolder> {
    public AdapterName(@Nullable List<String> data) {
        super(R.layout.layout_item_name, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String name) {
        holder.setText(R.id.vName, name);
    }
}
