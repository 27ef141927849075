/*
 * Binds the play container and zoom-times widgets of the landscape cloud video list layout to
 * public fields, fetching each one once from the supplied root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

/**
 * Landscape cloud video list (layout_page_cloud_video_list_land.xml).
 */
public class VhCloudVideoListLand {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list_land;

    /** Play container */
    public FrameLayout vPlayArea;

    /** Zoom info area */
    public ConstraintLayout clZoomTimes;
    /** Physical zoom switch */
    public AppCompatImageView vPhysicalZoom;
    /** Zoom times */
    public AppCompatTextView vZoomTimes;

    /**
     * clZoomTimes, vPhysicalZoom and vZoomTimes use the same ids and declared types as in
     * VhCloudPlayZoomGunball, so the same zoom read-out views are found in both layouts.
     */
    public VhCloudVideoListLand(View root) {
        this.vPlayArea = root.findViewById(R.id.vPlayArea);
        this.clZoomTimes = root.findViewById(R.id.clZoomTimes);
        this.vPhysicalZoom = root.findViewById(R.id.vPhysicalZoom);
        this.vZoomTimes = root.findViewById(R.id.vZoomTimes);
    }
}
