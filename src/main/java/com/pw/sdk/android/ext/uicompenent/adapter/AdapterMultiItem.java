/*
 * Binds strings to single-layout rows and highlights one position with the theme's main color
 * while the rest use dark gray. The default position of -1 leaves no row highlighted.
 */
package com.pw.sdk.android.ext.uicompenent.adapter;

import app.resource.ResourceStrings;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

public class AdapterMultiItem extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdapterMultiItem() {
        super(R.layout.layout_item_multi_item);
    }

    private int mSelectPosition = -1;

    public AdapterMultiItem(int selectPosition) {
        this();
        setSelectPosition(selectPosition);
    }

    /**
     * Only stores the index; rows already bound keep their color until the adapter is told to
     * rebind them.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        // The row's own adapter position is compared with mSelectPosition, so for example index 2
        // colors the third bound row.
        int position = holder.getBindingAdapterPosition();

        if(mSelectPosition==position){
            holder.setTextColor(R.id.tvName, ResourceStrings.getColorFromAttr(mContext,R.attr.color_default_main));
        }else {
            holder.setTextColor(R.id.tvName, Color.parseColor("#333333"));
        }

        holder.setText(R.id.tvName,s);
    }

}
