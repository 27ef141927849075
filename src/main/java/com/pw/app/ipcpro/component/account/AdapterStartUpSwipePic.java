/*
 * Each list item is a drawable id, and each page shows that image. The base adapter asks
 * onCreateDefViewHolder for a holder for every page, then hands the holder and the id to convert,
 * which sets the image.
 */
package com.pw.app.ipcpro.component.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemStartUpSwipePic;

import java.util.List;

/**
 * The start screen's pages: one picture each, given as drawable ids.
 */
public class AdapterStartUpSwipePic extends BaseQuickAdapter<Integer, VhItemStartUpSwipePic> {
    public AdapterStartUpSwipePic(List<Integer> dataSource) {
        super(dataSource);
    }

    @Override
    public void convert(VhItemStartUpSwipePic vh, Integer item) {
        // The Integer is unboxed here, so a null entry in the list throws.
        vh.vImage.setImageResource(item);
    }

    @Override
    public VhItemStartUpSwipePic onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params;
        // the adapter attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_start_up_swipe_pic, parent, false);

        return new VhItemStartUpSwipePic(view);
    }
}
