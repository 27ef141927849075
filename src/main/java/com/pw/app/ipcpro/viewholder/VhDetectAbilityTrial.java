/*
 * Binds the views of the detection ability trial page: a back control and title, a device name
 * row, a player area holding three surface slots, and upgrade, detect and buy controls. Each slot
 * is a FrameLayout parent, a TextureView to render into and an IpcPlayStateView for its state. The
 * three sets differ only by their suffix: none, 1 or 2. All lookups happen once in the constructor
 * against the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhDetectAbilityTrial {

    public static int LAYOUT_RES = R.layout.layout_page_detect_ability_trial;


    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    public FrameLayout vContainer;

    public LinearLayout vLayout;

    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;

    public LinearLayout vSurfaceLayout;

    public ConstraintLayout vPlayerLayout;
    /**
     * First of three slots. The unsuffixed, 1 and 2 names group the parent, surface and state view
     * that belong together, so keep the suffixes matched when using them.
     */
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    public FrameLayout vSurfaceParent1;
    public TextureView vSurface1;
    public IpcPlayStateView vPlayState1;

    public FrameLayout vSurfaceParent2;
    public TextureView vSurface2;
    public IpcPlayStateView vPlayState2;

    public AppCompatTextView vUpgrade;
    public AppCompatTextView vDetect;
    public AppCompatTextView vDetectDesc;

    public LinearLayout vBuyLayout;

    /**
     * A missing id leaves its field null instead of failing here, so a layout without one of these
     * views only shows up later, when that field is used.
     */
    public VhDetectAbilityTrial(View rootView) {

        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);


        vContainer = rootView.findViewById(R.id.vContainer);
        vLayout = rootView.findViewById(R.id.vLayout);
        vDeviceLayout = rootView.findViewById(R.id.vDeviceLayout);
        vDeviceName = rootView.findViewById(R.id.vDeviceName);


        vSurfaceLayout = rootView.findViewById(R.id.vSurfaceLayout);
        vPlayerLayout = rootView.findViewById(R.id.vPlayerLayout);

        vSurfaceParent = rootView.findViewById(R.id.vSurfaceParent);
        vSurface = rootView.findViewById(R.id.vSurface);
        vPlayState = rootView.findViewById(R.id.vPlayState);

        vSurfaceParent1 = rootView.findViewById(R.id.vSurfaceParent1);
        vSurface1 = rootView.findViewById(R.id.vSurface1);
        vPlayState1 = rootView.findViewById(R.id.vPlayState1);

        vSurfaceParent2 = rootView.findViewById(R.id.vSurfaceParent2);
        vSurface2 = rootView.findViewById(R.id.vSurface2);
        vPlayState2 = rootView.findViewById(R.id.vPlayState2);



        vUpgrade = rootView.findViewById(R.id.vUpgrade);
        vDetect = rootView.findViewById(R.id.vDetect);
        vDetectDesc = rootView.findViewById(R.id.vDetectDesc);



        vBuyLayout = rootView.findViewById(R.id.vBuyLayout);

    }
}
