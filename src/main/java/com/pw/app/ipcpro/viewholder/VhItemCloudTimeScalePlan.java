/*
 * Caches the container and text of a plan entry in the cloud time-scale list. Both are found by id
 * once per holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudTimeScalePlan extends BaseViewHolder {
    public LinearLayout vLayout;
    public AppCompatTextView vText;

    public VhItemCloudTimeScalePlan(View v) {
        super(v);
        vLayout = v.findViewById(R.id.vLayout);
        vText = v.findViewById(R.id.vText);

    }
}
