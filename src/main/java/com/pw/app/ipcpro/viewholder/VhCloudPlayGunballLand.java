/*
 * Landscape counterpart of the gunball holder. It binds two players, each drawn on a TextureView
 * with its own play-state overlay, plus the focus-zoom views, all from one inflated root in a
 * single constructor pass. Callers read the public fields after construction, and no other state
 * is kept.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayGunballLand {
    /**
     * The root given to the constructor must be inflated from this layout. Any id missing from it
     * leaves its field null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_gunball_land;

    public ConstraintLayout vAll;
    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;


    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;


    public VhCloudPlayGunballLand(View root) {
        vAll = root.findViewById(R.id.vAll);
        vPlayerParent1 = root.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = root.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = root.findViewById(R.id.vPlayerState1);
        vPlayerParent2 = root.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = root.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = root.findViewById(R.id.vPlayerState2);


        // Unlike the portrait holder, this one binds no zoom-times badge, only the focus-zoom
        // group.
        vFocusZoomContainer = root.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = root.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = root.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = root.findViewById(R.id.vFocusZoomGuide);
    }

}
