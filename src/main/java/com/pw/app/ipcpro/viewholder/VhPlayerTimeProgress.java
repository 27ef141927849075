/*
 * Binds a start-time text, a progress bar and an end-time text from the layout in LAYOUT_RES,
 * leaving callers to set both labels and the bar's progress.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhPlayerTimeProgress {


    public static int LAYOUT_RES = R.layout.layout_page_player_time_progress;

    public AppCompatTextView vStartTime;
    public ProgressBar vTimeProgressBar;
    public AppCompatTextView vEndTime;

    public VhPlayerTimeProgress(View rootView) {
        vStartTime = (AppCompatTextView) rootView.findViewById(R.id.vStartTime);
        vTimeProgressBar = (ProgressBar) rootView.findViewById(R.id.vTimeProgressBar);
        vEndTime = (AppCompatTextView) rootView.findViewById(R.id.vEndTime);
    }

}
