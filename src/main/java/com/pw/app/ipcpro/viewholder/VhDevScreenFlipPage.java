/*
 * Binds the views of the screen flip page layout to public fields, so callers reach them without
 * repeated lookups. The constructor looks up each id once under the given root and stores the
 * result. Nothing is looked up again, so the fields stay tied to that one view tree. The views
 * form four groups, numbered 0 to 3 in their names, and each group has the same six members: a
 * layout, a SurfaceView, a play state view, a control frame, a control image and a flip bar. A
 * caller can therefore address any group the same way.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhDevScreenFlipPage {

    /**
     * Layout resource whose ids the constructor resolves; a root inflated from another layout
     * gives null for any id it lacks. The field is static and not final, so every instance shares
     * it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_dev_screen_flip_page;

    /**
     * Group 0; groups 1 to 3 below repeat the same six types in the same order, and each field is
     * null if the root has no view with its id.
     */
    public LinearLayout vChn0Layout;
    public SurfaceView vChn0PlayView;
    public IpcPlayStateView vChn0PlayState;
    public FrameLayout vChn0PlayCtrlLayout;
    public OptionStateImageView vChn0PlayCtrl;
    public OptionBarView vChn0FlipBar;

    public LinearLayout vChn1Layout;
    public SurfaceView vChn1PlayView;
    public IpcPlayStateView vChn1PlayState;
    public FrameLayout vChn1PlayCtrlLayout;
    public OptionStateImageView vChn1PlayCtrl;
    public OptionBarView vChn1FlipBar;

    public LinearLayout vChn2Layout;
    public SurfaceView vChn2PlayView;
    public IpcPlayStateView vChn2PlayState;
    public FrameLayout vChn2PlayCtrlLayout;
    public OptionStateImageView vChn2PlayCtrl;
    public OptionBarView vChn2FlipBar;

    public LinearLayout vChn3Layout;
    public SurfaceView vChn3PlayView;
    public IpcPlayStateView vChn3PlayState;
    public FrameLayout vChn3PlayCtrlLayout;
    public OptionStateImageView vChn3PlayCtrl;
    public OptionBarView vChn3FlipBar;

    /**
     * Looks up all 24 views once, six per group for four groups. root must be non-null. Because
     * findViewById infers its return type from the target, a view found under an id but of a
     * different type from its field throws ClassCastException at the assignment.
     */
    public VhDevScreenFlipPage(View root) {
        vChn0Layout = root.findViewById(R.id.vChn0Layout);
        vChn0PlayView = root.findViewById(R.id.vChn0PlayView);
        vChn0PlayState = root.findViewById(R.id.vChn0PlayState);
        vChn0PlayCtrlLayout = root.findViewById(R.id.vChn0PlayCtrlLayout);
        vChn0PlayCtrl = root.findViewById(R.id.vChn0PlayCtrl);
        vChn0FlipBar = root.findViewById(R.id.vChn0FlipBar);

        // Same lookups for group 1, with ids that differ only in the digit; a line left with the
        // wrong digit would silently bind another group's view.
        vChn1Layout = root.findViewById(R.id.vChn1Layout);
        vChn1PlayView = root.findViewById(R.id.vChn1PlayView);
        vChn1PlayState = root.findViewById(R.id.vChn1PlayState);
        vChn1PlayCtrlLayout = root.findViewById(R.id.vChn1PlayCtrlLayout);
        vChn1PlayCtrl = root.findViewById(R.id.vChn1PlayCtrl);
        vChn1FlipBar = root.findViewById(R.id.vChn1FlipBar);

        vChn2Layout = root.findViewById(R.id.vChn2Layout);
        vChn2PlayView = root.findViewById(R.id.vChn2PlayView);
        vChn2PlayState = root.findViewById(R.id.vChn2PlayState);
        vChn2PlayCtrlLayout = root.findViewById(R.id.vChn2PlayCtrlLayout);
        vChn2PlayCtrl = root.findViewById(R.id.vChn2PlayCtrl);
        vChn2FlipBar = root.findViewById(R.id.vChn2FlipBar);

        vChn3Layout = root.findViewById(R.id.vChn3Layout);
        vChn3PlayView = root.findViewById(R.id.vChn3PlayView);
        vChn3PlayState = root.findViewById(R.id.vChn3PlayState);
        vChn3PlayCtrlLayout = root.findViewById(R.id.vChn3PlayCtrlLayout);
        vChn3PlayCtrl = root.findViewById(R.id.vChn3PlayCtrl);
        vChn3FlipBar = root.findViewById(R.id.vChn3FlipBar);
    }

}
