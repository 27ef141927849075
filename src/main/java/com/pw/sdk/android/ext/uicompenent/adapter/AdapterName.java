/*
 * Binds each string to the vName text view of a single-layout row, with the list handed to the
 * base adapter as given.
 */
package com.pw.sdk.android.ext.uicompenent.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

import java.util.List;

public class AdapterName extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdapterName(@Nullable List<String> data) {
        super(R.layout.layout_item_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.vName, item);
    }
}
