/*
 * Binds the same eight ids and field types as VhPlayBack, but is paired with the dark playback
 * layout. The two classes share no supertype, so callers need separate code paths to use either
 * holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ScrollViewNonIntercept;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;

public class VhPlayBackDark {

    public static int LAYOUT_RES = R.layout.layout_page_play_back_dark;

    public ScrollViewNonIntercept vLayoutScroll;
    public LinearLayoutCompat vDirectView;
    public AppCompatTextView vCurrentTime;
    public ViewPlayBackTimeLine vTimeLine;
    public LinearLayout vClipCard;
    public AppCompatTextView vCurrentDate;
    public LinearLayout vInfoLayout;
    public AppCompatTextView vInfoText;

    /**
     * Each id is searched in the given view and its descendants. A missing id yields a null field,
     * while a view of the wrong class throws ClassCastException here.
     */
    public VhPlayBackDark(View view) {
        vLayoutScroll = view.findViewById(R.id.vLayoutScroll);
        vDirectView = view.findViewById(R.id.vDirectView);
        vCurrentTime = view.findViewById(R.id.vCurrentTime);
        vTimeLine = view.findViewById(R.id.vTimeLine);
        vClipCard = view.findViewById(R.id.vClipCard);
        vCurrentDate = view.findViewById(R.id.vCurrentDate);
        vInfoLayout = view.findViewById(R.id.vInfoLayout);
        vInfoText = view.findViewById(R.id.vInfoText);
    }
}
