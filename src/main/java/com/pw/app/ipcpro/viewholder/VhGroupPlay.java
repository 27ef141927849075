/*
 * Binds a split layout with four FrameLayout cells, whose ids name top-start, top-end,
 * bottom-start and bottom-end positions. Each cell is paired with an AlarmZoneView numbered 1 to 4
 * in that order, alongside the outer vAll frame and the vLayoutSplit constraint layout. The count
 * is fixed at four fields, so adding a fifth cell means new fields here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;

public class VhGroupPlay {
    public static int LAYOUT_RES = R.layout.layout_page_group_play;

    public FrameLayout vAll;

    public ConstraintLayout vLayoutSplit;

    public FrameLayout vItemTopStart;

    public AlarmZoneView vAlarmZone1;

    public FrameLayout vItemTopEnd;

    public AlarmZoneView vAlarmZone2;

    public FrameLayout vItemBottomStart;

    public AlarmZoneView vAlarmZone3;

    public FrameLayout vItemBottomEnd;

    public AlarmZoneView vAlarmZone4;

    /**
     * Each cell is resolved right before its alarm zone. The numbering pairs vItemTopStart with
     * vAlarmZone1, through to vItemBottomEnd with vAlarmZone4.
     */
    public VhGroupPlay(View view) {
        vAll = view.findViewById(R.id.vAll);
        vLayoutSplit = view.findViewById(R.id.vLayoutSplit);
        vItemTopStart = view.findViewById(R.id.vItemTopStart);
        vAlarmZone1 = view.findViewById(R.id.vAlarmZone1);
        vItemTopEnd = view.findViewById(R.id.vItemTopEnd);
        vAlarmZone2 = view.findViewById(R.id.vAlarmZone2);
        vItemBottomStart = view.findViewById(R.id.vItemBottomStart);
        vAlarmZone3 = view.findViewById(R.id.vAlarmZone3);
        vItemBottomEnd = view.findViewById(R.id.vItemBottomEnd);
        vAlarmZone4 = view.findViewById(R.id.vAlarmZone4);
    }
}
