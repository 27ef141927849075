/*
 * Caches the views of a titled section that holds a nested list. There is an outer frame, a title
 * row with its title, a "more" text and icon, and a RecyclerView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudTimeScaleList extends BaseViewHolder {
    public FrameLayout vLayout;
    public LinearLayout vItemTitleLayout;
    public AppCompatTextView vItemTitle;
    public AppCompatTextView vTextMore;
    public AppCompatImageView vIconMore;
    /**
     * This nested RecyclerView still needs its own layout manager and adapter from the binding
     * code, since the holder sets neither. A recycled holder keeps whatever was set before.
     */
    public RecyclerView vVcList;

    public VhItemCloudTimeScaleList(View v) {
        super(v);
        vLayout = v.findViewById(R.id.vLayout);
        vItemTitleLayout = v.findViewById(R.id.vItemTitleLayout);
        vItemTitle = v.findViewById(R.id.vItemTitle);
        vTextMore = v.findViewById(R.id.vTextMore);
        vIconMore = v.findViewById(R.id.vIconMore);
        vVcList = v.findViewById(R.id.vVcList);

    }
}
