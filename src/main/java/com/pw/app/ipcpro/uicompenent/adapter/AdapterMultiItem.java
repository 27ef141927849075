package com.pw.app.ipcpro.uicompenent.adapter;

import app.resource.ResourceUtils;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class AdapterMultiItem extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means no row is highlighted, because no bound position ever equals it.
     */
    public int selectPosition = -1;

    public AdapterMultiItem() {
        super(R.layout.layout_item_multi_item);
    }
    public AdapterMultiItem(int selectPosition) {
        this();

        setSelectPosition(selectPosition);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        // The selected row is matched by its current adapter position, not by its text, so equal
        // strings at other rows stay grey.
        int position = baseViewHolder.getBindingAdapterPosition();

        if (selectPosition == position) {
            baseViewHolder.setTextColor(R.id.tvName, ResourceUtils.resolveAttrValue(mContext, R.attr.color_default_main));

        } else {
            baseViewHolder.setTextColor(R.id.tvName, Color.parseColor("#333333"));
        }

        baseViewHolder.setText(R.id.tvName, s);
    }

    /**
     * Only stores the index; rows show the change after the caller refreshes the adapter.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
