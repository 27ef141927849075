/*
 * Binds the cloud video list dialog: an outer root layout, a header, a date bar with previous-day
 * and next-day images and a current-day label, and a RecyclerView for the entries. It only
 * resolves views; the adapter for vCloudVideoList and day stepping are handled by the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogCloudVideoList {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_cloud_video_list;

    public LinearLayout root;
    public LinearLayout vHeadLayout;
    public LinearLayout vDateLayout;
    public AppCompatImageView vDayPrev;
    public LinearLayout vCurrentDay;
    public AppCompatTextView vDayDate;
    public AppCompatImageView vDayNext;
    public RecyclerView vCloudVideoList;

    public VhDialogCloudVideoList(View rootView) {
        // View.findViewById also matches the view it is called on, so if rootView itself carries
        // the id root, this field is rootView.
        root = rootView.findViewById(R.id.root);
        vHeadLayout = rootView.findViewById(R.id.vHeadLayout);
        vDateLayout = rootView.findViewById(R.id.vDateLayout);
        vDayPrev = rootView.findViewById(R.id.vDayPrev);
        vCurrentDay = rootView.findViewById(R.id.vCurrentDay);
        vDayDate = rootView.findViewById(R.id.vDayDate);
        vDayNext = rootView.findViewById(R.id.vDayNext);
        vCloudVideoList = rootView.findViewById(R.id.vCloudVideoList);
    }

}
