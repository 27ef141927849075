/*
 * Binds the views of the portrait gunball cloud-play layout to public fields, so that caller code
 * can drive two players directly. The constructor runs once for each inflated root and looks up
 * each id with findViewById. Nothing beyond these fields is kept, so the holder must be rebuilt if
 * the root is inflated again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayGunball {
    /**
     * This is the layout to inflate before constructing the holder. The root passed in must come
     * from it, or the lookups return null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_gunball;

    public ConstraintLayout vAll;
    public FrameLayout vPlayerParent1;
    public SurfaceView vPlayerSurface1;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public SurfaceView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Each field's type is inferred from its declaration, so an id whose layout view has another
     * class throws ClassCastException here rather than later.
     */
    public VhCloudPlayGunball(View root) {
        vAll = root.findViewById(R.id.vAll);
        vPlayerParent1 = root.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = root.findViewById(R.id.vPlayerSurface1);

        vFocusZoomContainer = root.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = root.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = root.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = root.findViewById(R.id.vFocusZoomGuide);

        vPlayerState1 = root.findViewById(R.id.vPlayerState1);
        vPlayerParent2 = root.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = root.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = root.findViewById(R.id.vPlayerState2);
        clZoomTimes = root.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = root.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = root.findViewById(R.id.vZoomTimes);
    }

}
