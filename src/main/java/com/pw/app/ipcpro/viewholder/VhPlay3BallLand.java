/*
 * Gathers the views of a landscape playback layout with one main pane and three float panes. Each
 * pane is made of a container, a TextureView, a guide text and an IpcPlayStateView. The
 * constructor looks each view up once, by an id spelled like its field, and keeps no other state.
 * Unlike VhPlay3Ball, no pane here has a link-focus view or a PTZ tip.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlay3BallLand {
    public static int LAYOUT_RES = R.layout.layout_play_3_ball_land;
    public FrameLayout vPlayMainContainer; public TextureView vPlayMainView; public AppCompatTextView vPlayMainLenGuide; public IpcPlayStateView vPlayMainState;
    /**
     * vPlayFloatContainer is a LinearLayout, while each float pane's own container is a
     * FrameLayout; the field list indents the three panes under it.
     */
    public LinearLayout vPlayFloatContainer;
            public FrameLayout vPlayFloat1Container; public TextureView vPlayFloat1View; public AppCompatTextView vPlayFloat1LenGuide; public IpcPlayStateView vPlayFloat1State;
            public FrameLayout vPlayFloat2Container; public TextureView vPlayFloat2View; public AppCompatTextView vPlayFloat2LenGuide; public IpcPlayStateView vPlayFloat2State;
            public FrameLayout vPlayFloat3Container; public TextureView vPlayFloat3View; public AppCompatTextView vPlayFloat3LenGuide; public IpcPlayStateView vPlayFloat3State;

    /**
     * Lookups run through the main pane, then the float container, then floats 1 to 3. None
     * depends on another, and a missing id leaves only its own field null.
     */
    public VhPlay3BallLand(View rootView) {
        vPlayMainContainer = rootView.findViewById(R.id.vPlayMainContainer);
        vPlayMainView = rootView.findViewById(R.id.vPlayMainView);
        vPlayMainLenGuide = rootView.findViewById(R.id.vPlayMainLenGuide);
        vPlayMainState = rootView.findViewById(R.id.vPlayMainState);

        vPlayFloatContainer = rootView.findViewById(R.id.vPlayFloatContainer);

        vPlayFloat1Container = rootView.findViewById(R.id.vPlayFloat1Container);
        vPlayFloat1View = rootView.findViewById(R.id.vPlayFloat1View);
        vPlayFloat1LenGuide = rootView.findViewById(R.id.vPlayFloat1LenGuide);
        vPlayFloat1State = rootView.findViewById(R.id.vPlayFloat1State);

        vPlayFloat2Container = rootView.findViewById(R.id.vPlayFloat2Container);
        vPlayFloat2View = rootView.findViewById(R.id.vPlayFloat2View);
        vPlayFloat2LenGuide = rootView.findViewById(R.id.vPlayFloat2LenGuide);
        vPlayFloat2State = rootView.findViewById(R.id.vPlayFloat2State);

        vPlayFloat3Container = rootView.findViewById(R.id.vPlayFloat3Container);
        vPlayFloat3View = rootView.findViewById(R.id.vPlayFloat3View);
        vPlayFloat3LenGuide = rootView.findViewById(R.id.vPlayFloat3LenGuide);
        vPlayFloat3State = rootView.findViewById(R.id.vPlayFloat3State);
    }
}
