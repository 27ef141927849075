/*
 * Caches the frame, title, description and use-action text of a descriptive entry in the cloud
 * time-scale list.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudTimeScaleDesc extends BaseViewHolder {

    public FrameLayout vLayout;
    public AppCompatTextView vItemTitle;
    public AppCompatTextView vItemDesc;
    /**
     * The use action is a text view. Any click handler for it is attached by the binder, not by
     * this holder.
     */
    public AppCompatTextView vToUse;

    public VhItemCloudTimeScaleDesc(View v) {
        super(v);
        vLayout = v.findViewById(R.id.vLayout);
        vItemTitle = v.findViewById(R.id.vItemTitle);
        vItemDesc = v.findViewById(R.id.vItemDesc);
        vToUse = v.findViewById(R.id.vToUse);
    }
}
