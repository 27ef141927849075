/*
 * Binds the detection zone editing page: a root frame, a SurfaceView for playback, a
 * DetectZoneView, and the zone delete, save, add and edit buttons. It also binds a play state
 * view, a title bar and a guide layer. The constructor looks up every field once from the given
 * root view, in the same groups as they are declared.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.DetectZoneView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhDetectZoneSettingEdit {

    public static int LAYOUT_RES = R.layout.layout_page_detect_zone_setting_edit;


    public FrameLayout vRoot;
    public SurfaceView vPlayView;
    public DetectZoneView vZoneView;

    public LinearLayout vZoneEditLayout;
    public ImageButton vZoneDelete;
    public ImageButton vZoneSave;
    public ImageButton vZoneAdd;
    public ImageButton vZoneEdit;

    public IpcPlayStateView vPlayStateView;

    public LinearLayout vTitleLayout;
    /**
     * Here vBack is an AppCompatImageView, while other holders bind a LinearLayout to the same id
     * name, so the type must follow this layout's view.
     */
    public AppCompatImageView vBack;
    public AppCompatTextView vLensTip;
    public AppCompatImageView vResetAll;
    public AppCompatImageView vHelp;

    public RelativeLayout vGuideLayout;
    /**
     * The guide layer pairs a view with a tip layout for help, reset and zone add. Each paired
     * view has the same class as vHelp, vResetAll and vZoneAdd in turn.
     */
    public AppCompatImageView vGuideHelpFake;
    public LinearLayout vGuideHelpTip;
    public AppCompatImageView vGuideResetFake;
    public LinearLayout vGuideResetTip;
    public ImageButton vGuideZoneAddFake;
    public LinearLayout vGuideZoneAddTip;

    /**
     * No null checks follow the lookups, so each field is present only if its id is in the
     * inflated layout.
     */
    public VhDetectZoneSettingEdit(View rootView) {

        vRoot = rootView.findViewById(R.id.vRoot);
        vPlayView = rootView.findViewById(R.id.vPlayView);
        vZoneView = rootView.findViewById(R.id.vZoneView);


        vZoneEditLayout = rootView.findViewById(R.id.vZoneEditLayout);
        vZoneDelete = rootView.findViewById(R.id.vZoneDelete);
        vZoneSave = rootView.findViewById(R.id.vZoneSave);
        vZoneAdd = rootView.findViewById(R.id.vZoneAdd);
        vZoneEdit = rootView.findViewById(R.id.vZoneEdit);

        vPlayStateView = rootView.findViewById(R.id.vPlayStateView);

        vTitleLayout = rootView.findViewById(R.id.vTitleLayout);
        vBack = rootView.findViewById(R.id.vBack);
        vLensTip = rootView.findViewById(R.id.vLensTip);
        vResetAll = rootView.findViewById(R.id.vResetAll);
        vHelp = rootView.findViewById(R.id.vHelp);

        vGuideLayout = rootView.findViewById(R.id.vGuideLayout);
        vGuideHelpFake = rootView.findViewById(R.id.vGuideHelpFake);
        vGuideHelpTip = rootView.findViewById(R.id.vGuideHelpTip);
        vGuideResetFake = rootView.findViewById(R.id.vGuideResetFake);
        vGuideResetTip = rootView.findViewById(R.id.vGuideResetTip);
        vGuideZoneAddFake = rootView.findViewById(R.id.vGuideZoneAddFake);
        vGuideZoneAddTip = rootView.findViewById(R.id.vGuideZoneAddTip);

    }
}
