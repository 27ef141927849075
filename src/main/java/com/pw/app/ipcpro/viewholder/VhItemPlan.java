/*
 * Caches a plan row's container, name and time texts, a vDelPlan layout and an icon image, all
 * looked up once when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemPlan extends BaseViewHolder {
    public LinearLayout vPlan;
    public AppCompatTextView vPlanName;
    public AppCompatTextView vPlanTime;
    /**
     * vDelPlan is a LinearLayout rather than an image, so its id in the layout must name a
     * LinearLayout or construction fails.
     */
    public LinearLayout vDelPlan;
    public AppCompatImageView vIcon;

    public VhItemPlan(View view) {
        super(view);
        vPlan = view.findViewById(R.id.vPlan);
        vPlanName = view.findViewById(R.id.vPlanName);
        vPlanTime = view.findViewById(R.id.vPlanTime);
        vDelPlan = view.findViewById(R.id.vDelPlan);

        vIcon = view.findViewById(R.id.vIcon);
    }
}
