/*
 * Binds three numbered video panes and a focus-zoom group to public fields. The digit suffix ties
 * one pane's fields together: vPlayerParent1, vPlayerSurface1 and vPlayerState1 are the
 * FrameLayout, TextureView and IpcPlayStateView of the first pane, and 2 and 3 follow the same
 * pattern. All lookups happen once in the constructor against the root passed in, and nothing is
 * inflated here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayZoomGunBallLand {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_zoom_gun_ball_land;

    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    public FrameLayout vPlayerParent3;
    public TextureView vPlayerSurface3;
    public IpcPlayStateView vPlayerState3;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * None of the lookups depends on another, so their order can change freely. Any id absent from
     * the passed view leaves that field null.
     */
    public VhTfPlayZoomGunBallLand(View view) {
        vPlayerParent1 = view.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = view.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = view.findViewById(R.id.vPlayerState1);
        vPlayerParent2 = view.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = view.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = view.findViewById(R.id.vPlayerState2);
        vPlayerParent3 = view.findViewById(R.id.vPlayerParent3);
        vPlayerSurface3 = view.findViewById(R.id.vPlayerSurface3);
        vPlayerState3 = view.findViewById(R.id.vPlayerState3);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
    }
}
