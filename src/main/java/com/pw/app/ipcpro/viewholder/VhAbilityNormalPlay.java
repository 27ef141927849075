/*
 * Holds one play surface set for a page, resolved once in the constructor: a root
 * ConstraintLayout, a FrameLayout parent, a TextureView and an IpcPlayStateView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhAbilityNormalPlay {
    public static int LAYOUT_RES = R.layout.layout_page_ability_normal_play;

    public ConstraintLayout vContainerRoot;

    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    /**
     * Each lookup searches the given view and its descendants; a missing id leaves the field null
     * rather than throwing.
     */
    public VhAbilityNormalPlay(View view) {
        vContainerRoot = (ConstraintLayout) view.findViewById(R.id.vContainerRoot );
        vSurfaceParent = (FrameLayout) view.findViewById(R.id.vSurfaceParent );
        vSurface = (TextureView) view.findViewById(R.id.vSurface );
        vPlayState = (IpcPlayStateView) view.findViewById(R.id.vPlayState );
    }
}
