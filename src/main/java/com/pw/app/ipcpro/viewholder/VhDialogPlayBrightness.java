/*
 * Binds a dialog layout with a title, a content text, a seek bar row (a LinearLayout holding a
 * brightness text and an AppCompatSeekBar) and two LisPressTextView buttons. Unlike the other
 * holders, its layout resource has no "page" in its name. All fields are looked up once in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.LisPressTextView;

public class VhDialogPlayBrightness {
    public static int LAYOUT_RES = R.layout.layout_dialog_play_brightness;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public LinearLayout vSeekBarLayout;
    public AppCompatTextView vBrightness;
    public AppCompatSeekBar vSeekBar;
    public LisPressTextView vLeftButton;
    public LisPressTextView vRightButton;

    /**
     * The seek bar is only bound; its range, progress and listener are left to the caller.
     */
    public VhDialogPlayBrightness(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vSeekBarLayout = view.findViewById(R.id.vSeekBarLayout);
        vBrightness = view.findViewById(R.id.vBrightness);
        vSeekBar = view.findViewById(R.id.vSeekBar);
        vLeftButton = view.findViewById(R.id.vLeftButton);
        vRightButton = view.findViewById(R.id.vRightButton);
    }
}
