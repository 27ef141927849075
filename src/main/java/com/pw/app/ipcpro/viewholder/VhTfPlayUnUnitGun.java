/*
 * Looks up the views of the layout named by LAYOUT_RES once and keeps each in a public field, so
 * the code that drives the page reads them directly instead of calling findViewById again. The
 * fields fall into two sets. After vContainer1 come a top and a bottom set, each a TextureView, a
 * zoom badge (a ConstraintLayout with an image and a text) and an IpcPlayStateView. After
 * vContainer2 come a left and a right FrameLayout, each with its own TextureView and
 * IpcPlayStateView. The holder inflates nothing and changes no view; its only work is the
 * constructor.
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

public class VhTfPlayUnUnitGun {
    /**
     * Layout id the caller must inflate before building this holder. The inflated root, or a view
     * that contains it, is what the constructor takes.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_un_unit_gun;
    public ConstraintLayout vContainer;
    public ConstraintLayout vContainer1;
    public TextureView vSurfaceTop;
    public ConstraintLayout vZoomTimesLayoutTop;
    public AppCompatImageView vPhysicalZoomTop;
    public AppCompatTextView vZoomTimesTop;
    public IpcPlayStateView vStateTop;
    public TextureView vSurfaceBottom;
    public ConstraintLayout vZoomTimesLayoutBottom;
    public AppCompatImageView vPhysicalZoomBottom;
    public AppCompatTextView vZoomTimesBottom;
    public IpcPlayStateView vStateBottom;
    public ConstraintLayout vContainer2;
    public FrameLayout vLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;

    /**
     * findViewById searches v and all its descendants and gives null for an id it cannot find, so
     * a missing view leaves its field null instead of failing here. A view whose type differs from
     * the field's type throws ClassCastException at the assignment.
     */
    public VhTfPlayUnUnitGun(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vContainer1 = v.findViewById(R.id.vContainer1);
        vSurfaceTop = v.findViewById(R.id.vSurfaceTop);
        vZoomTimesLayoutTop = v.findViewById(R.id.vZoomTimesLayoutTop);
        vPhysicalZoomTop = v.findViewById(R.id.vPhysicalZoomTop);
        vZoomTimesTop = v.findViewById(R.id.vZoomTimesTop);
        vStateTop = v.findViewById(R.id.vStateTop);
        vSurfaceBottom = v.findViewById(R.id.vSurfaceBottom);
        vZoomTimesLayoutBottom = v.findViewById(R.id.vZoomTimesLayoutBottom);
        vPhysicalZoomBottom = v.findViewById(R.id.vPhysicalZoomBottom);
        vZoomTimesBottom = v.findViewById(R.id.vZoomTimesBottom);
        vStateBottom = v.findViewById(R.id.vStateBottom);
        vContainer2 = v.findViewById(R.id.vContainer2);
        vLeftContainer = v.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = v.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = v.findViewById(R.id.vPlayStateLeft);
        vRightContainer = v.findViewById(R.id.vRightContainer);
        vSurfaceRight = v.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = v.findViewById(R.id.vPlayStateRight);
    }
}
