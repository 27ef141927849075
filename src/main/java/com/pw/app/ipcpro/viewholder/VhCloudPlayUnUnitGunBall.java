/*
 * Caches references to the views of one cloud playback page so that playback code can reach each
 * video surface and its state overlay without searching the tree again. The constructor holds all
 * the logic. It calls findViewById once per field, working through a top area, a three-slot bottom
 * area, a small sub-device area and a third container. The fields are public and non-final, so
 * callers read and may reassign them, and nothing here updates them if the view tree later
 * changes.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayUnUnitGunBall {
    /**
     * Layout resource paired with this holder, whose hierarchy must hold every id the constructor
     * looks up. It is static but not final, so reassigning it changes the value every later reader
     * sees.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun_ball;

    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText, vFocusZoomGuide;
    public IpcPlayStateView vPlayState;

    /**
     * The bottom area has three slots, each a surface paired with its own IpcPlayStateView. The
     * left and right slots sit in FrameLayout parents, and the third uses vBottomContainer2.
     */
    public ConstraintLayout vBottomContainer;
    public ConstraintLayout vBottomContainer1;
    public FrameLayout vBottomLeftContainer;  //底部-第1个-父布局
    public TextureView vSurfaceLeft;  //底部-第1个
    public IpcPlayStateView vPlayStateLeft;  //底部-第1个
    public FrameLayout vBottomRightContainer;  //底部-第2个-父布局
    public TextureView vSurfaceRight;  //底部-第2个
    public IpcPlayStateView vPlayStateRight;  //底部-第2个
    public ConstraintLayout vBottomContainer2;  //底部-第3个
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;

    /**
     * The small area and the third container each carry their own zoom trio (container, image,
     * text), and the third's trio takes a 3 suffix. Updating one trio leaves the other untouched.
     */
    public ConstraintLayout vSmallLayout;  // 子设备-缩放
    public TextureView vVideoSurfaceSmall;  // 子设备-缩放
    public IpcPlayStateView vPlayStateSmall;  // 子设备-缩放
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;


    public ConstraintLayout vThirdContainer;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;

    /**
     * Each lookup searches rootView and its descendants. An id missing from that tree leaves the
     * field null, so callers must be ready for null. A view of another class throws
     * ClassCastException here, because findViewById's generic result is cast to the field's type
     * on assignment.
     */
    public VhCloudPlayUnUnitGunBall(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);
        vTopContainer = rootView.findViewById(R.id.vTopContainer);
        vVideoSurface = rootView.findViewById(R.id.vVideoSurface);
        vFocusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = rootView.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
        vPlayState = rootView.findViewById(R.id.vPlayState);

        vBottomContainer = rootView.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = rootView.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = rootView.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = rootView.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = rootView.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = rootView.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = rootView.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = rootView.findViewById(R.id.vPlayStateRight);

        vBottomContainer2 = rootView.findViewById(R.id.vBottomContainer2);
        vVideoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = rootView.findViewById(R.id.vPlayState2);

        vSmallLayout = rootView.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = rootView.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = rootView.findViewById(R.id.vPlayStateSmall);
        clZoomTimes = rootView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = rootView.findViewById(R.id.vZoomTimes);

        vThirdContainer = rootView.findViewById(R.id.vThirdContainer);
        vVideoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
        vPlayState3 = rootView.findViewById(R.id.vPlayState3);
        clZoomTimes3 = rootView.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = rootView.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = rootView.findViewById(R.id.vZoomTimes3);
    }
}
