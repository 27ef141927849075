/*
 * Holds one play surface set looked up from a given view: a root ConstraintLayout, a FrameLayout
 * parent, a TextureView and an IpcPlayStateView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhAbilityVerPlay {
    public static int LAYOUT_RES = R.layout.layout_page_ability_ver_play;


    public ConstraintLayout vContainerRoot;
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    /**
     * Casts are explicit, so an id bound to a view of another class throws ClassCastException
     * here, at construction.
     */
    public VhAbilityVerPlay(View view) {
        vContainerRoot = (ConstraintLayout) view.findViewById(R.id.vContainerRoot );
        vSurfaceParent = (FrameLayout) view.findViewById(R.id.vSurfaceParent );
        vSurface = (TextureView) view.findViewById(R.id.vSurface );
        vPlayState = (IpcPlayStateView) view.findViewById(R.id.vPlayState );
    }
}
