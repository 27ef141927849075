/*
 * Binds a cloud-play layout that holds two two-player arrangements under one root. vContainer1
 * holds the top and bottom players, each with a zoom-times badge, and vContainer2 holds the left
 * and right players with play state only. The constructor resolves both sets at once, so all
 * fields are bound whichever container is shown.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayUnUnitGun {
    /**
     * This is the layout to inflate for the root. Any id missing from it leaves the matching field
     * null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun;

    public ConstraintLayout vContainer;

    public ConstraintLayout vContainer1;
    public TextureView vSurfaceTop;
    public ConstraintLayout vZoomTimesLayoutTop;
    public AppCompatImageView vPhysicalZoomTop;
    public AppCompatTextView vZoomTimesTop;
    public IpcPlayStateView vStateTop;

    /**
     * The bottom player mirrors the top one view for view, so keep the two in step when changing
     * either.
     */
    public TextureView vSurfaceBottom;
    public ConstraintLayout vZoomTimesLayoutBottom;
    public AppCompatImageView vPhysicalZoomBottom;
    public AppCompatTextView vZoomTimesBottom;
    public IpcPlayStateView vStateBottom;



    /**
     * No zoom-times views are bound for the left and right players, so any zoom display must use
     * the top or bottom set.
     */
    public ConstraintLayout vContainer2;
    public FrameLayout vLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;

    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;



    /**
     * A layout view whose class differs from its field type throws ClassCastException during this
     * constructor.
     */
    public VhCloudPlayUnUnitGun(View root) {
        vContainer = root.findViewById(R.id.vContainer);

        vContainer1 = root.findViewById(R.id.vContainer1);
        vSurfaceTop = root.findViewById(R.id.vSurfaceTop);
        vZoomTimesLayoutTop = root.findViewById(R.id.vZoomTimesLayoutTop);
        vPhysicalZoomTop = root.findViewById(R.id.vPhysicalZoomTop);
        vZoomTimesTop = root.findViewById(R.id.vZoomTimesTop);
        vStateTop = root.findViewById(R.id.vStateTop);

        vSurfaceBottom = root.findViewById(R.id.vSurfaceBottom);
        vZoomTimesLayoutBottom = root.findViewById(R.id.vZoomTimesLayoutBottom);
        vPhysicalZoomBottom = root.findViewById(R.id.vPhysicalZoomBottom);
        vZoomTimesBottom = root.findViewById(R.id.vZoomTimesBottom);
        vStateBottom = root.findViewById(R.id.vStateBottom);



        vContainer2 = root.findViewById(R.id.vContainer2);
        vLeftContainer = root.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = root.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = root.findViewById(R.id.vPlayStateLeft);

        vRightContainer = root.findViewById(R.id.vRightContainer);
        vSurfaceRight = root.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = root.findViewById(R.id.vPlayStateRight);

    }

}
