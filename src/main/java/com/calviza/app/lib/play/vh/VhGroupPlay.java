/*
 * Caches the views of the group play page: a full-size container, a split layout and four cells in
 * a two-by-two grid. Each cell has its own alarm-zone overlay, numbered 1 to 4 in reading order:
 * top start, top end, bottom start, bottom end.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calviza.app.lib.play.R;
import com.pw.sdk.android.ext.widget.AlarmZoneView;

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
     * Each field is found by id under the given root; an id that is not present leaves its field
     * null.
     */
    public VhGroupPlay(View root) {
        vAll = root.findViewById(R.id.vAll);
        vLayoutSplit = root.findViewById(R.id.vLayoutSplit);
        vItemTopStart = root.findViewById(R.id.vItemTopStart);
        vAlarmZone1 = root.findViewById(R.id.vAlarmZone1);
        vItemTopEnd = root.findViewById(R.id.vItemTopEnd);
        vAlarmZone2 = root.findViewById(R.id.vAlarmZone2);
        vItemBottomStart = root.findViewById(R.id.vItemBottomStart);
        vAlarmZone3 = root.findViewById(R.id.vAlarmZone3);
        vItemBottomEnd = root.findViewById(R.id.vItemBottomEnd);
        vAlarmZone4 = root.findViewById(R.id.vAlarmZone4);
    }
}
