/*
 * Binds three numbered player slots and a focus-zoom overlay from the landscape zoom gunball
 * layout to public fields. Each number, 1 to 3, groups a FrameLayout parent, a TextureView and an
 * IpcPlayStateView. The constructor fills all thirteen fields from the given root and keeps no
 * other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayZoomGunballLand {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_zoom_gunball_land;

    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    public FrameLayout vPlayerParent3;
    public TextureView vPlayerSurface3;
    public IpcPlayStateView vPlayerState3;
    /**
     * These four focus-zoom fields have the same ids and declared types as their counterparts in
     * VhCloudPlayZoomGunball, so the same views are looked up in either orientation's layout.
     */
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * Any id missing from the root leaves its field null; the constructor does not fail.
     */
    public VhCloudPlayZoomGunballLand(View rootView) {
        this.vPlayerParent1 = rootView.findViewById(R.id.vPlayerParent1);
        this.vPlayerSurface1 = rootView.findViewById(R.id.vPlayerSurface1);
        this.vPlayerState1 = rootView.findViewById(R.id.vPlayerState1);
        this.vPlayerParent2 = rootView.findViewById(R.id.vPlayerParent2);
        this.vPlayerSurface2 = rootView.findViewById(R.id.vPlayerSurface2);
        this.vPlayerState2 = rootView.findViewById(R.id.vPlayerState2);
        this.vPlayerParent3 = rootView.findViewById(R.id.vPlayerParent3);
        this.vPlayerSurface3 = rootView.findViewById(R.id.vPlayerSurface3);
        this.vPlayerState3 = rootView.findViewById(R.id.vPlayerState3);
        this.vFocusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
        this.vFocusZoomView = rootView.findViewById(R.id.vFocusZoomView);
        this.vFocusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
        this.vFocusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
    }
}
