/*
 * Looks up a FrameLayout and a RecyclerView by id under the given root view and keeps them in
 * public fields; either is null if the root lacks its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhPlayPlan {
    public static int LAYOUT_RES = R.layout.layout_page_play_plan;

    public FrameLayout vScene360;
    public RecyclerView vPlanPoint;

    public VhPlayPlan(View view) {
        vScene360 = view.findViewById(R.id.vScene360);
        vPlanPoint = view.findViewById(R.id.vPlanPoint);
    }
}
