/*
 * Caches the eight playback-page widgets, among them a ScrollViewNonIntercept and a
 * ViewPlayBackTimeLine, by looking each id up once in the constructor. The caller inflates
 * LAYOUT_RES and passes its root view in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ScrollViewNonIntercept;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;

public class VhPlayBack {

    public static int LAYOUT_RES = R.layout.layout_page_play_back;

    public ScrollViewNonIntercept vLayoutScroll;
    public LinearLayoutCompat vDirectView;
    public AppCompatTextView vCurrentTime;
    public ViewPlayBackTimeLine vTimeLine;
    public LinearLayout vClipCard;
    public AppCompatTextView vCurrentDate;
    public LinearLayout vInfoLayout;
    public AppCompatTextView vInfoText;

    /**
     * An id missing from the tree leaves its field null. A view of another class under one of
     * these ids throws ClassCastException at construction.
     */
    public VhPlayBack(View view) {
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
