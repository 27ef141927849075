/*
 * Caches the frame and text of an ad-style entry in the cloud time-scale list. Both are resolved
 * by id once per holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudTimeScaleAd extends BaseViewHolder {
    public FrameLayout vLayout;
    public TextView vText;

    public VhItemCloudTimeScaleAd(View v) {
        super(v);
        vLayout = v.findViewById(R.id.vLayout);
        vText = v.findViewById(R.id.vText);

    }
}
