/*
 * Gathers the views of the landscape play screen: one main play area plus three floating play
 * areas held in a single LinearLayout. Each area has a container, a TextureView, a lens guide text
 * and a state view. The constructor resolves them all once from a root inflated from LAYOUT_RES.
 * Unlike the portrait holder, it has no PTZ link focus views, no focus-zoom controls and no fourth
 * slot.
 */
package com.pw.app.ipcpro.viewholder.play;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlay3BallLand {
    /**
     * Ids missing from the inflated layout leave their fields null; nothing here checks for that.
     */
    public static int LAYOUT_RES = R.layout.layout_play_3_ball_land;

    public FrameLayout vPlayMainContainer;
    public TextureView vPlayMainView;
    public AppCompatTextView vPlayMainLenGuide;
    public IpcPlayStateView vPlayMainState;
    /**
     * This parent holds all three floating areas, so its visibility or layout changes affect all
     * three at once.
     */
    public LinearLayout vPlayFloatContainer;
    /**
     * Floating areas are declared in the order 2, 1, 3; field order has no effect on where each
     * view appears on screen, which the layout file alone decides.
     */
    public FrameLayout vPlayFloat2Container;
    public TextureView vPlayFloat2View;
    public AppCompatTextView vPlayFloat2LenGuide;
    public IpcPlayStateView vPlayFloat2State;
    public FrameLayout vPlayFloat1Container;
    public TextureView vPlayFloat1View;
    public AppCompatTextView vPlayFloat1LenGuide;
    public IpcPlayStateView vPlayFloat1State;
    public FrameLayout vPlayFloat3Container;
    public TextureView vPlayFloat3View;
    public AppCompatTextView vPlayFloat3LenGuide;
    public IpcPlayStateView vPlayFloat3State;
    /**
     * Performs one independent findViewById per field, in declaration order, and keeps no
     * reference to itemView afterwards.
     */
    public VhPlay3BallLand(@NonNull View itemView) {
        vPlayMainContainer = itemView.findViewById(R.id.vPlayMainContainer);
        vPlayMainView = itemView.findViewById(R.id.vPlayMainView);
        vPlayMainLenGuide = itemView.findViewById(R.id.vPlayMainLenGuide);
        vPlayMainState = itemView.findViewById(R.id.vPlayMainState);
        vPlayFloatContainer = itemView.findViewById(R.id.vPlayFloatContainer);
        vPlayFloat2Container = itemView.findViewById(R.id.vPlayFloat2Container);
        vPlayFloat2View = itemView.findViewById(R.id.vPlayFloat2View);
        vPlayFloat2LenGuide = itemView.findViewById(R.id.vPlayFloat2LenGuide);
        vPlayFloat2State = itemView.findViewById(R.id.vPlayFloat2State);
        vPlayFloat1Container = itemView.findViewById(R.id.vPlayFloat1Container);
        vPlayFloat1View = itemView.findViewById(R.id.vPlayFloat1View);
        vPlayFloat1LenGuide = itemView.findViewById(R.id.vPlayFloat1LenGuide);
        vPlayFloat1State = itemView.findViewById(R.id.vPlayFloat1State);
        vPlayFloat3Container = itemView.findViewById(R.id.vPlayFloat3Container);
        vPlayFloat3View = itemView.findViewById(R.id.vPlayFloat3View);
        vPlayFloat3LenGuide = itemView.findViewById(R.id.vPlayFloat3LenGuide);
        vPlayFloat3State = itemView.findViewById(R.id.vPlayFloat3State);
    }
}
