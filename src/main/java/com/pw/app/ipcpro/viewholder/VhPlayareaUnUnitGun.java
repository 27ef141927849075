/*
 * Binds the widgets of a two-pane play area to public fields, declared as a top/bottom set and a
 * left/right set. Each set has its own parent container. The caller inflates LAYOUT_RES and passes
 * the root in, and the constructor resolves both sets together. Every top/bottom and left/right
 * field is set at once, and each set can be used through its own fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaUnUnitGun {
    /**
     * Static and non-final, so it can be reassigned. Any layout it names must contain all the ids
     * looked up below.
     */
    @LayoutRes
    public static int LAYOUT_RES = R.layout.layout_page_playarea_un_unit_gun;

    public ConstraintLayout vContainer;
    public ConstraintLayout vContainer1;
    public TextureView vSurfaceTop;
    public AiColorizeRemindView vAiColorizeRemindTop;
    /**
     * Only the top and bottom panes declare zoom-times widgets, so the left and right panes have
     * no field for showing a zoom factor.
     */
    public ConstraintLayout vZoomTimesLayoutTop;
    public AppCompatImageView vPhysicalZoomTop;
    public AppCompatTextView vZoomTimesTop;
    public IpcPlayStateView vStateTop;
    public TextureView vSurfaceBottom;
    public AiColorizeRemindView vAiColorizeRemindBottom;
    public ConstraintLayout vZoomTimesLayoutBottom;
    public AppCompatImageView vPhysicalZoomBottom;
    public AppCompatTextView vZoomTimesBottom;
    public IpcPlayStateView vStateBottom;

    // 左右布局的父布局
    public ConstraintLayout vContainer2;
    /**
     * The left and right panes have their own FrameLayout containers and name their state views
     * vPlayStateLeft and vPlayStateRight. The top and bottom panes have no per-pane container
     * field and use vStateTop and vStateBottom.
     */
    public FrameLayout vLeftContainer;
    public TextureView vSurfaceLeft;
    public AiColorizeRemindView vAiColorizeRemindLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public AiColorizeRemindView vAiColorizeRemindRight;
    public IpcPlayStateView vPlayStateRight;

    /**
     * Each lookup is independent and searches v and its descendants. A missing id leaves that
     * field null, and a view whose class does not fit the field throws ClassCastException at the
     * assignment.
     */
    public VhPlayareaUnUnitGun(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vContainer1 = v.findViewById(R.id.vContainer1);
        vSurfaceTop = v.findViewById(R.id.vSurfaceTop);
        vAiColorizeRemindTop = v.findViewById(R.id.vAiColorizeRemindTop);
        vZoomTimesLayoutTop = v.findViewById(R.id.vZoomTimesLayoutTop);
        vPhysicalZoomTop = v.findViewById(R.id.vPhysicalZoomTop);
        vZoomTimesTop = v.findViewById(R.id.vZoomTimesTop);
        vStateTop = v.findViewById(R.id.vStateTop);
        vSurfaceBottom = v.findViewById(R.id.vSurfaceBottom);
        vAiColorizeRemindBottom = v.findViewById(R.id.vAiColorizeRemindBottom);
        vZoomTimesLayoutBottom = v.findViewById(R.id.vZoomTimesLayoutBottom);
        vPhysicalZoomBottom = v.findViewById(R.id.vPhysicalZoomBottom);
        vZoomTimesBottom = v.findViewById(R.id.vZoomTimesBottom);
        vStateBottom = v.findViewById(R.id.vStateBottom);
        vContainer2 = v.findViewById(R.id.vContainer2);
        vLeftContainer = v.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = v.findViewById(R.id.vSurfaceLeft);
        vAiColorizeRemindLeft = v.findViewById(R.id.vAiColorizeRemindLeft);
        vPlayStateLeft = v.findViewById(R.id.vPlayStateLeft);
        vRightContainer = v.findViewById(R.id.vRightContainer);
        vSurfaceRight = v.findViewById(R.id.vSurfaceRight);
        vAiColorizeRemindRight = v.findViewById(R.id.vAiColorizeRemindRight);
        vPlayStateRight = v.findViewById(R.id.vPlayStateRight);
    }
}
